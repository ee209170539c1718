/*
 * Defines the persistence operations every Koha service inherits. Create returns the new id,
 * update returns the updated entity, and delete works by entity or by id. Batch and id-list
 * variants sit beside the single lookups, and each implementation fixes the entity type T.
 */
package in.oblaro.academia.server.koha.service;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;

public interface GenericKohaService<T> {

	public Long create(T entity) throws AcademiaApplicationException;

	public T update(T entity) throws AcademiaApplicationException;
	
	public void delete(T entity) throws AcademiaApplicationException;
	
	public void delete(Long id) throws AcademiaApplicationException;

	public void deleteAllInstance(List<T> entities);

	public T findById(Long Id) throws AcademiaApplicationException;

	public List<T> findAll() throws AcademiaApplicationException;
	
	public void createAll(List<T> entities) throws ValidationException;
	
	public void updateAll(List<T> entities) throws ValidationException;

	public List<T> findEntityInstanceByIds(List<Long> itemInstanceIds);

}
