/*
 * Fee-related request detail aimed at one bill. It is a joined subclass of FeeRelatedRequestDetail
 * whose table req_against_bill_details keys on feeRelatedRequestDetailId, is audited into
 * req_against_bill_details_history, and holds a lazy many-to-one BillHeader in column
 * billHeaderId.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BillHeader;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * RequestAgainstBillDetail entity.
 */
@Audited
@AuditTable(value = "req_against_bill_details_history")
@Entity
@Table(name = "req_against_bill_details")
@PrimaryKeyJoinColumn(name = "feeRelatedRequestDetailId")
public class RequestAgainstBillDetail extends FeeRelatedRequestDetail {

	// Fields

	private BillHeader billHeader;
	// Property accessors
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		// Returns a lazy proxy until first use; many details may name the same bill header.
		return this.billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

}
