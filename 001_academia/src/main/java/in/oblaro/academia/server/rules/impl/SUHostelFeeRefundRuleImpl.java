/*
 * Runs the hostel fee refund rules for one room allotment against a list of fee stage head
 * configurations, firing the single agenda group the caller names. Both inputs are bound as
 * globals and inserted as facts in a fresh session that is disposed in finally even when firing
 * throws. The method is void; outcomes are the rules' changes to the passed objects.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.rules.SUHostelFeeRefundRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("suHostelFeeRefundRule")
public class SUHostelFeeRefundRuleImpl extends BaseRuleEngine implements SUHostelFeeRefundRule {

    @Autowired
    private KnowledgeBase suHostelFeeRefundRuleKnowledgeBase;

    @Override
    public void executeRule(String agendaGroup, List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModel, HostelRoomAllotment hostelRoomAllotment) {

        // Stays null if session creation throws, which the null check in finally relies on.
        StatefulKnowledgeSession ksession = null;
        try {
            ksession = suHostelFeeRefundRuleKnowledgeBase.newStatefulKnowledgeSession();
            ksession.setGlobal("feeStageHeadConfigurationModel", feeStageHeadConfigurationModel);
            ksession.setGlobal("hostelRoomAllotment", hostelRoomAllotment);
            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
            ksession.insert(feeStageHeadConfigurationModel);
            ksession.insert(hostelRoomAllotment);
            ksession.fireAllRules();
        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }
    }
}
