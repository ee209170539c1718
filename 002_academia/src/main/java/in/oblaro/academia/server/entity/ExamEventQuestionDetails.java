/*
 * Describes one question of an evaluation event for a course: a question number, its maximum marks
 * and a Bloom's taxonomy level. The row is stored in exam_event_question_detail and audited into
 * its history table. The course, event and taxonomy level are lazy many-to-one links.
 * EventQuestionDetailsMapping and QuestionPaperStudentDetails rows point back to a question
 * through their own examEventQuestionDetails property, and this class exposes those rows as
 * inverse sets.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_event_question_detail_history")
@Entity
@Table(name = "exam_event_question_detail")
@SequenceGenerator(name = "generator", sequenceName = "exam_event_question_detail_seq")
public class ExamEventQuestionDetails extends BaseEntity  {
	
	/**
	 * Kept as a String rather than a number, so any label text can be stored.
	 */
	private String questionNumber;
	/**
	 * A nullable Double, and nothing here bounds it or ties it to the event's own maximum marks.
	 */
	private Double maxMarks;
	private Course course;
	private BloomsTaxonomyLevelCSM bloomsTaxonomyLevelCSM;
	/**
	 * Joined through the eventId column, the same column name ExamDetentionEvents and
	 * ExamCourseResourceMapping use for their EvaluationSequenceDetail link.
	 */
	private EvaluationSequenceDetail evaluationSequenceDetail ;
	private Set <EventQuestionDetailsMapping> eventQuestionDetailsMappings = new HashSet<>(0);
	/**
	 * Both sets start empty and non-null. Each is the inverse of an examEventQuestionDetails
	 * property on a different entity.
	 */
	private Set <QuestionPaperStudentDetails> questionPaperStudentDetails = new HashSet<>(0);
	
   

	public String getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(String questionNumber) {
		this.questionNumber = questionNumber;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	/**
	 * Only QuestionPaperStudentDetails.examEventQuestionDetails writes the link. Changes made only
	 * to this set are not persisted.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examEventQuestionDetails")
	public Set<QuestionPaperStudentDetails> getQuestionPaperStudentDetails() {
		return questionPaperStudentDetails;
	}

	public void setQuestionPaperStudentDetails(Set<QuestionPaperStudentDetails> questionPaperStudentDetails) {
		this.questionPaperStudentDetails = questionPaperStudentDetails;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}
	public void setCourse(Course course) {
		this.course = course;
	}
	
	/**
	 * Same pattern as the student-details set: the foreign key lives on
	 * EventQuestionDetailsMapping, and this side only reads it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examEventQuestionDetails")
	public Set<EventQuestionDetailsMapping> getEventQuestionDetailsMappings() {
		return eventQuestionDetailsMappings;
	}

	public void setEventQuestionDetailsMappings(Set<EventQuestionDetailsMapping> eventQuestionDetailsMappings) {
		this.eventQuestionDetailsMappings = eventQuestionDetailsMappings;
	}
	
	/**
	 * The property name and the column name differ. The foreign key column is bloomsTaxonomyId,
	 * not one derived from bloomsTaxonomyLevelCSM.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bloomsTaxonomyId")
	public BloomsTaxonomyLevelCSM getBloomsTaxonomyLevelCSM() {
		return bloomsTaxonomyLevelCSM;
	}

	public void setBloomsTaxonomyLevelCSM(BloomsTaxonomyLevelCSM bloomsTaxonomyLevelCSM) {
		this.bloomsTaxonomyLevelCSM = bloomsTaxonomyLevelCSM;
	}


	
}
