/*
 * Splits departments into academic and non-academic, with a code name and a display label for
 * each. The shared list puts NON_ACADEMIC first, unlike the declaration, and fromCodeName maps a
 * stored name back to a constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum DepartmentType {

	ACADEMIC("ACADEMIC", "Academic"), NON_ACADEMIC("NON_ACADEMIC", "Non-Academic");

	/**
	 * This is declared before the fields, yet it is still filled only after the constants exist,
	 * because enum constants are always created before any other static initializer runs.
	 */
	public static List<DepartmentType> departmentTypes = new ArrayList<>();

	static {
		departmentTypes.add(NON_ACADEMIC);
		departmentTypes.add(ACADEMIC);

	}

	private String codeName;
	private String codeValue;

	private DepartmentType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static DepartmentType fromCodeName(final String json) {
		switch (json) {
		case "ACADEMIC": {
			return ACADEMIC;
		}
		case "NON_ACADEMIC": {
			return NON_ACADEMIC;
		}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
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

	public static List<DepartmentType> getDepartmentTypes() {
		return departmentTypes;
	}

}
