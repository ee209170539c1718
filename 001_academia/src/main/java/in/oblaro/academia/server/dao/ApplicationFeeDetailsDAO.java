/*
 * Extends GenericDAO for application fee details with Long ids. Paged lists of refunds, payments
 * received and payment refunds each pair with a count by application id. It also provides a
 * fee-code payment check, commitment receipts, a fee-stage lookup and a list of BFPRS ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentReceivedModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundModel;

import java.util.List;

public interface ApplicationFeeDetailsDAO extends GenericDAO<ApplicationFeeDetails, Long> {

	List<ApplicationFeeRefundDetailsModel> findAllApplicationRefundDetails(DataListCriteria criteria,
			Long applicationId);

	/**
	 * Returns a list of entities, not a Long, so any total comes from the list's size.
	 */
	List<ApplicationFeeDetails> findTotalCountApplicationRefundDetails(Long applicationId);

	Long findCountByApplicationId(Long applicationId);

	List<ApplicationPaymentReceivedModel> findAllApplicationPaymentReceivedDetails(DataListCriteria criteria,
			Long applicationId);

	Long totalCountApplicationPaymentReceived(Long applicationId);

	List<ApplicationPaymentRefundModel> findAllApplicantPaymentRefundDetails(DataListCriteria criteria,
			Long applicationId);

	Long totalCountOfApplicantPaymentRefunded(Long applicationId);

	/**
	 * Returns a primitive boolean, so an implementation can never answer null here.
	 */
	boolean checkForPayment(Long applicationId, String feeCode);

	List<ApplicationPaymentReceivedModel> findAllAdmissionCommitmentReceipts(Long applicationId);

	ApplicationFeeDetails findByApplicationIdAndFeeStageId(Long applicationId, Long feeStageId);

	List<Long> findBFPRSIdsFromApplicationFeeDetails(Long applicationId);
}
