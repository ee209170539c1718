/*
 * Declares the service contract for IdDefinition. It covers lookups by table name, entity id or
 * config code, and an update that also takes search result view columns and portal codes.
 * Unique-id update and check methods, lists of configured tables, and a per-table metadata cache
 * clear round it out.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;

public interface IdDefinitionService extends GenericService<IdDefinition> {

    IdDefinition findByTableName(String tableName);

    IdDefinition findByEntityId(Long entityId);

    /**
     * Throws the checked ValidationException, so every caller must handle or declare it.
     */
    void update(IdDefinition idDefinition, List<SearchResultViewColumn> columns, SearchResultView searchResultViews, String portalCodes) throws ValidationException;

    SearchResultView getResultViewbyConfigCode(String mappingConfigCode);

    /**
     * Takes the caller's Hibernate Session, so the work runs in whatever session the caller holds;
     * the result comes back as an int.
     */
    int updateUniqueId(Session session, String idDefName, String bean, Long beanId, String uniqueId, Object uniqueIdForAudit);

    Boolean checkUniqueId(String uniqueId, String tableName, String pkColumn);

    List<IdDefinition> findIdConfiguredTables();

    List<Long> findRecordBycolumnNmameAndValue(String columnName, String tableName1, String tableName);

    /**
     * Returns a map from String keys to Long ids for one config code.
     */
    Map<String, Long> getRootSearchConfigTableIdByConfigCode(String configCode);

    void clearIDMetaDataCache(String ruleTable);

    Boolean findwhetherEditable(String tableName, String columnName);

    IdDefinition findByConfigCode(String configCode);

    List<IdDefinition> findForAIM();

    Boolean findwhetherManualIdCheked(String tableName);

    List<IdDefinition> findDynamicIdConfiguredTables();

    Long findIdByTableName(String tableName);
}
