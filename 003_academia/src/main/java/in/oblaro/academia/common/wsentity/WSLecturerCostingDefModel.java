/*
 * Carries one lecturer costing mapping. It holds the academic term, faculty and alternate faculty,
 * course variant, service, coordinator, program, batch and period, each as an id with its display
 * name, plus a mapping status, a program code and a flag for whether cost details exist. Every
 * getter and setter reads or replaces one field, and nothing checks that an id matches its name.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonInclude;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

/**
 * Jackson leaves out any property whose value is null when writing JSON, so unset fields vanish
 * from the output instead of appearing as null. A reader of that JSON cannot tell an unset field
 * from one absent for another reason.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WSLecturerCostingDefModel extends WSCustomDataVersionableEntity {

	/**
	 * All fields are wrapper types, so each starts null and, under the rule above, is omitted from
	 * JSON until a setter gives it a value.
	 */
	private Long academicTermId;
	private String academicTermName;
	private Long facultyId;
	private String facultyName;
	/**
	 * The capital N is part of the property name: Jackson derives alterNateFacultyId and
	 * alterNateFacultyName from these accessors, so JSON keys must use that spelling.
	 */
	private Long alterNateFacultyId;
	private String alterNateFacultyName;
	private Long courseVariantId;
	private String courseVariantName;
	private Long serviceId;
	private String serviceName;
	private Long coordinatorId;
	private String coordinatorName;
	/**
	 * Free text, and no set of allowed values is enforced here.
	 */
	private String mappingStatus;
	/**
	 * Boolean wrapper, and Jackson names the property isCostDtlsPresent from getIsCostDtlsPresent.
	 * A null value (omitted from JSON) stays distinct from false.
	 */
	private Boolean isCostDtlsPresent;
	private Long programId;
	private String programName;
	private Long batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private String programCode;
	
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public String getAcademicTermName() {
		return academicTermName;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public Long getAlterNateFacultyId() {
		return alterNateFacultyId;
	}
	public String getAlterNateFacultyName() {
		return alterNateFacultyName;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public String getCourseVariantName() {
		return courseVariantName;
	}
	public Long getServiceId() {
		return serviceId;
	}
	public String getServiceName() {
		return serviceName;
	}
	public Long getCoordinatorId() {
		return coordinatorId;
	}
	public String getCoordinatorName() {
		return coordinatorName;
	}
	public String getMappingStatus() {
		return mappingStatus;
	}
	public Boolean getIsCostDtlsPresent() {
		return isCostDtlsPresent;
	}
	public Long getProgramId() {
		return programId;
	}
	public String getProgramName() {
		return programName;
	}
	public Long getBatchId() {
		return batchId;
	}
	public String getBatchName() {
		return batchName;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public String getPeriodName() {
		return periodName;
	}
	public String getProgramCode() {
		return programCode;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public void setAlterNateFacultyId(Long alterNateFacultyId) {
		this.alterNateFacultyId = alterNateFacultyId;
	}
	public void setAlterNateFacultyName(String alterNateFacultyName) {
		this.alterNateFacultyName = alterNateFacultyName;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}
	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setCoordinatorId(Long coordinatorId) {
		this.coordinatorId = coordinatorId;
	}
	public void setCoordinatorName(String coordinatorName) {
		this.coordinatorName = coordinatorName;
	}
	public void setMappingStatus(String mappingStatus) {
		this.mappingStatus = mappingStatus;
	}
	public void setIsCostDtlsPresent(Boolean isCostDtlsPresent) {
		this.isCostDtlsPresent = isCostDtlsPresent;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

}
