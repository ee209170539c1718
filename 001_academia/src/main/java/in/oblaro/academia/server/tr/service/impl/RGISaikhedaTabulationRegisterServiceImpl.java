/*
 * Builds the semester tabulation register for one program, batch and period. Per-student course
 * rows come from evaluationSequenceRankDAO, current and previous SGPA records come from base-class
 * helpers, and everything is folded into one MarksheetForOtherAndAcademicBothListModel.
 * getTabulationRegisterModel first passes over the rows to group them by admission, total the
 * sub-type marks, apply course-wise grace marks and set Saikheda course statuses, while
 * putCourseMarksheetModel collects one column model per course and sub-type.
 * prepareStudentWiseModelWithCourse then uses setExemptionString and
 * createNewListWithEmptyModelsSaikheda to build one student row whose event list has an entry for
 * every column, cloning the column model where the student has no row. A second pass adds period
 * totals including grace, and getCGPAStudentCount counts students per CGPA band; the first-pass
 * statuses must exist before student rows are built, because setExemptionString reads them.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * Tabulation service customized for Saikheda
 * 
 *
 */
@Service("rgiSaikhedaTabulationRegisterService")
@SuppressWarnings("boxing")
public class RGISaikhedaTabulationRegisterServiceImpl extends RGICommonTabulationRegisterService {

    @Override
    public String getServiceName() {
        return "rgiSaikhedaTabulationRegisterService";
    }

    /**
     * Fixed template code returned for this Saikheda register.
     */
    @Override
    public String getTemplateCode() {
        return "RGI_TABULATION_REGISTER_SAIKHEDA";
    }

