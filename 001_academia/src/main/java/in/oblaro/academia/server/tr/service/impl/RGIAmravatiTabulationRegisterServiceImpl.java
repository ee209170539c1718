/*
 * Builds the tabulation register data for one period. It loads per-course, per-subtype mark rows
 * for the admissions of an evaluation group and rejects grade-marked data. It then folds the rows
 * into one summary row per student and one header model per course subtype, all returned in a
 * MarksheetForOtherAndAcademicBothListModel. getTabulationRegisterModel makes a single pass over
 * the rows to fill shared maps (mark sums, grace marks, course headers, per-student row lists,
 * course status counts). Only then does it build the student rows through
 * prepareStudentWiseModelWithCourseAmravati, setExemptionStringAmravati and
 * createNewListWithEmptyModelsAmravati, padding each to the header columns, and add the grade
 * legend through createGradeMasterList. The headers and status counts must be complete before the
 * padding step reads them.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.GradeDistributionDetailDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The bean name is the same string that getServiceName returns.
 */
@Service("rgiAmravatiTabulationRegisterService")
public class RGIAmravatiTabulationRegisterServiceImpl extends RGICommonTabulationRegisterService {

    /**
     * Injected lazily and used only by setPublishDateByPeriod to read the most recent publish date
     * of the period.
     */
    @Autowired
    @Lazy
    private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;

    /**
     * Used only by createGradeMasterList to load per-course grade ranges that take precedence over
     * the grade master ranges.
     */
    @Autowired
    @Lazy
    private GradeDistributionDetailDAO gradeDistributionDetailDAO;

    @Override
    public String getServiceName() {
        return "rgiAmravatiTabulationRegisterService";
    }

    @Override
    public String getTemplateCode() {
        return "RGI_TABULATION_REGISTER";
    }

