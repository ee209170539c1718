/*
 * Maps an applicant's hostel request to the applicant_hostel_requirement table, and Hibernate
 * Envers writes a revision row to applicant_hostel_requirement_audit for each committed change.
 * The JPA annotations sit on the getters, so Hibernate reads and writes state through these getter
 * and setter pairs, and any mapping change belongs on the getter. Each record links the applicant
 * to setup, location, resource, waiting list type and user rows. It also owns cascaded child sets
 * of hostel details and custom field values. The ICustomDataEntity methods let generic custom
 * field code reach the custom data set through this entity without knowing its concrete type.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicantHostelRequirementCustomData;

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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "applicant_hostel_requirement_audit")
@Entity
@Table(name = "applicant_hostel_requirement")
@SequenceGenerator(name = "generator", sequenceName = "applicant_hostel_requirement_seq")
public class ApplicantHostelRequirement extends SoftDeletableVersionableEntity implements ICustomDataEntity<ApplicantHostelRequirementCustomData> {

	/**
	 * Boolean fields are wrappers, so each can hold null as well as true or false. A new instance
	 * leaves all of them null except convertToStudent.
	 */
	private Boolean whetherHostelApplicable;
	private String dietaryRequirements;
	private String foodAllergies;
	private String sleepingDisorder;
	private String anyMedicalNeedsOrSomething;
	private ApplicantPerson person;
	/**
	 * Collections start as empty sets, so code can add to a new entity without a null check. When
	 * the entity is loaded, Hibernate puts its own collection in place of these sets.
	 */
	private Set<ApplicantHostelRequirementCustomData> personCustomData = new HashSet<ApplicantHostelRequirementCustomData>(0);
	private Set<ApplicantHostelDetails> applicantHostelDetails = new HashSet<ApplicantHostelDetails>(0);
	private Boolean tempAccommondationType;
	private Boolean applyForWaitingList;
	private HostelWaitingListType waitingListType;
	/**
	 * This is mapped to its own column, apart from applyForWaitingList, and neither setter updates
	 * the other. Callers therefore have to read the same property they write.
	 */
	private Boolean isApplyForWaitingList;
	private HostelApplicationStatusEnum applicationStatus;
	private HostelApplicationSetup hostelApplicationSetup;
	private Date applicationDate;
	private AcademyLocation academyLocation;
	private Location location;
	private Boolean weatherActive;
	private Boolean weatherOfferAccepted;
	private String cancellationReason;
	private Resource resource;
	private User allocatedBy;
	/**
	 * New instances default to FALSE rather than null, so the row persists false unless a caller
	 * changes it.
	 */
	private Boolean convertToStudent = Boolean.FALSE;
	private Date allocationDate;
	private int rowNumber;
	private HostelCapacity hostelCapacity;
	private Integer positionOnWaitingList;
	private Date unAllocationDate;
	private User cancelledBy;
	private Resource unAllocatedHostel;
	private Integer ranking;
	private Set<HostelOfferDetail> hostelOfferDetail = new HashSet<HostelOfferDetail>(0);
	
	/**
	 * This is the inverse side: custom data rows own the foreign key through their
	 * applicantHostelRequirement property, so each added element must point back to this entity to
	 * be stored. CascadeType.ALL persists, merges and removes the elements together with this
	 * requirement.
	 */
	@OneToMany(fetch = FetchType.LAZY,cascade = CascadeType.ALL,mappedBy = "applicantHostelRequirement")
	public Set<ApplicantHostelRequirementCustomData> getPersonCustomData() {
		return personCustomData;
	}

	public void setPersonCustomData(Set<ApplicantHostelRequirementCustomData> personCustomData) {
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
	 * CascadeType.ALL on this many-to-one means that persisting, merging or removing this
	 * requirement is also applied to the applicant person. The join column is declared not null,
	 * so a person must be set before the row is inserted.
	 */
	@ManyToOne(fetch = FetchType.LAZY,cascade = CascadeType.ALL)
	@JoinColumn (name = "applicantPersonId", nullable = false)
	public ApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}

	/**
	 * Returns the same set instance, so changes made by custom field code land in the mapped
	 * personCustomData collection.
	 */
	@Override
	public Set<ApplicantHostelRequirementCustomData> loadCustomData() {
		return this.getPersonCustomData();
	}

	/**
	 * Replaces the whole collection through the setter instead of merging into the existing set.
	 */
	@Override
	public void insertCustomData(Set<ApplicantHostelRequirementCustomData> t) {
		this.setPersonCustomData(t);	
	}

	@Override
	public Class<ApplicantHostelRequirementCustomData> retrieveCustomDataClass() {
		return ApplicantHostelRequirementCustomData.class;
	}
	
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.APPLICANT_HOSTEL_REQUIREMENTS;
	}

	/**
	 * orphanRemoval deletes a detail row once it is taken out of this set. Change the loaded set
	 * in place, because Hibernate tracks that collection instance to find orphans.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "applicantHostelRequirement",cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ApplicantHostelDetails> getApplicantHostelDetails() {
		return applicantHostelDetails;
	}

	public void setApplicantHostelDetails(Set<ApplicantHostelDetails> applicantHostelDetails) {
		this.applicantHostelDetails = applicantHostelDetails;
	}
	
	public Boolean getTempAccommondationType() {
		return tempAccommondationType;
	}

	public void setTempAccommondationType(Boolean tempAccommondationType) {
		this.tempAccommondationType = tempAccommondationType;
	}

	@Column(name = "applyForWaitingList")
	public Boolean getApplyForWaitingList() {
		return applyForWaitingList;
	}

	public void setApplyForWaitingList(Boolean applyForWaitingList) {
		this.applyForWaitingList = applyForWaitingList;
	}

	/**
	 * As with the person link, CascadeType.ALL carries persist, merge and remove on this
	 * requirement through to the waiting list type row.
	 */
	@ManyToOne(fetch = FetchType.LAZY,cascade = CascadeType.ALL)
	@JoinColumn (name = "waitingListType")
	public HostelWaitingListType getWaitingListType() {
		return waitingListType;
	}

	public void setWaitingListType(HostelWaitingListType waitingListType) {
		this.waitingListType = waitingListType;
	}

	public Boolean getIsApplyForWaitingList() {
		return isApplyForWaitingList;
	}

	public void setIsApplyForWaitingList(Boolean isApplyForWaitingList) {
		this.isApplyForWaitingList = isApplyForWaitingList;
	}

	/**
	 * This is joined through the waitingListTypeSetupId column and has no cascade, so the setup
	 * must already be persisted before this row is flushed.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "waitingListTypeSetupId")
	public HostelApplicationSetup getHostelApplicationSetup() {
		return hostelApplicationSetup;
	}

	public void setHostelApplicationSetup(HostelApplicationSetup hostelApplicationSetup) {
		this.hostelApplicationSetup = hostelApplicationSetup;
	}

	/**
	 * The status is stored by constant name. Renaming a HostelApplicationStatusEnum constant
	 * therefore breaks rows already saved, while reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	public HostelApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public Date getApplicationDate() {
		return applicationDate;
	}

	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}

	/**
	 * This is lazy: reading fields of the returned location outside an open session raises
	 * Hibernate's lazy initialization error. The location, resource and user links below behave
	 * the same way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The explicit column name pins the mapping, so renaming this property does not move its data
	 * to a new column.
	 */
	@Column(name = "weatherActive")
	public Boolean getWeatherActive() {
		return weatherActive;
	}

	public void setWeatherActive(Boolean weatherActive) {
		this.weatherActive = weatherActive;
	}

	public Boolean getWeatherOfferAccepted() {
		return weatherOfferAccepted;
	}

	public void setWeatherOfferAccepted(Boolean weatherOfferAccepted) {
		this.weatherOfferAccepted = weatherOfferAccepted;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "locationId")
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
	
	/**
	 * This is the inverse side with no cascade. Offer detail rows own the link and are saved on
	 * their own, so adding to this set alone writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "applicantHostelRequirement")
	public Set<HostelOfferDetail> getHostelOfferDetail() {
		return hostelOfferDetail;
	}

	public void setHostelOfferDetail(Set<HostelOfferDetail> hostelOfferDetail) {
		this.hostelOfferDetail = hostelOfferDetail;
	}

	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "resourceId")
	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	/**
	 * Allocation and cancellation each have their own nullable user join column, and setting one
	 * leaves the other unchanged.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "allocatedById")
	public User getAllocatedBy() {
		return allocatedBy;
	}

	public void setAllocatedBy(User allocatedBy) {
		this.allocatedBy = allocatedBy;
	}

	@Column(name = "convertToStudent")
	public Boolean getConvertToStudent() {
		return convertToStudent;
	}

	public void setConvertToStudent(Boolean convertToStudent) {
		this.convertToStudent = convertToStudent;
	}

	public Date getAllocationDate() {
		return allocationDate;
	}

	public void setAllocationDate(Date allocationDate) {
		this.allocationDate = allocationDate;
	}
	
	@Transient
	public int getRowNumber() {
		return rowNumber;
	}

	@Transient
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
	
	/**
	 * This is also transient: hostelCapacity is never loaded or saved and stays null after a fetch
	 * until code sets it.
	 */
	@Transient
	public HostelCapacity getHostelCapacity() {
		return hostelCapacity;
	}

	@Transient
	public void setHostelCapacity(HostelCapacity hostelCapacity) {
		this.hostelCapacity = hostelCapacity;
	}

	/**
	 * Null until assigned, since Integer has no default value; ranking behaves the same way.
	 */
	public Integer getPositionOnWaitingList() {
		return positionOnWaitingList;
	}

	public void setPositionOnWaitingList(Integer positionOnWaitingList) {
		this.positionOnWaitingList = positionOnWaitingList;
	}

	public Date getUnAllocationDate() {
		return unAllocationDate;
	}

	public void setUnAllocationDate(Date unAllocationDate) {
		this.unAllocationDate = unAllocationDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "cancelledById")
	public User getCancelledBy() {
		return cancelledBy;
	}

	public void setCancelledBy(User cancelledBy) {
		this.cancelledBy = cancelledBy;
	}

	/**
	 * This points at the same Resource type as getResource but through its own unAllocatedHostelId
	 * column, so the two links are set independently.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn (name = "unAllocatedHostelId")
	public Resource getUnAllocatedHostel() {
		return unAllocatedHostel;
	}

	public void setUnAllocatedHostel(Resource unAllocatedHostel) {
		this.unAllocatedHostel = unAllocatedHostel;
	}

	public Integer getRanking() {
		return ranking;
	}

	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}
}
