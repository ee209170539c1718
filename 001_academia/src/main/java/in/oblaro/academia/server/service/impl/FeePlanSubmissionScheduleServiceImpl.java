/*
 * Reads and rewrites the fee submission schedules configured under a fee stage head configuration.
 * Most finders forward to FeePlanSubmissionScheduleDAO in read-only transactions; the
 * future-billing pair first assemble extra filters, looking up seat type ids through
 * AdmissionService for student requests and fixing the fee plan types to Program and Courses.
 * createFeePlanSubSchDetails is the one writer: it deletes the schedules the DAO returns for a
 * configuration, inserts a new set, and through FeeStageHeadConfigurationDAO and FeePlanDAO sets
 * the owning fee plan's status to PENDING.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.FutureBillingModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanSubmissionScheduleService")
public class FeePlanSubmissionScheduleServiceImpl extends GenericServiceImpl<FeePlanSubmissionSchedule> implements FeePlanSubmissionScheduleService {
	@Autowired
	private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;
	
	/**
	 * Used only by createFeePlanSubSchDetails to find which fee plan a configuration belongs to.
	 */
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
	
	@Autowired
	private FeePlanDAO feePlanDAO;
	
	/**
	 * Supplies program batch seat type ids for student future-billing requests.
	 */
	@Autowired
	private AdmissionService admissionService;
	
	FeePlanSubmissionScheduleServiceImpl() {}
	
	private static final Logger logger = LogManager.getLogger();
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlanSubmissionScheduleByPaymentPeriod(String paymentPeriod,Long feeStageHeadConfigId,String skipMonths) {
		return feePlanSubmissionScheduleDAO.findAllFeePlanSubmissionScheduleByPaymentPeriod(paymentPeriod,feeStageHeadConfigId,skipMonths);
	}
	
	@Override
	public GenericDAO<FeePlanSubmissionSchedule, Long> getBaseDAO() {
		return feePlanSubmissionScheduleDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllPaymentPeriodFixed(String paymentPeriod,Long feeStageHeadConfigId,String skipMonths) {
		return feePlanSubmissionScheduleDAO.findAllPaymentPeriodFixed(paymentPeriod,feeStageHeadConfigId,skipMonths);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllPaymentPeriodAdhoc(String paymentPeriod,Long feeStageHeadConfigId) {
		return feePlanSubmissionScheduleDAO.findAllPaymentPeriodAdhoc(paymentPeriod,feeStageHeadConfigId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlanSubmissionScheduleByProgPeriod(String paymentPeriod, Long feeStageHeadConfigId, String periodIds) {
		return feePlanSubmissionScheduleDAO.findAllFeePlanSubmissionScheduleByProgPeriod(paymentPeriod,feeStageHeadConfigId,periodIds);
	}
	
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<FutureBillingModel> findByCriteriaForFutureBilling(DataListCriteria dataListCriteria, Long id,RequestFor requestFor) {
		// Stays null unless the request is for a student, so the DAO receives null for every other
		// RequestFor value and for a null requestFor.
		List<Long> programBatchSeatTypeIds = null;
		if(requestFor != null && requestFor == RequestFor.STUDENT) {
			programBatchSeatTypeIds = admissionService.findAllProgramBatchSeatTypes(id);
		}
		// Always the same two fee plan types, built fresh on each call.
		List<String> feePlanType = new ArrayList<String>();
		feePlanType.add("Program");
		feePlanType.add("Courses");
		return feePlanSubmissionScheduleDAO.findByCriteriaForFutureBilling(dataListCriteria, id,requestFor,programBatchSeatTypeIds,feePlanType);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<FeePlanSubmissionSchedule> findTotalCountForFutureBilling(Long id,RequestFor requestFor) {
		// Builds the same filter inputs as findByCriteriaForFutureBilling, only without paging
		// criteria, so both methods hand the DAO matching id, seat type and fee plan type filters.
		List<Long> programBatchSeatTypeIds = null;
		if(requestFor != null && requestFor == RequestFor.STUDENT) {
			programBatchSeatTypeIds = admissionService.findAllProgramBatchSeatTypes(id);
		}
		List<String> feePlanType = new ArrayList<String>();
		feePlanType.add("Program");
		feePlanType.add("Courses");
		return feePlanSubmissionScheduleDAO.findTotalCountForFutureBilling(id,requestFor,programBatchSeatTypeIds,feePlanType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<FeePlanSubmissionScheduleModel> findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(DataListCriteria dataListCriteria, Long feeStageHeadConfigId, Long feePlanTypeId) {
          // feePlanTypeId is unboxed for the comparison, so a null value throws
          // NullPointerException; 2 selects the schedule query and every other value, such as 1 or
          // 3, selects the fee plan query.
          if(feePlanTypeId == 2) {
          return feePlanSubmissionScheduleDAO.findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(dataListCriteria, feeStageHeadConfigId);
          }
          else {
          return feePlanSubmissionScheduleDAO.findAllFeePlanByFeeStageHeadConfigId(dataListCriteria, feeStageHeadConfigId);
          }
        }
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountOfFeePlanSubmissionScheduleDetails(Long feeStageHeadConfigId) {
		return feePlanSubmissionScheduleDAO.totalCountOfFeePlanSubmissionScheduleDetails(feeStageHeadConfigId);
	}

	/**
	 * REQUIRED with readOnly false keeps the deletes, inserts and fee plan updates in one
	 * transaction.
	 */
	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void createFeePlanSubSchDetails(Set<FeePlanSubmissionSchedule> feePlanSubmissionSchedules,Long feeStageHeadConfigId) {
		// Existing schedules are removed first so the stored set ends up matching the given one
		// rather than growing; an empty argument set just clears what the DAO returned.
		List<FeePlanSubmissionSchedule> feePlanSubmissionSchedules2 = feePlanSubmissionScheduleDAO.findAllFeePlanSubmissionsByFeestageHeadId(feeStageHeadConfigId);
		for(FeePlanSubmissionSchedule feePlanSubmissionSchedule : feePlanSubmissionSchedules2) {
			feePlanSubmissionScheduleDAO.delete(feePlanSubmissionSchedule);
		}
		for(FeePlanSubmissionSchedule feePlanSubmissionSchedule :feePlanSubmissionSchedules) {
			// the due date may not lie before the billing date
			if(feePlanSubmissionSchedule.getDueDate() != null && feePlanSubmissionSchedule.getBillingDate() != null && feePlanSubmissionSchedule.getDueDate().compareTo(feePlanSubmissionSchedule.getBillingDate()) < 0) {
				// Example: a billing date two days after the due date moves the due date forward
				// those two days, onto the billing date; an equal or later due date, or either
				// date null, is left as is.
				feePlanSubmissionSchedule.setDueDate(feePlanSubmissionSchedule.getBillingDate());
			}
			// Each schedule is inserted after its due date adjustment.
			feePlanSubmissionScheduleDAO.create(feePlanSubmissionSchedule);
			 // count is declared inside the loop and starts at 0 each time, so the block below
			 // runs once per schedule.
			 int count = 0;
			if(count == 0) {
			// The fee plan id is found through the schedule's own FeeStageHeadConfiguration, which
			// must be set, or the getId() call throws NullPointerException.
			Long feePlanId =	feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feePlanSubmissionSchedule.getFeeStageHeadConfiguration().getId());
			FeePlan feePlan = feePlanDAO.findById(feePlanId);
			// Writing new schedules puts the fee plan into PENDING; with several schedules under
			// one plan it is set and updated once for each.
			feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
			feePlanDAO.update(feePlan);
			count++;
			}
		}
		
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findFeePlanSumissionForPersonServiceOpted(Long feePlanRulestageId) {
		return feePlanSubmissionScheduleDAO.findFeePlanSumissionForPersonServiceOpted(feePlanRulestageId);
				
	}

	/**
	 * Returns the schedule entities for a configuration without paging criteria, unlike the
	 * model-returning finder above.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanSubmissionSchedule> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		
		return feePlanSubmissionScheduleDAO.findAllByFeeStageHeadConfigId(feeStageHeadConfigId);
	}

	/**
	 * Passes a billing date and a configuration id to the DAO and returns
	 * FeePlanSubmissionScheduleModel objects.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanSubmissionScheduleModel> findFeePlanSubmissionSchedulesByFeeStageHeadConfigIdBillDate(Date date,
			Long feeStageHeadConfigId) {
		return feePlanSubmissionScheduleDAO.findFeePlanSubmissionSchedulesByFeeStageHeadConfigIdBillDate( date,
				feeStageHeadConfigId);
	}

	@Override
	public List<FeePlanSubmissionSchedule> findByFeePlanRuleStageIdsAndDateOfBilling(List<Long> feePlanRuleStageIds,
			Date dateOfBilling) {
		return feePlanSubmissionScheduleDAO.findByFeePlanRuleStageIdsAndDateOfBilling(feePlanRuleStageIds, dateOfBilling);
	}

	@Override
	public FeePlanSubmissionSchedule findAllfeeShedule(Long feePlanSubmissionScheduleId) {
		return feePlanSubmissionScheduleDAO.findAllfeeShedule(feePlanSubmissionScheduleId);
	}
}
