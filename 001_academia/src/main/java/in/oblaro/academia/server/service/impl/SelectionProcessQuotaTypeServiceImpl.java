/*
 * Reads and stores the quota types linked to a selection process through the generic service base.
 * One method reads them by selection process id. The other saves a whole list in one write
 * transaction, creating each record in list order.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionProcessQuotaTypeDAO;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;
import in.oblaro.academia.server.service.SelectionProcessQuotaTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("selectionProcessQuotaTypeService")
public class SelectionProcessQuotaTypeServiceImpl extends GenericServiceImpl<SelectionProcessQuotaType>
		implements SelectionProcessQuotaTypeService {

	@Autowired
	@Qualifier("selectionProcessQuotaTypeDAO")
	private SelectionProcessQuotaTypeDAO selectionProcessQuotaTypeDAO;

	SelectionProcessQuotaTypeServiceImpl() {

	}

	/**
	 * Gives the generic base class the quota type DAO for its inherited operations.
	 */
	@Override
	public GenericDAO<SelectionProcessQuotaType, Long> getBaseDAO() {
		return selectionProcessQuotaTypeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SelectionProcessQuotaType> findBySelectionProcessId(Long selectionProcessId) {
		return selectionProcessQuotaTypeDAO.findBySelectionProcessId(selectionProcessId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveAll(List<SelectionProcessQuotaType> selectionProcessQuotaTypes) {

		// Each item is created in list order within the one transaction, so a runtime failure on
		// any item rolls back those already created. An empty list writes nothing, and a null list
		// throws NullPointerException.
		for (SelectionProcessQuotaType selectionProcessQuotaType : selectionProcessQuotaTypes) {
			selectionProcessQuotaTypeDAO.create(selectionProcessQuotaType);
		}

	}
}
