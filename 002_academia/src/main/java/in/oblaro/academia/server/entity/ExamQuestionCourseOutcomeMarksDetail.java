/*
 * Maps one audited row that records the effective marks obtained and the effective maximum marks.
 * Each row belongs to a student's question paper details and an event question mapping. Both
 * references are lazy many-to-one joins, and Envers mirrors every change into
 * exam_question_courseoutcome_marks_detail_history.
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
@AuditTable("exam_question_courseoutcome_marks_detail_history")
@Entity
@Table(name = "exam_question_courseoutcome_marks_detail")
@SequenceGenerator(name="generator", sequenceName = "exam_question_courseoutcome_marks_detail_seq")
public class ExamQuestionCourseOutcomeMarksDetail  extends BaseEntity{
 public ExamQuestionCourseOutcomeMarksDetail() {
		super();
	}
 
 /**
  * The two mark values are independent nullable Doubles, and nothing ties one to the other. A
  * reader computing a ratio, such as 7.5 over 10.0 giving 0.75, must handle null and a 0.0
  * maximum.
  */
 private Double							effectiveMaxMarks;
 private Double							effectiveMarks;
 private EventQuestionDetailsMapping 	eventQuestionDetailsMapping;
 private QuestionPaperStudentDetails 		questionPaperStudentDetails;
 
 @ManyToOne(fetch = FetchType.LAZY)
 @JoinColumn(name = "eventQuestionDetailsMappingId")
 public EventQuestionDetailsMapping getEventQuestionDetailsMapping() {
	return eventQuestionDetailsMapping;
 }

 public void setEventQuestionDetailsMapping(EventQuestionDetailsMapping eventQuestionDetailsMapping) {
	this.eventQuestionDetailsMapping = eventQuestionDetailsMapping;
 }

 /**
  * Joined through questionPaperStudentDetailsId. The related row is loaded only when first
  * accessed inside an open session.
  */
 @ManyToOne(fetch = FetchType.LAZY)
 @JoinColumn(name = "questionPaperStudentDetailsId")
 public QuestionPaperStudentDetails getQuestionPaperStudentDetails() {
	return questionPaperStudentDetails;
 }

 public void setQuestionPaperStudentDetails(QuestionPaperStudentDetails questionPaperStudentDetails) {
	this.questionPaperStudentDetails = questionPaperStudentDetails;
 }

 public Double getEffectiveMaxMarks() {
	return effectiveMaxMarks;
 }

 public void setEffectiveMaxMarks(Double effectiveMaxMarks) {
	this.effectiveMaxMarks = effectiveMaxMarks;
 }

 public Double getEffectiveMarks() {
	return effectiveMarks;
 }

 public void setEffectiveMarks(Double effectiveMarks) {
	this.effectiveMarks = effectiveMarks;
 }
 
 
}
