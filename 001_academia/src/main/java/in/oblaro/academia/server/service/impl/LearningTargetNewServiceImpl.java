/*
 * Builds and stores per-student learning targets for one evaluation level of a course. The read
 * path fetches the grid rows for the level. It overlays saved target details keyed by admission
 * id, or else seeds result and target from previous course data keyed by student id. It then adds
 * maximum marks, attendance percentages and the stored header's dates and comments. The write path
 * creates a header with its detail rows when no id is given, or updates the header and splits
 * incoming details into new and existing rows, while a separate call marks existing detail rows as
 * approved.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSLearningTargetDetailModel;
import in.oblaro.academia.common.wsentity.WSLearningTargetGridData;
import in.oblaro.academia.common.wsentity.WSLearningTargetModel;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LearningTargetDetailsNewDAO;
import in.oblaro.academia.server.dao.LearningTargetNewDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.LearningTargetDetailsNew;
import in.oblaro.academia.server.entity.LearningTargetNew;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LearningTargetNewService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Course variant, section, period, plan, level, header and admission references are built as new
 * objects holding only an id, so saved rows point at existing records by id.
 */
@Service
public class LearningTargetNewServiceImpl extends GenericServiceImpl<LearningTargetNew> implements LearningTargetNewService {

    /**
     * Compared case-insensitively with grade types and previous-course codes; a match selects the
     * 8-point scale, anything else the 100-mark scale.
     */
    private static final String ABSOLUTE = "Absolute";

    /**
     * Code name turned into the attendance type passed to both attendance summary queries.
     */
    private static final String COMPLETE_DAY = "COMPLETE_DAY";

    @Autowired
    private LearningTargetNewDAO learningTargetNewDAO;

