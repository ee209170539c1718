/*
 * Holds a hostel allotment row: room, bed, floor, building and hostel codes and names, the
 * allotment date, who allotted it, status, and check-in and check-out dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HostelDetailModel {

	private String roomNo;
	private String roomType;
	private Date allotmentDate;
	private String allotedBy;
	private String status;
	private String bedNo;
	private Date checkInDate;
	private Date checkOutDate;
	private String hostelCode;
	private String hostelName;
	private String buildingCode;
	private String buildingName;
	private String floorNo;
}
