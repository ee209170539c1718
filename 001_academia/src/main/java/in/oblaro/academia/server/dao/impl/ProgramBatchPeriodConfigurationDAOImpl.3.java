package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.PeriodPromotionCriteria;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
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

/**
 * DAO for program batch period configurations. Most lookups project id and name pairs into
 * NameValueModel rather than loading whole entities.
 */
@Repository(value="programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long> implements ProgramBatchPeriodConfigurationDAO {

	@Override
	public List<NameValueModel> findPeriodsForPromotionCriteria(Long batchId,Integer periodSequence,List<Long> periodIdList) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");

		// batchId is always applied, so a null batchId does not widen the result to every batch.
		criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodSequence!=null) {
			// le() includes the given sequence; with periodSequence 3 this returns periods 1, 2
			// and 3. A null sequence returns every period of the batch.
			criteria.add(Restrictions.le("programPeriodSeq", periodSequence));
		}

		if (periodIdList!=null && !periodIdList.isEmpty()) {
			// Ids in the list are excluded. A null or empty list skips the filter so that no empty
			// IN clause is built.
			criteria.add(Restrictions.not(Restrictions.in("id", periodIdList)));
		}

		// Name breaks ties between periods that share a sequence number.
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findPeriodsForPassoutEligibilityRule(Long batchId, Boolean isLastPeriod) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");

		criteria.add(Restrictions.eq("batch.id", batchId));
		// Null and FALSE both mean no filter; FALSE does not limit the result to periods that are
		// not last.
		if(isLastPeriod != null && isLastPeriod.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("isLastPeriodOfProgram", Boolean.TRUE));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCurrentPreviousPeriodsByAdmissionProgramBatch(Long admissionId, Long programId,Long batchId) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		// The inner join keeps only periods that have student rows. No distinct is applied, so a
		// period repeats once per matching student row when admissionId is null.
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		// Here "batch" is reached through the student row, so the batch filter tests the student's
		// batch, not the period's own batch link.
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("batch.id", batchId));

		if (admissionId!=null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		// Both flags must be TRUE, so only the student's current period and current section
		// qualify.
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("programPeriodSeq", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPeriodsByBatchAndSequence(Long batchId,Integer periodSequence) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodSequence!=null) {
			// lt() excludes the given sequence, and the descending order below puts the nearest
			// earlier period first. With periodSequence 3 the order is 2, then 1.
			criteria.add(Restrictions.lt("programPeriodSeq", periodSequence));
		}
		criteria.addOrder(Order.desc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}




	@Override
	public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigByBatchId(
			Long batchId, String orderBy) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programPeriodResponsible", "programPeriodResponsible", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodPromotionCriteriaDetails", "progBatchPeriodPromotionCriteriaDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offeredAtAL", "offeredAtAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("administrator", "administrator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("batch.id", batchId));
		// orderBy is compared ignoring case. Any other value, including null, adds no ORDER BY, so
		// row order is left to the database.
		if(orderBy != null && orderBy.equalsIgnoreCase("asc")) {
			criteria.addOrder(Order.asc("id"));
		} else if(orderBy != null && orderBy.equalsIgnoreCase("desc")) {
			criteria.addOrder(Order.desc("id"));
		}

		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllPeriodsByBatch(Long batchId) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		// createAlias without a join type is an inner join, so periods without a batch never
		// appear.
		criteria.createAlias("batch", "batch");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// Unlike the sibling lookups, the value here is the print name, and the sequence is
		// carried along for callers that sort or compare.
		projections.put("printName", "value");
		projections.put("programPeriodSeq", "sequence");
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<PeriodPromotionCriteria> findPeriodPromotionCriteriaByPeriodId(Long periodId) {
		Criteria criteria = this.getCriteria(PeriodPromotionCriteria.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodPromotionCriteriaDetails", "periodPromotionCriteriaDetails", JoinType.LEFT_OUTER_JOIN);
		// The nested period needs its own alias because alias names must be unique within one
		// Criteria and "period" is already taken by the root's period.
		criteria.createAlias("periodPromotionCriteriaDetails.period", "period2", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<WSCourseRegistrationDetail> findCourseRegistrationDetail(Long periodId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistration");
		// Rows come back only when registration is marked as required for the period; otherwise
		// the list is empty.
		criteria.add(Restrictions.eq("id", periodId));
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");

		projections.put("termwiseCourseRegistration.adminStartDateTime", "adminStartDateTime");
		projections.put("termwiseCourseRegistration.adminEndDateTime", "adminEndDateTime");
		projections.put("termwiseCourseRegistration.studentStartDateTime", "studentStartDateTime");
		projections.put("termwiseCourseRegistration.studentEndDateTime", "studentEndDateTime");
		projections.put("termwiseCourseRegistration.id", "id");

		// Registration windows are listed by admin start time, earliest first.
		criteria.addOrder(Order.asc("termwiseCourseRegistration.adminStartDateTime"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseRegistrationDetail.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent getPeriodEnrollmentStatus(Long periodId, Long admissionId) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		if(periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		// Only enrollments without an exit date count, so a student who has left the period gives
		// null rather than a stale status.
		criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchStudent.promotionEnrollmentStatus", "promotionEnrollmentStatus");
		projections.put("programBatchStudent.isPeriodCompleted", "isPeriodCompleted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchStudent.class);
		// uniqueResult() throws if more than one row matches, so callers must give enough
		// arguments to narrow the result to a single open enrollment; it returns null when none
		// matches.
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public Map findPeriodYearAndSetupDetails(Long periodId) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		// Inner joins mean a period that lacks a setup detail, a period year or a batch yields
		// null, even when the id exists.
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if(periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String,String> projections = new HashMap<>();
		projections.put("whetherOptionalPeriod", "whetherOptionalPeriod");
		projections.put("batch.id", "batchId");
		projections.put("periodYear.id", "periodYearId");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("registrationTermSetupDetail.academicTerm", "academicTerm");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.createProjection(criteria, projections, projectionList);
		return (Map) criteria.uniqueResult();
	}

	@Override
	public List<Long> findIdsByPeriodYear(Long periodId, Long batchId, Long periodYearId, Long registrationTermSetupDetailId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		// Optional periods are never returned, and the given period itself is left out by ne().
		// Each null argument drops its filter, so with all nulls every non-optional period id
		// comes back.
		criteria.add(Restrictions.eq("whetherOptionalPeriod",Boolean.FALSE));
		if (periodId!=null) {
			criteria.add(Restrictions.ne("id", periodId));
		}
		if (batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodYearId!=null) {
			criteria.add(Restrictions.eq("periodYear.id", periodYearId));
		}
		if(registrationTermSetupDetailId != null) {
			criteria.add(Restrictions.eq("registrationTermSetupDetail.id", registrationTermSetupDetailId));
		}

		criteria.setProjection(Projections.property("id"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findParameterizedPeriodByBatchId(String name,Long academicTermId,String sectionType,List<Long> batchIds) {
		Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(sectionType!=null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if(name != null && !name.isEmpty()) {
			// These two restrictions are ANDed, so a period matches only when both its name and
			// its print name contain the text, ignoring case.
			criteria.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(Restrictions.ilike("period.printName", name, MatchMode.ANYWHERE));
		}
		// A null or empty batchIds list drops the batch filter rather than returning nothing.
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		projections.put("period.id","id");
		projections.put("period.programPeriodName","value");
		// Grouping by period id gives one row per period, however many course params point at it.
		criteria.setProjection(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public Integer findSeatCapacityByPeriodId(Long periodId) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		// Returns null when no period has this id. The cap of one row keeps uniqueResult() from
		// throwing.
		criteria.createAlias("batch", "batch");
		criteria.setProjection(Projections.property("batch.seatCapacity"));
		criteria.add(Restrictions.idEq(periodId));
		criteria.setMaxResults(1);
		return (Integer) criteria.uniqueResult();
	}
		
	@Override
	public NameValueModel findByPeriodIdYear(Long id) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("periodYear.itemValue", "value");
		projections.put("periodYear.itemCode", "code");
		// At most one row is read, so uniqueResult() cannot throw.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}
	
	@Override
	public List<NameValueModel> findAllProgramsAssociatedWithPeriodByAL(List<Long> academyLocationIdList,String qry) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		// A null or blank qry skips the name search and its ordering. A non-blank qry is matched
		// untrimmed through like(), whose case handling depends on the database.
		if(qry != null && !qry.trim().equals("")){
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Program name and program code are ORed, so a hit on either one is enough.
			nameDisjunction.add(Restrictions.like("program.programName", qry,MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", qry,MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("program.programName"));
			criteria.add(nameDisjunction);
		}
		// Nothing is grouped, so a program appears once for each of its periods.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllBatchesAssociatedWithPeriod(List<Long> academyLocationIdList, List<Long> programIdList,String qry) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		// Only null skips the search; a blank qry is still applied as a pattern, and the
		// batch-name ordering is added only on this path.
		if (qry != null ) {
			criteria.add(Restrictions.ilike("batch.batchName", qry,MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("batch.batchName"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("batch.id","id");
		projections.put("batch.batchName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodModel> findAllProgBatchPeriodByAlAndBatchIds(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}

		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");

		projections.put("batch.id","batchId");
		projections.put("batch.batchName", "batchName");

		projections.put("id","periodId");
		projections.put("programPeriodName", "PeriodName");

		projections.put("academyLocation.id","academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		// Programs are listed by their configured sequence, with name breaking ties; rows within a
		// program have no set order.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ProgramBatchPeriodModel.class);
		return this.executeCriteria(criteria);
	}
}
