/*
 * Runs Criteria queries over selection processes: a paged, name-searched listing with its matching
 * total, lookups by id, by PLACEMENT type and as id/name pairs, a count of grade-evaluated stages,
 * and one process's quota-type rows. The listing takes two steps: a paged query that returns only
 * ids, then a second query that loads those processes with quota types and stages left-joined. The
 * listing and the count apply the same case-insensitive contains filter on name, so the page and
 * the total agree.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.SelectionProcessTypeEnum;
import in.oblaro.academia.common.enumeration.StageEvaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.SelectionProcessDAO;
import in.oblaro.academia.server.entity.SelectionProcess;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("selectionProcessDAO")
public class SelectionProcessDAOImpl extends GenericDAOImpl<SelectionProcess, Long> implements SelectionProcessDAO {

	public SelectionProcessDAOImpl() {
		super(SelectionProcess.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SelectionProcess> findSelectionProcess(String searchText, DataListCriteria dataListCriteria) {

		// Only ids are fetched first, so the pagination limits count processes rather than the
		// extra rows a collection join would produce.
		Criteria detachedCriteria = getCriteria(SelectionProcess.class);
		// Add search criteria
		if (searchText != null) {
			// A contains match in any letter case: "eng" matches "Engineering Entrance". Any % or
			// _ in the search text also acts as a wildcard.
			detachedCriteria.add(Restrictions.ilike("name", "%" + searchText + "%"));
		}
		// Set projection id
		detachedCriteria.setProjection(Projections.property("id"));

		DAOUtil.populatePaginationCriteria(dataListCriteria, detachedCriteria);

		List<Long> ids = detachedCriteria.list();

		Criteria criteria1 = getCriteria(SelectionProcess.class);
		// An empty page returns at once, before an IN clause with no values is built.
		if (ids.size() < 1) {
			return new ArrayList<>();
		}
		criteria1.add(Restrictions.in("id", ids));

		criteria1.createAlias("selectionProcessQuotaType", "selectionProcessQuotaType", JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("selectionProcessStages", "selectionProcessStages", JoinType.LEFT_OUTER_JOIN);
		
		// The left joins keep processes that have no quota types or stages, and the distinct
		// transformer folds their join rows back to one process each. No order is set here, so the
		// list need not follow the paged id order.
		criteria1.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria1.list();
	}

	@Override
	public Long findTotalSelectionProcessCount(String searchText) {

		Criteria criteria = getCriteria(SelectionProcess.class);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("name", "%" + searchText + "%"));
		}
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public SelectionProcess findById(Long id) {
		Criteria criteria = getCriteria(SelectionProcess.class);
		criteria.add(Restrictions.eq("id", id));
		return (SelectionProcess) criteria.uniqueResult();
	}

	@Override
	public List<SelectionProcessQuotaType> findAllSPQTIds(Long selectionProcessId) {
		Criteria crit = getCriteria(SelectionProcessQuotaType.class);
		// Restricting on selectionProcess.id needs no alias because it reads the association's key
		// column.
		crit.add(Restrictions.eq("selectionProcess.id", selectionProcessId));
		return crit.list();
	}

	@Override
	public List<SelectionProcess> findAllPlacementSelectionProcesses() {
		Criteria criteria = getCriteria(SelectionProcess.class);
		criteria.add(Restrictions.eq("selectionProcessType", SelectionProcessTypeEnum.PLACEMENT));
		return criteria.list();
	}

	@Override
	public Long findGradeTypeStageCount(Long selectionProcessId) {
		Criteria criteria = getCriteria(SelectionProcess.class);
		criteria.add(Restrictions.eq("id", selectionProcessId));
		// This restriction names an alias created two lines below; Criteria resolves aliases when
		// the query runs, so the order is accepted. The count covers joined stage/param rows, so
		// each GRADE param of the process adds one, and the result is 0 when there are none.
		criteria.add(Restrictions.eq("selectionProcessStageEvaluationParams.evaluationType", StageEvaluationType.GRADE));
		criteria.createAlias("selectionProcessStages", "selectionProcessStages",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStages.selectionProcessStageEvaluationParams", "selectionProcessStageEvaluationParams",JoinType.LEFT_OUTER_JOIN);
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public WSNameValue findSelectionProcessById(Long selectionProcessId) {
		Criteria criteria = getCriteria(SelectionProcess.class);
		criteria.add(Restrictions.eq("id", selectionProcessId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("name", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// The transformer is set separately here; it maps the id and value aliases onto
		// WSNameValue properties.
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		// Returns null when no process has this id.
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findSelectionProcessByIds(Set<Long> selectionProcessId) {
		Criteria criteria = getCriteria(SelectionProcess.class);
		criteria.add(Restrictions.in("id", selectionProcessId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("name", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return  criteria.list();
	}
}
