/*
 * Abstract Hibernate data-access base that runs all its work through the session bound to the
 * current context by getCrntSession(), so callers must run inside whatever scope binds that
 * session. Inserts are validated with CreateGroup and updates with UpdateGroup through
 * validationService before the session is touched, and most Hibernate failures are wrapped in
 * AcademiaApplicationException with BASE_DB_ERROR. Entity-specific lookups build a Criteria rooted
 * at _entityClass. delete() only flags SoftDeletable entities, while other types and the bulk
 * delete methods remove rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.SoftDeletable;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ValidationService;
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
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class GenericIDGenDAOImpl<E, PK extends Serializable> implements GenericIDGenDAO<E, PK> {

	/**
	 * Filled by the three-argument constructor or by the setter below; the one-argument
	 * constructor leaves it null until Spring calls the setter, and every session access needs it.
	 */
	protected SessionFactory sessionFactory;
	@Autowired
	protected ValidationService validationService;
	/**
	 * Fixed at construction and used as the root class by get, load, getCriteria(), findAll,
	 * findById, deleteAll and findAllGridData.
	 */
	private final Class<? extends E> _entityClass;

	public GenericIDGenDAOImpl(SessionFactory sessionFactory,ValidationService validationService,Class<? extends E> _entityClass) {
		this.sessionFactory=sessionFactory;
		this.validationService=validationService;
		this._entityClass = _entityClass;
	}
	
	/**
	 * Leaves sessionFactory and validationService to Spring injection.
	 */
	public GenericIDGenDAOImpl(Class<? extends E> entityClass) {
		_entityClass = entityClass;
	}
	/**
	 * This method returns the current thread DB session
	 */
	protected Session getCrntSession() throws AcademiaApplicationException {
		// If no session is bound to the current context, Hibernate throws here, and the error
		// reaches callers as AcademiaApplicationException.
		try {
			
			return sessionFactory.getCurrentSession();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Failed to get thread session ", ErrorCodeEnum.BASE_DB_ERROR,e);
		}
	}
	
	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory){
		this.sessionFactory=sessionFactory;
	}

	@Override
	public PK create(final E newInstance) throws ValidationException {

		// Validation comes first, so an invalid entity never reaches the session;
		// ValidationException propagates unwrapped.
		validationService.validate(newInstance, CreateGroup.class);

		PK id = null;
		Session session = getCrntSession();
		try {
			// save returns the generated identifier, cast unchecked to PK.
			id = (PK) session.save(newInstance);	
			// Flushing sends the INSERT now, so constraint errors surface inside this try and are
			// wrapped, not at commit time.
			getCrntSession().flush();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Failed to insert  " + newInstance,ErrorCodeEnum.BASE_DB_ERROR, e);
		}

		return id;
	}

	@Override
	public List<PK> saveAll(final List<E> newInstance) throws ValidationException {
		// Identifiers are added in input order, so list.get(i) belongs to the i-th input entity.
		List<PK> list=new ArrayList<PK>();
		Session session = getCrntSession();
		
		// A validation or insert failure partway stops the loop; entities saved before it stay
		// saved and flushed in the session.
		for (E e : newInstance) {

			validationService.validate(e, CreateGroup.class);
			PK id=null;
			try {
				id = (PK) session.save(e);
				list.add(id);
				// Flushing per element writes each row before the next entity is validated.
				getCrntSession().flush();
			} catch (HibernateException ex) {
				ex.printStackTrace();
				throw new AcademiaApplicationException("Failed to insert  " + newInstance,ErrorCodeEnum.BASE_DB_ERROR, ex);
			}

		}

		return list;
	}

	@Override
	public void createAll( List<E> newInstances) throws ValidationException {

		// Unlike saveAll, nothing is flushed inside the loop and no identifiers are returned; all
		// inserts go out with the single flush below.
		for (E newInstance : newInstances) {
			validationService.validate(newInstance, CreateGroup.class);
			try {
				
				getCrntSession().save(newInstance);
			} catch (HibernateException e) {
				e.printStackTrace();
				throw new AcademiaApplicationException("Failed to insert  " + newInstance,ErrorCodeEnum.BASE_DB_ERROR, e);
			}
		}
		try {
			getCrntSession().flush();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Failed to insert  " + newInstances,ErrorCodeEnum.BASE_DB_ERROR, e);
		} catch (AcademiaApplicationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public E update(E entity) throws ValidationException {

		validationService.validate(entity, UpdateGroup.class);

		try {

			// merge copies the state of the given, possibly detached, entity onto the persistent
			// instance and returns that managed instance; callers should keep the returned object,
			// not the argument.
			return (E) getCrntSession().merge(entity);
			
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Exception while updating entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}
	
	@Override
	public void updateAll(List<E> entities) throws ValidationException {
		try {
			// ValidationException is not a HibernateException, so a failing entity escapes this
			// catch unwrapped; entities merged before it stay merged, and merged results are
			// discarded.
			for(E e:entities)
			{
				validationService.validate(e, UpdateGroup.class);
				getCrntSession().merge(e);
			}		
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Exception while updating entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		
	}

	@Override
	public E merge(E entity) throws ValidationException {
		validationService.validate(entity, UpdateGroup.class);
		try {
			return (E) getCrntSession().merge(entity);
		} catch (ConstraintViolationException e) {
			throw new AcademiaApplicationException(e.getMessage(),ErrorCodeEnum.BASE_DB_ERROR);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while updating entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public E get(PK id) throws AcademiaApplicationException {
		try {
			// get returns null when no row has this id.
			return (E) getCrntSession().get(_entityClass, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while getting entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public E load(PK id) throws AcademiaApplicationException {
		try {
			// load may return an uninitialized proxy without querying, so a missing row shows up
			// only when the proxy is first used.
			return (E) getCrntSession().load(_entityClass, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while loading entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public Criteria getCriteria() throws AcademiaApplicationException {
		try {
			return getCrntSession().createCriteria(_entityClass);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while creating criteria " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public Criteria getCriteria(Class entityclass) throws AcademiaApplicationException {
		try {
			return getCrntSession().createCriteria(entityclass);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while getting criteria " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public List executeCriteria(Criteria criteria) throws AcademiaApplicationException {
		try {
			return criteria.list();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("Exception while executing criteria " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public <V> V loadObject(Class classs,PK id) throws AcademiaApplicationException {
		try {
			return (V) getCrntSession().load(classs, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while load entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public <V> V getObject(Class classs,PK id) throws AcademiaApplicationException {
		try {
			return (V) getCrntSession().get(classs, id);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while get entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public <V> V getEntityWithAssociations(Class entityClass, PK entityId,
			String... entityAssociations) throws AcademiaApplicationException {
		V dataObject = null;
		Criteria criteria = getCriteria(entityClass);
		try {
			// Each association is left-joined under an alias equal to its own name, so a root row
			// with no associated data is still returned.
			for(String associationName:entityAssociations){
				criteria.createAlias(associationName, associationName,
						CriteriaSpecification.LEFT_JOIN);
			}
			// The target class needs a property called "id".
			criteria.add(Restrictions.eq("id", entityId));
			
			List<V> entityList = executeCriteria(criteria);
			// Joined rows can repeat the same root entity; only the first row is used, and null is
			// returned when none match.
			if(entityList.size() > 0){
				dataObject = entityList.get(0);
			}
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while executing getEntityWithAssociations " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		return dataObject;
	}
	
	@Override
	public Query getQueryObject(String hql) throws AcademiaApplicationException {
		try {
			return getCrntSession().createQuery(hql);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while creating query object " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public <V> List<V> executeHQLSelectQuery(Query query) throws AcademiaApplicationException {
		try {
			return query.list();
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while executing hq query  " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public int executeHQLDMLQuery(Query query)
			throws AcademiaApplicationException {
		try {
			// Returns the number of rows the update or delete affected.
			return query.executeUpdate();
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while executing hq query  " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public PK saveEntity(final Object newInstance) throws ValidationException {

		validationService.validate(newInstance, CreateGroup.class);

		PK id = null;
		Session session = getCrntSession();
		try {
			// Unlike create, there is no flush, so a constraint error may surface only at a later
			// flush or commit.
			id = (PK) session.save(newInstance);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Failed to insert  " + newInstance + " successfully" ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		return id;
	}

	@Override
	public void updateEntity(Object newInstance) throws ValidationException {
		validationService.validate(newInstance, UpdateGroup.class);
		try {
			// update reattaches the given instance; Hibernate refuses it if the session already
			// holds another instance with the same identifier.
			getCrntSession().update(newInstance);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while refresh entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}

	@Override
	public List<E> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(_entityClass);
		return executeCriteria(criteria);
	}


	@Override
	public void delete(E newInstance) throws AcademiaApplicationException {
		try {
			// Soft delete: the flag is set and the entity goes through update(), so it is
			// validated with UpdateGroup and the row stays.
			if(newInstance instanceof SoftDeletable) {
				SoftDeletable obj = (SoftDeletable) newInstance;
				obj.setIsDeleted(true);
				update(newInstance);
			}
			else {
				// Types that are not SoftDeletable are removed from the database.
				getCrntSession().delete(newInstance);
			}
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while deleting entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}
	
	@Override
	public E findById( Long id) {
		// uniqueResult returns null for no match and throws if more than one row matches.
		Criteria criteria = getCriteria(_entityClass);
		criteria.add(Restrictions.eq("id", id));
		return (E)criteria.uniqueResult();
	}
	
	@Override
	public List<E> findAll( List<Long> ids) {
		// A null or empty list returns a new empty list without querying, so an empty IN clause is
		// never built.
		if (ids != null && ids.size()>0) {
			Criteria criteria=getCriteria(_entityClass);
			criteria.add(Restrictions.in("id", ids));
			return  criteria.list();
		}
		return new ArrayList<>();
	}
	
	@Override
	public void deleteAllInstance(List<E> entities)throws AcademiaApplicationException  {
		try {
			Session session = getCrntSession();
			for (E entity : entities) {
				// Always a hard delete, even for SoftDeletable entities, unlike delete(E).
				session.delete(entity);
			}
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while deleting entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}
	
	@Override
	public void deleteAll( List<Long> ids)throws AcademiaApplicationException {
		try {
			Session session = getCrntSession();
			for(Long id:ids)
			{
				// load gives a reference for the id, which is then deleted; ids are handled one by
				// one with no soft delete.
				Object object = session.load(_entityClass, id);
				session.delete(object);
			}		
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while deleting entity " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}
	
	@Override
	public Query getSQLQueryObject(String  sqlQueryString)
			throws AcademiaApplicationException {
		try {
			// Native SQL, not HQL, so table and column names are database names.
			return getCrntSession().createSQLQuery(sqlQueryString);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Exception while creating query object " ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}
	}
	
	
	/**
	 * If entity object is already present it will go for update else it will insert it
	 */
	@Override
	public void saveOrUpdateEntity(Object newInstance)
			throws AcademiaApplicationException {
		Session session = getCrntSession();
		try {
			// Hibernate chooses insert or update from the entity's identifier state; no validation
			// group is applied here.
			session.saveOrUpdate(newInstance);
		} catch (HibernateException e) {
			throw new AcademiaApplicationException("Failed to save or update  " + newInstance + " successfully" ,ErrorCodeEnum.BASE_DB_ERROR, e);
		}		
	}
	
	@Override
	public List<NameValueModel> findAllCustomFieldsByTableName(String tableName) {
		// Rooted at CustomFieldConfig rather than _entityClass, so every subclass returns the same
		// custom-field list.
		Criteria criteria = getCriteria(CustomFieldConfig.class);
		criteria.createAlias("customTableConfig", "customTableConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("columnMapping", "columnMapping", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the joined table name keeps only configs whose table matches; configs
		// without a column mapping still match, with a null code.
		criteria.add(Restrictions.eq("customTableConfig.tableName",tableName));
		// Each entry pairs a criteria property path with a NameValueModel field name, e.g.
		// columnMapping.columnName is put under code; DAOUtil then applies them to the criteria
		// with NameValueModel as the target class.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("columnMapping.columnName", "code");
		projections.put("displayName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<E> findAllGridData( final DataListCriteria dataListCriteria,
									List<String> columnsInOrderToSort)
			throws AcademiaApplicationException {
		Criteria criteria = getCriteria(_entityClass);		
		// A null criteria leaves out pagination, so every row is returned.
		if(dataListCriteria!=null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if(columnsInOrderToSort!=null){
			// Orders are ascending and added in list order, so the first column is the primary
			// sort key, e.g. ["name","id"] sorts by name and then id.
			for(String column:columnsInOrderToSort){
				criteria.addOrder(Order.asc(column));
			}
			
		}
		return executeCriteria(criteria);
	}
	
}
