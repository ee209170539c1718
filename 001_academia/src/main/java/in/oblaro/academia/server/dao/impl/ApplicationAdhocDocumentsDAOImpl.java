/*
 * Loads the ad hoc documents of an application, either by a list of their ids or by application id
 * with optional paging. Both queries left join the linked document, and the by-application query
 * also reaches the document's type through it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationAdhocDocumentsDAO;
import in.oblaro.academia.server.entity.ApplicationAdhocDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationAdhocDocumentsDAO")
public class ApplicationAdhocDocumentsDAOImpl extends GenericDAOImpl<ApplicationAdhocDocuments, Long> implements ApplicationAdhocDocumentsDAO {

	public ApplicationAdhocDocumentsDAOImpl() {
		super(ApplicationAdhocDocuments.class);
	}

	@Override
	public List<ApplicationAdhocDocuments> findApplicationAdhocDocuments(List<Long> applicationsAdhocDocumentIds) {
		Criteria criteria = getCriteria(ApplicationAdhocDocuments.class);

		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		// Only rows whose id is in the given list are returned, and an id listed twice still
		// yields its row once.
		criteria.add(Restrictions.in("id", applicationsAdhocDocumentIds));
		return criteria.list();
	}
	
	@Override
	public List<ApplicationAdhocDocuments> findDocumentsByApplicationId(Long applicationId, DataListCriteria dataListCriteria){
		Criteria criteria = getCriteria(ApplicationAdhocDocuments.class);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("application", "application", JoinType.LEFT_OUTER_JOIN);
		// The type is joined through the document alias as a left join, so rows without a document
		// are kept with no type rather than dropped.
		criteria.createAlias("document.documentType", "documentType" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
	
	}
