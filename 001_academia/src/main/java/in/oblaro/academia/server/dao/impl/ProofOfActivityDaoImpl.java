package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProofOfActivityDao;
import in.oblaro.academia.server.entity.ProofOfActivity;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("proofOfActivityDao")
public class ProofOfActivityDaoImpl extends GenericDAOImpl<ProofOfActivity, Long> implements ProofOfActivityDao {
	
	public ProofOfActivityDaoImpl () {
		super(ProofOfActivity.class);
	}
	
	/**
	 * Proof-of-activity records for one person, with research activity, documents and document
	 * creators fetched through left joins, optionally paginated.
	 */
	@Override
	public List<ProofOfActivity> findProofOfActivityDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProofOfActivity.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", id));

		criteria.createAlias("proofOfActivityDocuments", "proofOfActivityDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("researchActivity", "researchActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("proofOfActivityDocuments.document", "document",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id", id));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// Only the sort order is kept: the caller takes the page from the whole list.
			criteria.setFirstResult(0);
			criteria.setMaxResults(Integer.MAX_VALUE);
		}
		// The document join repeats the root once per document, and this transformer collapses the
		// repeats in memory. No row limit is set, so every record comes with all its documents.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
