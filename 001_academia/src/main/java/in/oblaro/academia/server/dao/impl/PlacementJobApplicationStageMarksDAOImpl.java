package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.model.PlacementRankCalucationModel;
import in.oblaro.academia.server.dao.PlacementJobApplicationStageMarksDAO;
import in.oblaro.academia.server.entity.PlacementJobApplicationStageMarks;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Marks obtained per evaluation parameter in a placement job application stage.
 */
@Repository("placementJobApplicationStageMarksDAO")
public class PlacementJobApplicationStageMarksDAOImpl extends GenericDAOImpl<PlacementJobApplicationStageMarks, Long> implements PlacementJobApplicationStageMarksDAO {

	public PlacementJobApplicationStageMarksDAOImpl() {
		super(PlacementJobApplicationStageMarks.class);
	}

	/**
	 * The caller passes application stage ids and evaluation parameter weightage ids; a null or
	 * empty list, or a null job id, leaves that filter out.
	 */
	@Override
	public List<PlacementJobApplicationStageMarks> findAllByCriteria(List<Long> applicationStageIds, List<Long> weightageIds, Long jobId) {
		Criteria criteria = getCriteria(PlacementJobApplicationStageMarks.class);
		criteria.createAlias("placementJobApplicationStage", "placementJobApplicationStage", JoinType.INNER_JOIN);
		criteria.createAlias("slctnStageEvalPrmWeightage", "slctnStageEvalPrmWeightage", JoinType.INNER_JOIN);
		if (applicationStageIds != null && !applicationStageIds.isEmpty()) {
			criteria.add(Restrictions.in("placementJobApplicationStage.id", applicationStageIds));
		}
		if (weightageIds != null && !weightageIds.isEmpty()) {
			criteria.add(Restrictions.in("slctnStageEvalPrmWeightage.id", weightageIds));
		}
		if (jobId != null) {
			criteria.createAlias("placementJobApplicationStage.placementJobApplication", "placementJobApplication", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("placementJobApplication.placementJob.id", jobId));
		}
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * The caller passes the selection process stage id and the application stage id: the marks
	 * stored for that application stage, with their weightage loaded.
	 */
	@Override
	public List<PlacementJobApplicationStageMarks> findbySelectionProcessStageId(Long selectionProcessStageId, Long applicationStageId) {
		Criteria criteria = getCriteria(PlacementJobApplicationStageMarks.class);
		criteria.createAlias("placementJobApplicationStage", "placementJobApplicationStage", JoinType.INNER_JOIN);
		criteria.createAlias("slctnStageEvalPrmWeightage", "slctnStageEvalPrmWeightage", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("placementJobApplicationStage.id", applicationStageId));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * The caller passes a placement selection stage id: one row per application stage in it, with
	 * the sum of its marks.
	 */
	@Override
	public List<PlacementRankCalucationModel> FindAllForRankCalculation(Long selectionStageId) {
		Criteria criteria = getCriteria(PlacementJobApplicationStageMarks.class);
		criteria.createAlias("placementJobApplicationStage", "placementJobApplicationStage", JoinType.INNER_JOIN);
		criteria.createAlias("placementJobApplicationStage.placementSelectionStage", "placementSelectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("placementJobApplicationStage.placementJobApplication", "placementJobApplication", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("placementSelectionStage.id", selectionStageId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("placementJobApplicationStage.id"), "placementJobApplicationStageId");
		projectionList.add(Projections.groupProperty("placementJobApplication.id"), "placementJobApplicationId");
		projectionList.add(Projections.sum("marksObtained"), "marksObtained");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(PlacementRankCalucationModel.class));
		return executeCriteria(criteria);
	}
}
