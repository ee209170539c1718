/*
 * Stores one reason attached to a debarment request detail, linking that detail to a
 * DebarmentReason with its own free-text remark. Several rows with the same detail give one
 * request multiple reasons. Both references are lazy, and changes are audited into
 * debarment_request_multiple_reason_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("debarment_request_multiple_reason_history")
@Entity
@Table(name = "debarment_request_multiple_reason")
@SequenceGenerator(name = "generator", sequenceName = "debarment_request_multiple_reason_seq")
public class DebarmentRequestDetailMultipleReason extends BaseEntity {

	/**
	 * Fixes the serialization version of this entity's serialized form.
	 */
	private static final long serialVersionUID = 1L;
	private DebarmentRequestDetail debarmentRequestDetail;
	private DebarmentReason debarmentReason;
	private String reasonRemark;
	
	/**
	 * Lazy many-to-one, so the request detail is fetched only on access, which needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "debarmentRequestDetailId")
	public DebarmentRequestDetail getDebarmentRequestDetail() {
		return debarmentRequestDetail;
	}

	public void setDebarmentRequestDetail(DebarmentRequestDetail debarmentRequestDetail) {
		this.debarmentRequestDetail = debarmentRequestDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "debarmentReasonId")
	public DebarmentReason getDebarmentReason() {
		return debarmentReason;
	}

	public void setDebarmentReason(DebarmentReason debarmentReason) {
		this.debarmentReason = debarmentReason;
	}
	
	/**
	 * Has no column annotation, so the remark is mapped with JPA defaults.
	 */
	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

}
