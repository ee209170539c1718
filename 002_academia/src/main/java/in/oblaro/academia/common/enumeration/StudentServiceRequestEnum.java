/*
 * Lists the kinds of student service request and the roles involved, with each constant carrying a
 * code name equal to its constant name and a display label. fromCodeName turns a stored code name
 * back into a constant and returns null for anything unmatched.
 */
package in.oblaro.academia.common.enumeration;

public enum StudentServiceRequestEnum {

	CERTIFICATE("CERTIFICATE","Certificate"),
	FREE_FORM("FREE_FORM","Free Form"),
	PERSONAL_DATA_CHANGE("PERSONAL_DATA_CHANGE","Personal Data Change"),
	OTHER("OTHER","Other"),
	EXAM_RELATED("EXAM_RELATED","Exam Related"),
	FEE_RELATED("FEE_RELATED","Fee Related"),
	TRANSFER("TRANSFER","Transfer"),
	GENERAL("GENERAL","General"),
	STUDENT_REQUEST("STUDENT_REQUEST","Student Request"),
	TRANSFER_REQUEST("TRANSFER_REQUEST","Transfer Request"),
	TERMINATION_REQUEST("TERMINATION_REQUEST","Termination Request"),
	DEBRAMENT_REQUEST("DEBRAMENT_REQUEST","Debrament Request"),
	STUDENT("STUDENT","Student"),
	ACADEMIC_ADMINISTRATOR("ACADEMIC_ADMINISTRATOR","Academic Administrator"),
	PARENTS("PARENTS","Parents"),
	STAFF("STAFF","Staff");

	
	
	private String codeName;
	private String codeValue;
	StudentServiceRequestEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String getCodeName() {
		return codeName;
	}
	/**
	 * Enum constants are single shared instances, so this setter changes the code name for every
	 * user of the constant in the running JVM. fromCodeName still matches the original literals,
	 * not this field.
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
	
	/**
	 * Case-sensitive match on the literal names: "FEE_RELATED" gives FEE_RELATED, while
	 * "fee_related" gives null. A null argument throws NullPointerException from the String
	 * switch.
	 */
	public static StudentServiceRequestEnum fromCodeName(String codeName)
	{
		switch (codeName) {
		case "CERTIFICATE": return CERTIFICATE;
		case "FREE_FORM" : return FREE_FORM;
		case "PERSONAL_DATA_CHANGE" : return PERSONAL_DATA_CHANGE;
		case "OTHER" : return OTHER;
		case "EXAM_RELATED" : return EXAM_RELATED;
		case "FEE_RELATED" : return FEE_RELATED;
		case "TRANSFER" : return TRANSFER;
		case "GENERAL" : return GENERAL;
		case "STUDENT_REQUEST" : return STUDENT_REQUEST;
		case "TRANSFER_REQUEST" : return TRANSFER_REQUEST;
		case "TERMINATION_REQUEST" : return TERMINATION_REQUEST;
		case "DEBRAMENT_REQUEST" : return DEBRAMENT_REQUEST;
		case "STUDENT" : return STUDENT;
		case "ACADEMIC_ADMINISTRATOR" : return ACADEMIC_ADMINISTRATOR;
		case "PARENTS" : return PARENTS;
		case "STAFF" : return STAFF;
		default : return null;
		}
	}
	
	
	
}
