/*
 * Holds a persisted, audited result row tied to an admission and a program batch period: two
 * ranks, grade point averages, credit and grade point sums, marks, status strings and name fields.
 * None of these values is computed here; the class is a set of getter and setter pairs that a
 * provider reads and writes. Most mapping annotations sit on getters, and two sums are @Transient,
 * so they live only in memory. The exam result mapping collection is the inverse side of a
 * relation owned by DTEFExamResultMapping. Because every numeric member is a boxed type, any of
 * them can be null until set.
 */
package in.oblaro.academia.server.entity;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@Table(name = "evaluation_period_rank")
@AuditTable(value = "evaluation_period_rank_history")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_period_rank_seq")
public class EvaluationPeriodRank extends BaseEntity {

    /**
     * These fields back the two many-to-one links, whose mappings are declared on getPeriod and
     * getAdmission. After a load, each may hold a lazy proxy rather than a fully read object.
     */
    private ProgramBatchPeriodConfiguration period;
    private Admission admission;
    /**
     * Both ranks are boxed Integer, so null means not assigned. Unboxing one in arithmetic, or
     * comparing it with == against an int, throws NullPointerException while it is null.
     */
    private Integer sectionRank;
    private Integer periodRank;
    /**
     * In this class, credit sums use Float while grade point sums and most averages use Double.
     * Dividing a Double sum by a Float sum widens the Float to double, and a null on either side
     * fails on unboxing.
     */
    private Double sgpa;
    private Float creditSum;
    private Double creditGradePointSum;

    private Double obtainedMarks;
    private String status;
    private String stage;
    private String evaluationPlanType;
    private Double marksObtainedFrom;

    /**
     * The name fields and hallticket are plain string columns rather than relations. Nothing in
     * this class keeps them in step with the period or admission rows they sit beside.
     */
    private String sectionName;

    private String periodName;

    private String batchName;

    private String programName;

    private String hallticket;


    private Float courseCreditSum;
    private Float specialGradeCreditSum;
    private Double courseCreditGradePointSum;
    private Double accumulatedCreditGradePointSum;


    private String absentDashStatus;

    private Double obtainedGradePointSum;
    private Float obtainedCreditSum;

    /**
     * The accumulated and revised groups below are independent fields with no code linking them.
     * Setting a revised value leaves its non-revised counterpart untouched, so callers must set
     * each value they need.
     */
    private Double accumulatedPeriodObtGradePointSum;
    private Float accumulatedCreditSum;
    private Float accumulatedPeriodObtCreditSum;
    private Double accumulatedCGPA;

    private Float revisedObtCreditSum;
    private Float revisedAccPeriodObtGradePointSum;
    private Float revisedAccPeriodObtCreditSum;
    private Double revisedObtGradePointSum;
    private Double revisedSGPA;
    private Double revisedAccCGPA;
    private Double revisedCreditGradePointSum;

    private Float specialGradeObtainedCreditSum;
    private Double percentage;

    private Float nonPromotionalObtainedCreditSum;

    private Float academicTermGpa;

    private Float cpa;

    private Float ccpa;

    private Double accumulatedFGPA;

    private Double revisedAccFGPA;


    /**
     * This is the inverse side of the relation: mappedBy names the evaluationPeriodRank property
     * of DTEFExamResultMapping, which owns the foreign key. Adding or removing elements here alone
     * writes nothing to the database; the owning property must be set on each mapping. The set
     * loads lazily, so reading it outside an open session fails in Hibernate.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPeriodRank")
    public Set<DTEFExamResultMapping> getDtefExamResultMappings() {
        return dtefExamResultMappings;
    }

    public void setDtefExamResultMappings(Set<DTEFExamResultMapping> dtefExamResultMappings) {
        this.dtefExamResultMappings = dtefExamResultMappings;
    }

    /**
     * The set starts empty, so a new instance can be iterated without a null check. The setter
     * replaces the reference outright, and passing null brings the null case back.
     */
    private Set<DTEFExamResultMapping> dtefExamResultMappings = new HashSet<>(0);


    /**
     * This lazy many-to-one is stored in the periodId column. Hibernate may return an
     * uninitialised proxy, so reading its fields needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }


    /**
     * Uses the same lazy pattern as the period link, stored in the admissionId column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }


    @Column(name = "sgpa")
    public Double getSgpa() {
        return sgpa;
    }

    public void setSgpa(Double sgpa) {
        this.sgpa = sgpa;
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


    @Column(name = "sectionName")
    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }


    @Column(name = "periodName")
    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }


    @Column(name = "batchName")
    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }


    @Column(name = "programName")
    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }


    @Column(name = "hallticket")
    public String getHallticket() {
        return hallticket;
    }

    public void setHallticket(String hallticket) {
        this.hallticket = hallticket;
    }

    /**
     * Stored as a Float, which keeps only about seven significant decimal digits, so large or
     * finely fractional sums are rounded.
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

    @Transient
    public Float getCourseCreditSum() {
        return courseCreditSum;
    }

    public void setCourseCreditSum(Float courseCreditSum) {
        this.courseCreditSum = courseCreditSum;
    }

    @Transient
    public Double getCourseCreditGradePointSum() {
        return courseCreditGradePointSum;
    }

    public void setCourseCreditGradePointSum(Double courseCreditGradePointSum) {
        this.courseCreditGradePointSum = courseCreditGradePointSum;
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

    public Integer getPeriodRank() {
        return periodRank;
    }

    public void setPeriodRank(Integer periodRank) {
        this.periodRank = periodRank;
    }

    public Float getAccumulatedCreditSum() {
        return accumulatedCreditSum;
    }

    public void setAccumulatedCreditSum(Float accumulatedCreditSum) {
        this.accumulatedCreditSum = accumulatedCreditSum;
    }

    public Double getAccumulatedCGPA() {
        return accumulatedCGPA;
    }

    public void setAccumulatedCGPA(Double accumulatedCGPA) {
        this.accumulatedCGPA = accumulatedCGPA;
    }

    public Float getAccumulatedPeriodObtCreditSum() {
        return accumulatedPeriodObtCreditSum;
    }

    public void setAccumulatedPeriodObtCreditSum(Float accumulatedPeriodObtCreditSum) {
        this.accumulatedPeriodObtCreditSum = accumulatedPeriodObtCreditSum;
    }

    public Double getAccumulatedPeriodObtGradePointSum() {
        return accumulatedPeriodObtGradePointSum;
    }

    public void setAccumulatedPeriodObtGradePointSum(Double accumulatedPeriodObtGradePointSum) {
        this.accumulatedPeriodObtGradePointSum = accumulatedPeriodObtGradePointSum;
    }

    public Float getSpecialGradeCreditSum() {
        return specialGradeCreditSum;
    }

    public void setSpecialGradeCreditSum(Float specialGradeCreditSum) {
        this.specialGradeCreditSum = specialGradeCreditSum;
    }

    /**
     * Revised values have their own columns beside the originals. The first and revised figures
     * therefore both stay readable, and Envers audits each one.
     */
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

