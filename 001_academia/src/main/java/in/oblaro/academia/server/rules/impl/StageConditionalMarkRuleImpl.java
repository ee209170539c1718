/*
 * Picks which selection stage conditional marks apply to an applicant. Each mark's rule string
 * serves as an agenda group name. All those groups, plus a data load group, run in one session,
 * and the rules report the groups that matched through the matchedAgendaGroups set. Each matched
 * name is then mapped back to its mark.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.SelectionStageConditionalMark;
import in.oblaro.academia.server.rules.StageConditionalMarkRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("stageConditionalMarkRule")
public class StageConditionalMarkRuleImpl extends BaseRuleEngine implements StageConditionalMarkRule {

	/**
	 * Data load agenda group that runs alongside the marks' groups; it is not one of the map keys.
	 */
	private static final String DATA_LOAD_GROUP = "STAGE_CONDIIONAL_MARK_DATA_LOAD";
	@Autowired
	private KnowledgeBase stageConditionalMarkKBase;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SelectionStageConditionalMark> evaluateRule(Long applicantId,
			List<SelectionStageConditionalMark> selectionStageConditionalMarks) {
		List<SelectionStageConditionalMark> matchingCndtnlMarkItems = new ArrayList<>();
		Map<String, SelectionStageConditionalMark> agendaToSlctnStageCndntnlMarkMap = new HashMap<>();
		// Marks with a null or empty rule are dropped. If two marks share a rule, the later one
		// replaces the earlier one in the map, and only the later one can be returned.
		for (SelectionStageConditionalMark selectionStageConditionalMark : selectionStageConditionalMarks) {
			if (StringUtils.isNoneEmpty(selectionStageConditionalMark.getRule())) {
				agendaToSlctnStageCndntnlMarkMap.put(selectionStageConditionalMark.getRule(),
						selectionStageConditionalMark);
			}
		}
		if (agendaToSlctnStageCndntnlMarkMap.size() < 0) {
			return matchingCndtnlMarkItems;
		}
		StatefulKnowledgeSession ksession = null;
		try {
			Set<String> matchingAgendas = new HashSet<String>();
			ksession = stageConditionalMarkKBase.newStatefulKnowledgeSession();
			// The Hibernate session and applicant id let the rules load applicant data within the
			// read-only transaction.
			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("applicantId", applicantId);
			ksession.setGlobal("matchedAgendaGroups", matchingAgendas);
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.addAll(agendaToSlctnStageCndntnlMarkMap.keySet());
			agendaGroupsToExecute.add(DATA_LOAD_GROUP);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// fire kRules here
			ksession.fireAllRules();
			// Results follow the HashSet iteration order of the matched names, not the order of
			// the input list; an empty set returns an empty list.
			for (String matchingAgendaGroup : matchingAgendas) {
				matchingCndtnlMarkItems.add(agendaToSlctnStageCndntnlMarkMap.get(matchingAgendaGroup));
			}
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
		return matchingCndtnlMarkItems;
	}

}
