/*
 * Serves category info records for custom fields by passing each query straight to the injected
 * CategoryInfoDAO. Every finder runs in a read-only transaction that joins the caller's
 * transaction when one exists. Nothing is reshaped or cached here, and getBaseDAO exposes the same
 * DAO as the base DAO for the operations inherited from GenericServiceImpl.
 */
package in.oblaro.academia.server.customfield.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of \@CategoryInfo service
 *
 */
@Service("categoryInfoService")
public class CategoryInfoServiceImpl extends GenericServiceImpl<CategoryInfo> implements CategoryInfoService {

    /**
     * Set only by Spring injection, matched by bean name; getBaseDAO and every finder read it.
     */
    @Autowired
    @Qualifier("categoryInfoDAO")
    private CategoryInfoDAO categoryInfoDAO;

    CategoryInfoServiceImpl() {
    }

    /**
     * Passes the given DAO to the generic base only; it does not set categoryInfoDAO, which is
     * what getBaseDAO returns.
     */
    public CategoryInfoServiceImpl(GenericDAO<CategoryInfo, Long> genericDao) {
        super(genericDao);
    }

    @Override
    public GenericDAO<CategoryInfo, Long> getBaseDAO() {
        return categoryInfoDAO;
    }

    /**
     * REQUIRED with readOnly joins an open transaction or starts a read-only one; the same
     * settings apply to each finder below.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public CategoryInfo findByCategoriesInfoId(Long categoriesInfoId) {
        return categoryInfoDAO.findByCategoriesInfoId(categoriesInfoId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CategoryInfo> loadCategoryInfoGrid(Long customTableConfigId, DataListCriteria dataListCriteria) {
        return categoryInfoDAO.loadCategoryInfoGrid(customTableConfigId, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCategoryInfoCount(Long customTableConfigId) {
        // Takes the same table-config id as loadCategoryInfoGrid but no DataListCriteria, so no
        // paging or filtering input reaches the DAO for this count.
        return categoryInfoDAO.findTotalCategoryInfoCount(customTableConfigId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CategoryInfo> findActiveCategoriesByField(Long customFieldConfigId) {
        return categoryInfoDAO.findActiveCategoriesByField(customFieldConfigId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CategoryInfo> findActiveCategoriesByCustomTableConfigTableName(String tableName, String fieldDisplayName) {
        return categoryInfoDAO.findActiveCategoriesByCustomTableConfigTableName(tableName, fieldDisplayName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CategoryInfo> findByCategoriesInfo(Set<Long> categoriesInfoIds) {
        return categoryInfoDAO.findByCategoriesInfo(categoriesInfoIds);
    }
}
