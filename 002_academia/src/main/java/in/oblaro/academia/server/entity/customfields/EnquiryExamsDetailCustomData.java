/*
 * Holds custom-field values for an enquiry exam detail in enquiry_exam_detail_cd, joined on
 * examDetailId and audited into enquiry_exam_detail_cd_history. The detail is loaded lazily on
 * first access. Hibernate writes only non-null columns on insert and only changed columns on
 * update. setParent lets generic code link the row to its detail.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;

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

@Audited
@AuditTable(value = "enquiry_exam_detail_cd_history")
@Entity
@Table(name = "enquiry_exam_detail_cd")
@DynamicInsert(true)
@DynamicUpdate(true)
@SequenceGenerator(name = "generator", sequenceName = "enquiry_exam_detail_cd_seq")
public class EnquiryExamsDetailCustomData extends BaseCustomData {

    private EnquiryExamsDetail enquiryExamsDetail;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examDetailId")
	public EnquiryExamsDetail getEnquiryExamsDetail() {
		return enquiryExamsDetail;
	}

	public void setEnquiryExamsDetail(EnquiryExamsDetail enquiryExamsDetail) {
		this.enquiryExamsDetail = enquiryExamsDetail;
	}

	@Override
	public void setParent(Object object) {
        // Any other type throws ClassCastException; null clears the link.
        EnquiryExamsDetail enquiryExamsDetail = (EnquiryExamsDetail) object;
        setEnquiryExamsDetail(enquiryExamsDetail);
    }

}
