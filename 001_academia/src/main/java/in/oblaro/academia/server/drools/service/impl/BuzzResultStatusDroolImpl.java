/*
 * For grade-type courses, replaces the rank's pass/fail status with "C" for a pass and "NYC" for
 * anything else, copying the same value onto the rule grid row; other course types are only
 * logged.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service("BUZZ_RESULT_STATUS_DROOL")
public class BuzzResultStatusDroolImpl implements CommonDroolService {

	public static final Logger LOGGER = LogManager.getLogger("PlanLevelDroolLogger");

	@Override
	public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData,
			EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {
		// The marks-or-grade value must be non-null, since equalsIgnoreCase is called on it;
		// "grade" in any case matches.
		if (evalPlanRank.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
			
			String loggerValue = getLoggerValue(evalPlanRank);

			LOGGER.info("Drool Started :: {} : MainStatus : {}", loggerValue, evalPlanRank.getStatus());
			// The check is null-safe, so a null status, like FAIL or ABSENT, ends as "NYC". The
			// rule must see the original status: a status already set to "C" is not PASS and would
			// become "NYC".
			if (StringUtils.equalsIgnoreCase(evalPlanRank.getStatus(), ExamResultStatusEnum.PASS.toValue())) {
				evalPlanRank.setStatus("C");
				planRankData.setStatus("C");
			}
			else {
				evalPlanRank.setStatus("NYC");
				planRankData.setStatus("NYC");
			}

			LOGGER.info("Drool End :: {} : Updated Status {}", loggerValue, evalPlanRank.getStatus());
		}
		else {
			LOGGER.info("It should be applicable for the Grade type of course. Currently Found {}",evalPlanRank.getMarksOrGrade());
		}
	}

	/**
	 * Builds the log tag from the admission and course variant IDs; admission 15 with variant 7
	 * gives " admission_cvId : 15-7".
	 */
	private String getLoggerValue(EvaluationPlanRank evalPlanRank) {
		return " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();
	}
}
