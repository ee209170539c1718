/*
 * Read-only service for fee stage masters over FeeStageMasterDAO. Most methods forward their
 * arguments unchanged to the DAO inside a read-only transaction that joins a caller's transaction
 * when one exists. One method has logic of its own: it decides whether a fee plan rule may be
 * activated. It checks the rule's stage against the other active stage ids that the DAO returns
 * for the same fee plan.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeStageMaster;
import in.oblaro.academia.server.dao.FeeStageMasterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.FeeStageMasterService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeStageMasterService")
public class FeeStageMasterServiceImpl extends GenericServiceImpl<FeeStageMaster>
        implements FeeStageMasterService {

    @Autowired
    @Qualifier("feeStageMasterDAO")
    private FeeStageMasterDAO feeStageMasterDAO;

    FeeStageMasterServiceImpl() {
    }

    @Override
    public GenericDAO<FeeStageMaster, Long> getBaseDAO() {
        return feeStageMasterDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageMaster> findStagesByFeePlanTypeId(Long feePlanTypeId, Long currencyId) {
        return feeStageMasterDAO.findStagesByFeePlanTypeId(feePlanTypeId, currencyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findStagesByFeePlanId(Long feePlanId) {
        return feeStageMasterDAO.findStagesByFeePlanId(feePlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllStagesByFeePlanId(Long feePlanId) {
        return feeStageMasterDAO.findAllStagesByFeePlanId(feePlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean stageValidationForNormalFeePlanRuleActivation(FeePlanRule feePlanRule) {
        // The fee plan id and the rule's own id both go to the query, so the rule being validated
        // can be left out of the result; feePlanRule.getFeePlan() must be non-null here.
        List<Map> feeStageMasters = feeStageMasterDAO.findOtherActiveStageBesidesSelectionStageAndFeePlanRule(feePlanRule.getFeePlan().getId(), feePlanRule.getId());
        List<Long> feeStageMasterDBIds = new ArrayList<>(0);
        for(Map fsm : feeStageMasters) {
            // Each row's "id" value is cast to Long, so the query must return that column as a
            // Long; a missing key gives null and fails on longValue().
            feeStageMasterDBIds.add(((Long) fsm.get("id")).longValue());
        }
        // Only the first stage that the rule's stage collection yields is compared. With active
        // ids [5, 8], a first rule stage of id 8 returns false, while a rule with no stages or a
        // first stage of id 6 returns true.
        if (!feeStageMasterDBIds.isEmpty() && (feePlanRule.getFeePlanRuleStages().iterator().hasNext() &&
                (feeStageMasterDBIds.contains(feePlanRule.getFeePlanRuleStages().iterator().next().getFeePlanStage().getId())))) {
            return false;
        }
        // An empty DAO result always allows activation.
        return true;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanModel> findfeePlanModelbyStageId(List<Long> stageId, DataListCriteria dataListCriteria, Long alId,
            Long discountCurrencyId, String feePlanNametext, Boolean applyGroupBy, Boolean flagForExactSearch) {
        // All seven arguments pass through unchanged; the DAO interprets the search text, the
        // group-by switch and the exact-search flag.
        return feeStageMasterDAO.findfeePlanModelbyStageId(stageId,dataListCriteria,alId,discountCurrencyId,
                    feePlanNametext, applyGroupBy,flagForExactSearch);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeStageMaster findStagesByName(String stageName) {
        return this.feeStageMasterDAO.findStagesByName(stageName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSFeeStageMaster> findStagesByFeePlanTypeIdPatch(Long currencyId) {
        return this.feeStageMasterDAO.findStagesByFeePlanTypeIdPatch(currencyId);
    }
}
