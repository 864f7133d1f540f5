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
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/${test.db:pro_test}?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8",
        "mirifen-sys.ribbon.listOfServers=127.0.0.1:${test.stubport:18091}",
        "mirifen-bd.ribbon.listOfServers=127.0.0.1:${test.stubport:18091}",
        "mirifen-oms.ribbon.listOfServers=127.0.0.1:${test.stubport:18091}",
        "mirifen-wms.ribbon.listOfServers=127.0.0.1:${test.stubport:18091}"})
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
            StubServicesApplication.start("--server.port=" + System.getProperty("test.stubport", "18091"),
                    "--spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/" + db + "?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8");
            stubsStarted = true;
        }
    }

    /** Signs a test user in through the sign-in stand-in's Redis keys; returns the token. */
    protected String signIn() {
        String user = "{\"id\":\"U1\",\"employeeId\":\"E1\",\"employeeName\":\"Tester\",\"userName\":\"tester\",\"ctenantid\":\"T1\"}";
        redis.opsForValue().set("user:token:test-token", user);
        redis.opsForValue().set("user:id:U1", user);
        return "test-token";
    }
}
