package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseMultipleLanguage;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

	@Override
	public List<NameValueModel> getMultipleLanguages( Set<Long> courseIds ) {

		Criteria criteria = getCriteria(CourseMultipleLanguage.class);
		// The left joins keep language rows whose course or language link is missing; their
		// projected fields are then null.
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);

		// A null or empty courseIds returns the language rows of every course.
		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("multiLanguage.itemValue", "value");
		projections.put("multiLanguage.code", "code");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<NameValueModel> getCoursesByCriteria( Long departmentId, String courseName,
	        String academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId,
	        Long programCategory, List<Long> periodIds, List<Long> batchIds, String sectionType ) {

		// One ProgramBatchCourseParam row exists per course variant, section and period, so the
		// same course can come back many times; the joins are left outer so params with a missing
		// link are not dropped.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// programCategory is only applied inside this block. On its own, without a location,
		// program, batch, period or term, it filters nothing.
		if ((academyLocationIds != null && !academyLocationIds.isEmpty()) || programId != null
		        || batchId != null || periodId != null || academicTermId != null) {

			if (academyLocationIds != null && !academyLocationIds.isEmpty())
				criteria.add(Restrictions.in("program.academyLocation.id",
				        DAOUtil.toLongArray(academyLocationIds)));

			if (programCategory != null)
				criteria.add(Restrictions.eq("program.programCategory.id", programCategory));

			if (programId != null)
				criteria.add(Restrictions.eq("program.id", programId));

			if (batchId != null)
				criteria.add(Restrictions.eq("batch.id", batchId));

			if (periodId != null)
				criteria.add(Restrictions.eq("period.id", periodId));

			if (academicTermId != null)
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));

		}

		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));

		if (batchIds != null && !batchIds.isEmpty())
			criteria.add(Restrictions.in("batch.id", batchIds));

		if (sectionType != null && !sectionType.isEmpty())
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));

		criteria.add(Restrictions.eq("course.sectionAtComponentLevel", false));

		if (departmentId != null)
			criteria.add(Restrictions.eq("course.department.id", departmentId));

		if (courseName != null && !courseName.isEmpty()) {

			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
			        .add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("course.courseName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("course.courseCode", "code");
		projections.put("course.courseName", "value");
		projections.put("course.component.id", "secondId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<FeePlanMappingModel> findCoursesByAcademyLocationForFeePlanMapping(

	        List<Long> academyLocationIds ) {

		Criteria criteria = getCriteria();
		// A course linked to several academy locations yields one row per location. A course with
		// none yields one row whose location fields are null.
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
		        JoinType.LEFT_OUTER_JOIN);

		// academyLocationIds must not be null. An empty list means no location filter, so every
		// course is listed.
		if (!academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		projections.put("id", "courseId");

		criteria.addOrder(Order.asc("courseName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findCourseByALIdAndCourseName( List<Long> acadLocationIds, String courseName ) {

		Criteria criteria = getCriteria();

		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
		        JoinType.LEFT_OUTER_JOIN);

		// acadLocationIds must not be null. An empty list turns the location filter off.
		if (!acadLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));

		if (courseName != null && !courseName.equalsIgnoreCase("")) {

			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("courseName", courseName, MatchMode.ANYWHERE))
			        .add(Restrictions.ilike("courseCode", courseName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("courseName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		projections.put("academyLocation.id", "academyLocationId");

		// Rows come back as maps keyed by the projection aliases, such as "courseId" and
		// "academyLocationId", not as entities.
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);
	}


	@Override
	public List<Course> findAllCoursesByDepartmentId( Long departmentId, String name ) {

		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);

		if (departmentId != null)
			criteria.add(Restrictions.eq("department.id", departmentId));

		criteria.add(Restrictions.eq("isFeeApplicable", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse"));

		// Only null skips the name filter. An empty name becomes "%%" and matches every non-null
		// code or name. Any % or _ in name also acts as a wildcard.
		if (null != name) {
			// Each wrapper holds a single ilike, so the net filter is code OR name.
			criteria.add(Restrictions.or(
			        Restrictions.conjunction().add(
			                Restrictions.ilike("courseCode", "%" + name + "%")), //ilike method will support both cases
			        Restrictions.disjunction().add(
			                Restrictions.ilike("courseName", "%" + name + "%"))

			));
		}

		return executeCriteria(criteria);
	}

	@Override
	public Long getCourseFeeDefinitionCountByCourseId( Long courseId ) {

		Criteria criteria = getCriteria(CourseFeeDefination.class);

		// The inner join drops fee definitions that have no course. With a null courseId, every
		// fee definition linked to a course is counted.
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		// rowCount comes back as a Number. It is narrowed to int here and then widened back to
		// Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return Long.valueOf(totalRecord.intValue());
	}

	@Override
	public List<Map> getCourseIsFeeApplicableByIds( Set<Long> courseIds ) {

		Criteria criteria = getCriteria(Course.class);

		// A null or empty set applies no id filter and returns every course.
		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("id", courseIds));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "courseId");
		projections.put("isFeeApplicable", "isFeeApplicable");
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCoursesByAcademyLocation( List<Long> acadLocationIds, String courseName ) {

		Criteria criteria = getCriteria();

		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
		        JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse"));

		// acadLocationIds must not be null. An empty list means all locations.
		if (!acadLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));

		if (courseName != null && !courseName.equalsIgnoreCase("")) {

			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("courseName", courseName, MatchMode.ANYWHERE))
			        .add(Restrictions.ilike("courseCode", courseName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("courseName"));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseCode", "code");
		projections.put("courseName", "value");
		projections.put("academyLocation.id", "secondId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, String> findCourseComponentMapByChildCourseId( Long childCourseId ) {

		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);

		// childCourseId selects at most one course, so the map normally holds zero or one entry.
		criteria.add(Restrictions.eq("id", childCourseId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("component.id", "componentId");
		projections.put("nameToBePrinted", "nameToBePrinted");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long,String> returnMap = new HashMap<>(0);
		
		// If two rows share a componentId, the later row's name replaces the earlier one. No rows
		// gives an empty map.
		listOfMap.forEach(map -> {
			String s = returnMap.put((Long)map.get("componentId"), (String)map.get("nameToBePrinted"));
		});
		
		return returnMap;
	}

	@Override
	public List<Course> findAllNotAssignCourses( Long courseGroupId ) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);

		// Without a group id, every undeleted top-level course qualifies. With one, courses in no
		// group or in a different group match.
		if (courseGroupId != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.isNull("courseGroup.id"))
			        .add(Restrictions.ne("courseGroup.id", courseGroupId));
			criteria.add(disjunction);
		}

		criteria.add(Restrictions.isNull("parentCourse.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseName", "courseName");
		projections.put("courseCode", "courseCode");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCodeName", "courseCodeName");

		// The left join to group links repeats a course once per link, and grouping by id
		// collapses those repeats.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);

		return criteria.list();
	}

	@Override
	public Float findCreditByCourseId( Long courseId ) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", courseId));
		criteria.setProjection(Projections.property("courseCredits"));

		// Returns null when no course has this id.
		return (Float) criteria.uniqueResult();
	}

	@Override
	public Float getSumOfCourseCredits( List<Long> courseIds ) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", courseIds));
		// courseIds must not be null. The sum of a float property comes back as a Double and is
		// narrowed to Float.
		Float sumOfCourseCredits = ((Double) criteria.setProjection(Projections.sum("courseCredits"))
		        .uniqueResult()).floatValue();

		return sumOfCourseCredits;
	}

	@Override
	public List<NameValueModel> getChildCoursesByAlAndAcademicTerm( String courseName,
	        List<Long> academyLocationIds, Long academicTermId ) {

		Criteria criteria = getCriteria(Course.class);

		// The inner joins keep only courses that have at least one academy location, variant and
		// section. Filtering on academicTermId then keeps courses with a section in that term.
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariantses", "courseVariantses", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariantses.sections", "sections", JoinType.INNER_JOIN);
		criteria.createAlias("sections.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (CollectionUtils.isNotEmpty(academyLocationIds))
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		if (courseName != null && !courseName.isEmpty()) {

			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
			        .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		// Only courses whose sections are assigned at course level, not component level, are
		// returned.
		criteria.add(Restrictions.eq("assignSectionType", "CourseSection"));

		criteria.addOrder(Order.asc("courseName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseCode", "code");
		projections.put("courseName", "value");
		projections.put("component.id", "secondId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> findAllOpenCourseSection( List<Long> academyLocationIds,
	        String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType,
	        Long courseCategory, String qry, List<Long> courseIdList, Long academicTermId ) {

		String courseGradeTypeId = null;
		// Any value other than "MARK" or "M", in any case, including null, becomes "G". For
		// example, "mark" gives "M", while null or "GRADE" gives "G".
		if (courseGradeType != null
		        && (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M")))
			courseGradeTypeId = "M";
		else
			courseGradeTypeId = "G";

		Criteria criteria = getCriteria(Course.class);

		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
		        JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);

		// Only null skips this filter. An empty qry matches every non-null section code.
		if (qry != null) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("sections.sectionCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		// Together with the left joins, this keeps only courses that actually have a section. Each
		// result row is one section, not one course.
		criteria.add(Restrictions.isNotNull("sections.id"));

		if (courseGradeTypeId != null && courseGradeTypeId != "")
			criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));

		if (courseCategory != null)
			criteria.add(Restrictions.eq("courseCategory.id", courseCategory));

		if (courseIdList != null && !courseIdList.isEmpty()) {
			// A child course matches when either it or its parent is in the list.
			criteria.add(Restrictions.or(Restrictions.in("id", courseIdList),
			        Restrictions.in("parentCourse.id", courseIdList)));
		}

		// Unlike the other list filters, only null turns this one off.
		if (academyLocationIds != null)
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		if (academicTermId != null)
			criteria.add(Restrictions.eq("sections.academicTerm.id", academicTermId));

		if (departmentId != null)
			criteria.add(Restrictions.or(Restrictions.eq("department.id", departmentId),
			        Restrictions.eq("parentCourse.department.id", departmentId)));

		if (subDeptId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("subDepartment.id", subDeptId),
			        Restrictions.eq("parentCourse.subDepartment.id", subDeptId)));
		}

		if (assignSectionType != null)
			criteria.add(Restrictions.eq("assignSectionType", assignSectionType));

		criteria.addOrder(Order.asc("sections.sectionCode"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The section id becomes the result id, and the owning course id is carried as secondId.
		projections.put("sections.id", "id");
		projections.put("sections.sectionCode", "value");
		projections.put("sections.sectionCode", "code");
		projections.put("id", "secondId");

		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
