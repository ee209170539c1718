/*
 * Reads CompletionRequiredDocument rows for one completion through Hibernate Criteria queries. The
 * id lookup and the listing both join the required document and the completion, so those come back
 * with each row. The count applies the same completion filter without joins, so it gives the total
 * that matches an unpaged listing.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CompletionRequiredDocumentDAO;
import in.oblaro.academia.server.entity.CompletionRequiredDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("completionRequiredDocumentDAO")
public class CompletionRequiredDocumentDAOImpl extends GenericDAOImpl<CompletionRequiredDocument, Long> implements CompletionRequiredDocumentDAO {

	public CompletionRequiredDocumentDAOImpl() {
		super(CompletionRequiredDocument.class);
	}

	@Override
	public CompletionRequiredDocument findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.createCriteria("requiredDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("completion", JoinType.LEFT_OUTER_JOIN);
		return (CompletionRequiredDocument) criteria.uniqueResult();
	}

	@Override
	public Long count(Long completionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("completion.id", completionId));
		// Counting distinct ids yields a Number, which is widened to long. An unknown completion
		// gives 0.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<CompletionRequiredDocument> findByCriteria(Long completionId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("requiredDocument", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("completion", "c", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("c.id", completionId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

}
