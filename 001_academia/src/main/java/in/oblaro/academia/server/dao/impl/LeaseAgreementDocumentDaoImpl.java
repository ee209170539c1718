/*
 * Fetches the lease agreement documents tied to one living arrangement, joining each document and
 * its creator in the same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LeaseAgreementDocumentDao;
import in.oblaro.academia.server.entity.LeaseAgreementDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("leaseAgreementDocumentDao")
public class LeaseAgreementDocumentDaoImpl extends GenericDAOImpl<LeaseAgreementDocument, Long> implements LeaseAgreementDocumentDao{

	public LeaseAgreementDocumentDaoImpl() {
		super(LeaseAgreementDocument.class);
	}

	@Override
	public List<LeaseAgreementDocument> findDocumentByLeaseAgreement(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(LeaseAgreementDocument.class);
		// The joins are left outer, so a row whose document or creator is missing is still kept.
		// The id restriction below still requires the living arrangement itself to match.
		criteria.createCriteria("livingArrangement", "livingArrangement", JoinType.LEFT_OUTER_JOIN); 
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN); 
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("livingArrangement.id", id));
		return executeCriteria(criteria);
	}

}
