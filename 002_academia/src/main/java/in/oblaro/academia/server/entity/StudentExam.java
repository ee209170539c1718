/*
 * Records one exam result in student_exam, audited into student_exam_history. Each row can link an
 * application, an admission and the user stored in the conductedBy column. It keeps short strings
 * for the exam passed, the result, the student type and the enrolment number, plus a passing date.
 * Per-subject marks come through an inverse set owned by StudentExamSubject, and that set is not
 * cascaded.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("ALL")
@Audited
@AuditTable("student_exam_history")
@Entity
@Table(name = "student_exam")
@SequenceGenerator(name = "generator", sequenceName = "student_exam_seq")
public class StudentExam extends BaseEntity {

    private Application application;
    private User user;
    private Admission admission;
    private String examPassed;
    private String examResult;
    private Date passingYear;
    private String studentType;
    private String enrollmentNo;
    /**
     * Starts empty, so a new exam reports no subjects rather than null.
     */
    private Set<StudentExamSubject> studentExamSubjects = new HashSet<StudentExamSubject>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")
    public Application getApplication() {
        return this.application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The property is named user but maps the conductedBy column, so queries on the conducting
     * user go through user.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "conductedBy")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return this.admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @Column(name = "examPassed", length = 35)

    public String getExamPassed() {
        return this.examPassed;
    }

    public void setExamPassed(String examPassed) {
        this.examPassed = examPassed;
    }

    /**
     * The only NOT NULL column in this entity, capped at 8 characters; an exam cannot be flushed
     * without it.
     */
    @Column(name = "examResult", nullable = false, length = 8)

    public String getExamResult() {
        return this.examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    /**
     * Stored as a DATE with no time part, so a full Date must be supplied even for a year value.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "passingYear", length = 10)

    public Date getPassingYear() {
        return this.passingYear;
    }

    public void setPassingYear(Date passingYear) {
        this.passingYear = passingYear;
    }

    @Column(name = "studentType", length = 35)

    public String getStudentType() {
        return this.studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    /**
     * At most 10 characters are stored.
     */
    @Column(name = "enrollmentNo", length = 10)

    public String getEnrollmentNo() {
        return this.enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    /**
     * This set is inverse and not cascaded, so subjects are saved and deleted on their own. Each
     * subject must set its studentExam to appear here.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentExam")
    public Set<StudentExamSubject> getStudentExamSubjects() {
        return this.studentExamSubjects;
    }

    public void setStudentExamSubjects(Set<StudentExamSubject> studentExamSubjects) {
        this.studentExamSubjects = studentExamSubjects;
    }

}
