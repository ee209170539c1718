package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	@Autowired
	private VoucherService voucherService;
	
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private OrganizationService organizationService;
	

	@Override
	public FeeDashletModel findReceiptCountForSponsor(ProgSlctnProcessSearchCriteria searchCriteria) {
		// Any receipt status already in the criteria is replaced, so CANCELLED receipts are never
		// counted. The caller's criteria object is changed.
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);
		searchCriteria.setReceiptStatus(receiptStatus);
		return receiptHeaderDAO.findReceiptCountForSponsor(searchCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicateReceiptNo(String receiptNo, Long receiptId) {
		return receiptHeaderDAO.checkDuplicateReceiptNo(receiptNo, receiptId);
	}

	/**
	 * Fills in the admission code, admission date and program of each fee report row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> collectionListwithAdmissionData(List<FeeReportModel> feeReportModel) {
		// Student ids are deduplicated before the three lookups, and the lookups are skipped when
		// the list has no rows.
		Set<Long> studentIds = new HashSet<Long>();
		List<Long> studentIdsToFindAdmissionIds = new ArrayList<Long>(0);
		for (FeeReportModel model : feeReportModel) {
			studentIds.add(model.getStudentId());
		}
		studentIdsToFindAdmissionIds.addAll(studentIds);
		Map<Long, String> studentIdToAdmissionCode = new HashMap<Long, String>(0);
		Map<Long, String> studentIdToProgram = new HashMap<Long, String>(0);
		Map<Long, Date> studentIdToActiveAdmissionDate = new HashMap<Long, Date>(0);
		if (!studentIdsToFindAdmissionIds.isEmpty()) {
			studentIdToAdmissionCode = billHeaderDAO.findActiveInactiveAdmissionCodeByStudentIds(studentIdsToFindAdmissionIds);
			studentIdToActiveAdmissionDate = billHeaderDAO.findActiveAdmissionDateByStudentIds(studentIdsToFindAdmissionIds);
			studentIdToProgram = billHeaderDAO.findActiveProgramsByStudentIds(studentIdsToFindAdmissionIds);

		}
		// The rows are updated in place and the same list is returned. Admission code and date are
		// cleared to null when no match is found, but the program name keeps its previous value.
		for (FeeReportModel model : feeReportModel) {
			if (studentIdToAdmissionCode.get(model.getStudentId()) != null) {
				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
			} else {
				model.setAdmissionCode(null);
			}
			if (studentIdToActiveAdmissionDate.get(model.getStudentId()) != null) {
				model.setAdmissionDate(studentIdToActiveAdmissionDate.get(model.getStudentId()));
			} else {
				model.setAdmissionDate(null);
			}
			if (studentIdToProgram.get(model.getStudentId()) != null) {
				model.setProgramName(studentIdToProgram.get(model.getStudentId()));
			}
		}
		return feeReportModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> totalReceiptAmountByFeeReportModel(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.totalReceiptAmountByFeeReportModel(transStatementAccountModel, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceipt(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceipt(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancel(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceiptCancel(transStatementAccountModel);
	}

	/* For Applicant Fees Reports */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> totalReceiptAmountByFeeReportModelApplicant(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.totalReceiptAmountByFeeReportModelApplicant(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicant(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceiptApplicant(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancelApplicant(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceiptApplicanCancel(transStatementAccountModel);
	}
		

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public InvoicePrintingModel totalPartlySettledPendingReceiptAmount(Long studentId, Long applicantId, Long userId, Long sponsorId) {

		// The return value of this call is not used. Only the DAO lookups below feed the result.
		billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(studentId, applicantId, userId, sponsorId);
		TransStatementAccountModel trans = new TransStatementAccountModel();
		trans.setId(studentId);
		trans.setEft("pending payable bills");
		trans.setAcademyLocation(academiaHelper.getLoggedInAcademyLocationId());
		Map<Long, Double> studentPayable = billHeaderDAO.fetchTransStatementAccountReportViewBillPayable(trans, null);

		InvoicePrintingModel model = new InvoicePrintingModel();
		List<Map> outstandingBillMap = billHeaderDAO.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentId, applicantId, userId, sponsorId);
		List<Map> balanceAmountReceiptMap = receiptHeaderDAO.findRemainingAmountForPartlySettledReceiptForUserStudentApplicant(studentId, userId, applicantId, sponsorId);
		List<Map> balanceAmountFullyPendingReceiptMap = receiptHeaderDAO.findRemainingAmountForFullyPendingReceiptForUserStudentApplicant(studentId, userId, applicantId, sponsorId);

		Double outstandingAmount = 0.0;
		Double balanceAmount = 0.0;
		// Payables are keyed by student id, and a missing entry counts as 0.0.
		Double payableAmount =studentPayable.get(studentId);
		if(payableAmount==null){
			payableAmount=0.0;
		}
		// Null amounts in any row are skipped rather than counted as zero.
		for (Map map : outstandingBillMap) {
			if (map.get("outstandingAmount") != null) {
				outstandingAmount = outstandingAmount + (Double) map.get("outstandingAmount");
			}
		}
		for (Map map : balanceAmountReceiptMap) {
			if (map.get("totalBalanceAmount") != null) {
				balanceAmount = balanceAmount + (Double) map.get("totalBalanceAmount");
			}
		}
		for (Map map : balanceAmountFullyPendingReceiptMap) {
			if (map.get("totalBalanceAmount") != null) {
				balanceAmount = balanceAmount + (Double) map.get("totalBalanceAmount");
			}
		}
		// Worked example: outstanding 1000, receipt balances 300 and payable 200 give 500
		// outstanding, while outstanding 400 gives -100, which is stored as a negative advance.
		// Only one of the two model fields is set. Zero sets the advance to 0.0.
		Double receiptAmount = (outstandingAmount - (balanceAmount+payableAmount));
		if (receiptAmount< 0) {
			// a negative amount is an advance, a positive one is outstanding
			model.setAdvancedAmount(receiptAmount);
		} else if (receiptAmount == 0.0) {
			model.setAdvancedAmount(0.0);
		} else {
			model.setTotalOutStandingAmount(receiptAmount);
		}
		return model;

	}
	
	@Override
	@Transactional
	public List<Long> deleteForALTransfer(Long id, List<Long> receiptAdjustmentMasterIds) {
		ReceiptHeader receiptHeader = receiptHeaderDAO.findById(id);
		ReceiptStatus receiptStatus = receiptHeader.getStatus();
		String adjustmentType = "Receipt";
		// For partly settled or settled receipts, reverse the adjusted amounts.
		if (receiptStatus != null && (receiptStatus == ReceiptStatus.PARTLY_SETTLED  || receiptStatus == ReceiptStatus.SETTLED )  ) {
			List<FeeAdjustmentMaster> feeAdjustmentMasters= feeAdjustmentMasterService.findAllAdjustmentDetails(adjustmentType, id, null);
			List<Long> feeAdjustmentMasterIds= new ArrayList<Long>();
			List<Long> feeAdjustmentDetailsIds= new ArrayList<Long>();

			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
					for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
						// A detail can be reached through more than one master, so its id is
						// tracked to reverse each detail only once.
						if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
							BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
							BillFeePlanRuleStage stage = billFeePlanRuleStageService.findById(billFeePlanRuleStage.getId());
							// reverse adjustment amount into BillFeePlanRuleStage
							Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
							Double feePlanAdjustmentAmount = 0.0;
							// Zero adjustments leave the stage and bill untouched, but the detail
							// id is still recorded below.
							if (adjustedAmount.doubleValue() != 0.0) {
								// The reversed amount goes back onto the stage balance, so a
								// balance of 100 with 200 reversed becomes 300.
								Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
								stage.setBalanceAmount(balanceAmount);
								Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
								// The stage's new adjusted amount is the absolute difference
								// between its adjusted amount and this detail's. For example,
								// stage 500 and detail 200 give 300, stage 500 and detail 700 give
								// 200, and equal amounts give 0.
								if (feePlanAdjustedAmount > adjustedAmount) {
									feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
								} else if (adjustedAmount > feePlanAdjustedAmount) {
									feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
								} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
									feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
								}
								stage.setAdjustedAmount(feePlanAdjustmentAmount);
								billFeePlanRuleStageService.update(stage);
								BillHeader billHeader = stage.getBillHeader();
								if (billHeader != null) {
									billHeader = billHeaderService.findById(billHeader.getId());
									// A zero stage adjustment returns the bill to FULLY_PENDING
									// and a positive one makes it PARTLY_SETTLED. A negative value
									// leaves the bill status as it was.
									if (stage.getAdjustedAmount().doubleValue() == 0.0) {
										billHeader.setBillStatus(BillStatus.FULLY_PENDING);
									} else if (stage.getAdjustedAmount() > 0.0) {
										billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
									}
									billHeaderService.update(billHeader);
								}
							}
							feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
						}

					}
				// Each master is deleted at most once. Its id is also appended to the caller's
				// list, which this method mutates and returns.
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId=adjustmentMaster.getId();
					feeAdjustmentMasterService.delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
					receiptAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}
		
		if (receiptStatus != null && receiptStatus != ReceiptStatus.CANCELLED ) {
			Set<ReceiptVoucher> rvSet = receiptHeader.getReceiptVouchers();
			if (rvSet != null && rvSet.size() > 0) {
				Long voucherReceiptId = null;
				// One deletion voucher is created for each receipt voucher, looked up by the
				// ReceiptVoucher id.
				for (ReceiptVoucher rv : rvSet) {
					voucherReceiptId = rv.getId();
					Voucher voucher = voucherService.findVoucherbyReceiptIdBillidPaymentId(voucherReceiptId, null, null);
					voucherService.createVoucherOnDeletion(voucher, receiptHeader, null);

				}
			}
		}
		
		// The transfer setting is read from the organization with id 1. The receipt is cancelled
		// and given a narration only when the flag is FALSE. Otherwise it keeps its current
		// status.
		Organization organization = organizationService.findById(1L);
		if(organization.getReceiptRemainsCaseofTransfer().equals(Boolean.FALSE)){
			receiptHeader.setCancellationDate(new Date());
			receiptHeader.setCancellationNarration("The "+receiptHeader.getReceiptNo()+" dated "+receiptHeader.getTransactionDate()+" is cancelled.");
			receiptHeader.setStatus(ReceiptStatus.CANCELLED);
		}
		//detach the FeeAdjustmentMasters from ReceiptHeader
		receiptHeader.setFeeAdjustmentMasters(null);
		// Masters were already deleted above, so the header is saved without references to them.
		receiptHeaderDAO.update(receiptHeader);
		return receiptAdjustmentMasterIds;
	}

	@Override
	@Transactional (readOnly = true)
	public List<NameValueModel> findReceipt(String userType,Long userId, String receiptNo) {
		return receiptHeaderDAO.findReceipt(userType, userId, receiptNo);
	}
	
}
