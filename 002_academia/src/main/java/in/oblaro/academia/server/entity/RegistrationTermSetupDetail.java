/*
 * Forms the root of one named registration setup for an academic term. It owns the period, course,
 * profile-update, document, rule and validation sets plus the additional-setup, contract and
 * guidelines children, so persisting, merging or removing it cascades to all of them. Every child
 * side holds the foreign key through mappedBy, so a child row links here only once its own
 * registrationTermSetupDetail reference is set; adding it to a set here is not enough. Program
 * batch period configurations are linked too but are not cascaded.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The id sequence is registration_setup_seq, which does not follow the table name as the other
 * entities here do.
 */
@Audited
@AuditTable("registration_term_setup_detail_history")
@Entity
@Table(name = "registration_term_setup_detail", uniqueConstraints = @UniqueConstraint(columnNames = "registrationSetupName"))
@SequenceGenerator(name = "generator", sequenceName = "registration_setup_seq")
public class RegistrationTermSetupDetail extends BaseEntity {

	private AcademicTerm academicTerm;
	/**
	 * The table's unique constraint on this column means two setups can't share a name, even for
	 * different academic terms; a duplicate fails when the insert or update is flushed.
	 */
	private String registrationSetupName;
	/**
	 * Every collection starts as an empty HashSet, so a new setup can be filled with add calls
	 * without a null check; passing null to a setter removes that guarantee.
	 */
	private Set<TermwisePeriodRegistration> termwisePeriodRegistrations = new HashSet<>(0);
	private Set<TermwiseCourseRegistration> termwiseCourseRegistrations = new HashSet<>(0);
	private Set<TermWiseProfileUpdate> termWiseProfileUpdates = new HashSet<>(0);
	private Set<TermWiseRegistrationDocumentSetup> termWiseRegistrationDocumentSetups = new HashSet<>(0);
	private Set<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = new HashSet<>(0);
	private TermWiseAdditionalSetup termWiseAdditionalSetup;
	private TermWiseRegistrationContract termWiseRegistrationContract;
	private Set<TermWiseRegistrationRules> termWiseRegistrationRules = new HashSet<>(0);
	private Set<TermWiseRegistrationValidations> termWiseRegistrationValidations = new HashSet<>(0);
	private RegistrationGuidelines registrationGuidelines;
	private Boolean whetherAutoApproved;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	/**
	 * Declared length 50 sets the size of the same column the unique constraint covers.
	 */
	@Column(name = "registrationSetupName", length = 50)
	public String getRegistrationSetupName() {
		return registrationSetupName;
	}

	public void setRegistrationSetupName(String registrationSetupName) {
		this.registrationSetupName = registrationSetupName;
	}

	/**
	 * With cascade ALL and orphanRemoval, removing a period registration from this set deletes its
	 * row at flush, and clearing the set deletes them all. Replacing the set object through the
	 * setter on a managed entity makes Hibernate reject the orphan-removal collection as no longer
	 * referenced, so change the existing set in place.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermwisePeriodRegistration> getTermwisePeriodRegistrations() {
		return termwisePeriodRegistrations;
	}

	public void setTermwisePeriodRegistrations(Set<TermwisePeriodRegistration> termwisePeriodRegistrations) {
		this.termwisePeriodRegistrations = termwisePeriodRegistrations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermwiseCourseRegistration> getTermwiseCourseRegistrations() {
		return termwiseCourseRegistrations;
	}

	public void setTermwiseCourseRegistrations(Set<TermwiseCourseRegistration> termwiseCourseRegistrations) {
		this.termwiseCourseRegistrations = termwiseCourseRegistrations;
	}

	/**
	 * Without cascade or orphanRemoval, configurations are saved and deleted on their own;
	 * removing one from this set or deleting this setup leaves their rows as they are.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail")
	public Set<ProgramBatchPeriodConfiguration> getProgramBatchPeriodConfigurations() {
		return programBatchPeriodConfigurations;
	}

	public void setProgramBatchPeriodConfigurations(
			Set<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations) {
		this.programBatchPeriodConfigurations = programBatchPeriodConfigurations;
	}

	/**
	 * Same cascade and orphan rules as the period set: a profile update dropped from this set is
	 * deleted at flush.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermWiseProfileUpdate> getTermWiseProfileUpdates() {
		return termWiseProfileUpdates;
	}

	public void setTermWiseProfileUpdates(Set<TermWiseProfileUpdate> termWiseProfileUpdates) {
		this.termWiseProfileUpdates = termWiseProfileUpdates;
	}

	/**
	 * Document setups are owned the same way; they are persisted with this setup and deleted when
	 * removed from the set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermWiseRegistrationDocumentSetup> getTermWiseRegistrationDocumentSetups() {
		return termWiseRegistrationDocumentSetups;
	}

	public void setTermWiseRegistrationDocumentSetups(
			Set<TermWiseRegistrationDocumentSetup> termWiseRegistrationDocumentSetups) {
		this.termWiseRegistrationDocumentSetups = termWiseRegistrationDocumentSetups;
	}

	/**
	 * Inverse one-to-one: the additional-setup row holds the key, and with orphanRemoval, setting
	 * this to null or to another instance deletes the previous child at flush.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public TermWiseAdditionalSetup getTermWiseAdditionalSetup() {
		return termWiseAdditionalSetup;
	}

	public void setTermWiseAdditionalSetup(TermWiseAdditionalSetup termWiseAdditionalSetup) {
		this.termWiseAdditionalSetup = termWiseAdditionalSetup;
	}

	/**
	 * Nullable wrapper with no default, so an unset value reads as null rather than false.
	 */
	public Boolean getWhetherAutoApproved() {
		return whetherAutoApproved;
	}

	public void setWhetherAutoApproved(Boolean whetherAutoApproved) {
		this.whetherAutoApproved = whetherAutoApproved;
	}

	/**
	 * Same ownership as the additional setup: the contract row keeps the foreign key, and
	 * replacing or nulling it here removes the old contract.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public TermWiseRegistrationContract getTermWiseRegistrationContract() {
		return termWiseRegistrationContract;
	}

	public void setTermWiseRegistrationContract(TermWiseRegistrationContract termWiseRegistrationContract) {
		this.termWiseRegistrationContract = termWiseRegistrationContract;
	}

	/**
	 * Rules are cascaded and orphan-removed like the other child sets, so edit this set in place
	 * instead of assigning a new one.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermWiseRegistrationRules> getTermWiseRegistrationRules() {
		return termWiseRegistrationRules;
	}

	public void setTermWiseRegistrationRules(Set<TermWiseRegistrationRules> termWiseRegistrationRules) {
		this.termWiseRegistrationRules = termWiseRegistrationRules;
	}

	/**
	 * Guidelines follow the same one-to-one rules: the child holds the key and is deleted once
	 * detached from this setup.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public RegistrationGuidelines getRegistrationGuidelines() {
		return registrationGuidelines;
	}

	public void setRegistrationGuidelines(RegistrationGuidelines registrationGuidelines) {
		this.registrationGuidelines = registrationGuidelines;
	}

	/**
	 * Validations are cascaded with orphan removal; each still needs its own back-reference set
	 * before it is stored against this setup.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "registrationTermSetupDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermWiseRegistrationValidations> getTermWiseRegistrationValidations() {
		return termWiseRegistrationValidations;
	}

	public void setTermWiseRegistrationValidations(
			Set<TermWiseRegistrationValidations> termWiseRegistrationValidations) {
		this.termWiseRegistrationValidations = termWiseRegistrationValidations;
	}
}
