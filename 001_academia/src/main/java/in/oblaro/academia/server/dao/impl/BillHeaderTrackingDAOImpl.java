/*
 * Reads bill header tracking rows in two ways. One returns a projected list of ids and academy
 * locations, optionally narrowed by voucher status. The other loads a single row by id together
 * with its rule stages and their dependant details.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.server.dao.BillHeaderTrackingDAO;
import in.oblaro.academia.server.entity.BillHeaderTracking;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billHeaderTrackingDAO")
public class BillHeaderTrackingDAOImpl extends GenericDAOImpl<BillHeaderTracking, Long>
		implements BillHeaderTrackingDAO {

	public BillHeaderTrackingDAOImpl() {
		super(BillHeaderTracking.class);
	}

	/**
	 * A null voucherStatus adds no filter, so every tracking row is returned. Only id and
	 * academyLocation are projected and passed on with BillHeaderTracking as the bean class, so
	 * the other fields are not part of this query.
	 */
	@Override
	public List<BillHeaderTracking> findAllBillsByVoucherStatus(VoucherStatus voucherStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (voucherStatus != null) {
			criteria.add(Restrictions.eq("voucherStatus", voucherStatus));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation", "academyLocation");
		ProjectionList proList = Projections.projectionList();
		// Grouping on id makes each tracking id appear once in the projected results.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BillHeaderTracking.class);
		return executeCriteria(criteria);
	}

	/**
	 * Left joins the rule stages and, through that alias, their billDependantDetails, so a header
	 * with no stages still loads. Null comes back when no row has the id.
	 */
	@Override
	public BillHeaderTracking findById(Long id) {
		  Criteria criteria = getCriteria();
		  criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages",
		  JoinType.LEFT_OUTER_JOIN);
		  criteria.createAlias("billFeePlanRuleStages.billDependantDetails",
		  "billDependantDetails", JoinType.LEFT_OUTER_JOIN); criteria.add(Restrictions.eq("id",
		  id)); return (BillHeaderTracking) criteria.uniqueResult();
	}

}
