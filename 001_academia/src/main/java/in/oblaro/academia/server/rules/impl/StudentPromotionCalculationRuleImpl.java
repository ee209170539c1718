/*
 * Applies promotion-calculation rules to one batch promotion object. The object is set as a global
 * and inserted as a fact in a new session. One agenda group is queued, the rules fire, and the
 * session is disposed. Since the method returns nothing, any outcome is whatever the rules change
 * on the passed object or do through it.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromotion;
import in.oblaro.academia.server.rules.StudentPromotionCalculationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentPromotionCalculationRule")
public class StudentPromotionCalculationRuleImpl extends BaseRuleEngine implements StudentPromotionCalculationRule {

	@Autowired
	private KnowledgeBase studentPromotionCalculationRuleKnowledgeBase;
	
	/**
	 * This Method is used to promote student.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public void executeRule(String agendaGroup,WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion) {
		StatefulKnowledgeSession ksession = null;
		try {
			// A new session on every call keeps facts from one promotion run out of the next; the
			// finally block disposes it even if firing throws.
			ksession = studentPromotionCalculationRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("wsProgramBatchStudentPromotion", wsProgramBatchStudentPromotion);
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			ksession.insert(wsProgramBatchStudentPromotion);
			ksession.fireAllRules();
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
		
	}
}
