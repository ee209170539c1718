package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationFeeDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.model.ApplicationFeeHeadDetailsModel;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentReceivedModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundFeeHeadDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundModel;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeDiscountService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Fee detail queries for an application. Refund and receipt rows are enriched with discount, bill,
 * fee head and refund data taken from other services.
 */
@Service("applicationFeeDetailsService")
public class ApplicationFeeDetailsServiceImpl extends GenericServiceImpl<ApplicationFeeDetails>
		implements ApplicationFeeDetailsService {

	@Autowired
	@Qualifier("applicationFeeDetailsDAO")
	private ApplicationFeeDetailsDAO applicationFeeDetailsDAO;

	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeDiscountService feeDiscountService;

	/**
	 * <code>ApplicationFeeDetailsServiceImpl</code> is a constructor.
	 */
	ApplicationFeeDetailsServiceImpl() {
	}

	/**
	 * <code>getBaseDAO</code> is used to getBaseDAO.
	 * @return object of <{@link ApplicationFeeDetails} extends
	 *         {@link GenericDAO}<applicationFeeDetails, Long>>
	 */
	@Override
	public GenericDAO<ApplicationFeeDetails, Long> getBaseDAO() {
		return this.applicationFeeDetailsDAO;
	}

	/**
	 * <code>findAllApplicationRefundDetails</code> is used to find all application
	 * refund details.
	 * 
	 * @param dataListCriteria  is applied to find values
	 * @param applicationId     is the id of the application
	 * @return list of <applicationFeeRefundDetailsModels>applicationFeeRefundDetailsModels</applicationFeeRefundDetailsModels>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationFeeRefundDetailsModel> findAllApplicationRefundDetails(DataListCriteria dataListCriteria,
			Long applicationId) {
		// Each row is changed in place. Its fee amount is reduced by the discount for its fee
		// stage head config, and bill number and refunded amount are filled in. Example: fee 1000
		// with discount 150 leaves 850. No row is dropped.
		List<ApplicationFeeRefundDetailsModel> models = applicationFeeDetailsDAO
				.findAllApplicationRefundDetails(dataListCriteria, applicationId);
		List<ApplicationFeeRefundDetailsModel> models2 = new ArrayList<ApplicationFeeRefundDetailsModel>(models.size());
		for (ApplicationFeeRefundDetailsModel model : models) {
			// The discount is looked up by fee stage head config id alone; the first argument is
			// passed as null.
			Double discountAmount = feeDiscountService.getDiscountValueByFeePlanRuleId(null,
					model.getFeeStageHeadConfigId());
			// A missing discount counts as zero, so the subtraction never unboxes a null Double.
			if (discountAmount == null)
				discountAmount = 0.0;
			model.setFeeAmount(model.getFeeAmount() - discountAmount);
			// Bill number and refunded amount are copied from the billing service's result for
			// this applicant and config.
			ApplicationFeeRefundDetailsModel feeRefundDetailsModel = billHeaderService
					.findAllApplicantRefundBillDetails(model.getApplicantId(), model.getFeeStageHeadConfigId());
			model.setBillNo(feeRefundDetailsModel.getBillNo());
			model.setRefundedAmount(feeRefundDetailsModel.getRefundedAmount());
			models2.add(model);
		}
		return models2;

	}

	/**
	 * <code>findTotalCountApplicationRefundDetails</code> is used to find the
	 * application refund details used for the total count.
	 * 
	 * @param applicationId is the id of the application
	 * @return list of {@link ApplicationFeeDetails}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationFeeDetails> findTotalCountApplicationRefundDetails(Long applicationId) {
		return applicationFeeDetailsDAO.findTotalCountApplicationRefundDetails(applicationId);
	}

	/**
	 * <code>findCountByApplicationId</code> is used to fetch count by application.
	 * 
	 * @param applicationId for which data need to fetch
	 * @return count for the application.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCountByApplicationId(Long applicationId) {
		return applicationFeeDetailsDAO.findCountByApplicationId(applicationId);
	}

	/**
	 * <code>findAllApplicationPaymentReceivedDetails</code> is used to fetch
	 * application payment received details, merged with the admission commitment
	 * receipts of fee plans not yet listed.
	 * 
	 * @param dataListCriteria
	 * @param applicationId    is the id of the application
	 * @return object of {@link ApplicationPaymentReceivedModel - (D.T.O of payment
	 *         received)}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationPaymentReceivedModel> findAllApplicationPaymentReceivedDetails(
			DataListCriteria dataListCriteria, Long applicationId) {

		// Payment-received rows are merged with admission commitment receipts. A receipt is added
		// only when its fee plan id is absent from the received rows. Example: received plans
		// {1,2} with receipts for plans 2 and 3 adds only the plan-3 receipt.
		List<ApplicationPaymentReceivedModel> applicationPaymentReceivedModels = applicationFeeDetailsDAO
				.findAllApplicationPaymentReceivedDetails(dataListCriteria, applicationId);
		List<ApplicationPaymentReceivedModel> applicationPaymentReceivedModels1 = applicationFeeDetailsDAO
				.findAllAdmissionCommitmentReceipts(applicationId);

		// The set holds only the fee plan ids of the original received rows. It is not updated as
		// receipts are added, so two receipts for the same new plan are both added.
		Set<Long> feePlanId = new HashSet<>();
		if (!applicationPaymentReceivedModels.isEmpty()) {
			for (ApplicationPaymentReceivedModel model : applicationPaymentReceivedModels) {
				feePlanId.add(model.getFeePlanId());
			}

		}
		if (!applicationPaymentReceivedModels1.isEmpty()) {
			for (ApplicationPaymentReceivedModel appPaymentReceivedModel : applicationPaymentReceivedModels1) {

				// When there are no received rows, every commitment receipt is appended in one go
				// and the loop ends.
				if (!applicationPaymentReceivedModels.isEmpty()) {
					if (!feePlanId.contains(appPaymentReceivedModel.getFeePlanId()))
						applicationPaymentReceivedModels.add(appPaymentReceivedModel);
				} else {
					applicationPaymentReceivedModels.addAll(applicationPaymentReceivedModels1);
					break;
				}
			}
		}

		// Each row gets the fee head details of its fee plan and receipt header, looked up for
		// this application.
		List<ApplicationPaymentReceivedModel> models = new ArrayList<ApplicationPaymentReceivedModel>(
				applicationPaymentReceivedModels.size());
		for (ApplicationPaymentReceivedModel model : applicationPaymentReceivedModels) {
			Double discountAmount = 0.0;
			List<ApplicationFeeHeadDetailsModel> applicationFeeHeadDetailsModels = feeAdjustmentDetailsService
					.findAllFeeHeadDetailsOfApplicant(model.getFeePlanId(), applicationId, model.getReceiptHeaderId());
			for (ApplicationFeeHeadDetailsModel model2 : applicationFeeHeadDetailsModels) {
				discountAmount = discountAmount + model2.getDiscountAmount();
			}
			model.setApplicationFeeHeadDetailsModels(applicationFeeHeadDetailsModels);
			models.add(model);
		}
		return models;
	}

	/**
	 * <code>totalCountApplicationPaymentReceived</code> is used to fetch the total
	 * count of application payment received.
	 * 
	 * @param applicationId is the id of the application
	 * @return the object of {@link Long}.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountApplicationPaymentReceived(Long applicationId) {
		return applicationFeeDetailsDAO.totalCountApplicationPaymentReceived(applicationId);
	}

	/**
	 * <code>findAllApplicantPaymentRefundDetails</code> is used to find all
	 * applicant refund details; only entries with a refunded amount are returned.
	 * 
	 * @param dataListCriteria is object of {@link DataListCriteria}.
	 * @param applicationId    is the id of the application
	 * @return object of {@link ApplicationPaymentRefundModel - (D.T.O of payment
	 *         refunded)}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationPaymentRefundModel> findAllApplicantPaymentRefundDetails(DataListCriteria dataListCriteria,
			Long applicationId) {
		// The refunded amount is the sum of the row's fee head amounts, with null amounts skipped.
		// Only rows whose total is above zero are returned. Example: heads 200, null and 50 give
		// 250 and the row is kept; all null gives 0.0 and the row is dropped.
		List<ApplicationPaymentRefundModel> applicantPaymentRefundModels = applicationFeeDetailsDAO
				.findAllApplicantPaymentRefundDetails(dataListCriteria, applicationId);
		List<ApplicationPaymentRefundModel> models = new ArrayList<ApplicationPaymentRefundModel>(
				applicantPaymentRefundModels.size());
		for (ApplicationPaymentRefundModel model : applicantPaymentRefundModels) {
			List<ApplicationPaymentRefundFeeHeadDetailsModel> refundFeeHeadDetailsModels = billHeaderService
					.findAllApplicantRefundFeeHeadDetails(model.getFeeStageHeadConfigId(), model.getApplicantId());
			Double amountRefunded = 0.0;
			for (ApplicationPaymentRefundFeeHeadDetailsModel model2 : refundFeeHeadDetailsModels) {
				if (model2.getAmount() != null)
					amountRefunded = amountRefunded + model2.getAmount();
			}
			model.setAmountRefunded(amountRefunded);
			// The fee head details are attached even to rows that are then dropped.
			model.setApplicationPaymentRefundFeeHeadDetailsModels(refundFeeHeadDetailsModels);
			if (amountRefunded != null && amountRefunded > 0.0)
				models.add(model);
		}
		return models;
	}

	/**
	 * <code>totalCountOfApplicantPaymentRefunded</code> is used to fetch total count
	 * of application payment refunded.
	 * 
	 * @param applicationId is the id of the application
	 * @return object of {@link Long}.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountOfApplicantPaymentRefunded(Long applicationId) {
		return applicationFeeDetailsDAO.totalCountOfApplicantPaymentRefunded(applicationId);
	}

	/**
	 * <code>checkForPayment</code> is used to check payment.
	 * @param applicationId is the id of the application
	 * @param feeStageName  is the name of
	 *                      <feeStage></feeStage>
	 * @return true if a payment is found.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean checkForPayment(Long applicationId, String feeStageName) {
		// Returns whether the DAO reports a payment for this application and fee stage name.
		return applicationFeeDetailsDAO.checkForPayment(applicationId, feeStageName);
	}

	/**
	 * <code>findByApplicationIdAndFeeStageId</code> is used to find by application
	 * id and fee stage id.
	 * @param applicationId is the id of the application
	 * @param feeStageId    is the primary key of
	 *                      <feeStage>feeStage</feeStage>
	 * @return object of {@link ApplicationFeeDetails}.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationFeeDetails findByApplicationIdAndFeeStageId(Long applicationId, Long feeStageId) {
		return applicationFeeDetailsDAO.findByApplicationIdAndFeeStageId(applicationId, feeStageId);
	}

	/**
	 * <code>findBFPRSIdsFromApplicationFeeDetails</code> is used to find bfprs ids
	 * from application fee details.
	 * @param applicationId is the id of the application
	 * @return object of {@link Long} {@link List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findBFPRSIdsFromApplicationFeeDetails(Long applicationId) {
		// Returns the id list exactly as the DAO produces it.
		return applicationFeeDetailsDAO.findBFPRSIdsFromApplicationFeeDetails(applicationId);
	}

}
