/*
 * Records the part of a bill tied to one scholarship awardee: a row joins a BillHeader (billId) to
 * a ScholarshipAwardee (scholarshipReceivedId) and carries the fee amount involved. Both links are
 * lazy, so they load on first access inside an open session, and Envers keeps each change in the
 * history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_scholarship_received_history")
@Entity
@Table(name = "bill_scholarship_received")
@SequenceGenerator(name = "generator", sequenceName = "bill_scholarship_received_seq")
public class BillScholarshipReceived extends BaseEntity {

	private BillHeader billHeader;
	private ScholarshipAwardee scholarshipAwardee;
	private Double feeAmount;

	public BillScholarshipReceived() {
		super();
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * The column name scholarshipReceivedId differs from the property name, and SQL written
	 * against this table must use the column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipReceivedId")
	public ScholarshipAwardee getScholarshipAwardee() {
		return scholarshipAwardee;
	}

	public void setScholarshipAwardee(ScholarshipAwardee scholarshipAwardee) {
		this.scholarshipAwardee = scholarshipAwardee;
	}

	@Column(name = "feeAmount", precision = 20, scale = 2)
	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

}
