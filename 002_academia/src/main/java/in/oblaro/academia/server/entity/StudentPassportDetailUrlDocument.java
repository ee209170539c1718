/*
 * Links one passport file, by name and path, to a StudentPassportDetail through the
 * studentPassportDetailId column, with the submission time kept as a full timestamp. Envers copies
 * each change into the history table.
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
 * A link (name and path) to a document of a student's passport; owned by
 * StudentPassportDetail.copyOfPassportUrls.
 */
@Audited
@AuditTable("student_passport_detail_url_document_history")
@Entity
@Table(name = "student_passport_detail_url_document")
@SequenceGenerator(name = "generator", sequenceName = "student_passport_detail_url_document_seq")
public class StudentPassportDetailUrlDocument extends BaseEntity {

    /**
     * This field is what writes studentPassportDetailId; the parent is fetched lazily on first
     * access and needs an open session then.
     */
    private StudentPassportDetail studentPassportDetail;
    private String name;
    private String path;
    private Date submissionDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentPassportDetailId")
    public StudentPassportDetail getStudentPassportDetail() {
        return studentPassportDetail;
    }

    public void setStudentPassportDetail(StudentPassportDetail studentPassportDetail) {
        this.studentPassportDetail = studentPassportDetail;
    }

    /**
     * Display name and storage path are separate columns; nothing here checks that the path
     * exists.
     */
    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "path")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, so several uploads on one day stay
     * ordered.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "submissionDate")
    public Date getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }
}
