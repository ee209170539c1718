/*
 * Names three categories of academic topics, each with a code name and display label, and exposes
 * all of them as a list built from values(). There is no lookup by code name here, so callers must
 * match codeName themselves.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum AcademicTopicCategoryEnum {
    MARKSHEET_TOPIC("MARKSHEET_TOPIC","Marksheet  Topic"),GENERAL_COMMENT("GENERAL_COMMENT","GeneralComment"),PRE_ENROLLED_PERIOD_DOCUMENTS("PRE_ENROLLED_PERIOD_DOCUMENTS","Pre-Enrolled Period Documents");
	
	private String codeName;
	private String codeValue;
	public static List<AcademicTopicCategoryEnum> academicTopicTypeEnums;

	static{
		academicTopicTypeEnums = new ArrayList<AcademicTopicCategoryEnum>();
		// Arrays.asList returns a fixed-size list backed by the fresh array from values(), so add
		// or remove on it throws UnsupportedOperationException, though set still works.
		academicTopicTypeEnums =  Arrays.asList(AcademicTopicCategoryEnum.values());
	}
	
	private AcademicTopicCategoryEnum(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName(){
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

	public static List<AcademicTopicCategoryEnum> getAcademicTopicTypeEnums() {
		return academicTopicTypeEnums;
	}
}
