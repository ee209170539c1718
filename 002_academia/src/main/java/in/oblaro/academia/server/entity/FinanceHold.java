/*
 * Maps a finance hold definition to finance_hold, with Envers history in finance_hold_history. A
 * hold holds a code and name, a cutoff date, the creating user, an applicability enum, a status
 * and a base currency. Its criteria are attached through a one-to-many set that cascades every
 * operation. Program/batch/seat configurations are linked through a plain inverse set with no
 * cascade. Two Boolean flags are stored with the hold: one is non-null with a false default, and
 * the other has no default.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FinanceApplicableOn;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("finance_hold_history")
@Entity
@Table(name = "finance_hold")

@SequenceGenerator(name = "generator", sequenceName = "finance_hold_seq")
public class FinanceHold extends BaseEntity{

	
	private String code;
	private String name;
	private Date cutoffDate;
	private User createdBy;
	private FinanceApplicableOn financeApplicableOn;
	private FinanceHoldStatus financeHoldStatus;
	private Set<FinanceHoldCriteria> financeHoldCriterias = new HashSet<FinanceHoldCriteria>(0);
	private Set<FinanceHoldProgBatchSeatConfig> financeHoldProgBatchSeatConfigs=new HashSet<FinanceHoldProgBatchSeatConfig>(0);
	/**
	 * The field starts as FALSE because its column is non-null. A hold saved without calling the
	 * setter still inserts false, while setting it to null breaks the column's non-null
	 * constraint.
	 */
	private Boolean autoUnblockStudentWhnDueAmtPaid = Boolean.FALSE;
	private Currency academyLocationBaseCurrencyId;
	/**
	 * This flag has no default, unlike the one above, so it may be stored as null.
	 */
	private Boolean isVisibleStudentParent;

	@Column(name = "code")
	public String getCode() {
		return code;
	}


	@Column(name = "name")
	public String getName() {
		return name;
	}

	
	@Column(name="cutoffDate", length=10)
	public Date getCutoffDate() {
		return cutoffDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="createdBy")
	public User getCreatedBy() {
		return createdBy;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setCutoffDate(Date cutoffDate) {
		this.cutoffDate = cutoffDate;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * CascadeType.ALL applies persist, merge and remove on the hold to every criteria in this set,
	 * so criteria are saved with their hold. Each criteria must still point back through its
	 * financeHold property for the foreign key to be written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "financeHold",cascade = CascadeType.ALL)
	public Set<FinanceHoldCriteria> getFinanceHoldCriterias() {
		return financeHoldCriterias;
	}

	public void setFinanceHoldCriterias(Set<FinanceHoldCriteria> financeHoldCriterias) {
		this.financeHoldCriterias = financeHoldCriterias;
	}

	/**
	 * The column is named status rather than after the property, which matters in native SQL.
	 * Values are stored as enum constant names.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name="status")
	public FinanceHoldStatus getFinanceHoldStatus() {
		return financeHoldStatus;
	}

	public void setFinanceHoldStatus(FinanceHoldStatus financeHoldStatus) {
		this.financeHoldStatus = financeHoldStatus;
	}

	/**
	 * This set has no cascade, so these configurations must be saved on their own. The set only
	 * reflects rows whose financeHold points at this hold.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "financeHold")
	public Set<FinanceHoldProgBatchSeatConfig> getFinanceHoldProgBatchSeatConfigs() {
		return financeHoldProgBatchSeatConfigs;
	}

	public void setFinanceHoldProgBatchSeatConfigs(
			Set<FinanceHoldProgBatchSeatConfig> financeHoldProgBatchSeatConfigs) {
		this.financeHoldProgBatchSeatConfigs = financeHoldProgBatchSeatConfigs;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "financeApplicableOn")
	public FinanceApplicableOn getFinanceApplicableOn() {
		return financeApplicableOn;
	}

	public void setFinanceApplicableOn(FinanceApplicableOn financeApplicableOn) {
		this.financeApplicableOn = financeApplicableOn;
	}

	@Column(name = "autoUnblockStudentWhnDueAmtPaid", nullable = false)
	public Boolean getAutoUnblockStudentWhnDueAmtPaid() {
		return autoUnblockStudentWhnDueAmtPaid;
	}

	public void setAutoUnblockStudentWhnDueAmtPaid(Boolean autoUnblockStudentWhnDueAmtPaid) {
		this.autoUnblockStudentWhnDueAmtPaid = autoUnblockStudentWhnDueAmtPaid;
	}
	
	/**
	 * Returns the Currency entity itself, loaded lazily; the academyLocationBaseCurrencyId column
	 * stores its key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="academyLocationBaseCurrencyId")
	public Currency getAcademyLocationBaseCurrencyId() {
		return academyLocationBaseCurrencyId;
	}


	public void setAcademyLocationBaseCurrencyId(Currency academyLocationBaseCurrencyId) {
		this.academyLocationBaseCurrencyId = academyLocationBaseCurrencyId;
	}
	
	@Column(name = "isVisibleStudentParent")
	public Boolean getIsVisibleStudentParent() {
		return isVisibleStudentParent;
	}


	public void setIsVisibleStudentParent(Boolean isVisibleStudentParent) {
		this.isVisibleStudentParent = isVisibleStudentParent;
	}
}
