/*
 * Maps one row of bill_fee_installments: an installment amount, its concession and its date,
 * linked to a BillHeader and a FeeStageHeadConfiguration. Both links are lazy many-to-one
 * references held here, so this class owns the feeStageHeadConfigId and billId foreign keys.
 * Envers records every change in bill_fee_installments_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="bill_fee_installments_history")
@Entity
@Table(name="bill_fee_installments")
@SequenceGenerator(name = "generator", sequenceName = "bill_fee_installments_seq")
public class BillFeeInstallment extends BaseEntity {

	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private BillHeader billHeader;
	private Float concessionAmount;
	private Float installmentAmount;
	private Date installmentDate;
	
	/**
	 * Only the foreign key is read with the row; the configuration loads when first touched, which
	 * needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}
	
	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}
	
	/**
	 * billId is filled from this reference on save, so leaving it null stores no header.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billId")
	public BillHeader getBillHeader() {
		return billHeader;
	}
	
	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}
	
	@Column(name = "concessionAmount"
			, precision = 12
			, scale = 0)
	public Float getConcessionAmount() {
		return concessionAmount;
	}
	
	public void setConcessionAmount(Float concessionAmount) {
		this.concessionAmount = concessionAmount;
	}
	
	@Column(name = "installmentAmount"
			, precision = 12
			, scale = 0)
	public Float getInstallmentAmount() {
		return installmentAmount;
	}
	
	public void setInstallmentAmount(Float installmentAmount) {
		this.installmentAmount = installmentAmount;
	}
	
	/**
	 * DATE keeps only the calendar day: a value set at 15:30 comes back from the database at
	 * midnight of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "installmentDate", length = 10)
	public Date getInstallmentDate() {
		return installmentDate;
	}
	
	public void setInstallmentDate(Date installmentDate) {
		this.installmentDate = installmentDate;
	}
	
	

	
}
