/*
 * A thin read service over the standard master items DAO. It lists every item, counts them, and
 * lists the items that belong to one standard master id, forwarding each call unchanged inside a
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StandardMastersItemsDAO;
import in.oblaro.academia.server.entity.StandardMasterItem;
import in.oblaro.academia.server.service.StandardMasterItemsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("standardMastersItemsService")
public class StandardMasterItemsServiceImpl implements StandardMasterItemsService{

	@Autowired
	private StandardMastersItemsDAO standardMastersItemsDAO;


	StandardMasterItemsServiceImpl() {
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<StandardMasterItem> findAll() {
		return standardMastersItemsDAO.findAll();
	}

	/**
	 * Unlike findAll, this method and the next one run in a read-write transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long findTotalCount() {
		return this.standardMastersItemsDAO.findTotalStandardMastersCount();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StandardMasterItem> findByStandardMasterId(Integer id) {
		// The id is passed through as given, including null.
		return standardMastersItemsDAO.findByStandardMasterId(id);
	}

}
