/*
 * Reads the stages configured for a placement job; each stage links the job to a selection process
 * stage that carries a stage order and a named selection stage. Lists come back as entities,
 * filtered for a grid or ordered by stage order, or as NameValueModel pairs of selection stage id
 * and name. One method finds the stage that follows a given one in a selection process by
 * comparing stage orders.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementSelectionStageDAO;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementSelectionStageDAO")
public class PlacementSelectionStageDAOImpl extends GenericDAOImpl<PlacementSelectionStage, Long>
		implements PlacementSelectionStageDAO {

	public PlacementSelectionStageDAOImpl() {
		super(PlacementSelectionStage.class);
	}

	@Override
	public List<PlacementSelectionStage> gridData(DataListCriteria dataListCriteria, Long placementJobId,
			Long selectionProcessStageId) {
		Criteria criteria = getCriteria(PlacementSelectionStage.class);
		// Left joins keep stages whose process stage or selection stage is missing. The
		// selectionStage alias builds on slctnProcessStage, so that alias has to be created first.
		criteria.createAlias("placementJob", "placementJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("slctnProcessStage", "slctnProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("slctnProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);

		// Both filters are optional; null leaves that side unfiltered.
		if (placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}
		if (selectionProcessStageId != null) {
			criteria.add(Restrictions.eq("slctnProcessStage.id", selectionProcessStageId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementSelectionStage> findAllByJobId(Long placementJobId) {
		Criteria criteria = getCriteria(PlacementSelectionStage.class);
		criteria.createAlias("slctnProcessStage", "slctnProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		// Sorted by stage order, lowest first.
		criteria.addOrder(org.hibernate.criterion.Order.asc("slctnProcessStage.stageOrder"));
		return executeCriteria(criteria);
	}

	@Override
	public PlacementSelectionStage findNextSelectionProcessStage(Long selectionProcessStageId, Long selectionProcessId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("slctnProcessStage", "slctnProcessStage", JoinType.LEFT_OUTER_JOIN);

		// Loads the current process stage only to read its stage order. A null id skips this step,
		// and the query then returns the lowest-ordered stage of the process.
		if (selectionProcessStageId != null) {
			SelectionProcessStage selectionProcessStage = (SelectionProcessStage) getCrntSession()
					.get(SelectionProcessStage.class, selectionProcessStageId);
			// The comparison is strictly greater than: with orders 1, 2 and 3 and the current
			// stage at 2, only the stage at 3 passes. At 3 nothing passes, and the result is null.
			criteria.add(Restrictions.gt("slctnProcessStage.stageOrder", selectionProcessStage.getStageOrder()));
		}
		criteria.add(Restrictions.eq("slctnProcessStage.selectionProcess.id", selectionProcessId));
		criteria.addOrder(Order.asc("slctnProcessStage.stageOrder"));
		// Ascending order with one row at most makes uniqueResult return the nearest following
		// stage instead of failing on several.
		criteria.setMaxResults(1);

		return (PlacementSelectionStage) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllByPlacementJobId(Long placementJobId, String stageName) {
		Criteria criteria = getCriteria(PlacementSelectionStage.class);
		criteria.createAlias("slctnProcessStage", "slctnProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("slctnProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		if (placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("slctnProcessStage.stageOrder"));
		// Case-insensitive substring match on the stage name; a null or blank name skips it.
		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.ilike("selectionStage.stageName", stageName, MatchMode.ANYWHERE));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("selectionStage.id", "id");
		projections.put("selectionStage.stageName", "value");
		// This order applies after stage order, so the name only breaks ties between equal stage
		// orders.
		criteria.addOrder(org.hibernate.criterion.Order.asc("selectionStage.stageName"));
		// Grouping by selection stage id lists each named stage once, even when several process
		// stages of the job share it.
		projectionList.add(Projections.groupProperty("selectionStage.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<PlacementSelectionStage> findAllPlacementSelectionProcessById(Long placementJobId) {
		Criteria criteria = getCriteria(PlacementSelectionStage.class);
		criteria.createAlias("placementJob", "placementJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("slctnProcessStage", "slctnProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("slctnProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);

		// A null job id returns stages of every job, in no set order.
		if (placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}

		return executeCriteria(criteria);
	}
}
