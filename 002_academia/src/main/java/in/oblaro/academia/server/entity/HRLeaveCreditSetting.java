/*
 * Describes a leave-credit rule for one leave type. It covers the period (start and end dates,
 * year and starting month), how and how often balance is credited, and the balance caps. It also
 * holds optional lapse, carry-forward and encashment settings, each a flag paired with a period
 * and limits. Eligibility is narrowed by an enum criterion, an employee attribute type, gender,
 * user group type, and department and designation strings, plus an eagerly loaded set of location
 * rows kept in step by orphan removal. Each Boolean flag starts false, and Envers audits every
 * change to hr_leave_credit_setting_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.HREmployeeAttributeTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeaveCreditTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.enumeration.MonthsNameEnum;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hr_leave_credit_setting_history")
@Entity
@Table(name = "hr_leave_credit_setting")
@SequenceGenerator(name = "generator", sequenceName = "hr_leave_credit_setting_seq")
public class HRLeaveCreditSetting extends BaseEntity {

	/**
	 * code is an unconstrained string; this mapping declares no unique constraint on it.
	 */
	private String code;
	private HrLeaveType hrLeaveType;
	private Date periodStartDate;
	private Date periodEndDate;
	/**
	 * year and monthStartsFrom sit beside the explicit periodStartDate and periodEndDate, and this
	 * class does not check that they agree.
	 */
	private Integer year;
	private MonthsNameEnum monthStartsFrom;
	private HRLeaveCreditTypeEnum hrLeaveCreditType;
	/**
	 * One enum type, HRLeavePeriodEnum, serves the credit, lapse, carry-forward and encashment
	 * periods, each in its own column.
	 */
	private HRLeavePeriodEnum leaveCreditPeriod;
	/**
	 * The false initial values apply only to new instances. Every setter except
	 * setCreditFromNextPeriodOfJoining stores null as given, so after a NULL column is loaded
	 * these flags can read back null.
	 */
	private Boolean isProratedCredit = false;
	/**
	 * creditBalance and maxCreditBalance are nullable Doubles, and this class enforces no cap
	 * between them.
	 */
	private Double creditBalance;
	private Double maxCreditBalance;
	private Boolean isLeaveLapse = false;
	private HRLeavePeriodEnum leaveLapsePeriod;
	private Boolean isLeaveCarryForward = false;
	private HRLeavePeriodEnum leaveCarryForwardPeriod;
	/**
	 * A null carry-forward or encashment limit stays null here; it is never replaced by zero.
	 */
	private Double maxDaysToCarryForward;
	private Boolean isLeaveEncashment = false;
	private HRLeavePeriodEnum leaveEncashmentPeriod;
	private Double minBalanceForLeaveEncashment;
	private Double maxDaysForLeaveEncashment;
	/**
	 * Eligibility combines an enum criterion with plain strings; gender and userGroupType get no
	 * enum check in this mapping.
	 */
	private EligibilityCtiteriaEnum elgibilityBasedOn;
	private HREmployeeAttributeTypeEnum hrEmployeeAttributeType;
	private String gender;
	private String userGroupType;
	/**
	 * departmentIds and designationIds are plain string columns, so any ids kept in them get no
	 * foreign-key check from the database.
	 */
	private String departmentIds;
	private String designationIds;
	/**
	 * isClosed and isProcessed start false, and nothing in this class changes them.
	 */
	private Boolean isClosed = false;
	private Boolean isProcessed = false;
	private Set<HRLeaveCreditSettingLocation> hrLeaveCreditSettingLocations;
	/**
	 * Unlike the other flags, a null passed to this field's setter is stored as false.
	 */
	private Boolean creditFromNextPeriodOfJoining=false;
	private String leaveSetupEmpTypeChanged;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Unlike the leave type link on HREmpLeaveRequest, this one is lazy, so a loaded setting does
	 * not fetch its HrLeaveType until that is read.
	 */
	@JoinColumn(name = "hrLeaveTypeId")
	@OneToOne(fetch = FetchType.LAZY)
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}

	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

	/**
	 * DATE columns drop the time of day, so a period bound set at 18:00 reads back as midnight of
	 * the same day.
	 */
	@Temporal(value = TemporalType.DATE)
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	@Temporal(value = TemporalType.DATE)
	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	/**
	 * Enum columns in this class are stored by constant name, so renaming a constant breaks the
	 * reading of rows already saved.
	 */
	@Enumerated(EnumType.STRING)
	public HRLeaveCreditTypeEnum getHrLeaveCreditType() {
		return hrLeaveCreditType;
	}

	public void setHrLeaveCreditType(HRLeaveCreditTypeEnum hrLeaveCreditType) {
		this.hrLeaveCreditType = hrLeaveCreditType;
	}

	@Enumerated(EnumType.STRING)
	public HRLeavePeriodEnum getLeaveCreditPeriod() {
		return leaveCreditPeriod;
	}

	public void setLeaveCreditPeriod(HRLeavePeriodEnum leaveCreditPeriod) {
		this.leaveCreditPeriod = leaveCreditPeriod;
	}

	public Boolean getIsProratedCredit() {
		return isProratedCredit;
	}

	public void setIsProratedCredit(Boolean isProratedCredit) {
		this.isProratedCredit = isProratedCredit;
	}

	public Double getCreditBalance() {
		return creditBalance;
	}

	public void setCreditBalance(Double creditBalance) {
		this.creditBalance = creditBalance;
	}

	public Double getMaxCreditBalance() {
		return maxCreditBalance;
	}

	public void setMaxCreditBalance(Double maxCreditBalance) {
		this.maxCreditBalance = maxCreditBalance;
	}

	public Boolean getIsLeaveLapse() {
		return isLeaveLapse;
	}

	public void setIsLeaveLapse(Boolean isLeaveLapse) {
		this.isLeaveLapse = isLeaveLapse;
	}

	@Enumerated(EnumType.STRING)
	public HRLeavePeriodEnum getLeaveLapsePeriod() {
		return leaveLapsePeriod;
	}

	public void setLeaveLapsePeriod(HRLeavePeriodEnum leaveLapsePeriod) {
		this.leaveLapsePeriod = leaveLapsePeriod;
	}

	public Boolean getIsLeaveCarryForward() {
		return isLeaveCarryForward;
	}

	public void setIsLeaveCarryForward(Boolean isLeaveCarryForward) {
		this.isLeaveCarryForward = isLeaveCarryForward;
	}

	@Enumerated(EnumType.STRING)
	public HRLeavePeriodEnum getLeaveCarryForwardPeriod() {
		return leaveCarryForwardPeriod;
	}

	public void setLeaveCarryForwardPeriod(HRLeavePeriodEnum leaveCarryForwardPeriod) {
		this.leaveCarryForwardPeriod = leaveCarryForwardPeriod;
	}

	public Double getMaxDaysToCarryForward() {
		return maxDaysToCarryForward;
	}

	public void setMaxDaysToCarryForward(Double maxDaysToCarryForward) {
		this.maxDaysToCarryForward = maxDaysToCarryForward;
	}

	public Boolean getIsLeaveEncashment() {
		return isLeaveEncashment;
	}

	public void setIsLeaveEncashment(Boolean isLeaveEncashment) {
		this.isLeaveEncashment = isLeaveEncashment;
	}

	@Enumerated(EnumType.STRING)
	public HRLeavePeriodEnum getLeaveEncashmentPeriod() {
		return leaveEncashmentPeriod;
	}

	public void setLeaveEncashmentPeriod(HRLeavePeriodEnum leaveEncashmentPeriod) {
		this.leaveEncashmentPeriod = leaveEncashmentPeriod;
	}

	public Double getMinBalanceForLeaveEncashment() {
		return minBalanceForLeaveEncashment;
	}

	public void setMinBalanceForLeaveEncashment(Double minBalanceForLeaveEncashment) {
		this.minBalanceForLeaveEncashment = minBalanceForLeaveEncashment;
	}

	public Double getMaxDaysForLeaveEncashment() {
		return maxDaysForLeaveEncashment;
	}

	public void setMaxDaysForLeaveEncashment(Double maxDaysForLeaveEncashment) {
		this.maxDaysForLeaveEncashment = maxDaysForLeaveEncashment;
	}

	@Enumerated(EnumType.STRING)
	public EligibilityCtiteriaEnum getElgibilityBasedOn() {
		return elgibilityBasedOn;
	}

	public void setElgibilityBasedOn(EligibilityCtiteriaEnum elgibilityBasedOn) {
		this.elgibilityBasedOn = elgibilityBasedOn;
	}

	@Enumerated(EnumType.STRING)
	public HREmployeeAttributeTypeEnum getHrEmployeeAttributeType() {
		return hrEmployeeAttributeType;
	}

	public void setHrEmployeeAttributeType(HREmployeeAttributeTypeEnum hrEmployeeAttributeType) {
		this.hrEmployeeAttributeType = hrEmployeeAttributeType;
	}

	/**
	 * A boxed Integer, so year is null until it is set.
	 */
	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	@Enumerated(EnumType.STRING)
	public MonthsNameEnum getMonthStartsFrom() {
		return monthStartsFrom;
	}

	public void setMonthStartsFrom(MonthsNameEnum monthStartsFrom) {
		this.monthStartsFrom = monthStartsFrom;
	}

	public Boolean getIsClosed() {
		return isClosed;
	}

	public void setIsClosed(Boolean isClosed) {
		this.isClosed = isClosed;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserGroupType() {
		return userGroupType;
	}

	public void setUserGroupType(String userGroupType) {
		this.userGroupType = userGroupType;
	}

	public String getDepartmentIds() {
		return departmentIds;
	}

	public void setDepartmentIds(String departmentIds) {
		this.departmentIds = departmentIds;
	}

	public Boolean getIsProcessed() {
		return isProcessed;
	}

	public void setIsProcessed(Boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

	/**
	 * Eager Set with orphanRemoval: removing a location from the loaded set deletes its row. The
	 * foreign key is written from HRLeaveCreditSettingLocation.hrLeaveCreditSetting, so each added
	 * location needs that back-reference set.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "hrLeaveCreditSetting", cascade = CascadeType.ALL,orphanRemoval = true)
	public Set<HRLeaveCreditSettingLocation> getHrLeaveCreditSettingLocations() {
		return hrLeaveCreditSettingLocations;
	}

	public void setHrLeaveCreditSettingLocations(Set<HRLeaveCreditSettingLocation> hrLeaveCreditSettingLocations) {
		this.hrLeaveCreditSettingLocations = hrLeaveCreditSettingLocations;
	}

	public Boolean getCreditFromNextPeriodOfJoining() {
		return creditFromNextPeriodOfJoining;
	}

	/**
	 * Null becomes false: after setCreditFromNextPeriodOfJoining(null),
	 * getCreditFromNextPeriodOfJoining() returns false, whereas the other flags keep a null they
	 * are given.
	 */
	public void setCreditFromNextPeriodOfJoining(Boolean creditFromNextPeriodOfJoining) {
		if(null != creditFromNextPeriodOfJoining) {
			this.creditFromNextPeriodOfJoining = creditFromNextPeriodOfJoining;
		}else {
			this.creditFromNextPeriodOfJoining = false;
		}
	}

	public String getDesignationIds() {
		return designationIds;
	}

	/**
	 * designationIds is stored exactly as passed, with no trimming or validation.
	 */
	public void setDesignationIds(String designationIds) {
		this.designationIds = designationIds;
	}

	public String getLeaveSetupEmpTypeChanged() {
		return leaveSetupEmpTypeChanged;
	}

	/**
	 * A plain string despite its flag-like name, so it holds whatever text callers write.
	 */
	public void setLeaveSetupEmpTypeChanged(String leaveSetupEmpTypeChanged) {
		this.leaveSetupEmpTypeChanged = leaveSetupEmpTypeChanged;
	}

}
