CREATE TABLE IF NOT EXISTS t_warehouse (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ccode VARCHAR(64),
  cname VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_system_dic_data (
  dicId VARCHAR(64) NOT NULL PRIMARY KEY,
  dicName VARCHAR(255),
  dicTypeNo VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_customer (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  ctype VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_pro_factory_config_capacity_moq (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  matclassid VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS t_calendar_prod (
  cguid VARCHAR(64) NOT NULL PRIMARY KEY,
  factoryId VARCHAR(64),
  podMatClassId VARCHAR(64),
  storeId VARCHAR(64),
  toStoreId VARCHAR(64),
  proDay DATETIME,
  startDate DATETIME,
  endDate DATETIME
);

CREATE TABLE IF NOT EXISTS t_pro_store_predict_range (
  tsprid VARCHAR(64) NOT NULL PRIMARY KEY,
  storeid VARCHAR(64)
);
