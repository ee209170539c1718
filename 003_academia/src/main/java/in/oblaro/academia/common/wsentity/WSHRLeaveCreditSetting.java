/*
 * Describes one leave credit rule for a leave type. It holds the period covered (start and end
 * dates, year and starting month), how and how often leave is credited, balance caps, and optional
 * lapse, carry-forward and encashment rules. Eligibility is narrowed by an enum criterion plus
 * gender, department, designation, user group and employee attribute fields, and by a set of
 * WSHRLeaveCreditSettingLocation rows. The class only holds values: no method checks that a flag's
 * period and limits are set, that dates are ordered, or that the location rows point back to this
 * setting. Callers that build or read it must enforce those pairings.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.HREmployeeAttributeTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeaveCreditTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.enumeration.MonthsNameEnum;

import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHRLeaveCreditSetting extends WSBaseEntity {

    /**
     * code is a plain String; nothing here makes it unique or non-empty.
     */
    private String code;
    private WSNameValue hrLeaveType;
    /**
     * periodStartDate, periodEndDate, year and monthStartsFrom are stored separately, and nothing
     * derives one from another. A caller changing year must also update the dates itself.
     */
    private Date periodStartDate;
    private Date periodEndDate;
    private Integer year;
    private MonthsNameEnum monthStartsFrom;
    /**
     * hrLeaveCreditType and leaveCreditPeriod are independent enums, and no combination of them is
     * checked here.
     */
    private HRLeaveCreditTypeEnum hrLeaveCreditType;
    private HRLeavePeriodEnum leaveCreditPeriod;
    /**
     * The flags are Boolean wrappers with no default, so each has three states: true, false, and
     * null when unset. Reading one into a boolean without a null check throws
     * NullPointerException.
     */
    private Boolean isProratedCredit;
    /**
     * creditBalance and maxCreditBalance are stored as given, and nothing keeps the balance at or
     * below the cap. For example, a creditBalance of 30 with a maxCreditBalance of 20 is accepted.
     */
    private Double creditBalance;
    private Double maxCreditBalance;
    /**
     * Lapse, carry-forward and encashment each pair a flag with an HRLeavePeriodEnum, and the last
     * two add numeric limits. Setting a flag to true leaves its period null until that is set
     * separately.
     */
    private Boolean isLeaveLapse;
    private HRLeavePeriodEnum leaveLapsePeriod;
    private Boolean isLeaveCarryForward;
    private HRLeavePeriodEnum leaveCarryForwardPeriod;
    /**
     * maxDaysToCarryForward is a Double, so a fractional limit such as 7.5 fits.
     */
    private Double maxDaysToCarryForward;
    private Boolean isLeaveEncashment;
    private HRLeavePeriodEnum leaveEncashmentPeriod;
    /**
     * minBalanceForLeaveEncashment and maxDaysForLeaveEncashment are not linked in code. Nothing
     * keeps the minimum below the maximum or ties either one to creditBalance.
     */
    private Double minBalanceForLeaveEncashment;
    private Double maxDaysForLeaveEncashment;
    /**
     * The eligibility enum and hrEmployeeAttributeType sit beside the text filters below. This
     * class does not decide which filter applies for which enum value.
     */
    private EligibilityCtiteriaEnum elgibilityBasedOn;
    private HREmployeeAttributeTypeEnum hrEmployeeAttributeType;
    /**
     * gender and userGroupType are plain Strings with no fixed set of values here.
     */
    private String gender;
    /**
     * departmentIds and designationIds are Strings, not collections, so any list of ids must be
     * encoded in the text. This class neither parses nor checks it.
     */
    private String departmentIds;
    private String userGroupType;
    private String designationIds;
    /**
     * Being a Set, it drops duplicates as judged by the element type's equals and hashCode. The
     * setter stores the caller's set itself, so later changes to that set show through the getter.
     */
    private Set<WSHRLeaveCreditSettingLocation> hrLeaveCreditSettingLocations;
    /**
     * creditFromNextPeriodOfJoining stays null until set, and a reader must treat null apart from
     * false.
     */
    private Boolean creditFromNextPeriodOfJoining;
    /**
     * leaveSetupEmpTypeChanged is a String, not a Boolean, and its values are not constrained
     * here.
     */
    private String leaveSetupEmpTypeChanged;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public WSNameValue getHrLeaveType() {
        return hrLeaveType;
    }

    public void setHrLeaveType(WSNameValue hrLeaveType) {
        this.hrLeaveType = hrLeaveType;
    }

    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public MonthsNameEnum getMonthStartsFrom() {
        return monthStartsFrom;
    }

    public void setMonthStartsFrom(MonthsNameEnum monthStartsFrom) {
        this.monthStartsFrom = monthStartsFrom;
    }

    public HRLeaveCreditTypeEnum getHrLeaveCreditType() {
        return hrLeaveCreditType;
    }

    public void setHrLeaveCreditType(HRLeaveCreditTypeEnum hrLeaveCreditType) {
        this.hrLeaveCreditType = hrLeaveCreditType;
    }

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

    public EligibilityCtiteriaEnum getElgibilityBasedOn() {
        return elgibilityBasedOn;
    }

    public void setElgibilityBasedOn(EligibilityCtiteriaEnum elgibilityBasedOn) {
        this.elgibilityBasedOn = elgibilityBasedOn;
    }

    public HREmployeeAttributeTypeEnum getHrEmployeeAttributeType() {
        return hrEmployeeAttributeType;
    }

    public void setHrEmployeeAttributeType(HREmployeeAttributeTypeEnum hrEmployeeAttributeType) {
        this.hrEmployeeAttributeType = hrEmployeeAttributeType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }

    public String getUserGroupType() {
        return userGroupType;
    }

    public void setUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
    }

    public Set<WSHRLeaveCreditSettingLocation> getHrLeaveCreditSettingLocations() {
        return hrLeaveCreditSettingLocations;
    }

    public void setHrLeaveCreditSettingLocations(Set<WSHRLeaveCreditSettingLocation> hrLeaveCreditSettingLocations) {
        this.hrLeaveCreditSettingLocations = hrLeaveCreditSettingLocations;
    }

    public Boolean getCreditFromNextPeriodOfJoining() {
        return creditFromNextPeriodOfJoining;
    }

    public void setCreditFromNextPeriodOfJoining(Boolean creditFromNextPeriodOfJoining) {
        this.creditFromNextPeriodOfJoining = creditFromNextPeriodOfJoining;
    }

    public String getDesignationIds() {
        return designationIds;
    }

    public void setDesignationIds(String designationIds) {
        this.designationIds = designationIds;
    }

    public String getLeaveSetupEmpTypeChanged() {
        return leaveSetupEmpTypeChanged;
    }

    public void setLeaveSetupEmpTypeChanged(String leaveSetupEmpTypeChanged) {
        this.leaveSetupEmpTypeChanged = leaveSetupEmpTypeChanged;
    }
}
