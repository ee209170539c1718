/*
 * Join entity linking one CurrentActivity to one ExamPassed, with a flag for showing the link on
 * the applicant portal. It owns the foreign key that CurrentActivity reads through mappedBy, and
 * it keeps audit history in current_activity_exam_mapping_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("current_activity_exam_mapping_history")
@Entity
@Table(name = "current_activity_exam_mapping")
@SequenceGenerator(name = "generator", sequenceName = "mobile_feedback_seq")
public class CurrentActivityExamMapping extends BaseEntity {
	
	private ExamPassed							examPassed;
	private CurrentActivity						currentActivity;
	private Boolean								showOnApplicantPortal;
	
	/**
	 * exam_pass_id is declared not null, so a mapping needs its exam before it is saved.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="exam_pass_id",nullable=false)
	public ExamPassed getExamPassed() {
		return examPassed;
	}
	public void setExamPassed(ExamPassed examPassed) {
		this.examPassed = examPassed;
	}
	/**
	 * This is the owning side of CurrentActivity's mapping set, so set it here to create the link.
	 * It must not be null.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="current_activity_id",nullable=false)
	public CurrentActivity getCurrentActivity() {
		return currentActivity;
	}
	public void setCurrentActivity(CurrentActivity currentActivity) {
		this.currentActivity = currentActivity;
	}
	/**
	 * A Boolean, so null can be stored as well as true and false, and callers must handle null
	 * before unboxing.
	 */
	public Boolean getShowOnApplicantPortal() {
		return showOnApplicantPortal;
	}
	public void setShowOnApplicantPortal(Boolean showOnApplicantPortal) {
		this.showOnApplicantPortal = showOnApplicantPortal;
	}
	
	
	
}
