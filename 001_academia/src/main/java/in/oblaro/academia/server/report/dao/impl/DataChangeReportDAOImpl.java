/*
 * Reads audit rows for one revision of a table, first looking up table_relations to see whether
 * the table should be joined with a parent table. Both methods follow the same steps. They load
 * the relation rows as tableRelationshipModel beans and start from a single-table query, swapping
 * in a join query when relations exist. They then bind named parameters and return rows as
 * column-name maps.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.server.dao.impl.AuditDatabaseDaoImpl;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.tableRelationshipModel;
import in.oblaro.academia.server.report.dao.DataChangeReportDAO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("dataChangeReportDAO")
public class DataChangeReportDAOImpl extends AuditDatabaseDaoImpl implements DataChangeReportDAO {

    @Override
    public List<Object> findRecordUpdated(Long revisonNumber, String tableName) throws SQLException, AcademiaApplicationException {
        // The table name is bound as a parameter here; the four scalars plus aliasToBean fill
        // tableRelationshipModel by matching column aliases.
        SQLQuery sql = (SQLQuery) getSQLQueryObject("select * from table_relations where tableName = :tableName");
        sql.setParameter("tableName", tableName);
        sql.setResultTransformer(Transformers.aliasToBean(tableRelationshipModel.class));
        sql.addScalar("tableName", new StringType());
        sql.addScalar("parentTableName", new StringType());
        sql.addScalar("tablePrimaryKey", new StringType());
        sql.addScalar("parentTablePrimaryKey", new StringType());
        List<tableRelationshipModel> queryOp = executeHQLSelectQuery(sql);
        // This is the query used when no relation exists. The table name is quoted by
        // quoteIdentifier because identifiers cannot be bound as parameters.
        String querySting = "select * from " + quoteIdentifier(tableName) + "  where  rev =  :revisonNumber";
        if (queryOp != null && queryOp.size() > 0) {
            // Each relation row overwrites querySting, so when several rows exist only the last
            // one's join is used.
            for (tableRelationshipModel tableRelationshipModelObject : queryOp) {
                StringBuffer queryBuffer = new StringBuffer();
                // A is the audited table and B its parent, joined on the shared rev column, and
                // also on id when both key names are equal. USING merges rev, so the later
                // unqualified rev reference is unambiguous.
                queryBuffer.append("SELECT * FROM " + tableRelationshipModelObject.getTableName() + " as A LEFT JOIN "
                        + tableRelationshipModelObject.getParentTableName() + " as B USING (rev");
                if (tableRelationshipModelObject.getTablePrimaryKey().equals(tableRelationshipModelObject.getParentTablePrimaryKey())) {
                    queryBuffer.append(",id");
                }
                queryBuffer.append(") WHERE A." + tableRelationshipModelObject.getTablePrimaryKey() + " = B."
                        + tableRelationshipModelObject.getParentTablePrimaryKey() + " AND rev= :revisonNumber");
                querySting = queryBuffer.toString();
            }
        }
        Query query = getSQLQueryObject(querySting);
        query.setParameter("revisonNumber", revisonNumber);
        // ALIAS_TO_ENTITY_MAP turns each row into a map from column alias to value, so callers get
        // rows without needing a mapped class.
        query.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        return executeHQLSelectQuery(query);
    }

    @Override
    public Map<String, Object> findByIdAndRevison(Long id, Long revisonNumber, String tableName) {
        SQLQuery sql = (SQLQuery) getSQLQueryObject("select * from table_relations where tableName=:tableName");
        sql.setParameter("tableName", tableName);
        sql.setResultTransformer(Transformers.aliasToBean(tableRelationshipModel.class));
        sql.addScalar("tableName", new StringType());
        sql.addScalar("parentTableName", new StringType());
        sql.addScalar("tablePrimaryKey", new StringType());
        sql.addScalar("parentTablePrimaryKey", new StringType());
        List<tableRelationshipModel> queryOp = executeHQLSelectQuery(sql);
        // Picks the newest audit row for the id at or before the given revision: ORDER BY rev DESC
        // puts it first and setMaxResults(1) keeps only it. For example, revisions 3, 5 and 8 with
        // revisonNumber 6 yield revision 5, and uniqueResult returns null when nothing matches.
        String querySting = "select * from " + quoteIdentifier(tableName) + " where id=:id and  rev <= :revisonNumber  ORDER BY rev DESC ";
        if (queryOp != null && queryOp.size() > 0) {
            for (tableRelationshipModel tableRelationshipModelObject : queryOp) {
                StringBuffer queryBuffer = new StringBuffer();
                queryBuffer.append("SELECT * FROM " + tableRelationshipModelObject.getTableName() + " as A LEFT JOIN "
                        + tableRelationshipModelObject.getParentTableName() + " as B USING (rev");
                if (tableRelationshipModelObject.getTablePrimaryKey().equals(tableRelationshipModelObject.getParentTablePrimaryKey())) {
                    queryBuffer.append(",id");
                }
                queryBuffer.append(") WHERE A." + tableRelationshipModelObject.getTablePrimaryKey() + " = B."
                        + tableRelationshipModelObject.getParentTablePrimaryKey() + " AND rev <= :revisonNumber AND id=:id  ORDER BY rev DESC ");
                querySting = queryBuffer.toString();
            }
        }
        Query query = getSQLQueryObject(querySting);
        query.setParameter("id", id);
        query.setParameter("revisonNumber", revisonNumber);
        query.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        query.setMaxResults(1);
        return (Map<String, Object>) query.uniqueResult();
    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it, so a`b becomes `a``b` and is
     * read as one identifier.
     */
    private String quoteIdentifier(String identifier) {
        return "`" + identifier.replace("`", "``") + "`";
    }
}
