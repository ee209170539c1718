/*
 * One exported row of hostel attendance: the occupant, room placement, program and a status, with
 * Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExportHostelAttendanceDetailModel {

	private Integer sNoForColumn;
	private Date attendanceDate;
	private Date attendanceTime;
	private Long occupantId;
	private String occupantName;
	private String hostel;
	private String building;
	private Integer serialNo;
	private String programName;
	private String periodName;
	private String batchName;
	private String bedNo;
	private String mobileCountryCode;
	private String mobileNumber;
	private String floor;
	private String roomNo;
	private String attendanceStatus;

	/**
	 * Callers spell this setter with a lower-case s, which Lombok does not generate.
	 */
	public void setsNoForColumn(Integer sNoForColumn) {
		// Lombok skips its own setter when a method with the same name, ignoring case, already
		// exists, so this is the field's only setter. The getter stays Lombok's getSNoForColumn.
		this.sNoForColumn = sNoForColumn;
	}
}
