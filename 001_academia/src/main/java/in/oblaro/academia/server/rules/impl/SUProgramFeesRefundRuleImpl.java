/*
 * Runs the program fee refund rules over a list of fee stage head configurations plus one
 * name/value model, firing only the agenda group the caller passes, in a session created and
 * disposed within this call. Both inputs go to the rules as globals and as facts, and the void
 * method leaves any result on them.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.rules.SUProgramFeesRefundRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("suProgramFeesRefundRule")
public class SUProgramFeesRefundRuleImpl extends BaseRuleEngine implements SUProgramFeesRefundRule {

    @Autowired
    private KnowledgeBase suProgramFeesRefundKnowledgeBase;

    @Override
    public void executeRule(String agendaGroup, List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModel,
                            WSNameValueModel wsNameValueModel) {

        StatefulKnowledgeSession ksession = null;
        try {
            // A new session per call means the facts inserted here are gone once dispose runs in
            // finally.
            ksession = suProgramFeesRefundKnowledgeBase.newStatefulKnowledgeSession();
            ksession.setGlobal("feeStageHeadConfigurationModel", feeStageHeadConfigurationModel);
            ksession.setGlobal("wsNameValueModel", wsNameValueModel);
            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
            ksession.insert(feeStageHeadConfigurationModel);
            ksession.insert(wsNameValueModel);
            ksession.fireAllRules();
        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }
    }
}
