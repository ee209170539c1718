/*
 * Reads optional period enrollments and the students tied to them, using Hibernate Criteria on the
 * mapped entities and native SQL where a listing is built from table joins. The native-SQL listing
 * and its count take the same nullable filters and share one base WHERE clause, so a page and its
 * total describe the same rows. The Criteria listing takes lists of ids instead. Each Criteria
 * query starts from getCriteria, and model results get their property paths mapped to aliases
 * through DAOUtil before executeCriteria runs the query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.OptionalPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.OptionalPeriodEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.TypeLocatorImpl;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.EnumType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.hibernate.type.TypeResolver;
import org.springframework.stereotype.Repository;

@Repository(value = "optionalPeriodEnrollmentDAO")
public class OptionalPeriodEnrollmentDAOImpl extends GenericDAOImpl<OptionalPeriodEnrollment, Long>
		implements OptionalPeriodEnrollmentDAO {

	public OptionalPeriodEnrollmentDAOImpl() {
		super(OptionalPeriodEnrollment.class);
	}

	@Override
	public OptionalPeriodEnrollment findOptionalPeriodEnrollment(Long programBatchStudentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("programBatchStudent.id", programBatchStudentId));
		// Every matching row is loaded and only the first is kept, so the method returns null
		// rather than failing when a student has several enrollments.
		List<OptionalPeriodEnrollment> list = executeCriteria(criteria);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<OptionalPeriodEnrollment> findOptionalPeriods(List<Long> optPeriodIds) {
		Criteria criteria = getCriteria();
		// These aliases use the default inner join, so an enrollment with no program batch student
		// or no section is left out of the result.
		criteria.createAlias("programBatchStudent", "programBatchStudent");
		criteria.createAlias("programBatchStudent.section", "section");
		criteria.add(Restrictions.in("id", optPeriodIds));
		return executeCriteria(criteria);
	}

	@Override
	public OptionalPeriodEnrollment findOptionalPeriodEnrollment(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		// Both conditions must match, so this finds the enrollment of one admission in one period,
		// or null.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		List<OptionalPeriodEnrollment> list = executeCriteria(criteria);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<OptionalPeriodEnrollmentModel> findOptionalPeriodEnrollmentList(Long periodId, Long sectionId,PeriodEnrollmentStatus status, DataListCriteria dataListCriteria,
			Long academyLocationId, Long programId, Long batchId, Long studentId) {
		// Rows with no admission drop out because adm.activeStatus = true is not satisfied by a
		// null. A missing user row passes, since both of its checks accept nulls.
		String sql = "SELECT \r\n" + 
				"    adm.id AS admissionId,\r\n" + 
				"    std.id AS studentId,\r\n" + 
				"    std.code AS studentCode,\r\n" + 
				"    std.printName AS studentName,\r\n" + 
				"    adm.code AS admissionCode,\r\n" + 
				"    ope.id AS optionalPeriodEnrollmentId,\r\n" + 
				"    ope.status AS promotionPeriodStatus,\r\n" + 
				"    pr.programName AS programName,\r\n" + 
				"    b.printName AS batchName,\r\n" + 
				"    per.printName AS periodName,\r\n" + 
				"    per.whetherOptionalPeriod AS whetherOptionalPeriod,\r\n" + 
				"    per.id AS periodId,\r\n" + 
				"    pbs.promotionEnrollmentStatus AS promotionEnrollmentStatus,\r\n" + 
				"    per.registrationTermSetupDetailId AS registrationTermSetupDetailId,\r\n" + 
				"    pbsc.id AS pbscId\r\n" + 
				"FROM optional_period_enrollment ope\r\n" + 
				"LEFT JOIN admission adm \r\n" + 
				"       ON adm.id = ope.admissionId\r\n" + 
				"LEFT JOIN users std \r\n" + 
				"       ON std.id = adm.studentId\r\n" + 
				"LEFT JOIN prog_batch_period_config per \r\n" + 
				"       ON per.id = ope.periodId\r\n" + 
				"LEFT JOIN batches b \r\n" + 
				"       ON b.id = per.programBatchId\r\n" + 
				"LEFT JOIN programs pr \r\n" + 
				"       ON pr.id = b.programId\r\n" + 
				"LEFT JOIN program_batch_students pbs \r\n" + 
				"       ON pbs.id = ope.programBatchStudentId\r\n" + 
				"LEFT JOIN sections sec \r\n" + 
				"       ON sec.id = pbs.sectionId\r\n" + 
				"LEFT JOIN prog_batch_seat_config pbsc \r\n" + 
				"       ON pbsc.id = pbs.progBatchSeatConfigId\r\n" + 
				"WHERE\r\n" + 
				"std.inactiveReasonCode IS NULL \r\n" + 
				"AND adm.activeStatus = true \r\n" + 
				"AND (std.temporaryInActive = false OR std.temporaryInActive IS NULL)";

		// Each non-null argument adds one named condition. The bindings after the query is created
		// repeat the same tests, so the two blocks must stay in step or a placeholder goes unbound
		// or a name is bound that the SQL lacks.
		if (periodId != null) {
			sql += " AND per.id = :periodId ";
		}
		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		if (programId != null) {
			sql += " AND pr.id = :programId ";
		}
		if (sectionId != null) {
			sql += " AND pbs.sectionId = :sectionId ";
		}
		if (studentId != null) {
			sql += " AND std.id = :studentId ";
		}
		// IN_PROGRESS is treated like null and adds no status condition, so it lists enrollments
		// of every status.
		if (status != null && !status.equals(PeriodEnrollmentStatus.IN_PROGRESS)) {
			sql += " AND ope.status = :status ";
		}
		if (academyLocationId != null) {
			sql += " AND pr.academyLocationId = :academyLocationId ";
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(sql);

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
		if (status != null && !status.equals(PeriodEnrollmentStatus.IN_PROGRESS)) {
			// The status column is compared as text, so the enum's name is bound and not the enum
			// itself.
			query.setParameter("status", status.name());
		}
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		
		// Page only when a positive page size is given
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getRecordPerPage() > 0) {
			// Pages count from 1: page 3 with 20 per page gives a first result of (3 - 1) * 20 =
			// 40, which returns rows 41 to 60.
			int page = dataListCriteria.getPageNo().intValue();
			int limit = dataListCriteria.getRecordPerPage().intValue();
			query.setFirstResult((page - 1) * limit);
			query.setMaxResults(limit);
		}
		
		// aliasToBean sets model properties only for the columns declared here, and each declared
		// alias must appear in the SELECT.
		// promotionEnrollmentStatus is stored by name and read into the model's enum field.
		Properties promotionEnrollmentStatusParams = new Properties();
		// These two properties configure Hibernate's EnumType so that the column value is turned
		// into a PromotionEnrollmentStatus constant for the model.
		promotionEnrollmentStatusParams.put("enumClass", PromotionEnrollmentStatus.class.getName());
		promotionEnrollmentStatusParams.put("type", "12");
		// Fifteen scalars are declared, one for each alias in the SELECT. Each alias also needs a
		// matching property on OptionalPeriodEnrollmentModel or the transformer fails.
		query.addScalar("studentId", new LongType()).addScalar("admissionId", new LongType())
				.addScalar("studentCode", new StringType()).addScalar("studentName", new StringType())
				.addScalar("admissionCode", new StringType()).addScalar("batchName", new StringType())
				.addScalar("programName", new StringType()).addScalar("periodName", new StringType())
				.addScalar("periodId", new LongType()).addScalar("promotionPeriodStatus", new StringType())
				.addScalar("registrationTermSetupDetailId", new LongType())
				.addScalar("whetherOptionalPeriod", new BooleanType())
				.addScalar("promotionEnrollmentStatus", new TypeLocatorImpl(new TypeResolver()).custom(EnumType.class, promotionEnrollmentStatusParams))
				.addScalar("pbscId", new LongType())
				.addScalar("optionalPeriodEnrollmentId", new LongType())
				.setResultTransformer(Transformers.aliasToBean(OptionalPeriodEnrollmentModel.class));

		return executeHQLSelectQuery(query);
	}

	@Override
	public List<OptionalPeriodEnrollmentModel> optionalPeriodEnrollmentStatus(Set<Long> admissionIds, Set<Long> periodIds) {
		Criteria criteria = getCriteria();
		// The two IN lists are applied separately, so any admission in the set paired with any
		// period in the set matches, not only chosen pairs.
		criteria.add(Restrictions.in("admission.id",admissionIds));
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id",periodIds));
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("status", "status");
		
		// This overload also receives the ProjectionList built above, while the other Criteria
		// queries here pass only the property-to-alias map.
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, OptionalPeriodEnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<OptionalPeriodEnrollmentModel> findCurrentPeriodProgramBatchStudentsList(Long programId, Long batchId) {
		// The root here is ProgramBatchStudent, not the enrollment entity this DAO is typed for,
		// so one row is produced per student placement.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		// Because this join is outer, a student with no optional enrollment still appears with a
		// null optionalPeriodEnrollmentId, and a student with several enrollments appears once for
		// each.
		criteria.createAlias("optionalPeriodEnrollments","optionalPeriodEnrollment",JoinType.LEFT_OUTER_JOIN);
		// A null program or batch id adds no condition, so both null lists every current student
		// across programs.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		} 
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		} 
		// Only placements in their current section and current period, whose period is flagged as
		// the program's current one and which have no exit date, are kept.
		criteria.add(Restrictions.eq("isCurrentSection",true));
		criteria.add(Restrictions.eq("isCurrentPeriod",true));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram",true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("id", "programBatchStudentId");
		projections.put("period.id", "periodId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("promotionEnrollmentStatus", "promotionEnrollmentStatus");
		projections.put("period.programPeriodName", "periodName");
		projections.put("optionalPeriodEnrollment.id", "optionalPeriodEnrollmentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,  OptionalPeriodEnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<OptionalPeriodEnrollmentModel> findOptionalPeriodEnrollmentList(List<Long> periodIds, List<Long> sectionIds,
																				List<String> status, Long academyLocationId, List<Long> programIds, List<Long> batchIds) {
		// Null or empty lists add no condition, so calling with all nulls lists every enrollment
		// that passes the activity checks below.
		Criteria criteria = getCriteria(OptionalPeriodEnrollment.class);
		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent","programBatchStudent",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.section","section",JoinType.LEFT_OUTER_JOIN);
		// This alias is joined so that the registration term setup detail id can be projected
		// later.
		criteria.createAlias("period.registrationTermSetupDetail","registrationTermSetupDetail",JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}
		if (batchIds!=null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id",batchIds));
		}
		if (programIds!=null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id",programIds));
		}
		if (periodIds!=null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id",periodIds));
		}
		if (sectionIds!=null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id",sectionIds));
		}
		// Each status string must name a PromotionEnrollmentStatus constant, or valueOf throws
		// IllegalArgumentException. If the list contains the IN_PROGRESS name, no status condition
		// is added at all.
		if (status!=null && !status.isEmpty() && !status.contains(PeriodEnrollmentStatus.IN_PROGRESS.name())) {
			List<PromotionEnrollmentStatus> statusList = status.stream()
					.map(PromotionEnrollmentStatus::valueOf)
					.collect(Collectors.toList());
			// Here the filter applies to the student's promotion enrollment status, whereas the
			// native-SQL listing filters on the enrollment's own status.
			criteria.add(Restrictions.in("programBatchStudent.promotionEnrollmentStatus",statusList));
		}
		// Rebuilds the native query's base WHERE: the student has no inactive reason, the
		// admission is active, and the temporary-inactive flag is false or unset.
		Conjunction conjunction = Restrictions.conjunction();
		conjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjunction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		// The null check is needed because a plain equality against false would not match rows
		// where the flag was never set.
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjunction.add(disjunction);
		criteria.add(conjunction);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("status", "status");
		projections.put("programBatchStudent.id", "programBatchStudentId");
		projections.put("id", "optionalPeriodEnrollmentId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.whetherOptionalPeriod", "whetherOptionalPeriod");
		projections.put("period.id", "periodId");
		projections.put("programBatchStudent.promotionEnrollmentStatus", "promotionEnrollmentStatus");
		projections.put("period.registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		// The seat configuration id is read through the admission here, while the native-SQL
		// listing takes it through the program batch student row.
		projections.put("admission.programBatchSeatConfiguration.id", "pbscId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,  OptionalPeriodEnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long countOptionalPeriodEnrollmentList(Long periodId, Long sectionId, PeriodEnrollmentStatus status, Long academyLocationId,
			Long programId, Long batchId, Long studentId) {
		// Uses the same base joins, WHERE clause and optional filters as the native-SQL listing
		// but applies no paging, so it gives the total behind each page. Any filter change there
		// needs the same change here.
		String sql = "SELECT count(*) FROM optional_period_enrollment ope\r\n" + 
				"LEFT JOIN admission adm \r\n" + 
				"       ON adm.id = ope.admissionId\r\n" + 
				"LEFT JOIN users std \r\n" + 
				"       ON std.id = adm.studentId\r\n" + 
				"LEFT JOIN prog_batch_period_config per \r\n" + 
				"       ON per.id = ope.periodId\r\n" + 
				"LEFT JOIN batches b \r\n" + 
				"       ON b.id = per.programBatchId\r\n" + 
				"LEFT JOIN programs pr \r\n" + 
				"       ON pr.id = b.programId\r\n" + 
				"LEFT JOIN program_batch_students pbs \r\n" + 
				"       ON pbs.id = ope.programBatchStudentId\r\n" + 
				" WHERE\r\n" + 
				"std.inactiveReasonCode IS NULL \r\n" + 
				"AND adm.activeStatus = true \r\n" + 
				"AND (std.temporaryInActive = false OR std.temporaryInActive IS NULL)";

		if (periodId != null) {
			sql += " AND per.id = :periodId ";
		}
		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		if (programId != null) {
			sql += " AND pr.id = :programId ";
		}
		if (sectionId != null) {
			sql += " AND pbs.sectionId = :sectionId ";
		}
		if (studentId != null) {
			sql += " AND std.id = :studentId ";
		}
		// As in the listing, IN_PROGRESS counts rows of every status.
		if (status != null && !status.equals(PeriodEnrollmentStatus.IN_PROGRESS)) {
			sql += " AND ope.status = :status ";
		}
		if (academyLocationId != null) {
			sql += " AND pr.academyLocationId = :academyLocationId ";
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(sql);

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
		if (status != null && !status.equals(PeriodEnrollmentStatus.IN_PROGRESS)) {
			query.setParameter("status", status.name());
		}
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		// Execute the query and return the result as a long
		Number result = (Number) query.uniqueResult();
		// The database returns count(*) as some Number subtype, so it is read through Number, and
		// a null result becomes 0.
		return result != null ? result.longValue() : 0L;
	}

}
