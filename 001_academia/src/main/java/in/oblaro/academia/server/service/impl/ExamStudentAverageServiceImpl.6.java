package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;

/**
 * Builds the type, sub-type and method level rows of a student's result report, applying hold and publish rules.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	/**
	 * Returns the visible type-level rows for one course row's evaluation plan, each carrying its
	 * sub-type rows as children. The result is empty when the key is absent or maps to an empty
	 * list.
	 */
	private List<StudentResultReportCourseLevelModel> getStudentResultTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel, List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
		// The passed list is replaced here, so nothing reaches the caller's list; rows come back
		// only through the return value.
		courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> subTypeLevelBasicDetails = new ArrayList<>(0); 
		// The key is admissionId-periodId-[courseVariantId-]evaluationPlanId. For admission 12,
		// period 3, variant 7 and plan 40 it is "12-3-7-40"; with no variant it is "12-3-40". The
		// map must be keyed the same way, or this type yields no rows.
		if(typeLevelMap.containsKey(studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId()!=null?studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanId():studentResultReportTypeLevelModel.getEvaluationPlanId()))) {
				List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId()!=null?studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanId():studentResultReportTypeLevelModel.getEvaluationPlanId()));
				if(typeLevelList!=null && !typeLevelList.isEmpty()) {
					for (StudentResultReportCourseLevelModel typeLevelValues : typeLevelList) {
						// Rows at this level are never leaves, because sub-type rows may hang
						// under them.
						typeLevelValues.setLeaf(false);
						typeLevelValues.setTreeNode(typeLevelValues.getTreeNode());
						if(typeLevelValues.getGrade()!=null && typeLevelValues.getEffectiveMarks()!=null) {
							// Marks are rounded HALF_UP before the grade is appended. If rounding
							// gives 78.46 and the grade is "B", the text is "78.46 / B".
							typeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelValues.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+typeLevelValues.getGrade());
						} else if(typeLevelValues.getEffectiveMarks()!=null) {
							typeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelValues.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
						} else {
							// With no effective marks the grade alone is shown, which is null when
							// the grade is null too.
							typeLevelValues.setEffetiveMarksGrade(typeLevelValues.getGrade()); 
						}				
						if(typeLevelValues.getAbsentDashStatus()!=null) { 
							// An absent or dash status takes precedence over marks and grade. Only
							// the exact, case-sensitive "ABSENT" is shown as is; any other status
							// shows "-".
							typeLevelValues.setObtainedMarksGrade(typeLevelValues.getAbsentDashStatus().equals("ABSENT")?typeLevelValues.getAbsentDashStatus():"-");
						} else if(typeLevelValues.getGrade()!=null && typeLevelValues.getObtainedMarks()!=null) {  
							typeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelValues.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+typeLevelValues.getGrade());
						} else if(typeLevelValues.getObtainedMarks()!=null) { 
							typeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
						} else {
							typeLevelValues.setObtainedMarksGrade(typeLevelValues.getGrade());
						}
						// A missing moderation value shows "-" rather than being left null.
						if(typeLevelValues.getModerationPoints()!=null) {
							typeLevelValues.setModerationMarksGrade(typeLevelValues.getModerationPoints().toString());
						} else {
							typeLevelValues.setModerationMarksGrade("-");
						}
						// A RESULT_PUBLISH hold masks rows at every level. The visibility check
						// below looks only at the level-specific hold type, so a row masked by
						// RESULT_PUBLISH alone can still be added, with its values blanked.
						if(holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
							typeLevelValues.setExamStatus("Hold Applied");
							typeLevelValues.setObtainedMarksGrade("-");
							typeLevelValues.setEffetiveMarksGrade("-");
							typeLevelValues.setEffectiveMarks(null);
							typeLevelValues.setObtainedMarks(null);
							typeLevelValues.setWeightage(null);
							typeLevelValues.setMaxMarksOrGrade(null);
							typeLevelValues.setModerationMarksGrade(" "); 
						}
						// Children are built after this row is masked and get the same holdModel,
						// so each level applies its own hold type whatever its parent's state. The
						// list passed down is replaced inside the callee, so the children arrive
						// only through the return value.
						typeLevelValues.setChildren(getStudentResultSubTypeLevelData(typeLevelValues, subTypeLevelBasicDetails, subTypeLevelMap, methodLevelMap, eventLevelMap, holdModel));
          				Boolean holdFlag = false;
						// no hold when none applies, or when the applied hold is visible to student/parent or checked
						if(!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) && !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) && holdModel.getIsVisibleStudentParent() || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)) {
							holdFlag = false;
						} else {
							holdFlag = true;
						}
						// A row is kept only when no blocking hold applies at this level and it is
						// either auto-published or has both publish flags true. Otherwise the row
						// is dropped and its children are lifted into its place, so published
						// sub-type rows still show under a hidden type row. A hidden row with no
						// children leaves nothing.
						if((holdFlag==false) && ((typeLevelValues.getResultPublishMode()!=null && typeLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || (typeLevelValues.getIsResultPublish()!=null && typeLevelValues.getIsResultPublish() && typeLevelValues.getIsStudentResultPublish()!=null && typeLevelValues.getIsStudentResultPublish()))) {
							courseBasicDetailsList.add(typeLevelValues);
						} else {
							courseBasicDetailsList.addAll(typeLevelValues.getChildren());
						}
					}
				}
			}
		return courseBasicDetailsList;
	}

	/**
	 * Builds sub-type rows under one type row. The lookup uses the type row's
	 * EvaluationPlanLevelOneId in the same key format as the type level, and returns an empty list
	 * when nothing matches.
	 */
	private List<StudentResultReportCourseLevelModel> getStudentResultSubTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel, List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
		List<StudentResultReportCourseLevelModel> methodLevelBasicDetails = new ArrayList<>(0);
		courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> subTypeLevelList = subTypeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId()!=null?studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId():studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId()));
		if(subTypeLevelList!=null && !subTypeLevelList.isEmpty()) {
			for (StudentResultReportCourseLevelModel subTypeLevelValues : subTypeLevelList) {
				subTypeLevelValues.setLeaf(false);
				subTypeLevelValues.setTreeNode(subTypeLevelValues.getTreeNode());
				if(subTypeLevelValues.getGrade()!=null && subTypeLevelValues.getEffectiveMarks()!=null) {
					subTypeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelValues.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+subTypeLevelValues.getGrade());
				} else if(subTypeLevelValues.getEffectiveMarks()!=null) {
					subTypeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelValues.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
				} else {
					subTypeLevelValues.setEffetiveMarksGrade(subTypeLevelValues.getGrade());
				}				
				if(subTypeLevelValues.getAbsentDashStatus()!=null) { 
					subTypeLevelValues.setObtainedMarksGrade(subTypeLevelValues.getAbsentDashStatus().equals("ABSENT")?subTypeLevelValues.getAbsentDashStatus():"-");
				} else if(subTypeLevelValues.getGrade()!=null && subTypeLevelValues.getObtainedMarks()!=null) {  
					subTypeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelValues.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+subTypeLevelValues.getGrade());
				} else if(subTypeLevelValues.getObtainedMarks()!=null) { 
					subTypeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
				} else {
					subTypeLevelValues.setObtainedMarksGrade(subTypeLevelValues.getGrade());
				} 
				if(subTypeLevelValues.getModerationPoints()!=null) {
					subTypeLevelValues.setModerationMarksGrade(subTypeLevelValues.getModerationPoints().toString());
				} else {
					subTypeLevelValues.setModerationMarksGrade("-");
				}
				// The sub-type level is masked by its own hold type or by RESULT_PUBLISH,
				// independently of whether the parent type row was masked.
				if(holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
					subTypeLevelValues.setExamStatus("Hold Applied");
					subTypeLevelValues.setObtainedMarksGrade("-");
					subTypeLevelValues.setEffetiveMarksGrade("-");
					subTypeLevelValues.setEffectiveMarks(null);
					subTypeLevelValues.setObtainedMarks(null);
					subTypeLevelValues.setWeightage(null);
					subTypeLevelValues.setModerationMarksGrade(""); 
					subTypeLevelValues.setMaxMarksOrGrade(null);
				}
				subTypeLevelValues.setChildren(getStudentResultMethodLevelData(subTypeLevelValues, methodLevelBasicDetails, methodLevelMap, eventLevelMap,holdModel));
				Boolean holdFlag = false;
				// Because && binds tighter than ||, the sub-type hold blocks only when it is
				// present and neither holds: a finance hold visible to student or parent, or a
				// manage hold on the check list. A visible finance hold clears the block even when
				// an unchecked manage hold is also present.
				if(!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && holdModel.getIsVisibleStudentParent() || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)) {
					holdFlag = false;
				} else {
					holdFlag = true;
				}
				if((holdFlag==false) && ((subTypeLevelValues.getResultPublishMode()!=null && subTypeLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || (subTypeLevelValues.getIsResultPublish()!=null && subTypeLevelValues.getIsResultPublish() && subTypeLevelValues.getIsStudentResultPublish()!=null && subTypeLevelValues.getIsStudentResultPublish()))) {
					courseBasicDetailsList.add(subTypeLevelValues);
				} else {
					courseBasicDetailsList.addAll(subTypeLevelValues.getChildren());
				}
			}
		}
		return courseBasicDetailsList;
	}

	/**
	 * Builds method rows under one sub-type row, keyed by that row's EvaluationPlanLevelTwoId.
	 * Rows hidden here are replaced by their event rows.
	 */
	private List<StudentResultReportCourseLevelModel> getStudentResultMethodLevelData(StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel, List<StudentResultReportCourseLevelModel> courseBasicDetailsList,  Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
		List<StudentResultReportCourseLevelModel> eventLevelBasicDetails = new ArrayList<>(0);
		courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> methodLevelList = methodLevelMap.get(studentResultReportSubTypeLevelModel.getAdmissionId()+"-"+studentResultReportSubTypeLevelModel.getPeriodId()+"-"+(studentResultReportSubTypeLevelModel.getCourseVariantId()!=null?studentResultReportSubTypeLevelModel.getCourseVariantId()+"-"+studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId():studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()));
		if(methodLevelList!=null && !methodLevelList.isEmpty()) {
			for (StudentResultReportCourseLevelModel metholLevelValues : methodLevelList) {
				metholLevelValues.setLeaf(false);
				metholLevelValues.setTreeNode(metholLevelValues.getTreeNode());
				if(metholLevelValues.getGrade()!=null && metholLevelValues.getEffectiveMarks()!=null) {
					metholLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,metholLevelValues.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+metholLevelValues.getGrade());
				} else if(metholLevelValues.getEffectiveMarks()!=null) {
					metholLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,metholLevelValues.getEffectiveMarks(),RoundingModeEnum.HALF_UP).toString());
				} else {
					metholLevelValues.setEffetiveMarksGrade(metholLevelValues.getGrade());
				}				
				if(metholLevelValues.getAbsentDashStatus()!=null) { 
					metholLevelValues.setObtainedMarksGrade(metholLevelValues.getAbsentDashStatus().equals("ABSENT")?metholLevelValues.getAbsentDashStatus():"-");
				} else if(metholLevelValues.getGrade()!=null && metholLevelValues.getObtainedMarks()!=null) {
					metholLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,metholLevelValues.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+metholLevelValues.getGrade());
				} else if(metholLevelValues.getObtainedMarks()!=null) { 
					metholLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,metholLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
				} else {
					metholLevelValues.setObtainedMarksGrade(metholLevelValues.getGrade());
				}
				if(metholLevelValues.getModerationPoints()!=null) {
					metholLevelValues.setModerationMarksGrade(metholLevelValues.getModerationPoints().toString());
				} else {
					metholLevelValues.setModerationMarksGrade("-");
				}
				// Method rows are masked by METHOD_LEVEL or RESULT_PUBLISH, in either the finance
				// or the manage hold list.
				if(holdModel.getFinanceHoldList().contains(FinanceHoldType.METHOD_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.METHOD_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
					metholLevelValues.setExamStatus("Hold Applied");
					metholLevelValues.setObtainedMarksGrade("-");
					metholLevelValues.setEffetiveMarksGrade("-"); 
					metholLevelValues.setEffectiveMarks(null);
					metholLevelValues.setObtainedMarks(null);
					metholLevelValues.setModerationMarksGrade("");
					metholLevelValues.setWeightage(null);
					metholLevelValues.setMaxMarksOrGrade(null);
				}
				// Event rows are built with the same holdModel, after this method row's values are
				// set or masked.
				metholLevelValues.setChildren(getStudentResultEventLevelData(metholLevelValues, eventLevelBasicDetails, eventLevelMap,holdModel));
				Boolean holdFlag = false;
				// Same blocking rule as the other levels, applied to the METHOD_LEVEL hold.
				if(!holdModel.getFinanceHoldList().contains(FinanceHoldType.METHOD_LEVEL) && !holdModel.getManageHoldList().contains(FinanceHoldType.METHOD_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.METHOD_LEVEL) && holdModel.getIsVisibleStudentParent() || holdModel.getManageHoldList().contains(FinanceHoldType.METHOD_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.METHOD_LEVEL)) {
					holdFlag = false;
				} else {
					holdFlag = true;
				}
				if((holdFlag==false) && ((metholLevelValues.getResultPublishMode()!=null && metholLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || (metholLevelValues.getIsResultPublish()!=null && metholLevelValues.getIsResultPublish() && metholLevelValues.getIsStudentResultPublish()!=null && metholLevelValues.getIsStudentResultPublish()))) {
					courseBasicDetailsList.add(metholLevelValues);
				} else {
					courseBasicDetailsList.addAll(metholLevelValues.getChildren());
				}
			}
		}
		return courseBasicDetailsList;
	}

}
