package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria lookups for Course, registered as the "courseDAO" bean. The list and count
 * queries keep only rows with whetherDeleted false, but the lookups by id, parent or component do
 * not apply that filter.
 */
@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

    private static final String MULTILANGUAGE = "multiLanguage";
    private static final String PROGRAMID = "programId";
    private static final String PROGRAMNAME = "programName";
    private static final String PROGRAMSHORTNAME = "programShortName";
    private static final String PROGRAMNAMETOBEPRINT = "programNameToBePrint";
    private static final String BATCHID = "batchId";
    private static final String BATCHNAME = "batchName";
    private static final String ACADEMYLOACTIONNAME = "academyLocationName";
    private static final String ACADEMYLOCATION_ACADEMYLOCATIONNAME = "academyLocation.academyLocationName";
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * The entity class passed to the base class decides what its inherited operations act on.
     */
    public CourseDAOImpl() {
        super(Course.class);
    }

    @Override
    public List<Course> findByAcademyLocationId(long academyLocationId) {

        // academyLocationId does not narrow the result. This returns the same non-deleted,
        // top-level, name-ordered list as findAll.
        return this.findAll();


    }

    @Override
    public List<Course> findByIds(Set<Long> ids) {
        // Null or empty input returns a new empty list without querying, so no IN clause is built
        // from an empty set.
        if (ids == null || ids.size() < 1)
            return new ArrayList<Course>();

        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.in("id", ids));


        return executeCriteria(criteria);
    }

    /**
     * The collection joins repeat the root row once per child. uniqueResult accepts this because
     * every repeat is the same Course instance in the session. It returns null when no course has
     * the id.
     */
    @Override
    public Course findById(Long id) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        // The outer joins keep the course when an association is null or a collection is empty. An
        // inner join would drop such a course.
        criteria.createAlias("courseVariantses", "courseVariantses",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariantses.calendar", "calendar",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCategory", "courseCategory",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectType", "subjectType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments", "courseDepartments",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments.department", "cdepartment",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments.subDepartment",  "cSubDepartment",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseNQFLevel", "courseNQFLevel",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCESMCode", "courseCESMCode",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseOne", "metaCourseOne",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseTwo", "metaCourseTwo",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseThree", "metaCourseThree",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        // The alias is the singular "courseMultipleLanguage", and the next line's nested path must
        // use that exact alias.
        criteria.createAlias("courseMultipleLanguages", "courseMultipleLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseMultipleLanguage.multiLanguage", MULTILANGUAGE, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (Course) criteria.uniqueResult();
    }

    @Override
    public Course findCourseById(Long id) {
        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("id", id));
        return (Course) criteria.uniqueResult();
    }

    @Override
    public Course findCourseByCVId(Long courseVariantId) {
        Criteria criteria = getCriteria(Course.class);

        criteria.createAlias("parentCourse","parentCourse", JoinType.LEFT_OUTER_JOIN);
        // This uses the default inner join, so only a course that owns that variant can match.
        // setMaxResults(1) caps the rows to one before uniqueResult reads them.
        criteria.createAlias("courseVariantses","courseVariantses");
        criteria.add(Restrictions.eq("courseVariantses.id",courseVariantId));
        criteria.setMaxResults(1);

        return (Course) criteria.uniqueResult();

    }

    @Override
    public Integer findCourseGroupsCourseCount(Long courseGroupId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseGroupsCourse", "CourseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));

        // All matching rows are loaded and counted in memory. The equality on courseGroup.id drops
        // rows where the outer join found no group.
        return criteria.list().size();

    }

    @Override
    public List<Course> findByCriteria(DataListCriteria dataListCriteria, Long courseGroupId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        // Pagination is applied after the group filter, so pages count only matching rows.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();

    }

    @Override
    public List<Course> findAllCourseExceptCurrentIds(final List<Long> courseIds, Long academyLocationId, final String courseName,
                                                      List<Long> courseCESMCodeId, Boolean isFacultyIntrestReport, List<Long> courseComponentIds, Long programCesmId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponentses", "courseComponentses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseComponentses.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCESMCode.programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);

        if (courseIds != null && courseIds.size() > 0 ) {
            // When the flag is true, courseIds are matched instead of excluded. A null flag counts
            // as false.
            if (isFacultyIntrestReport != null && isFacultyIntrestReport) {
                criteria.add(Restrictions.or(
                        Restrictions.in("id", courseIds),
                        Restrictions.in("parentCourse.id", courseIds)
                ));
            } else {
                criteria.add(Restrictions.not(Restrictions.in("id", courseIds)));
            }
        }
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

        if (courseCESMCodeId != null && !courseCESMCodeId.isEmpty())
            criteria.add(Restrictions.in("courseCESMCode.id", courseCESMCodeId));

        // Component ids are excluded, not required. Because of the outer join, a course with no
        // components still passes this check.
        if (courseComponentIds != null && !courseComponentIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("courseComponentses.id", courseComponentIds)));
        }

        if (programCesmId != null)
            criteria.add(Restrictions.eq("programCESM.id", programCesmId));

        if (courseName != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // like is used here, while the section lookups below use ilike. Case handling is
            // therefore left to the database.
            nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("componentType.componentType", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        // This filter applies in both modes, so only courses without a parent come back.
        // parentCourse.id tests the foreign key directly and needs no alias.
        criteria.add(Restrictions.isNull("parentCourse.id"));

        criteria.add(Restrictions.eq("whetherDeleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Each pair links a queried path to a result property. Here the component's id fills id,
        // and the course's own id fills calendarId.
        projections.put("courseComponentses.id", "id");
        projections.put("courseName", "courseName");
        projections.put("courseCode", "courseCode");
        projections.put("courseCredits", "courseCredits");
        projections.put("courseCodeName", "courseCodeName");
        projections.put("courseCESMCode", "courseCESMCode");
        projections.put("componentType.componentType", "courseGroupName");
        projections.put("id", "calendarId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);

        return criteria.list();

    }

    @Override
    public List<WSNameValueModel> findAllCoursesExceptCurrentIds(final List<Long> courseIds) {
        Criteria criteria = getCriteria(Course.class);
        if (courseIds != null && courseIds.size() > 0 )
            criteria.add(Restrictions.not(Restrictions.in("id", courseIds)));

        criteria.add(Restrictions.isNull("parentCourse.id"));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseName", "value");
        projections.put("courseCode", "code");
        projections.put("courseCredits", "courseCredits");

        ProjectionList proList = Projections.projectionList();
        // The list starts with a group on id before it is passed on for the mapped columns.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);

        return criteria.list();
    }



    @Override
    public List<Course> findCourses(DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherDeleted", false));

        // With null criteria, every non-deleted course is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    @Override
    public Long findTotalCourseCount() {
        Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
        // rowCount is narrowed with intValue and then widened back to long. A count above
        // Integer.MAX_VALUE would wrap before the widening.
        Integer totalRecord = ((Number) criteria
                .setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return ((long) totalRecord);
    }

    @Override
    public List<Course> findAllCourseUsingCourseSections(String qry, Long intakeYear, Boolean whetherChildCourse) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseOne", "metaCourseOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseTwo", "metaCourseTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseThree", "metaCourseThree", JoinType.LEFT_OUTER_JOIN);

        if (qry != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("courseName", qry, MatchMode.ANYWHERE)).add(Restrictions.ilike("courseCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        // Boolean.TRUE.equals treats null like false. Child mode only requires
        // sectionAtComponentLevel false. Otherwise the course must have no parent and
        // assignSectionType "CourseSection".
        if(Boolean.TRUE.equals(whetherChildCourse)) {
            criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        }else {
            criteria.add(Restrictions.isNull("parentCourse"));
            criteria.add(Restrictions.eq("assignSectionType", "CourseSection"));
        }

        criteria.add(Restrictions.eq("whetherDeleted", false));
        // The batch joins are added only when a year is given. The equality on the batch's intake
        // year then excludes courses that have no batch.
        if (intakeYear != null) {
            criteria.createAlias("batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batchCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
        }
        criteria.addOrder(Order.asc("courseName"));
        return criteria.list();
    }

    @Override
    public List<NameValueModel> findAllCourseOfCourseSections(String qry, Long intakeYear) {
        Criteria criteria = getCriteria(Course.class);

        if (qry != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("courseCodeName", qry, MatchMode.ANYWHERE)).
                    add(Restrictions.ilike("courseCodeName", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        criteria.add(Restrictions.eq("assignSectionType", "CourseSection"));
        criteria.add(Restrictions.isNull("parentCourse"));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        if(intakeYear != null) {
            criteria.createAlias("batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batchCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
        }

        criteria.addOrder(Order.asc("courseName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseCode", "code");
        projections.put("courseName", "value");
        projections.put("sectionAtComponentLevel", "secondCheck");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }


    @Override
    public List<Course> findChildCourses(Long parentCourseId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
        return criteria.list();
    }

    @Override
    public Course findCourseCorrespondingToComponent(Long componentId) {
        Criteria criteria =  getCriteria(Course.class);
        // With a null componentId no filter is added. uniqueResult then sees every course and
        // fails if there is more than one.
        if (componentId != null) {
            criteria.add(Restrictions.eq("component.id", componentId));
        }
        return (Course) criteria.uniqueResult();
    }

    @Override
    public List<Course> findAllCoursesByComponentIds(List<Long> componentIds) {
        Criteria criteria =  getCriteria(Course.class);
        // A null list adds no restriction, so every course is returned.
        if (componentIds != null) {
            criteria.add(Property.forName("component.id").in(componentIds));
        }
        return criteria.list();
    }

    @Override
    public Course findCourseCorrespondingToComponentTypeIdAndCourseId(Long courseId, Long componentTypeId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("parentCourse.id", courseId));
        criteria.add(Restrictions.eq("component.id", componentTypeId));
        // If nothing matches, get(0) throws IndexOutOfBoundsException. If several match, the first
        // row is returned, and no ordering is set. componentTypeId is compared with component.id.
        return (Course) criteria.list().get(0);
    }



    /**
     * Only non-deleted courses without a parent are returned, ordered by courseName. The outer
     * joins keep courses that lack a department, user or sub-department.
     */
    @Override
    public List<Course> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.isNull("parentCourse"));
        criteria.addOrder(Order.asc("courseName"));
        return criteria.list();
    }

    @Override
    public Course findChildCourse(Long courseId, Long componentId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("parentCourse.id", courseId));
        criteria.add(Restrictions.eq("component.id", componentId));
        return (Course) criteria.uniqueResult();
    }

    @Override
    public List<Course> componentTypeByParentCourseId(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("parentCourse.id", id));
        return criteria.list();
    }

    @Override
    public Course findCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
        criteria.add(Restrictions.eq("component.id", componentId));
        return (Course) criteria.uniqueResult();
    }

    /**
     * The single id is checked against both the department and the sub-department. A course
     * matches if either one equals it.
     */
    @Override
	public List<Course> getAllCoursesByDepartmentSubDepartment(Long deptSubDeptId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.or(Restrictions.eq("department.id", deptSubDeptId), Restrictions.eq("subDepartment.id", deptSubDeptId)));
		return criteria.list();
	}

}
