/*
 * A join entity pairing one AdmissionEnquiryDetail with one Course. An enquiry naming three
 * courses is stored as three rows here, each one audited.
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

/**
 * A course an enquirer is interested in, for one admission enquiry detail.
 */
@Audited
@AuditTable("admission_enquiry_courses_history")
@Entity
@Table(name = "admission_enquiry_courses")
@SequenceGenerator(name = "generator", sequenceName = "admission_enquiry_courses_seq")
public class AdmissionEnquiryCourses extends BaseEntity {

    private AdmissionEnquiryDetail admissionEnquiryDetail;
    private Course course;

    /**
     * The column is admissionEnquiryDetailsId, plural, while the property is singular, so queries
     * on the column must use the plural spelling.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionEnquiryDetailsId")
    public AdmissionEnquiryDetail getAdmissionEnquiryDetail() {
        return admissionEnquiryDetail;
    }

    public void setAdmissionEnquiryDetail(AdmissionEnquiryDetail admissionEnquiryDetail) {
        this.admissionEnquiryDetail = admissionEnquiryDetail;
    }

    /**
     * Lazy fetch: the Course loads on first use within an open session. Nothing here stops the
     * same course from being added twice to one enquiry.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}
