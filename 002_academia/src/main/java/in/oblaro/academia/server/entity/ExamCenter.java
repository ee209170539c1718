/*
 * Maps an exam center row in the exam_center table, and Hibernate Envers writes each audited
 * change to exam_center_history. Scalar settings such as code, name, capacity, room count and
 * several flags sit beside lazy many-to-one links to a responsible user, an address, a resource, a
 * resource type and an optional fee plan. The center is also the parent side of ten lazy
 * one-to-many sets. The rows in those sets hold the foreign key in their own examCenter property.
 * Mapping annotations sit on the getters, and every setter only assigns its field.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This Class is used to create ExamCenter table at database
 */
@Audited
@AuditTable(value = "exam_center_history")
@Entity
@Table(name = "exam_center")
@SequenceGenerator(name = "generator", sequenceName = "exam_center_seq")
public class ExamCenter extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private User user;
	private Address address;
	private String centerType;
	private String centreCode;
	private String centerName;
	private String stageType;
	private Integer centerCapacity;
	private Boolean allowAllocationBySupervisor;
	private Integer noOfRooms;
	private Boolean whetherRoomCapacitySame;
	private Resource resource;
	private ResourceTypes resourceType;
	private Boolean whetherActive;
	private FeePlan feePlan;
	private Boolean feesApplicable =false;
	private Boolean amenitiesApplicable = false;
	
	/**
	 * Every collection starts as an empty set, so code on an unsaved center can add to it or
	 * iterate it without a null check. Adding a child here does not by itself write the link. Each
	 * set is mapped by the child's examCenter property, so the child must also be given this
	 * center before saving.
	 */
	private Set<ExamLogistic> examLogistics = new HashSet<>(0);
	private Set<ExamTimeSlot> examTimeSlots = new HashSet<>(0);
	private Set<ProgramBatchExam> programBatchExams = new HashSet<>(0);
	private Set<CenterAllocation> centerAllocations = new HashSet<>(0);
	private Set<CenterRoomDetail> centerRoomDetailses = new HashSet<>(0);
	private Set<EvaluationGroupCenter> evaluationGroupCenters = new HashSet<>(0);
	private Set<ProgramBatchExamCenter> programBatchExamCenters = new HashSet<>(0);
	private Set<CentreUnavailabilityDate> centreUnavailabilityDates = new HashSet<>(0);
	private Set<ExamCenterAmenitiesMapping> ExamCenterAmenitiesMappings = new HashSet<>(0);
	private Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters=new HashSet<>(0);
	
	/**
	 * Required link to the responsible user through centerResponsibleId. It is lazy, so reading
	 * its fields after the Hibernate session has closed throws LazyInitializationException; fetch
	 * it inside the transaction or with a join.
	 */
	@ManyToOne(fetch = FetchType.LAZY) 
	@JoinColumn(name = "centerResponsibleId", nullable = false)
	public User getUser() {
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "centerAddressId", nullable = false)
	public Address getAddress() {
		return address;
	}
	
	public void setAddress(Address address) {
		this.address = address;
	}
	
	@Column(name = "centerType")
	public String getCenterType() {
		return centerType;
	}
	
	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}
	
	/**
	 * The column is spelled centreCode while its neighbours use "center", so queries and schema
	 * scripts must use this exact spelling.
	 */
	@Column(name = "centreCode", nullable = false)
	public String getCentreCode() {
		return centreCode;
	}
	
	public void setCentreCode(String centreCode) {
		this.centreCode = centreCode;
	}
	
	@Column(name = "centerName", nullable = false)
	public String getCenterName() {
		return centerName;
	}
	
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	/**
	 * nullable = false shapes the schema and the insert, but the Integer can still be null in
	 * memory. Saving a center with it unset is rejected at flush.
	 */
	@Column(name = "centerCapacity", nullable = false)
	public Integer getCenterCapacity() {
		return centerCapacity;
	}

	public void setCenterCapacity(Integer centerCapacity) {
		this.centerCapacity = centerCapacity;
	}

	@Column(name = "allowAllocationBySupervisor", nullable = false)
	public Boolean getAllowAllocationBySupervisor() {
		return allowAllocationBySupervisor;
	}
	
	public void setAllowAllocationBySupervisor(Boolean allowAllocationBySupervisor) {
		this.allowAllocationBySupervisor = allowAllocationBySupervisor;
	}
	
	@Column(name = "noOfRooms", nullable = false)
	public Integer getNoOfRooms() {
		return noOfRooms;
	}
	
	public void setNoOfRooms(Integer noOfRooms) {
		this.noOfRooms = noOfRooms;
	}
	
	@Column(name = "whetherRoomCapacitySame", nullable = false)
	public Boolean getWhetherRoomCapacitySame() {
		return whetherRoomCapacitySame;
	}
	
	public void setWhetherRoomCapacitySame(Boolean whetherRoomCapacitySame) {
		this.whetherRoomCapacitySame = whetherRoomCapacitySame;
	}
	
	/**
	 * This and the other mappedBy sets are not the owning side of their relation. Changing only
	 * the set writes nothing to the foreign key.
	 */
	@OneToMany(fetch= FetchType.LAZY, mappedBy = "examCenter")
	public Set<EvaluationGroupCenter> getEvaluationGroupCenters() {
		return evaluationGroupCenters;
	}
	
	public void setEvaluationGroupCenters(Set<EvaluationGroupCenter> evaluationGroupCenters) {
		this.evaluationGroupCenters = evaluationGroupCenters;
	}

	@OneToMany(fetch= FetchType.LAZY, mappedBy = "examCenter")
	public Set<ExamLogistic> getExamLogistics() {
		return examLogistics;
	}
	
	public void setExamLogistics(Set<ExamLogistic> examLogistics) {
		this.examLogistics = examLogistics;
	}
	
	@OneToMany(fetch= FetchType.LAZY, mappedBy = "examCenter")
	public Set<CentreUnavailabilityDate> getCentreUnavailabilityDates() {
		return centreUnavailabilityDates;
	}
	
	public void setCentreUnavailabilityDates(Set<CentreUnavailabilityDate> centreUnavailabilityDates) {
		this.centreUnavailabilityDates = centreUnavailabilityDates;
	}
	
	/**
	 * With CascadeType.ALL, persisting, merging or deleting the center carries through to its
	 * ProgramBatchExamCenter rows. There is no orphanRemoval, so removing an element from the set
	 * does not delete its row.
	 */
	@OneToMany(fetch= FetchType.LAZY, mappedBy = "examCenter", cascade = CascadeType.ALL)
	public Set<ProgramBatchExamCenter> getProgramBatchExamCenters() {
		return programBatchExamCenters;
	}
	public void setProgramBatchExamCenters(Set<ProgramBatchExamCenter> programBatchExamCenters) {
		this.programBatchExamCenters = programBatchExamCenters;
	}
	
	@OneToMany(fetch= FetchType.LAZY, mappedBy = "examCenter")
	public Set<ExamTimeSlot> getExamTimeSlots() {
		return examTimeSlots;
	}
	
	public void setExamTimeSlots(Set<ExamTimeSlot> examTimeSlots) {
		this.examTimeSlots = examTimeSlots;
	}
	
	/**
	 * Same cascade as programBatchExamCenters: deleting a center also deletes the ProgramBatchExam
	 * rows in this set.
	 */
	@OneToMany(fetch= FetchType.LAZY, mappedBy = "examCenter", cascade = CascadeType.ALL)
	public Set<ProgramBatchExam> getProgramBatchExams() {
		return programBatchExams;
	}
	
	public void setProgramBatchExams(Set<ProgramBatchExam> programBatchExams) {
		this.programBatchExams = programBatchExams;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examCenter")
	public Set<CenterAllocation> getCenterAllocations() {
		return centerAllocations;
	}
	
	public void setCenterAllocations(Set<CenterAllocation> centerAllocations) {
		this.centerAllocations = centerAllocations;
	}
	
	@OneToMany(fetch =  FetchType.LAZY, mappedBy = "examCenter")
	public Set<CenterRoomDetail> getCenterRoomDetailses() {
		return centerRoomDetailses;
	}
	
	public void setCenterRoomDetailses(Set<CenterRoomDetail> centerRoomDetailses) {
		this.centerRoomDetailses = centerRoomDetailses;
	}

	@OneToMany(fetch =  FetchType.LAZY, mappedBy = "examCenter")
	public Set<EvaluationGroupCenterMaster> getEvaluationGroupCenterMasters() {
		return evaluationGroupCenterMasters;
	}

	public void setEvaluationGroupCenterMasters(Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters) {
		this.evaluationGroupCenterMasters = evaluationGroupCenterMasters;
	}

	@Column(name = "stageType", nullable = false)
	public String getStageType() {
		return stageType;
	}
	
	public void setStageType(String stageType) {
		this.stageType = stageType;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId", nullable = false)
	public Resource getResource() {
		return resource;
	}
	
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceTypeId", nullable = false)
	public ResourceTypes getResourceType() {
		return resourceType;
	}
	
	public void setResourceType(ResourceTypes resourceType) {
		this.resourceType = resourceType;
	}
	
	@Column(name = "whetherActive", nullable = false)
	public Boolean getWhetherActive() {
		return whetherActive;
	}
	
	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}
	
	/**
	 * The only optional many-to-one on the center: feePlanId may be null, while user, address,
	 * resource and resource type are all required.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId", nullable = true)
	public FeePlan getFeePlan() {
		return feePlan;
	}
	
	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}
	
	public Boolean getFeesApplicable() {
		return feesApplicable;
	}

	public void setFeesApplicable(Boolean feesApplicable) {
		this.feesApplicable = feesApplicable;
	}

	public Boolean getAmenitiesApplicable() {
		return amenitiesApplicable;
	}

	public void setAmenitiesApplicable(Boolean amenitiesApplicable) {
		this.amenitiesApplicable = amenitiesApplicable;
	}

	/**
	 * No cascade here, so ExamCenterAmenitiesMapping rows are saved and deleted on their own. Each
	 * one points back through its examCenter property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examCenter")
	public Set<ExamCenterAmenitiesMapping> getExamCenterAmenitiesMappings() {
		return ExamCenterAmenitiesMappings;
	}

	public void setExamCenterAmenitiesMappings(Set<ExamCenterAmenitiesMapping> examCenterAmenitiesMappings) {
		ExamCenterAmenitiesMappings = examCenterAmenitiesMappings;
	}

}
