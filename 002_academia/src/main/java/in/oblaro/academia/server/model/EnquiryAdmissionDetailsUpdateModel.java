/*
 * Groups an enquiry's admission details (campus, grade and grade code, intake, seat type, delivery
 * mode, registration type and part-time flag) under an id and enquiryId, with plain accessors that
 * store values unchanged and return null for anything unset.
 */
package in.oblaro.academia.server.model;

public class EnquiryAdmissionDetailsUpdateModel {

	private Long id;

	private String enquiryId;

	private String brandCampus;

	private String grade;

	private String gradeCode;

	private String intake;

	private String seatType;

	private String ModeofDelivery;

	private String Registrationtype;

	private Boolean batchPartTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBrandCampus() {
		return brandCampus;
	}

	public void setBrandCampus(String branch) {
		this.brandCampus = branch;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getIntake() {
		return intake;
	}

	public void setIntake(String intake) {
		this.intake = intake;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getEnquiryId() {
		return enquiryId;
	}

	public void setEnquiryId(String enquiryId) {
		this.enquiryId = enquiryId;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	/**
	 * The argument is stored as gradeCode, separate from grade; nothing keeps the two consistent.
	 */
	public void setGradeCode(String gradeId) {
		this.gradeCode = gradeId;
	}

	public String getModeofDelivery() {
		return ModeofDelivery;
	}

	public void setModeofDelivery(String modeofDelivery) {
		// No this. prefix is needed because the field name starts with a capital letter and the
		// parameter does not; giving the parameter the field's exact name would turn this line
		// into a self-assignment.
		ModeofDelivery = modeofDelivery;
	}

	public String getRegistrationtype() {
		return Registrationtype;
	}

	public void setRegistrationtype(String registrationtype) {
		Registrationtype = registrationtype;
	}

	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

}
