/*
 * Base Spring component for rules that set the result status of an evaluation-plan rank, with each
 * subclass supplying execution. setStatus writes one value to both the status and the revised
 * status. The isPass overloads are true only when every given status equals PASS ignoring case, so
 * a null status counts as not passed. The two fetch helpers load rows for the rank's admission,
 * section, course variant and period. One query uses the evaluation plan and the other a given
 * final module.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class BuzzResultStatusAbstract {

	static final String SUPPLEMENTARY = "Supplementary";
	static final String FINAL_MODULE_MARKS = "Final Module Marks";
	static final String SUMMATIVE_ASSESSMENT = "Summative Assessment";
	static final String CASS = "CASS";
	static final String FAIL = "FAIL";
	static final String PASS = "PASS";
	static final String DASH = "-";
	static final String F = "F";
	static final String DNQ = "DNQ";
	static final String SUPP = "SUPP";
	static final String FES = "FES";
	static final String ABSENT = "ABSENT";
	static final String P = "P";
	static final String PD = "PD";
	static final Logger LOGGER = LogManager.getLogger("BuzzDroolLogger");

	@Autowired
	EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	abstract void execution(EvaluationPlanRank evalPlanRank, String status);

	/**
	 * Keeps the status and the revised status equal after the call.
	 */
	void setStatus(EvaluationPlanRank evalPlanRank, String status) {
		evalPlanRank.setStatus(status);
		evalPlanRank.setRevisedStatus(status);
	}

	boolean isFail(String status) {
		return FAIL.equalsIgnoreCase(status);
	}

	boolean isPass(String status) {
		return PASS.equalsIgnoreCase(status);
	}

	boolean isPass(String summativeAssessmentStatus, String finalStatus) {
		return isPass(summativeAssessmentStatus) && isPass(finalStatus);
	}

	boolean isPass(String cassStatus, String summativeAssessmentStatus, String finalStatus) {
		return isPass(cassStatus) && isPass(summativeAssessmentStatus) && isPass(finalStatus);
	}

	/**
	 * Every association read from the rank must be non-null, or the id lookups throw.
	 */
	List<BuzzCalulationDroolModel> getTypeLevelDataForBuzzDrool(EvaluationPlanRank evalPlanRank) {
		return evaluationPlanLevelOneRankDAO.findForBuzzStatusDrool(evalPlanRank.getEvaluationPlan().getId(),
				evalPlanRank.getAdmission().getId(), evalPlanRank.getSection().getId(),
				evalPlanRank.getCourseVariant().getId(), evalPlanRank.getPeriod().getId());
	}

	/**
	 * Level-two rows are selected by the passed final module id in place of the evaluation plan
	 * id.
	 */
	List<BuzzCalulationDroolModel> getSubTypeLevelDataForBuzzDrool(EvaluationPlanRank evalPlanRank, Long finalModuleId) {
		return evaluationPlanLevelTwoRankDAO.findAllForBuzzStatusDrool(finalModuleId, evalPlanRank.getAdmission().getId(),
				evalPlanRank.getSection().getId(), evalPlanRank.getCourseVariant().getId(), evalPlanRank.getPeriod().getId());
	}

}