    /**
     * When no current-period SGPA records exist for the collected admissions, this returns a fresh
     * empty model, even if mark rows were found, so callers get no admission ids in that case.
     */
    @Override
    public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId, Long periodId,
                                                                                Long admissionId, String evaluationGroupCode, Long evaluationGroupId) {

        // Both maps are keyed by admission id; the previous-period map is filled by
        // updatePreviousPeriodRecordsMap only when current records exist.
        Map<Long, TabulationSGPAModel> previousPeriodRecordMap = new HashMap<>();
        Map<Long, TabulationSGPAModel> currentPeriodRecordMap = new HashMap<>();

        // Restricts the rows below to admissions belonging to the evaluation group.
        List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);
        // Each row carries one student's marks for one course subtype; later code keys these rows
        // by course id and subtype id.
        List<MarksheetStudentLevelThreeModel> studentModels
                = evaluationSequenceRankDAO.generateTabulationRegisterForRGI(programId, batchId, periodId,
                evaluationGroupAdmissionList, null);
        // The gate looks only at the first row's marking type; when it is GRADE, the forEach
        // throws on that same first row, aborting generation with a validation exception.
        if (!studentModels.isEmpty() && studentModels.get(0).getMarkOrGrade().equals(GRADE)) {
            studentModels.stream().forEach(model -> {
                        if (model.getMarkOrGrade().equals(GRADE)) {
                            throw new AcademiaApplicationException("Tabulation can not be generated for subtype of marking type grade",
                                    ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }
                    }
            );
        }
        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();

        Set<Long> courseIdSet = new HashSet<>(studentModels.size());
        // Distinct admission ids across all rows; they drive the current-period record lookup and
        // are also stored on the result.
        Set<Long> admissionIds = new HashSet<>(studentModels.size());
        studentModels.stream().forEach(m -> {
            courseIdSet.add(m.getParentCourseId() == null ? m.getCourseId() : m.getParentCourseId());
            admissionIds.add(m.getAdmissionId());
        });

        completeReturn.setAdmissionIds(admissionIds);

        // Current-period SGPA records for those admissions; an empty result ends the method with
        // an empty model.
        List<TabulationSGPAModel> currentPeriodRecords = getCurrentPeriodRecords(batchId, periodId, admissionId,
                admissionIds);
        if (!currentPeriodRecords.isEmpty()) {

            updatePreviousPeriodRecordsMap(batchId, admissionId, previousPeriodRecordMap, admissionIds, currentPeriodRecords);
            //for exam ATKT    =============================================================================
            //use to set course status
            Set<Long> periodIds = new HashSet<>();
            periodIds.add(periodId);
            // Keys in the returned map are read in setCourseStatusAmaravati both as an admission
            // id alone and as admission id, DASH and course variant id.
            Map<String, Boolean> studentMappedInATKTMap = examinationResultService.whetherEquivalentEventInCourse(currentPeriodRecords.stream().map(TabulationSGPAModel::getAdmissionId).collect(Collectors.toSet()), null, periodIds);


            // Both min/max maps are keyed by evaluation plan id and filled by
            // getMethodMinMaxMarksSum before the row pass reads them.
            Map<Long, Double> studentMaxMarksMap = new HashMap<>(); // to store method max marks
            Map<Long, Double> studentMinMarksMap = new HashMap<>(); // to store method min marks

            // Keyed by admission id, DASH and course id; holds the sum of subtype marks for that
            // student and course.
            Map<String, Double> studentCourseSubTypeObtainedMarksMap = new HashMap<>(); // to store course obtained marks total
            // Shared across all students as admCourseSet; it collects admission-course keys so
            // each student's distinct courses are counted once.
            Set<String> studentCourseSet = new HashSet<>(); // remove duplicate course from course level 3 model
            List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
            // Maps a course grade type to the first row seen for each course of that type;
            // createGradeMasterList reads it.
            Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap = new HashMap<>();
            // Insertion-ordered and keyed by course id, DASH and subtype id, so each header column
            // is created once, in first-seen row order.
            Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap = new LinkedHashMap<>();
            Map<Long, String> relationShipMap = new HashMap<>();
            // Groups rows by admission id; every admission that has a row gets an entry here.
            Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap = new HashMap<>();
            List<MarksheetStudentLevelThreeModel> studentModelList = new ArrayList<>();
            StringBuilder versionString = new StringBuilder();

            Set<Long> courseSet = new HashSet<>();
            Map<Long, Integer> courseIdListMap = new LinkedHashMap<>();
            Set<Long> evaluationPlanIds = new HashSet<>();
            // Holds credits of optional courses; its largest element becomes periodTwoMaxMarks.
            NavigableSet<Double> ns = new TreeSet<>();
            // Records admissions that received grace marks in at least one course variant.
            Map<Long, String> moderationStatusMap = new HashMap<>();
            // Total grace per admission; updatedGraceMarks, keyed by admission and course variant,
            // makes sure each variant's grace is added once even when it spans several subtype
            // rows.
            HashMap<Long, Double> totalGraceMarks = new HashMap<>(0);
            HashMap<String, Double> updatedGraceMarks = new HashMap<>(0);

            // Read later by course id string and by course id, DASH and a PASS, FAIL or ABSENT
            // code; the sizes of its sets become the header counts.
            Map<String, Set<Long>> coursePassCountMap = new HashMap<>();

            // Indexes the current records by admission id; a later record with the same admission
            // id replaces an earlier one.
            currentPeriodRecords.stream().forEach(
                    currentPeriodRecord -> {
                        TabulationSGPAModel model = currentPeriodRecordMap.put(currentPeriodRecord.getAdmissionId(), currentPeriodRecord);
                    }
            );

            // Grace marks keyed by admission id, DASH and course variant id, as looked up in the
            // row pass.
            Map<String, Double> graceMarksMap = examinationUtil.getMarksModeration(null, periodId);
            Long periodIdFromModel = periodId;
            // Sorting before the pass makes first-seen order, and so the header map and
            // per-student lists, follow course sequence.
            sortListByCourseSequenceFromParameter(studentModels);
            getRelationShipMap(batchId, admissionId, relationShipMap);
            getMethodMinMaxMarksSum(batchId, periodIdFromModel, studentMaxMarksMap, studentMinMarksMap);
            // get only one topic per student
            Map<Long, String> studentAcademicTopicModelMap = getStudentAcademicTopicByPeriod(periodIdFromModel);

            studentModels.stream().forEach(
                    model -> {
                        // Null marks are replaced on the row itself so that every later sum treats
                        // them as zero.
                        if (model.getSubTypeMarksObtained() == null) {
                            model.setSubTypeMarksObtained(0.00);
                        }
                        // Example: admission 7 with subtype marks 30 and 45 in course 12 ends with
                        // 75 under the key for 7 and 12.
                        String courseKey = model.getAdmissionId() + DASH + model.getCourseId();
                        if (!studentCourseSubTypeObtainedMarksMap.containsKey(courseKey)) {
                            studentCourseSubTypeObtainedMarksMap.put(courseKey, model.getSubTypeMarksObtained());
                        } else {
                            Double marksObtained = studentCourseSubTypeObtainedMarksMap.get(courseKey);
                            studentCourseSubTypeObtainedMarksMap.put(courseKey, marksObtained + model.getSubTypeMarksObtained());
                        }
                        // Set on every row, so the last row processed decides the semester and
                        // program shown.
                        completeReturn.setSemester(model.getPeriodName());
                        completeReturn.setProgram(model.getProgram());
                        // set mother name
                        setMotherName(relationShipMap, model);
                        getCourseStudentCountMap(coursePassCountMap, model);
                        //set period marks obtain using model and handle null case
                        setCurrentPeriodRecords(currentPeriodRecordMap, model, graceMarksMap);
                        setPreviousPeriodRecords(previousPeriodRecordMap, model);

                        // Looked up by evaluation plan id; it stays null when
                        // getMethodMinMaxMarksSum gave no total for that plan.
                        model.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(model.getEvalutionPlanId()));
                        // credit grade point = grade point * obtained credits
                        model.setCourseCreditGradePoint(model.getGradePointObtained() != null
                                ? (Double.valueOf(model.getGradePointObtained().doubleValue()
                                * model.getObtainedCredits().floatValue())) : null);
                        // set period status and moderation status
                        String cvKey = model.getAdmissionId() + DASH + model.getCourseVariantId();
                        // Example: admission 7 has grace 2 on variant A and 3 on variant B, each
                        // on two subtype rows. The first A row starts the total at 2, the second A
                        // row changes nothing, and the first B row raises it to 5.
                        Double courseGraceMarks = graceMarksMap.get(cvKey);
                        if (null != courseGraceMarks) {
                            model.setCourseGraceMarks(graceMarksMap.get(cvKey));
                            model.setPeriodStatus("Successful by Grace");
                            model.setModerationStatus("Successful by Grace");
                            moderationStatusMap.put(model.getAdmissionId(), "Successful by Grace");
                            // The first branch adds grace for a variant not yet counted for an
                            // admission that already has a total; the else branch only seeds the
                            // first total.
                            if (totalGraceMarks.containsKey(model.getAdmissionId()) && !updatedGraceMarks.containsKey(cvKey)) {
                                totalGraceMarks.put(model.getAdmissionId(),
                                        (totalGraceMarks.get(model.getAdmissionId())) + (courseGraceMarks));
                                updatedGraceMarks.put(cvKey, courseGraceMarks);
                            } else {
                                if (!totalGraceMarks.containsKey(model.getAdmissionId())) {
                                    totalGraceMarks.put(model.getAdmissionId(), courseGraceMarks);
                                }
                                updatedGraceMarks.put(cvKey, courseGraceMarks);
                            }
                        }

                        // Creates the header model the first time a course and subtype pair is
                        // seen and accumulates credit totals on the result.
                        putCourseMarksheetModelAmravati(studentMaxMarksMap, courseAndLevelMap, model, courseSet, completeReturn,
                                versionString, courseGradeTypeMap, ns);

                        // Runs per row, after the period records are applied, because the status
                        // rules depend on the row's period status and on the ATKT map.
                        setCourseStatusAmaravati(model, studentMappedInATKTMap);
                        evaluationPlanIds.add(model.getEvalutionPlanId());
                        if (!studentModelMap.containsKey(model.getAdmissionId())) {
                            List<MarksheetStudentLevelThreeModel> courseModels = new ArrayList<>();
                            courseModels.add(model);
                            studentModelMap.put(model.getAdmissionId(), courseModels);
                        } else {
                            studentModelMap.get(model.getAdmissionId()).add(model);
                        }
                    }
            );

            // Header models in first-seen order; they are re-sorted before being stored on the
            // result.
            List<MarksheetStudentLevelThreeModel> courseMarksheetModels = new ArrayList<>(courseAndLevelMap.values());
            // Hall tickets are fetched only for admissions that produced rows.
            Map<Long, String> hallTicketMap = getHallTicketNoByAdmIds(new ArrayList<>(studentModelMap.keySet()),
                    periodIdFromModel, evaluationGroupId);
            setPublishDateByPeriod(completeReturn, periodIdFromModel);

            // call method for student model
            // set hall ticket and name in marks
            prepareStudentWiseModelWithCourseAmravati(studentModelMap, studentModelList, hallTicketMap, studentCourseSet,
                    courseMarksheetModels, studentAcademicTopicModelMap, coursePassCountMap, graceMarksMap, currentPeriodRecordMap,
                    previousPeriodRecordMap, totalGraceMarks);

            // The second pass needs the complete per-student lists and grace totals, which exist
            // only after the first pass.
            studentModels.stream().forEach(studentModel -> {
                if (moderationStatusMap.containsKey(studentModel.getAdmissionId())) {
                    studentModel.setPeriodStatus("Successful by Grace");
                }
                studentModel.setSubTypeMarksObtainedTotal(studentCourseSubTypeObtainedMarksMap.get(studentModel.getAdmissionId() + DASH + studentModel.getCourseId()));
                // Never null here, because every row's admission was added to studentModelMap in
                // the first pass.
                List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(studentModel.getAdmissionId());
                // Period marks are the sum of all the student's subtype marks plus total grace,
                // e.g. 30 + 45 + 20 with grace 5 gives 100.
                studentModel.setPeriodMarksObtained(list.stream().filter(model -> model.getSubTypeMarksObtained() != null)
                        .mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum());
                studentModel.setPeriodMarksObtained(studentModel.getPeriodMarksObtained() + (totalGraceMarks != null && totalGraceMarks.get(studentModel.getAdmissionId()) != null
                        ? totalGraceMarks.get(studentModel.getAdmissionId()) : 0.00));
            });
            // code for course sequence handling
            sortListByCourseSequenceFromParameter(courseMarksheetModels);
            // Applied after the header sort so the counters follow course sequence.
            sortedListCounter(courseMarksheetModels, courseIdListMap);

            setVersionString(courseMarksheetModels, completeReturn, versionString);

            completeReturn.setMarksheetStudentNonPromotionalCourseModels(courseMarksheetModels);

            // Writes per-course minimum marks back onto the sorted headers, so it must run after
            // they are built.
            createGradeMasterList(gradeMasterModels, courseGradeTypeMap, courseMarksheetModels, completeReturn, evaluationPlanIds);

            // Student rows are built in map key order, so this sort sets their final order.
            sortListByCourseSequenceFromParameter(studentModelList);
            completeReturn.setMarksheetStudentLevelThreeModels(studentModelList);
            completeReturn.setExamination(evaluationGroupCode);

            sortGradeListByCourseSequenceFromParameter(gradeMasterModels);
            completeReturn.setGradeMasterModels(gradeMasterModels);

            // Number of distinct course ids that had at least one row.
            completeReturn.setTypeCounter(courseSet.size());


            return completeReturn;
        }
        return new MarksheetForOtherAndAcademicBothListModel();

    }

    /**
     * Leaves the publish date unset when the DAO returns no record for the period.
     */
    void setPublishDateByPeriod(MarksheetForOtherAndAcademicBothListModel completeReturn, Long periodIdFromModel) {
        Map<String, Object> publishDateModel = marksheetJobSubLevelDAO.findRecentPublishDateByPeriodId(periodIdFromModel);
        if (publishDateModel != null) {
            // The value under PUBLISH_DATE is cast directly, so it must be a java.util.Date or
            // null.
            completeReturn.setPublishDate((Date) publishDateModel.get(PUBLISH_DATE));
        }
    }

    /**
     * Acts only once per course and subtype pair. The inner block runs once per course, because
     * courseSet is checked here before being updated further down.
     */
    private void putCourseMarksheetModelAmravati(Map<Long, Double> studentMaxMarksMap, Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap,
                                                 MarksheetStudentLevelThreeModel studentModel, Set<Long> courseSet,
                                                 MarksheetForOtherAndAcademicBothListModel completeReturn, StringBuilder versionString,
                                                 Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap,
                                                 NavigableSet<Double> ns) {
        // A second subtype of the same course still gets its own header column, but it skips the
        // credit and grade-type accumulation.
        if (!courseAndLevelMap.containsKey(studentModel.getCourseId() + DASH + studentModel.getSubTypeId())) {
            MarksheetStudentLevelThreeModel courseMarksheetModel = new MarksheetStudentLevelThreeModel();
            createCourseMarksheetModel(studentMaxMarksMap, studentModel, courseMarksheetModel, null);
            if (!courseSet.contains(studentModel.getCourseId())) {
                // Compulsory credits are summed. For example, credits 4, 4 and 2 give
                // periodOneMaxMarks 10, while optional courses offering 3 and 4 leave
                // periodTwoMaxMarks at 4, their largest.
                if (!Boolean.TRUE.equals(studentModel.getWhetherOptional())) {
                    completeReturn.setPeriodOneMaxMarks(completeReturn.getPeriodOneMaxMarks() != null
                            ? completeReturn.getPeriodOneMaxMarks() + studentModel.getCreditsOffered().floatValue()
                            : Double.valueOf(studentModel.getCreditsOffered().floatValue()));
                } else {
                    ns.add(Double.valueOf(studentModel.getCreditsOffered()));
                    completeReturn.setPeriodTwoMaxMarks(ns.isEmpty() ? 0 : ns.last());
                }
                setProgramMarksObtainedFrom(studentModel, completeReturn);
                // Only the first row of each course is registered under its grade type.
                if (!courseGradeTypeMap.containsKey(studentModel.getCourseGradeType())) {
                    List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
                    levelThreeModels.add(studentModel);
                    courseGradeTypeMap.put(studentModel.getCourseGradeType(), levelThreeModels);
                } else {
                    courseGradeTypeMap.get(studentModel.getCourseGradeType()).add(studentModel);
                }
            }
            // Applied to every new header, including extra subtypes of a course already seen.
            courseMarksheetModel.setSubListCount(studentModel.getSubListCount());
            courseAndLevelMap.put(studentModel.getCourseId() + DASH + studentModel.getSubTypeId(), courseMarksheetModel);
            courseSet.add(studentModel.getCourseId());
            setSubTypeMinMaxTotal(studentModel, completeReturn);
        }
    }

    /**
     * When the period status is not PASS, a PASS or FAIL course with the special-grade flag has
     * that flag cleared, and a FAIL course without the flag gets it set. The special-grade Boolean
     * is unboxed in these tests, so it must be non-null whenever the exam status matches PASS or
     * FAIL.
     */
    void setCourseStatusAmaravati(MarksheetStudentLevelThreeModel model, Map<String, Boolean> studentMappedInATKTMap) {
        if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus())) {
            if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
                    && model.getWhetherSpecialGrade()) {
                model.setCourseExamStatus(PASS);
                model.setWhetherSpecialGrade(false);
            } else if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
                    && model.getWhetherSpecialGrade()) {
                model.setCourseExamStatus(ExamResultStatusEnum.FAIL.toCodeName());
                model.setWhetherSpecialGrade(false);
            } else if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
                    && !model.getWhetherSpecialGrade()) {
                model.setCourseExamStatus(ExamResultStatusEnum.FAIL.toCodeName());
                model.setWhetherSpecialGrade(true);
            }

        } else if (ABS.equalsIgnoreCase(model.getCourseExamStatus())) {
            model.setCourseExamStatus(ExamResultStatusEnum.FAIL.toCodeName());
        } else if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
                && !model.getWhetherSpecialGrade()) {
            model.setCourseExamStatus(ExamResultStatusEnum.ABSENT.toCodeName());
            model.setWhetherSpecialGrade(false);
        } else if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
                && model.getWhetherSpecialGrade()) {
            model.setCourseExamStatus(ExamResultStatusEnum.FAIL.toCodeName());
            model.setWhetherSpecialGrade(true);

        }

        // Students present in the ATKT map get their remark flag cleared; a passed course whose
        // variant is not mapped for that student is shown as XMF.
        if (studentMappedInATKTMap.containsKey(model.getAdmissionId().toString())) {
            model.setStudentRemarkSubmitted(false);
            if (!studentMappedInATKTMap.containsKey(model.getAdmissionId() + DASH + model.getCourseVariantId())
                    && ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
                model.setCourseExamStatus(XMF);      //XMF is custom field for ATKT
            }
        } else {
            // Students absent from the ATKT map are marked as remark submitted.
            model.setStudentRemarkSubmitted(true);
        }
    }

    /**
     * Each student's first row becomes the summary row, carrying event models padded to the header
     * columns. Its counter is the 1-based position at which it was appended.
     */
    private void prepareStudentWiseModelWithCourseAmravati(Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap,
                                                           List<MarksheetStudentLevelThreeModel> studentModelList,
                                                           Map<Long, String> hallTicketMap, Set<String> admCourseSet,
                                                           List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
                                                           Map<Long, String> studentAcademicTopicModelMap,
                                                           Map<String, Set<Long>> coursePassCountMap,
                                                           Map<String, Double> graceMarksMap,
                                                           Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
                                                           Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
                                                           HashMap<Long, Double> totalGraceMarks) {
        studentModelMap.keySet().stream().forEach(key -> {
            List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(key);
            // Safe because each list in studentModelMap was created with at least one row.
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = list.get(0);
            List<MarksheetStudentLevelThreeModel> marksheetEventModels = setExemptionStringAmravati(admCourseSet, list,
                    marksheetStudentLevelThreeModel, courseMarksheetModels, studentAcademicTopicModelMap, coursePassCountMap,
                    graceMarksMap, currentPeriodRecordMap, previousPeriodRecordMap, totalGraceMarks, key);
            marksheetStudentLevelThreeModel.setMarksheetEventModels(marksheetEventModels);
            marksheetStudentLevelThreeModel.setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
            studentModelList.add(marksheetStudentLevelThreeModel);
            // The counter follows map iteration order; the list itself is re-sorted by the caller
            // afterwards.
            marksheetStudentLevelThreeModel.setCounter(studentModelList.size());
            sortListByCourseSequenceFromParameter(marksheetStudentLevelThreeModel.getMarksheetEventModels());
        });
    }

    /**
     * Updates the summary row from all of the student's rows, then delegates the padding to header
     * columns. The admCourseSet keys include the admission id, so sharing the set across students
     * never mixes their courses.
     */
    private List<MarksheetStudentLevelThreeModel> setExemptionStringAmravati(Set<String> admCourseSet,
                                                                             List<MarksheetStudentLevelThreeModel> list,
                                                                             MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
                                                                             List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
                                                                             Map<Long, String> studentAcademicTopicModelMap,
                                                                             Map<String, Set<Long>> coursePassCountMap,
                                                                             Map<String, Double> graceMarksMap,
                                                                             Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
                                                                             Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
                                                                             HashMap<Long, Double> totalGraceMarks, Long admissionId) {
        StringBuilder builder = new StringBuilder();
        HashMap<Long, String> moderationMap = new HashMap<>();
        HashMap<String, Double> updatedGraceMarks = new HashMap<>();
        Map<String, MarksheetStudentLevelThreeModel> modelMap = new LinkedHashMap<>();
        // Example: rows for course 12 with subtypes a and b plus course 15 give a subtype counter
        // of 2, since course 12 is counted only on its first row.
        list.forEach(model -> {
            Integer count = marksheetStudentLevelThreeModel.getSubTypeCounter() != null
                    ? marksheetStudentLevelThreeModel.getSubTypeCounter() : 0;

            if (!admCourseSet.contains(model.getAdmissionId() + DASH + model.getCourseId())) {
                count = count + 1;
                marksheetStudentLevelThreeModel.setSubTypeCounter(count);
            }
            // Any passed special-grade row clears the special-grade flag on the summary row.
            if (Boolean.TRUE.equals(model.getWhetherSpecialGrade()) && model.getCourseExamStatus().equalsIgnoreCase(PASS)) {
                marksheetStudentLevelThreeModel.setWhetherSpecialGrade(Boolean.FALSE);
            }
            admCourseSet.add(model.getAdmissionId() + DASH + model.getCourseId());
            // Credits of rows not considered in promotion are summed per row into the summary's
            // audit credit.
            if (Boolean.FALSE.equals(model.getWhetherConsiderInPromotion())) {
                marksheetStudentLevelThreeModel.setAuditCourseCredit(marksheetStudentLevelThreeModel.getAuditCourseCredit() != null
                        ? model.getCreditsOffered().floatValue() + marksheetStudentLevelThreeModel.getAuditCourseCredit().doubleValue()
                        : Double.valueOf(model.getCreditsOffered().floatValue()));
            }
            String cvKey = model.getAdmissionId() + DASH + model.getCourseVariantId();
            Double courseGraceMarks = graceMarksMap.get(cvKey);
            // Grace for this row's course variant is copied to both the row and the summary, and
            // the student is marked successful by grace.
            if (null != courseGraceMarks) {
                model.setCourseGraceMarks(graceMarksMap.get(cvKey));
                marksheetStudentLevelThreeModel.setCourseGraceMarks(graceMarksMap.get(cvKey));
                marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
                moderationMap.put(model.getAdmissionId(), "Successful by Grace");
                model.setPeriodStatus("Successful by Grace");

                if (!updatedGraceMarks.containsKey(cvKey)) {
                    updatedGraceMarks.put(cvKey, courseGraceMarks);
                    model.setSubTypeMarksObtained((model.getSubTypeMarksObtained()));
                }
            } else if (moderationMap != null && !moderationMap.isEmpty() && moderationMap.get(model.getAdmissionId()) != null) {
                marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
                model.setPeriodStatus("Successful by Grace");

            }
            // Keyed by course id, DASH and subtype id to match header keys; a later row with the
            // same pair replaces an earlier one.
            modelMap.put(model.getCourseId() + DASH + model.getSubTypeId(), model);

        });
        // The same academic topic fills both the generic remark and the tree node.
        marksheetStudentLevelThreeModel.setGenericRemark(studentAcademicTopicModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
        marksheetStudentLevelThreeModel.setTreeNode(studentAcademicTopicModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
        if (builder.length() == 0) {
            marksheetStudentLevelThreeModel.setLevelName(null);
        } else {
            marksheetStudentLevelThreeModel.setLevelName(builder.toString());
        }
        return createNewListWithEmptyModelsAmravati(courseMarksheetModels, modelMap, coursePassCountMap,
                currentPeriodRecordMap, previousPeriodRecordMap, admissionId, list, totalGraceMarks, marksheetStudentLevelThreeModel);
    }

    /**
     * Returns one entry per header column, in header order: the student's own row, or a filler
     * when the student has none for that column. An empty header list yields an empty result.
     */
    private List<MarksheetStudentLevelThreeModel> createNewListWithEmptyModelsAmravati(
            List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
            Map<String, MarksheetStudentLevelThreeModel> modelMap,
            Map<String, Set<Long>> coursePassCountMap,
            Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
            Map<Long, TabulationSGPAModel> previousPeriodRecordMap, Long admissionId,
            List<MarksheetStudentLevelThreeModel> list, HashMap<Long, Double> totalGraceMarks,
            MarksheetStudentLevelThreeModel mainModel) {
        List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
        // Fallback period marks, e.g. subtype marks 30 and 45 with grace 5 give 80. The current
        // record's value plus grace replaces this whenever that record exists.
        Double periodMarksObtained = list.stream().filter(model -> model.getSubTypeMarksObtained() != null).mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum();
        periodMarksObtained = periodMarksObtained + ((totalGraceMarks != null && totalGraceMarks.get(admissionId) != null
                ? totalGraceMarks.get(admissionId) : 0.00));
        Double finalPeriodMarksObtained = periodMarksObtained;
        // The lambda parameter is the column index, not a model.
        IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
            MarksheetStudentLevelThreeModel levelThreeModel = modelMap.get(courseMarksheetModels.get(model).getCourseId() + DASH
                    + courseMarksheetModels.get(model).getSubTypeId());

            if (levelThreeModel != null) {
                levelThreeModels.add(levelThreeModel);
            } else if (courseMarksheetModels.size() - 1 == model) {
                MarksheetStudentLevelThreeModel model1 = new MarksheetStudentLevelThreeModel();
                model1.setPeriodStatus(mainModel.getPeriodStatus());
                model1.setModerationStatus(mainModel.getModerationStatus());
                model1.setCourseGraceMarks(mainModel.getCourseGraceMarks());

                getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, model1, admissionId);
                // period data 
                if (currentPeriodRecordMap != null && !currentPeriodRecordMap.isEmpty()) {
                    TabulationSGPAModel currentPeriodRecord = null;
                    currentPeriodRecord = currentPeriodRecordMap.get(admissionId);

                    if (currentPeriodRecord != null) {
                        model1.setPeriodMarksObtained(currentPeriodRecord.getPeriodMarksObtained()
                                + (totalGraceMarks != null && totalGraceMarks.get(admissionId) != null
                                ? totalGraceMarks.get(admissionId) : 0.00));
                    }
                }

                // When no own row has been added yet, identity fields come from the student's
                // first row instead.
                if (levelThreeModels == null || levelThreeModels.isEmpty() || levelThreeModels.size() < 1) {
                    if (list != null && list.get(0) != null) {
                        updateCustomLevelThreeModels(list, model1);
                    }
                } else {
                    updateCustomLevelThreeModels(levelThreeModels, model1);
                }
                levelThreeModels.add(model1);
            } else {

                // A missing middle column gets a copy of the header model with the student's
                // period values; its grade point is cleared so the copy shows no grade.
                MarksheetStudentLevelThreeModel model2 = mapper.map(courseMarksheetModels.get(model), MarksheetStudentLevelThreeModel.class);
                model2.setPeriodStatus(mainModel.getPeriodStatus());
                model2.setPeriodMarksObtained(finalPeriodMarksObtained);
                model2.setModerationStatus(mainModel.getModerationStatus());
                model2.setCourseGraceMarks(mainModel.getCourseGraceMarks());
                getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, model2, admissionId);
                // period data 
                if (currentPeriodRecordMap != null && !currentPeriodRecordMap.isEmpty()) {
                    TabulationSGPAModel currentPeriodRecord = null;
                    currentPeriodRecord = currentPeriodRecordMap.get(admissionId);
                    if (currentPeriodRecord != null) {
                        model2.setPeriodMarksObtained(currentPeriodRecord.getPeriodMarksObtained()
                                + (totalGraceMarks != null && totalGraceMarks.get(admissionId) != null
                                ? totalGraceMarks.get(admissionId) : 0.00));
                    }
                }
                if (levelThreeModels == null || levelThreeModels.isEmpty() || levelThreeModels.size() < 1) {
                    if (list != null && list.get(0) != null) {
                        model2.setStudentName(list.get(0).getStudentName());
                        model2.setStudentCode(list.get(0).getStudentCode());
                        model2.setHallTicketNumber(list.get(0).getHallTicketNumber());
                        model2.setSubListCount(list.get(0).getSubListCount());
                    }
                } else {
                    //below fields set other than same predefined model
                    model2.setStudentCode(levelThreeModels.get(0).getStudentCode());
                    model2.setHallTicketNumber(levelThreeModels.get(0).getHallTicketNumber());
                    model2.setStudentName(levelThreeModels.get(0).getStudentName());
                    model2.setSubListCount(levelThreeModels.get(0).getSubListCount());
                }

                model2.setGradePointObtained(null);

                levelThreeModels.add(model2);
            }

            // Header counts are recomputed for each student with the same result. The lookup by
            // course id alone is dereferenced without a null check, so every header course needs
            // an entry there.
            if (coursePassCountMap != null) {
                // period course rank
                courseMarksheetModels.get(model).setPeriodRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId().toString()).size());
                if (coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.PASS.toCodeName()) != null) {
                    courseMarksheetModels.get(model).setPeriodSectionRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.PASS.toCodeName()).size());
                } else {
                    courseMarksheetModels.get(model).setPeriodSectionRank(0);
                }
            }
            //fail count
            if (coursePassCountMap != null) {
                // period course rank
                courseMarksheetModels.get(model).setPeriodRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId().toString()).size());

                // Example: 40 entries under the course id with 30 PASS, 8 FAIL and 2 ABSENT set
                // the four counts to 40, 30, 8 and 2; a missing status set gives 0.
                if (coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.PASS.toCodeName()) != null) {
                    courseMarksheetModels.get(model).setPeriodSectionRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.PASS.toCodeName()).size());
                } else {
                    courseMarksheetModels.get(model).setPeriodSectionRank(0);
                }
                if (coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.FAIL.toCodeName()) != null) {
                    courseMarksheetModels.get(model).setPeriodLevelRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.FAIL.toCodeName()).size());
                } else {
                    courseMarksheetModels.get(model).setPeriodLevelRank(0);
                }
                if (coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.ABSENT.toCodeName()) != null) {
                    courseMarksheetModels.get(model).setSectionLevelPeriodRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.ABSENT.toCodeName()).size());
                } else {
                    courseMarksheetModels.get(model).setSectionLevelPeriodRank(0);
                }
            }
        });
        // Removes at most the first null element of the list.
        levelThreeModels.remove(null);
        return levelThreeModels;
    }

    /**
     * Copies student identity and minimum program credits from the first model of the given list
     * onto the filler.
     */
    private void updateCustomLevelThreeModels(List<MarksheetStudentLevelThreeModel> levelThreeModels, MarksheetStudentLevelThreeModel model1) {
        model1.setStudentCode(levelThreeModels.get(0).getStudentCode());
        model1.setHallTicketNumber(levelThreeModels.get(0).getHallTicketNumber());
        model1.setMinProgramCredits(levelThreeModels.get(0).getMinProgramCredits());
        //below fields set other than same predefined model
        model1.setStudentName(levelThreeModels.get(0).getStudentName());
        model1.setSubListCount(levelThreeModels.get(0).getSubListCount());
    }

    /**
     * Builds the grade legend and per-course minimum marks. Overrides are keyed by secondId, DASH
     * and value, which must match course id, DASH and grade name for an override to apply.
     */
    private void createGradeMasterList(List<GradeMasterModel> gradeMasterModels,
                                       Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap,
                                       List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
                                       MarksheetForOtherAndAcademicBothListModel completeReturn,
                                       Set<Long> evaluationPlanIds) {
        Map<Long, Double> minMarksMap = new HashMap<>();
        List<Grade> grades = gradeDAO.findAllGradesForTabulationReg(courseGradeTypeMap.keySet());
        List<NameValueModel> transferGradeList = gradeDistributionDetailDAO.findGradeDetailsByGradeType(courseGradeTypeMap.keySet(), evaluationPlanIds);
        Map<String, List<NameValueModel>> transferGradeMap = transferGradeList.stream()
                .collect(Collectors.groupingBy(m -> m.getSecondId() + DASH + m.getValue()));
        grades.stream().forEach(grade -> {
            // Assumes the DAO returns only grades of the requested grade types; another type would
            // give a null list here.
            List<MarksheetStudentLevelThreeModel> levelThreeModels = courseGradeTypeMap.get(grade.getGradeType());
            levelThreeModels.forEach(levelThreeModel -> {
                List<NameValueModel> nameValueModels = transferGradeMap.getOrDefault(levelThreeModel.getCourseId() + DASH + grade.getGradeName(), Collections.emptyList());
                // A course's minimum mark is the lower bound of the grade named as its minimum,
                // taken from the override when one exists, otherwise from the grade's own range.
                if (null != levelThreeModel.getMinMarksOrGrade() && levelThreeModel.getMinMarksOrGrade().equalsIgnoreCase(grade.getGradeName())) {
                    if (!nameValueModels.isEmpty()) {
                        minMarksMap.put(levelThreeModel.getCourseId(), nameValueModels.get(0).getDoubleValue());
                    } else {
                        minMarksMap.put(levelThreeModel.getCourseId(), grade.getGradeRangeFrom().doubleValue());
                    }
                }

                // Legend entries are made only for courses counted in promotion, with the override
                // range replacing the grade's range when present.
                if (Boolean.TRUE.equals(levelThreeModel.getWhetherConsiderInPromotion())) {
                    GradeMasterModel gradeMasterModel = mapper.map(grade, GradeMasterModel.class);
                    gradeMasterModel.setCourseCode(levelThreeModel.getPaperCode());
                    gradeMasterModel.setCourseName(levelThreeModel.getPaperName());
                    if (levelThreeModel.getSubListCount() != null) {
                        gradeMasterModel.setCourseCustomField(String.valueOf(levelThreeModel.getSubListCount()));
                        gradeMasterModel.setCourseSequence(levelThreeModel.getSubListCount());
                    }
                    if (!nameValueModels.isEmpty()) {
                        gradeMasterModel.setGradeRangeFrom(nameValueModels.get(0).getDoubleValue().floatValue());
                        gradeMasterModel.setGradeRangeTo(nameValueModels.get(0).getSecondDoubleValue().floatValue());
                    }

                    gradeMasterModels.add(gradeMasterModel);
                }
            });
        });
        // Matching is by course id alone, so every subtype header of a course receives the same
        // minimum total.
        courseMarksheetModels.stream().forEach(model -> {
            Double minMarks = minMarksMap.get(model.getCourseId());
            if (minMarks != null) {
                model.setSubTypeMinMarksTotal(minMarks);
            }
        });
        // Example: minimum marks 35 and 40 give 75; with no minimums found the total is 0.0.
        completeReturn.setPeriodMinMarks(minMarksMap.values().stream().collect(Collectors.summingDouble(Double::doubleValue)));

    }
}
