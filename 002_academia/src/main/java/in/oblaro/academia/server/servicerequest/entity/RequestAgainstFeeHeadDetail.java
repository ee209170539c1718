/*
 * Fee-related request detail aimed at one fee head. It is a joined subclass of
 * FeeRelatedRequestDetail whose table req_against_feehead_details keys on
 * feeRelatedRequestDetailId, is audited into req_against_feehead_details_history, and holds a lazy
 * many-to-one FeeHead in column feeHeadId.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.FeeHead;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * RequestAgainstFeeHeadDetail entity.
 */
@Audited
@AuditTable(value = "req_against_feehead_details_history")
@Entity
@Table(name = "req_against_feehead_details")
@PrimaryKeyJoinColumn(name = "feeRelatedRequestDetailId")
public class RequestAgainstFeeHeadDetail extends FeeRelatedRequestDetail {

	// Fields

	private FeeHead feeHead;

	// Property accessors
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeHeadId")
	public FeeHead getFeeHead() {
		// Returns a lazy proxy until first use; many details may share one fee head.
		return this.feeHead;
	}

	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}

}
