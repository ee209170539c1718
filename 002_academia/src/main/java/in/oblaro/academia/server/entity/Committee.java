/*
 * Defines a committee: its code, name, coordinating user, validity window, status, type and home
 * academy location, plus two child collections, the academy locations it covers and its
 * participants. Envers keeps every revision in committee_history. @DynamicInsert and
 * @DynamicUpdate make Hibernate write only non-null columns on insert and only changed columns on
 * update. Both collections are the inverse side of mappings owned by the child entities, so those
 * children decide what is stored.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("committee_history")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "committee_seq")
@Table(name = "committee")
@DynamicInsert
@DynamicUpdate
public class Committee extends BaseEntity {
	private String committeeCode;
	private String committeeName;
	private User committeeCoordinator;
	private Date validFromDate;
	private Date validTillDate;
	private Boolean status;
	private String description;
	private AcademyLocation academyLocation;
	/**
	 * Both sets start empty, so a newly built committee never returns null for them. Capacity 0
	 * delays allocating the hash table until the first element is added.
	 */
	private Set<CommitteeAcademyLocation> committeeAcademyLocations = new HashSet<>(0);
	private Set<CommitteeParticipant> committeeParticipants = new HashSet<>(0);
	private CommitteeType committeeType;
	private String progressionCompleteBtnStatus;
	private Date progressionPanelStartDate;

	@Column(name = "committeeCode")
	public String getCommitteeCode() {
		return committeeCode;
	}

	public void setCommitteeCode(String committeeCode) {
		this.committeeCode = committeeCode;
	}

	@Column(name = "committeeName")
	public String getCommitteeName() {
		return committeeName;
	}

	public void setCommitteeName(String committeeName) {
		this.committeeName = committeeName;
	}

	/**
	 * LAZY returns a proxy, and reading its fields after the session has closed throws
	 * LazyInitializationException. The column is NOT NULL, so a coordinator must be set before
	 * saving.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeCoordinator", nullable = false)
	public User getCommitteeCoordinator() {
		return committeeCoordinator;
	}

	public void setCommitteeCoordinator(User committeeCoordinator) {
		this.committeeCoordinator = committeeCoordinator;
	}

	/**
	 * DATE drops the time of day, so a validTillDate set to 17:00 reads back as midnight of that
	 * same day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "validFromDate")
	public Date getValidFromDate() {
		return validFromDate;
	}

	public void setValidFromDate(Date validFromDate) {
		this.validFromDate = validFromDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validTillDate")
	public Date getValidTillDate() {
		return validTillDate;
	}

	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}

	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * mappedBy = "committee" makes CommitteeAcademyLocation.committee own the foreign key. Adding
	 * an item to this set alone writes nothing: the child's committee must be set and the child
	 * saved. No cascade is declared, so children are persisted on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "committee")
	public Set<CommitteeAcademyLocation> getCommitteeAcademyLocations() {
		return committeeAcademyLocations;
	}

	public void setCommitteeAcademyLocations(Set<CommitteeAcademyLocation> committeeAcademyLocations) {
		this.committeeAcademyLocations = committeeAcademyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "committee")
	public Set<CommitteeParticipant> getCommitteeParticipants() {
		return committeeParticipants;
	}

	public void setCommitteeParticipants(Set<CommitteeParticipant> committeeParticipants) {
		this.committeeParticipants = committeeParticipants;
	}

	/**
	 * A lazily loaded one-to-one with a NOT NULL column, so every committee needs an academy
	 * location before it can be saved.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * EAGER means the committee type is fetched every time a committee is loaded.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "committeeTypeId")
	public CommitteeType getCommitteeType() {
		return committeeType;
	}

	public void setCommitteeType(CommitteeType committeeType) {
		this.committeeType = committeeType;
	}

	/**
	 * Has no annotations, so it maps to a column with the default name. It is held as a String
	 * whose allowed values are not set in this class.
	 */
	public String getProgressionCompleteBtnStatus() {
		return progressionCompleteBtnStatus;
	}

	public void setProgressionCompleteBtnStatus(String progressionCompleteBtnStatus) {
		this.progressionCompleteBtnStatus = progressionCompleteBtnStatus;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "progressionPanelStartDate")
	public Date getProgressionPanelStartDate() {
		return progressionPanelStartDate;
	}

	public void setProgressionPanelStartDate(Date progressionPanelStartDate) {
		this.progressionPanelStartDate = progressionPanelStartDate;
	}

}
