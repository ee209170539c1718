/*
 * Maps one course enrolment exchange to dtef_course_enrollment and copies each change into
 * dtef_course_enrollment_history through Envers. It links lazily to an admission, a program batch
 * student and a period. The course code and national id are held as text next to those joins, and
 * the response fields hold the reply. The mapping annotations are on the getters, so Hibernate
 * uses property access.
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

/**
 * One course enrolment of a student sent to the DTEF service, with the answer it gave.
 */
@Audited
@AuditTable(value = "dtef_course_enrollment_history")
@Entity
@Table(name = "dtef_course_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "dtef_course_enrollment_seq")
public class DTEFCourseEnrollment extends BaseEntity {

    /**
     * The serialVersionUID is fixed at 1, which keeps serialized instances compatible while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both an admission and a program batch student are joined. Nothing here checks that they
     * describe the same student, and either may be null.
     */
    private Admission admission;
    private ProgramBatchStudent programBatchStudent;
    private ProgramBatchPeriodConfiguration period;
    /**
     * The course is kept as a code string, not a join to a course row, so the stored value stays
     * as written even if the course it names changes later.
     */
    private String coursecode;
    /**
     * The national id is a text copy held on this row, so it is not updated from the person it
     * came from.
     */
    private String nationalID;
    private String response;
    private String responseStatus;
    private Date responseDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchStudentId")
    public ProgramBatchStudent getProgramBatchStudent() {
        return programBatchStudent;
    }

    public void setProgramBatchStudent(ProgramBatchStudent programBatchStudent) {
        this.programBatchStudent = programBatchStudent;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    @Column(name = "coursecode")
    public String getCoursecode() {
        return coursecode;
    }

    public void setCoursecode(String coursecode) {
        this.coursecode = coursecode;
    }

    @Column(name = "nationalID")
    public String getNationalID() {
        return nationalID;
    }

    public void setNationalID(String nationalID) {
        this.nationalID = nationalID;
    }

    @Column(name = "response")
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Column(name = "responseStatus")
    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * TemporalType.TIMESTAMP keeps the time of day, so several responses on the same day can still
     * be ordered.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "responseDate")
    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }
}
