/*
 * Fills a marksheet model for an event-level progress report from a student's marksheet data,
 * course records and per-event marks. generalSetup copies identity, passport, programme and period
 * details into the shared result object. academicHierarchyIteration then builds one row per
 * matching course, attaching the course's per-event marks as child rows, and stores the rows
 * sorted by paper code. The course ids gathered first drive two bulk lookups: one for event data,
 * grouped by an admission/variant/period key, and one for course levels. Those lookups are reused
 * for every course instead of being queried per row.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service that plugs into the base class's marksheet hooks; it takes part only for the
 * template code accepted by isResponsibleFor.
 */
@Service
@SuppressWarnings("unchecked")
public class BuzzEventLevelProgressReportMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    /**
     * Dependencies are injected lazily, so each proxy resolves its bean on first use rather than
     * at context start-up.
     */
    @Autowired
    @Lazy
    private ExamEventDetailDAO examEventDetailDAO;

    @Autowired
    @Lazy
    private CourseService courseService;

    @Autowired
    @Qualifier("admissionDAO")
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ExamStudentAverageService examStudentAverageService;

    @Autowired
    @Lazy
    private ExamStudentAverageDAO examStudentAverageDao;

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // The constant comes first, so a null template code returns false instead of throwing.
        return "BUZZ_WATERFALL_EVENT_LEVEL_PROGRESS_REPORT".equals(templateCode );
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Either argument being null leaves the result untouched; nothing is looked up.
        if (completeReturn == null || studentMarksheetModel == null){
            return;
        }
        // The admission may come back null; passportDetailsData checks for that before reading
        // anything from it.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId ());

        // Identification
        completeReturn.setPublishDate(Optional.ofNullable (studentMarksheetModel.getPublishDate()).orElse(new Date()));
        // The full student name goes into the first-name field as it stands.
        completeReturn.setFirstName (studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode (studentMarksheetModel.getStudentCode());
        // A null national ID skips the setter, so any value already in the result is kept rather
        // than cleared.
        if(Objects.nonNull (studentMarksheetModel.getNationalID())){
            completeReturn.setAadharNumber (studentMarksheetModel.getNationalID());
        }
        passportDetailsData(completeReturn, admission);


        // Admission
        completeReturn.setProgramPeriodStart (studentMarksheetModel.getProgramPeriodStart ());
        completeReturn.setProgramPeriodEnd (studentMarksheetModel.getProgramPeriodEnd ());
        completeReturn.setProgram (studentMarksheetModel.getProgramNameToBePrint ());

        // The period lookup feeds three unrelated result fields: its value becomes height, its
        // float value as text becomes weight, and its national ID becomes programme rank.
        NameValueModel periodData = examEventDetailDAO.findPeriodData(studentMarksheetModel.getPeriodId());
        if (periodData!=null){
            completeReturn.setHeight(periodData.getValue());
            completeReturn.setWeight(String.valueOf(periodData.getFloatValue()));
            completeReturn.setProgramRank(periodData.getNationalId());
        }

        // Yearly
        NameValueModel currentPeriod = examStudentAverageService.findCurrentPeriodOfBatch(studentMarksheetModel.getSetupBatchId());
        // The admission year is set only when a current period exists and carries a date;
        // otherwise the field keeps its earlier value.
        if(Objects.nonNull (currentPeriod) && Objects.nonNull (currentPeriod.getDate())){
            completeReturn.setYearOfAdmission (currentPeriod.getDate());
        }

        NameValueModel admissionPeriod
                = examStudentAverageDao.findCurrentPeriodOfBatchbyAdmission(studentMarksheetModel.getSetupAdmissionId (),studentMarksheetModel.getSetupBatchId ());
        // The completion year comes from the till date of the period found for this admission and
        // batch, and is skipped when that date is null.
        if(Objects.nonNull (admissionPeriod) && Objects.nonNull (admissionPeriod.getTillDate())){
            completeReturn.setYearOfCompletion (admissionPeriod.getTillDate());
        }

    }

    @SuppressWarnings("null")
    @Override
    public void academicHierarchyIteration(
            MarksheetForOtherAndAcademicBothListModel completeReturn,
            MarksheetJobDetailsModel marksheetJobDetailsModel,
            Map<String, RevisedGradeModel> revisedGradeData,
            Map<String, String> genericRemarkMap,
            Map<String, ExamStudentAverageModel> studentAverageMap,
            Map<String, ExamStudentAverageModel> examCourseAverageMap,
            Map<Long, NameValueModel> succedingPrograms,
            Map<String, Boolean> whetherEquivalentEventInCourseMap,
            Map<String, Boolean> whetherCourseRepetition,
            StudentMarksheetModel studentMarksheetModel,
            List<Object> objects,
            Set<Object> notAvailableLevelInMarksheet) {

        // Collects one row per matching pair of student course and course object; it is sorted and
        // stored on the result at the end.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

        // The ids must be gathered before the loop because both bulk lookups below need the full
        // list up front.
        List<Long> courseIds = getCourseIds(studentMarksheetModel, objects);
        Map<String,List<EventLevelMarksheetModel>> courseVariantWiseMap = getCourseVariantWiseMap(studentMarksheetModel  , courseIds);
        Map<Long,String> courseNqfLevel = getCourseNqfLevel(courseIds);

        JOB_LOGGER.info("[Buzz Event Level Progress Report] courseMarksheetModel size :: {} ",studentMarksheetModel.getCourseMarksheetModels().size());
        // Every student course is compared with every course object. Each matching pair adds a
        // row, so a course matched by two objects yields two rows, unlike getCourseIds, which
        // removes duplicates.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData ->
                objects.forEach(object -> {
                    if (object instanceof CourseMarksheetModel) {
                        try {
                            CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

                            if (modelCheck (courseMarksheetData, evaluationPlanMarksheetData)) {

                                courseLevelParsing(sortPlanList,
                                        courseMarksheetData,
                                        courseVariantWiseMap,
                                        studentMarksheetModel,
                                        courseNqfLevel);
                            }

                        } catch (Exception e) {
                            // Any exception in one pair, such as a null course variant or print
                            // name, is logged and only that pair's row is lost. The remaining
                            // pairs still run.
                            JOB_LOGGER.info("[Buzz Event Level Progress Report] ERROR on getting Course list :: ", e);
                        }
                    }
                }));

        // Scan for provisional and repeated courses
        boolean isProvisionalCourse = false;
        boolean isWhetherCourseRepetition = false;
        for (MarksheetStudentLevelThreeModel model : sortPlanList) {
            if (Boolean.TRUE.equals(model.getWhetherProvisionalCourse())) {
                isProvisionalCourse = true;
            }
            if (Boolean.TRUE.equals(model.getWhetherCourseRepetition())) {
                isWhetherCourseRepetition = true;
            }
            if (isProvisionalCourse && isWhetherCourseRepetition) {
                break;
            }
        }

        // Paper codes cannot be null here, because a null print name throws inside
        // courseLevelParsing before its row is added.
        sortPlanList.sort (Comparator.comparing (MarksheetStudentLevelThreeModel::getPaperCode));
        completeReturn.setMarksheetStudentLevelThreeModels (sortPlanList);

    }
    private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
        // The returned map is keyed by course id, and its text values are later shown as row
        // remarks.
        return courseService.getCourseNqfLevel(courseIds);
    }

    private Map<String, List<EventLevelMarksheetModel>> getCourseVariantWiseMap(StudentMarksheetModel studentMarksheetModel, List<Long> courseIds) {
        // A single query covers all collected courses for the student's period and admission,
        // instead of one query per course.
        List<EventLevelMarksheetModel> eventLevelList
                = examEventDetailDAO.findAllEventDataForMarksheet(courseIds, studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());

        // Grouping uses the same admission_variant_period format as getkey, so a course finds its
        // events with a single map lookup. For example, admission 42, variant 7 and period 3 give
        // "42_7_3". Each list keeps the order the query returned.
        return eventLevelList.stream()
                .collect(Collectors.groupingBy(
                        recored -> recored.getAdmissionId() + "_" + recored.getCourseVariantId() + "_" + recored.getPeriodId(),
                        Collectors.toList()
                ));
    }

    private List<Long> getCourseIds(StudentMarksheetModel studentMarksheetModel ,List<Object> objects) {
        // A list with a contains check keeps the first-seen order and removes duplicates, at a
        // cost that grows with the square of the course count.
        List<Long> list = new ArrayList<>();
        studentMarksheetModel.getCourseMarksheetModels ().forEach (
                courseMarksheetData -> objects.forEach (object -> {
                    if(object instanceof CourseMarksheetModel) {
                        try {
                            CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                            if(modelCheck (courseMarksheetData, evaluationPlanMarksheetData)
                                    && !list.contains (courseMarksheetData.getCourseId ())) {
                                list.add (courseMarksheetData.getCourseId ());
                            }
                        }
                        catch (Exception e) {
                            JOB_LOGGER.info ("[Buzz Detailed Academic Statement of Results] ERROR on getting Course list :: {}", e);
                        }
                    }
                })
        );
        return  list;
    }

    private boolean modelCheck(CourseMarksheetModel courseMarksheetData ,
                               CourseMarksheetModel evaluationPlanMarksheetData) {
        // A pair matches only when both evaluation plan ids are non-null and equal and the course
        // variant ids are equal. A null variant on the student course throws, and the caller's
        // catch logs it.
        return courseMarksheetData.getEvaluationPlanId ()!=null &&
                evaluationPlanMarksheetData.getEvaluationPlanId () != null
                &&  courseMarksheetData.getEvaluationPlanId ().equals(evaluationPlanMarksheetData.getEvaluationPlanId ()) &&
                courseMarksheetData.getCourseVariantId ().equals(evaluationPlanMarksheetData.getCourseVariantId ());
    }


    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    CourseMarksheetModel courseMarksheetData,
                                    Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
                                    StudentMarksheetModel studentMarksheetModel,
                                    Map<Long, String> courseNqfLevel) {

        // The row object is created before the null check, so a null course would still add an
        // empty row.
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel ();
        if (courseMarksheetData != null) {
            marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
            marksheetStudentLevelThreeModel.setProgramPeriodStart (studentMarksheetModel.getProgramPeriodStart ());
            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
            marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
            // Remarks are set only when a level was found for the course, so courses without one
            // keep no remark.
            if (courseNqfLevel.containsKey(courseMarksheetData.getCourseId())) {
                marksheetStudentLevelThreeModel.setRemarks(courseNqfLevel.get(courseMarksheetData.getCourseId()));
            }
            marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
            marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
            marksheetStudentLevelThreeModel.setStatus(courseMarksheetData.getStatus());
            // The same status value fills both the status and the course exam status fields.
            marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
            if (courseMarksheetData.getPaperCodePrintName().equalsIgnoreCase("002-532904001-KM02")){

            }

            // A missing absent/dash status is shown as "PRESENT".
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(
                    courseMarksheetData.getAbsentDashStatus() == null ?
                    "PRESENT" : courseMarksheetData.getAbsentDashStatus()
            );
            // Event rows are attached before the special-grade flag is set. If this step throws,
            // for example on a null event name, the row is never added.
            eventLevelParsing(courseMarksheetData, courseVariantWiseMap ,studentMarksheetModel.getAdmissionId(), marksheetStudentLevelThreeModel);

            if (courseMarksheetData.getPaperCodePrintName().equalsIgnoreCase("002-532904001-KM02")){

            }
            marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade ());

        }
        sortPlanList.add(marksheetStudentLevelThreeModel);

    }

    private void eventLevelParsing(CourseMarksheetModel courseMarksheetData, Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap ,Long admissionId,
                                   MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        if (courseMarksheetData.getPaperCodePrintName().equalsIgnoreCase("002-532904001-KM02")){
            JOB_LOGGER.info("[Buzz Event Level Progress Report] coursecode print name :: {}",courseMarksheetData.getPaperCodePrintName());
        }
        // The key is built from the admission passed in and the course's own variant and period.
        // If the course's period differs from the period used in the query, no events are found
        // and the row has no event list.
        List<EventLevelMarksheetModel> eventLevelDataList = courseVariantWiseMap.get(getkey(courseMarksheetData ,admissionId));
        if(eventLevelDataList != null && !eventLevelDataList.isEmpty()){
            // Each event becomes a child row, ordered by display name. A null name, meaning both
            // the dynamic and the plain event names are null, makes the comparator throw.
            List<MarksheetStudentLevelThreeModel> eventModelList = eventLevelDataList.stream().map(this::getEventLevelModel)
                    .sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getEventName)).collect(Collectors.toList());
            marksheetStudentLevelThreeModel.setMarksheetEventModels(eventModelList);
        }
    }

    private MarksheetStudentLevelThreeModel getEventLevelModel(EventLevelMarksheetModel eventData) {
        MarksheetStudentLevelThreeModel model = new MarksheetStudentLevelThreeModel();
        // The dynamic event name wins when present, otherwise the plain event name is used.
        model.setEventName(Optional.ofNullable (eventData.getDynamicEventName ()).orElse (eventData.getEventName ()));
        model.setEventMarksObtained(eventData.getFinalMarks());
        String marksInWords;
        // A grade takes priority over marks. Without a grade, marks are formatted to two decimals,
        // so 12.5 becomes "12.50", and with neither the text is "0.00".
        if (eventData.getFinalGrade() != null)
            marksInWords = eventData.getFinalGrade ();
        else if (eventData.getFinalMarks() != null)
            marksInWords = new DecimalFormat ("0.00").format(eventData.getFinalMarks());
        else marksInWords = "0.00";

        model.setMarksInWords(marksInWords);

        // Attendance is three-valued: null gives "REWEIGHT", false gives "ABSENT", and true leaves
        // the status unset.
        if(eventData.getWhetherExamAttended () == null){
            model.setStatus ("REWEIGHT");
        } else if(!eventData.getWhetherExamAttended ()) {
            model.setStatus ("ABSENT");
        }
        return model;
    }

    private String getkey(CourseMarksheetModel courseMarksheetData,Long admissionId) {
        // A null part is joined as the text "null", so it can still match a grouped key built with
        // the same null.
        return  admissionId + "_" +
                courseMarksheetData.getCourseVariantId () + "_" +
                courseMarksheetData.getPeriodId ();

    }
    public void passportDetailsData(MarksheetForOtherAndAcademicBothListModel completeReturn,Admission admission) {
        // Each link from admission to student, person and passport set is null-checked, and an
        // empty set is skipped, so incomplete data sets nothing.
        if(Objects.nonNull(admission) && Objects.nonNull(admission.getStudent()) && Objects.nonNull(admission.getStudent().getPerson())
                && Objects.nonNull(admission.getStudent().getPerson().getStudentPassportDetail()) &&
                !admission.getStudent().getPerson().getStudentPassportDetail().isEmpty()){
            // The first non-null passport number follows the set's iteration order, which is
            // arbitrary for an unordered set when a student has several passports. That number is
            // stored in the assignment-name field.
            Set<StudentPassportDetail> passportDetails = admission.getStudent().getPerson().getStudentPassportDetail();
            passportDetails.stream()  // Convert the set to a stream
                    .filter(Objects::nonNull)  // Filter out null passport details
                    .map(StudentPassportDetail::getPassportNumber)  // Map to the passport number
                    .filter(Objects::nonNull)  // Filter out null passport numbers
                    .findFirst()  // Find the first non-null passport number
                    .ifPresent (completeReturn::setAssignmentName  // If found, set the passport number
                    );
        }
    }

}
