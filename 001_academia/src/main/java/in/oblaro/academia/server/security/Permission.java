package in.oblaro.academia.server.security;

import org.springframework.security.core.Authentication;

/**
 * Interface implemented by classes providing access control permission logic
 * 
 */
public interface Permission {

	

	/**
	 * Performs access control authorization at method level.<br>
	 * 
	 * @param authentication
	 *            Currently authenticated principal object.
	 * @param targetDomain
	 *            Domain object to be secured.
	 * @param permissionKey
	 *            Permission key to perform (update or view).
	 * @return Returns <i>true</i> if user has specified permissions and is
	 *         allowed to access resource, otherwise <i>false</i>.
	 */
	public boolean isAllowed(Authentication authentication, java.lang.String targetDomain, java.lang.String permissionKey);
}
