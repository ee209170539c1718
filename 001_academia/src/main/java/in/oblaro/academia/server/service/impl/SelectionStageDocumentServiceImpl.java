/*
 * Query service for documents tied to selection process stages. Every finder hands its arguments
 * unchanged to the injected SelectionStageDocumentDAO inside a read-only transaction that joins
 * any open one. Two finders work per stage (a search list with its count, and a filter by
 * Applicability), and one works across a whole selection process, filtered by document type ID.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionStageDocumentDAO;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.service.SelectionStageDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("selectionStageDocumentService")
public class SelectionStageDocumentServiceImpl extends GenericServiceImpl<SelectionStageDocument>
		implements SelectionStageDocumentService {

	@Autowired
	@Qualifier("selectionStageDocumentDAO")
	private SelectionStageDocumentDAO selectionStageDocumentDAO;

	SelectionStageDocumentServiceImpl() {
		
	}

	@Override
	public GenericDAO<SelectionStageDocument, Long> getBaseDAO() {
		return selectionStageDocumentDAO;
	}

	/**
	 * The stage ID narrows the search. findTotalSelectionStageDocumentCount takes the same search
	 * text and stage ID but no DataListCriteria.
	 */
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	@Override
	public List<SelectionStageDocument> findByCriteria(String searchText, DataListCriteria dataListCriteria,
			Long selectionProcessStageId) {
		return this.selectionStageDocumentDAO.findByCriteria(searchText, dataListCriteria, selectionProcessStageId);
	}

	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	@Override
	public Long findTotalSelectionStageDocumentCount(String searchText, Long selectionProcessStageId) {
		return selectionStageDocumentDAO.findTotalSelectionStageDocumentCount(searchText, selectionProcessStageId);
	}

	/**
	 * The Applicability value is passed through as given, so any filtering on it happens in the
	 * DAO query.
	 */
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	@Override
	public List<SelectionStageDocument> findBySelectionProcessStageAndApplicability(Long selectionProcessStageId,
			Applicability documentFor) {
		return selectionStageDocumentDAO.findBySelectionProcessStageAndApplicability(selectionProcessStageId,
				documentFor);
	}
	
	/**
	 * Keyed by selection process ID and document type ID rather than a stage ID; both are passed
	 * to the DAO in that order.
	 */
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
    @Override
    public List<SelectionStageDocument> findDocumentBySelectionProcessId(Long selectionProcessId,Long documentTypeId) {
        return this.selectionStageDocumentDAO.findDocumentBySelectionProcessId( selectionProcessId,documentTypeId);
    }
}
