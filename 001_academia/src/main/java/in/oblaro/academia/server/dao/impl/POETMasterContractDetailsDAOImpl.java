/*
 * Lists the contract rows that belong to a POET master detail record and turns them into
 * WsPoetMasterContractDetails objects for callers. Both methods left join the parent
 * poetMasterDetails, filter on its id only when one is given, and project id, contractId,
 * contractName and contractNumber through DAOUtil. The second method can also narrow the rows with
 * a free-text search. Neither holds state, so the calls are independent.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractDetails;
import in.oblaro.academia.server.dao.POETMasterContractDetailsDAO;
import in.oblaro.academia.server.entity.POETMasterContractDetails;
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
public class POETMasterContractDetailsDAOImpl extends GenericDAOImpl<POETMasterContractDetails, Long> implements POETMasterContractDetailsDAO {

    public POETMasterContractDetailsDAOImpl() {
        super(POETMasterContractDetails.class);

    }
    
	/**
	 * A null poetMasterDetailId skips the filter, so contracts of every master detail are
	 * returned. The left join lets the filter reach poetMasterDetails.id.
	 */
	@Override
	public List<WsPoetMasterContractDetails> findByPoetMasterDetailID(Long poetMasterDetailId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		if (poetMasterDetailId != null) {
			criteria.add(Restrictions.eq("poetMasterDetails.id", poetMasterDetailId));
		}
		// A new, empty ProjectionList is passed to the DAOUtil overload along with the
		// property-to-field map; the map lists the four columns copied onto each result object.
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("contractId", "contractId");
		projections.put("contractName", "contractName");
		projections.put("contractNumber", "contractNumber");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
		        WsPoetMasterContractDetails.class);

		return executeCriteria(criteria);
	}


	/**
	 * Same projection as findByPoetMasterDetailID, with an extra search over name and number. A
	 * null poetMasterDetailId or a null query each skips its own restriction.
	 */
	@Override
	public List<WsPoetMasterContractDetails> findPoetMasterContractDetailsBypoetMasterDetailId(Long poetMasterDetailId,
	        String query) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		if (poetMasterDetailId != null) {
			criteria.add(Restrictions.eq("poetMasterDetails.id", poetMasterDetailId));
		}
		// ilike with MatchMode.ANYWHERE is a case-insensitive contains test: query "ab" matches a
		// contractName of "LAB-1" or a contractNumber of "XAB9". Either field may match. An empty
		// query matches every row whose name or number is non-null.
		if (query != null) {
			criteria.add(Restrictions.or(Restrictions.ilike("contractName", query, MatchMode.ANYWHERE),
			        Restrictions.ilike("contractNumber", query, MatchMode.ANYWHERE)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("contractId", "contractId");
		projections.put("contractName", "contractName");
		projections.put("contractNumber", "contractNumber");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsPoetMasterContractDetails.class);
		return executeCriteria(criteria);
	}
}
