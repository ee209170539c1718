package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentDistributionListDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentDistributionList;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service over student course enrollments. Every public method runs in a transaction: the
 * read-only ones join an existing one or open their own, and the write methods do the same in
 * read-write mode.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private BatchDAO batchDAO;
	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	private StudentDistributionListDAO studentDistributionListDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

	/**
	 * Builds a new enrollment from an existing one without copying its id. The enrollment date is
	 * reset to now, and the copy is always marked as the current section.
	 */
	private StudentCourseEnrollment copy(StudentCourseEnrollment studentCourseEnrollment) {
		StudentCourseEnrollment s = new StudentCourseEnrollment();
		s.setCourseVariant(studentCourseEnrollment.getCourseVariant());
		s.setAdmission(studentCourseEnrollment.getAdmission());
		s.setSection(studentCourseEnrollment.getSection());
		s.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
		s.setSectionType(studentCourseEnrollment.getSectionType());
		s.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
		s.setWhetherAudit(studentCourseEnrollment.getWhetherAudit());
		s.setWhetherSpecialized(studentCourseEnrollment.getWhetherSpecialized());
		s.setEnrollmentDate(new Date());
		s.setWhetherPassed(studentCourseEnrollment.getWhetherPassed());
		s.setWhetherFailed(studentCourseEnrollment.getWhetherFailed());
		s.setMarksObtained(studentCourseEnrollment.getMarksObtained());
		s.setWhetherCourseExempted(studentCourseEnrollment.getWhetherCourseExempted());
		// The previous period id and bill header are copied only when set, so a null in the source
		// leaves the new entity's default in place.
		if(studentCourseEnrollment.getPreviousperiodId()!=null) {
			s.setPreviousperiodId(studentCourseEnrollment.getPreviousperiodId());
		}
		s.setIsCurrentSection(true);
		if(studentCourseEnrollment.getBillHeader()!=null) {
			s.setBillHeader(studentCourseEnrollment.getBillHeader());
		}
		return s;
	}
	
	/**
	 * Same copying rule as the enrollment copy. The request date is reset to now, and the copy is
	 * always marked as the current section.
	 */
	private ProgramBatchCourseDetail copy(ProgramBatchCourseDetail programBatchCourseDetail) {
		ProgramBatchCourseDetail p = new ProgramBatchCourseDetail();
		p.setCourseVariant(programBatchCourseDetail.getCourseVariant());
		p.setProgramBatchPeriodConfiguration(programBatchCourseDetail.getProgramBatchPeriodConfiguration());
		p.setEnrollmentRequirement(programBatchCourseDetail.getEnrollmentRequirement());
		p.setWhetherRequirementReceived(programBatchCourseDetail.getWhetherRequirementReceived());
		p.setWhetherRejected(programBatchCourseDetail.getWhetherRejected());
		p.setWhetherEnrolled(programBatchCourseDetail.getWhetherEnrolled());
		p.setWhetherDeEnrolled(programBatchCourseDetail.getWhetherDeEnrolled());
		p.setRejectionReason(programBatchCourseDetail.getRejectionReason());
		p.setDeEnrollReason(programBatchCourseDetail.getDeEnrollReason());
		p.setAdmission(programBatchCourseDetail.getAdmission());
		p.setSection(programBatchCourseDetail.getSection());
		p.setWhetherOptional(programBatchCourseDetail.getWhetherOptional());
		p.setIsCurrentSection(true);
		p.setRequestDate(new Date());
		return p;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map getSelectedCoursesCreditSum(Long batchId, Long admissionId, Long periodId) {
		// Every value is stored as a string, so callers must parse the counts and the credit sum.
		HashMap<String, String> resultMap = new HashMap<>();
		// Passing true to this DAO method counts regular (opted) courses, and passing false counts
		// audit courses.
		Long totalNoOfoptedCourses = studentCourseEnrollmentDAO.findCourseEnrolledRequestStatusForRegularOrAudit(admissionId, periodId, true);
		resultMap.put("totalNoOfoptedCourses", Long.toString(totalNoOfoptedCourses));
		Long totalNoOfAuditCourses = studentCourseEnrollmentDAO.findCourseEnrolledRequestStatusForRegularOrAudit(admissionId, periodId, false);
		Long totalNoOfAdditionalCourses = studentCourseEnrollmentDAO.findTotalCountStudentsUsingadmissionId(admissionId, periodId);
		// The audit total also includes additional courses. For example, 2 audit and 1 additional
		// give "3" for totalNoOfAuditCourses and "1" for totalNoOfAdditionalCourses.
		totalNoOfAuditCourses = totalNoOfAuditCourses + totalNoOfAdditionalCourses;
		resultMap.put("totalNoOfAuditCourses", Long.toString(totalNoOfAuditCourses));
		resultMap.put("totalNoOfAdditionalCourses", Long.toString(totalNoOfAdditionalCourses));
		Float creditSum = studentCourseEnrollmentDAO.getSelectedCoursesCreditSum(batchId, admissionId, periodId);
		resultMap.put("creditsEarned", creditSum.toString());
		return resultMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseEnrollment findByAdmissionVariantPeriodId(Long admissionId, Long courseVariantId, Long periodId,Long sectionId) {
		return studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admissionId, courseVariantId, periodId,sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMinNoOfCourseRemaining(Long batchId, Long periodId, Long admissionId) {
		return studentCourseEnrollmentDAO.findMinNoOfCourseRemaining(batchId, periodId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float findMinNoOfCreditsToBeEarnedForProgram(Long batchId, Long periodId, Long admissionId) {
		return studentCourseEnrollmentDAO.findMinNoOfCreditsToBeEarnedForProgram(batchId, periodId, admissionId);
	}


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Integer deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseId) {
		return studentCourseEnrollmentDAO.deleteAllByPeriodAdmissionCourse(periodId, admissionId, courseId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void create(Long courseVariantId, Long admissionId, Long sectionId, Long periodId, String sectionType,
			Boolean whetherOptional, Boolean whetherAudit, Boolean whetherSpecialized, Date enrollmentDate,
			Boolean whetherPassed, Boolean whetherFailed, String marksObtained, Boolean whetherCourseExempted,
			Boolean whetherCompleted) {
		// The related entities are stubs that carry only an id.
		StudentCourseEnrollment sce = new StudentCourseEnrollment();
		CourseVariant v = new CourseVariant();
		v.setId(courseVariantId);
		Admission adm = new Admission();
		adm.setId(admissionId);
		Section sec = new Section();
		sec.setId(sectionId);
		ProgramBatchPeriodConfiguration p = new ProgramBatchPeriodConfiguration();
		p.setId(periodId);
		sce.setCourseVariant(v);
		sce.setAdmission(adm);
		sce.setSection(sec);
		sce.setProgramBatchPeriodConfiguration(p);
		sce.setSectionType(sectionType);
		sce.setWhetherOptional(whetherOptional);
		sce.setWhetherAudit(whetherAudit);
		sce.setWhetherSpecialized(whetherSpecialized);
		sce.setEnrollmentDate(enrollmentDate);
		sce.setWhetherPassed(whetherPassed);
		sce.setWhetherFailed(whetherFailed);
		sce.setMarksObtained(marksObtained);
		sce.setWhetherCourseExempted(whetherCourseExempted);
		Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId,
				v.getCourse().getId());
		// The exam attempt count is set only when the DAO finds one; otherwise the entity keeps
		// its default.
		if(examAttempt != null) {
			sce.setNoOfExamAttempt(examAttempt);
		}
		studentCourseEnrollmentDAO.create(sce);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map getVariantDetails(Long variantId, Long periodId, Long courseId, Long batchId) {		
		Map map = studentCourseEnrollmentDAO.getVariantDetails(variantId, periodId); 
		List<Map> periodList = programBatchCourseParamDAO.findAllOtherPeriodsForCourse(batchId, periodId, courseId);
		// Joins the period names with ", " and then cuts off the trailing separator. For example,
		// "P1, P2, " becomes "P1, P2", and a lone "P1, " becomes "P1". With no other periods the
		// buffer stays empty.
		StringBuffer periods = new StringBuffer();
		for(Map periodMap: periodList) {
			periods.append(periodMap.get("periodName"));
			periods.append(", ");
		}
		if(periods.lastIndexOf(", ") > 0) {
			periods = new StringBuffer(periods.substring(0,periods.lastIndexOf(", ")));
		}
		// The value is stored as a StringBuffer, not a String.
		map.put("otherPeriods", periods);
		Map noOfStudentEnrolled = programBatchCourseParamDAO.getTotalEnrolledStudentInTheCourseVariants(variantId);
		// The noOfStudentsEnrolled key is added only when the DAO returns a map.
		if(noOfStudentEnrolled!=null) {
			map.put("noOfStudentsEnrolled", noOfStudentEnrolled.get("noOfEnrolledStudents"));
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getPastPeriodRecord(Long programId, Long batchId, Long courseId) {
		// Returns one map per past batch of the program, in the DAO's order, each holding the
		// enrollment, pass and fail counts and the marks range for the course.
		List<Map> returnList = new ArrayList<>();
		HashMap<String,Object> returnMap = null;
		List<Map> batchList = batchDAO.findAllPastBatchesByProgramId(programId, batchId);
		List<CourseVariant> variantList = courseVariantDAO.findAllCourseVariantsUsingCourseId(courseId,null);
		List<Long> courseVariantIdList = new ArrayList<>(variantList.size());
		for(CourseVariant courseVariant: variantList) {
			courseVariantIdList.add(courseVariant.getId());
		}
		List<ProgramBatchPeriodConfiguration> periods = null;
		List<Long> periodIdList = null;
		for(Map map:batchList) {
			Long dbBatchId = (Long)map.get("batchId");
			returnMap = new HashMap<>();
			returnMap.put("batchId", dbBatchId);
			returnMap.put("batchName", map.get("batchName"));
			periods = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(dbBatchId, null, null, null, null, null, null, null, false);
			periodIdList = new ArrayList<>(periods.size());
			for(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration: periods) {
				periodIdList.add(programBatchPeriodConfiguration.getId());
			}
			// If the batch has no periods or the course has no variants, the DAO query is skipped
			// and every figure is set to 0.
			if(periodIdList==null||periodIdList.size()==0||courseVariantIdList==null||courseVariantIdList.size()==0) {
				returnMap.put("noOfStudentEnrolled", 0);
				returnMap.put("noOfStudentPassed", 0);
				returnMap.put("noOfStudentFailed", 0);
				returnMap.put("maxMarksObtained", 0);
				returnMap.put("minMarksObtained", 0);
			}else {
				Map recordMap = studentCourseEnrollmentDAO.getPastPeriodRecord(periodIdList,courseVariantIdList);
				returnMap.put("noOfStudentEnrolled", recordMap.get("noOfStudentEnrolled"));
				returnMap.put("noOfStudentPassed", recordMap.get("noOfStudentPassed"));
				returnMap.put("noOfStudentFailed", recordMap.get("noOfStudentFailed"));
				returnMap.put("maxMarksObtained", recordMap.get("maxMarksObtained"));
				returnMap.put("minMarksObtained", recordMap.get("minMarksObtained"));
			}
			returnList.add(returnMap);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails(Long distributionListId,
			String admissionId, String studentName) {
		
		// Collects the admission ids of the list's members. Each member must have an admission, or
		// getId fails.
		List<StudentDistributionList> list = studentDistributionListDAO.findByCriteria(null, distributionListId);
		List<Long> admissionIds = new ArrayList<>();
		for(StudentDistributionList studentDistributionList: list) {
			Admission admission = studentDistributionList.getAdmission();
			admissionIds.add(admission.getId());
		}
		
		return studentCourseEnrollmentDAO.findAllAdmissionDetailsAndStudentDetails(distributionListId, admissionIds, admissionId, studentName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllStudentListByCourseVariantId(Long courseVariantId) {
		return studentCourseEnrollmentDAO.findAllStudentListByCourseVariantId(courseVariantId);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long variantId) {
		studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(periodId, admissionId, variantId);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map<String, Set>> requestForCourses(List<WSCourseForStudentEnrollment> userSelectionList, List<WSCourseForStudentEnrollment> normalCourseList,
			List<WSCourseForStudentEnrollment> repatingCourseList, Long batchId, List<Long> periodIds, Long sectionId,
			Long admissionId, Boolean checkConflict, Long studentId, Boolean timeTableClashValidationRequired,
			Boolean examTimeClashValidationRequired,List<OnlineCourseEnrollment> list,Boolean sectionCapacityValidationRequired) 
	{
	
		// Splits the user's selection by enrollment type, ignoring case. Types other than Normal
		// and Repeating are dropped, and a null type throws.
		List<WSCourseForStudentEnrollment> normalUserSelectionList = new ArrayList<>();
		List<WSCourseForStudentEnrollment> repeatingUserSelectionList = new ArrayList<>();
		for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
			if(wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Normal")) {
				normalUserSelectionList.add(wsCourseForStudentEnrollment);
			}else if (wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Repeating")){
				repeatingUserSelectionList.add(wsCourseForStudentEnrollment);
			}
		}
		
		//prepare map of normal user selected list 
		//and all normal course
		//as key is period id
		Map<Long,List<WSCourseForStudentEnrollment>> mapNormalCourse = new HashMap<>();
		Map<Long,List<WSCourseForStudentEnrollment>> mapNormalUserSelection = new HashMap<>();
		normalUserSelectionList.stream().forEach(course -> {
			if(!mapNormalUserSelection.containsKey(course.getPeriodId())) {
				List<WSCourseForStudentEnrollment> lst = new ArrayList<>();
				lst.add(course);
				mapNormalUserSelection.put(course.getPeriodId(), lst);
			}else {
				mapNormalUserSelection.get(course.getPeriodId()).add(course);
			}
		});
		
		if(normalCourseList != null && !normalCourseList.isEmpty()) {
			normalCourseList.stream().forEach(course -> {
				if(!mapNormalCourse.containsKey(course.getPeriodId())) {
					List<WSCourseForStudentEnrollment> lst = new ArrayList<>();
					lst.add(course);
					mapNormalCourse.put(course.getPeriodId(), lst);
				}else {
					mapNormalCourse.get(course.getPeriodId()).add(course);
				}
			});	
		}
		
		
		List<Map<String,Set>> map = new ArrayList<>();
		// Starts from every normal course and then drops the requested periods, leaving the
		// courses of periods that were not requested.
		Map<Long,List<WSCourseForStudentEnrollment>> mapRepeatCourse = new ConcurrentHashMap<>();
		mapRepeatCourse.putAll(mapNormalCourse);
		
		//keep only the courses of periods that are not among the requested periods
		for (Long periodId : periodIds) {
			if(mapRepeatCourse.containsKey(periodId)) {
				mapRepeatCourse.remove(periodId);
			}
		}
		
		// If every course belongs to a requested period, the merge step below is skipped.
		Boolean flagRepeatCourse = true;
		if(mapRepeatCourse.isEmpty()) {
			flagRepeatCourse =false;
		}
		
		// Produces one result per entry in periodIds, in the same order. A requested period with
		// no user selection passes null as its selection list.
		for (Long periodId : periodIds) {
			//check for repeat course and add in normal course
			if(flagRepeatCourse) {
				// Appends the courses of the unrequested periods to this period's normal course
				// list. For example, with periodIds [3] and normal courses in periods 1 and 3,
				// period 3 also receives period 1's courses. When the period has no list yet, the
				// unrequested period's own list object is stored, so later additions go into that
				// shared list.
				for(Map.Entry<Long,List<WSCourseForStudentEnrollment>> entry : mapRepeatCourse.entrySet()) {
					if(mapNormalCourse.get(periodId) != null) {
						mapNormalCourse.get(periodId).addAll(entry.getValue());
					}else {
						mapNormalCourse.put(periodId, entry.getValue());
					}
				}
				if(mapRepeatCourse.isEmpty() && mapRepeatCourse.isEmpty()) {
					flagRepeatCourse = false;
				}
			}
			Map<String,Set> s1 = requestForNormalCoursesOptimizeCode(mapNormalUserSelection.get(periodId), mapNormalCourse.get(periodId), batchId, admissionId,
					checkConflict,periodId,studentId,timeTableClashValidationRequired,examTimeClashValidationRequired,list,sectionCapacityValidationRequired);
			map.add(s1);
		}
		return map;
	}
}
