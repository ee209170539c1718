/*
 * Maps an enquiry student's school subject, audited through Envers. The subject is stored as the
 * enum constant's name in a column of at most 100 characters, and the row has a mandatory lazy
 * link to its EnquiryStudentDetail. Equality and hashing use only the subject value and the
 * detail's id, so two distinct instances that lack either part are unequal.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EnquiryStudentSubjectEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enquiry_student_school_subject_history")
@Entity
@Table(name = "enquiry_student_school_subject")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_student_subject_seq")
public class EnquiryStudentSchoolSubject extends BaseEntity {
	
	private EnquiryStudentSubjectEnum enquiryStudentSubject;
	private EnquiryStudentDetail enquiryStudentDetail;

	@Column(name = "enquiryStudentSubject", nullable = false, length = 100)
	@Enumerated(EnumType.STRING)
	public EnquiryStudentSubjectEnum getEnquiryStudentSubject() {
		return enquiryStudentSubject;
	}

	public void setEnquiryStudentSubject(EnquiryStudentSubjectEnum enquiryStudentSubject) {
		this.enquiryStudentSubject = enquiryStudentSubject;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryStudentDetailId", nullable = false)
	public EnquiryStudentDetail getEnquiryStudentDetail() {
		return enquiryStudentDetail;
	}

	public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
		this.enquiryStudentDetail = enquiryStudentDetail;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		EnquiryStudentSchoolSubject enquiryStudentSchoolSubject = (EnquiryStudentSchoolSubject) object;
		// Identical instances were already accepted above; past this point, a missing subject on
		// this side or a missing detail on either side makes the pair unequal.
		if (enquiryStudentSubject == null || enquiryStudentDetail == null
				|| enquiryStudentSchoolSubject.getEnquiryStudentDetail() == null) {
			return false;
		}
		// Enum constants compare by identity, and ids compare as strings, so if both detail ids
		// are null each side becomes the text "null". Two unsaved details with the same subject
		// are therefore equal.
		return enquiryStudentSubject == enquiryStudentSchoolSubject.getEnquiryStudentSubject()
				&& String.valueOf(enquiryStudentDetail.getId()).equals(
						String.valueOf(enquiryStudentSchoolSubject.getEnquiryStudentDetail().getId()));
	}

	@Override
	public int hashCode() {
		if (enquiryStudentSubject != null && enquiryStudentDetail != null) {
			// Joins the subject's code name with the detail id, so a code name "X" and id 7 hash
			// as "X7". If either part is null the hash is 0, which agrees with equals because such
			// instances equal only themselves.
			return (enquiryStudentSubject.getCodeName() + enquiryStudentDetail.getId())
					.hashCode();
		} else {
			return 0;
		}
	}
}
