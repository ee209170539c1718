/*
 * Maps one row of repeating_student, which links an admission to the evaluation sequence, sequence
 * detail, course, section, fee plan and period configuration it concerns. Each row also holds
 * short type codes, an evaluation plan number, a one-character status and an integer fee amount.
 * Every reference is a lazily fetched many-to-one, so loading a row joins nothing and each related
 * entity is read on first use inside an open session. The two child sets are owned by the child
 * entities through their repeatingStudent property. Envers copies each committed change into
 * repeating_student_history.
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "repeating_student_history")
@Entity
@Table(name = "repeating_student")
@SequenceGenerator(name = "generator", sequenceName = "repeating_student_seq")
public class RepeatingStudent extends BaseEntity {

    private EvaluationSequence evaluationSequence;
    private Admission admission;
    private EvaluationSequenceDetail evaluationSequenceDetail;
    private Course course;
    private Section section;
    private FeePlan feePlan;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    /**
     * repetitionType and repeatationType are separate columns with different limits, 15 and 10
     * characters; this class checks neither length, so an overlong value is left for the database
     * column to reject or handle.
     */
    private String repetitionType;
    private String repeatationType;
    private String evaluationPlanNo;
    private String evaluationType;
    /**
     * A wrapper Character in a one-character column, so a row can have no status at all (null) as
     * well as a single code letter.
     */
    private Character status;
    /**
     * Integer rather than int so an unset amount stays null instead of being stored as 0.
     */
    private Integer feeAmount;

    /**
     * Starts as an empty set so a new entity never returns null; on load Hibernate replaces it
     * with its own persistent collection.
     */
    private Set<RepeatingCourseComponent> repeatingCourseComponents = new HashSet<>(0);
    private Set<RepeatStudentDetailSequence> repeatStudentDetailSequences = new HashSet<>(0);

    /**
     * Lazy fetch means Hibernate hands back a proxy; touching anything but its id after the
     * session has closed fails with a lazy initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evalSequenceId")
    public EvaluationSequence getEvaluationSequence() {
        return evaluationSequence;
    }

    public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
        this.evaluationSequence = evaluationSequence;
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
    @JoinColumn(name = "evalDetailSeqId")
    public EvaluationSequenceDetail getEvaluationSequenceDetail() {
        return evaluationSequenceDetail;
    }

    public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
        this.evaluationSequenceDetail = evaluationSequenceDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanId")
    public FeePlan getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(FeePlan feePlan) {
        this.feePlan = feePlan;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    @Column(name = "repetitionType", length = 15)
    public String getRepetitionType() {
        return repetitionType;
    }

    public void setRepetitionType(String repetitionType) {
        this.repetitionType = repetitionType;
    }

    @Column(name = "repeatationType", length = 10)
    public String getRepeatationType() {
        return repeatationType;
    }

    public void setRepeatationType(String repeatationType) {
        this.repeatationType = repeatationType;
    }

    @Column(name = "evaluationPlanNo", length = 15)
    public String getEvaluationPlanNo() {
        return evaluationPlanNo;
    }

    public void setEvaluationPlanNo(String evaluationPlanNo) {
        this.evaluationPlanNo = evaluationPlanNo;
    }

    @Column(name = "evaluationType", length = 18)
    public String getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(String evaluationType) {
        this.evaluationType = evaluationType;
    }

    @Column(name = "status", length = 1)
    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    @Column(name = "feeAmount")
    public Integer getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Integer feeAmount) {
        this.feeAmount = feeAmount;
    }

    /**
     * mappedBy makes RepeatingCourseComponent.repeatingStudent the owning side, so the link is
     * written only when that property is set on the child; adding a child to this set alone
     * changes nothing in the database. No cascade is declared, so children are persisted and
     * removed separately.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "repeatingStudent")
    public Set<RepeatingCourseComponent> getRepeatingCourseComponents() {
        return repeatingCourseComponents;
    }

    public void setRepeatingCourseComponents(Set<RepeatingCourseComponent> repeatingCourseComponents) {
        this.repeatingCourseComponents = repeatingCourseComponents;
    }

    /**
     * Same ownership rule as the course component set: set repeatingStudent on each
     * RepeatStudentDetailSequence and save it yourself, because nothing cascades from here.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "repeatingStudent")
    public Set<RepeatStudentDetailSequence> getRepeatStudentDetailSequences() {
        return repeatStudentDetailSequences;
    }

    public void setRepeatStudentDetailSequences(Set<RepeatStudentDetailSequence> repeatStudentDetailSequences) {
        this.repeatStudentDetailSequences = repeatStudentDetailSequences;
    }
}
