/*
 * Describes a resource for JSON exchange through Jackson 1.x annotations. The abstract class holds
 * the fields shared by every resource, and a "category" property in the JSON picks the concrete
 * subclass: INTERNAL for WSInternalResource, EXTERNAL for WSExternalResource. Shared fields cover
 * identity and naming, status and capacity, sharing and conflict flags, unavailability info and
 * availability status, booking purposes, and hostel details. Each accessor reads or writes its
 * field directly, so any field may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;

import java.util.List;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * With Id.NAME and As.PROPERTY, serialization writes the subtype name as a "category" property
 * beside the other properties, and deserialization reads it to choose the subclass; for example,
 * {"category":"EXTERNAL", ...} becomes a WSExternalResource. Because this class is abstract, JSON
 * that lacks category or names an unlisted value cannot be turned into an instance.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "category")
@JsonSubTypes({
        // These names must match the category values the JSON carries. A new subclass needs its
        // own entry here, or JSON naming it cannot be deserialized.
        @JsonSubTypes.Type(value = WSInternalResource.class,name = "INTERNAL"),
        @JsonSubTypes.Type(value = WSExternalResource.class,name = "EXTERNAL"),
})
public abstract class WSResource extends WSVersionableEntity {

    // Its name matches the type property named in @JsonTypeInfo, so renaming either changes how
    // the JSON category key is handled.
    private ResourceCategory category;
    private ResourceGroup resourceGroup;
    private WSNameValue resourceType;

    private String code;
    private String name;
    private String shortName;
    private String nameToBePrinted;
    private String description;
    private String landMark;

    private ResourceStatus status;
    // Boolean getters are named getIsX, so the bean property keeps the prefix (isSharingAllowed,
    // not sharingAllowed). Null is a third state, separate from false.
    private Boolean isSharingAllowed;
    // As an Integer wrapper, null means no capacity was given, which differs from zero; this class
    // does not reject negative values.
    private Integer capacity;

    private Boolean isConflictAcceptable;
    private Boolean isDependent;
    // Stored as a bare Long id, unlike resourceType, which is a name-value object.
    private Long vehicleSubTypeId;

    // Unavailability details and the availability enum are separate fields, and nothing here keeps
    // them consistent with each other.
    private WSResourceUnavailabilityInfo resourceUnavailabilityInfo;
    private ResourceAvailabilityStatus availabilityStatus;

    // The setter stores the given list and the getter returns that same reference; the field is
    // null until set.
    private List<WSResourceBookingPurpose> resourceBookingPurposes;

    // Hostel type and cluster code are name-value objects, while hostelLevel below is a plain
    // string and hostelCategory an enum.
    private WSNameValue hostelType;
    private WSNameValue clusterCode;

    private String hostelLevel;

    private HostelCategoryEnum hostelCategory ;

    // A separate name string alongside name, shortName and nameToBePrinted; each is stored on its
    // own, with no fallback between them.
    private String resourceNameOtherLanguage;

    public WSNameValue getHostelType() {
        return hostelType;
    }

    public void setHostelType(WSNameValue hostelType) {
        this.hostelType = hostelType;
    }

    public WSNameValue getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(WSNameValue clusterCode) {
        this.clusterCode = clusterCode;
    }

    public ResourceCategory getCategory() {
        return category;
    }

    public void setCategory(ResourceCategory category) {
        this.category = category;
    }

    public ResourceGroup getResourceGroup() {
        return resourceGroup;
    }

    public void setResourceGroup(ResourceGroup resourceGroup) {
        this.resourceGroup = resourceGroup;
    }

    public WSNameValue getResourceType() {
        return resourceType;
    }

    public void setResourceType(WSNameValue resourceType) {
        this.resourceType = resourceType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getNameToBePrinted() {
        return nameToBePrinted;
    }

    public void setNameToBePrinted(String nameToBePrinted) {
        this.nameToBePrinted = nameToBePrinted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLandMark() {
        return landMark;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public Boolean getIsSharingAllowed() {
        return isSharingAllowed;
    }

    public void setIsSharingAllowed(Boolean isSharingAllowed) {
        this.isSharingAllowed = isSharingAllowed;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public Boolean getIsConflictAcceptable() {
        return isConflictAcceptable;
    }

    public void setIsConflictAcceptable(Boolean isConflictAcceptable) {
        this.isConflictAcceptable = isConflictAcceptable;
    }

    public Boolean getIsDependent() {
        return isDependent;
    }

    public void setIsDependent(Boolean isDependent) {
        this.isDependent = isDependent;
    }

    public WSResourceUnavailabilityInfo getResourceUnavailabilityInfo() {
        return resourceUnavailabilityInfo;
    }

    public void setResourceUnavailabilityInfo(WSResourceUnavailabilityInfo resourceUnavailabilityInfo) {
        this.resourceUnavailabilityInfo = resourceUnavailabilityInfo;
    }

    public ResourceAvailabilityStatus getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(ResourceAvailabilityStatus availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public List<WSResourceBookingPurpose> getResourceBookingPurposes() {
        return resourceBookingPurposes;
    }

    public void setResourceBookingPurposes(List<WSResourceBookingPurpose> resourceBookingPurposes) {
        this.resourceBookingPurposes = resourceBookingPurposes;
    }

    public Long getVehicleSubTypeId() {
        return vehicleSubTypeId;
    }

    public void setVehicleSubTypeId(Long vehicleSubTypeId) {
        this.vehicleSubTypeId = vehicleSubTypeId;
    }

    public String getHostelLevel() {
        return hostelLevel;
    }

    public void setHostelLevel(String hostelLevel) {
        this.hostelLevel = hostelLevel;
    }

    public HostelCategoryEnum getHostelCategory() {
        return hostelCategory;
    }

    public void setHostelCategory(HostelCategoryEnum hostelCategory) {
        this.hostelCategory = hostelCategory;
    }

    // Returns null when no other-language name was set, so any fallback to another name field must
    // come from the caller.
    public String getResourceNameOtherLanguage() {
        return resourceNameOtherLanguage;
    }

    public void setResourceNameOtherLanguage(String resourceNameOtherLanguage) {
        this.resourceNameOtherLanguage = resourceNameOtherLanguage;
    }
}
