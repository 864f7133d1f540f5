package cc.mirifen.bd.entity;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class LogisticsCompanyShopEntity implements Serializable {


}
