/*
 * Fills a transcript result model for the template code "DIT_TRANSCRIPT_BPHARM_MPHARM".
 * generalSetup copies the student's identity fields, academicHierarchyIteration turns each matched
 * course and evaluation sub-level into display rows, and transcriptSetup splits those rows into
 * per-period slots. Two kinds of rows share one list: a row per evaluation sub-level, and a
 * course-level row that adds period statistics, credits and effective marks fetched through
 * several DAOs. Per-period sums of maximum and obtained marks are accumulated in maps and copied
 * onto the rows of the same period, together with the obtained total written out in words. The
 * totalCredits field is written by courseLevelParsing and persists on this service bean between
 * calls.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.util.FigToWordsConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @apiNote Job class that implements specific logic for the "DIT_TRANSCRIPT_BPHARM_MPHARM" module.
 *          This class is responsible for generating marksheets in a format specific to this module.
 *          It handles the initialization of specific data relevant to this module and provides custom behavior
 *          to adapt the marksheet generation process according to the module's requirements.
 *          Extends the {@link CollegeTranscriptJobDetailsAbstractModel} and performs tasks like generation of
 *          marksheet templates, population of specific fields, and adjustments based on the module's needs.
 */
@Service
public class DITBpharmaMpharmaTranscript extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Qualifier("evaluationPlanRankDAO")
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    @Qualifier("admissionDAO")
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Lazy
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

    @Autowired
    @Lazy
    private CourseComponentDAO courseComponentDAO;

    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;

    @Lazy
    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Lazy
    @Autowired
    private CourseComponentDAO courseComponentDao;

    @Lazy
    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Lazy
    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    /**
     * Overwritten by courseLevelParsing with the accumulated credit sum of the latest matched past
     * period that has one. Because it is an instance field of this Spring bean, its value carries
     * over between students handled by the same instance.
     */
    Float totalCredits = 0f;

    /**
     * Overriding this method and performing setting up the job details model for the Student General Details
     *
     * @param completeReturn
     * @param studentMarksheetModel
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // A straight copy with a few renamed targets: the admission code becomes the enrollment
        // number, the exam board number becomes the examination field, and the job sub-level name
        // becomes the level value.
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
        completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
        completeReturn.setExamination(studentMarksheetModel.getExamBoardNumber());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
    }

    /**
     * @param templateCode marksheet template code
     * @return whether this job handles the given template
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Comparing from the constant side means a null template code yields false instead of
        // throwing.
        return "DIT_TRANSCRIPT_BPHARM_MPHARM".equals(templateCode);
    }

    /**
     * For each of the student's courses, it scans objects for a CourseMarksheetModel with the same
     * evaluation plan ID and course variant ID. For every level-one entry and each of its
     * level-two entries, it adds a sub-level row followed by a course-level row from
     * courseLevelParsing. Per-period totals are re-applied to all rows after each object, the list
     * is set on completeReturn, and the rows are finally sorted by paper code.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        // This single list receives both the sub-level rows and the course-level rows; it is
        // handed to completeReturn and sorted at the end.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

        if(studentMarksheetModel.getPastPeriodData()!=null)
        {  studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData1 -> {
            // Copies the summary figures of the past-period entry whose program period sequence
            // equals the current one. If several entries share that sequence, the last one
            // processed wins. Nothing is set when the current sequence is null.
            if(studentMarksheetModel.getProgramPeriodSeq()!=null &&
                    studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData1.getProgramPeriodSeq()))
            {
                completeReturn.setAccumulatedCGPA(pastPeriodData1.getAccumulatedCGPA());
                completeReturn.setSGPA(pastPeriodData1.getSgpa().toString());
                completeReturn.setTotalCredits(pastPeriodData1.getCreditSum());
                completeReturn.setTotalEarnedCredits(pastPeriodData1.getObtainedCreditSum());
                completeReturn.setPeriodCreditSum(pastPeriodData1.getAccumulatedCreditSum());
                completeReturn.setProgramObtainedCreditSum(pastPeriodData1.getAccumulatedPeriodObtainedCreditSum());
                completeReturn.setAcademicTerm(pastPeriodData1.getAcademicTerm());
            }
        });}

        // periodSet indexes past-period data by program period sequence for courseLevelParsing,
        // with later duplicates replacing earlier ones. The two marks maps accumulate, per period
        // ID, the sum of maximum marks and the sum of obtained marks over all sub-level rows.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        Map<Long, Double> totalMarksMap = new HashMap<>();
        Map<Long, Double> obtainedMarksMap = new HashMap<>();

        if (studentMarksheetModel.getPastPeriodData() != null) {
            for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
                periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
            }
        }
        // Every course is checked against every object, so the work grows with courses times
        // objects; a course with no matching object adds no rows.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {

                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        // Both evaluation plan IDs must be non-null and equal, and the course
                        // variant IDs must match; otherwise the object contributes nothing for
                        // this course.
                        if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
                                courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            for (
                                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                    marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                    marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
                                    marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
                                    marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                    marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
                                    // This component lookup runs once per sub-level row. The first
                                    // component's type becomes the subject type, and the
                                    // course-level row later copies it from this row.
                                    List<CourseComponent> courseComponents = courseComponentDao.findAllComponentByCourseId(courseMarksheetData.getCourseId(), null);
                                    if (!courseComponents.isEmpty() && courseComponents != null) {
                                        marksheetStudentLevelThreeModel.setSubjectType(courseComponents.get(0).getComponentType().getComponentType());
                                    }
                                    marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                    marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setMaxMarksOrGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());

                                    // Maximum marks arrive as a string and are parsed as a double,
                                    // so a value that is not a number throws
                                    // NumberFormatException; the catch below then skips the rest
                                    // of this object. Example: sub-levels with maximums "50" and
                                    // "100" in period 7 leave totalMarksMap with 7 mapped to
                                    // 150.0.
                                    if (totalMarksMap.containsKey(courseMarksheetData.getPeriodId())) {
                                        totalMarksMap.put(courseMarksheetData.getPeriodId(), totalMarksMap.get(courseMarksheetData.getPeriodId()) + Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                    } else {
                                        totalMarksMap.put(courseMarksheetData.getPeriodId(), Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                    // Obtained marks accumulate the same way; for example, 38.5
                                    // and 72.25 in period 7 give 110.75.
                                    if (obtainedMarksMap.containsKey(courseMarksheetData.getPeriodId())) {
                                        obtainedMarksMap.put(courseMarksheetData.getPeriodId(), obtainedMarksMap.get(courseMarksheetData.getPeriodId()) + evaluationSubTypeMarksheetData.getObtainedMarks());
                                    } else {
                                        obtainedMarksMap.put(courseMarksheetData.getPeriodId(), evaluationSubTypeMarksheetData.getObtainedMarks());
                                    }
                                    marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
                                    marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
                                    marksheetStudentLevelThreeModel.setAdmissionId(studentMarksheetModel.getAdmissionId());
                                    // Sets the plan, type and sub-type absent statuses, each
                                    // defaulting to "PRESENT" when the source has none; the
                                    // sub-type status is later copied to the course-level row.
                                    updateAbsentDashStatus(courseMarksheetData, evaluationTypeMarksheetData, evaluationSubTypeMarksheetData, null, marksheetStudentLevelThreeModel);
                                    // The period rank for this period and admission supplies the
                                    // row status, which courseLevelParsing also copies. Without a
                                    // rank record, the status is left unset.
                                    EvaluationPeriodRank evaluationPeriodRank = evaluationPeriodRankDAO.findByPeriodAdmission(courseMarksheetData.getPeriodId(), studentMarksheetModel.getAdmissionId());
                                    if (evaluationPeriodRank != null) {
                                        marksheetStudentLevelThreeModel.setStatus(evaluationPeriodRank.getStatus());
                                    }
                                    marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());

                                    marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());

                                    if (courseMarksheetData.getAbsentDashStatus() == null) {
                                        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                                    } else {
                                        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                                    }
                                    // The sub-level row is added before courseLevelParsing runs,
                                    // so the course-level row built from it follows it in the list
                                    // until the final sort.
                                    sortPlanList.add(marksheetStudentLevelThreeModel);
                                    // courseLevelParsing receives the same list, so the
                                    // course-level row it may add becomes part of the rows that
                                    // the totals loop below updates.
                                    courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, marksheetStudentLevelThreeModel);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Any exception while building rows for this object abandons its remaining
                        // rows and moves to the next object. It also skips the totals refresh and
                        // list assignment below for this pass.
                        continue;
                    }
                }
                // This loop runs after every object, so the totals are re-applied to all rows
                // gathered so far. Rows carry the sums accumulated up to the last pass that
                // reaches here.
                for (MarksheetStudentLevelThreeModel model : sortPlanList) {
                    if (totalMarksMap.containsKey(model.getPeriodId())) {
                        model.setSubTypeMarksObtainedTotal(totalMarksMap.get(model.getPeriodId()));
                    }
                    // Rows whose period ID has obtained marks get that period total. The hall
                    // ticket number field receives its wording, built from the FigToWordsConverter
                    // output with every "Only" removed, plus the decimal text from
                    // deciamlNumberWordConversion.
                    if (obtainedMarksMap.containsKey(model.getPeriodId())) {
                        model.setPeriodMarksObtained((obtainedMarksMap.get(model.getPeriodId())));
                        // obtained marks in words: integer part, then the decimal digits
                        model.setHallTicketNumber(FigToWordsConverter.figToWordConvertor(Integer.valueOf((String.valueOf((obtainedMarksMap.get(model.getPeriodId()))).split("\\."))[0])).replaceAll("Only", "") + deciamlNumberWordConversion(obtainedMarksMap.get(model.getPeriodId())));
                    }
                }
                // completeReturn receives sortPlanList after each object that reaches this point.
                completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
            }

        }
        // Sorts sortPlanList in place by paper code once all courses have been processed.
        sortListByCourseSeq(sortPlanList);
    }

    /**
     * Turns up to the first two decimal digits of a number into digit words after "Point". It
     * returns an empty string when the number is null or its decimal part is zero. It reads the
     * String.valueOf text, so 45.5 and 45.50 both produce the single word Five.
     */
    private String deciamlNumberWordConversion(Double number) {
        String str = "";
        Integer num = 0;
        if (number != null) {
            // first two decimal digits, reversed so the loop below emits them in reading order
            if (String.valueOf(number).split("\\.")[1].toString().length() >= 2) {
                // Traces: 45.75 has decimal text "75", which is reversed to 57; 45.05 gives "05",
                // which becomes 50. Digits past the second are ignored, so 45.678 is read as six,
                // seven. A single decimal digit, as in 45.5, is used directly as 5.
                num = Integer.valueOf(new StringBuilder(String.valueOf(number).split("\\.")[1].toString().substring(0, 2)).reverse().toString());
            } else
                num = Integer.valueOf(String.valueOf(number).split("\\.")[1].toString().substring(0, 1));
        } else num = 0;

        // A zero decimal part, such as 45.0 giving "0", leaves num at 0, so whole numbers get no
        // "Point" text at all.
        if (num > 0) {


            Map<Integer, String> map = new HashMap<>();
            map.put(0, "Zero");
            map.put(1, "One");
            map.put(2, "Two");
            map.put(3, "Three");
            map.put(4, "Four");
            map.put(5, "Five");
            map.put(6, "Six");
            map.put(7, "Seven");
            map.put(8, "Eight");
            map.put(9, "Nine");

            // len fixes the digit count before the loop changes num. Each pass takes the last
            // digit with % 10 and drops it with / 10. For 57, the loop emits Seven then Five, so
            // 45.75 ends as Point followed by Seven Five. For 50, it emits Zero then Five, which
            // keeps the leading zero of .05.
            int len = num.toString().length();


            for (int i = 0; i < len; i++) {
                str = str + " " + map.get(num.intValue() % 10);
                num = num / 10;
            }
            return "Point " + str;
        } else
            return "";
    }

    /**
     * Orders rows by paper code with String.compareTo and places rows without a paper code after
     * all others, keeping their relative order because List.sort is stable. Example: "BP110" sorts
     * before "BP20" because the comparison runs character by character.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        sortPlanList.sort((o1, o2) -> {
            if (o1.getPaperCode() != null && o2.getPaperCode() == null) {
                return -1;
            } else if (o1.getPaperCode() == null && o2.getPaperCode() != null) {
                return 1;
            } else if (o1.getPaperCode() != null && o2.getPaperCode() != null) {
                return o1.getPaperCode().compareTo(o2.getPaperCode());
            } else {
                return 0;
            }
        });
    }

    /**
     * Builds the course-level row for one sub-level row, marksheetModel, and adds it to
     * sortPlanList only when the course's considerForPromotion flag is null or true. Period
     * statistics come from the past-period entry with the course's program period sequence.
     * Without such an entry, the row gets no program period sequence and is left out of
     * transcriptSetup's grouping.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData,
                                    MarksheetStudentLevelThreeModel marksheetModel) {
        // Level-two rank records for this admission and period are fetched on every call, which
        // means once per sub-level row.
        List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdPeriodId(marksheetModel.getAdmissionId(), courseMarksheetData.getPeriodId());
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setSubjectType(marksheetModel.getSubjectType());
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        marksheetStudentLevelThreeModel.setSubTypeName(marksheetModel.getSubTypeName());
        // Effective marks come from the rank record that matches both the course variant and the
        // level-two evaluation plan. If several match, the last one wins; if none matches,
        // effective marks stay unset. This lookup, like every period field below, runs only when a
        // past-period entry exists.
        if (periodData != null) {
            for (EvaluationPlanLevelTwoRank eptr : evaluationPlanLevelTwoRank) {
                if (marksheetModel.getCourseVariantId().equals(eptr.getCourseVariant().getId()) && eptr.getEvaluationPlanLevelTwo().getId().equals(marksheetModel.getEvaluationPlanTwoId())) {
                    marksheetStudentLevelThreeModel.setEffectiveMarks(eptr.getObtainedMarks());
                }
            }
            // Replaces the period ID set above with the one from the past-period entry.
            marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
            marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
            marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
            marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
            marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
            marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
            marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
            marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
            marksheetStudentLevelThreeModel.setPeriodName(marksheetModel.getPeriodName());
            marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
            marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
            marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getCourseCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
            // A null accumulated sum leaves totalCredits at its previous value, which may come
            // from an earlier course or student.
            if (null != periodData.getAccumulatedCreditSum()) {
                totalCredits = periodData.getAccumulatedCreditSum();
            }
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedCreditGradePointSum());
            marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
        }

        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setCourseVariantId(marksheetModel.getCourseVariantId());
        marksheetStudentLevelThreeModel.setPaperCode(marksheetModel.getPaperCode());
        marksheetStudentLevelThreeModel.setPaperCodePrintName(marksheetModel.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(marksheetModel.getPaperName());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
        // Copies the hall ticket wording and period totals as they stand on the sub-level row now.
        // The totals loop in academicHierarchyIteration later overwrites them for rows whose
        // period ID is in its maps.
        marksheetStudentLevelThreeModel.setHallTicketNumber(marksheetModel.getHallTicketNumber());
        marksheetStudentLevelThreeModel.setPeriodMarksObtained(marksheetModel.getPeriodMarksObtained());
        marksheetStudentLevelThreeModel.setSubTypeMarksObtainedTotal(marksheetModel.getSubTypeMarksObtainedTotal());
        marksheetStudentLevelThreeModel.setStatus(marksheetModel.getStatus());
        marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(marksheetModel.getSubTypeAbsentDashStatus());
        marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        // Offered credits come from the program batch course parameter for this variant and
        // period. Without one, creditsOffered stays unset while obtained credits are still filled.
        ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterDAO.findAllDetailsByCourseVariantIdAndPeriodId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId());
        if (programBatchCourseParam != null) {
            marksheetStudentLevelThreeModel.setCreditsOffered(programBatchCourseParam.getCourseCredits());
        }

        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());

        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
        marksheetStudentLevelThreeModel.setMaxMarksOrGrade(marksheetModel.getMaxMarksOrGrade());
        // A false considerForPromotion keeps the course-level row off the list, even though the
        // caller has already added the sub-level row.
        if (courseMarksheetData.getConsiderForPromotion() == null || courseMarksheetData.getConsiderForPromotion()) {
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }
    }

    /**
     * Groups the rows on completeReturn by program period sequence into periodWiseRecord. It
     * appends to any list already present for a key and ignores rows without a sequence. It reads
     * the rows that academicHierarchyIteration set, so that method must run first.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            if (model.getProgramPeriodSeq() != null) {
                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
                    list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);
                } else {
                    List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                    oldList.add(model);
                }
            }
        }
        // TreeMap iterates in ascending sequence order, which decides which period fills which
        // slot.
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    /**
     * Assigns the period lists, in ascending key order, to slots one through ten, and each flag
     * marks its slot as filled. Gaps collapse: sequences 1, 2 and 5 fill slots one, two and three.
     * Keys beyond the tenth find every flag false and are not placed in any slot.
     */
    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
                                               MarksheetForOtherAndAcademicBothListModel completeReturn) {
        boolean status1 = true;
        boolean status2 = true;
        boolean status3 = true;
        boolean status4 = true;
        boolean status5 = true;
        boolean status6 = true;
        boolean status7 = true;
        boolean status8 = true;
        boolean status9 = true;
        boolean status10 = true;

        for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
            if (status1) {
                completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
                status1 = false;
            } else if (status2) {
                completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
                status2 = false;
            } else if (status3) {
                completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
                status3 = false;
            } else if (status4) {
                completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
                status4 = false;
            } else if (status5) {
                completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
                status5 = false;
            } else if (status6) {
                completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
                status6 = false;
            } else if (status7) {
                completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
                status7 = false;
            } else if (status8) {
                completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
                status8 = false;
            } else if (status9) {
                completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
                status9 = false;
            } else if (status10) {
                completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
                status10 = false;
            }
        }
    }

    /**
     * Fills the plan, type and sub-type absent statuses from the course, level-one and level-two
     * data, writing "PRESENT" wherever the source status is null.
     */
    private void updateAbsentDashStatus(CourseMarksheetModel courseMarksheetData,
                                        EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
                                        EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, MarksheetStudentLevelThreeModel model) {

        if (courseMarksheetData.getAbsentDashStatus() == null) {
            model.setPlanAbsentDashStatus("PRESENT");
        } else {
            model.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
            model.setTypeAbsentDashStatus("PRESENT");
        } else {
            model.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
        }
        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
            model.setSubTypeAbsentDashStatus("PRESENT");
        } else {
            model.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
        }
    }
}
