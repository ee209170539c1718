/*
 * Builds the rows of a per-student marksheet for one template. It fills the header fields from the
 * student record and looks up the campus from the student journey. It then pairs each of the
 * student's course records with the evaluation-plan course objects it is given, and loads event
 * marks for all matched courses in a single query grouped by admission, course variant and period.
 * Each matched course becomes one row, sorted by paper code, and that row can hold nested event
 * rows. Transfer credits and event remarks can override a row's grade, status and credits. The
 * period's SGPA and credit totals are copied in last.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service chosen by template code through isResponsibleFor; the marksheet steps themselves
 * are overrides of the abstract marksheet model.
 */
@Service
public class SommetPlanLevelToEventMarksheet extends CollegePlanLevelMarkSheetAbstractModel {
    /**
     * Used only to find the campus name printed as the institute.
     */
    @Autowired
    @Lazy
    private StudentJourneyDAO studentJorneyDAO;
    /**
     * Source of event-level marks for all matched courses, fetched once per
     * academicHierarchyIteration call.
     */
    @Autowired
    @Lazy
    private ExamEventDetailDAO examEventDetailDAO;

    /**
     * Every remark definition is read on each academicHierarchyIteration call and keyed by remark
     * name.
     */
    @Autowired
    @Lazy
    private EventLevelRemarksDao eventLevelRemarksDao;

    /**
     * Gives the course variant ids recorded as transfer credit for an admission; such courses
     * print grade CR and status PASS.
     */
    @Autowired
    @Lazy
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    /**
     * Read once per course row, only to fetch the ECTS credits.
     */
    @Autowired
    @Lazy
    private CourseDAO courseDAO;

