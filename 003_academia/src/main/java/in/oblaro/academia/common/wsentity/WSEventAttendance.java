package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One attendance mark. XmlRootElement lets JAXB marshal it as a top-level element.
 */
@XmlRootElement
public class WSEventAttendance extends WSBaseEntity{

	/**
	 * resourceBookingUser, staff and student are all optional references. Nothing here requires
	 * exactly one of them to be set.
	 */
	private WSNameValue resourceBookingUser;
	private WSNameValue department;
	private WSNameValue staff;
	private WSNameValue student;
	/**
	 * This property carries no JsonDeserialize annotation, so JSON input for this date does not go
	 * through DateDeserializer the way the calendar and minutes dates do.
	 */
	private Date dateOfAttendance;
	private AttendanceStatus attendanceStatus;

	/**
	 * @return the resourceBookingUser
	 */
	public WSNameValue getResourceBookingUser() {
		return resourceBookingUser;
	}

	/**
	 * @param resourceBookingUser the resourceBookingUser to set
	 */
	public void setResourceBookingUser(WSNameValue resourceBookingUser) {
		this.resourceBookingUser = resourceBookingUser;
	}

	/**
	 * @return the department
	 */
	public WSNameValue getDepartment() {
		return department;
	}

	/**
	 * @param department the department to set
	 */
	public void setDepartment(WSNameValue department) {
		this.department = department;
	}

	/**
	 * @return the dateOfAttendance
	 */
	public Date getDateOfAttendance() {
		// The stored Date is returned as is, so mutating the returned object changes the value
		// held here.
		return dateOfAttendance;
	}

	/**
	 * @param dateOfAttendance the dateOfAttendance to set
	 */
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	/**
	 * @return the attendanceStatus
	 */
	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}

	/**
	 * @param attendanceStatus the attendanceStatus to set
	 */
	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	/**
	 * @return the staff
	 */
	public WSNameValue getStaff() {
		return staff;
	}

	/**
	 * @param staff the staff to set
	 */
	public void setStaff(WSNameValue staff) {
		this.staff = staff;
	}

	/**
	 * @return the student
	 */
	public WSNameValue getStudent() {
		return student;
	}

	/**
	 * @param student the student to set
	 */
	public void setStudent(WSNameValue student) {
		this.student = student;
	}

}