    @Autowired
    private LearningTargetDetailsNewDAO learningTargetDetailsNewDAO;

    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Autowired
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    @Override
    public GenericDAO<LearningTargetNew, Long> getBaseDAO() {
        // Supplies the learning target DAO to the generic base service, so inherited calls such as
        // create in saveLearningTarget act on header rows.
        return this.learningTargetNewDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSLearningTargetGridData> getLearningTargetGridData(Long programId, Long batchId,
                                                                    Long periodId, Long sectionId, Long courseId, Long courseVariantId, String evaluationType,
                                                                    String evaluationTypeCode, Long levelId, String levelName,
                                                                    Long academyLocationId, Long planId) {

        // Each fetched row is updated in place and the same list is returned, so a null or empty
        // result comes back unchanged.
        List<WSLearningTargetGridData> currentRecord = evaluationSequenceRankDAO.findCurrentRecordsForLevelWise(levelId,
                courseVariantId, courseId, evaluationTypeCode);
        // The level name is first cut at its first '(', so a name like "Term 1 (Theory)" is looked
        // up as "Term 1".
        final Map<Long, NameValueModel> modelMap = evaluationSequenceRankDAO.getPreviousSucceedingCourseData(courseId,
                evaluationTypeCode, getOrignalTypeName(levelName));
        // May be null when nothing has been saved for this level, variant, period, type code and
        // plan, which leaves the details map empty.
        LearningTargetNew learningTargetNew = learningTargetNewDAO.findLearningTargetModel(levelId,
                courseVariantId, periodId, evaluationTypeCode, planId);
        Map<Long, LearningTargetDetailsNew> map = getLearningTargetDetailsMap(learningTargetNew);
        List<AttendanceSummary> records = new ArrayList<>();

        // Fills records with the results of both attendance queries, the true-flag one first.
        attendanceSummary(programId, batchId, academyLocationId, records);

        Map<Long, Float> attendanceMap = getAttendanceMap(records);

        if (currentRecord != null && !currentRecord.isEmpty()) {
            currentRecord.forEach((model) -> {
                // Saved details, keyed by admission id, take precedence; previous course data,
                // keyed by student id, is used only for rows with no saved detail, and rows
                // matching neither keep their fetched values.
                if (map.containsKey(model.getAdmissionId())) {
                    savedDataProcessing(map, model);
                } else if (modelMap.containsKey(model.getStudentId())) {
                    unsavedDataProcessing(modelMap, model);
                }
                // A non-numeric grade is printed and leaves achieved marks unset without stopping
                // the loop.
                if (ABSOLUTE.equalsIgnoreCase(model.getCourseGradeType())) {
                    try {
                        model.setAchievedMarks(Double.parseDouble(model.getGrade()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs for every row whichever branch ran above.
                setMaxMarks(modelMap, model);
                if (attendanceMap.containsKey(model.getStudentId())) {
                    model.setAchievedAttendance(attendanceMap.get(model.getStudentId()));
                }
                // The same header values are copied to every row.
                if (null != learningTargetNew) {
                    model.setLearningTargetId(learningTargetNew.getId());
                    model.setReviewDate(learningTargetNew.getReviewDate());
                    model.setNextReviewDate(learningTargetNew.getNextReviewDate());
                    model.setFacultyComment(learningTargetNew.getFacultyComment());
                    model.setPrincipalComment(learningTargetNew.getPrincipalComment());
                }
            });
        }
        return currentRecord;
    }

    /**
     * The previous-course code decides the scale when the student has an entry, otherwise the
     * row's own grade type; code "absolute" gives 8.00, and a missing entry with any other grade
     * type gives 100.00.
     */
    private void setMaxMarks(Map<Long, NameValueModel> modelMap, WSLearningTargetGridData model) {
        NameValueModel nameValueModel = modelMap.get(model.getStudentId());
        if (nameValueModel != null) {
            if (ABSOLUTE.equalsIgnoreCase(nameValueModel.getCode())) {
                model.setMaxMarks(8.00);
            } else {
                model.setMaxMarks(100.00);
            }
        } else {
            if (ABSOLUTE.equalsIgnoreCase(model.getCourseGradeType())) {
                model.setMaxMarks(8.00);
            } else {
                model.setMaxMarks(100.00);
            }
        }
    }

    /**
     * Only called when the map holds the row's admission id, so the detail is not null; its id
     * lets a later save update the row instead of creating one.
     */
    private void savedDataProcessing(Map<Long, LearningTargetDetailsNew> map, WSLearningTargetGridData model) {
        LearningTargetDetailsNew detail = map.get(model.getAdmissionId());
        model.setLearningTargetDetailsId(detail.getId());
        model.setFinalResult(detail.getFinalResult());
        model.setSubjectTarget(detail.getSubjectTarget());
    }

    private void unsavedDataProcessing(Map<Long, NameValueModel> modelMap, WSLearningTargetGridData model) {
        // Only called when the map holds the student id, so the entry is not null here.
        NameValueModel nameValueModel = modelMap.get(model.getStudentId());

        if (ABSOLUTE.equalsIgnoreCase(nameValueModel.getCode())) {
            model.setFinalResult(nameValueModel.getValue());
            try {
                // Target is one grade point above the previous result, capped at 8: "6" gives 7,
                // "8" gives 9 cut to 8. A non-integer value keeps the result set above but leaves
                // the target unset.
                int gradePoint = Integer.parseInt(nameValueModel.getValue()) + 1;
                if (gradePoint > 8) {
                    gradePoint = 8;
                }
                model.setSubjectTarget(String.valueOf(gradePoint));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (null != nameValueModel.getDoubleValue()) {
            model.setFinalResult(String.valueOf(nameValueModel.getDoubleValue()));
            // Target is five marks above the previous score, capped at 100: 72.0 gives "77.0", and
            // 97.5 gives 102.5, cut to "100.0".
            Double targetValue = nameValueModel.getDoubleValue() + 5;
            if (targetValue > 100.00) {
                targetValue = 100.00;
            }
            model.setSubjectTarget(String.valueOf(targetValue));
        } else {
            // With no numeric score the previous value serves as both result and target.
            model.setFinalResult(nameValueModel.getValue());
            model.setSubjectTarget(nameValueModel.getValue());
        }
    }

    private Map<Long, LearningTargetDetailsNew> getLearningTargetDetailsMap(LearningTargetNew learningTarget) {
        Map<Long, LearningTargetDetailsNew> map = new HashMap<>(); //map has been created because this recod have to verify in the grid columns so map have to create.
        if (learningTarget != null) {
            List<LearningTargetDetailsNew> details = this.learningTargetDetailsNewDAO.findByLearningTarget(learningTarget.getId());
            // Collectors.toMap throws IllegalStateException if two details share an admission id.
            map.putAll(details.stream().collect(Collectors.toMap(model -> model.getAdmission().getId(), Function.identity())
                    )
            );
        }
        return map;
    }

    private Map<Long, Float> getAttendanceMap(List<AttendanceSummary> records) {
        Map<Long, Float> attendanceMap = new HashMap<>();
        if (null != records && !records.isEmpty()) {
            records.stream().forEach(recordModel -> {
                // A later record for the same student replaces an earlier one, so the second
                // query's value wins: 80.0 then 60.0 leaves 60.0.
                Float f = attendanceMap.put(recordModel.getStudentId(), recordModel.getPresentPercentage());
            });
        }
        return attendanceMap;
    }

    /**
     * Appends to the caller's list rather than returning a new one.
     */
    private void attendanceSummary(Long programId, Long batchId, Long academyLocationId, List<AttendanceSummary> records) {
        AttendanceType atype = AttendanceType.fromCodeName(COMPLETE_DAY);

        List<AttendanceSummary> activeRecords = this.studentAttendanceDashboardStudentWiseService.findStudentAttendanceSummaryForCoreErp(programId, batchId, null,
                null, null, null, null,
                null, null, null, academyLocationId, atype, null, null,
                null, null, null, null, null,
                null, null, 0l, 100l, 1l, true, null);

        // Same arguments as the query above except the boolean flag, switched from true to false.
        List<AttendanceSummary> inactiveRecords = this.studentAttendanceDashboardStudentWiseService.findStudentAttendanceSummaryForCoreErp(programId, batchId, null,
                null, null, null, null,
                null, null, null, academyLocationId, atype, null, null,
                null, null, null, null, null,
                null, null, 0l, 100l, 1l, false, null);

        records.addAll(activeRecords);
        records.addAll(inactiveRecords);
    }

    // Returns the part of the level name before the first '('
    public String getOrignalTypeName(String levelName) {
        // Null passes through as null, and a name with no '(' is returned unchanged.
        if (levelName != null) {
            if (!levelName.contains("(")) {
                return levelName;
            }
            // Only the first split part is kept, trimmed, by breaking after one iteration; a name
            // starting with '(' yields an empty string.
            String[] parts = levelName.split("\\(");
            for (String s : parts) {
                levelName = s.trim();
                break;
            }
        }
        return levelName;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean saveLearningTargetDetail(WSLearningTargetModel wsLearningTarget) {
        // An id means the header already exists and is updated; without one a new header and all
        // its details are created. Either path returns true, with failures surfacing as
        // exceptions.
        if (wsLearningTarget.getId() != null) {
            return updateLearningTarget(wsLearningTarget);
        } else {
            return saveLearningTarget(wsLearningTarget);
        }
    }

    private Boolean saveLearningTarget(WSLearningTargetModel wsLearningTarget) {
        LearningTargetNew learningTarget = new LearningTargetNew();
        updateCommonLearningTargetParam(wsLearningTarget, learningTarget);

        // "ACADEMICS" in any letter case ties the header to a course variant, any other type to a
        // section; only one of the two is set.
        if ("ACADEMICS".equalsIgnoreCase(wsLearningTarget.getAcademicType())) {
            CourseVariant courseVariant = new CourseVariant();
            courseVariant.setId(wsLearningTarget.getCourseVariantId());
            learningTarget.setCourseVariant(courseVariant);
        } else {
            Section section = new Section();
            section.setId(wsLearningTarget.getSectionId());
            learningTarget.setSection(section);
        }
        updateEvaluationLevels(wsLearningTarget, learningTarget);
        // The generated id is needed before the detail rows can point at their header.
        Long learningTargetId = this.create(learningTarget);
        List<WSLearningTargetDetailModel> detailModelList = wsLearningTarget.getWsLearningTargetDetailModelList();
        createLearningTargetDetail(learningTargetId, detailModelList);

        return true;
    }

    private Boolean updateLearningTarget(WSLearningTargetModel wsLearningTarget) {
        // Expects the id to name a stored header; the two dates are overwritten even with null,
        // while comments are replaced only when supplied.
        LearningTargetNew learningTarget = this.learningTargetNewDAO.findById(wsLearningTarget.getId());
        learningTarget.setReviewDate(wsLearningTarget.getReviewDate());
        learningTarget.setNextReviewDate(wsLearningTarget.getNextReviewDate());
        if (wsLearningTarget.getFacultyComment() != null) {
            learningTarget.setFacultyComment(wsLearningTarget.getFacultyComment());
        }
        if (wsLearningTarget.getPrincipalComment() != null) {
            learningTarget.setPrincipalComment(wsLearningTarget.getPrincipalComment());
        }
        this.learningTargetNewDAO.update(learningTarget);
        // Detail changes follow the header update inside the same transaction.
        updateLearningTargetDetail(wsLearningTarget);
        return true;
    }

    private void updateLearningTargetDetail(WSLearningTargetModel wsLearningTarget) {
        List<WSLearningTargetDetailModel> wSLearningTargetDetailModelList = wsLearningTarget.getWsLearningTargetDetailModelList();
        if (wSLearningTargetDetailModelList != null && !wSLearningTargetDetailModelList.isEmpty()) {
            List<WSLearningTargetDetailModel> updateList = new ArrayList<>();
            List<WSLearningTargetDetailModel> createList = new ArrayList<>();
            // Entries with an id are existing rows to update; entries without one are new and get
            // linked to the request's header id.
            wSLearningTargetDetailModelList.stream().forEach(model -> {
                if (model.getId() != null) {
                    updateList.add(model);
                } else {
                    createList.add(model);
                }
            });
            if (!createList.isEmpty()) {
                createLearningTargetDetail(wsLearningTarget.getId(), createList);
            }
            if (!updateList.isEmpty()) {
                updateLearningTargetDetail(updateList);
            }
        }
    }

    private void updateLearningTargetDetail(List<WSLearningTargetDetailModel> updateList) {
        // Loads the existing rows, indexes them by id, then reuses the loaded list, cleared and
        // refilled in request order, for one batch update.
        List<Long> detailIds = updateList.stream().map(WSBaseEntity::getId).collect(Collectors.toList());
        List<LearningTargetDetailsNew> learningTargetDetailsList = this.learningTargetDetailsNewDAO.findAll(detailIds);
        Map<Long, LearningTargetDetailsNew> map = learningTargetDetailsList.stream().collect(Collectors.toMap(LearningTargetDetailsNew::getId, Function.identity()));
        learningTargetDetailsList.clear();
        updateList.stream().forEach((model) -> {
            LearningTargetDetailsNew learningTargetDetails = map.get(model.getId());
            // Only result and target change; the admission and header links stay as stored.
            learningTargetDetails.setFinalResult(model.getFinalResult());
            learningTargetDetails.setSubjectTarget(model.getSubjectTarget());
            learningTargetDetailsList.add(learningTargetDetails);
        });

        this.learningTargetDetailsNewDAO.updateAll(learningTargetDetailsList);
    }

    /**
     * Nothing is written for a null or empty list; otherwise all rows go to the DAO in one
     * createAll call.
     */
    private void createLearningTargetDetail(Long learningTargetId, List<WSLearningTargetDetailModel> detailModelList) {
        if (detailModelList != null && !detailModelList.isEmpty()) {
            List<LearningTargetDetailsNew> createDetailModelList = new ArrayList<>(detailModelList.size());
            detailModelList.stream().forEach((detailedElement) -> {
                LearningTargetDetailsNew learningTargetDetails = new LearningTargetDetailsNew();
                // Each row gets its own id-only header and admission references.
                LearningTargetNew learningTargetRef = new LearningTargetNew();
                learningTargetRef.setId(learningTargetId);
                learningTargetDetails.setLearningTargetNew(learningTargetRef);
                Admission admission = new Admission();
                admission.setId(detailedElement.getAdmissionId());
                learningTargetDetails.setAdmission(admission);
                learningTargetDetails.setFinalResult(detailedElement.getFinalResult());
                learningTargetDetails.setSubjectTarget(detailedElement.getSubjectTarget());
                createDetailModelList.add(learningTargetDetails);
            });
            this.learningTargetDetailsNewDAO.createAll(createDetailModelList);
        }
    }

    private void updateEvaluationLevels(WSLearningTargetModel wsLearningTarget, LearningTargetNew learningTarget) {
        String evaluationTypeCode = wsLearningTarget.getEvaluationTypeCode();
        // The type code, compared case-insensitively, picks which of the three level links
        // receives the level id; an unmatched code sets none.
        if (EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue().equalsIgnoreCase(evaluationTypeCode)) {
            EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
            evaluationPlanLevelOne.setId(wsLearningTarget.getLevelId());
            learningTarget.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
        } else if (EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue().equalsIgnoreCase(evaluationTypeCode)) {
            EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
            evaluationPlanLevelTwo.setId(wsLearningTarget.getLevelId());
            learningTarget.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
        } else if (EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue().equalsIgnoreCase(evaluationTypeCode)) {
            EvaluationSequence evaluationSequence = new EvaluationSequence();
            evaluationSequence.setId(wsLearningTarget.getLevelId());
            learningTarget.setEvaluationSequence(evaluationSequence);
        }

    }

    /**
     * Used only on create, where all four header fields are copied even when null, unlike the
     * update path.
     */
    private void updateCommonLearningTargetParam(WSLearningTargetModel wsLearningTarget, LearningTargetNew learningTarget) {
        learningTarget.setReviewDate(wsLearningTarget.getReviewDate());
        learningTarget.setNextReviewDate(wsLearningTarget.getNextReviewDate());
        learningTarget.setFacultyComment(wsLearningTarget.getFacultyComment());
        learningTarget.setPrincipalComment(wsLearningTarget.getPrincipalComment());

        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
        period.setId(wsLearningTarget.getPeriodId());
        learningTarget.setPeriod(period);

        EvaluationPlan evaluationPlan = new EvaluationPlan();
        evaluationPlan.setId(wsLearningTarget.getEvaluationPlanId());
        learningTarget.setEvaluationPlan(evaluationPlan);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean approveLearningTargetDetails(WSLearningTargetModel wsLearningTarget) {
        List<WSLearningTargetDetailModel> wSLearningTargetDetailModelList = wsLearningTarget.getWsLearningTargetDetailModelList();
        if (wSLearningTargetDetailModelList != null && !wSLearningTargetDetailModelList.isEmpty()) {
            List<Long> updateList = new ArrayList<>();
            wSLearningTargetDetailModelList.stream().forEach(model -> {
                if (model.getId() != null) {
                    updateList.add(model.getId());
                }
            });

            if (!updateList.isEmpty()) {
                approveLearningTargetDetail(updateList);
            }
        }
        return true;
    }

    private void approveLearningTargetDetail(List<Long> updateList) {
        List<LearningTargetDetailsNew> learningTargetDetailsList = this.learningTargetDetailsNewDAO.findAll(updateList);
        // Sets only the approval flag; results and targets sent in the request are not applied.
        learningTargetDetailsList.stream().forEach(model -> model.setWhetherApproved(true));
        this.learningTargetDetailsNewDAO.updateAll(learningTargetDetailsList);
    }
}
