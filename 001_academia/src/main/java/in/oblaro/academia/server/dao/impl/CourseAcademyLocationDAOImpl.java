/*
 * Queries the links between courses and academy locations to list the courses offered at one or
 * more locations, narrowed by batch, faculty, academic term, section type, marking type or a
 * search string. Each method follows the same pattern. It opens a Criteria, declares the join
 * aliases it needs, and adds restrictions only for the arguments that are set. It then returns
 * either the link entities or projected course rows. Projected rows come as maps or as
 * WSNameValue, NameValueModel or Course beans, built by handing a property-to-field map and a
 * group-by list to DAOUtil. Many of the lookups keep only undeleted, top-level courses, meaning
 * those whose parentCourse is null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseAcademyLocationDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository for CourseAcademyLocation rows, adding course-centred search queries on top of
 * the generic CRUD support inherited from GenericDAOImpl.
 */
@Repository("courseAcademyLocationDAO")
public class CourseAcademyLocationDAOImpl extends GenericDAOImpl<CourseAcademyLocation, Long> implements CourseAcademyLocationDAO {
	
	@Autowired
	CourseGroupsCourseServcie courseGroupsCourseServcie;
	
	/**
	 * Supplies the academy location of the logged-in user, which findAllActiveCourseByBatchIds
	 * uses as a fixed filter instead of taking it as an argument.
	 */
	@Autowired 
	AcademiaHelper academiaHelper;

	public CourseAcademyLocationDAOImpl() {
		// Tells the generic DAO which entity class its getCriteria and executeCriteria helpers
		// operate on.
		super(CourseAcademyLocation.class);
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public List<CourseAcademyLocation> findAllCoursesFromAcademyLocation(DataListCriteria dataListCriteria,
			Long batchId, List<Long> coursesIds, String programMarkingType, String editPrgCourse) {
		
		// Starts from the course-location link and walks academyLocation to programs to batches,
		// so a link matches when its location runs a program that owns the given batch.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		//Base criteria
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.programs", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programs.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// The batch filter sits on an outer-joined alias, so links whose location has no program
		// or batch give a null batches.id and drop out, as with an inner join.
		criteria.add(Restrictions.eq("batches.id", batchId));
		// Any non-null editPrgCourse switches the course list from an exclusion list to an
		// inclusion list. When editing, only the program's current courses are returned; otherwise
		// only courses not yet in coursesIds are offered. With coursesIds [4, 9], editing yields
		// courses 4 and 9, while adding yields every other eligible course.
		if(editPrgCourse != null){
			criteria.add(Restrictions.in("course.id", coursesIds));
		} else {
			criteria.add(Restrictions.not(Restrictions.in("course.id", coursesIds)));
		}
		// Restricts to top-level courses that are not soft-deleted, so child component courses
		// never show up in this picker.
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		// A course qualifies when its marks/grades type equals the program's marking type, or when
		// its rank is not considered ("N"), in which case its marking type does not matter.
		if (programMarkingType != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("course.courseMarksGrades", programMarkingType),
							Restrictions.eq("course.courseRankConsidered", "N")
			));
		}
		
		//Add search criteria
		if (dataListCriteria.getSearchText() != null) {
			// Case-insensitive substring match on either the course name or the course code, so
			// "phy" matches a name "Physics" or a code "PHY101".
			criteria.add(Restrictions.or(Restrictions.ilike("course.courseName",
					dataListCriteria.getSearchText(), MatchMode.ANYWHERE), Restrictions.ilike(
							"course.courseCode", dataListCriteria.getSearchText(), MatchMode.ANYWHERE)));
		} 
		
