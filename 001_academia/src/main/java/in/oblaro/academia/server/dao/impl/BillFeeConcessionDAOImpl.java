/*
 * Reads fee concessions attached to bill fee plan rule stages: one by id, a list for one stage
 * with optional paging, and that stage's total count, which a caller can pair with the paged list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeeConcessionDAO;
import in.oblaro.academia.server.entity.BillFeeConcession;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billFeeConcessionDAO")
public class BillFeeConcessionDAOImpl extends GenericDAOImpl<BillFeeConcession, Long> implements BillFeeConcessionDAO {

	public BillFeeConcessionDAOImpl() {
		super(BillFeeConcession.class);		
	}

	/**
	 * Left joins the rule stage and discount code so a concession loads even without them, and
	 * returns null when no row has the id.
	 */
	@Override
	public BillFeeConcession findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (BillFeeConcession) criteria.uniqueResult();
	}

	/**
	 * Returns only the given stage's concessions, and with a null dataListCriteria the whole list
	 * comes back unpaged.
	 */
	@Override
	public List<BillFeeConcession> findByCriteria(DataListCriteria dataListCriteria, Long billFeePlanRuleStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billFeePlanRuleStage.id", billFeePlanRuleStageId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Counts with a rowCount projection over the same stage filter but without paging, so it gives
	 * the full total behind the paged findByCriteria results. The Number result is converted to a
	 * Long.
	 */
	@Override
	public Long findTotalRecordCount(Long billFeePlanRuleStageId) {		
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("billFeePlanRuleStage.id", billFeePlanRuleStageId));
		return ((Number)criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

}
