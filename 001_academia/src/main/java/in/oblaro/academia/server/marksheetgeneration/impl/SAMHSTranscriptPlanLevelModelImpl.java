/*
 * Builds the data for the SAMHS_TRANSCRIPT_EXCEL and SAMHS_TRANSCRIPT_PDF templates, which
 * isResponsibleFor claims. generalSetup fills the header of a
 * MarksheetForOtherAndAcademicBothListModel from the admission, campus address, current principal
 * and admission requirements. It also adds one row per clinical or practical component course,
 * carrying summed present attendance. academicHierarchyIteration matches the student's course
 * marksheets to the job's evaluation-plan records and keeps theory courses only, one row per
 * course id. It then adds clinical or practical component courses that are not already listed, as
 * a second list. The class holds no per-call state; its fields are constants and lazily injected
 * DAOs and services.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.service.CourseCategoryService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class SAMHSTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	/**
	 * Logs under the name PrintMarksheetJob; used only to report attendance status values that
	 * cannot be parsed as whole numbers.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;
	@Autowired
	@Lazy
	private UserAcademyLocationRoleDAO userAcademyLocationRoleDAO;
	@Autowired
	@Lazy
	private StaffDAO staffDao;
	@Autowired
	@Lazy
	private PersonDAO personDao;

	@Autowired
	@Lazy
	private CourseCategoryService courseCategoryService;
	@Autowired
	@Lazy
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	@Autowired
	@Lazy
	private StudentCourseAttendanceService studentCourseAttendanceService;
	@Autowired
	@Lazy
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private LocationDAO locationDAO;
	
	@Autowired
	@Lazy
	private CourseComponentDAO courseComponentDAO;

	/**
	 * Role code for the lookup; the first user returned with it at the student's academy location
	 * supplies the signatory fields.
	 */
	private static final String PRINCIPAL = "PRINCIPAL";
	
	/**
	 * Component values are compared ignoring case; Clinical or Practical courses are kept out of
	 * the theory rows and reported in the component lists instead.
	 */
	private static final String CLINICAL =  "Clinical";
	private static final String PRACTICAL =  "Practical";
	/**
	 * Code name resolved to an AttendanceType for the per-course attendance summary query.
	 */
	private static final String COURSE_LEVEL =  "COURSE_LEVEL";
	


	SAMHSTranscriptPlanLevelModelImpl() {
		super();
	}

	/**
	 * Fills header data on completeReturn: program name and code, campus address block, principal,
	 * student identity, component rows and the remark list. Each step writes its own fields, so
	 * order matters only in that most steps share the single admission lookup.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		// Loaded once and reused below; the getter chains assume the admission's location,
		// program, batch and student are populated.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setProgramNameToBePrint(studentMarksheetModel.getProgramNameToBePrint());
		completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
		updateCampusLocation(studentMarksheetModel.getAcademyLocationId(), completeReturn);

		updatePrincipalDetails(completeReturn, admission.getAcademyLocation().getId());
		
		// The program's SAQA id is stored in the ProgramRank field of the result.
		completeReturn.setProgramRank(studentMarksheetModel.getProgramSAQAId());

		updateStudentDetail(studentMarksheetModel, admission, completeReturn);

		updateParactilsAndClinicalsComponentList(completeReturn, admission);

		// Remarks come from the program's admission requirements text, one entry per printable
		// line.
		completeReturn.setRemarkList(admissionRequirementsList(admission.getProgram().getAdmissionRequirements()));

	}

	/**
	 * Any other code, including null, gives false because equals is called on the literals.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return ("SAMHS_TRANSCRIPT_EXCEL".equals(templateCode) || "SAMHS_TRANSCRIPT_PDF".equals(templateCode));
	}

	/**
	 * Sets two lists on completeReturn. The first holds theory rows, one per course id in
	 * first-seen order. The second starts as a copy of those rows and then gets clinical or
	 * practical component courses whose second id is not among the kept course ids.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetail, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> listOfRecords,
			Set<Object> notAvailableLevelInMarksheet) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
		// Period data keyed by program period sequence, passed down into the row builder.
		Map<Integer, PastPeriodData> periodSet = getPeriodSet(studentMarksheetModel.getPastPeriodData());

		// Built once before the loop, so each course's attendance query runs once, not once per
		// matching record.
		Map<Long, Long> attendanceSummary = getAttendanceSummaryMap(studentMarksheetModel);

		Map<Long, String> courseCategoryMap = getCourseCategoryMap(studentMarksheetModel);
		// A course matches a record when both evaluation plan ids are non-null and equal and the
		// course variant ids are equal. A course matching several records is parsed once per
		// match, and the duplicate rows are removed below.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

			for (Object object : listOfRecords) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData
									.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationPlanMarksheetData.getCourseVariantId())) {

						// Runs before the theory check, so the period name on the course marksheet
						// is rewritten even for clinical or practical courses that are then
						// skipped.
						updatePeriodYear(courseMarksheetData);
						
						Boolean isComponentTheory = getIsComponentTheory(courseMarksheetData.getCourseId());

						courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, courseCategoryMap,
								attendanceSummary, isComponentTheory);

					}
				}
			}
		}

		// Holds the course ids already kept; it is reused afterwards to filter the component list.
		Map<Long, Long> map = new HashMap<>();
		List<MarksheetStudentLevelThreeModel> uniqueSortPlanList = new ArrayList<>();

		// Keeps the first row for each course id and drops later ones, preserving encounter order.
		// Example: rows for courses 5, 7, 5 give 5, 7.
		sortPlanList.stream().forEach(model -> updateUniqueSortPlanList(model, map, uniqueSortPlanList)
		);
		// A copy, so appending component courses below leaves the theory row list unchanged.
		List<MarksheetStudentLevelThreeModel> subjectShortCoursesList = new ArrayList<>(uniqueSortPlanList);

		List<NameValueModel> componentMap = getComponentFilterList(studentMarksheetModel.getAdmissionId());

		// Components are checked by getSecondId against the kept course ids; one whose second id
		// already appears as a theory course is not added again.
		componentMap.stream().forEach(model -> {
			if (!map.containsKey(model.getSecondId())) {
				updateSubjectShortCourse(model, subjectShortCoursesList);
			}

		});

		completeReturn.setMarksheetStudentLevelThreeModels(uniqueSortPlanList);
		completeReturn.setOtherEvalPlanOneModels(subjectShortCoursesList);

	}

	/**
	 * True only when a component is found and its value is neither Practical nor Clinical; a
	 * course with no component also gives false and is left out of the theory rows.
	 */
	private Boolean getIsComponentTheory(Long courseId) {
		NameValueModel component = courseComponentDAO.findComponentByCourse(courseId);
		if(component != null && !PRACTICAL.equalsIgnoreCase(component.getValue()) 
				&& !CLINICAL.equalsIgnoreCase(component.getValue())) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * No-op for these templates: the period-wise map is ignored and completeReturn is left
	 * unchanged.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
	}

	/**
	 * Builds one row from a course marksheet (codes, credits, category, attendance, names, marks,
	 * then period and plan ids). It is added only when isComponentTheory is TRUE; a null flag
	 * counts as not theory.
	 */
	private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
			Map<Long, String> courseCategoryMap, Map<Long, Long> attendanceSummary, Boolean isComponentTheory) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		
		updateRecordOfEducationAndTrainingTheory(courseMarksheetData, courseCategoryMap,
				attendanceSummary, marksheetStudentLevelThreeModel, periodSet);

		updateSummativeAssessmentOutComes(courseMarksheetData, marksheetStudentLevelThreeModel);
		
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setPeriodYear(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());

		if(Boolean.TRUE.equals(isComponentTheory))
			sortPlanList.add(marksheetStudentLevelThreeModel);

	}

	/**
	 * Later entries with the same program period sequence overwrite earlier ones, so the map holds
	 * the last PastPeriodData for each sequence.
	 */
	private Map<Integer, PastPeriodData> getPeriodSet(List<PastPeriodData> pastPeriodDataList) {
		Map<Integer, PastPeriodData> periodSet = new HashMap<>(0);
		for(PastPeriodData pastPeriodData : pastPeriodDataList) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		return periodSet;
	}

	/**
	 * Maps a component row onto a transcript row: id to course id, code to paper name, second
	 * value to paper code, sequence number to short name, other-language text to print name and
	 * sequence to period sequence.
	 */
	private void updateSubjectShortCourse(NameValueModel model,
			List<MarksheetStudentLevelThreeModel> subjectShortCoursesList) {
		MarksheetStudentLevelThreeModel subjectShortCourses = new MarksheetStudentLevelThreeModel();
		subjectShortCourses.setCourseId(model.getId());
		subjectShortCourses.setPaperName(model.getCode());
		subjectShortCourses.setPaperCode(model.getSecondValue());
		subjectShortCourses.setCourseShortName(model.getSequenceNo());
		subjectShortCourses.setPaperCodePrintName(model.getOtherLanguage());
		subjectShortCourses.setProgramPeriodSeq(model.getSequence());
		subjectShortCoursesList.add(subjectShortCourses);

	}

	/**
	 * The isEmpty branch does the same as the containsKey branch; together they add a model only
	 * when its course id is unseen. A null course id is accepted once, since HashMap permits a
	 * null key.
	 */
	private void updateUniqueSortPlanList(MarksheetStudentLevelThreeModel model, Map<Long, Long> map,
			List<MarksheetStudentLevelThreeModel> uniqueSortPlanList) {
		if (map.isEmpty()) {
			uniqueSortPlanList.add(model);
			map.put(model.getCourseId(), model.getCourseId());
		} else if (!map.containsKey(model.getCourseId())) {
			uniqueSortPlanList.add(model);
			map.put(model.getCourseId(), model.getCourseId());
		}
	}

	/**
	 * Replaces the course's period name with cf1 from the period configuration's custom data. When
	 * several rows have a non-null cf1, the last in iteration order wins; with none, the name
	 * stays as it was.
	 */
	private void updatePeriodYear(CourseMarksheetModel courseMarksheetData) {

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(courseMarksheetData.getPeriodId());

		if (periodConfiguration.getProgramBatchPeriodCustomDatas() != null)
			periodConfiguration.getProgramBatchPeriodCustomDatas().stream()
					.forEach(data -> {
						if (data.getCf1() != null) {
							courseMarksheetData.setPeriodName(data.getCf1());
						}
					});

	}

	/**
	 * With a parent, the row shows the parent's name, id, short name, print name and effective
	 * marks. All children of one parent therefore share the parent's id and collapse into one row
	 * in the dedup. Otherwise the course's own fields are used, with its print name going into
	 * PaperName.
	 */
	private static void updateSummativeAssessmentOutComes(CourseMarksheetModel courseMarksheetData,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
		
		if(courseMarksheetData.getParentCourseId() != null) {
			
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
			marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getParentCourseId());
			marksheetStudentLevelThreeModel.setCourseShortName(
					courseMarksheetData.getParentCourseShortNameLanguage1());
			marksheetStudentLevelThreeModel.setPaperCodePrintName(
					courseMarksheetData.getParentCourseNameLanguage1());
			marksheetStudentLevelThreeModel.setEffectiveMarks(
					courseMarksheetData.getParentCourseEffectiveMarks());
			
		}else {
			
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getPaperCodePrintName());
			marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
			marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
			marksheetStudentLevelThreeModel.setCourseShortName(courseMarksheetData.getCourseShortNameLanguage1());
			marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getCourseNameLanguage1());
		}
	}

	/**
	 * Same parent rule: the parent's code and credits, else the course's own code and obtained
	 * credits. Group code is set only when the category map holds the chosen id. Attendance is
	 * always looked up by the course's own id, so a collapsed parent row carries the count of
	 * whichever child row was kept.
	 */
	private static void updateRecordOfEducationAndTrainingTheory(CourseMarksheetModel courseMarksheetData,
			Map<Long, String> courseCategoryMap, Map<Long, Long> attendanceSummary,
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<Integer, PastPeriodData> periodSet) {
		
		if(courseMarksheetData.getParentCourseId() != null) {
			
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
			 marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getParentCourseCredits());
			 
			 if(courseCategoryMap != null && !courseCategoryMap.isEmpty() 
						&& courseCategoryMap.containsKey(courseMarksheetData.getParentCourseId())) {
					marksheetStudentLevelThreeModel.setCourseGroupCode(courseCategoryMap.get(courseMarksheetData.getParentCourseId()));
				}
			
		}else {
			
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
			marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
			
			if(courseCategoryMap != null && !courseCategoryMap.isEmpty() 
					&& courseCategoryMap.containsKey(courseMarksheetData.getCourseId())) {
				marksheetStudentLevelThreeModel.setCourseGroupCode(courseCategoryMap.get(courseMarksheetData.getCourseId()));
			}
		}

		if(attendanceSummary != null && !attendanceSummary.isEmpty() 
				&& attendanceSummary.containsKey(courseMarksheetData.getCourseId())) {
			marksheetStudentLevelThreeModel.setEnrollStudentCount(attendanceSummary.get(courseMarksheetData.getCourseId()));
		}

	}

	/**
	 * Uses the first principal returned for the location as of the current date. Their value
	 * becomes ClassTeacher, the person's external reference becomes ClassTeacherRemark, and their
	 * education exam names become the academic topics. With no principal, these fields stay unset.
	 */
	private void updatePrincipalDetails(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Long academyLocationId) {

		List<NameValueModel> principalList = userAcademyLocationRoleDAO.findAllUsersByRoleAndAcademyLocationId(PRINCIPAL,
				academyLocationId, null,new Date(), null);
		if (principalList != null && !principalList.isEmpty()) {
			completeReturn.setClassTeacher(principalList.get(0).getValue());
			completeReturn.setClassTeacherRemark(
					personDao.findByUserId(principalList.get(0).getId()).getExternalSysRefOne());
			completeReturn.setStudentAcademicTopics(getClassTeacherRemarkOneList(principalList.get(0).getId()));
		}
	}

	/**
	 * Each education history entry becomes one topic carrying only its exam name, in the order the
	 * staff DAO returns them.
	 */
	private List<StudentAcademicTopicModel> getClassTeacherRemarkOneList(Long principalId) {
		List<EducationHistoryModel> principalEducationHistory = staffDao.facultyEducationDetails(principalId, null);
		return getStudentAcademicTopicsList(principalEducationHistory);
	}
	
	private  List<StudentAcademicTopicModel> getStudentAcademicTopicsList(List<EducationHistoryModel> principalEducationHistory) {
		List<StudentAcademicTopicModel> studentAcademicTopics = new ArrayList<StudentAcademicTopicModel>();
		principalEducationHistory.forEach(history -> studentAcademicTopics.add(getStudentAcademicTopicsModel(history)));
		return studentAcademicTopics;
	}

	private StudentAcademicTopicModel getStudentAcademicTopicsModel(EducationHistoryModel history) {
		StudentAcademicTopicModel model = new StudentAcademicTopicModel();
		model.setTopicName(history.getExamName());
		return model;
	}
	
	/**
	 * Only parent course ids are sent to the category service, so the map is keyed by parent
	 * course id; courses without a parent are then checked against this same map by their own id.
	 */
	private Map<Long, String> getCourseCategoryMap(StudentMarksheetModel studentMarksheetModel) {

		List<Long> parentCourseIds = studentMarksheetModel.getCourseMarksheetModels().stream().filter(model -> model.getParentCourseId() != null)
				.map(CourseMarksheetModel::getParentCourseId).distinct().collect(Collectors.toList());
		List<NameValueModel> courseCategoryList = courseCategoryService.getCourseCategoryByCourseIds(parentCourseIds);
		Map<Long, String> courseCategoryMap = new HashMap<>();
		courseCategoryList.stream().forEach(model -> courseCategoryMap.put(model.getId(), model.getValue())
				);
		return courseCategoryMap;
	}

	/**
	 * One COURSE_LEVEL summary query per distinct course id for this student, program, batch and
	 * location. Each returned record overwrites the course's entry, so the last record's present
	 * count is kept; courses with no records are absent from the map.
	 */
	private Map<Long, Long> getAttendanceSummaryMap(StudentMarksheetModel studentMarksheetModel) {

		List<Long> courseIds = getDistinctCourseIds(studentMarksheetModel);
		Map<Long, Long> attendanceSummary = new HashMap<>();
		AttendanceType atype = AttendanceType.fromCodeName(COURSE_LEVEL);
		courseIds.stream().forEach(courseId -> {
			
			List<AttendanceSummary> records = studentAttendanceDashboardStudentWiseService
					.findStudentAttendanceSummaryForCoreErp(
					studentMarksheetModel.getProgramId(),studentMarksheetModel.getBatchId(),null,
					courseId, studentMarksheetModel.getStudentId(), null,null,null, null, null,
					studentMarksheetModel.getAcademyLocationId(), atype,null,null, null, null, null,
					null, null, null, null, 0L, 100L, 1L, true, null);

			if (records != null && !records.isEmpty()) {
				records.stream().forEach(model ->attendanceSummary.put(courseId, model.getPresentRecords())
				);
			}

		});
		return attendanceSummary;
	}

	/**
	 * Null course ids are dropped and duplicates removed, keeping first-seen order.
	 */
	private List<Long> getDistinctCourseIds(StudentMarksheetModel studentMarksheetModel) {
		return studentMarksheetModel.getCourseMarksheetModels().stream()
				.filter(model -> model.getCourseId() != null)
				.map(CourseMarksheetModel::getCourseId).distinct().collect(Collectors.toList());
	}

	/**
	 * Groups clinical and practical enrollments by course id and builds one row per course with
	 * its summed present attendance. Collectors.groupingBy yields a HashMap here, so row order
	 * follows hash order, not enrollment order.
	 */
	private void updateParactilsAndClinicalsComponentList(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Admission admission) {

		Map<Long, List<NameValueModel>> componentMap = getComponentMap(admission.getId());
		
		List<MarksheetStudentLevelThreeModel> otherEvalPlanModels = new ArrayList<MarksheetStudentLevelThreeModel>();

		componentMap.keySet().forEach(courseId -> {
			Long totalAttendance=getAttendanceCount(admission, courseId);
			List<NameValueModel> model = componentMap.get(courseId);
			MarksheetStudentLevelThreeModel clinicalsComponentModel = getClinicalsComponentModel(courseId,
					model, totalAttendance);
			otherEvalPlanModels.add(clinicalsComponentModel);
		});
		
		completeReturn.setOtherEvalPlanModels(otherEvalPlanModels);

	}

	/**
	 * Name, credits and period sequence come from the course's first component row; further rows
	 * for the same course are not read. Attendance is set even when the row list is empty.
	 */
	private MarksheetStudentLevelThreeModel getClinicalsComponentModel(Long courseId, List<NameValueModel> model, Long totalAttendance) {

		MarksheetStudentLevelThreeModel clinicalsComponentModel = new MarksheetStudentLevelThreeModel();
		clinicalsComponentModel.setCourseId(courseId);
		
		if (model != null && !model.isEmpty()) {
			clinicalsComponentModel.setPaperName(model.get(0).getCode());
			clinicalsComponentModel.setCredits(model.get(0).getFloatValue());
			clinicalsComponentModel.setProgramPeriodSeq(model.get(0).getSequence());
		}

		clinicalsComponentModel.setEnrollStudentCount(totalAttendance);

		return clinicalsComponentModel;
	}

	/**
	 * Fetches this admission's course-level attendance records filtered to PRESENT and sums their
	 * status values as whole numbers. Example: statuses "2", "1" and "A" give 3, with "A" logged
	 * and skipped. No records gives 0.
	 */
	private Long getAttendanceCount(Admission admission, Long courseId) {
		
		List<PendingAttendanceModel> courseRecords = studentCourseAttendanceService
				.getCourseLevelAttendanceStatusRecords(admission.getId(),
				null,null,null, "PRESENT",null,null, courseId,null);
		
		Long totalAttendance = 0L;
		for(PendingAttendanceModel model : courseRecords) {
			// Long.parseLong throws on null or non-numeric text; catching here keeps one bad
			// record from failing the whole transcript.
			try {
				totalAttendance +=Long.parseLong(model.getAttendanceStatus());
			}catch(Exception e) {
				JOB_LOGGER.info("[SAMHS Transcript] :: AttendanceStatus [ERROR] :: "+e.getMessage());
				JOB_LOGGER.info("[SAMHS Transcript] :: AttendanceStatus is not in integer [Value] :: "+model.getAttendanceStatus());
				
			}
		}
		return totalAttendance;
	}

	/**
	 * Keeps only rows whose value is Clinical or Practical, ignoring case, grouped by id; a null
	 * or empty DAO result gives an empty map.
	 */
	private Map<Long, List<NameValueModel>> getComponentMap(Long admissionId) {
		List<NameValueModel> componentCourses = studentCourseEnrollmentDAO.findAllComponentWiseCourses(admissionId);
		
		if (componentCourses != null && !componentCourses.isEmpty()) {
			return componentCourses.stream().filter(
					model -> CLINICAL.equalsIgnoreCase(model.getValue()) ||
					PRACTICAL.equalsIgnoreCase(model.getValue()))
					.collect(Collectors.groupingBy(NameValueModel::getId));
		}
		return new HashMap<>();
	}
	
	/**
	 * Same filter as getComponentMap over a fresh DAO call, returned as a flat list in DAO order.
	 */
	private List<NameValueModel> getComponentFilterList(Long admissionId) {
		
		List<NameValueModel> componentCourses = studentCourseEnrollmentDAO.findAllComponentWiseCourses(admissionId);
		
		if (componentCourses != null && !componentCourses.isEmpty()) {
			return componentCourses.stream().filter(
					model -> CLINICAL.equalsIgnoreCase(model.getValue()) ||
					PRACTICAL.equalsIgnoreCase(model.getValue()))
					.collect(Collectors.toList());
		}
		
		return new ArrayList<NameValueModel>();
	}

	/**
	 * Splits on the platform line separator, replaces tag runs with a space and keeps each trimmed
	 * piece that passes isValidString. Example: "<p>Grade 12</p>" becomes " Grade 12 " and is
	 * stored as "Grade 12". Blank input gives an empty list.
	 */
	private List<NameValueModel> admissionRequirementsList(String admissionRequirements) {

		List<NameValueModel> remarkList = new ArrayList<>(0);
		
		if(StringUtils.isNotBlank(admissionRequirements)) {
			
			// split takes a regex, but the separator characters match literally. Where the
			// separator is "\r\n", text using bare "\n" is not split, and the whole block is then
			// rejected by isValidString.
			String[] admissionRequirementsSplit = admissionRequirements.split(System.lineSeparator());
			
			for(String string : admissionRequirementsSplit) {
				
				// Replace each run of HTML tags with a single space
				String validString = string.replaceAll("(?s)<[^>]*>(\\s*<[^>]*>)*"," ");
				
				if(isValidString(validString)) {
					remarkList.add(getAdmissionRequirementsModel(validString));
				}
			}
		}
		return remarkList;
	}


	/**
	 * Accepts a piece only if it is not blank and, after trimming, holds no newline or tab
	 * character and no literal backslash-n or backslash-t text.
	 */
	private Boolean isValidString(String string) {
		return (StringUtils.isNotBlank(string) && !string.trim().contains("\n") && !string.trim().contains("\\n")
				&& !string.trim().contains("\t") && !string.trim().contains("\\t"));
	}

	private NameValueModel getAdmissionRequirementsModel(String string) {
		NameValueModel model = new NameValueModel();
		model.setValue(string.trim());
		return model;
	}

	/**
	 * The national ID goes into Nationality, the batch end date into YearOfCompletion, and the
	 * person's first external reference into StudentCode.
	 */
	private void updateStudentDetail(StudentMarksheetModel studentMarksheetModel, Admission admission,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
		completeReturn.setStudentCode(admission.getStudent().getPerson().getExternalSysRefOne());
	}

	/**
	 * Uses only the first address of the academy location: the joined address goes to
	 * AffiliatedUniversity, fax to AadharNumber and email to Version. With no address, these
	 * fields stay unset.
	 */
	private void updateCampusLocation(Long academyLocationId,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<StudentAttendanceReportModel> addressList = locationDAO.findAddressByALId(academyLocationId);

		if (addressList != null && !addressList.isEmpty()) {

			StudentAttendanceReportModel address = addressList.get(0);
			completeReturn.setAffiliatedUniversity(getFullAddress(address));
			updateTelephoneNo(completeReturn, address);
			completeReturn.setAadharNumber(address.getFax());
			completeReturn.setVersion(address.getEmail());
		}
	}

	/**
	 * Joins phone and mobile with " / " when both exist, else uses whichever is present; phone
	 * must be non-blank, mobile only non-null. Example: phone "555 0100" and mobile 821234567 give
	 * "555 0100 / 821234567".
	 */
	private void updateTelephoneNo(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentAttendanceReportModel address) {

		if (StringUtils.isNotBlank(address.getPhoneNo()) && address.getMobileNumber() != null) {

			completeReturn.setFathersMobileNumber(
					address.getPhoneNo()
					+ " / " + address.getMobileNumber());
		} else if (StringUtils.isNotBlank(address.getPhoneNo())){

			completeReturn.setFathersMobileNumber(address.getPhoneNo());
			
		} else if(address.getMobileNumber() != null){
			
			completeReturn.setFathersMobileNumber(String.valueOf(address.getMobileNumber()));
		}

	}

	/**
	 * The location address is always written first; country, region, city and pincode follow only
	 * when non-blank, each preceded by " , ". Example: "12 Main Rd" with country "X" and city "Y"
	 * gives "12 Main Rd , X , Y".
	 */
	private String getFullAddress(StudentAttendanceReportModel address) {
		StringBuilder fullAddress = new StringBuilder();
		fullAddress.append(address.getAcademyLocationAddress());
		if(StringUtils.isNotBlank(address.getCountry())) {
			fullAddress.append(" , "+address.getCountry());
		}
		if(StringUtils.isNotBlank(address.getCountryRegion())) {
			fullAddress.append(" , "+address.getCountryRegion());
		}
		if(StringUtils.isNotBlank(address.getCity())) {
			fullAddress.append(" , "+address.getCity());
		}
		
		if(StringUtils.isNotBlank(address.getPincode())) {
			fullAddress.append(" , "+address.getPincode());
		}
		return fullAddress.toString();
	}

}
