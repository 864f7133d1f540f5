/*
 * Starts the whole service context and checks that one controller answers through it for a
 * signed-in token.
 */
package cc.mirifen.pro;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The whole context starts and a controller answers through the program's own wiring.
 */
public class ServiceStartTest extends ProTestBase {

    @Test
    public void plannedTodayAnswersFromTheEmptyPlanTable() throws Exception {
        // With the plan table empty, the summary still replies with status 200 instead of failing.
        jdbc.update("DELETE FROM t_pro_material_plan");
        mvc.perform(get("/ProPlan/checkPlanSum").header("token", signIn()))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.status").value(200));
    }
}
