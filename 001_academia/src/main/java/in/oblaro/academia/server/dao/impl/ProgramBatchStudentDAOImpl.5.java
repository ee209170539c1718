package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;
import in.oblaro.academia.server.model.StudentRelationshipModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<OptionalPeriodEnrollmentModel> findProgramBatchStudentsList(Long periodId, Long sectionId, PromotionEnrollmentStatus status, Long academicTermId, DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long studentId) {
		// Base filter: only periods that require registration, batches whose tillDate has not
		// passed, rows with no exitDate, active admissions, and users with no inactive reason who
		// are not temporarily inactive (null counts as active). The LEFT JOINs keep rows with no
		// payment term, section, approver or seat config, and those fields come back null.
		String sql = "SELECT pbs.id AS programBatchStudentId, s.id AS studentId, adm.id AS admissionId, s.code AS studentCode, s.printName AS studentName, adm.code AS admissionCode, b.batchName AS batchName, p.programName AS programName, "
				+ "per.programPeriodName AS periodName, per.id AS periodId, pbs.promotionEnrollmentStatus AS promotionPeriodStatus, per.registrationTermSetupDetailId AS registrationTermSetupDetailId, pt.id AS paymentTerm, pg.id AS paymentGroup, pbs.id AS programBatchStudentId, per.whetherOptionalPeriod AS whetherOptionalPeriod, "
				+ "pbs.requestReceivedDate AS requestReceivedDate, pbs.requestApprovedDate AS approvedDate, pbs.rejectedDate AS rejectedDate, pbs.remark AS remark, "
				+ "sec.sectionCode AS sectionCode, approvedBy.printName AS approvedBy, "
				+ "pbsc.id AS pbscId "
				+ "FROM program_batch_students pbs " + "JOIN admission adm ON pbs.admissionId = adm.id "+ "JOIN users s ON adm.studentId = s.id "
				+ "JOIN batches b ON pbs.programBatchId = b.id "
				+ "JOIN programs p ON b.programId = p.id " + "JOIN prog_batch_period_config per ON pbs.progBatchPeriodConfigId = per.id "
				+ "LEFT JOIN payment_term pt ON pbs.paymentTermId = pt.id " + "LEFT JOIN payment_group pg ON pt.groupId = pg.id "
				+ "LEFT JOIN sections sec ON sec.id = pbs.sectionId "
				+ "LEFT JOIN users approvedBy ON approvedBy.id = pbs.approvedBy "
				+ "LEFT JOIN prog_batch_seat_config pbsc ON pbsc.id = pbs.progBatchSeatConfigId "
				+ "WHERE per.registrationProcessReq = 1 "
				+ "AND b.tillDate >= CURRENT_DATE "
				+ "AND pbs.exitDate IS NULL "
				+ "AND s.inactiveReasonCode IS NULL "
				+ "AND adm.activeStatus = true "
				+ "AND (s.temporaryInActive = false OR s.temporaryInActive IS NULL)";
		if (periodId != null) {
			sql += " AND per.id = :periodId ";
		}
		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		if (programId != null) {
			sql += " AND p.id = :programId ";
		}
		if (sectionId != null) {
			sql += " AND pbs.sectionId = :sectionId ";
		}
		if (studentId != null) {
			sql += " AND s.id = :studentId ";
		}
		if (academicTermId != null) {
			sql += " AND per.academicTermId = :academicTermId ";
		}
		if (status != null) {
			sql += " AND pbs.promotionEnrollmentStatus = :status ";
		}
		if (academyLocationId != null) {
			sql += " AND p.academyLocationId = :academyLocationId ";
		}
		// Each optional filter above and its binding below sit under the same null check and use
		// the same name. Adding one without the other leaves a placeholder unbound or binds a name
		// the SQL lacks, and the query fails.
		SQLQuery query = (SQLQuery) this.getSQLQueryObject(sql);

		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		if (status != null) {
			// The column is compared as text, so the enum is bound by its name. The same column is
			// read back as a String into promotionPeriodStatus.
			query.setParameter("status", status.name());
		}
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		// Paging is applied only when a page number and a positive page size are both given;
		// otherwise every matching row is returned. Pages are 1-based: page 3 with 20 per page
		// skips 40 rows and returns rows 41 to 60.
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getRecordPerPage() > 0) {
			int page = dataListCriteria.getPageNo().intValue();
			int limit = dataListCriteria.getRecordPerPage().intValue();
			query.setFirstResult((page - 1) * limit);
			query.setMaxResults(limit);
		}

		// aliasToBean fills OptionalPeriodEnrollmentModel through setters named after each scalar
		// alias. The SQL column aliases, these scalar names and the bean properties must agree.
		// Only columns declared here reach the bean.
		query.addScalar("studentId", new LongType()).addScalar("admissionId", new LongType()).addScalar("studentCode", new StringType())
		.addScalar("studentName", new StringType()).addScalar("admissionCode", new StringType()).addScalar("batchName", new StringType()).addScalar("programName", new StringType())
		.addScalar("sectionCode", new StringType()).addScalar("periodName", new StringType()).addScalar("periodId", new LongType())
		.addScalar("promotionPeriodStatus", new StringType()).addScalar("registrationTermSetupDetailId", new LongType()).addScalar("paymentTerm", new LongType())
		.addScalar("paymentGroup", new LongType()).addScalar("programBatchStudentId", new LongType()).addScalar("whetherOptionalPeriod", new BooleanType())
		.addScalar("requestReceivedDate", new DateType()).addScalar("approvedDate", new DateType()).addScalar("rejectedDate", new DateType())
		.addScalar("approvedBy", new StringType()).addScalar("remark", new StringType()).addScalar("programBatchStudentId", new LongType()).addScalar("pbscId", new LongType())
		.setResultTransformer(Transformers.aliasToBean(OptionalPeriodEnrollmentModel.class));

		return this.executeHQLSelectQuery(query);
	}

	@Override
	public List<Map> findProgramBatchStudents(Long studentId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This joins every period configured on the batch, not the row's own period. Each open
		// enrollment therefore yields one map per period of its batch.
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodStart", "periodStart");
		projections.put("period.programPeriodEnd", "periodEnd");
		projections.put("period.enrollmentLastDate", "enrollmentLastDate");
		projections.put("id", "programBatchStudentId");
		projections.put("period.whetherOptionalPeriod", "whetherOptional");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection", "isCurrentSection");
		projections.put("isPeriodCompleted", "isPeriodCompleted");
		projections.put("exitDate", "exitDate");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findProgramBatchStudents(Long periodId, Long admissionId) {
		// Ordered by id, so the oldest row comes first. An empty result is returned as null, not
		// an empty list.
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.addOrder(Order.asc("id"));
		List<ProgramBatchStudent> pbs = executeCriteria(criteria);
		if (pbs != null && !pbs.isEmpty()) {
			return pbs;
		}
		return null;
	}

	@Override
	public ProgramBatchStudent findCurrentProgramBatchStudent(Long admissionId) {
		// Only rows without an exitDate count as current. No order is set, so if an admission has
		// more than one open row, the database decides which one is returned.
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		List<ProgramBatchStudent> pbs = executeCriteria(criteria);
		if (pbs.size() > 0) {
			return pbs.get(0);
		}
		return null;
	}

	@Override
	public ProgramBatchPeriodConfiguration findPeriodByDate(Date receiptDate, Long studentId) {
		// The subquery collects the ids of the student's enrolled periods whose start and end
		// dates both include receiptDate, inclusive at both ends.
		DetachedCriteria query = DetachedCriteria.forClass(ProgramBatchStudent.class);
		query.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		query.add(Restrictions.le("period.programPeriodStart", receiptDate));
		query.add(Restrictions.ge("period.programPeriodEnd", receiptDate));
		query.add(Restrictions.eq("student.id", studentId));
		query.setProjection(Projections.property("period.id"));
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Property.forName("id").in(query));
		// Several enrolled periods can cover the same date. Limiting to one keeps uniqueResult
		// from throwing, and null is returned when none match.
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentsByCourseIdAndSectionId(Long courseId, Long sectionId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Keeps only enrollments whose period has course params, limited to the given section when
		// one is passed. The inner joins drop rows without an admission or student.
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		if (sectionId != null) {
			subQuery.add(Restrictions.eq("section.id", sectionId));
		}
		subQuery.setProjection(Projections.distinct(Projections.property("programBatchPeriodConfiguration.id")));
		criteria.add(Restrictions.isNull("exitDate"));
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.asc("student.printName"));
		criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentAcademicTopicsModel> findAllByCriteria(Long programId, Long batchId, Long periodId, Long sectionId, Boolean isSectionNotNullCheckRequired) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// The student join is inner even though the admission join is outer, so rows without a
		// student are dropped.
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Results are always limited to the logged-in user's academy location.
		criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// The flag is unboxed here, so callers must pass a non-null value.
		if (isSectionNotNullCheckRequired) {
			criteria.add(Restrictions.isNotNull("section.id"));
		}
		criteria.addOrder(Order.asc("admission.code"));
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");

		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		if (periodId != null) {
			projections.put("period.id", "periodId");
			projections.put("period.programPeriodName", "periodName");
			projections.put("section.sectionCode", "sectionName");
			projections.put("section.id", "sectionId");
		} else {
			// Without a period filter, rows are grouped by admission so each student appears once
			// across periods. Period and section columns are left out because they would differ
			// within a group.
			proList.add(Projections.groupProperty("admission.id"));
		}

		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcademicTopicsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findStudentByAdmissionAndPeriodIds(List<Long> periodIds, List<Long> admissionIds, StudentResultStatusEnum resultStatusEnum, List<Long> sectionIds) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id list adds no filter, which widens the result rather than matching
		// nothing.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		// Rows without a section are always excluded, whether or not sectionIds is given.
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("studentResultStatus", resultStatusEnum));
		return executeCriteria(criteria);

	}

	@Override
	public List<StudentRelationshipModel> findAllRelationshipByBatchId(Long batchId, Long admissionId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// These restrictions on the left-joined relationship drop students who have no undeleted
		// father or mother link. Each student yields one row per matching parent, so a student can
		// appear twice.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		List<Relationship> relationShip = new ArrayList<>();
		relationShip.add(Relationship.FATHER);
		relationShip.add(Relationship.MOTHER);
		criteria.add(Restrictions.in("personRelationship.relationship", relationShip));
		projections.put("relatedPerson.printName", "relatedPersonName");
		projections.put("relatedPerson.firstName", "relatedPersonFirstName");
		projections.put("relatedPerson.lastName", "relatedPersonLastName");
		projections.put("relatedPerson.middleName", "relatedPersonMiddleName");
		projections.put("personRelationship.relationship", "studentRelationship");
		// The student's person id is returned as the model's id, not the enrollment id.
		projections.put("person.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentRelationshipModel.class);
		return executeCriteria(criteria);
	}

}
