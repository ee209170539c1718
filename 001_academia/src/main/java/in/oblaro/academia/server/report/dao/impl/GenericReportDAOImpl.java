/*
 * Gives report DAOs their Hibernate access. A Spring-injected SessionFactory supplies the current
 * session, from which Criteria and native SQL queries are created. A HibernateException at either
 * step becomes AcademiaApplicationException with BASE_DB_ERROR and keeps the original as its
 * cause.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.report.dao.GenericReportDAO;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class GenericReportDAOImpl implements GenericReportDAO {
    protected SessionFactory sessionFactory;

    /**
     * getCurrentSession returns the session bound to the current context, so callers must run
     * where one is bound, such as inside a transaction.
     */
    protected Session getCrntSession() throws AcademiaApplicationException {

        try {
            return sessionFactory.getCurrentSession();
        } catch (HibernateException e) {
            e.printStackTrace();
            throw new AcademiaApplicationException("Failed to get thread session ", ErrorCodeEnum.BASE_DB_ERROR, e);
        }
    }
    @Autowired
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public Criteria getCriteria(Class entityclass) throws AcademiaApplicationException {
        try {
            return getCrntSession().createCriteria(entityclass);
        } catch (HibernateException e) {
            throw new AcademiaApplicationException("Exception while getting criteria ", ErrorCodeEnum.BASE_DB_ERROR, e);
        }
    }

    @Override
    public SQLQuery getSQLQueryObject(String sql) throws AcademiaApplicationException {
        try {
            return getCrntSession().createSQLQuery(sql);
        } catch (HibernateException e) {
            throw new AcademiaApplicationException("Exception while creating query object " + sql, ErrorCodeEnum.BASE_DB_ERROR, e);
        }
    }

}
