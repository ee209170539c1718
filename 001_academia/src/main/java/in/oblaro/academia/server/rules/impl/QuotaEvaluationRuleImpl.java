/*
 * Finds which quota agenda groups match one application and applicant: the caller's groups plus a
 * fixed data-load group are handed to the base class for ordering, the ids and a database session
 * are bound as globals, and rules record matches in a set that is returned. No facts are inserted,
 * so the rules can work only from these globals.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.rules.QuotaEvaluationRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("quotaEvaluationRule")
public class QuotaEvaluationRuleImpl extends BaseRuleEngine implements QuotaEvaluationRule {

    private static final String DATA_LOAD_GROUP = "QUOTA_DATA_LOAD_GROUP";

    @Autowired
    private KnowledgeBase quotaRuleKnowledgeBase;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set<String> evaluate(Set<String> agendaGroups, Long applicationId, Long applicantPersonId) {
        StatefulKnowledgeSession ksession = null;

        try {
            ksession = quotaRuleKnowledgeBase.newStatefulKnowledgeSession();


            // Create the object to be passed as the global object for evaluating the rules.
            Set<String> matchedAgendaGroups = new HashSet<String>();

            // Pass all the required parameters and supporting services to drools.
            ksession.setGlobal("applicationId", applicationId);
            ksession.setGlobal("applicantPersonId", applicantPersonId);
            // getSession() comes from BaseRuleEngine; the rules receive it under the global name
            // hibernateSession, and it is used while this method's read-only transaction is open.
            ksession.setGlobal("hibernateSession", getSession());
            ksession.setGlobal("matchedAgendaGroups", matchedAgendaGroups);

            List<String> agendaGroupsToExecute = new ArrayList<String>();
            // The list follows the set's iteration order; an empty set leaves only the data-load
            // group, and if the set already holds that group it appears twice.
            for (String agendaGroup : agendaGroups) {
                agendaGroupsToExecute.add(agendaGroup);
            }
            agendaGroupsToExecute.add(DATA_LOAD_GROUP);

            // Set execution order of groups appropriately so that output is as expected
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

            ksession.fireAllRules();
            return matchedAgendaGroups;

        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }
    }
}
