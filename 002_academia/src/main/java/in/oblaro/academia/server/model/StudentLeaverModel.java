/*
 * Carries the data for a student leaving or transferring: the service request, person and student
 * ids, the admission and program-batch-student ids involved, two transfer dates, and whether
 * academic data is retained. It is a plain getter/setter bean with no logic. Its id collections
 * are shared by reference, not copied.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.Set;

public class StudentLeaverModel {
	private Long id;
	private Long serviceRequestId;
	private Long personId;
	private Long studentId;
	/**
	 * A Set keeps each id once, so adding a duplicate id has no effect. The setter keeps the
	 * caller's Set and the getter returns that same object, so a change made through either side
	 * affects this model.
	 */
	private Set<Long> admissionIds; 
	private Set<Long> programBatchStudentIds;
	/**
	 * The two dates are separate fields, and no order between them is checked here.
	 */
	private Date dateOfTransfer;
	private Date effectiveTransferDate;
	/**
	 * The getter and setter keep the "is" prefix in their names, so bean introspection sees the
	 * property as isRetainAcademicData. Null means unset.
	 */
	private Boolean isRetainAcademicData;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Set<Long> getAdmissionIds() {
		return admissionIds;
	}
	public void setAdmissionIds(Set<Long> admissionIds) {
		this.admissionIds = admissionIds;
	}
	public Set<Long> getProgramBatchStudentIds() {
		return programBatchStudentIds;
	}
	public void setProgramBatchStudentIds(Set<Long> programBatchStudentIds) {
		this.programBatchStudentIds = programBatchStudentIds;
	}
	public Date getDateOfTransfer() {
		return dateOfTransfer;
	}
	public void setDateOfTransfer(Date dateOfTransfer) {
		this.dateOfTransfer = dateOfTransfer;
	}
	public Date getEffectiveTransferDate() {
		return effectiveTransferDate;
	}
	public void setEffectiveTransferDate(Date effectiveTransferDate) {
		this.effectiveTransferDate = effectiveTransferDate;
	}
	public Boolean getIsRetainAcademicData() {
		return isRetainAcademicData;
	}
	public void setIsRetainAcademicData(Boolean isRetainAcademicData) {
		this.isRetainAcademicData = isRetainAcademicData;
	}
	
	
}
