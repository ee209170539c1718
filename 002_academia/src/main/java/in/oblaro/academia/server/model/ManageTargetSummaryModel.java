/*
 * Carries one row of an enrolment-target summary for an academy location and intake year as a
 * plain mutable bean: fields are set one by one through setters and read back through getters,
 * with no validation, defaults or derived values.
 */
package in.oblaro.academia.server.model;

public class ManageTargetSummaryModel {
	/**
	 * Every field is a boxed Long or String that stays null until its setter is called, so
	 * unboxing an unset count such as actual into a long throws NullPointerException.
	 */
	private Long id;
	private Long academyLocationId;
	private Long intakeYearId;
	/**
	 * The intake year is kept both as its id and as separate code and value strings; the setters
	 * do not keep these three in step.
	 */
	private String intakeYearCode;
	private String intakeYearValue;
	/**
	 * Actual, variance and the two capacities are stored independently; nothing here computes
	 * variance from actual and enrolmentTarget, so a caller that changes one must set the other
	 * itself.
	 */
	private Long actual;
	private Long variance;
	private Long mannedCapacity;
	private Long buildingCapacity;
	private Long enrolmentTarget;
	private String academyLocationName;
	private String academyType;
	private String programGroupName;
	private String academyName;

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public String getIntakeYearCode() {
		return intakeYearCode;
	}

	public void setIntakeYearCode(String intakeYearCode) {
		this.intakeYearCode = intakeYearCode;
	}

	public String getIntakeYearValue() {
		return intakeYearValue;
	}

	public void setIntakeYearValue(String intakeYearValue) {
		this.intakeYearValue = intakeYearValue;
	}

	public Long getActual() {
		return actual;
	}

	public void setActual(Long actual) {
		this.actual = actual;
	}

	public Long getVariance() {
		return variance;
	}

	public void setVariance(Long variance) {
		this.variance = variance;
	}

	public Long getMannedCapacity() {
		return mannedCapacity;
	}

	public void setMannedCapacity(Long mannedCapacity) {
		this.mannedCapacity = mannedCapacity;
	}

	public Long getBuildingCapacity() {
		return buildingCapacity;
	}

	public void setBuildingCapacity(Long buildingCapacity) {
		this.buildingCapacity = buildingCapacity;
	}

	public Long getEnrolmentTarget() {
		return enrolmentTarget;
	}

	public void setEnrolmentTarget(Long enrolmentTarget) {
		this.enrolmentTarget = enrolmentTarget;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getAcademyType() {
		return academyType;
	}

	public void setAcademyType(String academyType) {
		this.academyType = academyType;
	}

}
