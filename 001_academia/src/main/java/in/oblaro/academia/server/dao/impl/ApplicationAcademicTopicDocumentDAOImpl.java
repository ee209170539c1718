/*
 * Lists the documents linked to one application academic topic, joining the topic, the document
 * and the document's creator.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationAcademicTopicDocumentDAO;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationAcademicTopicDocumentDAO")
public class ApplicationAcademicTopicDocumentDAOImpl extends GenericDAOImpl<ApplicationAcademicTopicDocument, Long> implements ApplicationAcademicTopicDocumentDAO{

	public ApplicationAcademicTopicDocumentDAOImpl(){
		super(ApplicationAcademicTopicDocument.class);
	}

	@Override
	public List<ApplicationAcademicTopicDocument> findDocumentById(Long id) {
		Criteria criteria=getCriteria();
		
		// All three joins are left outer joins, so only the applicationAcademicTopic.id filter
		// below narrows the rows; link rows with no document or no creator are kept.
		criteria.createCriteria("applicationAcademicTopic" ,  "applicationAcademicTopic" , JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document" ,  "d" , JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationAcademicTopic.id",id));

		return executeCriteria(criteria);
	}
}
