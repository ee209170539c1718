/*
 * Looks up CostCentreChildTransaction rows by cost centre or by code, and lists the transactions
 * reachable from a scholarship's accounting setup.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CostCentreChildTransactionDao;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("costCentreChildTransactionDao")
public class CostCentreChildTransactionDaoImpl extends GenericDAOImpl<CostCentreChildTransaction, Long>
		implements CostCentreChildTransactionDao {

	public CostCentreChildTransactionDaoImpl() {
		super(CostCentreChildTransaction.class);
	}

	@Override
	public List<CostCentreChildTransaction> findByCostCenterId(Long costcentreId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("costcentre.id", costcentreId));
		return criteria.list();
	}

	/**
	 * Matches on code. It returns null when no row matches, and Hibernate throws if more than one
	 * row has the same code.
	 */
	@Override
	public CostCentreChildTransaction findBytransectionIdName(String transectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", transectionId));
		return (CostCentreChildTransaction) criteria.uniqueResult();

	}

	/**
	 * The query starts from ScholarshipAccountingSetup rather than this DAO's entity, and follows
	 * setup → cost-centre POET details → cost centre → child transactions. A null scholarshipId
	 * removes the filter, so every setup is covered.
	 */
	@Override
	public List<CostCentreChildTransaction> findAllTransectionIdByScholarshipId(Long scholarshipId) {

		Criteria criteria = getCriteria(ScholarshipAccountingSetup.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails", "scholarshipAccountingCostCentrePoetDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.costCentre", "costCentre",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre.costCentreChildTransaction", "costCentreChildTransaction", JoinType.LEFT_OUTER_JOIN);

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));

		}

		// Only code and id are selected and mapped onto CostCentreChildTransaction by DAOUtil, so
		// no other properties come from this query. The outer joins can give entries with null
		// code and id for setups that have no cost centres.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("costCentreChildTransaction.code", "code");
		projections.put("costCentreChildTransaction.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CostCentreChildTransaction.class);

		return criteria.list();
	}

}
