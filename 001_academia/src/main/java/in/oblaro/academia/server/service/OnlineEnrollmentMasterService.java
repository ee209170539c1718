/*
 * Declares one update that sets the transaction id and status on an OnlineEnrollmentMaster and
 * returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlineEnrollmentMaster;

public interface OnlineEnrollmentMasterService extends GenericService<OnlineEnrollmentMaster> {

    Long updateTxnIdAndStatusOfOnlineEnrollMaster(Long masterId, String transactionId, String status);
}
