package cc.mirifen.pro;

import cc.mirifen.stub.StubServicesApplication;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The service as the program wires it, on database pro_test (or -Dtest.db), with the stand-in
 * services started once in the same JVM on port 18091 (or -Dtest.stubport).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/${test.db:pro_test}?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8")
@AutoConfigureMockMvc
public abstract class ProTestBase {
    private static boolean stubsStarted;

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected StringRedisTemplate redis;

    @BeforeClass
    public static synchronized void startStubs() {
        if (!stubsStarted) {
            String db = System.getProperty("test.db", "pro_test");
            String port = System.getProperty("test.stubport", "18091");
            // Archaius keeps the settings of the first context in the JVM (the stand-ins'), so the
            // service's server lists and Hystrix timeout are given as system properties.
            for (String service : new String[]{"mirifen-sys", "mirifen-bd", "mirifen-oms", "mirifen-wms"}) {
                System.setProperty(service + ".ribbon.listOfServers", "127.0.0.1:" + port);
            }
            System.setProperty("hystrix.command.default.execution.isolation.thread.timeoutInMilliseconds", "60000");
            System.setProperty("ribbon.ReadTimeout", "30000");
            StubServicesApplication.start("--server.port=" + port,
                    "--spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/" + db + "?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8");
            stubsStarted = true;
        }
    }

    /** Signs a test user in through the sign-in stand-in's Redis keys; returns the token. */
    protected String signIn() {
        String user = "{\"id\":\"U1\",\"employeeId\":\"E1\",\"employeeName\":\"Tester\",\"userName\":\"tester\",\"ctenantid\":\"T1\"}";
        redis.opsForValue().set("user:token:test-token", user);
        return "test-token";
    }
}
