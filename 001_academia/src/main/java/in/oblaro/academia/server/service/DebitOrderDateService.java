/*
 * Exposes debit order dates, academy locations and payment plan installment schedules. Schedules
 * come from several lookups: one by reference id, and two by payment plan id under different
 * calculation variants, one of them day-wise. Two bulk lookups take a set of students filtered by
 * module name, academy location and a date range, and return maps from Long keys to installment
 * lists. Interest for a bill is likewise returned as a map from Long keys to interest calculation
 * models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSPaymentPlanInterestCalculation;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DebitOrderDate;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Inherits generic operations for DebitOrderDate. The two bulk installment lookups take the
 * identical parameter list of student id set, module name, academy location id and from/to dates,
 * so either can be given the same filters.
 */
public interface DebitOrderDateService extends GenericService<DebitOrderDate> {

    /**
     * @return
     */
    List<DebitOrderDate> findAllDebitOrder();

    /**
     * @return
     */
    List<AcademyLocation> findAllAcademyLocation();

    /**
     * @param refId
     * @return
     */
    List<WSPaymentPlanSchedule> findPaymentPlanInstallments(Long refId);
    
    /**
     * @param refId
     * @return
     */
    List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewCalculation(Long refId);
    
    /**
     * @param paymentPlanId
     * @return
     */
    List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewCalculationLogic(Long paymentPlanId);

    /**
     * @param paymentPlanId
     * @return
     */
    List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewDaysWiseIntrestCalculationLogic(Long paymentPlanId);
    
    /**
     * @param billId
     * @return
     */
    Map<Long, WSPaymentPlanInterestCalculation> calculateStudnetInterestAmountForInterestBillCreationForJob(Long billId);
    
    /**
     * @param studentIds
     * @param moduleName
     * @param academyLocationId
     * @param fromDate
     * @param toDate
     * @return
     */
    Map<Long, List<WSPaymentPlanSchedule>> findPaymentPlanInstallmentsForManageDebitOrder(Set<Long> studentIds,
                                                                                          String moduleName,
                                                                                          Long academyLocationId,
                                                                                          Date fromDate,
                                                                                          Date toDate);
    /**
     * @param studentIds
     * @param moduleName
     * @param academyLocationId
     * @param fromDate
     * @param toDate
     * @return
     */
    Map<Long, List<WSPaymentPlanSchedule>> findPaymentPlanInstallmentsForStudents(Set<Long> studentIds,
                                                                                          String moduleName,
                                                                                          Long academyLocationId,
                                                                                          Date fromDate,
                                                                                          Date toDate);

    /**
     * Returns code/value models instead of full DebitOrderDate entities, unlike findAllDebitOrder,
     * for callers that need only codes and values.
     */
    List<WSCodeValueModel> findAllDebitOrderOptimized();
}
