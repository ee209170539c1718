/*
 * Builds grade book reports for a set of exam results. It loads the course-wise event rows, groups
 * them by admission id, and gathers per-student extras into lookup maps: remarks, sections,
 * credits, SGPA, attendance and academic topics. Each student's rows then become one report model,
 * and all models go to the report template service. The remark and document maps use string keys
 * made of period, batch, course variant and admission ids, so each key builder must keep the same
 * format as the builder used for lookups. Models are built on one worker thread, and reports are
 * generated only once that thread has terminated.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentAssessmentGradeBookService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered under the given name; its fields are only injected collaborators,
 * so each call keeps its working maps as local variables.
 */
@Service("studentAssessmentGradeBookService")
public class StudentAssessmentGradeBookServiceImpl implements StudentAssessmentGradeBookService {

    @Autowired
    public ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Autowired
    private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Autowired
    public ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    public ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    @Autowired
    private CalendarUtil calendarUtil;

    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

    @Autowired
    private ExaminationReportDocumentService examinationReportDocumentService;

    @Autowired
    @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    /**
     * Used to fetch holds of the result-publish and gradebook-publish types for the students in
     * the run.
     */
    @Autowired
    @Lazy
    private StudentFinanceHoldDAO studentFinanceHoldDAO;

    @Autowired
    @Lazy
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private ExamStudentAverageDAO examStudentAverageDAO;

    @Autowired
    private StudentJourneyService studentJourneyService;

