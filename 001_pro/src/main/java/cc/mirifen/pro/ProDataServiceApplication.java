/*
 * Boots the pro data service, either standalone through main or as a deployed web archive through
 * configure, with discovery, Feign clients, transactions, async methods and Hystrix circuit
 * breaking switched on. Both start paths register this same class as the configuration source, so
 * they load the same beans.
 */
package cc.mirifen.pro;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.embedded.ConfigurableEmbeddedServletContainer;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.hystrix.dashboard.EnableHystrixDashboard;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@SpringBootApplication
@EnableDiscoveryClient
@EnableFeignClients
@EnableTransactionManagement
@EnableAsync
@EnableCircuitBreaker
@EnableHystrix
@EnableHystrixDashboard
@ComponentScan(basePackages={"cc.mirifen.framework.*","cc.mirifen.pro"})
public class ProDataServiceApplication extends SpringBootServletInitializer implements EmbeddedServletContainerCustomizer {
    public static void main( String[] args ){
    	SpringApplication.run(ProDataServiceApplication.class, args);
    }

	// Used when an external servlet container starts the app instead of main.
	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
		return builder.sources(ProDataServiceApplication.class);
	}

	@Override
	public void customize(ConfigurableEmbeddedServletContainer container) {
	}
}
