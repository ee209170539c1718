/*
 * Stores one line of a Voucher in voucher_detail, linked to its Voucher, the BillFeePlanRuleStage
 * it came from and a ConfigurationControlAccount, plus string ledger keys, debit and credit
 * amounts and a narration. Envers copies each change into voucher_detail_history. All three links
 * are lazy, so loading the lines of a voucher reads only their keys until a related object is
 * touched.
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

/**
 * One debit or credit line of an accounting Voucher: the control account (and its ledger key), the
 * sub-ledger key, the amounts and the narration, and the bill stage it was raised for.
 */
@Audited
@AuditTable("voucher_detail_history")
@Entity
@Table(name = "voucher_detail")
@SequenceGenerator(name = "generator", sequenceName = "voucher_detail_seq")
public class VoucherDetail extends BaseEntity {

	private Voucher voucher;
	private BillFeePlanRuleStage billFeePlanRuleStage;
	private ConfigurationControlAccount configurationControlAccount;
	/**
	 * The control account key is a plain string held apart from the configurationControlAccount
	 * link, and this class does not keep the two in step.
	 */
	private String controlAccountKey;
	private String subLedgerAccountKey;
	/**
	 * Debit and credit are separate nullable Doubles, and this class does not require either of
	 * them to be zero or null. Binary floating point can leave small rounding in totals, e.g. 0.1
	 * + 0.2 gives 0.30000000000000004.
	 */
	private Double debit;
	private Double credit;
	private String narration;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "voucherId")
	public Voucher getVoucher() {
		return this.voucher;
	}

	public void setVoucher(final Voucher voucher) {
		this.voucher = voucher;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billFeePlanRuleStageId")
	public BillFeePlanRuleStage getBillFeePlanRuleStage() {
		return this.billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(final BillFeePlanRuleStage billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "configurationControlAccountId")
	public ConfigurationControlAccount getConfigurationControlAccount() {
		return this.configurationControlAccount;
	}

	public void setConfigurationControlAccount(final ConfigurationControlAccount configurationControlAccount) {
		this.configurationControlAccount = configurationControlAccount;
	}

	public String getControlAccountKey() {
		return this.controlAccountKey;
	}

	public void setControlAccountKey(final String controlAccountKey) {
		this.controlAccountKey = controlAccountKey;
	}

	public String getSubLedgerAccountKey() {
		return this.subLedgerAccountKey;
	}

	public void setSubLedgerAccountKey(final String subLedgerAccountKey) {
		this.subLedgerAccountKey = subLedgerAccountKey;
	}

	public Double getDebit() {
		return this.debit;
	}

	public void setDebit(final Double debit) {
		this.debit = debit;
	}

	public Double getCredit() {
		return this.credit;
	}

	public void setCredit(final Double credit) {
		this.credit = credit;
	}

	public String getNarration() {
		return this.narration;
	}

	public void setNarration(final String narration) {
		this.narration = narration;
	}
}
