package cc.mirifen.framework.core.database.config.dbconfig;

/** Stand-in for the maker's SQL logging plug-in: MyBatis's own logger prints the SQL here, so these do nothing. */
public class SqlPrintInterceptor {
    public static void printLog() {
    }

    public static void outLog() {
    }
}
