/*
 * Lists the documents attached to placement job postings, joined to each document and its creator.
 * The list can be filtered by one job id, by a list of job ids, or by both, and it is paged only
 * when criteria are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.JobPostingDocumentDAO;
import in.oblaro.academia.server.entity.JobPostingDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Dao Implementation class for placement job posting document entity
 * <p>
 *
 */
@Repository("jobPostingDocumentDAO")
public class JobPostingDocumentDAOImpl extends GenericDAOImpl<JobPostingDocument, Long>  implements JobPostingDocumentDAO{

	public JobPostingDocumentDAOImpl() {
		super(JobPostingDocument.class);
	}
	
	@Override
	public List<JobPostingDocument> findByCriteria(Long placementJobId, DataListCriteria dataListCriteria, List<Long> placementJobIdList) {
		final Criteria criteria = this.getCriteria(JobPostingDocument.class);
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		
		if(placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}
		// When both filters are given, rows must satisfy both. An id that is not in the list
		// therefore yields nothing.
		if (placementJobIdList != null) {
			criteria.add(Restrictions.in("placementJob.id", placementJobIdList));
		}
		
		// Null paging criteria returns every matching document.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
