CREATE TABLE IF NOT EXISTS t_pro_support (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  matId VARCHAR(64),
  storeId VARCHAR(64),
  freshness INT,
  supportNum INT,
  operationTime DATETIME,
  ratio DECIMAL(20,4),
  deliveryStoreIds VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_support_batch (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  batch VARCHAR(16),
  storeId VARCHAR(64),
  matId VARCHAR(64),
  storeNum INT,
  storeSupportNum INT
);

CREATE TABLE IF NOT EXISTS t_pro_support_predict (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  cbatchname VARCHAR(16),
  storeId VARCHAR(64),
  matId VARCHAR(64),
  storeNum INT,
  storeSupportNum INT,
  predictNum INT,
  predictSurplusNum INT,
  steps VARCHAR(255),
  pickupdate VARCHAR(16),
  oldPickupdate VARCHAR(16),
  bctId VARCHAR(64),
  predictCode VARCHAR(64),
  freshness VARCHAR(16),
  einventoryId VARCHAR(64),
  predictStoreId VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_cust_freshess (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  storeId VARCHAR(64),
  customerId VARCHAR(64),
  className VARCHAR(255),
  freshnessStart INT,
  freshnessEnd INT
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
  planningtype VARCHAR(64),
  shelfLifeClass VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_material_prod (
  matid VARCHAR(64),
  matpodclassid VARCHAR(64)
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
  cclassid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_sa_dispatch_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  cbillcode VARCHAR(64),
  ccustomerid VARCHAR(64),
  cshopcode VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  freshness INT,
  iqty DECIMAL(20,4),
  istatus INT,
  ifSltcargo INT
);

CREATE TABLE IF NOT EXISTS t_account_excel (
  cmatid VARCHAR(64),
  cwarehouseid VARCHAR(64),
  dproductdate DATETIME,
  iqty DECIMAL(20,4)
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
  storeIdOut VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_allot_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  allotOrderId VARCHAR(64),
  matId VARCHAR(64),
  qty DECIMAL(20,4),
  productTime DATETIME
);
