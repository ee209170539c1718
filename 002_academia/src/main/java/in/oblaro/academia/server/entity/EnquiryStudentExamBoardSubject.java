/*
 * Maps one row of enquiry_student_examboard_subject, which pairs a single Subject with a single
 * EnquiryStudentDetail; Envers keeps its revisions in the history table named on the class. Both
 * links are required join columns and are loaded lazily, so the related objects are only fetched
 * when first read through the getters.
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
@AuditTable("enquiry_student_examboard_subject_history")
@Entity
@Table(name = "enquiry_student_examboard_subject")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_student_examboard_subject_seq")
public class EnquiryStudentExamBoardSubject extends BaseEntity {

	private Subject subject;
	private EnquiryStudentDetail enquiryStudentDetail;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subjectId", nullable = false)
	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	/**
	 * The detail link is also a mandatory foreign key, so a row cannot be inserted unless both
	 * sides are set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryStudentDetailId", nullable = false)
	public EnquiryStudentDetail getEnquiryStudentDetail() {
		return enquiryStudentDetail;
	}

	public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
		this.enquiryStudentDetail = enquiryStudentDetail;
	}

}
