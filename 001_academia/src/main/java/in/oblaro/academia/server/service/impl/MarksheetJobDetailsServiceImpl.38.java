package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;

	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private OrganizationService organizationService;

	/**
	 * Returns attendance summaries keyed per student and course variant, each with its planned and
	 * conducted session counts attached.
	 */
	private Map<String,AttendanceSummary> getAttendanceRecords(Set<Long> courseVariantIds) {
		Map<String,AttendanceSummary> attendanceMap = new HashMap<>();
		List<AttendanceSummary> recordss = studentCourseAttendanceDetailDAO.getCourseWiseAttendanceSummay(new ArrayList<>(courseVariantIds), null, DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD(), null, AttendanceType.COURSE_LEVEL, 0L, 100L, 0, 0, null);
		List<NameValueModel> conductedSessions = new ArrayList<>();
		List<NameValueModel> totalSessions = new ArrayList<>();
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			conductedSessions = courseCoveragePlanDAO.findSessionCountInCourseVariants(courseVariantIds, true);
			totalSessions = courseCoveragePlanDAO.findSessionCountInCourseVariants(courseVariantIds, false);
		}
		// Collectors.toMap throws IllegalStateException on a repeated key, so each course variant
		// id may appear only once in each session-count result. With no ids both lists stay empty
		// and the maps are empty.
		Map<Long,Long> totalSessionMap = totalSessions.stream().collect(Collectors.toMap(m -> m.getId(), m -> m.getSecondId()));
		Map<Long,Long> conductedSessionMap = conductedSessions.stream().collect(Collectors.toMap(m -> m.getId(), m -> m.getSecondId()));
		for(AttendanceSummary attendanceSummary : recordss) {
			// A variant missing from either session map gets null for planned or conducted, not
			// zero.
			attendanceSummary.setSessionPlanned(totalSessionMap.get(attendanceSummary.getCourseVariantId()));
			attendanceSummary.setSessionConducted(conductedSessionMap.get(attendanceSummary.getCourseVariantId()));
			// Keyed as admissionId-courseVariantId, e.g. admission 12 and variant 7 give "12-7". A
			// later summary with the same pair replaces the earlier one.
			attendanceMap.put(attendanceSummary.getAdmissionId()+"-"+attendanceSummary.getCourseVariantId(), attendanceSummary);
		}
		return attendanceMap;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updatePublish(List<Long> marksheetJobDetailsIdss, Set<Boolean> distinctBooleans) {
		if (marksheetJobDetailsIdss != null && !marksheetJobDetailsIdss.isEmpty()) {
			List<MarksheetJobDetails> marksheetList = marksheetJobDetailsDAO
					.findAllRecordsForMarksheetPublish(marksheetJobDetailsIdss);
			boolean isUnPublished = false;

			if (distinctBooleans != null && !distinctBooleans.isEmpty()) {
				// Any true in the set means unpublish. A null or empty set, or one holding only
				// false, leaves the flag false, so the records are published.
				isUnPublished = distinctBooleans.contains(true);
			}

			if (!marksheetJobDetailsIdss.isEmpty() && marksheetJobDetailsIdss != null
					&& isUnPublished) {
				marksheetList.stream().forEach(model -> model.setIsPublishMarksheet(false));
			} else {
				marksheetList.stream().forEach(model -> model.setIsPublishMarksheet(true));
			}
			// Written back in one batch after all flags are set.
			marksheetJobDetailsDAO.updateAll(marksheetList);
			return (long) marksheetList.size();
		}
		return 0L;
	}

	/**
	 * Records with no level one sort first. The others sort by trimmed level name in
	 * case-sensitive order.
	 */
	private void getSortedJobLevelsOneToPrintList(List<MarksheetJobVariantLevels> jobLevelsToPrintList) {
		jobLevelsToPrintList.sort((object1, object2) -> {
			if (object1.getEvaluationPlanLevelOne() != null && object2.getEvaluationPlanLevelOne() == null) {
				return 1;
			} else if (object1.getEvaluationPlanLevelOne() == null && object2.getEvaluationPlanLevelOne() != null) {
				return -1;
			} else if ((object1.getEvaluationPlanLevelOne() != null) && (object2.getEvaluationPlanLevelOne() != null)) {
				return object1.getEvaluationPlanLevelOne().getLevelName().trim()
						.compareTo(object2.getEvaluationPlanLevelOne().getLevelName().trim());
			} else {
				return 0;
			}
		});
	}

	/**
	 * Opposite null handling to the level sorts: entries with a program period sequence come first
	 * in ascending order, and those without it go last.
	 */
	private void sortListByCourseSeq(List<CourseMarksheetModel> sortPlanList) {
		sortPlanList.sort((object1, object2) -> {
			if ((object1.getProgramPeriodSeq() != null) && (object2.getProgramPeriodSeq() == null)) {
				return -1;
			} else if ((object1.getProgramPeriodSeq() == null) && (object2.getProgramPeriodSeq() != null)) {
				return 1;
			} else if ((object1.getProgramPeriodSeq() != null) && (object2.getProgramPeriodSeq() != null)) {
				return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
			} else {
				return 0;
			}
		});
	}

	/**
	 * Same ordering as the level-one sort, applied to level two: no level first, then trimmed
	 * level name.
	 */
	private void getSortedJobLevelsTwoToPrintList(List<MarksheetJobVariantLevels> jobLevelsToPrintList) {
		jobLevelsToPrintList.sort((object1, object2) -> {
			if (object1.getEvaluationPlanLevelTwo() != null && object2.getEvaluationPlanLevelTwo() == null) {
				return 1;
			} else if (object1.getEvaluationPlanLevelTwo() == null && object2.getEvaluationPlanLevelTwo() != null) {
				return -1;
			} else if ((object1.getEvaluationPlanLevelTwo() != null) && (object2.getEvaluationPlanLevelTwo() != null)) {
				return object1.getEvaluationPlanLevelTwo().getLevelName().trim()
						.compareTo(object2.getEvaluationPlanLevelTwo().getLevelName().trim());
			} else {
				return 0;
			}
		});
	}

	// The event is raised through the @Messaging annotation; the body stays empty.
	@Messaging(eventCode = "EMAIL_MARKSHEET_FOR_STUDENTS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventOnMarksheetPublish(Long jobId) {

	}

	/**
	 * Like the student publish event, the parent event comes from the annotation, so the body
	 * stays empty. This holds for each empty trigger method below.
	 */
	@Messaging(eventCode = "EMAIL_MARKSHEET_FOR_PARENTS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventOnMarksheetPublishParent(Long jobId) {

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long findFatherByStudentMarksheetJobId(Long jobId) {
		return marksheetJobDetailsDAO.findFatherByStudentMarksheetJobId(jobId);
	}

	@Messaging(eventCode = "EMAIL_MARKSHEET_FOR_PROCEED_STATUS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventForProccedStatus(Long jobId) {

	}

	@Messaging(eventCode = "EMAIL_MARKSHEET_FOR_ACADEMIC_FAILURE_STATUS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventForFailureStatus(Long jobId) {

	}

	@Messaging(eventCode = "EMAIL_MARKSHEET_FOR_PROCEED_WITH_CONDITION_STATUS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventForProceedCondition(Long jobId) {

	}

	@Messaging(eventCode = "EMAIL_MARKSHEET_FOR_RETAKE_SEMESTER_STATUS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventForRetakeCondition(Long jobId) {

	}

	@Messaging(eventCode = "PUBLISH_GRADE_BOOK_FOR_STUDENTS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventOnGradeBookPublish(Long jobId) {

	}

	@Messaging(eventCode = "PUBLISH_GRADE_BOOK_FOR_PARENTS")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void triggerEventOnGradeBookPublishParent(Long jobId) {

	}

	/**
	 * Only the formatter whose code is "DF", in any case, is kept, under the key "dateFormat". If
	 * several match, the last wins. With none, the map is empty.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put("dateFormat",
						new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel getDataSetForWhatsapp(Long jobDetailId, Long periodId) {
		return marksheetJobDetailsDAO.getDataSetForWhatsapp(jobDetailId, periodId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarksheetJobDetailsModel> findAllDetailsByStudentAndPeriod(
			ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
		return marksheetJobDetailsDAO.findAllDetailsByStudentAndPeriod(examStudentSpecificCalculationModel);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMarksheetJobSubLevel(Long admissionId, Long programId, Long batchId,
			Long periodId) {
		return marksheetJobDetailsDAO.findAllMarksheetJobSubLevel(admissionId, programId, batchId, periodId);
	}

}
