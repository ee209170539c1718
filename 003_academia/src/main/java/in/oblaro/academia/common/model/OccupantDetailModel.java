/*
 * One hostel occupant with room placement, contact and program details, plus a list of
 * AttendanceModel entries, via Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OccupantDetailModel {

	private Integer serialNo;
	private String batchName;
	private String programName;
	private String periodName;
	/**
	 * The Lombok getter returns this same list object, so callers share it and can change it.
	 */
	private List<AttendanceModel> attendanceData;
	private String bedNo;
	private String building;
	private String floor;
	private String hostel;
	private String mobileCountryCode;
	private String mobileNumber;
	private Long occupantId;
	private String occupantName;
	private String roomNo;
	private Long userGroupId;
	private Long userId;
	private String city;
}
