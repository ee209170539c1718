package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ProgramBatchStudent, a student's placement in a batch, period
 * and section under an admission.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Inner join: a period configuration without a registration term setup detail yields no
		// result for the admission.
		criteria.createAlias("programBatchPeriodConfiguration.registrationTermSetupDetail", "registrationTermSetupDetail",
				JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("programBatchPeriodConfiguration.programPeriodStart", "periodStartDate");
		projections.put("programBatchPeriodConfiguration.programPeriodEnd", "periodEndDate");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("registrationTermSetupDetail.id", "registrationSetupId");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodEnrollmentDeatailsModel.class);
		// uniqueResult throws if more than one row matches. This relies on an admission having at
		// most one record that is current, not completed and not exited.
		PeriodEnrollmentDeatailsModel periodEnrollmentDeatailsModel = (PeriodEnrollmentDeatailsModel) criteria.uniqueResult();

		// Null is returned when no current enrolment exists; the status is set only on a found
		// row.
		if (periodEnrollmentDeatailsModel != null) {
			periodEnrollmentDeatailsModel.setStatus(PeriodEnrollmentStatus.ENROLLED);
		}
		return periodEnrollmentDeatailsModel;
	}

	@Override
	public List<ExamEligibleStudentModel> findAllByEvalPlanIdForLoader(Long evaluationPlanId, Long programId,
			Long batchId, Long periodId, List<Long> sectionId, Long academdemyLocationId, List<Long> eventId,Long admissionId) {
		Criteria criteria = getCriteria();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// With no location passed, results are limited to the logged-in user's academy location.
		if (academdemyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academdemyLocationId));
		} else {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		// Evaluation plan, admission and event filters apply only when a non-empty section list is
		// given. With no program, batch, period or sections, only the location, exit and
		// active-admission filters remain.
		if (programId != null || batchId != null || periodId != null || sectionId != null) {

			if (sectionId != null && !sectionId.isEmpty() ) {
				criteria.add(Restrictions.in("section.id", sectionId));
				criteria.createAlias("section.evaluationTypePrograms", "evaluationTypePrograms",
						JoinType.LEFT_OUTER_JOIN);
				if (evaluationPlanId != null) {
					// The evaluationPlan alias is created further down; Criteria resolves aliases
					// when the query runs, so this order works.
					criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
				}
				if (admissionId != null) {
					criteria.add(Restrictions.eq("admission.id", admissionId));
				}
				criteria.createAlias("evaluationTypePrograms.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationTypePrograms.courseVariantEventMappings", "courseVariantEventMapping",
						JoinType.LEFT_OUTER_JOIN,Restrictions.in("courseVariantEventMapping.evaluationSequenceDetail.id", eventId));
				// Compared case-insensitively. A student whose section has no pending mapping for
				// the requested events is excluded, since a null status never matches.
				criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus",EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
				criteria.createAlias("courseVariantEventMapping.evaluationSequenceDetail", "evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN,
						Restrictions.in("evaluationSequenceDetail.id", eventId));
			}

			if (periodId != null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
		}

		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.printName", "periodName");
		projections.put("batch.printName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");

		// Grouping yields one row per event, admission and section, so a student appears once for
		// each pending event in each section.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("section.id"));
		// Rows come out event by event, then by section code, then by admission code within a
		// section.
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		criteria.addOrder(Order.asc("admission.code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findProgramsByStudentAndAcademyLocation(Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Inner joins leave out records lacking an admission, student, batch, program or period.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		// Grouping on program id returns each program once, even when the student has several
		// batches or periods in it.
		criteria.setProjection(Projections.groupProperty("program.id"));
		criteria.addOrder(Order.asc("program.programName"));
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findProgBatchStudentByStudentId(Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		// The newest admission date wins when a student has more than one matching record; with
		// one result at most, uniqueResult cannot fail on duplicates.
		criteria.addOrder(Order.desc("admission.admissionDate"));
		// only the record of the latest admission
		criteria.setMaxResults(1);
		ProgramBatchStudent programBatchStudent = (ProgramBatchStudent) criteria.uniqueResult();

		return programBatchStudent;

	}

	@Override
	public List<ProgramBatchStudent> findByInactiveStudent(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// This alias has no join type, so it is an inner join and records without a period
		// configuration are left out.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Returns matching records whatever their activeStatus, exitDate or current-period flags.
		// Duplicate root rows are collapsed.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getServicesOptedStudentListForLoader(Long academyLocationId, Long serviceId, Date date,
			List<Long> batchIds, List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.INNER_JOIN);
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("service.serviceLocations", "serviceLocations", JoinType.INNER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchSeatConfiguration.batch", "this.batch.id"));
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("service.id", serviceId));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		// With a date, the opted service must cover it: fromDate <= date <= tillDate, both ends
		// inclusive. With no date, any opted period matches.
		if (date != null) {
			criteria.add(Restrictions.ge("personServiceOpteds.tillDate", date));
		}
		if (date != null) {
			criteria.add(Restrictions.le("personServiceOpteds.fromDate", date));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			// Filters on the root's batch through "this" because the alias "batch" here names the
			// seat configuration's batch; the join condition makes the two equal.
			criteria.add(Restrictions.in("this.batch.id", batchIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.valueOf("ACTIVE")));

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the record id gives one row per ProgramBatchStudent even when the service
		// has several matching locations.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("service.serviceName", "serviceName");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("student.printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAutomatedHoldConfiguredBathesStudents(Long academyLocationId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("batch.batchSubHoldCategory", "batchSubHoldCategory", JoinType.INNER_JOIN);
		criteria.createAlias("batchSubHoldCategory.manageSubHoldCategory", "manageSubHoldCategory",
				JoinType.INNER_JOIN);
		criteria.createAlias("manageSubHoldCategory.manageHoldCategory", "manageHoldCategory", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Only batches with a completion time set are included.
		criteria.add(Restrictions.isNotNull("batch.completionTime"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "secondId");
		projections.put("programBatchPeriodConfiguration.id", "longValue");
		// The NameValueModel fields carry other meanings here. Callers must read
		// programBatchStudentId as the sub-hold category id, periodYearId as the hold category id,
		// sequence as the batch completion time, and feePlanRuleStageId as the seat configuration
		// id.
		projections.put("manageSubHoldCategory.id", "programBatchStudentId");
		projections.put("manageHoldCategory.id", "periodYearId");
		projections.put("batch.completionTime", "sequence");
		projections.put("batch.startDate", "date");
		projections.put("batch.id", "batchId");
		projections.put("programBatchSeatConfiguration.id", "feePlanRuleStageId");

		criteria.addOrder(Order.asc("student.id"));

		ProjectionList proList = Projections.projectionList();
		// One row per student and sub-hold category, so a student appears once for each sub-hold
		// category configured on the batch.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("manageSubHoldCategory.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findPassOutRecordByadmIdSectionIdAndBatchId(Set<Long> admissionIds, Set<Long> batchIds,
			Set<Long> programIds, Set<Long> sectionIds) {
		
		// Each empty or null set means no filter on that field; with all four empty, every
		// record's id is returned.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Only ProgramBatchStudent ids are returned, not entities.
		criteria.setProjection(Projections.property("id"));
		List<Long> resultList = criteria.list();
		return resultList;
	}

}
