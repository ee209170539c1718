/*
 * Records, per applicant id, the agenda groups of rules that fire, in the Map global
 * applicantStageDocAgendaGroupMap that the session must have registered. Each applicant's groups
 * form a set, so a group fired twice is stored once.
 */
package in.oblaro.academia.rule.util;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.drools.rule.Rule;
import org.drools.runtime.KnowledgeRuntime;
import org.drools.runtime.rule.RuleContext;

public class StageDocumentAgendaCollectorUtil
{
	@SuppressWarnings("unchecked")
	public static void collectAgendaGroup(RuleContext ruleContext,Long applicantId)
	{
		KnowledgeRuntime knowledgeRuntime = ruleContext.getKnowledgeRuntime();
		Map<Long, Set<String>> applicantStageDocAgendaGroupMap = (Map<Long, Set<String>>)knowledgeRuntime
				.getGlobal("applicantStageDocAgendaGroupMap");
		Rule rule = (Rule) ruleContext.getRule();
		// Creates the applicant's set on first use, so the get below never returns null.
		if(!applicantStageDocAgendaGroupMap.containsKey(applicantId))
		{
			applicantStageDocAgendaGroupMap.put(applicantId,new HashSet<String>());
		}
		applicantStageDocAgendaGroupMap.get(applicantId).add(rule.getAgendaGroup());		
	}
}
