/*
 * Persistent, versioned record of a bookable resource such as a classroom, hall, vehicle or
 * hostel. It holds naming, classification, capacity and availability, plus links to hostel
 * structures, booking purposes and unavailability periods. JOINED inheritance keeps each
 * subclass's columns in its own table, joined to resources by id, and Envers writes revisions to
 * resources_history. Mapping annotations sit on the getters, so JPA reads and writes state through
 * these accessors. Booking purposes and unavailability records are owned through cascades, while
 * the hostel and attendance collections are inverse views maintained from their owning entities.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@Entity
@AuditTable(value = "resources_history")
@Table(name = "resources")
@Inheritance(strategy = InheritanceType.JOINED)
@SequenceGenerator(name = "generator", sequenceName = "resources_seq")

public class Resource extends VersionableEntity {
    /**
     * Kept as the enum constant's name in categoryCode, which allows at most 10 characters.
     */
    private ResourceCategory category;
    private ResourceGroup resourceGroup;
    private ResourceTypes resourceType;
    private String code;
    private String name;
    private String shortName;
    private String nameToBePrinted;
    private String resourceDescription;
    private String landMark;
    private ResourceStatus status;
    private Boolean whetherSharingAllowed; // It denotes can this resource be shared for multiple bookings in same
                                           // time
    private Integer capacity; // It is needed for classroom and halls where no of student can be seatable
    private Boolean whetherConflictAcceptable; // It denotes can student attend for both class strategy such course
                                               // ,exam ,club activity
    private Boolean whetherDependent; // It denotes that is their any classroom allocated for individual student.
    /**
     * New instances start with whetherDeleted false rather than null.
     */
    private Boolean whetherDeleted = false;
    /**
     * Single unavailability record mapped one-to-one. It sits alongside
     * resourceUnavailableInformations, which maps the same entity type through the same resource
     * back-reference.
     */
    private ResourceUnavailableInformation resourceUnavailabilityInfo;
    private ResourceAvailabilityStatus availabilityStatus;
    private VehicleSubType vehicleSubType;
    /**
     * Collections start empty with capacity 0, so callers can add to a new, unsaved resource
     * without a null check.
     */
    private Set<ResourceUnavailableInformation> resourceUnavailableInformations = new HashSet<ResourceUnavailableInformation>(
	    0);
    private Set<ResourceBookingPurpose> resourceBookingPurposes = new HashSet<ResourceBookingPurpose>(0);
    private Set<HostelBuilding> hostelBuildings = new HashSet<>(0);
    private Set<HostelFloor> hostelFloors = new HashSet<>(0);
    private Set<HostelRoom> hostelRooms = new HashSet<>(0);
    private Set<Hostel> hostels = new HashSet<>(0);
    private Set<AttendanceMachineLocation> attendanceMachineLocation = new HashSet<>(0);
    private HostelType hostelType;
    private ClusterCode clusterCode;
    private String hostelLevel;
    /**
     * Unlike the other collections, this one is not initialised. It stays null until a caller sets
     * it or JPA loads it.
     */
    private Set<StudentHostelApplication> studentHostelApplication;
    private HostelCategoryEnum hostelCategory;
    private String resourceNameOtherLanguage;

    /**
     * Inverse side: StudentHostelApplication.appliedForHostel holds the foreign key, so adding to
     * this set alone does not persist a link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "appliedForHostel")
    public Set<StudentHostelApplication> getStudentHostelApplication() {
	return studentHostelApplication;
    }

    public void setStudentHostelApplication(Set<StudentHostelApplication> studentHostelApplication) {
	this.studentHostelApplication = studentHostelApplication;
    }

    @Column(name = "whetherConflictAcceptable")
    public Boolean getWhetherConflictAcceptable() {
	return whetherConflictAcceptable;
    }

    public void setWhetherConflictAcceptable(Boolean whetherConflictAcceptable) {
	this.whetherConflictAcceptable = whetherConflictAcceptable;
    }

    @Column(name = "whetherDependent")
    public Boolean getWhetherDependent() {
	return whetherDependent;
    }

    public void setWhetherDependent(Boolean whetherDependent) {
	this.whetherDependent = whetherDependent;
    }

    public Resource() {
	super();
    }

    /**
     * Stored by constant name, not ordinal, so reordering ResourceGroup constants keeps existing
     * rows readable. Each name must fit in 15 characters.
     */
    @Column(name = "resourceGroup", length = 15)
    @Enumerated(EnumType.STRING)
    public ResourceGroup getResourceGroup() {
	return resourceGroup;
    }

    public void setResourceGroup(ResourceGroup resourceGroup) {
	this.resourceGroup = resourceGroup;
    }

    /**
     * A ManyToOne defaults to eager fetching, so loading a resource also loads its ResourceTypes
     * row through resourceTypeId.
     */
    @ManyToOne
    @JoinColumn(name = "resourceTypeId")
    public ResourceTypes getResourceType() {
	return resourceType;
    }

    public void setResourceType(ResourceTypes resourceType) {
	this.resourceType = resourceType;
    }

    /**
     * The column definition caps the code at 10 characters.
     */
    @Column(name = "code", length = 10)
    public String getCode() {
	return code;
    }

    public void setCode(String code) {
	this.code = code;
    }

    /**
     * The property is name but the column is resourceName, which holds up to 20 characters. The
     * setter's parameter keeps the column's name.
     */
    @Column(name = "resourceName", length = 20)
    public String getName() {
	return name;
    }

    public void setName(String resourceName) {
	this.name = resourceName;
    }

    @Column(name = "shortName", length = 15)
    public String getShortName() {
	return shortName;
    }

    public void setShortName(String shortName) {
	this.shortName = shortName;
    }

    @Column(name = "resourceDescription")
    public String getResourceDescription() {
	return resourceDescription;
    }

    public void setResourceDescription(String resourceDescription) {
	this.resourceDescription = resourceDescription;
    }

    @Column(name = "capacity")
    public Integer getCapacity() {
	return capacity;
    }

    public void setCapacity(Integer capacity) {
	this.capacity = capacity;
    }

    /**
     * The category property maps to the categoryCode column, which holds the enum name in at most
     * 10 characters.
     */
    @Column(name = "categoryCode", length = 10)
    @Enumerated(EnumType.STRING)
    public ResourceCategory getCategory() {
	return category;
    }

    public void setCategory(ResourceCategory category) {
	this.category = category;
    }

    @Column(name = "landMark", length = 20)
    public String getLandMark() {
	return landMark;
    }

    public void setLandMark(String landMark) {
	this.landMark = landMark;
    }

    @Column(name = "whetherSharingAllowed")
    public Boolean getWhetherSharingAllowed() {
	return whetherSharingAllowed;
    }

    public void setWhetherSharingAllowed(Boolean whetherSharingAllowed) {
	this.whetherSharingAllowed = whetherSharingAllowed;
    }

    /**
     * Lifecycle status stored as the enum name in a 20-character column. It is separate from
     * availabilityStatus.
     */
    @Column(name = "status", length = 20)
    @Enumerated(EnumType.STRING)
    public ResourceStatus getStatus() {
	return status;
    }

    public void setStatus(ResourceStatus status) {
	this.status = status;
    }

    /**
     * Capped at 10 characters, half the length allowed for name.
     */
    @Column(name = "nameToBePrinted", length = 10)
    public String getNameToBePrinted() {
	return nameToBePrinted;
    }

    public void setNameToBePrinted(String nameToBePrinted) {
	this.nameToBePrinted = nameToBePrinted;
    }

    /**
     * CascadeType.ALL persists and deletes purposes together with the resource, and orphanRemoval
     * deletes any purpose removed from this set. Envers does not track the set, so resource
     * revisions show no change in purposes.
     */
    @NotAudited
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resource", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ResourceBookingPurpose> getResourceBookingPurposes() {
	return resourceBookingPurposes;
    }

    public void setResourceBookingPurposes(Set<ResourceBookingPurpose> resourceBookingPurposes) {
	this.resourceBookingPurposes = resourceBookingPurposes;
    }

    /**
     * ResourceUnavailableInformation.resource owns this one-to-one. With cascade and
     * orphanRemoval, setting it to null deletes the previous record at flush.
     */
    @OneToOne(mappedBy = "resource", cascade = CascadeType.ALL, orphanRemoval = true)
    public ResourceUnavailableInformation getResourceUnavailabilityInfo() {
	return resourceUnavailabilityInfo;
    }

    public void setResourceUnavailabilityInfo(ResourceUnavailableInformation resourceUnavailabilityInfo) {
	this.resourceUnavailabilityInfo = resourceUnavailabilityInfo;
    }

    /**
     * Enum name with no length given, so the column takes the default length.
     */
    @Column(name = "availabilityStatus")
    @Enumerated(EnumType.STRING)
    public ResourceAvailabilityStatus getAvailabilityStatus() {
	return availabilityStatus;
    }

    public void setAvailabilityStatus(ResourceAvailabilityStatus availabilityStatus) {
	this.availabilityStatus = availabilityStatus;
    }

    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
	return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
	this.whetherDeleted = whetherDeleted;
    }

    /**
     * Follows the same rules as booking purposes: cascaded, orphan-removed and not audited. It is
     * mapped by the same resource back-reference as resourceUnavailabilityInfo.
     */
    @NotAudited
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resource", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ResourceUnavailableInformation> getResourceUnavailableInformations() {
	return resourceUnavailableInformations;
    }

    public void setResourceUnavailableInformations(
	    Set<ResourceUnavailableInformation> resourceUnavailableInformations) {
	this.resourceUnavailableInformations = resourceUnavailableInformations;
    }

    /**
     * Optional vehicle subtype joined on vehicleSubTypeId. Like every ManyToOne here, it is eager
     * by default.
     */
    @ManyToOne
    @JoinColumn(name = "vehicleSubTypeId")
    public VehicleSubType getVehicleSubType() {
	return vehicleSubType;
    }

    public void setVehicleSubType(VehicleSubType vehicleSubType) {
	this.vehicleSubType = vehicleSubType;
    }

    /**
     * This set and the hostel floors, rooms, hostels and attendance machine locations below are
     * lazy inverse sets with no cascade. Each child references this resource through its own
     * resource field and must be saved by itself.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resource")
    public Set<HostelBuilding> getHostelBuildings() {
	return hostelBuildings;
    }

    public void setHostelBuildings(Set<HostelBuilding> hostelBuildings) {
	this.hostelBuildings = hostelBuildings;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resource")
    public Set<HostelFloor> getHostelFloors() {
	return hostelFloors;
    }

    public void setHostelFloors(Set<HostelFloor> hostelFloors) {
	this.hostelFloors = hostelFloors;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resource")
    public Set<HostelRoom> getHostelRooms() {
	return hostelRooms;
    }

    public void setHostelRooms(Set<HostelRoom> hostelRooms) {
	this.hostelRooms = hostelRooms;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resource")
    public Set<Hostel> getHostels() {
	return hostels;
    }

    public void setHostels(Set<Hostel> hostels) {
	this.hostels = hostels;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resource")
    public Set<AttendanceMachineLocation> getAttendanceMachineLocation() {
	return attendanceMachineLocation;
    }

    public void setAttendanceMachineLocation(Set<AttendanceMachineLocation> attendanceMachineLocation) {
	this.attendanceMachineLocation = attendanceMachineLocation;
    }

    /**
     * Eagerly loaded with every resource through hostelTypeCSMId.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "hostelTypeCSMId")
    public HostelType getHostelType() {
	return hostelType;
    }

    public void setHostelType(HostelType hostelType) {
	this.hostelType = hostelType;
    }

    /**
     * Also eager, joined on clusterCodeCSMId.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "clusterCodeCSMId")
    public ClusterCode getClusterCode() {
	return clusterCode;
    }

    public void setClusterCode(ClusterCode clusterCode) {
	this.clusterCode = clusterCode;
    }

    public String getHostelLevel() {
	return hostelLevel;
    }

    public void setHostelLevel(String hostelLevel) {
	this.hostelLevel = hostelLevel;
    }

    @Enumerated(EnumType.STRING)
    public HostelCategoryEnum getHostelCategory() {
	return hostelCategory;
    }

    public void setHostelCategory(HostelCategoryEnum hostelCategory) {
	this.hostelCategory = hostelCategory;
    }

    /**
     * Name in a second language. It has no explicit length, so it is not held to the 20-character
     * cap on name.
     */
    @Column(name = "resourceNameOtherLanguage")
    public String getResourceNameOtherLanguage() {
	return resourceNameOtherLanguage;
    }

    public void setResourceNameOtherLanguage(String resourceNameOtherLanguage) {
	this.resourceNameOtherLanguage = resourceNameOtherLanguage;
    }

}
