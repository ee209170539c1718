/*
 * Wide report row for hostel bed allotment, gathering room and bed, building and floor, occupant,
 * program and batch, and check-in, check-out and cancellation details. Every field is set by
 * whoever builds the row; the class adds only Lombok getters and setters on top of WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelAllotmentReport extends WSBaseEntity {

	private String roomNo;
	private String bedNo;
	private String bedDetail;
	private String roomType;
	/**
	 * The three bed counts are independent fields; nothing here derives noOfAvailableBeds from
	 * noOfBeds minus noOfOccupiedBeds.
	 */
	private Integer noOfBeds;
	private Integer noOfOccupiedBeds;
	private Integer noOfAvailableBeds;
	private Date availableFrom;
	private Long resourceId;
	private Long hostelRoomId;
	private Long hostelBuildingId;
	private Long hostelFloorId;
	private Long roomTypeId;
	private Integer noOfAllotted;
	private String restrictionType;
	private Integer noOfRooms;
	private String academyDisplayCode;
	private String academyCode;
	private String batchName;
	private String programName;
	private String admissionCode;
	private Long userTypeId;
	private Long userId;
	private String userName;
	private Long personId;
	private String userCode;
	private String userType;
	private String currentStatus;
	private Date checkInDate;
	private Date expectedCheckOutDate;
	private Date allotmentDate;
	private Date cancelDate;
	private String cancelReason;
	private String cancelRemarks;
	private Date checkOutDate;
	private String checkoutReason;
	/**
	 * A String status, separate from the enum fields and from currentStatus.
	 */
	private String status;
	private String city;
	private String address;
	private String fathersName;
	private Long academyLocationId;
	private Long batchId;
	private String buildingCode;
	private String buildingName;
	private String contactNo;
	private Long feePlanRueStageId;
	private String floorNo;
	private String hostelCode;
	private String hostelName;
	private String mobileCountryCode;
	private Long occupantCount;
	private Long periodId;
	private String periodName;
	private Long programId;
	/**
	 * Typed AllotmentStatus, while roomcurrentStatus below is typed RoomStatus; Lombok names their
	 * accessors getRoomStatus and getRoomcurrentStatus.
	 */
	private AllotmentStatus roomStatus;
	private RoomStatus roomcurrentStatus;
	private Date startDate;
	private String studentCode;
	private Long studentId;
	private String studentName;
	private String studentType;
	private Date toDate;
	private String gender;
	private String emailId;
	private Long hostelId;
	private Long buildingResourceId;
}
