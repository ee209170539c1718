package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.drools.service.BatchLevelSgpaCgpaCommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The bean name is the template code that the batch-level injector resolves by bean id.
 */
@Service("CPA_AND_GPA_CALCULATION")
public class BatchLevelCpaAndGpaCalculationDroolImpl implements BatchLevelSgpaCgpaCommonDroolService {

	public static final Logger LOGGER = LogManager.getLogger("BoitekaneloCourseLevelResultDroolLogger");
	public static final String GRADE_TYPE = "Absolute";
	
	@Autowired
	@Lazy
	private ExamEventDetailDAO examEventDetailDAO;

	@Override
	public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {
		List<String> remarkList = Arrays.asList("SAM","MP");
		List<String> gradeList = Arrays.asList("DG","I");
		String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-"
				+ evalPlanRank.getCourseVariant().getId();
		LOGGER.info("[CPA_AND_GPA_CALCULATION CourseLevel Result Drool] Started :: {}", loggerValue);
		//Pending, When Explicit Sommet is Present.
		String remarksFound = examEventDetailDAO.whetherSommetRemarksExist(evalPlanRank.getCourseVariant().getId(),
				evalPlanRank.getAdmission().getId(), remarkList);
		// A non-null result is the matching remark, copied into both records' remark fields; the
		// remark check takes priority over the grade check.
		if(remarksFound!=null) {
			evalPlanRank.setCourseCredit(0f);
			// The plan rank gets both status and revised status, while the rule-grid row has only
			// a status to set.
			evalPlanRank.setRevisedStatus("Pending");
			evalPlanRank.setStatus("Pending");
			evalPlanRank.setRemark(remarksFound);
			//Same for planRankData.
			planRankData.setCourseCredits(0f);
			planRankData.setStatus("Pending");
			planRankData.setRemark(remarksFound);
		}
		else{
			//Pending, When Result is DG or I
			if (StringUtils.isNotBlank(evalPlanRank.getGrade()) && gradeList.contains(evalPlanRank.getGrade())) {
				evalPlanRank.setCourseCredit(0f);
				evalPlanRank.setRevisedStatus("Pending");
				evalPlanRank.setStatus("Pending");
				//Same for planRankData.
				planRankData.setCourseCredits(0f);
				planRankData.setStatus("Pending");
			}
		}
		LOGGER.info("[CPA_AND_GPA_CALCULATION CourseLevel Drool] remarksFound :: {}", remarksFound);
		LOGGER.info("[CPA_AND_GPA_CALCULATION CourseLevel Drool] End :: {}", loggerValue);
	}
}
