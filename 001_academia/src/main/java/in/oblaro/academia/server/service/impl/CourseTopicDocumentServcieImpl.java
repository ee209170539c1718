/*
 * Service for documents attached to course topics. Lookups and counts go straight to the link DAO
 * inside read-only transactions, while delete removes both the link row and the document it points
 * to in one write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseTopicDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.CourseTopicDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.service.CourseTopicDocumentServcie;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseTopicDocumentServcie")
public class CourseTopicDocumentServcieImpl extends GenericServiceImpl<CourseTopicDocument>
		implements CourseTopicDocumentServcie {

	@Autowired
	@Qualifier("courseTopicDocumentDAO")
	private CourseTopicDocumentDAO courseTopicDocumentDAO;
	@Autowired
	private DocumentDAO documentDAO;
	
	CourseTopicDocumentServcieImpl() {
	}

	@Override
	public GenericDAO<CourseTopicDocument, Long> getBaseDAO() {
		return this.courseTopicDocumentDAO;
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public List<CourseTopicDocument> findByCriteria(Long courseTopicId,DataListCriteria dataListCriteria) {
		return this.courseTopicDocumentDAO.findByCriteria(courseTopicId,dataListCriteria);
	};
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	@Override
	public Long count(Long feePlanId) {
		return this.courseTopicDocumentDAO.count(feePlanId);
	}
	
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	@Override
	public void delete(Long id) {
		CourseTopicDocument entity = getBaseDAO().load(id);

		this.courseTopicDocumentDAO.delete(entity);
		
		Document document = this.documentDAO.load(entity.getDocument().getId());
		
		this.documentDAO.delete(document);
		
	}

}
