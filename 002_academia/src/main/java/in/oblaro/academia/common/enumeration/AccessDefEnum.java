package in.oblaro.academia.common.enumeration;

/**
 * A role's access to a feature privilege, from its RolePrivilege flags: whether it is granted and
 * whether the grant may be overridden. A null flag counts as false, the RolePrivilege default.
 */
public enum AccessDefEnum {

	GRANTED,
	GRANTED_OVERRIDE_ALLOWED,
	NOT_GRANTED,
	NOT_GRANTED_OVERRIDE_ALLOWED;

	public static AccessDefEnum findByGrantedRights(Boolean granted, Boolean whetherOverrideAllowed) {
		boolean isGranted = Boolean.TRUE.equals(granted);
		boolean overrideAllowed = Boolean.TRUE.equals(whetherOverrideAllowed);
		if (isGranted) {
			return overrideAllowed ? GRANTED_OVERRIDE_ALLOWED : GRANTED;
		}
		return overrideAllowed ? NOT_GRANTED_OVERRIDE_ALLOWED : NOT_GRANTED;
	}
}
