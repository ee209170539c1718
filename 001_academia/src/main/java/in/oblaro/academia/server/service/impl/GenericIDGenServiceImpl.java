/*
 * Each operation opens or joins a Spring transaction, read-write for changes and read-only for
 * finds, and makes a single call on getBaseDAO(). Calling the getter every time, rather than
 * reading the field, is what lets a subclass override swap in its own DAO. Compared with
 * GenericServiceImpl, findAllGridData here takes a field list, and there is no findAll over a
 * collection of ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GenericIDGenService;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the services over a GenericIDGenDAO: every GenericIDGenService operation is handed to
 * the DAO that getBaseDAO returns, which subclasses override with their own injected DAO.
 */
public abstract class GenericIDGenServiceImpl<T> implements GenericIDGenService<T> {

	/**
	 * Set only by the one-argument constructor and never reassigned.
	 */
	private GenericIDGenDAO<T, Long> genericDao;

	/**
	 * Leaves genericDao null. A subclass built this way must override getBaseDAO, or every
	 * operation fails with a NullPointerException.
	 */
	public GenericIDGenServiceImpl() {
	}

	public GenericIDGenServiceImpl(GenericIDGenDAO<T, Long> genericDao) {
		this.genericDao = genericDao;
	}

	/**
	 * The DAO behind the generic operations: the one given to the constructor, unless a subclass
	 * overrides this.
	 */
	public GenericIDGenDAO<T, Long> getBaseDAO() {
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
		// The entity is loaded first so the DAO's delete receives an entity, and its handling of
		// soft-deletable types applies just as in delete(T).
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
		// Maps onto the DAO's findAll overload that takes a list of ids.
		return getBaseDAO().findAll(idList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<T> findAllGridData(DataListCriteria dataCriteria, List<String> fields)
			throws AcademiaApplicationException {
		// The field list is passed unchanged, and the DAO decides which columns it fills.
		return getBaseDAO().findAllGridData(dataCriteria, fields);
	}
}
