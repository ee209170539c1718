/*
 * Maps an application that ties an admission to a placement job and a campus recruiting
 * organization, with Envers history in placement_job_application_history. Its progress is kept in
 * three enum columns, for application, offer and joining status, each saved by constant name.
 * Resumes, joinings, stages, offers and chosen locations are child rows in five lazy sets, which
 * each child owns through its placementJobApplication property. jobLocationIds is a transient list
 * carried on the object and never written to this table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the placement_job_application database table.
 * 
 */
@Audited
@AuditTable("placement_job_application_history")
@Entity
@Table(name = "placement_job_application")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_application_seq")
public class PlacementJobApplication extends BaseEntity {

	/**
	 * Joined by recruitmentOrganizationId, a different column name from the
	 * recruitingOrganizationId that PlacementJob uses for its own organization link.
	 */
	private PlacementCampusRecruitingOrganization placementCampusRecruitingOrganization;
	private PlacementJob placementJob;
	private Admission admission;

	private PlacementApplicationStatusEnum applicationStatus;
	private PlacementOfferStatusEnum offerStatus;
	private PlacementJoiningStatusEnum joiningStatus;

	/**
	 * None of these five sets cascades. Each child row must be saved on its own, with its
	 * placementJobApplication set, to appear here after a reload.
	 */
	private Set<PlacementJobApplicationResume> placementJobApplicationResumes = new HashSet<>(0);
	private Set<PlacementJobApplicationJoining> placementJobApplicationJoinings = new HashSet<>(0);
	private Set<PlacementJobApplicationStage> placementJobApplicationStages = new HashSet<>(0);
	private Set<PlacementJobApplicationOffer> placementJobApplicationOffers = new HashSet<>(0);
	private Set<PlacementJobApplicationLocation> placementJobApplicationLocations = new HashSet<>(0);

	/**
	 * No initializer, unlike the sets: the value is null until setJobLocationIds is called,
	 * including on an application loaded from the database.
	 */
	private List<Long> jobLocationIds;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recruitmentOrganizationId")
	public PlacementCampusRecruitingOrganization getPlacementCampusRecruitingOrganization() {
		return placementCampusRecruitingOrganization;
	}

	public void setPlacementCampusRecruitingOrganization(
			PlacementCampusRecruitingOrganization placementCampusRecruitingOrganization) {
		this.placementCampusRecruitingOrganization = placementCampusRecruitingOrganization;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "jobId")
	public PlacementJob getPlacementJob() {
		return placementJob;
	}

	public void setPlacementJob(PlacementJob placementJob) {
		this.placementJob = placementJob;
	}

	/**
	 * Lazy like the other references, so touching it outside an open session fails rather than
	 * loading.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * Mapped by placementJobApplication on the child, which PlacementJobApplicationJoining and
	 * PlacementJobApplicationLocation join through their jobApplicationId column.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJobApplication")
	public Set<PlacementJobApplicationResume> getPlacementJobApplicationResumes() {
		return placementJobApplicationResumes;
	}

	public void setPlacementJobApplicationResumes(Set<PlacementJobApplicationResume> placementJobApplicationResumes) {
		this.placementJobApplicationResumes = placementJobApplicationResumes;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJobApplication")
	public Set<PlacementJobApplicationJoining> getPlacementJobApplicationJoinings() {
		return placementJobApplicationJoinings;
	}

	public void setPlacementJobApplicationJoinings(
			Set<PlacementJobApplicationJoining> placementJobApplicationJoinings) {
		this.placementJobApplicationJoinings = placementJobApplicationJoinings;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJobApplication")
	public Set<PlacementJobApplicationStage> getPlacementJobApplicationStages() {
		return placementJobApplicationStages;
	}

	public void setPlacementJobApplicationStages(Set<PlacementJobApplicationStage> placementJobApplicationStages) {
		this.placementJobApplicationStages = placementJobApplicationStages;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJobApplication")
	public Set<PlacementJobApplicationOffer> getPlacementJobApplicationOffers() {
		return placementJobApplicationOffers;
	}

	public void setPlacementJobApplicationOffers(Set<PlacementJobApplicationOffer> placementJobApplicationOffers) {
		this.placementJobApplicationOffers = placementJobApplicationOffers;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJobApplication")
	public Set<PlacementJobApplicationLocation> getPlacementJobApplicationLocations() {
		return placementJobApplicationLocations;
	}

	public void setPlacementJobApplicationLocations(
			Set<PlacementJobApplicationLocation> placementJobApplicationLocations) {
		this.placementJobApplicationLocations = placementJobApplicationLocations;
	}

	/**
	 * The three statuses are stored as constant names, so a renamed constant can no longer be read
	 * from older rows, the audit history included.
	 */
	@Enumerated(EnumType.STRING)
	public PlacementApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(PlacementApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	@Enumerated(EnumType.STRING)
	public PlacementOfferStatusEnum getOfferStatus() {
		return offerStatus;
	}

	public void setOfferStatus(PlacementOfferStatusEnum offerStatus) {
		this.offerStatus = offerStatus;
	}

	@Enumerated(EnumType.STRING)
	public PlacementJoiningStatusEnum getJoiningStatus() {
		return joiningStatus;
	}

	public void setJoiningStatus(PlacementJoiningStatusEnum joiningStatus) {
		this.joiningStatus = joiningStatus;
	}

	/**
	 * Transient, so JPA neither reads nor writes it and Envers records no change. This class does
	 * not tie the ids to placementJobApplicationLocations.
	 */
	@Transient
	public List<Long> getJobLocationIds() {
		return jobLocationIds;
	}

	public void setJobLocationIds(List<Long> jobLocationIds) {
		this.jobLocationIds = jobLocationIds;
	}

}
