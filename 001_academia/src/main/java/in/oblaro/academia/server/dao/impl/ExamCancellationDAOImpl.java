/*
 * Queries exam cancellation definitions for grid listings, name-uniqueness checks and name lookups
 * using Hibernate Criteria. Every method builds a new criteria on ExamCancellation and adds
 * restrictions only for arguments that are non-null, and for strings also non-empty. Apart from
 * the uniqueness check, each method passes a projection map and projection list to DAOUtil so rows
 * come back as model beans. Both lookup methods match the name case-insensitively anywhere in it,
 * sort by name ascending and group on id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCancellationDAO;
import in.oblaro.academia.server.entity.ExamCancellation;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examCancellationDAO")
public class ExamCancellationDAOImpl
		extends GenericDAOImpl<ExamCancellation, Long>
		implements ExamCancellationDAO {

	public ExamCancellationDAOImpl() {
		super(ExamCancellation.class);
	}

	@Override
	public List<ExamCancellationModel> gridData(
			final DataListCriteria dataListCriteria, String exeExamCancelleName,
			ExamCancellationStatusEnum examRequestStatus) {
		Criteria criteria = getCriteria(ExamCancellation.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The left outer join keeps cancellations that have no batch mapping in the grid;
		// countDistinct over their null mapping id then yields 0 for mappedPrograms.
		criteria.createAlias("examCancellationBatchMapping",
				"examCancellationBatchMapping", JoinType.LEFT_OUTER_JOIN);

		// The grid's name filter is an exact match, unlike the substring match used by the lookup
		// methods.
		if (exeExamCancelleName != null && !exeExamCancelleName.isEmpty()) {
			criteria.add(Restrictions.eq("examCancellationName",
					exeExamCancelleName));
		}
		if (examRequestStatus != null) {
			criteria.add(Restrictions.eq("status", examRequestStatus));
		}

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		projections.put("id", "id");
		projections.put("examCancellationName", "examCancellationName");
		projections.put("status", "status");
		projections.put("maximumCourse", "maximumCourse");
		projections.put("autoApprove", "autoApprove");

		ProjectionList proList = Projections.projectionList();
		// countDistinct grouped by cancellation id gives one row per cancellation holding the
		// number of its mapping rows; a cancellation mapped to three batches reports 3.
		proList.add(Projections.countDistinct("examCancellationBatchMapping.id"),
				"mappedPrograms");
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExamCancellationModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean findByExamCancellationName(String name, Long id) {
		Criteria criteria = getCriteria(ExamCancellation.class);

		if (name != null && !name.isEmpty()) {
			criteria.add(Restrictions.eq("examCancellationName", name));
		}
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return !executeCriteria(criteria).isEmpty();
	}

	@Override
	public List<NameValueModel> findAllExamCancellationNameList(
			String examCancellationName) {
		Criteria criteria = getCriteria(ExamCancellation.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (examCancellationName != null && !examCancellationName.isEmpty()) {
			// The disjunction holds a single ilike clause, so it matches case-insensitively
			// anywhere in the name; "mid" finds "Midterm".
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("examCancellationName",
					examCancellationName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("examCancellationName", "value");
		projections.put("id", "id");
		criteria.addOrder(Order.asc("examCancellationName"));

		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findExamCancellationNameList(
			String searchKey, Long examCancellationId, Long academyLocationId,
			Long academicTerm, Long programId, Long batchId, Long admissionId,
			Boolean isforName) {
		Criteria criteria = getCriteria(ExamCancellation.class);
		// The left outer joins follow mapping, batch, program and period configs through to
		// academic term. Mappings and period configs are collections, so one cancellation can
		// produce several rows before the group on id.
		criteria.createAlias("examCancellationBatchMapping",
				"examCancellationBatchMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examCancellationBatchMapping.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examCancellationBatchMapping.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs",
				"progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("progBatchPeriodConfigs.academicTerm",
				"academicTerm", JoinType.LEFT_OUTER_JOIN);

		if (Boolean.TRUE.equals(isforName)) {
			criteria.createAlias("batch.programBatchStudentses",
					"programBatchStudentses", JoinType.LEFT_OUTER_JOIN);

			// The extra join condition ties each admission to the same period configuration as the
			// joined batch period row, so a student's admission only appears under the period it
			// belongs to.
			criteria.createAlias("programBatchStudentses.admission", "admission",
					JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty(
							"admission.programBatchPeriodConfiguration.id",
							"progBatchPeriodConfigs.id"));
			// The admission filter applies only when isforName is true, because the admission
			// alias exists only then.
			if (admissionId != null) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
			}
		}

		if (examCancellationId != null) {
			criteria.add(Restrictions.eq("id", examCancellationId));
		}
		// Filters on left-joined aliases reject rows where the joined entity is null, so supplying
		// any of these ids requires a matching mapping path.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",
					academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTerm));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (searchKey != null && !searchKey.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("examCancellationName",
					searchKey, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("examCancellationName", "value");
		projections.put("id", "id");
		criteria.addOrder(Order.asc("examCancellationName"));

		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

}
