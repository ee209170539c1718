package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Query;

/**
 * Interface which is used to query the database dynamically for running the audit.
 */
public interface AuditDatabaseDao {
    /**
     * Function used to get the Query object of the passed sql query
     * @param sql String. sql query which needs to be run.
     * @return Query  returns the Query of passed sql query
     * @throws AcademiaApplicationException
     */
    public Query getSQLQueryObject(String sql) throws AcademiaApplicationException;

    /**
     * Function used to execute passed query on the database and returns the list of object
     * @param criteria Query. query which needs to be executed
     * @return List<V> returns the list of object
     * @throws AcademiaApplicationException
     */
    public <V> List<V> executeHQLSelectQuery(Query criteria) throws AcademiaApplicationException;

}
