/*
 * Splits resources into internal and external, each carrying only a code name, which create
 * matches when Jackson reads JSON. getResourceCategory returns the list filled in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ResourceCategory {
	INTERNAL				("INTERNAL"),
	EXTERNAL				("EXTERNAL"),
	;

	private String codeName;

	public static List<ResourceCategory> resourceCategories = new ArrayList<ResourceCategory>();
	static {
		resourceCategories.add(INTERNAL);
		resourceCategories.add(EXTERNAL);
	}
	ResourceCategory(String codeName) {
		this.codeName = codeName;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * The match is exact and case-sensitive, so "internal" fails; null or unknown input throws
	 * IllegalArgumentException.
	 */
	@org.codehaus.jackson.annotate.JsonCreator
	public static ResourceCategory create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ResourceCategory v : values()) {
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

	public static List<ResourceCategory> getResourceCategory() {
		return resourceCategories;
	}
}
