/*
 * Manages links between academic topics and documents, mostly passing lookups straight to the link
 * DAO. Deleting a link also deletes the Document it references, inside the same transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.dao.AcademicTopicDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.AcademicTopicDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academicTopicDocumentService")
public class AcademicTopicDocumentServiceImpl  extends GenericServiceImpl<AcademicTopicDocument> implements AcademicTopicDocumentService{
	
	@Autowired @Qualifier("academicTopicDocumentDAO")
	private AcademicTopicDocumentDAO academicTopicDocumentDAO;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	AcademicTopicDocumentServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<AcademicTopicDocument, Long> getBaseDAO() {
		return academicTopicDocumentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademicTopicDocument> findDocuments(Long hostelId) {
		return academicTopicDocumentDAO.findDocuments(hostelId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {

		// The link is loaded and deleted, then its Document is loaded by id and deleted. A link
		// with no document makes getDocument() return null and the call throws, which rolls back
		// the whole transaction, including the link delete.
		AcademicTopicDocument entity = getBaseDAO().load(id);
		academicTopicDocumentDAO.delete(entity);

		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSDocument> findDocumentsByAcademicTopicIds(List<Long> academicTopicIds) {
		return academicTopicDocumentDAO.findDocumentsByAcademicTopicIds(academicTopicIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long getAcademicTopicByStatus(String status) {
		return academicTopicDocumentDAO.getAcademicTopicByStatus(status);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public AcademicTopicDocument findAcademicTopicDocByTopicIdDocId(Long topicId, Long documentId) {
		return academicTopicDocumentDAO.findAcademicTopicDocByTopicIdDocId(topicId,documentId);
	}
}
