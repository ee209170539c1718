/*
 * Maps a job posting tied to a placement campus, with Envers history in placement_job_history. It
 * points lazily to the recruiting location, campus, selection process and coordinator. It holds a
 * title, a date range, a description and a rule text. It also has three child sets, for locations,
 * applications and posting documents, each mapped by the child's placementJob property.
 * noOfLocation and noOfPosition are transient and held only in memory, while jobStatus is saved by
 * enum name.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
 * The persistent class for the placement_job database table.
 * 
 */
@Audited
@AuditTable("placement_job_history")
@Entity
@Table(name = "placement_job")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_seq")
public class PlacementJob extends BaseEntity {

	/**
	 * Typed AcademyLocation but joined through the recruitingOrganizationId column, which is the
	 * name native SQL must use.
	 */
	private AcademyLocation academyLocation;
	private String droolsRule;
	private PlacementCampus placementCampus;
	private SelectionProcess slctnProcess;
	private User coordinator;
	private String jobTitle;
	private Date dateFrom;
	private Date dateTo;
	private String description;

	/**
	 * Each set starts empty so a new job can be iterated without a null check. A loaded job gets
	 * Hibernate's own collection instead, and a setter can still put null here.
	 */
	private Set<PlacementJobLocation> placementJobLocations = new HashSet<>(0);;
	private Set<PlacementJobApplication> placementJobApplications = new HashSet<>(0);
	private Set<JobPostingDocument> jobPostingDocuments = new HashSet<>(0);
	private Long noOfLocation;
	private Long noOfPosition;

	private Boolean whetherSelectionInBatches;

	private PendingCompletedStatusEnum jobStatus;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recruitingOrganizationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "placementCampusId")
	public PlacementCampus getPlacementCampus() {
		return placementCampus;
	}

	public void setPlacementCampus(PlacementCampus placementCampus) {
		this.placementCampus = placementCampus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionProcessId")
	public SelectionProcess getSlctnProcess() {
		return slctnProcess;
	}

	public void setSlctnProcess(SelectionProcess slctnProcess) {
		this.slctnProcess = slctnProcess;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "coordinatorId")
	public User getCoordinator() {
		return coordinator;
	}

	public void setCoordinator(User user) {
		this.coordinator = user;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	/**
	 * dateFrom and dateTo store only the day.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	@Temporal(TemporalType.DATE)
	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDroolsRule() {
		return droolsRule;
	}

	public void setDroolsRule(String droolsRule) {
		this.droolsRule = droolsRule;
	}

	/**
	 * Inverse side of the relation. Adding a PlacementJobLocation to this set alone writes
	 * nothing; the child's placementJob must be set for its foreign key to be saved.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJob")
	public Set<PlacementJobLocation> getPlacementJobLocations() {
		return placementJobLocations;
	}

	public void setPlacementJobLocations(Set<PlacementJobLocation> placementJobLocations) {
		this.placementJobLocations = placementJobLocations;
	}

	/**
	 * Not a column and not audited. A job read from the database has null here until some caller
	 * sets it.
	 */
	@Transient
	public Long getNoOfLocation() {
		return noOfLocation;
	}

	public void setNoOfLocation(Long noOfLocation) {
		this.noOfLocation = noOfLocation;
	}

	@Transient
	public Long getNoOfPosition() {
		return noOfPosition;
	}

	public void setNoOfPosition(Long noOfPosition) {
		this.noOfPosition = noOfPosition;
	}

	@Column(name = "whetherSelectionInBatches")
	public Boolean getWhetherSelectionInBatches() {
		return whetherSelectionInBatches;
	}

	public void setWhetherSelectionInBatches(Boolean whetherSelectionInBatches) {
		this.whetherSelectionInBatches = whetherSelectionInBatches;
	}

	/**
	 * Saved as the constant's name, so renaming a PendingCompletedStatusEnum constant breaks
	 * reading existing rows, while reordering constants does not.
	 */
	@Enumerated(EnumType.STRING)
	public PendingCompletedStatusEnum getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(PendingCompletedStatusEnum jobStatus) {
		this.jobStatus = jobStatus;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJob")
	public Set<PlacementJobApplication> getPlacementJobApplications() {
		return placementJobApplications;
	}

	public void setPlacementJobApplications(Set<PlacementJobApplication> placementJobApplications) {
		this.placementJobApplications = placementJobApplications;
	}

	/**
	 * The only one of the three sets that cascades. Saving, merging or deleting the job does the
	 * same to its documents, but removing a document from the set leaves its row, since
	 * orphanRemoval is not set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJob",cascade = CascadeType.ALL)
	public Set<JobPostingDocument> getJobPostingDocuments() {
		return jobPostingDocuments;
	}

	public void setJobPostingDocuments(Set<JobPostingDocument> jobPostingDocuments) {
		this.jobPostingDocuments = jobPostingDocuments;
	}

}
