/*
 * Declares the organization-wide settings surface: lookups for the Organization record and its id,
 * name and image; flag readers; and update methods, most of which take an id with Boolean flags
 * and return a Long. Some readers return a primitive boolean and others a boxed Boolean, and only
 * the boxed ones can yield null.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.IdValueModel;

import java.util.List;

public interface OrganizationService extends GenericService<Organization> {
    Organization findOrganization();
    Long findOrganizationId();

    Organization findByCalendarId(final Long caledarId);

    Organization findOrganiationImage();

    List<IdValueModel> findDateTimeFormatter();

    Long updateVoucherSetting(Long id, Boolean voucherSettings);

    Long updateCourseFeeDefinitionConfig(Long id, Boolean courseFeeDefinitionConfig);

    Long updateCreditFeeMappingConfig(Long id, Boolean creditFeeMappingConfig);

    Long updateWhetherFeePlanMappingAtPeriodLevel(Long id, Boolean whetherFeePlanMappingAtPeriodLevel);

    /**
     * Sets two flags in one call, both applied with the same id.
     */
    Long updateIsInterestApplicableOnScholarshipAndDebitOrder(Long id, Boolean isInterestApplicable, Boolean isInterestForDebitOrder);

    /**
     * Returns nothing, unlike the other update methods that take an id and a flag.
     */
    void updateAutoSettlementVoucherType(Long id, Boolean autoSettlementVoucher);

    /**
     * Eleven Boolean flags follow the id, all in fixed positions. Because they share one type, a
     * misordered argument still compiles and changes the wrong setting.
     */
    Long updateFeesAndPaymentOtherSettings(Long id, Boolean whetherStrictRestrictionToGenerateVoucher,Boolean rearrangeBillExeptPast,Boolean deleteRegenerateBillExeptPast,Boolean allowCoursesPopagateToBill,Boolean considerInstallmentPlanForCoursesAdditionPopagateToBill,Boolean regenerateBillWithChanges,Boolean considerInstallmentPlanForNewCourse,Boolean regenerateBillonCoureWithdrawalorDrop,Boolean regenerateBillAfterCreditApprovedReqprocessed,Boolean recordsUnreconciledLateFeesAutomatically,Boolean refundAutomaticallyExcessPayment);

    boolean findWhetherOnlinePaymentSettings();

    boolean findWhetherDiscountDateSetting();

    boolean findWhetherFeeForCourseEnrollment();

    String findOrgName();

    Long updateLateFeeAssociatedWithMainBill(Long id, Boolean lateFeeAssociatedWithMainBill);

    Long updateCreditNoteCancellationWithBillCancellation(Long id, Boolean creditNoteCancellationWithBillCancellation);

    boolean findWhetherDiscountCancel();

    boolean findWhetherLateFeeCancel();

    /**
     * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean findOrganizationWhetherEnrollmentAllowed();

    Boolean findWhetherFeePlanMappingAtPeriodLevelSetting();

    Long updatePaymentPlanCalculationWithOutstanding(Long id, Boolean paymentPlanCalculationWithOutstanding);

    Boolean findWhetherCourseFeeDefinitionConfig();

    /**
     * Takes a whole WSOrganization instead of an id and a flag, as
     * updateRestrictPaymentForMultipleCostCenters also does.
     */
    Long updateReceiptRemainsCaseofTransfer(WSOrganization wsOrganization);

    Long updateEscapeRetainFeesandPaymentsOnProrata(Long id, Boolean escapeRetainFeesandPaymentsOnProrata);

    Boolean findEscapeRetainFeesandPaymentsOnProrata();

    Long updateRestrictPaymentForMultipleCostCenters(WSOrganization wsOrganization);
}
