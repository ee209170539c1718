/*
 * Each operation opens or joins a Spring transaction, read-write for changes and read-only for
 * finds, and makes one call on getBaseDAO(). Because every method goes through the getter rather
 * than the field, an override in a subclass redirects all inherited operations at once. Grid
 * queries here take a list of conditions and a file name, and lookups by id accept any collection
 * of ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GenericService;

import java.util.Collection;
import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the entity services: every GenericService operation is handed to the DAO that
 * getBaseDAO returns. Subclasses either pass that DAO to the constructor or override getBaseDAO
 * with their own injected DAO.
 */
public abstract class GenericServiceImpl<T> implements GenericService<T> {

	/**
	 * Set only by the one-argument constructor. It stays null for subclasses that use the
	 * no-argument one.
	 */
	private GenericDAO<T, Long> genericDao;

	/**
	 * Used by services that override getBaseDAO. Without that override every call would fail with
	 * a NullPointerException.
	 */
	public GenericServiceImpl() {
	}

	public GenericServiceImpl(GenericDAO<T, Long> genericDao) {
		this.genericDao = genericDao;
	}

	/**
	 * The DAO behind the generic operations: the one given to the constructor, unless a subclass
	 * overrides this.
	 */
	public GenericDAO<T, Long> getBaseDAO() {
		return genericDao;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(T delObj) throws AcademiaApplicationException {
		return getBaseDAO().create(delObj);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public T update(T delObj) throws AcademiaApplicationException {
		return getBaseDAO().update(delObj);
	}

	/**
	 * Soft-deletable entities are marked deleted by the DAO; others are removed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(T delObj) throws AcademiaApplicationException {
		getBaseDAO().delete(delObj);
	}

	/**
	 * An unknown id deletes nothing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) throws AcademiaApplicationException {
		// get is used before delete, so delete only ever receives an entity, and the soft-delete
		// rule of delete(T) applies.
		T entity = getBaseDAO().get(id);
		if (entity != null) {
			getBaseDAO().delete(entity);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllInstance(List<T> delObjs) {
		getBaseDAO().deleteAllInstance(delObjs);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public T findById(Long id) throws AcademiaApplicationException {
		return getBaseDAO().findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<T> findAll() throws AcademiaApplicationException {
		return getBaseDAO().findAll();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAll(List<T> records) throws ValidationException {
		getBaseDAO().createAll(records);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAll(List<T> records) throws ValidationException {
		getBaseDAO().updateAll(records);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<T> findEntityInstanceByIds(List<Long> idList) {
		// Same result as findAll(Collection) below, reached through the list form of the DAO call.
		return getBaseDAO().findAll(idList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<T> findAllGridData(DataListCriteria dataCriteria, List<String> conditions, String fileName)
			throws AcademiaApplicationException {
		// The conditions and file name go to the DAO unchanged, and their meaning is decided
		// there.
		return getBaseDAO().findAllGridData(dataCriteria, conditions, fileName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<T> findAll(Collection<Long> ids) {
		// Passes any Collection of ids, such as a Set, straight to the DAO.
		return getBaseDAO().findAll(ids);
	}
}
