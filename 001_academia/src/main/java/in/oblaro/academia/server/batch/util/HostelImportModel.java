/*
 * A plain holder of values with no logic: each getter returns its field as stored, each setter
 * overwrites it, and the implicit no-argument constructor leaves all twenty-four fields null until
 * set.
 */
package in.oblaro.academia.server.batch.util;

/**
 * One row of the hostel import: the hostel, building, floor and room it names, each with its code,
 * resource type and, when it already exists, its id and the id of its resource.
 */
public class HostelImportModel {

	/**
	 * The accessors getPrimaryALId and setPrimaryALId give the bean property "primaryALId":
	 * introspection lowercases only the first letter of "PrimaryALId", because its second letter
	 * is already lowercase.
	 */
	private Long primaryALId;
	private String hostelName;
	private String hostelResourceCode;
	/**
	 * hostelId, buildingId, floorId and roomId are nullable Longs, so comparing two of them needs
	 * equals; == compares references, and since Long values from -128 to 127 are cached, == can
	 * seem to work for small ids and then fail for larger ones.
	 */
	private Long hostelId;
	private Long hostelParentResourceId;
	/**
	 * At the hostel level the resource type pair is named resourceTypeId and resourceType with no
	 * hostel prefix, while the building, floor and room levels use prefixed names, so code that
	 * walks the levels by name has to handle this pair on its own.
	 */
	private Long resourceTypeId;
	private String resourceType;
	private String buildingName;
	private String buildingCode;
	private Long buildingId;
	private Long buildingParentResourceId;
	private Long buildingResourceTypeId;
	/**
	 * The field and its accessors spell buildingresourceType with a lowercase r, so the bean
	 * property is "buildingresourceType" and a name-based lookup of "buildingResourceType" does
	 * not match it; floorresourceType and roomresourceType follow the same spelling.
	 */
	private String buildingresourceType;
	private String floorName;
	private String floorCode;
	private Long floorId;
	private Long floorParentResourceId;
	private Long floorResourceTypeId;
	private String floorresourceType;
	private String roomName;
	/**
	 * Names and codes are stored exactly as given, with no trimming or case change, so " R1" and
	 * "R1" stay different values.
	 */
	private String roomCode;
	private Long roomId;
	private Long roomResourceTypeId;
	private String roomresourceType;

	public Long getPrimaryALId() {
		return primaryALId;
	}
	public void setPrimaryALId(Long primaryALId) {
		this.primaryALId = primaryALId;
	}
	public String getHostelName() {
		return hostelName;
	}
	public void setHostelName(String hostelName) {
		this.hostelName = hostelName;
	}
	public String getHostelResourceCode() {
		return hostelResourceCode;
	}
	public void setHostelResourceCode(String hostelResourceCode) {
		this.hostelResourceCode = hostelResourceCode;
	}
	public Long getHostelId() {
		return hostelId;
	}
	public void setHostelId(Long hostelId) {
		this.hostelId = hostelId;
	}
	public Long getHostelParentResourceId() {
		return hostelParentResourceId;
	}
	public void setHostelParentResourceId(Long hostelParentResourceId) {
		this.hostelParentResourceId = hostelParentResourceId;
	}
	public Long getResourceTypeId() {
		return resourceTypeId;
	}
	public void setResourceTypeId(Long resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public String getBuildingCode() {
		return buildingCode;
	}
	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}
	public Long getBuildingId() {
		return buildingId;
	}
	public void setBuildingId(Long buildingId) {
		this.buildingId = buildingId;
	}
	public Long getBuildingParentResourceId() {
		return buildingParentResourceId;
	}
	public void setBuildingParentResourceId(Long buildingParentResourceId) {
		this.buildingParentResourceId = buildingParentResourceId;
	}
	public Long getBuildingResourceTypeId() {
		return buildingResourceTypeId;
	}
	public void setBuildingResourceTypeId(Long buildingResourceTypeId) {
		this.buildingResourceTypeId = buildingResourceTypeId;
	}
	public String getBuildingresourceType() {
		return buildingresourceType;
	}
	public void setBuildingresourceType(String buildingresourceType) {
		this.buildingresourceType = buildingresourceType;
	}
	public String getFloorName() {
		return floorName;
	}
	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}
	public String getFloorCode() {
		return floorCode;
	}
	public void setFloorCode(String floorCode) {
		this.floorCode = floorCode;
	}
	public Long getFloorId() {
		return floorId;
	}
	public void setFloorId(Long floorId) {
		this.floorId = floorId;
	}
	public Long getFloorParentResourceId() {
		return floorParentResourceId;
	}
	public void setFloorParentResourceId(Long floorParentResourceId) {
		this.floorParentResourceId = floorParentResourceId;
	}
	public Long getFloorResourceTypeId() {
		return floorResourceTypeId;
	}
	public void setFloorResourceTypeId(Long floorResourceTypeId) {
		this.floorResourceTypeId = floorResourceTypeId;
	}
	public String getFloorresourceType() {
		return floorresourceType;
	}
	public void setFloorresourceType(String floorresourceType) {
		this.floorresourceType = floorresourceType;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomCode() {
		return roomCode;
	}
	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}
	public Long getRoomId() {
		return roomId;
	}
	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}
	public Long getRoomResourceTypeId() {
		return roomResourceTypeId;
	}
	public void setRoomResourceTypeId(Long roomResourceTypeId) {
		this.roomResourceTypeId = roomResourceTypeId;
	}
	public String getRoomresourceType() {
		return roomresourceType;
	}
	public void setRoomresourceType(String roomresourceType) {
		this.roomresourceType = roomresourceType;
	}
}
