/*
 * Maps a row of mobile_receipt holding a numeric receipt id, a string mobile-side id and the
 * voucher mode, and Envers writes each revision to mobile_receipt_history. With DynamicInsert and
 * DynamicUpdate, Hibernate builds each INSERT from the non-null properties only and each UPDATE
 * from the changed columns only. A property left null on a new receipt is therefore left out of
 * the INSERT.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.VoucherMode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("mobile_receipt_history")
@Entity
@Table(name = "mobile_receipt")
@SequenceGenerator(name = "generator", sequenceName = "mobile_receipt_seq")
@DynamicInsert
@DynamicUpdate
public class MobileReceipt extends MobileBaseEntity {

	private Long receiptId;
	private String mobileReceiptId;
	/**
	 * Persisted by constant name (EnumType.STRING), so renaming a VoucherMode constant leaves
	 * existing rows unmapped, while reordering the constants is harmless.
	 */
	private VoucherMode voucherMode;

	@Column(name = "receiptId")
	public Long getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}

	@Column(name = "mobileReceiptId")
	public String getMobileReceiptId() {
		return mobileReceiptId;
	}

	public void setMobileReceiptId(String mobileReceiptId) {
		this.mobileReceiptId = mobileReceiptId;
	}

	/**
	 * @return the voucherMode
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "voucherMode")
	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	/**
	 * @param voucherMode the voucherMode to set
	 */
	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}
	
	

}
