/*
 * Names the kinds of group used for mobile access, such as program-batch-period-section, course
 * variant, hostel and transport. Each has a code name and a label, with a lookup from code name
 * back to its constant.
 */
package in.oblaro.academia.common.enumeration;

/**
 * The Enum MobileERPGroupType.
 */
public enum MobileERPGroupType {
	
	PBPS("PBPS", "ProgramBatchPeriodSection"),
	
	COURSE_VARIANT("COURSE_VARIANT", "CourseVariant"),

	HOSTEL("HOSTEL", "Hostel"),

	TRANSPORT("TRANSPORT", "Transport");
	
	private  String codeName;
	private String codeValue;
	
	private MobileERPGroupType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName(){
		return codeName;
	}
	
	 /**
	  * Compares each constant's current codeName with the input, so null or an unknown code
	  * returns null and never throws.
	  */
	 public static MobileERPGroupType fromCodeName(String codeName){
		
		 for(MobileERPGroupType erpGroupStatus : MobileERPGroupType.values()){
			 if(erpGroupStatus.codeName.equals(codeName)){
				 return erpGroupStatus;
			 }
		 }
		 
		 return null;
	 }

	public String getCodeName() {
		return codeName;
	}

	/**
	 * A new code changes what fromCodeName matches for this constant in every caller.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

}
