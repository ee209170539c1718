package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSTimeTableConflict;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.SpecializationEnrollmentModel;
import in.oblaro.academia.server.model.StudentMasterTimeTable;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;	
	
	@Autowired
	private MasterTimeTableDAO masterTimeTableDAO;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;	
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;	
	
	@Autowired
	private CourseVariantService courseVariantService;	
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	/**
	 * Un-enrolls the transferring student from the current period's enrollments and
	 * from those of the next future period, creating module fee refund bills for them.
	 * 
	 * @param transferRequest
	 * @return the admission id of the last un-enrolled enrollment
	 */
	private Long unEnrollTransferStudents(List<WSStudentCourseEnrollments> deEnrollments,StudentTransferModel transferRequest,Long admissionId, Boolean isRetainAcademicData,String reason) {

		List<Long> admissionIds = new ArrayList<>();	
		List<Long> studentIds = new ArrayList<>();
		 // The student id is always added, even when null.
		 studentIds.add(transferRequest.getStudentId());
		if(admissionId != null) {
			admissionIds.add(admissionId);
		}
		// Get Student Current Enrollment for course Variant and section

        List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(transferRequest.getStudentId(), admissionIds, null);
        // When the student has no current enrollments, inactive ones are used, so a student
        // already deactivated is still un-enrolled and refunded.
        if (enrollments == null || enrollments.isEmpty()) {
        	enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollmentForInactive(transferRequest.getStudentId(),admissionIds, null);
        }
		// The batch given in the request takes priority. Otherwise both batch and period come from
		// the first enrollment read.
		Long batchId = transferRequest.getFromBatchId();
		Long periodId = null;
		Map<Long, Long> addmisionCourseIdMap = new HashMap<>();
		for (StudentCourseEnrollment enrollment : enrollments) {
			WSStudentCourseEnrollments enrollModel = new WSStudentCourseEnrollments();
			if(periodId == null) {
				periodId = enrollment.getProgramBatchPeriodConfiguration().getId();
			}
			if(batchId == null) {
				batchId = enrollment.getProgramBatchPeriodConfiguration().getBatch().getId();
			}
			
			// Maps course variant to course for the refund lookup. The future-period loop adds to
			// the same map, so a variant seen twice keeps its last course.
			addmisionCourseIdMap.put(enrollment.getCourseVariant().getId(), enrollment.getCourseVariant().getCourse().getId());
			// Overwritten on every pass, so the refund bills below and the future-period lookup
			// use the admission of the last enrollment read, not the one passed in.
			admissionId = enrollment.getAdmission().getId();
			enrollModel.setAdmissionId(enrollment.getAdmission().getId());
			enrollModel.setCourseVariantId(enrollment.getCourseVariant().getId());
			enrollModel.setProgramBatchPeriodConfigurationId(enrollment.getProgramBatchPeriodConfiguration().getId());
			enrollModel.setSectionId(enrollment.getSection().getId());
			enrollModel.setReason(reason);
			deEnrollments.add(enrollModel);
		}
		// The list passed in is appended to, so entries the caller already put there are also
		// de-enrolled and billed. Their course id comes only from the map above.
		if (deEnrollments.size() > 0) {
			// With academic data retained, enrollments go through the course-variant
			// de-enrollment. Otherwise the course registration itself is de-enrolled.
			if(isRetainAcademicData != null && isRetainAcademicData) {
				deEnrollStudentsInCourseVariant(deEnrollments, true, false, reason, null);
			}else {
				deEnrollCourseRegistration(deEnrollments, true, true, reason);
			}
			Long studentId = transferRequest.getStudentId();
			for (WSStudentCourseEnrollments wSStudentCourseEnrollments : deEnrollments) {
				// Reset for each enrollment.
				Long billId = 0l;
				Long CourseId = addmisionCourseIdMap.get(wSStudentCourseEnrollments.getCourseVariantId());
				ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService.getCourseFeeDefiniton(CourseId,wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(),null);
				if(progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
					wSStudentCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());
					List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
					List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
					if (wSStudentCourseEnrollments.getCourseFeeDefinitionId() != null) {
						FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetail(
								wSStudentCourseEnrollments.getCourseFeeDefinitionId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
						List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
						// fetch fee stage head config id's
						List<Long>newFeeStageHeadConfigIds = new ArrayList<>();
					
						  // Ids are collected before the refund and zero-amount heads are removed,
						  // so the paid-bill lookup below still covers every head of the stage.
						  feeStageHeadConfigIds.stream().forEach(feeStageModel-> newFeeStageHeadConfigIds.add(feeStageModel.getId()));
						  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
						  if (feeStageHeadConfigModel.getRemark() != null&&
						  feeStageHeadConfigModel.getRemark().equals(
								  "SU_MODULE_FEES_REFUND")) {
							refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel); 
							 } });		 
						  // Zero-amount heads are excluded from the bill. Double.equals matches
						  // 0.0 exactly, so -0.0 stays in. A null fee amount throws here.
						  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> 
						  { if (feeStageHeadConfigg.getFeeAmount().equals(0.0))
						  { 
							  discountFeestageHeadConfigIds.add(feeStageHeadConfigg); 
						  	}	  
						  });
						  // Both removals act on the same list. A head that is both a refund head
						  // and zero-amount is removed once with no error.
						  feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
						  feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
						  // A refund bill is made only when the stage has at least one head marked
						  // for module refund. Otherwise the enrollment is de-enrolled with no
						  // bill.
						  if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
							  List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds,studentId);
							  List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
							  List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
							  
							  if(billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()){
								  billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> { 
									  // Paid rows marked for module refund go to the refundable
									  // list and rows with no marker to the non-refundable list.
									  // Rows with any other marker are dropped from both.
									  if(bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")){ 
										  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
										  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
										  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
										  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
										  payableRefundableModel.add(feeStageHeadConfig); 
									  } 
									  else if( bfrs.getRefundDrool() == null) {
										  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
										  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
										  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
										  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
										  payableNonRefundableModel.add(feeStageHeadConfig);
									  } 
								  }); 
							   } 
								  
								  // Whether the module is yearly is checked per enrollment, since
								  // each may belong to a different variant and period.
								  Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseVarient(wSStudentCourseEnrollments.getCourseVariantId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
								  billId = billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),feesInfoModel.getFeePlanRuleStageId(), 
										  feeStageHeadConfigIds, feesInfoModel.getCurrencyId(),
										  feesInfoModel.getFeePlanALId(), studentId,isYearlyModule,
										  refundfeeStageHeadConfigIds,CourseId,admissionId,payableNonRefundableModel,payableRefundableModel,
										  wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
						  
								  
						    	}	
							}
						}	
				}
		}
		
		// Both values are set only when at least one enrollment was found, so a student with none
		// skips the future-period step.
		if(batchId != null && periodId != null) {
			List<Long> periodIds = new ArrayList<>();			
			List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findFuturePeriodBybatchId(batchId, periodId,null);
			// Fewer than two periods is treated as no future period. The loop drops the current
			// period wherever it appears.
			if (periods != null && periods.size() > 1) {
				for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : periods) {
					if(programBatchPeriodConfiguration.getId().equals(periodId)) {
						continue;
					}
			    	periodIds.add(programBatchPeriodConfiguration.getId());
			    }
				
				// earliest of the future periods
				Long minperiodId =  periodIds.stream().reduce(Long.MAX_VALUE, Long::min);
				
				if(minperiodId != null && admissionId != null) {
					Admission admission = admissionDAO.findAdmissionById(admissionId);
					// The enrollment lookup is filtered by the admission's active flag. An
					// admission that is not found counts as active. A null flag on a found
					// admission throws.
					List<StudentCourseEnrollment>  futureEnrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollmentForFuturePeriod(minperiodId,admissionId,null,null,admission!=null?admission.getActiveStatus().booleanValue():true);
					List<WSStudentCourseEnrollments> futureDeEnrollments = new ArrayList<>();
					
					// Get Student Current Enrollment for Course Variant and section
					for (StudentCourseEnrollment enrollment : futureEnrollments) {
						WSStudentCourseEnrollments enrollModel = new WSStudentCourseEnrollments();
						periodId = enrollment.getProgramBatchPeriodConfiguration().getId();
						// Overwrites the admission again, so the returned id comes from the last
						// future enrollment when any exist.
						admissionId = enrollment.getAdmission().getId();
						addmisionCourseIdMap.put(enrollment.getCourseVariant().getId(), enrollment.getCourseVariant().getCourse().getId());
						enrollModel.setAdmissionId(enrollment.getAdmission().getId());
						enrollModel.setCourseVariantId(enrollment.getCourseVariant().getId());
						enrollModel.setProgramBatchPeriodConfigurationId(enrollment.getProgramBatchPeriodConfiguration().getId());
						enrollModel.setSectionId(enrollment.getSection().getId());
						enrollModel.setReason(reason);
						futureDeEnrollments.add(enrollModel);
					}
					if (futureDeEnrollments.size() > 0) {
						if(isRetainAcademicData != null && isRetainAcademicData) {
							deEnrollStudentsInCourseVariant(futureDeEnrollments, true, false, reason, null);
						}else {
							deEnrollCourseRegistration(futureDeEnrollments, true, true, reason);
						}
						Long studentId = transferRequest.getStudentId();
						for (WSStudentCourseEnrollments wSStudentCourseEnrollments : futureDeEnrollments) {
							Long billId = 0l;
							Long CourseId = addmisionCourseIdMap.get(wSStudentCourseEnrollments.getCourseVariantId());
							ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService.getCourseFeeDefiniton(CourseId,wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(),null);
							if(progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
								wSStudentCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());
								List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
								List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
								if (wSStudentCourseEnrollments.getCourseFeeDefinitionId() != null) {
									FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetail(
											wSStudentCourseEnrollments.getCourseFeeDefinitionId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
									List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
									// fetch fee stage head config id's
									List<Long>newFeeStageHeadConfigIds = new ArrayList<>();
								
									  feeStageHeadConfigIds.stream().forEach(feeStageModel-> newFeeStageHeadConfigIds.add(feeStageModel.getId()));
									  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
									  if (feeStageHeadConfigModel.getRemark() != null&&
									  feeStageHeadConfigModel.getRemark().equals(
											  "SU_MODULE_FEES_REFUND")) {
										refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel); } });
									  
									  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> 
									  { if (feeStageHeadConfigg.getFeeAmount().equals(0.0)) { 
										  discountFeestageHeadConfigIds.add(feeStageHeadConfigg); 
										} 
									  });
									  feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
									  feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
									  if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
										  List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds,studentId);
										  List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
										  List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
										  
										  if(billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()){
											  billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> { 
												  if(bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")){ 
													  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
													  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
													  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
													  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
													  payableRefundableModel.add(feeStageHeadConfig); 
												  } 
												  else if( bfrs.getRefundDrool() == null) {
													  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
													  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
													  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
													  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
													  payableNonRefundableModel.add(feeStageHeadConfig);
												  } 
											  }); 
										   } 
											  
											  Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseVarient(wSStudentCourseEnrollments.getCourseVariantId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
											  billId = billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),feesInfoModel.getFeePlanRuleStageId(), 
													  feeStageHeadConfigIds, feesInfoModel.getCurrencyId(),
													  feesInfoModel.getFeePlanALId(), studentId,isYearlyModule,
													  refundfeeStageHeadConfigIds,CourseId,admissionId,payableNonRefundableModel,payableRefundableModel,
													  wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
											  
									  	}	
									}
								}	
						}	
				}		
			}
		}
		}		
		// The list always holds the requested student id, so this runs once per call after both
		// periods, even when nothing was de-enrolled.
		if (studentIds != null && !studentIds.isEmpty()) {
			billHeaderService.suProgramFeeRefundRuleForCreatingCNAndCancelDCN(studentIds, null);
		}
		return admissionId;
	}
	
	/**
	 * get student specialization course enrollment
	 */
	@Transactional(propagation = Propagation.REQUIRED, 
			   readOnly = true)	
	@Override
	public List<SpecializationEnrollmentModel> getStudentSpecializationCourseEnrollment(Long admissionId) {
		return studentCourseEnrollmentDAO.getStudentSpecializationCourseEnrollment(admissionId);
	}
	
	/**
	 * admissions enrolled in the given course for the given period
	 */

	@Transactional(propagation = Propagation.REQUIRED, 
			   readOnly = true)
	@Override
	public List<Map> findAdmissionOfCourseEnrollmentOfCourses(Long courseId, List<Long> admissionIds, Long periodId) {
		return studentCourseEnrollmentDAO.findAdmissionOfCourseEnrollmentOfCourses(courseId, admissionIds, periodId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, 
				   readOnly = true)
	@Override
	public List<StudentCourseEnrollment> findAllStudents(Long courseVariantId, Long sectionId, Long studentId) {
		return studentCourseEnrollmentDAO.findAllStudents(courseVariantId, sectionId, studentId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, 
			   readOnly = true)
	@Override
	public Map<Long, List<WSTimeTableConflict>> getConflictVariantList(Long periodId, Long admissionId) {
		Map<Long, List<WSTimeTableConflict>> conflictVariantMap = new HashMap<>();
		List<StudentMasterTimeTable> masterTimeTables = masterTimeTableDAO.getStudentTimeTable(admissionId, periodId);
		for (StudentMasterTimeTable masterTimeTable : masterTimeTables) {
			// One query per timetable slot, so cost grows with the number of slots.
			List<StudentMasterTimeTable> conflictTimeTables = masterTimeTableDAO.getStudentConflictTimeTable(periodId, masterTimeTable);
			for (StudentMasterTimeTable conflictTimeTable : conflictTimeTables) {
				// Keyed by the variant that clashes. Each entry describes the student's own slot
				// that it clashes with, not the clashing slot.
				List<WSTimeTableConflict> conflictVariantModelList = conflictVariantMap.get(conflictTimeTable.getCourseVariantId());
				// An empty list is treated like a missing one and replaced with a new list.
				if(conflictVariantModelList != null && !conflictVariantModelList.isEmpty()) {
					WSTimeTableConflict wsTimeTableConflict = new WSTimeTableConflict();
					wsTimeTableConflict.setWeekday(masterTimeTable.getWeekday().getCodeValue());
					// Time is shown as "(start-end)" using the slot's own start and end.
					wsTimeTableConflict.setTime("("+DateUtil.formatTime(masterTimeTable.getStartTime())+"-"+DateUtil.formatTime(masterTimeTable.getEndTime())+")");
					wsTimeTableConflict.setCourseName(masterTimeTable.getCourseVariantName());					
					conflictVariantModelList.add(wsTimeTableConflict);
				}
				else {
					List<WSTimeTableConflict> conflictList = new ArrayList<>();
					WSTimeTableConflict wsTimeTableConflict = new WSTimeTableConflict();
					wsTimeTableConflict.setWeekday(masterTimeTable.getWeekday().getCodeValue());
					wsTimeTableConflict.setTime("("+DateUtil.formatTime(masterTimeTable.getStartTime())+"-"+DateUtil.formatTime(masterTimeTable.getEndTime())+")");
					wsTimeTableConflict.setCourseName(masterTimeTable.getCourseVariantName());
					conflictList.add(wsTimeTableConflict);
					conflictVariantMap.put(conflictTimeTable.getCourseVariantId(), conflictList);
				}
			}
		}
		return conflictVariantMap;
	}
	
}
