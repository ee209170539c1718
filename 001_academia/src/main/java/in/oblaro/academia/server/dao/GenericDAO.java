/*
 * Defines the base persistence contract, generic over entity E and a Serializable key PK, that
 * most DAO interfaces in this package extend. It wraps Hibernate: callers get a Criteria from
 * getCriteria, or a Query from getQueryObject or getSQLQueryObject. They configure it, then pass
 * it to executeCriteria, executeHQLSelectQuery or executeHQLDMLQuery. Most methods declare
 * AcademiaApplicationException, while the batch createAll and saveAll declare ValidationException.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;

public interface GenericDAO<E, PK extends Serializable> {

    public PK create(E entity) throws AcademiaApplicationException;


    public E update(E entity) throws AcademiaApplicationException;


    public E merge(E entity) throws AcademiaApplicationException;


    public E get(PK id) throws AcademiaApplicationException;


    public E load(PK id) throws AcademiaApplicationException;


    public Criteria getCriteria() throws AcademiaApplicationException;


    public Criteria getCriteria(Class entityClass) throws AcademiaApplicationException;


    public List executeCriteria(Criteria criteria) throws AcademiaApplicationException;


    public <V> V loadObject(Class entityClass, PK id) throws AcademiaApplicationException;


    public <V> V getObject(Class entityClass, PK id) throws AcademiaApplicationException;


    public <V> V getEntityWithAssociations(Class entityClass, PK id, String... associations) throws AcademiaApplicationException;

    public Query getQueryObject(String hql) throws AcademiaApplicationException;


    public <V> List<V> executeHQLSelectQuery(Query query) throws AcademiaApplicationException;


    public int executeHQLDMLQuery(Query query) throws AcademiaApplicationException;

    public PK saveEntity(Object object) throws AcademiaApplicationException;

    public void updateEntity(Object object) throws AcademiaApplicationException;

    /**
     * Declares its own type parameter E, which shadows the interface's E, so the element type of
     * the returned list is chosen at the call site instead of being tied to the entity.
     */
    public <E> List<E> findAll() throws AcademiaApplicationException;


    public void delete(E entity) throws AcademiaApplicationException;


    /**
     * Takes a Long id whatever PK is, so a DAO with another key type, such as the Integer-keyed
     * one here, still looks up by Long.
     */
    public E findById(Long entityId);


    /**
     * findAll is overloaded for List<Long> and Collection<Long>; passing a List resolves to this
     * more specific overload.
     */
    public List<E> findAll(final List<Long> idList);

    public void deleteAll(final List<Long> ids) throws AcademiaApplicationException;

    public Query getSQLQueryObject(String query) throws AcademiaApplicationException;

    public void saveOrUpdateEntity(Object object) throws AcademiaApplicationException;

    public void deleteAllInstance(List<E> entityList) throws AcademiaApplicationException;

    public void updateAll(List<E> entityList) throws AcademiaApplicationException;

    List<NameValueModel> findAllCustomFieldsByTableName(String entityTypeName);

    public List<E> findAllGridData(DataListCriteria criteria, List<String> referenceFieldList, String currentDate);
    public void createAll(List<E> entityList) throws ValidationException;

    public List<PK> saveAll(List<E> entityList) throws ValidationException;

	public List<E> findAll(Collection<Long> entities);
}
