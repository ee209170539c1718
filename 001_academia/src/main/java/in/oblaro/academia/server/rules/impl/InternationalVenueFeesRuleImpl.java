/*
 * Runs the international venue fee rules against a caller's bill models and name/value list, using
 * a new Drools session per call that is disposed whether or not firing succeeds. Nothing is
 * returned, so any result is what the rules do to the lists passed in.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.rules.InternationalVenueFeesRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("internationalVenueFeesRule")
public class InternationalVenueFeesRuleImpl extends BaseRuleEngine implements InternationalVenueFeesRule {

    /**
     * When several KnowledgeBase beans exist, Spring falls back to this field name to pick which
     * one is injected.
     */
    @Autowired
    private KnowledgeBase internationalVenueFeesKnowledgeBase;

    @Override
    public void executeRule(String agendaGroup, List<AutoBillGeneratingModel> billGeneratingModelsDrool, List<WSNameValue> wsNameValue) {

        StatefulKnowledgeSession ksession = null;
        try {
            // A new session per call keeps no facts from earlier calls; if creation throws,
            // ksession stays null and the finally block skips dispose.
            ksession = internationalVenueFeesKnowledgeBase.newStatefulKnowledgeSession();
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
