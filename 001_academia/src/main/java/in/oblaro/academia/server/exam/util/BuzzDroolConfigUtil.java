/*
 * Routes a rank to the Buzz result rule named by its grid row's drool code and runs it. Each
 * status rule first applies the condoned pass when both effective and obtained marks are set. It
 * then hands the rank and a log tag built from the admission and course variant ids to the
 * matching rule bean, between start and end log lines. The transfer-credit code runs only for
 * plans flagged for it, and it copies the resulting status back to the grid row. Any recognised
 * code returns true, even when nothing ran.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BuzzDroolConfigUtil {

	public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");

	/**
	 * Spring injects one rule bean per status drool code, and the status rules share the
	 * condoned-pass helper.
	 */
	@Autowired
	private BuzzResultStatusWithCASSRule withCASSRule;
	@Autowired
	private BuzzResultStatusWithLatestCASSRule withLatestCASSRule;
	@Autowired
	private BuzzResultStatusWithoutCASSRule withoutCASSRule;
	@Autowired
	private BuzzResultStatusWithoutLatestCASSRule withoutLatestCASSRule;
	@Autowired
	BuzzCondonedPassDrool buzzCondonedPassDrool;
	@Autowired
	private BuzzTransferCreditDrool buzzTransferCreditDrool;
	public static final Logger LOGGER = LogManager.getLogger("BuzzDroolLogger");

	public void withCASSRule(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData) {
		// Log tag example: admission 12 and course variant 7 give " admission_cvId : 12-7". The
		// rank must have both set.
		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();
		LOGGER.info("[WithCASSRule] : Started : " + loggerValue);

		// This guard is needed because the condoned pass compares unboxed marks and would throw on
		// null. It runs before the rule, so the rule sees, e.g., 49 already raised to 50 with
		// status P.
		if (evalPlanRank.getEffectiveMarks() != null && evalPlanRank.getObtainedMarks() != null) {
			buzzCondonedPassDrool.planLevelCondonedPass(evalPlanRank, planRankData);
		}
		withCASSRule.execution(evalPlanRank, loggerValue);
		LOGGER.info("[WithCASSRule] : End : " + loggerValue);
		LOGGER.info("-------------------------------------------------------------------------------------------------------------------");
	}

	public void withoutCASSRule(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData) {
		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();
		LOGGER.info("[withoutCASSRule] : Start : " + loggerValue);

		if (evalPlanRank.getEffectiveMarks() != null && evalPlanRank.getObtainedMarks() != null) {
			buzzCondonedPassDrool.planLevelCondonedPass(evalPlanRank, planRankData);
		}
		// Same steps as withCASSRule, differing only in the rule bean it calls.
		withoutCASSRule.execution(evalPlanRank, loggerValue);
		LOGGER.info("[withoutCASSRule] : End : " + loggerValue);
		LOGGER.info("-------------------------------------------------------------------------------------------------------------------");
	}

	public void subTypeLevelCondonedPassDrool(EvaluationPlanLevelTwoRank evalPlanLevelTwoRank,
			EvaluationRuleGrid subTypeRankData) {
		// Both marks must be present, although the CASS check reads only obtained marks. Nothing
		// is logged here.
		if (evalPlanLevelTwoRank.getEffectiveMarks() != null && evalPlanLevelTwoRank.getObtainedMarks() != null) {
			buzzCondonedPassDrool.subTypeLevelCondonedPass(evalPlanLevelTwoRank, subTypeRankData);
		}

	}

	public void transferCreditRule(EvaluationPlanRank evalPlanRank, Long courseId) {
		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();

		// The course id comes from the grid row. Unlike the status rules, no start or end line is
		// logged, only the separator.
		buzzTransferCreditDrool.execution(evalPlanRank, courseId, loggerValue);
		LOGGER.info("-------------------------------------------------------------------------------------------------------------------");

	}

	public void withLatestCASSRule(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData) {
		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();
		LOGGER.info("[WithLatestCASSRule] : Started : " + loggerValue);

		if (evalPlanRank.getEffectiveMarks() != null && evalPlanRank.getObtainedMarks() != null) {
			buzzCondonedPassDrool.planLevelCondonedPass(evalPlanRank, planRankData);
		}
		withLatestCASSRule.execution(evalPlanRank, loggerValue);
		LOGGER.info("[WithLatestCASSRule] : End : " + loggerValue);
		LOGGER.info("-------------------------------------------------------------------------------------------------------------------");
	}

	// Returns false when the drool code is not a Buzz rule
	public boolean executeBuzzDroolRule(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData,
			EvaluationRuleGrid basicDetail) {

		// A null drool code throws NullPointerException from the String switch rather than
		// reaching default.
		switch (basicDetail.getDroolCode()) {

		case "BUZZ_RESULT_STATUS_DROOL_WITH_CASS": {
			withCASSRule(evalPlanRank, planRankData);
			return true;
		}
		case "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS": {
			withoutCASSRule(evalPlanRank, planRankData);
			return true;
		}
		case "BUZZ_RESULT_DROOL": {
			// Status is copied to the grid row only when transfer credit ran. For other plans the
			// code still counts as handled.
			if (evalPlanRank.getEvaluationPlan().getWhetherPlanTransferCredit()) {
				transferCreditRule(evalPlanRank, basicDetail.getCourseId());
				planRankData.setStatus(evalPlanRank.getStatus());
			}
			return true;
		}
		case "BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS":
			withLatestCASSRule(evalPlanRank, planRankData);
			return true;

		case "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS": {
			withoutLatestCASSRule(evalPlanRank, planRankData);
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * Private, so it is reached only through executeBuzzDroolRule's 2024-onwards case, and it
	 * follows the same guarded condoned-pass-then-rule steps.
	 */
	private void withoutLatestCASSRule(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData) {
		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();
		LOGGER.info("[withoutLatestCASSRule] : Start : " + loggerValue);

		if (evalPlanRank.getEffectiveMarks() != null && evalPlanRank.getObtainedMarks() != null) {
			buzzCondonedPassDrool.planLevelCondonedPass(evalPlanRank, planRankData);
		}
		withoutLatestCASSRule.execution(evalPlanRank, loggerValue);
		LOGGER.info("[withoutLatestCASSRule] : End : " + loggerValue);
		LOGGER.info("-------------------------------------------------------------------------------------------------------------------");

	}
}
