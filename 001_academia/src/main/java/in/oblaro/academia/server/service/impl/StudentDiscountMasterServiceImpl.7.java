package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Provides the implementation for the "StudentDiscountMasterService" interface by extending    <code>GenericServiceImpl</code>.
 *
 */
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
	private PersonRelationshipDAO personRelationshipDAO;

	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSParentDetailModel> findStudentParents(StudentDiscountParameters studentParameter) {
		List<WSParentDetailModel> list = new ArrayList<WSParentDetailModel>();
		// Finding person id for applicant
		if (studentParameter.getIsApplicant() != null) {
			list = applicantPersonRelationshipDAO.findByApplicantPersonIdDisount(studentParameter.getId());
		} else {
			// Find for Discount
			if (null != studentParameter.getIds() && !studentParameter.getIds().isEmpty()) {
				list = personRelationshipDAO.findParentPersonListByPersonIds(studentParameter.getIds());
			} else {
				list = personRelationshipDAO.findByPersonIdDiscount(studentParameter.getId());
			}
		}
		for (WSParentDetailModel parentDetailModel : list) {

			// The flag chooses the display value over the code value. Relationships other than
			// father, mother and guardian leave the parent relationship unset.
			if (applicantPersonRelationshipDAO.checkRelationship() != null && applicantPersonRelationshipDAO.checkRelationship().booleanValue()) {
				if (parentDetailModel.getRelationShip() != null && Relationship.FATHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.FATHER.getDisplayValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.MOTHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.MOTHER.getDisplayValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.GUARDIAN.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.GUARDIAN.getDisplayValue());
				}
			} else {
				if (parentDetailModel.getRelationShip() != null && Relationship.FATHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.FATHER.getCodeValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.MOTHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.MOTHER.getCodeValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.GUARDIAN.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.GUARDIAN.getCodeValue());
				}
			}
		}
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findApplicantDiscountAmountForFormSubmissionStage(Long applicantId) {
		List<Map> applicantStudentDiscountMasters = studentDiscountMasterDAO.findApplicantDiscountAmountForFormSubmissionStage(applicantId);
		return applicantStudentDiscountMasters;
	}

	/**
	 * Settles sponsor discount bills in two passes: first against the linked discount bill, then
	 * by pairing payables with receivables per sponsor, student and fee head. Progress is written
	 * to the Singleton map under the trigger's name, moving from 60 to 100.
	 */
	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForSponsor(JobExecutionContext jobExecutionContext) {
		// A single timestamp is shared by every adjustment made in both passes.
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSponsorSettlement();
		List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>(0);
		Map<Long, BillStatus> mapOfBillToStatus = new HashMap<Long, BillStatus>(0);
		List<Long> billIds = new ArrayList<Long>(0);
		int i = 0;
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			i++;
			// This brace-less if governs only the next if and its block. Heads without a sponsor
			// are skipped for settlement, but the progress update below still runs for every head.
			if(head.getBillHeader().getSponsor() != null)
			// apply if student has sponsor
			if((head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING) ||
					head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED) ) &&
					head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0 && head.getBalanceAmount() > 0)
			{
				//create settlement logic
				createSettlementWithSameParent(head,receivableForUpdate,feeAdjustmentMasters,adjustmentDate);
				// This runs over every master collected so far, not only those just added for this
				// head.
				for(FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
				}

				// Both the sponsor bill and its discount bill are collected so that both statuses
				// are recomputed.
				billIds.add(head.getBillHeader().getId());
				billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
			}
			// Progress for the first pass runs from 60 to 70. The integer division happens before
			// the scaling: with 3 of 4 heads done, 3*100/4 = 75, and 75*10.0/100 = 7.5, giving
			// "67.5". The loop body only runs when the list is non-empty, so the size is never
			// zero here.
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(60.0 + new Double((i * 100 /  payableHeadsForSettlement.size()) * 10.0/100)));
		}
		// Stage balances and adjustments are written before the bill statuses are looked up below.
		if(!receivableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage billFeePlanRuleStage: receivableForUpdate) {
				System.out.println("billFeePlanRuleStage.getAdjustedAmount()........99999.........."+billFeePlanRuleStage.getAdjustedAmount());
				System.out.println("billFeePlanRuleStage.getBalanceAmount().........99999........."+billFeePlanRuleStage.getBalanceAmount());
			}
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);

		}
		if(!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		if( !billIds.isEmpty()) {
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			for(BillHeader bill : billHeaders) {
				// A bill id missing from the status map gets a null status.
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}
			this.billHeaderDAO.updateAll(billHeaders);

		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(70.0));

		//Multi-maps keeping payable and receivable heads per sponsor, student and fee head
		MultiMap sponsorToPayableMap = new MultiValueMap();
		MultiMap sponsorToReceivableMap = new MultiValueMap();
		billIds = new ArrayList<Long>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<Long>(0);

		feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>(0);
		receivableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
		List<BillFeePlanRuleStage> payableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
		// The payables are fetched again so the second pass works from the balances saved by the
		// first pass.
		payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSponsorSettlement();
		for(BillFeePlanRuleStage head : payableHeadsForSettlement) {
			if(head.getBillHeader().getSponsor() != null && head.getStudent() != null) {
				// The key is sponsorId-studentId-feeStageHeadConfigurationId, for example
				// "12-345-7". Payables use their discount stage's configuration id and receivables
				// use their own, so matching keys pair a discount payable with the receivable it
				// offsets. Heads without a sponsor or student stay out of the map, but their
				// configuration id is still added to the receivable search.
				sponsorToPayableMap.put(head.getBillHeader().getSponsor().getId() +"-"+head.getStudent().getId()+"-"+head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(), head);
			}
			feeStageHeadIdsOfParents.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());

		}

		List<BillFeePlanRuleStage> receivableHeadsForSettlement = this.billFeePlanRuleStageDAO.findReceivableForSettlement(feeStageHeadIdsOfParents);
		for(BillFeePlanRuleStage head : receivableHeadsForSettlement) {
			if(head.getBillHeader().getSponsor() != null && head.getStudent() != null) {
				sponsorToReceivableMap.put(head.getBillHeader().getSponsor().getId()+"-"+head.getStudent().getId()+"-"+head.getFeeStageHeadConfiguration().getId(), head);
			}
		}
		Set<String> studentToReceivableKeys = sponsorToReceivableMap.keySet();
		int j = 0;
		for(String key : studentToReceivableKeys) {
			// MultiValueMap returns null for an absent key. Otherwise it returns the collection
			// built for that key, which is cast to List here.
			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>)sponsorToReceivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>)sponsorToPayableMap.get(key);
			if(payableHeads != null && receivableHeads != null) {
				for(BillFeePlanRuleStage receivableHead : receivableHeads) {
					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
					for(BillFeePlanRuleStage payableHead : payableHeads) {
						// Receivable balance covers the whole payable balance
						if(receivableHead.getBalanceAmount() > 0 && receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount()) {
							double adjustedAmount = payableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount()+adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount()-adjustedAmount);
							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount()+adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount()-adjustedAmount);

							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
							feeAdjustmentDetails.add(feeAdjustmentDetail);

							// A payable that matches several receivables under the same key is
							// added once per match.
							payableForUpdate.add(payableHead);
						}
						else if(receivableHead.getBalanceAmount() > 0 && receivableHead.getBalanceAmount() < payableHead.getBalanceAmount()){
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount()+adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount()-adjustedAmount);
							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount()+adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount()-adjustedAmount);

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
					// The master carries the receivable head's running totals, so it includes any
					// amount adjusted on that head before this run.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					// A receivable that took no adjustment produces no master and is not saved,
					// even though its multi-currency data was already set.
					if(!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}
				}
			}
			j++;
			// Progress for the second pass runs from 70 to 80.
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(70 + new Double((j * 100 / studentToReceivableKeys.size()) * 10.0/100)));
		}
		if(!receivableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage billFeePlanRuleStage: receivableForUpdate) {
				System.out.println("billFeePlanRuleStage.getAdjustedAmount()........101010.........."+billFeePlanRuleStage.getAdjustedAmount());
				System.out.println("billFeePlanRuleStage.getBalanceAmount().........101010........."+billFeePlanRuleStage.getBalanceAmount());
			}
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if(!payableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}
		if(!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(80.0));
		// These bill ids come only from the second pass and may repeat.
		if(!receivableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage bfprs : receivableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if(!payableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage bfprs : payableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if( !billIds.isEmpty()) {
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			int k = 0;
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			for(BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k++;
				// Progress for the status update runs from 80 to 90, using the same
				// integer-then-scale step as the first pass.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
						Double.toString(80 + new Double((k * 100 / billHeaders.size()) * 10.0/100)));
			}
			this.billHeaderDAO.updateAll(billHeaders);

		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(100.0));
	}// discountBillSettlementForSponsor




}