    @Autowired
    private EventLevelRemarksDao eventLevelRemarksDao;

    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    /**
     * Shared named log for grade book runs; it records the job count, each job's completion and
     * the success and failure totals.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    /**
     * Joins an existing transaction or starts a new one, and is not read-only. Returns the
     * template service's text for all reports, or an empty string when the worker executor did not
     * terminate.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String generateCourseWiseEventReport(List<Long> examResultIds, Long reportTemplateId, String templateCode,
            List<String> evalLevelNames, Boolean whetherPublish, Date publishDate, List<NameValueModel> mailToBeSent) {

        StringBuilder builder = new StringBuilder();
        // Event rows grouped by admission id; each list becomes one grade book, and its first row
        // supplies the student-level fields.
        Map<Long, List<MarksheetStudentLevelThreeModel>> studentMap = new HashMap<Long, List<MarksheetStudentLevelThreeModel>>();
        // Term bounds come from the period's term definitions below and fall back to the whole
        // program period when no term matches.
        Date termEndDate = null;
        Date termStartDate = null;

        // Stays null when no term definition matches any requested level name.
        Integer attendanceScheduleDays = null;
        // periodId and batchId are overwritten by every row in the loop below, so the last row's
        // values drive all later period and batch lookups.
        Long periodId = null;
        Long batchId = null;
        Set<Long> sectionIds = new HashSet<Long>(0);
        Set<Long> admissionIds = new HashSet<Long>(0);
        Map<Long, Float> totalCourseCreditsMap = new HashMap<Long, Float>(0);
        Map<Long, Double> sgpaMap = new HashMap<Long, Double>(0);
        // Type-level and method-level course remarks, both keyed
        // period-batch-courseVariant-admission in the same format that getKey builds.
        Map<String, NameValueModel> courseTypeRemarkMap = new HashMap<String, NameValueModel>(0);
        Map<String, NameValueModel> courseMethodRemarkMap = new HashMap<String, NameValueModel>(0);

        // Existing report documents keyed admissionId-levelName-reportType; filled only when
        // publishing.
        Map<String, ExaminationReportDocument> documentMap = new HashMap<String, ExaminationReportDocument>(0);

        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();

        // Indexes the configured event remarks by remark name; if two share a name, the later one
        // in findAll order is kept.
        List<EventLevelRemark> remarkList = eventLevelRemarksDao.findAll();
        Map<String, EventLevelRemark> remarkMap = new HashMap<>();
        remarkList.forEach(remarkModel -> {
            EventLevelRemark remark = remarkMap.put(remarkModel.getRemarkName(), remarkModel);
        });

        Map<String, List<NameValueModel>> facultyRemarkMap = new HashMap<String, List<NameValueModel>>(0);

        Map<Long, String> courseIdMap = new HashMap<Long, String>(0);

        // Only the exam result id filter is supplied; every other criterion is passed as null.
        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = examinationResultDAO
                .findAllCourseWiseEventData(null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, examResultIds, null, null, null, null);

        // Collects student and period ids (one per row, duplicates included) for the hold queries,
        // and hides event marks or remarks that the matching remark setting does not publish.
        marksheetStudentLevelThreeModels.stream().forEach(model -> {
            studentIdList.add(model.getStudentId());
            periodIdList.add(model.getPeriodId());
            // Rows whose event remark has no configured entry keep both their marks and their
            // remark unchanged.
            EventLevelRemark eventLevelModel = remarkMap.getOrDefault(model.getEventRemark(), null);
            if (eventLevelModel != null) {
                // With the marks flag off the obtained marks become null, which
                // getEventPercentageObtained later treats as 0.0.
                model.setEventMarksObtained(eventLevelModel.getIsPublishmarksonmarksheet() ? model.getEventMarksObtained() : null);
                model.setEventRemark(eventLevelModel.getIsPublishremarksonmarksheet() ? model.getEventRemark() : null);
            }
        });

        // Holds of either type for the collected students and periods.
        List<NameValueModel> studentFinanceHold = studentFinanceHoldDAO.findAllStudentWiseExamHoldForGradeBook(
                Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH), studentIdList,
                periodIdList);

        // Second source of held ids, queried with the same two hold types over the distinct
        // student ids.
        Set<Long> studentApplyFinanceHold = studentApplyManageHoldService.findAllStudentByHold(
                Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH),
                new HashSet<>(studentIdList), null);


       // Merges both hold sources into one flag map. A hold row with ids 42 and 5 gives the key
       // "42_5", while id 42 from the second source gives the key "42". Every value is true, so
       // only the presence of a key matters.
       HashMap<String, Boolean> studentHoldMap =  studentFinanceHold.stream().collect(HashMap::new, (holdMap, hold) -> {
           Boolean holdValue = holdMap.put(hold.getId()+"_"+hold.getSecondId(), true);
       }, HashMap::putAll);

        studentApplyFinanceHold.forEach(id -> {
            Boolean previous = studentHoldMap.put(Long.toString(id), true);
        });

        String studentJourney = null;

        // Second pass over the rows: groups them per admission and collects the section and
        // admission ids used by the batch lookups that follow.
        for (MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : marksheetStudentLevelThreeModels) {
            updateStudentAndCourseMap(studentMap, courseIdMap, marksheetStudentLevelThreeModel);
            periodId = marksheetStudentLevelThreeModel.getPeriodId();
            batchId = marksheetStudentLevelThreeModel.getBatchId();
            sectionIds.add(marksheetStudentLevelThreeModel.getSectionId());
            admissionIds.add(marksheetStudentLevelThreeModel.getAdmissionId());
            // Reset for each row, so a student with no journey record gets a null campus rather
            // than the previous student's.
            studentJourney = null;
            // One journey lookup per row, so a student with many rows is looked up once per row;
            // only the first entry's campus name is used.
            List<WSStudentJourneyModel> studentJourneyList = studentJourneyService.findAllStudentDetailByStudentId(
                    marksheetStudentLevelThreeModel.getStudentId(), marksheetStudentLevelThreeModel.getAcademyLocationId(), null, batchId);
            if (studentJourneyList != null && !studentJourneyList.isEmpty()) {
                studentJourney = studentJourneyList.get(0).getCampusName();
            }
            marksheetStudentLevelThreeModel.setCampus(studentJourney);
        }

        // class teacher/section per admission
        Map<Long, NameValueModel> setClassTeacherMap = setClassTeacherNameForSISGradeBook(periodId, admissionIds);

        // Called once with the last row's period, before the jobs start, so documentMap is already
        // complete while the jobs run.
        updateDocumentMap(templateCode, evalLevelNames, whetherPublish, periodId, documentMap);

        // update type level and method level remark.
        updateTypeAndMethodLevelRemark(evalLevelNames, periodId, batchId, admissionIds, courseTypeRemarkMap,
                courseMethodRemarkMap);

        // update faculty and class teacher level remark.
        List<SubjectTypeLevelRemarkModel> facultyRemarkData = classTeacherStudentRemarkDAO.findClassTeacherRemark(
                admissionIds, batchId, periodId, evalLevelNames, sectionIds);

        // Groups the class-teacher remarks under period-batch-admission keys, the same format
        // getFacultyRemarkKey builds from a row.
        updatefacultyRemarkDataMap(facultyRemarkMap, facultyRemarkData);

        // Fills the credit sum and SGPA per admission from the period rank records; admissions
        // without a rank get no entry and print a null SGPA.
        updateTotalCourseCreditsAndSGPAMap(periodId, admissionIds, totalCourseCreditsMap, sgpaMap);

        ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO
                .findById(periodId);

        // A term matches when its print name equals a requested level name, ignoring case; if
        // several match, the last one in iteration order sets the dates and the schedule days.
        for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
            for (String evalLevelName : evalLevelNames) {
                if (periodTermDefinition.getPrintName().equalsIgnoreCase(evalLevelName)) {
                    termEndDate = periodTermDefinition.getEndDate();
                    termStartDate = periodTermDefinition.getStartDate();
                    // Scheduled days are the number of working days, excluding special days, in
                    // the batch calendar between the term's start and end dates.
                    attendanceScheduleDays = this.calendarUtil
                            .getWorkingDaysWithoutSpecialDays(periodConfiguration.getBatch().getCalendar().getId(),
                                    periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate())
                            .size();
                }
            }
        }

        // Falls back to the whole program period only when no term matched; attendanceScheduleDays
        // then stays null.
        if (termEndDate == null && termStartDate == null) {
            termEndDate = periodConfiguration.getProgramPeriodEnd();
            termStartDate = periodConfiguration.getProgramPeriodStart();
        }

        // Academic topics and attendance are fetched once for all admissions and read per student
        // inside the jobs.
        Map<Long, List<StudentAcademicTopicModel>> academicTopicMap = this.studentAcademicTopicsDAO
                .findAllDescriptionByIds(batchId, periodId, new ArrayList<Long>(admissionIds), evalLevelNames);

        // Attendance is summarised over the matched term range, or over the whole program period
        // after the fallback.
        Map<Long, AttendanceSummary> attendanceSummaryMap = this.studentAttendanceDashboardStudentWiseService
                .findAllAttendancePercentageByPeriod(new ArrayList<Long>(admissionIds), periodId, termStartDate,
                        termEndDate);

        // Effectively final copies, so the anonymous job classes below can capture them.
        Date termEndDateFinal = termEndDate;
        Integer attendanceScheduleDaysFinal = attendanceScheduleDays;

        // A single-thread executor runs the jobs one after another, in submission order, off the
        // calling thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each job gets the current counter value before it is decremented, so with 3 students the
        // jobs receive 3, 2 and 1.
        int counter = studentMap.size();
        List<Future<String>> futureList = new ArrayList<>();

        // Written from the worker thread and read on this thread after termination, hence the
        // concurrent collections.
        List<MarksheetForOtherAndAcademicBothListModel> modelList = new CopyOnWriteArrayList<>();
        Map<Long, MarksheetStudentLevelThreeModel> modelMap = new ConcurrentHashMap<>();

        JOB_LOGGER.info(" Total Grade Book To Be Generated :: " + counter);

        for (Map.Entry<Long, List<MarksheetStudentLevelThreeModel>> entry : studentMap.entrySet()) {
            // The first row of the admission's list is the representative passed to the job for
            // student-level fields.
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = entry.getValue().get(0);
            Callable<String> newJob = new ThreadJobCallable<String>(counter--) {
                @Override
                public String call() {
                    // Only reads the shared lookup maps and edits the rows of this job's own
                    // admission, so jobs do not write into each other's rows.
                    MarksheetForOtherAndAcademicBothListModel model = updateReturnModelList(reportTemplateId,
                            templateCode, evalLevelNames, whetherPublish, publishDate, studentMap,
                            totalCourseCreditsMap, sgpaMap, courseTypeRemarkMap, courseMethodRemarkMap, documentMap,
                            facultyRemarkMap, setClassTeacherMap, periodConfiguration, academicTopicMap,
                            attendanceSummaryMap, termEndDateFinal, attendanceScheduleDaysFinal,
                            marksheetStudentLevelThreeModel, modelList);
                    // If updateReturnModelList throws, these lines are skipped: that student gets
                    // no model and no map entry, and the failure surfaces through the Future.
                    modelList.add(model);
                    modelMap.put(entry.getKey(), marksheetStudentLevelThreeModel);
                    JOB_LOGGER.info("Grade book generation ended");
                    return "Success";
                }
            };

            futureList.add(executor.submit(newJob));
        }

        // Logs success and failure counts only; a timeout here just stops waiting on that future,
        // and the job itself keeps running.
        futureListItr(futureList);

        // shutdown() only stops new submissions, so the report is built only after every submitted
        // job has terminated and modelList and modelMap are complete.
        executor.shutdown();
        try {
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException interruptedException) {
            Thread.currentThread().interrupt();
        }

        // If the wait was interrupted, the executor may not be terminated; then no reports are
        // generated and an empty string is returned.
        if (executor.isTerminated()) {
            // The hold map, the document map and the mail list are passed to report generation
            // together with the built models.
            builder.append(reportTemplateService.generateAllMarksheetReports(modelList, reportTemplateId, templateCode,
                    modelMap, documentMap, evalLevelNames, periodConfiguration, publishDate, whetherPublish, studentHoldMap, mailToBeSent));
        }
        return builder.toString();
    }

    // used while job is submitted for Grade book generation to track success or failures of the job
    // success or failure is based on success or failure of the tasks submitted (each task is one grade book generation).
    private void futureListItr(List<Future<String>> futureList) {
        int gradeBookGeneratedCount = 0;
        int gradeBookFailedCount = 0;
        for (Future<String> future : futureList) {
            try {
                // An unfinished future is waited on for up to one minute; a future that is already
                // done is counted as generated without calling get.
                if (!future.isDone()) {
                    future.get(1, TimeUnit.MINUTES);
                }
                gradeBookGeneratedCount++;
            } catch (TimeoutException timeoutException) {
                // Reached when an unfinished job runs past the one-minute wait; an exception
                // thrown by the job arrives as an ExecutionException in the general catch below.
                JOB_LOGGER.info(" [Time Out Exception] ::  Issue in Grade Book Generation :: "
                        + ", " + " Exception message :: " + timeoutException.getMessage());
                gradeBookFailedCount++;
            } catch (Exception exception) {
                JOB_LOGGER.info(" Issue in Grade Book Generation :: " + exception.getMessage());
                gradeBookFailedCount++;
            }
        }
        JOB_LOGGER.info("Total Grade Book Model Generated Count is :: " + gradeBookGeneratedCount
                + ", Failed Count is :: " + gradeBookFailedCount);
    }

    /**
     * Builds one student's grade book model. It copies student-level fields from the
     * representative row and adds section, class teacher, age, SGPA and attendance. It then
     * completes each of the student's course-event rows and splits them into promotional and
     * non-promotional lists sorted by course name.
     */
    private MarksheetForOtherAndAcademicBothListModel updateReturnModelList(Long reportTemplateId, String templateCode,
            List<String> evalLevelNames, Boolean whetherPublish, Date publishDate,
            Map<Long, List<MarksheetStudentLevelThreeModel>> studentMap, Map<Long, Float> totalCourseCreditsMap,
            Map<Long, Double> sgpaMap, Map<String, NameValueModel> courseTypeRemarkMap,
            Map<String, NameValueModel> courseMethodRemarkMap, Map<String, ExaminationReportDocument> documentMap,
            Map<String, List<NameValueModel>> facultyRemarkMap, Map<Long, NameValueModel> setClassTeacherMap,
            ProgramBatchPeriodConfiguration periodConfiguration,
            Map<Long, List<StudentAcademicTopicModel>> academicTopicMap, Map<Long, AttendanceSummary> attendanceSummaryMap,
            Date termEndDateFinal, Integer attendanceScheduleDaysFinal,
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
            List<MarksheetForOtherAndAcademicBothListModel> modelList) {
        // Attendance stays 0 when neither percentage is usable, and present days stay 0 when no
        // present count is recorded.
        Float attendance = 0F;
        Long noOfDaysPresent = 0l;
        // Running total of weighted percentages per course (or per evaluation plan when the course
        // id is null), local to this student.
        Map<Long, Double> sumOfWeightageObtained = new HashMap<>();

        // Synchronized wrappers; the sorts below lock the same list monitor that the wrapper uses.
        List<MarksheetStudentLevelThreeModel> promotionalLevelThreeModelList = getSynchronizedArrayList();
        List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = getSynchronizedArrayList();

        MarksheetForOtherAndAcademicBothListModel bothListModel = new MarksheetForOtherAndAcademicBothListModel();

        // Null when the admission had no period rank record.
        bothListModel
                .setTotalCredits(totalCourseCreditsMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
        bothListModel.setAcademyLocationId(marksheetStudentLevelThreeModel.getAcademyLocationId());
        bothListModel.setStudentCode(marksheetStudentLevelThreeModel.getStudentCode());
        bothListModel.setName(marksheetStudentLevelThreeModel.getStudentName());
        bothListModel.setProgram(marksheetStudentLevelThreeModel.getProgram());
        bothListModel.setAcademicTerm(periodConfiguration.getAcademicTerm().getValue());
        bothListModel.setSemester(periodConfiguration.getPrintName());
        bothListModel.setCampus(marksheetStudentLevelThreeModel.getCampus());
        bothListModel.setFirstName(marksheetStudentLevelThreeModel.getFirstName());
        bothListModel.setLastName(marksheetStudentLevelThreeModel.getLastName());
        bothListModel.setProgramNameToBePrint(marksheetStudentLevelThreeModel.getProgramNameToBePrint());
        bothListModel.setCourseCodeToBePrinted(marksheetStudentLevelThreeModel.getPaperCodePrintName());

        // getting section and class teacher
        setSectionAndClassTeacher(setClassTeacherMap, marksheetStudentLevelThreeModel, bothListModel);

        bothListModel.setInTakeYear(marksheetStudentLevelThreeModel.getInTakeYear());
        bothListModel.setAgeInString(getFormattedAgeInString(termEndDateFinal, marksheetStudentLevelThreeModel));
        bothListModel.setSGPA(getSGPA(sgpaMap, marksheetStudentLevelThreeModel));

        // Every admission is expected to have a summary, since the getters below are called on it
        // directly.
        AttendanceSummary attendanceSummary = attendanceSummaryMap.get(marksheetStudentLevelThreeModel

                .getAdmissionId());

        // The attendance percentage wins when present; otherwise the present percentage is used
        // only if it is non-zero, so null or 0.0 leaves attendance at 0.
        if (attendanceSummary.getAttendancePercentage() != null) {
            // Rounded with HALF_UP through MathUtil, with 2 as the criteria, and parsed back from
            // the returned string.
            attendance = getRoundingModeAttandance(attendanceSummary.getAttendancePercentage());
        } else if (attendanceSummary.getPresentPercentage() != null
                && attendanceSummary.getPresentPercentage() != 0.0F) {
            attendance = getRoundingModeAttandance(attendanceSummary.getPresentPercentage());
        }

        if (attendanceSummary.getPresentRecords() != null) {
            noOfDaysPresent = attendanceSummary.getPresentRecords();
        }

        bothListModel.setAttendanceScheduleDays(attendanceScheduleDaysFinal);
        bothListModel.setNoOfDaysPresent(noOfDaysPresent);
        bothListModel.setAttendance(attendance);
        bothListModel.setNoOfWorkingDays(attendanceSummary.getTotalRecords());

        bothListModel.setLateDays(attendanceSummary.getLateArrival());
        // Class-teacher remarks are looked up by the representative row's period, batch and
        // admission.
        setClassTeacherRemark(facultyRemarkMap, marksheetStudentLevelThreeModel, bothListModel);

        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelList = studentMap
                .get(marksheetStudentLevelThreeModel.getAdmissionId());

        for (MarksheetStudentLevelThreeModel levelThreeModel : marksheetStudentLevelThreeModelList) {

            // Fresh one-element lists per row; the element is null when no remark exists for that
            // key.
            List<NameValueModel> courseRemarkList = new ArrayList<NameValueModel>();
            List<NameValueModel> methodLevelCourseRemarkList = new ArrayList<NameValueModel>();
            String key = getKey(levelThreeModel);
            courseRemarkList.add(courseTypeRemarkMap.get(key));
            levelThreeModel.setCourseRemarkList(courseRemarkList);
            methodLevelCourseRemarkList.add(courseMethodRemarkMap.get(key));
            levelThreeModel.setMethodLevelCourseRemarkList(methodLevelCourseRemarkList);

            // All class-teacher remarks for the admission; every row of the student gets the same
            // list.
            levelThreeModel.setFacultyRemarkList(
                    facultyRemarkMap.get(getFacultyRemarkKey(levelThreeModel)));

            // Each getter below prefers the exam-event value and falls back to the plan value. The
            // order matters because the percentage and the weighted value are computed from the
            // values set here.
            levelThreeModel.setEventTotalMarks(getEventTotalMarks(levelThreeModel));
            levelThreeModel.setEventWeightage(getEventWeightage(levelThreeModel));
            levelThreeModel.setConductedDate(getConductedDate(levelThreeModel));
            levelThreeModel.setEventGrade(getEventGrade(levelThreeModel));
            levelThreeModel.setPaperName(getPaperName(levelThreeModel));

            // Rows without total marks get no percentage, weighted value or running sum.
            if (levelThreeModel.getEventTotalMarks() != null) {
                levelThreeModel.setEventPercentageObtained(getEventPercentageObtained(levelThreeModel));
                levelThreeModel.setWeigtageOfObtainedPercentage(getWeigtageOfObtainedPercentage(levelThreeModel));
                levelThreeModel.setTreeNode(getTreeNode(levelThreeModel));
                // Adds the row's weighted value to its course total. For example, two events of
                // one course worth 14.4 and 9.0 give sums of 14.4 on the first row and 23.4 on the
                // second, so each row carries the cumulative total so far in list order.
                if (sumOfWeightageObtained.containsKey(getSumOfWeightageObtainedKey(levelThreeModel))) {
                    setSumOfWeigtageOfObtainedPercentage(sumOfWeightageObtained, levelThreeModel);
                } else {
                    Double sumOfWeightageObtainedPercentage = 0.0;
                    sumOfWeightageObtainedPercentage = sumOfWeightageObtainedPercentage
                            + levelThreeModel.getWeigtageOfObtainedPercentage();
                    sumOfWeightageObtained.put(getSumOfWeightageObtainedKey(levelThreeModel),
                            sumOfWeightageObtainedPercentage);
                    levelThreeModel.setSumOfWeigtageOfObtainedPercentage(sumOfWeightageObtainedPercentage);
                }
            }

            sumOfWeightageObtained.get(levelThreeModel.getCourseId());

            bothListModel.setLevelValue(marksheetStudentLevelThreeModel.getEvaluationPlanOneName());
            bothListModel.setPublishDate(publishDate);

            // Routes each row to the promotional or the non-promotional list according to its
            // promotion flag.
            if (levelThreeModel.getWhetherConsiderInPromotion()) {
                promotionalLevelThreeModelList.add(levelThreeModel);
            } else {
                nonPromotionalLevelThreeModelList.add(levelThreeModel);
            }
        }
        // sorting promotionalLevelThreeModelList by courseName
        synchronized (promotionalLevelThreeModelList) {
            // Case-insensitive course name order, for example "algebra" before "Biology";
            // List.sort keeps rows of the same course in their existing relative order.
            promotionalLevelThreeModelList
                    .sort((model1, model2) -> model1.getCourseName().compareToIgnoreCase(model2.getCourseName()));
        }

        // sorting nonPromotionalLevelThreeModelList by courseName
        synchronized (nonPromotionalLevelThreeModelList) {
            nonPromotionalLevelThreeModelList
                    .sort((model1, model2) -> model1.getCourseName().compareToIgnoreCase(model2.getCourseName()));
        }

        // Topic descriptions are expanded to one entry per line; the admission needs an entry in
        // academicTopicMap, because the split method iterates the list directly.
        bothListModel.setStudentAcademicTopics(splitDescriptionByNewLineOfStudentAcademicTopics(
                academicTopicMap.get(marksheetStudentLevelThreeModel.getAdmissionId())));

        bothListModel.setMarksheetStudentLevelThreeModels(promotionalLevelThreeModelList);

        bothListModel.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);

        bothListModel.setAdmissionId(marksheetStudentLevelThreeModel.getAdmissionId());
        return bothListModel;

    }

