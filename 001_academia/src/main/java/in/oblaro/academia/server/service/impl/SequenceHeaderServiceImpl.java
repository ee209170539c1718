/*
 * Service for sequence headers that adds one rule of its own, a name-uniqueness check, and hands
 * every other query directly to its DAO inside read-only transactions. getBaseDAO exposes the same
 * DAO to the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SequenceHeaderDAO;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.SequenceHeaderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sequenceHeaderService")
public class SequenceHeaderServiceImpl extends GenericServiceImpl<SequenceHeader> implements SequenceHeaderService {

    @Autowired
    @Qualifier("sequenceHeaderDAO")
    private SequenceHeaderDAO sequenceHeaderDAO;

    /**
     * Package-private no-argument constructor used by Spring when creating the bean.
     */
    SequenceHeaderServiceImpl() {
    }

    @Override
    public GenericDAO<SequenceHeader, Long> getBaseDAO() {
        return sequenceHeaderDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkUniqueness(String sequenceName) {
        // The DAO returns the headers matching the name; the service looks only at whether any
        // came back.
        List<SequenceHeader> sequenceHeaders = sequenceHeaderDAO.checkUniqueness(sequenceName);
        // An empty match list means the name is free, e.g. a name with no stored matches gives
        // true, while one or more matches give false.
        if (sequenceHeaders.isEmpty())
            return true;
        else
            return false;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SequenceHeader> searchBySequenceHeaderOrPrefixNumber(DataListCriteria dataListCriteria, String sequenceName) {
        // Search text and paging criteria pass straight through to the DAO.
        return sequenceHeaderDAO.searchBySequenceHeaderOrPrefixNumber(dataListCriteria, sequenceName);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<SequenceHeader> findAllSequenceHeaderForEvaluationPlan(Long evaluationPlanLevelTwoId, Long academyLocationId, Long methodId, String name, List<Long> methodIds) {
        // Both a single methodId and a list of methodIds are forwarded together; how they combine
        // is left to the DAO.
        return sequenceHeaderDAO.findAllSequenceHeaderForEvaluationPlan(evaluationPlanLevelTwoId,academyLocationId,methodId,name,methodIds);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<NameValueModel> findMethodsAssigned(Long academyLocationId, Long programBatchId, String evaluationType, DataListCriteria dataListCriteria) {
        // Returns name/value pairs rather than entities, with the location, batch, evaluation type
        // and criteria forwarded unchanged.
        return sequenceHeaderDAO.findMethodsAssigned(academyLocationId,programBatchId,evaluationType,dataListCriteria);
    }

}
