/*
 * Adds the name of the firing rule, not its agenda group, to the Set global matchedAgendaGroups.
 */
package in.oblaro.academia.rule.util;

import java.util.Set;

import org.drools.runtime.rule.RuleContext;

public class MatchedRuleCollector
{
	@SuppressWarnings("unchecked")
	public static void collectRule(RuleContext ruleContext)
	{
		((Set<String>) ruleContext.getKnowledgeRuntime().getGlobal("matchedAgendaGroups")).add(ruleContext.getRule().getName());
	}
}
