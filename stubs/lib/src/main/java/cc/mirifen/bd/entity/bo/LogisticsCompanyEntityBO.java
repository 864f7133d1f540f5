package cc.mirifen.bd.entity.bo;

import java.io.Serializable;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class LogisticsCompanyEntityBO implements Serializable {


}
