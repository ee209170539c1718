/*
 * Declares the shared data-access operations that every DAO in this package inherits, typed by
 * entity E and identifier PK. They cover create, read, update and delete by entity or by id,
 * building and running Hibernate Criteria and Query objects, and a custom-field lookup by table
 * name. GenericKohaDAOImpl implements all of them against one Hibernate session factory, and the
 * methods taking a Class or an Object reach beyond E.
 */
package in.oblaro.academia.server.koha.dao;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;

public interface GenericKohaDAO<E, PK extends Serializable> {

	/**
	 * In GenericKohaDAOImpl create flushes right after saving, while saveEntity does not.
	 */
	public PK create(E newInstance) throws AcademiaApplicationException;

	public E update(E entity) throws AcademiaApplicationException;

	public E merge(E entity) throws AcademiaApplicationException;

	public E get(PK id) throws AcademiaApplicationException;

	public E load(PK id) throws AcademiaApplicationException;

	public Criteria getCriteria() throws AcademiaApplicationException;

	public Criteria getCriteria(Class entityclass) throws AcademiaApplicationException;

	public <V> List<V> executeCriteria(Criteria criteria) throws AcademiaApplicationException;

	public <V> V loadObject(Class classs, PK id) throws AcademiaApplicationException;

	public <V> V getObject(Class classs, PK id) throws AcademiaApplicationException;

	public <V> V getEntityWithAssociations(Class entityClass, PK entityId, String... entityAssociations)
			throws AcademiaApplicationException;

	public Query getQueryObject(String hql) throws AcademiaApplicationException;

	public <V> List<V> executeHQLSelectQuery(Query query) throws AcademiaApplicationException;

	public int executeHQLDMLQuery(Query query) throws AcademiaApplicationException;

	public PK saveEntity(Object newInstance) throws AcademiaApplicationException;

	public void updateEntity(Object newInstance) throws AcademiaApplicationException;

	public <E> List<E> findAll() throws AcademiaApplicationException;

	/**
	 * GenericKohaDAOImpl flags and merges a SoftDeletable entity instead of removing it, whereas
	 * deleteAll and deleteAllInstance delete outright.
	 */
	public void delete(E newInstance) throws AcademiaApplicationException;

	/**
	 * Declares no checked exception, unlike most methods here; the implementation returns null
	 * when nothing matches.
	 */
	public E findById(Long id);

	public List<E> findAll(List<Long> ids);

	public void deleteAll(List<Long> ids) throws AcademiaApplicationException;

	public Query getSQLQueryObject(String sqlQueryString) throws AcademiaApplicationException;

	void saveOrUpdateEntity(Object newInstance) throws AcademiaApplicationException;

	public void deleteAllInstance(List<E> entities) throws AcademiaApplicationException;

	public void updateAll(List<E> entities) throws AcademiaApplicationException;

	List<NameValueModel> findAllCustomFieldsByTableName(String tableName);

}
