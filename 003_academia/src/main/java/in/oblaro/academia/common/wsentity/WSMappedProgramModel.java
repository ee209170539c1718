/*
 * Describes one program mapping for a program-specific initiative. It holds the program, its role
 * type and role, subject, specialism and accreditation references, a role proportion, and a date
 * range stored both as Date values and as strings. It is a plain holder with getters and setters
 * and extends no other class. Nothing parses, formats or validates the values, so the Date and
 * string forms of each date are set independently and can differ.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSMappedProgramModel {
	private Long id;
	private Long programSpecificInitiativeId;
	/**
	 * The getter returns the same mutable Date object that was set, so a caller that changes it
	 * through either reference changes the value held here.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Set independently of startDate and endDate. No format is defined or checked here.
	 */
	private String startDateStr;
	private String endDateStr;
	private Long programId;
	private Long programRoleTypeId;
	private Long programRoleId;
	private Long hesaSubjectId;
	private Long qualificationIttSpecialismId;
	private Long curriculumAccrediationId;
	/**
	 * A primitive double, so it reads 0.0 on a new object and can never be null, unlike the Long
	 * ids, which read null until set. No range is enforced.
	 */
	private double programRoleProportion;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getProgramSpecificInitiativeId() {
		return programSpecificInitiativeId;
	}
	public void setProgramSpecificInitiativeId(Long programSpecificInitiativeId) {
		this.programSpecificInitiativeId = programSpecificInitiativeId;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getStartDateStr() {
		return startDateStr;
	}
	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}
	public String getEndDateStr() {
		return endDateStr;
	}
	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}
	
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getProgramRoleTypeId() {
		return programRoleTypeId;
	}
	public void setProgramRoleTypeId(Long programRoleTypeId) {
		this.programRoleTypeId = programRoleTypeId;
	}
	public Long getProgramRoleId() {
		return programRoleId;
	}
	public void setProgramRoleId(Long programRoleId) {
		this.programRoleId = programRoleId;
	}
	
	public double getProgramRoleProportion() {
		return programRoleProportion;
	}
	public void setProgramRoleProportion(double programRoleProportion) {
		this.programRoleProportion = programRoleProportion;
	}
	public Long getHesaSubjectId() {
		return hesaSubjectId;
	}
	public void setHesaSubjectId(Long hesaSubjectId) {
		this.hesaSubjectId = hesaSubjectId;
	}
	public Long getQualificationIttSpecialismId() {
		return qualificationIttSpecialismId;
	}
	public void setQualificationIttSpecialismId(Long qualificationIttSpecialismId) {
		this.qualificationIttSpecialismId = qualificationIttSpecialismId;
	}
	public Long getCurriculumAccrediationId() {
		return curriculumAccrediationId;
	}
	public void setCurriculumAccrediationId(Long curriculumAccrediationId) {
		this.curriculumAccrediationId = curriculumAccrediationId;
	}
	
	
}
