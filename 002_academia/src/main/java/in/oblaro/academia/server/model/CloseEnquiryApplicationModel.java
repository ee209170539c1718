/*
 * Groups the ids that tie one application to its enquiry, seat type, location, program and enquiry
 * student detail, so they can be passed around as one value. Each id is a boxed Long that is null
 * until set. No method checks that the ids refer to related records.
 */
package in.oblaro.academia.server.model;

public class CloseEnquiryApplicationModel {
	
	private Long applicationId;
	private Long enquiryId;
	private Long programBatchSeatTypeId;
	private Long academyLocationId;
	private Long programId;
	private Long enquiryStudentDetailId;
	
	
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
	public Long getProgramBatchSeatTypeId() {
		return programBatchSeatTypeId;
	}
	public void setProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
		this.programBatchSeatTypeId = programBatchSeatTypeId;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}
	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
	}
	
}
