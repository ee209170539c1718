/*
 * Decides promotion eligibility by running one agenda group of the promotion rules against a
 * CommonModel and the mandatory course counts. The answer comes back through the eligible list,
 * which the rules receive as a global. Unlike the nearby read-only rule calls, this one runs in a
 * writable transaction.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.rules.SsuPromotionRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("ssuPromotionRule")
public class SsuPromotionRuleImpl extends BaseRuleEngine implements SsuPromotionRule{
	
	@Autowired
	private KnowledgeBase ssuPromotionKnowledgeBase;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean executeSsuPromotionRule(String agendaGroup, CommonModel commonModel, Long totalParameterMandatoryCourses, Integer totalMandatory) {
		// The list starts empty on each call, so only rules fired in this session can mark the
		// student eligible.
		List<String> eligible = new ArrayList<>();
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = ssuPromotionKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("totalParameterMandatoryCourses", totalParameterMandatoryCourses);
			ksession.setGlobal("totalMandatory", totalMandatory);
			ksession.setGlobal("commonModel", commonModel);
			ksession.setGlobal("eligible", eligible);
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			ksession.insert(commonModel);
			ksession.fireAllRules();
			// One ELIGIBLE entry is enough. Other strings in the list, or repeats, do not change
			// the answer, and an empty list gives false.
			if(eligible.contains("ELIGIBLE")) {
				return true;
			}
			return false;
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}

}
