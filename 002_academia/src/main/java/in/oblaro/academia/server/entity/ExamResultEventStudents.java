/*
 * Maps one audited row per student under an evaluation event. It links an admission to the event,
 * course variant, section and period, and holds detention details, attendance, grade, grade points
 * and calculation bookkeeping. All five references are lazy many-to-one joins. The plain fields
 * use unannotated getters, so their columns take default names and settings.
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
@AuditTable(value = "exam_result_event_students_history")
@Entity
@Table(name = "exam_result_event_students")
@SequenceGenerator(name = "generator", sequenceName = "exam_result_event_students_seq")
public class ExamResultEventStudents extends BaseEntity {

	/**
	 * The evaluation sequence detail is stored in a column named eventId rather than after the
	 * property, so SQL queries must use eventId.
	 */
	private EvaluationSequenceDetail		evaluationSequenceDetail;
	private Admission						admission;
	private CourseVariant					courseVariant;
	private Section							section;
	
	private ProgramBatchPeriodConfiguration period;
	
	/**
	 * New objects start with whetherDetention and calculationDone false and calculationPriority 2.
	 * These defaults apply only to objects built in Java, since no column default is declared.
	 */
	private Boolean							whetherDetention = false;
	private String							detentionResion;
	/**
	 * attendancePercentage is a Float while gradePoints is a Double, so the two carry different
	 * precision.
	 */
	private Float							attendancePercentage;
	/**
	 * calculationDone stays false until a caller sets it. Nothing in this class changes it when
	 * grade or gradePoints change.
	 */
	private Boolean 						calculationDone=false;
	private String 							grade;
	private Double 							gradePoints;
	/**
	 * Boxed Integer, so calling the setter with null clears the default of 2.
	 */
	private Integer 						calculationPriority=2;
	
	public ExamResultEventStudents() {
		super();
	}
	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public Boolean getWhetherDetention() {
		return whetherDetention;
	}

	public void setWhetherDetention(Boolean whetherDetention) {
		this.whetherDetention = whetherDetention;
	}

	public String getDetentionResion() {
		return detentionResion;
	}

	public void setDetentionResion(String detentionResion) {
		this.detentionResion = detentionResion;
	}

	public Float getAttendancePercentage() {
		return attendancePercentage;
	}

	public void setAttendancePercentage(Float attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	public Boolean getCalculationDone() {
		return calculationDone;
	}

	public void setCalculationDone(Boolean calculationDone) {
		this.calculationDone = calculationDone;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public Double getGradePoints() {
		return gradePoints;
	}

	public void setGradePoints(Double gradePoints) {
		this.gradePoints = gradePoints;
	}

	public Integer getCalculationPriority() {
		return calculationPriority;
	}

	public void setCalculationPriority(Integer calculationPriority) {
		this.calculationPriority = calculationPriority;
	}
	
	
	
	

}
