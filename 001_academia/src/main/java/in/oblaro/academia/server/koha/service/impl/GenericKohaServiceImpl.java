/*
 * Implements each generic Koha operation by delegating to the DAO a subclass returns from
 * getBaseDAO, so a subclass supplies only that method and its own queries. Every method runs with
 * REQUIRED propagation, joining a caller's transaction or starting one. Writes use the "koha"
 * manager and are not read-only, and lookups are read-only.
 */
package in.oblaro.academia.server.koha.service.impl;

import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.koha.dao.GenericKohaDAO;
import in.oblaro.academia.server.koha.service.GenericKohaService;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public abstract class GenericKohaServiceImpl<T> implements GenericKohaService<T>{
	/**
	 * Every operation calls this, so it must not return null once the bean is wired.
	 */
	public abstract GenericKohaDAO<T, Long> getBaseDAO();

	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(T entity) throws ValidationException {
		// The DAO's id is returned as a Long; an id of another type throws ClassCastException.
		return getBaseDAO().create(entity);
	}
	
	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = false)
	public void createAll(List<T> entities) throws ValidationException {
		// Creates one entity per DAO call inside a single transaction and drops the returned ids;
		// an empty list does nothing.
		for (T e : entities) {
			getBaseDAO().create(e);
		}
	}

	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = false)
	public T update(T entity) throws ValidationException {
		return getBaseDAO().merge(entity);
	}
	
	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = false)
	public void updateAll(List<T> entities) throws ValidationException {
		for (T e : entities) {
			getBaseDAO().merge(e);
		}
	}

	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(T entity) {
		getBaseDAO().delete(entity);

	}
	
	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Loads by id and deletes that instance, with both steps in the same transaction.
		T entity = getBaseDAO().load(id);
		getBaseDAO().delete(entity);
	}

	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void deleteAllInstance(List<T> entities) {
		getBaseDAO().deleteAllInstance(entities);
	}

	@Transactional(value = "koha", propagation = Propagation.REQUIRED, readOnly = true)
	public T findById(Long Id) {
		return getBaseDAO().findById(Id);
	}

	/**
	 * Names no transaction manager, so Spring's default one applies here instead of "koha".
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<T> findAll() {
		return getBaseDAO().findAll();
	}

	@Transactional(value = "koha" , propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<T> findEntityInstanceByIds(List<Long> itemInstanceIds) {
		return getBaseDAO().findAll(itemInstanceIds);
	}
}
