/*
 * Computes and records what a student must pay for online course enrollment, and keeps the
 * transaction id and status of enrollment master rows in step with payments.
 * findBillAmountByStudentAndPBSTId is the main path. It gathers the seat-type ids of the student's
 * current batches and finds open master rows and their bills. It prices each bill by its fee stage
 * heads, adds late fee, service request and levy amounts, and subtracts admission commitment
 * money. It then writes the pending amount back onto the master rows and returns a map of the
 * figures. The other methods delegate lookups to the master DAO, or set txnid and status on one or
 * several masters inside a read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlineCourseEnrollmentMasterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name onlineCourseEnrollmentMasterService; generic operations come from
 * GenericServiceImpl through the DAO returned by getBaseDAO.
 */
@Service("onlineCourseEnrollmentMasterService")
public class OnlineCourseEnrollmentMasterServiceImpl extends GenericServiceImpl<OnlineCourseEnrollmentMaster> implements OnlineCourseEnrollmentMasterService {

	/**
	 * Injected by bean name; every method here reads or writes masters through it.
	 */
	@Autowired
	@Qualifier("onlineCourseEnrollmentMasterDAO")
	OnlineCourseEnrollmentMasterDAO  onlineCourseEnrollmentMasterDAO;

	@Autowired
	BillHeaderDAO billHeaderDAO;

	@Autowired 
	ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	BillHeaderService billHeaderService;

	OnlineCourseEnrollmentMasterServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<OnlineCourseEnrollmentMaster, Long> getBaseDAO() {
		return onlineCourseEnrollmentMasterDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateTxnIdAndStatusOfOnlineEnrollMaster(Long id, String txnId, String status) {
		OnlineCourseEnrollmentMaster onlineEnrollmentMaster = onlineCourseEnrollmentMasterDAO.findById(id);
		onlineEnrollmentMaster.setTxnid(txnId);
		onlineEnrollmentMaster.setStatus(status);
		onlineCourseEnrollmentMasterDAO.update(onlineEnrollmentMaster);

		return onlineEnrollmentMaster.getId();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map findBillAmountByStudentAndPBSTId(Long studentId ,Long pBSCId) {

		Map map=new HashMap<>();
		Map<Long,List<Long>> mapOnlineMasterIdAndBillIds;
		
		List<Long> billIds=new ArrayList<>();
		
		List<Long> proBatchSeatTypeIds=programBatchSeatConfigurationDAO.findAllCurrentProBatchSeatTypeIdsByStudentId(studentId);
		
		// Each key is an enrollment master id and its value is the bill ids linked to it; bill ids
		// from all masters are pooled into billIds.
		mapOnlineMasterIdAndBillIds = onlineCourseEnrollmentMasterDAO.findBillAmountByStudentAndPBSTId(studentId,proBatchSeatTypeIds);
		
		String onlineMasterIds="";
		if(mapOnlineMasterIdAndBillIds!=null && !mapOnlineMasterIdAndBillIds.isEmpty()) {
			
			for(Entry<Long,List<Long>> entry: mapOnlineMasterIdAndBillIds.entrySet()) {
				billIds.addAll(entry.getValue());
				// Ids are joined with a trailing comma, e.g. keys 5 and 9 give 5,9, before
				// trimming; their order follows HashMap iteration.
				onlineMasterIds=onlineMasterIds+String.valueOf(entry.getKey())+",";
			}
		}
		
		// Drops the final comma so 5,9, becomes 5,9; with no masters the string stays empty and no
		// master rows are updated at the end.
		if(null!=onlineMasterIds && !onlineMasterIds.isEmpty()) {
			onlineMasterIds=onlineMasterIds.substring(0, onlineMasterIds.length()-1);
		}
		
		Map<Long,List<FeeStageHeadConfiguration>> mapWithFeeHeadList=new HashMap<>();
		List<BillHeader> billHeaderList=new ArrayList<>();
		// The bill query runs only when some bill ids were found, so otherwise billHeaderList
		// stays empty and the bill part of the pending total is zero.
		if(null!=billIds && !billIds.isEmpty()) {
			billHeaderList=billHeaderDAO.findMappedFeeStageHeadConfigByBillIdsList(billIds);}
		
		Map<Long,Double> billAMountMap=new HashMap<>();
		
		for(BillHeader billHeader : billHeaderList) {
			
			
			// Groups the fee stage head configurations of each bill's plan rule stages under the
			// bill id; a bill header returned more than once appends its stages to the list
			// already stored.
			if(mapWithFeeHeadList.containsKey(billHeader.getId())) {
				
				List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = mapWithFeeHeadList.get(billHeader.getId());
				Set<BillFeePlanRuleStage> fSHCList= billHeader.getBillFeePlanRuleStages();
				fSHCList.stream().forEach(a->feeStageHeadConfigurationList.add(a.getFeeStageHeadConfiguration()));
			}else {
				List<FeeStageHeadConfiguration> feeStageHeadConfigurationList=new ArrayList<>();
				Set<BillFeePlanRuleStage> fSHCList= billHeader.getBillFeePlanRuleStages();
				fSHCList.stream().forEach(a->feeStageHeadConfigurationList.add(a.getFeeStageHeadConfiguration()));
				mapWithFeeHeadList.put(billHeader.getId(), feeStageHeadConfigurationList);
			}

			// Keeps the bill's total amount for the percentage split below; a repeated bill id
			// overwrites the same value.
			billAMountMap.put(billHeader.getId(), billHeader.getTotalAmount());
		}
		
		Double totalPendingAmount=0D;
		
		for(Entry<Long, List<FeeStageHeadConfiguration>>billAndFeeStageHead : mapWithFeeHeadList.entrySet()) {
			
		    List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = billAndFeeStageHead.getValue();
			Double creditFeeAmount = billAMountMap.get(billAndFeeStageHead.getKey());
			
			if(!feeStageHeadConfigurationList.isEmpty()) {
				
				// The payment term of the first configuration decides the rule for the whole bill:
				// a Full Settlement bill counts only its Tuition Fee heads, and any other term
				// counts only its Deposit Fee heads.
				if(feeStageHeadConfigurationList.get(0).getPaymentTermId().getName().equals("Full Settlement")) {
					
					for(FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
						if(feeStageHeadConfiguration.getFeeHead().getFeeHeadName().equals("Tuition Fee")) {
							
							// Each counted head adds its weightage percentage of the bill total,
							// rounded to the nearest whole unit; e.g. a total of 12000 at
							// weightage 25 adds 3000, and 10000 at 33.33 adds 3333.
							Double feeHeadAmount = (creditFeeAmount * feeStageHeadConfiguration.getPaymentTermWeightage())/100;
							Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
							totalPendingAmount = totalPendingAmount + feeHeadAmountRoundOffNearest1;
						}
					}
				}else {
					
					for(FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
						
						if(feeStageHeadConfiguration.getFeeHead().getFeeHeadName().equals("Deposit Fee")) {
							
							// Same share and rounding as the Full Settlement branch, applied to
							// Deposit Fee heads.
							Double feeHeadAmount = (creditFeeAmount * feeStageHeadConfiguration.getPaymentTermWeightage())/100;
							Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
							totalPendingAmount = totalPendingAmount + feeHeadAmountRoundOffNearest1;
						}
					}
				}
			}
		}
		
		if(totalPendingAmount == null) 
			totalPendingAmount = 0D;
		
		Double admissionCommitmentAmount = 0D;

		Boolean isAdmissionCommitmentDone = onlineCourseEnrollmentMasterDAO.findIsAdmissionCommitment(studentId);

		// Outstanding admission commitment fee amounts are summed, with null values counted as
		// zero.
		Map<Long, Double> admissionCommitmentAmountMap = billHeaderDAO.findPendingOutstandingAmountOfAdmissionCommitmentFee(studentId,proBatchSeatTypeIds);

		for(Map.Entry<Long, Double> map2 : admissionCommitmentAmountMap.entrySet()) { 
			admissionCommitmentAmount = admissionCommitmentAmount + (map2.getValue() != null ? map2.getValue() : 0);
		}

		// Late fee bill outstanding amounts are summed the same way and added to the pending
		// total.
		Map<Long, Double> lateFeeAmountMap = billHeaderDAO.findPendingOutstandingAmountOfLateFeeBill(studentId,proBatchSeatTypeIds);

		Double lateFeeBillAmount = 0D;

		for(Map.Entry<Long, Double> lateFeeMap : lateFeeAmountMap.entrySet()) { 
			lateFeeBillAmount = lateFeeBillAmount + (lateFeeMap.getValue() != null ? lateFeeMap.getValue() : 0);
		}

		totalPendingAmount = totalPendingAmount + lateFeeBillAmount;

		Double tempAmount = 0D;
		// The commitment sum is subtracted from the returned total once either way. If the
		// commitment is done, it is held in tempAmount and removed only at the end; otherwise it
		// is taken out of totalPendingAmount now. E.g. pending 5000 with commitment 1000 returns
		// 4000 in both cases, but totalPendingAmount stays 5000 when done.
		if(admissionCommitmentAmount != null) {
			if(isAdmissionCommitmentDone != null && isAdmissionCommitmentDone) {			
				tempAmount = admissionCommitmentAmount;
			}else {
				totalPendingAmount = totalPendingAmount - admissionCommitmentAmount;
			}
		}

		// A null service request amount adds nothing and is reported as 0 in the map.
		Double serviceRequestAmount = onlineCourseEnrollmentMasterDAO.findServiceRequestPendingAmount(studentId,proBatchSeatTypeIds);
		
		if(serviceRequestAmount != null) {
			totalPendingAmount = totalPendingAmount + serviceRequestAmount;
		}
		
        //Levy fees are added only when no bill has been generated yet
		
		Double levyAmount=0D;
		
	    // The levy plan amounts are loaded before the bill check but summed only when no bill
	    // exists for this student and pBSCId.
	    List<FeePlanModel> listOfFeePlan=feeStageHeadConfigurationService.findAmountforLevyFees(pBSCId,studentId);
	    
	    Boolean  whetherBillGenerated=billHeaderService.findWhetherBillIsGeneratedOrNot(studentId,pBSCId);
	    
	    if(whetherBillGenerated) {
	    	
	    	 levyAmount=0d;
	    }else {
	    	 for(FeePlanModel model : listOfFeePlan) {
	    		 levyAmount+=model.getFeeAmount();
	    	 }
	    }
		
		// E.g. pending 5000, commitment done with 1000, no bill yet and levy 700 give 5000 - 1000
		// + 700 = 4700.
		Double totalAmount=totalPendingAmount-tempAmount+levyAmount;
		
		map.put("totalLevyAmount", levyAmount);
		map.put("totalLateFeeAmount", lateFeeBillAmount);
		// The map's totalPendingAmount is the adjusted total, while onlinePaymentIds is the
		// comma-joined master id string built above.
		map.put("totalPendingAmount", totalAmount);
		map.put("onlinePaymentIds", onlineMasterIds);
		map.put("admissionCommitmentAmount", admissionCommitmentAmount);
		map.put("serviceRequestAmount", serviceRequestAmount != null ? serviceRequestAmount : 0D);

		if(!onlineMasterIds.isEmpty() && null!=onlineMasterIds) {
		// Each master found above is reloaded and given totalPendingAmount as its receipt amount.
		// That figure excludes the levy and, when the commitment is done, still includes the
		// commitment, so it can differ from the returned total.
		List<OnlineCourseEnrollmentMaster> list=onlineCourseEnrollmentMasterDAO.findOnlineEnrollMasterByOnlineEnrollMsterIds(DAOUtil.StringConvertToListValues(onlineMasterIds));
		
		for (OnlineCourseEnrollmentMaster onlineMaster : list) {
			onlineMaster.setReceiptAmount(totalPendingAmount);
		}
		onlineCourseEnrollmentMasterDAO.updateAll(list);
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OnlineCourseEnrollmentMaster> findStudentRecordByStudentIdAndPBSTId(Long studentId, Long pBSCId) {
		// Passes both ids straight to the DAO query in a read-only transaction.
		return onlineCourseEnrollmentMasterDAO.findStudentRecordByStudentIdAndPBSTId(studentId, pBSCId);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findStudentPaymentStatusByStudentIdAndPeriodId(Long studentId, String periodIds) {
		List<Long> courseIds = new ArrayList<Long>();
		// Flattens the course ids of every enrollment under each returned master into one list;
		// duplicates across masters are kept, and periodIds is passed through as a string.
		List<OnlineCourseEnrollmentMaster> findStudentPaymentStatusByStudentIdAndPeriodIdLst = onlineCourseEnrollmentMasterDAO.findStudentPaymentStatusByStudentIdAndPeriodId(studentId, periodIds);
		for(OnlineCourseEnrollmentMaster onlineCourseEnrollmentMaster : findStudentPaymentStatusByStudentIdAndPeriodIdLst) {
			courseIds.addAll(onlineCourseEnrollmentMaster.getOnlineEnrollments().stream().map(x->x.getCourseId()).collect(Collectors.toList()));
		}
		
		return courseIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OnlineCourseEnrollmentMaster> findOnlineEnrollMasterByOnlineEnrollMsterIds(
			List<Long> onlineMasterIds) {
		return onlineCourseEnrollmentMasterDAO.findOnlineEnrollMasterByOnlineEnrollMsterIds(onlineMasterIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateTxnIdAndStatusOfOnlineEnrollMasterds(String onlineMasterIds, String txnid, String status) {
		
		// Applies the same txnid and status to every master whose id is in the comma-separated
		// onlineMasterIds, saves them in one batch update and returns the id string unchanged.
		List<OnlineCourseEnrollmentMaster> onlineEnrollmentMasterList = onlineCourseEnrollmentMasterDAO.findOnlineEnrollMasterByOnlineEnrollMsterIds(DAOUtil.StringConvertToListValues(onlineMasterIds));
		onlineEnrollmentMasterList.stream().forEach(action -> {
			action.setTxnid(txnid);
			action.setStatus(status);
		});
		onlineCourseEnrollmentMasterDAO.updateAll(onlineEnrollmentMasterList);

		return onlineMasterIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findStudentPaymentCourseHistoryByStudentIdAndPeriodId(Long studentId, String periodIds) {
		List<Long> courseVarientIds = new ArrayList<Long>();
		// Works like findStudentPaymentStatusByStudentIdAndPeriodId, but uses the course history
		// query and collects course variant ids instead of course ids.
		List<OnlineCourseEnrollmentMaster> findStudentPaymentStatusByStudentIdAndPeriodIdLst = onlineCourseEnrollmentMasterDAO.findStudentPaymentCourseHistoryByStudentIdAndPeriodId(studentId, periodIds);
		for(OnlineCourseEnrollmentMaster onlineCourseEnrollmentMaster : findStudentPaymentStatusByStudentIdAndPeriodIdLst) {
			courseVarientIds.addAll(onlineCourseEnrollmentMaster.getOnlineEnrollments().stream().map(x->x.getCourseVariantId()).collect(Collectors.toList()));
		}
		return courseVarientIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findIsAdmissionCommitment(Long studentId) {
		// findBillAmountByStudentAndPBSTId reads the same flag and treats null as not done.
		return onlineCourseEnrollmentMasterDAO.findIsAdmissionCommitment(studentId);
	}
	
}
