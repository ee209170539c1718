/*
 * Serves custom field configurations by delegating lookups, grid loads and counts to the injected
 * CustomFieldConfigDAO inside read-only transactions. The two writing methods run in read-write
 * transactions. delete removes the config through the generic base and can then run a caller-built
 * SQL statement through the DAO, so both steps commit or roll back together.
 */
package in.oblaro.academia.server.customfield.service.impl;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfield.dao.CustomFieldConfigDAO;
import in.oblaro.academia.server.customfield.service.CustomFieldConfigService;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation for \@CustomFieldConfig service
 *
 */
@Service("customFieldConfigService")
public class CustomFieldConfigServiceImpl extends GenericServiceImpl<CustomFieldConfig> implements CustomFieldConfigService {

    @Autowired
    @Qualifier("customFieldConfigDAO")
    private CustomFieldConfigDAO customFieldConfigDAO;

    CustomFieldConfigServiceImpl() {
    }

    public CustomFieldConfigServiceImpl(GenericDAO<CustomFieldConfig, Long> genericDao) {
        super(genericDao);
    }

    @Override
    public GenericDAO<CustomFieldConfig, Long> getBaseDAO() {
        return customFieldConfigDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomFieldConfig> findConfiguredColumns(CustomType customType, Long customTableConfigId, CustomFieldDataType customFieldDataType) {
        return customFieldConfigDAO.findConfiguredColumns(customType, customTableConfigId, customFieldDataType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CustomFieldConfig findByCustomFieldConfigId(Long customTableConfigId) {
        return customFieldConfigDAO.findByCustomFieldConfigId(customTableConfigId);
    }

    /**
     * whetherStandardMaster and dataListCriteria go to the DAO unchanged;
     * findTotalCustomFieldConfigCount takes the same filters except the criteria.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomFieldConfig> loadCustomFieldConfigGrid(Long customTableConfigId, CustomType customType, DataListCriteria dataListCriteria, Boolean whetherStandardMaster) {
        return customFieldConfigDAO.loadCustomFieldConfigGrid(customTableConfigId, customType, dataListCriteria, whetherStandardMaster);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalCustomFieldConfigCount(Long customTableConfigId, CustomType customType, Boolean whetherStandardMaster) {
        return customFieldConfigDAO.findTotalCustomFieldConfigCount(customTableConfigId, customType, whetherStandardMaster);
    }

    /**
     * Deletes by id first and then runs the SQL as a column-details update; with REQUIRED both
     * share one transaction, so a runtime exception from the update also rolls back the delete
     * when the call goes through the Spring proxy.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(Long id, String sqlQuery) {
        super.delete(id);
        // A null sqlQuery means only the record is deleted; an empty string is still passed on to
        // the DAO.
        if (sqlQuery != null) {
            customFieldConfigDAO.updateCustomTableColumnDetails(sqlQuery);
        }

    }

    /**
     * Runs the caller's SQL through the DAO in a read-write transaction; the statement text is not
     * checked here.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCustomTableColumnDetails(String sqlQuery) {
        customFieldConfigDAO.updateCustomTableColumnDetails(sqlQuery);
    }

}
