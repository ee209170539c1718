/*
 * Validates one master entity instance with the rules of a given agenda group and returns the
 * report those rules fill. A new report and its factory are created for each call and passed to
 * the rules as globals, so findings never carry over between calls.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.rule.validation.ValidationReport;
import in.oblaro.academia.rule.validation.ValidationReportFactory;
import in.oblaro.academia.rule.validation.impl.DefaultValidationReportFactory;
import in.oblaro.academia.server.rules.StandardMasterEntityValidationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("standardMasterEntityValidationRule")
public class StandardMasterEntityValidationRuleImpl  extends BaseRuleEngine implements StandardMasterEntityValidationRule {

	@Autowired
	private KnowledgeBase standardMasterRuleKnowledgeBase;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ValidationReport validateRecord(Object standardMasterEntityInstance, String ruleAgenda) {
		StatefulKnowledgeSession ksession = null;
		try {
			ValidationReportFactory validationReportFactory = new DefaultValidationReportFactory();
			ValidationReport validationReport = validationReportFactory.createValidationReport();
			ksession = standardMasterRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("validationReport", validationReport);
			ksession.setGlobal("validationReportFactory", validationReportFactory);
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(ruleAgenda);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// The entity is the only fact in the session, so the group's rules can match only this
			// instance.
			ksession.insert(standardMasterEntityInstance);
			// run the rule engine
			ksession.fireAllRules();
			// The report is returned from inside try, and the finally block still disposes the
			// session before the caller receives it.
			return validationReport;
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}

}
