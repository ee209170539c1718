/*
 * For a failed course result, sets the course credit from the effective marks. Marks from 40 up to
 * but not including 60 receive the batch's full course credits, and marks below 40 receive zero.
 * Marks of 60 or more, and results that are not FAIL, keep whatever credit they had.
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

@Service("SOMMET_EXAMINATION_RULE")
public class SommetCourseLevelResultDroolImpl implements CommonDroolService {

	public static final Logger LOGGER = LogManager.getLogger("BoitekaneloCourseLevelResultDroolLogger");
	public static final String GRADE_TYPE = "Absolute";

	@Override
	public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {

		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();

		LOGGER.info("[Sommet CourseLevel Result Drool] Started :: {}", loggerValue);
		// The status match is null-safe and ignores case; only a status equal to the FAIL value
		// triggers the credit change.
		if (StringUtils.equalsIgnoreCase(evalPlanRank.getStatus(), ExamResultStatusEnum.FAIL.toValue())) {
			// Effective marks are unboxed, so they must be non-null for a failed result. For
			// example, 55 gets the param's credits, 39.5 gets 0.0, and 60 falls through both tests
			// unchanged.
			if(evalPlanRank.getEffectiveMarks()>=40 && evalPlanRank.getEffectiveMarks()<60){
				evalPlanRank.setCourseCredit(param.getCourseCredits()); 
			}else if(evalPlanRank.getEffectiveMarks()<40) {
				evalPlanRank.setCourseCredit(0.0F);
			}
		}
		
		LOGGER.info("[Sommet CourseLevel Result Drool] End :: {}", loggerValue);
	}

}
