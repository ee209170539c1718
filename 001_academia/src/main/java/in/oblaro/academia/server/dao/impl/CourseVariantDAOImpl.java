/*
 * Builds Hibernate Criteria queries, plus a few native SQL calls, that look up course variants
 * together with their courses, sections, academy locations, program batch parameters and periods.
 * Most methods start a Criteria rooted at CourseVariant, ProgramBatchCourseParam,
 * StudentCourseEnrollment or Section, join related entities through createAlias, and add a
 * restriction only when its argument is non-null or non-empty, so a missing filter widens the
 * result. Results come back either as entities through executeCriteria or as projected beans
 * through DAOUtil, which receives a map from property path to bean property name. Filters that
 * depend on the current user, such as the logged-in academy location and the accessible course
 * set, come from academiaHelper when the query is built. A recurring rule is that a course id
 * matches a variant whose course is that id or whose course's parent is that id, so component
 * courses are found through their parent.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.MoodleCSCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseVariant;
import in.oblaro.academia.server.entity.ProgramCatGroupCoursesVariant;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.WSBlackBoardCourseModel;
import in.oblaro.academia.server.entity.WSCanvasCourseSectionModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizedCourseModel;
import in.oblaro.academia.server.model.UpdateStudentsCourseVariantModel;
import in.oblaro.academia.server.moodle.model.CatGroupCourseVariant;
import in.oblaro.academia.server.schedular.job.CanvasIntegrationProperties;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean courseVariantDAO; the no-argument getCriteria() used by
 * several methods is queried with CourseVariant property paths such as courseVariantCode and
 * sections.
 */
@Repository("courseVariantDAO")
public class CourseVariantDAOImpl extends GenericDAOImpl<CourseVariant, Long> implements CourseVariantDAO {

	/**
	 * Supplies the logged-in academy location id and the set of accessible course ids. Both are
	 * read while a query is being built, so the same arguments can return different rows for
	 * different users.
	 */
	@Autowired
	AcademiaHelper academiaHelper;
	
	/**
	 * Read on every call to fatchCourseSectionToBePushCanvas; the client name it returns selects
	 * which stored procedure runs.
	 */
	@Autowired
	public CanvasIntegrationProperties canvasIntegrationProperties;
	
	/**
	 * Canvas client names that select the stored procedure used for pushing course sections.
	 */
	private static final String CLIENT_A = "Northwind College";
	private static final String CLIENT_B = "Example Academy";
	
	/**
	 * Binds the generic base DAO to CourseVariant with Long identifiers.
	 */
	public CourseVariantDAOImpl() {
		super(CourseVariant.class);
	}

	@Override
	public List<CourseVariant> findAllByCalendar(String searchText, DataListCriteria dataListCriteria, Long calendarId) {
		// Returns whole CourseVariant entities, optionally narrowed by a code prefix and a
		// calendar, with paging taken from dataListCriteria.
		Criteria cr = getCriteria(CourseVariant.class);

		// A left outer join keeps variants that have no calendar when calendarId is null; when
		// calendarId is given, the equality test drops them anyway.
		cr.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		if (searchText != null) {
			// ilike with a trailing % is a case-insensitive prefix match: searchText "mat" matches
			// "MAT101" and "Math-A" but not "XMAT".
			cr.add(Restrictions.ilike("courseVariantCode", searchText + "%"));
		}
		if (calendarId != null) {
			cr.add(Restrictions.eq("calendar.id", calendarId));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, cr);

		return cr.list();
	}

	@Override
	public Long findAllCount(String searchText) {
		// Counts matching variants by loading the entities and taking the list size, not with a
		// SQL count, so the cost grows with the number of matches.
		Criteria cr = getCriteria(CourseVariant.class);
		if (searchText != null) {
			cr.add(Restrictions.ilike("courseVariantCode", searchText + "%"));
		}
		// No collection joins are made here, so each variant yields a single row;
		// DISTINCT_ROOT_ENTITY still removes any duplicate root entities in memory before the size
		// is read.
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<CourseVariant> list = cr.list();
		return Long.valueOf(list.size());
	}

