package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationFeePlanDetails;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService { 	  

	/**
	 * Builds one ApplicationFeeDetails per distinct fee stage id and one ApplicationFeePlanDetails
	 * per listing row, adding them to the receipt header's own fee detail set, which must be
	 * non-null.
	 */
	private ReceiptHeader updateApplicationFeeDetailInformation(ReceiptHeader receiptHeader,
			List<AdmissionApplicationListingDetails> admissionApplicationListingDetails) {
		Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
		ApplicationFeeDetails applicationFeeDetails2 = null;
		Set<ApplicationFeePlanDetails> feePlanDetails = null;
		List<Long> feeStageIds = new ArrayList<>();
		for(AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
			applicationFeeDetails2 = new ApplicationFeeDetails();
			// The first row of each fee stage creates the stage entry, and only that row does.
			// Later rows with a stage id already seen add plan rows to the set of the most
			// recently created entry.
			if(!feeStageIds.contains(details.getFeeStageId())) {
				applicationFeeDetails2.setApplication(receiptHeader.getApplicant());
				final FeeStageMaster feeStageMaster = new FeeStageMaster();
				feeStageMaster.setId(details.getFeeStageId());
				applicationFeeDetails2.setFeeStageMaster(feeStageMaster);
				// Each stage entry records the whole receipt amount, while each plan row below
				// carries its own head amount from the listing row.
				applicationFeeDetails2.setFeeAmount(receiptHeader.getAmount());
				applicationFeeDetails2.setPaidStatus(true);
				applicationFeeDetails.add(applicationFeeDetails2);
				feeStageIds.add(details.getFeeStageId());
				feePlanDetails = applicationFeeDetails2.getApplicationFeePlanDetails();
			}
			ApplicationFeePlanDetails applicationFeePlanDetails2 = new ApplicationFeePlanDetails();
			final ApplicationProgram applicationProgram = new ApplicationProgram();
			applicationProgram.setId(details.getApplicationProgramId());
			applicationFeePlanDetails2.setApplicationProgram(applicationProgram);
			final FeePlan feePlan = new FeePlan();
			feePlan.setId(details.getFeeId());
			applicationFeePlanDetails2.setFeePlan(feePlan);
			final FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
			feeStageHeadConfiguration.setId(details.getFeeStageHeadConfigId());
			applicationFeePlanDetails2.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
			applicationFeePlanDetails2.setFeeHeadAmount(details.getFeeAmount());
			// The first row always opens a stage, so this set is assigned before its first use.
			feePlanDetails.add(applicationFeePlanDetails2);
		}
		// Each fee detail is linked back to the receipt header. The plan details in the last-built
		// set have their back-reference reassigned on every pass, so the last fee detail iterated
		// wins.
		for(ApplicationFeeDetails appFeeDetails : applicationFeeDetails) {
			for(ApplicationFeePlanDetails feeApplicationFeePlanDetails : feePlanDetails) {
				feeApplicationFeePlanDetails.setApplicationFeeDetails(appFeeDetails);
			}
			appFeeDetails.setReceiptHeader(receiptHeader);
		}
		return receiptHeader;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationFeeDetails> findAllByReceiptNo(String receiptNo) {
		return receiptHeaderDAO.findAllByReceiptNo(receiptNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyProfileDetails> findPaymentReceivedHistoryForFaculty(Long id,
			DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findPaymentReceivedHistoryForFaculty(id, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCountPaymentReceivedHistoryForFaculty(Long id) {
		return receiptHeaderDAO.findTotalCountPaymentReceivedHistoryForFaculty(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyProfileDetails> findNoOfPDCDueForFaculty(Long id, String billedUserType,
			DataListCriteria dataListCriteria) {
		// The student's applicant ids are resolved first and passed to the DAO alongside the id;
		// the count method below does the same.
		final List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(id);
		return receiptHeaderDAO.findNoOfPDCDueForFaculty(id, billedUserType, dataListCriteria, applicantIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalcountNoOfPDCDueForFaculty(Long id, String billedUserType) {
		final List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(id);
		return receiptHeaderDAO.findTotalcountNoOfPDCDueForFaculty(id, billedUserType, applicantIds);
	}

	@Override
	@Transactional
	public void delete(Long id) {
		// cancels the receipt: reverts its fee adjustments and creates reversal vouchers
		String cancellationNarration = null;
		ReceiptHeader receiptHeader = receiptHeaderDAO.findById(id);
		ReceiptStatus receiptStatus = receiptHeader.getStatus();
		String adjustmentType = "Receipt";
		// Only settled or partly settled receipts have fee adjustments to revert. A null status
		// skips both the reversal and the voucher step, but the receipt is still marked cancelled.
		if (null != receiptStatus && (receiptStatus == ReceiptStatus.PARTLY_SETTLED || receiptStatus == ReceiptStatus.SETTLED)) {
			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService
					.findAllAdjustmentDetails(adjustmentType, id, null);
			List<Long> feeAdjustmentMasterIds = new ArrayList<>();
			List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				final Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					// A detail id can recur across masters; the id list makes each detail revert
					// the stage only once.
					if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
						final BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						final BillFeePlanRuleStage stage = billFeePlanRuleStageService
								.findById(billFeePlanRuleStage.getId());
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
						Double feePlanAdjustmentAmount = 0d;
						// A zero adjustment changes nothing on the stage, so the lookup result is
						// left untouched.
						if (adjustedAmount != 0d) {
							final Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
							// The new stage adjusted amount is the absolute difference and never
							// negative. Stage 500 and detail 200 give 300; stage 100 and detail
							// 150 give 50; equal values give 0. The balance grows by the detail
							// amount either way.
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							billFeePlanRuleStageService.update(stage);
							// update bill Header if applicable
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderService.findById(billHeader.getId());
								// A stage left with nothing adjusted reopens its bill as fully
								// pending. Any positive remainder marks it partly settled.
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
				// The master is deleted only after all of its details have restored their stages,
				// and each master id is deleted once.
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					feeAdjustmentMasterService.delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}
		// Reversal vouchers are created for every status except CANCELLED, so repeating a
		// cancellation does not post them twice. The narration passed here is always null.
		if (null != receiptStatus && receiptStatus != ReceiptStatus.CANCELLED) {
			final Set<ReceiptVoucher> rvSet = receiptHeader.getReceiptVouchers();
			if (rvSet != null && rvSet.size() > 0) {
				for (ReceiptVoucher rv : rvSet) {
					Long voucherReceiptId = rv.getId();
					Voucher voucher = voucherService.findVoucherbyReceiptIdBillidPaymentId(voucherReceiptId, null,
							null);
					voucherService.createVoucherOnDeletion(voucher, receiptHeader, cancellationNarration);
				}
			}
		}
		receiptHeader.setCancellationDate(new Date());
		// The stored narration is built from the receipt number and transaction date, for example
		// "The R-101 dated <date> is cancelled."
		receiptHeader.setCancellationNarration("The " + receiptHeader.getReceiptNo() + " dated "
				+ receiptHeader.getTransactionDate() + " is cancelled.");
		receiptHeader.setStatus(ReceiptStatus.CANCELLED);
		receiptHeaderDAO.update(receiptHeader);
	}

	@Override
	@Transactional
	public void deleteWithNarrationInsertion(Long id, String cancellationNarration) {
		// cancels the receipt with the given narration: reverts its fee adjustments and creates reversal vouchers
		ReceiptHeader receiptHeader = receiptHeaderDAO.findById(id);
		ReceiptStatus receiptStatus = receiptHeader.getStatus();
		String adjustmentType = "Receipt";
		// Because && binds tighter than ||, the null check applies only to PARTLY_SETTLED. The
		// condition therefore matches PARTLY_SETTLED, SETTLED or CANCELLED, and unlike delete it
		// also reverts adjustments of an already cancelled receipt.
		if (null != receiptStatus && (receiptStatus == ReceiptStatus.PARTLY_SETTLED)
				|| (receiptStatus == ReceiptStatus.SETTLED) || (receiptStatus == ReceiptStatus.CANCELLED)) {
			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService
					.findAllAdjustmentDetails(adjustmentType, id, null);
			List<Long> feeAdjustmentMasterIds = new ArrayList<>();
			List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				final Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
						final BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						final BillFeePlanRuleStage stage = billFeePlanRuleStageService
								.findById(billFeePlanRuleStage.getId());
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
						if (adjustedAmount != 0d) {
							final Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
							Double feePlanAdjustmentAmount;
							// Same absolute-difference rule as in delete, without the separate
							// equal case: equal values fall into the else branch and give 0.
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							// The academic-location and organisation currency figures are reverted
							// only when the detail carries them. Each uses the same
							// absolute-difference rule as the base amount.
							if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
								final Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount()
										+ adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
								Double adjustedAmountInALCurrency = 0d;
								if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails
										.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount()
											- adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								} else if (adjustmentDetails
										.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails
										.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount()
												.doubleValue()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								}
								stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}
							if (adjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
								final Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount()
										+ adjustmentDetails.getAdjustedAmountInOrgCurrency();
								stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
								Double adjustedAmountInOrgCurrency = 0d;
								if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails
										.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount()
											- adjustmentDetails.getAdjustedAmountInOrgCurrency();
								} else if (adjustmentDetails
										.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails
										.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount()
												.doubleValue()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								}
								stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}
							billFeePlanRuleStageService.update(stage);
							// update bill Header if applicable
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderService.findById(billHeader.getId());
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
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					feeAdjustmentMasterService.delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}
		// The supplied narration is passed to each reversal voucher and then stored on the
		// receipt.
		if (null != receiptStatus && receiptStatus != ReceiptStatus.CANCELLED) {
			final Set<ReceiptVoucher> rvSet = receiptHeader.getReceiptVouchers();
			if (rvSet != null && rvSet.size() > 0) {
				for (ReceiptVoucher rv : rvSet) {
					Long voucherReceiptId = rv.getId();
					Voucher voucher = voucherService.findVoucherbyReceiptIdBillidPaymentId(voucherReceiptId, null,
							null);
					voucherService.createVoucherOnDeletion(voucher, receiptHeader, cancellationNarration);
				}
			}
		}
		receiptHeader.setCancellationDate(new Date());
		receiptHeader.setCancellationNarration(cancellationNarration);
		receiptHeader.setStatus(ReceiptStatus.CANCELLED);
		// The adjustment masters were deleted above, so the header's reference to them is cleared
		// before the update.
		receiptHeader.setFeeAdjustmentMasters(null);
		receiptHeaderDAO.update(receiptHeader);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findAllReceiptNo(String receiptNo, Long id, Long billedUserTypeId,
			List<Long> academyLocationIds, String billedUserType, Long scholarshipId) {
		return receiptHeaderDAO.findAllReceiptNo(receiptNo, id, billedUserTypeId, academyLocationIds, billedUserType,
				scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DisbursementDetailsModel> findAllDisbursementDetails(DataListCriteria dataListCriteria, Long studentId,
			Long scholarshipId) {
		final List<DisbursementDetailsModel> disbursementDetailsModels = receiptHeaderDAO
				.findAllDisbursementDetails(dataListCriteria, studentId, scholarshipId);
		// Each listing row triggers two further DAO queries.
		final List<DisbursementDetailsModel> models = new ArrayList<>(disbursementDetailsModels.size());
		for (DisbursementDetailsModel model : disbursementDetailsModels) {
			final Long billHeaderId = model.getBillHeaderId();
			final List<DisbursementDetailsModel> disbursementmodel = receiptHeaderDAO
					.findAmountAdjustedForDisbursement(billHeaderId);
			// If several rows come back, only the last one's value is kept. If none come back, the
			// model keeps whatever value the listing query gave it. A null value is stored as 0.
			for (DisbursementDetailsModel adjustedAmountDisbursement : disbursementmodel) {
				Double adjustedAmount = adjustedAmountDisbursement.getAdjustedAmount();
				if (adjustedAmount == null) {
					adjustedAmount = 0d;
				}
				model.setAdjustedAmount(adjustedAmount);
			}
			final List<DisbursementDetailsModel> disbursementmodel2 = receiptHeaderDAO
					.findAmountDisbursement(billHeaderId);
			// Same rule for the disbursed amount: the last row wins and null becomes 0.
			for (DisbursementDetailsModel adjustedDisbursementAmountDisbursement : disbursementmodel2) {
				Double amountDisbursed = adjustedDisbursementAmountDisbursement.getAmountDisbursed();
				if (amountDisbursed == null) {
					amountDisbursed = 0d;
				}
				model.setAmountDisbursed(amountDisbursed);
			}
			models.add(model);
		}
		return models;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> totalCountOfDisbursementDetails(Long studentId, Long scholarshipId) {
		return receiptHeaderDAO.totalCountOfDisbursementDetails(studentId, scholarshipId);
	}

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	
	@Autowired	
	private BillHeaderService billHeaderService;
	
	@Autowired	
	private BillFeePlanRuleStageService billFeePlanRuleStageService;	
	
	@Autowired
	private VoucherService voucherService;
	
	@Autowired
	private AdmissionService admissionService;
	
}
