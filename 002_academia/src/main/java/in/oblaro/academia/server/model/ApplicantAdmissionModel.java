/*
 * Carries an applicant's admission placement and status as plain text, with no behaviour beyond
 * reading and writing it.
 */
package in.oblaro.academia.server.model;

public class ApplicantAdmissionModel {

	/**
	 * Every field is a String with no validation, so any value, including null or empty, is
	 * accepted, and each field stays null until it is set.
	 */
	private String academyLocation;
	private String program;
	private String batch;
	private String seatType;
	private String admissionType;
	private String admissionStatus;
	private String period ;
	
	/**
	 * The accessors pass values straight through, with no trimming, conversion or null checks.
	 */
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public String getAdmissionType() {
		return admissionType;
	}
	public void setAdmissionType(String admissionType) {
		this.admissionType = admissionType;
	}
	public String getAdmissionStatus() {
		return admissionStatus;
	}
	public void setAdmissionStatus(String admissionStatus) {
		this.admissionStatus = admissionStatus;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	
}
