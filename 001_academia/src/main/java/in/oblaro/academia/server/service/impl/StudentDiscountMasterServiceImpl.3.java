package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.WSDiscountMaster;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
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
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private ApplicationDAO applicationDAO;

	@Override
	@Transactional(readOnly = false)
	public void discountBillGenerationForApplicant(List<Long> appDisMasIds, JobExecutionContext jobExecutionContext) {
		// Progress for this job is kept under the trigger's name and starts at 0. It only reaches
		// 50 here, so this run fills the first half of the progress scale.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(0.0));
		List<ApplicantStudentDiscountMaster> applicantDiscountMasters;
		// Both a null and an empty id list end up passing null to the DAO.
		if(appDisMasIds != null &&  ! appDisMasIds.isEmpty()){
			applicantDiscountMasters = studentDiscountMasterDAO.findApprovedRecordForApplicant(appDisMasIds);
		} else {
			applicantDiscountMasters = studentDiscountMasterDAO.findApprovedRecordForApplicant(null);
		}
		List<Long> applicantIds = new ArrayList<>(0);
		List<Long> applicantMasterIds = new ArrayList<>(0);
		MultiMap appDiscountToFeeTypeMap =  new MultiValueMap();
		Map<Long,String> billToFeeTypeMap = new HashMap<>(0);


		for (ApplicantStudentDiscountMaster app : applicantDiscountMasters) {
			applicantIds.add(app.getApplicant().getId());
			applicantMasterIds.add(app.getId());
			Set<FeePlanTypeStage> feeTypeStageSet =app.getDiscountMaster().getFeePlanTypeStages();
			for(FeePlanTypeStage feeTypeStage: feeTypeStageSet){
				// The key is "feePlanTypeId-feeStageId-headConfigId" for each fee plan type stage
				// of the discount. One discount master id can map to several keys, and both maps
				// are passed to isEligibleForDiscount.
				appDiscountToFeeTypeMap.put(app.getId(),feeTypeStage.getFeePlanType().getId().toString() + "-" + feeTypeStage.getFeeStageMaster().getId().toString() + "-" + feeTypeStage.getFeeStageHeadConfig().getId().toString());
			}
		}
		if (!applicantIds.isEmpty()) {
			List<BillHeader> billsDiscountNotGenerated = billHeaderDAO.findApplicantBillsForDiscount(applicantIds);
			int offset = 0;
			int batchSize = 5000;
			List<BillHeader> discountBills = new ArrayList<>();
			List<BillHeader> batch; // each time one batch is returned
			// This pages until the first empty batch, so it always issues one extra query. The
			// loop loads every discount bill, not only this run's applicants.
			do {
				batch = billHeaderDAO.findDiscountBillsInBatch(offset, batchSize);
				discountBills.addAll(batch);
				offset += batchSize;
			} while (!batch.isEmpty());
			Map<String, BillHeader> discountBillMap = new HashMap<>(0);

			for (BillHeader billHeader : discountBills) {
				// The key "discountMasterId-sourceBillId" has the same shape as the one checked
				// before generating. A bill that already has a discount bill for this master is
				// never billed again.
				discountBillMap.put(billHeader.getStudentDiscountMaster().getId() + "-" + billHeader.getBillHeaderForDiscountBill().getId(), billHeader);
			}
			MultiMap applicantToAppDisMaster = new MultiValueMap();
			List<Long> billIds = new ArrayList<>(0);
			List<Long> parentFeeHeadIds = new ArrayList<>(0);
			Map<Long, FeeStageHeadConfiguration> feeHeadToDiscountHeadMap = new HashMap<>(0);
			MultiMap applicantToBillsMap = new MultiValueMap();
			List<BillHeader> payableBillHeadersToPersist = new ArrayList<>(0);
			List<BillHeader> receivableBillHeadersToUpdate = new ArrayList<>(0);
			for (BillHeader bill : billsDiscountNotGenerated) {
				applicantToBillsMap.put(bill.getApplicant().getId(), bill);
				billIds.add(bill.getId());
			}
			billToFeeTypeMap = billHeaderService.findTypeAndStage(billIds);
			Map<Long, List<String>> billToFeeTypeHeadMap = new HashMap<>(0);
			for (Map.Entry<Long, String> entry : billToFeeTypeMap.entrySet()) {
				List<Long> bill = new ArrayList<>();
				bill.add(entry.getKey());
				// Runs one query per bill, passing a single-element list.
				List<FeeStageHeadConfiguration> parentFeeHeads = feeStageHeadConfigurationDAO.findByBillIds(bill);
				for (FeeStageHeadConfiguration feeStageHeadConfig : parentFeeHeads) {
					// The same head id can be added once for each bill that uses it.
					parentFeeHeadIds.add(feeStageHeadConfig.getId());
					if(!billToFeeTypeHeadMap.containsKey(entry.getKey())){
						String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
						List<String> headsId = new ArrayList<>();
						headsId.add(typeStageHead);
						billToFeeTypeHeadMap.put(entry.getKey(),headsId);
					} else {
						String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
						billToFeeTypeHeadMap.get(entry.getKey()).add(typeStageHead);
					}
				}
			}

			// Fetch the discount fee heads configured for the parent fee heads
			List<FeeStageHeadConfiguration> discountHeads = new ArrayList<>(0);
			if (parentFeeHeadIds != null && !parentFeeHeadIds.isEmpty()) {
				discountHeads = feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentFeeHeadIds);
			}
			for (FeeStageHeadConfiguration discountHead : discountHeads) {
				// If several discount heads share a parent head, the last one returned wins.
				feeHeadToDiscountHeadMap.put(discountHead.getParentFeeHead().getId(), discountHead);
			}
			for (ApplicantStudentDiscountMaster app : applicantDiscountMasters) {
				applicantToAppDisMaster.put(app.getApplicant().getId(), app);
			}
			// Iterate through all applicants and applicant discount master
			for (Long applicantId : applicantIds) {
				List<ApplicantStudentDiscountMaster> applicantDiscountMasterList = (List<ApplicantStudentDiscountMaster>) applicantToAppDisMaster.get(applicantId);
				if(applicantDiscountMasterList!=null ){
					for(ApplicantStudentDiscountMaster applicantDiscountMaster : applicantDiscountMasterList) {
						if (applicantToBillsMap.get(applicantDiscountMaster.getApplicant().getId()) != null) {
							List<BillHeader> billHeaders = (List<BillHeader>) applicantToBillsMap.get(applicantDiscountMaster.getApplicant().getId());
							for (BillHeader billHeader : billHeaders) {
								//Run loop for finding range , head etc
								if(isWithinRange(billHeader.getBillingDate(),applicantDiscountMaster.getApplicableFrom(),applicantDiscountMaster.getValidTill())){
									if(!isDiscountBillGenerated(applicantDiscountMaster.getId() + "-" + billHeader.getId(), discountBillMap) && isEligibleForDiscount(billToFeeTypeHeadMap, appDiscountToFeeTypeMap, applicantDiscountMaster, billHeader)){
												// Check for discount
												if(isDiscountCurrencyMatchesWithBillCurrency(applicantDiscountMaster,billHeader)) {
													BillHeader payableBillHeader = new BillHeader();
													payableBillHeader.setRaiseBillType(billHeader.getRaiseBillType());
													payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
													payableBillHeader.setTotalAmount(0.0);
													payableBillHeader.setRaiseBillFor(billHeader.getRaiseBillFor());
													payableBillHeader.setBillingDate(new Date());
													payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
													payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
													if(billHeader.getApplicant()!=null){
														payableBillHeader.setApplicant(billHeader.getApplicant());
													}
													payableBillHeader.setStudent(billHeader.getStudent());
													payableBillHeader.setAcademyLocation(billHeader.getAcademyLocation());
													payableBillHeader.setProgramBatchSeatConfig(applicantDiscountMaster.getProgramBatchSeatConfig());
													payableBillHeader.setDueDate(new Date());
													payableBillHeader.setCurrency(billHeader.getCurrency());
													payableBillHeader.setStudentDiscountMaster(applicantDiscountMaster);
													Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
													// For each bill check the head configuration level at which discount is defined and generate bill accordingly
													Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
													Set<FeePlanTypeStage> feeTypeStageHead = applicantDiscountMaster.getDiscountMaster().getFeePlanTypeStages();
													List<Long> feeStageHeadConfigsOnWhichDiscountIsApplied = new ArrayList<>(0);
													// Only heads named in the discount master's fee plan
													// type stages get a discount line. Other heads on
													// the bill are skipped.
													for(FeePlanTypeStage feePlanTypeStage : feeTypeStageHead){
														feeStageHeadConfigsOnWhichDiscountIsApplied.add(feePlanTypeStage.getFeeStageHeadConfig().getId());
													}
													for (BillFeePlanRuleStage bfprs : billFeePlanRuleStages) {
														Long feeHeadId = bfprs.getFeeStageHeadConfiguration().getId();
														Boolean whetherHeadIsAvailableForDiscountBilling = false;
														if(feeStageHeadConfigsOnWhichDiscountIsApplied.contains(feeHeadId)){
															whetherHeadIsAvailableForDiscountBilling = true;
														}
														if(!whetherHeadIsAvailableForDiscountBilling){
															continue;
														}
														FeeStageHeadConfiguration discountHead = feeHeadToDiscountHeadMap.get(bfprs.getFeeStageHeadConfiguration().getId());
														// A head with no configured discount head produces
														// no line, even if the discount names it.
														if (discountHead != null) {
															Double discountAmount = applicantDiscountMaster.getDiscountAmount();
															Double discountPercentage = applicantDiscountMaster.getDiscountPercentage();
															Double amountForHead = null;
															// A fixed amount takes precedence and is applied in
															// full to every matching head. With no fixed amount,
															// the percentage must be non-null or unboxing
															// throws. The percentage result is rounded to whole
															// units: billable 1234.5 at 10% gives 123.45, which
															// becomes 123.0.
															if (discountAmount != null) {
																amountForHead = discountAmount;
															} else {
																amountForHead = new Long(Math.round((bfprs.getBillableAmount().doubleValue() * discountPercentage) / 100)).doubleValue();
															}
															BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
															payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
															payableBillFeePlanRuleStage.setFeeAmount(amountForHead);
															payableBillFeePlanRuleStage.setDiscountAmount(0.0);
															payableBillFeePlanRuleStage.setBillableAmount(amountForHead);
															payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
															payableBillFeePlanRuleStage.setBalanceAmount(amountForHead);
															payableBillFeePlanRuleStage.setConcessionAmount(0.0);
															if (bfprs != null) {
																payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
															}

															payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
														}
												}
												// A discount bill is queued only if at least one
												// line was built. Otherwise the source bill stays
												// unflagged and is looked at again next run.
												if(payableBillFeePlanRuleStages!=null && ! payableBillFeePlanRuleStages.isEmpty()) {
													Double totalAmount = 0.0;
												for (BillFeePlanRuleStage bfprs : payableBillFeePlanRuleStages) {
														totalAmount = totalAmount + bfprs.getBillableAmount();
														// Lines are linked to the header only here, once the
														// header is known to be kept.
														bfprs.setBillHeader(payableBillHeader);

													}
													payableBillHeader.setTotalAmount(totalAmount);
													payableBillHeader.setBillHeaderForDiscountBill(billHeader);
													payableBillHeadersToPersist.add(payableBillHeader);
													// Flags the receivable bill, and it is saved later
													// through updateAll.
													billHeader.setWhetherDiscountBillGenerated(Boolean.TRUE);
													receivableBillHeadersToUpdate.add(billHeader);
												}
											}
								}
							}
						}
					}
				}
			}
		}
		int i = 0;
		if (payableBillHeadersToPersist != null && ! payableBillHeadersToPersist.isEmpty()) {
			for (BillHeader payableBillHeader : payableBillHeadersToPersist) {
				i++;
				// The applicant is reloaded by id so the reason text can use its code and person
				// print name, giving "code/printName".
				Application application = applicationDAO.findById(payableBillHeader.getApplicant().getId());
				payableBillHeader.setApplicant(application);
				payableBillHeader.setReasonForManualBill(application.getCode() + "/" +application.getPerson().getPrintName());
				billHeaderService.create(payableBillHeader);
				// The integer division happens before scaling. With 3 bills and i = 1, 100 / 3 is
				// 33, then 33 * 50 / 100 gives 16.5. The last bill gives exactly 50.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), new Double(((i * 100) / payableBillHeadersToPersist.size()) * 50.0 / 100).toString());
			}
		}
		if(receivableBillHeadersToUpdate!= null && ! receivableBillHeadersToUpdate.isEmpty()){
			// Runs after all discount bills are created, so the flags are written only once the
			// creates have gone through.
			billHeaderService.updateAll(receivableBillHeadersToUpdate);
		}
		}
		// Set on every run, including one that found nothing to bill.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50.0));
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDiscountMaster> findDiscountMasterByStudentId(Long studentId) {
		return studentDiscountMasterDAO.findDiscountMasterByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantStudentDiscountMaster findMaxDateByIds(List<Long> studentDiscountMasterIds, String userType) {
		List<ApplicantStudentDiscountMaster> studentDiscountMasters = studentDiscountMasterDAO.findAppliedRecords(studentDiscountMasterIds, userType);
		if (!studentDiscountMasters.isEmpty()) {
			Collections.sort(studentDiscountMasters, new Comparator<ApplicantStudentDiscountMaster>() {
				@Override
				public int compare(ApplicantStudentDiscountMaster o1, ApplicantStudentDiscountMaster o2) {
					return (o1.getAppliedDate().compareTo(o2.getAppliedDate()));
				}
			});
			// The sort is ascending and stable, so on equal dates the last of them in DAO order is
			// returned.
			return studentDiscountMasters.get(studentDiscountMasters.size() - 1);
		}
		return null;
	}

	private Boolean isWithinRange(Date testDate, Date applicableFrom,Date validTill) {
	return testDate.getTime() >= applicableFrom.getTime() && testDate.getTime() <= validTill.getTime();
}

}