    /**
     * Groups running sums by course id, or by evaluation plan id when the row has no course, so
     * rows without a course still add up separately per plan.
     */
    private Long getSumOfWeightageObtainedKey(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId() :  levelThreeModel.getEvalutionPlanId();
    }

    /**
     * Called only when the key already exists, so the stored total is non-null before the
     * addition.
     */
    private void setSumOfWeigtageOfObtainedPercentage(Map<Long, Double> sumOfWeightageObtained,
                                                      MarksheetStudentLevelThreeModel levelThreeModel) {
        Double sumOfWeightageObtainedPercentage = sumOfWeightageObtained
                .get(getSumOfWeightageObtainedKey(levelThreeModel));
        sumOfWeightageObtainedPercentage = sumOfWeightageObtainedPercentage
                + levelThreeModel.getWeigtageOfObtainedPercentage();
        sumOfWeightageObtained.put(getSumOfWeightageObtainedKey(levelThreeModel), sumOfWeightageObtainedPercentage);
        levelThreeModel.setSumOfWeigtageOfObtainedPercentage(sumOfWeightageObtainedPercentage);
    }

    private String getTreeNode(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getTreeNode() != null ? levelThreeModel.getTreeNode() : levelThreeModel.getEventName();
    }

    /**
     * Scales the obtained percentage by the event weightage: 72.0 percent at weightage 20 gives
     * 14.4, and an unattended exam has weightage 0.0 and so gives 0.
     */
    private double getWeigtageOfObtainedPercentage(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getEventPercentageObtained() * levelThreeModel.getEventWeightage() / 100;
    }

