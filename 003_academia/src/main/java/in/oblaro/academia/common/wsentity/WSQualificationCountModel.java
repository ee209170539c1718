/*
 * Holds a count alongside location, intake-year, application, enquiry and admission ids, with no
 * logic beyond getters and setters on top of WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

public class WSQualificationCountModel extends WSBaseEntity {
	private Long academyLocationId;
	private Long intakeYearId;
	private Long applicationId;
	private Long enquiryId;
	private Long admissionId;
	/**
	 * Every field is a wrapper Long, so a field that was never set reads as null rather than 0,
	 * and unboxing it without a check throws NullPointerException.
	 */
	private Long count;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getEnquiryId() {
		return enquiryId;
	}

	public void setEnquiryId(Long enquiryId) {
		this.enquiryId = enquiryId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
	

	
}
