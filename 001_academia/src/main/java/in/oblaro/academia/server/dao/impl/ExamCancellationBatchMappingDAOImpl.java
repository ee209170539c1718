/*
 * Reads the rows that link exam cancellations to batches, using Hibernate Criteria queries on the
 * generic DAO base. Each method opens a new criteria on the mapping entity and joins the
 * associations it needs by alias. It adds a restriction only for each argument that is supplied.
 * It then either projects the rows into model beans through DAOUtil, reduces them to an existence
 * flag, or reads one property of the linked exam cancellation.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.entity.ExamCancellationBatchMapping;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("examCancellationBatchMappingDAO")
public class ExamCancellationBatchMappingDAOImpl
		extends GenericDAOImpl<ExamCancellationBatchMapping, Long>
		implements ExamCancellationBatchMappingDAO {

	public ExamCancellationBatchMappingDAOImpl() {
		super(ExamCancellationBatchMapping.class);
	}

	@Override
	public List<ExamCancellationModel> gridData(
			final String examCancellationName, final Long examCancellationId,
			List<Long> batchIds, List<Long> academyLocationList,
			final DataListCriteria dataListCriteria) {

		// The aliases below use Hibernate's default inner join, so a mapping whose batch, program
		// or academy location is missing never reaches the grid.
		Criteria criteria = getCriteria(ExamCancellationBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("examCancellation", "examCancellation");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academyLocation", "academyLocation");

		if (examCancellationId != null) {
			criteria.add(
					Restrictions.eq("examCancellation.id", examCancellationId));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// Each key is an entity path reachable through the aliases above, and each value is the
		// matching ExamCancellationModel property alias.
		projections.put("id", "id");
		projections.put("examCancellation.id", "examCancellationId");
		projections.put("examCancellation.examCancellationName",
				"examCancellationName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName",
				"academyLocationName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExamCancellationModel.class);

		return criteria.list();
	}

	@Override
	public Boolean findExamBatchMappingById(Long id) {
		Criteria criteria = getCriteria(ExamCancellationBatchMapping.class);
		criteria.createAlias("examCancellation", "examCancellation");
		if (id != null) {
			criteria.add(Restrictions.eq("examCancellation.id", id));
		}
		return !executeCriteria(criteria).isEmpty();
	}

	@Override
	public Long findMaximumCourseByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ExamCancellationBatchMapping.class);
		criteria.createAlias("examCancellation", "examCancellation");
		criteria.createAlias("batch", "batch");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// uniqueResult gives null when the batch has no mapping, and Hibernate throws when more
		// than one mapping row matches; with a null batchId every mapping row is considered.
		criteria.setProjection(
				Projections.property("examCancellation.maximumCourse"));
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Boolean findAutoApproveStatusByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ExamCancellationBatchMapping.class);
		criteria.createAlias("examCancellation", "examCancellation");
		criteria.createAlias("batch", "batch");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Same single-row lookup as the maximum course query, reading the auto-approve flag
		// instead; no match yields null rather than false.
		criteria.setProjection(
				Projections.property("examCancellation.autoApprove"));
		return (Boolean) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findBatchesByCancellationId(
			Set<Long> examCancellationIds) {
		Criteria criteria = getCriteria(ExamCancellationBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		if (examCancellationIds != null && !examCancellationIds.isEmpty()) {
			criteria.add(Restrictions.in("examCancellation.id",
					examCancellationIds));
		}

		// The cancellation id goes into id and the batch id into secondId, one pair per mapping
		// row; a null or empty set returns pairs for every mapping.
		projections.put("examCancellation.id", "id");
		projections.put("batch.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean findExamBatchMappingByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ExamCancellationBatchMapping.class);
		criteria.createAlias("examCancellation", "examCancellation");
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return !executeCriteria(criteria).isEmpty();
	}

}
