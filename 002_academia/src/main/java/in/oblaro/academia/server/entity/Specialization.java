/*
 * Persistent, audited specialization record: a code, a name, a description and an optional name in
 * another language, stored in the specialization table with each change written as a revision to
 * specialization_history. It reaches its SpecializationGroup links through a cascading collection
 * and its ProgramBatchCourseSpecial rows through an inverse collection. In both cases the foreign
 * key lives on the child, so a child is linked only once its own specialization reference is set.
 * Two counters are held in memory only and are never stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "specialization_history")
@Entity
@Table(name = "specialization")
@SequenceGenerator(name = "generator", sequenceName = "specialization_seq")
@UniqueFieldConstraint.List({
		// The code must be unique among specializations. The check belongs to the Specialization
		// validation group, so it applies only when validation runs with that group, and a failure
		// reports the specialization_Code_notunique message key with error severity.
		@UniqueFieldConstraint(properties = "specializationCode", message = "specialization_Code_notunique", groups = Specialization.class, payload = Severity.Error.class), })

public class Specialization extends BaseEntity {

	private String specializationCode;
	private String specializationName;
	private String specializationDescription;
	// Both sets start empty rather than null, so a new instance can be iterated or added to before
	// it is saved or loaded.
	private Set<ProgramBatchCourseSpecial> programBatchCourseSpecials = new HashSet<ProgramBatchCourseSpecial>(0);
	private Set<SpecializationGroup> specializationGroups = new HashSet<SpecializationGroup>(0);

	// Neither count is persisted, since both getters are @Transient. A new or loaded instance
	// holds 0 until a caller sets a count.
	private int noOfAssociatedCourseGroup;
	private int noOfAssociatdPrograms;
	private String specializationNameOtherLanguage;
	// Starts as false, so a new specialization is not auto-approved unless a caller sets this.
	private Boolean autoApproveSpecialization = false;

	@Column(name = "specializationCode", length = 255)
	public String getSpecializationCode() {
		return this.specializationCode;
	}

	public void setSpecializationCode(String specializationCode) {
		this.specializationCode = specializationCode;
	}

	@Column(name = "specializationName", length = 100, nullable = false)
	public String getSpecializationName() {
		return this.specializationName;
	}

	public void setSpecializationName(String specializationName) {
		this.specializationName = specializationName;
	}

	@Column(name = "specializationDescription", nullable = false)
	public String getSpecializationDescription() {
		return this.specializationDescription;
	}

	public void setSpecializationDescription(String specializationDescription) {
		this.specializationDescription = specializationDescription;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "specialization")
	public Set<ProgramBatchCourseSpecial> getProgramBatchCourseSpecials() {
		return this.programBatchCourseSpecials;
	}

	public void setProgramBatchCourseSpecials(Set<ProgramBatchCourseSpecial> programBatchCourseSpecials) {
		this.programBatchCourseSpecials = programBatchCourseSpecials;
	}

	// Cascade ALL carries persist, merge and remove from a specialization to its groups, so
	// deleting a specialization also deletes its SpecializationGroup rows.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "specialization", cascade = CascadeType.ALL)
	public Set<SpecializationGroup> getSpecializationGroups() {
		return this.specializationGroups;
	}

	public void setSpecializationGroups(Set<SpecializationGroup> specializationGroups) {
		this.specializationGroups = specializationGroups;
	}

	@Transient
	public int getNoOfAssociatedCourseGroup() {
		return noOfAssociatedCourseGroup;
	}

	public void setNoOfAssociatedCourseGroup(int noOfAssociatedCourseGroup) {
		this.noOfAssociatedCourseGroup = noOfAssociatedCourseGroup;
	}

	@Transient
	public int getNoOfAssociatdPrograms() {
		return noOfAssociatdPrograms;
	}

	public void setNoOfAssociatdPrograms(int noOfAssociatdPrograms) {
		this.noOfAssociatdPrograms = noOfAssociatdPrograms;
	}

	@Column(name = "specializationNameOtherLanguage", length = 100)
	public String getSpecializationNameOtherLanguage() {
		return specializationNameOtherLanguage;
	}

	public void setSpecializationNameOtherLanguage(String specializationNameOtherLanguage) {
		this.specializationNameOtherLanguage = specializationNameOtherLanguage;
	}

	@JoinColumn(name = "autoApproveSpecialization")
	public Boolean getAutoApproveSpecialization() {
		return autoApproveSpecialization;
	}

	public void setAutoApproveSpecialization(Boolean autoApproveSpecialization) {
		this.autoApproveSpecialization = autoApproveSpecialization;
	}

}
