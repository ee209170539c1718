/*
 * Holds the settings of one course repetition fee definition: an id, an active flag, a sub head
 * count, an enrollment number and two flags about which enrollments it covers, with plain
 * accessors and no logic.
 */
package in.oblaro.academia.server.model;

public class CourseRepetitionFeeDefinitionModel {
	private Long id;
	/**
	 * The three flags are boxed Booleans that start null, so unboxing one that was never set
	 * throws NullPointerException.
	 */
	private Boolean isActive;
	private Long subHeadCount;
	private Long enrollmentNo;
	private Boolean isForAllEnrollment;
	private Boolean repAppOnFutureEnrollment;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Long getSubHeadCount() {
		return subHeadCount;
	}

	public void setSubHeadCount(Long subHeadCount) {
		this.subHeadCount = subHeadCount;
	}

	public Long getEnrollmentNo() {
		return enrollmentNo;
	}

	public void setEnrollmentNo(Long enrollmentNo) {
		this.enrollmentNo = enrollmentNo;
	}

	public Boolean getIsForAllEnrollment() {
		return isForAllEnrollment;
	}

	public void setIsForAllEnrollment(Boolean isForAllEnrollment) {
		this.isForAllEnrollment = isForAllEnrollment;
	}

	public Boolean getRepAppOnFutureEnrollment() {
		return repAppOnFutureEnrollment;
	}

	public void setRepAppOnFutureEnrollment(Boolean repAppOnFutureEnrollment) {
		this.repAppOnFutureEnrollment = repAppOnFutureEnrollment;
	}
}
