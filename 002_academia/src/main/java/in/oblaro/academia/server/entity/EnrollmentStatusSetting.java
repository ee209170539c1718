/*
 * Maps an audited setting that pairs an enrollment status name with a visibility flag, both stored
 * in columns named after the properties.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enrollment_status_setting_history")
@Entity
@Table(name = "enrollment_status_setting")
@SequenceGenerator(name = "generator", sequenceName = "enrollment_status_setting_seq")
public class EnrollmentStatusSetting extends BaseEntity {

	private String enrollmentStatus;
	private Boolean isVisible;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public EnrollmentStatusSetting() {

	}

	/**
	 * Builds a setting in one step and leaves the inherited fields at their defaults.
	 */
	public EnrollmentStatusSetting(String enrollmentStatus, Boolean isVisible) {
		this.enrollmentStatus = enrollmentStatus;
		this.isVisible = isVisible;
	}

	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

}
