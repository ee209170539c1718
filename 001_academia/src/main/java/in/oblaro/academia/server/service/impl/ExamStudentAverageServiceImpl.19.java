package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;

/**
 * Builds the student result tree bottom-up: event rows become leaves, then method, sub-type, type
 * and course rows each take the published rows of the level below as children. Each process method
 * reads the map the previous one filled, so they must run in event, method, sub-type, type, course
 * order.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

    /**
     * Turns event rows into leaf nodes and groups the published ones under getEventResultKey for
     * processMethodLevelData. Every event row is marked as a leaf with no question-paper publish,
     * whether or not it is kept.
     */
    private void processEventLevelData(List<StudentResultReportCourseLevelModel> evalEventDetails,
                                       Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        for (StudentResultReportCourseLevelModel eventLevelValues : evalEventDetails) {
            eventLevelValues.setWhetherQPPublish(false);
            eventLevelValues.setLeaf(true);

            // Dynamic event values, when present, override the node label, weightage and maximum.
            // Numeric maximum marks take priority over a maximum grade.
            if (eventLevelValues.getDynamicEvent() != null) {
                eventLevelValues.setTreeNode(eventLevelValues.getDynamicEvent());
                eventLevelValues.setWeightage(eventLevelValues.getDynamicWeightage());

                if (eventLevelValues.getDynamicMaxMarks() != null) {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxMarks().toString());
                } else {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxGrade());
                }
            } else {
                eventLevelValues.setTreeNode(eventLevelValues.getTreeNode());
                eventLevelValues.setWeightage(eventLevelValues.getWeightage());

                if (eventLevelValues.getMaxMarks() != null) {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxMarks().toString());
                } else {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxGrade());
                }
            }

            // At event level a grade is shown only when there are no marks. Marks are rounded with
            // scale 2 and HALF_UP.
            if (eventLevelValues.getEffectiveMarks() != null) {
                eventLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,eventLevelValues.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getGrade());
            }

            // Only an explicit false counts as absent, and then "ABSENT" is shown even if marks
            // exist. A null attendance flag is treated as attended.
            if (eventLevelValues.getWhetherExamAttended() != null && eventLevelValues.getWhetherExamAttended() == false) {
                eventLevelValues.setObtainedMarksGrade("ABSENT");
            } else if (eventLevelValues.getObtainedMarks() != null) {
                eventLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,eventLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                eventLevelValues.setObtainedMarksGrade(eventLevelValues.getGrade());
            }

            // Event rows never carry moderation, so the column always shows "-".
            eventLevelValues.setModerationMarksGrade("-");

            if (shouldPublishResult(eventLevelValues)) {
                String key = getEventResultKey(eventLevelValues);
                eventLevelMap.computeIfAbsent(key, e -> new ArrayList<>()).add(eventLevelValues);
            }
        }
    }


    /**
     * Attaches each method row's events, looked up with the same getEventResultKey used to store
     * them. Published methods are grouped under the level-two id, for the sub-type lookup.
     */
    private void processMethodLevelData(List<StudentResultReportCourseLevelModel> evalPlanSeqDetails,
                                        Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap) {
        for (StudentResultReportCourseLevelModel methodLevelModel : evalPlanSeqDetails) {
            methodLevelModel.setLeaf(false);
            methodLevelModel.setTreeNode(methodLevelModel.getTreeNode());

            // With both marks and grade present, the column shows both, e.g. "72.35 / B". If only
            // one is present it is shown alone, and it is null when both are missing.
            if (methodLevelModel.getGrade() != null && methodLevelModel.getEffectiveMarks() != null) {
                methodLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,methodLevelModel.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + methodLevelModel.getGrade());
            } else if (methodLevelModel.getEffectiveMarks() != null) {
                methodLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,methodLevelModel.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                methodLevelModel.setEffetiveMarksGrade(methodLevelModel.getGrade());
            }

            // Any absent/dash status wins over marks. Only the exact value "ABSENT" is shown as
            // is; every other status shows "-".
            if (methodLevelModel.getAbsentDashStatus() != null) {
                methodLevelModel.setObtainedMarksGrade(methodLevelModel.getAbsentDashStatus().equals("ABSENT") ? methodLevelModel.getAbsentDashStatus() : "-");
            } else if (methodLevelModel.getGrade() != null && methodLevelModel.getObtainedMarks() != null) {
                methodLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,methodLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + methodLevelModel.getGrade());
            } else if (methodLevelModel.getObtainedMarks() != null) {
                methodLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,methodLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                methodLevelModel.setObtainedMarksGrade(methodLevelModel.getGrade());
            }

            if (methodLevelModel.getModerationPoints() != null) {
                methodLevelModel.setModerationMarksGrade(methodLevelModel.getModerationPoints().toString());
            } else {
                methodLevelModel.setModerationMarksGrade("-");
            }

            String eventKey = getEventResultKey(methodLevelModel);
            List<StudentResultReportCourseLevelModel> eventLevelList = eventLevelMap.getOrDefault(eventKey, Collections.emptyList());
            // Rows without a match get Collections.emptyList(), which cannot be modified. Later
            // code must not add to getChildren() in place.
            methodLevelModel.setChildren(eventLevelList);

            // An unpublished method keeps its children but is left out of the map, so its parent
            // never sees it or its events.
            if (shouldPublishResult(methodLevelModel)) {
                String key = getResultKeyByLevelId(methodLevelModel.getAdmissionId(), methodLevelModel.getPeriodId(),
                        methodLevelModel.getCourseVariantId(), methodLevelModel.getEvaluationPlanLevelTwoId());
                methodLevelMap.computeIfAbsent(key, k -> new ArrayList<>()).add(methodLevelModel);
            }
        }

    }

    /**
     * Same formatting as the method level. Children are looked up by the level-two id, and
     * published rows are grouped under the level-one id for the type level.
     */
    private void processSubTypeLevelData(List<StudentResultReportCourseLevelModel> planLevelTwoDetails,
                                         Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                         Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap) {

        for (StudentResultReportCourseLevelModel subTypeLevelModel : planLevelTwoDetails) {
            subTypeLevelModel.setLeaf(false);
            subTypeLevelModel.setTreeNode(subTypeLevelModel.getTreeNode());

            if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getEffectiveMarks() != null) {
                subTypeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelModel.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + subTypeLevelModel.getGrade());
            } else if (subTypeLevelModel.getEffectiveMarks() != null) {
                subTypeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelModel.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                subTypeLevelModel.setEffetiveMarksGrade(subTypeLevelModel.getGrade());
            }

            if (subTypeLevelModel.getAbsentDashStatus() != null) {
                subTypeLevelModel.setObtainedMarksGrade(subTypeLevelModel.getAbsentDashStatus().equals("ABSENT") ? subTypeLevelModel.getAbsentDashStatus() : "-");
            } else if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getObtainedMarks() != null) {
                subTypeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + subTypeLevelModel.getGrade());
            } else if (subTypeLevelModel.getObtainedMarks() != null) {
                subTypeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                subTypeLevelModel.setObtainedMarksGrade(subTypeLevelModel.getGrade());
            }

            if (subTypeLevelModel.getModerationPoints() != null) {
                subTypeLevelModel.setModerationMarksGrade(subTypeLevelModel.getModerationPoints().toString());
            } else {
                subTypeLevelModel.setModerationMarksGrade("-");
            }

            // This key must be built exactly like the one processMethodLevelData stores under.
            // Otherwise every sub-type ends up with no children.
            String methodKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
                    subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelTwoId());
            subTypeLevelModel.setChildren(methodLevelMap.getOrDefault(methodKey, Collections.emptyList()));

            if (shouldPublishResult(subTypeLevelModel)) {
                String subTypeKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
                        subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelOneId());
                subTypeLevelMap.computeIfAbsent(subTypeKey, k -> new ArrayList<>()).add(subTypeLevelModel);
            }
        }
    }

    /**
     * Children are looked up by the level-one id. Published type rows are grouped under the
     * evaluation plan id, which processCourseLevelData then looks up.
     */
    private void processTypeLevelData(List<StudentResultReportCourseLevelModel> planLevelOneDetails,
                                      Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
                                      Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap) {

        for (StudentResultReportCourseLevelModel typeLevelModel : planLevelOneDetails) {
            typeLevelModel.setLeaf(false);
            typeLevelModel.setTreeNode(typeLevelModel.getTreeNode());

            if (typeLevelModel.getGrade() != null && typeLevelModel.getEffectiveMarks() != null) {
                typeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelModel.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + typeLevelModel.getGrade());
            } else if (typeLevelModel.getEffectiveMarks() != null) {
                typeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelModel.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                typeLevelModel.setEffetiveMarksGrade(typeLevelModel.getGrade());
            }

            if (typeLevelModel.getAbsentDashStatus() != null) {
                typeLevelModel.setObtainedMarksGrade(typeLevelModel.getAbsentDashStatus().equals("ABSENT") ? typeLevelModel.getAbsentDashStatus() : "-");
            } else if (typeLevelModel.getGrade() != null && typeLevelModel.getObtainedMarks() != null) {
                typeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + typeLevelModel.getGrade());
            } else if (typeLevelModel.getObtainedMarks() != null) {
                typeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                typeLevelModel.setObtainedMarksGrade(typeLevelModel.getGrade());
            }

            if (typeLevelModel.getModerationPoints() != null) {
                typeLevelModel.setModerationMarksGrade(typeLevelModel.getModerationPoints().toString());
            } else {
                typeLevelModel.setModerationMarksGrade("-");
            }

            String subTypeKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
                    typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanLevelOneId());

            List<StudentResultReportCourseLevelModel> subTypeResult = subTypeLevelMap.getOrDefault(subTypeKey, Collections.emptyList());
            typeLevelModel.setChildren(subTypeResult);

            if (shouldPublishResult(typeLevelModel)) {
                String typeLevelKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
                        typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanId());
                typeLevelMap.computeIfAbsent(typeLevelKey, t -> new ArrayList<>()).add(typeLevelModel);
            }
        }
    }

    /**
     * Top of the tree. A course without published type rows falls back to the nearest lower level
     * that has rows. Every course row is stored in studentMap, whether or not it is published.
     */
    private void processCourseLevelData(List<StudentResultReportCourseLevelModel> courseBasicDetails,
                                        Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap,
                                        List<StudentResultReportCourseLevelModel> courseBasicDetailsList,
                                        Map<String, StudentResultReportCourseLevelModel> studentMap) {

        for (StudentResultReportCourseLevelModel courseLevelModel : courseBasicDetails) {
            courseLevelModel.setLeaf(false);

            // Set Tree Node
            if (courseLevelModel.getCourseVariantId() != null) {
                courseLevelModel.setTreeNode(courseLevelModel.getCourseCode() + " / " + courseLevelModel.getCourseName());
            } else {
                courseLevelModel.setTreeNode(courseLevelModel.getEvaluationPlanNumber());
            }

            // Effective Marks & Grades
            if (courseLevelModel.getGrade() != null && courseLevelModel.getEffectiveMarks() != null) {
                courseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,courseLevelModel.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + courseLevelModel.getGrade());
            } else if (courseLevelModel.getEffectiveMarks() != null) {
                courseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,courseLevelModel.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                courseLevelModel.setEffetiveMarksGrade(courseLevelModel.getGrade());
            }

            // Obtained Marks & Grades
            if (courseLevelModel.getAbsentDashStatus() != null) {
                courseLevelModel.setObtainedMarksGrade(courseLevelModel.getAbsentDashStatus().equals("ABSENT") ? courseLevelModel.getAbsentDashStatus() : "-");
            } else if (courseLevelModel.getGrade() != null && courseLevelModel.getObtainedMarks() != null) {
                courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,courseLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + courseLevelModel.getGrade());
            } else if (courseLevelModel.getObtainedMarks() != null) {
                courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,courseLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                courseLevelModel.setObtainedMarksGrade(courseLevelModel.getGrade());
            }

            // Weightage and Moderation Points
            courseLevelModel.setWeightage(100.00);
            if (courseLevelModel.getModerationPoints() != null) {
                courseLevelModel.setModerationMarksGrade(courseLevelModel.getModerationPoints().toString());
            } else {
                courseLevelModel.setModerationMarksGrade("-");
            }

            // Get Child Data List
            Long admissionId = courseLevelModel.getAdmissionId();
            Long periodId = courseLevelModel.getPeriodId();
            Long courseVariantId = courseLevelModel.getCourseVariantId();

            // Must match the key processTypeLevelData stores under, including a null course
            // variant id, or the fallback search always runs.
            String typeKey = getResultKeyByLevelId(courseLevelModel.getAdmissionId(), courseLevelModel.getPeriodId(),
                    courseLevelModel.getCourseVariantId(), courseLevelModel.getEvaluationPlanId());

            List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.getOrDefault(typeKey, Collections.emptyList());

            if (typeLevelList.isEmpty()) {
                // Lets a course whose type level is missing or unpublished still show the deeper
                // published rows.
                typeLevelList = findFirstPublishChildList(admissionId, periodId, courseVariantId, courseLevelModel,typeLevelMap, subTypeLevelMap, methodLevelMap, eventLevelMap);
            }
            courseLevelModel.setChildren(typeLevelList);

            // Add to final list if result should be published
            if ((courseLevelModel.getResultPublishMode()!=null && courseLevelModel.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) ||
                    (courseLevelModel.getIsResultPublish()!=null && courseLevelModel.getIsResultPublish() && courseLevelModel.getIsStudentResultPublish()!=null && courseLevelModel.getIsStudentResultPublish())) {
                courseBasicDetailsList.add(courseLevelModel);
            } else {
                courseBasicDetailsList.addAll(courseLevelModel.getChildren());
            }

            // The key is admission and period only, e.g. "101-7". A later course for the same
            // student and period replaces the earlier entry.
            studentMap.put(courseLevelModel.getAdmissionId()+"-"+courseLevelModel.getPeriodId(),courseLevelModel);
        }
    }


    /**
     * Checks the sub-type, method and event maps in that order and returns the first non-empty
     * list. The returned list is the map's own list, not a copy.
     */
    private List<StudentResultReportCourseLevelModel> findFirstPublishChildList(
            Long admissionId, Long periodId, Long courseVariantId,
            StudentResultReportCourseLevelModel courseLevelModel,
            Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
            Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
            Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
            Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {

        // Try to get from subTypeLevelMap
        String subTypeKey = getResultKeyByLevelId(admissionId, periodId, courseVariantId, courseLevelModel.getEvaluationPlanLevelOneId());
        List<StudentResultReportCourseLevelModel> resultList = subTypeLevelMap.getOrDefault(subTypeKey, Collections.emptyList());
        if (!resultList.isEmpty()) {
            return resultList;
        }

        // Try to get from methodLevelMap
        String methodKey = getResultKeyByLevelId(admissionId, periodId, courseVariantId, courseLevelModel.getEvaluationPlanLevelTwoId());
        resultList = methodLevelMap.getOrDefault(methodKey, Collections.emptyList());
        if (!resultList.isEmpty()) {
            return resultList;
        }

        // Try to get from eventLevelMap
        String eventKey = getResultKeyByLevelId(admissionId, periodId, courseVariantId, courseLevelModel.getEvaluationSequenceId());
        resultList = eventLevelMap.getOrDefault(eventKey, Collections.emptyList());
        if (!resultList.isEmpty()) {
            return resultList;
        }

        return Collections.emptyList();
    }


}
