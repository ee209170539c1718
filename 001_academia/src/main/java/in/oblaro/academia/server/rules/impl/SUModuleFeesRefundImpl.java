/*
 * Applies module fee refund rules to an enrollment: four lists of fee stage head configuration
 * models and one enrollment details model are each bound as a global and inserted as a fact, then
 * the one agenda group the caller names is fired. The method returns nothing, so the caller reads
 * any results from these same objects after the call, and the session is disposed in finally
 * whether firing succeeds or throws.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.rules.SUModuleFeesRefund;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sUModuleFeesRefund")
public class SUModuleFeesRefundImpl extends BaseRuleEngine implements SUModuleFeesRefund {

    @Autowired
    private KnowledgeBase sUModuleFeesRefundKnowledgeBase;

    @Override
    public void executeRule(String agendaGroup, List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModel,
                            List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds,
                            List<FeeStageHeadConfigurationModel> payableNonRefundableModel,
                            List<FeeStageHeadConfigurationModel> payableRefundableModel,
                            PeriodEnrollmentDeatailsModel periodEnrollmentDeatailsModel) {

        StatefulKnowledgeSession ksession = null;
        try {
            ksession = sUModuleFeesRefundKnowledgeBase.newStatefulKnowledgeSession();
            // All five global names must match globals declared in the rules; a name the rules
            // lack makes setGlobal throw before any rule fires.
            ksession.setGlobal("feeStageHeadConfigurationModel", feeStageHeadConfigurationModel);
            ksession.setGlobal("refundfeeStageHeadConfigIds", refundfeeStageHeadConfigIds);
            ksession.setGlobal("payableNonRefundableModel", payableNonRefundableModel);
            ksession.setGlobal("payableRefundableModel", payableRefundableModel);
            ksession.setGlobal("periodEnrollmentDeatailsModel", periodEnrollmentDeatailsModel);
            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
            // Each list is inserted as a single fact, so rule conditions match the list object
            // rather than its elements.
            ksession.insert(feeStageHeadConfigurationModel);
            ksession.insert(refundfeeStageHeadConfigIds);
            ksession.insert(payableNonRefundableModel);
            ksession.insert(payableRefundableModel);
            ksession.insert(periodEnrollmentDeatailsModel);
            ksession.fireAllRules();
        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }
    }
}
