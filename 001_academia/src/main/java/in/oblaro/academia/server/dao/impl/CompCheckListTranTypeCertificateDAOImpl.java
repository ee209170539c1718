/*
 * Looks up rows that link a completion checklist, a transaction type and a certificate, filtered
 * by checklist id, transaction type id or both. Unlike the other lookups, the filter arguments are
 * applied without null checks. Each method returns criteria.list() directly.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CompCheckListTranTypeCertificateDAO;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("compCheckListTranTypeCertificateDAO")
public class CompCheckListTranTypeCertificateDAOImpl extends GenericDAOImpl<CompCheckListTranTypeCertificate, Long> implements CompCheckListTranTypeCertificateDAO {

	public CompCheckListTranTypeCertificateDAOImpl() {
		super(CompCheckListTranTypeCertificate.class);
	}
	
	@Override
	public List<CompCheckListTranTypeCertificate> findByTransactionTypeId(Long transactionTypeId) {
		Criteria criteria =getCriteria();		
		// The certificate association is outer-joined so rows without a certificate still qualify.
		// The filter uses the transactionType.id path without its own alias.
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("transactionType.id", transactionTypeId));
		return  criteria.list();
	}

	@Override
	public List<CompCheckListTranTypeCertificate> findCompletionCertificates(Long completionCheckListId) {
		Criteria criteria =getCriteria();		
		// Filters on the same checklist id as findByCompletionCheckListId but joins only the
		// transaction type and applies no de-duplication.
		criteria.createAlias("transactionType", "transactionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("completionCheckList.id", completionCheckListId));
		return  criteria.list();
	}

	@Override
	public List<CompCheckListTranTypeCertificate> findByCompletionCheckListId(Long completionCheckListId) {
		Criteria criteria =getCriteria();		
		criteria.createAlias("transactionType", "transactionType", JoinType.LEFT_OUTER_JOIN);
		// Three associations are outer-joined here. DISTINCT_ROOT_ENTITY then returns each link
		// row once even if the joins produce repeated rows.
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("completionCheckList", "completionCheckList", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("completionCheckList.id", completionCheckListId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  criteria.list();
	}

	@Override
	public List<CompCheckListTranTypeCertificate> findByCompletionChecklistAndTransactionTypeId(Long completionCheckId,	Long transactionTypeId) {
		Criteria criteria =getCriteria();		
		// Both restrictions are ANDed, so only links matching the given checklist and transaction
		// type are returned, typically zero or one row per certificate.
		criteria.add(Restrictions.eq("completionCheckList.id", completionCheckId));
		criteria.add(Restrictions.eq("transactionType.id", transactionTypeId));
		return  criteria.list();
	}
		
}
