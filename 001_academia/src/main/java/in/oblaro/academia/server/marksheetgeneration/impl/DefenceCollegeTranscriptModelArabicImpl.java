/*
 * Fills a transcript result model with Arabic-language student, program and course data for the
 * template code NDC_OFFICIAL_TRANSCRIPT_ARABIC, as a Spring service plugged into the shared
 * transcript job flow through the base class overrides. generalSetup copies header values into the
 * result: student code, other-language names, batch and publish dates written with Arabic month
 * names, program names and CGPA. academicHierarchyIteration then builds rows only for courses
 * whose period is the latest recorded for that course. It takes Arabic course names by course id
 * and period totals by program period sequence, and picks a degree classification remark from the
 * accumulated CGPA. All date text comes from one static month table read by the two month helpers.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.CourseArabicNameModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.OrganizationService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class DefenceCollegeTranscriptModelArabicImpl extends CollegeTranscriptJobDetailsAbstractModel {
    /**
     * Each collaborator below is injected lazily, so Spring supplies a proxy and resolves the real
     * bean on first call rather than when this service is created.
     */
    @Lazy
    @Autowired
    private OrganizationService organizationService;

    @Autowired
    @Lazy
    private ExamStudentAverageService examStudentAverageService;

    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;

    @Lazy
    @Autowired
    private FileHandler fileHandler;

    @Lazy
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDao;

    @Lazy
    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDao;

    @Lazy
    @Autowired
    private StudentDAO studentDao;

    @Lazy
    @Autowired
    private ProgramDAO programDao;

    @Lazy
    @Autowired
    private DegreeClassificationBatchMappingService degreeClassificationBatchMappingService;

    @Lazy
    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;



    /**
     * Keys 1 to 12 map calendar months to Arabic names; the table is filled once in the static
     * block and only read afterward.
     */
    private static final Map<Integer, String> MONTH_MAP = new HashMap<>();

    static {
        MONTH_MAP.put(1, "يناير");
        MONTH_MAP.put(2, "فبراير");
        MONTH_MAP.put(3, "مارس");
        MONTH_MAP.put(4, "أبريل");
        MONTH_MAP.put(5, "مايو");
        MONTH_MAP.put(6, "يونيو");
        MONTH_MAP.put(7, "يوليو");
        MONTH_MAP.put(8, "أغسطس");
        MONTH_MAP.put(9, "سبتمبر");
        MONTH_MAP.put(10, "أكتوبر");
        MONTH_MAP.put(11, "نوفمبر");
        MONTH_MAP.put(12, "ديسمبر");
    }

    /**
     * Expects a 1-based month; any value outside 1 to 12, such as 0 or 13, yields the literal text
     * Invalid month rather than null.
     */
    public static String getArabicMonth(int month) {
        return MONTH_MAP.getOrDefault(month, "Invalid month");
    }

    /**
     * Produces day, Arabic month and year separated by single spaces, with no zero padding on the
     * day; a null date gives null.
     */
    private static String formatDateWithArabicMonth(java.util.Date date) {
        if (date == null) {
            return null;
        }

        // Calendar.getInstance uses the default time zone and locale, so day and year follow the
        // server's zone.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);

        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so MONTH 0 becomes key 1 and MONTH 11 becomes key 12 in
        // the month table.
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int year = calendar.get(java.util.Calendar.YEAR);

        String arabicMonth = MONTH_MAP.get(month);

        if (arabicMonth == null) {
            return null;
        }

        return day + " " + arabicMonth + " " + year;
    }



    /**
     * Returns without touching the result when either argument is null; otherwise each field below
     * is written, with an empty string for missing names and null for missing dates.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        if (completeReturn == null || studentMarksheetModel == null) {
            return;
        }

        programBatchStudentDao.findProgramAndStudentNameOtherLang(
                studentMarksheetModel.getProgramId(),
                studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getStudentId(),
                studentMarksheetModel.getAcademyLocationId()
        );

        // The student is looked up by code and may be null, in which case each person-derived
        // field falls back to an empty string.
        Student student = studentDao.findByStudentCode(studentMarksheetModel.getStudentCode());

        completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode() != null ? studentMarksheetModel.getStudentCode() : "");
        // The other-language short name fills the name field, and the other-language print name
        // fills the age-in-string field.
        completeReturn.setName(student != null && student.getPerson().getShortNameOtherLanguage() != null ? student.getPerson().getShortNameOtherLanguage() : "");
        completeReturn.setAgeInString(student != null && student.getPerson().getPrintNameOtherLanguage() != null ? student.getPerson().getPrintNameOtherLanguage() : "");


        // Period dates are looked up by the setup batch id; when a date is absent, the matching
        // admission or completion year field is set to null.
        NameValueModel currentPeriod = examStudentAverageService.findCurrentPeriodOfBatch(studentMarksheetModel.getSetupBatchId());
        if (currentPeriod != null) {
            if (currentPeriod.getDate() != null) { // Checking if date is not null
                completeReturn.setEvaluationPlanName(DefenceCollegeTranscriptModelArabicImpl.formatDateWithArabicMonth(currentPeriod.getDate()));
            } else {
                completeReturn.setYearOfAdmission(null);
            }

            if (currentPeriod.getTillDate() != null) { // Checking if tillDate is not null
                completeReturn.setAlOwnerDesignation(formatDateWithArabicMonth(currentPeriod.getTillDate()));
            } else {
                completeReturn.setYearOfCompletion(null);
            }
        } else {
            completeReturn.setYearOfAdmission(null);
            completeReturn.setYearOfCompletion(null);
        }

        // Batch start and end dates, written with Arabic month names, go into the evaluation plan
        // name and owner designation fields; a null batch date writes null.
        completeReturn.setEvaluationPlanName(formatDateWithArabicMonth(studentMarksheetModel.getBatchStartDate()));
        completeReturn.setAlOwnerDesignation(formatDateWithArabicMonth(studentMarksheetModel.getBatchEndDate()));

        // A missing publish date leaves the examination field null.
        completeReturn.setExamination(studentMarksheetModel.getPublishDate() != null ? formatDateWithArabicMonth(studentMarksheetModel.getPublishDate()) : null);
        Program program = programDao.get(studentMarksheetModel.getProgramId());
        // The language-one short name goes to the program field and the language-one print name to
        // the academy location address field, each defaulting to an empty string.
        completeReturn.setProgram(program.getProgramShortNameLanguageOne() != null ? program.getProgramShortNameLanguageOne() : "");
        completeReturn.setAlAddress(program.getProgramNameToBePrintLanguageOne() != null ?  program.getProgramNameToBePrintLanguageOne() : "");

        // Fetch function for remark for NDC Transcript
        classTeacherStudentRemarkDao.findStudentRemarkForNdcTranscript(
                studentMarksheetModel.getProgramId(),
                studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getStudentId(),
                studentMarksheetModel.getAcademyLocationId()
        );

        Person person = null;
        if (student != null) {
            person = student.getPerson();
        }
        // The other-language birth place fills the Aadhar number field, blank when there is no
        // person or no value.
        completeReturn.setAadharNumber(person != null && person.getBirthPlaceOtherLanguage() != null ? person.getBirthPlaceOtherLanguage() : "");
        // The language-two program name is copied as is, so unlike the other program fields it may
        // be null.
        completeReturn.setAdmissionFirstPeriodName(program.getProgramNameLanguageTwo());

        // CGPA and the accumulated period obtained credit sum are copied straight from the
        // marksheet model.
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());

    }

    /**
     * Syncs the academy location's logo from remote storage to a local path and returns that path
     * only if a file exists there; a null path or a missing file falls back to the default logo
     * path.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        // This local holds the full default path from getAcademiaLogo, which subclasses can
        // override, and hides the static file-name constant of the same name.
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) { // image synced to a local path
            if (new File(localPath).exists()) {
                return localPath;
            }
            else {
                return ACADEMIA_LOGO;
            }
        }
        return ACADEMIA_LOGO;
    }

    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

    /**
     * Joins the bare logo file name under images and jasperImages in the resource path, using the
     * platform separator.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

    /**
     * Selects this generator only for the exact code NDC_OFFICIAL_TRANSCRIPT_ARABIC; calling
     * equals on the literal makes a null code return false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "NDC_OFFICIAL_TRANSCRIPT_ARABIC".equals(templateCode);
    }




    /**
     * Builds the course rows and the degree remark for one student; the row list replaces whatever
     * rows the result held before.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);

        // Period data (SGPA, accumulated CGPA) keyed by program period sequence
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);

        // Setting the SGPA, CGPA in periodSet
        for (StudentMarksheetModel.PastPeriodData pastPeriodData: studentMarksheetModel.getPastPeriodData()) {
            // A later entry with the same program period sequence replaces an earlier one.
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }

        // Fetching The List of Course Arabic Name Models From DB
        List<CourseArabicNameModel> courseArabicNames = programBatchStudentDao.findCourseNameInArabic(
                marksheetJobDetailsModel.getProgramId(),
                marksheetJobDetailsModel.getBatchId(),
                studentMarksheetModel.getStudentId(),
                marksheetJobDetailsModel.getAcademyLocationId()
        );
        // Key is Course Id and Value is CourseArabicNameModel
        Map<Long, CourseArabicNameModel> courseArabicNameMap = new HashMap<>();

        // It stores latest Period Id for each course
        Map<Long, Long> latestCoursePeriodMap = new HashMap<>();

        // merge with Math::max keeps the highest period id per course, so rows for course 5 with
        // periods 3 and 7 leave 5 mapped to 7. putIfAbsent keeps the name model from the first row
        // seen for a course, whichever period it belongs to.
        for (CourseArabicNameModel model : courseArabicNames) {
            Long courseId = model.getCourseId();
            Long periodId = model.getPeriodId();
            latestCoursePeriodMap.merge(courseId, periodId, Math::max);
            courseArabicNameMap.putIfAbsent(courseId, model);
        }

        // Keys take the form courseId_periodId, so course 5 at period 7 gives 5_7;
        // courseLevelParsing builds the same form to accept only the latest period of each course.
        Set<String> latestCourses = new HashSet<>();
        for (Map.Entry<Long, Long> entry : latestCoursePeriodMap.entrySet()) {
            latestCourses.add(entry.getKey() + "_" + entry.getValue());
        }


        // For each of the student's courses, scan objects for a CourseMarksheetModel with the same
        // non-null evaluation plan id and the same course variant id.
        for(CourseMarksheetModel courseMarksheetData: studentMarksheetModel.getCourseMarksheetModels()) {
            for(Object object : objects) {
                if(!(object instanceof CourseMarksheetModel)) {
                    continue;
                }
                CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                if(courseMarksheetData.getEvaluationPlanId()==null || evaluationPlanMarksheetData.getEvaluationPlanId()==null || !courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())) {
                    continue;
                }
                // Courses Marksheet
                if(courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())){
                    // The inner loop only tests that the matched entry has at least one level-wise
                    // model: it calls courseLevelParsing once for the student's course and breaks,
                    // so an entry with an empty list adds no row. A course matched by more than
                    // one entry is passed once per match.
                    for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData: evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {


                        courseLevelParsing(sortPlanList,
                                periodSet,
                                courseMarksheetData,
                                courseArabicNameMap,
                                latestCourses);
                        break;
                    }

                }
            }
        }

        // A null map from the service counts as empty, and a batch without classifications gives
        // an empty list, which leaves the remark blank.
        Map<Long, List<DegreeClassificationModel>> degreeClassificationMap =
                Optional.ofNullable(
                                degreeClassificationBatchMappingService.findAllDegreeClassificationByBatchIds(
                                        Collections.singleton(studentMarksheetModel.getBatchId())
                                )
                        )
                        .orElse(Collections.emptyMap());

        List<DegreeClassificationModel> degreeList =
                degreeClassificationMap.getOrDefault(studentMarksheetModel.getBatchId(), Collections.emptyList());

        String remarks = "";

        // The first classification whose inclusive range holds the accumulated CGPA wins: with
        // ranges 3.0 to 3.49 and 3.5 to 4.0, a CGPA of 3.5 picks the second. An entry with a null
        // bound never matches, nor does any entry when the CGPA is null, so list order decides
        // between overlapping ranges.
        for (DegreeClassificationModel degree : degreeList) {
            if (degree == null) continue; // skip invalid entries

            Double from = degree.getCGPAOrPercentageRangeFrom();
            Double to   = degree.getCGPAOrPercentageRangeTo();
            Double cgpa = studentMarksheetModel.getAccumulatedCGPA();

            if (from != null && to != null && cgpa != null &&
                    cgpa >= from && cgpa <= to) {

                // A matching classification with a null remark still ends the search, leaving an
                // empty remark.
                remarks = Optional.ofNullable(degree.getRemarks())
                        .orElse("");
                break;
            }
        }

        completeReturn.setLevelValue(remarks);



        // Rows keep the order in which they were added, which follows the student's course list;
        // no sorting happens here.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * Turns one course into a transcript row and appends it, skipping a null course and any course
     * whose courseId_periodId key is not the latest period for that course.
     */
    private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<Long, CourseArabicNameModel> courseArabicNameMap, Set<String> latestCourses) {

        if (courseMarksheetData == null) {
            return;
        }

        String key = courseMarksheetData.getCourseId() + "_" + courseMarksheetData.getPeriodId();
        if (!latestCourses.contains(key)) {
            return;
        }

        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        // A null period id is stored as 0.
        marksheetStudentLevelThreeModel.setPeriodId(
                courseMarksheetData.getPeriodId() != null
                        ? courseMarksheetData.getPeriodId().longValue()
                        : 0L
        );

        // Period totals are found by program period sequence, not by period id; a null sequence or
        // a missing entry means no period data.
        Integer programPeriodSeq = courseMarksheetData.getProgramPeriodSeq();
        StudentMarksheetModel.PastPeriodData periodData =
                (periodSet != null && programPeriodSeq != null)
                        ? periodSet.get(programPeriodSeq)
                        : null;

        // Paper code
        String paperCode = courseMarksheetData.getParentCourseCodePrintName() != null
                ? courseMarksheetData.getParentCourseCodePrintName()
                : courseMarksheetData.getPaperCodePrintName();

        // The parent course's printed code takes precedence over the course's own paper code; if
        // both are null the code is blank.
        marksheetStudentLevelThreeModel.setPaperCode(paperCode != null ? paperCode : "");

        Long courseId = courseMarksheetData.getCourseId();
        // Arabic full and short names come from the first name model stored for the course id,
        // each blank when the model or the name is missing.
        CourseArabicNameModel courseArabicModel =
                (courseId != null && courseArabicNameMap != null)
                        ? courseArabicNameMap.get(courseId)
                        : null;

        String courseNameArabic = courseArabicModel != null
                ? Optional.ofNullable(courseArabicModel.getCourseNameArabic()).orElse("")
                : "";
        marksheetStudentLevelThreeModel.setCourseName(courseNameArabic);


        String courseShortNameArabic = courseArabicModel != null
                ? Optional.ofNullable(courseArabicModel.getCourseShortNameArabic()).orElse("")
                : "";
        marksheetStudentLevelThreeModel.setCourseShortName(courseShortNameArabic);


        // Missing obtained credits are printed as 0.
        marksheetStudentLevelThreeModel.setObtainedCredits(
                courseMarksheetData.getObtainedCredits() != null
                        ? courseMarksheetData.getObtainedCredits().floatValue()
                        : 0f
        );

        // A null grade becomes an empty string.
        marksheetStudentLevelThreeModel.setGrade(
                courseMarksheetData.getGrade() != null
                        ? courseMarksheetData.getGrade()
                        : ""
        );

        // If no period data then set some default values
        if (periodData != null) {
            // With period data present, the accumulated CGPA and the period credit sum are copied,
            // each defaulting to zero when null.
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(
                    periodData.getAccumulatedCGPA() != null
                            ? periodData.getAccumulatedCGPA().doubleValue()
                            : 0.0
            );

            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(
                    periodData.getObtainedCreditSum() != null
                            ? periodData.getObtainedCreditSum().floatValue()
                            : 0f
            );
        } else {
            // default values
            marksheetStudentLevelThreeModel.setSgpa(0.0);
            // Without period data, SGPA, accumulated CGPA and period credit sum are all zero.
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(0.0);
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(0f);
        }

        // Absent/dash status, defaulting to PRESENT
        String absentDashStatus = Optional.ofNullable(
                        courseMarksheetData.getAbsentDashStatus())
                .orElse("PRESENT");
        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(absentDashStatus);

        // Rows are appended, so the caller's list grows in call order.
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
    }
}
