/*
 * Manages program document links, passing searches and counts to the program-document DAO. On
 * delete it removes both the link and the stored document the link points to. Both DAOs take part
 * in one Spring transaction per call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.service.ProgramDocumentService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programDocumentService")
public class ProgramDocumentServiceImpl extends GenericServiceImpl<ProgramDocuments> implements ProgramDocumentService {

	/**
	 * The bean named programDocumentDAO backs both the generic base service and the queries below;
	 * the document DAO is used only by delete.
	 */
	@Autowired
	@Qualifier("programDocumentDAO")
	private ProgramDocumentDAO programDocumentDAO;

	@Autowired
	private DocumentDAO documentDAO;

	ProgramDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<ProgramDocuments, Long> getBaseDAO() {
		return programDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramDocuments> findByCriteria(Long programId, DataListCriteria dataListCriteria) {
		return programDocumentDAO.findByCriteria(programId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long programId) {
		return programDocumentDAO.count(programId);
	}

	/**
	 * Loads the link, deletes it, then loads and deletes the document it referenced, using that
	 * document's id. All four steps share one transaction, so under Spring's default rule an
	 * unchecked exception in any of them rolls back the whole delete, and the link is not left
	 * without its document or the reverse.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		ProgramDocuments entity = getBaseDAO().load(id);
		programDocumentDAO.delete(entity);
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramDocuments getByProgramIdAndFileType(Long programId, String fileType) {
		return programDocumentDAO.getByProgramIdAndFileType(programId, fileType);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramDocuments> findByProgramCatalogueId(Long programCatalogueId, DataListCriteria dataListCriteria) {
		return programDocumentDAO.findByProgramCatalogueId(programCatalogueId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<ProgramDocuments>> findByCatalogueIds(List<Long> programCatalogueIds) {
		return programDocumentDAO.findByCatalogueIds(programCatalogueIds);
	}

}
