/*
 * Rule-side helpers that add the agenda group of the firing rule to the session global
 * matchedAgendaGroups. collectAgendaGroup needs that global to be a Set, which drops repeats,
 * while collectMatchingAgendaGroup needs a List, which keeps them.
 */
package in.oblaro.academia.rule.util;

import java.util.List;
import java.util.Set;

import org.drools.rule.Rule;
import org.drools.runtime.rule.RuleContext;

public class AgendaGroupCollectorUtil
{
	@SuppressWarnings("unchecked")
	public static void collectAgendaGroup(RuleContext ruleContext)
	{
		((Set<String>) ruleContext.getKnowledgeRuntime().getGlobal("matchedAgendaGroups")).add(((Rule) ruleContext.getRule()).getAgendaGroup());
	}

	@SuppressWarnings("unchecked")
	public static void collectMatchingAgendaGroup(RuleContext ruleContext)
	{
		((List<String>) ruleContext.getKnowledgeRuntime().getGlobal("matchedAgendaGroups")).add(((Rule) ruleContext.getRule()).getAgendaGroup());
	}
}
