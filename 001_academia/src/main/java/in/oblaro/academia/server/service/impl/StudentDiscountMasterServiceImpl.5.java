package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.Singleton;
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

/**
 * Service for applicant and student discount bills: settles discount payables against receivables
 * and enriches discount detail lists with bill data.
 */
@Service("studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster> implements StudentDiscountMasterService {

	// --------------------------------------------------------------------------
	// DAO and Services
	// --------------------------------------------------------------------------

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

	// --------------------------------------------------------------------------
	// Public API
	// --------------------------------------------------------------------------

	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForApplicant(JobExecutionContext jobExecutionContext) {
		// Progress for this job is kept as a string under the trigger name. The settlement runs in
		// three phases that report 0-10, 10-20 and 20-30, all inside one transaction.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(0d));
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> payableHeadsForSettlement = billFeePlanRuleStageDAO.findPayableForApplicantSettlement();
		List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<>(0);
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<>(0);
		Map<Long, BillStatus> mapOfBillToStatus = new HashMap<>(0);
		List<Long> billIds = new ArrayList<>(0);
		int i = 0;
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			if (head.getBillHeader().getApplicant() != null) {
				i++;
				// Only settle while the linked discount bill is still open (fully pending or
				// partly settled) and both this head and its discount parent have a positive
				// balance.
				if ((head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING)
						|| head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED))
						&& head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0 && head.getBalanceAmount() > 0) {

					createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters, adjustmentDate);
					// This loop covers every master collected so far, not just the ones added for
					// this head.
					for (FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
						setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					}
					// Both the bill and its discount bill are collected so that both statuses are
					// recomputed after the writes below.
					billIds.add(head.getBillHeader().getId());
					billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
					// Integer division happens before scaling, so this phase spans 0-10 in coarse
					// steps. For example, i=3 of 8 gives 300/8=37, then 37*10/100=3.7. i counts
					// only applicant heads, so this may stop below 10.
					Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
							(new Double(
									(((i * 100) / payableHeadsForSettlement.size()) * ((double) 10)) / (double) 100))
											.toString());
				}
			}
		}
		// These writes come before the status lookup at line 104, in the same transaction.
		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		if (!billIds.isEmpty()) {
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				// A bill id missing from the returned map gets a null status.
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}
			billHeaderDAO.updateAll(billHeaders);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), new Double(10d).toString());

		MultiMap applicantToPayableMap = new MultiValueMap();
		MultiMap applicantToReceivableMap = new MultiValueMap();
		billIds = new ArrayList<>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		receivableForUpdate = new ArrayList<>(0);
		List<BillFeePlanRuleStage> payableForUpdate = new ArrayList<>(0);
		// The query runs again after the first phase's writes, so this phase sees the updated
		// balances.
		payableHeadsForSettlement = billFeePlanRuleStageDAO.findPayableForApplicantSettlement();
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			if (head.getBillHeader().getApplicant() != null) {
				// The key is the applicant id, "-", and the fee stage head configuration id of the
				// discount parent, for example "42-7". Receivables use their own configuration id,
				// so the pairs match on the same applicant and the same head.
				applicantToPayableMap.put(
						head.getBillHeader().getApplicant().getId() + "-"
								+ head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(),
						head);
			}
			// Ids are collected for every head, including those with no applicant. Only applicant
			// heads go into the map.
			feeStageHeadIdsOfParents
					.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());
		}
		List<BillFeePlanRuleStage> receivableHeadsForSettlement = billFeePlanRuleStageDAO
				.findReceivableForApplicantSettlement(feeStageHeadIdsOfParents);
		for (BillFeePlanRuleStage head : receivableHeadsForSettlement) {
			if (head.getBillHeader().getApplicant() != null) {
				applicantToReceivableMap.put(
						head.getBillHeader().getApplicant().getId() + "-" + head.getFeeStageHeadConfiguration().getId(),
						head);
			}
		}
		// A MultiValueMap returns a collection per key. The List casts below rely on its default
		// ArrayList values.
		Set<String> applicantToReceivableKeys = applicantToReceivableMap.keySet();
		int j = 0;
		for (String key : applicantToReceivableKeys) {
			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>) applicantToReceivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>) applicantToPayableMap.get(key);
			// Keys that have only receivables or only payables are skipped.
			if (payableHeads != null && receivableHeads != null) {
				for (BillFeePlanRuleStage receivableHead : receivableHeads) {

					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();

					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
					// Greedy settlement: each payable takes as much of the receivable's remaining
					// balance as it can. Take a receivable of 500 with payables of 300 and 400.
					// The first payable takes 300 (receivable 200, payable 0). The second takes
					// 200 (receivable 0, payable 200). Payables are changed in memory, so a later
					// receivable with the same key sees the reduced balances.
					for (BillFeePlanRuleStage payableHead : payableHeads) {
						FeeAdjustmentDetails feeAdjustmentDetail;
						// While the receivable still has a balance, a payable already at 0 takes
						// this branch and gets a detail with amount 0. Once the receivable reaches
						// 0, neither branch runs.
						if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount()) {

							double adjustedAmount = payableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);

							feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

							feeAdjustmentDetails.add(feeAdjustmentDetail);
							// The same payable can be added once per receivable, so this list can
							// hold duplicates.
							payableForUpdate.add(payableHead);
						} else if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() < payableHead.getBalanceAmount()) {
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + (adjustedAmount));
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - (adjustedAmount));

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + (adjustedAmount));
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - (adjustedAmount));

							feeAdjustmentDetail = new FeeAdjustmentDetails();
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
					// This is the receivable's cumulative adjusted amount, including earlier
					// adjustments, not just the sum of this run's details.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);

					// A master with no details is dropped, and its receivable is not saved.
					if (!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}
				}
			}
			j++;
			// The second phase maps onto 10-20. For example, j=1 of 4 gives 100/4=25, then
			// 10+2.5=12.5.
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString((double) 10
					+ new Double((((j * 100) / applicantToReceivableKeys.size()) * ((double) 10)) / (double) 100)));
		}
		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!payableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(20d));

		// Ids come from both updated sides and may repeat.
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
			long k = 0;
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k++;
				// The third phase maps onto 20-30 by bill count.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString((double) 20 +
						new Double((((k * 100) / billHeaders.size()) * ((double) 10)) / (double) 100)));
			}
			billHeaderDAO.updateAll(billHeaders);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(30d));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDiscountModel> findByCriteriaForStudentDiscountDetails(Long studentDiscountMasterId,
			DataListCriteria dataListCriteria) {
		// Copies bill number, type, date, amount and currency from receivable rows onto payable
		// rows. A payable's billId is matched against the receivable's id. Scanning is nested, and
		// if several rows match, the last one wins.
		List<StudentDiscountModel> payableDiscountList = new ArrayList<>(0);
		List<StudentDiscountModel> receivableDiscountList = new ArrayList<>(0);
		List<Long> billIds = new ArrayList<>(0);
		payableDiscountList = studentDiscountMasterDAO.findPayableDiscountDetails(studentDiscountMasterId,
				dataListCriteria);

		for (StudentDiscountModel model : payableDiscountList) {
			billIds.add(model.getBillId());
		}

		if (!billIds.isEmpty()) {
			receivableDiscountList = studentDiscountMasterDAO.findReceivableStudentDiscountDetails(billIds);

			// Payable rows with no match keep their own bill fields.
			for (StudentDiscountModel payableModel : payableDiscountList) {
				for (StudentDiscountModel receiveModel : receivableDiscountList) {
					if (payableModel.getBillId().equals(receiveModel.getId())) {
						payableModel.setBillNo(receiveModel.getBillNo());
						payableModel.setRaiseBillType(receiveModel.getRaiseBillType());
						payableModel.setBillDate(receiveModel.getBillDate());
						payableModel.setBillAmount(receiveModel.getBillAmount());
						payableModel.setBillCurrencyId(receiveModel.getBillCurrencyId());
					}
				}
			}
		}
		return payableDiscountList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDiscountModel> findByCriteriaForApplicantDiscountDetails(Long studentDiscountMasterId,
			DataListCriteria dataListCriteria) {
		// Same as the student variant, except that the bill currency id is not copied.
		List<StudentDiscountModel> payableDiscountList = new ArrayList<>(0);
		List<StudentDiscountModel> receivableDiscountList = new ArrayList<>(0);
		List<Long> billIds = new ArrayList<>(0);
		payableDiscountList = studentDiscountMasterDAO.findPayableApplicantDiscountDetails(studentDiscountMasterId,
				dataListCriteria);

		for (StudentDiscountModel model : payableDiscountList) {
			billIds.add(model.getBillId());
		}

		if (!billIds.isEmpty()) {
			receivableDiscountList = studentDiscountMasterDAO.findReceivableStudentDiscountDetails(billIds);

			for (StudentDiscountModel payableModel : payableDiscountList) {
				for (StudentDiscountModel receiveModel : receivableDiscountList) {
					if (payableModel.getBillId().equals(receiveModel.getId())) {
						payableModel.setBillNo(receiveModel.getBillNo());
						payableModel.setRaiseBillType(receiveModel.getRaiseBillType());
						payableModel.setBillDate(receiveModel.getBillDate());
						payableModel.setBillAmount(receiveModel.getBillAmount());
					}
				}
			}
		}
		return payableDiscountList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountTypeId(Long discountId) {
		return studentDiscountMasterDAO.findStudentDiscountMasterByDiscountTypeId(discountId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantStudentDiscountMaster> findByDiscount(Long discountId) {
		return studentDiscountMasterDAO.findByDiscount(discountId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDiscountModel> findDiscountStatusCountByStudentDiscountMasterId(
			List<Long> studentDisMasterIds) {
		return studentDiscountMasterDAO.findDiscountStatusCountByStudentDiscountMasterId(studentDisMasterIds);
	}

	private Boolean isDiscountBillGenerated(String key, Map<String, BillHeader> discountBillMap) {
		// A key mapped to null counts as not generated.
		if (discountBillMap.get(key) != null) {
			return true;
		}
		return false;
	}

}
