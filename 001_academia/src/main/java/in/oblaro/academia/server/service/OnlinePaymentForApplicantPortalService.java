/*
 * Declares a transaction id and status update keyed by a grand-total id, and a lookup of an
 * applicant's application amount as a Double.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlinePaymentForApplicantPortal;

public interface OnlinePaymentForApplicantPortalService extends GenericService<OnlinePaymentForApplicantPortal> {

    Long updateTxnIdAndStatus(Long grandTotalid, String orderId, String status);

    Double findApplicationAmountForApplicantPortal(final Long applicantId);
}
