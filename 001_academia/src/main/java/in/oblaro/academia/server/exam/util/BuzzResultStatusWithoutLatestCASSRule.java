/*
 * Derives a pass/fail status code for an EvaluationPlanRank from the type-level and sub-type-level
 * marks rows that the parent class supplies. execution scans the type-level rows for the final
 * module row and any supplementary row. executeLatestRule then reads the summative assessment row
 * from the sub-type level. executeWithoutLatestCASSRule chooses the moderation, supplementary or
 * plain mark/grade path. The paths write the same code to both status and revised status on the
 * rank. When the final module row or a summative status is missing, only a log line is written and
 * the rank is left unchanged.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class BuzzResultStatusWithoutLatestCASSRule extends BuzzResultStatusAbstract {

	@Override
	public void execution(EvaluationPlanRank evalPlanRank, String loggerValue) {
		String summativeAssessmentStatus = null;
		String summativeAssessmentStatusAbsent = null;
		Boolean isInSupplementary =false;
		String supplementaryStatus = null;
		Double supplementaryMarks = null;
		// Never assigned in this class, so the sub-type lookup is always called with a null id.
		Long finalModuleId = null;
		BuzzCalulationDroolModel finalModel = null;
		// Stays null unless the final row is mark-based and a summative row exists.
		Double summativeMinmarks = null;

		// If several rows share a level name, the last one read wins, for both the final and the
		// supplementary row.
		for (final BuzzCalulationDroolModel model : getTypeLevelDataForBuzzDrool(evalPlanRank)) {

			if ("Final Module Marks".equalsIgnoreCase(model.getLevelName())) {
				finalModel = model;
				continue; // Skip the current iteration
			}
			
			if("Supplementary".equalsIgnoreCase(model.getLevelName())) {
				isInSupplementary= true ;
				supplementaryMarks = model.getMarks();
				supplementaryStatus = model.getStatus();
			}
		}

		// Without a final module row nothing is computed, because every later rule reads its
		// marks, status or moderation points.
		if (finalModel != null) {
			executeLatestRule(evalPlanRank, summativeAssessmentStatus, summativeAssessmentStatusAbsent, isInSupplementary, supplementaryStatus, supplementaryMarks, finalModuleId, finalModel, loggerValue, summativeMinmarks);
		} else {
			LOGGER.info(
					"[WithoutCASS ERROR] : Type level Name should be as" + " 'Final Module Marks' " + loggerValue);
		}
		
		
	}

	private void executeLatestRule(final EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus,
			String summativeAssessmentStatusAbsent, Boolean isInSupplementary, String supplementaryStatus,
			Double supplementaryMarks, Long finalModuleId, BuzzCalulationDroolModel finalModel, String loggerValuel,
			Double summativeMinmarks) {

		// use sub-type level tag
		final List<BuzzCalulationDroolModel> subTypeList = getSubTypeLevelDataForBuzzDrool(evalPlanRank, finalModuleId);

		for (final BuzzCalulationDroolModel model : subTypeList) {

			LOGGER.info("[WithoutCASS] SubType List :: " + loggerValuel);
			LOGGER.info("[WithoutCASS] : (id-name-marks-status) " + model.getId() + " - " + model.getLevelName() + " - "
					+ model.getMarks() + " - " + model.getStatus());

			if ("Summative Assessment".equalsIgnoreCase(model.getLevelName())) {
				summativeAssessmentStatus = model.getStatus();
				summativeAssessmentStatusAbsent = model.getAbsentDashStatus();
				// Min marks are parsed only for a mark-based final row; a value that does not
				// parse falls back to 0, which the absent rule in setStatusForMarkBased then
				// treats as having no summative minimum.
				if(finalModel.getMarksOrGrade() != null && EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(finalModel.getMarksOrGrade())) {
					try {
						summativeMinmarks= Double.parseDouble(model.getMinMarksOrGrade());
					} catch (Exception e) {
						summativeMinmarks = 0D;
						LOGGER.info("[WithoutCASS ERROR] : Summative Min Marks not in Double :: " + loggerValuel + " :: " + model.getMinMarksOrGrade());
					}
				}
			}
		}
		// A blank status means no summative row was found, or that row had no status, so no rule
		// runs.
		if (StringUtils.isNotBlank(summativeAssessmentStatus)) {
			executeWithoutLatestCASSRule(evalPlanRank, summativeAssessmentStatus, summativeAssessmentStatusAbsent, isInSupplementary, supplementaryStatus, supplementaryMarks, finalModel, loggerValuel, summativeMinmarks);
		} else {
			LOGGER.info("[WithoutCASS ERROR] : SubType level Name should be as " + " 'Summative Assessment' "
					+ loggerValuel);
		}

	}

	private void executeWithoutLatestCASSRule(final EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus,
			String summativeAssessmentStatusAbsent, Boolean isInSupplementary, String supplementaryStatus,
			Double supplementaryMarks, BuzzCalulationDroolModel finalModel, String loggerValuel,
			Double summativeMinmarks) {

		// Moderation points take precedence: when they are set, the supplementary flag is ignored.
		// isInSupplementary starts as false, so it is never null here.
		if (Boolean.FALSE.equals(isInSupplementary) && finalModel.getModerationPoints() == null) {
			updateStatusWithoutCASS(evalPlanRank, summativeAssessmentStatus, finalModel, summativeMinmarks);
		}
		else if(Boolean.TRUE.equals(isInSupplementary) && finalModel.getModerationPoints() == null) {
			LOGGER.info("In ATKT");
			if(StringUtils.isNotBlank(supplementaryStatus)) {
				updateSupplementaryBuzzResultDroolStatusWithoutCASS(evalPlanRank, finalModel, supplementaryStatus);
			}else {
				LOGGER.info("[WithoutCASS ERROR] : Type level ATKT Name should be as" + " 'Supplementary' "+ loggerValuel);
			}
		}
		else if(finalModel.getModerationPoints() != null) {
			executeModerationRule(evalPlanRank, finalModel, loggerValuel);
		}
	}

	private void executeModerationRule(final EvaluationPlanRank evalPlanRank, BuzzCalulationDroolModel finalModel, String loggerValue) {
		
		// Mutates the shared final row, so the moderated marks and status remain on it after this
		// method, e.g. 38 marks plus 2 points gives 40.
		finalModel.setMarks(finalModel.getMarks() + finalModel.getModerationPoints());
		Double minMarks = null;
		try {
			minMarks = Double.parseDouble(finalModel.getMinMarksOrGrade());
		} catch (Exception e) {
			LOGGER.info("[WithoutCASS] : Min marks cannot be parse in Double :: "+e.getMessage());
			minMarks = null;
		}
		// A min mark that cannot be parsed forces FAIL, e.g. marks 40 with min "40" is PASS but
		// with min "-" is FAIL.
		if(minMarks != null && (finalModel.getMarks() >= minMarks)) {
			finalModel.setStatus("PASS");
		}else {
			finalModel.setStatus("FAIL");
		}
		
		LOGGER.info("[WithoutCASS] : " + loggerValue + " : Moderation :: " + finalModel.getModerationPoints() + " After Moderation Final Mark :: " + finalModel.getMarks() + " : final status : " + finalModel.getStatus());
		
		if (isPass(finalModel.getStatus())) {
			// The distinction cut-off is strictly above 73.45, so 74.0 gives PD while exactly
			// 73.45 gives P.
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

	private void updateStatusWithoutCASS(final EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus,
			BuzzCalulationDroolModel finalModel, Double summativeMinmarks) {

		LOGGER.info("[WithoutCASS] : :: summative Status : " + " " + summativeAssessmentStatus + " - " + "final Status : "
				+ finalModel.getStatus() + " - " + "final Marks : " + finalModel.getMarks());
		
		if(EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(finalModel.getMarksOrGrade())) {
			setStatusForMarkBased(evalPlanRank, summativeAssessmentStatus, finalModel, summativeMinmarks);
		}else {
			setStatusForGradeBased(evalPlanRank, finalModel);
		}
	}

	private void setStatusForGradeBased(EvaluationPlanRank evalPlanRank, BuzzCalulationDroolModel finalModel) {
		
		// Any other grade leaves the rank's status untouched.
		if ("Endorsed".equalsIgnoreCase(finalModel.getGrade())) {
			evalPlanRank.setStatus("E");
			evalPlanRank.setRevisedStatus("E");
		} else if ("Not Endorsed".equalsIgnoreCase(finalModel.getGrade())) {
			evalPlanRank.setStatus("NE");
			evalPlanRank.setRevisedStatus("NE");
		}
	}

	private void setStatusForMarkBased(EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus,
			BuzzCalulationDroolModel finalModel, Double summativeMinmarks) {
		
		// Both the summative and the final status must pass before P or PD is awarded, using the
		// same 73.45 cut-off as moderation.
		if (isPass(summativeAssessmentStatus, finalModel.getStatus())) {

			if (finalModel.getMarks() > 73.45) {
				evalPlanRank.setStatus("PD");
				evalPlanRank.setRevisedStatus("PD");
			} else {
				evalPlanRank.setStatus("P");
				evalPlanRank.setRevisedStatus("P");
			}

		} else if (!isPass(summativeAssessmentStatus) && !isPass(finalModel.getStatus())) {
			// An absent summative with a zero minimum is judged on effective marks against the
			// final minimum, e.g. 45 against "40" gives P and 35 gives SUPP. Every other double
			// failure gives FES.
			if ("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) && summativeMinmarks == 0 && evalPlanRank.getEffectiveMarks() >= Double.parseDouble(finalModel.getMinMarksOrGrade())) {
				evalPlanRank.setStatus("P");
				evalPlanRank.setRevisedStatus("P");
			}else if ("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) && summativeMinmarks == 0 && evalPlanRank.getEffectiveMarks() < Double.parseDouble(finalModel.getMinMarksOrGrade())) {
				evalPlanRank.setStatus("SUPP");
				evalPlanRank.setRevisedStatus("SUPP");
			}else {
				evalPlanRank.setStatus("FES");
				evalPlanRank.setRevisedStatus("FES");
			}
		}else if (isPass(summativeAssessmentStatus) && !isPass(finalModel.getStatus())) {
			// The summative passed but the final did not: effective marks from 40 to 48 inclusive
			// earn SUPP, e.g. 44 gives SUPP while 39 or 49 gives F.
			if (evalPlanRank.getEffectiveMarks() >= 40 && evalPlanRank.getEffectiveMarks() <= 48) {
				evalPlanRank.setStatus("SUPP");
				evalPlanRank.setRevisedStatus("SUPP");
			} else {
				evalPlanRank.setStatus("F");
				evalPlanRank.setRevisedStatus("F");
			}
		}
	}

	private void updateSupplementaryBuzzResultDroolStatusWithoutCASS(final EvaluationPlanRank evalPlanRank, BuzzCalulationDroolModel finalModel, String supplementaryStatus) {
		// SUPP is given only when the final row failed and the supplementary attempt passed; any
		// other combination gives F.
		if(isFail(finalModel.getStatus()) && isPass(supplementaryStatus)) {
			evalPlanRank.setStatus("SUPP");
			evalPlanRank.setRevisedStatus("SUPP");
		}else {
			evalPlanRank.setStatus("F");
			evalPlanRank.setRevisedStatus("F");
		}
	}
	

}
