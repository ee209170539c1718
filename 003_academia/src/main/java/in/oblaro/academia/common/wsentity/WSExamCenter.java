/*
 * Describes one exam center for web-service exchange: its code, name, type, capacity, room layout,
 * address and activity flag, plus optional amenities and map links. The class only stores values;
 * nothing here checks that centerCapacity, noOfRooms and the room list agree. The address comes
 * both as an id and as a nested WSAddress, and room detail comes as a list of WSCenterRoomDetail.
 * cityName, centerSupervisionName, addressText and resourceTypeName are flat display copies set
 * independently.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSExamCenter extends WSVersionableEntity
{
    private String centerType;
    private String centreCode;
    private String centerName;
    private String stageType;
    /**
     * Total seats at the center as an Integer, so null means unset rather than zero.
     */
    private Integer centerCapacity;
    /**
     * Flag kept for whoever reads the center; nothing in this class consults it.
     */
    private Boolean allowAllocationBySupervisor;
    private Integer noOfRooms;
    /**
     * The Boolean wrapper flags throughout this class can be null, and unboxing a null throws
     * NullPointerException, so check before using them as primitives.
     */
    private Boolean whetherRoomCapacitySame;
    /**
     * Id of the stored address; the nested Address object below may be sent instead or as well,
     * and the two are not reconciled here.
     */
    private Long centerAddressId;
    private Long centerResponsibleId;
    /**
     * The field starts with a capital letter, which lets setAddress assign it without this.;
     * accessor-based mappers see the property as address.
     */
    private WSAddress Address;
    /**
     * The getter and setter keep the lowercase-w spelling getwSCenterRoomDetail, so renaming them
     * changes the property name any bean-based mapper uses.
     */
    private List<WSCenterRoomDetail> wSCenterRoomDetail;
    private Long resourceId;
    /**
     * Resource type is held as a Long id, with its readable label kept separately in
     * resourceTypeName.
     */
    private Long resourceType;
    private String resourceCode;
    private String resourceTypeName;
    private Boolean whetherActive;
    private String cityName;
    private String centerSupervisionName;
    private String addressText;

    public String getCenterType() {
        return centerType;
    }

    public void setCenterType(String centerType) {
        this.centerType = centerType;
    }

    public String getCentreCode() {
        return centreCode;
    }

    public void setCentreCode(String centreCode) {
        this.centreCode = centreCode;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public Integer getCenterCapacity() {
        return centerCapacity;
    }

    public void setCenterCapacity(Integer centerCapacity) {
        this.centerCapacity = centerCapacity;
    }

    public Boolean getAllowAllocationBySupervisor() {
        return allowAllocationBySupervisor;
    }

    public void setAllowAllocationBySupervisor(Boolean allowAllocationBySupervisor) {
        this.allowAllocationBySupervisor = allowAllocationBySupervisor;
    }

    public Integer getNoOfRooms() {
        return noOfRooms;
    }

    public void setNoOfRooms(Integer noOfRooms) {
        this.noOfRooms = noOfRooms;
    }

    public Boolean getWhetherRoomCapacitySame() {
        return whetherRoomCapacitySame;
    }

    public void setWhetherRoomCapacitySame(Boolean whetherRoomCapacitySame) {
        this.whetherRoomCapacitySame = whetherRoomCapacitySame;
    }

    public Long getCenterAddressId() {
        return centerAddressId;
    }

    public void setCenterAddressId(Long centerAddressId) {
        this.centerAddressId = centerAddressId;
    }

    public Long getCenterResponsibleId() {
        return centerResponsibleId;
    }

    public void setCenterResponsibleId(Long centerResponsibleId) {
        this.centerResponsibleId = centerResponsibleId;
    }

    public WSAddress getAddress() {
        return Address;
    }

    public void setAddress(WSAddress address) {
        Address = address;
    }

    public List<WSCenterRoomDetail> getwSCenterRoomDetail() {
        return wSCenterRoomDetail;
    }

    public void setwSCenterRoomDetail(List<WSCenterRoomDetail> wSCenterRoomDetail) {
        this.wSCenterRoomDetail = wSCenterRoomDetail;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getResourceType() {
        return resourceType;
    }

    public void setResourceType(Long resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public void setResourceTypeName(String resourceTypeName) {
        this.resourceTypeName = resourceTypeName;
    }

    public Boolean getWhetherActive() {
        return whetherActive;
    }

    public void setWhetherActive(Boolean whetherActive) {
        this.whetherActive = whetherActive;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCenterSupervisionName() {
        return centerSupervisionName;
    }

    public void setCenterSupervisionName(String centerSupervisionName) {
        this.centerSupervisionName = centerSupervisionName;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

	private Boolean amenitiesApplicable;

	public Boolean getAmenitiesApplicable() {
		return amenitiesApplicable;
	}

	public void setAmenitiesApplicable(Boolean amenitiesApplicable) {
		this.amenitiesApplicable = amenitiesApplicable;
	}

	/**
	 * Amenity name/value pairs; nothing here ties this list to amenitiesApplicable, so either can
	 * be set without the other.
	 */
	private List<WSExamNameValue> amenitiesMapping;

	public List<WSExamNameValue> getAmenitiesMapping() {
		return amenitiesMapping;
	}

	public void setAmenitiesMapping(List<WSExamNameValue> amenitiesMapping) {
		this.amenitiesMapping = amenitiesMapping;
	}

	/**
	 * Two independent URL strings; neither is derived from or checked against the other or against
	 * the address.
	 */
	private String mapURL;

	public String getMapURL() {
		return mapURL;
	}

	public void setMapURL(String mapURL) {
		this.mapURL = mapURL;
	}

	private String googleMapURL;

	public String getGoogleMapURL() {
		return googleMapURL;
	}

	public void setGoogleMapURL(String googleMapURL) {
		this.googleMapURL = googleMapURL;
	}
}
