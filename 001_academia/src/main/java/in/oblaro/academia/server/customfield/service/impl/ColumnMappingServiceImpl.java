/*
 * Exposes column mapping data through the injected ColumnMappingDAO. getBaseDAO hands that DAO to
 * the generic CRUD base, and the one extra finder passes its arguments through unchanged inside a
 * read-only transaction.
 */
package in.oblaro.academia.server.customfield.service.impl;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.customfield.dao.ColumnMappingDAO;
import in.oblaro.academia.server.customfield.service.ColumnMappingService;
import in.oblaro.academia.server.customfields.cr.entity.ColumnMapping;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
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
 * Implementation of \@ColumnMapping service
 *
 */
@Service("columnMappingService")
public class ColumnMappingServiceImpl extends GenericServiceImpl<ColumnMapping> implements ColumnMappingService {

    @Autowired
    @Qualifier("columnMappingDAO")
    private ColumnMappingDAO columnMappingDAO;

    ColumnMappingServiceImpl() {
    }

    /**
     * Hands the given DAO to the generic base only; getBaseDAO still returns the injected
     * columnMappingDAO field.
     */
    public ColumnMappingServiceImpl(GenericDAO<ColumnMapping, Long> genericDao) {
        super(genericDao);
    }

    @Override
    public GenericDAO<ColumnMapping, Long> getBaseDAO() {
        return columnMappingDAO;
    }

    /**
     * Filtering on the given mapping ids, custom type and data type happens entirely in the DAO;
     * the service adds only a read-only transaction that joins any caller's transaction.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ColumnMapping> findNonConfiguredColumns(Set<Long> columnMappingIds, CustomType customType, CustomFieldDataType customFieldDataType) {
        return columnMappingDAO.findNonConfiguredColumns(columnMappingIds, customType, customFieldDataType);
    }
}