    /**
     * Missing obtained marks count as 0.0: 18 of 25 gives 72.0, and null of 25 gives 0.0. Called
     * only when total marks are non-null.
     */
    private double getEventPercentageObtained(MarksheetStudentLevelThreeModel levelThreeModel) {
        return (levelThreeModel.getEventMarksObtained() != null
                ? levelThreeModel.getEventMarksObtained() : 0.0)
                * 100 / levelThreeModel.getEventTotalMarks();
    }

    private String getPaperName(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getPaperName() != null ? levelThreeModel.getPaperName()
                : levelThreeModel.getEvaluationPlanName();
    }

    private String getEventGrade(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getExamEventGrade() != null ? levelThreeModel.getExamEventGrade()
                : levelThreeModel.getEventGrade();
    }

    private Date getConductedDate(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getExamEventConductedDate() != null
                ? levelThreeModel.getExamEventConductedDate()
                : levelThreeModel.getConductedDate();
    }

    /**
     * An unattended exam forces weightage 0.0 whatever the configured values, which zeroes the
     * row's weighted percentage.
     */
    private Double getEventWeightage(MarksheetStudentLevelThreeModel levelThreeModel) {
        if (!levelThreeModel.getWhetherExamAttended())
            return 0.0;
        return levelThreeModel.getExamEventWeightage() != null
                ? levelThreeModel.getExamEventWeightage()
                : levelThreeModel.getEventWeightage();
    }

