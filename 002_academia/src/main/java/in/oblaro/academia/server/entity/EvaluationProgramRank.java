/*
 * Holds one student's evaluation result row in evaluation_program_rank: section and program rank,
 * SGPA and CGPA, grade and grade point, marks, credit and grade-point sums with revised
 * counterparts, and a percentage. Each row is linked to an admission, a batch and a specialization
 * enrollment. The class does no computation: values go in through setters and come back through
 * getters, and the JPA mapping is declared on the accessors. Envers audits the entity, so every
 * insert, update or delete also writes a revision row to evaluation_program_rank_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Because of the auditing, each mapped property is copied into the history table on every change,
 * so a column added here needs a matching column there. Ids come from evaluation_program_rank_seq,
 * bound to the generator name 'generator'.
 */
@Audited
@AuditTable(value="evaluation_program_rank_history")
@Entity
@Table(name = "evaluation_program_rank")
@SequenceGenerator(name = "generator",sequenceName = "evaluation_program_rank_seq")
public class EvaluationProgramRank extends BaseEntity {

	/**
	 * Admission and batch are many-to-one links whose foreign keys, admissionId and batchId, are
	 * declared on the getters below.
	 */
	private Batch batch;
	private Admission admission;
    /**
     * Integer wrappers, so null means no rank is stored rather than rank zero.
     */
    private Integer sectionRank;
    private Integer programRank;
    /**
     * Wrapper types let an absent GPA, grade point or mark go to the database as NULL instead of
     * 0.0.
     */
    private Double sgpa;
    private Double cgpa;
    private Double gradePoint;
    private String grade;
    private Double obtainedMarks;
    private String status;
    private String stage;
    private String evaluationPlanType;
    private Double marksObtainedFrom;
    private Double obtainedGradePointSum;
    private String hallticket;
    private String sectionName;
    /**
     * Credit sums are Float while grade-point sums are Double; mixing them, as in 172.0 / 20.0f,
     * widens the Float to double and gives 8.6.
     */
    private Float creditSum;
    private Double creditGradePointSum;
    private String absentDashStatus;
    private Float obtainedCreditSum;
    private StudentSpecializationEnrollment studentSpecializationEnrollment;
    /**
     * Revised sums and CGPA live in their own columns, so setting them leaves the original
     * obtained sums and cgpa unchanged.
     */
    private Float revisedObtCreditSum;
    private Double revisedObtGradePointSum;
    private Double revisedCGPA;
    private Double percentage;
    

	/**
	 * The lazy fetch hands back a proxy that loads the admission on first access. That access must
	 * happen while the Hibernate session is open, otherwise Hibernate throws a
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	@Column(name = "SGPA")
	public Double getSgpa() {
		return sgpa;
	}
	public void setSgpa(Double sgpa) {
		this.sgpa = sgpa;
	}
	
	@Column(name = "CGPA")
	public Double getCgpa() {
		return cgpa;
	}
	public void setCgpa(Double cgpa) {
		this.cgpa = cgpa;
	}
	
	@Column(name = "gradePoint")
	public Double getGradePoint() {
		return gradePoint;
	}
	
	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}
	
	@Column(name = "grade")
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	
	@Column(name = "obtainedMarks")
	public Double getObtainedMarks() {
		return obtainedMarks;
	}
	
	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}
	
	@Column(name = "status")
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Column(name = "stage")
	public String getStage() {
		return stage;
	}
	
	public void setStage(String stage) {
		this.stage = stage;
	}
	
	@Column(name = "evaluationPlanType")
	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}
	
	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}
	
	@Column(name = "marksObtainedFrom")
	public Double getMarksObtainedFrom() {
		return marksObtainedFrom;
	}
	    public void setMarksObtainedFrom(Double marksObtainedFrom) {
	    	this.marksObtainedFrom = marksObtainedFrom;
	    }
	    
	    @Column(name = "hallticket")
	public String getHallticket() {
		return hallticket;
	}
	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}
	
	@Column(name = "sectionName")
	public String getSectionName() {
		return sectionName;
	}
	
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	
	@JoinColumn(name = "batchId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Batch getBatch() {
		return batch;
	}
	
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	
	 /**
	  * Float holds about seven significant digits, enough for credit totals such as 20.5 but not
	  * for long exact decimals.
	  */
	 @Column(name = "creditSum")
	public Float getCreditSum() {
		return creditSum;
	}
	
	public void setCreditSum(Float creditSum) {
		this.creditSum = creditSum;
	}
	
	
	@Column(name = "creditGradePointSum")
	public Double getCreditGradePointSum() {
		return creditGradePointSum;
	}
	
	public void setCreditGradePointSum(Double creditGradePointSum) {
		this.creditGradePointSum = creditGradePointSum;
	}
	
	@Column(name = "absentDashStatus")
	public String getAbsentDashStatus() {
		return absentDashStatus;
	}
	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}
	public Double getObtainedGradePointSum() {
		return obtainedGradePointSum;
	}
	@Column(name = "obtainedGradePointSum")
	public void setObtainedGradePointSum(Double obtainedGradePointSum) {
		this.obtainedGradePointSum = obtainedGradePointSum;
	}
	public Float getObtainedCreditSum() {
		return obtainedCreditSum;
	}
	@Column(name = "obtainedCreditSum")
	public void setObtainedCreditSum(Float obtainedCreditSum) {
		this.obtainedCreditSum = obtainedCreditSum;
	}
	public Integer getSectionRank() {
		return sectionRank;
	}
	public void setSectionRank(Integer sectionRank) {
		this.sectionRank = sectionRank;
	}
	public Integer getProgramRank() {
		return programRank;
	}
	public void setProgramRank(Integer programRank) {
		this.programRank = programRank;
	}
	
	/**
	 * Fetched lazily like the admission and batch, through the studentSpecializationEnrollmentId
	 * foreign key.
	 */
	@JoinColumn(name = "studentSpecializationEnrollmentId")
	@ManyToOne(fetch = FetchType.LAZY)
	public StudentSpecializationEnrollment getStudentSpecializationEnrollment() {
		return studentSpecializationEnrollment;
	}
	public void setStudentSpecializationEnrollment(StudentSpecializationEnrollment studentSpecializationEnrollment) {
		this.studentSpecializationEnrollment = studentSpecializationEnrollment;
	}
	
	@Column(name = "revisedObtCreditSum")
	public Float getRevisedObtCreditSum() {
		return revisedObtCreditSum;
	}
	public void setRevisedObtCreditSum(Float revisedObtCreditSum) {
		this.revisedObtCreditSum = revisedObtCreditSum;
	}
	
	@Column(name = "revisedObtGradePointSum")
	public Double getRevisedObtGradePointSum() {
		return revisedObtGradePointSum;
	}
	public void setRevisedObtGradePointSum(Double revisedObtGradePointSum) {
		this.revisedObtGradePointSum = revisedObtGradePointSum;
	}
	
	@Column(name = "revisedCGPA")
	public Double getRevisedCGPA() {
		return revisedCGPA;
	}
	public void setRevisedCGPA(Double revisedCGPA) {
		this.revisedCGPA = revisedCGPA;
	}
	/**
	 * Percentage is stored as given; nothing here derives it from obtainedMarks or
	 * marksObtainedFrom, so callers must keep them consistent.
	 */
	public Double getPercentage() {
		return percentage;
	}
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
}
