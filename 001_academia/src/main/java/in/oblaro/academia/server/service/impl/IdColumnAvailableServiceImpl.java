/*
 * Read-only lookups of IdColumnAvailable rows, by one table name or by a list of table names. Each
 * lookup is passed straight to IdColumnAvailableDAO inside a Spring transaction, and getBaseDAO
 * returns the same DAO to the GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdColumnAvailableDAO;
import in.oblaro.academia.server.entity.IdColumnAvailable;
import in.oblaro.academia.server.service.IdColumnAvailableService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("idColumnAvailableService")
public class IdColumnAvailableServiceImpl extends GenericServiceImpl<IdColumnAvailable>
		implements IdColumnAvailableService {

	/**
	 * DAO which need to be override in every service
	 * 
	 */

	@Autowired
	@Qualifier("idColumnAvailableDAO")
	private IdColumnAvailableDAO idColumnAvailableDAO;

	IdColumnAvailableServiceImpl() {
	}

	/**
	 * Ties the inherited GenericServiceImpl behaviour to idColumnAvailableDAO; returning a
	 * different DAO here would route those operations to another entity's DAO.
	 */
	@Override
	public GenericDAO<IdColumnAvailable, Long> getBaseDAO() {
		return idColumnAvailableDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IdColumnAvailable> findByTableName(String tableName) {
		return idColumnAvailableDAO.findByTableName(tableName);
	}

	/**
	 * Joins the caller's transaction if one exists and otherwise opens a read-only one. The list
	 * reaches the DAO as given, so what null or an empty list yields depends on the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IdColumnAvailable> findByTableNames(List<String> tableNames) {
		return idColumnAvailableDAO.findByTableNames(tableNames);
	}
}
