/*
 * Defines active and inactive flags, each with a code name and a label. There are no JSON
 * annotations and no lookup by code, so callers get only the accessors and a fixed list of both
 * values.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DublinDescriptorsActiveInactiveEnum {

	//Note: Do not rename the enums below

	ACTIVE("ACTIVE","Active"),
	INACTIVE("INACTIVE","Inactive")

	;

	private String codeName;
	private String codeValue;

	public static List<DublinDescriptorsActiveInactiveEnum> dublinDescriptorsActiveInactiveEnums= new ArrayList<DublinDescriptorsActiveInactiveEnum>();

	static {
		// Arrays.asList makes a fixed-size view in declaration order, ACTIVE then INACTIVE, and
		// adding to it throws UnsupportedOperationException.
		dublinDescriptorsActiveInactiveEnums=Arrays.asList(values());
	}

	private DublinDescriptorsActiveInactiveEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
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
	
	/**
	 * Returns the list of both flags built in the static block above.
	 */
	public static List<DublinDescriptorsActiveInactiveEnum> getAcademicTopicTypeEnums(){
		return dublinDescriptorsActiveInactiveEnums;
	}


}
