package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeePlanTypeStageDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster>
		implements StudentDiscountMasterService {

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;
	@Autowired
	private StudentService studentService;
	@Autowired
	private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;
	@Autowired
	private ServiceRequestService serviceRequestService;
	@Autowired
	@Qualifier("studentDiscountMasterDAO")
	private StudentDiscountMasterDAO studentDiscountMasterDAO;
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private FeePlanTypeStageDAO feePlanTypeStageDAO;
	@Autowired
	private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;
	/**
	 * Prorates fees already billed for a student leaving school. It raises a debit note per
	 * qualifying fee plan rule and may save one approved discount for the total.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createProrataCreditNoteForSchoolLeavingStudent(Long requestId){
		// One discount record is shared by all rules. Its discount master is overwritten by each
		// matching rule, so the last one wins.
		ApplicantStudentDiscountMaster applicantStudentDiscountMaster = new ApplicantStudentDiscountMaster();
		ServiceRequest serviceRequest = serviceRequestService.findById(requestId);
		List<FeePlanSubmissionScheduleModel> feePlanSubmissionSchedule = new ArrayList<>(0);
		Date startDate = new Date();
		Date lastDate = new Date();
		Date leavingDate = new Date();
		Date currentDate = new Date();
		Date billingDate = new Date();
		List<Long> fshcIds = new ArrayList<>(0);
		Long feeHeadCount = 1l;
		List<FeeStageHeadConfigDetailsModel> feeStageHeadConfigurations = new ArrayList<>(0);
		// These entities only carry an id, so they can be used as references when saving the
		// discount record.
		Student student = new Student();
		student.setId(serviceRequest.getRequester().getId());
		List<ProgramBatchSeatConfigurationModel> list = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(student.getId());
		Long progBatchSeatconfigId = null;
		if (!list.isEmpty()) {
			// Only the first current seat configuration is used. A null id is passed on to the
			// rule lookup as is.
			progBatchSeatconfigId = list.get(0)!=null ? list.get(0).getProgramBatchSeatConfigId() : null;
		}
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
        programBatchSeatConfiguration.setId(progBatchSeatconfigId);
        List<FeePlanRule> feePlanRules = feePlanRuleDAO.findForProrataBillingDone(student.getId(), progBatchSeatconfigId) ; 
		if (!feePlanRules.isEmpty()) {
			User user =new User();
			// The discount is always recorded as applied by the user with id 1.
			user.setId(1l);
			Double disAmnt=0.0;
			SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestService.findByRequestId(requestId);
			// Proration below reads only getTermEndDate from this detail. When that date is null,
			// no proration happens.
			SchoolLeavingRequestDetail schoolLeavingRequestDetail = schoolLeavingServiceRequest.getDetail(); 
			for (FeePlanRule feePlanRule : feePlanRules) {
				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
						feePlanRule.getId());
				// Only rules whose schedule has exactly two rows, one of them zero, are prorated.
				// Any other rule is skipped without a debit note.
				if (feePlanSubmissionSchedule.size() == 2
						&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
								|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
					Double amount = 0.0;
					// The stages are copied into a list so they can be iterated independently of
					// the entity's collection.
					List<FeePlanRuleStage> feePlanRuleStages = new ArrayList<>(feePlanRule.getFeePlanRuleStages());
					List<FeePlanTypeStage> feePlanTypeStage = new ArrayList<>(0);
					for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
						feeStageHeadConfigurations = feeStageHeadConfigurationDAO.findForProrataBillingDone(feePlanRule.getId(), student.getId());
						Long feeStageHeadConfigId=null;
						if (!feeStageHeadConfigurations.isEmpty()) {
							feeStageHeadConfigId = feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getID():null;
						}
						feePlanTypeStage = feePlanTypeStageDAO.findByFeeStageHeadConfigId(
								feePlanRule.getFeePlan().getCurrency().getId(),
								feePlanRule.getFeePlan().getFeePlanType().getId(),
								feePlanRuleStage.getFeePlanStage().getId(),
								feeStageHeadConfigId
								);
						if (!feeStageHeadConfigurations.isEmpty()) {
							// applicableFrom becomes one day (86400000 ms) before the first
							// configuration's billing date. If no configurations are found it
							// stays the time of this call.
							billingDate = new Date(feeStageHeadConfigurations.get(0).getBillingDate().getTime()-86400000L);
							for (FeeStageHeadConfigDetailsModel fshc : feeStageHeadConfigurations) {
							    // A zero-amount schedule row marks the period end (lastDate).
							    // Every other row moves startDate and adds to the amount being
							    // prorated.
							    if (fshc.getFeePlanSubmissionScheduleAmount() != null && fshc.getFeePlanSubmissionScheduleAmount().doubleValue() == 0.0) {
                                    lastDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                } else {
                                    startDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                    amount+=fshc.getFeePlanSubmissionScheduleAmount();
                                }
							    // feeHeadCount starts at 1 for the first id seen. It rises only
							    // for ids not already in fshcIds, so repeated rows do not change
							    // it.
							    if (!fshcIds.isEmpty() && !fshcIds.contains(fshc.getID())) {
                                    feeHeadCount++;
                                }
								fshcIds.add(fshc.getID());
								
							}
						}
					}
					// This uses the type-stage lookup from the last rule stage only.
					if (!feePlanTypeStage.isEmpty()) {
						applicantStudentDiscountMaster.setDiscountMaster(feePlanTypeStage.get(0).getDiscountMaster());
					}
					// Proration runs only when the last schedule date is more than one whole day
					// after the term end date. Otherwise amount stays the unprorated sum, and
					// leavingDate is still the time of this call.
					if (!feeStageHeadConfigurations.isEmpty() && (schoolLeavingRequestDetail.getTermEndDate()!=null && ((lastDate.getTime() - schoolLeavingRequestDetail.getTermEndDate().getTime())/86400000L)>1 )) {
						leavingDate = new Date(
								schoolLeavingRequestDetail.getTermEndDate().getTime() + 86400000L);
						// Whole days are truncated by integer division. Example: amount 9000, 90
						// days from start to last, 30 days from leaving to last gives round(9000 *
						// 30 / 90) = 3000.
						Long totalNoOfDays = (lastDate.getTime() - startDate.getTime()) / 86400000L;
						Long dayDifference = (lastDate.getTime() - leavingDate.getTime()) / 86400000L;
						amount = new Long(Math
								.round((amount.doubleValue()) * dayDifference / totalNoOfDays)).doubleValue();
						disAmnt+=amount;
						
					}
					Long billId = null;
					if (!feeStageHeadConfigurations.isEmpty()) {
					    billId=feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getBillId():null;
						// A debit note is requested for every matching rule that has
						// configurations, whether or not proration ran.
						billHeaderService.createProrataDebitNoteForSchoolLeavingStudent(billId, lastDate, leavingDate,
								amount);
					}
				}
			}

			// The discount record is saved on the first rule's schedule alone, using the same
			// two-row, one-zero test as the loop.
			feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
					feePlanRules.get(0).getId());
			Long disCountMasterId = applicantStudentDiscountMaster.getDiscountMaster()!=null ? applicantStudentDiscountMaster.getDiscountMaster().getId() : null;
			if (disCountMasterId != null &&  
					(feePlanSubmissionSchedule.size() == 2)
							&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
									|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
				// The summed prorated amount is split evenly across the distinct configuration
				// ids. Example: disAmnt 3000 over 3 ids gives 1000.
				applicantStudentDiscountMaster.setDiscountAmount(disAmnt/feeHeadCount);
				applicantStudentDiscountMaster.setAppliedBy(user);
				applicantStudentDiscountMaster.setStudent(student);
				applicantStudentDiscountMaster.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				applicantStudentDiscountMaster.setApplicableFrom(billingDate);
				// The discount is valid only up to this call's time and is stored as already
				// approved, with no separate approval step.
				applicantStudentDiscountMaster.setValidTill(currentDate);
				applicantStudentDiscountMaster.setAppliedDate(currentDate);
				applicantStudentDiscountMaster.setApprovalRejectionDate(currentDate);
				applicantStudentDiscountMaster.setStudentDiscountStatus(StudentDiscountStatus.APPROVED);
			 	studentDiscountMasterDAO.create(applicantStudentDiscountMaster);
			}
		
		}
	}
	
	/**
	 * Same flow as the school-leaving case, but measured against the given transfer date instead
	 * of the request's term end date.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createProrataCreditNoteForStudentTransfer(Long requestId,Date effectiveTransferDate) {
		ApplicantStudentDiscountMaster applicantStudentDiscountMaster = new ApplicantStudentDiscountMaster();
		ServiceRequest serviceRequest = serviceRequestService.findById(requestId);
		Date startDate = new Date();
		Date lastDate = new Date();
		Date leavingDate = new Date();
		Date currentDate = new Date();
		Date billingDate = new Date();
		Long feeHeadCount = 1l;
		List<FeeStageHeadConfigDetailsModel> feeStageHeadConfigurations = new ArrayList<>(0);
		List<FeePlanSubmissionScheduleModel> feePlanSubmissionSchedule = new ArrayList<>(0);
		Student student = new Student();
		student.setId(serviceRequest.getRequester().getId());
		List<ProgramBatchSeatConfigurationModel> list = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(student.getId());
		Long progBatchSeatconfigId = null;
		if (!list.isEmpty()) {
			progBatchSeatconfigId = list.get(0)!=null ? list.get(0).getProgramBatchSeatConfigId() : null;
		}
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
        programBatchSeatConfiguration.setId(progBatchSeatconfigId);
        List<FeePlanRule> feePlanRules = feePlanRuleDAO.findForProrataBillingDone(student.getId(), progBatchSeatconfigId) ; 
		if (!feePlanRules.isEmpty()) {
			User user =new User();
			user.setId(1l);
			Double disAmnt=0.0;
			// Declared once for all rules, so ids seen under an earlier rule are not counted again
			// under a later one.
			List<Long> fshcIds = new ArrayList<>(0);
			for (FeePlanRule feePlanRule : feePlanRules) {
				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
						feePlanRule.getId());
				if (feePlanSubmissionSchedule.size() == 2
						&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
								|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
					Double amount = 0.0;
					List<FeePlanRuleStage> feePlanRuleStages = new ArrayList<>(feePlanRule.getFeePlanRuleStages());
					List<FeePlanTypeStage> feePlanTypeStage = new ArrayList<>(0);
					for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
						feeStageHeadConfigurations = feeStageHeadConfigurationDAO.findForProrataBillingDone(feePlanRule.getId(), student.getId());
						Long feeStageHeadConfigId=null;
						if (!feeStageHeadConfigurations.isEmpty()) {
							feeStageHeadConfigId = feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getID() :null;
						}
						feePlanTypeStage = feePlanTypeStageDAO.findByFeeStageHeadConfigId(
								feePlanRule.getFeePlan().getCurrency().getId(),
								feePlanRule.getFeePlan().getFeePlanType().getId(),
								feePlanRuleStage.getFeePlanStage().getId(),
								feeStageHeadConfigId
								);
						if (!feeStageHeadConfigurations.isEmpty()) {
							billingDate = new Date(feeStageHeadConfigurations.get(0).getBillingDate().getTime()-86400000L);
							for (FeeStageHeadConfigDetailsModel fshc : feeStageHeadConfigurations) {
							     if (fshc.getFeePlanSubmissionScheduleAmount() != null && fshc.getFeePlanSubmissionScheduleAmount().doubleValue() == 0.0) {
                                    lastDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                } else {
                                    startDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                    amount+=fshc.getFeePlanSubmissionScheduleAmount();
								}
								if (!fshcIds.isEmpty() && !fshcIds.contains(fshc.getID())) {
								    feeHeadCount++;
								}
								fshcIds.add(fshc.getID());
								
							}
						}
					}

					if (!feePlanTypeStage.isEmpty()) {
						applicantStudentDiscountMaster.setDiscountMaster(feePlanTypeStage.get(0).getDiscountMaster());
					}
					// effectiveTransferDate is dereferenced with no null check, so callers must
					// pass a value.
					if (!feeStageHeadConfigurations.isEmpty()  && ((lastDate.getTime() - effectiveTransferDate.getTime())/86400000L)>1 ) {
						leavingDate = new Date(
								effectiveTransferDate.getTime() + 86400000L);
						Long totalNoOfDays = (lastDate.getTime() - startDate.getTime()) / 86400000L;
						// Unlike the school-leaving case, days are counted from the transfer date
						// itself, not from the day after. leavingDate is set but not used in the
						// sum.
						Long dayDifference = (lastDate.getTime() - effectiveTransferDate.getTime()) / 86400000L;
						amount = new Long(Math
								.round((amount.doubleValue()) * dayDifference / totalNoOfDays)).doubleValue();
						disAmnt+=amount;
					}
					Long billId = null;
					if (!feeStageHeadConfigurations.isEmpty()) {
					  
						billId=feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getBillId():null;
						
						billHeaderService.createProrataDebitNoteForSchoolLeavingStudent(billId, lastDate, effectiveTransferDate,
								amount);
					}
				}
			}

			feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
					feePlanRules.get(0).getId());
			Long disCountMasterId = applicantStudentDiscountMaster.getDiscountMaster()!=null ? applicantStudentDiscountMaster.getDiscountMaster().getId()  : null ;
			if (disCountMasterId != null && 
					(feePlanSubmissionSchedule.size() == 2)
							&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
									|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
				applicantStudentDiscountMaster.setDiscountAmount(disAmnt/feeHeadCount);
				applicantStudentDiscountMaster.setAppliedBy(user);
				applicantStudentDiscountMaster.setStudent(student);
				applicantStudentDiscountMaster.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				applicantStudentDiscountMaster.setApplicableFrom(billingDate);
				applicantStudentDiscountMaster.setValidTill(currentDate);
				applicantStudentDiscountMaster.setAppliedDate(currentDate);
				applicantStudentDiscountMaster.setApprovalRejectionDate(currentDate);
				applicantStudentDiscountMaster.setStudentDiscountStatus(StudentDiscountStatus.APPROVED);
				studentDiscountMasterDAO.create(applicantStudentDiscountMaster);
			}
		
		}
	
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicantStudentDiscountMaster> findAll(List<Long> stuDisMasIds) {
		return studentDiscountMasterDAO.findAll(stuDisMasIds);
	}
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<ApplicantStudentDiscountMaster> findApprovedRecordForApplicant(List<Long> appDisMasIds) {
		return studentDiscountMasterDAO.findApprovedRecordForApplicant(appDisMasIds);
	}
}
