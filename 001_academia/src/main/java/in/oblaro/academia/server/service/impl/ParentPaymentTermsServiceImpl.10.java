package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.dao.FutureFeePayerDetailDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FutureFeePayerDetail;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {


	@Autowired
	@Qualifier(value = "parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;
	
	
	@Autowired
	@Qualifier(value = "admissionDAO")
	private AdmissionDAO admissionDAO;

	
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonCoveredService;
	
	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private FutureFeePayerDetailDAO futureFeePayerDetailDAO;
	
	@Autowired
	private FeePayerDetailDAO feePayerDetailDAO;

	
	@Autowired
	private DozerBeanMapper mapper;
	

	/**
	 * Named logger so this job's output is grouped under its own category.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("AutoEnrolledStudentInPersonCoveredJob");
	
	/*(non-Javadoc)
	 * @see in.oblaro.academia.server.service.ParentPaymentTermsService#autoEnrolledStudentInPersonCovered(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void autoEnrolledStudentInPersonCovered(Long studentId) {
		// Seeded with the given student so the batch seat lookup always runs, even when no pending
		// settings are found.
		List<Long> studentIds = new ArrayList<Long>(0);
		studentIds.add(studentId);
		List<Long> studentIdsWithNullPbst = new ArrayList<Long>(0);
		Long nextpbsc;
		Map<Long, Long> batchSeatConfigurations = new HashMap<>(0);
		List<ParentPaymentTermSettings> list = parentPaymentTermsDAO.findAllParentPaymentSettingsForPendingStatus(studentId);
		Iterator<ParentPaymentTermSettings> parentPaymentTermSetting = list.iterator();
		while (parentPaymentTermSetting.hasNext()) {
			ParentPaymentTermSettings local = parentPaymentTermSetting.next();
			studentIds.add(local.getStudentId().getId());
		}

		if (!studentIds.isEmpty()) {
			JOB_LOGGER.info("Student Ids picked for the CurrentProgramBatchSeatType:" + studentIds.toString());
			batchSeatConfigurations = parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(studentIds);
		}
		parentPaymentTermSetting = list.iterator();
		while (parentPaymentTermSetting.hasNext()) {
			ParentPaymentTermSettings local = parentPaymentTermSetting.next();
			FeePlanRule feePlanRule = local.getFeeRuleId().getFeePlanRule();
			FeePlan feePlan = feePlanRule.getFeePlan();
            if (local.getNextPBSId() != null) {
				// Adhoc prorata billing: join date comes from the admission's school attendance start date
				if (feePlan.getWhetherBillingDateForAdhoc().equals(Boolean.TRUE)
						&& feePlan.getWhetherProrataBillingForSchool().equals(Boolean.TRUE)) {
					nextpbsc = local.getNextPBSId().getId();
					JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
					// The map holds each student's current program batch seat. Enrolment happens
					// only once the setting's next seat equals it, meaning the student already
					// sits in that seat. A student missing from the map gives null, so the setting
					// is skipped and stays pending for a later run.
					if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId()))) {
						JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
						JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
						FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
						feePlanPersonsCovered.setStudent(local.getStudentId());
						feePlanPersonsCovered.setUser(local.getStudentId());
						feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
						feePlanPersonsCovered.setWhetherInstallmentPosted(false);
						feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
						// The admission must exist for this seat, since its attendance date is
						// read without a null check.
						Admission admission = admissionDAO.findAdmissionIdByPBSTId(nextpbsc, studentId);

						Date attendanceStartDate = admission.getSchoolAttendanceStartDate();
						// With no attendance start date, the join date falls back to today, as in
						// the other branch.
						if (attendanceStartDate != null) {
							feePlanPersonsCovered.setJoinDate(attendanceStartDate);
						} else {
							feePlanPersonsCovered.setJoinDate(new Date());
						}
						feePlanPersonsCovered.setJoinSequence(0L);
						saveFPPCAndUpdateParentPaymentTermThroughParentPortal(feePlanPersonsCovered, local);
						JOB_LOGGER.info("student is saved succesfully in " + local.getFeeRuleId().getFeePlanRule().getId()
								+ " and studentId is " + local.getStudentId().getId());
					} else {
						JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
					}
				} else {
					nextpbsc = local.getNextPBSId().getId();
					JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
					if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId()))) {
						JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
						JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
						FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
						feePlanPersonsCovered.setStudent(local.getStudentId());
						feePlanPersonsCovered.setUser(local.getStudentId());
						feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
						feePlanPersonsCovered.setWhetherInstallmentPosted(false);
						feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
						feePlanPersonsCovered.setJoinDate(new Date());
						feePlanPersonsCovered.setJoinSequence(0L);
						// This branch marks the entry as parent-portal here. The adhoc branch
						// instead goes through the parent-portal save variant.
						feePlanPersonsCovered.setIsEntryDoneByParentPortal(Boolean.TRUE);
						saveFPPCAndUpdateParentPaymentTerm(feePlanPersonsCovered, local);
						JOB_LOGGER.info("student is saved succesfully in " + local.getFeeRuleId().getFeePlanRule().getId()
								+ " and studentId is " + local.getStudentId().getId());
					} else {
						JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
					}
				}


            } else {
				// Settings without a next seat are only collected, never enrolled, so they stay
				// pending.
				studentIdsWithNullPbst.add(local.getStudentId().getId());
			}

		}

	}

	/*(non-Javadoc)
	 * @see in.oblaro.academia.server.service.ParentPaymentTermsService#saveFPPCAndUpdatePPTThroughAutoEnrolledJobForAdhocPeriodBilling(in.oblaro.academia.server.entity.FeePlanPersonsCovered, in.oblaro.academia.server.entity.ParentPaymentTermSettings)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveFPPCAndUpdatePPTThroughAutoEnrolledJobForAdhocPeriodBilling(FeePlanPersonsCovered feePlanPersonsCovered,
			ParentPaymentTermSettings parentPaymentTermSettings) {
		JOB_LOGGER.info("Student is Added into Person Covered method calling - starts for " + parentPaymentTermSettings.getStudentId());
		feePlanPersonCoveredService.createFPPThroughAutoEnrolledIntoPersonCoveredForAdhocPeriods(feePlanPersonsCovered);
		parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
		
		// A null flag is not FALSE, so such settings skip the payer-detail copy and keep whatever
		// payer detail they had.
		if(Boolean.FALSE.equals(parentPaymentTermSettings.getApplicableForCurrentYear())) {
			JOB_LOGGER.info("Applicable For Current Year is not selected in parentPaymentTermSettings for Id:- " + parentPaymentTermSettings.getId());
			JOB_LOGGER.info("Fetching First Fee Payer Details of student, studentId is " + parentPaymentTermSettings.getStudentId());
			FeePayerDetail fpd = feePayerDetailDAO.findFirstFeePayerDetail(parentPaymentTermSettings.getStudentId().getId());
			if(fpd == null) {
				JOB_LOGGER.info("If Fee Payer Detail is null then create Fee Payer Detail");
				FutureFeePayerDetail futureFeePayerDetail =  futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
				FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
				// Cleared so create inserts a new row instead of reusing the future payer detail's
				// id.
				feePayerDetail.setId(null);
				Long feePayerDetailId = feePayerDetailService.create(feePayerDetail);
				JOB_LOGGER.info("FeePayerDetailId :- " + feePayerDetailId + "created Successfully. For studentId :- " + parentPaymentTermSettings.getStudentId().getId());
				parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
				// Marked applicable so a later save of this setting does not copy the future payer
				// detail again.
				parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
			}else {
				JOB_LOGGER.info("If Fee Payer Detail is not null then update FeePayerDetail whose FeePayerId = " + fpd.getId());
				FutureFeePayerDetail futureFeePayerDetail =  futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
				FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
				// Taking the existing id makes update overwrite the student's first fee payer
				// detail with the future values, rather than adding a second one.
				feePayerDetail.setId(fpd.getId());
				parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.update(feePayerDetail));
				parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
			}
			
		}
		
		// Persists the approval status and any new payer-detail link together with the enrolment
		// above.
		update(parentPaymentTermSettings);
		JOB_LOGGER.info("ParentPaymentTermSettings Updated Successfully For Id = " + parentPaymentTermSettings.getId());

	}
	
	
}
