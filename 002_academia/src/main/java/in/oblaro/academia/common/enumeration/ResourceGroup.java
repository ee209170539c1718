/*
 * Classifies resources as facility, equipment, staff, faculty or hostel, each with a code name and
 * a label. Jackson parses the code name through create. fromCodeName offers a lookup that returns
 * null on no match, and getResourceGroup returns the shared list in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ResourceGroup {
	FACILITY	("FACILITY"			, "Facility"),
	EQUIPMENT	("EQUIPMENT"		, "Equipment"),
	STAFF		("STAFF"			, "Staff"),
	FACULTY		("FACULTY"			, "Faculty"),
	HOSTEL		("HOSTEL"			, "Hostel");



	private String codeName;
	private String codeValue;

	/**
	 * The same list object is returned to every caller of getResourceGroup, so changes made
	 * through it are visible to all callers.
	 */
	public static List<ResourceGroup> resourceGroups = new ArrayList<ResourceGroup>();
	static {
		resourceGroups.add(FACILITY);
		resourceGroups.add(EQUIPMENT);
		resourceGroups.add(STAFF);
		resourceGroups.add(FACULTY);
		resourceGroups.add(HOSTEL);
	}
	ResourceGroup(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;

	}

	@org.codehaus.jackson.annotate.JsonCreator
	public static ResourceGroup create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ResourceGroup v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<ResourceGroup> getResourceGroup() {
		return resourceGroups;
	}
	/**
	 * Unlike create, unknown text returns null instead of throwing; a null argument still throws
	 * NullPointerException from the String switch.
	 */
	public static ResourceGroup fromCodeName(String codeName) {
		switch (codeName) {
			case "FACILITY":
				return FACILITY;
			case "EQUIPMENT":
				return EQUIPMENT;
			case "STAFF":
				return STAFF;
			case "FACULTY":
				return FACULTY;
			case "HOSTEL":
				return HOSTEL;
			default:
				return null;
		}
	}
}
