/*
 * Joins a ReceiptHeader to a Voucher as a separate audited row in receipt_voucher, so one receipt
 * can be linked to several vouchers, and one voucher to several receipts, through separate rows.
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
@AuditTable(value = "receipt_voucher_history")
@Entity
@Table(name = "receipt_voucher")
@SequenceGenerator(name = "generator", sequenceName = "receipt_voucher_seq")
public class ReceiptVoucher extends BaseEntity{
	/**
	 * Both links are lazy many-to-one foreign keys, receiptHeaderId and voucherId; neither is
	 * declared non-null, and nothing here stops the same pair from being stored twice.
	 */
	private ReceiptHeader receiptHeader;
	private Voucher voucher;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}
	
	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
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
