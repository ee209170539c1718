/*
 * Persists one mark entry for a student, linking the admission, course and evaluation-plan levels
 * to the marks, grade and GPA values recorded against them. Most links pair a lazily loaded
 * many-to-one reference with a separate text column for a name. No method here copies one into the
 * other, so callers must set both. Mapping annotations sit on the getters, which JPA reads only
 * under property access. Under that access, getters without @Column map to columns named after
 * their property.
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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes each insert, update and delete of this entity to marksheet_history. That table
 * carries the audited properties as columns too, so a column added here needs a matching one
 * there.
 */
@Audited
@AuditTable(value = "marksheet_history")
@Entity
@Table(name = "marksheet")
@SequenceGenerator(name = "generator", sequenceName = "marksheet_seq")
public class MarkSheet extends BaseEntity{
    
    /**
     * Stored through the admissionId join column; admissionCode below is a separate text column
     * with no link to it in this class.
     */
    private Admission admission;
     private String admissionCode;

    private Student student;

    private String stdName;

    
    private String hallticket;
    
    private Float creditsOffered;
    
    private Float courseCredits;
    
    private Program program;

    private String programName;

    private Batch batch;

    private String batchName;

    /**
     * The period is a ProgramBatchPeriodConfiguration, joined on periodId.
     */
    private ProgramBatchPeriodConfiguration period;

    private String periodName;

    private Section section;

    private String sectionName;

    private Course course;

    private String courseCode;

    private String courseName;

    private CourseVariant courseVariant;
    
    private String courseVariantName;
    
    private EvaluationPlan evaluationPlan;

    private String evaluationPlanName;

    private EvaluationPlanLevelOne evaluationPlanLevelOne;

    private String evaluationLevelOneName;

    private EvaluationPlanLevelTwo evaluationPlanLevelTwo;

    private String evaluationLevelTwoName;

    /**
     * The third and fourth evaluation links point to EvaluationSequence and
     * EvaluationSequenceDetail rather than to level entities.
     */
    private EvaluationSequence evaluationPlanThree;

    private String evaluationLevelThreeName;

    private EvaluationSequenceDetail evaluationPlanFour;
    private Boolean whetherShowInMarksheet;
    /**
     * Held as text, so one column can carry either a numeric mark or a grade. The min and max
     * bounds are text as well and compare as strings unless a caller parses them.
     */
    private String marksOrGrade;
    private String minMarksOrGrade;
    private String maxMarksOrGrade;
    
    /**
     * Neither rank is computed here; both map through unannotated getters.
     */
    private Integer sectionRank;

    private Integer levelRank;
    
    private Double gradePoint;
    private String grade;
    /**
     * New instances start with false; the boxed type still lets the setter store null.
     */
    private Boolean whetherSpecialGrade = false;
    private Double effectiveMarks;
    private Double obtainedMarks;

    /**
     * Upper-case field names; setSGPA and setCGPA take lower-case-led parameters, so their bare
     * assignments reach these fields.
     */
    private Double SGPA;

    private Double CGPA;

    private String status;

    private Date examinationDate;

    private Date resultPublishDate;

    private String absentDashStatus;

    private String remark;
    private String levelOnePrintName;
    private String levelTwoPrintName;
    private String levelThreePrintName;
    private String planPrintName;
    /**
     * New instances start with true, unlike whetherSpecialGrade, and it maps through an
     * unannotated getter.
     */
    private Boolean isCarryforward = true;

    /**
     * Only this parent-course link has a join annotation. The parent-course name, grade, marks,
     * max and status fields below are plain values, and nothing here derives them from the link.
     */
    private Course parentCourse;

    private String parentCourseName;

    private Double parentCourseGradePoint;

    private String parentCourseGrade;

    private Double parentCourseEffectiveMarks;

    private String parentCourseMaxMarksOrGrade;

    private String parentCourseStatus;

    private String genericRemark;
    private Long evaluationSequenceRankId;
     

