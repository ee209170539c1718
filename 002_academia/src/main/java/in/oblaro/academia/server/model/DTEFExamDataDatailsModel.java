/*
 * Holds filter values for exam data as a plain mutable bean. Each private field has one
 * hand-written getter and setter that read or assign it directly, with no validation or defaults.
 * It does not override equals, hashCode or toString, so two instances holding the same values are
 * not equal.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class DTEFExamDataDatailsModel {
	
	private List<Long> academyLocationIds;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long intakeYearId;
	/**
	 * Typed Long here, while DTEFBillsDataModel holds nationalId and admissionStatus as Strings,
	 * so values must be converted when copied between them.
	 */
	private Long nationalId;
	/**
	 * Boxed fields start null, so unboxing an unset getter result to boolean throws
	 * NullPointerException.
	 */
	private Boolean admissionStatus;
	private Boolean periodStatus;
	private String name;
	
	public List<Long> getAcademyLocationIds(){
		return academyLocationIds;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through the getter.
	 */
	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}
	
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
	
	public Long getPeriodId() {
		return periodId;
	}
	
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	
	public Long getIntakeYearId() {
		return intakeYearId;
	}
	
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
	
	public Long getNationalId() {
		return nationalId;
	}
	
	public void setNationalId(Long nationalId) {
		this.nationalId = nationalId;
	}
	
	public Boolean getAdmissionStatus() {
		return admissionStatus;
	}
	
	public void setAdmissionStatus(Boolean admissionStatus) {
		this.admissionStatus = admissionStatus;
	}
	
	public Boolean getPeriodStatus() {
		return periodStatus;
	}
	
	public void setPeriodStatus(Boolean periodStatus) {
		this.periodStatus = periodStatus;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

}
