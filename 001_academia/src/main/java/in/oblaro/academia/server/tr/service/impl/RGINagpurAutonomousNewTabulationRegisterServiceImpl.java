/*
 * Builds the data model for the tabulation register of one program, batch, period and evaluation
 * group, and fits into the inherited Nagpur tabulation contract through a service name and a
 * template code. getTabulationRegisterModel loads each student's course rows and the period SGPA
 * records. It adds grace marks, marks totals and hall tickets, and in the eighth program period
 * also the records of periods four to eight. It then passes the collected maps to inherited
 * helpers that build the course-wise and student-wise lists. The private helpers add per-band SGPA
 * student counts and a ranked list of the students holding the five highest distinct SGPAs, all
 * kept in local maps created per call.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service("rgiNagpurAutonomousNewTabulationRegisterService")
public class RGINagpurAutonomousNewTabulationRegisterServiceImpl extends RGINagpurCommonTabulationRegisterService {

    @Override
    public String getServiceName() {
        return "rgiNagpurAutonomousNewTabulationRegisterService";
    }

    @Override
    public String getTemplateCode() {
        return "RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS_NEW";
    }

    /**
     * Returns an empty model when there are no student rows or no current-period SGPA records.
     * Otherwise it fills one model with header fields, course columns, student rows, a grade
     * legend, SGPA bands and a top-five list. admissionId is passed alongside the batch to the
     * admission and record lookups.
     */
    @Override
    public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(
            final Long programId,
            final Long batchId,
            final Long periodId,
            final Long admissionId,
            final String evaluationGroupCode,
            final Long evaluationGroupId) {
        // Admissions in the evaluation group are resolved first and limit which course rows
        // getStudentModels returns.
        final List<Long> evaluationGroupAdmissionList = this.getAdmissionListByEvaluationGroup(programId, batchId,
                evaluationGroupId, admissionId);
        final List<MarksheetStudentLevelThreeModel> studentModels = this.getStudentModels(programId, batchId, periodId,
                evaluationGroupAdmissionList);
        
        if (studentModels.isEmpty()) {
            return new MarksheetForOtherAndAcademicBothListModel();
        }
        
        // Starts empty and is handed to updateDSYStudentModel. It then serves as the admission
        // filter for the current-period SGPA query and is set on the result.
        final Set<Long> admissionIds = new HashSet<>(studentModels.size());
        this.updateDSYStudentModel(studentModels, admissionIds, batchId);
        
        // Stays null unless the current period is the eighth of the program, when it holds the
        // rows loaded for periods four to eight.
        List<TabulationSGPAModel> previousPeriodRecords = null;
        final Map<Long, List<TabulationSGPAModel>> lastThreePeriodsMap = new HashMap<>();
        final Map<Long, TabulationSGPAModel> previousPeriodRecordMap = new HashMap<>();
        // Hall tickets keyed by admissionId-periodId; several tickets for the same pair are
        // appended into one builder with no separator between them.
        final Map<String, StringBuilder> previousPeriodHallTicketsMap = new HashMap<>();
        final List<TabulationSGPAModel> currentPeriodRecords = this.getCurrentPeriodRecords(batchId, periodId,
                admissionId,
                admissionIds);
        final Set<Double> sgpaSet = new HashSet<>();
        if (!currentPeriodRecords.isEmpty()) {
            // Only the first record's period sequence is checked, so all current records are taken
            // to share one period. Sequence 8 triggers loading of periods four to eight for the
            // final-period register.
            if (currentPeriodRecords.get(0).getProgramPeriodSeq() == 8) {
                previousPeriodRecords = this.evaluationPeriodRankDAO.findAllLastThreePeriodsData(batchId, admissionId,
                        4, 8);
                final List<NameValueModel> previousPeriodHallTicketsList = this.examinationResultDAO
                        .findHallTicketNoByCriteria(null, programId, batchId, null, null, null, 4, 8);
                // Merges tickets per pair; e.g. two rows for admission 12 in period 40 both land
                // under key "12-40", the second value appended to the first.
                previousPeriodHallTicketsList.stream().forEach(model -> {
                    if (!previousPeriodHallTicketsMap.containsKey(model.getId() + "-" + model.getSecondId())) {
                        final StringBuilder builder = new StringBuilder();
                        builder.append(model.getValue());
                        previousPeriodHallTicketsMap.put(model.getId() + "-" + model.getSecondId(), builder);
                    } else {
                        previousPeriodHallTicketsMap.get(model.getId() + "-" + model.getSecondId())
                                .append(model.getValue());
                    }
                });
                // Attaches each earlier-period record's joined hall tickets, or null when there
                // are none. The records are then grouped per admission in query order for the
                // student-wise builder.
                previousPeriodRecords.stream().forEach(previousPeriodRecord -> {
                    final StringBuilder hallTickets = previousPeriodHallTicketsMap
                            .get(previousPeriodRecord.getAdmissionId() + "-" + previousPeriodRecord.getPeriodId());
                    previousPeriodRecord.setHallTickets(hallTickets != null ? hallTickets.toString() : null);
                    if (!lastThreePeriodsMap.containsKey(previousPeriodRecord.getAdmissionId())) {
                        final List<TabulationSGPAModel> tabulationSGPAModels = new ArrayList<>();
                        tabulationSGPAModels.add(previousPeriodRecord);
                        lastThreePeriodsMap.put(previousPeriodRecord.getAdmissionId(), tabulationSGPAModels);
                    } else {
                        lastThreePeriodsMap.get(previousPeriodRecord.getAdmissionId()).add(previousPeriodRecord);
                    }
                });
            }
            // Fills previousPeriodRecordMap, which setPreviousPeriodRecords reads for each course
            // row in the loop below.
            this.updatePreviousPeriodRecordsMap(batchId, admissionId, previousPeriodRecordMap, admissionIds,
                    currentPeriodRecords);
            final MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
            final Map<Long, TabulationSGPAModel> currentPeriodRecordMap = new HashMap<>();
            final Map<Long, Double> studentMaxMarksMap = new HashMap<>();
            final Map<Long, Double> studentMinMarksMap = new HashMap<>();
            final Map<String, Double> studentCourseSubTypeObtainedMarksMap = new HashMap<>();
            final Set<String> studentCourseSet = new HashSet<>();
            final List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
            // LinkedHashMap keeps courses in the order the sorted rows first add them, giving the
            // column order before the later re-sort.
            final Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap = new LinkedHashMap<>();
            final Map<Long, String> relationShipMap = new HashMap<>();
            final Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap = new HashMap<>();
            final List<MarksheetStudentLevelThreeModel> studentModelList = new ArrayList<>();
            final StringBuilder versionString = new StringBuilder();
            final Set<Long> courseSet = new HashSet<>();
            final Map<Long, Integer> courseGroupMap = new HashMap<>();
            final Map<Long, String> courseInCGMap = new HashMap<>();
            // Holds two kinds of keys. The admissionId alone maps to that student's running grace
            // total. admissionId-courseVariantId marks a course whose grace is already counted.
            final Map<String, Double> totalGraceMarks = new HashMap<>();
            final List<MarksheetStudentLevelThreeModel> listModel = new ArrayList<>();
            final Map<String, Set<Long>> coursePassCountMap = new HashMap<>();
            final Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap = new HashMap<>();
            final Set<String> gradeList = new HashSet<>();
            
            // Computes the SGPA band counts from the raw current records before any row
            // processing.
            this.getSGPAStudentCount(completeReturn, currentPeriodRecords);
            
            // Indexes records by admission, so a later record for the same admission replaces an
            // earlier one. Also collects distinct SGPA values, null included, for the top-five
            // ranking.
            currentPeriodRecords.stream().forEach(currentPeriodRecord -> {
                currentPeriodRecordMap.put(currentPeriodRecord.getAdmissionId(), currentPeriodRecord);
                sgpaSet.add(currentPeriodRecord.getSgpa());
            });
            completeReturn.setAdmissionIds(admissionIds);
            final Set<Long> periodIds = new HashSet<>();
            periodIds.add(periodId);
            final Long periodIdFromModel = periodId;
            this.getRelationShipMap(batchId, admissionId, relationShipMap);
            // Fills the max and min marks maps keyed by evaluation plan id, read below to set each
            // row's sub-type totals.
            this.getTypeMinMaxMarksSum(batchId, periodIdFromModel, studentMaxMarksMap, studentMinMarksMap);
            final Map<String, Double> graceMarksMap = this.examinationUtil.getMarksModeration(null, periodIdFromModel);
            // Built for the admissions indexed just above and this period only;
            // setCourseStatusNagpur reads it for each promotional row.
            final Map<String, Boolean> studentMappedInATKTMap = this.examinationResultService
                    .whetherEquivalentEventInCourse(currentPeriodRecordMap.keySet(), null, periodIds);
            
            final List<NameValueModel> enrolledStudentList = this.studentCourseEnrollmentDAO
                    .findCourseCodeByPeriodId(periodIdFromModel);
            final Map<Long, List<NameValueModel>> enrolledStudentCourseMap = enrolledStudentList.stream()
                    .collect(Collectors.groupingBy(NameValueModel::getId));
            
            final List<NameValueModel> detetionModelList = this.examResultEventStudentsDAO
                    .findCourseCodeByPeriodId(periodIdFromModel);
            // Collectors.toMap throws IllegalStateException if two rows produce the same
            // id-secondId key, so each pair must occur once.
            final Map<String, String> detainStudentMap = detetionModelList.stream()
                    .collect(Collectors.toMap(m -> m.getId() + "-" + m.getSecondId(), NameValueModel::getCode));
            
            // Rows are sorted first so that each student's grouped list and the course column map
            // follow course sequence.
            sortListByCourseSequenceFromParameter(studentModels);
            final Map<Long, String> studentAcademicTopicModelMap = this
                    .getStudentAcademicTopicByPeriod(periodIdFromModel);
            // Single pass over every course row: groups rows per admission, sums sub-type marks,
            // copies header fields, applies grace marks and collects columns and grades.
            studentModels.stream().forEach(model -> {
                if (!studentModelMap.containsKey(model.getAdmissionId())) {
                    final List<MarksheetStudentLevelThreeModel> courseModels = new ArrayList<>();
                    courseModels.add(model);
                    studentModelMap.put(model.getAdmissionId(), courseModels);
                } else {
                    studentModelMap.get(model.getAdmissionId()).add(model);
                }
                // Sums non-null sub-type marks per admission-course; e.g. two rows for admission 7
                // and course 3 with 20 and 15 give 35. A null value adds nothing, and the first
                // non-null value starts the sum.
                if (!studentCourseSubTypeObtainedMarksMap
                        .containsKey(model.getAdmissionId() + "-" + model.getCourseId())
                        && model.getSubTypeMarksObtained() != null) {
                    studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(),
                            model.getSubTypeMarksObtained());
                } else if (model.getSubTypeMarksObtained() != null) {
                    final Double marksObtained = studentCourseSubTypeObtainedMarksMap
                            .get(model.getAdmissionId() + "-" + model.getCourseId());
                    studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(),
                            marksObtained + model.getSubTypeMarksObtained());
                }
                // Header fields are overwritten by every row, so the last row processed supplies
                // the values kept.
                completeReturn.setSemester(model.getPeriodName());
                completeReturn.setProgram(model.getProgram());
                completeReturn.setProgramCategory(model.getProgramGroupName());
                completeReturn.setProgramPeriodSeq(model.getProgramPeriodSeq());
                completeReturn.setBatch(model.getBatchName());
                completeReturn.setAffiliatedUniversity(model.getAffiliatedUniversity());
                this.setMotherName(relationShipMap, model);
                this.setCurrentPeriodRecords(currentPeriodRecordMap, model, null);
                this.setPreviousPeriodRecords(previousPeriodRecordMap, model);
                this.getCourseStudentCountMap(coursePassCountMap, model);
                model.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(model.getEvalutionPlanId()));
                model.setSubTypeMinMarksTotal(studentMinMarksMap.get(model.getEvalutionPlanId()));
                // Credit grade point is grade point times obtained credits, e.g. 8 × 4 = 32, and
                // null if either value is missing.
                model.setCourseCreditGradePoint(
                        model.getGradePointObtained() == null || model.getObtainedCredits() == null ? null
                                : (model.getGradePointObtained() * model.getObtainedCredits()));
                final Double courseGraceMarks = graceMarksMap
                        .get(model.getAdmissionId() + "-" + model.getCourseVariantId());
                // A row that has moderation grace marks for its course variant also gets the PASS
                // period status.
                if (courseGraceMarks != null) {
                    model.setCourseGraceMarks(
                            graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId()));
                    model.setPeriodStatus(ExamResultStatusEnum.PASS.getCodeValue());
                    final String key = String.valueOf(model.getAdmissionId());
                    final String secondKey = model.getAdmissionId() + "-" + model.getCourseVariantId();
                    // Adds a course's grace to the student total only once. For admission 7,
                    // variant 3 with grace 2 sets "7" to 2 and "7-3" to 2. A repeat row for
                    // variant 3 leaves "7" at 2, and variant 5 with grace 1 raises "7" to 3.
                    if (totalGraceMarks.containsKey(key) && !totalGraceMarks.containsKey(secondKey)) {
                        totalGraceMarks.put(key, totalGraceMarks.get(key) + courseGraceMarks);
                        totalGraceMarks.put(secondKey, courseGraceMarks);
                    } else {
                        if (!totalGraceMarks.containsKey(key)) {
                            totalGraceMarks.put(key, courseGraceMarks);
                        }
                        totalGraceMarks.put(secondKey, courseGraceMarks);
                    }
                }
                // Only promotional, non-special-grade rows become report columns and get a course
                // status. The flags are compared with Boolean constants, so a null flag excludes
                // the row.
                if (Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())
                        && Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
                    this.putCourseMarksheetModelNagpur(studentMaxMarksMap, courseAndLevelMap, model, courseSet,
                            completeReturn,
                            courseGroupMap, studentMinMarksMap, courseGradeTypeMap);
                    this.setCourseStatusNagpur(model, studentMappedInATKTMap);
                }
                // Each row wraps itself in a one-element list.
                final List<MarksheetStudentLevelThreeModel> list = new ArrayList<>();
                list.add(model);
                model.setMarksheetStudentLevelThreeModels(list);
                listModel.add(model);
                gradeList.add(model.getGrade());
            });
            // Columns come out in the LinkedHashMap's insertion order.
            final List<MarksheetStudentLevelThreeModel> courseMarksheetModels = new ArrayList<>(
                    courseAndLevelMap.values());
            // Read later under the key admissionId-"CURRENT" for the top-five entries.
            final Map<String, String> hallTicketMap = this.getHallTicketNoByAdmIdsNagpur(
                    new ArrayList<>(studentModelMap.keySet()), periodIdFromModel, evaluationGroupId);
            // Must run before the student-wise builder and the counter pass below, both of which
            // read courseGroupMap; the builder also reads courseInCGMap.
            this.setCourseGroupInfo(courseMarksheetModels, completeReturn, courseGroupMap, versionString, courseInCGMap,
                    courseSet, coursePassCountMap);
            
            sortListByCourseSequenceFromParameter(courseMarksheetModels);
            // Fills studentModelList with one student-wise row each, using the grouped rows,
            // columns and the earlier-period data gathered above.
            this.prepareStudentWiseModelWithCourseNagpurAutonomous(studentModelMap, studentModelList, hallTicketMap,
                    studentCourseSet,
                    courseMarksheetModels, courseInCGMap, lastThreePeriodsMap, courseGroupMap, graceMarksMap,
                    studentAcademicTopicModelMap, enrolledStudentCourseMap, detainStudentMap, currentPeriodRecordMap,
                    previousPeriodRecordMap, coursePassCountMap);
            // Runs after the first pass, so the per-course sums and per-student grace totals are
            // complete.
            studentModels.stream().forEach(studentModel -> {
                studentModel.setSubTypeMarksObtainedTotal(studentCourseSubTypeObtainedMarksMap
                        .get(studentModel.getAdmissionId() + "-" + studentModel.getCourseId()));
                final List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(studentModel.getAdmissionId());
                // Period marks add up the sub-type marks of the student's promotional,
                // non-special-grade rows, then add the student's total grace. E.g. 35 and 40 with
                // grace 3 give 78.
                studentModel.setPeriodMarksObtained(list.stream()
                        .filter(model -> model.getSubTypeMarksObtained() != null
                                && Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())
                                && Boolean.FALSE.equals(model.getWhetherSpecialGrade()))
                        .mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum());
                studentModel.setPeriodMarksObtained(studentModel.getPeriodMarksObtained()
                        + (totalGraceMarks == null || totalGraceMarks.get(String.valueOf(studentModel.getAdmissionId()))
                                == null ? 0
                                        : totalGraceMarks.get(String.valueOf(studentModel.getAdmissionId()))));
            });
            // Each event model's counter comes from courseGroupMap by course group id when
            // present, otherwise by course id. It is null when neither id is mapped.
            studentModelList.stream().forEach(model -> {
                if (model.getMarksheetEventModels() != null && !model.getMarksheetEventModels().isEmpty()) {
                    model.getMarksheetEventModels().stream()
                            .forEach(innerModel -> innerModel.setCounter(courseGroupMap.get(innerModel
                                    .getCourseGroupId() != null ? innerModel.getCourseGroupId()
                                            : innerModel.getCourseId())));
                }
            });
            this.createGradeMasterListSaiKhedaAndAutonomousNew(gradeMasterModels, courseGradeTypeMap, gradeList);
            completeReturn.setMarksheetStudentNonPromotionalCourseModels(courseMarksheetModels);
            completeReturn.setMarksheetStudentLevelThreeModels(studentModelList);
            completeReturn.setOtherEvalPlanModels(studentModels);
            completeReturn.setExamination(evaluationGroupCode);
            completeReturn.setGradeMasterModels(gradeMasterModels);
            // Type counter is the number of distinct courses gathered in courseSet.
            completeReturn.setTypeCounter(courseSet.size());
            this.updateTopFiveStudent(sgpaSet, completeReturn, currentPeriodRecordMap, hallTicketMap);
            this.updateOtherEvalPlanOneModels(completeReturn, courseMarksheetModels);
            return completeReturn;
        }
        // No current-period SGPA records gives an empty model, even when student rows exist.
        return new MarksheetForOtherAndAcademicBothListModel();
        
    }

    /**
     * Builds the ranked top-SGPA list, orders it through sortListByCounter, and stores it as the
     * result's period-one data.
     */
    private void updateTopFiveStudent(
            final Set<Double> sgpaSet,
            final MarksheetForOtherAndAcademicBothListModel completeReturn,
            final Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
            final Map<String, String> hallTicketMap) {
        final List<MarksheetStudentLevelThreeModel> topFiveStudentList = new ArrayList<>();
        this.updateTopFiveStudentList(sgpaSet, currentPeriodRecordMap, hallTicketMap, topFiveStudentList);
        sortListByCounter(topFiveStudentList);
        completeReturn.setPeriodOneData(topFiveStudentList);
    }

    /**
     * Keeps only the columns whose promotion flag is true. The filter unboxes the flag, so every
     * column reaching here must carry a non-null flag.
     */
    private void updateOtherEvalPlanOneModels(
            final MarksheetForOtherAndAcademicBothListModel completeReturn,
            List<MarksheetStudentLevelThreeModel> courseMarksheetModels) {
        final List<MarksheetStudentLevelThreeModel> promotionalCourseList = new ArrayList<>(
                courseMarksheetModels);
        
        completeReturn.setOtherEvalPlanOneModels(promotionalCourseList.stream()
                .filter(m -> m.getWhetherConsiderInPromotion()).collect(Collectors.toList()));
    }

    /**
     * Null SGPAs are dropped and the rest sorted highest first before ranking. Every current
     * student whose SGPA equals a ranked value is added, so ties share a rank and the list can
     * hold more than five students. E.g. distinct SGPAs 9.2, 9.0 and 8.5 get ranks 1, 2 and 3, and
     * two students at 9.0 both get rank 2.
     */
    private void updateTopFiveStudentList(
            final Set<Double> sgpaSet,
            final Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
            final Map<String, String> hallTicketMap,
            final List<MarksheetStudentLevelThreeModel> topFiveStudentList) {
        final List<Double> sortedSGPAList = sgpaSet.stream().filter(sgpa -> sgpa != null)
                .sorted(Collections.reverseOrder())
                .collect(Collectors.toList());
        final Map<Double, Integer> topFiveSgpaMap = new HashMap<>();
        this.updateTopFiveSgpaMap(sortedSGPAList, topFiveSgpaMap);
        for (final TabulationSGPAModel model : currentPeriodRecordMap.values()) {
            if (topFiveSgpaMap.containsKey(model.getSgpa())) {
                final MarksheetStudentLevelThreeModel addModel = this.getModel(hallTicketMap, topFiveSgpaMap, model);
                topFiveStudentList.add(addModel);
            }
        }
    }

    /**
     * Copies the student's identity and SGPA fields, takes the hall ticket stored under
     * admissionId-"CURRENT", and uses the SGPA's rank as the counter.
     */
    private MarksheetStudentLevelThreeModel getModel(
            final Map<String, String> hallTicketMap,
            final Map<Double, Integer> topFiveSgpaMap,
            final TabulationSGPAModel model) {
        final MarksheetStudentLevelThreeModel addModel = new MarksheetStudentLevelThreeModel();
        addModel.setSgpa(model.getSgpa());
        addModel.setAccumulatedCGPA(model.getAccumulatedCGPA());
        addModel.setAdmissionCode(model.getAdmissionCode());
        addModel.setStudentCode(model.getStudentCode());
        addModel.setStudentName(model.getStudentName());
        addModel.setHallTicketNumber(hallTicketMap.get(model.getAdmissionId() + "-" + "CURRENT"));
        addModel.setCounter(topFiveSgpaMap.get(model.getSgpa()));
        return addModel;
    }

    // Ranks the five highest distinct SGPA values, starting at 1.
    private void updateTopFiveSgpaMap(
            final List<Double> sortedSGPAList,
            final Map<Double, Integer> topFiveSgpaMap) {
        // Holds the rank to assign next.
        final AtomicInteger counter = new AtomicInteger(1);
        for (final Double sgpa : sortedSGPAList) {
            topFiveSgpaMap.put(sgpa, counter.getAndIncrement());
            // After the fifth value is ranked the counter reads 6, so at most five SGPAs get a
            // rank; fewer distinct values give fewer ranks.
            if (counter.get() == 6) {
                break;
            }
        }
    }
    
    // Counts students per whole-point SGPA band between the lowest and highest grade points.
    private void getSGPAStudentCount(
            MarksheetForOtherAndAcademicBothListModel completeReturn,
            List<TabulationSGPAModel> currentPeriodRecords) {
        // Grade points keep DAO order. The loops treat the first as the highest and the last as
        // the lowest, and at least one non-null grade is needed or the index lookups throw.
        final List<Grade> grade = this.gradeDAO.findAllGradesPointForGpa();
        final List<Double> point = new ArrayList<>();
        grade.stream().forEach(i -> {
            if (i != null) {
                point.add(i.getGradePoint());
            }
        });
        final List<NameValueModel> nameValueModels = new ArrayList<>();
        final Map<String, Integer> range = new HashMap<>();
        final int lastRange = point.size();
        // Each record is tested against every whole-number band, from the lowest point's integer
        // part up to one below the highest point.
        for (final TabulationSGPAModel tabulationModel : currentPeriodRecords) {
            if (tabulationModel != null) {
                for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
                    if (tabulationModel.getSgpa() != null) {
                        // The top band is closed at both ends; with points running 10 down to 0, a
                        // maximum SGPA of 10 is counted in the band from 9 to 10.
                        if (j == point.get(0).doubleValue() - 1 && tabulationModel.getSgpa() >= j
                                && tabulationModel.getSgpa() <= j + 1) {
                            if (range.get(j + DASH + (j + 1)) != null) {
                                range.put(j + DASH + (j + 1), range.get(j + DASH + (j + 1)) + 1);
                            } else {
                                range.put(j + DASH + (j + 1), 1);
                            }
                        } else if (tabulationModel.getSgpa() >= j && tabulationModel.getSgpa() <= j + 0.99) {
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
        // Emits one entry per band in ascending order, with the count or 0 as the id, so bands
        // with no students still appear.
        for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
            final NameValueModel nameValueModel = new NameValueModel();
            if (j == point.get(0).doubleValue() - 1) {
                if (range.get(j + DASH + (j + 1)) != null) {
                    if (j == point.get(0).doubleValue() - 1) {
                        nameValueModel.setValue(j + DASH + (j + 1));
                    } else {
                        nameValueModel.setValue(j + DASH + j + POINT_99);
                    }
                    // The Integer count is turned into a Long through its string form.
                    nameValueModel.setId(Long.parseLong(range.get(j + DASH + (j + 1)).toString()));
                    nameValueModels.add(nameValueModel);
                } else {
                    if (j == point.get(0).doubleValue() - 1) {
                        nameValueModel.setValue(j + DASH + (j + 1));
                    } else {
                        nameValueModel.setValue(j + DASH + j + POINT_99);
                    }
                    nameValueModel.setId(0l);
                    nameValueModels.add(nameValueModel);
                }
            } else if (range.get(j + DASH + j + POINT_99) != null) {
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
                nameValueModel.setId(0l);
                nameValueModels.add(nameValueModel);
            }
        }
        
        // Stored as the result's remark list.
        completeReturn.setRemarkList(nameValueModels);
    }

}
