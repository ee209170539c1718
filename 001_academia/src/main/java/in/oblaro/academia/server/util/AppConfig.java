/*
 * Registers a ServiceInvoker bean built from the UserSocialDetailService bean that Spring injects.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.components.ServiceInvoker;
import in.oblaro.academia.server.service.UserSocialDetailService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * App Configuration
 */
@Configuration
public class AppConfig {
	/**
	 * to create service invoker object
	 * @param userSocialService
	 * @return
	 */
	@Bean
    public ServiceInvoker serviceInvoker(UserSocialDetailService userSocialService) {
        // The service comes from the method parameter, so Spring must be able to resolve a
        // UserSocialDetailService bean.
        return new ServiceInvoker(userSocialService);
	}
}
