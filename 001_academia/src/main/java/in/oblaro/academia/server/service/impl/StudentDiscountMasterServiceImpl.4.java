package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.Singleton;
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
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Settles student discount bills against their payable heads, then balances each student's payable
 * and receivable heads. Job progress is reported through the shared Singleton map.
 */
@Service("studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster>
		implements StudentDiscountMasterService {

	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	/**
	 * Runs as one read-write transaction in three passes. Progress under the trigger's name moves
	 * from 30 to 60, ten points per pass.
	 */
	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForStudent(JobExecutionContext jobExecutionContext) {
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSettlement();
		List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<>(0);
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<>(0);
		Map<Long, BillStatus> mapOfBillToStatus = new HashMap<>(0);
		List<Long> billIds = new ArrayList<>(0);
		int i = 0;
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			i++;
			if (head.getBillHeader().getStudent() != null) {
				// Settles only when the discount bill is fully pending or partly settled and both
				// this head and its discount head still have a positive balance.
				if ((head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus()
						.equals(BillStatus.FULLY_PENDING)
						|| head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus()
								.equals(BillStatus.PARTLY_SETTLED))
						&& head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0
						&& head.getBalanceAmount() > 0) {
					this.createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters,
							adjustmentDate);
					for (FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
						this.setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					}
					// Both the bill and its discount bill need their status recomputed. The same
					// id can be added more than once.
					billIds.add(head.getBillHeader().getId());
					billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
				}
			}
			// Maps this pass onto 30–40. The percentage is integer-divided first: i=1 of 3 gives
			// 100/3=33, then 33*10.0/100=3.3, so the value is 33.3. An empty list skips the loop,
			// so size is never zero here.
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(30.0 + new Double((((i * 100) / payableHeadsForSettlement.size()) * 10.0) / 100)));
		}

		// Balances and adjustments are written before the status lookup below so that it can
		// reflect the settled amounts.
		if (!receivableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		if (!billIds.isEmpty()) {
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}

			this.billHeaderDAO.updateAll(billHeaders);
		}

		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(40.0));

		// balancing
		org.apache.commons.collections.MultiMap studentToPayableMap = new MultiValueMap();
		org.apache.commons.collections.MultiMap studentToReceivableMap = new MultiValueMap();
		billIds = new ArrayList<>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		receivableForUpdate = new ArrayList<>(0);
		List<BillFeePlanRuleStage> payableForUpdate = new ArrayList<>(0);
		// Queried again so this pass starts from the balances left by the first pass.
		payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSettlement();
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			if (head.getBillHeader().getStudent() != null) {
				// Payables are keyed by student and the discount head's fee stage configuration.
				// Receivables are keyed by student and their own configuration, so equal keys pair
				// heads of one student and one configuration.
				studentToPayableMap.put(head.getBillHeader().getStudent().getId() + "-"
						+ head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(), head);
			}
			// Collected for every head, with or without a student, and duplicates are kept.
			feeStageHeadIdsOfParents
					.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());
		}
		List<BillFeePlanRuleStage> receivableHeadsForSettlement = this.billFeePlanRuleStageDAO
				.findReceivableForSettlement(feeStageHeadIdsOfParents);
		for (BillFeePlanRuleStage head : receivableHeadsForSettlement) {
			if (head.getBillHeader().getStudent() != null) {
				studentToReceivableMap.put(
						head.getBillHeader().getStudent().getId() + "-" + head.getFeeStageHeadConfiguration().getId(),
						head);
			}
		}
		Set<String> studentToReceivableKeys = studentToReceivableMap.keySet();
		int j = 0;
		for (String key : studentToReceivableKeys) {

			// MultiValueMap returns every value put under a key. The casts rely on its default
			// list collection.
			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>) studentToReceivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>) studentToPayableMap.get(key);

			// Keys that have receivables but no payables for the same student are skipped.
			if (payableHeads != null && receivableHeads != null) {
				for (BillFeePlanRuleStage receivableHead : receivableHeads) {
					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
					// Greedy fill: each payable takes what the receivable can still cover, and the
					// reduced payable balances carry over to the next receivable under the same
					// key. Example: a receivable of 100 against payables of 30 and 90 adjusts 30,
					// then 70, leaving the receivable at 0 and the second payable at 20.
					for (BillFeePlanRuleStage payableHead : payableHeads) {
						// A payable already at zero still passes here while the receivable is
						// positive, and it yields a zero-amount detail.
						if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount()) {
							double adjustedAmount = payableHead.getBalanceAmount().doubleValue();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);

							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount().doubleValue());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);

						} else if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() < payableHead.getBalanceAmount()) {
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);

							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount().doubleValue());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);
						}
					}
					// These are the receivable's running totals, not only this run's adjustments.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					this.setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					// A master is kept only if at least one payable was adjusted against it.
					if (!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}

				}
			}
			j++;
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(
							40.0 + new Double((((j * 100) / studentToReceivableKeys.size()) * 10.0) / 100).doubleValue()));
		}
		if (!receivableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!payableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50.0));
		// Bills on both sides of each adjustment get their status recomputed, so a bill may appear
		// several times.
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
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			long k = 0;
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k = k + 1;
				// Maps this loop onto 50–60 in the same way as the first pass.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(
						50.0 + new Double(((k * 100) / billHeaders.size()) * 10.0 / 100).doubleValue()));
			}
			this.billHeaderDAO.updateAll(billHeaders);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(60.0));
	}

}
