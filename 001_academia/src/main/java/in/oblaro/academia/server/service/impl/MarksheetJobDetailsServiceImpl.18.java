package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Marksheet job detail service built on the generic service for MarksheetJobDetails.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    /**
     * Builds the cross-tab rows for the student's other evaluation plans and adds the
     * type/sub-type/method rows to the given sort list.
     */
    private int otherPlansTypeToMethodParsing(StudentMarksheetModel studentMarksheetModel, List<Object> objects, MarksheetForOtherAndAcademicBothListModel completeReturn,
                                              List<MarksheetStudentLevelThreeModel> otherEPSortList, int counter) {
        List<Map<String, Object>> otherEPCrossList = new ArrayList<>();

        int typeCount = 1;
        // Cross-tab rows are keyed by the trimmed plan print name, and this map is shared by all
        // other plans. Two plans whose print names trim to the same text fill one row, with later
        // values overwriting earlier ones.
        Map<String, Map<String, Object>> methodLevelOtherObjectMap = new HashMap<>();
        for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
            // typeCount restarts for each other plan and only advances on matching objects. So the
            // first two matches of each plan fill the typeOne and typeTwo keys, and a third or
            // later match writes no grade columns.
            typeCount = 1;
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {

                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // A type entry belongs to this plan only if both plan ids are present and
                    // equal, the other-plan flag is true, and the section ids are equal.
                    if (otherPlan.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && otherPlan.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) && evaluationTypeMarksheetData.getWetherOtherEvalPlan() != null && evaluationTypeMarksheetData.getWetherOtherEvalPlan() && evaluationTypeMarksheetData.getSectionId().equals(otherPlan.getSectionId())) {
                        Map<String, Object> marksheetOtherCrossTabModelMap = null;
                        if (methodLevelOtherObjectMap.containsKey(evaluationTypeMarksheetData.getPlanPrintName().trim())) {
                            marksheetOtherCrossTabModelMap = methodLevelOtherObjectMap.get(evaluationTypeMarksheetData.getPlanPrintName().trim());
                        } else {
                            marksheetOtherCrossTabModelMap = new LinkedHashMap<>();
                            methodLevelOtherObjectMap.put(evaluationTypeMarksheetData.getPlanPrintName().trim(), marksheetOtherCrossTabModelMap);
                            // A row is added to the output list only when its print name is first
                            // seen, so the list keeps first-appearance order.
                            otherEPCrossList.add(marksheetOtherCrossTabModelMap);
                        }
                        // The sort runs before the sub-type loop below, so any reordering it does
                        // decides the order in which rows are built.
                        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                            sortSubTypeListByPrintName(evaluationTypeMarksheetData);
                        }
                        if (typeCount == 1) {
                            marksheetOtherCrossTabModelMap.put("typeOneGradeObtained", evaluationTypeMarksheetData.getGrade());
                            marksheetOtherCrossTabModelMap.put("typeOneAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());
                        } else if (typeCount == 2) {
                            marksheetOtherCrossTabModelMap.put("typeTwoGradeObtained", evaluationTypeMarksheetData.getGrade());
                            marksheetOtherCrossTabModelMap.put("typeTwoAbsentDashStatus", evaluationTypeMarksheetData.getAbsentDashStatus());
                        }
                        // paperName is overwritten on each match. The value is the same every
                        // time, because the row is keyed by this name after trimming.
                        marksheetOtherCrossTabModelMap.put("paperName", evaluationTypeMarksheetData.getPlanPrintName());
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                // The header is taken from the first method row only. levelValue,
                                // by contrast, is overwritten on every row and ends up holding the
                                // value from the last one.
                                if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                    completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                }
                                completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                // Plan-wide values such as id, remark, grade, grade point and
                                // effective marks come from the other plan and are repeated on
                                // every method row.
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
                                marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
                                marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
                                marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
                                marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
                                marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());

                                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
                                marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());

                                // A missing sub-type or method status is reported as "PRESENT".
                                // The plan-level and type-level statuses are copied as they are,
                                // including null.
                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                }
                                marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
                                marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
                                marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
                                marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
                                // The level-one print name is used when present, and the level-one
                                // plan name otherwise.
                                marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());

                                // At type level, marks are copied only when the type has no absent
                                // or dash status. The sub-type and method checks below do not have
                                // this condition.
                                if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                    if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null)
                                        marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                    // A DASH status shows as "-" and an ABSENT status as "ABS".
                                    // Any other non-empty status leaves the grade unset. Only a
                                    // null or empty status falls through to the max marks or grade
                                    // value.
                                    if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("-");
                                        } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                        }
                                    } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());

                                if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                    if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null)
                                        marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                } else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                    if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                        } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                        }
                                    } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

                                if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                    if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null)
                                        marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                    if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("-");
                                        } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                        }
                                    } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                otherEPList.add(marksheetStudentLevelThreeModel);
                            }
                            if (otherEPList != null && !otherEPList.isEmpty()) {
                                // Every row in otherEPList comes from one sub-type, so the
                                // sub-type name is the same on all of them. When either method
                                // name is null the comparison returns 0, and the stable List.sort
                                // keeps those rows in their original order.
                                otherEPList.sort((object1, object2) -> {
                                    if (object1.getMethodName() != null && object2.getMethodName() != null) {
                                        return object1.getMethodName().trim().compareTo(object2.getMethodName().trim());
                                    }
                                    return object1.getSubTypeName().trim().compareTo(object2.getSubTypeName().trim());
                                });
                                // Each sub-type's rows are sorted on their own and then appended,
                                // so the output stays grouped by sub-type in loop order. Sub-types
                                // with no methods add nothing.
                                otherEPSortList.addAll(otherEPList);
                            }
                        }
                        typeCount++;
                    }
                }
                // The counter goes up once for every entry in objects on every other plan, whether
                // it matched or not. It does not count rows. For example, a starting counter of 5
                // with 2 other plans and 3 objects returns 11.
                counter++;
            }
        }
        // The cross-tab rows are set once, after all other plans have been processed, so they
        // include rows merged across plans.
        completeReturn.setMarksheetOtherCrossTabModels(otherEPCrossList);
        return counter;
    }
}
