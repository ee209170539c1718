package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Query methods that look up program batch periods by academic term, program, batch and
 * enrollment status, and build the related drop-down and import results.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl
		extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long> implements ProgramBatchPeriodConfigurationDAO {

	@Override
	public List<NameValueModel> findPeriodsByProgramAndAcademicTerm(Long programId, Long academicTermId,
			Boolean isFromPromotion) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// createAlias defaults to an inner join, so periods without a batch or program are
		// excluded.
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		// The inner join drops periods that have no academic term.
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// A null flag counts as false. From promotion, only periods that have already started
		// (start on or before now) are offered.
		if (isFromPromotion != null && isFromPromotion) {
			criteria.add(Restrictions.le("programPeriodStart", new Date()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The term id travels in the model's longValue field.
		projections.put("academicTerm.id", "longValue");
		projections.put("programPeriodName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPeriodsByBatchIdForPlmm(Long termId, Long academyLocationId, Long programId,
			Long batchId, String qry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// The inner join excludes programs that have no academy location, even when no location id
		// is given.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (termId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", termId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("programPeriodName", qry, MatchMode.ANYWHERE));
			// Results are sorted by name only when a search text is given; otherwise row order is
			// left to the database.
			criteria.addOrder(Order.asc("programPeriodName"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTerm.id", "longValue");
		projections.put("programPeriodName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentPeriodDateModel> findPeriodDetailsByAcademicTermIdAndProgramId(Long academicTermId,
			Long programId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The model property names differ from the entity fields, so both sides of each mapping
		// must match the model.
		projections.put("id", "periodId");
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriod");
		projections.put("programPeriodStart", "periodStartDate");
		projections.put("programPeriodEnd", "periodEndDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPeriodDateModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocation(
			List<Long> academicTermIds, String programQry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// Outer joins keep periods without a batch, program or term, but a program-name filter
		// drops them again because null never matches ilike.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// academicTermIds must not be null; an empty list means no term filter.
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (programQry != null && !programQry.isEmpty()) {
			criteria.add(Restrictions.ilike("program.programName", programQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		// No ProjectionList is passed here, so every matching period gives its own row, even when
		// programs repeat.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermIds, String programQry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (programQry != null && !programQry.isEmpty()) {
			criteria.add(Restrictions.ilike("program.programName", programQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		ProjectionList projectionList = Projections.projectionList();
		// Groups by program id, so the drop-down shows each program once rather than once per
		// period.
		projectionList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findbatchByAcademicTermForCommitteeAcademyLocation(
			List<Long> academicTermIdList, List<Long> programIdList, String batchQry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// Both lists must be non-null; an empty list skips that filter.
		if (!academicTermIdList.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIdList));
		}
		if (!programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchQry != null && !batchQry.isEmpty()) {
			criteria.add(Restrictions.ilike("batch.batchName", batchQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findbatchByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermIdList, List<Long> programIdList, String batchQry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIdList.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIdList));
		}
		if (!programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchQry != null && !batchQry.isEmpty()) {
			criteria.add(Restrictions.ilike("batch.batchName", batchQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// All three id lists must be non-null; an empty list skips that filter.
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodQry != null && !periodQry.isEmpty()) {
			criteria.add(Restrictions.ilike("programPeriodName", periodQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programPeriodName", "periodName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findImportProgramPeriodForRegistration(String academyLocationIds, Long academicTermId,
			List<Long> programIdList, List<Long> batchIdList, String name) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		// The batch name goes into secondValue and the program name into code, so callers read
		// those fields rather than their literal meaning.
		projections.put("batch.batchName", "secondValue");
		projections.put("program.programName", "code");

		if (academicTermId != null) {
			// academicTerm is not aliased here; filtering on its id reads the period's own foreign
			// key.
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// Filters on the program's academy location id through the outer-joined program alias.
			criteria.add(
					Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		// A null, empty or whitespace-only name skips the text search. like is used here, so case
		// sensitivity follows the database collation, unlike the ilike searches above.
		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batch.batchName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
			nameDisjunction.add(Restrictions.like("programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Only periods marked as needing the registration process are offered for import.
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		// Period sequence decides the order; the name only breaks ties.
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long getPeriodEnrolledStudentCount(List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// The inner join counts one row per enrolled student, not per period, and periods without
		// students add nothing. Example: two periods with 3 ENROLLED and 1 REQUEST_RECEIVED
		// students give 4.
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		// A null list leaves the period id unfiltered, so the count spans every period.
		if (periodIds != null) {
			criteria.add(Restrictions.in("id", periodIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		// Only these two statuses are counted; any other promotion status is left out.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus",
				PromotionEnrollmentStatus.ENROLLED));
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus",
				PromotionEnrollmentStatus.REQUEST_RECEIVED));
		criteria.add(disjunction);
		// The row count passes through an int before it is widened to Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public ProgramBatchPeriodConfiguration getFuturPeriodsForPeriodTransitionJob(Long periodId, Long batchId,
			Integer sequenceNo) {
		// Every filter below is optional; with all three null, any single period may match, and
		// more than one causes uniqueResult to throw.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("droolId", "droolId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.retainBatch", "retainBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram.progBatchSeatConfigs", "succProgBatchSeatConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingPeriod", "succeedingPeriod", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sequenceNo != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", sequenceNo));
		}
		// The collection joins (succeeding-program periods, both seat configurations) repeat the
		// period once per joined child row. Distinct-root collapses those copies into one entity,
		// so uniqueResult sees a single instance; two different matching periods still make it
		// throw.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<Long> findPeriodIdsByBatchId(Long batchId) {
		// Ids come back in period-sequence order, which callers can rely on to walk periods from
		// first to last.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findBatchPeriodForAddLastLine(Long programId, Integer periodSequence,
			Long batchId, Long academicTermId, String batchPrefix, Integer batchSequence, String academicTermSeq) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		if (periodSequence != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (batchSequence != null) {
			// Batch sequence is a lower bound (greater or equal), not an exact match.
			criteria.add(Restrictions.ge("batch.programBatchSeq", batchSequence));
		}
		if (academicTermSeq != null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		criteria.addOrder(Order.asc("batch.programBatchSeq"));
		// Combined with the ascending batch-sequence order, this returns the first batch at or
		// after batchSequence, or null if none matches. Example: batchSequence 3 with batches at
		// 2, 4 and 5 gives the period of batch 4.
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public Boolean findIsEnrolledDirectly(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("id", periodId));
		Projection projection = Projections.property("enrolledDirectly");
		criteria.setProjection(projection);
		// Returns null when no period has this id, and also when the flag itself is null.
		return (Boolean) criteria.uniqueResult();
	}

}
