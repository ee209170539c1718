/*
 * Carries a student's specialization enrollment request as an XML root element. It holds the
 * student and admission it belongs to, the chosen specialization and pathway, batch and period
 * names, assignee, approval and remark details, and lists of admission and course group ids. Every
 * accessor only reads or writes its own field, so related fields are never derived or kept in step
 * here. The code that builds the object must set each field it needs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentSpecializationEnrollment extends WSBaseEntity{
	
	/**
	 * Only this field starts with a capital letter, yet getAdmissionCode and setAdmissionCode
	 * still reach it; the setter needs no this because its parameter name differs from the field
	 * only in case.
	 */
	private String AdmissionCode;
	private Long admissionId;
	private Long studentId;
	private String studentCode;
	private String studentName;
	private String specializationCode;
	private String status;
	private Long specializationId;
	private Long programBatchSpecialId;
	private String specializationName;
	/**
	 * Both counts are primitive ints, so they read 0 until set and an unset count can't be told
	 * from a real zero. The property spellings differ, NoOf here and Noof below, and callers must
	 * use each one exactly.
	 */
	private int NoOfAssociatedCourseGroups;
	private int  NoofAssociatedCourses;
	/**
	 * Both lists start as null rather than empty. The setters keep the caller's list itself, so a
	 * later change to a list passed in or returned shows in this object.
	 */
	private List<Long>admissionIds;
	private List<Long>courseGroupIds;
	/**
	 * retainEnrollments, autoApprove and isActive are boxed Booleans that may be null; testing one
	 * in an if unboxes it and throws NullPointerException when it is null.
	 */
	private Boolean retainEnrollments;
	private Long batchId;
	private Boolean autoApprove;
	private String programCodeName;
	private String batchName;
	private String periodName;
	/**
	 * Dates come in pairs that are set independently. requestDate is a String beside the Date
	 * requestDateDate, while assignedDate and approvedDate have the String partners
	 * assignedDateString and approvedDateString. Nothing converts between the two forms, so a
	 * caller filling one must also fill the other if readers rely on it.
	 */
	private String requestDate;
	private Date assignedDate;
	private String assignedDateString;
	private Date approvedDate;
	private String approveBy;
	private String approvedDateString;
	/**
	 * Because the getter is getIsActive, JavaBean naming, which JAXB's default binding of public
	 * getter and setter pairs follows, exposes this as the property isActive.
	 */
	private Boolean isActive;
	private String currentAssignee;
	private Long currentAssigneeId;
	private String remark;
	private String requestId;
	private String patwaysName;
	private Long pathwaysId;
	private Long remarkNumber;
	private String selectedPathwaysName;
	private Date requestDateDate;
	private Long personId;
	
	private Long progBatchSeatConfigId;

	public String getApprovedDateString() {
		return approvedDateString;
	}

	public void setApprovedDateString(String approvedDateString) {
		this.approvedDateString = approvedDateString;
	}
	

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	public String getApproveBy() {
		return approveBy;
	}

	public void setApproveBy(String approveBy) {
		this.approveBy = approveBy;
	}

	/**
	 * JAXB creates instances through a no-argument constructor when unmarshalling; here every
	 * object field starts null and both counts start at 0.
	 */
	public WSStudentSpecializationEnrollment() {
	}

	public String getProgramCodeName() {
		return programCodeName;
	}

	public void setProgramCodeName(String programCodeName) {
		this.programCodeName = programCodeName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}



	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getAdmissionCode() {
		return AdmissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		AdmissionCode = admissionCode;
	}
	
	public Long getAdmissionId() {
		return this.admissionId;
	}

	/**
	 * @param admissionId the id to set
	 */
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getSpecializationCode() {
		return specializationCode;
	}

	public void setSpecializationCode(String specializationCode) {
		this.specializationCode = specializationCode;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	// **Student Status.**//
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getSpecializationId() {
		return specializationId;
	}

	public void setSpecializationId(Long specializationId) {
		this.specializationId = specializationId;
	}

	public Long getProgramBatchSpecialId() {
		return programBatchSpecialId;
	}

	public void setProgramBatchSpecialId(Long programBatchSpecialId) {
		this.programBatchSpecialId = programBatchSpecialId;
	}

	public String getSpecializationName() {
		return specializationName;
	}

	public void setSpecializationName(String specializationName) {
		this.specializationName = specializationName;
	}

	public int getNoOfAssociatedCourseGroups() {
		return NoOfAssociatedCourseGroups;
	}

	public void setNoOfAssociatedCourseGroups(int noOfAssociatedCourseGroups) {
		NoOfAssociatedCourseGroups = noOfAssociatedCourseGroups;
	}

	public int getNoofAssociatedCourses() {
		return NoofAssociatedCourses;
	}

	public void setNoofAssociatedCourses(int noofAssociatedCourses) {
		NoofAssociatedCourses = noofAssociatedCourses;
	}

	public List<Long> getAdmissionIds() {
		return admissionIds;
	}

	public void setAdmissionIds(List<Long> admissionIds) {
		this.admissionIds = admissionIds;
	}

	public List<Long> getCourseGroupIds() {
		return courseGroupIds;
	}

	public void setCourseGroupIds(List<Long> courseGroupIds) {
		this.courseGroupIds= courseGroupIds;
	}

	public Boolean getRetainEnrollments() {
		return retainEnrollments;
	}

	public void setRetainEnrollments(Boolean retainEnrollments) {
		this.retainEnrollments = retainEnrollments;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the autoApprove
	 */
	public Boolean getAutoApprove() {
		return autoApprove;
	}

	/**
	 * @param autoApprove the autoApprove to set
	 */
	public void setAutoApprove(Boolean autoApprove) {
		this.autoApprove = autoApprove;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public String getCurrentAssignee() {
		return currentAssignee;
	}

	public void setCurrentAssignee(String currentAssignee) {
		this.currentAssignee = currentAssignee;
	}

	public Long getCurrentAssigneeId() {
		return currentAssigneeId;
	}

	public void setCurrentAssigneeId(Long currentAssigneeId) {
		this.currentAssigneeId = currentAssigneeId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getAssignedDate() {
		return assignedDate;
	}

	public void setAssignedDate(Date assignedDate) {
		this.assignedDate = assignedDate;
	}

	public String getAssignedDateString() {
		return assignedDateString;
	}

	public void setAssignedDateString(String assignedDateString) {
		this.assignedDateString = assignedDateString;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * patwaysName, pathwaysId and selectedPathwaysName are separate fields, and setting one leaves
	 * the others unchanged; the accessors keep the patwaysName spelling, which is also the bean
	 * property name.
	 */
	public String getPatwaysName() {
		return patwaysName;
	}

	public void setPatwaysName(String patwaysName) {
		this.patwaysName = patwaysName;
	}

	public Long getPathwaysId() {
		return pathwaysId;
	}

	public void setPathwaysId(Long pathwaysId) {
		this.pathwaysId = pathwaysId;
	}

	public Long getRemarkNumber() {
		return remarkNumber;
	}

	public void setRemarkNumber(Long remarkNumber) {
		this.remarkNumber = remarkNumber;
	}

	public String getSelectedPathwaysName() {
		return selectedPathwaysName;
	}

	public void setSelectedPathwaysName(String selectedPathwaysName) {
		this.selectedPathwaysName = selectedPathwaysName;
	}

	public Date getRequestDateDate() {
		return requestDateDate;
	}

	public void setRequestDateDate(Date requestDateDate) {
		this.requestDateDate = requestDateDate;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	/**
	 * Like personId, progBatchSeatConfigId is a nullable Long, and nothing here ties it to batchId
	 * or the other ids.
	 */
	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}

	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}
	
	
}
