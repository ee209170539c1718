/*
 * Holds one student–scholarship pairing for an award list, with names, codes, the student id,
 * several message strings and a Boolean isValidationFound flag. All fields start as null. Nothing
 * here sets isValidationFound from the messages or clears the messages, so a caller that fills any
 * message must also set the flag itself, and must reset each field on its own when reusing an
 * object.
 */
package in.oblaro.academia.common.wsentity;

/**
 * All inherited members belong to WSBaseEntity. This class adds only its own fields and accessors.
 */
public class ScholarshipAwardeedListModel extends WSBaseEntity{

	private String studentName;

	private String studentCode;
	
	private Long studentId;

	private String scholarshipName;

	private String scholarshipCode;
	
	/**
	 * Each message field is a separate nullable String. A null message and an empty one are both
	 * possible and are not told apart here.
	 */
	private String messageForinsuffientAmount;
	
	private String messageForMaxperStudentAmount;
	
	private String messageForNoOFAwardees;
	
	private String messageForProgramBatch;
	
	private String messageForInactiveScholarship;
	
	/**
	 * The flag is a Boolean wrapper, so it can be null, true or false. Writing if
	 * (getIsValidationFound()) on an unset object throws a NullPointerException from unboxing.
	 */
	private Boolean isValidationFound;
	
	private String messageForExclusiveScholarship;
	

	private String messageForScholarshipInProcess;
	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	public String getScholarshipCode() {
		return scholarshipCode;
	}

	public void setScholarshipCode(String scholarshipCode) {
		this.scholarshipCode = scholarshipCode;
	}

	public String getMessageForinsuffientAmount() {
		return messageForinsuffientAmount;
	}

	public void setMessageForinsuffientAmount(String messageForinsuffientAmount) {
		this.messageForinsuffientAmount = messageForinsuffientAmount;
	}

	public String getMessageForMaxperStudentAmount() {
		return messageForMaxperStudentAmount;
	}

	public void setMessageForMaxperStudentAmount(String messageForMaxperStudentAmount) {
		this.messageForMaxperStudentAmount = messageForMaxperStudentAmount;
	}

	public String getMessageForNoOFAwardees() {
		return messageForNoOFAwardees;
	}

	public void setMessageForNoOFAwardees(String messageForNoOFAwardees) {
		this.messageForNoOFAwardees = messageForNoOFAwardees;
	}

	public String getMessageForProgramBatch() {
		return messageForProgramBatch;
	}

	public void setMessageForProgramBatch(String messageForProgramBatch) {
		this.messageForProgramBatch = messageForProgramBatch;
	}

	/**
	 * With the get prefix on a Boolean wrapper, JavaBeans introspection names this property
	 * isValidationFound, matching the setter.
	 */
	public Boolean getIsValidationFound() {
		return isValidationFound;
	}

	public void setIsValidationFound(Boolean isValidationFound) {
		this.isValidationFound = isValidationFound;
	}

	public String getMessageForExclusiveScholarship() {
		return messageForExclusiveScholarship;
	}

	public void setMessageForExclusiveScholarship(String messageForExclusiveScholarship) {
		this.messageForExclusiveScholarship = messageForExclusiveScholarship;
	}

	public String getMessageForInactiveScholarship() {
		return messageForInactiveScholarship;
	}

	public void setMessageForInactiveScholarship(String messageForInactiveScholarship) {
		this.messageForInactiveScholarship = messageForInactiveScholarship;
	}

	
	
	
	

	/**
	 * This message is only stored and returned, like the other messages, and has no link to the
	 * flag.
	 */
	public String getMessageForScholarshipInProcess() {
		return messageForScholarshipInProcess;
	}

	public void setMessageForScholarshipInProcess(String messageForScholarshipInProcess) {
		this.messageForScholarshipInProcess = messageForScholarshipInProcess;
	}
}