    @Column(name = "courseName")
    public String getCourseName() {
        return courseName;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    @Column(name = "courseCode")
    public String getCourseCode() {
        return courseCode;
    }
    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    @Column(name = "whetherShowInMarksheet")
    public Boolean getWhetherShowInMarksheet() {
        return whetherShowInMarksheet;
    }
    public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
        this.whetherShowInMarksheet = whetherShowInMarksheet;
    }
    @Column(name = "marksOrGrade")
    public String getMarksOrGrade() {
        return marksOrGrade;
    }
    public void setMarksOrGrade(String marksOrGrade) {
        this.marksOrGrade = marksOrGrade;
    }
    @Column(name = "minMarksOrGrade")
    public String getMinMarksOrGrade() {
        return minMarksOrGrade;
    }
    public void setMinMarksOrGrade(String minMarksOrGrade) {
        this.minMarksOrGrade = minMarksOrGrade;
    }
    @Column(name = "maxMarksOrGrade")
    public String getMaxMarksOrGrade() {
        return maxMarksOrGrade;
    }
    public void setMaxMarksOrGrade(String maxMarksOrGrade) {
        this.maxMarksOrGrade = maxMarksOrGrade;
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

    @Column(name = "effectiveMarks")
    public Double getEffectiveMarks() {
        return effectiveMarks;
    }
    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    @Column(name = "stdName")
    public String getStdName() {
        return stdName;
    }
    public void setStdName(String stdName) {
        this.stdName = stdName;
    }
    

    @Column(name = "status")
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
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

    @Column(name = "batchName")
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

    @Column(name = "periodName")
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

    @Column(name = "admissionCode")
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

    @Column(name = "programName")
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}

    /**
     * Explicit column SGPA; the parameter sGPA differs from the field only in case, so SGPA = sGPA
     * assigns the field without this.
     */
    @Column(name = "SGPA")
	public Double getSGPA() {
		return SGPA;
	}
	public void setSGPA(Double sGPA) {
		SGPA = sGPA;
	}

    @Column(name = "CGPA")
	public Double getCGPA() {
		return CGPA;
	}
	public void setCGPA(Double cGPA) {
		CGPA = cGPA;
	}
	
