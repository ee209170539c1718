/*
 * Base implementation of the generic DAO over Hibernate sessions taken from the factory qualified
 * sessionFactoryKoha. Each subclass passes its entity class to the constructor, and that class
 * drives the id-based reads, getCriteria(), findAll, findById and deleteAll; the methods that take
 * a Class or an Object work on any mapped type. Every operation goes through getCrntSession, so
 * calls must run where a current session is bound. Most operations wrap HibernateException in
 * AcademiaApplicationException with BASE_DB_ERROR, and subclasses build native SQL with
 * getSQLQueryObject and run it through executeHQLSelectQuery.
 */
package in.oblaro.academia.server.koha.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.entity.SoftDeletable;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.koha.dao.GenericKohaDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class GenericKohaDAOImpl<E, PK extends Serializable> implements GenericKohaDAO<E, PK> {

	@Autowired
	@Qualifier("sessionFactoryKoha")
	protected SessionFactory sessionFactory;

	/**
	 * Set once by the subclass constructor and never null-checked; it is the class behind get,
	 * load, getCriteria(), findAll, findById, findAll(ids) and deleteAll.
	 */
	private final Class<? extends E> _entityClass; // Entity Bean class.

	public GenericKohaDAOImpl(Class<? extends E> entityClass) {
		_entityClass = entityClass;
	}

	/**
	 * getCurrentSession needs a session bound to the current context; without one the
	 * HibernateException is printed and rethrown as AcademiaApplicationException. Because findById
	 * lets that exception escape without declaring it, the exception is unchecked.
	 */
	protected Session getCrntSession() throws AcademiaApplicationException {
		try {
			return sessionFactory.getCurrentSession();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Failed to get thread session ", ErrorCodeEnum.BASE_DB_ERROR,
					e);
		}

	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	public PK create(E newInstance) throws ValidationException {
		PK id = null;
		Session session = getCrntSession();
		try {
			id = (PK) session.save(newInstance);
			getCrntSession().flush();

			return id;
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Failed to insert  " + newInstance, ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public E update(E entity) throws ValidationException {

		try {
			return (E) getCrntSession().merge(entity);
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Exception while updating entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public void updateAll(List<E> entities) throws ValidationException {

		try {
			for (E e : entities) {
				getCrntSession().merge(e);
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Exception while updating entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public E merge(E entity) throws ValidationException {

		try {
			return (E) getCrntSession().merge(entity);
		} catch (ConstraintViolationException e) {
			throw new AcademiaApplicationException(e.getMessage(), ErrorCodeEnum.BASE_DB_ERROR);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while updating entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public E get(PK id) throws AcademiaApplicationException {

		try {
			return (E) getCrntSession().get(_entityClass, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while getting entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public E load(PK id) throws AcademiaApplicationException {

		try {
			return (E) getCrntSession().load(_entityClass, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while loading entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public Criteria getCriteria() throws AcademiaApplicationException {

		try {
			return getCrntSession().createCriteria(_entityClass);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while creating criteria ", ErrorCodeEnum.BASE_DB_ERROR,
					e);
		}
	}

	@Override
	public Criteria getCriteria(Class entityclass) throws AcademiaApplicationException {
		try {
			return getCrntSession().createCriteria(entityclass);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while getting criteria ", ErrorCodeEnum.BASE_DB_ERROR,
					e);
		}
	}

	@Override
	public <V> List<V> executeCriteria(Criteria criteria) throws AcademiaApplicationException {
		try {
			return criteria.list();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Exception while executing criteria " + criteria,
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public <V> V loadObject(Class classs, PK id) throws AcademiaApplicationException {

		try {
			return (V) getCrntSession().load(classs, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while load entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public <V> V getObject(Class classs, PK id) throws AcademiaApplicationException {

		try {
			return (V) getCrntSession().get(classs, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while get entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public <V> V getEntityWithAssociations(Class entityClass, PK entityId, String... entityAssociations)
			throws AcademiaApplicationException {
		V dataObject = null;
		// Left-join each requested association, then fetch the entity by id
		// and return the first match.

		Criteria criteria = getCriteria(entityClass);
		try {
			for (String associationName : entityAssociations) {
				criteria.createAlias(associationName, associationName, CriteriaSpecification.LEFT_JOIN);
			}
			criteria.add(Restrictions.eq("id", entityId));
			List<V> entityList = executeCriteria(criteria);
			if (entityList.size() > 0) {
				dataObject = entityList.get(0);
			}
			return dataObject;
		} catch (HibernateException e) {
			throw new AcademiaApplicationException(
					"Exception while executing getEntityWithAssociations " + criteria,
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public Query getQueryObject(String hql) throws AcademiaApplicationException {
		try {
			return getCrntSession().createQuery(hql);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while creating query object " + hql,
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public <V> List<V> executeHQLSelectQuery(Query query) throws AcademiaApplicationException {
		try {
			return query.list();
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while executing hq query  " + query,
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public int executeHQLDMLQuery(Query query) throws AcademiaApplicationException {
		try {
			return query.executeUpdate();
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while executing hq query  " + query,
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public PK saveEntity(Object newInstance) throws ValidationException {
		PK id = null;
		Session session = getCrntSession();
		try {
			id = (PK) session.save(newInstance);

			return id;
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Failed to insert  " + newInstance + " successfully",
					ErrorCodeEnum.BASE_DB_ERROR, e);

		}

	}

	@Override
	public void updateEntity(Object newInstance) throws ValidationException {
		try {
			getCrntSession().update(newInstance);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while refresh entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public List<E> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(this._entityClass);
		return executeCriteria(criteria);
	}

	/**
	 * If the entity implements SoftDeletable, its "IsDeleted" flag is set to
	 * true and the entity is merged instead of being removed; otherwise the
	 * entity is deleted from the session.
	 */
	@Override
	public void delete(E newInstance) throws AcademiaApplicationException {
		
		try {

            // The flag is set on the caller's object before the merge, so the caller sees
            // IsDeleted as true even if the merge then fails.
            if (newInstance instanceof SoftDeletable) {
				SoftDeletable obj = (SoftDeletable) newInstance;
				obj.setIsDeleted(true);
				update(newInstance);
			}else{
                getCrntSession().delete(newInstance);
            }

		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while deleting entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public E findById(Long id) {
		Criteria criteria = getCriteria(_entityClass);
		criteria.add(Restrictions.eq("id", id));
		return (E) criteria.uniqueResult();
	}

	@Override
	public List<E> findAll(List<Long> ids) {
		if (ids != null && ids.size() > 0) {
			Criteria criteria = getCriteria(_entityClass);
			criteria.add(Restrictions.in("id", ids));
			return criteria.list();
		} else {
			return new ArrayList<>();
		}
	}


	@Override
	public void deleteAllInstance(List<E> entities) throws AcademiaApplicationException {
		try {
			Session session = getCrntSession();
			for (E entity : entities) {
				session.delete(entity);
			}
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while deleting entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public void deleteAll(List<Long> ids) throws AcademiaApplicationException {
		try {
			Session session = getCrntSession();
			for (Long id : ids) {
				Object object = session.load(_entityClass, id);
				session.delete(object);
			}

		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while deleting entity ", ErrorCodeEnum.BASE_DB_ERROR, e);
		}

	}

	@Override
	public Query getSQLQueryObject(String sqlQueryString) throws AcademiaApplicationException {
		try {
			return getCrntSession().createSQLQuery(sqlQueryString);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while creating query object " + sqlQueryString,
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public void saveOrUpdateEntity(Object newInstance) throws AcademiaApplicationException {
		Session session = getCrntSession();

		try {
			session.saveOrUpdate(newInstance);

		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Failed to save or update  " + newInstance + " successfully",
					ErrorCodeEnum.BASE_DB_ERROR, e);

		}

	}

	@Override
	public List<NameValueModel> findAllCustomFieldsByTableName(String tableName) {
		Criteria criteria = getCriteria(CustomFieldConfig.class);
		criteria.createAlias("customTableConfig", "customTableConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("columnMapping", "columnMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("customTableConfig.tableName", tableName));
		// Each entry pairs a property path with its result name (id to id,
		// columnMapping.columnName to code, displayName to value), and DAOUtil applies them so
		// that rows come back as NameValueModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("columnMapping.columnName", "code");
		projections.put("displayName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
