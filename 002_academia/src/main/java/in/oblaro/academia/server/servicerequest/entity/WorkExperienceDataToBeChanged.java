/*
 * Maps the columns that one work experience change adds to the shared DataToBeChanged row, joined
 * on dataToBeChangedId, which is both this table's primary key and the parent's key. Most values
 * are plain columns. The exceptions are experienceType, a lazy many-to-one to ExperienceType, and
 * workType, stored as the enum constant's name. Envers records each change in
 * work_experience_data_to_be_changed_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.ExperienceType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Joined subclass of DataToBeChanged holding a requested change to one work experience record;
 * workExperienceId names the record to change, or is null for a new one.
 */
@Entity
@Table(name = "work_experience_data_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "work_experience_data_to_be_changed_seq")
@PrimaryKeyJoinColumn(name = "dataToBeChangedId")
@Audited
@AuditTable("work_experience_data_to_be_changed_history")
public class WorkExperienceDataToBeChanged extends DataToBeChanged {

	private String employer;
	private String designation;
	/**
	 * Stored as a foreign key in experienceTypeId, whereas workExperienceId is kept as a bare id.
	 */
	private ExperienceType experienceType;
	private String department;
	/**
	 * isFullTime and whetherCurrentOrg are Boolean wrappers, so each can be null as well as true
	 * or false.
	 */
	private Boolean isFullTime;
	/**
	 * An Integer with no unit stated here; nothing in this class derives it from joiningDate and
	 * exitDate.
	 */
	private Integer duration;
	private Date joiningDate;
	private String remarks;
	private WorkType workType;
	/**
	 * A bare id rather than a mapped relation, so Hibernate loads nothing through it.
	 */
	private Long workExperienceId;
	private Boolean whetherCurrentOrg;
	private String jobProfile;
	private Date exitDate;

	@Column(name = "employer")
	public String getEmployer() {
		return employer;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	@Column(name = "designation")
	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	/**
	 * LAZY means getExperienceType may return an uninitialised proxy; reading its fields needs an
	 * open Hibernate session, or a LazyInitializationException is thrown.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "experienceTypeId")
	public ExperienceType getExperienceType() {
		return experienceType;
	}

	public void setExperienceType(ExperienceType experienceType) {
		this.experienceType = experienceType;
	}

	@Column(name = "department")
	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * Because the getter is named getIsFullTime, the JPA property is isFullTime, which matches its
	 * column.
	 */
	@Column(name = "isFullTime")
	public Boolean getIsFullTime() {
		return isFullTime;
	}

	public void setIsFullTime(Boolean isFullTime) {
		this.isFullTime = isFullTime;
	}

	@Column(name = "duration")
	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	/**
	 * DATE drops the time of day, here and for exitDate.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "joiningDate")
	public Date getJoiningDate() {
		return joiningDate;
	}

	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * STRING stores the constant's name, so renaming a WorkType constant leaves existing rows
	 * unreadable, while reordering the constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "workType")
	public WorkType getWorkType() {
		return workType;
	}

	public void setWorkType(WorkType workType) {
		this.workType = workType;
	}

	@Column(name = "workExperienceId")
	public Long getWorkExperienceId() {
		return workExperienceId;
	}

	public void setWorkExperienceId(Long workExperienceId) {
		this.workExperienceId = workExperienceId;
	}

	@Column(name = "whetherCurrentOrg")
	public Boolean getWhetherCurrentOrg() {
		return whetherCurrentOrg;
	}

	public void setWhetherCurrentOrg(Boolean whetherCurrentOrg) {
		this.whetherCurrentOrg = whetherCurrentOrg;
	}

	@Column(name = "jobProfile")
	public String getJobProfile() {
		return jobProfile;
	}

	public void setJobProfile(String jobProfile) {
		this.jobProfile = jobProfile;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "exitDate")
	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}
}
