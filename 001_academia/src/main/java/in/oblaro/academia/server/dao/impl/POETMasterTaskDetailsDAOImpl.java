package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WsPoetMasterTaskDetails;
import in.oblaro.academia.server.dao.POETMasterTaskDetailsDAO;
import in.oblaro.academia.server.entity.POETMasterTaskDetails;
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

@Repository("poetMasterTaskDetailsDAO")
public class POETMasterTaskDetailsDAOImpl extends GenericDAOImpl<POETMasterTaskDetails, Long> implements POETMasterTaskDetailsDAO {

    public POETMasterTaskDetailsDAOImpl() {
        super(POETMasterTaskDetails.class);

    }
    
	/**
	 * A null id drops the filter and returns tasks of every master detail.
	 */
	@Override
	public List<WsPoetMasterTaskDetails> findByPoetMasterDetailID(Long poetMasterDetailId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		if (poetMasterDetailId != null) {
			criteria.add(Restrictions.eq("poetMasterDetails.id", poetMasterDetailId));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only id, taskId, taskName and taskNumber are filled in each returned model.
		projections.put("id", "id");
		projections.put("taskId", "taskId");
		projections.put("taskName", "taskName");
		projections.put("taskNumber", "taskNumber");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
		        WsPoetMasterTaskDetails.class);

		return executeCriteria(criteria);
	}


	/**
	 * Both filters are optional, and a null id drops the id filter.
	 */
	@Override
	public List<WsPoetMasterTaskDetails> findPoetMasterTaskDetailsBypoetMasterDetailId(Long poetMasterDetailId,
	        String query) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		if (poetMasterDetailId != null) {
			criteria.add(Restrictions.eq("poetMasterDetails.id", poetMasterDetailId));
		}
		// Matches taskName or taskNumber case-insensitively anywhere in the text, so "ab"
		// becomes "%ab%". A % or _ in the query acts as a wildcard. An empty query keeps every row
		// where either field is non-null.
		if (query != null) {
			criteria.add(Restrictions.or(Restrictions.ilike("taskName", query, MatchMode.ANYWHERE),
			        Restrictions.ilike("taskNumber", query, MatchMode.ANYWHERE)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("taskId", "taskId");
		projections.put("taskName", "taskName");
		projections.put("taskNumber", "taskNumber");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WsPoetMasterTaskDetails.class);
		return executeCriteria(criteria);
	}
}
