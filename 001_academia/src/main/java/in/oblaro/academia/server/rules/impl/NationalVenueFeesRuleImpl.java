/*
 * Runs the national venue fee rules on the caller's bill models and name/value list in a
 * short-lived Drools session, firing only the one agenda group the caller names. The method is
 * void: callers read results from the lists they passed, which the rules get both as globals and
 * as facts.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.rules.NationalVenueFeesRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("nationalVenueFeesRule")
public class NationalVenueFeesRuleImpl extends BaseRuleEngine implements NationalVenueFeesRule {

    @Autowired
    private KnowledgeBase nationalVenueFeesKnowledgeBase;

    @Override
    public void executeRule(String agendaGroup, List<AutoBillGeneratingModel> billGeneratingModelsDrool,
                            List<WSNameValue> wsNameValue) {

        StatefulKnowledgeSession ksession = null;
        try {
            ksession = nationalVenueFeesKnowledgeBase.newStatefulKnowledgeSession();
            // Each global name must match a global declared in the rules and must be set before
            // fireAllRules for rule actions to see it; an undeclared name makes setGlobal throw.
            ksession.setGlobal("billGeneratingModelsDrool", billGeneratingModelsDrool);
            ksession.setGlobal("wsNameValue", wsNameValue);

            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);

            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

            ksession.insert(billGeneratingModelsDrool);
            ksession.insert(wsNameValue);
            ksession.fireAllRules();
        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }
    }
}
