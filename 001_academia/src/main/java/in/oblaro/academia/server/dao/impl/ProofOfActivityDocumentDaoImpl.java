/*
 * Loads the documents attached to one proof-of-activity record by its id. It left-outer-joins the
 * activity, the document and the document's creator so their fields can be used in filters and
 * sorting. When list criteria are given, their sort order is applied but their paging is reset, so
 * all matching rows are returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProofOfActivityDocumentDao;
import in.oblaro.academia.server.entity.ProofOfActivityDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("proofOfActivityDocumentDao")
public class ProofOfActivityDocumentDaoImpl extends GenericDAOImpl<ProofOfActivityDocument, Long> implements ProofOfActivityDocumentDao{
	
	public ProofOfActivityDocumentDaoImpl() {
		super(ProofOfActivityDocument.class);
	}

	@Override
	public List<ProofOfActivityDocument> findDocumentByProofOfActivityDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProofOfActivityDocument.class);
		criteria.createCriteria("proofOfActivity","proofOfActivity",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","document",JoinType.LEFT_OUTER_JOIN);
		// A left outer join keeps documents that have no creator instead of dropping them from the
		// result.
		criteria.createCriteria("document.createdBy","createdBy",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("proofOfActivity.id", id));
		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// Only the sort order is kept: the caller takes the page from the whole list.
			criteria.setFirstResult(0);
			criteria.setMaxResults(Integer.MAX_VALUE);
		}
		return executeCriteria(criteria);
	}
}
