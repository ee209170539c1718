package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.StudentDiscountModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster> implements StudentDiscountMasterService {

	@Autowired
	@Qualifier("studentDiscountMasterDAO")
	private StudentDiscountMasterDAO studentDiscountMasterDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;
	
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGenerated(List<Long> stuDisMasIds) {
		return studentDiscountMasterDAO.findApprovedAndBillNotGenerated(stuDisMasIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long findDiscountTypeIdByStudentDisMasterId(Long studentMasterId) {
		return studentDiscountMasterDAO.findDiscountTypeIdByStudentDisMasterId(studentMasterId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentDiscountModel> findPayableDiscount(Long id,Object object) {
		return studentDiscountMasterDAO.findPayableDiscountDetails(id,null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void discountBillSettlement(JobExecutionContext jobExecutionContext) {
		discountBillSettlementForApplicant(jobExecutionContext);
		discountBillSettlementForStudent(jobExecutionContext);
		discountBillSettlementForSponsor(jobExecutionContext);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void discountBillSettlement() {
		// Sponsor, student and applicant payables are pooled and settled in one call. Despite its
		// name, the callee handles all three.
		List<BillFeePlanRuleStage> allPayableHeadsForSettlement = new ArrayList<>();
		allPayableHeadsForSettlement.addAll(billFeePlanRuleStageDAO.findPayableForSponsorSettlement());
		allPayableHeadsForSettlement.addAll(billFeePlanRuleStageDAO.findPayableForSettlement());
		allPayableHeadsForSettlement.addAll(billFeePlanRuleStageDAO.findPayableForApplicantSettlement());
		discountBillSettlementForApplicant(allPayableHeadsForSettlement);
		// This runs after settlement, so bills left partly settled by the step above are included.
		updatePartiallySettledBillsAndCreditNote();
	}

	private void updatePartiallySettledBillsAndCreditNote() {
	    // Update Partially Settled Bills
	    List<BillHeader> partiallySettledBillList = billHeaderDAO.findPartiallySettledBillsForCancellation();
	    if (partiallySettledBillList != null && !partiallySettledBillList.isEmpty()) {
	        List<Long> creditNoteBillIdsFrmPartialySettledBill = new ArrayList<>();
	        partiallySettledBillList.forEach(model -> creditNoteBillIdsFrmPartialySettledBill.add(model.getId()));
	        List<FeeAdjustmentDetails> feeAdjustmentDetailList = feeAdjustmentDetailsDAO
	                .findAdjustmentDetailsListByBillHeaderIds(creditNoteBillIdsFrmPartialySettledBill);
	        // Both branches end with updateBillHeaderAndBFPRS, so every partly settled bill gets
	        // it. The detail list was fetched for all of these bill ids together.
	        for (Long creditNoteBillId : creditNoteBillIdsFrmPartialySettledBill) {
	            if (feeAdjustmentDetailList != null && !feeAdjustmentDetailList.isEmpty()) {
	                // Cancel the bills and credit notes behind each adjustment detail
	                for (FeeAdjustmentDetails FAD : feeAdjustmentDetailList) {
	                    feeAdjustmentMasterService.billsAndCreditNotesCancellationthroughDiscountJob(FAD);
	                }
	                feeAdjustmentMasterService.updateBillHeaderAndBFPRS(creditNoteBillId);
	            } else {
	                feeAdjustmentMasterService.updateBillHeaderAndBFPRS(creditNoteBillId);
	            }
	        }
	    }

	    // Reset Partially Settled Receipts to fully pending directly via DAO
	    List<ReceiptHeader> partiallySettledReceiptList = receiptHeaderDAO.findPartiallySettledReceipts();
	    if (partiallySettledReceiptList != null && !partiallySettledReceiptList.isEmpty()) {
	        for (ReceiptHeader receipt : partiallySettledReceiptList) {
	            // Each receipt is reloaded and set to fully pending, whatever it had already
	            // settled.
	            ReceiptHeader receHeader = receiptHeaderDAO.findById(receipt.getId());
	            ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
	            receHeader.setStatus(status);
	            receiptHeaderDAO.update(receHeader);
	        }
	    }
	}

	/**
	 * Settles in two passes. The first pass matches each given head against the discount head it
	 * points to. The second pass matches open payables to open receivables of the same applicant
	 * and fee stage head. Every head passed in must have a bill header with a non-null discount
	 * bill, or the status check throws.
	 */
	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForApplicant(List<BillFeePlanRuleStage> headsForSettlement) {
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> receivableForUpdate, payableForUpdate;
		List<FeeAdjustmentMaster> feeAdjustmentMasters;
		Map<Long, BillStatus> mapOfBillToStatus;
		List<Long> billIds;

		receivableForUpdate = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		mapOfBillToStatus = new HashMap<>(0);
		billIds = new ArrayList<>(0);
		for (BillFeePlanRuleStage head : headsForSettlement) {
			// Only heads whose bill has an applicant, student or sponsor, and whose discount bill
			// is still fully pending or partly settled, are settled here.
			if (((head.getBillHeader().getApplicant() != null) || (head.getBillHeader().getStudent() != null) || (head.getBillHeader().getSponsor() != null)) && 
					(head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING)
							|| head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED))) {
				// Both sides need a positive balance, so heads that are already settled are
				// skipped.
				if ((head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0d) && (head.getBalanceAmount() > 0d)) {
					createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters, adjustmentDate);

					// This loop re-runs over every master collected so far, not only the new one.
					// The multi-currency step must therefore give the same result when it runs
					// again.
					for(FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
						setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					}
					
					// Both the payable bill and its discount bill get their status recomputed
					// below. The list can hold the same id more than once.
					billIds.add(head.getBillHeader().getId());
					billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
				} 
			}
		}

		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}

		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}

		if (!billIds.isEmpty()) {
			// The statuses are looked up only after the stage rows and adjustments above are
			// written.
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				// A bill id missing from the map gets a null status.
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}
			billHeaderDAO.updateAll(billHeaders);
		}

		// MultiValueMap stores each key's values in an ArrayList, which is what the List casts
		// further down rely on. A key that is absent returns null.
		MultiMap payableMap = new MultiValueMap();
		MultiMap receivableMap = new MultiValueMap();
		billIds = new ArrayList<>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		receivableForUpdate = new ArrayList<>(0);
		payableForUpdate = new ArrayList<>(0);
		for (BillFeePlanRuleStage head : billFeePlanRuleStageDAO.findPayableForSASSettlement()) {
			if(head.getBillHeader().getApplicant() != null) {
				// The key is applicant id and fee stage head configuration id, so applicant 12
				// with configuration 7 gives "12-7". Payables use the configuration of the head
				// they discount, and receivables use their own. Heads without an applicant never
				// enter either map, so this pass settles applicant bills only.
				payableMap.put(head.getBillHeader().getApplicant().getId() + "-" + head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(), head);	
			}
			// The configuration id is collected even for heads without an applicant. It only
			// narrows the receivable query.
			feeStageHeadIdsOfParents.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());
		}

		for (BillFeePlanRuleStage head : billFeePlanRuleStageDAO.findReceivableForSASSettlement(feeStageHeadIdsOfParents)) {
			if(head.getBillHeader().getApplicant() != null) {
				receivableMap.put(head.getBillHeader().getApplicant().getId() + "-" + head.getFeeStageHeadConfiguration().getId(), head);
			}
		}

		Set<String> receivableKeys = receivableMap.keySet();
		for (String key : receivableKeys) {
			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>) receivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>) payableMap.get(key);
			if ((payableHeads != null) && (receivableHeads != null)) {
				// Payable balances are changed in place and shared by every receivable under the
				// same key, so earlier receivables use them up first. For example, a receivable of
				// 100 against payables of 30 and 90 takes 30 (leaving 70), then 70, which leaves
				// the second payable at 20.
				for (BillFeePlanRuleStage receivableHead : receivableHeads) {
					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
					for (BillFeePlanRuleStage payableHead : payableHeads) {
						// If the receivable covers the whole payable, the payable is cleared.
						if ((receivableHead.getBalanceAmount() > 0) && (receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount())) {
							double adjustedAmount = payableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
							feeAdjustmentDetails.add(feeAdjustmentDetail);
							// A payable settled against several receivables is added once per
							// match.
							payableForUpdate.add(payableHead);
						} else if ((receivableHead.getBalanceAmount() > 0) && (receivableHead.getBalanceAmount() < payableHead.getBalanceAmount())) {
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);
						}
					}
					// This is the receivable's running adjusted total, which includes amounts
					// adjusted before this run, not just the sum of the details below.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					
					// Only masters with at least one detail are saved, together with their
					// receivable head.
					if (!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}
				}
			}
		}

		// Both sides' stage rows are updated before the adjustments are created and before the
		// bill statuses are recomputed from them.
		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}

		if (!payableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}

		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}

		if (!receivableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : receivableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}

		if (!payableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : payableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}

		if (!billIds.isEmpty()) {
			long k=0;
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k=k+1;
			}
			billHeaderDAO.updateAll(billHeaders);
		}

	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGeneratedNew() {
		return studentDiscountMasterDAO.findApprovedAndBillNotGeneratedNew();
	
	}

}
