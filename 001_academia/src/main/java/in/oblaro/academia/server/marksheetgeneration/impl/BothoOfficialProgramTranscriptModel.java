/*
 * Assembles the data behind the official transcript template that isResponsibleFor selects,
 * writing everything into the shared completeReturn object. generalSetup fills the student-level
 * header: completion date, graduate or in-progress status, name, code, accumulated CGPA, credits,
 * birth date and a degree classification remark chosen by CGPA. academicHierarchyIteration pairs
 * each of the student's course records with matching evaluation-plan records and turns each match
 * into transcript rows. It then groups the rows by program code and hangs a year-then-paper-code
 * sorted list under one row per program. transcriptSetup adds nothing, so the rows built during
 * the hierarchy iteration are the final output.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.constants.ExaminationConstants;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring singleton; every collaborator is injected lazily, so it is resolved on first use rather
 * than at context start-up.
 */
@Service
public class BothoOfficialProgramTranscriptModel extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    /**
     * The field carries the type's own name, so calls through it in getPBSMap read like static
     * calls but go to the injected instance.
     */
    @Autowired
    @Lazy
    private ProgramBatchStudentService ProgramBatchStudentService;

    @Lazy
    @Autowired
    private ProgramCompletionDetailsDAO programCompletionDetailsDAO;

    @Lazy
    @Autowired
    private PassingOutDAO passingOutDAO;

    @Lazy
    @Autowired
    private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;
    /**
     * Only these two labels are ever written to examResultStatus by generalSetup.
     */
    private static final String GRADUATE = "Graduate";
    private static final String IN_PROGRESS = "In Progress";


    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Matching ignores case, and a null template code does not match a non-null constant.
        return StringUtils.equalsIgnoreCase(templateCode, ExaminationConstants.BOTHO_OFFICIAL_TRANSCRIPT);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        // The resubmission date is set only when a completion record with a date exists; otherwise
        // any earlier value on completeReturn stays.
        NameValueModel completionDetail = programCompletionDetailsDAO.findCompletionDetails(studentMarksheetModel.getPersonId(), studentMarksheetModel.getProgramId());
        if (completionDetail != null && completionDetail.getDate() != null) {
            completeReturn.setDateResubmitted(completionDetail.getDate());
        }
        WSPassingOutGridModel passingOutStatus = passingOutDAO.findPassingOutStatus(studentMarksheetModel.getBatchId(), studentMarksheetModel.getProgramId(), studentMarksheetModel.getStudentId());
        // A missing record, a null status or any status other than PASSED_OUT all fall through to
        // In Progress.
        if (passingOutStatus != null && passingOutStatus.getStatus() != null && PassingOutStatus.PASSED_OUT.equals(passingOutStatus.getStatus())) {
            completeReturn.setExamResultStatus(GRADUATE);
        } else {
            completeReturn.setExamResultStatus(IN_PROGRESS);
        }

        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        // These null checks keep values already on completeReturn instead of overwriting them with
        // null.
        if (studentMarksheetModel.getAccumulatedCGPA() != null) {
            completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
        }
        if (studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum() != null) {
            completeReturn.setPeriodCreditSum(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());
        }
        if (studentMarksheetModel.getBirthDate() != null) {
            completeReturn.setBirthDate(studentMarksheetModel.getBirthDate());
        }
        // The classification lookup takes a set of batch ids, so the student's single batch is
        // wrapped in one.
        Set<Long> batchIds = new HashSet<>();
        batchIds.add(studentMarksheetModel.getBatchId());
        List<DegreeClassificationModel> classificationNames =
                degreeClassificationBatchMappingDAO.findDegreeClassificationByBatchIds(batchIds);
        // Takes the first DEGREE_AUDIT_REPORT entry whose range holds the CGPA with both bounds
        // inclusive, so a CGPA of 3.5 matches a range of 3.5 to 4.0 and also one of 3.0 to 3.5,
        // with list order deciding between them. The CGPA is read from completeReturn, so it must
        // be set above first. When nothing matches, specialization is left unchanged.
        Optional<DegreeClassificationModel> result =
                classificationNames.stream().filter(model -> "DEGREE_AUDIT_REPORT".equalsIgnoreCase(model.getDegreeClassificationType())).
                        filter(model -> completeReturn.getAccumulatedCGPA() != null
                                && completeReturn.getAccumulatedCGPA() >= model.getCGPAOrPercentageRangeFrom()
                                && completeReturn.getAccumulatedCGPA() <= model.getCGPAOrPercentageRangeTo()).findFirst();
        if (result.isPresent()) {
            completeReturn.setSpecialization(result.get().getRemarks());
        }
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        // The course count only sizes the collections; rows can outnumber courses because each
        // matching level-wise entry adds one.
        int size = studentMarksheetModel.getCourseMarksheetModels().size();
        JOB_LOGGER.debug("academicHierarchyIteration Start :: {} ", completeReturn.getName());
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(size);
        // Insertion order is kept and repeated batch ids from several courses collapse into one.
        Set<Long> batchIds = new LinkedHashSet<>(size);

        List<MarksheetStudentLevelThreeModel> programWiseLevelThreeList = new ArrayList<>(size);

        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> batchIds.add(courseMarksheetData.getBatchId()));
        // Null batch ids are dropped before the set is passed to the program-batch-student lookup.
        removeNullValues(batchIds);
        // Both lookups are built once, so each course row below needs only map reads by period id
        // and by key.
        Map<Long, StudentMarksheetModel.PastPeriodData> pastPeriodDataMap=getPeriodMap(studentMarksheetModel);
        Map<String, BuzzProgramDetailModel> pbsMap = getPBSMap(batchIds, completeReturn.getStudentId());

        JOB_LOGGER.info("courseLevelParsing Loop Start :: {}", completeReturn.getName());
        // Every course record is checked against every object, so the work grows with courses
        // times objects. Only CourseMarksheetModel objects that pass objectDataCheck contribute,
        // and each of their level-wise entries adds one row built from the course record.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData ->

                objects.forEach(object -> {
                    if (object instanceof CourseMarksheetModel) {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                courseLevelParsing(sortPlanList, courseMarksheetData, pastPeriodDataMap, pbsMap, evaluationTypeMarksheetData);
                            }
                        }
                    }
                }));
        JOB_LOGGER.debug("courseLevelParsing Loop End :: {}", completeReturn.getName());
        // groupingBy collects into a hash map, so the order of programs in the output follows map
        // iteration, not course order. Every row needs a program code here.
        Map<String, List<MarksheetStudentLevelThreeModel>> groupByProgramCode =
                sortPlanList.stream().collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));
        for (String programCode : groupByProgramCode.keySet()) {
            List<MarksheetStudentLevelThreeModel> courseLevelDataList = groupByProgramCode.get(programCode);
            // The first row of each group, in course iteration order, becomes the program entry.
            // Because the sorted list is built from the whole group, that same row object also
            // appears among its own year-wise children.
            MarksheetStudentLevelThreeModel programLevelModel = courseLevelDataList.get(0);
            List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(courseLevelDataList);
            programLevelModel.setYearWiseMarksheetModel(sortedList);
            programWiseLevelThreeList.add(programLevelModel);
        }
        // Exam result date and the program list are written only after every group has been
        // processed.
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setMarksheetStudentLevelThreeModels(programWiseLevelThreeList);
    }

    /**
     * A match needs both evaluation plan ids present and equal, and then equal course variant ids.
     * Once the plans match, the course record's variant id must be non-null, because equals is
     * called on it.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return courseMarksheetData.getEvaluationPlanId() != null &&
                evaluationPlanMarksheetData.getEvaluationPlanId() != null
                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
                courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    CourseMarksheetModel courseMarksheetData,
                                    Map<Long, StudentMarksheetModel.PastPeriodData> pastPeriodDataMap,
                                    Map<String, BuzzProgramDetailModel> pbsMap,
                                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {

        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
        marksheetStudentLevelThreeModel.setProgramCode(courseMarksheetData.getProgramCode());
        // The key has the form programId_adminId_batchId, for example 12_34_56, and must line up
        // with the keys the service returns; a null part becomes the text null.
        String key = courseMarksheetData.getProgramId() + "_" + courseMarksheetData.getAdmissionId() + "_" + courseMarksheetData.getBatchId();

        if (pbsMap.containsKey(key)) {
            marksheetStudentLevelThreeModel.setBatchStartDate(pbsMap.get(key).getBatchStartDate());
            marksheetStudentLevelThreeModel.setAdmissionCode(pbsMap.get(key).getAdmissionCode());
            // The NQF level is copied only when present, so a missing level leaves levelName at
            // its default.
            if (pbsMap.get(key).getNqfLevel() != null) {
                marksheetStudentLevelThreeModel.setLevelName(pbsMap.get(key).getNqfLevel());
            }
        }

        // Without past-period data for the course's period, CPA, SGPA and the dates stay unset,
        // and the row then sorts after dated rows in sortListByCourseSeq.
        StudentMarksheetModel.PastPeriodData periodData = pastPeriodDataMap.get(courseMarksheetData.getPeriodId());
        if(periodData!=null){
            marksheetStudentLevelThreeModel.setCpa(periodData.getCpa());
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            // Conducted date and program period start both take the period start; the start date
            // is also the primary sort key later.
            marksheetStudentLevelThreeModel.setConductedDate(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setExitDate(periodData.getProgramPeriodEnd());
        }

        // Paper code and paper code print name both come from the course's print name.
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        // Credits shown are the credits obtained, not the credits offered.
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setProgramId(courseMarksheetData.getProgramId());
        marksheetStudentLevelThreeModel.setBatchId(courseMarksheetData.getBatchId());
        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }


    /**
     * Intentionally empty for this template; periodWiseRecord is ignored and completeReturn keeps
     * the rows set in academicHierarchyIteration.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {

    }

    /**
     * When two past-period entries share a period id, the merge function keeps the later one.
     */
    private Map<Long, StudentMarksheetModel.PastPeriodData> getPeriodMap(StudentMarksheetModel studentMarksheetModel){
        Map<Long, StudentMarksheetModel.PastPeriodData>
                periodIdWisePastPeriodData =
                studentMarksheetModel.getPastPeriodData().stream()
                        .collect(
                                Collectors.toMap(StudentMarksheetModel.PastPeriodData::getPeriodId, Function.identity(),
                                        (oldValue, newValue) -> newValue));

        return  periodIdWisePastPeriodData;
    }



    /**
     * Returns details keyed by programId_admissionId_batchId strings, as courseLevelParsing looks
     * them up.
     */
    private Map<String, BuzzProgramDetailModel> getPBSMap(Collection<Long> batchIds, Long studentId) {
        return ProgramBatchStudentService.findPBSDetailByStudentId(batchIds, studentId);
    }

    /**
     * Removes nulls in place, so the collection passed in must be modifiable.
     */
    public static <T> void removeNullValues(Collection<T> collection) {
        collection.removeIf(item -> item == null);
    }

    /**
     * Returns a new sorted list and leaves the input unchanged. Rows are ordered by the year of
     * the program period start with nulls last, then by paper code print name.
     */
    private List<MarksheetStudentLevelThreeModel> sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list) {
        Comparator<MarksheetStudentLevelThreeModel> programPeriodStartSorting = (obj1, obj2) -> {
            if (obj1.getProgramPeriodStart() == null && obj2.getProgramPeriodStart() == null) {
                return 0;
            } else if (obj1.getProgramPeriodStart() == null) {
                return 1; // null value to the end
            } else if (obj2.getProgramPeriodStart() == null) {
                return -1; // null value to the end
            } else {
                // Only the year is compared, so starts in January and September of the same year
                // tie and fall through to the paper code order.
                int year1 = obj1.getProgramPeriodStart().getYear();
                int year2 = obj2.getProgramPeriodStart().getYear();
                return Integer.compare(year1, year2);
            }
        };

        // Print names compare as plain strings, so ACC101 precedes BUS200 and upper case sorts
        // before lower case. When both keys tie, the stable stream sort keeps the rows in their
        // group order.
        Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
            if (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() == null) {
                return 1; // null value first
            } else if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null) {
                return -1; // null value first
            } else if (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null) {
                return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
            } else {
                return 0;
            }
        };

        return list.stream()
                .sorted(programPeriodStartSorting.thenComparing(paperCodePrintNameSorting))
                .collect(Collectors.toList());
    }

}
