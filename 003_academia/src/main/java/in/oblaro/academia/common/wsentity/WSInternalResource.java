package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the InternalResource entity, filled from it by Dozer. It carries the entity's plain
 * fields and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSInternalResource extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private ResourceGroup resourceGroup;

	private WSNameValue resourceType;

	private WSNameValue parent;

	private String code;

	private String name;

	private String shortName;

	private String nameToBePrinted;

	private String landMark;

	private ResourceStatus status;

	private String description;

	private Boolean whetherBookingAllowed;

	private Boolean isSharingAllowed;

	private Long vehicleSubTypeId;

	private List<WSResourceBookingPurpose> resourceBookingPurposes;

	private WSNameValue calendar;

	private WSResourceTempUnavailabilityInfo resourceUnavailabilityInfo;

	private List<WSResourceAcademyLocation> resourceAcademyLocations;

	private WSResourceAcademyLocation primaryResourceAcademyLocation;

	private String resourceNameOtherLanguage;

	private Boolean hasSharedAcadLoc;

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

	public WSNameValue getParent() {
		return parent;
	}

	public void setParent(WSNameValue parent) {
		this.parent = parent;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getWhetherBookingAllowed() {
		return whetherBookingAllowed;
	}

	public void setWhetherBookingAllowed(Boolean whetherBookingAllowed) {
		this.whetherBookingAllowed = whetherBookingAllowed;
	}

	public Boolean getIsSharingAllowed() {
		return isSharingAllowed;
	}

	public void setIsSharingAllowed(Boolean isSharingAllowed) {
		this.isSharingAllowed = isSharingAllowed;
	}

	public Long getVehicleSubTypeId() {
		return vehicleSubTypeId;
	}

	public void setVehicleSubTypeId(Long vehicleSubTypeId) {
		this.vehicleSubTypeId = vehicleSubTypeId;
	}

	public List<WSResourceBookingPurpose> getResourceBookingPurposes() {
		return resourceBookingPurposes;
	}

	public void setResourceBookingPurposes(List<WSResourceBookingPurpose> resourceBookingPurposes) {
		this.resourceBookingPurposes = resourceBookingPurposes;
	}

	public WSNameValue getCalendar() {
		return calendar;
	}

	public void setCalendar(WSNameValue calendar) {
		this.calendar = calendar;
	}

	public WSResourceTempUnavailabilityInfo getResourceUnavailabilityInfo() {
		return resourceUnavailabilityInfo;
	}

	public void setResourceUnavailabilityInfo(WSResourceTempUnavailabilityInfo resourceUnavailabilityInfo) {
		this.resourceUnavailabilityInfo = resourceUnavailabilityInfo;
	}

	public List<WSResourceAcademyLocation> getResourceAcademyLocations() {
		return resourceAcademyLocations;
	}

	public void setResourceAcademyLocations(List<WSResourceAcademyLocation> resourceAcademyLocations) {
		this.resourceAcademyLocations = resourceAcademyLocations;
	}

	public WSResourceAcademyLocation getPrimaryResourceAcademyLocation() {
		return primaryResourceAcademyLocation;
	}

	public void setPrimaryResourceAcademyLocation(WSResourceAcademyLocation primaryResourceAcademyLocation) {
		this.primaryResourceAcademyLocation = primaryResourceAcademyLocation;
	}

	public String getResourceNameOtherLanguage() {
		return resourceNameOtherLanguage;
	}

	public void setResourceNameOtherLanguage(String resourceNameOtherLanguage) {
		this.resourceNameOtherLanguage = resourceNameOtherLanguage;
	}

	public Boolean getHasSharedAcadLoc() {
		return hasSharedAcadLoc;
	}

	public void setHasSharedAcadLoc(Boolean hasSharedAcadLoc) {
		this.hasSharedAcadLoc = hasSharedAcadLoc;
	}
}
