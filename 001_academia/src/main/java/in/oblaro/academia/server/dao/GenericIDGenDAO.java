package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;

/**
 * Mirrors GenericDAO's operations without extending it. Its findAllGridData takes no currentDate,
 * and it has no findAll(Collection) overload. As in GenericDAO, findById takes a Long whatever PK
 * is. The generic <E> on findAll() shadows the interface's E, so that result type is chosen by the
 * caller rather than tied to the entity. Implementations stand apart from GenericDAO, so code
 * typed against one cannot be handed the other.
 */
public interface GenericIDGenDAO<E, PK extends Serializable> {

    /**
     * Creates the entity object in the database.
     * 
     * @param entity
     *            Object to be saved.
     * @return Primary Key of object that has been saved.
     * 
     */
    public PK create(E entity) throws AcademiaApplicationException;

    /**
     * Updates the object in the given entity class in database.
     * 
     * @param entity
     *            Object to be updated.
     * @return Object that has been updated.
     */
    public E update(E entity) throws AcademiaApplicationException;

    /**
     * Merges the object in the given entity class in database.
     * 
     * @param entity
     *            Object to be merged.
     * @return Object that has been merged.
     */
    public E merge(E entity) throws AcademiaApplicationException;

    /**
     * Gets the object stored in the database having the given primary key.
     * 
     * @param id
     *            Primary Key of the object to be retrieved.
     * 
     * @return Object stored in the database having the given primary key.
     */
    public E get(PK id) throws AcademiaApplicationException;

    /**
     * Loads an instance of the given primary key for the mapped entity class.
     * If you cannot guarantee that the row exists for the given PK, use the
     * {@link GenericIDGenDAO#get(Serializable) get()} method.
     * 
     * @param id
     *            Primary Key
     * @return T - Object being returned.
     */
    public E load(PK id) throws AcademiaApplicationException;

    /**
     * Returns the Criteria for selecting all the objects.
     * 
     * @return Criteria
     * 
     */
    public Criteria getCriteria() throws AcademiaApplicationException;

    /**
     * Returns the Criteria for selecting all the objects of the specified
     * class.
     * 
     * @param entityClass
     *            Target Class Name or Alias
     * @return Criteria
     */
    public Criteria getCriteria(Class entityClass) throws AcademiaApplicationException;

    /**
     * Returns a list fetched from the processing of the given Criteria.
     * 
     * @param criteria
     * @return Result List
     */
    public List executeCriteria(Criteria criteria) throws AcademiaApplicationException;

    /**
     * Returns a object stored in the database given the class name and
     * primary key.
     * 
     * @param entityClass
     *            Target class name or alias
     * @param id
     *            Primary Key
     * @return V - Result object
     * @see #load(Serializable)
     * 
     */
    public <V> V loadObject(Class entityClass, PK id) throws AcademiaApplicationException;

    /**
     * Returns a object stored in the database given the class name and
     * primary key.
     * 
     * @param entityClass
     *            Target class name or alias
     * @param id
     *            Primary Key
     * @return V - Result object
     * @see #get(Serializable)
     * 
     */
    public <V> V getObject(Class entityClass, PK id) throws AcademiaApplicationException;

    /**
     * Returns an object stored in the database given the class name and
     * primary key. Also, links the given associations with the object.
     * 
     * @param entityClass
     *            Target class name or alias
     * @param id
     *            Primary Key
     * @param associations
     *            Associations to be loaded with the object
     * @return V - Result object
     * 
     */
    public <V> V getEntityWithAssociations(Class entityClass, PK id, String... associations) throws AcademiaApplicationException;

    /**
     * Returns a query object from the programatically created Query
     * 
     * @param query
     * @return Query
     * 
     */
    public Query getQueryObject(String query) throws AcademiaApplicationException;

    /**
     * Executes a HQL Select query and returns result list.
     * 
     * @param query
     * @return List
     */
    public <V> List<V> executeHQLSelectQuery(Query query) throws AcademiaApplicationException;

    /**
     * Executes a HQL DML query and returns object count.
     * 
     * @param query
     * @return int - No of Rows Affected
     * 
     */
    public int executeHQLDMLQuery(Query query) throws AcademiaApplicationException;

    /**
     * Saves the given object in datastore.
     * 
     * @param object
     *            Object to be saved
     * 
     * @return PK pk
     */
    public PK saveEntity(Object object) throws AcademiaApplicationException;

    /**
     * Update the given object in datastore.
     * 
     * @param object
     *            Object to be updated
     * 
     */
    public void updateEntity(Object object) throws AcademiaApplicationException;

    /**
     * Find all and returns the results as collection.
     * 
     * @return Collection of entities
     * 
     */
    public <E> List<E> findAll() throws AcademiaApplicationException;

    /**
     * Deletes the given instance of the object from the database.
     * 
     * @param entity
     *            Object to be deleted
     * 
     */
    public void delete(E entity) throws AcademiaApplicationException;

    /**
     * Find entity by specified id.
     * 
     * @param entityId
     *            Entity id to search for.
     * 
     * @return Entity or NULL if Entity not found.
     * 
     */
    public E findById(Long entityId);

    /**
     * Get all records of the entity whose id is in the specified list.
     * 
     * @param idList
     *            Entity ids to search for.
     * 
     * @return List of Entity instances.
     * 
     */
    public List<E> findAll(final List<Long> idList);

    /**
     * Remove all data with specified IDs from database. This method does hard
     * delete.
     * 
     * @param ids
     *            Ids of the object to be deleted.
     * 
     */
    public void deleteAll(final List<Long> ids) throws AcademiaApplicationException;

    /**
     * Returns a query object from the programatically created Query
     * 
     * @param query
     * @return Query
     * 
     */
    public Query getSQLQueryObject(String query) throws AcademiaApplicationException;

    /**
     * Saves new entity or update existing one.
     * 
     * @param object
     * 
     */
    public void saveOrUpdateEntity(Object object) throws AcademiaApplicationException;

    /**
     * Deletes the given list of instance of the objects from the database.
     * 
     * @param entityList
     *            list of Object to be deleted.
     * 
     */
    public void deleteAllInstance(List<E> entityList) throws AcademiaApplicationException;

    /**
     * Update all objects in the given list
     * 
     * @param entityList
     *            List of objects to be updated
     * 
     */
    public void updateAll(List<E> entityList) throws AcademiaApplicationException;

    /**
     * Returns NameValueModel pairs for the given entity type name. It has no javadoc and declares
     * no checked exception, unlike its neighbours.
     */
    List<NameValueModel> findAllCustomFieldsByTableName(String entityTypeName);

    /**
     * Get list of entity records as per criteria passed.
     * 
     * @param criteria
     * @param referenceFieldList
     * 
     * @return List of entities retrieved using criteria.
     * 
     */
    public List<E> findAllGridData(DataListCriteria criteria, List<String> referenceFieldList);

    /**
     * createAll returns nothing, while saveAll returns the keys as a List of PK. Both throw
     * ValidationException.
     */
    public void createAll(List<E> entityList) throws ValidationException;

    public List<PK> saveAll(List<E> entityList) throws ValidationException;
}
