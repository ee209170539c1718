package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

// Part of the stand-in for the messaging library (outside code that can't be had): the Hibernate
// implementation behind MsgGenericDAO, shared by the messaging, search (cb) and docgen stand-ins.
public abstract class MsgGenericDAOImpl<T, PK extends Serializable> implements MsgGenericDAO<T, PK> {

    @Autowired
    private SessionFactory sessionFactory;

    private final Class<T> type;

    protected MsgGenericDAOImpl(Class<T> type) {
        this.type = type;
    }

    /** For a DAO made outside Spring, with the session factory given. */
    protected MsgGenericDAOImpl(Class<T> type, SessionFactory sessionFactory) {
        this.type = type;
        this.sessionFactory = sessionFactory;
    }

    /** A plain DAO of the entity type over the session factory. */
    public static <E> MsgGenericDAO<E, Long> of(Class<E> type, SessionFactory sessionFactory) {
        return new MsgGenericDAOImpl<E, Long>(type, sessionFactory) {
        };
    }

    protected Session getCrntSession() {
        return sessionFactory.getCurrentSession();
    }

    protected Criteria getCriteria() {
        return getCrntSession().createCriteria(type);
    }

    protected Criteria getCriteria(Class<?> entityClass) {
        return getCrntSession().createCriteria(entityClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public PK create(T entity) {
        return (PK) getCrntSession().save(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T update(T entity) {
        return (T) getCrntSession().merge(entity);
    }

    @Override
    public void delete(T entity) {
        getCrntSession().delete(entity);
    }

    @Override
    public void delete(PK id) {
        T entity = findById(id);
        if (entity != null) {
            delete(entity);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T findById(PK id) {
        return (T) getCrntSession().get(type, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> findAll() {
        return getCriteria().list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> findByIds(Collection<PK> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<T>();
        }
        return getCriteria().add(Restrictions.in("id", ids)).list();
    }

    @Override
    public void createAll(Collection<T> entities) {
        for (T entity : entities) {
            getCrntSession().save(entity);
        }
    }

    @Override
    public void updateAll(Collection<T> entities) {
        for (T entity : entities) {
            getCrntSession().merge(entity);
        }
    }

    @Override
    public void deleteAllInstance(Collection<T> entities) {
        for (T entity : entities) {
            getCrntSession().delete(entity);
        }
    }
}
