/*
 * Lists the funding sources that belong to a POET master contract and turns them into
 * WsPoetMasterContractFundSource objects. Both methods left join the parent
 * poetMasterContractDetails and filter on its id only when one is given. They project id,
 * fundingSourceName and fundingSourceNumber through the DAOUtil overload that also takes a fresh
 * ProjectionList. The search method adds a case-insensitive text match. Neither method keeps
 * state, so they can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractFundSource;
import in.oblaro.academia.server.dao.POETMasterContractFundSourceDAO;
import in.oblaro.academia.server.entity.POETMasterContractFundSource;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class POETMasterContractFundSourceDAOImpl extends GenericDAOImpl<POETMasterContractFundSource, Long>
        implements POETMasterContractFundSourceDAO {

    public POETMasterContractFundSourceDAOImpl() {
        super(POETMasterContractFundSource.class);
	}
    
	/**
	 * A null poetMasterContractDetailsId skips the filter and returns funding sources of every
	 * contract. The left join makes poetMasterContractDetails.id available to the restriction.
	 */
	@Override
	public List<WsPoetMasterContractFundSource> findByPoetMasterContractDetail(Long poetMasterContractDetailsId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("poetMasterContractDetails", "poetMasterContractDetails", JoinType.LEFT_OUTER_JOIN);
		if (poetMasterContractDetailsId != null) {
			criteria.add(Restrictions.eq("poetMasterContractDetails.id", poetMasterContractDetailsId));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("fundingSourceName", "fundingSourceName");
		projections.put("fundingSourceNumber", "fundingSourceNumber");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
		        WsPoetMasterContractFundSource.class);

		return executeCriteria(criteria);
	}


	/**
	 * Despite its name, poetMasterContractId is compared against poetMasterContractDetails.id, the
	 * same parent key used by findByPoetMasterContractDetail. A null id or a null query each skips
	 * its own restriction, so calling with both null returns all funding sources.
	 */
	@Override
	public List<WsPoetMasterContractFundSource> findPoetMasterContractFundSourceBypoetMasterDetailId(
	        Long poetMasterContractId, String query) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("poetMasterContractDetails", "poetMasterContractDetails", JoinType.LEFT_OUTER_JOIN);
		if (poetMasterContractId != null) {
			criteria.add(Restrictions.eq("poetMasterContractDetails.id", poetMasterContractId));
		}
		// Contains-style, case-insensitive match on either field: query "fed" matches a
		// fundingSourceName of "Federal Grant" or a fundingSourceNumber of "FED-12". An empty
		// query matches every row with a non-null name or number.
		if (query != null) {
			criteria.add(Restrictions.or(Restrictions.ilike("fundingSourceName", query, MatchMode.ANYWHERE),
			        Restrictions.ilike("fundingSourceNumber", query, MatchMode.ANYWHERE)));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("fundingSourceName", "fundingSourceName");
		projections.put("fundingSourceNumber", "fundingSourceNumber");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
		        WsPoetMasterContractFundSource.class);
		return executeCriteria(criteria);
	}

}
