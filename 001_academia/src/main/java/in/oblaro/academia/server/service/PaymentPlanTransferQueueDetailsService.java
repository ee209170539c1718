/*
 * Declares the PaymentPlanTransferQueueDetails service. Both lookups filter by student and a
 * status String, and one also filters by program; they return a single entity or a Boolean.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;

public interface PaymentPlanTransferQueueDetailsService extends GenericService<PaymentPlanTransferQueueDetails> {

    PaymentPlanTransferQueueDetails findAllByPaymentPlanFromToAndStatus(Long studentId,Long programId, String status);

    Boolean findChangeStudentPaymentPlan(Long studentId, String status);
}
