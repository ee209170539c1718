/*
 * Read-only service for fee plan type stage rows, each carrying a discount master id, a fee plan
 * type id, a stage master id and a stage head configuration id. Most methods pass their arguments
 * straight to FeePlanTypeStageDAO inside a read-only transaction that joins a caller's transaction
 * if one exists. Both map-building methods run the same DAO query by discount master ids and head
 * configuration ids and group the rows per discount master id. One keeps the whole entities and
 * the other keeps a compact string key for each row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanTypeStageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.FeePlanTypeStageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanTypeStageService")
public class FeePlanTypeStageServiceImpl extends GenericServiceImpl<FeePlanTypeStage> implements FeePlanTypeStageService {

    @Autowired
    @Qualifier("feePlanTypeStageDAO")
    private FeePlanTypeStageDAO feePlanTypeStageDAO;

    FeePlanTypeStageServiceImpl() {
    }

    @Override
    public GenericDAO<FeePlanTypeStage, Long> getBaseDAO() {
        return feePlanTypeStageDAO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FeePlanTypeStage> findByDiscountMasterId(Long discountMasterId, DataListCriteria dataListCriteria) {
        return feePlanTypeStageDAO.findByDiscountMasterId(discountMasterId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeStageHeadConfiguration> findAllFeeHeadsOfFeestageId(Long feeStageId, Long currencyId) {
        return feePlanTypeStageDAO.findAllFeeHeadsOfFeestageId(feeStageId, currencyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanModel> findByMappedDiscountMasterId(Long discountMasterId, DataListCriteria criteria) {
        return feePlanTypeStageDAO.findByMappedDiscountMasterId(discountMasterId, criteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<String>> mapOfDiscountMasterToFeePlanTypeStage(Set<Long> discountMasterIds,
            List<Long> feeStageHeadConfigIds) {
        // Rows are grouped by discount master id and each list keeps the DAO's row order. A
        // discount master with no matching rows gets no key at all rather than an empty list, so
        // callers must handle a null lookup.
        Map<Long, List<String>> mapOfDiscountMasterToFeePlanTypeStage = new HashMap<>(0);
        List<FeePlanTypeStage> feePlanTypeStages = feePlanTypeStageDAO.findByDiscountMasterIdAndHeadConfigIds(discountMasterIds, feeStageHeadConfigIds);
        for (FeePlanTypeStage stage : feePlanTypeStages) {
            if (mapOfDiscountMasterToFeePlanTypeStage.get(stage.getDiscountMasterId()) == null) {
                // Builds the key typeId-stageMasterId-headConfigId; a row with fee plan type 4,
                // stage master 7 and head config 12 gives "4-7-12". All three ids must be
                // non-null, since toString is called on each.
                String typeStageHead = stage.getFeePlanTypeId().toString() + "-" + stage.getFeeStageMasterId().toString() + "-" +
                        stage.getFeeStageHeadConfigId().toString();
                List<String> headsId = new ArrayList<>(0);
                headsId.add(typeStageHead);
                mapOfDiscountMasterToFeePlanTypeStage.put(stage.getDiscountMasterId(), headsId);
            } else {
                String typeStageHead = stage.getFeePlanTypeId().toString() + "-" + stage.getFeeStageMasterId().toString() + "-" +
                        stage.getFeeStageHeadConfigId().toString();
                // Second and later rows for the same discount master are appended to the list made
                // on first sight, so two rows for discount master 9 give the single entry 9 ->
                // ["4-7-12", "4-7-13"]. Identical keys are kept as duplicates.
                mapOfDiscountMasterToFeePlanTypeStage.get(stage.getDiscountMasterId()).add(typeStageHead);
            }
        }
        return mapOfDiscountMasterToFeePlanTypeStage;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<FeePlanTypeStage>> findByDiscountMasterIdAndHeadConfigIds(Set<Long> discountMasterIds,
            List<Long> feeStageHeadConfigIds) {
        // Same grouping as mapOfDiscountMasterToFeePlanTypeStage, but the lists hold the
        // FeePlanTypeStage entities themselves, in DAO order; an empty query result returns an
        // empty map.
        Map<Long, List<FeePlanTypeStage>> mapOfDiscountMasterToFeePlanTypeStage = new HashMap<>(0);
        List<FeePlanTypeStage> feePlanTypeStages = feePlanTypeStageDAO.findByDiscountMasterIdAndHeadConfigIds(discountMasterIds, feeStageHeadConfigIds);
        for (FeePlanTypeStage stage : feePlanTypeStages) {
            if (mapOfDiscountMasterToFeePlanTypeStage.get(stage.getDiscountMasterId()) == null) {
                List<FeePlanTypeStage> stages = new ArrayList<>(0);
                stages.add(stage);
                mapOfDiscountMasterToFeePlanTypeStage.put(stage.getDiscountMasterId(), stages);
            } else {
                mapOfDiscountMasterToFeePlanTypeStage.get(stage.getDiscountMasterId()).add(stage);
            }
        }
        return mapOfDiscountMasterToFeePlanTypeStage;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanTypeStage> findByFeeStageHeadConfigIds(List<Long> fshcIds) {
        return feePlanTypeStageDAO.findByFeeStageHeadConfigIds(fshcIds);
    }

}
