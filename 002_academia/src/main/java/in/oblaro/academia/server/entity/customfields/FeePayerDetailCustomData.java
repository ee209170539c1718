/*
 * Keeps custom field values for a fee payer detail as a Hibernate entity, with Envers writing
 * revisions to a separate history table. Only non-null columns are written on insert and only
 * changed ones on update. The parent is attached through setFeePayerDetail or through the generic
 * setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.FeePayerDetail;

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
 * Entity representing FeePayerDetail Custom Data
 *
 */
@Audited
@AuditTable("fee_payer_detail_cd_history")
@Entity
@Table(name = "fee_payer_detail_cd")
@SequenceGenerator(name = "generator", sequenceName = "fee_payer_detail_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class FeePayerDetailCustomData extends BaseCustomData {
	/**
	 * FeePayerDetail object
	 */
	private FeePayerDetail feePayerDetail;

	/**
	 * 
	 * @return FeePayerDetail object
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "feePayerDetailId")
	public FeePayerDetail getFeePayerDetail() {
		// The many-to-one link is fetched eagerly, so the payer detail is loaded along with this
		// row.
		return feePayerDetail;
	}

	/**
	 * 
	 * @param feePayerDetail
	 */
	public void setFeePayerDetail(FeePayerDetail feePayerDetail) {
		this.feePayerDetail = feePayerDetail;
	}

	@Override
	public void setParent(Object object) {
		// An object that is not a FeePayerDetail fails here with ClassCastException, while null is
		// accepted and unsets the parent.
		FeePayerDetail feePayerDetail = (FeePayerDetail) object;
		setFeePayerDetail(feePayerDetail);

	}

}
