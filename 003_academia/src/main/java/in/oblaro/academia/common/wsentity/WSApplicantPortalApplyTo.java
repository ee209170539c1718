/*
 * Holds the target an applicant applies to: location, program, batch and seat type, each as a
 * name/value reference, plus references to a program-batch-seat configuration and a portal setup,
 * and a batch-level flag. The class stores values only, and nothing here checks that the
 * references agree with each other.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicantPortalApplyTo extends WSBaseEntity {

	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue seatType;

	private WSNameValue programBatchSeatConfiguration;
	private WSNameValue applicantPortalSetup;
	/**
	 * This Boolean wrapper has no default and stays null until set, so unboxing it without a null
	 * check throws NullPointerException.
	 */
	private Boolean whetherBatchLevel;

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public WSNameValue getApplicantPortalSetup() {
		return applicantPortalSetup;
	}

	public void setApplicantPortalSetup(WSNameValue applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}

	public Boolean getWhetherBatchLevel() {
		return whetherBatchLevel;
	}

	public void setWhetherBatchLevel(Boolean whetherBatchLevel) {
		this.whetherBatchLevel = whetherBatchLevel;
	}
}
