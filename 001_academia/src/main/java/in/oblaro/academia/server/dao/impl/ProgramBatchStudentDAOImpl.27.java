package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long>
		implements ProgramBatchStudentDAO {

	@Override
	public List<ProgramBatchStudentPromoModel> getEnrolledStudentPromo(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Outer joins here keep students whose program has no succeeding program, no phase or no
		// exit criteria, with those ids projected as null.
		criteria.createAlias("program.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programExitCriteria", "droolRules", JoinType.LEFT_OUTER_JOIN);
		// A current enrollment is the current period and section, not completed and not exited;
		// the other lookups below repeat this set of conditions.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		// A null section id returns current enrollments from all sections.
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Active means no inactive reason, an active admission, and temporaryInActive either false
		// or null; a null flag is treated the same as false.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "programBatchStudentId");
		projections.put("entryDate", "entryDate");
		projections.put("exitDate", "exitDate");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection",
				"isCurrentSection");
		projections.put("isPeriodCompleted",
				"isPeriodCompleted");
		projections.put("studentProgramExamStatus",
				"studentProgramExamStatus");
		projections.put("endorsmentCertificateName", "endorsmentCertificateName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("programPhase.id", "programPhaseId");
		projections.put("programPhase.value", "programPhaseValue");
		projections.put("period.id", "periodId");
		projections.put("succeedingProgram.id", "succeedingProgramId");
		projections.put("seatConfig.id", "progBatchSeatConfigId");
		// This key repeats the one put above for periodId, and the HashMap keeps only this later
		// alias, so period.id is projected as progBatchPeriodConfigId.
		projections.put("period.id", "progBatchPeriodConfigId");
		projections.put("batch.isAdvanceConfig", "isAdvanceConfig");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("batch.minProgramCourses", "batchMinCourses");
		projections.put("batch.maxProgramCourses", "batchMaxCourses");
		projections.put("batch.minProgramCredits", "batchMinCredits");
		projections.put("batch.maxProgramCredits", "batchMaxCredits");
		projections.put("period.minCourses", "periodMinCourses");
		projections.put("period.maxCourses", "periodMaxCourses");
		projections.put("period.minCredits", "periodMinCredits");
		projections.put("period.maxCredit", "periodMaxCredits");
		projections.put("droolRules.id", "droolId");
		projections.put("droolRules.droolCode", "droolCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ProgramBatchStudentPromoModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudentPromoModel> getStudentPastDataForPromo(Long phaseId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// An inner join here, unlike the enrolled query, drops records whose program has no phase.
		criteria.createAlias("program.programPhase", "programPhase", JoinType.INNER_JOIN);
		if (phaseId != null) {
			criteria.add(Restrictions.eq("programPhase.id", phaseId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A set exit date restricts this to past enrollments; the enrolled query above uses the
		// opposite condition.
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section.id"));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "programBatchStudentId");
		projections.put("entryDate", "entryDate");
		projections.put("exitDate", "exitDate");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection",
				"isCurrentSection");
		projections.put("isPeriodCompleted",
				"isPeriodCompleted");
		projections.put("studentProgramExamStatus",
				"studentProgramExamStatusString");
		projections.put("endorsmentCertificateName", "endorsmentCertificateName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("programPhase.id", "programPhaseId");
		projections.put("programPhase.value", "programPhaseValue");
		projections.put("seatConfig.id", "progBatchSeatConfigId");
		projections.put("period.id", "progBatchPeriodConfigId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ProgramBatchStudentPromoModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findProgramIdByAdmissionIdd(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.property("program.id"));
		// Limiting to one row keeps uniqueResult from throwing when an admission has several batch
		// records.
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchStudent findByInactiveAdmissionAndPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// The join condition ties the period to the one stored on the admission itself, so
		// completed rows from any other period of the same admission are never matched.
		criteria.createAlias("programBatchPeriodConfiguration", "pbsc",
				JoinType.INNER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty(
								"admission.programBatchPeriodConfiguration.id",
								"pbsc.id") }));
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("pbsc.id", periodId));
		}
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		// Newest exit date first, so with the row limit below the most recently completed record
		// is returned.
		criteria.addOrder(Order.desc("exitDate"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllProgramBatchByStudentId(ProgramParamModel model) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		if (model.getStudentId() != null)
			criteria.add(Restrictions.eq(
					"admission.student.id",
					model.getStudentId()));
		if (model.getAcademicTermId() != null)
			criteria.add(Restrictions.eq(
					"period.academicTerm.id",
					model.getAcademicTermId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		// A null or empty list adds no filter, so an empty IN clause is never built.
		if (model.getAcademyLocationIds() != null && !model.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", model.getAcademyLocationIds()));
		}
		if (StringUtils.isNotBlank(model.getProgramName())) {
			// The search text matches anywhere in either the program name or the program code.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", model.getProgramName(), MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", model.getProgramName(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Grouping by program id gives one row per program even when a student has several records
		// in it.
		criteria.setProjection(Projections.groupProperty("program.id"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		// The countryName field of NameValueModel carries the printable program name.
		projections.put("program.programNameToBePrint", "countryName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria); 
	}
	
	@Override
	public List<ProgramBatchStudentModel> findUnMatchedStudentForPaymentPlanByPBSTIds(List<Long> unMatchedPBSTIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias(
				"admission.student",
				"student",
				JoinType.INNER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration", "pbst", JoinType.INNER_JOIN);
		
		// Outer joins keep students with no payment plan enrollment, with paymentPlanId null; a
		// student with several plan enrollments yields one row per plan.
		criteria.createAlias(
				"admission.studentPaymentPlanEnrollments",
				"studentPaymentPlanEnrollments", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("studentPaymentPlanEnrollments.paymentPlan",
				"paymentPlan", JoinType.LEFT_OUTER_JOIN);

		// The id list goes straight into an IN clause and is expected to hold at least one id.
		criteria.add(Restrictions.in("pbst.id", unMatchedPBSTIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// Student active status check
		criteria.add(Restrictions.eq("student.status",true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("paymentPlan.id", "paymentPlanId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long admissionId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Filters and projections use the root property path admission.id, not the admissions
		// alias.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName",
				"periodName");
		projections.put(
				"programBatchPeriodConfiguration.programPeriodStart",
				"periodStartDate");
		projections.put("programBatchPeriodConfiguration.programPeriodEnd",
				"periodEndDate");
		projections.put(
				"programBatchPeriodConfiguration.programPeriodSeq",
				"programPeriodSeq");
		projections.put(
				"programBatchSeatConfiguration.id",
				"programBatchSeatConfigId");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				PeriodEnrollmentDeatailsModel.class);
		// uniqueResult expects at most one current enrollment per admission and throws if there
		// are more.
		PeriodEnrollmentDeatailsModel periodEnrollmentDeatailsModel = (PeriodEnrollmentDeatailsModel) criteria
				.uniqueResult();
		// No current enrollment for this admission
		if (periodEnrollmentDeatailsModel == null) {
			return null;
		}
		// ENROLLED holds for every row found, since the query only matches current, incomplete,
		// not-exited records.
		periodEnrollmentDeatailsModel.setStatus(PeriodEnrollmentStatus.ENROLLED);
		return periodEnrollmentDeatailsModel;
	}

	@Override
	public List<Long> findCompletedPeriodByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		// One period id per completed record, without de-duplication; a null student id returns
		// completed periods of all students.
		criteria.setProjection(Projections.property("programBatchPeriodConfiguration" + ".id"));
		List<Long> resultList = criteria.list();
		return resultList;
	}

	@Override
	public ProgramBatchPeriodModel findProgramBatchPeriodByStudentId(Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only the period join is inner, so records without a period are dropped while the other
		// associations may be missing.
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = new HashMap<>();
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.printName", "PeriodName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("admission.id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodModel.class);
		// When a student has several current records, the one with the highest admission id wins.
		criteria.addOrder(Order.desc("admission.id"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodModel) criteria.uniqueResult();
	}

	@Override
	public Map<Long, Float> findCreditRequiredByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);
		// A null or empty list adds no filter, so every current, incomplete enrollment is
		// returned.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.minResidenceCredits", "credit");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, Float> creditRequiredByAdmissionId = new HashMap<>(0);
		// If an admission has more than one matching row, the later row overwrites the earlier
		// credit; a null credit is stored as null.
		for (Map map : listOfMap) {
			// The cast needs minResidenceCredits to be mapped as Float, otherwise a
			// ClassCastException is thrown.
			creditRequiredByAdmissionId.put((Long)map.get("admissionId"), (Float)map.get("credit"));
		}
		
		return creditRequiredByAdmissionId;
	}

	@Override
	public ProgramBatchStudent findProgramBatchStudentDetailsForDirectTransfer(Long admissionId, Long batchId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.INNER_JOIN);
		// The inner join on seat type drops seat configurations that have no seat type.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Distinct root entities with a one-row limit make sure a single ProgramBatchStudent comes
		// back for uniqueResult.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}
}
