package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.common.wsentity.WSModule;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Hibernate Criteria queries over ProgramBatchCourseParam, registered as the
 * programBatchCourseParamameterDAO bean. Most lookups join course variant, course, period
 * configuration and section as inner joins. Rows missing any of these are never returned.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long>
		implements ProgramBatchCourseParamameterDAO {

	/**
	 * Lists optional, non-transfer-credit course offerings as WSAdditionalCourse beans, narrowed
	 * by period, academic term and name when those are given.
	 */
	@Override
	public List<WSAdditionalCourse> findOptionalAdditionalCourses(List<Long> periodIds, Long academicTermId,
			String name, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherOptional", true));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		// Null or empty periodIds means rows from every period are considered.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			// The name matches case-insensitively anywhere in either the course name or the course
			// code. A null name applies no text filter.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVarientId");
		projections.put("courseVariant.courseVariantCode", "courseVarientCode");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("course.assignSectionType", "assignSectionType");
		projections.put("section.id", "sectionId");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("academicTerm.id", "academicTermId");
		// The variant grouping is handed to DAOUtil together with the column map when the result
		// is shaped into WSAdditionalCourse.
		proList.add(Projections.groupProperty("courseVariant.id"));
		// Pagination is applied only when criteria are supplied. Otherwise every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdditionalCourse.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct ids of optional, non-transfer-credit courses, excluding courseIds and
	 * narrowed by period, term and name when given.
	 */
	@Override
	public List<Long> findOptionalAdditionalCourseIds(List<Long> periodIds, Long academicTermId, List<Long> courseIds,
			String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherOptional", true));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		// courseIds lists courses to leave out. Null or empty excludes nothing.
		if (!CollectionUtils.isEmpty(courseIds)) {
			criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVarientId");
		projections.put("courseVariant.courseVariantCode", "courseVarientCode");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("course.assignSectionType", "assignSectionType");
		projections.put("section.id", "sectionId");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("period.id", "periodId");
		proList.add(Projections.groupProperty("courseVariant.id"));
		// This projection replaces anything set earlier, so the result is the distinct course ids
		// of the matching rows, one per course.
		criteria.setProjection(Projections.groupProperty("course.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Lists non-regular, non-transfer-credit offerings in the program's current period as
	 * WSAdditionalCourse beans.
	 */
	@Override
	public List<WSAdditionalCourse> findAdditionalCoursesAdded(Long academicTermId, String name,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// Only rows in the program's current period and not marked as regular courses are listed
		// here.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.eq("whetherRegularCourse", false));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVarientId");
		projections.put("courseVariant.courseVariantCode", "courseVarientCode");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("course.assignSectionType", "assignSectionType");
		projections.put("section.id", "sectionId");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("academicTerm.id", "academicTermId");
		proList.add(Projections.groupProperty("courseVariant.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdditionalCourse.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAdditionalCoursesAdded(Long academicTermId, List<Long> courseIds, String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.eq("whetherRegularCourse", false));
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", false));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Courses already in courseIds are left out. Null or empty excludes nothing.
		if (!CollectionUtils.isEmpty(courseIds)) {
			criteria.add(Restrictions.not(Restrictions.in("course.id", courseIds)));
		}
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Grouping by course.id returns each matching course id once, even when the course appears
		// in several variants, periods or sections.
		criteria.setProjection(Projections.groupProperty("course.id"));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findPBCPByCourseVariantAndPeriodId(Long courseVariantId, Long periodId,
			Long sectionId) {
		Criteria criteria = getCriteria();
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("whetherRegularCourse", false));

		// Limiting to one row keeps uniqueResult from throwing when several rows match. The result
		// is null when nothing matches. Each null argument drops its filter, so with all three
		// null this returns any one non-regular row.
		return (ProgramBatchCourseParam) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Returns one map per additional enrollment row with course, parent course, section, batch,
	 * program and period details. The keys are the aliases given below.
	 */
	@Override
	public List<Map> getAdditionalEnrolledCourse(Long admissionId, Long batchId, List<Long> periodIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.INNER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		// Component, parent course and component type are outer-joined so courses without them are
		// still returned. Their projected columns come back null.
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A null periodIds skips the period filter. A non-null list is always applied.
		if (periodIds != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Only enrollments whose status is exactly "Additional" count. Regular enrollments of the
		// same variant are excluded.
		criteria.add(Restrictions.eq("studentCourseEnrollments.enrollCourseStatus", "Additional"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseMaxMark", "courseMaxMark");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.id", "courseId");
		projections.put("studentCourseEnrollments.whetherOptional", "whetherOptional");
		projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.whetherCourseExemption", "parentWhetherCourseExemptionPossible");
		projections.put("parentCourse.courseCredits", "parentCourseCredits");
		projections.put("parentCourse.sectionAtComponentLevel", "parentSectionAtComponentLevel");
		projections.put("course.whetherCourseExemption", "whetherCourseExemptionPossible");
		projections.put("section.studentCourseEnrollmentCriteria", "studentCourseEnrollmentCriteria");
		projections.put("section.id", "sectionId");
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("section.minCapacity", "minCapacity");
		projections.put("section.isShowOnCourseRegistration", "isShowOnCourseRegistration");
		projections.put("componentType.id", "componentTypeId");
		projections.put("course.parentCourse.id", "courseId");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("program.programSequence", "programSequence");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("maxSectionEnrollment", "maxSectionEnrollment");
		projections.put("courseCredits", "paramCourseCredits");
		projections.put("midtermGrade", "midtermGrade");
		projections.put("billingCreditHours", "billingCreditHours");
		projections.put("id", "paramId");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public ProgramBatchCourseParam findAllDetailsByCourseVariantIdAndPeriodId(Long courseVariantId, Long PeriodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", PeriodId));
		// At most one row is fetched, so uniqueResult returns the first match or null. Unlike
		// findPBCPByCourseVariantAndPeriodId, regular and non-regular rows are both eligible.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<WSModule> findSucceedingProgramCourseByCourseId(Long courseId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// The subquery collects the succeeding program (program.program) of every program whose
		// batch carries the course or one of its child courses. Programs with no succeeding
		// program are dropped by the isNotNull check.
		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		subquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
		subquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		subquery.createAlias("program.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("course", "course", JoinType.INNER_JOIN);
		subquery.add(Restrictions.isNotNull("succeedingProgram.id"));
		// With a null courseId the subquery is not narrowed, so every program that has a
		// succeeding program qualifies.
		if (courseId != null) {
			subquery.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		// Specify projections using ProjectionList
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("succeedingProgram.id"));

		// Set the projection to the DetachedCriteria query
		subquery.setProjection(proList);
		// Only top-level courses are returned, never child courses, even though the subquery also
		// matches by parent course.
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		// Rows whose batch has no program cannot satisfy this IN test, so the left join on program
		// does not add rows without a program.
		criteria.add(Property.forName("program.id").in(subquery));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proLists = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("course.courseCode", "moduleDesc");
		projections.put("course.courseName", "moduleName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proLists, WSModule.class);

		return executeCriteria(criteria);
	}

	/**
	 * Builds billing credit hours for non-regular offerings, keyed by a number formed from course
	 * id and period id.
	 */
	@Override
	public Map<Long, Map> findBillingCreditsByBatchPeriodAdditionalCourse(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// Null or empty batch and course lists leave those dimensions unfiltered. A null periodIds
		// skips the period filter, while a non-null list is always applied.
		if (null != batchId && !batchId.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchId));
		}
		if (null != periodIds) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (null != courseIds && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// This lookup is fixed to non-regular rows. The payment-term variant below leaves that
		// choice to its caller.
		criteria.add(Restrictions.eq("whetherRegularCourse", Boolean.FALSE));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("billingCreditHours", "billingCreditHours");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);
		Map<Long, Map> billingcrdtMap = new HashMap<Long, Map>();
		map.stream().forEach(map1 -> {
			if (map1.get("billingCreditHours") != null) {
				Map m = new HashMap<>();
				m.put(map1.get("periodId"), map1.get("billingCreditHours"));
				// The key is the decimal digits of courseId followed by those of periodId, parsed
				// back as a Long. For example, courseId 12 and periodId 345 give "12345" and so
				// the key 12345. If the joined digits exceed the Long range, parseLong throws
				// NumberFormatException and the whole call fails.
				String str = (String.valueOf((Long) map1.get("courseId")) + String.valueOf((Long) map1.get("periodId")));
				Long courseIdPerId = Long.parseLong(str);
				// Each value is a one-entry map from periodId to billingCreditHours. A later row
				// with the same key replaces the earlier one, and rows with null
				// billingCreditHours never get an entry.
				billingcrdtMap.put(courseIdPerId, m);
			}
		});

		return billingcrdtMap;
	}

	/**
	 * Like the method above, but the regular-course flag and course variant are optional filters.
	 */
	@Override
	public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds, Boolean whetherRegularCourse, Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if (null != batchId && !batchId.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchId));
		}
		if (null != periodIds) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (null != courseIds && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// A null courseVariantId leaves variants unfiltered.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// A null flag includes both regular and non-regular rows.
		if (whetherRegularCourse != null) {
			criteria.add(Restrictions.eq("whetherRegularCourse", whetherRegularCourse));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("billingCreditHours", "billingCreditHours");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);
		Map<Long, Map> billingcrdtMap = new HashMap<Long, Map>();
		map.stream().forEach(map1 -> {
			if (map1.get("billingCreditHours") != null) {
				Map m = new HashMap<>();
				m.put(map1.get("periodId"), map1.get("billingCreditHours"));
				// Same key as the additional-course variant: courseId 12 and periodId 345 give
				// 12345. If the joined digits do not fit in a Long, NumberFormatException is
				// thrown.
				String str = (String.valueOf((Long) map1.get("courseId")) + String.valueOf((Long) map1.get("periodId")));
				Long courseIdPerId = Long.parseLong(str);
				// A later row with an equal key overwrites the earlier entry. Rows without
				// billingCreditHours are skipped above.
				billingcrdtMap.put(courseIdPerId, m);
			}
		});
		return billingcrdtMap;
	}

}
