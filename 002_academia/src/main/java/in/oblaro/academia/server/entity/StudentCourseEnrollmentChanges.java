/*
 * Records a dated status change for an admission in student_course_enrollment_changes, and Envers
 * keeps its revisions in a history table. The status is stored by enum constant name, and the date
 * is stored as a calendar day without a time. The nested Builder collects values in any order, and
 * build() copies them into a new instance along with the last-update stamp and user, which are set
 * through setters inherited from the base entity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.TvetStatusEnum;

import java.util.Date;

import javax.persistence.Column;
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
@AuditTable("student_course_enrollment_changes_history")
@Entity
@Table(name = "student_course_enrollment_changes")
@SequenceGenerator(name = "generator", sequenceName = "student_course_enrollment_changes_seq")
public class StudentCourseEnrollmentChanges extends BaseEntity {

	private Admission admission;
	private Date date;
	private TvetStatusEnum status;
	  
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	/**
	 * The DATE mapping drops the time of day, so two changes made on the same day share one
	 * changeDate.
	 */
	@Column(name = "changeDate")
	@Temporal(TemporalType.DATE)
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public TvetStatusEnum getStatus() {
		return status;
	}
	public void setStatus(TvetStatusEnum status) {
		this.status = status;
	}
	
	public static class Builder {

		private Admission admission;
		private Date date;
		private TvetStatusEnum status;
		private Date lastUpdate;
		private User lastUpdatedBy;
		
		public Builder admission(Admission admission) {
			this.admission = admission;
			return this;
		}
		
		public Builder date(Date date) {
			this.date = date;
			return this;
		}
		
		public Builder status(TvetStatusEnum status) {
			this.status = status;
			return this;
		}
		
		public Builder lastUpdate(Date lastUpdate) {
			this.lastUpdate = lastUpdate;
			return this;
		}
		
		public Builder lastUpdatedBy(User lastUpdatedBy) {
			this.lastUpdatedBy = lastUpdatedBy;
			return this;
		}
		
		/**
		 * Each call returns a fresh entity built from the builder's current values; any value
		 * never supplied stays null, and the builder can be reused for further instances.
		 */
		public StudentCourseEnrollmentChanges build() {
			StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
			
			changes.setAdmission(admission);
			changes.setDate(date);
			changes.setStatus(status);
			changes.setLastUpdate(lastUpdate);
			changes.setLastUpdatedBy(lastUpdatedBy);
			
			return changes;
		}
	}
}
