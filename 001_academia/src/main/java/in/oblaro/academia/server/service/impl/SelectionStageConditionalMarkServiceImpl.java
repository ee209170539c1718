/*
 * Query service for conditional marks attached to a selection process stage, forwarding each call
 * to the injected DAO in a read-only Spring transaction. findByCriteria returns a filtered list,
 * while findTotalSelectionStageConditonalMarkCount returns a count for the same search text and
 * stage without the DataListCriteria.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionStageConditionalMarkDAO;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;
import in.oblaro.academia.server.service.SelectionStageConditionalMarkService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("selectionStageConditionalMarkService")
public class SelectionStageConditionalMarkServiceImpl extends GenericServiceImpl<SelectionStageConditionalMark>
		implements SelectionStageConditionalMarkService {

	/**
	 * The field is package-private rather than private, so classes in the same package can read or
	 * replace it. Spring fills it using the bean name in the qualifier.
	 */
	@Autowired
	@Qualifier("selectionStageConditionalMarkDAO")
	SelectionStageConditionalMarkDAO selectionStageConditionalMarkDAO;

	SelectionStageConditionalMarkServiceImpl() {
	}

	@Override
	public GenericDAO<SelectionStageConditionalMark, Long> getBaseDAO() {
		return this.selectionStageConditionalMarkDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<SelectionStageConditionalMark> findByCriteria(String searchText, DataListCriteria dataListCriteria,
			Long selectionProcessStageId) {
		return this.selectionStageConditionalMarkDAO.findByCriteria(searchText, dataListCriteria,
				selectionProcessStageId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findTotalSelectionStageConditonalMarkCount(String searchText, Long selectionProcessStageId) {
		return this.selectionStageConditionalMarkDAO.findTotalSelectionStageConditonalMarkCount(searchText,
				selectionProcessStageId);
	}

	/**
	 * Unlike findByCriteria, this takes no search text or criteria and asks the DAO for the
	 * stage's marks by stage ID alone.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SelectionStageConditionalMark> findBySelectionProcessStageId(Long selectionProcessStageId) {
		return this.selectionStageConditionalMarkDAO.findBySelectionProcessStageId(selectionProcessStageId);
	}

}