    private Double getEventTotalMarks(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getExamEventTotalMarks() != null ? levelThreeModel.getExamEventTotalMarks()
                : levelThreeModel.getEventTotalMarks();
    }

    /**
     * Period-batch-admission key, for example "5-7-99"; it must match the key built from remark
     * records in the overload below.
     */
    private String getFacultyRemarkKey(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getPeriodId() + "-" + levelThreeModel.getBatchId() + "-"
                + levelThreeModel.getAdmissionId();
    }

    /**
     * Period-batch-courseVariant-admission key: period 5, batch 7, variant 12 and admission 99
     * give "5-7-12-99". It must match the key built in updateTypeAndMethodLevelRemark.
     */
    private String getKey(MarksheetStudentLevelThreeModel levelThreeModel) {
        return levelThreeModel.getPeriodId() + "-" + levelThreeModel.getBatchId() + "-"
                + levelThreeModel.getCourseVariantId() + "-" + levelThreeModel.getAdmissionId();
    }

    /**
     * A method-level remark is taken only when its value equals the student's evaluation sequence
     * name, while a type-level remark is taken for any value; if several qualify, the last one in
     * the list wins.
     */
    private void setClassTeacherRemark(Map<String, List<NameValueModel>> facultyRemarkMap,
                                       MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
                                       MarksheetForOtherAndAcademicBothListModel bothListModel) {
        List<NameValueModel> classTeacherRemarkList = facultyRemarkMap
                .get(getFacultyRemarkKey(marksheetStudentLevelThreeModel));
        if (classTeacherRemarkList != null && !classTeacherRemarkList.isEmpty()) {
            classTeacherRemarkList.forEach(model -> {
                if (EvaluationLevelEnum.EVALUATION_METHOD.getCodeName().equalsIgnoreCase(model.getCode())) {
                    if (model.getValue().equals(marksheetStudentLevelThreeModel.getEvaluationSequenceName())) {
                        bothListModel.setClassTeacherRemarkMethodLevel(model.getSecondValue());
                    }
                }
                if (EvaluationLevelEnum.EVALUATION_TYPE.getCodeName().equalsIgnoreCase(model.getCode())) {
                    bothListModel.setClassTeacherRemark(model.getSecondValue());
                }
            });
        }
    }

