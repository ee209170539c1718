/*
 * Declares the PaymentPlanSchedule service: a criteria-driven grid, schedule lookups by one
 * payment plan id or by a Set of them, and a paged installment-configuration query with a matching
 * total count by plan id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;

import java.util.List;
import java.util.Set;

public interface PaymentPlanScheduleService extends GenericService<PaymentPlanSchedule> {

    List<PaymentPlanSchedule> gridData(DataListCriteria criteria);

    List<PaymentPlanSchedule> findPaymentPlanScheduleByPaymentPlanId(Long paymentPlanId);

    List<PaymentPlanSchedule> findInstallmentConfiguration(DataListCriteria criteria, Long PaymentPlanInstallmentConfigId);

    Long findInstallmentConfigurationTotalCount(Long paymentPlanId);

    List<PaymentPlanSchedule> findAllPaymentPlanScheduleByPaymentPlanIds(Set<Long> paymentPlanIds);
}
