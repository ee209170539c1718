/*
 * Runs native SQL queries through the session factory injected under the "devTransaction"
 * qualifier, and wraps Hibernate failures in AcademiaApplicationException with BASE_DB_ERROR. A
 * caller builds a query with getSQLQueryObject, binds any parameters, then passes it to
 * executeHQLSelectQuery. The session comes from getCurrentSession, so calls must happen where a
 * current session is bound; otherwise the HibernateException is wrapped and thrown.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.AuditDatabaseDao;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class AuditDatabaseDaoImpl implements AuditDatabaseDao {


    /**
     * Filled by setter injection; it stays null until Spring calls the setter.
     */
    protected SessionFactory auditSessionFactory;

    @Autowired
    @Qualifier("devTransaction")
    public void setAuditSessionFactory(SessionFactory auditSessionFactory) {
        this.auditSessionFactory = auditSessionFactory;
    }


    protected Session getAuditSession() throws AcademiaApplicationException {
        try {
            return auditSessionFactory.getCurrentSession();
        } catch (HibernateException e) {
            e.printStackTrace();
            // The original exception is printed and kept as the cause of the application
            // exception.
            throw new AcademiaApplicationException("Failed to get thread session ", ErrorCodeEnum.BASE_DB_ERROR, e);
        }
    }

    /**
     * @return SQLQuery Object
     */
    @Override
    public Query getSQLQueryObject(String sqlQueryString) throws AcademiaApplicationException {
        try {
            return getAuditSession().createSQLQuery(sqlQueryString);
        } catch (HibernateException e) {
            throw new AcademiaApplicationException("Exception while creating query object " + sqlQueryString, ErrorCodeEnum.BASE_DB_ERROR, e);
        }
    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public <V> List<V> executeHQLSelectQuery(Query query) throws AcademiaApplicationException {
        try {
            return query.list();
        } catch (HibernateException e) {
            throw new AcademiaApplicationException("Exception while executing hq query  " + query, ErrorCodeEnum.BASE_DB_ERROR, e);
        }
    }

}
