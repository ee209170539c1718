/*
 * Runs Criteria queries over the stages of selection processes, with stageOrder as the sequence
 * key. Listings sort by it, findMaxStageOrder reads its highest value, first/next lookups take the
 * lowest order past a point, and findPreviousStages takes the evaluated stages below a given one.
 * Most queries left-join the process, the stage definition or the evaluation params. The search
 * listing and its count share the same filters.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.StageEvaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SelectionProcessStageDAO;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("selectionProcessStageDAO")
public class SelectionProcessStageDAOImpl extends GenericDAOImpl<SelectionProcessStage, Long>
		implements SelectionProcessStageDAO {

	public SelectionProcessStageDAOImpl() {
		super(SelectionProcessStage.class);
	}

	@Override
	public SelectionProcessStage findByIdWithParam(Long id) {
		Criteria criteria = getCriteria(SelectionProcessStage.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStageEvaluationParams", "selectionProcessStageEvaluationParams",JoinType.LEFT_OUTER_JOIN);
		return (SelectionProcessStage) criteria.uniqueResult();
	}

	@Override
	public List<SelectionProcessStage> findAllSelectionProcess() {
		Criteria criteria = getCriteria(SelectionProcessStage.class);
		criteria.createAlias("selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		// Sorted by stageOrder alone across all processes, so stages of different processes
		// interleave.
		criteria.addOrder(Order.asc("stageOrder"));
		return criteria.list();
	}

	@Override
	public List<SelectionProcessStage> findselectionProcessStage(String searchText, DataListCriteria dataListCriteria,  Long processId) {
		Criteria criteria = getCriteria(SelectionProcessStage.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
	
		criteria.add(Restrictions.eq("selectionProcess.id", processId));
		if (searchText != null) {
			// The text is matched against the process name, not the stage name. For a fixed
			// processId it therefore keeps either all of that process's stages or none.
			criteria.add(Restrictions.ilike("selectionProcess.name",  "%" + searchText + "%"));
		}
		criteria.addOrder(Order.asc("stageOrder"));
		// Paging is applied after the ordering, so page boundaries follow stageOrder.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findTotalselectionProcessStageCount(String searchText,Long processId) {

		Criteria criteria = getCriteria(SelectionProcessStage.class);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("selectionProcess.id", processId));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("selectionProcess.name",  "%" + searchText + "%"));
		}
		// Uses the same process and name filters as findselectionProcessStage, so this total
		// matches that listing.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public List<SelectionProcessStage> findAllActive() {
		Criteria criteria = getCriteria();
		// Only active stages, across every process.
		criteria.add(Restrictions.eq("status", true));
		criteria.addOrder(Order.asc("stageOrder"));
		return criteria.list();
	}
	
	@Override
	public Long findMaxStageOrder(Long selectionProcessId) {
		Criteria criteria = getCriteria(SelectionProcessStage.class);
		criteria.add(Restrictions.eq("selectionProcess.id"  , selectionProcessId));
		// max over no rows is null, for example for a process that has no stages yet.
		criteria.setProjection(Projections.max("stageOrder"));
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<SelectionProcessStage> findByPrimaryKeyList(Set<Long> selectionProcessStageIds) {

		// A null or empty set returns an empty list without querying.
		if(selectionProcessStageIds == null || selectionProcessStageIds.isEmpty())
			return new ArrayList<>();
		
		Criteria criteria = getCriteria(SelectionProcessStage.class);
		criteria.createAlias("selectionProcessStageEvaluationParams", "selectionProcessStageEvaluationParams",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", selectionProcessStageIds));
		// With no distinct transformer, a stage comes back once per joined evaluation-param row.
		criteria.addOrder(Order.asc("stageOrder"));
		return criteria.list();
	}

	@Override
	public List<SelectionProcessStage> findPreviousStages(Long selectionProcessId) {
		// The argument is looked up as a SelectionProcessStage id; that stage's process and
		// stageOrder bound the query.
		SelectionProcessStage selectionProcessStage = findById(selectionProcessId);
		Criteria criteria = getCriteria(SelectionProcessStage.class);
		criteria.createAlias("selectionProcessStageEvaluationParams", "selectionProcessStageEvaluationParams",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("selectionProcess.id", selectionProcessStage.getSelectionProcess().getId()));
		// Strictly lower: for a stage of order 3, only orders 1 and 2 qualify.
		criteria.add(Restrictions.lt("stageOrder", selectionProcessStage.getStageOrder()));
		criteria.add(Restrictions.eq("selectionProcess.status", true));
		// Stages whose params are NO_EVALUATION are dropped. Stages with no params row are dropped
		// too, because a null evaluationType never satisfies the SQL inequality.
		criteria.add(Restrictions.ne("selectionProcessStageEvaluationParams.evaluationType", StageEvaluationType.NO_EVALUATION));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("stageOrder"));
		return criteria.list();
	}

	@Override
	public List<SelectionProcessStage> findAllExpired() {
		Criteria criteria = getCriteria();
		// Compares against the current time at query build; only stages still marked active but
		// past validTill are returned.
		criteria.add(Restrictions.lt("validTill", new Date()));
		criteria.add(Restrictions.eq("status", true));
		return executeCriteria(criteria);
	}
	/**
	 * With a stage id, returns the stage with the smallest stageOrder above it in the given
	 * process, so from order 2 with orders 1, 2 and 5 it returns 5. With a null id it returns the
	 * first stage. It returns null after the last stage.
	 */
	@Override
	public SelectionProcessStage findNextSelectionProcessStage(Long selectionProcessStageId, Long selectionProcessId) {

		Criteria criteria = getCriteria();
		if(selectionProcessStageId != null) {
		SelectionProcessStage selectionProcessStage = (SelectionProcessStage) getCrntSession().get(SelectionProcessStage.class, selectionProcessStageId);
		criteria.add(Restrictions.gt("stageOrder", selectionProcessStage.getStageOrder()));
		}
		criteria.add(Restrictions.eq("selectionProcess.id", selectionProcessId));
		criteria.addOrder(Order.asc("stageOrder"));

		// Limiting to one row after ascending order lets uniqueResult return only the lowest
		// qualifying stage.
		criteria.setMaxResults(1);
		return (SelectionProcessStage) criteria.uniqueResult();
	}
	/**
	 * Lowest stageOrder of the process, or null when it has no stages.
	 */
	@Override
	public SelectionProcessStage findFirstSelectionProcessStage(Long selectionProcessId) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("selectionProcess.id", selectionProcessId));
		criteria.addOrder(Order.asc("stageOrder"));

		criteria.setMaxResults(1);
		return (SelectionProcessStage) criteria.uniqueResult();
	}

	@Override
	public List<SelectionProcessStage> findAllPlacementSelectionProcessStage(Long selectionProcessId) {
		Criteria criteria = getCriteria();
		// Returns all stages of one process in stage order, with the process and stage definition
		// left-joined.
		criteria.createAlias("selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("selectionProcess.id", selectionProcessId));
		criteria.addOrder(Order.asc("stageOrder"));
		return criteria.list();
	}
}
