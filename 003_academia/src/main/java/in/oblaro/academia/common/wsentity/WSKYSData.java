/*
 * Records one student's submission standing under a program batch period configuration: submission
 * and last-submission dates, days overdue and a KYSStatus. Student and configuration are held as
 * plain Long ids. Nothing here computes daysOverdue from the dates.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Marks the class as a JAXB root element so it can be marshalled on its own.
 */
@XmlRootElement
public class WSKYSData extends WSBaseEntity {

    private Long studentId;
    private Date submissionDate;
    private Integer daysOverdue;
    private KYSStatus status;
    private Date lastSubmissionDate;
    private Long progBatchPeriodConfigId;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getProgBatchPeriodConfigId() {
        return progBatchPeriodConfigId;
    }

    public void setProgBatchPeriodConfigId(Long progBatchPeriodConfigId) {
        this.progBatchPeriodConfigId = progBatchPeriodConfigId;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    /**
     * Incoming JSON for this date goes through DateDeserializer via the codehaus Jackson 1.x
     * annotation. lastSubmissionDate below uses the same deserializer, while the other fields get
     * Jackson's default handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    public Integer getDaysOverdue() {
        return daysOverdue;
    }

    public void setDaysOverdue(Integer daysOverdue) {
        this.daysOverdue = daysOverdue;
    }

    public KYSStatus getStatus() {
        return status;
    }

    public void setStatus(KYSStatus status) {
        this.status = status;
    }

    public Date getLastSubmissionDate() {
        return lastSubmissionDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setLastSubmissionDate(Date lastSubmissionDate) {
        this.lastSubmissionDate = lastSubmissionDate;
    }

}
