CREATE TABLE IF NOT EXISTS t_predict_operate_history (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  customerid VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate DATETIME,
  newpredict BIGINT,
  oldpredict BIGINT,
  operator VARCHAR(255),
  updatetime DATETIME
);

CREATE TABLE IF NOT EXISTS t_warehouse (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_material (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255),
  numround VARCHAR(64),
  cclassid VARCHAR(64),
  planningtype VARCHAR(64),
  cproperty VARCHAR(255),
  iexpirydays INT
);

CREATE TABLE IF NOT EXISTS t_material_class (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  cname VARCHAR(255),
  cparentid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_system_dic_data (
  dicId VARCHAR(64) NOT NULL PRIMARY KEY,
  dicName VARCHAR(255),
  dicTypeNo VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_customer (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255),
  cclassid VARCHAR(64),
  ccheckstatus VARCHAR(64),
  ctype VARCHAR(64),
  apply VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_customer_class (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255),
  cparentid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_mat_freshness (
  guid VARCHAR(64) NOT NULL PRIMARY KEY,
  bctid VARCHAR(64),
  matid VARCHAR(64),
  freshness INT,
  modifier VARCHAR(255),
  modifytime DATETIME
);

CREATE TABLE IF NOT EXISTS t_account_excel (
  cmatid VARCHAR(64),
  cwarehouseid VARCHAR(64),
  cbatchname VARCHAR(64),
  dproductdate DATETIME,
  iqty DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_sa_dispatch_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  iqty DECIMAL(20,4),
  istatus INT,
  cbatchname VARCHAR(64),
  dproductdate DATETIME
);

CREATE TABLE IF NOT EXISTS t_ic_allot (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  storeinid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_ic_allot_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  callotid VARCHAR(64),
  cmatid VARCHAR(64),
  iqty DECIMAL(20,4),
  ireceivedqty DECIMAL(20,4),
  cbatchname VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_allot_order (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  allotDate DATETIME,
  storeIdIn VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_allot_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  allotOrderId VARCHAR(64),
  matId VARCHAR(64),
  qty DECIMAL(20,4),
  cbatchname VARCHAR(64),
  productTime DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_predict_detail_history (
  guid VARCHAR(64) NOT NULL PRIMARY KEY,
  preordercode VARCHAR(64),
  detailToCode VARCHAR(64),
  bctid VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  shipments INT,
  initialShipments INT,
  sumdatetime VARCHAR(16),
  modifier VARCHAR(255),
  freshness INT
);

CREATE TABLE IF NOT EXISTS t_pro_predict_sum_history (
  guid VARCHAR(64) NOT NULL PRIMARY KEY,
  bctid VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  needsum INT,
  predictsum INT,
  predictAdd DECIMAL(20,4),
  sumusername VARCHAR(255),
  sumdatetime VARCHAR(16),
  freshness INT,
  sumstatus INT,
  noAuditNum BIGINT,
  noAuditAdd DECIMAL(20,4),
  noOccupyNum BIGINT,
  noOccupyAdd DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_ec_order_occupy_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccustomerid VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  occupynum DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_ec_order_occupy_detail_history (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccustomerid VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  occupynum DECIMAL(20,4)
);