	@Column(name = "examinationDate")
	public Date getExaminationDate() {
		return examinationDate;
	}
	public void setExaminationDate(Date examinationDate) {
		this.examinationDate = examinationDate;
	}
	@Column(name = "resultPublishDate")
	public Date getResultPublishDate() {
		return resultPublishDate;
	}
	public void setResultPublishDate(Date resultPublishDate) {
		this.resultPublishDate = resultPublishDate;
	}
	@Column(name = "courseCredits")
	public Float getCourseCredits() {
		return courseCredits;
	}
	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}
	/**
	 * Lazy: Hibernate loads the Admission on first access, which needs an open session. Reading it
	 * after the session closes fails with a lazy-initialisation error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}
	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * The property courseVariantName maps to the column courseVariant. JPQL therefore uses the
	 * property name and native SQL uses the column name. The evaluationPlan and evaluationLevelOne
	 * to evaluationLevelThree columns below split the same way.
	 */
	@Column(name = "courseVariant")
	public String getCourseVariantName() {
		return courseVariantName;
	}
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}
	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@Column(name = "evaluationPlan")
	public String getEvaluationPlanName() {
		return evaluationPlanName;
	}
	public void setEvaluationPlanName(String evaluationPlanName) {
		this.evaluationPlanName = evaluationPlanName;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelOneId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}
	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
	}
	@Column(name = "evaluationLevelOne")
	public String getEvaluationLevelOneName() {
		return evaluationLevelOneName;
	}
	public void setEvaluationLevelOneName(String evaluationLevelOneName) {
		this.evaluationLevelOneName = evaluationLevelOneName;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelTwoId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}
	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}
	
	@Column(name = "evaluationLevelTwo")
	public String getEvaluationLevelTwoName() {
		return evaluationLevelTwoName;
	}
	public void setEvaluationLevelTwoName(String evaluationLevelTwoName) {
		this.evaluationLevelTwoName = evaluationLevelTwoName;
	}
	/**
	 * Joins on evaluationPlanThreeId, while the fourth link below joins on
	 * evaluationPlanLevelFourId, so the column names don't follow one pattern.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanThreeId")
	public EvaluationSequence getEvaluationPlanThree() {
		return evaluationPlanThree;
	}
	public void setEvaluationPlanThree(EvaluationSequence evaluationPlanThree) {
		this.evaluationPlanThree = evaluationPlanThree;
	}

	@Column(name = "evaluationLevelThree")
	public String getEvaluationLevelThreeName() {
		return evaluationLevelThreeName;
	}
	public void setEvaluationLevelThreeName(String evaluationLevelThreeName) {
		this.evaluationLevelThreeName = evaluationLevelThreeName;
	}
	/**
	 * The property is evaluationPlanFour but the foreign key column is evaluationPlanLevelFourId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelFourId")
	public EvaluationSequenceDetail getEvaluationPlanFour() {
		return evaluationPlanFour;
	}
	public void setEvaluationPlanFour(EvaluationSequenceDetail evaluationPlanFour) {
		this.evaluationPlanFour = evaluationPlanFour;
	}

	@JoinColumn(name="programId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Program getProgram() {
		return program;
	}
	public void setProgram(Program program) {
		this.program = program;
	}

	@JoinColumn(name="batchId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@JoinColumn(name="periodId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@JoinColumn(name="sectionId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Section getSection() {
		return section;
	}
	public void setSection(Section section) {
		this.section = section;
	}

	@JoinColumn(name="courseId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Course getCourse() {
		return course;
	}
	public void setCourse(Course course) {
		this.course = course;
	}

	@Transient
	public Long getEvaluationSequenceRankId() {
		return evaluationSequenceRankId;
	}
	public void setEvaluationSequenceRankId(Long evaluationSequenceRankId) {
		this.evaluationSequenceRankId = evaluationSequenceRankId;
	}
	
	/**
	 * Stored as free text; nothing here limits which values it holds.
	 */
	@Column(name = "absentDashStatus")
    public String getAbsentDashStatus() {
        return absentDashStatus;
    }
    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }

	@Column(name = "remark")
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

	/**
	 * The level and plan print names are plain columns, set independently of the level name
	 * columns above.
	 */
	@Column(name = "levelOnePrintName")
    public String getLevelOnePrintName() {
        return levelOnePrintName;
    }
    public void setLevelOnePrintName(String levelOnePrintName) {
        this.levelOnePrintName = levelOnePrintName;
    }

	@Column(name = "levelTwoPrintName")
    public String getLevelTwoPrintName() {
        return levelTwoPrintName;
    }
    public void setLevelTwoPrintName(String levelTwoPrintName) {
        this.levelTwoPrintName = levelTwoPrintName;
    }

	@Column(name = "levelThreePrintName")
    public String getLevelThreePrintName() {
        return levelThreePrintName;
    }
    public void setLevelThreePrintName(String levelThreePrintName) {
        this.levelThreePrintName = levelThreePrintName;
    }

	@Column(name = "planPrintName")
    public String getPlanPrintName() {
        return planPrintName;
    }
    public void setPlanPrintName(String planPrintName) {
        this.planPrintName = planPrintName;
    }

	/**
	 * From here on, only getParentCourse carries a mapping annotation. Under property access, each
	 * other getter maps to a column named after its property.
	 */
	public Integer getSectionRank() {
		return sectionRank;
	}
	public void setSectionRank(Integer sectionRank) {
		this.sectionRank = sectionRank;
	}
	public Integer getLevelRank() {
		return levelRank;
	}
	public void setLevelRank(Integer levelRank) {
		this.levelRank = levelRank;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}
	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}
	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}
	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}
	public Boolean getIsCarryforward() {
		return isCarryforward;
	}
	public void setIsCarryforward(Boolean isCarryforward) {
		this.isCarryforward = isCarryforward;
	}
	
	/**
	 * A second lazy link to Course besides course, joined on parentCourseId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentCourseId")
	public Course getParentCourse() {
		return parentCourse;
	}
	public void setParentCourse(Course parentCourse) {
		this.parentCourse = parentCourse;
	}
	public String getParentCourseName() {
		return parentCourseName;
	}
	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}
	public Double getParentCourseGradePoint() {
		return parentCourseGradePoint;
	}
	public void setParentCourseGradePoint(Double parentCourseGradePoint) {
		this.parentCourseGradePoint = parentCourseGradePoint;
	}
	public String getParentCourseGrade() {
		return parentCourseGrade;
	}
	public void setParentCourseGrade(String parentCourseGrade) {
		this.parentCourseGrade = parentCourseGrade;
	}
	public Double getParentCourseEffectiveMarks() {
		return parentCourseEffectiveMarks;
	}
	public void setParentCourseEffectiveMarks(Double parentCourseEffectiveMarks) {
		this.parentCourseEffectiveMarks = parentCourseEffectiveMarks;
	}
	public String getParentCourseMaxMarksOrGrade() {
		return parentCourseMaxMarksOrGrade;
	}
	public void setParentCourseMaxMarksOrGrade(String parentCourseMaxMarksOrGrade) {
		this.parentCourseMaxMarksOrGrade = parentCourseMaxMarksOrGrade;
	}
	public String getParentCourseStatus() {
		return parentCourseStatus;
	}
	public void setParentCourseStatus(String parentCourseStatus) {
		this.parentCourseStatus = parentCourseStatus;
	}
	public Float getCreditsOffered() {
		return creditsOffered;
	}
	public void setCreditsOffered(Float creditsOffered) {
		this.creditsOffered = creditsOffered;
	}
	public String getGenericRemark() {
		return genericRemark;
	}
	public void setGenericRemark(String genericRemark) {
		this.genericRemark = genericRemark;
	}
	
}
