/*
 * Maps an hr_attendance_saral_record row: one person's attendance status and overtime on a single
 * date. The person is identified by an id string and a name, not by links to other entities.
 * Changes are audited into hr_attendance_saral_record_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_attendance_saral_record_history")
@Entity
@Table(name = "hr_attendance_saral_record")
@SequenceGenerator(name = "generator", sequenceName = "hr_attendance_saral_record_seq")
public class HRAttendanceSaralRecord extends BaseEntity {

	/**
	 * Plain text, so no foreign key ties it to any employee or staff row.
	 */
	private String empId;
	private String name;
	private Date date;
	private String status;
	/**
	 * Overtime is kept as text, so any sum or comparison has to parse it first.
	 */
	private String overTime;

	@Column(name = "empId")
	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * DATE keeps only the calendar day, so each record covers a whole day.
	 */
	@Column(name = "date")
	@Temporal(TemporalType.DATE)
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "overTime")
	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}
}
