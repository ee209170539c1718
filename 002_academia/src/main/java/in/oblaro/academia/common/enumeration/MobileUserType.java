package in.oblaro.academia.common.enumeration;

/**
 * Role of a user pushed to the mobile app; getValue gives the role string sent with the user.
 */
public enum MobileUserType {

	FACULTY("FACULTY"),
	STUDENT("STUDENT");

	private String value;

	private MobileUserType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
