/*
 * Attendance marking type exchanged with clients, with hand-written getters and setters that store
 * and return fields unchanged. It carries the status twice, once as a free string and once as the
 * AttendanceStatus enum. Nothing here keeps the two in step, so callers must set whichever one the
 * reader expects.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the EmployeeAttendanceMarkingType entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSEmployeeAttendanceMarkingType extends WSBaseEntity {

	/**
	 * Serialization stream version; keep it unchanged so earlier serialized instances stay
	 * readable.
	 */
	private static final long serialVersionUID = 1L;

	private String employeeAttendanceStatus;

	private AttendanceStatus attendanceStatus;

	/**
	 * Boxed flags, so null means unset, which is not the same as false.
	 */
	private Boolean isEditable;

	private Boolean isDeletable;

	private String code;

	private String value;

	public String getEmployeeAttendanceStatus() {
		return employeeAttendanceStatus;
	}

	public void setEmployeeAttendanceStatus(String employeeAttendanceStatus) {
		this.employeeAttendanceStatus = employeeAttendanceStatus;
	}

	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	public Boolean getIsDeletable() {
		return isDeletable;
	}

	public void setIsDeletable(Boolean isDeletable) {
		this.isDeletable = isDeletable;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
