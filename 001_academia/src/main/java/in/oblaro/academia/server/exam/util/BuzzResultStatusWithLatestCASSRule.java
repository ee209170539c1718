/*
 * Derives a module result code for an EvaluationPlanRank from its CASS, Summative Assessment,
 * Supplementary and Final Module Marks entries. execution scans the type-level rows for the final
 * and supplementary entries. executeRule scans the sub-type rows for the CASS and summative
 * statuses and minimums. executeLatestCASSRule then picks one of three paths: regular mark or
 * grade evaluation, supplementary re-evaluation, or moderation. No fields are declared here, so
 * values travel between the steps only as method parameters, though the moderation path does
 * change marks and status on the final model.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class BuzzResultStatusWithLatestCASSRule extends BuzzResultStatusAbstract {

	/**
	 * Entry point that finds the final and supplementary rows and hands over to executeRule only
	 * when a 'Final Module Marks' row exists; otherwise it just logs and leaves the rank
	 * untouched.
	 */
	@Override
	public void execution(EvaluationPlanRank evalPlanRank, String loggerValue) {
		String cassStatus = null;
		String summativeAssessmentStatus = null;
		Boolean isInSupplementary = Boolean.FALSE;
		Double summativeAssessmentMarks = null;
		String supplementaryStatus = null;
		Double supplementaryMarks = null;
		Long finalModuleId = null;
		BuzzCalulationDroolModel finalModel = null;
		Double minMarksCASS = 0.0; // minimum CASS marks, 0 when not configured
		
	   // Check At the Type Level Data
		List<BuzzCalulationDroolModel> typeList = getTypeLevelDataForBuzzDrool(evalPlanRank);
		// If several rows share a level name, the last one seen wins, because each match
		// overwrites the earlier values; the continue keeps a final row from also being tested as
		// Supplementary.
		for (BuzzCalulationDroolModel model : typeList) {
			if ("Final Module Marks".equalsIgnoreCase(model.getLevelName())) {
				finalModel = model;
				continue;
			}
			if ("Supplementary".equalsIgnoreCase(model.getLevelName())) {
				// Any Supplementary row switches the later logic to the supplementary stage, even
				// when that row's status is blank.
				isInSupplementary = Boolean.TRUE;
				supplementaryMarks = model.getMarks();
				supplementaryStatus = model.getStatus();
			}
		}
		
		if (finalModel != null) {
			executeRule(evalPlanRank, cassStatus, summativeAssessmentStatus, isInSupplementary, supplementaryStatus, supplementaryMarks, finalModuleId, finalModel, minMarksCASS, loggerValue, summativeAssessmentMarks);
		} else {
			LOGGER.info("[WithLatestCASS ERROR] : Type level Name should be as 'Final Module Marks' :: " + loggerValue);
		}
	}

	/**
	 * Collects the CASS status and minimum and the summative status and minimum from the sub-type
	 * rows; without a non-blank CASS status no result is set at all.
	 */
	private void executeRule(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, Boolean isInSupplementary, String supplementaryStatus, Double supplementaryMarks, Long finalModuleId, BuzzCalulationDroolModel finalModel, Double minMarksCASS, String loggerValue, Double summativeAssessmentMarks) {
		// Read the CASS status and min marks; if several CASS entries exist the last one wins
		List<BuzzCalulationDroolModel> subTypeList = getSubTypeLevelDataForBuzzDrool(evalPlanRank, finalModuleId);
		for (BuzzCalulationDroolModel model : subTypeList) {
			if ("CASS".equalsIgnoreCase(model.getLevelName())) {
				cassStatus = model.getStatus();
				// MIN MARKS SHOULD BE NUMERIC, OTHERWISE 0 IS USED
				if (StringUtils.isNotBlank(model.getMinMarksOrGrade())) {
					try {
						minMarksCASS = Double.parseDouble(model.getMinMarksOrGrade());
					} catch (Exception e) {
						minMarksCASS = 0.0;
						LOGGER.info("[WithLatestCASS ERROR] : CASS Min Marks not in Double :: " + loggerValue + " :: " + model.getMinMarksOrGrade());
					}
				}
			}
			if ("Summative Assessment".equalsIgnoreCase(model.getLevelName())) {
				summativeAssessmentStatus = model.getStatus();
				try {
					// summativeAssessmentMarks holds the summative row's minimum marks, not the
					// marks obtained. A missing or non-numeric value makes Double.parseDouble
					// throw, so it falls back to 0.0, and that is the value the later "== 0" and
					// "> 0" checks on absent or dashed summatives compare against.
					summativeAssessmentMarks = Double.parseDouble(model.getMinMarksOrGrade());
				} catch (Exception e) {
					summativeAssessmentMarks = 0.0;
					LOGGER.info("[WithLatestCASS ERROR] : Summative Assessment Min Marks not in Double :: " + loggerValue + " :: " + model.getMinMarksOrGrade());
				}
			}
		}
		if (StringUtils.isNotBlank(cassStatus)) {
			executeLatestCASSRule(evalPlanRank, cassStatus, summativeAssessmentStatus, isInSupplementary, supplementaryStatus, supplementaryMarks, finalModel, minMarksCASS, loggerValue, summativeAssessmentMarks);
		} else {
			LOGGER.info("[WithLatestCASS ERROR] : SubType level Name should be as 'CASS' and 'Summative Assessment' :: " + loggerValue);
		}
	}

	/**
	 * Moderation takes precedence: whenever moderation points exist, stage 3 runs regardless of
	 * the supplementary flag, because stages 1 and 2 both require null moderation points.
	 */
	private void executeLatestCASSRule(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, Boolean isInSupplementary, String supplementaryStatus, Double supplementaryMarks, final BuzzCalulationDroolModel finalModel, Double minMarksCASS, String loggerValue, Double summativeAssessmentMarks) {
		// Stage 1 : Rule Implemented For without Moderation
		if (Boolean.FALSE.equals(isInSupplementary) && finalModel.getModerationPoints() == null) {
			updateBuzzResultDroolStatusWithCASS(evalPlanRank, cassStatus, summativeAssessmentStatus, finalModel, minMarksCASS, loggerValue, summativeAssessmentMarks);
		}
		// Stage 2 : Rule for Supplementary (ATKT) without Moderation
		else if (Boolean.TRUE.equals(isInSupplementary) && finalModel.getModerationPoints() == null) {
			LOGGER.info("[WithLatestCASS] : In ATKT");
			if (StringUtils.isNotBlank(supplementaryStatus)) {
				updateSupplementaryBuzzResultDroolStatus(evalPlanRank, cassStatus, summativeAssessmentStatus, finalModel, supplementaryStatus);
			} else {
				LOGGER.info("[WithLatestCASS ERROR] : Type level ATKT Name should be as 'Supplementary' " + loggerValue);
			}
		}
		// Stage 3 : When Moderation Then Add this marks in Marks and get the Final status
		else if (finalModel.getModerationPoints() != null) {
			executeModerationRule(evalPlanRank, summativeAssessmentStatus, finalModel);
		}
	}

	private void executeModerationRule(EvaluationPlanRank evalPlanRank, String summativeAssessmentStatus, BuzzCalulationDroolModel finalModel) {
		// Implement Rule for Moderation Points
		if (finalModel.getModerationPoints() != null) {
			// Moderation points are added into the final model itself, so the later logging and
			// the PD/P split see the moderated mark; for example, 38 plus 2 points gives 40, which
			// passes against a minimum of 40.
			finalModel.setMarks(finalModel.getMarks() + finalModel.getModerationPoints());
			Double minMarks = null;
			try {
				minMarks = Double.parseDouble(finalModel.getMinMarksOrGrade());
			} catch (Exception e) {
				LOGGER.info("[WithLatestCASS ERROR] : Min marks cannot be parse in Double :: " + e.getMessage());
				// An unreadable minimum leaves minMarks null, which forces FAIL below.
				minMarks = null;
			}
			if (minMarks != null && finalModel.getMarks() >= minMarks) {
				LOGGER.info("[WithCASS] : Min Marks :: " + minMarks);
				finalModel.setStatus("PASS");
				// FOR SETTING THE STATUS PASS OF SUMMATIVE ASSESSMENT IF ABSENT
				if ("ABSENT".equalsIgnoreCase(summativeAssessmentStatus)) {
					summativeAssessmentStatus = "PASS";
				}
			} else {
				finalModel.setStatus("FAIL");
			}
			LOGGER.info("[WithLatestCASS] : Moderation :: " + finalModel.getModerationPoints() + " After Moderation Final Mark :: " + finalModel.getMarks());
		}
		LOGGER.info("[WithLatestCASS] : Moderation final status : " + finalModel.getStatus() + " marks : " + finalModel.getMarks());

		// And check the value of final status if has PASS Then All Pass Students AND ABOVE ELSE IF ANY OF THIS IS F IT WOULD BE FAIL
		if (isPass(finalModel.getStatus())) {
			// 73.45 is a strict lower bound for PD: a mark of 73.45 itself gives P, while 73.46
			// gives PD.
			if (finalModel.getMarks() > 73.45) {
				setStatus(evalPlanRank, "PD");
			} else {
				setStatus(evalPlanRank, "P");
			}
		} else {
			setStatus(evalPlanRank, "F");
		}
	}

	/**
	 * Chooses mark-based or grade-based evaluation from the final row's marks-or-grade flag;
	 * anything other than the MARK value takes the grade route.
	 */
	private void updateBuzzResultDroolStatusWithCASS(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, final BuzzCalulationDroolModel finalModel, Double minMarksCASS, String loggerValue, Double summativeAssessmentMarks) {
		LOGGER.info("[WithLatestCASS] : " + loggerValue);
		LOGGER.info("[WithLatestCASS] : status :: Cass : " + cassStatus + " :: summative :  " + summativeAssessmentStatus + " :: final  : " + finalModel.getStatus() + " :: final Marks : " + finalModel.getMarks());
		if (EvalMarksGradesDesc.MARK.toValue().equalsIgnoreCase(finalModel.getMarksOrGrade())) { // IF MARK BASED CASE
			setStatusForMarkBased(evalPlanRank, cassStatus, summativeAssessmentStatus, finalModel, minMarksCASS, summativeAssessmentMarks);
		} else { // IF GRADE BASED GET
			setStatusForGradeBased(evalPlanRank, finalModel);
		}
	}

	/**
	 * Only the grades 'Endorsed' and 'Not Endorsed' (case-insensitive) set a status; any other
	 * grade leaves the rank's status as it was.
	 */
	private void setStatusForGradeBased(EvaluationPlanRank evalPlanRank, final BuzzCalulationDroolModel finalModel) {
		if ("Endorsed".equalsIgnoreCase(finalModel.getGrade())) { // GRADE OF FINAL
			setStatus(evalPlanRank, "E");
		} else if ("Not Endorsed".equalsIgnoreCase(finalModel.getGrade())) {
			setStatus(evalPlanRank, "NE");
		}
	}

	/**
	 * Branches are tried top to bottom and the first match wins, so a case fitting several rules
	 * gets the earlier code; for example, CASS 'ABSENT' with a zero minimum, passing summative and
	 * final statuses and final marks of 80 yields PD from the second branch.
	 */
	private void setStatusForMarkBased(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, final BuzzCalulationDroolModel finalModel, Double minMarksCASS, Double summativeAssessmentMarks) {
		// For Mark Type Result
		if (isPass(cassStatus, summativeAssessmentStatus, finalModel.getStatus())) { // PD PASSED THE MODULE
			if (finalModel.getMarks() > 73.45) {
				setStatus(evalPlanRank, "PD");
			} else {
				setStatus(evalPlanRank, "P");
			}
		} else if (("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus)) && minMarksCASS == 0 && isPass(summativeAssessmentStatus) && isPass(finalModel.getStatus()) && finalModel.getMarks() > 73.45) { // PD IF CASS ABSENT OR DASH AND CASS MIN MARKS = 0
			setStatus(evalPlanRank, "PD");
		} else if (("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus)) && minMarksCASS == 0 && isPass(summativeAssessmentStatus) && isPass(finalModel.getStatus()) && finalModel.getMarks() <= 73.45) { // P IF CASS ABSENT OR DASH AND CASS MIN MARKS = 0
			setStatus(evalPlanRank, "P");
		} else if (isPass(cassStatus) && (("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) || "-".equalsIgnoreCase(summativeAssessmentStatus)) && summativeAssessmentMarks == 0) && (evalPlanRank.getEffectiveMarks() >= Double.parseDouble(finalModel.getMinMarksOrGrade()))) { // P EVEN if Summative Assessment is ABSENT or -(Dash) Status
			setStatus(evalPlanRank, "P");
		} else if (isEligibleForDNQ(minMarksCASS, cassStatus)) {//DNQ : IF CASS ABSENT AND MIN MARK > 0, OR IF CASS FAIL
			setStatus(evalPlanRank, "DNQ");
		} else if (isEligibleForFES(cassStatus, summativeAssessmentStatus, finalModel.getStatus(), summativeAssessmentMarks, minMarksCASS)) {
			setStatus(evalPlanRank, "FES");
		} else if (isEligibleForSUPP(cassStatus, summativeAssessmentStatus, finalModel.getStatus(), minMarksCASS, summativeAssessmentMarks)) {
			// Supplementary eligibility alone is not enough: effective marks must lie between 40.0
			// and 48.0 inclusive, so 45 gives SUPP while 39.5 or 48.5 gives F.
			if (evalPlanRank.getEffectiveMarks() >= 40.0 && evalPlanRank.getEffectiveMarks() <= 48.0) {
				setStatus(evalPlanRank, "SUPP");
			} else {
				setStatus(evalPlanRank, "F");
			}
		} else {
			setStatus(evalPlanRank, "F");
		}
	}

	/**
	 * Java binds && tighter than ||, so this reads as: CASS passed and summative failed, or else
	 * an absent or dashed CASS with a zero minimum together with either a failed summative or an
	 * ABSENT summative whose minimum is above 0.
	 */
	private boolean isEligibleForFES(String cassStatus, String summativeAssessmentStatus, String finalStatus, Double summativeAssessmentMarks, Double minMarksCASS) {
		return (isPass(cassStatus) && isFail(summativeAssessmentStatus)) 
				|| (("ABSENT".equalsIgnoreCase(cassStatus) || "-".equalsIgnoreCase(cassStatus)) && minMarksCASS == 0)
			        && (
			        		((isFail(summativeAssessmentStatus)) && isFail(finalStatus))
			        	  || ((isFail(summativeAssessmentStatus)) && isPass(finalStatus)) 
			        	  || (("ABSENT".equalsIgnoreCase(summativeAssessmentStatus)) && summativeAssessmentMarks > 0 && isFail(finalStatus))
					  	  || (("ABSENT".equalsIgnoreCase(summativeAssessmentStatus)) && summativeAssessmentMarks > 0 && isPass(finalStatus))
					   );
	}

	/**
	 * There are three ways in. First, CASS and summative pass but the final fails. Second, CASS is
	 * ABSENT with any minimum, or dashed with a zero minimum, the summative passes and the final
	 * does not pass. Third, CASS passed with an absent or dashed summative of zero minimum and a
	 * failed final. The zero-minimum test in the second way is grouped with the dash only.
	 */
	private boolean isEligibleForSUPP(String cassStatus, String summativeAssessmentStatus, String finalStatus, Double minMarksCASS, Double summativeAssessmentMarks) {
		return (isPass(cassStatus) && (isPass(summativeAssessmentStatus) && isFail(finalStatus))
				)
		     || (  (  "ABSENT".equalsIgnoreCase(cassStatus) || ("-".equalsIgnoreCase(cassStatus) && minMarksCASS == 0)
				   )
			    && isPass(summativeAssessmentStatus)
			    && !isPass(finalStatus)
			   )
		     || (isPass(cassStatus) && ("ABSENT".equalsIgnoreCase(summativeAssessmentStatus) || "-".equalsIgnoreCase(summativeAssessmentStatus))
					&& summativeAssessmentMarks == 0 && isFail(finalStatus)
			    );
	}

	/**
	 * A dashed CASS is not covered by the absent test here, so a dash with a positive minimum does
	 * not by itself lead to DNQ.
	 */
	private boolean isEligibleForDNQ(Double minMarksCASS, String cassStatus) {
		return (("ABSENT".equalsIgnoreCase(cassStatus) && minMarksCASS > 0) 
				|| isFail(cassStatus));
	}

	/**
	 * In the supplementary stage, SUPP needs CASS, summative and supplementary to pass while the
	 * final row fails; every other combination gives F. Status and revised status are written
	 * directly here rather than through setStatus.
	 */
	private void updateSupplementaryBuzzResultDroolStatus(EvaluationPlanRank evalPlanRank, String cassStatus, String summativeAssessmentStatus, final BuzzCalulationDroolModel finalModel, String supplementaryStatus) {
		if (isPass(cassStatus) && isPass(summativeAssessmentStatus) && isFail(finalModel.getStatus()) && isPass(supplementaryStatus)) {
			evalPlanRank.setStatus("SUPP");
			evalPlanRank.setRevisedStatus("SUPP");
		} else {
			evalPlanRank.setStatus("F");
			evalPlanRank.setRevisedStatus("F");
		}

	}

}
