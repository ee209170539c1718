package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Query methods for student course enrollments.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

	@Override
	public List<WSNameValue> findStudentEnrollAndStatus(Long courseVariantId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Inner joins drop enrollments that have no course variant, section or period, even when
		// that filter is not given.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		// A null exit date means the enrollment is still active.
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("enrollCourseStatus", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findCourseEnrollPeriodByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		// With a null admissionId, periods from all admissions are returned.
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		// Grouping by period gives one row per period even when the admission has several courses
		// in it.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public StudentCourseEnrollment findStudentCourseEnrollmentData(Long admissionId, Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));	
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			// These three lines run whether or not periodId is given.
			criteria.setResultTransformer(Criteria.ROOT_ENTITY);
			// A limit of 1 keeps uniqueResult from throwing when several enrollments match; with
			// no match the result is null, and with every id null any single enrollment may come
			// back.
			criteria.setMaxResults(1);
			return  (StudentCourseEnrollment) criteria.uniqueResult();
	}

	@Override
	public Boolean isStudentEnrolledInSpecializationCourseGroup(Long admissionId, List<Long> courseGroupIds) {

		// Returns before building the query, so an empty list never reaches an IN clause.
		if (courseGroupIds == null || courseGroupIds.isEmpty()) {
			return false;
		}
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.in("courseGroupId", courseGroupIds));
		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		// A row count query always yields one Long, so count is never null here.
		Long count = (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();

		return count > 0;

	}

	@Override
	public NameValueModel findCourseEnrollmentForModuleFee(Long admissionId, Long variantId, Long programPeriodId, Long sectionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		// Left join so an enrollment without a bill still yields a row, with null id and amount.
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if (variantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		// Not null-guarded, unlike the other ids.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (programPeriodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", programPeriodId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.id", "id");
		projections.put("billHeader.totalAmount", "doubleValue");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		// uniqueResult throws if more than one enrollment matches, so the filters are expected to
		// narrow to one active current-section row.
		return (NameValueModel)criteria.uniqueResult();
	}

	@Override
	public StudentCourseEnrollment findUnenrollDataByAdmissionVariantSection(Long admissionId, Long variantId,	Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		// Only exited enrollments that are no longer the current section qualify.
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		// Several exited rows can match; the limit returns just one of them, in no set order.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();
	}

	@Override
	public List<Long> completedCourseIdByAdmissionIdAndCourseVerientIdes(List<Long> variantIds, Long admissionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Returns course ids, not variant ids; two completed variants of the same course give the
		// same id twice.
		criteria.add(Restrictions.eq("whetherCompleted", true));
		// Null or empty variantIds applies no variant filter.
		if (variantIds != null && !variantIds.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", variantIds));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.setProjection(Projections.property("course.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findprogBatchPeriodByCourseAndAcademicTerm(String query, Long programId, Long batchId,	Long courseId, Long academyLocationId, Long academicTermId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		// Left join so variants without a location are kept when no location filter is given.
		criteria.createAlias("courseVariant.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);

		// The level being searched follows which ids are still null: program first, then batch,
		// then period. The grouping below must follow the same branches so each level lists
		// distinct programs, batches or periods.
		if (query != null && !query.trim().isEmpty()) {
			Disjunction search = Restrictions.disjunction();
			if (programId == null) {
				search.add(Restrictions.ilike("program.programName", query, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("program.programCode", query, MatchMode.ANYWHERE));
			} else if (batchId == null) {
				search.add(Restrictions.ilike("batch.batchName", query, MatchMode.ANYWHERE));
			} else {
				search.add(Restrictions.ilike("period.programPeriodName", query, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("periodprintName", query, MatchMode.ANYWHERE));
			}

			criteria.add(search);
		}
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// Only enrollments of active admissions are listed.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

			// Same branch order as the search above: no program gives programs, a program without
			// a batch gives batches, and both give periods.
			if (programId == null) {
				proList.add(Projections.groupProperty("program.id"));
				projections.put("program.id", "id");
				projections.put("program.programCode", "code");
				projections.put("program.programName", "value");
			} else if (batchId == null) {
				proList.add(Projections.groupProperty("batch.id"));
				projections.put("batch.id", "id");
				projections.put("batch.batchName", "value");
			} else {
				proList.add(Projections.groupProperty("period.id"));
				projections.put("period.id", "id");
				projections.put("period.programPeriodName", "value");
			}

		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> enrolledCourseVariantForIncidentLoder(List<Long> studentIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// Null or empty studentIds applies no student filter.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "secondValue");
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		ProjectionList projectionList = Projections.projectionList();
		// One row per course variant, however many students are enrolled in it.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAdditionalCoursesByCourseId(Set<Long> courseIds, Set<Long> periodIds, Long admissionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// The extra join condition keeps only course params for the enrollment's own course within
		// its period.
		criteria.createAlias("period.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchCourseParams.course.id", "course.id"));
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		// Only enrollments marked "Additional" are counted.
		criteria.add(Restrictions.eq("enrollCourseStatus", "Additional"));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on course id returns each course once.
		projectionList.add(Projections.groupProperty("course.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSStudentCourseReport> findStudentPortalCourseReportNew(Long programId,Long academyLocationId, Long batchId,
			Long periodId, Long studentId, Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn, List<Long> periodIdList,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
		// The join condition ties each rank to this enrollment's period, admission, variant and
		// section, so ranks from other enrollments never widen the result; with no match,
		// obtainedCourseCredit is null.
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank",JoinType.LEFT_OUTER_JOIN, 
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")));		
		// Keeps only the course params row configured for the enrollment's own period, since a
		// variant can have params for several periods.
		criteria.add(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));	
		
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		if (whetherPassed != null) {
			if (whetherPassed)
				criteria.add(Restrictions.eq("whetherPassed", true));
			else
				criteria.add(Restrictions.ne("whetherPassed", true));
		}
		// Null or true includes withdrawn courses; only false hides rows with an exit date.
		if (showCourseIncludingWithdrawn != null && !showCourseIncludingWithdrawn)
			criteria.add(Restrictions.isNull("exitDate"));
		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("marksObtained", "marksObtained");
		projections.put("whetherPassed", "whetherPassed");
		projections.put("admission.program.id", "programId");
		projections.put("admission.batch.id", "batchId");
		projections.put("admission.student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchCourseParams.id", "programBatchCourseParamsId");
		projections.put("exitDate", "exitDate");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("isCurrentSection", "isCurrentSection");
		projections.put("programBatchCourseParams.courseCredits", "credits");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("midtermGradeMarks", "midtermGradeMarks");
		projections.put("id", "studentCourseEnrollmentId");
		projections.put("reason","reason");
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		projections.put("programBatchPeriodConfiguration.examCancellationApplicableFromDate", "examCancellationApplicableFromDate");
		projections.put("programBatchPeriodConfiguration.examCancellationApplicableTillDate", "examCancellationApplicableTillDate");
		projections.put("evaluationPlanRank.courseCredit", "obtainedCourseCredit");
		projections.put("enrollCourseStatus","enrollCourseStatus");
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		// The newest period comes first by sequence; the final order on id gives a fixed order
		// among equal rows so pages do not overlap or skip.
		criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("id"));
		// Null criteria returns every matching row without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseReport.class);
		return executeCriteria(criteria);
	}

	@Override
	public Integer findStudentPortalCourseReportCount(Long programId, Long academyLocationId, Long batchId, Long periodId, Long studentId,
			Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn, List<Long> periodIdList) {
		// Counts the rows that findStudentPortalCourseReportNew returns for the same filters, so a
		// change to the joins or conditions of either method must be made in both for page counts
		// to match the report.
		StringBuffer buffer = new StringBuffer();
		buffer.append("select count(*) \n");
		buffer.append("    from\n" + "        student_course_enrollment this_ \n" + "    inner join\n"
				+ "        admission admission2_ \n" + "            on this_.admissionId=admission2_.id \n" + "    inner join\n"
				+ "        course_variants coursevari1_ \n" + "            on this_.courseVarientId=coursevari1_.id \n" 
				+ "    inner join\n" + "        courses course5_ \n"
				+ "            on coursevari1_.courseId=course5_.id \n"
				+ "    left outer join\n" + 
				"        evaluation_plan_rank evaluation7_ \n" + 
				"            on coursevari1_.id=evaluation7_.courseVariantId \n" + 
				"            and (\n" + 
				"                (\n" + 
				"                    evaluation7_.periodId=this_.programBatchPeriodConfigId \n" + 
				"                    and evaluation7_.admissionId=this_.admissionId \n" + 
				"                    and evaluation7_.courseVariantId=this_.courseVarientId \n" + 
				"                    and evaluation7_.sectionId=this_.sectionId\n" + 
				"                ) \n" + 
				"            ) \n" + 
				"    inner join\n" + 
				"        program_batch_course_param programbat6_ \n" + 
				"            on coursevari1_.id=programbat6_.courseVarientId \n" + 
				"    inner join\n" + 
				"        prog_batch_period_config programbat3_ \n" + 
				"            on this_.programBatchPeriodConfigId=programbat3_.id \n" + 
				"    inner join\n" + 
				"        batches batch4_ \n" + 
				"            on programbat3_.programBatchId=batch4_.id " 
				+" where 1=1");
				if (academyLocationId != null)
					buffer.append(" and admission2_.academyLocationId = :academyLocationId");
				if (programId != null)
					buffer.append(" and batch4_.programId = :programId");
				if (batchId != null)
					buffer.append(" and batch4_.id = :batchId");
				if (periodId != null)
					buffer.append(" and programbat3_.id = :periodId");
				if (studentId != null)
					buffer.append(" and admission2_.studentId = :studentId");
				// Null applies no pass filter; false keeps rows whose whetherPassed is not true.
				if (whetherPassed != null) {
					if (whetherPassed)
						buffer.append(" and this_.whetherPassed = true");
					else
						buffer.append(" and this_.whetherPassed != true");
				}
				// Null or true keeps withdrawn enrollments; only false restricts to rows with no
				// exit date.
				if (showCourseIncludingWithdrawn != null && !showCourseIncludingWithdrawn)
					buffer.append(" and this_.exitDate is null");
				if (periodIdList != null && !periodIdList.isEmpty()) {
					buffer.append(" and  programbat3_.id in (:periodIds)");
				}
				// Groups on the same three keys as the report's group properties, so each result
				// row matches one report row (admission, course variant, period).
				buffer.append(" group by admission2_.id,coursevari1_.id,programbat3_.id");
				// Each named parameter below is bound under the same test that appended it to the
				// SQL; if the two drift apart, Hibernate fails on an unbound or unknown parameter.
				SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
				if (academyLocationId != null)
					query.setParameter("academyLocationId", academyLocationId);
				if (programId != null)
					query.setParameter("programId", programId);
				if (batchId != null)
					query.setParameter("batchId", batchId);
				if (periodId != null)
					query.setParameter("periodId", periodId);
				if (studentId != null)
					query.setParameter("studentId", studentId);
				if (periodIdList != null && !periodIdList.isEmpty())
					query.setParameterList("periodIds", periodIdList);
		// one row per group, so the row count is the number of enrolled courses
		List<?> resultList = query.list();
		return resultList.size();
	}

}
