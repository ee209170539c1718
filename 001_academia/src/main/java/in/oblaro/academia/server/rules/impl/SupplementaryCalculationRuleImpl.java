/*
 * Runs supplementary-result calculation rules for one evaluation rule, its rank and grid data, and
 * course parameters. Every argument except the agenda group is set as a global under its own name.
 * One agenda group is queued, most arguments are also inserted as facts, and the rules fire once
 * in a new session that is then disposed. The method returns nothing, so results come only from
 * what the rules change on the passed objects or do through the two DAOs handed to them.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.rules.SupplementaryCalculationRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("supplementaryCalculationRule")
public class SupplementaryCalculationRuleImpl extends BaseRuleEngine implements SupplementaryCalculationRule {
	
	@Autowired
	private KnowledgeBase supplementaryCalculationRuleKnowledgeBase;

	/**
	 * This Method is used to calculate Supplementary Result.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public void executeRule(String agendaGroup, EvaluationRule eRule, EvaluationRuleGrid evaluationRankData, EvaluationRuleGrid basicDetail, Boolean isGradeConversion, Map<Long, List<ExaminationResult>> equivalentEventMapping, Boolean isCourseRepetition, EvaluationPlanRankDAO evaluationPlanRankDAO, EvaluationPlanRank evaluationPlanRank, ProgramBatchCourseParam param, ExaminationResultDAO examinationResultDAO, Long evaluationPlanId) {
		StatefulKnowledgeSession ksession = null;
		try {

			// Everything from creating the session to disposing it runs inside the read-only
			// transaction that this method opens or joins.
			ksession = supplementaryCalculationRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("eRule", eRule);
			ksession.setGlobal("evaluationRankData", evaluationRankData);
			ksession.setGlobal("basicDetail", basicDetail);
			ksession.setGlobal("isGradeConversion", isGradeConversion);
			ksession.setGlobal("equivalentEventMapping", equivalentEventMapping);
			ksession.setGlobal("isCourseRepetition", isCourseRepetition);
			// The rank DAO is passed only as a global; unlike the result DAO, it is not inserted
			// as a fact below.
			ksession.setGlobal("evaluationPlanRankDAO", evaluationPlanRankDAO);
			ksession.setGlobal("evaluationPlanRank", evaluationPlanRank);
			ksession.setGlobal("param", param);
			ksession.setGlobal("examinationResultDAO", examinationResultDAO);
			ksession.setGlobal("evaluationPlanId",evaluationPlanId);

			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// Facts are inserted after the agenda group is queued and before firing; the two
			// Boolean flags and the plan id are inserted as facts too, not only as globals.
			ksession.insert(eRule);
			ksession.insert(evaluationRankData);
			ksession.insert(basicDetail);
			ksession.insert(isGradeConversion);
			ksession.insert(equivalentEventMapping);
			ksession.insert(isCourseRepetition);
			ksession.insert(evaluationPlanRank);
			ksession.insert(param);
			ksession.insert(examinationResultDAO);
			ksession.insert(evaluationPlanId);

			// Rules fire once; whatever they compute must finish before the finally block disposes
			// the session.
			ksession.fireAllRules();
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}
}
