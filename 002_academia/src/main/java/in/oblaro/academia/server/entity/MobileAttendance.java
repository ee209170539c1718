/*
 * Maps one attendance record for the mobile side to mobile_attendance, holding an attendance type,
 * a numeric attendance id, a string mobile attendance id and the group it belongs to. Envers
 * writes each revision to mobile_attendance_history. Hibernate's dynamic insert and update limit
 * the generated SQL to non-null columns on insert and to changed columns on update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_attendance_history")
@Entity
@Table(name = "mobile_attendance")
@SequenceGenerator(name = "generator", sequenceName = "mobile_attendance_seq")
@DynamicInsert
@DynamicUpdate
public class MobileAttendance extends MobileBaseEntity {

	private AttendanceType attendanceType;

	private Long attendanceId;

	private String mobileAttendanceId;

	private MobileGroup group;

	/**
	 * The type is stored by constant name. Renaming an AttendanceType constant leaves existing
	 * rows unreadable, but reordering the constants does no harm.
	 */
	@Column(name = "attendanceType")
	@Enumerated(EnumType.STRING)
	public AttendanceType getAttendanceType() {
		return this.attendanceType;
	}

	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}

	/**
	 * This side owns the groupId foreign key that MobileGroup's attendance set maps by the name
	 * group. It loads lazily, so the getter may return a proxy that needs an open session.
	 */
	@JoinColumn(name = "groupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileGroup getGroup() {
		return this.group;
	}

	public void setGroup(MobileGroup groupId) {
		this.group = groupId;
	}

	@Column(name = "attendanceId")
	public Long getAttendanceId() {
		return this.attendanceId;
	}

	public void setAttendanceId(Long attendanceId) {
		this.attendanceId = attendanceId;
	}

	@Column(name = "mobileAttendanceId")
	public String getMobileAttendanceId() {
		return this.mobileAttendanceId;
	}

	public void setMobileAttendanceId(String mobileAttendanceId) {
		this.mobileAttendanceId = mobileAttendanceId;
	}

}
