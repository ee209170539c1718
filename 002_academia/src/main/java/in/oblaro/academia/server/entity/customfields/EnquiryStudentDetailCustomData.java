/*
 * Holds custom field values for one enquiry student detail as a Hibernate entity, with Envers
 * writing every revision to a separate history table. Insert and update statements carry only
 * non-null and changed columns. The parent link is set either through its typed setter or through
 * the untyped setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * Entity representing enquiry student detail custom data in the application.
 * 
 */
@Audited
@AuditTable("enquiry_student_detail_cd_history")
@Entity
@Table(name = "enquiry_student_detail_cd")
@DynamicInsert(true)
@DynamicUpdate(true)
@SequenceGenerator(name = "generator", sequenceName = "enquiry_student_detail_cd_seq")
public class EnquiryStudentDetailCustomData extends BaseCustomData {
	/**
	 * EnquiryStudentDetail entity object.
	 */
	private EnquiryStudentDetail enquiryStudentDetail;

	/**
	 * Many custom data rows can share one parent. LAZY fetch can return the parent as a proxy that
	 * loads on first access, so that access needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enqStudentDetailId")
	public EnquiryStudentDetail getEnquiryStudentDetail() {
		return enquiryStudentDetail;
	}

	public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
		this.enquiryStudentDetail = enquiryStudentDetail;
	}

	@Override
	public void setParent(Object object) {
		EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) object;
		setEnquiryStudentDetail(enquiryStudentDetail);

	}
}
