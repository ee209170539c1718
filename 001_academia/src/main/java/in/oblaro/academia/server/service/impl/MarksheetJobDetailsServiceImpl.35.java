package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationReportDocumentDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Autowired
	public ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Autowired
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	public ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private CalendarUtil calendarUtil;

	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Autowired
	private ExaminationReportDocumentService examinationReportDocumentService;

	@Autowired
	@Lazy
	private ExaminationReportDocumentDAO examinationReportDocumentDAO;

	@Autowired
	@Lazy
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Builds course-wise event grade books: gathers student, attendance, remark and ranking data,
	 * then generates (and optionally publishes) each student's report on a worker thread.
	 * Returns the generated paths, each followed by "!".
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String generateCourseWiseEventReport(final List<Long> examResultIds, final Long reportTemplateId,
			String templateCode, List<String> evalLevelNames, Boolean whetherPublish, Date publishDate) {
		final StringBuilder builder = new StringBuilder();
		final Map<Long, List<MarksheetStudentLevelThreeModel>> studentMap = new HashMap<>();
		Date termEndDate = null;
		Date termStartDate = null;
		Integer attendanceScheduleDays = null;
		Long periodId = null;
		Long batchId = null;
		Set<Long> sectionIds = new HashSet<>();
		Set<Long> admissionIds = new HashSet<>();
		Map<Long, Float> totalCourseCreditsMap = new HashMap<>();
		Map<Long, AttendanceSummary> attendanceSummaryMap = new HashMap<>();
		Map<Long, List<StudentAcademicTopicModel>> academicTopicMap = new HashMap<>();
		Map<Long, Double> sgpaMap = new HashMap<>();
		Map<String, NameValueModel> courseRemarkMap = new HashMap<>();
		Map<String, NameValueModel> courseMethodRemarkMap = new HashMap<>();
		Map<String, List<NameValueModel>> facultyRemarkMap = new HashMap<>();
		Map<Long, String> courseIdMap = new HashMap<>();
		List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = examinationResultDAO
				.findAllCourseWiseEventData(null, null, null, null, null, null, null, null, null, null, null, null,
						null, null, null, examResultIds, null, null, null, null);
		// Groups rows by admission, keeping query row order within each list. periodId and batchId
		// keep the last row's values, so every later lookup assumes all rows share one period and
		// batch.
		for (final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : marksheetStudentLevelThreeModels) {
			if (studentMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId())) {
				studentMap.get(marksheetStudentLevelThreeModel.getAdmissionId())
						.add(marksheetStudentLevelThreeModel);
				courseIdMap.put(marksheetStudentLevelThreeModel.getCourseId(),
						marksheetStudentLevelThreeModel.getCourseName());

			} else {
				List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelListNew = new ArrayList<>();
				marksheetStudentLevelThreeModelListNew.add(marksheetStudentLevelThreeModel);
				studentMap.put(marksheetStudentLevelThreeModel.getAdmissionId(),
						marksheetStudentLevelThreeModelListNew);
				courseIdMap.put(marksheetStudentLevelThreeModel.getCourseId(),
						marksheetStudentLevelThreeModel.getCourseName());
			}
			periodId = marksheetStudentLevelThreeModel.getPeriodId();
			batchId = marksheetStudentLevelThreeModel.getBatchId();
			sectionIds.add(marksheetStudentLevelThreeModel.getSectionId());
			admissionIds.add(marksheetStudentLevelThreeModel.getAdmissionId());
		}

		Map<Long, NameValueModel> setClassTeacherMap = setClassTeacherNameForSISGradeBook(periodId, admissionIds);

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(periodId);

		final Map<String, ExaminationReportDocument> docMap = new HashMap<String, ExaminationReportDocument>();

		// Existing documents are loaded only when publishing with at least one level name. They
		// are keyed admissionId-levelName-reportType.
		if (whetherPublish != null && whetherPublish && evalLevelNames != null && !evalLevelNames.isEmpty()) {
			List<ExaminationReportDocument> docList = examinationReportDocumentService.findAllDocByPeriodId(periodId,
					evalLevelNames, templateCode);
			for (ExaminationReportDocument model : docList) {
				docMap.put(model.getAdmission().getId() + "-" + model.getLevelName() + "-" + model.getReportType(),
						model);
			}
		}

		List<SubjectTypeLevelRemarkModel> courseRemarkData = evaluationStudentRemarkDAO
				.findTypeLevelRemark(admissionIds, periodId, batchId, evalLevelNames);
		List<SubjectTypeLevelRemarkModel> courseMethodLevelRemarkData = evaluationStudentRemarkDAO
				.findMethodLevelRemark(admissionIds, batchId, periodId, evalLevelNames);
		// Key is period-batch-courseVariant-admission, e.g. "5-7-12-42". A later row with the same
		// key overwrites an earlier one, so one remark per course per student survives.
		for (SubjectTypeLevelRemarkModel subjectTypeLevelRemarkModel : courseRemarkData) {
			String keyValue = subjectTypeLevelRemarkModel.getPeriodId() + "-" + subjectTypeLevelRemarkModel.getBatchId()
					+ "-" + subjectTypeLevelRemarkModel.getCourseVariantId() + "-"
					+ subjectTypeLevelRemarkModel.getAdmissionId();
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setValue(subjectTypeLevelRemarkModel.getEvalPlanlevelName());
			nameValueModel.setSecondValue(subjectTypeLevelRemarkModel.getSubjectRemark());
			courseRemarkMap.put(keyValue, nameValueModel);
		}

		// Same key and overwrite rule as the type-level remarks, kept in a separate map.
		courseMethodLevelRemarkData.forEach(remark -> {
			String keyValue1 = remark.getPeriodId() + "-" + remark.getBatchId() + "-" + remark.getCourseVariantId()
					+ "-" + remark.getAdmissionId();
			NameValueModel nameValueModel1 = new NameValueModel();
			nameValueModel1.setValue(remark.getEvalPlanlevelName());
			nameValueModel1.setSecondValue(remark.getSubjectRemark());
			courseMethodRemarkMap.put(keyValue1, nameValueModel1);
		});

		List<SubjectTypeLevelRemarkModel> facultyRemarkData = classTeacherStudentRemarkDAO.findClassTeacherRemark(
				admissionIds, batchId, periodId, evalLevelNames, sectionIds);
		// Faculty remark keys carry no course part (period-batch-admission, e.g. "5-7-42"), so all
		// of a student's remarks collect in one list in query order.
		for (SubjectTypeLevelRemarkModel subjectTypeLevelRemarkModel : facultyRemarkData) {
			List<NameValueModel> remarkList = new ArrayList<>();
			String keyValue = subjectTypeLevelRemarkModel.getPeriodId() + "-" + subjectTypeLevelRemarkModel.getBatchId()
					+ "-" + subjectTypeLevelRemarkModel.getAdmissionId();
			if (facultyRemarkMap.containsKey(keyValue)) {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setValue(subjectTypeLevelRemarkModel.getLevelValue());
				nameValueModel.setSecondValue(subjectTypeLevelRemarkModel.getClassTeacherRemark());
				nameValueModel.setCode(subjectTypeLevelRemarkModel.getEvalPlanlevelOneName().getCodeName());
				facultyRemarkMap.get(keyValue).add(nameValueModel);
			} else {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setValue(subjectTypeLevelRemarkModel.getLevelValue());
				nameValueModel.setSecondValue(subjectTypeLevelRemarkModel.getClassTeacherRemark());
				nameValueModel.setCode(subjectTypeLevelRemarkModel.getEvalPlanlevelOneName().getCodeName());
				remarkList.add(nameValueModel);
				facultyRemarkMap.put(keyValue, remarkList);
			}
		}

		List<EvaluationPeriodRank> evaluationPeriodRanks = evaluationPeriodRankDAO.findByPeriodId(periodId,
				new ArrayList<>(admissionIds));
		// If an admission has several rank rows, the last one's credits and SGPA win.
		for (EvaluationPeriodRank evaluationPeriodRank : evaluationPeriodRanks) {
			totalCourseCreditsMap.put(evaluationPeriodRank.getAdmission().getId(),
					evaluationPeriodRank.getObtainedCreditSum());
			sgpaMap.put(evaluationPeriodRank.getAdmission().getId(), evaluationPeriodRank.getSgpa());
		}

		// Matches term print names to the level names ignoring case. If several terms match, the
		// last one wins. attendanceScheduleDays is the count of calendar working days in that term
		// and stays null when nothing matches.
		for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
			for (String evalLevelName : evalLevelNames) {
				if (periodTermDefinition.getPrintName().equalsIgnoreCase(evalLevelName)) {
					termEndDate = periodTermDefinition.getEndDate();
					termStartDate = periodTermDefinition.getStartDate();
					attendanceScheduleDays = calendarUtil
							.getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(),
									periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate())
							.size();
				}
			}

		}
		// Used only when no term matched. The whole program period then bounds attendance, and
		// attendanceScheduleDays stays null.
		if (termEndDate == null && termStartDate == null) {
			termEndDate = periodConfiguration.getProgramPeriodEnd();
			termStartDate = periodConfiguration.getProgramPeriodStart();
		}
		// All per-student lookups happen here, before any job is submitted, so the jobs only read
		// these maps.
		for (Long admissionId : admissionIds) {
			attendanceSummaryMap.put(admissionId, studentAttendanceDashboardStudentWiseService
					.findAttendancePercentageByPeriod(admissionId, periodId, termStartDate, termEndDate));
			academicTopicMap.put(admissionId, studentAcademicTopicsDAO.findDescriptionByIds(batchId, periodId,
					admissionId, null, evalLevelNames));
		}

		// Effectively-final copies so the anonymous job can capture them.
		final Date termEndDateFinal = termEndDate;
		final Integer attendanceScheduleDaysFinal = attendanceScheduleDays;

		// Jobs run one after another on a single worker thread, in submission order, so the shared
		// builder and maps are only touched by one job at a time. Spring binds a transaction to
		// the calling thread, so DAO work inside the jobs does not join this method's transaction.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		int counter = studentMap.size();
		List<Future<String>> futureList = new ArrayList<>();
		JOB_LOGGER.info(" Total Grade Book To Be Generated :: " + counter);
		for (Map.Entry<Long, List<MarksheetStudentLevelThreeModel>> entry : studentMap.entrySet()) {
			MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = entry.getValue().get(0);
			// Each job gets a descending number, from the student count down to 1.
			Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
				@Override
				public String call() {
					Float attendance = 0.0f;
					Map<Long, Double> sumOfWeightageObtained = new HashMap<>();
					Long noOfDaysPresent = 0l;
					List<MarksheetStudentLevelThreeModel> promotionalLevelThreeModelList = Collections
							.synchronizedList(new ArrayList<MarksheetStudentLevelThreeModel>());
					List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = Collections
							.synchronizedList(new ArrayList<MarksheetStudentLevelThreeModel>());
					MarksheetForOtherAndAcademicBothListModel bothListModel = new MarksheetForOtherAndAcademicBothListModel();
					bothListModel.setTotalCredits(
							totalCourseCreditsMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
					bothListModel.setAcademyLocationId(marksheetStudentLevelThreeModel.getAcademyLocationId());
					bothListModel.setStudentCode(marksheetStudentLevelThreeModel.getStudentCode());
					bothListModel.setName(marksheetStudentLevelThreeModel.getStudentName());
					bothListModel.setProgram(marksheetStudentLevelThreeModel.getProgram());
					NameValueModel nameValueModel = setClassTeacherMap
							.get(marksheetStudentLevelThreeModel.getAdmissionId());
					// Section and class teacher from the period-level lookup take precedence. The
					// row's own section and faculty are used only when no lookup entry exists.
					if (nameValueModel != null) {
						bothListModel.setSection(nameValueModel.getValue());
						bothListModel.setClassTeacher(nameValueModel.getSecondValue());
					} else {
						bothListModel.setSection(marksheetStudentLevelThreeModel.getSectionName());
						bothListModel.setClassTeacher(marksheetStudentLevelThreeModel.getFacultyName());
					}
					bothListModel.setInTakeYear(marksheetStudentLevelThreeModel.getInTakeYear());
					// Age is measured at the term end date and followed by " as of " and that date
					// in dd MMM yyyy form.
					bothListModel.setAgeInString(
							DAOUtil.dateDiffInStringWithNumberOrWords(marksheetStudentLevelThreeModel.getBirthDate(),
									termEndDateFinal, Boolean.FALSE, Boolean.TRUE) + " as of "
									+ new SimpleDateFormat("dd MMM yyyy").format(termEndDateFinal));
					// SGPA is left null when the student has no rank row.
					bothListModel.setSGPA(sgpaMap.get(marksheetStudentLevelThreeModel.getAdmissionId()) != null
							? sgpaMap.get(marksheetStudentLevelThreeModel.getAdmissionId()).toString()
							: null);
					AttendanceSummary attendanceSummary = attendanceSummaryMap
							.get(marksheetStudentLevelThreeModel.getAdmissionId());
					// The attendance percentage takes precedence. The present percentage is used
					// only when it is non-null and non-zero. Both are rounded half-up to 2 places,
					// so 87.456 becomes 87.46. Otherwise attendance stays 0.
					if (attendanceSummary.getAttendancePercentage() != null) {
						attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
								attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
					} else if (attendanceSummary.getPresentPercentage() != null
							&& attendanceSummary.getPresentPercentage().floatValue() != 0f) {
						attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
								attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
					}
					if (attendanceSummary.getPresentRecords() != null) {
						noOfDaysPresent = attendanceSummary.getPresentRecords();
					}
					bothListModel.setAttendanceScheduleDays(attendanceScheduleDaysFinal);
					bothListModel.setNoOfDaysPresent(noOfDaysPresent);
					bothListModel.setAttendance(attendance);

					bothListModel.setNoOfWorkingDays(attendanceSummary.getTotalRecords());
					bothListModel.setLateDays(attendanceSummary.getLateArrival());
					List<NameValueModel> classTeacherRemarkList = facultyRemarkMap
							.get(marksheetStudentLevelThreeModel.getPeriodId() + "-"
									+ marksheetStudentLevelThreeModel.getBatchId() + "-"
									+ marksheetStudentLevelThreeModel.getAdmissionId());
					if (classTeacherRemarkList != null && !classTeacherRemarkList.isEmpty()) {
						// A method-level remark applies only when its level value equals this
						// student's evaluation sequence name. A type-level remark always applies.
						// When several match, the last one in the list wins.
						classTeacherRemarkList.forEach(model -> {
							if (model.getCode().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())
									&& model.getValue()
											.equals(marksheetStudentLevelThreeModel.getEvaluationSequenceName())) {
								bothListModel.setClassTeacherRemarkMethodLevel(model.getSecondValue());
							}
							if (model.getCode().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
								bothListModel.setClassTeacherRemark(model.getSecondValue());
							}
						});
					}
					List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelList = studentMap
							.get(marksheetStudentLevelThreeModel.getAdmissionId());
					for (MarksheetStudentLevelThreeModel levelThreeModel : marksheetStudentLevelThreeModelList) {
						List<NameValueModel> courseRemarkList = new ArrayList<>();
						List<NameValueModel> methodLevelCourseRemarkList = new ArrayList<>();
						String key = levelThreeModel.getPeriodId() + "-" + levelThreeModel.getBatchId() + "-"
								+ levelThreeModel.getCourseVariantId() + "-" + levelThreeModel.getAdmissionId();
						// When no remark exists for the key, the list holds a single null entry
						// rather than being empty.
						courseRemarkList.add(courseRemarkMap.get(key));
						levelThreeModel.setCourseRemarkList(courseRemarkList);
						methodLevelCourseRemarkList.add(courseMethodRemarkMap.get(key));
						levelThreeModel.setMethodLevelCourseRemarkList(methodLevelCourseRemarkList);
						levelThreeModel
								.setFacultyRemarkList(facultyRemarkMap.get(levelThreeModel.getPeriodId() + "-"
										+ levelThreeModel.getBatchId() + "-" + levelThreeModel.getAdmissionId()));
						// Exam-event values override the event's own values whenever they are
						// non-null. The same rule applies to weightage, conducted date and grade.
						levelThreeModel.setEventTotalMarks(levelThreeModel.getExamEventTotalMarks() != null
								? levelThreeModel.getExamEventTotalMarks()
								: levelThreeModel.getEventTotalMarks());

						levelThreeModel.setEventWeightage(levelThreeModel.getExamEventWeightage() != null
								? levelThreeModel.getExamEventWeightage()
								: levelThreeModel.getEventWeightage());

						levelThreeModel.setConductedDate(levelThreeModel.getExamEventConductedDate() != null
								? levelThreeModel.getExamEventConductedDate()
								: levelThreeModel.getConductedDate());

						levelThreeModel.setEventGrade(levelThreeModel.getExamEventGrade() != null
								? levelThreeModel.getExamEventGrade()
								: levelThreeModel.getEventGrade());
						levelThreeModel.setPaperName(levelThreeModel.getPaperName() != null
								? levelThreeModel.getPaperName()
								: levelThreeModel.getEvaluationPlanName());

						// Percentage and weighted share are computed only when total marks are
						// present, and null obtained marks count as 0. For example, 18 of 25 gives
						// 72%, and a weightage of 40 turns that into 28.8.
						if (levelThreeModel.getEventTotalMarks() != null) {
							levelThreeModel
									.setEventPercentageObtained((levelThreeModel.getEventMarksObtained() != null
											? levelThreeModel.getEventMarksObtained().doubleValue()
											: 0d) * 100d / levelThreeModel.getEventTotalMarks());
							levelThreeModel.setWeigtageOfObtainedPercentage(
									(levelThreeModel.getEventPercentageObtained() * levelThreeModel.getEventWeightage())
											/ 100d);
							levelThreeModel
									.setTreeNode(levelThreeModel.getTreeNode() != null ? levelThreeModel.getTreeNode()
											: levelThreeModel.getEventName());
							// Running sum keyed by course id, or by evaluation plan id when the
							// course id is null. Each row stores the cumulative sum up to and
							// including itself, in list order: rows worth 28.8 and 30 store 28.8
							// and then 58.8. The map is created inside call(), so sums never mix
							// between students.
							if (sumOfWeightageObtained
									.containsKey(levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId()
											: levelThreeModel.getEvalutionPlanId())) {
								Double sumOfWeightageObtainedPercentage = sumOfWeightageObtained
										.get(levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId()
												: levelThreeModel.getEvalutionPlanId());
								sumOfWeightageObtainedPercentage += levelThreeModel.getWeigtageOfObtainedPercentage();
								sumOfWeightageObtained.put(
										levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId()
												: levelThreeModel.getEvalutionPlanId(),
										sumOfWeightageObtainedPercentage);
								levelThreeModel.setSumOfWeigtageOfObtainedPercentage(
										sumOfWeightageObtainedPercentage.doubleValue());
							} else {
								Double sumOfWeightageObtainedPercentage = 0d;
								sumOfWeightageObtainedPercentage += levelThreeModel.getWeigtageOfObtainedPercentage();
								sumOfWeightageObtained.put(
										levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId()
												: levelThreeModel.getEvalutionPlanId(),
										sumOfWeightageObtainedPercentage);
								levelThreeModel.setSumOfWeigtageOfObtainedPercentage(
										sumOfWeightageObtainedPercentage.doubleValue());
							}
						}
						sumOfWeightageObtained.get(levelThreeModel.getCourseId());
						bothListModel.setLevelValue(marksheetStudentLevelThreeModel.getEvaluationPlanOneName());
						bothListModel.setPublishDate(publishDate);
						// Rows are split by the promotion flag, and each list keeps row order.
						if (levelThreeModel.getWhetherConsiderInPromotion()) {
							promotionalLevelThreeModelList.add(levelThreeModel);
						} else {
							nonPromotionalLevelThreeModelList.add(levelThreeModel);
						}
					}
					bothListModel.setStudentAcademicTopics(splitDescriptionByNewLineOfStudentAcademicTopics(
							academicTopicMap.get(marksheetStudentLevelThreeModel.getAdmissionId())));
					bothListModel.setMarksheetStudentLevelThreeModels(promotionalLevelThreeModelList);
					bothListModel.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
					String genratedPath = reportTemplateService.generateMarksheetReports(bothListModel, reportTemplateId,
							templateCode);
					if (whetherPublish != null && whetherPublish && evalLevelNames != null && !evalLevelNames.isEmpty()) {
						examReportDocumentUpdate(genratedPath, templateCode, marksheetStudentLevelThreeModel, docMap,  evalLevelNames,
								periodConfiguration, publishDate, null);
						// The student event fires only for a report document that exists, is not
						// on hold, is created and has its result published.
						if (marksheetStudentLevelThreeModel.getReportDocumentId() != null
								&& !marksheetStudentLevelThreeModel.getIsHold()
								&& marksheetStudentLevelThreeModel.getIsCreated()
								&& marksheetStudentLevelThreeModel.getResultPublish()) {
							Object[] contextData = new Object[] { marksheetStudentLevelThreeModel.getReportDocumentId() };
							userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_STUDENTS", contextData);
						}
						// The parent event depends only on a non-null, non-zero parent user id,
						// not on the flags checked above.
						Long parentUserId = examinationReportDocumentDAO
								.findFatherByStudentReportId(marksheetStudentLevelThreeModel.getReportDocumentId());
						Object[] contextDataForParent = new Object[] { parentUserId };
						Optional.ofNullable(parentUserId).filter(id -> id != 0)
								.ifPresent(id -> userTriggeredEventProcessorService.processEvent(
										"PUBLISH_GRADE_BOOK_FOR_PARENTS", contextDataForParent));
					}
					// Each generated path is followed by "!" as a separator. The "Success" return
					// value is not read by the caller loop.
					builder.append(genratedPath + "!");
					JOB_LOGGER.info("Grade book generation ended");
					return "Success";
				}
			};
			futureList.add(executor.submit(newJob));
		}
		int gradeBookGeneratedCount = 0;
		// Futures are awaited in submission order, each for up to one more minute. A timeout does
		// not cancel the job; it keeps running, and any path it appends after the builder is read
		// below is not in the returned string.
		for (Future<String> future : futureList) {
			try {
				if (!future.isDone()) {
					future.get(1, TimeUnit.MINUTES);
				}
				// A failure or timeout decrements the count instead of skipping the increment, so
				// the logged figure is successes minus failures.
				gradeBookGeneratedCount++;
			} catch (TimeoutException timeoutException) {
				JOB_LOGGER.info(" [Time Out Exception] ::  Issue in Grade Book Generation :: ,  Exception message :: "
						+ timeoutException.getMessage());
				gradeBookGeneratedCount--;
			} catch (Exception exception) {
				JOB_LOGGER.info(" Issue in Grade Book Generation :: " + exception.getMessage());
				gradeBookGeneratedCount--;
			}

		}

		JOB_LOGGER.info("Total Grade Book File Generated Count is :: " + gradeBookGeneratedCount);
		// shutdown lets queued and running jobs finish and does not interrupt them.
		executor.shutdown();
		return builder.toString();
	}

}