    private static final String SAM = "SAM";
    private static final String CAM = "CAM";
    private static final String NS = "NS";
    private static final String A = "A";
    private static final String MP = "MP";
    private static final String MR = "MR";
    private static final String ACP = "ACP";
    private static final String ACA = "ACA";
    private static final String ACR = "ACR";
    private static final String AP = "AP";
    private static final String AA = "AA";
    private static final String AR = "AR";
    private static final String MG = "MG";
    private static final String RG = "RG";
    private static final String DG = "DG";
    private static final String I = "I";
    private static final String DASH = "-";
    private static final String CR = "CR";
    private static final String PASS = "PASS";
    /**
     * getEventLevelModel checks the raw event remark against this fixed list before applying the
     * SAM/MP or MG/RG handling; a remark outside it keeps only its printed code.
     */
    private static final List<String> eventLevelRemarks = Arrays.asList(SAM, CAM, NS, A, MP, MR, ACP, ACA, ACR, AP, AA, AR, MG, RG);

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Exact, case-sensitive match; a null template code returns false.
        return "SOMMET_MARKSHEET_TEMPLATE".equals(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setFirstName(studentMarksheetModel.getFirstName());
        // StringUtils.upperCase returns null for a null last name instead of throwing.
        completeReturn.setLastName(StringUtils.upperCase(studentMarksheetModel.getLastName()));
        completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
        completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        setCampusNameFromJourney(completeReturn, studentMarksheetModel);
        // With no result date on the record, the date this marksheet is generated is printed.
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate() != null ? studentMarksheetModel.getExamResultDate() : new Date());
        completeReturn.setAcademicTerm(studentMarksheetModel.getAcademicTerm());
    }

    private void setCampusNameFromJourney(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                          StudentMarksheetModel studentMarksheetModel) {
        // The lookup uses the admission and the period, so the campus printed is the one for this
        // period.
        WSStudentJourneyModel journey =
                this.studentJorneyDAO.findStudentJourneyForCampusOnMarksheet(
                        studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        // When no journey is found, the institute is left as it was.
        if (journey != null) {
            completeReturn.setInstitute(journey.getCampusName());
        }
    }

    @Override
    public void academicHierarchyIteration(
            MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
            Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
            Map<String, ExamStudentAverageModel> studentAverageMap,
            Map<String, ExamStudentAverageModel> examCourseAverageMap,
            Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
            Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
            List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Course ids are gathered first so that the event query below runs once for all matched
        // courses, not once per course.
        Set<Long> courseIds = this.getCourseIds(studentMarksheetModel, objects);
        Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap = this.getCourseVariantWiseMap(studentMarksheetModel, courseIds);
        // If two remarks share a name, the one read later replaces the earlier one in the map.
        List<EventLevelRemark> remarkList = this.eventLevelRemarksDao.findAll();
        Map<String, EventLevelRemark> remarkMap = new HashMap<>();
        Set<Long> transferCreditVariantSet = this.studentCourseEnrollmentService
                .findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
        remarkList.forEach(remarkModel -> remarkMap.put(remarkModel.getRemarkName(), remarkModel));
        // Nested loop: each course record is compared with each plan object, so a course matching
        // two objects is parsed twice and yields two rows.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData ->
                objects.forEach(object -> {
                    if (object instanceof CourseMarksheetModel) {
                        boolean matched = false;
                        try {
                            CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                            matched = this.modelCheck(courseMarksheetData, evaluationPlanMarksheetData);
                        } catch (Exception e) {
                            // A failure while comparing, such as a null course variant id on the
                            // student's record when the plan ids match, is logged and the pair is
                            // treated as unmatched.
                            JOB_LOGGER.info("SOMMET_MARKSHEET_TEMPLATE ERROR on getting Course list :: " + e);
                        }
                        if (matched) {
                            this.courseLevelParsing(sortPlanList, courseMarksheetData,
                                    courseVariantWiseMap,
                                    studentMarksheetModel.getAdmissionId(), remarkMap, transferCreditVariantSet);
                        }
                    }
                }));
        // Null paper codes sort first, then ascending string order, e.g. null, "ENG101", "MAT201".
        sortPlanList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCode, Comparator.nullsFirst(String::compareTo)));
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        // Runs after the course rows are set and writes only the SGPA and the credit totals.
        this.setPeriodLevelData(completeReturn, studentMarksheetModel);
    }

    private void setPeriodLevelData(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Only past-period entries with the same program period sequence as the current record are
        // used; with a null current sequence nothing is set, and if several entries match, the
        // last one wins.
        if (studentMarksheetModel.getPastPeriodData() != null) {
            studentMarksheetModel.getPastPeriodData().stream().filter(pastPeriodData ->
                            studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq()
                                    .equals(pastPeriodData.getProgramPeriodSeq()))
                    .forEach(pastPeriodData -> {
                        // SGPA is stored as text, or null when the entry has no value.
                        completeReturn.setSGPA(pastPeriodData.getSpa() != null ? pastPeriodData.getSpa().toString() : null);
                        completeReturn.setTotalCredits(pastPeriodData.getCreditSum());
                        completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
                    });
        }
    }

    private Map<String, List<EventLevelMarksheetModel>> getCourseVariantWiseMap(StudentMarksheetModel studentMarksheetModel,
                                                                                Set<Long> courseIds) {
        List<EventLevelMarksheetModel> eventLevelList = this.examEventDetailDAO.
                findAllEventDataForMarksheet(courseIds, studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());
        // Key format is admissionId_courseVariantId_periodId, e.g. 42, 7 and 3 give "42_7_3";
        // getkey must build the same string or lookups come back empty.
        return eventLevelList.stream().
                collect(Collectors.groupingBy(recored -> recored.getAdmissionId() + "_" +
                        recored.getCourseVariantId() + "_" + recored.getPeriodId(), Collectors.toList()));
    }

    private Set<Long> getCourseIds(StudentMarksheetModel studentMarksheetModel, List<Object> objects) {
        Set<Long> list = new HashSet<>();
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData ->
                objects.forEach(object -> {
                    if (object instanceof CourseMarksheetModel) {
                        try {
                            CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                            if (this.modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                                list.add(courseMarksheetData.getCourseId());
                            }
                        } catch (Exception e) {
                            JOB_LOGGER.info("SOMMET_MARKSHEET_TEMPLATE error on getting Course list :: ", e);
                        }
                    }
                }));
        return list;
    }

    private boolean modelCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        // Records with a null evaluation plan id never match; both the plan id and the course
        // variant id must be equal.
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
                courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
                courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    CourseMarksheetModel courseMarksheetData,
                                    Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap, Long admissionId, Map<String, EventLevelRemark> remarkMap,
                                    Set<Long> transferCreditVariantSet) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel =
                new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());
        // A course with no absent/dash status is printed as "PRESENT".
        if (courseMarksheetData.getAbsentDashStatus() != null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        }
        if (I.equals(courseMarksheetData.getGrade()) || DG.equals(courseMarksheetData.getGrade())) {
            marksheetStudentLevelThreeModel.setStatus(DASH);
        }
        boolean whetherTransferCredit = false;
        // A CR grade, compared ignoring case, forces PASS and marks the course as transfer credit,
        // so no event rows are built for it.
        if (StringUtils.equalsIgnoreCase(courseMarksheetData.getGrade(), CR)) {
            marksheetStudentLevelThreeModel.setStatus(PASS);
            whetherTransferCredit = true;
        }

        // Transfer credit from enrollment overrides even a real grade with CR and PASS; e.g. grade
        // B on a variant in the set prints CR.
        if (transferCreditVariantSet != null &&
                transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setStatus(PASS);
            marksheetStudentLevelThreeModel.setGrade(CR);
            whetherTransferCredit = true;
        }

        // Event rows are built only for courses that are not transfer credit and either have no
        // special grade or have the special grade I; a null special-grade flag matches neither
        // test, so that course gets no events.
        if (Boolean.FALSE.equals(whetherTransferCredit) && (Boolean.FALSE.equals(courseMarksheetData.isWhetherSpecialGrade()) ||
                this.incompleteCheck(courseMarksheetData))) {
            this.eventLevelParsing(courseMarksheetData, courseVariantWiseMap,
                    admissionId, marksheetStudentLevelThreeModel, remarkMap);
        }
        // ECTS credits come from the parent course when one is set, else from the course itself.
        Course courseDetials = this.courseDAO.findById(courseMarksheetData.getParentCourseId() != null ?
                courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setEctsCredits(courseDetials.getEctsCredits());
        // The row is added even when it has no event rows.
        sortPlanList.add(marksheetStudentLevelThreeModel);

    }

    private boolean incompleteCheck(CourseMarksheetModel courseMarksheetData) {
        return Boolean.TRUE.equals(courseMarksheetData.isWhetherSpecialGrade()) && I.equals(courseMarksheetData.getGrade());
    }

    private void eventLevelParsing(CourseMarksheetModel courseMarksheetData, Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
                                   Long admissionId, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<String, EventLevelRemark> remarkMap) {
        // A course with no event data for its key gets a null list here and ends with no event
        // rows.
        List<EventLevelMarksheetModel> eventLevelDataList = courseVariantWiseMap.get(this.getkey(courseMarksheetData, admissionId));
        // Resit events are found by this text appearing, ignoring case, in either the dynamic or
        // the plain event name.
        String atkatEventName = "Resit";
        // When a resit event has marks or a grade, only resit events are printed; otherwise only the regular ones
        boolean isResitEvent = eventLevelDataList != null && eventLevelDataList.stream()
                .filter(model -> model.getFinalMarks() != null || model.getFinalGrade() != null)
                .anyMatch(model -> StringUtils.containsIgnoreCase(model.getDynamicEventName(), atkatEventName)
                        || StringUtils.containsIgnoreCase(model.getEventName(), atkatEventName));
        // An empty or missing list leaves the row's event list unset rather than empty.
        if (eventLevelDataList != null && !eventLevelDataList.isEmpty()) {
            List<MarksheetStudentLevelThreeModel> eventModelList = new ArrayList<>();
            if (Boolean.TRUE.equals(isResitEvent)) {
                eventLevelDataList.stream()
                        .filter(eventData -> StringUtils.containsIgnoreCase(eventData.getDynamicEventName(), atkatEventName)
                                || StringUtils.containsIgnoreCase(eventData.getEventName(), atkatEventName))
                        .forEach(eventData -> {
                            // Resit events print their effective marks; this writes into the
                            // shared event object held in the grouped map.
                            eventData.setFinalMarks(eventData.getEffectiveMarks());
                            eventModelList.add(this.getEventLevelModel(eventData, remarkMap, marksheetStudentLevelThreeModel));
                        });
            } else {
                eventLevelDataList.stream()
                        .filter(eventData -> !(StringUtils.containsIgnoreCase(eventData.getDynamicEventName(), atkatEventName) ||
                                StringUtils.containsIgnoreCase(eventData.getEventName(), atkatEventName)))
                        .forEach(eventData -> {
                            eventModelList.add(this.getEventLevelModel(eventData, remarkMap, marksheetStudentLevelThreeModel));
                        });

            }
            // Event rows are ordered alphabetically by the printed event name, whether dynamic or
            // plain.
            eventModelList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getEventName));
            marksheetStudentLevelThreeModel.setMarksheetEventModels(eventModelList);
        }
    }

    /**
     * Builds one printed event row from an event record, applying the remark's publish flags, and
     * can change the parent course row's grade, status and credits.
     */
    private MarksheetStudentLevelThreeModel getEventLevelModel(EventLevelMarksheetModel eventData, Map<String, EventLevelRemark> remarkMap,
                                                               MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
        // When a dynamic event name is present, it and its dynamic weightage are used together;
        // otherwise the plan's name and weightage are.
        if (eventData.getDynamicEventName() != null) {
            model.setEventName(eventData.getDynamicEventName());
            model.setEventWeightage(eventData.getDynamicWeightage());
        } else {
            model.setEventName(eventData.getEventName());
            model.setEventWeightage(eventData.getWeightage());
        }
        String remark = eventData.getRemark();
        JOB_LOGGER.info(" Sommet Remark  :: {}", remark);
        // Marks set on the next line stand unless a known remark hides them; an event with no
        // matching remark prints its final marks.
        EventLevelRemark remarkModel = remarkMap.getOrDefault(remark, null);
        model.setEventMarksObtained(eventData.getFinalMarks());
        if (remarkModel != null) {
            // The marks-publish flag decides whether the final marks or nothing is printed for an
            // event carrying this remark.
            if (remarkModel.getIsPublishmarksonmarksheet()) {
                model.setEventMarksObtained(eventData.getFinalMarks());
            } else {
                model.setEventMarksObtained(null);
            }
            if (remarkModel.getIsPublishremarksonmarksheet()) {
                // The remark code, not the name, is what appears on the marksheet.
                if (remarkModel.getRemarkName().contains(remark)) {
                    model.setRemarks(remarkModel.getRemarkCode());
                    JOB_LOGGER.info(" Sommet Remark Name  :: {} : Sommet Remark Code  :: {}", remarkModel.getRemarkName(), remarkModel.getRemarkCode());
                }
                if (eventLevelRemarks.contains(remark)) {
                    // A SAM or MP remark on any event changes the parent course row to grade equal
                    // to the code, status "-" and zero obtained credits, overriding the
                    // course-level values set earlier.
                    if (SAM.equals(remarkModel.getRemarkCode()) || MP.equals(remarkModel.getRemarkCode())) {
                        if (remarkModel.getRemarkName().contains(remark)) {
                            marksheetStudentLevelThreeModel.setGrade(remarkModel.getRemarkCode());
                            JOB_LOGGER.info(" Sommet Remark Code :: {}", remarkModel.getRemarkCode());
                        }
                        marksheetStudentLevelThreeModel.setStatus("-");
                        marksheetStudentLevelThreeModel.setObtainedCredits(0f);
                        // MP additionally hides this event's marks, even when the remark allows
                        // marks to be published.
                        if (MP.equals(remarkModel.getRemarkCode())) {
                            model.setEventMarksObtained(null);
                        }
                    } else if (MG.equals(remark) || RG.equals(remark)) {
                        model.setRemarks(null);
                    }
                }
            } else {
                // When remarks are not published, the event prints no remark.
                model.setRemarks(null);
            }
        } else {
            model.setEventMarksObtained(eventData.getFinalMarks());
        }
        return model;
    }

    /**
     * Must produce the same admissionId_courseVariantId_periodId string as the grouping in
     * getCourseVariantWiseMap.
     */
    private String getkey(CourseMarksheetModel courseMarksheetData, Long admissionId) {
        return admissionId + "_" + courseMarksheetData.getCourseVariantId()
                + "_" + courseMarksheetData.getPeriodId();
    }
}
