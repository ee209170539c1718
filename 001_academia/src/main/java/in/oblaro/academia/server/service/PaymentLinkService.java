/*
 * Declares the PaymentLink service on top of the generic entity service, with paired student and
 * applicant methods. Link generation returns a String. The payment-transaction methods take a raw
 * request String plus a payment mode and return an untyped Object.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentLink;

import java.util.List;

public interface PaymentLinkService extends GenericService<PaymentLink> {

    List<BillHeader> findBillHeadersByIds(List<Long> billHeaderIds);

    Object studentPaymentTransactionPaymentLink(String requestObj, String paymentMode);

    boolean isUniquePaymentLink(Long studentId, Long billHeaderId);

    String generatePaymentLink(String requestObj, List<Long> billHeaderIds, Boolean makeOrderInactive);

    void updatePaymentLinkExpire(Long paymentLinkId, String url);

    String generatePaymentLinkForApplicant(String requestObj, List<Long> billHeaderIds, Boolean makeOrderInactive);

    Object applicantPaymentTransactionPaymentLink(String requestObj, String paymentMode);
}
