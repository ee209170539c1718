package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.hibernate.Session;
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
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;


	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	@Autowired
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;


	@Autowired
	private SpecializationGroupService specializationGroupService;


	@Autowired
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;
	
	@Autowired
	private ExamCancellationBatchMappingDAO examCancellationBatchMappingDAO;
	@Autowired
	private CourseSessionDiaryDAO courseSessionDiaryDAO;
	@Autowired
	@Qualifier("courseHomeWorkAssignmentDAO")
	private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;

	@Override
	@Transactional(readOnly=true,propagation = Propagation.REQUIRED)
	public List<StudentCourseReport> findStudentPortalCourseReport(Long programId,Long academyLocationId, Long batchId,Long periodId,Long studentId,Boolean whetherPassed,Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn,List<Long> periodIdList, DataListCriteria dataListCriteria) {
		List<StudentCourseReport> studentCourseModelList=new ArrayList<StudentCourseReport>();
		List<StudentCourseReport> data=studentCourseEnrollmentDAO.findStudentPortalCourseReport(programId,academyLocationId, batchId, periodId,studentId,whetherPassed,wheatherSchool,showCourseIncludingWithdrawn,periodIdList, dataListCriteria);
		// With no list criteria the DAO rows are returned as they are, without lesson plans,
		// faculty, publish masking or deduplication.
		if(dataListCriteria==null) {
			return data;
		}
		List<Long> variantIds  = new ArrayList<Long>();
		data.stream().forEach(obj-> variantIds.add(obj.getCourseVariantId()));
		List<NameValueModel> lessonPlanmodel = studentCourseEnrollmentDAO.findLessonPlanByVariantIds(variantIds,studentId);
		if(lessonPlanmodel!= null && !lessonPlanmodel.isEmpty()) {
			// Lesson plans are grouped by NameValueModel id, which is matched against course
			// variant ids.
			Map<Long,List<NameValueModel>> lessonPlanVariantMap= lessonPlanmodel.stream().collect(Collectors.groupingBy(NameValueModel::getId));
			data.stream().forEach(obj->{
				if(lessonPlanVariantMap.containsKey(obj.getCourseVariantId())) {
					obj.setLessonPlanmodel(lessonPlanVariantMap.get(obj.getCourseVariantId()));
			}});
		}
		Map<Long,WSNameValue> paramMap=new HashMap<>();
		Long programBatchId=null;
		List<Long> courseVarientsId=new ArrayList<>();
		Set<Long> admissionIdLst=new HashSet<Long>();
		Set<Long> courseVarientsIdSet=new HashSet<Long>();
		// Everything from here to the inner return runs only for a non-empty result; an empty list
		// falls through to the final return and yields an empty list.
		if(data!=null && !data.isEmpty()) {
			
			 // The exam batch mapping is looked up for the first row's batch only and is applied
			 // to every row.
			 programBatchId=data.get(0).getBatchId();
			courseVarientsId.addAll((data.stream().map(report->report.getCourseVariantId()).collect(Collectors.toList())));
			admissionIdLst.addAll(data.stream().map(report->report.getAdmissionId()).collect(Collectors.toList()));
			List<Long> paramIds=data.stream().map(report->report.getProgramBatchCourseParamsId()).collect(Collectors.toList());
			// Rows without a parameter id are dropped before the faculty lookup; such rows get "-"
			// as faculty below.
			paramIds.removeAll(Collections.singleton(null));
			if(paramIds!=null && !paramIds.isEmpty()) {
				List<WSNameValue> list = programBatchCourseFacultyDAO.getAllParameterizedFacultyInformation(paramIds);
				if(list!=null && !list.isEmpty()) {
					// toMap throws IllegalStateException if two entries share an id.
					paramMap=list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
				}
			}
		
		List<NameValueModel> publishData=marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId,batchId, periodId,studentId,null,academyLocationId);
		Set<String> publishDataSet=new HashSet<>();
		Boolean isProgramBatchMapped=false;
		if(programBatchId!=null) {
			 isProgramBatchMapped=examCancellationBatchMappingDAO.findExamBatchMappingByBatchId(programBatchId);
		}
		for(NameValueModel nameValueModel:publishData) {
			// The key is "id-secondId", and it must match the "admissionId-periodId" keys looked
			// up below, or marks get hidden.
			publishDataSet.add(nameValueModel.getId()+"-"+nameValueModel.getSecondId());
		}
		Map<Long,StudentCourseReport> studentCourseMap=new HashMap<Long, StudentCourseReport>();;
		Map<Object,StudentCourseReport> studentCourseMapForAllPeriods=new HashMap<Object, StudentCourseReport>();
		List<String> enumList=new ArrayList<String>();
		for (StudentUnenrollmentReasonEnum enumVal : StudentUnenrollmentReasonEnum.values()) {
			enumList.add(enumVal.getCodeName());
		}
		List<Long> masterTimetableLst=null;
		List<Long> homeworkAssignmentLst=null;
		List<Long> sessionCountList=null;
		// The timetable, assignment and session lists stay null when no variant ids exist; the
		// checks below treat null as "not available".
		if (courseVarientsId != null && !courseVarientsId.isEmpty()) {
			courseVarientsIdSet.addAll(courseVarientsId);
			 masterTimetableLst = courseCoveragePlanDAO.findCourseListByCourseVarientIdsOptimized(courseVarientsId);
			 homeworkAssignmentLst = courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentByAdmissionAndCourseVariantId(admissionIdLst, courseVarientsIdSet);
			 sessionCountList = courseSessionDiaryDAO.findSessionsCountByCourseVariantIdsOptimized(courseVarientsIdSet);
		}
		
		for(StudentCourseReport model:data) {
			
			if(periodId!=null) {
				// With a period given, rows collapse to one per course id, and the first row seen
				// is the one returned.
				StudentCourseReport courseModel=studentCourseMap.get(model.getCourseId());
				if(paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
					WSNameValue wsNameValue=paramMap.get(model.getProgramBatchCourseParamsId());
					model.setFaculty(wsNameValue.getValue());
					model.setFacultyMail(wsNameValue.getCode());
				}
				else {
					model.setFaculty("-");
					model.setFacultyMail("-");
				}
				if(courseModel==null) {
					if(model.getExitDate()!=null) {
						model.setWithDrawl(true);
						model.setCourseVariantCode("-");
						// A withdrawn first row ends with a null faculty, not the "-" set just
						// above.
						model.setFaculty(null);
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
						
					}else {
						 // Marks and the pass flag are kept only when a marksheet is published for
						 // this admission and period.
						 if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
						model.setWithDrawl(false);
					}
					
					studentCourseMap.put(model.getCourseId(),model);
				}
				else {
					// A later row for a course already kept changes only the kept row's withdrawal
					// flag, variant code and faculty, so the last row for a course decides whether
					// the course shows as withdrawn.
					if(model.getExitDate()!=null) {
						courseModel.setWithDrawl(true);
						courseModel.setCourseVariantCode("-");
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
					}else {
						if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
					courseModel.setWithDrawl(false);
					courseModel.setFaculty(model.getFaculty());
					courseModel.setFacultyMail(model.getFacultyMail());
					courseModel.setCourseVariantCode(model.getCourseVariantCode());
					}
				}
				// A missing enrollment credit value falls back to the course's own credits.
				if(model.getCredits()==null) {
				model.setCredits(model.getCourseCredits());
				}
				model.setIsProgramBatchMapped(isProgramBatchMapped);
				// valueOf is reached only for reasons found among the code names, so each code
				// name has to equal its constant's name or valueOf throws.
				if(model.getReason()!=null && !model.getReason().isEmpty() && enumList.contains(model.getReason())) {
					model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());	
				}
				// Only the exact, case-sensitive status "Additional" marks a course as additional.
				if(model.getEnrollCourseStatus()!=null && model.getEnrollCourseStatus().equals("Additional")) {
					model.setWhetherAdditional(true);
				}
				else {
					model.setWhetherAdditional(false);
				}
				if (masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())) {
					model.setIsTimetableAvailable(true);
				} else {
					model.setIsTimetableAvailable(false);
				}
				if (homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())) {
					model.setIsAssignmentsAvailable(true);
				} else {
					model.setIsAssignmentsAvailable(false);
				}
				if (sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())) {
					model.setIsSessionDiaryAvailable(true);
				}
				else {
					model.setIsSessionDiaryAvailable(false);
				}
			}
			else {
				// Without a period, rows collapse per course, period and admission, so the same
				// course in two periods stays as two rows.
				StudentCourseReport courseModelForAllPeriods=studentCourseMapForAllPeriods.get(model.getCourseId()+"-"+model.getPeriodId()+"-"+model.getAdmissionId());
				
				if(paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
					WSNameValue wsNameValue=paramMap.get(model.getProgramBatchCourseParamsId());
					model.setFaculty(wsNameValue.getValue());
					model.setFacultyMail(wsNameValue.getCode());
				}
				else {
					model.setFaculty("-");
					model.setFacultyMail("-");
				}
				if(courseModelForAllPeriods==null) {
					if(model.getExitDate()!=null) {
						model.setWithDrawl(true);
						model.setCourseVariantCode("-");
						model.setFaculty(null);
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
					}else {
						if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
						model.setWithDrawl(false);
					}
					
					studentCourseMapForAllPeriods.put((model.getCourseId()+"-"+model.getPeriodId()+"-"+model.getAdmissionId()),model);
				}
				else {
					// Unlike the single-period branch, a later row here does not copy its faculty
					// onto the kept row.
					if(model.getExitDate()!=null) {
						courseModelForAllPeriods.setWithDrawl(true);
						courseModelForAllPeriods.setCourseVariantCode("-");
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
					}else {
						if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
					courseModelForAllPeriods.setWithDrawl(false);
					courseModelForAllPeriods.setCourseVariantCode(model.getCourseVariantCode());
					}
				}
				if(model.getCredits()==null) {
					model.setCredits(model.getCourseCredits());
					}
				model.setIsProgramBatchMapped(isProgramBatchMapped);
				if(model.getReason()!=null && !model.getReason().isEmpty() && enumList.contains(model.getReason())) {
					model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());	
				}
				if (homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())) {
					model.setIsAssignmentsAvailable(true);
				} else {
					model.setIsAssignmentsAvailable(false);
				}
				if (sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())) {
					model.setIsSessionDiaryAvailable(true);
				}
				else {
					model.setIsSessionDiaryAvailable(false);
				}
				if (masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())) {
					model.setIsTimetableAvailable(true);
				} else {
					model.setIsTimetableAvailable(false);
				}
			}
		}
			
		// The result comes from HashMap iteration, so the row order from the DAO is not kept.
		if(periodId!=null) {
			for (Map.Entry<Long,StudentCourseReport> entry : studentCourseMap.entrySet()) {
			    studentCourseModelList.add(entry.getValue());
			 }
		
		}
		else {
		for (Map.Entry<Object,StudentCourseReport> entry : studentCourseMapForAllPeriods.entrySet()) {
		    studentCourseModelList.add(entry.getValue());
		 }
		}
		return studentCourseModelList;
	}
		
		return studentCourseModelList;

	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> saveStudentForTransferCredits(
			List<StudentCourseEnrollment> studentCourseEnrollments,
			Long evalPlanId,Map<StudentCourseEnrollment, Double> gradePointSCE,Boolean checkRepetation) {
		StringBuffer sb=new StringBuffer();
		Integer count=new Integer(0);
		List<ExaminationResult> resultToUpdate=new ArrayList<>();
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
			// With the check on, each enrollment needs admission, course variant, period and
			// section set, or the lookup throws a NullPointerException.
			if(checkRepetation != null && checkRepetation == true) {
				StudentCourseEnrollment repetedRecords=studentCourseEnrollmentDAO.findUniqueness(studentCourseEnrollment.getAdmission().getId(),studentCourseEnrollment.getCourseVariant().getId(),studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getSection().getId());
				// An enrollment already present for the same admission, variant, period and
				// section is skipped and listed in sb as a numbered line ending in "<br/>".
				if(repetedRecords!=null) {
					sb.append(++count+". "+ repetedRecords.getCourseVariant().getCourseVariantCode()+"<br/>");
					continue;
				}
			}
				// A transfer credit is saved as exempted, passed and completed, and exited as of
				// now.
				studentCourseEnrollment.setWhetherCourseExempted(true); 
				studentCourseEnrollment.setWhetherFailed(false);
				studentCourseEnrollment.setWhetherPassed(true);
				studentCourseEnrollment.setWhetherCompleted(true);
				studentCourseEnrollment.setExitDate(new Date());
				studentCourseEnrollment.setWhetherAudit(false);
				studentCourseEnrollment.setWhetherSpecialized(false);
				studentCourseEnrollment.setWhetherMappedWithEvent(false);
				studentCourseEnrollment.setWhetherSpecialGrade(false);
				studentCourseEnrollment.setIsCurrentSection(true);
				studentCourseEnrollment.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
				// The enrollment is created first, and the same instance is then passed to
				// saveExaminationDataoptimized.
				studentCourseEnrollmentDAO.create(studentCourseEnrollment);
				
				resultToUpdate.add(saveExaminationDataoptimized(evalPlanId,studentCourseEnrollment,gradePointSCE));

				// Each created enrollment gets a matching course detail that is already enrolled
				// and has its requirement received.
				ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
				programBatchCourseDetail.setAdmission(studentCourseEnrollment.getAdmission());
				programBatchCourseDetail.setCourseVariant(studentCourseEnrollment.getCourseVariant());
				programBatchCourseDetail.setSection(studentCourseEnrollment.getSection());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
				programBatchCourseDetail.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
				programBatchCourseDetail.setIsCurrentSection(studentCourseEnrollment.getIsCurrentSection());
				programBatchCourseDetail.setWhetherEnrolled(true);
				programBatchCourseDetail.setWhetherDeEnrolled(false);
				programBatchCourseDetail.setWhetherRejected(false);
				programBatchCourseDetail.setWhetherRequirementReceived(true);
				programBatchCourseDetail.setRequestDate(new Date());
				programBatchCourseDetailsDAO.create(programBatchCourseDetail);
		}
		// Only the results for enrollments that were created are returned; skipped duplicates add
		// nothing.
		return resultToUpdate;	
	}

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void findOutSpecializedCourses(ProgramBatchPeriodConfiguration period,Section section,Session session, Date entryDate,Date entryDateFormatted) {
		Map<String, String> enrollmentMap = new HashMap<String, String>();		
		Map<Long, Admission> studentMap = new HashMap<>();
		Map<Long, CourseVariant> courseMap = new HashMap<Long, CourseVariant>();
		Map<Long, CourseVariant> specialCourseMap = new HashMap<Long, CourseVariant>();
		List<StudentSpecializationEnrollment> specializedStudents = studentSpecializationEnrollmentService.findAllSpecializedStudentBySectionId(section.getId(),null);
		Map<Long,ProgramBatchCourseSpecial> studentSpecializationMap = new HashMap<Long,ProgramBatchCourseSpecial>();
		
		for(StudentSpecializationEnrollment specializedStudent: specializedStudents) {
			// If a student has more than one specialization enrollment, the last one read
			// overwrites the earlier ones in both maps.
			studentMap.put(specializedStudent.getAdmission().getId(), specializedStudent.getAdmission());
			studentSpecializationMap.put(specializedStudent.getAdmission().getId(),specializedStudent.getProgramBatchCourseSpecial());
		}
		
		nonSpecializedCourses(section,courseMap);
		for( Long studentId : studentMap.keySet()) {
			List<ProgramBatchCourseParam> specializedParam = specializationCourses(studentSpecializationMap,studentId);
			Map<Long, CourseVariant> finalCourseMap = processenrollmentCourseMap(period,courseMap,specialCourseMap,studentId,specializedParam);
			// The enrollment map is rebuilt for every student; a "studentId-courseId" key already
			// present means that course is skipped for that student.
			alreadyEnrolledStudents(section,enrollmentMap);
			for(Long courseId:finalCourseMap.keySet()) {
				if(enrollmentMap.get(studentId+ "-" +courseId)==null) {
					enroll(studentMap.get(studentId), finalCourseMap.get(courseId),section,period,entryDate,session,entryDateFormatted) ;
				}
				
			}
		}
	}

	private Map<Long, CourseVariant> processenrollmentCourseMap(ProgramBatchPeriodConfiguration period,Map<Long, CourseVariant> courseMap, Map<Long, CourseVariant> specialCourseMap, Long studentId,List<ProgramBatchCourseParam> specializedParam) {
		// The common courses are copied into a new map, so a student's specialized courses never
		// leak into courseMap for the next student.
		Map<Long, CourseVariant> finalCourseMap = new HashMap<>();
		finalCourseMap.putAll(courseMap);
		for(ProgramBatchCourseParam param:specializedParam) {
			if(param.getProgramBatchPeriodConfiguration().getId()==period.getId()) {
				finalCourseMap.put(param.getCourseVariant().getId(),param.getCourseVariant());
				specialCourseMap.put(studentId,param.getCourseVariant());
			}
		}
		return finalCourseMap;
	}




	private List<ProgramBatchCourseParam> specializationCourses(Map<Long, ProgramBatchCourseSpecial> studentSpecializationMap, Long studentId) {
		// studentId comes from the keys of studentMap, which has the same keys as this map, so the
		// lookup finds an entry.
		ProgramBatchCourseSpecial specializationEnrollment = studentSpecializationMap.get(studentId);
		List<Course> courses = specializationGroupService.findSpecializedCoursesForEnrollment(specializationEnrollment.getSpecialization().getId());
		List<ProgramBatchCourseParam> specializedParam = new ArrayList<>();
		Set<Long> courseIds= new HashSet<>();
		// If no specialized courses are found, an empty list is returned and the student gets only
		// the common courses.
		if(courses!=null) {
			for(Course course:courses) {
				// A course with child courses is replaced by its children, and its own id is not
				// added.
				if(course.getChildCourses()!=null && course.getChildCourses().size()>0) {
					Set<Course> childCourses = course.getChildCourses();
					for(Course childcourse:childCourses) {
						courseIds.add(childcourse.getId());
					}
				}
				else {
					courseIds.add(course.getId());
				}
			}
			specializedParam = programBatchCourseParamameterService.findCoursesForEnrollment(null,courseIds,true,true);
		}
		return specializedParam;
	}

}
