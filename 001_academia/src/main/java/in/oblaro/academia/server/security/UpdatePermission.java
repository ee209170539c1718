/*
 * Update permission check that refuses every request by returning false, whatever the arguments.
 */
package in.oblaro.academia.server.security;

import org.springframework.security.core.Authentication;

public class UpdatePermission implements Permission {
	
	

	@Override
	public boolean isAllowed(Authentication authentication, java.lang.String targetDomain, java.lang.String permissionKey) {
		
		return false;
	}
}
