/*
 * Data-access contract for OnlinePayment keyed by Long, with lookups by applicant, by master id,
 * by payment id and for a currency code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlinePayment;

import java.util.List;

public interface OnlinePaymentDAO extends GenericDAO<OnlinePayment, Long>{
	public List<OnlinePayment> findUnsettledOnlinePaymentByApplicantId(Long applicantId);
	public List<OnlinePayment> findByOnlinepaymentMasterID(Long onlinePaymentMasterId);
	/**
	 * Takes one payment id but returns a list of OnlinePayment.
	 */
	public List<OnlinePayment> findOnlinepaymentID(Long onlinePaymentId);
	public String findCurrencyCodeByOnlinePaymentMasterId(Long onlinePaymentMasterId);

}
