/*
 * Sets a course-level result from the grade master. It looks up the rank's grade among Absolute
 * grades and, when that grade has an other-language description, uses it as both status and
 * revised status. It also copies grade and grade point into their revised fields and marks S or F
 * outcomes with a fail remark, clearing the remark otherwise.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("BOITEKANELO_COURSE_LEVEL_RESULT_DROOL")
public class BoitekaneloCourseLevelResultDroolImpl implements CommonDroolService {

	@Autowired
	GradeDAO gradeDAO;

	public static final Logger LOGGER = LogManager.getLogger("CourseLevelResultDroolLogger");
	public static final String GRADE_TYPE = "Absolute";
	public static final String FAIL = "BOITEKANELO_FAIL";

	@Override
	public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {
		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();
		LOGGER.info("[Boitekanelo CourseLevel Result Drool] Started :: " + loggerValue);
		// A rank without a grade is left unchanged apart from logging.
		if (evalPlanRank != null && evalPlanRank.getGrade() != null) {

			Grade grades = gradeDAO.findGradeByName(evalPlanRank.getGrade(), GRADE_TYPE);

			// Grades without an other-language description leave the rank untouched; the
			// description is treated as the status code.
			if (grades.getGradeDescriptionOtherLang() != null) {
				LOGGER.info("[Boitekanelo CourseLevel Result Drool] : " + grades.getGradeDescriptionOtherLang());
				evalPlanRank.setStatus(grades.getGradeDescriptionOtherLang());
				evalPlanRank.setRevisedStatus(grades.getGradeDescriptionOtherLang());
				evalPlanRank.setRevisedGrade(evalPlanRank.getGrade());
				evalPlanRank.setRevisedGradePoint(evalPlanRank.getGradePoint());
				// Matches are case-insensitive, so s or f also set the fail remark; any other
				// status clears an earlier remark.
				if (grades.getGradeDescriptionOtherLang().equalsIgnoreCase("S")
						|| grades.getGradeDescriptionOtherLang().equalsIgnoreCase("F")) {
					evalPlanRank.setRemark(FAIL);
				} else
					evalPlanRank.setRemark(null);
			}
		}
		LOGGER.info("[Boitekanelo CourseLevel Result Drool] End :: " + loggerValue);

	}
}
