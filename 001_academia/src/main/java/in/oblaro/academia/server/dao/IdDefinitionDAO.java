/*
 * Declares lookups of IdDefinition records by table name, entity id or config code, plus search
 * result-view queries and a unique-id update. Several methods answer yes-or-no questions about a
 * table as Boolean, and two return only ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.cb.common.wsentity.WSSearchResultViewColumn;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;

public interface IdDefinitionDAO extends GenericDAO<IdDefinition, Long> {

    IdDefinition findByTableName(String tableName);

    IdDefinition findByEntityId(Long entityId);

    Long getResultViewId(String entityName);

    List<WSSearchResultViewColumn> getResultVieColumn(Long resultViewId);

    Map<String, Long> getRootSearchConfigTableIdByConfigCode(String configCode);

    /**
     * Takes the caller's Hibernate Session together with the target table, field, account id,
     * fetch code and an untyped value, and returns an int.
     */
    int updateUniqueId(Session session, String searchConfigTableName, String searchField, Long accountId, String fetchCode, Object obj);

    List<Long> findRecordBycolumnNmameAndValue(String tableName, String columnName, String columnValue);

    List<IdDefinition> findIdConfiguredTables();
    
    List<IdDefinition> findDynamicIdConfiguredTables();

    Boolean findwhetherEditable(String tableName, String identifierColumnName);

    IdDefinition findByConfigCode(String ConfigCode);

    List<Long> findIdsByTableName(String tableName);

    Boolean findwhetherDrool(String tableName);

    List<IdDefinition> findForAIM();

    Boolean findwhetherManualIdCheked(String tableName);

	Long findIdByTableName(String string);

}
