/*
 * Service over IdDefinition records and the search-result views and ID columns tied to them, with
 * most methods passing their arguments to IdDefinitionDAO in a Spring transaction that joins the
 * caller's. The writes, update and updateUniqueId, run read-write, and every other transactional
 * method runs read-only. getResultViewbyConfigCode is the one method that builds its result
 * itself, chaining two DAO lookups and a Dozer mapping. checkUniqueId turns the record lookup into
 * a yes or no answer, and clearIDMetaDataCache empties one entry of the idDefinationMetaData
 * cache.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdDefinitionDAO;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.cb.common.wsentity.WSSearchResultViewColumn;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.service.SearchResultViewColumnService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("idDefinitionService")
public class IdDefinitionServiceImpl extends GenericServiceImpl<IdDefinition> implements IdDefinitionService {

    /**
     * Dozer mapper that getResultViewbyConfigCode uses to convert web-service column objects into
     * SearchResultViewColumn entities.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * DAO which need to be override in every service
     */

    @Autowired
    @Qualifier("idDefinitionDAO")
    private IdDefinitionDAO idDefinitionDAO;

    /**
     * Services which are used in idGenerationDefination
     */

    @Autowired
    private SearchResultViewColumnService searchResultViewColumnService;

    IdDefinitionServiceImpl() {
    }

    @Override
    public GenericDAO<IdDefinition, Long> getBaseDAO() {
        return idDefinitionDAO;
    }

    /**
     * Updates the definition first and then saves the columns against the view, but only when both
     * the column list and the view are given. With REQUIRED both writes share one transaction, so
     * they commit together when this call opened it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void update(IdDefinition idDefinition, List<SearchResultViewColumn> searchResultViewColumns,
                       SearchResultView searchResultView, String searchResultViewCode) throws ValidationException {
        idDefinitionDAO.update(idDefinition);
        if (searchResultViewColumns != null && searchResultView != null) {
            searchResultViewColumnService.saveSearchResultViewColumn(searchResultViewColumns, searchResultView);
        }

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public IdDefinition findByTableName(String tableName) {
        return idDefinitionDAO.findByTableName(tableName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public IdDefinition findByEntityId(Long entityId) {
        return idDefinitionDAO.findByEntityId(entityId);
    }

    /**
     * Builds a new SearchResultView for a config code: the DAO resolves the view id, then returns
     * that view's columns as WSSearchResultViewColumn objects, and each one is mapped to an
     * entity. Only the id and the columns are set on the returned view, since it is created here
     * rather than loaded, so its other fields keep their defaults.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SearchResultView getResultViewbyConfigCode(String configCode) {
        Long id = idDefinitionDAO.getResultViewId(configCode);

        List<WSSearchResultViewColumn> wsResultVieColumn = idDefinitionDAO.getResultVieColumn(id);

        List<SearchResultViewColumn> resultVieColumn = new ArrayList<>();

        for (WSSearchResultViewColumn wsSearchResultViewColumn : wsResultVieColumn) {

            resultVieColumn.add(mapper.map(wsSearchResultViewColumn, SearchResultViewColumn.class));

        }

        SearchResultView resultView = new SearchResultView();
        resultView.setId(id);

        // Copying into a HashSet keeps once any columns that are equal under
        // SearchResultViewColumn.equals and drops the DAO's order; for example, three mapped
        // columns of which two compare equal leave a set of two.
        Set<SearchResultViewColumn> searchResultViewColumns = new HashSet<>(resultVieColumn);

        resultView.setSearchResultViewColumns(searchResultViewColumns);

        return resultView;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findRecordBycolumnNmameAndValue(String tableName, String idColumnName, String value) {
        return idDefinitionDAO.findRecordBycolumnNmameAndValue(tableName, idColumnName, value);

    }

    /**
     * Tells whether value is still free in idColumnName of tableName. It returns false as soon as
     * the lookup finds one or more record ids, and true when the lookup returns null or an empty
     * list; a value already held by one record gives a list of size 1 and so false.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkUniqueId(String tableName, String idColumnName, String value) {
        List<Long> list = idDefinitionDAO.findRecordBycolumnNmameAndValue(tableName, idColumnName, value);
        if (list != null && list.size() >= 1) {
            return false;
        }
        return true;

    }

    /**
     * Runs the update through the Hibernate Session the caller passes in, so the change joins that
     * session's unit of work; the DAO's int is returned unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public int updateUniqueId(Session session, String tableName, String idColumnName, Long id,
                              String parameterColumnName, Object parameterValue) {

        return idDefinitionDAO.updateUniqueId(session, tableName, idColumnName, id, parameterColumnName,
                parameterValue);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IdDefinition> findIdConfiguredTables() {
        return idDefinitionDAO.findIdConfiguredTables();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> getRootSearchConfigTableIdByConfigCode(String configCode) {
        return idDefinitionDAO.getRootSearchConfigTableIdByConfigCode(configCode);
    }

    /**
     * Spring's cache proxy removes the idDefinationMetaData entry keyed by tableName around this
     * call, so the empty body is enough. A call made from inside this class would skip the proxy
     * and evict nothing.
     */
    @Override
    @CacheEvict(value = "idDefinationMetaData")
    public void clearIDMetaDataCache(String tableName) {

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findwhetherEditable(String tableName, String columnName) {
        return idDefinitionDAO.findwhetherEditable(tableName, columnName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public IdDefinition findByConfigCode(String configCode) {
        return idDefinitionDAO.findByConfigCode(configCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IdDefinition> findForAIM() {
        return idDefinitionDAO.findForAIM();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findwhetherManualIdCheked(String idColumn) {
        return idDefinitionDAO.findwhetherManualIdCheked(idColumn);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IdDefinition> findDynamicIdConfiguredTables() {

        return idDefinitionDAO.findDynamicIdConfiguredTables();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findIdByTableName(String tableName) {
        return idDefinitionDAO.findIdByTableName(tableName);
    }

}
