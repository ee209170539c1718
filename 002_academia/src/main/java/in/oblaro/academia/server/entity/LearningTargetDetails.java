/*
 * Holds one target line under a LearningTarget: an optional course, a target date and a submission
 * date, and the target grade or marks and attendance as text. Each row must name its parent, and
 * this row's foreign key is what fills the parent's learningTargetDetails set. Envers copies each
 * change into learning_target_details_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@AuditTable(value = "learning_target_details_history")
@Entity
@Table(name = "learning_target_details")
@SequenceGenerator(name = "generator", sequenceName = "learning_target_details_seq")
public class LearningTargetDetails extends BaseEntity {
	
	private LearningTarget learningTarget;
	private Course course;
	private Date targetDate;
	private Date submissionDate;
	private String targetGradeMarks;
	private String targetAttendance;

	

	/**
	 * This is the owning side of the parent link, and its column is NOT NULL. Setting it is what
	 * makes this row appear in the parent's learningTargetDetails set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "learningTargetId", nullable = false)
	public LearningTarget getLearningTarget() {
		return learningTarget;
	}

	public void setLearningTarget(LearningTarget learningTarget) {
		this.learningTarget = learningTarget;
	}

	/**
	 * Optional and lazy, so a detail line may have no course.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Marks or grades are kept as text of up to 255 characters. Callers must parse them before
	 * comparing numerically.
	 */
	@Column(name = "targetGradeMarks", length = 255)
	public String getTargetGradeMarks() {
		return targetGradeMarks;
	}

	public void setTargetGradeMarks(String targetGradeMarks) {
		this.targetGradeMarks = targetGradeMarks;
	}

	/**
	 * Attendance is text capped at 20 characters, not a number.
	 */
	@Column(name = "targetAttendance", length = 20)
	public String getTargetAttendance() {
		return targetAttendance;
	}

	public void setTargetAttendance(String targetAttendance) {
		this.targetAttendance = targetAttendance;
	}

	
	/**
	 * Both dates are optional and stored date-only, so the time part is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "targetDate", length = 10)
	public Date getTargetDate() {
		return targetDate;
	}

	public void setTargetDate(Date targetDate) {
		this.targetDate = targetDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "submissionDate", length = 10)
	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

}
