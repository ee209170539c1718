/*
 * Maps a link row in payment_voucher between one PaymentHeader and one Voucher, both lazy
 * many-to-one joins, with changes audited by Envers into payment_voucher_history.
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
@AuditTable(value = "payment_voucher_history")
@Entity
@Table(name = "payment_voucher")
@SequenceGenerator(name = "generator", sequenceName = "payment_voucher_seq")
public class PaymentVoucher extends BaseEntity {
	private PaymentHeader paymentHeader;
	private Voucher voucher;

	/**
	 * A public no-argument constructor, which JPA needs to create the entity when loading rows.
	 */
	public PaymentVoucher() {

	}

	/**
	 * Either side may be null, since neither join column is marked non-null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentHeaderId")
	public PaymentHeader getPaymentHeader() {
		return paymentHeader;
	}

	public void setPaymentHeader(PaymentHeader paymentHeader) {
		this.paymentHeader = paymentHeader;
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
