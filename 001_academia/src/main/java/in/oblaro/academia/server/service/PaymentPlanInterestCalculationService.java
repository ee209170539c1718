/*
 * Declares the PaymentPlanInterestCalculation service. Two bill-generation entry points both take
 * StudentPaymentPlanModel lists and return nothing. Lookups return interest-calculation entities
 * per student, filtered by schedule id or by posting date.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface PaymentPlanInterestCalculationService extends GenericService<PaymentPlanInterestCalculation> {

    List<Map> findAllActivePaymentPlans();

    void paymentPlanInterestBillGeneration(List<StudentPaymentPlanModel> billPostingModelIds);

    List<PaymentPlanInterestCalculation> findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(Long studentId, Long paymentPlanScheduleId);

    List<PaymentPlanInterestCalculation> findStudentInterestBillsNotAddedIntoSchedule(Long studentId, Date billPostingDate);

    /**
     * Takes the same input list as the earlier generation method, plus an explicit Date for the
     * interest bill.
     */
    void paymentPlanInterestBillGenerationNewLogic(List<StudentPaymentPlanModel> billPostingModelIds, Date paymentPlanInterestBillDate);

    Long createPaymentPlanIntrestCalculation(PaymentPlanInterestCalculation paymentPlanInterestCalculation);

    /**
     * Takes a list of student ids and a month given as a String name, and returns a list of Long
     * ids.
     */
    List<Long> findStudentInterestBillGeneratedForMonth(List<Long> studentIds, String monthName);
}
