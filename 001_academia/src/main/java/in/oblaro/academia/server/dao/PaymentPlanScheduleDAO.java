/*
 * Declares PaymentPlanSchedule queries on top of the generic Long-keyed DAO operations, looked up
 * by one payment plan id or by a set of them.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;

import java.util.List;
import java.util.Set;

/**
 * DAO Interface for model handler object PaymentPlanSchedule
 *
 */
public interface PaymentPlanScheduleDAO extends GenericDAO<PaymentPlanSchedule, Long> {

    public List<PaymentPlanSchedule> gridData(DataListCriteria criteria);

    public List<PaymentPlanSchedule> findPaymentPlanScheduleByPaymentPlanId(Long paymentPlanId);

    /**
     * Pairs with findInstallmentConfigurationTotalCount, which takes the same plan id without the
     * criteria.
     */
    public List<PaymentPlanSchedule> findInstallmentConfiguration(DataListCriteria criteria, Long paymentPlanId);

    public Long findInstallmentConfigurationTotalCount(Long paymentPlanId);

    /**
     * Takes a Set argument, so repeated plan ids collapse.
     */
    public List<PaymentPlanSchedule> findAllPaymentPlanScheduleByPaymentPlanIds(Set<Long> paymentPlanIds);

}
