/*
 * Reads the rows that assign sequence headers to an academy location, a batch and an evaluation
 * type. Each finder joins the related entities with left outer joins and adds an equality filter
 * only for the arguments that are non-null or non-empty. It then builds projections through a map
 * of entity paths to result names that DAOUtil applies. The grid query groups by location, batch
 * and evaluation type to count the assigned rows in each group.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssessmentSequenceModel;
import in.oblaro.academia.server.dao.SequenceAcademyLocationDAO;
import in.oblaro.academia.server.entity.SequenceAcademyLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sequenceAcademyLocationDAO")
public class SequenceAcademyLocationDAOImpl extends GenericDAOImpl<SequenceAcademyLocation, Long> implements SequenceAcademyLocationDAO {

	public SequenceAcademyLocationDAOImpl() {
		super(SequenceAcademyLocation.class);
	}

	@Override
	public List<Map> findSequenceAcademyLocationById(Long academyLocationId, Long batchId, String evaluationType) {
		// This returns raw maps rather than beans; each key is the alias given in the projection
		// map below.
		Criteria criteria = getCriteria();

		criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The program is reached through the batch, so a row without a batch also has a null
		// programId and programName.
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// A null argument means no filtering on that field, so calling with all nulls returns
		// every assignment.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		// A blank evaluationType is treated like null; whitespace-only values are still compared
		// literally.
		if (evaluationType != null && !evaluationType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationType", evaluationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sequenceHeader.id", "sequenceHeaderId");
		projections.put("sequenceHeader.sequenceName", "sequenceName");
		projections.put("sequenceHeader.sequenceCode", "sequenceCode");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("evaluationType", "evaluationType");

		// The projection list starts empty; DAOUtil.createProjection fills it from the map above.
		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);

		return criteria.list();

	}

	@Override
	public Boolean isSequenceAssign(Long sequenceId) {

		// Counts only the matching row ids; entities are never loaded in full.
		Criteria criteria = getCriteria();
		criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sequenceHeader.id", sequenceId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.createProjection(criteria, projections);
		// Returns TRUE when no row references the sequence header and FALSE when at least one
		// does. For example, two linked rows give size 2, so the result is FALSE.
		return criteria.list().size() <= 0;

	}

	@Override
	public List<WSAssessmentSequenceModel> findAssesmentSequenceGridData(Long academyLocationId, Long programBatchId, String evaluationType, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();

		// The academy and location aliases are created but not filtered or projected; because they
		// are left outer joins they do not drop rows.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (programBatchId != null) {
			criteria.add(Restrictions.eq("batch.id", programBatchId));
		}

		if (evaluationType != null && !evaluationType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationType", evaluationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("evaluationType", "evaluationType");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programName", "programCode");
		// countDistinct runs per group. For example, three assignment rows for location 5, batch 9
		// and type "A" collapse into one row with countOfSequenceAssigned 3.
		proList.add(Projections.countDistinct("id"), "countOfSequenceAssigned");
		projections.put("batch.id", "programBatchId");
		projections.put("batch.batchName", "batchName");

		// The group keys are location, batch and evaluation type; the other projected fields come
		// from whichever row the database returns for each group.
		proList.add(Projections.groupProperty("academyLocation.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("evaluationType"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAssessmentSequenceModel.class);

		// Paging is applied only when criteria are supplied; otherwise every group is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

}
