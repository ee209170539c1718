package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over program batch periods. Null filter arguments are skipped rather
 * than matched as null.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends
		GenericDAOImpl<ProgramBatchPeriodConfiguration, Long> implements
		ProgramBatchPeriodConfigurationDAO {

	/**
	 * Has no date condition, so every period of the batch and term comes back. Inner joins drop
	 * periods lacking a batch or term. Both arguments null returns all such periods.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findPastPeriodByAcademicTermIdAndBatchId(
			Long academicTermId, Long batchId) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * The inner join on sectionses drops periods that have no section. Only periods flagged
	 * current whose end is now or later are kept.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriodsBYAcademyLocation(
			Long academyLocationId) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",
				JoinType.INNER_JOIN);
		criteria.createAlias("sectionses", "section", JoinType.INNER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", Boolean.TRUE));

		criteria.add(Restrictions.ge("programPeriodEnd", new Date()));

		return executeCriteria(criteria);
	}

	/**
	 * Returns partial beans holding only id, name, current flag and end date. Other fields stay
	 * unset.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllToPriodByBatchId(
			Long batchId, Long academicTermId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("batch", "batch");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
		projections.put("programPeriodEnd", "programPeriodEnd");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchPeriodConfiguration.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns at most one period for the batch at the given sequence, or null. No order is set, so
	 * with a null argument the row returned is arbitrary.
	 */
	@Override
	public ProgramBatchPeriodConfiguration findPreviousPeriodData(
			Long batchId, Integer programPeriodSeq) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programPeriodSeq != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", programPeriodSeq));
		}
		
		// Caps the result so uniqueResult cannot fail on several matches.
		criteria.setMaxResults(1);

		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPeriodDateModel> findPeriodDetailByProgramIdAcademicTermId(
			Long programId, Long academicTermId, Long studentId, Long admissionId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// Limit to batches that hold the student's current admission in this program
		if (programId != null && studentId != null) {

			// The outer subquery picks the batches holding any of the student's current admissions
			// in this program: a current section and period row with no exit date. The period list
			// is then limited to those batches. This filter applies only when both programId and
			// studentId are given.
			DetachedCriteria primarySubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
			primarySubquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
			primarySubquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
			primarySubquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);

			primarySubquery.add(Restrictions.eq("program.id", programId));
			primarySubquery.add(Restrictions.eq("isCurrentSection", true));
			primarySubquery.add(Restrictions.eq("isCurrentPeriod", true));
			primarySubquery.add(Restrictions.isNull("exitDate"));

			ProjectionList primarySubQueryProjectionList = Projections.projectionList();
			primarySubQueryProjectionList.add(Projections.property("batch"));

			primarySubquery.setProjection(primarySubQueryProjectionList);

			// The inner subquery picks the admissions under which this student is currently placed
			// in the program. The outer subquery matches its admission.id against them.
			DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
			subquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
			subquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
			subquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			subquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);

			subquery.add(Restrictions.eq("program.id", programId));
			subquery.add(Restrictions.eq("student.id", studentId));
			subquery.add(Restrictions.eq("isCurrentSection", true));
			subquery.add(Restrictions.eq("isCurrentPeriod", true));
			subquery.add(Restrictions.isNull("exitDate"));

			ProjectionList subQueryProjectionList = Projections.projectionList();
			subQueryProjectionList.add(Projections.property("admission"));

			subquery.setProjection(subQueryProjectionList);

			primarySubquery.add(Property.forName("admission.id").in(subquery));
			criteria.add(Property.forName("batch.id").in(primarySubquery));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "periodId");
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriod");
		projections.put("programPeriodStart", "periodStartDate");
		projections.put("programPeriodEnd", "periodEndDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentPeriodDateModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * All joins are outer, so a period with no term, seat config or section is still returned with
	 * null ids in those columns. A period yields one row per section and seat-config pairing. Null
	 * or empty strings skip their filter.
	 */
	@Override
	public List<ProgramBatchPeriodModel> getProgramBatchPeriodSectionDetail(
			String academyLocationName, String programCode, String programName,
			String intakeYear, String periodName, String modeOfdelivery,
			String programIdentifire) {

		Criteria criteria = getCriteria();

			criteria.createAlias("academicTerm", "academicTerm",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfig",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sectionses", "section", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationName != null && !academyLocationName.isEmpty()) {
			criteria.add(Restrictions.eq("academyLocation.displayName",
					academyLocationName));
		}

		if (programCode != null && !programCode.isEmpty()) {
			criteria.add(Restrictions.eq("program.programCode", programCode));
		}

		if (programIdentifire != null && !programIdentifire.isEmpty()) {
			criteria.add(Restrictions.eq("program.programNameToBePrintLanguageThree",
					programIdentifire));
		}

		if (programName != null && !programName.isEmpty()) {
			criteria.add(Restrictions.eq("program.programName", programName));
		}

		if (intakeYear != null && !intakeYear.isEmpty()) {
			// intakeYear is matched against the academic term's value, not a batch field.
			criteria.add(Restrictions.eq("academicTerm.value", intakeYear));
		}

		if (periodName != null && !periodName.isEmpty()) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}

		// The mode-of-delivery join is added only when filtering on it, so unfiltered rows are not
		// multiplied or narrowed by it.
		if (modeOfdelivery != null && !modeOfdelivery.isEmpty()) {
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("modeOfDelivery.value", modeOfdelivery));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "periodId");
		projections.put("program.id", "programId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("batch.id", "batchId");
		projections.put("section.id", "sectionId");
		projections.put("progBatchSeatConfig.id", "progBatchSeatConfigId");
		projections.put("program.programGroup.id", "programGroupId");
		projections.put("program.programCode", "programCode");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchPeriodModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Expects at most one matching period. Several distinct matches make uniqueResult throw, and
	 * no match gives null. A null argument drops its filter and widens the match.
	 */
	@Override
	public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodSeqForRetake(
			Long batchId, Integer periodSequence, Long programId,
			String programBatchPrefix) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCampusDetails",
				"programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCampusDetails.academyLocationCampus",
				"academyLocationCampus", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (periodSequence != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}

		if (programBatchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", programBatchPrefix));
		}

		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	/**
	 * periodId is expected non-null. Without it the query spans every period and uniqueResult
	 * throws once more than one exists.
	 */
	@Override
	public Long findBatchIdByPeriodId(Long periodId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("batch", "batch");

		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}

		criteria.setProjection(Projections.property("batch.id"));

		Long batchId = (Long) criteria.uniqueResult();

		return batchId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findCurrentAndFuturePeriodsByBatchIds(
			String batchId, Long academicTermId) {

		// batchId is a comma-separated id list, e.g. "12,15" becomes [12, 15]. Each part is parsed
		// as-is, so "12, 15", a trailing comma or an empty string throws NumberFormatException. A
		// null batchId applies no batch filter.
		Criteria criteria = getCriteria();
		
		List<Long> batchIds = new ArrayList<>();
		
		if (batchId != null) {
			for (String batch : batchId.split(",")) {
				batchIds.add(new Long(batch));
			}
		}
		
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// Keeps periods ending now or later, measured against the server clock at call time.
		criteria.add(Restrictions.ge("programPeriodEnd", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("programPeriodName", "code");
		projections.put("printName", "value");
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSNameValue.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Joins are outer, but a non-null academicTermId or batchId filter still removes periods
	 * lacking that relation.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AcademicTermPeriodModel> findPeriodByAcademicTerm(
			Long academicTermId, Long batchId) {
	
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
	
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
	
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
	
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
	
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
	
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				AcademicTermPeriodModel.class);
	
		return executeCriteria(criteria);
	}

	/**
	 * The inner join means a period with no custom data gives an empty list. Each custom row's cf2
	 * becomes the value.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getPeriodCoustomValue(Long periodId) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("programBatchPeriodCustomDatas",
				"programBatchPeriodCustomDatas", JoinType.INNER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("programBatchPeriodCustomDatas.id", "id");
		projections.put("programBatchPeriodCustomDatas.cf2", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections,
				NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * createAlias without a join type is an inner join, so periods missing a batch, program,
	 * academy location or term are left out.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> getPeriodSequenceForImport(
			Long academyLocationId, Long programGroupId, Long programId,
			Long batchId) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("academicTerm", "academicTerm");

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Joins are outer, so a period without a batch still comes back with null secondId and
	 * longValue. Returns null when no period has this id.
	 */
	@Override
	public NameValueModel getPeriodsDetail(Long periodId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", periodId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("batch.id", "secondId");
		projections.put("id", "id");
		projections.put("program.id", "longValue");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * batch.id and periodYear.id are read from the foreign-key columns without joins. If several
	 * periods are flagged last, one is returned and which one is not fixed. Null means the batch
	 * has no flagged last period.
	 */
	@Override
	public Long findPeriodYearOfLastPeriodOfBatch(Long batchId) {

		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("isLastPeriodOfProgram", true));
		criteria.setProjection(Projections.property("periodYear.id"));
		criteria.setMaxResults(1);

		return (Long) criteria.uniqueResult();
	}
	/**
	 * Finds one period of another batch with the same prefix and period sequence. The batch must
	 * be strictly earlier by programBatchSeq (batchSequence 5 allows 1 to 4) and must not be
	 * batchId itself. No order is set, so when several earlier batches match, which one is
	 * returned is not fixed.
	 */
	@Override
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIdsForRemoveEnrollment(
			Long programId, Integer programPeriodSeq, Long batchId, Long academicTermId,
			String batchPrefix, Integer batchSequence, String academicTermSeq) {

		Criteria criteria = getCriteria();

		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.ne("batch.id", batchId));
		}

		if (batchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}

		if (programPeriodSeq != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", programPeriodSeq));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (batchSequence != null) {
			criteria.add(Restrictions.lt("batch.programBatchSeq", batchSequence));
		}

		if (academicTermSeq != null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
			// Keeps uniqueResult from throwing when several batches qualify. Null is returned when
			// none does.
			criteria.setMaxResults(1);

		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	/**
	 * Ordered by primary key, not by programPeriodSeq.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodModel> findPeriodInSeqByAcademicTermAndBatchId(
			Long academicTermId, Long batchId) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		projections.put("id", "periodId");
		projections.put("programPeriodName", "PeriodName");

		criteria.addOrder(Order.asc("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchPeriodModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Sorted by name as text, so "Period 10" comes before "Period 2".
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllPeriodByProgramIdAndBatchId(Long programId,
			Long batchId) {

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		criteria.addOrder(Order.asc("programPeriodName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections,
				proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

}