    private float getRoundingModeAttandance(Float attendancePercentage){
        return Float.parseFloat(MathUtil.getRoundModeByCriteria(
                2,
                attendancePercentage, RoundingModeEnum.HALF_UP));
    }

    /**
     * Renders the SGPA with Double.toString, so 8.5 becomes "8.5"; returns null when the admission
     * has no rank record.
     */
    private String getSGPA(Map<Long, Double> sgpaMap,
                           MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        return sgpaMap.get(marksheetStudentLevelThreeModel.getAdmissionId()) != null
                ? sgpaMap.get(marksheetStudentLevelThreeModel.getAdmissionId()).toString()
                : null;
    }

    /**
     * Appends the term end date as day, short month name and year after the age text; a new
     * SimpleDateFormat is made per call because that class is not thread-safe and this runs on the
     * worker thread.
     */
    private String getFormattedAgeInString(Date termEndDateFinal,
                                           MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        return DAOUtil.dateDiffInStringWithNumberOrWords(
                marksheetStudentLevelThreeModel.getBirthDate(),
                termEndDateFinal, false, true)
                + " as of " + new SimpleDateFormat("dd MMM yyyy").format(termEndDateFinal);
    }

    /**
     * Prefers the section and class teacher from the SIS lookup, and falls back to the row's own
     * section and faculty names when the admission has no entry there.
     */
    private void setSectionAndClassTeacher(Map<Long, NameValueModel> setClassTeacherMap,
                                           MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
                                           MarksheetForOtherAndAcademicBothListModel bothListModel) {
        NameValueModel nameValueModel = setClassTeacherMap
                .get(marksheetStudentLevelThreeModel.getAdmissionId());
        if (nameValueModel != null) {
            bothListModel.setSection(nameValueModel.getValue());
            bothListModel.setClassTeacher(nameValueModel.getSecondValue());
        } else {
            bothListModel.setSection(marksheetStudentLevelThreeModel.getSectionName());
            bothListModel.setClassTeacher(marksheetStudentLevelThreeModel.getFacultyName());
        }
    }

