/*
 * Queries CompletionTransactionTypeCertificate rows, each tied to a completion and a certificate,
 * by completion, by a list of ids or by completion status. The lookups by completion and by id
 * left-join the certificate so it is read with each row. The count filters on both completion and
 * status. The pending lookup takes many completions at once and keeps only rows in PENDING status.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.server.dao.CompletionTransactionTypeCertificateDAO;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("completionTransactionTypeCertificateDAO")
public class CompletionTransactionTypeCertificateDAOImpl extends GenericDAOImpl<CompletionTransactionTypeCertificate, Long> implements CompletionTransactionTypeCertificateDAO {

	public CompletionTransactionTypeCertificateDAOImpl() {
		super(CompletionTransactionTypeCertificate.class);
	}

	@Override
	public List<CompletionTransactionTypeCertificate> findByCompletionId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("completion.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public List<CompletionTransactionTypeCertificate> findRecordsForIds(List<Long> ids) {
		Criteria criteria = getCriteria(CompletionTransactionTypeCertificate.class);
		criteria.createCriteria("certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	@Override
	public Long countByCompletionId(Long completionId, CompletionStatus completionStatus) {
		Criteria criteria = getCriteria(CompletionTransactionTypeCertificate.class);
		// Only rows whose status equals completionStatus and whose completion matches are counted.
		// The distinct id count is widened from Number to long, giving 0 when nothing matches.
		criteria.add(Restrictions.eq("completionStatus", completionStatus));
		criteria.add(Restrictions.eq("completion.id", completionId));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<CompletionTransactionTypeCertificate> findAllPendingCertificatesByCompletionIds(List<Long> completions) {
		// A null or empty list returns a fresh empty list without a database call, so no IN clause
		// is built from an empty list.
		if(completions == null || completions.size() == 0) {
			return new ArrayList<>(0);
		}
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("completion.id", completions));
		criteria.add(Restrictions.eq("completionStatus", CompletionStatus.PENDING));
		return criteria.list();
	}

}
