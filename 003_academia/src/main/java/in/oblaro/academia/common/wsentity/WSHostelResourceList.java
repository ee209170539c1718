/*
 * Carries one row of hostel resource data between server and client, from hostel-level counts and
 * contacts down to one building, floor, room and bed, the occupant allotted to it, and check-in,
 * check-out and charge figures. The class holds no logic: each getter returns its field as last
 * set and each setter stores its argument unchanged, so any relation between fields must be kept
 * by whoever fills the row. Its JSON and XML property names follow the accessor names. Five date
 * setters route incoming JSON through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSHostelResourceList extends WSBaseEntity {
	/**
	 * Identifiers here are boxed Longs with no default, so an unset id reads back as null rather
	 * than zero, and unboxing it throws NullPointerException.
	 */
	private Long resourceId;
	private Long hostelId;
	private String hostelCode;
	private String hostelName;
	/**
	 * The wire name comes from the accessors and is noOfBuilings exactly as spelled, so clients
	 * must send and read that spelling; changing it here changes the contract.
	 */
	private Integer noOfBuilings;
	private Long hostelBuildingId;
	private Long roomTypeId;

	/**
	 * Nothing here requires the hostel, building, floor and room levels to be filled together; any
	 * of these ids may stay null in a given row.
	 */
	private Long hostelFloorId;
	private Long hostelRoomId;
	private String buildingCode;
	private String buildingName;
	/**
	 * Floor and room numbers are text, so values with letters or leading zeros survive as given
	 * and compare as strings, not numbers.
	 */
	private String floorNo;
	private String roomNo;
	private String roomType;
	private Integer noOfFloors;
	private Integer noOfRooms;
	/**
	 * The bed counts are independent fields: nothing computes available as beds minus occupied, so
	 * with 40 beds and 35 occupied, available reads 5 only if the producer also set it to 5.
	 */
	private Integer noOfBeds;
	private Integer noOfOccupiedBeds;
	private Integer noOfAvailableBeds;
	private Integer noOfAllotted;
	/**
	 * Getters hand back the same WSNameValue object that was set, so a change made through it also
	 * shows in this row.
	 */
	private WSNameValue manager;
	private WSNameValue warden;

	private String status;
	private String ownership;
	/**
	 * These three dates arrive through annotated setters, so their JSON text is parsed by
	 * DateDeserializer rather than by Jackson's default Date handling.
	 */
	private Date startDate;
	private Date closureDate;
	private Date availableFrom;
	private String phoneNo;
	private String contactNo;
	private String emailId;
	private String remarks;

	/**
	 * Occupant fields describe who holds the room or bed in this row; they are set independently
	 * of the room fields above.
	 */
	private String userName;
	private Long userId;
	private Long userTypeId;
	private String currentStatus;
	/**
	 * Starts as false, so a freshly built row reports not-allotted even if the producer never sets
	 * it; only an explicit null from the setter makes it null.
	 */
	private Boolean isRoomAlreadyAllotedToUser = false;
	/**
	 * Starts as the placeholder "-" so a row without a bed shows a dash instead of null; calling
	 * the setter with null replaces the placeholder.
	 */
	private String bedNo = "-";
	private Date checkInDate;
	private Date expectedCheckOutDate;
	private Long personId;
	private String userCode;
	private Long feePlanId;
	private Long feePlanRueStageId;
	/**
	 * Unlike the allotment flag this Boolean has no default, so it reads null until set, and
	 * unboxing it to boolean would then throw NullPointerException.
	 */
	private Boolean isGeneral;

	/**
	 * Kept as text, like punchStartTime, so no date parsing happens here and the format is
	 * whatever the producer supplies.
	 */
	private String lastInTime; // hostel entry time
	private String punchStartTime;

	private String checkInRemark;

	/**
	 * Holds a WSNameValue rather than a number; documentStatus beside it is a bare Long code, and
	 * nothing here checks one against the other.
	 */
	private WSNameValue documentId;
	private Long hostelRoomAllotementId;
	private Long documentStatus;

	/**
	 * Financial check-in figures: the amount and day count are Double, so a fractional count such
	 * as 2.5 days is carried as given, and nothing here derives the amount from the days.
	 */
	private Date financialCheckInDate;
	private Date financialExpectedCheckOutDate;
	private Double amountToBePaid;
	private Double numberOfDays;

	/**
	 * Check-out counterparts of the financial figures above, filled separately; a row may carry
	 * expected and actual check-out values at the same time.
	 */
	private Date financialActualCheckOutDate;
	private Double checkOutAmountToBePaid;
	private Double checkOutNumberOfDays;
	
	/**
	 * A separate field from userCode; neither is copied into the other.
	 */
	private String studentCode;
	
	private String restrictionType;
	
	private String hostelType;
	
	private String clusterCode;
	 
	private String hostelLevel;
	
	/**
	 * An enum, unlike the free-text hostelType and hostelLevel, so it can hold only one of
	 * HostelCategoryEnum's constants or null.
	 */
	private HostelCategoryEnum hostelCategory;



	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getHostelCode() {
		return hostelCode;
	}

	public void setHostelCode(String hostelCode) {
		this.hostelCode = hostelCode;
	}

	public Integer getNoOfBuilings() {
		return noOfBuilings;
	}

	public void setNoOfBuilings(Integer noOfBuilings) {
		this.noOfBuilings = noOfBuilings;
	}

	public WSNameValue getManager() {
		return manager;
	}

	public void setManager(WSNameValue manager) {
		this.manager = manager;
	}

	public WSNameValue getWarden() {
		return warden;
	}

	public void setWarden(WSNameValue warden) {
		this.warden = warden;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOwnership() {
		return ownership;
	}

	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * The annotation sits on the setter, so it governs only reading JSON into this field; writing
	 * getStartDate out is not affected by it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getClosureDate() {
		return closureDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setClosureDate(Date closureDate) {
		this.closureDate = closureDate;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Long getHostelBuildingId() {
		return hostelBuildingId;
	}

	public void setHostelBuildingId(Long hostelBuildingId) {
		this.hostelBuildingId = hostelBuildingId;
	}

	public Long getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(Long roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public Long getHostelFloorId() {
		return hostelFloorId;
	}

	public void setHostelFloorId(Long hostelFloorId) {
		this.hostelFloorId = hostelFloorId;
	}

	public String getHostelName() {
		return hostelName;
	}

	public void setHostelName(String hostelName) {
		this.hostelName = hostelName;
	}

	public String getBuildingCode() {
		return buildingCode;
	}

	public void setBuildingCode(String buildingCode) {
		this.buildingCode = buildingCode;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getFloorNo() {
		return floorNo;
	}

	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public Integer getNoOfFloors() {
		return noOfFloors;
	}

	public void setNoOfFloors(Integer noOfFloors) {
		this.noOfFloors = noOfFloors;
	}

	public Integer getNoOfRooms() {
		return noOfRooms;
	}

	public void setNoOfRooms(Integer noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public Integer getNoOfBeds() {
		return noOfBeds;
	}

	public void setNoOfBeds(Integer noOfBeds) {
		this.noOfBeds = noOfBeds;
	}

	public Long getHostelRoomId() {
		return hostelRoomId;
	}

	public void setHostelRoomId(Long hostelRoomId) {
		this.hostelRoomId = hostelRoomId;
	}

	public Long getHostelId() {
		return hostelId;
	}

	public void setHostelId(Long hostelId) {
		this.hostelId = hostelId;
	}

	public Integer getNoOfOccupiedBeds() {
		return noOfOccupiedBeds;
	}

	public void setNoOfOccupiedBeds(Integer noOfOccupiedBeds) {
		this.noOfOccupiedBeds = noOfOccupiedBeds;
	}

	public Integer getNoOfAvailableBeds() {
		return noOfAvailableBeds;
	}

	public void setNoOfAvailableBeds(Integer noOfAvailableBeds) {
		this.noOfAvailableBeds = noOfAvailableBeds;
	}

	public Integer getNoOfAllotted() {
		return noOfAllotted;
	}

	public void setNoOfAllotted(Integer noOfAllotted) {
		this.noOfAllotted = noOfAllotted;
	}

	public Date getAvailableFrom() {
		return availableFrom;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAvailableFrom(Date availableFrom) {
		this.availableFrom = availableFrom;
	}

	/**
	 * Because the boxed Boolean uses a get prefix, the derived property name is
	 * isRoomAlreadyAllotedToUser, including the leading is.
	 */
	public Boolean getIsRoomAlreadyAllotedToUser() {
		return isRoomAlreadyAllotedToUser;
	}

	public void setIsRoomAlreadyAllotedToUser(Boolean isRoomAlreadyAllotedToUser) {
		this.isRoomAlreadyAllotedToUser = isRoomAlreadyAllotedToUser;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(Long userTypeId) {
		this.userTypeId = userTypeId;
	}

	public String getBedNo() {
		return bedNo;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getExpectedCheckOutDate() {
		return expectedCheckOutDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setExpectedCheckOutDate(Date expectedCheckOutDate) {
		this.expectedCheckOutDate = expectedCheckOutDate;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getFeePlanRueStageId() {
		return feePlanRueStageId;
	}

	public void setFeePlanRueStageId(Long feePlanRueStageId) {
		this.feePlanRueStageId = feePlanRueStageId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Boolean getIsGeneral() {
		return isGeneral;
	}

	public void setIsGeneral(Boolean isGeneral) {
		this.isGeneral = isGeneral;
	}

	public String getLastInTime() {
		return lastInTime;
	}

	public void setLastInTime(String lastInTime) {
		this.lastInTime = lastInTime;
	}

	public String getPunchStartTime() {
		return punchStartTime;
	}

	public void setPunchStartTime(String punchStartTime) {
		this.punchStartTime = punchStartTime;
	}

	public String getCheckInRemark() {
		return checkInRemark;
	}

	public void setCheckInRemark(String checkInRemark) {
		this.checkInRemark = checkInRemark;
	}

	public WSNameValue getDocumentId() {
		return documentId;
	}

	public void setDocumentId(WSNameValue documentId) {
		this.documentId = documentId;
	}

	public Long getHostelRoomAllotementId() {
		return hostelRoomAllotementId;
	}

	public void setHostelRoomAllotementId(Long hostelRoomAllotementId) {
		this.hostelRoomAllotementId = hostelRoomAllotementId;
	}

	public Long getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(Long documentStatus) {
		this.documentStatus = documentStatus;
	}

	public Date getFinancialCheckInDate() {
		return financialCheckInDate;
	}

	/**
	 * Unlike the check-in setters above, the three financial date setters carry no
	 * DateDeserializer annotation, so Jackson's default Date handling applies to them.
	 */
	public void setFinancialCheckInDate(Date financialCheckInDate) {
		this.financialCheckInDate = financialCheckInDate;
	}

	public Date getFinancialExpectedCheckOutDate() {
		return financialExpectedCheckOutDate;
	}

	public void setFinancialExpectedCheckOutDate(Date financialExpectedCheckOutDate) {
		this.financialExpectedCheckOutDate = financialExpectedCheckOutDate;
	}

	public Double getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(Double amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	public Double getNumberOfDays() {
		return numberOfDays;
	}

	public void setNumberOfDays(Double numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	public Date getFinancialActualCheckOutDate() {
		return financialActualCheckOutDate;
	}

	public void setFinancialActualCheckOutDate(Date financialActualCheckOutDate) {
		this.financialActualCheckOutDate = financialActualCheckOutDate;
	}

	public Double getCheckOutAmountToBePaid() {
		return checkOutAmountToBePaid;
	}

	public void setCheckOutAmountToBePaid(Double checkOutAmountToBePaid) {
		this.checkOutAmountToBePaid = checkOutAmountToBePaid;
	}

	public Double getCheckOutNumberOfDays() {
		return checkOutNumberOfDays;
	}

	public void setCheckOutNumberOfDays(Double checkOutNumberOfDays) {
		this.checkOutNumberOfDays = checkOutNumberOfDays;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getRestrictionType() {
		return restrictionType;
	}

	public void setRestrictionType(String restrictionType) {
		this.restrictionType = restrictionType;
	}

	public String getHostelType() {
		return hostelType;
	}

	public void setHostelType(String hostelType) {
		this.hostelType = hostelType;
	}

	public String getClusterCode() {
		return clusterCode;
	}

	public void setClusterCode(String clusterCode) {
		this.clusterCode = clusterCode;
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
	
	
	
	

}
