CREATE TABLE IF NOT EXISTS t_material (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255),
  cproperty VARCHAR(255),
  planningtype VARCHAR(64),
  ipurchasename VARCHAR(255),
  packingNum INT
);

CREATE TABLE IF NOT EXISTS t_material_prod (
  matid VARCHAR(64),
  matpodclassid VARCHAR(64),
  proWeight DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_customer (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255),
  cclassid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_customer_class (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255),
  cparentid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_sa_dispatch_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccustomerid VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  iqty DECIMAL(20,4),
  freshness INT,
  istatus INT,
  cbatchname VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_account_excel (
  cmatid VARCHAR(64),
  cwarehouseid VARCHAR(64),
  dproductdate DATETIME,
  iqty DECIMAL(20,4)
);

CREATE TABLE IF NOT EXISTS t_pro_material_plan (
  planid VARCHAR(64) NOT NULL PRIMARY KEY,
  storeid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_pro_material_plan_log (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  planid VARCHAR(64),
  factoryid VARCHAR(64),
  matid VARCHAR(64),
  storeid VARCHAR(64),
  pantime VARCHAR(16),
  plannum INT,
  panstatus INT,
  creator VARCHAR(255),
  createtime DATETIME
);

CREATE TABLE IF NOT EXISTS t_production_plan_log (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  planId VARCHAR(64),
  factoryId VARCHAR(64),
  materialId VARCHAR(64),
  inStoreId VARCHAR(64),
  productDay DATETIME,
  planQty DECIMAL(20,4),
  createTime DATETIME,
  createUser VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_production_plan_sum (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  operateDate DATE
);
