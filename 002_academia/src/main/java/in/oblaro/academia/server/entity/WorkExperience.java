/*
 * Maps one row of work_experience, tied through foreign keys to a Person, an ExperienceType and an
 * Industry, with employer details, dates and a duration. It extends SoftDeletableVersionableEntity
 * and is audited by Envers into work_experience_history. Its custom field values live in
 * WorkExperienceCustomData rows, which are loaded eagerly with it and cascaded on every operation.
 * Through ICustomDataEntity it reports itself as CustomFieldEntityEnum.WORK_EXPERIENCE and lets
 * generic custom-field code read and replace that set with loadCustomData and insertCustomData.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.WorkExperienceCustomData;
import in.oblaro.academia.common.enumeration.WorkType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A past or current job of a person (fields as WSWorkExperience), with its custom data rows.
 */
@Audited
@AuditTable("work_experience_history")
@Entity
@Table(name = "work_experience")
@SequenceGenerator(name = "generator", sequenceName = "work_experience_seq")
public class WorkExperience extends SoftDeletableVersionableEntity implements ICustomDataEntity<WorkExperienceCustomData> {

	private Person person;
	private String employer;
	private String designation;
	private String department;
	private ExperienceType experienceType;
	private Industry industry;
	/**
	 * duration is stored as given; nothing here derives it from joiningDate and exitDate or checks
	 * it against them.
	 */
	private Float duration;
	private Date joiningDate;
	private Date exitDate;
	private String remarks;
	private WorkType workType;
	private String jobProfile;
	/**
	 * Boolean, so null is a separate state from false.
	 */
	private Boolean whetherCurrentOrg;
	private String areaOfExpertise;
	/**
	 * Starts as an empty set, so the getter returns null only if a caller has set null.
	 */
	private Set<WorkExperienceCustomData> workExperienceCustomData = new HashSet<>(0);

	/**
	 * Owning side of the personId foreign key: setting person is what writes the column, and LAZY
	 * defers loading the Person until first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	public String getEmployer() {
		return this.employer;
	}

	public void setEmployer(final String employer) {
		this.employer = employer;
	}

	public String getDesignation() {
		return this.designation;
	}

	public void setDesignation(final String designation) {
		this.designation = designation;
	}

	public String getDepartment() {
		return this.department;
	}

	public void setDepartment(final String department) {
		this.department = department;
	}

	/**
	 * Same lazy foreign-key pattern through experienceTypeId; a null value leaves the column
	 * empty.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "experienceTypeId")
	public ExperienceType getExperienceType() {
		return this.experienceType;
	}

	public void setExperienceType(final ExperienceType experienceType) {
		this.experienceType = experienceType;
	}

	/**
	 * Same lazy foreign-key pattern through industryId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "industryId")
	public Industry getIndustry() {
		return this.industry;
	}

	public void setIndustry(final Industry industry) {
		this.industry = industry;
	}

	public Float getDuration() {
		return this.duration;
	}

	public void setDuration(final Float duration) {
		this.duration = duration;
	}

	/**
	 * TemporalType.DATE stores only the date part, so a time of 14:30 on the Date is dropped on
	 * save and reads back as midnight.
	 */
	@Temporal(TemporalType.DATE)
	public Date getJoiningDate() {
		return this.joiningDate;
	}

	public void setJoiningDate(final Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	/**
	 * Date-only storage, the same as joiningDate.
	 */
	@Temporal(TemporalType.DATE)
	public Date getExitDate() {
		return this.exitDate;
	}

	public void setExitDate(final Date exitDate) {
		this.exitDate = exitDate;
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(final String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Stored as the enum constant name, so renaming a WorkType constant stops existing rows from
	 * loading; adding new constants leaves those rows as they are.
	 */
	@Enumerated(EnumType.STRING)
	public WorkType getWorkType() {
		return this.workType;
	}

	public void setWorkType(final WorkType workType) {
		this.workType = workType;
	}

	public String getJobProfile() {
		return this.jobProfile;
	}

	public void setJobProfile(final String jobProfile) {
		this.jobProfile = jobProfile;
	}

	public Boolean getWhetherCurrentOrg() {
		return this.whetherCurrentOrg;
	}

	public void setWhetherCurrentOrg(final Boolean whetherCurrentOrg) {
		this.whetherCurrentOrg = whetherCurrentOrg;
	}

	public String getAreaOfExpertise() {
		return this.areaOfExpertise;
	}

	public void setAreaOfExpertise(final String areaOfExpertise) {
		this.areaOfExpertise = areaOfExpertise;
	}

	/**
	 * Loaded with the record; saves and deletes cascade to the custom data rows, which own the
	 * link (each needs workExperience set).
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "workExperience")
	public Set<WorkExperienceCustomData> getWorkExperienceCustomData() {
		return this.workExperienceCustomData;
	}

	public void setWorkExperienceCustomData(final Set<WorkExperienceCustomData> workExperienceCustomData) {
		this.workExperienceCustomData = workExperienceCustomData;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.WORK_EXPERIENCE;
	}

	/**
	 * Returns the live mapped set, not a copy, so a caller's changes go straight into the cascaded
	 * collection.
	 */
	@Override
	public Set<WorkExperienceCustomData> loadCustomData() {
		return getWorkExperienceCustomData();
	}

	/**
	 * Replaces the set reference instead of merging into it; the mapping has no orphanRemoval, so
	 * rows left out of the new set are not deleted by the cascade.
	 */
	@Override
	public void insertCustomData(Set<WorkExperienceCustomData> customData) {
		setWorkExperienceCustomData(customData);
	}

	/**
	 * Gives generic code the concrete element class, which erasure hides from the Set type at
	 * runtime.
	 */
	@Override
	public Class<WorkExperienceCustomData> retrieveCustomDataClass() {
		return WorkExperienceCustomData.class;
	}
}