    /**
     * Runs all lookups in one read-only transaction. admissionId is passed unchanged to the
     * admission, record and relationship lookups alongside the batch.
     */
    @Override
    @Transactional(readOnly = true)
    public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId, Long periodId, Long admissionId,
            String evaluationGroupCode, Long evaluationGroupId) {
        // Grace marks summed per admission id; each admission and course variant key contributes
        // once, as tracked by updatedGraceMarks.
        HashMap<Long, Double> totalGraceMarks = new HashMap<>(0);
        // Records which admission and course variant keys have already been added to
        // totalGraceMarks, so a course with several sub-type rows is not counted again.
        HashMap<String, Double> updatedGraceMarks = new HashMap<>(0);
        // Filled by updatePreviousPeriodRecordsMap and keyed by admission id; read when each row
        // and each cloned column model gets its previous-period data.
        Map<Long, TabulationSGPAModel> previousPeriodRecordMap = new HashMap<>();
        // fetching list of admissions of selected Evaluation Group DropDown
        List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);

        // The returned rows carry admission, course, course variant and sub-type ids, which the
        // maps below combine with DASH to build their keys.
        List<MarksheetStudentLevelThreeModel> studentModels = evaluationSequenceRankDAO.generateTabulationRegisterForRGI(programId, batchId, periodId,
                evaluationGroupAdmissionList, null);
        // admissionIds limits the SGPA record lookups and is also set on the returned model.
        Set<Long> admissionIds = new HashSet<>();
        Set<Long> courseIdSet = new HashSet<>();
        studentModels.stream().forEach(m -> {
            courseIdSet.add(m.getCourseId());
            admissionIds.add(m.getAdmissionId());
        });

        List<TabulationSGPAModel> currentPeriodRecords = getCurrentPeriodRecords(batchId, periodId, admissionId, admissionIds);
        // With no current-period record the else branch returns an empty model, skipping the grade
        // check and all later lookups.
        if (!currentPeriodRecords.isEmpty()) {
            // Must run before the row loop, because setPreviousPeriodRecords reads the map it
            // fills.
            updatePreviousPeriodRecordsMap(batchId, admissionId, previousPeriodRecordMap, admissionIds, currentPeriodRecords);

            MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();

            // Keyed by admission id; if two records share an admission id, the later one replaces
            // the earlier.
            Map<Long, TabulationSGPAModel> currentPeriodRecordMap = new HashMap<>();
            Map<Long, Double> studentMaxMarksMap = new HashMap<>();
            Map<Long, Double> studentMinMarksMap = new HashMap<>();
            // Sum of sub-type marks per admission-course key; for example, sub-types of 30 and 45
            // in one course give 75.0 for that key.
            Map<String, Double> studentCourseSubTypeObtainedMarksMap = new HashMap<>();

            Set<String> studentCourseSet = new HashSet<>();
            List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
            // Rows grouped by course grade type, one row per course, filled by
            // putCourseMarksheetModel and passed to the grade master builder.
            Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap = new HashMap<>();
            // One column model per course and sub-type, in first-seen order; the LinkedHashMap
            // keeps that order until the explicit sort by course sequence.
            Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap = new LinkedHashMap<>();
            Map<Long, String> relationShipMap = new HashMap<>();
            // All rows of each admission; the first row of each list becomes the student's
            // representative row in prepareStudentWiseModelWithCourse.
            Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap = new HashMap<>();
            // Admissions with at least one graced course, used in the second pass to mark every
            // row of that student.
            Map<Long, String> moderationStatusMap = new HashMap<>();
            List<MarksheetStudentLevelThreeModel> studentModelList = new ArrayList<>();

            StringBuilder versionString = new StringBuilder();

            Map<Long, String> courseCustomFieldMap = new HashMap<>();
            // Filled by getCourseStudentCountMap for each row;
            // createNewListWithEmptyModelsSaikheda later reads the sizes of its sets as per-course
            // counts.
            Map<String, Set<Long>> coursePassCountMap = new HashMap<>();
            // Admission and course variant key to row; when several sub-type rows share the key,
            // the last one in DAO order is kept.
            Map<String, MarksheetStudentLevelThreeModel> admCourseMap = new HashMap<>();
            Set<Long> courseSet = new HashSet<>();
            Set<String> gradeList = new HashSet<>();
            // Filled by sortedListCounter only after the columns are sorted.
            Map<Long, Integer> courseIdListMap = new LinkedHashMap<>();
            currentPeriodRecords.stream().forEach(currentPeriodRecord -> {
                TabulationSGPAModel model = currentPeriodRecordMap.put(currentPeriodRecord.getAdmissionId(), currentPeriodRecord);
            });

            // Depends only on the current-period records, so it can run before any row is
            // processed.
            getCGPAStudentCount(completeReturn, currentPeriodRecords);

            // set Admission ids on the result
            completeReturn.setAdmissionIds(admissionIds);

            // Only the first row's marking type is checked; when it equals GRADE, the whole
            // register is refused with a validation exception.
            if (!studentModels.isEmpty() && studentModels.get(0).getMarkOrGrade().equals(GRADE)) {
                throw new AcademiaApplicationException("Tabulation can not be generated for subtype of marking type grade",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            Long periodIdFromModel = periodId;
            Set<Long> periodIds = new HashSet<>();
            periodIds.add(periodId);
            // get Whether student is mapped in Exemption table and fetch whether passed or exempted
            Map<String, Boolean> studentMappedInATKTMap = examinationResultService.whetherEquivalentEventInCourse(currentPeriodRecordMap.keySet(), null,
                    periodIds);
            // getting grace marks Course Wise
            Map<String, Double> graceMarksMap = examinationUtil.getMarksModeration(null, periodId);
            // Fills relationShipMap, which setMotherName reads for every row.
            getRelationShipMap(batchId, admissionId, relationShipMap);

            // Fills max and min totals keyed by evaluation plan id, which each row reads further
            // down.
            getMethodMinMaxMarksSum(batchId, periodIdFromModel, studentMaxMarksMap, studentMinMarksMap);
            Map<Long, String> studentAcademicTopicModelMap = getStudentAcademicTopicByPeriod(periodIdFromModel);
            // First pass over all rows; later steps depend on the marks, statuses and column
            // models it sets.
            studentModels.stream().forEach(model -> {
                // Child courses without a paper code fall back to their print name.
                if (StringUtils.isEmpty(model.getPaperCode()) && model.getParentCourseId() != null) {
                    model.setPaperCode(model.getPaperCodePrintName());
                }
                // The first row seen for an admission starts its list, so list order follows DAO
                // order.
                if (!studentModelMap.containsKey(model.getAdmissionId())) {
                    List<MarksheetStudentLevelThreeModel> courseModels = new ArrayList<>();
                    courseModels.add(model);
                    studentModelMap.put(model.getAdmissionId(), courseModels);
                } else {
                    studentModelMap.get(model.getAdmissionId()).add(model);
                }
                // Null sub-type marks become 0, so the course sums below and the period total in
                // the second pass can add them.
                if (model.getSubTypeMarksObtained() == null) {
                    model.setSubTypeMarksObtained(0d);
                }

                String courseKey = model.getAdmissionId() + DASH + model.getCourseId();
                if (!studentCourseSubTypeObtainedMarksMap.containsKey(courseKey)) {
                    studentCourseSubTypeObtainedMarksMap.put(courseKey, model.getSubTypeMarksObtained());
                } else {
                    Double marksObtained = studentCourseSubTypeObtainedMarksMap.get(courseKey);
                    studentCourseSubTypeObtainedMarksMap.put(courseKey, marksObtained + model.getSubTypeMarksObtained());
                }

                model.setCourseCustomField(courseCustomFieldMap.get(model.getCourseId()));

                // Serves as the key both for admCourseMap and for the grace-mark lookup, which is
                // keyed by admission and course variant rather than by course.
                String cvKey = model.getAdmissionId() + DASH + model.getCourseVariantId();

                admCourseMap.put(cvKey, model);
                // Semester and program are overwritten on every row, so the values from the last
                // row are the ones returned.
                completeReturn.setSemester(model.getPeriodName());
                completeReturn.setProgram(model.getProgram());
                setMotherName(relationShipMap, model);
                setCurrentPeriodRecords(currentPeriodRecordMap, model, null);
                setPreviousPeriodRecords(previousPeriodRecordMap, model);
                getCourseStudentCountMap(coursePassCountMap, model);
                // Looked up by evaluation plan id; a plan missing from the maps leaves null
                // totals.
                model.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(model.getEvalutionPlanId()));
                model.setSubTypeMinMarksTotal(studentMinMarksMap.get(model.getEvalutionPlanId()));
                // Credit-weighted grade point; for example, grade point 8 with 4 obtained credits
                // gives 32.0. It is null when no grade point was obtained.
                model.setCourseCreditGradePoint(model.getGradePointObtained() != null
                        ? Double.valueOf(model.getGradePointObtained().doubleValue() * model.getObtainedCredits().floatValue())
                        : null);
                // Runs before setCourseStatusSaiKheda, so anything createCourseMarksheetModel
                // takes from the row reflects the statuses as loaded.
                putCourseMarksheetModel(studentMaxMarksMap, courseAndLevelMap, model, courseSet, completeReturn, versionString, courseGradeTypeMap);
                // setting period status as successful if student is successful by grace marks
                Double courseGraceMarks = graceMarksMap.get(cvKey);
                if (courseGraceMarks != null) {
                    model.setCourseGraceMarks(graceMarksMap.get(cvKey));
                    model.setPeriodStatus("Successful by Grace");
                    model.setModerationStatus("Successful by Grace");
                    moderationStatusMap.put(model.getAdmissionId(), "Successful by Grace");
                    // Worked example: grace of 3 on variant A, which has two sub-type rows, and 2
                    // on variant B. The total is 3 after A's first row, stays 3 on A's second row
                    // because its key is already in updatedGraceMarks, and becomes 5 at B.
                    if (totalGraceMarks.containsKey(model.getAdmissionId()) && !updatedGraceMarks.containsKey(cvKey)) {
                        totalGraceMarks.put(model.getAdmissionId(), totalGraceMarks.get(model.getAdmissionId()) + courseGraceMarks);
                        updatedGraceMarks.put(cvKey, courseGraceMarks);
                    } else {
                        if (!totalGraceMarks.containsKey(model.getAdmissionId())) {
                            totalGraceMarks.put(model.getAdmissionId(), courseGraceMarks);
                        }
                        updatedGraceMarks.put(cvKey, courseGraceMarks);
                    }
                }

                // Sets XMF, PXM or _HASH course statuses. This must come before
                // prepareStudentWiseModelWithCourse, because setExemptionString lists the courses
                // whose status is XMF.
                setCourseStatusSaiKheda(model, studentMappedInATKTMap);
            });
            // Snapshot of the column models, still in first-seen order; it is sorted only after
            // the student rows are built.
            List<MarksheetStudentLevelThreeModel> courseMarksheetModels = new ArrayList<>(courseAndLevelMap.values());

            // Hall ticket numbers for the admissions that have rows, keyed by admission id.
            Map<Long, String> hallTicketMap = getHallTicketNoByAdmIds(new ArrayList<>(studentModelMap.keySet()), periodIdFromModel, evaluationGroupId);

            // Builds one representative row per student with a full per-column list.
            // studentCourseSet is shared across students, but its keys include the admission id.
            prepareStudentWiseModelWithCourse(studentModelMap, studentModelList, hallTicketMap, studentCourseSet, courseMarksheetModels,
                    studentAcademicTopicModelMap, coursePassCountMap, studentMappedInATKTMap, graceMarksMap, currentPeriodRecordMap,
                    previousPeriodRecordMap, totalGraceMarks);

            // Second pass, run after the grace totals are complete for every admission, so each
            // row can add its student's full grace.
            studentModels.stream().forEach(studentModel -> {

                if (moderationStatusMap.containsKey(studentModel.getAdmissionId())) {
                    studentModel.setModerationStatus("Successful by Grace");
                }

                // Course total of sub-type marks from the first pass; every sub-type row of that
                // course gets the same value.
                studentModel.setSubTypeMarksObtainedTotal(
                        studentCourseSubTypeObtainedMarksMap.get(studentModel.getAdmissionId() + DASH + studentModel.getCourseId()));
                List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(studentModel.getAdmissionId());
                // Period total over all of the student's rows; nulls were replaced by 0 in the
                // first pass, so the filter keeps every row.
                studentModel.setPeriodMarksObtained(list.stream().filter(model -> model.getSubTypeMarksObtained() != null)
                        .mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum());
                // Collects the distinct grades for the grade master and the placeholder models.
                gradeList.add(studentModel.getGrade());
                // Adds the student's total grace; for example, rows of 40, 35 and 20 with grace 5
                // give 100.0. Without grace, the sum is unchanged.
                studentModel.setPeriodMarksObtained(studentModel.getPeriodMarksObtained()
                        + (totalGraceMarks != null && totalGraceMarks.get(studentModel.getAdmissionId()) != null
                                ? totalGraceMarks.get(studentModel.getAdmissionId())
                                : 0.00));
            });

            // Columns are sorted and counted only now, after the student rows were built against
            // the unsorted list; each student's own list is sorted separately.
            sortListByCourseSequenceFromParameter(courseMarksheetModels);
            sortedListCounter(courseMarksheetModels, courseIdListMap);
            setVersionString(courseMarksheetModels, completeReturn, versionString);

            // All sorted columns, including courses not considered in promotion.
            completeReturn.setMarksheetStudentNonPromotionalCourseModels(courseMarksheetModels);
            List<MarksheetStudentLevelThreeModel> promotionalCourseList = new ArrayList<>(courseMarksheetModels);
            // Fills gradeMasterModels and returns a grade-to-grade-point map used for the
            // placeholder models below.
            Map<String, Double> notObtainedGrades = createGradeMasterListSaiKhedaAndAutonomousNew(gradeMasterModels, courseGradeTypeMap, gradeList);
            List<MarksheetStudentLevelThreeModel> notObtaindeGradeModels = new ArrayList<>(0);
            Set<Long> courseIds = new HashSet<>(0);
            // For each promotion course, adds one placeholder model per grade in
            // notObtainedGrades, copying the paper code, custom field and sub-list count. For
            // example, 3 promotion courses and 2 such grades give 6 placeholders.
            promotionalCourseList.stream().forEach(model -> {
                // courseIds is updated only after this check, so a course with several sub-type
                // columns gets placeholders for its first column alone.
                if (!courseIds.contains(model.getCourseId()) && Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())) {
                    notObtainedGrades.keySet().forEach(grade -> {
                        MarksheetStudentLevelThreeModel levelThreeModel = new MarksheetStudentLevelThreeModel();
                        levelThreeModel.setPaperCode(model.getPaperCode());
                        levelThreeModel.setGrade(grade);
                        levelThreeModel.setWhetherConsiderInPromotion(true);
                        levelThreeModel.setGradePointObtained(notObtainedGrades.get(grade));
                        levelThreeModel.setCourseCustomField(model.getCourseCustomField());
                        levelThreeModel.setSubListCount(model.getSubListCount());
                        notObtaindeGradeModels.add(levelThreeModel);
                    });
                }
                courseIds.add(model.getCourseId());
            });
            // Columns of courses that count in promotion, kept in sorted order.
            completeReturn.setOtherEvalPlanOneModels(
                    promotionalCourseList.stream().filter(m -> m.getWhetherConsiderInPromotion()).collect(Collectors.toList()));
            // Reversing the Boolean order puts students flagged for resit first. List.sort is
            // stable, so the other students keep the order in which
            // prepareStudentWiseModelWithCourse added them.
            studentModelList.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getWhetherResitInCourse).reversed());
            completeReturn.setMarksheetStudentLevelThreeModels(studentModelList);

            // Per admission and course variant rows plus placeholders, filtered to promotion
            // courses that have a course id.
            sortAdmissionCourseList(completeReturn, admCourseMap, gradeList, notObtaindeGradeModels);

            completeReturn.setExamination(evaluationGroupCode);
            completeReturn.setGradeMasterModels(gradeMasterModels);
            // Number of distinct course ids, however many sub-type columns each one has.
            completeReturn.setTypeCounter(courseSet.size());


            return completeReturn;
        } else {
            return new MarksheetForOtherAndAcademicBothListModel();
        }
    }

    /**
     * Counts students per CGPA band and stores the bands on the remark list as NameValueModel
     * entries, with the label in value and the count in id. Bands cover whole numbers from the
     * integer part of the last grade point up to the first, so the points are expected highest
     * first. For example, points 10 down to 4 give bands j to j+0.99 for j = 4 to 8, plus a top
     * band from 9 to 10 inclusive.
     */
    private void getCGPAStudentCount(MarksheetForOtherAndAcademicBothListModel completeReturn, List<TabulationSGPAModel> currentPeriodRecords) {
        List<Grade> grade = gradeDAO.findAllGradesPointForGpa();
        List<Double> point = new ArrayList<>();
        // Null grade rows are skipped, so point indexes refer to non-null grades only.
        grade.stream().forEach(i -> {
            if (i != null) {
                point.add(i.getGradePoint());
            }
        });
        List<NameValueModel> nameValueModels = new ArrayList<>();
        Map<String, Integer> range = new HashMap<>();
        int lastRange = point.size();
        for (TabulationSGPAModel tabulationModel : currentPeriodRecords) {
            if (tabulationModel != null) {
                // Each record is tested against every band; a CGPA matches at most one band,
                // because the bands do not overlap.
                for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
                    // Records without an accumulated CGPA are not counted in any band.
                    if (tabulationModel.getAccumulatedCGPA() != null) {
                        // The top band includes both ends, e.g. 9 to 10 when the highest point is
                        // 10, so a CGPA equal to the highest point is counted here.
                        if (j == point.get(0).doubleValue() - 1 && tabulationModel.getAccumulatedCGPA() >= j && tabulationModel.getAccumulatedCGPA() <= j + 1) {
                            if (range.get(j + DASH + (j + 1)) != null) {
                                range.put(j + DASH + (j + 1), range.get(j + DASH + (j + 1)) + 1);
                            } else {
                                range.put(j + DASH + (j + 1), 1);
                            }
                        } else if (tabulationModel.getAccumulatedCGPA() >= j && tabulationModel.getAccumulatedCGPA() <= j + 0.99) {
                            if (range.get(j + DASH + j + POINT_99) != null) {
                                range.put(j + DASH + j + POINT_99, range.get(j + DASH + j + POINT_99) + 1);
                            } else {
                                range.put(j + DASH + j + POINT_99, 1);
                            }
                        }
                    }
                }
            }
        }
        // Emits every band in ascending order, including empty ones with a count of 0, so the
        // remark list has the same length for a given grade scale.
        for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
            NameValueModel nameValueModel = new NameValueModel();
            if (j == point.get(0).doubleValue() - 1) {
                if (range.get(j + DASH + (j + 1)) != null) {

                    if (j == point.get(0).doubleValue() - 1) {
                        nameValueModel.setValue(j + DASH + (j + 1));
                    } else {
                        nameValueModel.setValue(j + DASH + j + POINT_99);
                    }
                    // The Integer count is turned into the Long id through its text form.
                    nameValueModel.setId(Long.parseLong(range.get(j + DASH + (j + 1)).toString()));
                    nameValueModels.add(nameValueModel);
                } else {
                    if (j == point.get(0).doubleValue() - 1) {
                        nameValueModel.setValue(j + DASH + (j + 1));
                    } else {
                        nameValueModel.setValue(j + DASH + j + POINT_99);
                    }
                    nameValueModel.setId(0L);
                    nameValueModels.add(nameValueModel);
                }
            } else {
                if (range.get(j + DASH + j + POINT_99) != null) {
                    if (j == point.get(0).doubleValue() - 1) {
                        nameValueModel.setValue(j + DASH + (j + 1));
                    } else {
                        nameValueModel.setValue(j + DASH + j + POINT_99);
                    }
                    nameValueModel.setId(Long.parseLong(range.get(j + DASH + j + POINT_99).toString()));
                    nameValueModels.add(nameValueModel);
                } else {
                    if (j == point.get(0).doubleValue() - 1) {
                        nameValueModel.setValue(j + DASH + (j + 1));
                    } else {
                        nameValueModel.setValue(j + DASH + j + POINT_99);
                    }
                    nameValueModel.setId(0L);
                    nameValueModels.add(nameValueModel);
                }
            }

        }
        completeReturn.setRemarkList(nameValueModels);
    }

    /**
     * Combines the last row per admission and course variant with the placeholder models, sorts
     * them by course sequence, and keeps only rows that count in promotion and have a course id.
     */
    private void sortAdmissionCourseList(MarksheetForOtherAndAcademicBothListModel completeReturn,
            Map<String, MarksheetStudentLevelThreeModel> admCourseMap, Set<String> gradeList, List<MarksheetStudentLevelThreeModel> notObtaindeGradeModels) {
        List<MarksheetStudentLevelThreeModel> admCourseList = new ArrayList<>(admCourseMap.values());
        admCourseList.addAll(notObtaindeGradeModels);
        sortListByCourseSequenceFromParameter(admCourseList);
        completeReturn.setOtherEvalPlanModels(
                admCourseList.stream().filter(m -> m.getWhetherConsiderInPromotion() && m.getCourseId() != null).collect(Collectors.toList()));
    }

    /**
     * For each admission, builds one representative row from its first DAO row, adding the event
     * list, hall ticket, position counter and resit flag, then appends it to studentModelList.
     * Admissions are visited in HashMap key order.
     */
    private void prepareStudentWiseModelWithCourse(Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap,
            List<MarksheetStudentLevelThreeModel> studentModelList, Map<Long, String> hallTicketMap, Set<String> admCourseSet,
            List<MarksheetStudentLevelThreeModel> courseMarksheetModels, Map<Long, String> studentAcademicTopicModelMap,
            Map<String, Set<Long>> coursePassCountMap, Map<String, Boolean> studentMappedInATKTMap, Map<String, Double> graceMarksMap,
            Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
            HashMap<Long, Double> totalGraceMarks) {
        studentModelMap.keySet().stream().forEach(key -> {
            List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(key);
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = list.get(0);
            marksheetStudentLevelThreeModel.setMarksheetEventModels(setExemptionString(admCourseSet, list, marksheetStudentLevelThreeModel, courseMarksheetModels,
                    studentAcademicTopicModelMap, coursePassCountMap, graceMarksMap, key, currentPeriodRecordMap, previousPeriodRecordMap, totalGraceMarks));
            // setting hall ticket number
            marksheetStudentLevelThreeModel.setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
            // The counter is the list size before the add, which gives zero-based positions in
            // visiting order.
            marksheetStudentLevelThreeModel.setCounter(studentModelList.size());

            // ATKT map keys are text; the bare admission id key marks a student mapped for the
            // period, and a missing key means no resit.
            Boolean whetherMappedInATKT = studentMappedInATKTMap.get(marksheetStudentLevelThreeModel.getAdmissionId().toString());
            marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherMappedInATKT != null ? whetherMappedInATKT.booleanValue() : false);

            // Each student's event list is sorted here, separately from the later sort of the
            // shared column list.
            sortListByCourseSequenceFromParameter(marksheetStudentLevelThreeModel.getMarksheetEventModels());
            studentModelList.add(marksheetStudentLevelThreeModel);
        });
    }

    /**
     * Walks the student's rows to number the distinct courses, collect the XMF course numbers into
     * the level name, add audit credits and apply grace statuses. It then hands over to
     * createNewListWithEmptyModelsSaikheda for the per-column list. Counters and credits
     * accumulate on top of whatever the representative row already holds.
     */
    private List<MarksheetStudentLevelThreeModel> setExemptionString(Set<String> admCourseSet, List<MarksheetStudentLevelThreeModel> list,
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
            Map<Long, String> studentAcademicTopicModelMap, Map<String, Set<Long>> coursePassCountMap, Map<String, Double> graceMarksMap, Long admissionId,
            Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap, HashMap<Long, Double> totalGraceMarks) {
        StringBuilder builder = new StringBuilder();
        HashMap<Long, String> moderationMap = new HashMap<Long, String>();
        HashMap<String, Double> updatedGraceMarks = new HashMap<>();

        // The student's rows keyed by course and sub-type, matching the column key used below; a
        // later row with the same key replaces the earlier one.
        Map<String, MarksheetStudentLevelThreeModel> modelMap = new LinkedHashMap<>();
        list.forEach(model -> {
            Integer count = marksheetStudentLevelThreeModel.getSubTypeCounter() != null ? marksheetStudentLevelThreeModel.getSubTypeCounter().intValue() : 0;
            // Only the first row of each course advances the course number, so its sub-type rows
            // share that number.
            if (!admCourseSet.contains(model.getAdmissionId() + DASH + model.getCourseId())) {
                count = count + 1;
                marksheetStudentLevelThreeModel.setSubTypeCounter(count);
                // Collects the numbers of courses whose status is XMF; for example, course 1
                // passed and courses 2 and 3 XMF give "2, 3".
                if (XMF.equals(model.getCourseExamStatus())) {
                    if (builder.length() == 0) {
                        builder.append(marksheetStudentLevelThreeModel.getSubTypeCounter());
                    } else {
                        builder.append(", " + marksheetStudentLevelThreeModel.getSubTypeCounter());
                    }
                }
            }
            admCourseSet.add(model.getAdmissionId() + DASH + model.getCourseId());
            // The credits of each row not considered in promotion are added to the audit credit
            // total, which starts from the first such row's credits.
            if (Boolean.FALSE.equals(model.getWhetherConsiderInPromotion())) {
                marksheetStudentLevelThreeModel
                        .setAuditCourseCredit(marksheetStudentLevelThreeModel.getAuditCourseCredit() != null
                                ? model.getCreditsOffered().floatValue() + marksheetStudentLevelThreeModel.getAuditCourseCredit().doubleValue()
                                : model.getCreditsOffered().floatValue());
            }
            // Same admission and course variant grace lookup as in the first pass; a hit marks
            // both the row and the representative as successful by grace.
            Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + DASH + model.getCourseVariantId());
            if (courseGraceMarks != null) {
                marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
                marksheetStudentLevelThreeModel.setModerationStatus("Successful by Grace");
                model.setModerationStatus("Successful by Grace");
                model.setPeriodStatus("Successful by Grace");
                if (!updatedGraceMarks.containsKey(model.getAdmissionId() + DASH + model.getCourseVariantId())) {
                    updatedGraceMarks.put(model.getAdmissionId() + DASH + model.getCourseVariantId(), courseGraceMarks);
                    model.setSubTypeMarksObtained(model.getSubTypeMarksObtained());
                }
            } else if (moderationMap != null && !moderationMap.isEmpty() && moderationMap.get(model.getAdmissionId()) != null) {
                marksheetStudentLevelThreeModel.setPeriodStatus("Successful by Grace");
                model.setPeriodStatus("Successful by Grace");
            }
            modelMap.put(model.getCourseId() + DASH + model.getSubTypeId(), model);
        });

        // The remark text is looked up per admission from the period's academic topics.
        marksheetStudentLevelThreeModel.setGenericRemark(studentAcademicTopicModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));

        // The level name stays null when no course is XMF.
        if (builder.length() == 0) {
            marksheetStudentLevelThreeModel.setLevelName(null);
        } else {
            marksheetStudentLevelThreeModel.setLevelName(builder.toString());
        }
        // Ends as 1 only when the student has no row for the last column, otherwise 0.
        AtomicInteger courseDiffCounter = new AtomicInteger();
        IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
            MarksheetStudentLevelThreeModel levelThreeModel = modelMap
                    .get(courseMarksheetModels.get(model).getCourseId() + DASH + courseMarksheetModels.get(model).getSubTypeId());
            if (levelThreeModel == null && courseMarksheetModels.size() - 1 == model) {
                courseDiffCounter.getAndIncrement();
            }
        });
        return createNewListWithEmptyModelsSaikheda(courseMarksheetModels, modelMap, coursePassCountMap, currentPeriodRecordMap, previousPeriodRecordMap,
                admissionId, list, courseDiffCounter.intValue(), totalGraceMarks, marksheetStudentLevelThreeModel);
    }

    /**
     * Builds the student's per-column list so every student ends with one entry per column. For
     * each column it uses the student's own row when one exists, otherwise a clone of the column
     * model filled with the student's identity and period data. It also writes per-course counts
     * onto the shared column models.
     */
    private List<MarksheetStudentLevelThreeModel> createNewListWithEmptyModelsSaikheda(List<MarksheetStudentLevelThreeModel> courseMarksheetModels,
            Map<String, MarksheetStudentLevelThreeModel> modelMap, Map<String, Set<Long>> coursePassCountMap,
            Map<Long, TabulationSGPAModel> currentPeriodRecordMap, Map<Long, TabulationSGPAModel> previousPeriodRecordMap, Long admissionId,
            List<MarksheetStudentLevelThreeModel> list, Integer courseCountDifference, HashMap<Long, Double> totalGraceMarks,
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelMain) {
        List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
        // Period total of the student's sub-type marks plus the admission's total grace, copied
        // onto every entry below.
        Double periodMarksObtained = list.stream().filter(model -> model.getSubTypeMarksObtained() != null).mapToDouble(model -> {
            return model.getSubTypeMarksObtained();
        }).sum();
        periodMarksObtained = periodMarksObtained + (totalGraceMarks != null && totalGraceMarks.get(admissionId) != null ? totalGraceMarks.get(admissionId) : 0.00);
        // Effectively final copy, so the lambda below can read it.
        Double finalPeriodMarksObtained = periodMarksObtained;
        IntStream.range(0, courseMarksheetModels.size()).forEach(model -> {
            MarksheetStudentLevelThreeModel levelThreeModel = modelMap
                    .get(courseMarksheetModels.get(model).getCourseId() + DASH + courseMarksheetModels.get(model).getSubTypeId());
            // Existing rows take the representative's period and moderation status, so grace on
            // any course shows on all of the student's entries.
            if (levelThreeModel != null) {
                levelThreeModel.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
                levelThreeModel.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
                levelThreeModel.setPeriodMarksObtained(finalPeriodMarksObtained);
                levelThreeModels.add(levelThreeModel);
            } else if (courseMarksheetModels.size() - 1 == model) {
                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = null;
                try {
                    marksheetStudentLevelThreeModel = (MarksheetStudentLevelThreeModel) courseMarksheetModels.get(model).clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                marksheetStudentLevelThreeModel.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
                marksheetStudentLevelThreeModel.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());
                marksheetStudentLevelThreeModel.setPeriodMarksObtained(finalPeriodMarksObtained);
                marksheetStudentLevelThreeModel.setAdmissionId(marksheetStudentLevelThreeModelMain.getAdmissionId());
                marksheetStudentLevelThreeModel.setStudentId(marksheetStudentLevelThreeModelMain.getStudentId());
                marksheetStudentLevelThreeModel.setStudentCode(marksheetStudentLevelThreeModelMain.getStudentCode());
                marksheetStudentLevelThreeModel.setHallTicketNumber(marksheetStudentLevelThreeModelMain.getHallTicketNumber());
                marksheetStudentLevelThreeModel.setMinProgramCredits(marksheetStudentLevelThreeModelMain.getMinProgramCredits());
                marksheetStudentLevelThreeModel.setStudentName(marksheetStudentLevelThreeModelMain.getStudentName());

                // Fills the clone's current and previous period data from the record maps by
                // admission id.
                getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModel,
                        marksheetStudentLevelThreeModelMain.getAdmissionId());
                levelThreeModels.add(marksheetStudentLevelThreeModel);
            } else {
                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelObj = null;
                try {
                    marksheetStudentLevelThreeModelObj = (MarksheetStudentLevelThreeModel) courseMarksheetModels.get(model).clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                marksheetStudentLevelThreeModelObj.setPeriodMarksObtained(finalPeriodMarksObtained);
                marksheetStudentLevelThreeModelObj.setModerationStatus(marksheetStudentLevelThreeModelMain.getModerationStatus());

                marksheetStudentLevelThreeModelObj.setPeriodStatus(marksheetStudentLevelThreeModelMain.getPeriodStatus());
                marksheetStudentLevelThreeModelObj.setPeriodMarksObtained(finalPeriodMarksObtained);

                marksheetStudentLevelThreeModelObj.setAdmissionId(marksheetStudentLevelThreeModelMain.getAdmissionId());
                marksheetStudentLevelThreeModelObj.setStudentId(marksheetStudentLevelThreeModelMain.getStudentId());
                marksheetStudentLevelThreeModelObj.setStudentCode(marksheetStudentLevelThreeModelMain.getStudentCode());
                marksheetStudentLevelThreeModelObj.setHallTicketNumber(marksheetStudentLevelThreeModelMain.getHallTicketNumber());
                marksheetStudentLevelThreeModelObj.setMinProgramCredits(marksheetStudentLevelThreeModelMain.getMinProgramCredits());
                marksheetStudentLevelThreeModelObj.setStudentName(marksheetStudentLevelThreeModelMain.getStudentName());
                getPeriodData(currentPeriodRecordMap, previousPeriodRecordMap, marksheetStudentLevelThreeModelObj,
                        marksheetStudentLevelThreeModelMain.getAdmissionId());
                levelThreeModels.add(marksheetStudentLevelThreeModelObj);

            }
            // periodRank is the size of the set stored under the course id text, and
            // periodSectionRank is the size of the set under course id, DASH and the pass code, or
            // 0 when that set is absent. An entry under the course id text must exist for every
            // column. The values are recomputed for each student but stay the same, since the map
            // does not change.
            if (coursePassCountMap != null) {
                courseMarksheetModels.get(model).setPeriodRank(coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId().toString()).size());
                if (coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.PASS.toCodeName()) != null) {
                    courseMarksheetModels.get(model).setPeriodSectionRank(
                            coursePassCountMap.get(courseMarksheetModels.get(model).getCourseId() + DASH + ExamResultStatusEnum.PASS.toCodeName()).size());
                } else {
                    courseMarksheetModels.get(model).setPeriodSectionRank(0);
                }
            }
        });
        levelThreeModels.remove(null);
        // Sorted by course sequence so the entries line up with the sorted column list.
        sortListByCourseSequenceFromParameter(levelThreeModels);
        return levelThreeModels;
    }

    /**
     * Rewrites a row's method and course statuses from its period status and the ATKT map. When
     * the period status is not pass, a passed method gets an empty status and any other method
     * gets _HASH. For a student mapped in ATKT, a mapped course goes through setXMFStatus, while
     * an unmapped course becomes PXM if passed, else _HASH. A student who is not mapped and did
     * not pass the period, plainly or by grace, also goes through setXMFStatus.
     */
    private void setCourseStatusSaiKheda(MarksheetStudentLevelThreeModel model, Map<String, Boolean> studentMappedInATKTMap) {
        if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus())) {
            if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getMethodStatus())) {
                model.setMethodStatus(StringUtils.EMPTY);
            } else {
                model.setMethodStatus(_HASH);
            }
        }
        // if student is mapped in ATKT table for Period then refers to Out Of Course and Period status
        if (studentMappedInATKTMap.containsKey(model.getAdmissionId().toString())) {
            // checking student id and course is mapped in ATKT table
            if (studentMappedInATKTMap.containsKey(model.getAdmissionId() + DASH + model.getCourseVariantId())) {
                // The course key is admission id, DASH and course variant id, the same shape as
                // the grace key.
                setXMFStatus(model);
            } else {
                // if student is mapped in ATKT Period and passed in course then set course status as PXM
                if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
                    model.setCourseExamStatus(PXM);
                } else {
                    model.setCourseExamStatus(_HASH);
                }
            }
        } else if (!ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getPeriodStatus())
                && !ExamResultStatusEnum.PASS_BY_GRACE.getCodeValue().equalsIgnoreCase(model.getPeriodStatus())) {
            // Fails in period and student is not mapped in ATKT table then set Out of Course Fail
            setXMFStatus(model);
        }
    }

    /**
     * A passed course becomes XMF; any other status becomes _HASH.
     */
    private void setXMFStatus(MarksheetStudentLevelThreeModel model) {
        if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
            model.setCourseExamStatus(XMF);
        } else {
            model.setCourseExamStatus(_HASH);
        }
    }

    /**
     * Creates the column model the first time a course and sub-type pair is seen. On a course's
     * first sub-type it adds the course's offered credits to periodOneMaxMarks if the course
     * counts in promotion, or to periodTwoMaxMarks otherwise. For example, promotion courses of 4
     * and 3 credits plus an audit course of 2 give 7.0 and 2.0.
     */
    private void putCourseMarksheetModel(Map<Long, Double> studentMaxMarksMap, Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap,
            MarksheetStudentLevelThreeModel studentModel, Set<Long> courseSet, MarksheetForOtherAndAcademicBothListModel completeReturn,
            StringBuilder versionString, Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap) {
        if (!courseAndLevelMap.containsKey(studentModel.getCourseId() + DASH + studentModel.getSubTypeId())) {
            MarksheetStudentLevelThreeModel courseMarksheetModel = new MarksheetStudentLevelThreeModel();

            createCourseMarksheetModel(studentMaxMarksMap, studentModel, courseMarksheetModel, null);

            // courseSet is updated only after this block, so per-course totals are added once even
            // when a course has several sub-types.
            if (!courseSet.contains(studentModel.getCourseId())) {

                if (Boolean.TRUE.equals(studentModel.getWhetherConsiderInPromotion())) {
                    // Credits are widened from float before adding, and the total starts from the
                    // first course's credits while it is still null.
                    completeReturn.setPeriodOneMaxMarks(completeReturn.getPeriodOneMaxMarks() != null
                            ? completeReturn.getPeriodOneMaxMarks().doubleValue() + studentModel.getCreditsOffered().floatValue()
                            : studentModel.getCreditsOffered().floatValue());
                } else {
                    completeReturn.setPeriodTwoMaxMarks(completeReturn.getPeriodTwoMaxMarks() != null
                            ? completeReturn.getPeriodTwoMaxMarks().doubleValue() + studentModel.getCreditsOffered().floatValue()
                            : studentModel.getCreditsOffered().floatValue());
                }
                setProgramMarksObtainedFrom(studentModel, completeReturn);
                // Files one row per course under its grade type; later courses of the same type
                // join the existing list.
                if (!courseGradeTypeMap.containsKey(studentModel.getCourseGradeType())) {
                    List<MarksheetStudentLevelThreeModel> levelThreeModels = new ArrayList<>();
                    levelThreeModels.add(studentModel);
                    courseGradeTypeMap.put(studentModel.getCourseGradeType(), levelThreeModels);
                } else {
                    courseGradeTypeMap.get(studentModel.getCourseGradeType()).add(studentModel);
                }
            }
            courseMarksheetModel.setSubListCount(studentModel.getSubListCount());
            courseAndLevelMap.put(studentModel.getCourseId() + DASH + studentModel.getSubTypeId(), courseMarksheetModel);

            courseSet.add(studentModel.getCourseId());
            // Runs once per course and sub-type pair, not once per student row.
            setSubTypeMinMaxTotal(studentModel, completeReturn);
        }

    }

}
