/*
 * Runs Criteria queries over documents attached to payment plans, each filtered by payment plan
 * id: a paged grid, a projection into PaymentPlanDocumentModel, a distinct count and a plain
 * lookup. The grid, count and lookup apply DISTINCT_ROOT_ENTITY, so root rows repeated by joins
 * come back once.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PaymentPlanDocumentDAO;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.model.PaymentPlanDocumentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentPlanDocumentDAO")
public class PaymentPlanDocumentDAOImpl extends GenericDAOImpl<PaymentPlanDocument, Long> implements PaymentPlanDocumentDAO{

	public PaymentPlanDocumentDAOImpl() {
		super(PaymentPlanDocument.class);
	}

	@Override
	public List<PaymentPlanDocument> gridData(DataListCriteria dataListCriteria, Long paymentId) {
		Criteria criteria = getCriteria(PaymentPlanDocument.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		if(paymentId != null)
			criteria.add(Restrictions.eq("paymentPlan.id", paymentId));
		if (dataListCriteria != null) {
	        	DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
	    }
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<PaymentPlanDocumentModel> findAllPaymentPlanDocumentsByPaymentPlanId(DataListCriteria dataListCriteria, Long paymentPlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id", "paymentPlanDocumentId");
		projections.put("document.name", "documentName");
		projections.put("document.submissionDate", "submissionDate");
		projections.put("document.id", "documentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PaymentPlanDocumentModel.class);
	
		return executeCriteria(criteria);	
		}

	@Override
	public Long count(Long paymentPlanId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number)criteria.uniqueResult()).longValue();
	}

	@Override
	public List<PaymentPlanDocument> findPaymentPlanDocument(Long paymentPlanId) {
	    Criteria criteria = getCriteria(PaymentPlanDocument.class);
	    criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
	    criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	    return criteria.list();
	}
}
