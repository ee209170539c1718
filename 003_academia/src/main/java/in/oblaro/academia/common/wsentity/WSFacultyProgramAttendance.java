/*
 * JAXB root bean recording one faculty attendance entry: location id, attendance date, type,
 * faculty id, status and a list of date-time values. Fields are plain getter and setter pairs with
 * no checks between them. When JSON is read, the attendance date passes through the custom
 * DateDeserializer on its setter.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFacultyProgramAttendance extends WSBaseEntity {

	/**
	 * Plain location id; no location object is held or looked up here.
	 */
	private Long academyLocationId;

	private Date dateOfAttendance;
	private AttendanceType attendanceType;
	private Long facultyId;
	private AttendanceStatus attendanceStatus;
	/**
	 * List reference is stored and returned as given, so callers share the same list instance and
	 * may see null when it was never set.
	 */
	private List<WSDateTime> dateTimeList;

	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	/**
	 * JSON input for this date is parsed by DateDeserializer instead of Jackson's default Date
	 * handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	public AttendanceType getAttendanceType() {
		return attendanceType;
	}

	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	public List<WSDateTime> getDateTimeList() {
		return dateTimeList;
	}

	public void setDateTimeList(List<WSDateTime> dateTimeList) {
		this.dateTimeList = dateTimeList;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

}
