/*
 * Picks the single fee plan rule stage that applies to a student. The caller's agenda groups plus
 * a data load group run in a fresh session with the student id and getSession() as globals, and
 * rules record each matching group in a shared list. Exactly one recorded group is returned; any
 * other count raises an application error.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.rules.FeePlanRuleStageEvaluationRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("feePlanRuleStageEvaluationRule")
public class FeePlanRuleStageEvaluationRuleImpl extends BaseRuleEngine implements FeePlanRuleStageEvaluationRule {
	
	private static final String DATA_LOAD_GROUP = "FEE_PLAN_RULE_STAGE_DATA_LOAD_GROUP";
	
	@Autowired
	private KnowledgeBase feePlanRuleStageKnowledgeBase;

	@Override
	public String executeFeePlanRuleStageRule(Long studentId, Set<String> agendaGroups) {

		StatefulKnowledgeSession ksession = null;
		
		try {

			ksession = feePlanRuleStageKnowledgeBase.newStatefulKnowledgeSession();
			
			List<String> matchingAgendaGroups = new ArrayList<String>();

			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("matchedAgendaGroups", matchingAgendaGroups);
			ksession.setGlobal("studentId", studentId);
			
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			// The groups come from a Set, so their order in this list follows that set's iteration
			// order.
			agendaGroupsToExecute.addAll(agendaGroups);

			agendaGroupsToExecute.add(DATA_LOAD_GROUP);

			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			ksession.fireAllRules();
			
			String matchedGroup = null;
			
			// Counted on a List, so zero matches, two different groups, or one group recorded
			// twice all give a size other than one and throw.
			if(matchingAgendaGroups.size() != 1){
				throw new AcademiaApplicationException("either_multiple_or_no_file_plan_rule_stage_found", ErrorCodeEnum.GENERIC_ERROR);
			}
			
			matchedGroup = matchingAgendaGroups.get(0);
			
			return matchedGroup;

		}catch (RuntimeException exception) {
			throw exception;
		}catch (Exception exception) {
			throw new RuntimeException(exception);
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}
	
}
