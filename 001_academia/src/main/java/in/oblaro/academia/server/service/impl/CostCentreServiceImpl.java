/*
 * Read-side service for cost centres. Every finder passes its argument straight to CostCentreDAO
 * inside a read-only transaction that joins a caller's transaction if one exists. The full
 * name/value list is cached, and getBaseDAO supplies the same DAO to the inherited generic
 * service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CostCentreDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.service.CostCentreService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("costCentreService")
public class CostCentreServiceImpl extends GenericServiceImpl<CostCentre> implements CostCentreService {

    /**
     * Injected by type and shared by all finders.
     */
    @Autowired
    private CostCentreDAO costCentreDAO;

    /**
     * Unlike the finders, this method carries no transaction annotation of its own.
     */
    @Override
    public GenericDAO<CostCentre, Long> getBaseDAO() {
        return costCentreDAO;
    }

    @Override
    @Transactional ( readOnly = true, propagation = Propagation.REQUIRED)
    public List<CostCentre> findByIds(List<Long> ids) {
        return costCentreDAO.findByIds(ids);
    }

    @Override
    @Transactional ( readOnly = true, propagation = Propagation.REQUIRED)
    public List<CostCentre> findAllCostCenter(Long controlAccountId) {
        return costCentreDAO.findAllCostCenter(controlAccountId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCostCenter> findAllIsAllControlAccountCostCenter(Long controlAccountId) {
        return costCentreDAO.findAllIsAllControlAccountCostCenter(controlAccountId);
    }

    @Override
    @Transactional ( readOnly = true, propagation = Propagation.REQUIRED)
    public List<CostCentre> findAllCostCenterByControlAccount(Long controlAccountId) {
        return costCentreDAO.findAllCostCenterByControlAccount(controlAccountId);
    }

    @Override
    @Transactional ( readOnly = true, propagation = Propagation.REQUIRED)
    public CostCentre findByValue(String value) {
        return costCentreDAO.findByValue(value);
    }

    @Override
    @Transactional ( readOnly = true, propagation = Propagation.REQUIRED)
    public CostCentre findFullCostCentreByValue(String value) {
        return costCentreDAO.findFullCostCentreByValue(value);
    }

    /**
     * Cached in standardMaster under the fixed key 'cost_centre', so after the first call the list
     * comes from the cache and the DAO is not queried until that entry is evicted. With no unless
     * condition, an empty list is cached too. The key must stay distinct from 'country', which
     * CountryServiceImpl stores in the same cache.
     */
    @Override
    @Transactional ( readOnly = true, propagation = Propagation.REQUIRED)
    @Cacheable(value = "standardMaster", key = "'cost_centre'")
    public List<WSNameValue> findAllCostCentre() {
        return costCentreDAO.findAllCostCentre();
    }

}
