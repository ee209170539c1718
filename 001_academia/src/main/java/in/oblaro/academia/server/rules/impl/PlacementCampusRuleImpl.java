/*
 * Evaluates the placement campus rules for one student model and a list of exam values, in a fresh
 * Drools session that is disposed when firing ends or fails. Any result is left in the passed
 * model or list.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.rules.PlacementCampusRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("placementCampusRule")
public class PlacementCampusRuleImpl extends BaseRuleEngine implements PlacementCampusRule {

    @Autowired
    private KnowledgeBase placementCampusRuleKnowledgeBase;

    @Override
    public void executeRule(String agendaGroup, PlacementCampusStudentsModel placementModel, List<Double> examlist) {

        StatefulKnowledgeSession ksession = null;
        try {
            ksession = placementCampusRuleKnowledgeBase.newStatefulKnowledgeSession();
            // Bound as globals before firing so rule actions can reach them; the same two objects
            // are inserted as facts below so rule conditions can match them.
            ksession.setGlobal("placementModel", placementModel);
            ksession.setGlobal("examlist", examlist);

            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);

            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

            ksession.insert(placementModel);
            ksession.insert(examlist);
            ksession.fireAllRules();
        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }
    }
}
