-- Tables of every job's SQL; run at each start.
CREATE TABLE IF NOT EXISTS t_dummy_placeholder (id VARCHAR(32) PRIMARY KEY);
