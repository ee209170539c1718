package in.oblaro.academia.common.components;

import in.oblaro.academia.server.service.UserSocialDetailService;

/**
 * The service entry point the security filters reach through AppContextProvider (made by
 * AppConfig with the UserSocialDetailService bean).
 */
public class ServiceInvoker {

	@SuppressWarnings("unused")
	private final UserSocialDetailService userSocialDetailService;

	public ServiceInvoker(UserSocialDetailService userSocialDetailService) {
		this.userSocialDetailService = userSocialDetailService;
	}
}
