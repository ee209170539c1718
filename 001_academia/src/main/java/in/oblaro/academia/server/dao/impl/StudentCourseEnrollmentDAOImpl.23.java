package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.WSCanvasCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasUserCourseDeenrollmentModel;
import in.oblaro.academia.server.schedular.job.CanvasIntegrationProperties;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

	@Autowired
	public CanvasIntegrationProperties canvasIntegrationProperties;
	@Override
	public List<WSCanvasCourseStudentMappingModel> getStudentEnrolledInCourseVariantCanvas() {
		// The client name is matched ignoring case and picks which stored procedure to call.
		// getCanvasClient() is dereferenced directly, so it must not be null. Any other client
		// gets an empty list without touching the database.
		if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Harbor College")) {
			String hql="CALL `fatchCourseStMappingCanvas`;";

			// addEntity maps each procedure result row onto WSCanvasCourseStudentMappingModel, so
			// the procedure's columns must match that entity's mapping.
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseStudentMappingModel.class);
			return query.list();
		}else if(canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Maple Academy")) {
			String hql="CALL `fatchCourseStMappingCanvasST`;";

			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseStudentMappingModel.class);
			return query.list();
		}
		return new ArrayList<>();
	}
	@Override
	public List<WSCanvasUserCourseDeenrollmentModel> getEligibleUsersForDeenrollment() {
		// This uses the same client switch as above to call the deenrollment procedure for that
		// client, and unknown clients get an empty list.
		if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Harbor College")) {
			String hql="CALL `canvasDeenrollment`;";
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasUserCourseDeenrollmentModel.class);
			return query.list();
		}else if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase("Maple Academy")) {
			String hql="CALL `canvasDeenrollmentST`;";
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasUserCourseDeenrollmentModel.class);
			return query.list();
		} else {
			return new ArrayList<>();
		}
		
	}
	@Override
	public List<Map> findPreRequisteReportForEnrolledStudentBatchLevel(
			List<Long> alIds, Long academicTermId, List<Long> batchId, Long programId,
			List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientIds, DataListCriteria dataListCriteria,
			List<Long> periodId) {

		// The requisite and criteria tables are left joined, but the WHERE clause tests
		// requisites.courseRelation, requisites.isEnable and a non-empty
		// bcrc.additionalCriteriaPreReq. Enrollments without a matching enabled pre-requisite that
		// has criteria are therefore dropped. The batch course join also matches on the parent
		// course, so one enrollment can yield a row per requisite of its own course and of its
		// parent. DISTINCT removes only fully identical rows.
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT DISTINCT ")
		.append("program.programName AS programName, ")
		.append("program.programCode AS programCode, ")
		.append("academyloc.displayName AS academyLocationName, ")	
		.append("user.code AS studentId, ")
		.append("user.printName AS studentName, ")
		.append("person.externalSysRefOne AS suNumber, ")	
		.append("batch.id AS batchId, ")
		.append("batch.batchName AS batchName, ")
		.append("student.userId AS userId, ")
		.append("course.id AS courseId, ")
		.append("course.courseCode AS courseCodetoDeenroll, ")
		.append("admission.id AS admissionId, ")
		.append("requisites.id AS courseRequisiteId, ")
		.append("period.programPeriodName AS periodName, ")
		.append("bcrc.additionalCriteriaPreReq AS preRequisiteJson ")
		.append("FROM student_course_enrollment enrollment ")

		// Join admission details
		.append("INNER JOIN admission admission ON enrollment.admissionId = admission.id ")
		.append("INNER JOIN students student ON admission.studentId = student.userId ")
		.append("LEFT JOIN users user ON student.userId = user.id ")
		.append("INNER JOIN persons person ON student.personId = person.id ")

		// Join course and pre-requisite details
		.append("INNER JOIN course_variants courseVariant ON enrollment.courseVarientId = courseVariant.id ")
		.append("INNER JOIN courses course ON courseVariant.courseId = course.id ")

		// Join batch-level course requisites and their criteria
		.append("LEFT JOIN batch_courses bc ON (course.id = bc.courseId OR course.parentCourseId = bc.courseId) ")
		.append("LEFT JOIN batch_course_requisites requisites ON bc.id = requisites.batchCourseId ")
		.append("LEFT JOIN batch_course_requisite_criteria bcrc ON requisites.id = bcrc.batchCourseRequisiteId ")

		// Join period, term, batch, program and location details
		.append("INNER JOIN prog_batch_period_config period ON enrollment.programBatchPeriodConfigId = period.id ")
		.append("INNER JOIN academic_term academicTerm ON period.academicTermId = academicTerm.id ")
		.append("INNER JOIN batches batch ON period.programBatchId = batch.id ")
		.append("INNER JOIN programs program ON batch.programId = program.id ")
		.append("INNER JOIN academy_location academyloc ON program.academyLocationId = academyloc.id ")	

		// Filtering conditions
		.append("WHERE enrollment.isCurrentSection = true ")
		.append("AND enrollment.exitDate IS NULL ")
		.append("AND requisites.courseRelation = :courseRelation ")
		.append("AND admission.activeStatus = true ")
		.append("AND bcrc.additionalCriteriaPreReq IS NOT NULL ")  // Must be NOT NULL
		.append("AND bcrc.additionalCriteriaPreReq != '' ")       // Must not be empty
		.append("AND requisites.isEnable = true ");
		// Each optional clause is appended under exactly the same condition that is used below to
		// bind its parameter, and the two must stay in step. A named parameter left unbound, or
		// bound but absent from the SQL, makes Hibernate fail the query. Null or empty lists add
		// no filter, which also keeps an empty IN () out of the SQL.
		if (academicTermId != null) {
			buffer.append("AND period.academicTermId = :academicTermId ");
		}

		if (programId != null) {
			buffer.append("AND program.id = :programId ");
		}

		if (batchId != null && !batchId.isEmpty()) {
			buffer.append("AND batch.id IN (:batchId) ");
		}

		if (periodId != null && periodId.isEmpty() == false) {
			buffer.append("AND period.id IN (:periodId) ");
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			buffer.append("AND student.userId IN (:studentIds) ");
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("AND course.id IN (:courseIds) ");
		}

		// The SU number filter applies only when at least one entry is non-blank, but then the
		// whole list is bound with the blanks included, so ["", "S1"] becomes IN ('', 'S1').
		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			buffer.append("AND person.externalSysRefOne IN (:suNumber) ");

		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		// The value must match the courseRelation text stored in batch_course_requisites.
		query.setParameter("courseRelation","PRE_REQUISITE");
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}

		if (programId != null) {
			query.setParameter("programId", programId);
		}

		if (batchId != null && !batchId.isEmpty()) {
			query.setParameterList("batchId", batchId);
		}

		if (periodId != null && periodId.isEmpty() == false) {
			query.setParameterList("periodId", periodId);
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			query.setParameterList("studentIds", studentIds);
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			query.setParameterList("courseIds", courseIds);
		}

		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			query.setParameterList("suNumber", suNumber);
		}
		// Each scalar name must equal a SELECT alias. studentId comes from user.code and is read
		// as a string, while the id columns are read as Long.
		query.addScalar("programName", new StringType());
		query.addScalar("programCode", new StringType());
		query.addScalar("academyLocationName", new StringType());
		query.addScalar("studentId", new StringType());
		query.addScalar("studentName", new StringType());
		query.addScalar("suNumber", new StringType());
		query.addScalar("batchId", new LongType());
		query.addScalar("batchName", new StringType());
		query.addScalar("userId", new LongType());
		query.addScalar("courseId", new LongType());
		query.addScalar("courseCodetoDeenroll", new StringType());
		query.addScalar("admissionId", new LongType());
		query.addScalar("courseRequisiteId", new LongType());
		query.addScalar("periodName", new StringType());
		query.addScalar("preRequisiteJson", new StringType());

		// Each row becomes a Map keyed by the aliases above.
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return query.list();
	}

	@Override
	public List<Map> findInvalidJsonForPreRequisite() {
		// Unlike the batch-level reports, this checks course-level requisites in course_requisites
		// and course_requisite_criteria. It returns enrollments whose non-empty criteria text
		// fails MySQL's JSON_VALID. Columns are not typed with addScalar, so their Java types are
		// whatever the driver returns.
		String hql = " SELECT DISTINCT "
				+ "   program3_.programName AS programName, "
				+ " academyloc4_.displayName AS academyLocationName, "
				+ " program3_.programCode AS programCode, "
				+ " student11_1_.code AS studentId, "
				+ " student11_1_.printName AS studentName, "
				+ " person12_.externalSysRefOne AS suNumber, "
				+ " batch2_.id AS batchId, "
				+ " batch2_.batchName AS batchName, "
				+ " admission10_.id AS admissionId, "
				+ " course7_.id AS courseId, "
				+ " student11_.userId AS userId, "
				+ " period1_.programPeriodName AS periodName, "
				+ " courserequ9_.additionalCriteriaPreReq AS preRequisiteJson "
				+ " FROM "
				+ "  student_course_enrollment this_ "
				+ "     INNER JOIN  admission admission10_ ON this_.admissionId = admission10_.id "
				+ "    INNER JOIN students student11_ ON admission10_.studentId = student11_.userId "
				+ "    LEFT OUTER JOIN users student11_1_ ON student11_.userId = student11_1_.id "
				+ "   INNER JOIN persons person12_ ON student11_.personId = person12_.id "
				+ "   INNER JOIN course_variants coursevari5_ ON this_.courseVarientId = coursevari5_.id "
				+ "   INNER JOIN courses course7_ ON coursevari5_.courseId = course7_.id "
				+ "   INNER JOIN course_requisites courserequ8_ ON course7_.id = courserequ8_.courseId "
				+ "   INNER JOIN course_requisite_criteria courserequ9_ ON courserequ8_.id = courserequ9_.courseRequisiteId "
				+ "    INNER JOIN prog_batch_period_config period1_ ON this_.programBatchPeriodConfigId = period1_.id "
				+ "    INNER JOIN academic_term academicte6_ ON period1_.academicTermId = academicte6_.id "
				+ "   INNER JOIN batches batch2_ ON period1_.programBatchId = batch2_.id "
				+ "    INNER JOIN programs program3_ ON batch2_.programId = program3_.id "
				+ "   INNER JOIN academy_location academyloc4_ ON program3_.academyLocationId = academyloc4_.id "
				+ " WHERE "
				+ "  this_.isCurrentSection =true "
				+ "     AND this_.exitDate IS NULL "
				+ "   AND admission10_.activeStatus =true "
				+ " AND courserequ9_.additionalCriteriaPreReq IS NOT NULL "
				+ " AND courserequ8_.courseRelation = 'PRE_REQUISITE' "
				+ " AND JSON_VALID(courserequ9_.additionalCriteriaPreReq) = FALSE "
				+ "  AND courserequ9_.additionalCriteriaPreReq <> '' ";

		Query query = getCrntSession().createSQLQuery(hql);
		return query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
	}
	@Override
	public List<StudentCourseEnrollment> findAllEnrolledCoursesByStudent(
			Long studentId, Long periodId) {
		// The aliases are outer joins, but the restrictions on admission.student.id and
		// course.whetherDeleted exclude rows where those joins found nothing. Only enrollments
		// without an exit date are returned, and a null periodId returns them for all periods.
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("course.whetherDeleted", false));

		criteria.add(Restrictions.isNull("exitDate"));
		if(periodId != null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		return criteria.list();
	}
	@Override
	public List<Map> findPreRequisteReportForEnrolledStudentBatchLevelUI(List<Long> alIds, Long academicTermId, List<Long> batchId, Long programId,
			List<Long> courseIds, List<Long> studentIds, List<String> suNumber,
			List<Long> courseVarientIds, DataListCriteria dataListCriteria, List<Long> periodId) {
		// Because bcrc is left joined, the NULL test also matches batch requisites that have no
		// criteria row at all. So this returns the enabled pre-requisites without additional
		// criteria, the opposite selection to the non-UI report.
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT DISTINCT ")
		.append("program.programName AS programName, ")
		.append("program.programCode AS programCode, ")
		.append("academyloc.displayName AS academyLocationName, ")	
		.append("user.code AS studentId, ")
		.append("user.printName AS studentName, ")
		.append("person.externalSysRefOne AS suNumber, ")	
		.append("batch.id AS batchId, ")
		.append("batch.batchName AS batchName, ")
		.append("student.userId AS userId, ")
		.append("course.id as courseId, ")
		.append("course.courseCode as courseCodetoDeenroll, ")
		.append("admission.id AS admissionId, ")
		.append("requisites.id AS courseRequisiteId, ")
		.append("period.programPeriodName AS periodName, ")
		.append("bcrc.additionalCriteriaPreReq AS preRequisiteJson ")

		.append("FROM student_course_enrollment enrollment ")

		// Join admission details
		.append("INNER JOIN admission admission ON enrollment.admissionId = admission.id ")
		.append("INNER JOIN students student ON admission.studentId = student.userId ")
		.append("LEFT JOIN users user ON student.userId = user.id ")
		.append("INNER JOIN persons person ON student.personId = person.id ")

		// Join course and pre-requisite details
		.append("INNER JOIN course_variants courseVariant ON enrollment.courseVarientId = courseVariant.id ")
		.append("INNER JOIN courses course ON courseVariant.courseId = course.id ")

		// Join batch-level course requisites and their criteria
		.append("LEFT JOIN batch_courses bc ON (course.id = bc.courseId OR course.parentCourseId = bc.courseId) ")
		.append("LEFT JOIN batch_course_requisites requisites ON bc.id = requisites.batchCourseId ")
		.append("LEFT JOIN batch_course_requisite_criteria bcrc ON requisites.id = bcrc.batchCourseRequisiteId ")

		// Join period, term, batch, program and location details
		.append("INNER JOIN prog_batch_period_config period ON enrollment.programBatchPeriodConfigId = period.id ")
		.append("INNER JOIN academic_term academicTerm ON period.academicTermId = academicTerm.id ")
		.append("INNER JOIN batches batch ON period.programBatchId = batch.id ")
		.append("INNER JOIN programs program ON batch.programId = program.id ")
		.append("INNER JOIN academy_location academyloc ON program.academyLocationId = academyloc.id ")	

		// Filtering conditions
		.append("WHERE enrollment.isCurrentSection = true ")
		.append("AND enrollment.exitDate IS NULL ")
		.append("AND requisites.courseRelation = :courseRelation ")
		.append("AND admission.activeStatus = true ")
		.append("AND (bcrc.additionalCriteriaPreReq IS NULL OR bcrc.additionalCriteriaPreReq = '') ") // Accept both NULL and empty string
		.append("AND requisites.isEnable = true ");

		if (academicTermId != null) {
			buffer.append("AND period.academicTermId = :academicTermId ");
		}

		if (programId != null) {
			buffer.append("AND program.id = :programId ");
		}

		if (batchId != null && !batchId.isEmpty()) {
			buffer.append("AND batch.id IN (:batchId) ");
		}

		if (periodId != null && periodId.isEmpty() == false) {
			buffer.append("AND period.id IN (:periodId) ");
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			buffer.append("AND student.userId IN (:studentIds) ");
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("AND course.id IN (:courseIds) ");
		}

		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			buffer.append("AND person.externalSysRefOne IN (:suNumber) ");
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		query.setParameter("courseRelation","PRE_REQUISITE");

		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}

		if (programId != null) {
			query.setParameter("programId", programId);
		}

		if (batchId != null && !batchId.isEmpty()) {
			query.setParameterList("batchId", batchId);
		}

		if (periodId != null && periodId.isEmpty() == false) {
			query.setParameterList("periodId", periodId);
		}

		if (studentIds != null && !studentIds.isEmpty()) {
			query.setParameterList("studentIds", studentIds);
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			query.setParameterList("courseIds", courseIds);
		}

		if (suNumber != null && !suNumber.isEmpty() && suNumber.stream().anyMatch(s -> s != null && !s.trim().isEmpty())) {
			query.setParameterList("suNumber", suNumber);
		}

		query.addScalar("programName", new StringType());
		query.addScalar("programCode", new StringType());
		query.addScalar("academyLocationName", new StringType());
		query.addScalar("studentId", new StringType());
		query.addScalar("studentName", new StringType());
		query.addScalar("suNumber", new StringType());
		query.addScalar("batchId", new LongType());
		query.addScalar("batchName", new StringType());
		query.addScalar("userId", new LongType());
		query.addScalar("courseId", new LongType());
		query.addScalar("courseCodetoDeenroll", new StringType());
		query.addScalar("admissionId", new LongType());
		query.addScalar("courseRequisiteId", new LongType());
		query.addScalar("periodName", new StringType());
		query.addScalar("preRequisiteJson", new StringType());

		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return query.list();
	}

	@Override
	public long getStudentCourseEnrollmentReportListCount(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList, List<Long> periodIdList, Long programGroupId,
			Long intakeYearid, Long academicTermId, DataListCriteria dataListCriteria, Long admissionId, Boolean activeStatus, PromotionEnrollmentStatus enrollmentStatus) {

		// This counts enrollments with no exit date whose course details show the student as
		// enrolled with requirements received, after the optional filters are applied.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.studentPeriodEnrollment", "studentPeriodEnrollment",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.isNull("exitDate"));
		// In SQL a NULL promotionEnrollmentStatus also fails this not-equal test, so students
		// without a status, or without a program batch student row, are excluded along with
		// PENDING ones.
		criteria.add(Restrictions.ne("programBatchStudents.promotionEnrollmentStatus", PromotionEnrollmentStatus.PENDING));
		criteria.add(Restrictions.isNotNull("programBatchStudents.section.id"));
		// These property comparisons and the flags below need a programBatchCourseDetails row for
		// the same admission and period, so that outer join behaves as an inner one.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
		criteria.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));

		if(programIdList != null && programIdList.isEmpty() == false){
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(batchIdList != null && batchIdList.isEmpty() == false){
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if(periodIdList != null && periodIdList.isEmpty() == false){
			criteria.add(Restrictions.in("period.id", periodIdList));
			// The period list restricts both the enrollment's period and the period of the course
			// parameters.
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}

		if(admissionId != null){
			// The admissionId argument is compared with student.id, not with admission.id.
			criteria.add(Restrictions.eq("student.id", admissionId));
		}
		if(enrollmentStatus !=null) {
			// A status filter matches when either the program batch student status or the period
			// enrollment status equals it.
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("programBatchStudents.promotionEnrollmentStatus", enrollmentStatus));
			disjunction.add(Restrictions.eq("studentPeriodEnrollment.status", enrollmentStatus));
			criteria.add(disjunction);
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if (intakeYearid != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearid));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (activeStatus != null) {
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		// Ordering has no effect on how many rows come back, so it never changes the returned
		// count.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		ProjectionList proList = Projections.projectionList();
		// These four group keys define what one counted record is, so adding or removing a key
		// changes the total returned.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.rowCount());

		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.setProjection(proList);
		List<Object> records = executeCriteria(criteria);
		// The count is the number of grouped rows, one per distinct student, period, course
		// variant and section. It is not the sum of rowCount: three groups holding 2, 1 and 5
		// enrollments give 3. A null result list counts as 0.
		Long totalRecord = records != null ? (long) records.size() : 0L;

		return totalRecord;
	}

}
