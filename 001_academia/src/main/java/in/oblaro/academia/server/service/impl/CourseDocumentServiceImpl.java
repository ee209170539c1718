/*
 * Spring service bean for documents attached to courses. List and count queries go straight to
 * CourseDocumentDAO in read-only transactions. The delete method runs in one writable transaction
 * and removes both the course link and the Document record it points to. Two DAOs are injected:
 * one for the link entity and one for the Document entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.CourseDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.CourseDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseDocumentService")
public class CourseDocumentServiceImpl extends GenericServiceImpl<CourseDocument> implements CourseDocumentService {

	@Autowired
	@Qualifier("courseDocumentDAO")
	private CourseDocumentDAO courseDocumentDAO;
	/**
	 * Used only by delete, to remove the Document that a CourseDocument refers to.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	
	CourseDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<CourseDocument, Long> getBaseDAO() {
		return courseDocumentDAO;
	}

	
		@Override
		@Transactional(propagation = Propagation.REQUIRED,  readOnly = true)
		public List<CourseDocument> findByCriteria(Long courseId,DataListCriteria dataListCriteria) {
			return courseDocumentDAO.findByCriteria(courseId,dataListCriteria);
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED,  readOnly = true)
		public Long count(Long courseId) {
			return courseDocumentDAO.count(courseId);
		}
		
		/**
		 * Loads the link first because its document id is still needed after the link is deleted.
		 * Both deletes share one REQUIRED transaction, so a runtime exception in the second rolls
		 * back the first.
		 */
		@Override
		@Transactional(propagation = Propagation.REQUIRED,  readOnly = false)
		public void delete(Long id) {
			CourseDocument entity = getBaseDAO().load(id);
			courseDocumentDAO.delete(entity);
			Document document = documentDAO.load(entity.getDocument().getId());
			documentDAO.delete(document);
			
		}

}
