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

CREATE TABLE IF NOT EXISTS t_output (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  userId VARCHAR(64),
  cBillCode VARCHAR(64),
  dDate DATETIME,
  iType INT,
  osType INT,
  emp_id VARCHAR(64),
  cRemark VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_output_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  coutputid VARCHAR(64),
  cTenantId VARCHAR(64),
  store_id VARCHAR(64),
  mat_id VARCHAR(64),
  unit_id VARCHAR(64),
  iQty DECIMAL(20,4)
);
