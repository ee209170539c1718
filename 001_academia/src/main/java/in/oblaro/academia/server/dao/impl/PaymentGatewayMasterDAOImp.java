/*
 * Queries payment gateway master records, always left-joining the academy location so that it can
 * be filtered on. The list methods differ only in their filters: none at all; a set of locations
 * plus a hostel-fee switch read from configuration; active rows only; or one location with an
 * optional exam-fee flag and the active flag.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PaymentGatewayMasterDAO;
import in.oblaro.academia.server.entity.PaymentGatewayMaster;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository("paymentGatewayMasterDAO")
public class PaymentGatewayMasterDAOImp extends GenericDAOImpl<PaymentGatewayMaster, Long> implements PaymentGatewayMasterDAO {
	/**
	 * Injected from the indus.paymentGateway.isHostelFee property; when it reads yes, in any case,
	 * location lookups drop the gateways flagged as third-party merchants.
	 */
	@Value("${indus.paymentGateway.isHostelFee}")
	private String isHostelFeeVal;
	
	public PaymentGatewayMasterDAOImp() {
		super(PaymentGatewayMaster.class);
	}

	@Override
	public List<PaymentGatewayMaster> findAcademyLoactionAndURL() {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<PaymentGatewayMaster> findAllByAcademyLocationIds(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id list adds no location filter, so gateways for every location are
		// returned.
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(isHostelFeeVal.equalsIgnoreCase("yes")) {
			criteria.add(Restrictions.eq("thirdPartyMerchantId",Boolean.FALSE));	
		}
		
		// Collapses the duplicate root rows from the joins into one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<PaymentGatewayMaster> findAllPaymentGatewayMaster() {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		return executeCriteria(criteria);
	}

	@Override
	public List<PaymentGatewayMaster> findAllByAcademyLocationIdsForExam(Long academyLocationIds,
			boolean isExamFee) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		// A false flag adds no exam restriction at all; it does not select gateways whose
		// isExamFee is false.
		if(isExamFee) {
			criteria.add(Restrictions.eq("isExamFee", Boolean.TRUE));
		}
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
