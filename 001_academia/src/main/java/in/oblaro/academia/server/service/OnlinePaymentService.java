/*
 * Declares OnlinePayment lookups by applicant and by master id, plus a Boolean check on an online
 * payment id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlinePayment;

import java.util.List;

public interface OnlinePaymentService extends GenericService<OnlinePayment> {

    List<OnlinePayment> findUnsettledOnlinePaymentByApplicantId(Long applicantId);

    List<OnlinePayment> findByOnlinepaymentMasterID(Long orderId);

    Boolean findOnlinepaymentID(Long onlinePaymentID);
}
