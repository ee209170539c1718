/*
 * Persists the record of a mark-entry email attachment, which is a file path tied to the course
 * variant, period, evaluation plan, evaluation event and faculty user it was produced for. The
 * five relations are lazy many-to-one foreign keys in mark_entry_email_attachment, and the path is
 * a plain string column. Envers keeps every revision in mark_entry_email_attachment_history.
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
@AuditTable(value = "mark_entry_email_attachment_history")
@Entity
@Table(name = "mark_entry_email_attachment")
@SequenceGenerator(name = "generator", sequenceName = "mark_entry_email_attachment_seq")
public class MarkEntryEmailAttachment extends BaseEntity {

    private CourseVariant courseVariant;
    private ProgramBatchPeriodConfiguration period;
    private EvaluationPlan evaluationPlan;
    private EvaluationSequenceDetail event;
    private User faculty;
    private String attachmentPath;


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVariantId")
    public CourseVariant getCourseVariant() {
        return courseVariant;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationPlanId")
    public EvaluationPlan getEvaluationPlan() {
        return evaluationPlan;
    }

    /**
     * The property is named event, but it joins through eventId to an EvaluationSequenceDetail
     * row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "eventId")
    public EvaluationSequenceDetail getEvent() {
        return event;
    }

    /**
     * The faculty link points to a User and is loaded lazily like the other relations, so reading
     * its fields needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facultyId")
    public User getFaculty() {
        return faculty;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setCourseVariant(CourseVariant courseVariant) {
        this.courseVariant = courseVariant;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
        this.evaluationPlan = evaluationPlan;
    }

    public void setEvent(EvaluationSequenceDetail event) {
        this.event = event;
    }

    public void setFaculty(User faculty) {
        this.faculty = faculty;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

}
