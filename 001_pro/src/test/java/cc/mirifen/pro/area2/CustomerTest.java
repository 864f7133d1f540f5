/*
 * Integration tests for the customer list filters and the customer class tree. Setup builds a
 * two-level class tree, T2CK2 under the root T2CK1, and two customers in T2CK2 that differ only in
 * check status. It also links shop two to material T2CM1 through one freshness row.
 */
package cc.mirifen.pro.area2;

import cc.mirifen.pro.ProTestBase;
import org.junit.Before;
import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** Customer list and customer class tree. */
public class CustomerTest extends ProTestBase {

    @Before
    public void data() {
        jdbc.update("DELETE FROM t_customer WHERE cguid LIKE 'T2C%'");
        jdbc.update("DELETE FROM t_customer_class WHERE cguid LIKE 'T2C%'");
        jdbc.update("DELETE FROM t_mat_freshness WHERE guid LIKE 'T2C%'");
        // A NULL cparentid marks T2CK1 as a root node.
        jdbc.update("INSERT INTO t_customer_class (cguid, ccode, cname, cparentid) VALUES ('T2CK1','T2CK1','north',NULL),('T2CK2','T2CK2','city','T2CK1')");
        jdbc.update("INSERT INTO t_customer (cguid, ccode, cname, cclassid, ccheckstatus, apply) VALUES "
                + "('T2CC1','T2CC1','shop one','T2CK2','1','1'),('T2CC2','T2CC2','shop two','T2CK2','0','1')");
        jdbc.update("INSERT INTO t_mat_freshness (guid, bctid, matid, freshness) VALUES ('T2CF1','T2CC2','T2CM1',3)");
    }

    @Test
    public void listFiltersOnClassTextStatusAndFreshnessLinks() throws Exception {
        // Both customers belong to class T2CK2 and match the text "shop".
        mvc.perform(get("/customer/customerlist?page=1&rows=10&classid=T2CK2&search=shop"))
                .andExpect(jsonPath("$.rows.length()").value(2));
        // Only T2CC1 has check status 1, so only it passes together with apply 1.
        mvc.perform(get("/customer/customerlist?search=T2CC&ccheckstatus=1&apply=1"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].cguid").value("T2CC1"));
        // matid and fguid pick the customer tied to freshness row T2CF1, which is shop two.
        mvc.perform(get("/customer/customerlist?search=T2CC&matid=T2CM1&fguid=T2CF1"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].cname").value("shop two"));
        // T2CC1 has status 1, so asking for its id with status 0 returns no rows.
        mvc.perform(get("/customer/customerlist?bctid=T2CC1&ccheckstatus=0")).andExpect(jsonPath("$.rows.length()").value(0));
    }

    @Test
    public void classTreeLoadsChildrenAndSearches() throws Exception {
        // nodeid returns the direct children of that node, here just T2CK2.
        mvc.perform(get("/customerClass/loadItems?nodeid=T2CK1"))
                .andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].cguid").value("T2CK2"));
        // The text search matches both classes whatever their level.
        mvc.perform(get("/customerClass/loadItems?customerClassInfo=T2CK"))
                .andExpect(jsonPath("$.length()").value(2));
        // With no parameters only root nodes are returned: T2CK1 is present and its child is
        // absent.
        mvc.perform(get("/customerClass/loadItems"))
                .andExpect(jsonPath("$[?(@.cguid == 'T2CK1')]").exists())
                .andExpect(jsonPath("$[?(@.cguid == 'T2CK2')]").doesNotExist());
    }
}
