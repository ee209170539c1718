/*
 * Stores three Boolean switches and a day count for one AcademyLocation in receipt_settings, with
 * Envers writing each change to receipt_settings_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "receipt_settings_history")
@Entity
@Table(name = "receipt_settings")
@SequenceGenerator(name = "generator", sequenceName = "receipt_settings_seq")
public class ReceiptSettings extends BaseEntity {
	private AcademyLocation academyLocation;
	private Boolean backDateAllowed;
	/**
	 * Nullable, unlike the flags; nothing here ties it to backDateAllowed or limits its sign or
	 * range.
	 */
	private Integer numberOfDays;
	/**
	 * Defaults to false, so a new settings object already satisfies the non-null columns for these
	 * two flags; backDateAllowed has no default and must be set explicitly.
	 */
	private Boolean allowAmountValueInDecimal = false;
	private Boolean autoFetchReceiptAmount = false;

	/**
	 * The AcademyLocation row is loaded only on first access through this getter; the foreign key
	 * lives in this table as academyLocationId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "isBackDateAllowed", nullable = false)
	public Boolean getBackDateAllowed() {
		return backDateAllowed;
	}

	public void setBackDateAllowed(Boolean backDateAllowed) {
		this.backDateAllowed = backDateAllowed;
	}

	@Column(name = "numberOfDays")
	public Integer getNumberOfDays() {
		return numberOfDays;
	}

	public void setNumberOfDays(Integer numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	@Column(name = "allowAmountValueInDecimal", nullable = false)
	public Boolean getAllowAmountValueInDecimal() {
		return allowAmountValueInDecimal;
	}

	public void setAllowAmountValueInDecimal(Boolean allowAmountValueInDecimal) {
		this.allowAmountValueInDecimal = allowAmountValueInDecimal;
	}

	@Column(name = "autoFetchReceiptAmount", nullable = false)
	public Boolean getAutoFetchReceiptAmount() {
		return autoFetchReceiptAmount;
	}

	public void setAutoFetchReceiptAmount(Boolean autoFetchReceiptAmount) {
		this.autoFetchReceiptAmount = autoFetchReceiptAmount;
	}
}
