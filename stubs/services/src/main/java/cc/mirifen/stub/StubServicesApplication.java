package cc.mirifen.stub;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Stand-in for the other microservices that the service's Feign clients call: mirifen-sys, mirifen-bd,
 * mirifen-oms and mirifen-wms, all on one port (8091), over the service's own database.
 * Its settings are stub-services.yml (not application.yml), so it can also start in the service's test JVM.
 */
@SpringBootApplication
public class StubServicesApplication {

    public static void main(String[] args) {
        start(args);
    }

    public static ConfigurableApplicationContext start(String... args) {
        return new SpringApplicationBuilder(StubServicesApplication.class).properties("spring.config.name=stub-services").run(args);
    }
}
