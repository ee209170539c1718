/*
 * Audited join entity that links one bill header to one voucher, kept as a row holding the billId
 * and voucherId foreign keys, with each change copied into bill_voucher_history.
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
@AuditTable("bill_voucher_history")
@Entity
@Table(name = "bill_voucher")
@SequenceGenerator(name = "generator", sequenceName = "bill_voucher_seq")
public class BillVoucher extends BaseEntity{

	private BillHeader billHeader;
	private Voucher voucher;
	
	/**
	 * Lazy: the header is loaded on first access, which needs an open persistence session; the
	 * voucher below behaves the same way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billId")
	public BillHeader getBillHeader() {
		return billHeader;
	}
	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "voucherId")
	public Voucher getVoucher() {
		return voucher;
	}
	public void setVoucher(Voucher voucher) {
		this.voucher = voucher;
	}
	
}
