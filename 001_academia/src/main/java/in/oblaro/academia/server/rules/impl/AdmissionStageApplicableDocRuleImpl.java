/*
 * Runs a caller-chosen set of agenda groups for a set of applicants and returns, per applicant id,
 * a set of strings collected by the rules. The applicant ids, the current Hibernate session and an
 * empty result map are set as globals. The given groups are focused with the data-load group on
 * top, so it fires first. Only the rules can fill the map, so an applicant missing from it had
 * nothing recorded.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.rules.AdmissionStageApplicableDocRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionStageApplicableDocRule")
public class AdmissionStageApplicableDocRuleImpl extends BaseRuleEngine
		implements AdmissionStageApplicableDocRule {

	private static final String DATA_LOAD_GROUP = "STAGE_DOC_DATA_LOAD_GROUP";

	@Autowired
	private KnowledgeBase admissionStageDocRuleKnowledgeBase;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<Long, Set<String>> evaluate(Set<String> agendaGroupsToEvaluate, Set<Long> applicantIds) {
		StatefulKnowledgeSession ksession = null;
		try {
			
			// Unlike most rule services here, this runs in a writable transaction.
			ksession = admissionStageDocRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("applicantIds", applicantIds);
			ksession.setGlobal("hibernateSession", getSession());
			Map<Long, Set<String>> applicantStageDocAgendaGroupMap = new HashMap<>();
			ksession.setGlobal("applicantStageDocAgendaGroupMap", applicantStageDocAgendaGroupMap);
			List<String> agendaGroupsToExecute = new ArrayList<>();
			
			// With no group names, no focus is set and the data-load group is skipped too, so
			// fireAllRules fires only what the default MAIN group holds.
			if(!agendaGroupsToEvaluate.isEmpty()) {
				for (String agendaGroup :agendaGroupsToEvaluate) {
					agendaGroupsToExecute.add(agendaGroup);
				}
				// Added after the caller's groups, so it is focused last and fires first.
				agendaGroupsToExecute.add(AdmissionStageApplicableDocRuleImpl.DATA_LOAD_GROUP);
				setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			}
			ksession.fireAllRules();
			// The finally block disposes the session before the caller receives the map.
			return applicantStageDocAgendaGroupMap;
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}
}
