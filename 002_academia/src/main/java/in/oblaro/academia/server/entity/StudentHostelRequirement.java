/*
 * Holds a person's hostel-related needs (diet, allergies, sleep and medical notes) as a
 * soft-deletable, versioned entity audited into student_hostel_requirement_audit. It owns two
 * child collections: custom-field values, loaded eagerly, and StudentHostelDetails entries, loaded
 * lazily. Every operation cascades from this parent to both. The ICustomDataEntity methods give
 * generic custom-field code access to the same personCustomData set that the JPA mapping uses, and
 * they tag the entity as STUDENT_HOSTEL_REQUIREMENTS.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.StudentHostelRequirementCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_hostel_requirement_audit")
@Entity
@Table(name = "student_hostel_requirement")
@SequenceGenerator(name = "generator", sequenceName = "student_hostel_requirement_seq")
public class StudentHostelRequirement extends SoftDeletableVersionableEntity
		implements ICustomDataEntity<StudentHostelRequirementCustomData> {

	private Boolean whetherHostelApplicable;
	private String dietaryRequirements;
	private String foodAllergies;
	private String sleepingDisorder;
	private String anyMedicalNeedsOrSomething;
	private Person person;
	/**
	 * Both collections start as empty sets, so a new instance never returns null from their
	 * getters unless a setter passes null.
	 */
	private Set<StudentHostelRequirementCustomData> personCustomData = new HashSet<StudentHostelRequirementCustomData>(0);
	private Set<StudentHostelDetails> studentHostelDetails = new HashSet<StudentHostelDetails>(0);
	private Boolean tempAccommondationType;

	/**
	 * Eager, so every load of a requirement also reads its custom data rows; the foreign key lives
	 * on the studentHostelRequirement property of StudentHostelRequirementCustomData.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "studentHostelRequirement")
	public Set<StudentHostelRequirementCustomData> getPersonCustomData() {
		return personCustomData;
	}

	public void setPersonCustomData(Set<StudentHostelRequirementCustomData> personCustomData) {
		this.personCustomData = personCustomData;
	}

	public Boolean getWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(Boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public String getDietaryRequirements() {
		return dietaryRequirements;
	}

	public void setDietaryRequirements(String dietaryRequirements) {
		this.dietaryRequirements = dietaryRequirements;
	}

	public String getFoodAllergies() {
		return foodAllergies;
	}

	public void setFoodAllergies(String foodAllergies) {
		this.foodAllergies = foodAllergies;
	}

	public String getSleepingDisorder() {
		return sleepingDisorder;
	}

	public void setSleepingDisorder(String sleepingDisorder) {
		this.sleepingDisorder = sleepingDisorder;
	}

	public String getAnyMedicalNeedsOrSomething() {
		return anyMedicalNeedsOrSomething;
	}

	public void setAnyMedicalNeedsOrSomething(String anyMedicalNeedsOrSomething) {
		this.anyMedicalNeedsOrSomething = anyMedicalNeedsOrSomething;
	}

	/**
	 * CascadeType.ALL includes REMOVE, so deleting a requirement through the entity manager also
	 * removes the linked Person, and persisting a new requirement persists a new Person along with
	 * it.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@Override
	public Set<StudentHostelRequirementCustomData> loadCustomData() {
		return getPersonCustomData();
	}

	@Override
	public void insertCustomData(Set<StudentHostelRequirementCustomData> t) {
		this.setPersonCustomData(t);
	}

	@Override
	public Class<StudentHostelRequirementCustomData> retrieveCustomDataClass() {
		return StudentHostelRequirementCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.STUDENT_HOSTEL_REQUIREMENTS;
	}

	/**
	 * orphanRemoval deletes a StudentHostelDetails row once it is taken out of this set. Hibernate
	 * reports an error when a managed instance's orphan-removal collection is swapped for a new
	 * one, so changes go through the existing set.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="studentHostelRequirement",cascade= CascadeType.ALL,orphanRemoval = true)
	public Set<StudentHostelDetails> getStudentHostelDetails() {
		return studentHostelDetails;
	}

	public void setStudentHostelDetails(Set<StudentHostelDetails> studentHostelDetails) {
		this.studentHostelDetails = studentHostelDetails;
	}

	public Boolean getTempAccommondationType() {
		return tempAccommondationType;
	}

	public void setTempAccommondationType(Boolean tempAccommondationType) {
		this.tempAccommondationType = tempAccommondationType;
	}

}
