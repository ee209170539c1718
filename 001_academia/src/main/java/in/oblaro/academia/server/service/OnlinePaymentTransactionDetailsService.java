/*
 * Declares OnlinePaymentTransactionDetails lookups by supplier name or order id, plus
 * parameterless getters that each return a single String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;

public interface OnlinePaymentTransactionDetailsService extends GenericService<OnlinePaymentTransactionDetails> {

    OnlinePaymentTransactionDetails findTransactionDetail(String supplierNme);

    OnlinePaymentTransactionDetails getTransactionDetailsById(Long orderId);

    /**
     * These getters take no arguments, so no argument selects a value per transaction or per
     * caller.
     */
    String getSunpayTransactionURL();

    String getSunstudentPersonURL();

    String getSunstudentAuthorization();

    String getSunstudentPassword();

    String getMerchantReference();

    String getMerchantItemReference();

    String getRedirectUrl();

    String getFileEventUrl();

}