    /**
     * Each single call on the wrapper locks the list; compound steps such as iteration still need
     * an explicit lock on it.
     */
    private <T> List<T> getSynchronizedArrayList() {
        return Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Maps each returned record by its second id, which the callers look up with an admission id;
     * the first record per id wins, and null records are skipped.
     */
    private Map<Long, NameValueModel> setClassTeacherNameForSISGradeBook(Long periodId, Set<Long> admissionIds) {
        Map<Long, NameValueModel> nameValueModelMap = new HashMap<>();
        List<NameValueModel> sectionNameValueModelList = programBatchStudentDAO.findSectionByAdmissionsPeriodId(
                new ArrayList<>(admissionIds), periodId, Boolean.TRUE);
        sectionNameValueModelList.forEach(model -> {
            if (model != null && !nameValueModelMap.containsKey(model.getSecondId())) {
                nameValueModelMap.put(model.getSecondId(), model);
            }
        });
        return nameValueModelMap;
    }

    /**
     * Appends each remark to the list under its period-batch-admission key, creating the list on
     * first sight, so one admission can hold both type-level and method-level remarks.
     */
    private void updatefacultyRemarkDataMap(Map<String, List<NameValueModel>> facultyRemarkMap,
                                            List<SubjectTypeLevelRemarkModel> facultyRemarkData) {
        facultyRemarkData.forEach(facultyRemark -> {
            List<NameValueModel> remarkList = new ArrayList<NameValueModel>();
            String keyValue = getFacultyRemarkKey(facultyRemark);
            NameValueModel nameValueModel = getNameValueModel(facultyRemark);
            if (facultyRemarkMap.containsKey(keyValue))
                facultyRemarkMap.get(keyValue).add(nameValueModel);
            else {
                remarkList.add(nameValueModel);
                facultyRemarkMap.put(keyValue, remarkList);
            }
        });
    }

    /**
     * The code is the level-one plan name's code name, which setClassTeacherRemark compares
     * against the evaluation method and evaluation type code names.
     */
    private NameValueModel getNameValueModel(SubjectTypeLevelRemarkModel facultyRemark) {
        NameValueModel nameValueModel = new NameValueModel();
        nameValueModel.setValue(facultyRemark.getLevelValue());
        nameValueModel.setSecondValue(facultyRemark.getClassTeacherRemark());
        nameValueModel.setCode(facultyRemark.getEvalPlanlevelOneName().getCodeName());
        return nameValueModel;
    }

    private String getFacultyRemarkKey(SubjectTypeLevelRemarkModel facultyRemark) {
        return facultyRemark.getPeriodId() + "-" + facultyRemark.getBatchId() + "-"
                + facultyRemark.getAdmissionId();
    }

    /**
     * Loads existing documents only when publishing with at least one level name; otherwise the
     * map stays empty. A later document with the same admission-level-type key replaces the
     * earlier one.
     */
    private void updateDocumentMap(String templateCode, List<String> evalLevelNames, Boolean whetherPublish,
                                   Long periodId, Map<String, ExaminationReportDocument> documentMap) {
        if (whetherPublish != null && whetherPublish && evalLevelNames != null && !evalLevelNames.isEmpty()) {
            List<ExaminationReportDocument> docList = examinationReportDocumentService.findAllDocByPeriodId(periodId,
                    evalLevelNames, templateCode);
            if (docList != null)
                docList.forEach(model -> {
                    ExaminationReportDocument document = documentMap.put(model.getAdmission().getId() + "-"
                            + model.getLevelName() + "-" + model.getReportType(), model);
                });
        }
    }

    /**
     * Sorts remarks into two maps by level. A set level-one id makes a type-level remark labelled
     * with the plan level name; otherwise a set sequence id makes a method-level remark labelled
     * with the sequence name. A remark with neither is dropped, and later remarks with the same
     * key overwrite earlier ones.
     */
    private void updateTypeAndMethodLevelRemark(List<String> evalLevelNames, Long periodId, Long batchId,
                                                Set<Long> admissionIds, Map<String, NameValueModel> courseTypeRemarkMap,
                                                Map<String, NameValueModel> courseMethodRemarkMap) {
        List<SubjectTypeLevelRemarkModel> typeAndMethodLevelRemarkList = evaluationStudentRemarkDAO
                .findTypeAndMehthodLevelRemark(admissionIds, periodId, batchId, evalLevelNames);

        typeAndMethodLevelRemarkList.forEach(remark -> {
            String keyValue = remark.getPeriodId() + "-" + remark.getBatchId() + "-" + remark.getCourseVariantId()
                    + "-" + remark.getAdmissionId();
            NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setSecondValue(remark.getSubjectRemark());
            if (remark.getEvaluationLevelOneId() != null) {
                nameValueModel.setValue(remark.getEvalPlanlevelName());
                courseTypeRemarkMap.put(keyValue, nameValueModel);
            } else if (remark.getEvaluationSequenceId() != null) {
                nameValueModel.setValue(remark.getEvalSequenceName());
                courseMethodRemarkMap.put(keyValue, nameValueModel);
            }
        });

    }

    /**
     * Appends the row to its admission's list in query order and records the course name for its
     * course id; a repeated course id keeps the latest name.
     */
    private void updateStudentAndCourseMap(Map<Long, List<MarksheetStudentLevelThreeModel>> studentMap,
                                           Map<Long, String> courseIdMap, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        if (studentMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId())) {
            studentMap.get(marksheetStudentLevelThreeModel.getAdmissionId())
                    .add(marksheetStudentLevelThreeModel);
            courseIdMap.put(marksheetStudentLevelThreeModel.getCourseId(),
                    marksheetStudentLevelThreeModel.getCourseName());
        } else {
            List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelListNew = new ArrayList<MarksheetStudentLevelThreeModel>();
            marksheetStudentLevelThreeModelListNew.add(marksheetStudentLevelThreeModel);
            studentMap.put(marksheetStudentLevelThreeModel.getAdmissionId(),
                    marksheetStudentLevelThreeModelListNew);
            courseIdMap.put(marksheetStudentLevelThreeModel.getCourseId(),
                    marksheetStudentLevelThreeModel.getCourseName());
        }
    }

