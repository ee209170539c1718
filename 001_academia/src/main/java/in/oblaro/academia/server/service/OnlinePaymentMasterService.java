/*
 * Declares OnlinePaymentMaster operations: status updates, bill-level creation, a receipt check,
 * and payee or currency lookups for students or applicants.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import in.oblaro.academia.server.model.OnlinePaymentPayeeInfoModel;

import java.util.Map;

public interface OnlinePaymentMasterService extends GenericService<OnlinePaymentMaster> {

    Long UpdateTxnIdAndStatusOfOnlinePaymentMaster(Long orderId, String txnId, String status);

    /**
     * The result is a Map<String, Long>, so callers read ids by key and get null for any absent
     * key.
     */
    Map<String, Long> findStudentIdOrApplicantIdByOnlinePaymentMasterId(Long onlinePaymentMasterId);

    Long createAtBillLevel(OnlinePaymentMaster onlinePaymentMaster);

    Boolean checkWhetherReceiptGenerated(Long onlinePaymentId);

    OnlinePaymentPayeeInfoModel findPayeeInformationByOnlinePyamentMasterIdAndStudentId(Long studentId, Long onlinePyamentMasterId);

    String findCurrencyCodeByOnlinePaymentMasterId(Long orderId);

    OnlinePaymentPayeeInfoModel findPayeeInfoByOnlinePaymentMasterIdAndApplicantId(Long applicantId, Long onlinePaymentMasterId);
}
