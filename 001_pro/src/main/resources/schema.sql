-- Tables that the service's SQL and the stand-in services read and write; run at every start.

CREATE TABLE IF NOT EXISTS t_account_excel (
  `cmatid` VARCHAR(64),
  `cwarehouseid` VARCHAR(64),
  `cbatchname` VARCHAR(64),
  `dproductdate` DATETIME,
  `iqty` DECIMAL(20,4),
  `canUseQty` DECIMAL(20,4),
  `iguaranteedays` INT,
  `doverdate` DATETIME
);

CREATE TABLE IF NOT EXISTS t_allocation_plan (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotDate` DATETIME,
  `allotNum` DECIMAL(20,4),
  `changeName` VARCHAR(255),
  `changeTime` DATETIME,
  `createName` VARCHAR(255),
  `createTime` DATETIME,
  `demandNum` DECIMAL(20,4),
  `erroMessage` VARCHAR(255),
  `factoryId` VARCHAR(255),
  `freshnessEnd` INT,
  `freshnessStart` INT,
  `ifBuildAllot` INT,
  `matId` VARCHAR(255),
  `netDemandNum` DECIMAL(20,4),
  `netDemandNumAdd` DECIMAL(20,4),
  `noAuditAdd` DECIMAL(20,4),
  `noAuditNum` DECIMAL(20,4),
  `noTransferNum` DECIMAL(20,4),
  `noTransferNumAdd` DECIMAL(20,4),
  `pickupDate` DATETIME,
  `predictNum` DECIMAL(20,4),
  `siltGoods` DECIMAL(20,4),
  `stockSafetyNum` DECIMAL(20,4),
  `storeId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_allocation_plan_detail (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotDate` DATETIME,
  `batchName` VARCHAR(255),
  `createTime` DATETIME,
  `custId` VARCHAR(255),
  `demandNum` DECIMAL(20,4),
  `freshnessEnd` INT,
  `freshnessStart` INT,
  `matId` VARCHAR(255),
  `occupyNum` DECIMAL(20,4),
  `pickupDate` DATETIME,
  `productTime` DATETIME,
  `sequence` INT,
  `storeId` VARCHAR(255),
  `surplusNum` DECIMAL(20,4),
  `type` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_allocation_plan_need (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotDate` DATETIME,
  `changeName` VARCHAR(255),
  `changeTime` DATETIME,
  `createName` VARCHAR(255),
  `createTime` DATETIME,
  `demandNum` DECIMAL(20,4),
  `diffNum` DECIMAL(20,4),
  `finishDemandNum` DECIMAL(20,4),
  `freshnessEnd` INT,
  `freshnessStart` INT,
  `matId` VARCHAR(255),
  `noAuditAdd` DECIMAL(20,4),
  `noAuditNum` DECIMAL(20,4),
  `noTransferNum` DECIMAL(20,4),
  `noTransferNumAdd` DECIMAL(20,4),
  `pickupDate` DATETIME,
  `predictAdd` DECIMAL(20,4),
  `predictNum` DECIMAL(20,4),
  `storeId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_allot_order (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotDate` DATETIME,
  `storeIdIn` VARCHAR(64),
  `storeIdOut` VARCHAR(64),
  `userId` VARCHAR(64),
  `storeOutName` VARCHAR(255),
  `createType` INT,
  `creator` VARCHAR(255),
  `empName` VARCHAR(255),
  `remark` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_allot_order_detail (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotOrderId` VARCHAR(64),
  `matId` VARCHAR(64),
  `qty` DECIMAL(20,4),
  `cbatchname` VARCHAR(64),
  `productTime` DATETIME,
  `matName` VARCHAR(255),
  `iguaranteedays` INT,
  `doverdate` DATETIME
);

CREATE TABLE IF NOT EXISTS t_calendar_prod (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `endDate` DATETIME,
  `factoryId` VARCHAR(255),
  `podMatClassId` VARCHAR(255),
  `proDay` DATETIME,
  `startDate` DATETIME,
  `storeId` VARCHAR(255),
  `toStoreId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_can_support_record (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `custClassId` VARCHAR(255),
  `freshness` INT,
  `matId` VARCHAR(255),
  `operation` VARCHAR(255),
  `operationTime` DATETIME,
  `pickupDate` DATETIME,
  `storeId` VARCHAR(255),
  `supportNum` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_coding_scheme (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `cbilltype` VARCHAR(64),
  `ctenantid` VARCHAR(64),
  `iserial` INT
);

CREATE TABLE IF NOT EXISTS t_cust_batch_config (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `batchNum` INT,
  `custId` VARCHAR(255),
  `operationName` VARCHAR(255),
  `operationTime` DATETIME,
  `podMatClassId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_cust_freshess (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `className` VARCHAR(255),
  `customerCode` VARCHAR(255),
  `customerId` VARCHAR(255),
  `customerName` VARCHAR(255),
  `freshnessEnd` INT,
  `freshnessStart` INT,
  `storeId` VARCHAR(255),
  `storeName` VARCHAR(255),
  `updateName` VARCHAR(255),
  `updateTime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_customer (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `apply` VARCHAR(255),
  `ccheckstatus` VARCHAR(255),
  `cclassid` VARCHAR(255),
  `ccode` VARCHAR(255),
  `cname` VARCHAR(255),
  `ctype` VARCHAR(255),
  `cdeptid` VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_customer_class (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `ccode` VARCHAR(255),
  `cname` VARCHAR(255),
  `cparentid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_ec_order_occupy_detail (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `ccustomerid` VARCHAR(64),
  `storeid` VARCHAR(64),
  `matid` VARCHAR(64),
  `pickupdate` VARCHAR(16),
  `occupynum` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_ec_order_occupy_detail_history (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `ccustomerid` VARCHAR(64),
  `storeid` VARCHAR(64),
  `matid` VARCHAR(64),
  `pickupdate` VARCHAR(16),
  `occupynum` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_ic_allot (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `storeinid` VARCHAR(64),
  `storeoutid` VARCHAR(64),
  `logisticsdate` VARCHAR(16),
  `userId` VARCHAR(64),
  `ddate` DATETIME,
  `empid` VARCHAR(64),
  `ccreator` VARCHAR(255),
  `dcreatetime` DATETIME,
  `allottype` INT,
  `istatus` INT,
  `endlogisticsdate` VARCHAR(16),
  `leadtime` VARCHAR(64),
  `logisticsId` VARCHAR(64),
  `cremark` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_ic_allot_detail (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `callotid` VARCHAR(64),
  `cmatid` VARCHAR(64),
  `iqty` DECIMAL(20,4),
  `ireceivedqty` DECIMAL(20,4),
  `cbatchname` VARCHAR(64),
  `unitid` VARCHAR(64),
  `cremark` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_logistics_company (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `ccode` VARCHAR(64),
  `cname` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_mat_freshness (
  `guid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctcode` VARCHAR(255),
  `bctid` VARCHAR(255),
  `bctname` VARCHAR(255),
  `freshness` INT,
  `matcode` VARCHAR(255),
  `matid` VARCHAR(255),
  `matname` VARCHAR(255),
  `modifier` VARCHAR(255),
  `modifytime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_material (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `ccode` VARCHAR(64),
  `cname` VARCHAR(255),
  `numround` VARCHAR(64),
  `cclassid` VARCHAR(64),
  `planningtype` VARCHAR(64),
  `cproperty` VARCHAR(255),
  `iexpirydays` INT,
  `cunitid` VARCHAR(64),
  `cspec` VARCHAR(255),
  `shelfLifeClass` VARCHAR(255),
  `iguarantee` INT,
  `ipurchasename` VARCHAR(255),
  `packingNum` INT
);

CREATE TABLE IF NOT EXISTS t_material_class (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `cname` VARCHAR(255),
  `cparentid` VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_material_prod (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `auxiliaryunit` VARCHAR(255),
  `bmpid` VARCHAR(255),
  `changeadvance` DOUBLE,
  `cunitname` VARCHAR(255),
  `depid` VARCHAR(255),
  `depname` VARCHAR(255),
  `effectivetime` DOUBLE,
  `fixedchecktime` DOUBLE,
  `insofrotime` INT,
  `isafetystock` INT,
  `matid` VARCHAR(255),
  `matname` VARCHAR(255),
  `matpodclass` VARCHAR(255),
  `matpodclassid` VARCHAR(255),
  `maxlongsalecycle` DOUBLE,
  `modifier` VARCHAR(255),
  `modifytime` DATETIME,
  `numround` INT,
  `probatch` INT,
  `profrequency` DOUBLE,
  `unitid` VARCHAR(255),
  `proWeight` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_normal_plan (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotNum` DECIMAL(20,4),
  `createDate` DATETIME,
  `creater` VARCHAR(255),
  `depNum` DECIMAL(20,4),
  `factoryId` VARCHAR(255),
  `freshnessEnd` INT,
  `freshnessStart` INT,
  `matId` VARCHAR(255),
  `pickupDate` DATETIME,
  `storeDays` DECIMAL(20,4),
  `storeId` VARCHAR(255),
  `storeNum` DECIMAL(20,4),
  `weekDate` DATETIME
);

CREATE TABLE IF NOT EXISTS t_normal_store (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `createDate` DATETIME,
  `creater` VARCHAR(255),
  `matId` VARCHAR(255),
  `proDate` DATETIME,
  `qtity` DECIMAL(20,4),
  `storeId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_normal_store_config (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `createDate` VARCHAR(255),
  `creater` VARCHAR(255),
  `factoryId` VARCHAR(255),
  `freshnessEnd` INT,
  `freshnessStart` INT,
  `proClassId` VARCHAR(255),
  `storeId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_output (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `userId` VARCHAR(64),
  `cBillCode` VARCHAR(64),
  `dDate` DATETIME,
  `iType` INT,
  `osType` INT,
  `emp_id` VARCHAR(64),
  `cRemark` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_output_detail (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `coutputid` VARCHAR(64),
  `cTenantId` VARCHAR(64),
  `store_id` VARCHAR(64),
  `mat_id` VARCHAR(64),
  `unit_id` VARCHAR(64),
  `iQty` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_predict_operate_history (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `customerid` VARCHAR(64),
  `storeid` VARCHAR(64),
  `matid` VARCHAR(64),
  `pickupdate` DATETIME,
  `newpredict` BIGINT,
  `oldpredict` BIGINT,
  `operator` VARCHAR(255),
  `updatetime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_allocation_occupy_relation_new (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `arrivetime` DATETIME,
  `cbatchname` VARCHAR(255),
  `createtime` DATETIME,
  `endleadtime` DATETIME,
  `factoryid` VARCHAR(255),
  `freshness` INT,
  `leadtime` DATETIME,
  `logisticsdate` DATETIME,
  `logisticsid` VARCHAR(255),
  `matclassid` VARCHAR(255),
  `matid` VARCHAR(255),
  `needsum` INT,
  `needsumoccupynum` INT,
  `needsurplusneednum` INT,
  `pickupdate` DATETIME,
  `planendtime` DATETIME,
  `planstarttime` DATETIME,
  `preordercode` VARCHAR(255),
  `preorderid` VARCHAR(255),
  `storeinid` VARCHAR(255),
  `storeoutid` VARCHAR(255),
  `storesurplusneednum` INT,
  `sumtype` INT
);

CREATE TABLE IF NOT EXISTS t_pro_allocation_predict (
  `papid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `papsid` VARCHAR(255),
  `ppsid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_allocation_predict_store_material (
  `papsid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `occupynum` INT,
  `papid` VARCHAR(255),
  `surplusnum` INT,
  `tpsmid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_allocation_sum (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allocationSum` INT,
  `createtime` DATETIME,
  `endleadtime` VARCHAR(255),
  `factoryid` VARCHAR(255),
  `leadtime` VARCHAR(255),
  `logisticsCpId` VARCHAR(255),
  `logisticsCpName` VARCHAR(255),
  `matCode` VARCHAR(255),
  `matCproperty` VARCHAR(255),
  `matId` VARCHAR(255),
  `matName` VARCHAR(255),
  `modifier` VARCHAR(255),
  `needDate` VARCHAR(255),
  `needSum` INT,
  `netRequirements` INT,
  `occupySum` INT,
  `onlyOne` VARCHAR(255),
  `pactoryfreshness` INT,
  `pickupdate` VARCHAR(255),
  `planEndTime` VARCHAR(255),
  `planStartTime` VARCHAR(255),
  `podMatClassId` VARCHAR(255),
  `predictcoverdays` INT,
  `status` INT,
  `storein` VARCHAR(255),
  `storeinId` VARCHAR(255),
  `storeout` VARCHAR(255),
  `storeoutId` VARCHAR(255),
  `unitId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_allocation_sum_history_occupy (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotOccupyNum` INT,
  `allotOccupyReleaseNum` INT,
  `allotReduceNum` INT,
  `cbatchname` VARCHAR(255),
  `factoryId` VARCHAR(255),
  `logisticsId` VARCHAR(255),
  `matId` VARCHAR(255),
  `needdate` DATETIME,
  `planEndTime` DATETIME,
  `planStartTime` DATETIME,
  `storeInId` VARCHAR(255),
  `storeOutId` VARCHAR(255),
  `updateTime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_balanc_einventory_relation (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `balancStoreid` VARCHAR(255),
  `bctid` VARCHAR(255),
  `einventoryid` VARCHAR(255),
  `flag` VARCHAR(255),
  `foreignkey` VARCHAR(255),
  `freshness` INT,
  `occupynum` INT,
  `relationtype` VARCHAR(255),
  `type` INT,
  `pickupdate` VARCHAR(16),
  `cbillcode` VARCHAR(64),
  `bctName` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_bct_relation (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `predictBctId` VARCHAR(255),
  `sendBctId` VARCHAR(255),
  `updateTime` DATETIME,
  `userName` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_factory (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `code` VARCHAR(255),
  `flag` INT,
  `maxCapacity` DECIMAL(20,4),
  `moq` DECIMAL(20,4),
  `name` VARCHAR(255),
  `originType` INT
);

CREATE TABLE IF NOT EXISTS t_pro_factory_allot_calendar (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `arrivetime` DATETIME,
  `createtime` DATETIME,
  `factoryid` VARCHAR(255),
  `logisticsdate` DATETIME,
  `logisticsid` VARCHAR(255),
  `matclassid` VARCHAR(255),
  `planendtime` DATETIME,
  `planstarttime` DATETIME,
  `storeinid` VARCHAR(255),
  `storeoutid` VARCHAR(255),
  `freshness` INT,
  `sumtype` INT DEFAULT 1,
  `leadtime` DATETIME,
  `endleadtime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_factory_calendar (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `deptid` VARCHAR(255),
  `duration` INT,
  `podMatClassId` VARCHAR(255),
  `proDay` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_factory_calendar_build (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `deptName` VARCHAR(255),
  `deptid` VARCHAR(255),
  `duration` INT,
  `enddate` VARCHAR(255),
  `intervalnum` INT,
  `podMatClassId` VARCHAR(255),
  `podMatClassName` VARCHAR(255),
  `predictcoverdays` INT,
  `proDay` VARCHAR(255),
  `proscheduling` INT,
  `startdate` VARCHAR(255),
  `storecode` VARCHAR(255),
  `storeid` VARCHAR(255),
  `storename` VARCHAR(255),
  `toStoreId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_factory_config_allot (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `coverDays` INT,
  `intervaldays` INT,
  `parentid` VARCHAR(255),
  `promatclassid` VARCHAR(255),
  `storeinid` VARCHAR(255),
  `storeoutid` VARCHAR(255),
  `useTime` INT,
  `weekdays` INT
);

CREATE TABLE IF NOT EXISTS t_pro_factory_config_batch (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `coverdays` INT,
  `intervaldays` INT,
  `leadtime` INT,
  `matclassid` VARCHAR(255),
  `producdays` INT,
  `storeid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_factory_config_capacity_moq (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `capacity` DECIMAL(20,4),
  `matclassid` VARCHAR(255),
  `moq` DECIMAL(20,4),
  `parentid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_factory_config_cycle (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `coverdays` INT,
  `cycletype` VARCHAR(255),
  `intervaldays` INT,
  `leadtime` INT,
  `matclassid` VARCHAR(255),
  `parentid` VARCHAR(255),
  `producdays` INT,
  `storeid` VARCHAR(255),
  `toStoreId` VARCHAR(255),
  `weekdays` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_freshness_configure (
  `guid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctclasscode` VARCHAR(255),
  `createTime` DATETIME,
  `createUserId` VARCHAR(255),
  `createUserName` VARCHAR(255),
  `matclasscode` VARCHAR(255),
  `storeid` VARCHAR(255),
  `updateTime` DATETIME,
  `updateUserId` VARCHAR(255),
  `updateUserName` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_mail_bom (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `matId` VARCHAR(255),
  `matParentId` VARCHAR(255),
  `num` INT,
  `operator` VARCHAR(255),
  `operatorTime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_material_plan (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `actuallyfinishnum` INT,
  `actuallyfinishtime` DATETIME,
  `cproperty` VARCHAR(255),
  `creator` VARCHAR(255),
  `creattime` DATETIME,
  `factoryid` VARCHAR(255),
  `grossrequirement` INT,
  `grossrequirementNew` INT,
  `matcode` VARCHAR(255),
  `matid` VARCHAR(255),
  `matname` VARCHAR(255),
  `netrequirement` INT,
  `panstatus` INT,
  `pantime` VARCHAR(255),
  `planid` VARCHAR(255),
  `plannum` INT,
  `safetystock` INT,
  `source` VARCHAR(255),
  `storeid` VARCHAR(255),
  `verifier` VARCHAR(255),
  `verifytime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_material_plan_history_occupy (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `cbatchname` VARCHAR(255),
  `matid` VARCHAR(255),
  `occupynum` INT,
  `occupyreleasenum` INT,
  `planaddnum` INT,
  `prodatetime` VARCHAR(255),
  `storeid` VARCHAR(255),
  `updatetime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_material_plan_log (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `createtime` DATETIME,
  `creator` VARCHAR(255),
  `factoryid` VARCHAR(255),
  `matid` VARCHAR(255),
  `panstatus` INT,
  `pantime` VARCHAR(255),
  `planid` VARCHAR(255),
  `plannum` INT,
  `storeid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_material_plan_stockout (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `batchName` INT,
  `createTime` DATETIME,
  `creater` VARCHAR(255),
  `factoryId` VARCHAR(255),
  `matId` VARCHAR(255),
  `productTime` DATETIME,
  `stockout` DECIMAL(20,4),
  `storeId` VARCHAR(255),
  `storeNum` DECIMAL(20,4),
  `tobNum` DECIMAL(20,4),
  `tocNum` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_pro_predict_detail (
  `guid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctid` VARCHAR(255),
  `bctname` VARCHAR(255),
  `configureflag` VARCHAR(255),
  `ctype` VARCHAR(255),
  `detailToCode` VARCHAR(255),
  `freshness` INT,
  `initialShipments` INT,
  `matcode` VARCHAR(255),
  `matid` VARCHAR(255),
  `matname` VARCHAR(255),
  `modifier` VARCHAR(255),
  `pickupdate` VARCHAR(255),
  `planningtype` VARCHAR(255),
  `preordercode` VARCHAR(255),
  `shipments` INT,
  `storecode` VARCHAR(255),
  `storeid` VARCHAR(255),
  `storename` VARCHAR(255),
  `sumdatetime` VARCHAR(255),
  `today` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_predict_detail_auto_add (
  `guid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctId` VARCHAR(255),
  `createTime` DATETIME,
  `matId` VARCHAR(255),
  `pickupDate` DATETIME,
  `predictNum` INT,
  `storeId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_predict_detail_history (
  `guid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `preordercode` VARCHAR(64),
  `detailToCode` VARCHAR(64),
  `bctid` VARCHAR(64),
  `storeid` VARCHAR(64),
  `matid` VARCHAR(64),
  `pickupdate` VARCHAR(16),
  `shipments` INT,
  `initialShipments` INT,
  `sumdatetime` VARCHAR(16),
  `modifier` VARCHAR(255),
  `freshness` INT
);

CREATE TABLE IF NOT EXISTS t_pro_predict_sum (
  `guid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctid` VARCHAR(255),
  `freshness` INT,
  `matid` VARCHAR(255),
  `needsum` INT,
  `noAuditAdd` DECIMAL(20,4),
  `noAuditNum` BIGINT,
  `noOccupyAdd` DECIMAL(20,4),
  `noOccupyNum` BIGINT,
  `pickupdate` VARCHAR(255),
  `predictAdd` DECIMAL(20,4),
  `predictsum` INT,
  `storeid` VARCHAR(255),
  `sumdatetime` VARCHAR(255),
  `sumstatus` INT,
  `sumusername` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_predict_sum_history (
  `guid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctid` VARCHAR(64),
  `storeid` VARCHAR(64),
  `matid` VARCHAR(64),
  `pickupdate` VARCHAR(16),
  `needsum` INT,
  `predictsum` INT,
  `predictAdd` DECIMAL(20,4),
  `sumusername` VARCHAR(255),
  `sumdatetime` VARCHAR(16),
  `freshness` INT,
  `sumstatus` INT,
  `noAuditNum` BIGINT,
  `noAuditAdd` DECIMAL(20,4),
  `noOccupyNum` BIGINT,
  `noOccupyAdd` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_pro_store_batch_support (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `cbatchname` VARCHAR(255),
  `matCode` VARCHAR(255),
  `matName` VARCHAR(255),
  `storeName` VARCHAR(255),
  `storeNum` INT,
  `storeSupportNum` INT
);

CREATE TABLE IF NOT EXISTS t_pro_store_material (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotpredictnum` INT,
  `cbatchname` VARCHAR(255),
  `createtime` DATETIME,
  `datatpye` INT,
  `edbinitialnum` INT,
  `initialnum` INT,
  `matchingoccupynum` INT,
  `matcode` VARCHAR(255),
  `matid` VARCHAR(255),
  `matname` VARCHAR(255),
  `occupynum` INT,
  `occupyrealname` VARCHAR(255),
  `occupytheoryname` VARCHAR(255),
  `prodtime` DATETIME,
  `siltcargonum` INT,
  `storecode` VARCHAR(255),
  `storeid` VARCHAR(255),
  `storename` VARCHAR(255),
  `surplusnum` INT,
  `tpsmid` VARCHAR(255),
  `transformNum` INT,
  `updatetime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_store_material_n (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `cbatchname` VARCHAR(255),
  `createTime` DATETIME,
  `edbinitialnum` INT,
  `matId` VARCHAR(255),
  `prodTime` DATETIME,
  `storeId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_store_occupy_relation (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `cbatchname` VARCHAR(255),
  `coverdatetime` VARCHAR(255),
  `factoryid` VARCHAR(255),
  `freshness` INT,
  `matcode` VARCHAR(255),
  `matid` VARCHAR(255),
  `matname` VARCHAR(255),
  `needsum` INT,
  `occupynum` INT,
  `occupyrealname` VARCHAR(255),
  `occupytheoryname` VARCHAR(255),
  `prodatetime` VARCHAR(255),
  `sorid` VARCHAR(255),
  `storecode` VARCHAR(255),
  `storeid` VARCHAR(255),
  `storename` VARCHAR(255),
  `surplusneedsum` INT,
  `surplusnum` INT
);

CREATE TABLE IF NOT EXISTS t_pro_store_predict_range (
  `tsprid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `modifier` VARCHAR(255),
  `modifytime` DATETIME,
  `startdate` VARCHAR(255),
  `storeid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_support (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `freshness` INT,
  `matId` VARCHAR(255),
  `operationTime` DATETIME,
  `storeId` VARCHAR(255),
  `supportNum` INT,
  `ratio` DECIMAL(20,4),
  `deliveryStoreIds` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_support_batch (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `batch` VARCHAR(255),
  `matId` VARCHAR(255),
  `storeId` VARCHAR(255),
  `storeNum` INT,
  `storeSupportNum` INT
);

CREATE TABLE IF NOT EXISTS t_pro_support_predict (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctId` VARCHAR(255),
  `cbatchname` VARCHAR(255),
  `einventoryId` VARCHAR(255),
  `freshness` VARCHAR(255),
  `matId` VARCHAR(255),
  `oldPickupdate` VARCHAR(255),
  `pickupdate` VARCHAR(255),
  `predictCode` VARCHAR(255),
  `predictNum` INT,
  `predictStoreId` VARCHAR(255),
  `predictSurplusNum` INT,
  `steps` VARCHAR(255),
  `storeId` VARCHAR(255),
  `storeNum` INT,
  `storeSupportNum` INT
);

CREATE TABLE IF NOT EXISTS t_pro_support_the_amount (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `bctName` VARCHAR(255),
  `cbatchname` VARCHAR(255),
  `columnRed` VARCHAR(255),
  `einventoryId` VARCHAR(255),
  `freshness` VARCHAR(255),
  `matCode` VARCHAR(255),
  `matName` VARCHAR(255),
  `oldPickupdate` VARCHAR(255),
  `pickupdate` VARCHAR(255),
  `predictCode` VARCHAR(255),
  `predictNum` INT,
  `predictStoreName` VARCHAR(255),
  `predictSurplusNum` INT,
  `steps` VARCHAR(255),
  `storeName` VARCHAR(255),
  `storeNum` INT,
  `storeSupportNum` INT
);

CREATE TABLE IF NOT EXISTS t_pro_transport_calendar (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `arrivetime` DATETIME,
  `haulCycle` INT,
  `logisticsCpId` VARCHAR(255),
  `logisticsDate` VARCHAR(255),
  `modifier` VARCHAR(255),
  `modifytime` DATETIME,
  `startTime` VARCHAR(255),
  `storeinId` VARCHAR(255),
  `storeoutId` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_product_allocation (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `cmatid` VARCHAR(255),
  `ddate` DATETIME,
  `factoryid` VARCHAR(255),
  `leadtime` INT,
  `maintainer` VARCHAR(255),
  `predictcoverdays` INT,
  `storein` VARCHAR(255),
  `storeout` VARCHAR(255),
  `tenantid` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_production_plan (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `accountQty` DECIMAL(20,4),
  `demandQty` DECIMAL(20,4),
  `factoryId` VARCHAR(255),
  `hangupQty` DECIMAL(20,4),
  `inStoreId` VARCHAR(255),
  `mainAccountQty` DECIMAL(20,4),
  `materialId` VARCHAR(255),
  `modifier` VARCHAR(255),
  `onProductQty` DECIMAL(20,4),
  `operateDate` DATETIME,
  `operateType` INT,
  `planQty` DECIMAL(20,4),
  `productDay` DATETIME,
  `quantity` DECIMAL(20,4),
  `realityPlanQty` DECIMAL(20,4),
  `safetyQty` DECIMAL(20,4),
  `status` INT,
  `tobQty` DECIMAL(20,4),
  `transferQty` DECIMAL(20,4),
  `transitQty` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_production_plan_detail (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `accountQty` DECIMAL(20,4),
  `allotDate` DATETIME,
  `batchNum` INT,
  `customerId` VARCHAR(255),
  `dataType` VARCHAR(255),
  `factoryId` VARCHAR(255),
  `freshness` INT,
  `hangupQty` DECIMAL(20,4),
  `inStoreId` VARCHAR(255),
  `mainAccountQty` DECIMAL(20,4),
  `materialId` VARCHAR(255),
  `modifier` VARCHAR(255),
  `onProductQty` DECIMAL(20,4),
  `operateDate` DATETIME,
  `pickupDate` DATETIME,
  `planQty` DECIMAL(20,4),
  `predictStoreId` VARCHAR(255),
  `productDay` DATETIME,
  `productQty` DECIMAL(20,4),
  `quantity` DECIMAL(20,4),
  `rate` DECIMAL(20,4),
  `tobQty` DECIMAL(20,4),
  `transferQty` DECIMAL(20,4),
  `transitQty` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_production_plan_log (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `createTime` DATETIME,
  `createUser` VARCHAR(255),
  `factoryId` VARCHAR(255),
  `inStoreId` VARCHAR(255),
  `materialId` VARCHAR(255),
  `planId` VARCHAR(255),
  `planQty` DECIMAL(20,4),
  `productDay` DATETIME
);

CREATE TABLE IF NOT EXISTS t_production_plan_occupy (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `batchName` VARCHAR(255),
  `createTime` DATETIME,
  `custId` VARCHAR(255),
  `dateType` VARCHAR(255),
  `demandNum` DECIMAL(20,4),
  `factoryId` VARCHAR(255),
  `freshnessEnd` INT,
  `freshnessStart` INT,
  `matId` VARCHAR(255),
  `occupyNum` DECIMAL(20,4),
  `pickupDate` DATETIME,
  `predictStoreId` VARCHAR(255),
  `productDate` DATETIME,
  `productTime` DATETIME,
  `sequence` INT,
  `storeId` VARCHAR(255),
  `surplusNum` DECIMAL(20,4),
  `type` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_production_plan_sum (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `allotDate` DATETIME,
  `batchNum` INT,
  `customerId` VARCHAR(255),
  `dataType` VARCHAR(255),
  `factoryId` VARCHAR(255),
  `freshness` INT,
  `inStoreId` VARCHAR(255),
  `materialId` VARCHAR(255),
  `modifier` VARCHAR(255),
  `operateDate` DATETIME,
  `orderQty` DECIMAL(20,4),
  `pickupDate` DATETIME,
  `predictStoreId` VARCHAR(255),
  `productDay` DATETIME,
  `productMatClassId` VARCHAR(255),
  `productQty` DECIMAL(20,4),
  `qty` DECIMAL(20,4),
  `quantity` DECIMAL(20,4),
  `rate` DECIMAL(20,4),
  `tobQty` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_sa_dispatch_order_detail (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `storeid` VARCHAR(64),
  `matid` VARCHAR(64),
  `pickupdate` VARCHAR(16),
  `iqty` DECIMAL(20,4),
  `istatus` INT,
  `cbatchname` VARCHAR(64),
  `dproductdate` DATETIME,
  `cbillcode` VARCHAR(64),
  `ccustomerid` VARCHAR(64),
  `cshopcode` VARCHAR(64),
  `freshness` INT,
  `ifSltcargo` INT,
  `cremark` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_stock_safety (
  `storeId` VARCHAR(64),
  `matId` VARCHAR(64),
  `quantity` DECIMAL(20,4),
  `safetyDays` DECIMAL(20,4),
  `maxNum` DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_store_mat_bom (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `freshEnd` INT,
  `freshStart` INT,
  `matId` VARCHAR(255),
  `matIdParent` VARCHAR(255),
  `num` INT,
  `operationName` VARCHAR(255),
  `operationTime` DATETIME
);

CREATE TABLE IF NOT EXISTS t_system_dic_data (
  `dicId` VARCHAR(64) NOT NULL PRIMARY KEY,
  `dicName` VARCHAR(255),
  `dicTypeNo` VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_warehouse (
  `cguid` VARCHAR(64) NOT NULL PRIMARY KEY,
  `ccode` VARCHAR(64),
  `cname` VARCHAR(255)
);
