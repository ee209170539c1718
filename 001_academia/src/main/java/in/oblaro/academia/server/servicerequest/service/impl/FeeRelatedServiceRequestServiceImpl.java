/*
 * Manages fee-related service requests and applies their outcomes to bills. Closing a request
 * stores its execution detail. An approved waiver lowers a bill stage's amounts, recomputes its
 * percentage dependants and reduces the bill header total. Converting to installments either
 * reverses the bill, removes the stage, or cuts the stage down to its adjusted amount. Read
 * methods mostly pass through to the request DAO, while the two batch methods group DAO rows by
 * fee stage head configuration id. The writing methods load entities through other services and
 * update the bill header last, after pointing its stages at it.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeeConcessionDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillDependantDetailsService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeRelatedRequestDetailService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequest;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.InstallmentDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeRelatedServiceRequestService")
public class FeeRelatedServiceRequestServiceImpl extends GenericIDGenServiceImpl<FeeRelatedServiceRequest>
		implements FeeRelatedServiceRequestService {
	@Autowired
	@Qualifier("feeRelatedServiceRequestDAO")
	private FeeRelatedServiceRequestDAO feeRelatedServiceRequestDAO;
	@Autowired
	private FeeRelatedExecutionDetailDAO feeRelatedExecutionDetailDAO;
	@Autowired
	private FeeRelatedRequestDetailService feeRelatedRequestDetailService;
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private InstallmentDetailService installmentDetailService;
	@Autowired
	private FeeDependantHeadConfigService dependantHeadConfigService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private BillDependantDetailsService billDependantDetailsService;

	@SuppressWarnings("unused")
	FeeRelatedServiceRequestServiceImpl() {
		super();
	}

	@Override
	public GenericIDGenDAO<FeeRelatedServiceRequest, Long> getBaseDAO() {
		return feeRelatedServiceRequestDAO;
	}

	/**
	 * Closes the request and stores its execution detail in one transaction. The request is loaded
	 * by the id on the detail's service request and given the CLOSED stage. It also gets a status
	 * reference that carries only the CLOSED status id. After the request is updated, the detail
	 * is created and its generated id returned. A rollback undoes both writes.
	 */
	@Transactional
	@Override
	public Long saveExecutionDetails(FeeRelatedExecutionDetail feeRelatedExecutionDetail) {
		Long requestId = feeRelatedExecutionDetail.getServiceRequest().getId();
		FeeRelatedServiceRequest feeRelatedServiceRequest = feeRelatedServiceRequestDAO.findById(requestId);
		feeRelatedServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		feeRelatedServiceRequest.setRequestStatus(requestStatus);
		feeRelatedServiceRequestDAO.update(feeRelatedServiceRequest);
		return feeRelatedExecutionDetailDAO.create(feeRelatedExecutionDetail);
	}

	/**
	 * Reads the request's against-type and category first, then queries details filtered by them.
	 * When the first query returns several rows, the last row's values are used. When it returns
	 * none, both filters are passed on as null.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<FeeRelatedServiceRequestModel> findAllFeeRelatedServiceRequestDetails(Long serviceRequestId) {
		FeeRequestAgainst feeRequestAgainst = null;
		FeeRelatedCategory category = null;
		List<FeeRelatedServiceRequestModel> model = feeRelatedServiceRequestDAO
				.findFeeRequsetaginstandCategory(serviceRequestId);
		for (FeeRelatedServiceRequestModel model2 : model) {
			feeRequestAgainst = model2.getFeeRequestAgainst();
			category = model2.getCategory();
		}
		return feeRelatedServiceRequestDAO.findAllFeeRelatedServiceRequestDetails(serviceRequestId, feeRequestAgainst,
				category);

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<FeeConcessionDetailsModel> feeConcessionDetails(Long feeStageHeadConfigId, Long id, String billFor,
			Long feePlanSubmissionScheduleId) {
		return feeRelatedServiceRequestDAO.feeConcessionDetails(feeStageHeadConfigId, id, billFor,
				feePlanSubmissionScheduleId);

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<FeeConcessionDetailsModel> installmentDetails(Long feeStageHeadConfigId, Long id, String billFor) {
		return feeRelatedServiceRequestDAO.installmentDetails(feeStageHeadConfigId, id, billFor);

	}

	/**
	 * Returns the approved waiver of the last row the DAO yields, or 0.0 when it yields none.
	 * Amounts are not summed, so rows of 100 and 50 give 50.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Double calculateConcessionAmount(Long feeStageHeadConfigId, String billFor, Long id) {
		Double concessionAmount = 0.0;
		List<FeeConcessionDetailsModel> feeConcessionDetailsModels = feeRelatedServiceRequestDAO
				.calculateConcessionAmount(feeStageHeadConfigId, billFor, id);
		for (FeeConcessionDetailsModel model : feeConcessionDetailsModels) {
			concessionAmount = model.getWaiverAmountApproved();
		}
		return concessionAmount;
	}

	/**
	 * Applies an approved waiver to one bill stage and spreads it to dependants and the bill
	 * header. With billable 1000 and waiver 200, the concession becomes 200 and both balance and
	 * billable become 800; a 10% percentage dependant then gets 80. The header total drops by the
	 * stage's concession amount. When the waiver is null, that is whatever concession the stage
	 * already held. A null stage id makes the whole call do nothing.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void updateBillFeePlanRuleStageDetails(Long billFeePlanRuleStageId, Double waiverAmountApproved) {
		if (billFeePlanRuleStageId != null) {
			BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageService.findById(billFeePlanRuleStageId);
			if (waiverAmountApproved != null) {
				billFeePlanRuleStage.setConcessionAmount(waiverAmountApproved);
				// Balance is derived from the old billable amount before billable is overwritten
				// with it, so these two lines must keep this order.
				billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStage.getBillableAmount() - waiverAmountApproved);
				billFeePlanRuleStage.setBillableAmount(billFeePlanRuleStage.getBalanceAmount());
			}
			if (billFeePlanRuleStage.getBillDependantDetails() != null) {
				for (BillDependantDetails billDependantDetails : billFeePlanRuleStage.getBillDependantDetails()) {
					FeeDependantHeadConfig dependantHeadConfig = dependantHeadConfigService
							.findById(billDependantDetails.getFeeDependantHeadConfig().getId());

					// Only percentage dependants are recomputed, from the stage's new billable
					// amount. Other amount types keep the fee amount they already store.
					if (dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
						Double percentage = dependantHeadConfig.getPercentageValue();
						Double feeAmount = billFeePlanRuleStage.getBillableAmount();
						Double dependemntAmount = (percentage * feeAmount) / 100;
						billDependantDetails.setFeeAmount(dependemntAmount);
						billDependantDetailsService.update(billDependantDetails);
					}
					// For an inclusive dependant, the child head's stage on the same bill takes
					// the dependant amount as its fee, billable and balance, but only for
					// percentage dependants and only when that stage exists with nothing adjusted.
					if (dependantHeadConfig.getWhetherInclusive()) {
						FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationService
								.findChildFeeStageHeadConfig(dependantHeadConfig.getDependantFeeHead().getId(),
										billFeePlanRuleStage.getFeeStageHeadConfiguration().getId());
						BillFeePlanRuleStage billFeePlanRuleStage2 = billFeePlanRuleStageService
								.findBillFeePlanRuleStageByFeestageHeadConfig(feeStageHeadConfiguration.getId(),
										billFeePlanRuleStage.getBillHeader().getId());
						if (billFeePlanRuleStage2 != null && billFeePlanRuleStage2.getAdjustedAmount() == 0.0
								&& dependantHeadConfig.getAmountType() == AmountType.PERCENTAGE) {
							billFeePlanRuleStage2.setBillableAmount(billDependantDetails.getFeeAmount());
							billFeePlanRuleStage2.setFeeAmount(billDependantDetails.getFeeAmount());
							billFeePlanRuleStage2.setBalanceAmount(billDependantDetails.getFeeAmount());
							billFeePlanRuleStageService.update(billFeePlanRuleStage2);

						}

					}

				}
			}

			// The header is reloaded through its service and its total reduced by the concession.
			// The stage is then put into the header's stage set, and every stage in that set is
			// pointed at this header instance before the header is updated.
			BillHeader billHeader = billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
			billHeader.setTotalAmount(billHeader.getTotalAmount() - billFeePlanRuleStage.getConcessionAmount());
			Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
			billFeePlanRuleStages.add(billFeePlanRuleStage);
			for (BillFeePlanRuleStage feePlanRuleStage : billFeePlanRuleStages) {
				feePlanRuleStage.setBillHeader(billHeader);
			}

			billHeaderService.update(billHeader);

		}

	}

	/**
	 * Saves the given installments, then settles the originating bill stage in one of three ways,
	 * chosen by the stage's adjusted amount and the number of stages on its bill. The count is
	 * taken before anything changes. When the adjusted amount is negative, no branch applies and
	 * only the installments are saved.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void createInstallmentBillDetails(FeeRelatedRequestDetail feeRelatedRequestDetail,
			List<InstallmentDetail> installmentDetails) {

		BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageService
				.findById(feeRelatedRequestDetail.getBillFeePlanRuleStage().getId());
		BillHeader billHeader = billHeaderService.findById(billFeePlanRuleStage.getBillHeader().getId());
		Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();

		Long billFeePlanRuleStageCount = billFeePlanRuleStageService
				.countBillFeePlanRuleStageByBillHeaderId(billFeePlanRuleStage.getBillHeader().getId());
		for (InstallmentDetail installmentDetail : installmentDetails) {
			installmentDetailService.update(installmentDetail);
		}
		// Case one: the stage is the bill's only stage and nothing was adjusted, so the whole bill
		// is marked REVERSED. The stage and its amounts stay as they are.
		if (billFeePlanRuleStageCount == 1 && billFeePlanRuleStage.getAdjustedAmount() == 0) {
			billHeader.setBillStatus(BillStatus.REVERSED);
			billHeaderService.update(billHeader);

		} else if (billFeePlanRuleStage.getAdjustedAmount() == 0) {
			// Case two: other stages remain and nothing was adjusted, so this stage leaves the
			// bill. The request detail is unlinked and saved, and the header total loses the
			// stage's balance; with total 3000 and balance 800 it becomes 2200. The stage's
			// dependant details are deleted before the stage itself.
			feeRelatedRequestDetail.setBillFeePlanRuleStage(null);
			billHeader.setTotalAmount(billHeader.getTotalAmount() - billFeePlanRuleStage.getBalanceAmount());
			billFeePlanRuleStages.remove(billFeePlanRuleStage);
			billHeaderService.update(billHeader);
			feeRelatedRequestDetailService.update(feeRelatedRequestDetail);
			Set<BillDependantDetails> billDependantDetails = billFeePlanRuleStage.getBillDependantDetails();
			for (BillDependantDetails billDependantDetails2 : billDependantDetails) {
				billDependantDetailsService.delete(billDependantDetails2);
			}
			billFeePlanRuleStageService.delete(billFeePlanRuleStage);

		}

		else if (billFeePlanRuleStage.getAdjustedAmount() > 0) {
			// Case three: part of the stage was already adjusted, so the stage shrinks to that
			// amount. With balance 500 and adjusted 300, fee and billable become 300, the balance
			// ends at 0.0, and the header total drops by the old 500. The old balance is read
			// before the setters run so that this subtraction still sees it.
			Double balanceAmount = billFeePlanRuleStage.getBalanceAmount();
			billFeePlanRuleStage.setFeeAmount(billFeePlanRuleStage.getAdjustedAmount());
			billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStage.getAdjustedAmount());
			billFeePlanRuleStage.setBillableAmount(billFeePlanRuleStage.getAdjustedAmount());
			billFeePlanRuleStage.setBalanceAmount(0.0);
			billHeader.setTotalAmount(billHeader.getTotalAmount() - balanceAmount);
			billFeePlanRuleStages.add(billFeePlanRuleStage);
			for (BillFeePlanRuleStage feePlanRuleStage : billFeePlanRuleStages) {
				feePlanRuleStage.setBillHeader(billHeader);
			}

			billHeaderService.update(billHeader);
		}

	}

	/**
	 * True when the DAO returns at least one row for this head, schedule, id and billFor; false
	 * for an empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkingFeePlanSchedulingAlreadyScheduledInInstallment(Long feeStageHeadConfigId,
			Long feePlanSubmissionScheduleId, Long id, String billFor) {
		Boolean schedulementStatus = false;
		List<NameValueModel> list = feeRelatedServiceRequestDAO
				.checkingFeePlanSchedulingAlreadyScheduledInInstallment(feeStageHeadConfigId,
						feePlanSubmissionScheduleId, id, billFor);
		if (list.size() > 0) {
			schedulementStatus = true;
		}
		return schedulementStatus;

	}

	/**
	 * Batch form of the check above: one DAO query answers for every fee stage head configuration
	 * id. Ids are deduplicated, then DAO rows are grouped by head id. Each matched row is removed
	 * from the DAO's list, so later heads scan fewer rows. Rows for heads that were not requested
	 * are ignored. With ids [5, 5, 7] and rows only for 5, the result is {5=true, 7=false}.
	 */
	@Transactional(readOnly = true)
	@Override
	public Map<Long, Boolean> checkingFeePlanSchedulingAlreadyScheduledInInstallments(List<Long> feeStageHeadConfigIds,
			List<Long> feePlanSubmissionScheduleIds, Long id, String billFor) {

		Map<Long, Boolean> mapOfHeadToScheduleStatus = new HashMap<Long, Boolean>(0);
		List<AutoBillGeneratingModel> autoBillGeneratingModels = feeRelatedServiceRequestDAO
				.checkingFeePlanSchedulingAlreadyScheduledInInstallments(feeStageHeadConfigIds,
						feePlanSubmissionScheduleIds, id, billFor);
		Map<Long, List<AutoBillGeneratingModel>> headToAutoBillGeneratingModelsMap = new HashMap<Long, List<AutoBillGeneratingModel>>(
				0);
		Set<Long> feeStageHeadConfigIdSet = new HashSet<Long>(0);
		for (Long feeStageHeadConfigId : feeStageHeadConfigIds) {
			feeStageHeadConfigIdSet.add(feeStageHeadConfigId);
		}

		for (Long feeStageHeadConfigId : feeStageHeadConfigIdSet) {
			List<AutoBillGeneratingModel> listForFeeStageHeadConfigId = new ArrayList<AutoBillGeneratingModel>(0);
			for (Iterator<AutoBillGeneratingModel> iterator = autoBillGeneratingModels.iterator(); iterator.hasNext();) {
				AutoBillGeneratingModel abgm = iterator.next();
				if (feeStageHeadConfigId.equals(abgm.getFeeStageHeadConfigId())) {
					listForFeeStageHeadConfigId.add(abgm);
					iterator.remove();
				}
			}
			headToAutoBillGeneratingModelsMap.put(feeStageHeadConfigId, listForFeeStageHeadConfigId);

		}

		// Every deduplicated id was given a list above, so each id gets TRUE when rows matched and
		// FALSE when none did.
		for (Long feeStageHeadConfigId : feeStageHeadConfigIdSet) {
			List<AutoBillGeneratingModel> list = headToAutoBillGeneratingModelsMap.get(feeStageHeadConfigId);
			if (list != null && list.isEmpty()) {
				mapOfHeadToScheduleStatus.put(feeStageHeadConfigId, Boolean.FALSE);
			} else if (list != null && !list.isEmpty()) {
				mapOfHeadToScheduleStatus.put(feeStageHeadConfigId, Boolean.TRUE);
			} else {
				mapOfHeadToScheduleStatus.put(feeStageHeadConfigId, Boolean.TRUE);
			}
		}
		return mapOfHeadToScheduleStatus;
	}

	/**
	 * Groups concession rows by fee stage head configuration id, using the same pattern as the
	 * batch schedule check. Duplicate ids collapse, and every requested id gets a list, empty when
	 * no row matched. Rows for other ids are dropped, and matched rows are removed from the DAO's
	 * list as it goes. Within each list, rows keep the DAO's order.
	 */
	@Override
	public Map<Long, List<FeeConcessionDetailsModel>> feeConcessionDetailsForAutoBill(List<Long> feeStageHeadConfigIds,
			Long id, String billFor, List<Long> feePlanSubmissionScheduleIds) {

		List<FeeConcessionDetailsModel> feeConcessionDetailsModels = feeRelatedServiceRequestDAO
				.feeConcessionDetailsForAutoBill(feeStageHeadConfigIds, id, billFor, feePlanSubmissionScheduleIds);
		Set<Long> feeStageHeadConfigIdSet = new HashSet<Long>(0);
		Map<Long, List<FeeConcessionDetailsModel>> headTofeeConcessionDetailsModelMap = new HashMap<Long, List<FeeConcessionDetailsModel>>(
				0);
		for (Long feeStageHeadConfigId : feeStageHeadConfigIds) {
			feeStageHeadConfigIdSet.add(feeStageHeadConfigId);
		}

		for (Long feeStageHeadConfigId : feeStageHeadConfigIdSet) {
			List<FeeConcessionDetailsModel> listForFeeStageHeadConfigId = new ArrayList<FeeConcessionDetailsModel>(0);
			for (Iterator<FeeConcessionDetailsModel> iterator = feeConcessionDetailsModels.iterator(); iterator
					.hasNext();) {
				FeeConcessionDetailsModel fcdm = iterator.next();
				if (feeStageHeadConfigId.equals(fcdm.getFeeStageHeadConfigId())) {
					listForFeeStageHeadConfigId.add(fcdm);
					iterator.remove();
				}
			}
			headTofeeConcessionDetailsModelMap.put(feeStageHeadConfigId, listForFeeStageHeadConfigId);

		}

		return headTofeeConcessionDetailsModelMap;

	}
}
