/*
 * Holds the request-specific data for an additional enrollment: ids for admission, student, term,
 * program, batch, batch-period configuration and location, plus a set of course-group mappings. It
 * adds no logic beyond accessors.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.HashSet;
import java.util.Set;

public class WSAdditionalEnrollmentRequestDetail extends WSServiceRequestDetail {
	
	/**
	 * This fixes the serialization version id instead of letting the JVM compute one from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	private Long admissionId;
	private Long studentId;
	private Long academicTermId;
	
	private Long programId;
	private Long batchId;
	private Long progBatchPeriodConfigId;
	private Long academyLocationId;
	
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	/**
	 * The set starts as an empty HashSet, so the getter returns non-null until the setter replaces
	 * it. Duplicates are decided by WSAdditionalCourseGroupMapping's equals and hashCode.
	 */
	private Set<WSAdditionalCourseGroupMapping> additionalCourseGroupMappings = new HashSet<WSAdditionalCourseGroupMapping>();
	
	
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	
	public Long getProgBatchPeriodConfigId() {
		return progBatchPeriodConfigId;
	}
	public void setProgBatchPeriodConfigId(Long progBatchPeriodConfigId) {
		this.progBatchPeriodConfigId = progBatchPeriodConfigId;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	
	
	/**
	 * The parameter named academyLocation is stored into academyLocationId.
	 */
	public void setAcademyLocationId(Long academyLocation) {
		this.academyLocationId = academyLocation;
	}
	/**
	 * This returns the live set, not a copy, so callers add or remove mappings in place.
	 */
	public Set<WSAdditionalCourseGroupMapping> getAdditionalCourseGroupMappings() {
		return additionalCourseGroupMappings;
	}
	public void setAdditionalCourseGroupMappings(Set<WSAdditionalCourseGroupMapping> additionalCourseGroupMappings) {
		this.additionalCourseGroupMappings = additionalCourseGroupMappings;
	}
	
	
	
}
