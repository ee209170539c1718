/*
 * Holds the form data for an exam leave request: the evaluation plan, evaluation sequence step and
 * course the leave covers, the current exam date and centre, a free-text reason and the centre
 * type. It hangs off a service request through BaseServiceRequestDetail and is audited into its
 * own history table. It declares no @PrimaryKeyJoinColumn, unlike the concession detail, so its
 * key column follows the mapping defaults.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamCenter;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "exam_leave_request_details_history")
@Entity
@Table(name = "exam_leave_request_details")
@SequenceGenerator(name = "generator", sequenceName = "exam_leave_request_details_seq")
public class ExamLeaveRequestDetail extends BaseServiceRequestDetail {

    private EvaluationPlan evaluationPlan;
    private EvaluationSequenceDetail evaluationSequenceDetail;
    private Course course;
    private Date currentExamDate;
    private ExamCenter currentExamCentre;
    private String examLeaveReason;
    private CentreType centerType;

    /**
     * None of the referenced entities here cascade, so saving or deleting this detail does not
     * save or delete them. All of them load lazily and need an open session to read.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationPlanId")
    public EvaluationPlan getEvaluationPlan() {
        return evaluationPlan;
    }

    public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
        this.evaluationPlan = evaluationPlan;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationSequenceDetailId")
    public EvaluationSequenceDetail getEvaluationSequenceDetail() {
        return evaluationSequenceDetail;
    }

    public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
        this.evaluationSequenceDetail = evaluationSequenceDetail;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public Date getCurrentExamDate() {
        return currentExamDate;
    }

    public void setCurrentExamDate(Date currentExamDate) {
        this.currentExamDate = currentExamDate;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currentExamCentreId")
    public ExamCenter getCurrentExamCentre() {
        return currentExamCentre;
    }

    public void setCurrentExamCentre(ExamCenter currentExamCentre) {
        this.currentExamCentre = currentExamCentre;
    }

    /**
     * Plain text column with no length or content check in this class.
     */
    public String getExamLeaveReason() {
        return examLeaveReason;
    }

    public void setExamLeaveReason(String examLeaveReason) {
        this.examLeaveReason = examLeaveReason;
    }

    /**
     * Stored as the constant's name, so reordering CentreType is harmless, but renaming a constant
     * leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    public CentreType getCenterType() {
        return centerType;
    }

    public void setCenterType(CentreType centerType) {
        this.centerType = centerType;
    }
}
