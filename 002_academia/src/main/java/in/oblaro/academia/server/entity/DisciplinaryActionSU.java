/*
 * Persists a misconduct case against a person in disciplinary_actions_su; the case is
 * soft-deletable through its base class and audited by Envers into
 * disciplinary_actions_su_history. It records the misconduct type and date, an optional temporary
 * suspension with its access restriction and lapse, the committee handling the case, and whether
 * the case was appealed. Rows for sanctions, documents, per-person details, committee hearings and
 * appeals each point back through their own disciplinaryAction property, and only documents are
 * cascaded from here. notifyStudent travels in memory with the object but is never stored.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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

@Audited
@AuditTable("disciplinary_actions_su_history")
@Entity
@Table(name = "disciplinary_actions_su")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_actions_su_seq")
public class DisciplinaryActionSU extends SoftDeletableBaseEntity
{
	private Person  person;
	
	private MisconductType misconductType;
	
	private Date dateOfMisconduct;
	
	private Boolean tempSuspension;
	
	private Date   tempSuspensionDate;
	
	private Committee  disciplinaryCommittee;
	
	private TempSuspensionAccessRestriction tempAccessRestriction;
	
	private Boolean isTempSuspensionLapse;
	
	private Date tempSuspensionLapseDate;
	
	private Boolean	whetherAppealed;
	
	/**
	 * Unlike the other collections, this one has no initializer, so on a new instance
	 * getSanctionDetails returns null until a set is assigned or loaded.
	 */
	private Set<SanctionDetails> sanctionDetails;
	
	private Set<DisciplinaryActionSUDocument> disciplinaryActionDocuments = new HashSet<DisciplinaryActionSUDocument>(0);
	
	private Set<DisciplinaryActionDetailSU> disciplinaryActionDetails = new HashSet<DisciplinaryActionDetailSU>(0);
	
	private Set<DisciplinaryCommitteeDetails> disciplinaryCommitteeDetails = new HashSet<DisciplinaryCommitteeDetails>(0);
	
	private Set<AppealDetails> appealDetails = new HashSet<AppealDetails>(0);
	
	private Boolean notifyStudent = Boolean.FALSE;
	
	/**
	 * Loaded eagerly by the many-to-one default; the non-null column means a case cannot be saved
	 * without a person.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "misConductTypeId")
	public MisconductType getMisconductType() {
		return misconductType;
	}

	public void setMisconductType(MisconductType misconductType) {
		this.misconductType = misconductType;
	}

	/**
	 * TemporalType.DATE stores only the calendar date, so any time of day on the Date is dropped
	 * when saved; tempSuspensionDate and tempSuspensionLapseDate behave the same way.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	public Date getDateOfMisconduct() {
		return dateOfMisconduct;
	}

	public void setDateOfMisconduct(Date dateOfMisconduct) {
		this.dateOfMisconduct = dateOfMisconduct;
	}

	/**
	 * The property tempSuspension maps to the column isTempSuspension; being a Boolean, it stays
	 * null until set.
	 */
	@Column(name = "isTempSuspension")
	public Boolean getTempSuspension() {
		return tempSuspension;
	}

	public void setTempSuspension(Boolean tempSuspension) {
		this.tempSuspension = tempSuspension;
	}

	@Column
	@Temporal(TemporalType.DATE)
	public Date getTempSuspensionDate() {
		return tempSuspensionDate;
	}

	public void setTempSuspensionDate(Date tempSuspensionDate) {
		this.tempSuspensionDate = tempSuspensionDate;
	}

	/**
	 * The committee stored here in committeeId is separate from the committee on each
	 * DisciplinaryCommitteeDetails row; nothing in this class keeps the two matched.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="committeeId")
	public Committee getDisciplinaryCommittee() {
		return disciplinaryCommittee;
	}

	public void setDisciplinaryCommittee(Committee disciplinaryCommittee) {
		this.disciplinaryCommittee = disciplinaryCommittee;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "tempRestrictionId")
	public TempSuspensionAccessRestriction getTempAccessRestriction() {
		return tempAccessRestriction;
	}

	public void setTempAccessRestriction(TempSuspensionAccessRestriction tempAccessRestriction) {
		this.tempAccessRestriction = tempAccessRestriction;
	}
	
	@Column
	public Boolean getIsTempSuspensionLapse() {
		return isTempSuspensionLapse;
	}

	public void setIsTempSuspensionLapse(Boolean isTempSuspensionLapse) {
		this.isTempSuspensionLapse = isTempSuspensionLapse;
	}

	@Column
	@Temporal(TemporalType.DATE)
	public Date getTempSuspensionLapseDate() {
		return tempSuspensionLapseDate;
	}

	public void setTempSuspensionLapseDate(Date tempSuspensionLapseDate) {
		this.tempSuspensionLapseDate = tempSuspensionLapseDate;
	}
	
	@Column
	public Boolean getWhetherAppealed() {
		return whetherAppealed;
	}

	public void setWhetherAppealed(Boolean whetherAppealed) {
		this.whetherAppealed = whetherAppealed;
	}

	/**
	 * Sanctions, details, committee details and appeals have no cascade, so each row is saved
	 * through its own entity and linked by its disciplinaryAction property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "disciplinaryAction")
	public Set<SanctionDetails> getSanctionDetails() { 
		return sanctionDetails;
	}

	public void setSanctionDetails(Set<SanctionDetails> sanctionDetails) {
		this.sanctionDetails = sanctionDetails;
	}
	
	/**
	 * Cascade ALL saves, merges and deletes documents with the case, but only rows whose
	 * disciplinaryAction is set get the foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "disciplinaryAction",cascade = { CascadeType.ALL })
	public Set<DisciplinaryActionSUDocument> getDisciplinaryActionDocuments() {
		return disciplinaryActionDocuments;
	}

	public void setDisciplinaryActionDocuments(Set<DisciplinaryActionSUDocument> disciplinaryActionDocuments) {
		this.disciplinaryActionDocuments = disciplinaryActionDocuments;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "disciplinaryAction")
	public Set<DisciplinaryActionDetailSU> getDisciplinaryActionDetails() {
		return disciplinaryActionDetails;
	}

	public void setDisciplinaryActionDetails(Set<DisciplinaryActionDetailSU> disciplinaryActionDetails) {
		this.disciplinaryActionDetails = disciplinaryActionDetails;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "disciplinaryAction")
	public Set<DisciplinaryCommitteeDetails> getDisciplinaryCommitteeDetails() {
		return disciplinaryCommitteeDetails;
	}

	public void setDisciplinaryCommitteeDetails(Set<DisciplinaryCommitteeDetails> disciplinaryCommitteeDetails) {
		this.disciplinaryCommitteeDetails = disciplinaryCommitteeDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "disciplinaryAction")
	public Set<AppealDetails> getAppealDetails() {
		return appealDetails;
	}

	public void setAppealDetails(Set<AppealDetails> appealDetails) {
		this.appealDetails = appealDetails;
	}
	@Transient
	public Boolean getNotifyStudent() {
		return notifyStudent;
	}

	public void setNotifyStudent(Boolean notifyStudent) {
		this.notifyStudent = notifyStudent;
	}

	
}
