/*
 * Keeps custom field values for an identity detail as a Hibernate entity, with Envers writing
 * revisions to a separate history table. SQL writes only non-null columns on insert and only
 * changed ones on update. The parent identity detail is set either through its setter or through
 * setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.IdentityDetail;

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
 * Entity class to maintain IdentityDetail custom data
 *
 */
@Audited
@AuditTable("identity_detail_cd_history")
@Entity
@Table(name = "identity_detail_cd")
@SequenceGenerator(name = "generator", sequenceName = "identity_detail_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class IdentityDetailCustomData extends BaseCustomData {

	/**
	 * IdentityDetail instance
	 */
	private IdentityDetail identityDetail;

	/**
	 * 
	 * @return Returns IdentityDetail instance
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "identitydetailid")
	public IdentityDetail getIdentityDetail() {
		// The join column is fetched eagerly, so the identity detail arrives loaded with this row.
		return identityDetail;
	}

	/**
	 * 
	 * Set the IdentityDetail IdentityDetail instance
	 * 
	 * @param identityDetail: IdentityDetail instance
	 */
	public void setIdentityDetail(IdentityDetail identityDetail) {
		this.identityDetail = identityDetail;
	}

	@Override
	public void setParent(Object object) {
		// A non-IdentityDetail argument throws ClassCastException, and null leaves the row without
		// a parent.
		IdentityDetail identityDetail = (IdentityDetail) object;
		setIdentityDetail(identityDetail);
	}
}
