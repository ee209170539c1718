/*
 * Holds one pair of strings that translates an attendance status into a saral status. Unlike the
 * other entities shown, it has no @Audited, so edits leave no history rows.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "hr_attendance_saral_status_mapping")
@SequenceGenerator(name = "generator", sequenceName = "hr_attendance_saral_status_mapping_seq")
public class HRAttendanceSaralStatusMapping extends  BaseEntity {
	
	private String attendanceStatus;
	private String saralStatus;
	
	/**
	 * No length is given, so both columns get the provider's default string length.
	 */
	@Column(name = "attendanceStatus")
	public String getAttendanceStatus() {
		return attendanceStatus;
	}
	public void setAttendanceStatus(String attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}
	@Column(name = "saralStatus")
	public String getSaralStatus() {
		return saralStatus;
	}
	public void setSaralStatus(String saralStatus) {
		this.saralStatus = saralStatus;
	}
	
	

}
