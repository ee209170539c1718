/*
 * Declares fee detail queries for an application. Refund details, payments received and applicant
 * refunds each have a paged list built from DataListCriteria and a separate companion method. It
 * also declares a payment check, a count, a lookup by fee stage and an id-list query.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentReceivedModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundModel;

import java.util.List;

/**
 * Service for {@link ApplicationFeeDetails}
 */

public interface ApplicationFeeDetailsService extends GenericService<ApplicationFeeDetails>{

	List<ApplicationFeeRefundDetailsModel> findAllApplicationRefundDetails(DataListCriteria dataListCriteria,
			Long applicationId);

	/**
	 * Returns a List rather than a Long, unlike the other companion methods here.
	 */
	List<ApplicationFeeDetails>findTotalCountApplicationRefundDetails(Long applicationId);

	Long findCountByApplicationId(Long applicationFeeDetailsId);

	List<ApplicationPaymentReceivedModel>findAllApplicationPaymentReceivedDetails(DataListCriteria dataListCriteria,
			Long applicationId);

	Long totalCountApplicationPaymentReceived(Long applicationId);

	/**
	 * Keyed by application program id, not application id, and the same goes for the count below.
	 */
	List<ApplicationPaymentRefundModel>findAllApplicantPaymentRefundDetails(DataListCriteria dataListCriteria,
			Long applicationProgramId);

	Long totalCountOfApplicantPaymentRefunded(Long applicationProgramId);

	/**
	 * Returns a primitive boolean, so the result is never null. It takes a Long id and a String.
	 */
	boolean checkForPayment(Long id, String apps);

	/**
	 * The lookup uses the application id and fee stage id together.
	 */
	ApplicationFeeDetails findByApplicationIdAndFeeStageId(Long applicationId, Long applicationFeeStageId);

	List<Long> findBFPRSIdsFromApplicationFeeDetails(Long applicationId);

}