    /**
     * One rank record per admission is expected; if several arrive, the last one sets both the
     * credits and the SGPA.
     */
    private void updateTotalCourseCreditsAndSGPAMap(Long periodId, Set<Long> admissionIds,
                                                    Map<Long, Float> totalCourseCreditsMap, Map<Long, Double> sgpaMap) {
        List<EvaluationPeriodRank> evaluationPeriodRanks = this.evaluationPeriodRankDAO
                .findByPeriodId(periodId, new ArrayList<Long>(admissionIds));

        evaluationPeriodRanks.forEach(model -> {
            totalCourseCreditsMap.put(model.getAdmission().getId(), model.getObtainedCreditSum());
            sgpaMap.put(model.getAdmission().getId(), model.getSgpa());
        });
    }

    /**
     * Turns each topic's multi-line description into one model per line, copying the topic and
     * sub-topic names. For example, "a\n\nb" yields "a", "" and "b", while String.split drops
     * trailing empty lines. Null entries and null descriptions are skipped.
     */
    private List<StudentAcademicTopicModel> splitDescriptionByNewLineOfStudentAcademicTopics(
            List<StudentAcademicTopicModel> studentAcademicTopicModels) {
        List<StudentAcademicTopicModel> descriptions = new ArrayList<>();
        String[] splitedString;
        for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopicModels) {
            if (studentAcademicTopicModel != null && studentAcademicTopicModel.getDescription() != null) {
                splitedString = studentAcademicTopicModel.getDescription()
                        .split("\\r?\\n");
                for (String description : splitedString) {
                    StudentAcademicTopicModel model = new StudentAcademicTopicModel();
                    model.setDescription(description);
                    model.setSubTopicName(studentAcademicTopicModel.getSubTopicName());
                    model.setTopicName(studentAcademicTopicModel.getTopicName());
                    descriptions.add(model);
                }
            }
        }
        return descriptions;
    }
}
