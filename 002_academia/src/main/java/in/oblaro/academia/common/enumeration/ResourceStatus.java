/*
 * Tracks whether a resource is active, temporarily inactive or inactive, each with a code name and
 * a label. toValue and create give Jackson a round trip through the code name. getResourceStatus
 * returns the list built in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ResourceStatus {
	ACTIVE				("ACTIVE"				,"Active"),
	/**
	 * The label keeps its underscore, so the display text is "Temporary_Inactive".
	 */
	TEMP_INACTIVE		("TEMP_INACTIVE"		,"Temporary_Inactive"),
	INACTIVE			("INACTIVE"				,"Inactive"),
;

private String codeName;
private String codeValue;

public static List<ResourceStatus> resourceStatus = new ArrayList<ResourceStatus>();
static {
	resourceStatus.add(ACTIVE);
	resourceStatus.add(TEMP_INACTIVE);
	resourceStatus.add(INACTIVE);
}
ResourceStatus(String codeName, String codeValue) {
	this.codeName = codeName;
	this.codeValue = codeValue;
}

public String toCodeName() {
	return codeName;
}

/**
 * For example, "TEMP_INACTIVE" maps to TEMP_INACTIVE; unknown text returns null, and a null
 * argument throws NullPointerException.
 */
public static ResourceStatus fromCodeName(String codeName) {
	switch (codeName) {
	case "ACTIVE":
		return ACTIVE;
	case "TEMP_INACTIVE":
		return TEMP_INACTIVE;
	case "INACTIVE":
		return INACTIVE;
	default:
		return null;
	}
}

@Override
public String toString() {
	// Returns the constant name, e.g. "TEMP_INACTIVE", not the label.
	return super.toString();
}

@org.codehaus.jackson.annotate.JsonValue
public String toValue() {
	StringBuilder builder = new StringBuilder();
	builder.append(codeName);
	return builder.toString();
}

@org.codehaus.jackson.annotate.JsonCreator
public static ResourceStatus create(String value) {
	if (value == null) {
		throw new IllegalArgumentException();
	}
	for (ResourceStatus v : values()) {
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
public static List<ResourceStatus> getResourceStatus()
{
	return resourceStatus;
}
}
