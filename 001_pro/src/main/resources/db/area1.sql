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

CREATE TABLE IF NOT EXISTS t_pro_store_predict_range (
  tsprid VARCHAR(64) NOT NULL PRIMARY KEY,
  storeid VARCHAR(64),
  startdate VARCHAR(16),
  modifier VARCHAR(255),
  modifytime DATETIME
);