	@Override
	public CourseVariant findById(Long courseVariantId) {
		// Loads one variant by id. The left joins keep a variant whose course, calendar or
		// location is null, and uniqueResult returns null when no variant has the id.
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("id", courseVariantId));
		return (CourseVariant) cr.uniqueResult();
	}

	@Override
	public List<CourseVariant> findAllByCourse(String searchText, DataListCriteria dataListCriteria, Long courseId,
			Boolean sectionAtComponentLevel, Long facultyId, Long componentId, Boolean isCurrentPeriod,Boolean whetherSchool,
			String name, Long academicTermId) {
		// Lists variants for a course with optional filters for location, academic term,
		// component, faculty and code text, newest id first.
		Criteria cr = getCriteria();
		cr.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The sections join is a collection join, so a variant with several sections can appear on
		// several rows; the academic term filter is tested against each section's term.
		cr.createAlias("sections", "sections", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (searchText != null) {
			cr.add(Restrictions.ilike("courseVariantCode", searchText + "%"));
		}
		// whetherSchool narrows the list to the academy location of the logged-in user; false or
		// null leaves the location open.
		if(whetherSchool!= null && whetherSchool)
			cr.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		if (academicTermId != null) {
			cr.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			// Matches the course itself or any course whose parent is courseId: with courseId 3, a
			// variant of course 3 and a variant of component course 8 whose parent is 3 both
			// qualify.
			cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if(componentId != null) {
			// The component alias is created only here because it is needed only for this filter.
			cr.createAlias("course.component","component",JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("component.id",componentId));
			cr.add(Restrictions.isNotNull("id"));
		}
		// With both a faculty and a course, the faculty test runs as an IN subquery over
		// ProgramBatchCourseParam, so the outer query gains no extra joins and no extra rows per
		// parameter.
		if (facultyId != null && courseId != null) {
			DetachedCriteria pbc = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
			pbc.createAlias("programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			pbc.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			pbc.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			pbc.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
			pbc.add(Restrictions.eq("faculty.id", facultyId));
			// isCurrentPeriod is honoured only in this subquery branch; the faculty-only branch
			// below ignores it.
			if (isCurrentPeriod != null)
				pbc.add(Restrictions.eq("period.isCurrentPeriodOfProgram", isCurrentPeriod));
			// The subquery returns the distinct variant ids whose parameter rows name this faculty
			// for this course: facultyId 7 and courseId 3 yield the ids of variants parameterised
			// for course 3 or its children with faculty 7 assigned.
			pbc.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
			cr.add(Property.forName("id").in(pbc));
		} else if (facultyId != null) {
			// With a faculty but no course, the inner join on programBatchCourseParams drops
			// variants that were never parameterised, and the faculty equality then requires a
			// matching faculty row.
			cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
			cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			cr.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("faculty.id", facultyId));
		}
		// name is matched anywhere inside courseVariantCode, so "01" finds "MAT101"; the
		// disjunction holds a single condition.
		if(name!=null && !name.isEmpty()) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("courseVariantCode", name, MatchMode.ANYWHERE));
			cr.add(disjunction);
		}
		cr.addOrder(Order.desc("id"));
		// Paging is applied only when dataListCriteria is given; without it, all matching rows are
		// returned.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, cr);
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findByCriteria(DataListCriteria dataListCriteria, Long courseId) {
		List<CourseVariant> courseVariantList = new ArrayList<CourseVariant>();
		if (courseId == null) {
			return courseVariantList;
		}else {
		// The course is loaded first because both branch choices below depend on its flags.
		Criteria courseCr = getCriteria(Course.class);
		courseCr.add(Restrictions.eq("id", courseId));
		Course course = (Course) courseCr.uniqueResult();
		// When sections sit at component level, the query switches to one child component of the
		// course. setMaxResults(1) stops uniqueResult from throwing when the course has several
		// components, and the chosen component is whichever row the database returns first.
		if(course != null && course.getSectionAtComponentLevel()) {
			Criteria componentCr = getCriteria(Course.class);
			componentCr.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			componentCr.add(Restrictions.eq("parentCourse.id",courseId));
			componentCr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			componentCr.setMaxResults(1);
			course = (Course) componentCr.uniqueResult();
		}
		// course can become null here when a component-level course has no child component; the
		// else branch then returns the empty list.
		if (course != null) {
		// A course whose assignSectionType is "CourseSection" (compared case-insensitively) takes
		// its sections straight from the variant; any other type takes them through the program
		// batch parameters.
		if(course.getAssignSectionType().equalsIgnoreCase("CourseSection")) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course");
		cr.createAlias("sections", "sections", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections.period", "period", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("batch.programCourseses", "programCourseses", JoinType.LEFT_OUTER_JOIN);
		// This branch matches only the resolved course's own id, which is the component's id when
		// the component switch above ran, and does not add the parent-course alternative.
		cr.add(Restrictions.eq("course.id", course.getId()));
		// Each row holds the projected values in the order added: code, description, program name,
		// batch name, section code, period name, optional flag, variant id, location name,
		// calendar id, short description, academy id, location id, location name, location id and
		// printed course name.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("courseVariantCode"));
		proList.add(Projections.property("courseVariantDescription"));
		proList.add(Projections.property("program.programName"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("sections.sectionCode"));
		proList.add(Projections.property("progBatchPeriodConfigs.programPeriodName"));
		proList.add(Projections.property("programCourseses.whetherOptional"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("academyLocation.academyLocationName"));
		proList.add(Projections.property("calendar.id"));
		proList.add(Projections.property("courseVariantShortDescription"));
		proList.add(Projections.property("academyLocation.academy.id"));
		proList.add(Projections.property("academyLocation.location.id"));
		proList.add(Projections.property("academyLocation.locationName"));
		proList.add(Projections.property("academyLocation.id"));
		proList.add(Projections.property("course.nameToBePrinted"));
		cr.setProjection(proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, cr);
		return cr.list();
	   }else {
		// This path uses default inner joins, so only variants with a parameter row, batch,
		// program, section and period appear.
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course");
		cr.createAlias("programBatchCourseParams", "programBatchCourseParams");
		cr.createAlias("programBatchCourseParams.batch", "batch");
		cr.createAlias("batch.program","program");
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseParams.section", "sections");
		cr.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "progBatchPeriodConfigs");
		// Unlike the section branch, this path matches the original courseId or its children, not
		// the resolved component.
		cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
				Restrictions.eq("course.parentCourse.id", courseId)));
		// Same column order as the other branch, except that the optional flag comes from the
		// parameter row and the printed course name is not included, so each row has one fewer
		// value.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("courseVariantCode"));
		proList.add(Projections.property("courseVariantDescription"));
		proList.add(Projections.property("program.programName"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("sections.sectionCode"));
		proList.add(Projections.property("progBatchPeriodConfigs.programPeriodName"));
		proList.add(Projections.property("programBatchCourseParams.whetherOptional"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("academyLocation.academyLocationName"));
		proList.add(Projections.property("calendar.id"));
		proList.add(Projections.property("courseVariantShortDescription"));
		proList.add(Projections.property("academyLocation.academy.id"));
		proList.add(Projections.property("academyLocation.location.id"));
		proList.add(Projections.property("academyLocation.locationName"));
		proList.add(Projections.property("academyLocation.id"));
		cr.setProjection(proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, cr);
		return cr.list();
	  }
		}
		 else {
			return courseVariantList;
		}
	}
	 }

	@Override
	public Long findTotalCourseCount(Long courseId) {

		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		// Property.forName on the parentCourse alias works like the "course.parentCourse.id" path
		// used elsewhere; the explicit left join keeps variants whose course has no parent.
		cr.add(Restrictions.or(Property.forName("course.id").eq(courseId),
				Property.forName("parentCourse.id").eq(courseId)));
		// rowCount comes back as a Number, is narrowed to int and then widened to long: three
		// matching variants give 3L.
		Integer totalRecord = ((Number) cr.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecord;
	}

	@Override
	public Long courseVarientCount(Long courseId) {
		// Counts only variants attached directly to courseId; variants of child component courses
		// are not counted, unlike findTotalCourseCount.
		Criteria cr = getCriteria(CourseVariant.class);

		cr.add(Restrictions.eq("course.id", courseId));
		Integer totalRecord = ((Number) cr.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecord;
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsUsingCourseId(Long courseId,Long componentId) {
		// Lists variants either for one component or for a course and its children.
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// componentId takes precedence: when it is set, courseId is ignored entirely.
		if(componentId != null) {
			cr.add(Restrictions.eq("course.component.id", componentId));
		}
		else{
			cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		return cr.list();
	}

	@Override
	public List<CourseVariant> findAllCourseVariants(List<Course> coursesList) {
		List<Long> coursesIdList = new ArrayList<Long>();
		for (Course course : coursesList) {
			coursesIdList.add(course.getId());
		}

		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// ne compiles to SQL <>, which is not true for a NULL status, so variants with no status
		// are excluded as well as those marked "Completed".
		cr.add(Restrictions.ne("courseVariantStatus", "Completed"));
		// An empty course list skips the course filter, so every variant that is not completed is
		// returned; the guard also avoids binding an empty IN list.
		if (!coursesIdList.isEmpty()) {
			cr.add(Restrictions.or(Property.forName("course.id").in(coursesIdList),
					Property.forName("course.parentCourse.id").in(coursesIdList)));
		}
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsByStatus(Long courseId) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			cr.add(Restrictions.eq("course.id", courseId));
		}
		cr.add(Restrictions.ne("courseVariantStatus", "Completed"));
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsByStatus() {
		Criteria criteria = getCriteria(CourseVariant.class);
		criteria.add(Restrictions.ne("courseVariantStatus", "Completed"));

		return executeCriteria(criteria);
	}

	@Override
	public List<CourseVariant> findAllCourseVariants(List<Long> academyLocation,String courseName) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		// courseAcademyLocations is a collection, so a course offered at several locations
		// multiplies the rows for each of its variants.
		cr.createAlias("course.courseAcademyLocations","courseAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		if(academyLocation != null && academyLocation.size()>0)
			cr.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocation));
		
		cr.add(Restrictions.ne("courseVariantStatus", "Completed"));
		// isNotBlank skips the filter for null, empty or whitespace-only text, so "  " does not
		// turn into a match-everything pattern.
		if(StringUtils.isNotBlank(courseName)) {
		  cr.add(Restrictions.disjunction().add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
				.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)));
		}

		// Collapses the duplicate rows that the location collection join produces back to one
		// entity per variant.
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		cr.addOrder(Order.asc("courseVariantCode"));

		return executeCriteria(cr);
	}

	@Override
	public List<NameValueModel> findAllCoursesByVariantIds(List<Long> varientIds, Long academyLocationId,
			List<Long> academyLocationIds) {
		Criteria cr = getCriteria(CourseVariant.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Fills the bean from the course: id is the course id, value is the course code name, code
		// is the course code and check is its sectionAtComponentLevel flag.
		projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.sectionAtComponentLevel", "check");
        if(academyLocationId != null) {
        	// The location alias is created here for the single-location filter.
        	cr.createAlias("course.courseAcademyLocations","courseAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        	cr.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLocationId));
        }
        if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
        	// Hibernate rejects creating the same alias twice, so the alias is added here only
        	// when the single-location block above did not create it; when both filters are given,
        	// both restrictions apply.
        	if(academyLocationId == null) cr.createAlias("course.courseAcademyLocations","courseAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        	cr.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds));
        }
        if (varientIds != null && !varientIds.isEmpty()) {
			cr.add(Restrictions.in("id", varientIds));
		}
        // Ordering is by variant id, but grouping by course id below collapses variants of the
        // same course into one row.
        cr.addOrder(Order.desc("id"));

		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsByCourseAndLocation(List<Long> academyLocationIds,List<Long> courseId,Boolean whetherSchool,String name,Long academicTermId) {

		Criteria cr = getCriteria(CourseVariant.class);
		ProjectionList proList = Projections.projectionList();
		cr.createAlias("course", "course" ,JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// When academyLocationIds and whetherSchool are both set, a variant must be at one of
			// the listed locations and also at the logged-in location.
			cr.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		cr.add(Restrictions.ne("courseVariantStatus", "Completed"));
		if (courseId != null && courseId.size()>0) {
			// Only the variants' own courses are matched here; child component courses are not
			// included.
			cr.add(Restrictions.in("course.id", courseId));
		} 
		if(whetherSchool!= null && whetherSchool)
			cr.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		
		if (academicTermId != null) {
			// The sections alias is added only when a term is requested; the left join then lets
			// the equality pick variants having any section in that term.
			cr.createAlias("sections", "section", JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("section.academicTerm.id", academicTermId));
		}
		if(name!=null && !name.isEmpty()) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("courseVariantCode", name, MatchMode.ANYWHERE));
			cr.add(disjunction);
		}
		cr.addOrder(Order.desc("id"));
		proList.add(Projections.groupProperty("id"));
		// ROOT_ENTITY returns the CourseVariant entities themselves and, unlike
		// DISTINCT_ROOT_ENTITY, keeps duplicates caused by the sections join.
		cr.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);

		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsByCourseAndLocationIds(Long academyLocationId, Long courseId) {
		// The subquery yields the variant ids of every parameter row for courseId; it matches only
		// that exact course id.
		DetachedCriteria pbc = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		pbc.add(Restrictions.eq("course.id",courseId));
		pbc.setProjection(Projections.property("courseVariant.id"));
		Criteria cr = getCriteria(CourseVariant.class);
		// The sections join adds rows per section, which DISTINCT_ROOT_ENTITY below folds back to
		// one entity each.
		cr.createAlias("sections","sections", JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("academyLocation.id",academyLocationId));
		cr.add(Property.forName("id").in(pbc));
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsByAcademyLocationIds(List<Long> academyLocationIds,
			String courseName, Long courseId, Long batchId,Long intakeYearId,Long periodId) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// These default joins are inner joins, so only variants with a parameter row, a batch and
		// an intake year are returned even when none of those filters is set.
		cr.createAlias("programBatchCourseParams", "programBatchCourseParam");
		cr.createAlias("programBatchCourseParam.batch", "batch");
		cr.createAlias("batch.intakeYear","intakeYear");
		cr.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		// The location restriction uses the variant's own academy location; the
		// courseAcademyLocations alias is joined but not filtered on.
		if (academyLocationIds != null && academyLocationIds.size() != 0)
			cr.add(Restrictions.in("academyLocation.id", academyLocationIds));

		if (courseId != null) {
			cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (courseName != null) {
			cr.add(Restrictions.disjunction().add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)));
		}
		if (batchId != null) {
			// Each or() here wraps a single condition, so it behaves as a plain equality.
			cr.add(Restrictions.or(Restrictions.eq("batch.id", batchId)));
		}
		if (periodId != null) {
			cr.add(Restrictions.or(Restrictions.eq("programBatchCourseParam.programBatchPeriodConfiguration.id", periodId)));
		}
		if (intakeYearId != null) {
			cr.add(Restrictions.or(Restrictions.eq("intakeYear.id", intakeYearId)));
		}
		// Removes the duplicates produced by the parameter and location collection joins.
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(cr);
	}

	@Override
	public CourseVariant findCourseVariantByCode(String courseVariantFromFS) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("courseVariantCode", courseVariantFromFS));
		// Limiting to one row lets uniqueResult return the first match instead of throwing when
		// several variants share the code; with no ORDER BY, which one comes first is up to the
		// database.
		cr.setMaxResults(1);
		return (CourseVariant) cr.uniqueResult();
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsByAcademyLocation(Long academyLocationId) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("academyLocation.id",academyLocationId));

		// The subquery collects variant ids from parameter rows whose period is current; variants
		// with parameters only in past periods are left out.
		DetachedCriteria pbc = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		pbc.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		pbc.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		pbc.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		cr.add(Property.forName("id").in(pbc));
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findCourseVariantsByFacultyId(Long academyLocationId, Set<Long> courseIds, Long facultyId) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Left joins keep variants without parameters or faculty when facultyId is null; a faculty
		// id then requires a matching faculty row. No distinct transformer is set, so one variant
		// can repeat once per parameter and faculty row.
		cr.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null)
			cr.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (facultyId != null)
			cr.add(Restrictions.eq("facultyId.id", facultyId));
		if (courseIds!= null && !courseIds.isEmpty())
			cr.add(Restrictions.in("course.id", courseIds));
		return executeCriteria(cr);
	}

	@Override
	public List<WSCourseVariantList> findCourseVarientByCriteria(DataListCriteria dataListCriteria, Long courseId) {
		Criteria cr = getCriteria(CourseVariant.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseParams.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections","sections", JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		projections.put("courseVariantCode", "courseVariantCode");
		projections.put("courseVariantDescription", "courseVariantName");
		projections.put("sections.sectionCode", "section");
		projections.put("programBatchCourseParams.whetherOptional", "optionalOrMandatory");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("id", "id");
		// count on the parameter id counts non-null values, so a variant with no parameter row
		// reports 0 rather than 1 despite the left join.
		proList.add(Projections.count("programBatchCourseParams.id"),"totalParamterized");
		projections.put("courseVariantShortDescription", "courseVariantShortDescription");
		projections.put("calendar.id", "calendarId");
		proList.add(Projections.property("academyLocation.academy.id"),"academyId");
		proList.add(Projections.property("academyLocation.location.id"),"locationId");
		proList.add(Projections.property("academyLocation.locationName"),"locationName");
		proList.add(Projections.property("academyLocation.id"),"academyLocationId");
		// Grouping by variant id turns the count into a per-variant total: a variant parameterised
		// for three batches reports 3.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, cr);
		// The course restriction can be added after paging setup because Criteria applies all
		// restrictions together when the query runs.
		cr.add(Restrictions.or(Property.forName("course.id").eq(courseId),
				Property.forName("course.parentCourse.id").eq(courseId)));
		DAOUtil.transformResultListToBeanClass(cr, projections,proList, WSCourseVariantList.class);
		return executeCriteria(cr);
	}

	@Override
	public List<Long> findAllCVIds(Long courseId,Long periodId) {
		Criteria cp = getCriteria(ProgramBatchCourseParam.class);
		cp.createAlias("courseVariant","courseVariant");
		if(courseId != null) {
		cp.add(Restrictions.eq("courseVariant.course.id",courseId));
		}
		if(periodId != null) {
			cp.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}
		cp.setProjection(Projections.distinct(Projections.property(("courseVariant.id"))));
		return executeCriteria(cp);
	}

	@Override
	public List<CourseVariant> findAllCourseByCriteria(List<Long> academyLocationIdList,String courseName, Long courseId, Long batchId,Long periodId,Long facultyId,String assignSectionType,Boolean isCurrentPeriod,Long courseCategoryId) {

		// Builds CourseVariant beans holding only the code, course and id, starting from parameter
		// rows so that batch, period, faculty and category filters can apply.
		Criteria cp = getCriteria(ProgramBatchCourseParam.class);
		cp.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		cp.createAlias("courseVariant.course","course", JoinType.LEFT_OUTER_JOIN);
		cp.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Locations are matched through the batch's program, not the variant's own academy
		// location.
		if(academyLocationIdList!=null && academyLocationIdList.size()!=0) {
			cp.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			cp.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			cp.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (batchId != null) {
			cp.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			cp.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (courseId != null) {
			cp.add(Restrictions.eq("course.id", courseId));
		}
		if (courseName != null) {
			cp.add(Restrictions.disjunction().add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)));
		}
		if (facultyId != null) {
			// The faculty alias is created only when filtering, so parameter rows without faculty
			// stay in otherwise.
			cp.createAlias("programBatchCourseFacultys","programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			cp.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if(assignSectionType != null) {
			cp.add(Restrictions.eq("course.assignSectionType", assignSectionType));
		}
		if(isCurrentPeriod != null) {
			cp.add(Restrictions.eq("period.isCurrentPeriodOfProgram", isCurrentPeriod));
		}
		if(courseCategoryId != null) {
			cp.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			// The category can sit on the course itself or on its parent, so a component course
			// inherits the parent's category for this filter.
			cp.add(Restrictions.or(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId), Restrictions.eq("course.courseCategory.id", courseCategoryId)));
		}
		// Left joins can leave parameter rows without a variant; this drops them so every returned
		// bean carries a variant id.
		cp.add(Restrictions.isNotNull("courseVariant.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.course", "course");
		projections.put("courseVariant.id", "id");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.course.id"));

		DAOUtil.transformResultListToBeanClass(cp, projections, CourseVariant.class);
		return executeCriteria(cp);
	}

	/**
	 * Sets whetherExamCompleted on every listed variant with one native UPDATE and returns the
	 * number of rows the database reports changed.
	 */
	@Override
	public Long updateExamCompleteStatus(List<Long> courseVariantIds, Boolean whetherExamCompleted) {
		String hql = "UPDATE course_variants as cv " +
						"SET cv.whetherExamCompleted= :whetherExamCompleted " +
						"WHERE cv.id IN (:courseVariantIds)";
		// The statement is native SQL run through createSQLQuery, so it uses the table name
		// course_variants and bypasses the session: CourseVariant entities already loaded in this
		// session keep their old value.
		Query qu = getCrntSession().createSQLQuery(hql);
		qu.setBoolean("whetherExamCompleted", whetherExamCompleted);
		// courseVariantIds should be non-empty, because an empty parameter list leaves nothing
		// inside the IN clause.
		qu.setParameterList("courseVariantIds", courseVariantIds);
		return (long) qu.executeUpdate();

	}
	
	@Override
	public List<CourseVariant> findCVByCourse(Long courseId,Long componentId,Boolean sectionAtComponentLevel,Long programId,Long batchId){
		Criteria cr = getCriteria();
		cr.createAlias("calendar", "calendar" , JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(courseId != null) {
			// Only an explicit false matches the course's own id; null or true matches courses
			// whose parent is courseId, so with courseId 3 and a null flag, variants of course 3
			// itself are not returned.
			if (sectionAtComponentLevel != null && sectionAtComponentLevel == false) {
				cr.add(Restrictions.eq("course.id", courseId));
			} else {
				cr.add(Restrictions.eq("course.parentCourse.id", courseId));
			}
		}
		if(componentId != null) {
			cr.createAlias("course.component","component",JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("component.id",componentId));
			cr.add(Restrictions.isNotNull("id"));
		}
		if (programId != null || batchId != null) {
			// Program and batch both come from the parameter's batch, so the join is added once
			// when either is given.
			cr.createAlias("programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
			cr.createAlias("param.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				if (programId != null)
					cr.add(Restrictions.eq("batch.program.id", programId));
				if (batchId != null)
					cr.add(Restrictions.eq("batch.id", batchId));

		}
		// Folds the duplicates produced by the parameter collection join back to one entity per
		// variant.
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		cr.addOrder(Order.desc("id"));
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findCVByCourseByAl(Long courseId, Long componentId, Boolean sectionAtComponentLevel,
			Long programId, Long batchId, Long academyLocationId){
		Criteria cr = getCriteria();
		cr.createAlias("calendar", "calendar" , JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(courseId != null) {
			// As in findCVByCourse, a null flag takes the parent-course path.
			if (sectionAtComponentLevel != null && sectionAtComponentLevel == false) {
				cr.add(Restrictions.eq("course.id", courseId));
			} else {
				cr.add(Restrictions.eq("course.parentCourse.id", courseId));
			}
		}
		if(componentId != null) {
			cr.createAlias("course.component","component",JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("component.id",componentId));
			cr.add(Restrictions.isNotNull("id"));
		}
		if (programId != null || batchId != null) {
			cr.createAlias("programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
			cr.createAlias("param.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				if (programId != null)
					cr.add(Restrictions.eq("batch.program.id", programId));
				if (batchId != null)
					cr.add(Restrictions.eq("batch.id", batchId));

		}
		// The location test uses the variant's own academy location, not the program's.
		if (academyLocationId != null)
			cr.add(Restrictions.eq("academyLocation.id", academyLocationId));

		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		cr.addOrder(Order.desc("id"));

		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findCourseVariantForTransferCredit(Long courseVarientId, Long courseId) {
		Criteria cp = getCriteria(CourseVariant.class);
		cp.createAlias("course","course", JoinType.LEFT_OUTER_JOIN);
		if(courseId != null) {
			cp.add(Restrictions.eq("course.id",courseId));
		}
		cp.add(Restrictions.eq("whetherTransferCredits",true));
		return executeCriteria(cp);
	}

	@Override
	public List<CourseVariant> findCourseVariantsbyCourseId(List<Long> courseId,String name){
		// Returns CourseVariant beans (code, course, id) for variants parameterised in current
		// periods of programs at the logged-in location, optionally for given courses and matching
		// text.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course" , "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(courseId!=null && courseId.size()>0) {
			// A course list matches the listed courses or their children through the parentCourse
			// alias.
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseId),
					Restrictions.in("parentCourse.id", courseId)));
		}
		// The logged-in academy location and the current-period flag always apply here, whatever
		// the other arguments are.
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if(name!=null && !name.isEmpty()) {
			Disjunction disjunction = Restrictions.disjunction();
			// The search text may appear anywhere in either the variant code or its description.
			disjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseVariant.courseVariantDescription", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("courseVariant.course","course");
		projections.put("courseVariant.id","id");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.course.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,CourseVariant.class);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<CourseVariant> getVarientsByIds(List<Long> varientIds) {
		Criteria criteria = getCriteria(CourseVariant.class);
		criteria.add(Restrictions.in("id",varientIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseVariant> findEnrollmentCourseVariant(Long courseId,Long admissionId,Long periodId, List<Long> academyLocationIds, Long studentId,Long academicTermId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course" , "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		if(courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (periodId!= null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Admission and student ids count only when greater than zero, so 0 behaves like null and
		// leaves that filter off.
		if(admissionId != null && admissionId > 0 ) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(studentId != null && studentId > 0) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if(academicTermId != null) {
			// The term may be set on the enrollment's period or on its section: with
			// academicTermId 4, an enrollment whose period has term 4 and whose section has term 5
			// still matches.
			criteria.createAlias("section","section", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(
					Restrictions.eq("period.academicTerm.id", academicTermId),
					Restrictions.eq("section.academicTerm.id", academicTermId)
					));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("courseVariant.course","course");
		projections.put("courseVariant.id","id");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.course.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,CourseVariant.class);

		return executeCriteria(criteria);

	}
	
	@Override
	public List<CourseVariantModel> getParameterCourseVariant(String name, Long courseId,Boolean sectionAtComponentLevel,
			Long facultyId,Long componentId,Boolean isCurrentPeriod,Boolean whetherSchool, List<Long> academyLocationIdList,Long academicTermId) {
		
		Criteria cr = getCriteria(CourseVariant.class);
		// All joins here are inner joins, so a variant needs a parameter row with a period, batch
		// and program to appear.
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			if (courseId != null) {
				// Three cases: false matches the course itself, true matches children of the
				// course, and null matches either.
				if(sectionAtComponentLevel != null && sectionAtComponentLevel == false) {
					cr.add(Restrictions.eq("course.id", courseId));
				}
				else if(sectionAtComponentLevel != null && sectionAtComponentLevel == true) {
					cr.add(Restrictions.eq("course.parentCourse.id", courseId));
				}
				else {
					cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("course.parentCourse.id",courseId)));
				}
			}
			if (isCurrentPeriod != null && isCurrentPeriod == true) {
				cr.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			}
			if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
				// Locations restrict the program's academy location; the accessible courses
				// returned by academiaHelper for those locations narrow the result further.
				cr.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
				Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
				// No accessible course means nothing can match, so the method returns a new empty
				// list before running the query.
				if(courseIds == null || courseIds.isEmpty()) {
					return new ArrayList<>();
				}
				// A variant passes when its course or its course's parent is accessible, so
				// component courses of an accessible parent are kept.
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.in("course.id",courseIds))
				.add(Restrictions.in("course.parentCourse.id",courseIds));
				cr.add(disjunction);
			}
			if(componentId != null) {
				cr.createAlias("course.component","component", JoinType.INNER_JOIN);
				cr.add(Restrictions.eq("component.id",componentId));
				// isNotNull on the root id is always true for persisted rows; the component
				// equality is what filters.
				cr.add(Restrictions.isNotNull("id"));
			}
			if(facultyId != null) {
				cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
				cr.add(Restrictions.eq("pbcfs.facultyId.id",facultyId));
			}
			if(name!=null && !name.isEmpty()) {
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.like("courseVariantCode", name, MatchMode.ANYWHERE));
				cr.add(disjunction);
			}
			// The term is read from the parameter's period, not from the sections.
			if(academicTermId!= null) {
				cr.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			
			ProjectionList proList = Projections.projectionList();
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("courseVariantCode", "courseVariantCode");
			projections.put("id", "id");
			projections.put("period.programPeriodEnd", "periodEndDate");
			projections.put("period.programPeriodStart", "periodStartDate");
			projections.put("calendar.id", "calendarId");
			projections.put("param.section.id", "sectionId");
			projections.put("course.assignSectionType", "sectionType");
			// Grouping by variant id leaves one row per variant, even when it has parameter rows
			// in several periods or sections.
			proList.add(Projections.groupProperty("id"));
			cr.addOrder(Order.asc("courseVariantCode"));
			DAOUtil.transformResultListToBeanClass(cr, projections, proList, CourseVariantModel.class);
			return executeCriteria(cr);
	}
	
	@Override
	public List<AttendanceCourseVariantModel> getAttendanceCourseVariant(String name, Long facultyId,Boolean isCurrentPeriod,List<Long> academyLocationIdList,Long academicTermId,Long courseId,
			Long programId,Long batchId,Long periodId,Long intakeYearId) {
		
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			if (isCurrentPeriod != null && isCurrentPeriod == true) {
				cr.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			}
			if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
				cr.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
				Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
				if(courseIds == null || courseIds.isEmpty()) {
					return new ArrayList<>();
				}
				Disjunction disjunction = Restrictions.disjunction();
				// Removes a null entry from the accessible course set before it is bound into the
				// IN lists; this changes the set returned by the helper.
				courseIds.removeAll(Collections.singleton(null));
				disjunction.add(Restrictions.in("course.id",courseIds))
				.add(Restrictions.in("course.parentCourse.id",courseIds));
				cr.add(disjunction);
			}
			if(facultyId != null) {
				cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
				cr.add(Restrictions.eq("pbcfs.facultyId.id",facultyId));
			}
			if(name!=null && !name.isEmpty()) {
				// name is searched in the variant code, the course code and the course name.
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.like("courseVariantCode", name, MatchMode.ANYWHERE));
				disjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
				disjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
				cr.add(disjunction);
			}
			if(academicTermId!= null) {
				cr.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			if(programId!= null) {
				cr.add(Restrictions.eq("program.id", programId));
			}
			if(batchId!= null) {
				cr.add(Restrictions.eq("batch.id", batchId));
			}
			if(periodId!= null) {
				cr.add(Restrictions.eq("period.id", periodId));
			}
			if(intakeYearId != null) {
				cr.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
			}
			ProjectionList proList = Projections.projectionList();
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			// courseId matches only the course's own id here, with no parent alternative.
			if (courseId != null) {
				cr.add(Restrictions.eq("course.id", courseId));
			}
			// Grouping by variant id and section id yields one row for each section a variant is
			// parameterised with: a variant used in sections A and B gives two rows.
			proList.add(Projections.groupProperty("id"));
			proList.add(Projections.groupProperty("param.section.id"));
			projections.put("courseVariantCode", "courseVariantCode");
			projections.put("id", "id");
			projections.put("course.id", "courseId");
			projections.put("course.parentCourse.id", "parentCourseId");
			projections.put("course.component.id", "courseComponentId");
			projections.put("calendar.id", "calendarId");
			projections.put("param.section.id", "sectionId");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.courseCodeName", "courseCodeName");
			cr.addOrder(Order.asc("courseVariantCode"));
			DAOUtil.transformResultListToBeanClass(cr, projections, proList, AttendanceCourseVariantModel.class);
			return executeCriteria(cr);
	}
	

	@Override
	public NameValueModel findPeriodByCourseVariant(String courseVariant) {
		Criteria cp = getCriteria(CourseVariant.class);
		cp.createAlias("programBatchCourseParams","programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		cp.createAlias("programBatchCourseParams.programBatchPeriodConfiguration","period", JoinType.LEFT_OUTER_JOIN);
		cp.add(Restrictions.eq("courseVariantCode", courseVariant));
		cp.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Period fields are stored in the generic bean's id, fromDate, tillDate and date
		// properties.
		projections.put("period.id", "id");
		projections.put("period.programPeriodStart", "fromDate");
		projections.put("period.programPeriodEnd", "tillDate");
		projections.put("period.enrollmentLastDate", "date");
		// One row is kept so uniqueResult does not throw when the variant is parameterised in
		// several current periods.
		cp.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(cp, projections, proList, NameValueModel.class);
		return (NameValueModel) cp.uniqueResult();
	
	}

	@Override
	public List<AttendanceCourseVariantModel> getAttendanceCourses(String name, Long facultyId,Boolean isCurrentPeriod,List<Long> academyLocationIdList, 
			Long academicTermId,Long courseId,String sectionType, Long programId,Long batchId,Long periodId,Long intakeYearId,Long programCategoryId,List<Long> periodIdList) {
		
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			if (isCurrentPeriod != null && isCurrentPeriod == true) {
				cr.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			}
			if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
				cr.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
				Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
				if(courseIds == null || courseIds.isEmpty()) {
					return new ArrayList<>();
				}
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.in("course.id",courseIds))
				.add(Restrictions.in("course.parentCourse.id",courseIds));
				cr.add(disjunction);
			}
			if(sectionType != null) {
				cr.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			if(facultyId != null) {
				cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
				cr.add(Restrictions.eq("pbcfs.facultyId.id",facultyId));
			}
			// Unlike the variant-level lookups, the text search covers only the course code and
			// course name, not the variant code.
			if(name!=null && !name.isEmpty()) {
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
				disjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
				cr.add(disjunction);
			}
			if(academicTermId!= null) {
				cr.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			if(programId!= null) {
				cr.add(Restrictions.eq("program.id", programId));
			}
			if(batchId!= null) {
				cr.add(Restrictions.eq("batch.id", batchId));
			}
			if(periodId!= null) {
				cr.add(Restrictions.eq("period.id", periodId));
			}
			// periodId and periodIdList can both be set; a row must then match the single period
			// and also fall in the list.
			if (periodIdList != null && !periodIdList.isEmpty()) {
				cr.add(Restrictions.in("period.id", periodIdList));
			}
			if(intakeYearId != null) {
				cr.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
			}
			if(programCategoryId != null) {
				cr.add(Restrictions.eq("program.programCategory.id", programCategoryId));
			}
			ProjectionList proList = Projections.projectionList();
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			if (courseId != null) {
				cr.add(Restrictions.eq("course.id", courseId));
			}
			// Grouping by course id returns one row per course, so several variants of one course
			// collapse into a single row carrying only course-level fields.
			proList.add(Projections.groupProperty("course.id"));
			projections.put("course.id", "courseId");
			projections.put("course.parentCourse.id", "parentCourseId");
			projections.put("course.component.id", "courseComponentId");
			projections.put("course.courseCodeName", "courseCodeName");
			projections.put("course.assignSectionType", "sectionType");
			DAOUtil.transformResultListToBeanClass(cr, projections, proList, AttendanceCourseVariantModel.class);
			return executeCriteria(cr);
		
	}
	@Override
	public List<AttendanceCourseVariantModel> getCourseVariantByProgram(Long academyLocation, Long programId,Long batchId,Long periodId,String sectionType,Long academicTermId,List<Long> sectionIds,List<Long> resourceId){
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// Section and classroom are left joins so that parameter rows without a section stay
		// unless sectionIds or resourceId is given.
		cr.createAlias("param.section", "sections", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections.classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if(academyLocation != null) {
			// The location filter is applied to the program, not to the variant.
			cr.add(Restrictions.eq("program.academyLocation.id", academyLocation));
		}
		if(programId!= null) {
			cr.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!= null) {
			cr.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!= null) {
			cr.add(Restrictions.eq("period.id", periodId));
		}
		if(academicTermId!= null) {
			cr.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(sectionType != null) {
			cr.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
			cr.add(Restrictions.in("sections.id", sectionIds));
		}
		if(resourceId != null && !resourceId.isEmpty()) {
			cr.add(Restrictions.in("classRoom.id", resourceId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Grouping by variant id keeps one row per variant even when it has several parameterised
		// sections, so sectionId shows a single section.
		proList.add(Projections.groupProperty("id"));
		projections.put("courseVariantCode", "courseVariantCode");
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.component.id", "courseComponentId");
		projections.put("calendar.id", "calendarId");
		projections.put("param.section.id", "sectionId");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.courseCodeName", "courseCodeName");
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, AttendanceCourseVariantModel.class);
		return executeCriteria(cr);
	}

	@Override
	public Long findAcademyLocationIdByCourseVariantId(Long courseVariantId) {
		Criteria ca = getCriteria(CourseVariant.class);
		ca.add(Restrictions.eq("id", courseVariantId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property(("academyLocation.id"))));
		ca.setProjection(projectionList);
		return (Long) ca.uniqueResult();
	}

	@Override
	public List<Map> findCourseVariantCountByCourseIds(List<Long> courseIds) {
		Criteria cr = getCriteria();
		cr.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && !courseIds.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("course.id", courseIds))
					.add(Restrictions.in("course.parentCourse.id", courseIds));
			cr.add(nameDisjunction);
		}
		ProjectionList projectionList = Projections.projectionList();
		// Results are grouped by the variant's own course id, so a child course's variants are
		// counted under the child: with courseIds [10] and course 12 whose parent is 10, the maps
		// include one for 12 as well as 10.
		projectionList.add(Projections.groupProperty("course.id"), "courseId");
		projectionList.add(Projections.rowCount(),"id");
		// ALIAS_TO_ENTITY_MAP returns one map per group keyed by the projection aliases: courseId
		// holds the course id and id holds the count, as in {courseId=10, id=3}.
		cr.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return cr.list();
	}

	@Override
	public List<NameValueModel> findCourseVarientByAlAndAcademicTerm(List<Long> academyLocations, Long academicTermId,
			String name, Long courseId) {
		Criteria cr = getCriteria(CourseVariant.class);
		// Default inner joins drop variants without sections, an academic term on a section, or a
		// course location row.
		cr.createAlias("course", "course");
		cr.createAlias("course.courseAcademyLocations","courseAcademyLocations");
		cr.createAlias("sections", "sections");
		cr.createAlias("academyLocation", "academyLocation");
		cr.createAlias("sections.academicTerm", "academicTerm");
		if(academyLocations != null && academyLocations.size()>0) {
			// With locations given, both the course's offered locations and the variant's own
			// location must be in the list.
			cr.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocations));
			cr.add(Restrictions.in("academyLocation.id", academyLocations));
		}
		if(StringUtils.isNotBlank(name)) {
			cr.add(Restrictions.disjunction().add(Restrictions.like("courseVariantCode", name, MatchMode.ANYWHERE)));				
			}
		if(academicTermId != null) {
			cr.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(courseId != null) {
			cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		cr.add(Restrictions.ne("courseVariantStatus", "Completed"));
		// Only courses with section type "CourseSection" are returned, so component-level setups
		// are excluded.
		cr.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		cr.addOrder(Order.asc("courseVariantCode"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseVariantCode", "value");
		ProjectionList proList = Projections.projectionList();
		// Grouping by variant id gives one id/value pair per variant regardless of how many
		// sections or locations it joined to.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		return executeCriteria(cr);
	}

	@Override
	public Long findCalendarId(Long id) {
		Criteria ca = getCriteria(CourseVariant.class);
		ca.createAlias("calendar", "calendar" , JoinType.LEFT_OUTER_JOIN);
		ca.add(Restrictions.eq("id", id));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property(("calendar.id"))));
		ca.setProjection(projectionList);
		return (Long) ca.uniqueResult();
	}

	@Override
	public List<CourseVariant> findAllCourseVariantsForMoodleByCourseAndLocationIds(Long academyLocationId,Long courseId,Date jobLastRuntime) {
		DetachedCriteria pc = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		pc.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		pc.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram",true));
		// Both the period start and the variant's lastUpdate are compared to jobLastRuntime, so a
		// variant edited after the last run but parameterised in a period that started earlier is
		// excluded.
		pc.add(Restrictions.ge("programBatchPeriodConfiguration.programPeriodStart",jobLastRuntime));
		pc.add(Restrictions.eq("course.id",courseId));
		pc.setProjection(Projections.property("courseVariant.id"));
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("sections","sections",JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("academyLocation.id",academyLocationId));
		cr.add(Restrictions.ge("lastUpdate",jobLastRuntime));
		cr.add(Property.forName("id").in(pc));
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(cr);
	}

	@Override
	public List<WSNameValue> findCourseVariantsbyCourseAndBatchIds(List<Long> courseId, String name,List<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course" , "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(courseId!=null && courseId.size()>0) {
			// Only the courses' own variants match here; child courses are not included.
			criteria.add(Restrictions.in("course.id", courseId));
		}
		if(batchIds!=null && batchIds.size()>0) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if(name!=null && !name.isEmpty()) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseVariant.courseVariantDescription", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode","value");
		projections.put("courseVariant.id","id");

		ProjectionList proList = Projections.projectionList();
		// Grouping by variant and course id gives one pair per variant even when several batches
		// or sections parameterise it.
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.course.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ParameterizedCourseModel> findCourseVariantsByCourse(Set<Long> courseIds,Long programId, Long batchId){
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course" , "course", JoinType.INNER_JOIN);
		// Inner joins on section and faculty mean only parameter rows that already have a section
		// and an assigned faculty appear; a row with two faculty members appears twice.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.INNER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.INNER_JOIN);
		// Restricts to courses with sectionAtComponentLevel false; the course set can still name a
		// parent whose non-component children match.
		criteria.add(Restrictions.eq("course.sectionAtComponentLevel",false));
		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}
		if(programId!= null || batchId != null) {
			// The batch alias is added only when a program or batch filter needs it.
			criteria.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
			if(programId!=null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
			if(batchId!=null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
		}
		ProjectionList proList = Projections.projectionList();
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id","courseId");
		projections.put("course.parentCourse.id","parentCourseId");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("section.id","sectionId");
		projections.put("section.sectionCode","sectionCode");
		projections.put("faculty.id","facultyId");
		projections.put("faculty.printName","facultyNameToBePrinted");
		 DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ParameterizedCourseModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<CourseVariant> findSQSCourseVariantByIds(List<Long> courseVariantIds, List<String> sectionCodes,
			List<Long> courseIds) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.user", "user", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// Course departments, sections, course locations and course languages are collections, so
		// these joins multiply rows per variant.
		cr.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("courseDepartments.department", "cdepartment", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("courseDepartments.subDepartment", "cSubDepartment", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.metaCourseOne", "metaCourseOne", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.metaCourseTwo", "metaCourseTwo", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.metaCourseThree", "metaCourseThree", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections", "section", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.courseMultipleLanguages", "courseMultipleLanguage", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("courseMultipleLanguage.multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);
		
		// Only null skips a filter here; an empty list is still turned into an IN restriction.
		if(courseVariantIds != null) {
			cr.add(Restrictions.in("id", courseVariantIds));
		}
		if(sectionCodes != null) {
			cr.add(Restrictions.in("section.sectionCode", sectionCodes));
		}
		if(courseIds != null) {
			cr.add(Restrictions.in("course.id", courseIds));
		}
		// Collapses the many rows from the collection joins back to one entity per variant.
		cr.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(cr);
	}

	@Override
	public List<AttendanceCourseVariantModel> getTransferCreditCourseVariants(Long academicTermId, Set<Long> courseIds) {
		Criteria criteria = getCriteria(Section.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm",JoinType.INNER_JOIN);
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// Boolean.TRUE matches only variants flagged for transfer credits; false and null flags
		// are left out.
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits",Boolean.TRUE));
		ProjectionList proList = Projections.projectionList();
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		// Grouping by course id yields one row per course, so sectionId and courseVariantId
		// describe a single section of that course.
		proList.add(Projections.groupProperty("course.id"));
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("id","sectionId");
		projections.put("course.id","courseId");
		projections.put("courseVariant.id","courseVariantId");
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,AttendanceCourseVariantModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseVariant> getAllVarientsByIds(List<Long> varientIds) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		// The parameter join adds a row per parameter; no distinct transformer is set here, so a
		// variant can appear more than once.
		cr.createAlias("programBatchCourseParams","param",JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.in("id",varientIds));
		return executeCriteria(cr);
	}

	@Override
	public boolean isYearlyModuleByCourseVarient(Long courseVariantId,Long batchId) {
		Criteria cr = getCriteria();
		cr.createAlias("course","course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.programCourses","programCourses", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programCourses.batch","batch", JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("id",courseVariantId));
		if(batchId != null) {
			cr.add(Restrictions.eq("batch.id",batchId));
		}
		// Filtering on isOfferedYearly true means the projection can only be true or null, so the
		// method returns true exactly when a matching program course row exists.
		cr.add(Restrictions.eq("programCourses.isOfferedYearly",true));
		cr.setProjection(Projections.property("programCourses.isOfferedYearly"));
		Boolean isYearly = (Boolean) cr.uniqueResult();
		if(isYearly != null && isYearly == true) {
			return true;
		}
		else {
			return false;
		}	
	}

	@Override
	public Long getCoursesByVarientId(Long courseVariantId) {
		Criteria cr = getCriteria();
		cr.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("id",courseVariantId));
		cr.setProjection(Projections.property("course.id"));
		return (Long) cr.uniqueResult();
	}

	@Override
	public List<CourseVariant> findCourseVariantsbyCourseIdForSectionTransfer(List<Long> courseId,Long academicTermId){
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course" , "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(courseId!=null && courseId.size()>0) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		if(academicTermId!= null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		// Only "CourseSection" courses are candidates for section transfer; other section types
		// are excluded.
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("courseVariant.course","course");
		projections.put("courseVariant.id","id");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.course.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,CourseVariant.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCourseVariantsByIds(List<Long> variantIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course" , "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// The list is bound into an IN clause, so variantIds should be non-empty.
		criteria.add(Restrictions.in("courseVariant.id",variantIds));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode","code");
		projections.put("course.id","id");
		projections.put("parentCourse.id","secondId");
		ProjectionList proList = Projections.projectionList();
		// Grouping by variant id collapses the variant's several parameter rows into one result.
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public CourseVariant findCoursesByCourseVariantId(Long courseVariantId) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("id", courseVariantId));
		return (CourseVariant) cr.uniqueResult();
	}

	@Override
	public boolean isYearlyModuleByCourseIdOrParentId(Long courseIdOrParentId,Long batchId) {
		Criteria cr = getCriteria(ProgramCourse.class);
		cr.createAlias("course","course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
		// A null course id leaves the course open, so the check then asks whether any yearly
		// course exists in the batch.
		if(courseIdOrParentId != null) {
			cr.add(Restrictions.eq("course.id",courseIdOrParentId));
		}
		if(batchId != null) {
			cr.add(Restrictions.eq("batch.id",batchId));
		}
		cr.add(Restrictions.eq("isOfferedYearly",true));
		cr.setProjection(Projections.property("isOfferedYearly"));
		Boolean isYearly = (Boolean) cr.uniqueResult();
		if(isYearly != null && isYearly == true) {
			return true;
		}
		else {
			return false;
		}	
	}

	@Override
	public List<CatGroupCourseVariant> findCatGroupCourseVariants(Long academyLocationId,Date lastUpdate) {
		Criteria cp = getCriteria(CourseVariant.class);
		
		// All joins are inner joins, so a variant is included only when its course sits in a
		// program course with a period, batch, academic term, program, category and group.
		cp.createAlias("course","course", JoinType.INNER_JOIN);
		cp.createAlias("course.programCourses","programCourses", JoinType.INNER_JOIN);
		cp.createAlias("programCourses.programCoursePeriod","programCoursePeriod", JoinType.INNER_JOIN);
		cp.createAlias("programCoursePeriod.period","period", JoinType.INNER_JOIN);
		cp.createAlias("period.batch","batch", JoinType.INNER_JOIN);
		cp.createAlias("period.academicTerm","academicterm", JoinType.INNER_JOIN);
		cp.createAlias("batch.program","program", JoinType.INNER_JOIN);
		cp.createAlias("program.programCategory","programcategory", JoinType.INNER_JOIN);
		cp.createAlias("program.programGroup","programgroup", JoinType.INNER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("programcategory.id","progCatId");
		projections.put("programcategory.categoryName","progCatName");
		projections.put("programcategory.lastUpdate","progCatLastUpdate");
		
		projections.put("programgroup.id","progGroupId");
		projections.put("programgroup.groupName","progGroupName");
		projections.put("programgroup.lastUpdate","progGroupLastUpdate");
		
		projections.put("program.id","progId");
		projections.put("program.programName","progName");
		projections.put("program.lastUpdate","progLastUpdate");
		
		projections.put("academicterm.id","academicTermId");
		projections.put("academicterm.value","academicTermName");
		projections.put("academicterm.lastUpdate","academicTermLastUpdate");
		
		projections.put("course.id","courseId");
		projections.put("course.courseName","courseName");
		projections.put("course.lastUpdate","courseLastUpdate");
		
		projections.put("id","courseVarId");
		projections.put("courseVariantCode","courseVarName");
		projections.put("lastUpdate","courseVarLastUpdate");
		
		cp.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		// The three-way or() selects rows where any one of the program, the course or the variant
		// has changed since lastUpdate.
		cp.add(Restrictions.or(Restrictions.ge("program.lastUpdate", lastUpdate), Restrictions.ge("course.lastUpdate", lastUpdate), Restrictions.ge("lastUpdate", lastUpdate)));
		
		DAOUtil.transformResultListToBeanClass(cp,projections,proList,CatGroupCourseVariant.class);
		return executeCriteria(cp);
	}

	@Override
	public List<ProgramCatGroupCoursesVariant> findProgramCatGroupCoursesVariant(Long academyLocationId, Date lastUpdate) {
		Criteria cp = getCriteria(ProgramCatGroupCoursesVariant.class);
		cp.add(Restrictions.eq("academy_location_id", academyLocationId));
		// A row qualifies when any of its program, course or variant timestamps is on or after
		// lastUpdate.
		cp.add(Restrictions.or(Restrictions.ge("prog_lastupdate", lastUpdate), Restrictions.ge("course_lastupdate", lastUpdate),
				Restrictions.ge("course_variant_lastupdate", lastUpdate)));
		return cp.list();
	}

	@Override
	public List<ProgramBatchPeriodCourseVariant> findProgramBatchPeriodCoursesVariant(Long academyLocationId, Date lastUpdate) {
		String hql = "CALL getProgBatchPeriodCourseForMoodle(:academyLocationId, :lastUpdate);";
		// aliasToBean requires each column name returned by the procedure to match a bean
		// property; a column with no matching property makes the mapping fail.
		Query query = getCrntSession().createSQLQuery(hql).setParameter("academyLocationId",academyLocationId)
				.setParameter("lastUpdate", lastUpdate).setResultTransformer(Transformers.aliasToBean(ProgramBatchPeriodCourseVariant.class));
		return query.list();
	}

	@Override
	public List<MoodleCSCourse> findCSCoursesVariant(Long academyLocationId, Date lastUpdate) {
		Criteria cp = getCriteria(MoodleCSCourse.class);
		cp.add(Restrictions.eq("academy_location_id", academyLocationId));
		cp.add(Restrictions.or(Restrictions.ge("course_lastupdate", lastUpdate),
				Restrictions.ge("course_variant_lastupdate", lastUpdate)));
		return cp.list();
	}

	@Override
	public List<WSBlackBoardCourseModel> findAllCourseVariantsForBlackBoard(Date jobLastRuntime) {
		String hql = "CALL `fatchCourseToBePushInBB`(:jobLastRunTimestamp);";

		// addEntity maps each returned row through the entity mapping of WSBlackBoardCourseModel,
		// so the procedure's columns must match that mapping.
		Query query = getCrntSession().createSQLQuery(hql).addEntity(WSBlackBoardCourseModel.class);
		query.setParameter("jobLastRunTimestamp", jobLastRuntime);
		return query.list();
	}
	@Override
	public List<UpdateStudentsCourseVariantModel> getCourseVariantByCode(Set<String> courseVariantCode,Set<String> studentIds) {
		Criteria cr = getCriteria(ProgramBatchCourseParam.class);
		cr.createAlias("courseVariant",  "courseVariant", JoinType.INNER_JOIN);
		cr.createAlias("section",  "section", JoinType.INNER_JOIN);
		cr.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Inner joins on variant, section, period, batch, program and course mean only fully
		// parameterised rows appear; calendar and academic term stay optional.
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		cr.createAlias("courseVariant.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("section.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		if(courseVariantCode != null && !courseVariantCode.isEmpty()) {
			cr.add(Restrictions.in("courseVariant.courseVariantCode", courseVariantCode));
		}
		if(studentIds != null && !studentIds.isEmpty()) {
			// The enrollment join carries extra ON conditions: the enrollment must be in the same
			// period and the same section as this parameter row and must have no exit date, so
			// only current enrollments in that exact section match.
			cr.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, 
					Restrictions.and(
							Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id","this.programBatchPeriodConfiguration.id"),
							Restrictions.eqProperty("studentCourseEnrollments.section.id","this.section.id"),
							Restrictions.isNull("studentCourseEnrollments.exitDate")
							));
			cr.createAlias("studentCourseEnrollments.admission","admission", JoinType.LEFT_OUTER_JOIN);
			cr.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
			// Students are matched by student code, not by database id.
			cr.add(Restrictions.in("student.code", studentIds));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("course.id","courseId");
		projections.put("section.id","sectionId");
		projections.put("section.sectionCode","sectionCode");
		projections.put("course.assignSectionType","sectionType");
		projections.put("calendar.id","calendarId");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("period.id","periodId");
		projections.put("period.batch.id","batchId");
		// The unprefixed paths from here on are properties of the root ProgramBatchCourseParam,
		// copied into the bean under the same names.
		projections.put("whetherCourseRepeatable","whetherCourseRepeatable");
		projections.put("courseEvaluationTotal","courseEvaluationTotal");
		projections.put("whetherPrimary","whetherPrimary");
		projections.put("minSectionEnrollment","minSectionEnrollment");
		projections.put("maxSectionEnrollment","maxSectionEnrollment");
		projections.put("whetherStudentSelectionOption","whetherStudentSelectionOption");
		projections.put("enrollmentCriteria","enrollmentCriteria");
		projections.put("ceasingLastDate","ceasingLastDate");
		projections.put("canStudentWithdraw","canStudentWithdraw");
		projections.put("whetherOptional","whetherOptional");
		projections.put("parameterizationDate","parameterizationDate");
		projections.put("isEnrollmentBasedOnCourseCategory","isEnrollmentBasedOnCourseCategory");
		projections.put("courseMarksGrades","courseMarksGrades");
		projections.put("courseGradeType","courseGradeType");
		projections.put("courseCutOff","courseCutOff");
		projections.put("courseMaxMark","courseMaxMark");
		projections.put("courseCredits","courseCredits");
		projections.put("whetherRegularCourse","whetherRegularCourse");
		projections.put("billingCreditHours","billingCreditHours");
		projections.put("midtermGrade","midtermGrade");
		projections.put("courseSequence","courseSequence");
		projections.put("courseCategory.id","courseCategoryId");
		projections.put("isGradeImprovementReAppear","isGradeImprovementReAppear");
		projections.put("program.academyLocation.id","academyLocationId");
		// The student and admission projections are added only when the enrollment aliases exist;
		// outside this branch those aliases were never created.
		if(studentIds != null && !studentIds.isEmpty()) {
			projections.put("student.code","studentId");
			projections.put("admission.id","admissionId");
			projections.put("admission.code","admissionCode");
		}
		
		 DAOUtil.transformResultListToBeanClass(cr,projections,proList,UpdateStudentsCourseVariantModel.class);
		 return executeCriteria(cr);
	}

	
	@Override
	public List<UpdateStudentsCourseVariantModel> findToCourseVariants(Set<String> toCourseVariantCode) {
		Criteria cr = getCriteria();
		cr.createAlias("sections",  "section", JoinType.INNER_JOIN);
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		// The calendar, academic term and location joins are inner joins, so a target variant
		// without a calendar or a section without a term is not returned.
		cr.createAlias("calendar", "calendar", JoinType.INNER_JOIN);
		cr.createAlias("section.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// The evaluation plan is left-joined, so sections without one still appear with a null
		// evaluationPlanId.
		cr.createAlias("section.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		cr.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		if(toCourseVariantCode != null && !toCourseVariantCode.isEmpty()) {
			// An empty or null code set leaves the code filter off, returning every course-section
			// variant and section.
			cr.add(Restrictions.in("courseVariantCode", toCourseVariantCode));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariantCode","courseVariantCode");
		projections.put("id","courseVariantId");
		projections.put("course.id","courseId");
		projections.put("calendar.id","calendarId");
		projections.put("section.id","sectionId");
		projections.put("section.sectionCode","sectionCode");
		projections.put("academyLocation.id","academyLocationId");
		projections.put("academicTerm.id","academyTermId");
		projections.put("section.minCapacity","minCapacity");
		projections.put("section.maxCapacity","maxCapacity");
		projections.put("evaluationPlan.id","evaluationPlanId");
		projections.put("section.classRoom.id","classRoomId");
		 DAOUtil.transformResultListToBeanClass(cr,projections,proList,UpdateStudentsCourseVariantModel.class);
		 return executeCriteria(cr);
	}
	@Override
	public List<WSCanvasCourseSectionModel> fatchCourseSectionToBePushCanvas(Date from,Date till) {
		// The client name is compared case-insensitively against CLIENT_A first and then CLIENT_B.
		if(canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase(CLIENT_A)) {
			String hql = "CALL `fatchCourseSecToBePushInCanvas`(:jobLastRunTimestamp);";
			
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseSectionModel.class);
			query.setParameter("jobLastRunTimestamp", from);
			return query.list();
		}
		else if(canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase(CLIENT_B)) {
			String hql = "CALL `fatchCourseSecToBePushInCanvasST`(:jobLastRunTimestamp);";
			
			Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseSectionModel.class);
			query.setParameter("jobLastRunTimestamp", from);
			return query.list();
		}
		else {
			// Any other client value returns an empty list without touching the database.
			return new ArrayList<WSCanvasCourseSectionModel>();
		}
	}
	@Override
	public List<Long> findCourseVariantIdForTransferCredit(Collection<Long> courseVarianIds) {
		Criteria cp = getCriteria();
		
		if(courseVarianIds!=null && !courseVarianIds.isEmpty()) {
			cp.add(Restrictions.in("id",courseVarianIds));
		}
		cp.add(Restrictions.eq("whetherTransferCredits",true));
		cp.setProjection(Projections.distinct(Projections.property(("id"))));
		
		return executeCriteria(cp);
	}

	@Override
	public List<NameValueModel> findAllCourseVariantsByCourseAndFaculty(Long alId,
			Long academicTermId, List<Long> facultyIdList, List<Long> courseIdList,
			String name, List<Long> batchIds, List<Long> periodIds , List<Long> academicTermIdsList) {
		Criteria cr = getCriteria(ProgramBatchCourseParam.class);
		cr.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("courseVariant.course","course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseFacultys","pbcfs", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		// The alternate faculty join lets a faculty list match either the primary or the alternate
		// faculty on a parameter row.
		cr.createAlias("pbcfs.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);  
		
		if (courseIdList != null && !courseIdList.isEmpty()) {
			cr.add(Restrictions.or(Restrictions.in("course.id", courseIdList),
					Restrictions.in("course.parentCourse.id", courseIdList)));
		}
		
		if (facultyIdList != null && !facultyIdList.isEmpty()) {
			cr.add(Restrictions.or(Restrictions.in("faculty.id", facultyIdList), Restrictions.in("alternateFaculty.id", facultyIdList)));
		}
		if (alId != null) {
			cr.add(Restrictions.eq("program.academyLocation.id", alId));
		}
		
		if (academicTermId != null) {
			// academicTermId and academicTermIdsList can be combined; a row must then equal the
			// single term and also be in the list.
			cr.add(Restrictions.eq("period.academicTerm.id", academicTermId));

		}
		if (academicTermIdsList != null && !academicTermIdsList.isEmpty()) {
			cr.add(Restrictions.in("period.academicTerm.id", academicTermIdsList));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			cr.add(Restrictions.in("batch.id", batchIds));
		}
		
		if (periodIds!= null && !periodIds.isEmpty()) {
			cr.add(Restrictions.in("period.id", periodIds));
		}
		
		if (name != null && !name.isEmpty()) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseVariant.courseVariantDescription", name, MatchMode.ANYWHERE));
			cr.add(disjunction);
		}
		
		cr.addOrder(Order.asc("courseVariant.courseVariantCode"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// The map holds one entry per property path, so the second put for courseVariantCode
		// replaces the first and maps the code to value only.
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "code");
		projections.put("courseVariant.courseVariantCode", "value");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		// The code alias is therefore supplied directly in proList, so the bean gets the variant
		// code in both code and value.
		proList.add(Projections.property("courseVariant.courseVariantCode"), "code");
		DAOUtil.transformResultListToBeanClass(cr, projections,proList, NameValueModel.class);
		return executeCriteria(cr);
	}

	@Override
	public List<WSCourseVariant> findCourseVariantsbyCourseIdForSurveyFilter(List<Long> courseId, Long programId, Long batchId,
			Long periodId, String name,List<Long> programIdList) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course" , "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(courseId!=null && courseId.size()>0) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseId),
					Restrictions.in("parentCourse.id", courseId)));
		}
		// The logged-in location always applies, independent of the program filters.
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		if(name!=null && !name.isEmpty()) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseVariant.courseVariantDescription", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		// programId and programIdList can both be set; a row must then equal the single program
		// and also be in the list.
		if(programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.courseVariantCode","courseVariantCode");
		projections.put("courseVariant.course.id","course");
		projections.put("courseVariant.id","id");
		projections.put("section.id","sectionId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.course.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSCourseVariant.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<CourseVariant> findAllCourseVarientsForLoader(Long programId,Long batchId,Long academyLocationId) {
		Criteria cr = getCriteria();
		cr.createAlias("calendar", "calendar" , JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections", "sections", JoinType.LEFT_OUTER_JOIN);
		// This alias uses the default inner join, and the isNotNull check repeats that condition,
		// so only variants with a section that has an academic term are returned.
		cr.createAlias("sections.academicTerm", "academicTerm");
		cr.add(Restrictions.isNotNull("academicTerm.id"));
		if (programId != null || batchId != null) {
			cr.createAlias("programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
			cr.createAlias("param.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				if (programId != null)
					cr.add(Restrictions.eq("batch.program.id", programId));
				if (batchId != null)
					cr.add(Restrictions.eq("batch.id", batchId));

		}
		if (academyLocationId != null)
			cr.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Folds the duplicates from the sections and parameter joins back to one entity per
		// variant.
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		cr.addOrder(Order.asc("course.id"));
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllByCourseVarientByAcademyLocation(String searchText,
			DataListCriteria dataListCriteria, Long courseId, Boolean sectionAtComponentLevel, Long facultyId,
			Long componentId, Boolean isCurrentPeriod, Boolean whetherSchool, String name, Long academicTermId,
			Long academyLocationId) {
		Criteria cr = getCriteria();
		cr.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections", "sections", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// Whenever whetherSchool is true and academyLocationId names a different location, the two
		// equalities contradict each other and nothing is returned.
		if(academyLocationId!=null) {
			cr.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}else {
			cr.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (searchText != null) {
			cr.add(Restrictions.ilike("courseVariantCode", searchText + "%"));
		}
		if (whetherSchool != null && whetherSchool)
			cr.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		if (academicTermId != null) {
			cr.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (componentId != null) {
			cr.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("component.id", componentId));
			cr.add(Restrictions.isNotNull("id"));
		}
		// As in findAllByCourse, faculty and course together use an IN subquery, and
		// isCurrentPeriod is honoured only in that branch.
		if (facultyId != null && courseId != null) {
			DetachedCriteria pbc = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
			pbc.createAlias("programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			pbc.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			pbc.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			pbc.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
			pbc.add(Restrictions.eq("faculty.id", facultyId));
			if (isCurrentPeriod != null)
				pbc.add(Restrictions.eq("period.isCurrentPeriodOfProgram", isCurrentPeriod));
			pbc.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
			cr.add(Property.forName("id").in(pbc));
		} else if (facultyId != null) {
			cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
			cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			cr.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (name != null && !name.isEmpty()) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("courseVariantCode", name, MatchMode.ANYWHERE));
			cr.add(disjunction);
		}
		cr.addOrder(Order.desc("id"));
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, cr);
		return executeCriteria(cr);
	}

	@Override
	public List<WSAttendanceCourseVariantModel> getAttendanceCoursesNew(String name, Long facultyId,
			Boolean isCurrentPeriod, List<Long> academyLocationIdList, Long academicTermId, Long courseId,
			String sectionType, Long programId, Long batchId, Long periodId, Long intakeYearId, Long programCategoryId,
			List<Long> periodIdList) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			if (isCurrentPeriod != null && isCurrentPeriod == true) {
				cr.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			}
			if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
				cr.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
				Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
				if(courseIds == null || courseIds.isEmpty()) {
					return new ArrayList<>();
				}
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.in("course.id",courseIds))
				.add(Restrictions.in("course.parentCourse.id",courseIds));
				cr.add(disjunction);
			}
			if(sectionType != null) {
				cr.add(Restrictions.eq("course.assignSectionType", sectionType));
			}
			if(facultyId != null) {
				cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
				cr.add(Restrictions.eq("pbcfs.facultyId.id",facultyId));
			}
			if(name!=null && !name.isEmpty()) {
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
				disjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
				cr.add(disjunction);
			}
			if(academicTermId!= null) {
				cr.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			if(programId!= null) {
				cr.add(Restrictions.eq("program.id", programId));
			}
			if(batchId!= null) {
				cr.add(Restrictions.eq("batch.id", batchId));
			}
			if(periodId!= null) {
				cr.add(Restrictions.eq("period.id", periodId));
			}
			if (periodIdList != null && !periodIdList.isEmpty()) {
				cr.add(Restrictions.in("period.id", periodIdList));
			}
			if(intakeYearId != null) {
				cr.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
			}
			if(programCategoryId != null) {
				cr.add(Restrictions.eq("program.programCategory.id", programCategoryId));
			}
			ProjectionList proList = Projections.projectionList();
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			if (courseId != null) {
				cr.add(Restrictions.eq("course.id", courseId));
			}
			// At most 100 rows are returned; after grouping by course id, this means at most 100
			// courses.
			cr.setMaxResults(100);
			proList.add(Projections.groupProperty("course.id"));
			projections.put("course.id", "courseId");
			projections.put("course.parentCourse.id", "parentCourseId");
			projections.put("course.component.id", "courseComponentId");
			projections.put("course.courseCodeName", "courseCodeName");
			projections.put("course.assignSectionType", "sectionType");
			DAOUtil.transformResultListToBeanClass(cr, projections, proList, WSAttendanceCourseVariantModel.class);
			return executeCriteria(cr);
	}

	@Override
	public List<WSNameValue> findAllCourseVariantsByAcademyLocationIdsNew(List<Long> academyLocationIds,
			String courseName, Long courseId, Long batchId, Long intakeYearId, Long periodId) {
		Criteria cr = getCriteria(CourseVariant.class);
		// Default inner joins require a parameter row, a batch and an intake year for every
		// returned variant.
		cr.createAlias("course", "course");
		cr.createAlias("programBatchCourseParams", "programBatchCourseParam");
		cr.createAlias("programBatchCourseParam.batch", "batch");
		cr.createAlias("batch.intakeYear","intakeYear");
		if (academyLocationIds != null && academyLocationIds.size() != 0)
			cr.add(Restrictions.in("academyLocation.id", academyLocationIds));
		else
			cr.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));

		if (courseId != null) {
			cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (courseName != null) {
			cr.add(Restrictions.disjunction().add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCodeName", courseName, MatchMode.ANYWHERE)));
		}
		if (batchId != null) {
			cr.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			cr.add(Restrictions.eq("programBatchCourseParam.programBatchPeriodConfiguration.id", periodId));
		}
		if (intakeYearId != null) {
			cr.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		proList.add(Projections.groupProperty("id"));
		projections.put("id", "id");
		projections.put("courseVariantCode", "code");
		// This transformer is set before DAOUtil receives the criteria, so the projection step
		// that follows decides the final row shape.
		cr.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, WSNameValue.class);
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllForTransferCredit(Long courseId) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			cr.add(Restrictions.eq("course.id", courseId));
		}else
			return Collections.emptyList();
		return executeCriteria(cr);
	}

	@Override
	public List<NameValueModel> findAllCourseVariantsByIdsNew(Collection<Long> varientIds) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("parentCourse.courseCategory", "parentCourseCategory", JoinType.LEFT_OUTER_JOIN);
		// Parameter and period use default inner joins, so only variants with a parameter row in
		// some period are returned.
		cr.createAlias("programBatchCourseParams","param");
		cr.createAlias("param.courseCategory", "category", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration","period");
		if (varientIds != null && !varientIds.isEmpty()) {
			cr.add(Restrictions.in("this.id", varientIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Field mapping: id is the course, secondId the parent, value the course category,
		// itemValue the parent's category, secondValue and sequenceNo the second-language names,
		// cityName the parameter's category, periodYearId the variant id and feePlanRuleStageId
		// the period id.
		projections.put("course.id", "id");
		projections.put("parentCourse.id", "secondId");
		projections.put("courseCategory.categoryName", "value");
		projections.put("parentCourseCategory.categoryName", "itemValue");
		projections.put("course.nameToBePrintedLanguageTwo", "secondValue");
		projections.put("parentCourse.nameToBePrintedLanguageTwo", "sequenceNo");
		projections.put("category.categoryName", "cityName");
		projections.put("this.id", "periodYearId");
		projections.put("period.id", "feePlanRuleStageId");
		ProjectionList proList = Projections.projectionList();
		// Grouping by variant and period means a variant parameterised in two periods produces two
		// rows, each with its own period id.
		proList.add(Projections.groupProperty("this.id"));
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		return executeCriteria(cr);
	}

	@Override
	public List<WSAttendanceCourseVariantModel> getAttendanceCourseVariantNew(String name, Long facultyId,
			Boolean isCurrentPeriod, List<Long> academyLocationIdList, Long academicTermId, Long courseId, Long programId,
			Long batchId, Long periodId, Long intakeYearId) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.INNER_JOIN);
		cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
		cr.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		cr.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		cr.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			if (isCurrentPeriod != null && isCurrentPeriod == true) {
				cr.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			}
			if(academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
				cr.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
				Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
				if(courseIds == null || courseIds.isEmpty()) {
					return new ArrayList<>();
				}
				Disjunction disjunction = Restrictions.disjunction();
				// Removes a null entry from the helper's course set before binding; this edits
				// that set.
				courseIds.removeAll(Collections.singleton(null));
				disjunction.add(Restrictions.in("course.id",courseIds))
				.add(Restrictions.in("course.parentCourse.id",courseIds));
				cr.add(disjunction);
			}
			if(facultyId != null) {
				cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
				cr.add(Restrictions.eq("pbcfs.facultyId.id",facultyId));
			}
			if(name!=null && !name.isEmpty()) {
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.like("courseVariantCode", name, MatchMode.ANYWHERE));
				disjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
				disjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
				cr.add(disjunction);
			}
			if(academicTermId!= null) {
				cr.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			if(programId!= null) {
				cr.add(Restrictions.eq("program.id", programId));
			}
			if(batchId!= null) {
				cr.add(Restrictions.eq("batch.id", batchId));
			}
			if(periodId!= null) {
				cr.add(Restrictions.eq("period.id", periodId));
			}
			if(intakeYearId != null) {
				cr.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
			}
			ProjectionList proList = Projections.projectionList();
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			if (courseId != null) {
				cr.add(Restrictions.eq("course.id", courseId));
			}
			// Grouping by variant and section id gives one row per section the variant is
			// parameterised with.
			proList.add(Projections.groupProperty("id"));
			proList.add(Projections.groupProperty("param.section.id"));
			projections.put("courseVariantCode", "courseVariantCode");
			projections.put("id", "id");
			projections.put("course.id", "courseId");
			projections.put("course.parentCourse.id", "parentCourseId");
			projections.put("course.component.id", "courseComponentId");
			projections.put("calendar.id", "calendarId");
			projections.put("param.section.id", "sectionId");
			projections.put("course.assignSectionType", "sectionType");
			projections.put("course.courseCodeName", "courseCodeName");
			cr.addOrder(Order.asc("courseVariantCode"));
			// This DAOUtil variant takes the grouping list as its last argument and, as its name
			// states, does not request distinct rows.
			DAOUtil.transformResultListToBeanClassWithoutDistinct(cr, projections, WSAttendanceCourseVariantModel.class,proList);
			return executeCriteria(cr);
	}

	@Override
	public List<Long> findAllByCourseNew(Long courseId, Long facultyId) {
		Criteria cr = getCriteria();
		if (courseId != null) {
			cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		// With a course and a faculty, the faculty test is an IN subquery over parameter rows;
		// unlike findAllByCourse, no current-period restriction is offered.
		if (facultyId != null && courseId != null) {
			DetachedCriteria pbc = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
			pbc.createAlias("programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			pbc.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			pbc.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			pbc.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
			pbc.add(Restrictions.eq("faculty.id", facultyId));
			pbc.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
			cr.add(Property.forName("id").in(pbc));
		} else if (facultyId != null) {
			// With a faculty and no course, the inner join drops variants that have no parameter
			// rows.
			cr.createAlias("programBatchCourseParams", "param", JoinType.INNER_JOIN);
			cr.createAlias("param.programBatchCourseFacultys", "pbcfs", JoinType.LEFT_OUTER_JOIN);
			cr.createAlias("pbcfs.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			cr.add(Restrictions.eq("faculty.id", facultyId));
		}
		cr.setProjection(Projections.distinct(Projections.property(("id"))));
		return executeCriteria(cr);
	}

	@Override
	public WSNameValue findCourseAssignSectionTypeById(Long id) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		cr.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.assignSectionType", "value");
		projections.put("id", "id");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, WSNameValue.class);
		return (WSNameValue) cr.uniqueResult();
	}

	@Override
	public List<NameValueModel> findALIdByCourseVariantIds(List<Long> uniqueCourseVarientIds) {
		Criteria cp = getCriteria(CourseVariant.class);
		cp.createAlias("academyLocation",  "academyLocation", JoinType.LEFT_OUTER_JOIN);
		cp.add(Restrictions.in("id", uniqueCourseVarientIds));
		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.property("id"), "id")
				.add(Projections.property("academyLocation.id"), "academyLocationId");
		cp.setProjection(projectionList);
		// aliasToBean fills the bean's id and academyLocationId properties from the matching
		// projection aliases.
		cp.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return cp.list();
	}
	
	@Override
	public List<NameValueModel> findAllCourseVariantsByIdsAndHybridCourse(Set<Long> varientIds) {
		Criteria cr = getCriteria(CourseVariant.class);
		// The default inner join plus the hybridModule test drops variants whose course is not
		// hybrid or is missing.
		cr.createAlias("course", "course");
		cr.add(Restrictions.eq("course.hybridModule", true));
		if (varientIds != null && !varientIds.isEmpty()) {
			cr.add(Restrictions.in("this.id", varientIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("course.nameToBePrinted", "itemValue");
		projections.put("course.nameToBePrintedLanguageTwo", "value");
		projections.put("course.nameToBePrintedLanguageThree", "secondValue");
		// Course credits are carried in floatValue; the three printed names go into itemValue,
		// value and secondValue.
		projections.put("course.courseCredits", "floatValue");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		return executeCriteria(cr);
	}

	@Override
	public List<CourseVariant> findAllCourseVariantDataForLegacy(Collection<Long> updatedCourseIds,
			Collection<Long> academyLocationIds) {
		Criteria cr = getCriteria();
		cr.createAlias("course", "course");
		cr.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The ilike match is case-insensitive and anywhere in the code, so "DEFAULT-2", "default"
		// and "MathDefault" all match.
		cr.add(Restrictions.ilike("courseVariantCode","Default",MatchMode.ANYWHERE));
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			cr.add(Restrictions.in("academyLocation.id", academyLocationIds));

		}
		if (updatedCourseIds!=null && !updatedCourseIds.isEmpty()) {
			cr.add(Restrictions.in("course.id", updatedCourseIds));
		}
		return executeCriteria(cr);
	}

	@Override
	public List<NameValueModel> findSectionCapacityOfCourseVariants(Set<Long> allCourseVariantIds,
			Set<Long> periodIds, Boolean isCurrentPeriodOfProgram) {
		Criteria cr = getCriteria(CourseVariant.class);
		cr.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseParams.section", "section", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		if(allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			if(allCourseVariantIds!=null && !allCourseVariantIds.isEmpty()) {
				cr.add(Restrictions.in("id",allCourseVariantIds));
			}
			// isCurrentPeriodOfProgram is unboxed here, so callers pass a non-null value whenever
			// ids are supplied; false leaves the period open.
			if(isCurrentPeriodOfProgram) {
				cr.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			}
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("courseVariantCode", "code");
			// Field mapping: sequence holds the section's max capacity, programPeriodSeq the
			// parameter's max section enrollment, secondId the parameter id and
			// programBatchPeriodConfigurationId the period id.
			projections.put("section.maxCapacity", "sequence");
			projections.put("programBatchCourseParams.maxSectionEnrollment", "programPeriodSeq");
			projections.put("programBatchCourseParams.id", "secondId");
			projections.put("period.id", "programBatchPeriodConfigurationId");


			// An empty grouping list is passed, so each parameter and section row comes back
			// separately rather than one row per variant.
			ProjectionList projectionList = Projections.projectionList();

			DAOUtil.transformResultListToBeanClass(cr, projections, projectionList, NameValueModel.class);
			return executeCriteria(cr);
		}
		return new ArrayList<NameValueModel>();

	}

}
