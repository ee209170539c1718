/*
 * Records one student's result for one exam question entry: the admission it belongs to, the marks
 * obtained and whether the result is published. Changes are copied into
 * question_paper_student_details_history.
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
@AuditTable("question_paper_student_details_history")
@Entity
@Table(name = "question_paper_student_details")
@SequenceGenerator(name = "generator", sequenceName = "question_paper_student_details_seq")
public class QuestionPaperStudentDetails extends BaseEntity {
	
	
	private ExamEventQuestionDetails examEventQuestionDetails;

	private Admission admission;

	private Double obtainedMarks;

	/**
	 * Starts as false on each new instance, so an unsaved row is unpublished unless set. A loaded
	 * row takes the stored value through the setter, and that value may be null.
	 */
	private Boolean whetherPublish = false;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * There is no Column annotation, so the column name follows the property name, obtainedMarks.
	 */
	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examEventQuestionDetailsId")
	public ExamEventQuestionDetails getExamEventQuestionDetails() {
		return examEventQuestionDetails;
	}

	public void setExamEventQuestionDetails(ExamEventQuestionDetails examEventQuestionDetails) {
		this.examEventQuestionDetails = examEventQuestionDetails;
	}

	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}

	
	
}
