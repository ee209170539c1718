/*
 * Carries an organization's name, type, two database path strings, currency, calendar id, a
 * settings list and a long run of switches, as a bean that JAXB can bind as an XML root element.
 * Nothing here reads or combines the values: every getter returns its field and every setter
 * stores its argument unchanged. All switches are boxed Booleans, so each has three states. Null
 * means the value was never supplied and is distinct from FALSE, and the class applies no default.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.OrganizationType;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSOrganization extends WSCustomFieldVersionableEntity{

	private String orgName;

	/**
	 * Under default JSON and XML binding this is mapped by enum constant name. Renaming a constant
	 * in OrganizationType therefore changes the values that are accepted and written.
	 */
	private OrganizationType organizationType;
	
	/**
	 * Stored exactly as given. The class neither checks the path nor relates it to activeDBPath.
	 */
	private String archiveDBPath;
	
	private String activeDBPath;

	/**
	 * A nested WSNameValue object rather than an id, so it is bound as a child object or element.
	 */
	private WSNameValue currency;

	/**
	 * Only a numeric id is held here, unlike currency, which is carried as a full WSNameValue.
	 */
	private Long calendar;

	/**
	 * Null until setOrganizationSettings runs. The setter keeps the caller's list itself, so later
	 * changes to that list show through getOrganizationSettings.
	 */
	private List<WSOrganizationSetting> organizationSettings;
	
	private Boolean whetherEnrollmentAllowed;
	
	/**
	 * Fields named isX get accessors named getIsX and setIsX, so bean-based mappers expose the
	 * property as isX, for example isVoucherVerificationRequired. Renaming an accessor changes
	 * that wire name.
	 */
	private Boolean isVoucherVerificationRequired;

	private Boolean whetherCourseFeeDefinitionConfig;
	
	private Boolean whetherCreditFeeMappingConfig;
	
	private Boolean isAutoSettlementVoucherType;

	private Boolean onUnloadMsgRequired;

	private Boolean whetherOnlinePaymentSettings;

	private Boolean whetherDiscountDateSetting;
	
	private Boolean whetherFeeForCourseEnrollment;
	
	private Boolean isCourseFeeDefinitionMapping;
	
	private Boolean isCourseFeeDefinitionFeePlan;
	
	private Boolean whetherFinanceHoldWithoutSettlement;
	
	private Boolean isLateFeeAssociatedWithMainBill;
	
	private Boolean isCreditNoteCancellationWithBillCancellation;
	
	private Boolean isNewStatementOfAccount;
	
	private Boolean whetherFeePlanMappingAtPeriodLevel;

	private Boolean isInterestApplicableOnScholarship;
	
	private Boolean isInterestApplicableOnDebitOrder;

	private Boolean isPaymentPlanCalculationWithOutstanding;
	
	/**
	 * Boxed Integer with no range check. Null, zero and negative values are stored exactly as
	 * sent, and any caller that pages by this value receives them unchanged.
	 */
	private Integer pageSize;

	private Boolean whetherNormalCourseBillingAtPaymentTermLevel;
	
	private Boolean receiptRemainsCaseofTransfer;
	
	private Boolean escapeRetainFeesandPaymentsOnProrata;

	private Boolean restrictPaymentForMultipleCostCenters;
	/**
	 * Returns the boxed value. A test written as if
	 * (org.getWhetherNormalCourseBillingAtPaymentTermLevel()) throws NullPointerException when the
	 * flag was never set, while Boolean.TRUE.equals(...) treats null as not set. The same holds
	 * for every switch here.
	 */
	public Boolean getWhetherNormalCourseBillingAtPaymentTermLevel() {
		return whetherNormalCourseBillingAtPaymentTermLevel;
	}
	
	public void setWhetherNormalCourseBillingAtPaymentTermLevel(Boolean whetherNormalCourseBillingAtPaymentTermLevel) {
		this.whetherNormalCourseBillingAtPaymentTermLevel = whetherNormalCourseBillingAtPaymentTermLevel;
	}

	public Boolean getIsInterestApplicableOnScholarship() {
		return isInterestApplicableOnScholarship;
	}

	public void setIsInterestApplicableOnScholarship(Boolean isInterestApplicableOnScholarship) {
		this.isInterestApplicableOnScholarship = isInterestApplicableOnScholarship;
	}

	public Boolean getIsInterestApplicableOnDebitOrder() {
		return isInterestApplicableOnDebitOrder;
	}

	public void setIsInterestApplicableOnDebitOrder(Boolean isInterestApplicableOnDebitOrder) {
		this.isInterestApplicableOnDebitOrder = isInterestApplicableOnDebitOrder;
	}

	public Boolean getIsAutoSettlementVoucherType() {
		return isAutoSettlementVoucherType;
	}

	public void setIsAutoSettlementVoucherType(Boolean isAutoSettlementVoucherType) {
		this.isAutoSettlementVoucherType = isAutoSettlementVoucherType;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	public OrganizationType getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(OrganizationType organizationType) {
		this.organizationType = organizationType;
	}

	public String getArchiveDBPath() {
		return archiveDBPath;
	}

	public void setArchiveDBPath(String archiveDBPath) {
		this.archiveDBPath = archiveDBPath;
	}

	public String getActiveDBPath() {
		return activeDBPath;
	}

	public void setActiveDBPath(String activeDBPath) {
		this.activeDBPath = activeDBPath;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public Long getCalendar() {
		return calendar;
	}

	public void setCalendar(Long calendar) {
		this.calendar = calendar;
	}

	/**
	 * Returns the stored list directly, not a copy, or null when none was set.
	 */
	public List<WSOrganizationSetting> getOrganizationSettings() {
		return organizationSettings;
	}

	public void setOrganizationSettings(List<WSOrganizationSetting> organizationSettings) {
		this.organizationSettings = organizationSettings;
	}

	public Boolean getWhetherEnrollmentAllowed() {
		return whetherEnrollmentAllowed;
	}

	public void setWhetherEnrollmentAllowed(Boolean whetherEnrollmentAllowed) {
		this.whetherEnrollmentAllowed = whetherEnrollmentAllowed;
	}

	public Boolean getIsVoucherVerificationRequired() {
		return isVoucherVerificationRequired;
	}

	public void setIsVoucherVerificationRequired(Boolean isVoucherVerificationRequired) {
		this.isVoucherVerificationRequired = isVoucherVerificationRequired;
	}

	public Boolean getWhetherCourseFeeDefinitionConfig() {
		return whetherCourseFeeDefinitionConfig;
	}

	public void setWhetherCourseFeeDefinitionConfig(Boolean whetherCourseFeeDefinitionConfig) {
		this.whetherCourseFeeDefinitionConfig = whetherCourseFeeDefinitionConfig;
	}

	public Boolean getWhetherCreditFeeMappingConfig() {
		return whetherCreditFeeMappingConfig;
	}

	public void setWhetherCreditFeeMappingConfig(Boolean whetherCreditFeeMappingConfig) {
		this.whetherCreditFeeMappingConfig = whetherCreditFeeMappingConfig;
	}

	public Boolean getOnUnloadMsgRequired() {
		return onUnloadMsgRequired;
	}

	public void setOnUnloadMsgRequired(Boolean onUnloadMsgRequired) {
		this.onUnloadMsgRequired = onUnloadMsgRequired;
	}

	public Boolean getWhetherOnlinePaymentSettings() {
		return whetherOnlinePaymentSettings;
	}

	public void setWhetherOnlinePaymentSettings(Boolean whetherOnlinePaymentSettings) {
		this.whetherOnlinePaymentSettings = whetherOnlinePaymentSettings;
	}

	public Boolean getWhetherDiscountDateSetting() {
		return whetherDiscountDateSetting;
	}

	public void setWhetherDiscountDateSetting(Boolean whetherDiscountDateSetting) {
		this.whetherDiscountDateSetting = whetherDiscountDateSetting;
	}

	public Boolean getWhetherFeeForCourseEnrollment() {
		return whetherFeeForCourseEnrollment;
	}

	public void setWhetherFeeForCourseEnrollment(Boolean whetherFeeForCourseEnrollment) {
		this.whetherFeeForCourseEnrollment = whetherFeeForCourseEnrollment;
	}

	public Boolean getIsCourseFeeDefinitionMapping() {
		return isCourseFeeDefinitionMapping;
	}

	public void setIsCourseFeeDefinitionMapping(Boolean isCourseFeeDefinitionMapping) {
		this.isCourseFeeDefinitionMapping = isCourseFeeDefinitionMapping;
	}

	public Boolean getIsCourseFeeDefinitionFeePlan() {
		return isCourseFeeDefinitionFeePlan;
	}

	public void setIsCourseFeeDefinitionFeePlan(Boolean isCourseFeeDefinitionFeePlan) {
		this.isCourseFeeDefinitionFeePlan = isCourseFeeDefinitionFeePlan;
	}

	public Boolean getWhetherFinanceHoldWithoutSettlement() {
		return whetherFinanceHoldWithoutSettlement;
	}

	public void setWhetherFinanceHoldWithoutSettlement(Boolean whetherFinanceHoldWithoutSettlement) {
		this.whetherFinanceHoldWithoutSettlement = whetherFinanceHoldWithoutSettlement;
	}

	public Boolean getIsLateFeeAssociatedWithMainBill() {
		return isLateFeeAssociatedWithMainBill;
	}

	public void setIsLateFeeAssociatedWithMainBill(Boolean isLateFeeAssociatedWithMainBill) {
		this.isLateFeeAssociatedWithMainBill = isLateFeeAssociatedWithMainBill;
	}

	public Boolean getIsCreditNoteCancellationWithBillCancellation() {
		return isCreditNoteCancellationWithBillCancellation;
	}

	public void setIsCreditNoteCancellationWithBillCancellation(Boolean isCreditNoteCancellationWithBillCancellation) {
		this.isCreditNoteCancellationWithBillCancellation = isCreditNoteCancellationWithBillCancellation;
	}

	public Boolean getIsNewStatementOfAccount() {
		return isNewStatementOfAccount;
	}

	public void setIsNewStatementOfAccount(Boolean isNewStatementOfAccount) {
		this.isNewStatementOfAccount = isNewStatementOfAccount;
	}

	public Boolean getWhetherFeePlanMappingAtPeriodLevel() {
		return whetherFeePlanMappingAtPeriodLevel;
	}

	public void setWhetherFeePlanMappingAtPeriodLevel(Boolean whetherFeePlanMappingAtPeriodLevel) {
		this.whetherFeePlanMappingAtPeriodLevel = whetherFeePlanMappingAtPeriodLevel;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Boolean getIsPaymentPlanCalculationWithOutstanding() {
		return isPaymentPlanCalculationWithOutstanding;
	}

	public void setIsPaymentPlanCalculationWithOutstanding(Boolean isPaymentPlanCalculationWithOutstanding) {
		this.isPaymentPlanCalculationWithOutstanding = isPaymentPlanCalculationWithOutstanding;
	}

	/**
	 * The accessors keep the field's exact spelling, which fixes the mapped property name as
	 * receiptRemainsCaseofTransfer.
	 */
	public Boolean getReceiptRemainsCaseofTransfer() {
		return receiptRemainsCaseofTransfer;
	}

	public void setReceiptRemainsCaseofTransfer(Boolean receiptRemainsCaseofTransfer) {
		this.receiptRemainsCaseofTransfer = receiptRemainsCaseofTransfer;
	}

	public Boolean getEscapeRetainFeesandPaymentsOnProrata() {
		return escapeRetainFeesandPaymentsOnProrata;
	}

	public void setEscapeRetainFeesandPaymentsOnProrata(Boolean escapeRetainFeesandPaymentsOnProrata) {
		this.escapeRetainFeesandPaymentsOnProrata = escapeRetainFeesandPaymentsOnProrata;
	}
	
	
	

	/**
	 * The field is declared directly above its first accessor. Like the other switches, it can be
	 * null, TRUE or FALSE.
	 */
	public Boolean getRestrictPaymentForMultipleCostCenters() {
		return restrictPaymentForMultipleCostCenters;
	}

	public void setRestrictPaymentForMultipleCostCenters(Boolean restrictPaymentForMultipleCostCenters) {
		this.restrictPaymentForMultipleCostCenters = restrictPaymentForMultipleCostCenters;
	}
}
