package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This File created to maintain all FeeLedger master data.
 */
@Audited
@AuditTable("fee_ledger_master_history")
@Entity
@Table(name = "fee_ledger_master")
@SequenceGenerator(name = "generator", sequenceName = "fee_ledger_master_seq")
public class FeeLedgerMaster extends BaseEntity {

	/*
	 * FEE LEDGER FIELD
	 */
	private String ledgerName;

	/*
	 * STATUS FOR FEE LEDGER
	 */
	private Boolean status;

	/**
	 * THIS FIELDE HOLD FEE LEDGER FOR WHICH LOCATIONS
	 */
	private AcademyLocation academyLocation;
	/**
	 * Set of receiptHeaders for FeeLedger Master
	 */
	private Set<ReceiptHeader> receiptHeaders = new HashSet<ReceiptHeader>();

	/**
	 * @return the ledgerName
	 */
	@Column(name = "ledgerName", nullable = true)
	public String getLedgerName() {
		// nullable = true is the JPA default, so a ledger may be saved without a name.
		return ledgerName;
	}

	/**
	 * @param ledgerName the ledgerName to set
	 */
	public void setLedgerName(String ledgerName) {
		this.ledgerName = ledgerName;
	}

	/**
	 * @return the receiptHeaders
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "depositedCash")
	public Set<ReceiptHeader> getReceiptHeaders() {
		// Mapped by ReceiptHeader.depositedCash, so the receipt side holds the link. Adding to
		// this set alone stores nothing.
		return receiptHeaders;
	}

	/**
	 * @param receiptHeaders the receiptHeaders to set
	 */
	public void setReceiptHeaders(Set<ReceiptHeader> receiptHeaders) {
		this.receiptHeaders = receiptHeaders;
	}

	/**
	 * @return the status
	 */
	@Column(name = "status")
	public Boolean getStatus() {
		// This column is nullable, and a null status matches neither true nor false in SQL
		// filters.
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * @return the academyLocation
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		// Lazy, loaded through academyLocationId. Several ledgers may share one location.
		return academyLocation;
	}

	/**
	 * @param academyLocation the academyLocation to set
	 */
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

}
