package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program/batch course parameters. Most methods pass straight to the DAO inside a
 * read-only transaction; the others add access filtering, transfer-credit status or cache upkeep.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

	@Autowired
	@Qualifier("programBatchCourseParamameterDAO")
	private ProgramBatchCourseParamameterDAO	programBatchCourseParamameterDAO;
	
	@Autowired
	private AcademiaHelper						academiaHelper;

	@Autowired
	private StudentCourseEnrollmentService		studentCourseEnrollmentService;

	@Autowired
	private EvaluationTypeCourseService			evaluationTypeCourseService;

	@Autowired
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllCourseForPBSTemplate(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId) {
		return programBatchCourseParamameterDAO.findAllCourseForPBSTemplate(academyLocationId, programId, batchId, periodId, sectionId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getFacultyBySection(Long sectionId, Long courseId) {
		return programBatchCourseParamameterDAO.getFacultyBySection(sectionId, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> getCourseVariantBasedOnPeriod(Long periodId) {
		return programBatchCourseParamameterDAO.getCourseVariantBasedOnPeriod(periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Course> getAllCBSCoursesByAcademyLocationId(Long academyLocationId, Date jobLastRunTimestamp) {
		return programBatchCourseParamameterDAO.getAllCBSCoursesByAcademyLocationId(academyLocationId, jobLastRunTimestamp);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllAssignedCourseByPeriodId(List<Long> academyLocationIds, Long facultyId, String name, String sectionType, Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod, Long courseCategoryId, Long programId) {
		List<Course>				courseMap = this.programBatchCourseParamameterDAO.findAllAssignedCourseByPeriodId(academyLocationIds, facultyId, name, sectionType, batchId, periodId, academicTermId, isCurrentPeriod, courseCategoryId, programId);
		Set<Long>					accessibleCourses = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
		List<Map>					mapList = new ArrayList<>();
		Map<String, Object>			assignedCourses = null;
		for (Course course : courseMap) {
			// A top-level course is kept when it is itself accessible. A component course is kept
			// when its parent is accessible. A null accessible set yields an empty list.
			if (course.getParentCourse() == null) {
				// example CCC Course

				if (accessibleCourses != null && accessibleCourses.contains(course.getId())) {
					// A new map per course, since each one is added to the result list.
					assignedCourses = new HashMap<>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				}

			} else {
				// Example CCC LEC
				if (accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
					assignedCourses = new HashMap<>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				}
			}
		
		}
		return mapList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaPBSImportUtility(Long programId, Long batchId, Long periodId, Long sectionId) {
		return programBatchCourseParamameterDAO.findByCriteriaPBSImportUtility(programId, batchId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaCBSImportUtility(Long academyLocationId, Long courseId, Long componentId, Long sectionId, List<Long> batchIds, List<Long> courseIds, List<Long> variantIds) {
		return programBatchCourseParamameterDAO.findByCriteriaCBSImportUtility(academyLocationId, courseId, componentId, sectionId, batchIds, courseIds, variantIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesByProgramAndOthers(Long programId, Long batchId, Long periodId, String name) {
		return programBatchCourseParamameterDAO.findAllCoursesByProgramAndOthers(programId, batchId, periodId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTCCourseModel> findAllAvailableAndOptedCourse(Long batchId, Long admissionId, DataListCriteria dataListCriteria, List<Long> periodIdList, String courseMarkGradeType, String enrollmentStatus) {
		// Builds the transfer-credit view of the courses on offer for one admission. Each course
		// gets a status from enrollment and transfer-credit data, plus any external course details
		// on record. The list can then be narrowed by the requested status.
		List<WSTCCourseModel>		tcCourseModels = programBatchCourseParamameterDAO.findAllAvailableAndOptedCourse(batchId, periodIdList, courseMarkGradeType, dataListCriteria);

		Set<String> coursePeriodSetEnrollment = studentCourseEnrollmentService.findStudentCourseEnrollmentDetails(admissionId, batchId, periodIdList);

		Map<String, String> coursePeriodSetTransferCredit = new HashMap<>();

		Map<String, String> coursePeriodGradePointMap = new HashMap<>();

		List<Map> returnMap = studentCourseEnrollmentService.findStudentCourseEnrollmentDetailsForTransferCredit(admissionId, batchId, periodIdList);
		if (returnMap != null && !returnMap.isEmpty()) {
			for (Map map : returnMap) {
				// Keys are "courseId periodId" with a single space, for example "12 3". They must
				// match the key built for each model below, or no transfer credit is ever found. A
				// null marksObtained is still stored, so the course still counts as COMPLETED with
				// no value.
				coursePeriodSetTransferCredit.put(map.get("courseId") + " " + map.get("periodId"), (map.get("marksObtained") != null) ? map.get("marksObtained").toString() : null);
				coursePeriodGradePointMap.put(map.get("courseId") + " " + map.get("periodId"), (map.get("gradePoints") != null) ? map.get("gradePoints").toString() : null);
			}
		}

		if (tcCourseModels != null && !tcCourseModels.isEmpty()) {
			tcCourseModels.forEach(tcCourseModel -> {
				tcCourseModel.setAdmissionId(admissionId);
				tcCourseModel.setStatus(TransferCreditsStatusEnum.PENDING);
				tcCourseModel.setBeforeStatus(TransferCreditsStatusEnum.PENDING);
				String coursePeriodKey = tcCourseModel.getCourseId() + " " + tcCourseModel.getPeriodId();

				// Status precedence is PENDING, then ENROLLED, then COMPLETED; each later check
				// overwrites the earlier one. A course with both an enrollment and a
				// transfer-credit row ends up COMPLETED. Status and beforeStatus always start
				// equal here.
				if (coursePeriodSetEnrollment != null && coursePeriodSetEnrollment.contains(coursePeriodKey)) {
					tcCourseModel.setStatus(TransferCreditsStatusEnum.ENROLLED);
					tcCourseModel.setBeforeStatus(TransferCreditsStatusEnum.ENROLLED);
				}
				if (coursePeriodSetTransferCredit != null && coursePeriodSetTransferCredit.containsKey(coursePeriodKey)) {
					tcCourseModel.setStatus(TransferCreditsStatusEnum.COMPLETED);
					tcCourseModel.setBeforeStatus(TransferCreditsStatusEnum.COMPLETED);
					String transferCreditValue = coursePeriodSetTransferCredit.get(coursePeriodKey);
					// "M" is matched ignoring case and puts the stored value into marks. Any other
					// type treats the same value as a grade.
					if ("M".equalsIgnoreCase(tcCourseModel.getCourseMarksGrades())) {
						tcCourseModel.setMarksObtained(transferCreditValue);
					} else {
						tcCourseModel.setGradeObtained(transferCreditValue);
						if (coursePeriodGradePointMap != null && coursePeriodGradePointMap.containsKey(coursePeriodKey) && coursePeriodGradePointMap.get(coursePeriodKey) != null) {
							// Grade points arrive as text and are parsed here. A value that is not
							// numeric throws NumberFormatException and fails the whole call.
							tcCourseModel.setGradePoints(Double.valueOf(coursePeriodGradePointMap.get(coursePeriodKey)));
						}
					}
				}
				// This runs one lookup per returned course. When a record exists, its external
				// course details overwrite the model's fields.
				Optional.ofNullable(addTransferCreditDetailsDAO.findByAdmissionIdAndPeriodId(admissionId,	tcCourseModel.getCourseId(), tcCourseModel.getPeriodId(), null)).ifPresent(addTransferCreditDetails -> {
					tcCourseModel.setExternalCoursePeriodId(Optional.ofNullable(addTransferCreditDetails.getExternalCoursePeriod()).map(exPeriod -> exPeriod.getId()).orElse(null));
					tcCourseModel.setExternalCourseCode(addTransferCreditDetails.getExternalCourseCode());
					tcCourseModel.setExternalCourseName(addTransferCreditDetails.getExternalCourseName());
					tcCourseModel.setExternalCourseInstitute(addTransferCreditDetails.getExternalCourseInstitute());
					tcCourseModel.setExternalCourseGrade(addTransferCreditDetails.getExternalCourseGrade());
					tcCourseModel.setExternalCourseMarks(addTransferCreditDetails.getExternalCourseMarks());
					tcCourseModel.setCompletionDate(addTransferCreditDetails.getCompletionDate());
					tcCourseModel.setCreditTypeId(Optional.ofNullable(addTransferCreditDetails.getCreditType()).map(creditType -> creditType.getId()).orElse(null));
					// This match is case-sensitive, unlike the "M" check above. It adds credit
					// marks alongside the grade for grade-type courses.
					if(tcCourseModel.getCourseMarksGrades().equals("G")  && addTransferCreditDetails.getCreditMarks()!=null) {
						tcCourseModel.setMarksObtained(addTransferCreditDetails.getCreditMarks().toString());
					}
				});
				// Parent course values, when present, replace the course's own grade type and
				// maximum mark.
				tcCourseModel.setCourseGradeType(Optional.ofNullable(tcCourseModel.getParentCourseGradeType()).orElse(tcCourseModel.getCourseGradeType()));
				tcCourseModel.setCourseMaxMark(Optional.ofNullable(tcCourseModel.getParentCourseMaxMark()).orElse(tcCourseModel.getCourseMaxMark()));
			});
			// For a recognised status, only models whose final status matches are kept. Duplicates
			// of the same course and period are then collapsed, keeping the first one met. The
			// result comes out of a map's values, so it need not follow the query order. A null or
			// unrecognised status skips the status filter but still removes duplicates.
			if (TransferCreditsStatusEnum.COMPLETED.getCodeName().equalsIgnoreCase(enrollmentStatus)) {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .filter(tcCourseModel -> enrollmentStatus.equalsIgnoreCase(tcCourseModel.getStatus().getCodeName()))
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
																tcCourseModel -> tcCourseModel,
																(existing, replacement) -> existing
											))
									 .values().stream()
									 .collect(Collectors.toList());
			} else if (TransferCreditsStatusEnum.ENROLLED.getCodeName().equalsIgnoreCase(enrollmentStatus)) {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .filter(tcCourseModel -> enrollmentStatus.equalsIgnoreCase(tcCourseModel.getStatus().getCodeName()))
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
																tcCourseModel -> tcCourseModel,
																(existing, replacement) -> existing
									  		))
									.values().stream()
									.collect(Collectors.toList());
			} else if (TransferCreditsStatusEnum.PENDING.getCodeName().equalsIgnoreCase(enrollmentStatus)) {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .filter(tcCourseModel -> enrollmentStatus.equalsIgnoreCase(tcCourseModel.getStatus().getCodeName()))
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
										 						tcCourseModel -> tcCourseModel,
										 						(existing, replacement) -> existing
					  						))
									.values().stream()
									.collect(Collectors.toList());
			} else {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
																tcCourseModel -> tcCourseModel,
																(existing, replacement) -> existing
									  					))
									.values().stream()
									.collect(Collectors.toList());
			}
		}
		// Returned when the query gives null or no rows; callers never receive null.
		return new ArrayList<>();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findNonSpecializedCoursesForEnrollment(Long sectionId, Set<Long> courseIds, Boolean onlyMandatory, Boolean onlyPBS) {
		return programBatchCourseParamameterDAO.findNonSpecializedCoursesForEnrollment(sectionId,courseIds, onlyMandatory, onlyPBS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findProgramBatchCourseParamForTransferCredit(Long batchId, Long courseId, Long courseVarientId, Long sectionId, Long id){
		List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterDAO.findProgramBatchCourseParamForTransferCredit(batchId, courseId, courseVarientId, sectionId, id);
		// No matching rows: the record with this id is returned alone, flagged false. Matching
		// rows are all flagged true. The fallback appends to the list from the query, so that list
		// must be mutable.
		if((programBatchCourseParams != null) && programBatchCourseParams.isEmpty()){
			ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterDAO.findById(id);
			programBatchCourseParam.setTransferCreditflag(false);
			programBatchCourseParams.add(programBatchCourseParam);
		}else {
			for(ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams){
				programBatchCourseParam.setTransferCreditflag(true);
			}
		}
		return programBatchCourseParams;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
		return programBatchCourseParamameterDAO.findAllBySection(sectionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCourseForEvaluationBasicDetail(String qry, Long academyLocationId) {
		return programBatchCourseParamameterDAO.findAllCourseForEvaluationBasicDetail(qry, academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ProgramBatchCourseParam programBatchCourseParam) throws ValidationException {
		// The record is created first, then the cached optional-course data for its period
		// configuration is dropped. This makes the next read rebuild it with the new course.
		Long id = this.programBatchCourseParamameterDAO.create(programBatchCourseParam);
		Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
		if (programBatchCourseParam.getProgramBatchPeriodConfiguration() != null && periodWhetherOptionalMap.containsKey(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId())) {
			periodWhetherOptionalMap.remove(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId());
		}
		// Only school courses assigned by "CourseSection" (any case) whose section has an
		// evaluation plan get their section's course variant mapped to that plan. The section must
		// be non-null whenever the first three conditions hold.
		if (programBatchCourseParam.getWheatherSchool() != null && programBatchCourseParam.getWheatherSchool() && programBatchCourseParam.getAssignSectionType() != null && programBatchCourseParam.getAssignSectionType().equalsIgnoreCase("CourseSection") && programBatchCourseParam.getSectionEntity().getEvaluationPlan() != null) {
			List<Long> cvList = new ArrayList<>();
			cvList.add(programBatchCourseParam.getSectionEntity().getCourseVariant().getId());
			this.evaluationTypeCourseService.mapAllCourseVariant(cvList, programBatchCourseParam.getSectionEntity().getEvaluationPlan().getId(), null);
		}
		return id;
	}

}
