/*
 * Derives a module result code for an EvaluationPlanRank when no CASS component is involved, using
 * its Summative Assessment, Supplementary and Final Module Marks entries. execution finds the
 * final and supplementary rows among the type-level entries, and executeRule reads the summative
 * status and minimum from the sub-type entries. executeWithoutCASSRule then routes to regular mark
 * or grade evaluation, supplementary re-evaluation or moderation. Every code that is set is
 * written to both the status and the revised status of the rank.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class BuzzResultStatusWithoutCASSRule extends BuzzResultStatusAbstract {

	/**
	 * As in the CASS rule, the last row with a matching level name wins, and without a 'Final
	 * Module Marks' row nothing is evaluated.
	 */
	@Override
	public void execution(EvaluationPlanRank evalPlanRank, String loggerValue) {
		String summativeAssessmentStatus = null;
		String summativeAssessmentStatusAbsent = null;
		Boolean isInSupplementary = Boolean.FALSE;
		String supplementaryStatus = null;
		Double supplementaryMarks = null;
		Long finalModuleId = null;
		BuzzCalulationDroolModel finalModel = null;
		Double summativeMinmarks = null;


		// Check At the Type Level Data
		List<BuzzCalulationDroolModel> typeList = getTypeLevelDataForBuzzDrool(evalPlanRank);
		for (BuzzCalulationDroolModel model : typeList) {
			if ("Final Module Marks".equalsIgnoreCase(model.getLevelName())) {
				finalModel = model;
				continue;
			}

			if ("Supplementary".equalsIgnoreCase(model.getLevelName())) {
				isInSupplementary = Boolean.TRUE;
				supplementaryMarks = model.getMarks();
				supplementaryStatus = model.getStatus();
			}
		}

		if (finalModel != null) {
			executeRule(evalPlanRank, summativeAssessmentStatus, summativeAssessmentStatusAbsent, isInSupplementary, supplementaryStatus, supplementaryMarks, finalModuleId, finalModel, loggerValue, summativeMinmarks);
		} else {
			LOGGER.info("[WithoutCASS ERROR] : Type level Name should be as 'Final Module Marks' " + loggerValue);
		}

	}

	private void executeRule(EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus, String summativeAssessmentStatusAbsent, Boolean isInSupplementary, String supplementaryStatus, Double supplementaryMarks, Long finalModuleId, BuzzCalulationDroolModel finalModel, String loggerValuel, Double summativeMinmarks) {
		List<BuzzCalulationDroolModel> subTypeList = getSubTypeLevelDataForBuzzDrool(evalPlanRank, finalModuleId);
		for (BuzzCalulationDroolModel model : subTypeList) {
			LOGGER.info("[WithoutCASS] SubType List :: " + loggerValuel);
			LOGGER.info("[WithoutCASS] : (id-name-marks-status) " + model.getId() + " - " + model.getLevelName() + " - " + model.getMarks() + " - " + model.getStatus());
			if ("Summative Assessment".equalsIgnoreCase(model.getLevelName())) {
				summativeAssessmentStatus = model.getStatus();
				summativeAssessmentStatusAbsent = model.getAbsentDashStatus();
				// The summative minimum is read only for mark-based finals; for grade-based finals
				// summativeMinmarks stays null, and the grade path never reads it. A blank or
				// non-numeric minimum becomes 0.
				if (finalModel.getMarksOrGrade() != null && EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(finalModel.getMarksOrGrade())) {
					try {
						summativeMinmarks = Double.parseDouble(model.getMinMarksOrGrade());
					} catch (Exception e) {
						summativeMinmarks = 0D;
						LOGGER.info("[WithoutCASS ERROR] : Summative Min Marks not in Double :: " + loggerValuel + " :: " + model.getMinMarksOrGrade());
					}
				}
			}
		}
		// A blank summative status stops evaluation with a log line and leaves the rank unchanged.
		if (StringUtils.isNotBlank(summativeAssessmentStatus)) {
			executeWithoutCASSRule(evalPlanRank, summativeAssessmentStatus, summativeAssessmentStatusAbsent, isInSupplementary, supplementaryStatus, supplementaryMarks, finalModel, loggerValuel, summativeMinmarks);
		} else {
			LOGGER.info("[WithoutCASS ERROR] : SubType level Name should be as  'Summative Assessment' " + loggerValuel);
		}
	}

	/**
	 * Moderation points override both other stages, since stages 1 and 2 run only when the points
	 * are null.
	 */
	private void executeWithoutCASSRule(EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus, String summativeAssessmentStatusAbsent, Boolean isInSupplementary, String supplementaryStatus, Double supplementaryMarks, final BuzzCalulationDroolModel finalModel, String loggerValuel, Double summativeMinmarks) {
		// Stage 1 : Rule Implemented For without Moderation
		if (Boolean.FALSE.equals(isInSupplementary)  && finalModel.getModerationPoints() == null) {
			updateStatusWithoutCASS(evalPlanRank, summativeAssessmentStatus, finalModel, summativeMinmarks);
		}
		// Stage 2 : Rule for Supplementary (ATKT) without Moderation
		else if (Boolean.TRUE.equals(isInSupplementary) && finalModel.getModerationPoints() == null) {
			LOGGER.info("In ATKT");
			if (StringUtils.isNotBlank(supplementaryStatus)) {
				// Set the Status in Another Method
				updateSupplementaryBuzzResultDroolStatusWithoutCASS(evalPlanRank, finalModel, supplementaryStatus);
			} else {
				LOGGER.info("[WithoutCASS ERROR] : Type level ATKT Name should be as 'Supplementary' " + loggerValuel);
			}
		}
		// Stage 3 : When Moderation Then Add this marks in Marks and get the Final status
		else if (finalModel.getModerationPoints() != null) {
			// Implement Rule for Moderation Points
			executeModerationRule(evalPlanRank, finalModel, loggerValuel);
		}
	}

	/**
	 * This relies on the caller having already tested the moderation points for null before the
	 * addition, and the moderated total replaces the final row's marks. For example, 70 plus 4
	 * points gives 74, which passes a minimum of 40 and, being above 73.45, gives PD.
	 */
	private void executeModerationRule(EvaluationPlanRank evalPlanRank, final BuzzCalulationDroolModel finalModel, String loggerValue) {
		// Implement Rule for Moderation Points
		finalModel.setMarks(finalModel.getMarks() + finalModel.getModerationPoints());
		Double minMarks = null;
		try {
			minMarks = Double.parseDouble(finalModel.getMinMarksOrGrade());
		} catch (Exception e) {
			LOGGER.info("[WithoutCASS] : Min marks cannot be parse in Double :: " + e.getMessage());
			// A missing or non-numeric minimum leaves minMarks null, so the row is marked FAIL.
			minMarks = null;
		}
		if (minMarks != null && finalModel.getMarks() >= minMarks) {
			finalModel.setStatus("PASS");
		} else {
			finalModel.setStatus("FAIL");
		}
		LOGGER.info("[WithoutCASS] : " + loggerValue + " : Moderation :: " + finalModel.getModerationPoints() + " After Moderation Final Mark :: " + finalModel.getMarks() + " : final status : " + finalModel.getStatus());

		// And check the value of final status if has PASS Then All Pass Students AND ABOVE ELSE IF ANY OF THIS IS F IT WOULD BE FAIL
		if (isPass(finalModel.getStatus())) {
			if (finalModel.getMarks() > 73.45) {
				evalPlanRank.setStatus("PD");
				evalPlanRank.setRevisedStatus("PD");
			} else {
				evalPlanRank.setStatus("P");
				evalPlanRank.setRevisedStatus("P");
			}
		} else {
			evalPlanRank.setStatus("F");
			evalPlanRank.setRevisedStatus("F");
		}

	}

	private void updateStatusWithoutCASS(EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus, final BuzzCalulationDroolModel finalModel, Double summativeMinmarks) {
		LOGGER.info("[WithoutCASS] : :: summative Status :  " + summativeAssessmentStatus + " - final Status : " + finalModel.getStatus() + " - final Marks : " + finalModel.getMarks());
		if (EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(finalModel.getMarksOrGrade())) { // IF MARK BASED CASE
			setStatusForMarkBased(evalPlanRank, summativeAssessmentStatus, finalModel, summativeMinmarks);
		} else { // IF GRADE BASED GET
			setStatusForGradeBased(evalPlanRank, finalModel);
		}
	}

	private void setStatusForGradeBased(EvaluationPlanRank evalPlanRank, final BuzzCalulationDroolModel finalModel) {
		if ("Endorsed".equalsIgnoreCase(finalModel.getGrade())) { // GRADE OF FINAL
			evalPlanRank.setStatus("E");
			evalPlanRank.setRevisedStatus("E");
		} else if ("Not Endorsed".equalsIgnoreCase(finalModel.getGrade())) {
			evalPlanRank.setStatus("NE");
			evalPlanRank.setRevisedStatus("NE");
		}
	}

	/**
	 * Covers three pairings of summative and final status; a summative that does not pass with a
	 * final that does matches none of them and leaves the rank's status as it was.
	 */
	private void setStatusForMarkBased(EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus, final BuzzCalulationDroolModel finalModel, Double summativeMinmarks) {
		// For Mark Type Result
		if (isPass(summativeAssessmentStatus, finalModel.getStatus())) { // PD PASSED THE MODULE
			if (finalModel.getMarks() > 73.45) {
				evalPlanRank.setStatus("PD");
				evalPlanRank.setRevisedStatus("PD");
			} else {
				evalPlanRank.setStatus("P");
				evalPlanRank.setRevisedStatus("P");
			}
		} else if (!isPass(summativeAssessmentStatus) && !isPass(finalModel.getStatus())) {
			// When neither passes, an ABSENT summative with a zero minimum is judged on effective
			// marks against the final minimum: effective 45 against a minimum of 40 gives P, and
			// 35 gives SUPP. Any other failure gives FES, including a dashed summative, which
			// unlike in the CASS rule is not grouped with ABSENT here.
			if ("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) && summativeMinmarks == 0 && evalPlanRank.getEffectiveMarks() >= Double.parseDouble(finalModel.getMinMarksOrGrade())) {
				evalPlanRank.setStatus("P");
				evalPlanRank.setRevisedStatus("P");
			} else if ("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) && summativeMinmarks == 0 && evalPlanRank.getEffectiveMarks() < Double.parseDouble(finalModel.getMinMarksOrGrade())) {
				evalPlanRank.setStatus("SUPP");
				evalPlanRank.setRevisedStatus("SUPP");
			} else {
				evalPlanRank.setStatus("FES");
				evalPlanRank.setRevisedStatus("FES");
			}
		} else if (isPass(summativeAssessmentStatus) && !isPass(finalModel.getStatus())) {
			evalPlanRank.setStatus("SUPP");
			evalPlanRank.setRevisedStatus("SUPP");
		}

	}

	/**
	 * In the supplementary stage without CASS, SUPP is given only when the final row fails and the
	 * supplementary passes; otherwise F.
	 */
	private void updateSupplementaryBuzzResultDroolStatusWithoutCASS(EvaluationPlanRank evalPlanRank, final BuzzCalulationDroolModel finalModel, String supplementaryStatus) {
		if (isFail(finalModel.getStatus()) && isPass(supplementaryStatus)) {
			evalPlanRank.setStatus("SUPP");
			evalPlanRank.setRevisedStatus("SUPP");
		} else {
			evalPlanRank.setStatus("F");
			evalPlanRank.setRevisedStatus("F");
		}

	}

}
