/*
 * One occupant's attendance entry for a hostel room: placement ids and names, the user and group,
 * the date, time, remarks and status, via Lombok.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OccupantModel {

	private Boolean present;
	private Boolean absent;
	private Long attendanceId;
	private AttendanceStatus attendanceStatus;
	private Long hostelId;
	private String hostel;
	private Long buildingId;
	private String building;
	private Long floorId;
	private String floor;
	private String roomNo;
	private String bedNo;
	private Long userId;
	/**
	 * occupantId is a String here, unlike the Long in OccupantDetailModel.
	 */
	private String occupantId;
	private String occupantName;
	private Date attendanceDate;
	private Date attendanceTime;
	private String remarks;
	private Long userGroupId;
	private String userGroupName;
}
