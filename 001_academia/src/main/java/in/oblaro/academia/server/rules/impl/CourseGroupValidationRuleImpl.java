/*
 * Runs one agenda group over a course group enrollment model, which is passed both as the global
 * enrollModel and as a fact, together with a list of ids as a global. Nothing is returned, so
 * results reach the caller only through changes the rules make to the model or the id list. It
 * runs in a read-only transaction, though no Hibernate session is given to the rules.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.CourseGroupEnrollmentModel;
import in.oblaro.academia.server.rules.CourseGroupValidationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseGroupValidationRule")
public class CourseGroupValidationRuleImpl extends BaseRuleEngine implements CourseGroupValidationRule {
	@Autowired
	private KnowledgeBase courseGroupRuleKnowledgeBase;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void executeRule(String agendaGroup, CourseGroupEnrollmentModel courseGroupEnrollmentModel,
			List<Long> sceIds) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = courseGroupRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("enrollModel", courseGroupEnrollmentModel);
			ksession.setGlobal("sceIds", sceIds);
			List<String> agendaGroupsToExecute = new ArrayList<>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// Only the model is inserted; the id list can be reached through its global but cannot
			// be matched as a fact.
			ksession.insert(courseGroupEnrollmentModel);
			ksession.fireAllRules();
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}

}
