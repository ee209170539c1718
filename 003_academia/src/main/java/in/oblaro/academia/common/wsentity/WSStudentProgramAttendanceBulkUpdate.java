/*
 * Requests one status change for many attendance records at once. The attendanceids list names the
 * records, and the type, status, marking type id, comment and portal id describe the change.
 * Unlike the neighbouring entities it does not extend WSBaseEntity, and @XmlRootElement lets JAXB
 * marshal it as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentProgramAttendanceBulkUpdate {
	
	private AttendanceType attendanceType;
	private AttendanceStatus attendanceStatus;	
	/**
	 * Null until set, and an empty list names no records; the accessors getAttendanceids and
	 * setAttendanceids fix the property name as attendanceids, with a lowercase i.
	 */
	private List<Long> attendanceids;
	
	private Long attendanceMarkingTypeId;
	
	private String comment;
	
	private Long portalId;
	
	
	public AttendanceType getAttendanceType() {
		return attendanceType;
	}
	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}
	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}
	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}
	public List<Long> getAttendanceids() {
		return attendanceids;
	}
	public void setAttendanceids(List<Long> attendanceids) {
		this.attendanceids = attendanceids;
	}
	public Long getAttendanceMarkingTypeId() {
		return attendanceMarkingTypeId;
	}
	public void setAttendanceMarkingTypeId(Long attendanceMarkingTypeId) {
		this.attendanceMarkingTypeId = attendanceMarkingTypeId;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public Long getPortalId() {
		return portalId;
	}
	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}
	
	
	
	
}
