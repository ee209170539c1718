/*
 * Data loaded for a hostel check-out: the allotment, the bed, room, floor, building and hostel by
 * id and name, and the person by student and user fields, through Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HostelCheckOutLoaderModel {

	private Long bedId;
	private String bedName;
	private String buildingName;
	private Date checkingDate;
	private String floorName;
	/**
	 * Lombok's accessors keep this spelling: getHostelAlltomentId and setHostelAlltomentId.
	 */
	private Long hostelAlltomentId;
	private String hostelName;
	private Long roomId;
	private String roomName;
	private String roomType;
	private String studentCode;
	private Long studentId;
	private Long userId;
	private Long hostelId;
	private Long buildingId;
	private Long floorId;
	private String studentName;
	private String userType;
	private String studentUserType;
	private String userCode;
	private String userName;
	private Long roomTypeId;
}
