/*
 * Spring service for the link records between course readings and uploaded documents. It injects
 * the named link DAO, which getBaseDAO also returns, plus the document DAO. Lookups by reading id
 * with criteria and counts go straight to the link DAO in read-only transactions. delete removes a
 * link and then the document it points to, both in one read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseReadingUploadDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.CourseReadingUploadDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.CourseReadingUploadDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseReadingUploadDocumentService")
public class CourseReadingUploadDocumentServiceImpl extends GenericServiceImpl<CourseReadingUploadDocument>
implements CourseReadingUploadDocumentService {

	@Autowired
	@Qualifier("courseReadingUploadDocumentDAO")
	private CourseReadingUploadDocumentDAO courseReadingUploadDocumentDAO;
	/**
	 * Injected by type with no qualifier, so the container must offer a single matching
	 * DocumentDAO bean.
	 */
	@Autowired
	private DocumentDAO documentDAO;

	CourseReadingUploadDocumentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CourseReadingUploadDocument, Long> getBaseDAO() {
		return courseReadingUploadDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseReadingUploadDocument> findByCriteria(Long courseReadingId, DataListCriteria dataListCriteria) {
		return courseReadingUploadDocumentDAO.findByCriteria(courseReadingId, dataListCriteria);
	}

	/**
	 * The argument is passed to the DAO's count as it stands, inside a read-only transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long feePlanId) {
		return courseReadingUploadDocumentDAO.count(feePlanId);
	}

	/**
	 * Read-write transaction, so the link deletion and the document deletion commit or roll back
	 * together.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Loaded through getBaseDAO, which returns the same courseReadingUploadDocumentDAO used on
		// the next line.
		CourseReadingUploadDocument entity = getBaseDAO().load(id);
		courseReadingUploadDocumentDAO.delete(entity);
		// The document id is read from the link object still held in memory after its deletion.
		// The document is then loaded fresh through its own DAO and deleted.
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}

}
