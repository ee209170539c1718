package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
		implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramBatchCourseDetailsService programBatchCourseDetailsService;
	
	@Autowired
	private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;
	
	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(
			true);
	
	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object studentCourseEnrollmentForStudentPortal(List<WSEnrollment> userCourses,Long admissionId, List<Long> periodIds,Long studentId,Long progBatchSeatConfigId, Boolean checkConflict, Boolean timeTableClashValidationRequired,Boolean examTimeClashValidationRequired, Boolean sectionCapacityValidationRequired, Long portalId) {
		
		List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
		Map<Long, List<Long>> periodCoursesMap  = enrolledStudent.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));
		
		List<WSPeriodCourseModel> enrolledStudentInchild = studentCourseEnrollmentDAO.findEnrolledChildCourse(admissionId, periodIds);
		Map<Long, List<Long>> periodChiledCoursesMap  = enrolledStudentInchild.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));
		
		Map<Long,List<WSEnrollment>> periodCourseEnrollmentMap = userCourses.stream().collect(
				Collectors.groupingBy(WSEnrollment::getPeriodId));
		
		List<WSEnrollment> userCoursesEnrollmentList = new ArrayList<>();
		for (Long periodid : periodIds) {
			List<WSEnrollment> enrollemnts = new ArrayList<>();
			List<Long> courseIds = periodCoursesMap.get(periodid);
			List<Long> childCourseIds = periodChiledCoursesMap.get(periodid);
			enrollemnts = periodCourseEnrollmentMap.get(periodid);
			if(courseIds != null && !courseIds.isEmpty()) {
				if(enrollemnts != null && !enrollemnts.isEmpty()) {
					enrollemnts.stream().forEach(enrollemnt -> {
						if (!courseIds.contains(enrollemnt.getCourseId()) && (childCourseIds == null || (childCourseIds != null && !childCourseIds.contains(enrollemnt.getCourseId())))){
							userCoursesEnrollmentList.add(enrollemnt);
						}
					});
				}
			}else {
				if(enrollemnts != null && !enrollemnts.isEmpty()) {
					userCoursesEnrollmentList.addAll(enrollemnts!=null? enrollemnts : new ArrayList<>());	
				}
			}
		}
		
		List<WSEnrollment> backlogCourseList = userCourses.stream().filter(
				userCourse -> userCourse.getCourseStatus() != null &&
				(userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat") ||
						userCourse.getCourseStatus().equals("Additional")))
				.collect(Collectors.toList());
		
		if(checkConflict != null && checkConflict && timeTableClashValidationRequired != null && timeTableClashValidationRequired ) {
			Map<Long, List<Long>> periodCourseVariantMap  = userCoursesEnrollmentList.stream()
					.collect(Collectors.groupingBy(WSEnrollment::getPeriodId,
							Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			
			Map<Long, List<Long>> periodCourseVariantDBMap  = enrolledStudent.stream()
					.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
							Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) {
				List<Long> dbEnrolledVariant = null;
				if(periodCourseVariantMap.containsKey(periodId)) {
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					if(periodCourseVariantDBMap.containsKey(periodId)) {
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty()) {
						variantIdList.addAll(dbEnrolledVariant);							
					}
					String conflicts = checkConflicts(variantIdList);
					if((conflicts != null)) {
						return conflicts;
					}
				}
			}
		}
		
		if(checkConflict != null && checkConflict && examTimeClashValidationRequired != null && examTimeClashValidationRequired ) {
			Map<Long, List<Long>> periodCourseVariantMap  = userCoursesEnrollmentList.stream()
					.collect(Collectors.groupingBy(WSEnrollment::getPeriodId,
							Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			
			Map<Long, List<Long>> periodCourseVariantDBMap  = enrolledStudent.stream()
					.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
							Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) {
				List<Long> dbEnrolledVariant = null;
				if(periodCourseVariantMap.containsKey(periodId)) {
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					if(periodCourseVariantDBMap.containsKey(periodId)) {
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty()) {
						variantIdList.addAll(dbEnrolledVariant);							
					}
					String conflicts = checkConflictsForExamTime(variantIdList);
					if((conflicts != null)) {
						return conflicts;
					}
				}
			}
		}
		
		List<ProgramBatchCourseDetail> createProgramBatchCourseDetails = new ArrayList<>();
		List<StudentCourseEnrollment> createStudentCourseEnrollments = new ArrayList<>();
		
		
		if(portalId.longValue() != 3L && portalId.longValue() != 7L) {
			
		userCoursesEnrollmentList.stream().forEach(userCourse -> {
			ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				
			Admission admission = new Admission();
				admission.setId(admissionId);
				programBatchCourseDetail.setAdmission(admission);
				
			ExamCenterCSM examCenter = new ExamCenterCSM();
			if(userCourse.getExamCenterId() !=null) {
				examCenter.setId(userCourse.getExamCenterId());
			}else {
				examCenter = null;
			}
			programBatchCourseDetail.setExamCenterName(examCenter);
			
			CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(userCourse.getCourseVariantId());
				
			Section section = new Section();
				section.setId(userCourse.getSectionId());
				programBatchCourseDetail.setSection(section);
				
			programBatchCourseDetail.setCourseVariant(courseVariant);
			programBatchCourseDetail.setWhetherRequirementReceived(true);
			programBatchCourseDetail.setWhetherEnrolled(true);
			programBatchCourseDetail.setWhetherRejected(false);
			programBatchCourseDetail.setWhetherDeEnrolled(false);
			programBatchCourseDetail.setLastUpdate(new Date());
			programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
			programBatchCourseDetail.setIsCurrentSection(true);
			programBatchCourseDetail.setRequestDate(new Date());
			
			if (userCourse.getCourseGroupId() != null) {
				programBatchCourseDetail.setCourseGroupId(userCourse.getCourseGroupId());
			}
			
			createProgramBatchCourseDetails.add(programBatchCourseDetail);

			StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
				studentCourseEnrollment.setAdmission(admission);
				
			studentCourseEnrollment.setExamCenterName(examCenter);
			studentCourseEnrollment.setCourseVariant(courseVariant);
			studentCourseEnrollment.setSection(section);
			studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			studentCourseEnrollment.setSectionType(userCourse.getSectionType());
			studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
			studentCourseEnrollment.setEnrollmentDate(new Date());
			studentCourseEnrollment.setWhetherAudit(false);
			studentCourseEnrollment.setWhetherSpecialized(false);
			studentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
			studentCourseEnrollment.setLastUpdate(new Date());
			studentCourseEnrollment.setIsCurrentSection(true);
			studentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
			if (userCourse.getCourseGroupId() != null) {
				studentCourseEnrollment.setCourseGroupId(userCourse.getCourseGroupId());
			}
			studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
			if(userCourse.getCourseStatus() != null &&
					(userCourse.getCourseStatus().equalsIgnoreCase("Repeat")  || 
					userCourse.getCourseStatus().equalsIgnoreCase("Backlog")) &&
					userCourse.getPreviousperiodId() != null) {
				studentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
			}
			studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
			if (userCourse.getFeePlanRuleId() != null) {
				studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
			}
			if (studentId != null) {
				studentCourseEnrollment.setStudentIdTransient(studentId);
			}
			studentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
			studentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
			if (userCourse.getCreditFeeMappingId() != null) {
				studentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getCreditFeeAmount());
				studentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCreditFeeMappingId());
			}

			createStudentCourseEnrollments.add(studentCourseEnrollment);
		});
		
		}else {
			userCoursesEnrollmentList.stream().forEach(userCourse -> {
							
				if(userCourse.getSectionType().equalsIgnoreCase("ProgramBatchSection") 
						&& userCourse.getStudentCourseEnrollmentCriteria()==null) {
					
					userCourse.setStudentCourseEnrollmentCriteria("FIRST_COME");
							
				}
				
			if(userCourse.getStudentCourseEnrollmentCriteria()!=null && userCourse.getStudentCourseEnrollmentCriteria().
					equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())){
				
			ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
			
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				
			Admission admission = new Admission();
				admission.setId(admissionId);
				programBatchCourseDetail.setAdmission(admission);
				
		    ExamCenterCSM examCenter = new ExamCenterCSM();
			if(userCourse.getExamCenterId() !=null) {
				examCenter.setId(userCourse.getExamCenterId());
			}else {
				examCenter = null;
			}
			programBatchCourseDetail.setExamCenterName(examCenter);
			
			CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(userCourse.getCourseVariantId());
				
			Section section = new Section();
				section.setId(userCourse.getSectionId());
				programBatchCourseDetail.setSection(section);
				
			programBatchCourseDetail.setCourseVariant(courseVariant);
			programBatchCourseDetail.setWhetherRequirementReceived(true);
			programBatchCourseDetail.setWhetherEnrolled(true);
			programBatchCourseDetail.setWhetherRejected(false);
			programBatchCourseDetail.setWhetherDeEnrolled(false);
			programBatchCourseDetail.setLastUpdate(new Date());
			programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
			programBatchCourseDetail.setIsCurrentSection(true);
			programBatchCourseDetail.setRequestDate(new Date());
			
			if (userCourse.getCourseGroupId() != null) {
				programBatchCourseDetail.setCourseGroupId(userCourse.getCourseGroupId());
			}
			
			createProgramBatchCourseDetails.add(programBatchCourseDetail);

			StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
				studentCourseEnrollment.setAdmission(admission);
			    studentCourseEnrollment.setExamCenterName(examCenter);
				studentCourseEnrollment.setCourseVariant(courseVariant);
				studentCourseEnrollment.setSection(section);
				studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				studentCourseEnrollment.setSectionType(userCourse.getSectionType());
				studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
				studentCourseEnrollment.setEnrollmentDate(new Date());
				studentCourseEnrollment.setWhetherAudit(false);
				studentCourseEnrollment.setWhetherSpecialized(false);
				studentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
				studentCourseEnrollment.setLastUpdate(new Date());
				studentCourseEnrollment.setIsCurrentSection(true);
				studentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
				if (userCourse.getCourseGroupId() != null) {
					studentCourseEnrollment.setCourseGroupId(userCourse.getCourseGroupId());
				}
				studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
				if(userCourse.getCourseStatus() != null &&
						(userCourse.getCourseStatus().equalsIgnoreCase("Repeat")  || 
						userCourse.getCourseStatus().equalsIgnoreCase("Backlog")) &&
						userCourse.getPreviousperiodId() != null) {
					studentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
				}
				studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
				if (userCourse.getFeePlanRuleId() != null) {
					studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
				}
				if (studentId != null) {
					studentCourseEnrollment.setStudentIdTransient(studentId);
				}
				studentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
				studentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
				if (userCourse.getCreditFeeMappingId() != null) {
					studentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getCreditFeeAmount());
					studentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCreditFeeMappingId());
				}

				createStudentCourseEnrollments.add(studentCourseEnrollment);
			}
			
			else {
				ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
				ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				Admission admission = new Admission();
				admission.setId(admissionId);
				programBatchCourseDetail.setAdmission(admission);
				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(userCourse.getCourseVariantId());
				programBatchCourseDetail.setCourseVariant(courseVariant);
				Section section = new Section();
				section.setId(userCourse.getSectionId());
				programBatchCourseDetail.setSection(section);
				programBatchCourseDetail.setWhetherRequirementReceived(true);
				programBatchCourseDetail.setWhetherEnrolled(false);
				programBatchCourseDetail.setWhetherRejected(false);
				programBatchCourseDetail.setWhetherDeEnrolled(false);
				programBatchCourseDetail.setLastUpdate(new Date());
				programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
				programBatchCourseDetail.setIsCurrentSection(true);
				programBatchCourseDetail.setRequestDate(new Date());
				createProgramBatchCourseDetails.add(programBatchCourseDetail);
				
			}			
		});
			
		 
		}	
		
		if(sectionCapacityValidationRequired != null && sectionCapacityValidationRequired != false){
			
	        Set<Long> selectedCourseVarient = new HashSet<>();
	        createStudentCourseEnrollments.forEach(e -> selectedCourseVarient.add(e.getCourseVariant().getId()));
	        
			List<NameValueModel> getEnrollments = studentCourseEnrollmentDAO
					.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient, null, false);
			
			Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream()
					.collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
	        
			for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				if(stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
					NameValueModel nameValueModel = stdEnrollmentMap.get(studentCourseEnrollment.getCourseVariant().getId());
					Long studentCount = nameValueModel.getSecondId();
					Long maxEnrolled  = nameValueModel.getSequence() != null ? (long) nameValueModel.getSequence().intValue() : 0L;
					if(studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {
						throw new AcademiaApplicationException(new String(
								"Capacity of the Course " + nameValueModel.getCode() + " has Exhausted!"),
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}
		
		Set<Long> sceIds = new HashSet<>();
		List<ProgramBatchCourseDetail> createProgramBatchCourseDetailList = new ArrayList<>();
		List<StudentCourseEnrollment> createStudentCourseEnrollmentList = new ArrayList<>();
		
		// Re-read the enrolled courses under the lock so that concurrent requests skip variants already saved
		lock.writeLock().lock();
		try {
			List<WSPeriodCourseModel> enrolledCourseList = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
			
			Set<Long> enrolledcourseVarientIds = enrolledCourseList.stream().map(WSPeriodCourseModel::getCourseVariantId).collect(Collectors.toSet());
			
			createStudentCourseEnrollments.forEach(action-> {
				
				if(!enrolledcourseVarientIds.contains(action.getCourseVariant().getId()))
					createStudentCourseEnrollmentList.add(action);
			});
			
			createProgramBatchCourseDetails.forEach(action-> {
				
				if(!enrolledcourseVarientIds.contains(action.getCourseVariant().getId()))
					createProgramBatchCourseDetailList.add(action);
			});
			
			if (!createProgramBatchCourseDetailList.isEmpty()) {
				programBatchCourseDetailsService.createAll(createProgramBatchCourseDetailList);
			}
			if (!createStudentCourseEnrollmentList.isEmpty()) {
				studentCourseEnrollmentDAO.createAll(createStudentCourseEnrollmentList);
				
				DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
				
				if(retriggerJobAmendmentLetter != null) {
					StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
					Admission adm = new Admission();
					adm.setId(admissionId);
					changes.setAdmission(adm);
					changes.setDate(new Date());
					changes.setStatus(TvetStatusEnum.IN_PROGRESS);
					changes.setLastUpdate(new Date());
					User user = new User();
					user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
					changes.setLastUpdatedBy(user);
					studentCourseEnrollmentChangesDAO.create(changes);
				}
				
				for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollmentList) {
					sceIds.add(studentCourseEnrollment.getId());
				}
			}
			
		} finally {
			lock.writeLock().unlock();
		}
		
		Set<Long> billHeaderIds = new HashSet<>(0);
		
		if (!createStudentCourseEnrollmentList.isEmpty()) {
			billCreationForStudentCourseEnrollmentOptimized(createStudentCourseEnrollmentList, billHeaderIds);
			
		}
		
		if(backlogCourseList != null && !backlogCourseList.isEmpty()) {
			mapBackLogCourses(backlogCourseList);
		}
		
		Map<String,Set<Long>> map = new HashMap<>();
		map.put("billIds", billHeaderIds);
		map.put("sceIds", sceIds);
		
		return map;
	}
	
}
