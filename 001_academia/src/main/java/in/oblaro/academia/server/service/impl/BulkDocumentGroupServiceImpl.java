/*
 * Handles the read side of BulkDocumentGroup: grid queries driven by DataListCriteria, and a list
 * of groups for a person type. Both are delegated to the injected DAO in read-only transactions
 * that join any caller's transaction. Saves and other generic operations come from the base
 * service through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BulkDocumentGroupDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BulkDocumentGroup;
import in.oblaro.academia.server.service.BulkDocumentGroupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("bulkDocumentGroupService")
public class BulkDocumentGroupServiceImpl extends GenericServiceImpl<BulkDocumentGroup> implements BulkDocumentGroupService {

	@Autowired
	@Qualifier("bulkDocumentGroupDAO")
	private BulkDocumentGroupDAO bulkDocumentGroupDAO;

	BulkDocumentGroupServiceImpl() {
	}

	@Override
	public GenericDAO<BulkDocumentGroup, Long> getBaseDAO() {
		return bulkDocumentGroupDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BulkDocumentGroup> gridData(DataListCriteria dataListCriteria) {
		return bulkDocumentGroupDAO.gridData(dataListCriteria);
	}

	/**
	 * Overloads findAll with a personType filter; the no-argument findAll from the base service
	 * remains available. Which rows match is decided by the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BulkDocumentGroup> findAll(String personType) {
		return bulkDocumentGroupDAO.findAll(personType);
	}
	
}
