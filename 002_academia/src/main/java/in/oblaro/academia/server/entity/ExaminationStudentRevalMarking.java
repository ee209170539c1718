/*
 * Maps one revaluer's marking for a student revaluation to table exam_student_reval_marking, with
 * Envers history in exam_student_reval_marking_history. Many markings can point at one
 * ExaminationStudentRevaluation through column examStudentRevalId. Each marking holds the
 * revaluer, the marks, a grade and a grade point.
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

/**
 * The table, audit table and sequence do not share a common prefix, so schema scripts must use
 * each name exactly as written.
 */
@Audited
@AuditTable("exam_student_reval_marking_history")
@Entity
@Table(name = "exam_student_reval_marking")
@SequenceGenerator(name = "generator", sequenceName = "examination_student_reval_marking_seq")
public class ExaminationStudentRevalMarking extends BaseEntity {

	private ExaminationStudentRevaluation examinationStudentRevaluation;
	private User revaluerId;
	private Double revaluationMarks;
	private String revaluationGrade;
	private Double revaluationGradePoint;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examStudentRevalId")
	public ExaminationStudentRevaluation getExaminationStudentRevaluation() {
		return examinationStudentRevaluation;
	}

	public void setExaminationStudentRevaluation(ExaminationStudentRevaluation examinationStudentRevaluation) {
		this.examinationStudentRevaluation = examinationStudentRevaluation;
	}

	/**
	 * Holds a lazily loaded User entity, not a number; its key is stored in column revaluerId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "revaluerId")
	public User getRevaluerId() {
		return revaluerId;
	}

	public void setRevaluerId(User revaluerId) {
		this.revaluerId = revaluerId;
	}

	/**
	 * Marks, grade and grade point are stored side by side; none is derived from another here.
	 */
	public Double getRevaluationMarks() {
		return revaluationMarks;
	}

	public void setRevaluationMarks(Double revaluationMarks) {
		this.revaluationMarks = revaluationMarks;
	}

	public String getRevaluationGrade() {
		return revaluationGrade;
	}

	public void setRevaluationGrade(String revaluationGrade) {
		this.revaluationGrade = revaluationGrade;
	}

	public Double getRevaluationGradePoint() {
		return revaluationGradePoint;
	}

	public void setRevaluationGradePoint(Double revaluationGradePoint) {
		this.revaluationGradePoint = revaluationGradePoint;
	}

}
