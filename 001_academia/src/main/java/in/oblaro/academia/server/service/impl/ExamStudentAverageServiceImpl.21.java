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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.springframework.stereotype.Service;

/**
 * Builds a student's result tree bottom-up, from sub-type rows to type rows to course rows. Each
 * level reads the map filled by the level below, so the three parsing methods must run in that
 * order.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	/**
	 * Formats each sub-type row, attaches its children from methodLevelMap and files it under its
	 * type (level-one) key in subTypeLevelMap. A published row is filed itself; an unpublished row
	 * is replaced by its children, which move up one level.
	 */
	private void subTypeLevelParsing(FinanceTypeModel holdModel,
			List<StudentResultReportCourseLevelModel> planLevelTwoDetails,
			Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, String> remarksMap,
			Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap) {
		for (StudentResultReportCourseLevelModel subTypeLevelModel : planLevelTwoDetails) {
			subTypeLevelModel.setLeaf(false);
			subTypeLevelModel.setTreeNode(subTypeLevelModel.getTreeNode());
			// Marks are rounded to 2 places HALF_UP and joined with the grade when both exist,
			// e.g. 78.456 and "B+" give "78.46 / B+". With neither present, the grade's null is
			// stored.
			if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getEffectiveMarks() != null) {
				subTypeLevelModel.setEffetiveMarksGrade(
						MathUtil.getRoundModeByCriteria(2, subTypeLevelModel.getEffectiveMarks().doubleValue(),
								RoundingModeEnum.HALF_UP)
								+ " / " + subTypeLevelModel.getGrade());
			} else if (subTypeLevelModel.getEffectiveMarks() != null) {
				subTypeLevelModel.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, subTypeLevelModel.getEffectiveMarks(), RoundingModeEnum.HALF_UP)
						.toString());
			} else {
				subTypeLevelModel.setEffetiveMarksGrade(subTypeLevelModel.getGrade());
			}
			// Any absence status overrides the marks. "ABSENT" is shown as is; any other non-null
			// value shows "-".
			if (subTypeLevelModel.getAbsentDashStatus() != null) {
				subTypeLevelModel.setObtainedMarksGrade(
						subTypeLevelModel.getAbsentDashStatus().equals("ABSENT") ? subTypeLevelModel.getAbsentDashStatus() : "-");
			} else if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getObtainedMarks() != null) {
				subTypeLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, subTypeLevelModel.getObtainedMarks().doubleValue(),
								RoundingModeEnum.HALF_UP)
								+ " / " + subTypeLevelModel.getGrade());
			} else if (subTypeLevelModel.getObtainedMarks() != null) {
				subTypeLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, subTypeLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				subTypeLevelModel.setObtainedMarksGrade(subTypeLevelModel.getGrade());
			}
			if (subTypeLevelModel.getModerationPoints() != null)
				subTypeLevelModel.setModerationMarksGrade(subTypeLevelModel.getModerationPoints().toString());
			else
				subTypeLevelModel.setModerationMarksGrade("-");
			// Blanks the display values when either hold list names this level or a result-publish
			// hold. This does not decide visibility; that is holdFlag below, which looks only at
			// the sub-type hold.
			if (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					|| holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				subTypeLevelModel.setExamStatus("Hold Applied");
				subTypeLevelModel.setObtainedMarksGrade("-");
				subTypeLevelModel.setEffetiveMarksGrade("-");
				subTypeLevelModel.setEffectiveMarks(null);
				subTypeLevelModel.setObtainedMarks(null);
				subTypeLevelModel.setWeightage(null);
				subTypeLevelModel.setModerationMarksGrade("");
				subTypeLevelModel.setMaxMarksOrGrade(null);
			}
			// Children are looked up by level-two id. A missing key gives the immutable
			// Collections.emptyList(), so nothing may be added to these children later.
			String methodKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
					subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelTwoId());
			subTypeLevelModel.setChildren(methodLevelMap.getOrDefault(methodKey, Collections.emptyList()));

			Boolean holdFlag = false;

			// holdFlag stays false unless the sub-type hold blocks the result. A finance hold is
			// lifted when visible to student/parent; a manage hold is lifted when also in the
			// check list. getIsVisibleStudentParent() is unboxed, so it must not be null when the
			// finance hold list holds this type.
			if ((!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					&& !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL))
					|| (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					&& holdModel.getIsVisibleStudentParent())
					|| (holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && (holdModel
					.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)))) {
				holdFlag = false;
			} else {
				holdFlag = true;
			}

			boolean isPublished = false;

			// Published means auto-publish mode, or both publish flags TRUE. A null flag counts as
			// unpublished.
			if (!holdFlag && ((subTypeLevelModel.getResultPublishMode() != null
					&& subTypeLevelModel.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH))
					|| (subTypeLevelModel.getIsResultPublish() != null && subTypeLevelModel.getIsResultPublish()
					&& subTypeLevelModel.getIsStudentResultPublish() != null
					&& subTypeLevelModel.getIsStudentResultPublish()))) {
				isPublished = true;
			}
			if (subTypeLevelModel.getCourseVariantId() != null) {
				// Remark keys carry no period, e.g. admission 12, variant 5, level two 30 give
				// "SUB_TYPE_12_5_30". They are only looked up when a course variant is present.
				String remarkKey = "SUB_TYPE_" + subTypeLevelModel.getAdmissionId() + "_" + subTypeLevelModel.getCourseVariantId() + "_" + subTypeLevelModel.getEvaluationPlanLevelTwoId();
				if (remarksMap.containsKey(remarkKey)) {
					subTypeLevelModel.setTypeRemark(remarksMap.get(remarkKey));
				}
			}
			List<StudentResultReportCourseLevelModel> toAdd = new ArrayList<>();
			if (isPublished) {
				toAdd.add(subTypeLevelModel);
			} else if (subTypeLevelModel.getChildren() != null && !subTypeLevelModel.getChildren().isEmpty()) {
				toAdd.addAll(subTypeLevelModel.getChildren());
			}

			// Filed under the level-one id, the same key typeLevelParsing uses to fetch a type's
			// children.
			String subTypeKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
					subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelOneId());

			// computeIfAbsent creates the entry even when toAdd is empty. Rows sharing a parent
			// key accumulate in encounter order.
			subTypeLevelMap.computeIfAbsent(subTypeKey, k -> new ArrayList<>()).addAll(toAdd);
		}
	}

	/**
	 * Same scheme one level up: type rows take their children from subTypeLevelMap and are filed
	 * in typeLevelMap under the evaluation plan id.
	 */
	private void typeLevelParsing(FinanceTypeModel holdModel,
			List<StudentResultReportCourseLevelModel> planLevelOneDetails,
			Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, String> remarksMap,
			Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap) {
		for (StudentResultReportCourseLevelModel typeLevelModel : planLevelOneDetails) {
			typeLevelModel.setLeaf(false);
			typeLevelModel.setTreeNode(typeLevelModel.getTreeNode());
			if (typeLevelModel.getGrade() != null && typeLevelModel.getEffectiveMarks() != null) {
				typeLevelModel.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, typeLevelModel.getEffectiveMarks().doubleValue(), RoundingModeEnum.HALF_UP)
						+ " / " + typeLevelModel.getGrade());
			} else if (typeLevelModel.getEffectiveMarks() != null) {
				typeLevelModel.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, typeLevelModel.getEffectiveMarks(), RoundingModeEnum.HALF_UP)
						.toString());
			} else {
				typeLevelModel.setEffetiveMarksGrade(typeLevelModel.getGrade());
			}
			if (typeLevelModel.getAbsentDashStatus() != null) {
				typeLevelModel.setObtainedMarksGrade(typeLevelModel.getAbsentDashStatus().equals("ABSENT") ? typeLevelModel.getAbsentDashStatus() : "-");
			} else if (typeLevelModel.getGrade() != null && typeLevelModel.getObtainedMarks() != null) {
				typeLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, typeLevelModel.getObtainedMarks().doubleValue(),
								RoundingModeEnum.HALF_UP)
								+ " / " + typeLevelModel.getGrade());
			} else if (typeLevelModel.getObtainedMarks() != null) {
				typeLevelModel
						.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, typeLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP).toString());
			} else {
				typeLevelModel.setObtainedMarksGrade(typeLevelModel.getGrade());
			}
			if (typeLevelModel.getModerationPoints() != null)
				typeLevelModel.setModerationMarksGrade(typeLevelModel.getModerationPoints().toString());
			else
				typeLevelModel.setModerationMarksGrade("-");
			if (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					|| holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				typeLevelModel.setExamStatus("Hold Applied");
				typeLevelModel.setObtainedMarksGrade("-");
				typeLevelModel.setEffetiveMarksGrade("-");
				typeLevelModel.setEffectiveMarks(null);
				typeLevelModel.setObtainedMarks(null);
				typeLevelModel.setWeightage(null);
				typeLevelModel.setMaxMarksOrGrade(null);
				// Moderation is set to a single space here, not the empty string used at sub-type
				// level.
				typeLevelModel.setModerationMarksGrade(" ");
			}
			String subTypeKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
					typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanLevelOneId());

			List<StudentResultReportCourseLevelModel> subTypeResult = subTypeLevelMap.getOrDefault(subTypeKey,
					Collections.emptyList());

			typeLevelModel.setChildren(subTypeResult);

			boolean holdFlag = false;
			boolean isPublished = false;
			// Same lift rules as at sub-type level, applied to the type-level hold.
			if ((!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					&& !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL))
					|| (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					&& holdModel.getIsVisibleStudentParent())
					|| (holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					&& holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL))) {
				holdFlag = false;
			} else {
				holdFlag = true;
			}

			if (!holdFlag && ((typeLevelModel.getResultPublishMode() != null
					&& typeLevelModel.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH))
					|| (typeLevelModel.getIsResultPublish() != null && typeLevelModel.getIsResultPublish()
					&& typeLevelModel.getIsStudentResultPublish() != null
					&& typeLevelModel.getIsStudentResultPublish()))) {
				isPublished = true;
			}
			if (typeLevelModel.getCourseVariantId() != null) {
				String key = "TYPE_" + typeLevelModel.getAdmissionId() + "_" + typeLevelModel.getCourseVariantId() + "_"
						+ typeLevelModel.getEvaluationPlanLevelOneId();
				if (remarksMap.containsKey(key)) {
					typeLevelModel.setTypeRemark(remarksMap.get(key));
				}
			}
			List<StudentResultReportCourseLevelModel> toAdd = new ArrayList<>();
			if (isPublished) {
				toAdd.add(typeLevelModel);
			} else if (typeLevelModel.getChildren() != null && !typeLevelModel.getChildren().isEmpty()) {
				toAdd.addAll(typeLevelModel.getChildren());
			}

			// The evaluation plan id key matches the lookup in courseLevelParsing.
			String typeKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
					typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanId());

			typeLevelMap.computeIfAbsent(typeKey, k -> new ArrayList<>()).addAll(toAdd);
		}
	}
	/**
	 * Formats course rows, attaches type-level children and fills studentMap. Published courses go
	 * into courseBasicDetailsList themselves; otherwise their type-level children are added in
	 * their place.
	 */
	private void courseLevelParsing(FinanceTypeModel holdModel,
			List<StudentResultReportCourseLevelModel> courseBasicDetails,
			Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
			Map<String, List<Boolean>> gradeMap, List<StudentResultReportCourseLevelModel> courseBasicDetailsList,
			Map<String, StudentResultReportCourseLevelModel> studentMap) {
		for (StudentResultReportCourseLevelModel courseLevelModel : courseBasicDetails) {
			courseLevelModel.setLeaf(false);

			// Rows without a course variant are labelled by evaluation plan number instead of
			// "code / name".
			if (courseLevelModel.getCourseVariantId() != null) {
				courseLevelModel
						.setTreeNode(courseLevelModel.getCourseCode() + " / " + courseLevelModel.getCourseName());
			} else {
				courseLevelModel.setTreeNode(courseLevelModel.getEvaluationPlanNumber());
			}
			if (courseLevelModel.getGrade() != null && courseLevelModel.getEffectiveMarks() != null) {
				courseLevelModel.setEffetiveMarksGrade(
						MathUtil.getRoundModeByCriteria(2, courseLevelModel.getEffectiveMarks().doubleValue(),
								RoundingModeEnum.HALF_UP)
								+ " / " + courseLevelModel.getGrade());
			} else if (courseLevelModel.getEffectiveMarks() != null) {
				courseLevelModel.setEffetiveMarksGrade(
						MathUtil.getRoundModeByCriteria(2, courseLevelModel.getEffectiveMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				courseLevelModel.setEffetiveMarksGrade(courseLevelModel.getGrade());
			}
			if (courseLevelModel.getAbsentDashStatus() != null) {
				courseLevelModel.setObtainedMarksGrade(
						courseLevelModel.getAbsentDashStatus().equals("ABSENT") ? courseLevelModel.getAbsentDashStatus() : "-");
			} else if (courseLevelModel.getGrade() != null && courseLevelModel.getObtainedMarks() != null) {
				courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,
						courseLevelModel.getObtainedMarks().doubleValue(), RoundingModeEnum.HALF_UP) + " / "
						+ courseLevelModel.getGrade());
			} else if (courseLevelModel.getObtainedMarks() != null) {
				courseLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, courseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				courseLevelModel.setObtainedMarksGrade(courseLevelModel.getGrade());
			}

			// Course weight is always 100.0 unless the hold below nulls it.
			courseLevelModel.setWeightage(100.0);
			courseLevelModel.setModerationMarksGrade("-");
			String typeKey = getResultKeyByLevelId(courseLevelModel.getAdmissionId(), courseLevelModel.getPeriodId(),
					courseLevelModel.getCourseVariantId(), courseLevelModel.getEvaluationPlanId());
			List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.getOrDefault(typeKey,
					Collections.emptyList());
			courseLevelModel.setChildren(typeLevelList);
			// Each gradeMap value is read at indexes 0 and 1, so it must hold at least two
			// entries. FALSE/FALSE clears both display values, TRUE/FALSE shows only the grade,
			// FALSE/TRUE shows only rounded marks, and TRUE/TRUE keeps the formatting above.
			List<Boolean> checkMarkPublish = Optional.ofNullable(gradeMap.get(courseLevelModel.getGrade())).orElse(null);
			if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(0)) && checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(1))) {
				courseLevelModel.setEffetiveMarksGrade(null);
				courseLevelModel.setObtainedMarksGrade(null);
			}
			if (checkMarkPublish != null && Boolean.TRUE.equals(checkMarkPublish.get(0)) && checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(1))) {
				courseLevelModel.setEffetiveMarksGrade(courseLevelModel.getGrade());
				courseLevelModel.setObtainedMarksGrade(courseLevelModel.getGrade());
			}
			if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(0)) && checkMarkPublish != null && Boolean.TRUE.equals(checkMarkPublish.get(1))) {
				courseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, courseLevelModel.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
				courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, courseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP));
			}
			// Runs after the grade-map step, so a hold overrides it. This check reads the manage
			// check list, not the manage hold list used at the lower levels.
			if (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)
					|| holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH)
					|| holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)
					|| holdModel.getManageHoldCheckList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				courseLevelModel.setExamStatus("Hold Applied");
				courseLevelModel.setObtainedMarksGrade("-");
				courseLevelModel.setEffetiveMarksGrade("-");
				courseLevelModel.setEffectiveMarks(null);
				courseLevelModel.setObtainedMarks(null);
				courseLevelModel.setWeightage(null);
				courseLevelModel.setMaxMarksOrGrade(null);
				courseLevelModel.setModerationMarksGrade(" ");
			}
			// Stored after any blanking. A second course with the same admission and period
			// replaces the first.
			studentMap.put(courseLevelModel.getAdmissionId() + "-" + courseLevelModel.getPeriodId(), courseLevelModel);
			Boolean holdFlag = false;
			// isHoldApplied returns true when the hold does not block, so a true result means
			// holdFlag is false.
			if (isHoldApplied(holdModel, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)) {
				holdFlag = false;
			} else {
				holdFlag = true;
			}
			if (isResultPublished(courseLevelModel, holdFlag)) {
				courseBasicDetailsList.add(courseLevelModel);
			} else {
				courseBasicDetailsList.addAll(courseLevelModel.getChildren());
			}
		}

	}

	// True when the hold type does not block the result: not held, visible to student/parent, or checked in the manage list.
	private boolean isHoldApplied(FinanceTypeModel holdModel, FinanceHoldType holdType) {
		return (!holdModel.getFinanceHoldList().contains(holdType) && !holdModel.getManageHoldList().contains(holdType))
				|| (holdModel.getFinanceHoldList().contains(holdType) && holdModel.getIsVisibleStudentParent())
				|| (holdModel.getManageHoldList().contains(holdType) && holdModel.getManageHoldCheckList().contains(holdType));
	}

	/**
	 * Null-safe form of the publish test: a blocking hold always hides the row, and a null mode or
	 * flag counts as unpublished.
	 */
	private boolean isResultPublished(StudentResultReportCourseLevelModel model, boolean holdFlag) {
		if (holdFlag) return false;
		boolean isAutoPublish = ResultPublishModeEnum.AUTO_PUBLISH.equals(model.getResultPublishMode());
		boolean isResultPublished = Boolean.TRUE.equals(model.getIsResultPublish()) && Boolean.TRUE.equals(model.getIsStudentResultPublish());
		return isAutoPublish || isResultPublished;
	}



}