		// Results are sorted by the combined code-and-name field, and the matching link entities
		// are returned without any distinct step. A course reached through several programs or
		// batch rows can therefore appear more than once.
		criteria.addOrder(Order.asc("course.courseCodeName"));
		return criteria.list();
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public List<CourseAcademyLocation> findAllByCourseId(Long courseId) {
		// No explicit alias is declared for course, because filtering on course.id only needs the
		// foreign key column held on the link row itself.
		Criteria criteria = getCriteria();

		//Criteria all alias
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The academy and location joins are outer joins that add no restriction, so they only
		// attach related rows to the same query.
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("course.id", courseId));
		return criteria.list();
	}
	

	@SuppressWarnings("deprecation")
	@Override
	public CourseAcademyLocation findByCourseIdAcademyLocationId (Long courseId, Long academyLocationId) {
		// Looks up the single link for one course at one academy location, filtering on both
		// foreign key ids.
		Criteria criteria = getCriteria();
		
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		// The first list call only checks for existence, and uniqueResult then re-runs the query.
		// No match returns null, and more than one match makes Hibernate throw
		// NonUniqueResultException.
		if (criteria.list().size() > 0) {
			return (CourseAcademyLocation)criteria.uniqueResult();
		}
		return null;
	}
	
	@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
	@Override
	public List<CourseAcademyLocation> findByAcademyLocation(List<Long> academyLocationId, String name, Long facultyId, List<Long> courseId){
		Criteria criteria = getCriteria();
		// This createAlias has no join type, so it is an inner join and links without a course are
		// excluded.
		criteria.createAlias("course", "course");
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		// Only top-level courses are listed; variant-level matching happens through the
		// courseVariantses alias instead.
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		// The faculty chain is joined only when a faculty is given. It goes course variant to
		// program batch course params to assigned faculty records to the faculty entity, and keeps
		// courses where that person is assigned and flagged as a faculty member.
		if (facultyId != null) {
			criteria.createAlias("courseVariantses.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
			criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		}

		// Null and empty lists are both treated as no filter, which avoids handing an empty IN
		// list to Hibernate.
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		if (StringUtils.isNotBlank(name)) {
			// One search string matches either a variant code or the course code-name, so a course
			// can be found by the code of any of its variants.
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("courseVariantses.courseVariantCode", name,
					MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// The one-to-many variant and faculty joins produce one SQL row per variant or assignment.
		// DISTINCT_ROOT_ENTITY collapses these in memory so each link entity appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}


	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<WSNameValue> findByAcademyLocationIdForExamRemark(List<Long> academyLocationId, String name,
			Long facultyId) {
		// Same join and filter logic as the entity-returning findByAcademyLocation, except that
		// rows are projected into id/value/code beans for the exam remark screen. It also has no
		// top-level-course or course-id filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course");
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		
		
		Map<String, String> projections = new HashMap<String, String>();
		
		if (facultyId != null) {
			criteria.createAlias("courseVariantses.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
			criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		} 
		

		// Only a null list skips this filter; a non-null list is always turned into an IN
		// restriction, even when it is empty.
		if (academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("courseVariantses.courseVariantCode", name,
					MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Keys are property paths on the declared aliases, and values are the names passed to
		// DAOUtil for WSNameValue. Here id takes the course id, value the course name, and code
		// the course code.
		projections.put("course.id", "id");
		projections.put("course.courseName", "value");
		projections.put("course.courseCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	
	@Override
	public List<Map> findAllActiveCourseByAcademyLocation(List<Long> academyLocationIds, String sectionType, String name, Long academicTermId) {
		// Returns one map per course with its id, code-name, section assignment type and
		// component-level flag. The term filter depends on how sections are assigned.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// For course-section courses, the term is matched through section records. Sections may
		// hang off the variants of the course's child courses, or off the course's own variants.
		// Two alias chains (plain and "2"-suffixed) are needed so the same path can be joined from
		// both starting points.
		if(sectionType != null && sectionType.equals("CourseSection")){
			if(academicTermId != null){
				criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);	
				criteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
				// A course passes if either chain reaches a section in the requested term. A
				// course whose sections exist only on its child course's variants still matches,
				// even though it is itself top-level.
				criteria.add(
						Restrictions.disjunction().add(Restrictions.eq("academicTerm2.id", academicTermId))
								.add(Restrictions.eq("academicTerm.id", academicTermId))
						);
			}
			
		}else {
			// Covers every other section type, including null. Here the term is matched through
			// the batches the course is attached to and those batches' period configurations.
			if (academicTermId != null) {
				criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batchCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
		}
		// Both null and the empty string skip the search. A blank but non-empty string is still
		// applied as a substring filter.
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseCodeName");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
		
		// Location filter is skipped for null or empty lists, so all locations are searched.
		if (academyLocationIds != null && academyLocationIds.size() > 0 ) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		// Two orderings are added, so rows sort by course code first and course code-name only
		// breaks ties.
		criteria.addOrder(Order.asc("course.courseCode"));
		// When sectionType is "CourseSection", this also requires the course's assignSectionType
		// to match, on top of the term logic chosen above.
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("course.courseCodeName"));
		// Grouping by course.id is passed to DAOUtil so each course yields one row, even though
		// the outer joins above can return many rows per course.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	@Override
	public List<CourseAcademyLocation> findByAcademyLocation(Long academyLocationId, String courseName) {
		Criteria criteria = getCriteria();
		// Returns the link entities for one location, optionally narrowed by course name; a null
		// location id returns links for every location.
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Uses like rather than ilike, unlike the other name searches here. An empty string is not
		// skipped, and with ANYWHERE it matches every name.
		if (courseName!= null) {
			criteria.add(
				Restrictions.like( "course.courseName", courseName, MatchMode.ANYWHERE)
			);
		}
		return criteria.list();
	}

	@Override
	public List<Map> findAllActiveCourseByAcademyLocationIds(List<Long> academyLocationIdList, String sectionType, String name) {
		// Returns one map per course for the given locations, carrying rank and grade type fields
		// in addition to the section fields that findAllActiveCourseByAcademyLocation returns.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseCodeName");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
		projections.put("course.courseRankConsidered", "courseRankConsidered");
		projections.put("course.courseGradeType", "courseGradeType");
		
		// The location list is applied without a null or empty check, so callers must pass the ids
		// to search.
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}

		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			// A single-term disjunction that matches the search text anywhere in the course
			// code-name, ignoring case.
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		
		return executeCriteria(criteria);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<NameValueModel> findAllCoursesBasisOfMarkingType(List<Long> academyLocationIds, String MarkingType,
			String courseGradeType, String courseCutOff, String courseMaxMark, String courseName, Long courseVariant) {
		// Lists undeleted top-level courses as id/value/check beans. The check field carries the
		// course's component-level section flag.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.sectionAtComponentLevel", "check");
		
		// Marking type comparison ignores case, so "marks" and "MARKS" select the same courses;
		// null or empty skips it.
		if(MarkingType != null && !MarkingType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("course.courseMarksGrades", MarkingType).ignoreCase());
		}
		// The variant join is added only when a variant id is given. It then keeps only the course
		// owning that variant, because the equality on the joined alias removes all other rows.
		if(courseVariant != null) {
			criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariant));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		if (StringUtils.isNotBlank(courseName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("course.courseCodeName"));
		// Grouping by course.id keeps one bean per course when a course is linked to several of
		// the requested locations.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<NameValueModel> findCourses(List<Long> acadIds) {
		// Lists code/value beans for every course linked to the given locations, with no deleted
		// or parent-course filter.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		
		// acadIds is turned straight into an IN restriction with no null or empty check.
		criteria.add(Restrictions.in("academyLocation.id", acadIds));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.courseCode", "code");
		projections.put("course.courseName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Course> findAllActiveCourseByAssignedFacultyId(List<Long> academyLocationIds,
			Long facultyId, String courseName, String sectionType, Long academicTermId, Long departmentId) {
		// Lists the courses assigned to a faculty member in the current program period, projected
		// into Course beans. The chain goes course to variant to program batch course params, then
		// to both the period configuration and the faculty assignments.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseVariantses.programBatchCourseParams",
				"programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration",
				"period", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys",
				"programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId","facultyId", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = new HashMap<String, String>();
		
		projections.put("course.id", 			   "id");
		projections.put("course.courseCodeName",    "courseCodeName");
		projections.put("course.assignSectionType",    "assignSectionType");
		projections.put("course.sectionAtComponentLevel",    "sectionAtComponentLevel");
		// The parent course reference is projected as well, so callers can tell child component
		// courses from top-level ones.
		projections.put("course.parentCourse",    "parentCourse");
		// Always applied. Because period is outer-joined, a course with no params row in a current
		// period gets a null here and is filtered out, even when no faculty is given.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Without a faculty id, every course with any current-period params row is returned,
		// whoever teaches it.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// A course matches the department when it or its parent course belongs to it, so child
		// courses are found through their parent's department. The extra joins exist only when a
		// department is requested.
		if(departmentId != null) {
			criteria.createAlias("course.courseDepartments","courseDepartments", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId),
					Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
		}
		// Unlike the StringUtils checks elsewhere, this trims first, so a whitespace-only name
		// skips the search.
		if (courseName != null && courseName.trim().length() > 0) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}

		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		criteria.addOrder(Order.asc("course.courseCode"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by course.id collapses the rows created by the variant, params and faculty
		// joins into one Course bean per course.
		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseAcademyLocation> findByAcademyLocationWithCourse(List<Long> academyLocationList,
			String name, List<Long> courseIdList) {
		
		Criteria criteria = getCriteria(CourseAcademyLocation.class);

		// Explicit inner joins drop links with no course or location, and every join here is
		// many-to-one, so course and location filters apply row by row.
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (courseIdList != null && !courseIdList.isEmpty()){
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("course.courseCodeName"));

		// The joins here do not fan out, so DISTINCT_ROOT_ENTITY only removes duplicates of the
		// same link entity in the result list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<Map> findCoursesAcademyLocationCount(List<Long> courseIds) {
		// Counts link rows per course, which is the number of academy locations each course is
		// offered at.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
	
		if (courseIds != null && !courseIds.isEmpty()) {
			// With a null or empty list the count runs over all courses.
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		// Number of academy locations per course
		projectionList.add(Projections.groupProperty("course.id"), "courseId");
		// The count is returned under the key "id". For example, course 7 linked to three
		// locations gives a map {courseId=7, id=3}.
		projectionList.add(Projections.rowCount(), "id");
		
		// ALIAS_TO_ENTITY_MAP turns each projected row into a map keyed by the projection aliases.
		criteria.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return criteria.list();
	}


	@Override
	public List<WSNameValue> findAllActiveCourseByBatchIds(List<Long> batchIds, String name) {
		// Lists course-section courses at the logged-in academy location that are taught in the
		// current period of the given batches, as id/value beans.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseVariantses.programBatchCourseParams",
				"programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration",
				"period", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys",
				"programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId","facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The location comes from the logged-in user, not from an argument, so results depend on
		// the caller's session.
		criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		Map<String, String> projections = new HashMap<String, String>();
		
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			// Batch ids are matched through the program batch course params row, not through any
			// batch link on the course. Null or empty lists skip the filter.
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		// Only course-section courses are returned, and only those with a current-period params
		// row, because the period restriction sits on an outer-joined alias.
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));

		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.addOrder(Order.asc("course.courseCode"));
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("course.courseCodeName"));
		// Grouping by course.id returns one bean per course, even when it appears under several
		// batches or faculty assignments.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return criteria.list();
	}
	
	@Override
	public List<CourseAcademyLocation> findCourseByAcademyLocation(Long academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);

		if (academyLocationIds != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		}
		return executeCriteria(criteria);
	}
	
	
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<WSNameValue> findByAcademyLocationOptimized(Collection<Long> academyLocationIds, String query,
			Long facultyId, Collection<Long> courseIds) {
		
		Criteria criteria = getCriteria();
		// Lean id/code/value lookup that joins only what the arguments require. The group-by list
		// is passed to DAOUtil empty.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("course", "course");
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// CollectionUtils.isNotEmpty treats null and empty the same, so either one skips the
		// course filter.
		if (CollectionUtils.isNotEmpty(courseIds)) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// The variant join is added only when searching or filtering by faculty, so plain listings
		// get no row per variant.
		if (StringUtils.isNotBlank(query) || facultyId != null) {
			criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		}
		// This chain builds on the courseVariantses alias created just above, so that alias must
		// stay conditional on facultyId as well as on the query.
		if (facultyId != null) {
			criteria.createAlias("courseVariantses.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
			criteria.add(Restrictions.eq("facultyId.whetherFaculty", true));
		}
		if (StringUtils.isNotBlank(query)) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			// Uses like instead of ilike, on either a variant code or the course code-name.
			nameDisjunction.add(Restrictions.like("courseVariantses.courseVariantCode", query, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCodeName", query, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("course.id", "id");
		projections.put("course.courseCode", "code");
		projections.put("course.courseCodeName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
	@Override
	public List<WSNameValue> findAllCoursesBasisOfMarkingTypeOptimized(Collection<Long> academyLocationIds, Collection<Long> courseIds,
			String courseMarkingType, String courseName, Long courseVariantId) {
		
		// Returns undeleted top-level courses as id/value/isConfigure beans. The isConfigure field
		// carries the component-level section flag, filtered by marking type, variant, location,
		// course ids and name.
		Criteria criteria = getCriteria(CourseAcademyLocation.class);
		criteria.createAlias("course", "course");
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.sectionAtComponentLevel", "isConfigure");
		// find course basis of marks type 
		if(StringUtils.isNotBlank(courseMarkingType)) {
			// The marking type equality ignores case and is skipped when the value is null or
			// blank.
			criteria.add(Restrictions.eq("course.courseMarksGrades", courseMarkingType).ignoreCase());
		}
		if(courseVariantId != null ) {
			// When a variant id is given, the join keeps only the course that owns that variant.
			criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if (CollectionUtils.isNotEmpty(courseIds)) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		criteria.add(Restrictions.eq("course.whetherDeleted",false));
		
		// The two search fields match differently. The code matches anywhere while the name must
		// start with the text, both ignoring case. For "mat", code "XMAT1" and name "Mathematics"
		// match, but a name "Applied Mathematics" alone does not.
		if (StringUtils.isNotBlank(courseName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCode", courseName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("course.courseName",courseName,MatchMode.START));
			criteria.add(nameDisjunction);
		}
		// Grouping by course.id yields one bean per course, even when several of the given
		// locations offer it.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}
}
