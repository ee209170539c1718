/*
 * Declares two PaymentPlanTransferQueueDetails lookups that filter by payment plan ids and a
 * status given as a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;

/**
 * DAO Interface for model handler object PaymentPlanTransferQueueDetails
 *
 */
public interface PaymentPlanTransferQueueDetailsDAO extends GenericDAO<PaymentPlanTransferQueueDetails, Long> {

    /**
     * Returns one entity, not a list, for a from plan, a to plan and a status.
     */
    public PaymentPlanTransferQueueDetails findAllByPaymentPlanFromToAndStatus(Long paymentFrom, Long paymentTo, String status);

    public Boolean findChangeStudentPaymentPlan(Long paymentPlanTransferQueueId,String status);

}