    @Column(name = "revisedSGPA")
    public Double getRevisedSGPA() {
        return revisedSGPA;
    }

    public void setRevisedSGPA(Double revisedSGPA) {
        this.revisedSGPA = revisedSGPA;
    }

    /**
     * The column revisedAccObtCreditSum is named differently from the property
     * revisedAccPeriodObtCreditSum. JPQL and criteria queries must use the property name, while
     * native SQL uses the column name.
     */
    @Column(name = "revisedAccObtCreditSum")
    public Float getRevisedAccPeriodObtCreditSum() {
        return revisedAccPeriodObtCreditSum;
    }

    public void setRevisedAccPeriodObtCreditSum(Float revisedAccPeriodObtCreditSum) {
        this.revisedAccPeriodObtCreditSum = revisedAccPeriodObtCreditSum;
    }

    /**
     * Uses the same naming split: the column is revisedAccObtGradePointSum and the property is
     * revisedAccPeriodObtGradePointSum. This sum is held as a Float, whereas the other grade point
     * sums use Double.
     */
    @Column(name = "revisedAccObtGradePointSum")
    public Float getRevisedAccPeriodObtGradePointSum() {
        return revisedAccPeriodObtGradePointSum;
    }

    public void setRevisedAccPeriodObtGradePointSum(Float revisedAccPeriodObtGradePointSum) {
        this.revisedAccPeriodObtGradePointSum = revisedAccPeriodObtGradePointSum;
    }

    @Column(name = "revisedAccCGPA")
    public Double getRevisedAccCGPA() {
        return this.revisedAccCGPA;
    }

    public void setRevisedAccCGPA(Double revisedAccCGPA) {
        this.revisedAccCGPA = revisedAccCGPA;
    }

    @Column(name = "revisedCreditGradePointSum")
    public Double getRevisedCreditGradePointSum() {
        return revisedCreditGradePointSum;
    }

    public void setRevisedCreditGradePointSum(Double revisedCreditGradePointSum) {
        this.revisedCreditGradePointSum = revisedCreditGradePointSum;
    }

    @Column(name = "accumulatedCreditGradePointSum")
    public Double getAccumulatedCreditGradePointSum() {
        return accumulatedCreditGradePointSum;
    }

    public void setAccumulatedCreditGradePointSum(Double accumulatedCreditGradePointSum) {
        this.accumulatedCreditGradePointSum = accumulatedCreditGradePointSum;
    }

    @Column(name = "specialGradeObtainedCreditSum")
    public Float getSpecialGradeObtainedCreditSum() {
        return specialGradeObtainedCreditSum;
    }

    public void setSpecialGradeObtainedCreditSum(Float specialGradeObtainedCreditSum) {
        this.specialGradeObtainedCreditSum = specialGradeObtainedCreditSum;
    }

    /**
     * percentage, nonPromotionalObtainedCreditSum, academicTermGpa, accumulatedFGPA,
     * revisedAccFGPA, cpa and ccpa also have no annotations. They follow the default mapping rule
     * described at getSectionRank.
     */
    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public Float getNonPromotionalObtainedCreditSum() {
        return nonPromotionalObtainedCreditSum;
    }

    public void setNonPromotionalObtainedCreditSum(Float nonPromotionalObtainedCreditSum) {
        this.nonPromotionalObtainedCreditSum = nonPromotionalObtainedCreditSum;
    }

    public Float getAcademicTermGpa() {
        return academicTermGpa;
    }

    public void setAcademicTermGpa(Float academicTermGpa) {
        this.academicTermGpa = academicTermGpa;
    }

    public Double getAccumulatedFGPA() {
        return accumulatedFGPA;
    }

    public void setAccumulatedFGPA(Double accumulatedFGPA) {
        this.accumulatedFGPA = accumulatedFGPA;
    }

    public Double getRevisedAccFGPA() {
        return revisedAccFGPA;
    }

    public void setRevisedAccFGPA(Double revisedAccFGPA) {
        this.revisedAccFGPA = revisedAccFGPA;
    }

    /**
     * Held as a Float. Storing a computed double here needs a narrowing cast such as (float) x,
     * which rounds the value to float precision.
     */
    public Float getCpa() {
        return cpa;
    }

    public void setCpa(Float cpa) {
        this.cpa = cpa;
    }

    public Float getCcpa() {
        return ccpa;
    }

    public void setCcpa(Float ccpa) {
        this.ccpa = ccpa;
    }
}
