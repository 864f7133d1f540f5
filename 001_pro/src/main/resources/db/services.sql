CREATE TABLE IF NOT EXISTS t_coding_scheme (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  cbilltype VARCHAR(64),
  ctenantid VARCHAR(64),
  iserial INT
);

CREATE TABLE IF NOT EXISTS t_system_dic_data (
  dicId VARCHAR(64) NOT NULL PRIMARY KEY,
  dicName VARCHAR(255),
  dicTypeNo VARCHAR(64)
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
  cunitid VARCHAR(64),
  packingNum INT
);

CREATE TABLE IF NOT EXISTS t_sa_dispatch_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccustomerid VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  iqty DECIMAL(20,4),
  cremark VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_account_excel (
  cmatid VARCHAR(64),
  cwarehouseid VARCHAR(64),
  cbatchname VARCHAR(64),
  dproductdate DATETIME,
  canUseQty DECIMAL(20,4),
  iqty DECIMAL(20,4),
  iguaranteedays INT,
  doverdate DATETIME
);

CREATE TABLE IF NOT EXISTS t_stock_safety (
  storeId VARCHAR(64),
  matId VARCHAR(64),
  quantity DECIMAL(20,4),
  safetyDays DECIMAL(20,4),
  maxNum DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_ic_allot (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  userId VARCHAR(64),
  ddate DATETIME,
  empid VARCHAR(64),
  ccreator VARCHAR(255),
  dcreatetime DATETIME,
  allottype INT,
  istatus INT,
  storeinid VARCHAR(64),
  storeoutid VARCHAR(64),
  logisticsdate VARCHAR(16),
  endlogisticsdate VARCHAR(16),
  leadtime VARCHAR(64),
  logisticsId VARCHAR(64),
  cremark VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_ic_allot_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  callotid VARCHAR(64),
  cmatid VARCHAR(64),
  iqty DECIMAL(20,4),
  ireceivedqty DECIMAL(20,4),
  unitid VARCHAR(64),
  cbatchname VARCHAR(64),
  cremark VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_allot_order (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  userId VARCHAR(64),
  allotDate DATETIME,
  storeIdOut VARCHAR(64),
  storeOutName VARCHAR(255),
  storeIdIn VARCHAR(64),
  createType INT,
  creator VARCHAR(255),
  empName VARCHAR(255),
  remark VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_allot_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  allotOrderId VARCHAR(64),
  matId VARCHAR(64),
  matName VARCHAR(255),
  qty DECIMAL(20,4),
  cbatchname VARCHAR(64),
  productTime DATETIME,
  iguaranteedays INT,
  doverdate DATETIME
);
