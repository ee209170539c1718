package in.oblaro.academia.common.enumeration;

/**
 * Type of a group pushed to the mobile app; getValue gives the type string sent with the group.
 */
public enum MobileGroupType {

	ACADEMIC("ACADEMIC");

	private String value;

	private MobileGroupType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
