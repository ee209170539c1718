/*
 * Declares lookups for PaymentPlanInterestCalculation records, keyed by Long. They filter by a
 * student with a schedule id, by a due date, by a bill header id, or by a month given as a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;

import java.util.Date;
import java.util.List;

/**
 * DAO Interface for model handler object PaymentPlanInterestCalculation
 *
 */
public interface PaymentPlanInterestCalculationDAO extends GenericDAO<PaymentPlanInterestCalculation, Long> {

    public List<PaymentPlanInterestCalculation> findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(Long studentId, Long paymentPlanScheduleId);

    public List<PaymentPlanInterestCalculation> findStudentInterestBillsNotAddedIntoSchedule(Long studentId, Date scheduleDueDate);

    public PaymentPlanInterestCalculation findByPaymentPlanInterestCalculationId(Long paymentPlanInterestCalculationId);

    public String findIntrestGeneratedMonthByBillId(Long billHeaderId);

    /**
     * The month is a String, the same type that findIntrestGeneratedMonthByBillId returns and
     * findStudentsBillsAreGenerated takes. It returns a boxed Boolean.
     */
    public Boolean findWeatherBillGeneratedForTheStudentForMonth(Long studentId, String duesMonth);

    public List<Long> findStudentsBillsAreGenerated(List<Long> studentIdList, String duesMonth);

}
