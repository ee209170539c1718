/*
 * Holds the dated milestones of a program for one batch period: course start and end, the last
 * enrollment date, and a request window with a start and an end. Rows live in
 * program_set_deadlines, and Envers versions every change into program_set_deadlines_history. The
 * entity only stores the dates and does not enforce any order between them.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("program_set_deadlines_history")
@Entity
@Table(name = "program_set_deadlines")
@SequenceGenerator(name="generator", sequenceName = "program_set_deadlines_seq")
public class ProgramSetDeadline extends BaseEntity {

    /**
     * Neither the program link nor the batch-period link has nullable = false, so a deadline row
     * can be saved with either one unset. Both stay lazy proxies until first read.
     */
    private Program program;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

    /**
     * requestStartDate and requestEndDate form a window separate from the course dates. The
     * setters accept any Date, including null or an end that falls before its start.
     */
    private Date courseStartDate;
    private Date courseEndDate;
    private Date enrollmentLastDate;

    private Date requestStartDate;
    private Date requestEndDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    /**
     * TemporalType.DATE keeps only the calendar date. A value set at 14:30 on some day reads back
     * as that same day at midnight.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "courseStartDate", length = 10)
    public Date getCourseStartDate() {
        return courseStartDate;
    }

    public void setCourseStartDate(Date courseStartDate) {
        this.courseStartDate = courseStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "courseEndDate", length = 10)
    public Date getCourseEndDate() {
        return courseEndDate;
    }

    public void setCourseEndDate(Date courseEndDate) {
        this.courseEndDate = courseEndDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "enrollmentLastDate", length = 10)
    public Date getEnrollmentLastDate() {
        return enrollmentLastDate;
    }

    public void setEnrollmentLastDate(Date enrollmentLastDate) {
        this.enrollmentLastDate = enrollmentLastDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "requestStartDate", length = 10)
    public Date getRequestStartDate() {
        return requestStartDate;
    }

    public void setRequestStartDate(Date requestStartDate) {
        this.requestStartDate = requestStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "requestEndDate", length = 10)
    public Date getRequestEndDate() {
        return requestEndDate;
    }

    public void setRequestEndDate(Date requestEndDate) {
        this.requestEndDate = requestEndDate;
    }
}
