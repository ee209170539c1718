/*
 * Holds one feedback record for a faculty member on a course. It keeps the feedback type, who gave
 * it and to whom as short codes, a Boolean status, a completion date, and the detail rows that
 * point back to it. Course and faculty are lazy many-to-one keys, and Envers audits each change
 * into faculty_feedback_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("faculty_feedback_history")
@Table(name = "faculty_feedback")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "faculty_feedback_seq")
public class FacultyFeedback extends BaseEntity {

	private Course course;
	private Staff faculty;
	private String feedbackType;
	private String feedbackGivenBy;
	private String feedbackGivenTo;
	private Boolean feedbackStatus;
	private Date completionDate;
	private Set<FacultyFeedbackDetail> facultyFeedbackDetails = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	/**
	 * The type, giver and receiver codes are each declared with length 10.
	 */
	@Column(name = "feedbackType", length = 10)
	public String getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	@Column(name = "feedbackGivenBy", length = 10)
	public String getFeedbackGivenBy() {
		return feedbackGivenBy;
	}

	public void setFeedbackGivenBy(String feedbackGivenBy) {
		this.feedbackGivenBy = feedbackGivenBy;
	}

	@Column(name = "feedbackGivenTo", length = 10)
	public String getFeedbackGivenTo() {
		return feedbackGivenTo;
	}

	public void setFeedbackGivenTo(String feedbackGivenTo) {
		this.feedbackGivenTo = feedbackGivenTo;
	}

	/**
	 * Boolean wrapper, so a row can hold true, false or NULL when no status has been set.
	 */
	@Column(name = "feedbackStatus")
	public Boolean getFeedbackStatus() {
		return feedbackStatus;
	}

	public void setFeedbackStatus(Boolean feedbackStatus) {
		this.feedbackStatus = feedbackStatus;
	}

	/**
	 * The DATE temporal type drops the time of day, so a value set at 17:45 reads back as midnight
	 * of the same day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "completionDate", length = 10)
	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	/**
	 * Inverse side, initialised empty. A FacultyFeedbackDetail appears in this set only once its
	 * own facultyFeedback is set and saved.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "facultyFeedback")
	public Set<FacultyFeedbackDetail> getFacultyFeedbackDetails() {
		return facultyFeedbackDetails;
	}

	public void setFacultyFeedbackDetails(Set<FacultyFeedbackDetail> facultyFeedbackDetails) {
		this.facultyFeedbackDetails = facultyFeedbackDetails;
	}

}
