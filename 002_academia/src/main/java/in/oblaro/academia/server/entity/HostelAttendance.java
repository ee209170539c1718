/*
 * Records one attendance entry for a user at a hostel. It holds the academy location, hostel,
 * building and floor, the date with from and to times, a status and free-text remarks. Hostel,
 * building and floor all use the same Resource type under different join columns, so the type
 * system does not stop a floor being stored as the hostel; callers must pass the right Resource to
 * each setter. Changes are versioned into hostel_attendance_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hostel_attendance_history")
@Entity
@Table(name = "hostel_attendance")
@SequenceGenerator(name = "generator", sequenceName = "hostel_attendance_seq")
public class HostelAttendance  extends BaseEntity {
	
	private AcademyLocation academyLocation;
	/**
	 * hostel, hostelBuilding and hostelFloor are independent references; no code here checks that
	 * the floor lies in the building or the building in the hostel.
	 */
	private Resource hostel;
	private Resource hostelBuilding;
	private Resource hostelFloor;
	private Date dateOfAttendance;
	private Date fromTime;
	private Date toTime;
	private User user;
	private AttendanceStatus attendanceStatus;
	private String remarks;
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn (name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn (name = "hostelId")
	public Resource getHostel() {
		return hostel;
	}
	public void setHostel(Resource hostel) {
		this.hostel = hostel;
	}
	/**
	 * The join column name buildinglId is used exactly as written; queries and schema must match
	 * that spelling.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn (name = "buildinglId")
	public Resource getHostelBuilding() {
		return hostelBuilding;
	}
	public void setHostelBuilding(Resource hostelBuilding) {
		this.hostelBuilding = hostelBuilding;
	}
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn (name = "floorId")
	public Resource getHostelFloor() {
		return hostelFloor;
	}
	public void setHostelFloor(Resource hostelFloor) {
		this.hostelFloor = hostelFloor;
	}
	/**
	 * TIMESTAMP keeps the time of day as well as the date, so two entries on the same day compare
	 * unequal unless callers truncate the time first.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}
	/**
	 * fromTime and toTime are also full timestamps, and no check here keeps fromTime before
	 * toTime.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFromTime() {
		return fromTime;
	}
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}
	@Temporal(TemporalType.TIMESTAMP)
	public Date getToTime() {
		return toTime;
	}
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn (name = "userId")
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * Stored as the AttendanceStatus constant name; renaming a constant stops existing rows from
	 * mapping back.
	 */
	@Enumerated(EnumType.STRING)
	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}
	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	
	
	
	

}
