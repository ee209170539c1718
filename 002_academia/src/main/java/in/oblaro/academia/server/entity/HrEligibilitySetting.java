/*
 * Maps one eligibility setting row, a flat set of period, credit and service-term values that
 * HrEligibilityLeaveType rows point to through their eligibilitySettingsId key. Each field is a
 * nullable wrapper, so a missing flag or amount reads back as null rather than false or zero, and
 * callers must handle that. The only association is the lazy many-to-one to Months. Three fields
 * share LeavePeriodTypeEnum, and each is stored by constant name.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_eligibility_setting_history")
@Entity
@Table(name = "hr_eligibility_setting")
@SequenceGenerator(name = "generator", sequenceName = "hr_eligibility_setting_seq")
public class HrEligibilitySetting extends BaseEntity{

	private String eligibilityCode;
	private LeavePeriodTypeEnum availabilityPeriodType;
	private Double availableLeaveDays;
	private Months months;
	/**
	 * A Byte only holds -128 to 127, and casting a larger int wraps; for example (byte) 200 gives
	 * -56.
	 */
	private Byte applicableDate;
	/**
	 * Null and false are distinct here, and unboxing a null value in a plain if test throws
	 * NullPointerException; the same holds for every Boolean flag in this class.
	 */
	private Boolean isDifferentCreditPeriod;
	private LeavePeriodTypeEnum creditPeriodType;
	private Double leaveDaysToCredit;
	private Boolean isAllowAdvanceCredit;
	private Boolean isBasedOnJoiningDate;
	private Boolean isEligibleForCompOff;
	private Boolean isBasedOnServicePeriod;
	private LeavePeriodTypeEnum servicePeriodType;
	private Double minimumServiceTerm;

	public HrEligibilitySetting() {
	}


	public String getEligibilityCode() {
		return this.eligibilityCode;
	}

	public void setEligibilityCode(String eligibilityCode) {
		this.eligibilityCode = eligibilityCode;
	}

	/**
	 * Renaming a LeavePeriodTypeEnum constant breaks the loading of existing rows in all three
	 * enum columns.
	 */
	@Enumerated(EnumType.STRING)
	public LeavePeriodTypeEnum getAvailabilityPeriodType() {
		return this.availabilityPeriodType;
	}

	public void setAvailabilityPeriodType(LeavePeriodTypeEnum availabilityPeriodType) {
		this.availabilityPeriodType = availabilityPeriodType;
	}

	public Double getAvailableLeaveDays() {
		return this.availableLeaveDays;
	}

	public void setAvailableLeaveDays(Double availableLeaveDays) {
		this.availableLeaveDays = availableLeaveDays;
	}

	/**
	 * The foreign key column is named periodStartFrom, not after the Months type, so queries on
	 * the table must use that name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodStartFrom")
	public Months getMonths() {
		return this.months;
	}

	public void setMonths(Months months) {
		this.months = months;
	}

	public Boolean getIsDifferentCreditPeriod() {
		return this.isDifferentCreditPeriod;
	}

	public void setIsDifferentCreditPeriod(Boolean isDifferentCreditPeriod) {
		this.isDifferentCreditPeriod = isDifferentCreditPeriod;
	}

	@Enumerated(EnumType.STRING)
	public LeavePeriodTypeEnum getCreditPeriodType() {
		return this.creditPeriodType;
	}

	public void setCreditPeriodType(LeavePeriodTypeEnum creditPeriodType) {
		this.creditPeriodType = creditPeriodType;
	}

	public Double getLeaveDaysToCredit() {
		return this.leaveDaysToCredit;
	}

	public void setLeaveDaysToCredit(Double leaveDaysToCredit) {
		this.leaveDaysToCredit = leaveDaysToCredit;
	}

	public Boolean getIsAllowAdvanceCredit() {
		return this.isAllowAdvanceCredit;
	}

	public void setIsAllowAdvanceCredit(Boolean isAllowAdvanceCredit) {
		this.isAllowAdvanceCredit = isAllowAdvanceCredit;
	}

	public Boolean getIsBasedOnJoiningDate() {
		return this.isBasedOnJoiningDate;
	}

	public void setIsBasedOnJoiningDate(Boolean isBasedOnJoiningDate) {
		this.isBasedOnJoiningDate = isBasedOnJoiningDate;
	}

	public Boolean getIsEligibleForCompOff() {
		return this.isEligibleForCompOff;
	}

	public void setIsEligibleForCompOff(Boolean isEligibleForCompOff) {
		this.isEligibleForCompOff = isEligibleForCompOff;
	}

	public Boolean getIsBasedOnServicePeriod() {
		return this.isBasedOnServicePeriod;
	}

	public void setIsBasedOnServicePeriod(Boolean isBasedOnServicePeriod) {
		this.isBasedOnServicePeriod = isBasedOnServicePeriod;
	}

	@Enumerated(EnumType.STRING)
	public LeavePeriodTypeEnum getServicePeriodType() {
		return this.servicePeriodType;
	}

	public void setServicePeriodType(LeavePeriodTypeEnum servicePeriodType) {
		this.servicePeriodType = servicePeriodType;
	}

	public Double getMinimumServiceTerm() {
		return this.minimumServiceTerm;
	}

	public void setMinimumServiceTerm(Double minimumServiceTerm) {
		this.minimumServiceTerm = minimumServiceTerm;
	}

	public Byte getApplicableDate() {
		return applicableDate;
	}

	public void setApplicableDate(Byte applicableDate) {
		this.applicableDate = applicableDate;
	}
}
