CREATE TABLE IF NOT EXISTS t_warehouse (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_material (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255),
  cunitid VARCHAR(64),
  cproperty VARCHAR(255),
  cspec VARCHAR(255),
  cclassid VARCHAR(64),
  planningtype VARCHAR(64),
  shelfLifeClass VARCHAR(255),
  iguarantee INT,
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
  ctype VARCHAR(64),
  cdeptid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_logistics_company (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_sa_dispatch_order_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  cbillcode VARCHAR(64),
  ccustomerid VARCHAR(64),
  cshopcode VARCHAR(64),
  storeid VARCHAR(64),
  matid VARCHAR(64),
  pickupdate VARCHAR(16),
  iqty DECIMAL(20,4),
  freshness INT,
  ifSltcargo INT
);

CREATE TABLE IF NOT EXISTS t_ic_allot (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  storeinid VARCHAR(64),
  storeoutid VARCHAR(64),
  logisticsdate VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS t_ic_allot_detail (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  callotid VARCHAR(64),
  cmatid VARCHAR(64),
  iqty DECIMAL(20,4),
  ireceivedqty DECIMAL(20,4),
  cbatchname VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_pro_factory_allot_calendar (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  freshness INT,
  sumtype INT DEFAULT 1,
  leadtime DATETIME,
  endleadtime DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_balanc_einventory_relation (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  einventoryid VARCHAR(64),
  foreignkey VARCHAR(64),
  relationtype VARCHAR(64),
  occupynum INT,
  type INT,
  balancStoreid VARCHAR(64),
  flag VARCHAR(64),
  bctid VARCHAR(64),
  freshness INT,
  pickupdate VARCHAR(16),
  cbillcode VARCHAR(64),
  bctName VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_pro_support_the_amount (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  oldPickupdate VARCHAR(16),
  einventoryId VARCHAR(64),
  predictStoreName VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_cust_freshess (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  freshnessStart INT,
  freshnessEnd INT
);

CREATE TABLE IF NOT EXISTS t_pro_allocation_sum_history_occupy (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  allotOccupyReleaseNum INT
);
