/*
 * Reads courses and their links to variants, sections, batches, programs, academy locations,
 * departments and fee definitions, through Hibernate Criteria queries and a few native SQL
 * statements. Most methods start a Criteria on Course or on a linking entity such as BatchCourse,
 * ProgramBatchCourseParam or CourseFeeDefination, join related objects under aliases, add a filter
 * only for each argument that is given, and then either return entities or pass a map of property
 * path to alias to DAOUtil, which shapes the rows into a model class. Courses form a two-level
 * tree through parentCourse: a top-level course has no parent, and many queries test a course and
 * its parent against the same ids or departments. The injected AcademiaHelper supplies the
 * accessible course ids and the logged-in academy location that narrow several searches. The only
 * instance state is that helper, so calls need no set order.
 */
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
import in.oblaro.academia.common.model.ManageDistributionGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import java.util.Date;
import java.util.HashMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.transform.AliasToBeanResultTransformer;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import java.util.HashSet;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.type.StandardBasicTypes;
import in.oblaro.academia.common.wsentity.WSParameterizedCourseDetail;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseMultipleLanguage;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import org.apache.commons.collections4.CollectionUtils;
import in.oblaro.academia.common.wsentity.WSCourseGroupAssignCourse;
import in.oblaro.academia.common.wsentity.WSCourseModel;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.model.CoursesForBlackboardModel;
import in.oblaro.academia.server.model.HierarchyNodeCourseAssociationBlackboardModel;
import java.util.Iterator;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.server.model.CourseIntegrationModel;
import in.oblaro.academia.server.model.SUCourseEventModel;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSLmsCourses;
import in.oblaro.academia.server.entity.WSCanvasCourseModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import java.util.Collections;
import java.util.stream.Collectors;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseAngularPortal;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.model.ExamLegacyCourseModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Objects;
import org.hibernate.SQLQuery;
import org.hibernate.type.LongType;

@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

    /**
     * Names used as aliases and map keys. Of these, only MULTILANGUAGE is used in the methods
     * shown, as the alias for the language join in findById.
     */
    private static final String MULTILANGUAGE = "multiLanguage";
    private static final String PROGRAMID = "programId";
    private static final String PROGRAMNAME = "programName";
    private static final String PROGRAMSHORTNAME = "programShortName";
    private static final String PROGRAMNAMETOBEPRINT = "programNameToBePrint";
    private static final String BATCHID = "batchId";
    private static final String BATCHNAME = "batchName";
    private static final String ACADEMYLOACTIONNAME = "academyLocationName";
    private static final String ACADEMYLOCATION_ACADEMYLOCATIONNAME = "academyLocation.academyLocationName";
    /**
     * Supplies the current user's scope: sets of accessible course ids for the current or several
     * academy locations, and the logged-in academy location id. Methods that take no explicit
     * location or program filter fall back on it.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    public CourseDAOImpl() {
        super(Course.class);
    }

    /**
     * Delegates to findAll, so the result is every non-deleted top-level course ordered by course
     * name, with department, coordinator user and sub-department joined. The result is the same
     * for every academyLocationId.
     */
    @Override
    public List<Course> findByAcademyLocationId(long academyLocationId) {

        return this.findAll();


    }

    /**
     * A null or empty set returns a new empty list without querying. Otherwise it returns each
     * course whose id is in the set, in no set order, and ids with no course are skipped.
     */
    @Override
    public List<Course> findByIds(Set<Long> ids) {
        if (ids == null || ids.size() < 1)
            return new ArrayList<Course>();

        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.in("id", ids));


        return executeCriteria(criteria);
    }

    /**
     * Loads one course by id and joins its related objects with left outer joins, so a missing
     * department, coordinator, CESM code, NQF level or meta course does not drop the course.
     * uniqueResult gives null when no course has the id.
     */
    @Override
    public Course findById(Long id) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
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
        criteria.createAlias("courseMultipleLanguages", "courseMultipleLanguage", JoinType.LEFT_OUTER_JOIN);
        // The language entity is reached through the collection alias courseMultipleLanguage, so
        // this alias has to be created after the one on the line above.
        criteria.createAlias("courseMultipleLanguage.multiLanguage", MULTILANGUAGE, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (Course) criteria.uniqueResult();
    }

    /**
     * Plain lookup by primary key with no joins; uniqueResult gives null when the id is unknown.
     */
    @Override
    public Course findCourseById(Long id) {
        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("id", id));
        return (Course) criteria.uniqueResult();
    }

    /**
     * The variant alias has no join type, which in Hibernate means an inner join, so only a course
     * that owns the variant can match. setMaxResults(1) caps the SQL at one row, so uniqueResult
     * never sees more than one and gives null when nothing matches.
     */
    @Override
    public Course findCourseByCVId(Long courseVariantId) {
        Criteria criteria = getCriteria(Course.class);

        criteria.createAlias("parentCourse","parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariantses","courseVariantses");
        criteria.add(Restrictions.eq("courseVariantses.id",courseVariantId));
        criteria.setMaxResults(1);

        return (Course) criteria.uniqueResult();

    }

    /**
     * Runs the full query and counts the list in memory rather than with a count projection, so
     * the count is the number of rows the group join produces for that group id.
     */
    @Override
    public Integer findCourseGroupsCourseCount(Long courseGroupId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseGroupsCourse", "CourseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));

        return criteria.list().size();

    }

    /**
     * Returns the courses linked to one course group through courseGroupsCourse. The eq on
     * courseGroup.id drops courses with no group even though the joins are outer. Paging and
     * sorting come from dataListCriteria through DAOUtil.populatePaginationCriteria.
     */
    @Override
    public List<Course> findByCriteria(DataListCriteria dataListCriteria, Long courseGroupId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();

    }

    /**
     * Builds a pick list of non-deleted top-level courses, filtered by location, CESM codes,
     * program CESM and a search text. courseIds works as an exclusion list or an inclusion list,
     * depending on the report flag.
     */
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

        // The flag turns exclusion into inclusion. Example: courseIds [5] with
        // isFacultyIntrestReport true keeps rows whose id or parent id is 5; with the flag false
        // or null it keeps every course except 5. An empty or null list adds neither filter.
        if (courseIds != null && courseIds.size() > 0 ) {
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

        // Each list filter applies only when the list is non-empty, so an empty list means no
        // filter rather than no result.
        if (courseCESMCodeId != null && !courseCESMCodeId.isEmpty())
            criteria.add(Restrictions.in("courseCESMCode.id", courseCESMCodeId));

        // These ids are compared with the joined component rows, not with course ids, so the
        // filter removes component rows whose ids are listed.
        if (courseComponentIds != null && !courseComponentIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("courseComponentses.id", courseComponentIds)));
        }

        if (programCesmId != null)
            criteria.add(Restrictions.eq("programCESM.id", programCesmId));

        // MatchMode.ANYWHERE wraps the text in percent signs, so "bio" becomes %bio% and matches
        // course name, course code or component type name. like leaves case sensitivity to the
        // database, and an empty string matches every row.
        if (courseName != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("componentType.componentType", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        criteria.add(Restrictions.isNull("parentCourse.id"));

        criteria.add(Restrictions.eq("whetherDeleted", false));

        // The aliases reuse Course fields to carry other values: the component id lands in id, the
        // course id in calendarId and the component type name in courseGroupName. Callers have to
        // read those fields with this mapping in mind.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseComponentses.id", "id");
        projections.put("courseName", "courseName");
        projections.put("courseCode", "courseCode");
        projections.put("courseCredits", "courseCredits");
        projections.put("courseCodeName", "courseCodeName");
        projections.put("courseCESMCode", "courseCESMCode");
        projections.put("componentType.componentType", "courseGroupName");
        projections.put("id", "calendarId");

        // The projection list gets no grouping here, so a course yields one row for each joined
        // component.
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);

        return criteria.list();

    }

    /**
     * Returns non-deleted top-level courses minus the given ids, shaped as WSNameValueModel with
     * the name in value and the code in code. parentCourse.id is read from the course's own
     * foreign key, so it needs no alias, and grouping by id gives one row per course.
     */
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
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);

        return criteria.list();
    }



    /**
     * Returns non-deleted courses with department, sub-department and coordinator joined. Paging
     * applies only when dataListCriteria is given; with null, every matching course comes back.
     */
    @Override
    public List<Course> findCourses(DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherDeleted", false));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Counts non-deleted courses in the database. The count comes back as a Number, is narrowed to
     * int and then widened to long for the return type.
     */
    @Override
    public Long findTotalCourseCount() {
        Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
        Integer totalRecord = ((Number) criteria
                .setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return ((long) totalRecord);
    }

    /**
     * Searches courses for section assignment, matching qry case-insensitively anywhere in name or
     * code, optionally limited to one intake year, ordered by course name.
     */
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

        // A true flag keeps every course that has no sections at component level, children
        // included. False or null keeps only top-level courses whose assignSectionType is
        // CourseSection.
        if(Boolean.TRUE.equals(whetherChildCourse)) {
            criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        }else {
            criteria.add(Restrictions.isNull("parentCourse"));
            criteria.add(Restrictions.eq("assignSectionType", "CourseSection"));
        }

        criteria.add(Restrictions.eq("whetherDeleted", false));
        // The batch aliases are created only when an intake year is given. The eq on
        // batch.intakeYear.id then drops courses that have no batch in that year, even though the
        // joins are outer.
        if (intakeYear != null) {
            criteria.createAlias("batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batchCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
        }
        criteria.addOrder(Order.asc("courseName"));
        return criteria.list();
    }

    /**
     * Same filters as the section search above, but returns id, code, name and the
     * sectionAtComponentLevel flag as NameValueModel rows.
     */
    @Override
    public List<NameValueModel> findAllCourseOfCourseSections(String qry, Long intakeYear) {
        Criteria criteria = getCriteria(Course.class);

        // Both branches of the disjunction test the same thing, so the effect is a
        // case-insensitive match of qry anywhere in courseCodeName.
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

        // sectionAtComponentLevel is returned in secondCheck, so callers can tell whether a
        // course's sections sit on its components.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseCode", "code");
        projections.put("courseName", "value");
        projections.put("sectionAtComponentLevel", "secondCheck");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }


    /**
     * Returns the child courses of one parent, with each child's component joined by left outer
     * join so a child without a component is still listed.
     */
    @Override
    public List<Course> findChildCourses(Long parentCourseId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
        return criteria.list();
    }

    /**
     * Looks up the course tied to one component; uniqueResult expects at most one course per
     * component and gives null when none exists.
     */
    @Override
    public Course findCourseCorrespondingToComponent(Long componentId) {
        Criteria criteria =  getCriteria(Course.class);
        if (componentId != null) {
            criteria.add(Restrictions.eq("component.id", componentId));
        }
        return (Course) criteria.uniqueResult();
    }

    /**
     * With a null list no filter is added and every course comes back; otherwise it returns
     * courses whose component id is in the list.
     */
    @Override
    public List<Course> findAllCoursesByComponentIds(List<Long> componentIds) {
        Criteria criteria =  getCriteria(Course.class);
        if (componentIds != null) {
            criteria.add(Property.forName("component.id").in(componentIds));
        }
        return criteria.list();
    }

    /**
     * courseId is matched against parentCourse.id, so the course returned is a child of that
     * course.
     */
    @Override
    public Course findCourseCorrespondingToComponentTypeIdAndCourseId(Long courseId, Long componentTypeId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("parentCourse.id", courseId));
        criteria.add(Restrictions.eq("component.id", componentTypeId));
        // If nothing matches, null is returned. If several match, the first
        // row is returned, and no ordering is set. componentTypeId is compared with component.id.
        List<Course> courses = criteria.list();
        return courses.isEmpty() ? null : courses.get(0);
    }



    /**
     * Returns non-deleted top-level courses with department, coordinator user and sub-department
     * joined, ordered by course name.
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

    /**
     * Finds the child of a parent course that is built on one component. uniqueResult expects at
     * most one such child and gives null when there is none.
     */
    @Override
    public Course findChildCourse(Long courseId, Long componentId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("parentCourse.id", courseId));
        criteria.add(Restrictions.eq("component.id", componentId));
        return (Course) criteria.uniqueResult();
    }

    /**
     * Returns the child courses of one parent, with component, component type and parent joined by
     * left outer joins so children missing either still appear.
     */
    @Override
    public List<Course> componentTypeByParentCourseId(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("parentCourse.id", id));
        return criteria.list();
    }

    /**
     * Same restrictions as findChildCourse, built on the no-argument getCriteria; null when no
     * child matches.
     */
    @Override
    public Course findCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
        criteria.add(Restrictions.eq("component.id", componentId));
        return (Course) criteria.uniqueResult();
    }

    /**
     * A single id is tested against both department and sub-department, so a course matches when
     * either of its links carries that id.
     */
    @Override
	public List<Course> getAllCoursesByDepartmentSubDepartment(Long deptSubDeptId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.or(Restrictions.eq("department.id", deptSubDeptId), Restrictions.eq("subDepartment.id", deptSubDeptId)));
		return criteria.list();
	}



	/**
	 * Starts from BatchCourse, so only courses placed in a batch of the program are returned. The
	 * search text matches name or code case-insensitively anywhere.
	 */
	@Override
	public List<WSNameValue> findAllCoursesByProgramId(Long programId, String courseName) {
		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		if(courseName!=null) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.ilike("course.courseName", courseName,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCode", courseName,MatchMode.ANYWHERE));
			criteria.add(db);
		}
		// Hibernate renders Projections.distinct as DISTINCT on the whole select, and name and
		// code follow from the course id, so a course in several batches of the program comes back
		// once.
		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.distinct(Projections.property("course.id").as("id")))
				.add(Projections.property("course.courseName").as("value"))
				.add(Projections.property("course.courseCode").as("code"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(WSNameValue.class));
		return (List<WSNameValue>) criteria.list();
	}

	/**
	 * Returns every course, or those whose variant code or courseCodeName contains qry
	 * case-insensitively when qry is not blank, ordered by courseCodeName.
	 */
	@Override
	public List<Course> findAllCourses(String qry) {
		final Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(qry)) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.ilike("courseVariantses.courseVariantCode", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("courseCodeName", qry, MatchMode.ANYWHERE));
			criteria.add(db);
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("courseCodeName"));
		// The variant join repeats a course once per variant, and DISTINCT_ROOT_ENTITY folds those
		// repeats into one Course per id in memory.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Searches non-deleted top-level courses by courseCodeName, optionally limited to a list of
	 * academy locations, ordered by courseCodeName.
	 */
	@Override
		public List<Course> findAllCoursesSS(String qry,List<Long> AlIds) {
			Criteria criteria = getCriteria(Course.class);
			criteria.createAlias("courseAcademyLocations", "CourseAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("CourseAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.isNull("parentCourse"));
			if (AlIds!=null && !AlIds.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", AlIds));
			}
			// Both branches of the disjunction are the same, so the effect is one like on
			// courseCodeName with qry wrapped as %qry%.
			Disjunction db= Restrictions.disjunction();
			db.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
			db.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("courseCodeName"));
			criteria.add(db);
			return executeCriteria(criteria);
		}

	/**
	 * Lists course and variant pairs from the parameter records of a program, batch, period or
	 * section. Zero is treated like null, so periodId 0 adds no period filter.
	 */
	@Override
	public List<Map> findAllCoursesAndCourseVarient(Long programId, Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (programId != null && programId !=0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null && batchId !=0) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null && periodId != 0) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null && sectionId != 0) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// The map pairs property paths with the aliases the returned rows carry: courseId,
		// courseName, courseVariantId and courseVariantCode.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the distribution grid rows from course readings, joining each reading's variants,
	 * course, distribution mode, inventory item and publisher. A null or empty list gives readings
	 * of every course.
	 */
	@Override
	public List<ManageDistributionGrid> findAllCoursesIdsByList(List<Long> list) {

		Criteria criteria = getCriteria(CourseReading.class);
		criteria.createAlias("courseReadingVariants", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseVariant", "courseVariants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariants.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distributionMode", "distributionMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);

		if (list != null && list.size() != 0) {
			criteria.add(Restrictions.in("course.id", list));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariants.id", "courseVarientId");
		projections.put("courseVariants.courseVariantCode", "courseVarientName");
		projections.put("distributionMode.modeName", "distributionMode");
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		projections.put("invtItemMaster.id", "invtMasterId");
		projections.put("courseReadingVariant.id", "courseReadingVariantId");
		projections.put("id", "courseReadingId");
		projections.put("invtItemMaster.firstAuthorName", "firstAuthor");
		projections.put("invtPublisherMaster.publisherName", "publisherName");

		ProjectionList proList = Projections.projectionList();
		// Grouping by the CourseReading id gives one row per reading, even when the reading has
		// several variant rows.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageDistributionGrid.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists courses placed in batches of an academy location, filtered by calendar, program,
	 * batch, section type, name and academic term. sectionType is called with equals, so it must
	 * not be null.
	 */
	@Override
	public List<Map> findByCalendarId(Long calendarId, String sectionType,String name,Long academyLocationId,Long academicTermId,Long programId, Long batchId) {
		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		// For CourseSection courses, sections can sit on the course's own variants or on its
		// children's variants, so two alias chains are built, suffixed and unsuffixed, and the
		// term may match either.
		if(sectionType.equals("CourseSection")){
			if(academicTermId!=null){
				criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
				// Example: term 12 keeps a course if a section of its own variants or a section of
				// a child's variants is in term 12.
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("academicTerm2.id",academicTermId))
						.add(Restrictions.eq("academicTerm.id",academicTermId)));
			}else{
				criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
			}
		}else {
			// For other section types the term is taken from the batch's period configurations
			// instead of from sections.
			if(academicTermId!=null){
				criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id",academicTermId));
			}
		}
		if (calendarId != null) {
			criteria.add(Restrictions.eq("batch.calendar.id", calendarId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));	
		}
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		
		criteria.add(Restrictions.eq("course.assignSectionType", sectionType));

		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		// The academy location filter is added unconditionally, so callers must pass the location
		// whose programs are wanted.
		criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		// A null or empty name skips the search; otherwise courseCodeName must contain it,
		// case-insensitively.
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(db);
		}

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("component.id","componentId");

		// Grouping by course id turns the many rows from the section joins into one row per
		// course.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	/**
	 * Reports why a course cannot be deleted by checking four kinds of link in a fixed order and
	 * stopping at the first one found; an empty string means none was found. Example: 0 variants
	 * and 2 parameter records give COURSE_ASSOCIATED_WITH_PROGRAM_BATCH_COURSE_PARAM, and the
	 * batch and location counts are never run.
	 */
	@Override
	public String findWetherCourseDeletable(Long courseId) {
		String status = "";
		Long batchCourseCount = 0L;
		Long progBatchCourseParamCount = 0L;
		Long courseVariantCount = 0L;
		Long courseAlCount=0L;
		Criteria criteria = getCriteria(CourseVariant.class);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.setProjection(Projections.rowCount());
		courseVariantCount = (Long) criteria.uniqueResult();
		if (courseVariantCount.longValue() == 0) {
			criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.add(Restrictions.eq("course.id", courseId));
			criteria.setProjection(Projections.rowCount());
			progBatchCourseParamCount = (Long) criteria.uniqueResult();
			if (progBatchCourseParamCount.longValue() == 0) {
				criteria = getCriteria(BatchCourse.class);
				criteria.add(Restrictions.eq("course.id", courseId));
				criteria.setProjection(Projections.rowCount());
				batchCourseCount = (Long) criteria.uniqueResult();
				if (batchCourseCount == 0) {
					// The last check counts only location links whose academy has status true, so
					// links to inactive academies do not block deletion.
					criteria=getCriteria(CourseAcademyLocation.class);
					criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.eq("course.id", courseId));
					criteria.add(Restrictions.eq("academy.status", true));
					criteria.setProjection(Projections.rowCount());
					courseAlCount=(Long) criteria.uniqueResult();
					if(courseAlCount>0) {
						status = "COURSE_ASSOCIATED_WITH_ACADEMY_LOCATION";
					}
				} else {
					status = "COURSE_ASSOCIATED_WITH_BATCH";
				}
			} else {
				status = "COURSE_ASSOCIATED_WITH_PROGRAM_BATCH_COURSE_PARAM";
			}
		} else {
			status = "COURSE_ASSOCIATED_WITH_VARIANT";
		}

		return status;
	}

	/**
	 * Returns the programs, batches and academy locations that use a course, one string map per
	 * ProgramCourse row. A null courseId returns an empty list without querying.
	 */
	@Override
	public List<Map<String, String>> findAllProgramsListByCourseId(DataListCriteria dataListCriteria, Long courseId) {
		List<Map<String, String>> toReturnList = new ArrayList<Map<String, String>>();
		if (courseId == null) {
			return toReturnList;
		}
		Criteria criteria = getCriteria(ProgramCourse.class);

		// These aliases have no join type, so they are inner joins: a ProgramCourse whose batch,
		// program or academy location is missing is left out.
		criteria.createAlias("course", "course");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.add(Restrictions.eq("course.id", courseId));

		ProjectionList prjList = Projections.projectionList();
		prjList.add(Projections.property("program.id"), "programId");
		prjList.add(Projections.property("program.programName"), "programName");
		prjList.add(Projections.property("program.programShortName"), "programShortName");
		prjList.add(Projections.property("program.programNameToBePrint"), "programNameToBePrint");
		prjList.add(Projections.property("batch.id"), "batchId");
		prjList.add(Projections.property("batch.batchName"), "batchName");
		prjList.add(Projections.property("academyLocation.id"), "academyLocationId");
		prjList.add(Projections.property("academyLocation.academyLocationName"), "academyLocationName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setProjection(prjList);

		List<Object> objects = criteria.list();
		// Values are read by position in the projection list above. Ids are turned into strings by
		// concatenating with an empty string, so a null id becomes the text "null".
		for (Object o : objects) {
			Map<String, String> mapOfVals = new HashMap<String, String>();
			Object[] result = (Object[]) o;
			mapOfVals.put("programId", "" + result[0]);
			mapOfVals.put("programName", (String) result[1]);
			mapOfVals.put("programShortName", (String) result[2]);
			mapOfVals.put("programNameToBePrint", (String) result[3]);
			mapOfVals.put("batchId", "" + result[4]);
			mapOfVals.put("batchName", (String) result[5]);
			mapOfVals.put("academyLocationId", "" + result[6]);
			mapOfVals.put("academyLocationName", (String) result[7]);

			toReturnList.add(mapOfVals);
		}

		return toReturnList;
	}

	/**
	 * Returns the child courses of one parent as id, code and name rows, grouped by id so each
	 * child appears once.
	 */
	@Override
	public List<NameValueModel> findAllCourseComponentLevel(Long parantCourseId){
		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.eq("parentCourse.id", parantCourseId));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("courseCode","code");
		projections.put("courseName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns courses whose createdOn is on or after updatedDate, with the print name in value,
	 * the code in code, the credits in floatValue and the course name in secondValue. Paging
	 * applies only when dataListCriteria is given.
	 */
	@Override
	public List<NameValueModel> findAllUpdatedCourse(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.ge("createdOn",updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("nameToBePrinted", "value");
		projections.put("courseCode","code");
		projections.put("courseCredits", "floatValue");
		projections.put("courseName", "secondValue");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists non-deleted top-level courses for evaluation, optionally in one academy location,
	 * matching qry in courseCodeName or print name. An empty qry is ignored. Rows carry the grade
	 * type in code and the parent id in secondId.
	 */
	@Override
	public List<NameValueModel> findAllCourseForEvaluation(String qry, Long academyLocationId) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse.id"));
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		if (qry != null && !qry.equals("")) {
			Disjunction db = Restrictions.disjunction();
			db.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
			db.add(Restrictions.like("nameToBePrinted", qry, MatchMode.ANYWHERE));
			criteria.add(db);
		}
		criteria.addOrder(Order.asc("courseCodeName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseCodeName","value");
		projections.put("courseGradeType","code");
		projections.put("parentCourse.id","secondId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

        /**
         * Matches courses by the text code, hyphen, name built in SQL on the root table alias
         * this_. Example: code MAT101 and name Algebra give MAT101-Algebra. The argument is used
         * as a LIKE pattern as given, so without wildcards it must equal that text exactly.
         * setMaxResults(1) lets uniqueResult return the first match.
         */
        @Override
        public Course findCourseByNameAndCode(String courseFromFS) {
                Criteria criteria = getCriteria();

                criteria.add(Restrictions
                                .sqlRestriction(" concat(this_.courseCode,'-',this_.courseName) like ?", courseFromFS,
                                                StandardBasicTypes.STRING));
                criteria.setMaxResults(1);
                return (Course) criteria.uniqueResult();
                
        }

        /**
         * Finds the parameter records of courses that a faculty member teaches in the current
         * period of each program, optionally in one academy location and narrowed by the dashlet
         * filters, ordered by course code.
         */
        @Override
        public List<ProgramBatchCourseParam> findAssignedCourses(Long facultyId, Long academyLocationId,
                        CourseDashletModel courseDashletModel) {
                Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
                criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("course.courseAcademyLocations", "cal", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("cal.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseVariant", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",
                                JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);

                if (facultyId != null) {
                        criteria.add(Restrictions.eq("facultyId.id", facultyId));
                }
                if (academyLocationId != null) {
                        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
                }

                // filterCriteria refers to the academyLocation and batch aliases, so the aliases
                // above must exist before it is called.
                filterCriteria(courseDashletModel, criteria);

                // Only periods marked as the program's current period whose end is today or later
                // are kept; new Date() is taken when the query is built.
                criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
                criteria.add(Restrictions.ge("period.programPeriodEnd", new Date()));
                criteria.add(Restrictions.eq("course.whetherDeleted", false));
                criteria.addOrder(Order.asc("course.courseCode"));
                ProjectionList proList = Projections.projectionList();
                proList.add(Projections.property("course.id")); // 0
                proList.add(Projections.property("course.courseCodeName")); // 1
                proList.add(Projections.property("section.id")); // 2
                proList.add(Projections.property("section.sectionCode")); // 3
                proList.add(Projections.property("batch.program.id")); // 4
                proList.add(Projections.property("batch.id")); // 5
                proList.add(Projections.property("period.id")); // 6
                proList.add(Projections.property("courseVariantses.id")); // 7
                proList.add(Projections.property("courseVariantses.courseVariantCode")); // 8
                proList.add(Projections.property("component.id")); // 9

                return executeCriteria(criteria);
        }

        /**
         * Returns top-level courses, optionally of one section type and one academy location,
         * ordered by name. DISTINCT_ROOT_ENTITY folds the repeats that the location join makes for
         * a course linked to several locations.
         */
        @Override
        public List<Course> findAllCoursesByALwise(String assignType, Long academyLoactionId) {
                Criteria criteria = this.getCriteria();
                criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
                if (assignType != null) {
                        criteria.add(Restrictions.eq("assignSectionType", assignType));
                }
                if (academyLoactionId != null) {
                        criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLoactionId));
                }
                criteria.add(Restrictions.isNull("parentCourse.id"));
                criteria.addOrder(Order.asc("courseName"));
                criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
                return executeCriteria(criteria);
        }

        /**
         * Adds the dashlet's academy, location, program and batch filters. Locations are checked
         * only inside the academy branch and batches only inside the program branch. Example:
         * location ids with an empty academy list add no filter, and batch ids are used only when
         * program ids are also given.
         */
        private void filterCriteria(CourseDashletModel courseDashletModel, Criteria criteria) {
                if (courseDashletModel != null) {
                        if (courseDashletModel.getAcademyId() != null && courseDashletModel.getAcademyId().size() > 0) {
                                criteria.add(Restrictions.in("academyLocation.academy.id", courseDashletModel.getAcademyId()));
                                if (courseDashletModel.getLocationId() != null) {
                                        criteria.add(
                                                        Restrictions.in("academyLocation.location.id", courseDashletModel.getLocationId()));
                                }
                        }
                        if (courseDashletModel.getProgramId() != null && courseDashletModel.getProgramId().size() > 0) {
                                criteria.add(Restrictions.in("batch.program.id", courseDashletModel.getProgramId()));
                                if (courseDashletModel.getBatchId() != null && courseDashletModel.getBatchId().size() > 0) {
                                        criteria.add(Restrictions.in("batch.id", courseDashletModel.getBatchId()));
                                }
                        }
                }
        }

        /**
         * Exact match on course name; setMaxResults(1) lets uniqueResult return the first of
         * several courses with the same name.
         */
        @Override
        public Course findCourseByCourseName(String courseName) {
                Criteria criteria = this.getCriteria(Course.class);
                criteria.add(Restrictions.eq("courseName", courseName));
                criteria.setMaxResults(1);
                return (Course) criteria.uniqueResult();
        }

        /**
         * HQL lookup by exact course code after trimming the argument, so it must not be null; "
         * MAT101 " finds MAT101. setMaxResults(1) returns the first of any duplicates.
         */
        @Override
        public Course findCourseByCode(String courseCodeFromFS) {
                return (Course) getCrntSession().createQuery("select c from Course c where c.courseCode = :code")
                                .setParameter("code", courseCodeFromFS.trim()).setMaxResults(1).uniqueResult();
        }

        /**
         * Lists non-deleted courses graded by grades ("G") whose grade type is a relative one,
         * optionally by section type, academy location and search text, ordered by courseCodeName.
         */
        @Override
        public List<NameValueModel> findAllCourseByCourseGradeType(String qry, Long academyLocationId, String assignSectionType,
                        String courseGradeType) {
                // The subquery collects the gradeType names of GradeType rows of type RELATIVE;
                // the main query keeps courses whose courseGradeType is in that set.
                DetachedCriteria query = DetachedCriteria.forClass(GradeType.class);
                query.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
                query.setProjection(Projections.property("gradeType"));

                Criteria criteria2 = this.getCriteria(Course.class);
                criteria2.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
                criteria2.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
                criteria2.add(Restrictions.eq("whetherDeleted", false));
                criteria2.add(Restrictions.eq("courseMarksGrades", "G"));
                if (assignSectionType != null) {
                        criteria2.add(Restrictions.eq("assignSectionType", assignSectionType));
                }
                if (academyLocationId != null) {
                        criteria2.add(Restrictions.eq("academyLocation.id", academyLocationId));
                }
                if (qry != null && !qry.equals("")) {
                        Disjunction nameDisjunction = Restrictions.disjunction();
                        nameDisjunction.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE))
                                        .add(Restrictions.like("nameToBePrinted", qry, MatchMode.ANYWHERE));
                        criteria2.add(nameDisjunction);
                }
                criteria2.addOrder(Order.asc("courseCodeName"));

                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseCodeName", "value");
                projections.put("courseGradeType", "code");
                projections.put("parentCourse.id", "secondId");

                ProjectionList proList = Projections.projectionList();
                criteria2.add(Property.forName("courseGradeType").in(query));
                DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, NameValueModel.class);
                return executeCriteria(criteria2);
        }

        /**
         * Returns the courses whose ids are in the list, with no joins and no deleted filter.
         */
        @Override
        public List<Course> findAllCourseByIds(List<Long> ids) {
                Criteria criteria = this.getCriteria(Course.class);
                criteria.add(Restrictions.in("id", ids));

                return executeCriteria(criteria);
        }

        /**
         * For a repeatable course, counts its parameter records per batch: each row groups by
         * batch id and carries the number of distinct parameter ids in secondId. A course not
         * flagged whetherRepeatable gives no rows.
         */
        @Override
        public List<NameValueModel> coursePeriodCount(Long courseId) {
                Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
                criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("course.whetherRepeatable", true));
                criteria.add(Restrictions.eq("course.id", courseId));
                ProjectionList projectionList = Projections.projectionList();
                projectionList.add(Projections.groupProperty("batch.id"));
                projectionList.add(Projections.countDistinct("id"), "secondId");

                criteria.setProjection(projectionList);
                criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
                return executeCriteria(criteria);
        }

        /**
         * Returns every course, deleted ones included, whose department id matches.
         */
        @Override
        public List<Course> findByDepartmentId(Long departmentId) {
                Criteria criteria = this.getCriteria();
                criteria.add(Restrictions.eq("department.id", departmentId));

                return criteria.list();
        }

        /**
         * Same match as findChildCourse, but returns only id, code and name in a NameValueModel;
         * null when no child matches.
         */
        @Override
        public NameValueModel findChildCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId) {
                Criteria criteria = this.getCriteria();
                criteria.add(Restrictions.eq("parentCourse.id", parentCourseId));
                criteria.add(Restrictions.eq("component.id", componentId));

                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseCode", "code");
                projections.put("courseName", "value");

                ProjectionList proList = Projections.projectionList();
                DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
                return (NameValueModel) criteria.uniqueResult();
        }

        /**
         * Lists CourseSection courses offered through the period configurations of batches,
         * limited to the courses AcademiaHelper reports as accessible. The joins are inner, so a
         * period needs a batch, program and batch course to contribute.
         */
        @Override
        public List<WSNameValueModel> getAllCourseSectionByAcademicTerm(String courseName, Long academicTermId,
                        Boolean whetherSchool, List<Long> academicLocationIds, Long periodId, Long batchId,
                        Long programId) {
                Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
                criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
                criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
                criteria.createAlias("batch.batchCourses", "batchCourses", JoinType.INNER_JOIN);
                criteria.createAlias("batchCourses.course", "course", JoinType.INNER_JOIN);
                Set<Long> courseIds = new HashSet<>();
                // academicLocationIds is read with isEmpty, so it must not be null. An empty list
                // means the current academy location; otherwise the accessible courses of every
                // listed location are used.
                if (academicLocationIds.isEmpty()) {
                        courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
                } else {
                        courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academicLocationIds);
                }
                if (periodId != null) {
                        criteria.add(Restrictions.eq("id", periodId));
                }
                if (batchId != null) {
                        criteria.add(Restrictions.eq("batch.id", batchId));
                }
                if (programId != null) {
                        criteria.add(Restrictions.eq("program.id", programId));
                }
                // When no course is accessible, every other filter is skipped and an empty list is
                // returned.
                if (courseIds != null && !courseIds.isEmpty()) {
                        criteria.add(Restrictions.in("course.id", courseIds));
                        criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
                        if (academicTermId != null) {
                                criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
                        }
                        if (courseName != null && !courseName.isEmpty()) {
                                Disjunction nameDisjunction = Restrictions.disjunction();
                                nameDisjunction.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
                                                .add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE));
                                criteria.add(nameDisjunction);
                        }
                        // For a school, results are further limited to programs of the logged-in
                        // academy location.
                        if (whetherSchool != null && whetherSchool) {
                                criteria.add(Restrictions.eq("program.academyLocation.id",
                                                academiaHelper.getLoggedInAcademyLocationId()));
                        }
                        Map<String, String> projections = DAOUtil.getProjectionInstance();
                        projections.put("course.id", "id");
                        projections.put("course.courseCode", "code");
                        projections.put("course.courseName", "value");
                        projections.put("course.sectionAtComponentLevel", "secondCheck");

                        ProjectionList proList = Projections.projectionList();
                        proList.add(Projections.groupProperty("course.id"));
                        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);
                        return executeCriteria(criteria);
                }
                return new ArrayList<>();
        }

        /**
         * Lists non-deleted courses without component-level sections from the accessible set, by
         * grade type, category, location, department, sub-department and section type, ordered by
         * courseCodeName.
         */
        @Override
        public List<NameValueModel> findAllCourseByFilters(Long academyLocationId, String assignSectionType, Long departmentId,
                        Long subDeptId, String courseGradeType, Long courseCategory, String name) {

                /*
                 * M Mark G Grade Mark=M , Grade =G
                 */
                String courseGradeTypeId = null;
                // Grade type maps to a single letter: "MARK" or "M" in any case gives "M", and
                // anything else, null included, gives "G". Example: "mark" gives M, "Grade" gives
                // G.
                if (courseGradeType != null
                                && (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
                        courseGradeTypeId = "M";
                } else {
                        courseGradeTypeId = "G";
                }

                Criteria criteria = this.getCriteria(Course.class);
                criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

                // Null entries are removed from the helper's set so the in lists below get only
                // real ids.
                Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
                courseIds.remove(null);
                // Every filter up to the return sits inside this block; when the accessible set is
                // empty, the method returns an empty list below.
                if (courseIds != null && !courseIds.isEmpty()) {
                        if (name != null) {
                                Disjunction nameDisjunction = Restrictions.disjunction();
                                nameDisjunction.add(Restrictions.ilike("courseName", name, MatchMode.ANYWHERE))
                                                .add(Restrictions.ilike("courseCode", name, MatchMode.ANYWHERE));
                                criteria.add(nameDisjunction);
                        }
                        // A child course is kept when either its own id or its parent's id is
                        // accessible.
                        criteria.add(Restrictions.or(Restrictions.in("id", courseIds),
                                        Restrictions.in("parentCourse.id", courseIds)));

                criteria.add(Restrictions.eq("whetherDeleted", false));
                criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
                if (courseGradeTypeId != null && courseGradeTypeId != "") {
                        criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
                }
                if (courseCategory != null) {
                        criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
                }
                if (academyLocationId != null) {
                        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
                }
                if (departmentId != null) {
                        // Department and sub-department can be set on the course or on its parent;
                        // either one is enough.
                        criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId),
                                        Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
                }
                if (subDeptId != null) {
                        criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.subDepartment.id", subDeptId),
                                        Restrictions.eq("parentCourseDepartments.subDepartment.id", subDeptId)));
                }
                if (assignSectionType != null) {
                        criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
                }

                criteria.addOrder(Order.asc("courseCodeName"));
                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseName", "value");
                projections.put("courseCode", "code");

                // if parentCourse not null then show parentId
                projections.put("parentCourse.id", "secondId");

                ProjectionList proList = Projections.projectionList();
                        proList.add(Projections.groupProperty("id"));
                        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
                return executeCriteria(criteria);
        }
                return new ArrayList<>();
        }

        /**
         * Finds other sections that would clash with a new parameterization. For program batch
         * sections it looks within a period; otherwise within the variants of the parent course's
         * children for an academic term, leaving out variants marked Completed.
         */
        @Override
        public List<NameValueModel> checkDuplicateParameterization(Boolean wheatherSchool, String assignSectionType,
                        Long courseId, Long periodId, Long sectionId) {
                Criteria criteria = this.getCriteria(Section.class);
                // The mode test ignores case, so "ProgramBatchSection" also takes this branch.
                // sectionId is excluded so a section does not clash with itself when edited.
                if (assignSectionType != null && assignSectionType.equalsIgnoreCase("programBatchSection")) {
                        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
                        if (periodId != null) {
                                criteria.add(Restrictions.eq("period.id", periodId));
                        }
                        if (sectionId != null) {
                                criteria.add(Restrictions.ne("id", sectionId));
                        }
                } else {
                        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
                        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
                        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
                        if (wheatherSchool != null && wheatherSchool) {
                                criteria.add(Restrictions.eq("courseVariant.academyLocation.id",
                                                academiaHelper.getLoggedInAcademyLocationId()));
                        }
                        if (periodId != null) {
                                // In this branch periodId is compared with the section's academic
                                // term id.
                                criteria.add(Restrictions.eq("academicTerm.id", periodId));
                        }
                        if (courseId != null) {
                                criteria.add(Restrictions.eq("course.parentCourse.id", courseId));
                        }
                        if (sectionId != null) {
                                criteria.add(Restrictions.ne("id", sectionId));
                        }
                        // In SQL a null status does not pass a not-equal test, so sections whose
                        // variant has no status are left out.
                        criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));
                }
                // DISTINCT_ROOT_ENTITY folds repeated sections produced by the joins into one
                // instance each.
                criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
                return executeCriteria(criteria);
        }

        /**
         * Returns non-deleted courses by id, or all of them when the list is null or empty,
         * ordered by courseCodeName. Generic fields carry extra values: CESM value in sequenceNo,
         * NQF level in secondValue and short description in middleName.
         */
        @Override
        public List<NameValueModel> getAllCourseByIds(List<Long> courseIds) {
                Criteria criteria = this.getCriteria(Course.class);
                criteria.createAlias("courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("whetherDeleted", false));
                if (courseIds != null && !courseIds.isEmpty()) {
                        criteria.add(Restrictions.in("id", courseIds));
                }
                criteria.addOrder(Order.asc("courseCodeName"));

                Map<String, String> projections = DAOUtil.getProjectionInstance();
                projections.put("id", "id");
                projections.put("courseCodeName", "value");
                projections.put("courseGradeType", "code");
                projections.put("parentCourse.id", "secondId");
                projections.put("courseCESMCode.courseCESMValue", "sequenceNo");
                projections.put("courseNQFLevel.itemValue", "secondValue");
                projections.put("courseShortDescription", "middleName");

                ProjectionList proList = Projections.projectionList();
                DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

                return executeCriteria(criteria);

        }


    /**
     * Lists courses used by parameter records of given variants, grouped by course id. The list
     * and single id filters are combined with AND when both are given.
     */
    @Override
    public List<NameValueModel> findCourseByVariantId(List<Long> varientIds, Long varientId) {
        final Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

        if (varientIds != null && varientIds.size() != 0) {
            criteria.add(Restrictions.in("courseVariant.id", varientIds));
        }
        if (varientId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", varientId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "id");
        projections.put("course.courseCode", "code");
        projections.put("course.courseName", "value");

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("course.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists courses without component-level sections, limited either by a program scope subquery
     * or by the user's accessible courses, then by department and search text, ordered by name.
     */
    @Override
    public List<NameValueModel> getChildCoursesByDepartmentId(Long departmentId, String courseName, String academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

        // Any of the scope arguments switches to the subquery mode; with none of them, the
        // accessible course set is used instead.
        if ( (academyLocationIds != null && !academyLocationIds.isEmpty()) || programId != null|| batchId != null || periodId != null || academicTermId != null) {
            DetachedCriteria programCourseIds = DetachedCriteria.forClass(ProgramCourse.class);
            programCourseIds.createAlias("batch", "batch", JoinType.INNER_JOIN);
            programCourseIds.createAlias("batch.program", "program", JoinType.INNER_JOIN);
            programCourseIds.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
            programCourseIds.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
            if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
                // academyLocationIds is a String here and is turned into a Long array by
                // DAOUtil.toLongArray.
                programCourseIds.add(Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
            }
            if (programId != null) {
                programCourseIds.add(Restrictions.eq("program.id", programId));
            }
            if (batchId != null) {
                programCourseIds.add(Restrictions.eq("batch.id", batchId));
            }
            if (periodId != null) {
                programCourseIds.add(Restrictions.eq("period.id", periodId));
            }
            if (academicTermId != null) {
                programCourseIds.add(Restrictions.eq("period.academicTerm.id", academicTermId));
            }
            programCourseIds.setProjection(Projections.property("course.id"));
            Disjunction nameDisjunction = Restrictions.disjunction();
            // A course is kept when its id, or its parent's id, is among the course ids of the
            // matching ProgramCourse rows, so children of a scheduled parent are included.
            nameDisjunction.add(Property.forName("id").in(programCourseIds)).add(Property.forName("parentCourse.id").in(programCourseIds));
            criteria.add(nameDisjunction);
        } else {
            Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
            // With no accessible courses the method returns at once with an empty list.
            if (courseIds == null || courseIds.isEmpty()) {
                return new ArrayList<NameValueModel>();
            }
            courseIds.remove(null);
            criteria.add(Restrictions.or(Restrictions.in("id", courseIds), Restrictions.in("parentCourse.id", courseIds)));
        }

        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        if (departmentId != null) {
            // The department can be on the course or on its parent course.
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId), Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        if (courseName != null && !courseName.isEmpty()) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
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

    /**
     * Builds catalogue details for each course parameterized in a period, with program, batch,
     * location, category, group, department and the parent course's catalogue data. periodId 0 or
     * null adds no period filter.
     */
    @Override
    public List<WSParameterizedCourseDetail> getCourseDetailsAndPeriodDetailsByPeriodID(Long periodId, Boolean isPublishInCatalogue) {

        final Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);

        //parent course
        criteria.createAlias("parentCourse.courseNQFLevel", "parentCourseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseCESMCode", "parentCourseCESMCode", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null && periodId != 0){
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        // The catalogue flag is matched on the course or on its parent, so a child of a published
        // parent is included.
        if (isPublishInCatalogue != null){
            criteria.add(Restrictions.or(Restrictions.eq("course.isPublishInCatalogue",isPublishInCatalogue), Restrictions.eq("parentCourse.isPublishInCatalogue", isPublishInCatalogue )));
        }


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("course.id", "courseId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("course.courseName", "courseName");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("courseCredits", "courseCredits");
        projections.put("course.courseShortDescription", "courseShortDescription");
        projections.put("parentCourse.courseShortDescription", "parentCourseShortDescription");
        projections.put("period.id", "periodId");
        projections.put("batch.id", "batchId");
        projections.put("courseCESMCode.courseCESMValue", "courseCESMValue");
        projections.put("courseNQFLevel.itemValue", "courseNQFLevelValue");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.isPublishInCatalogue", "isPublishInCatalogue");
        projections.put("course.modulePrerequisite", "modulePrerequisite");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.academy.id", "academyId");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.location.id", "locationId");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("programCategory.id", "programCategoryId");
        projections.put("programCategory.categoryName", "programCategoryName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programGroup.groupName", "programGroupName");
        projections.put("departmentByProgramDepartmentId.id", "departmentId");
        projections.put("departmentByProgramDepartmentId.deptName", "departmentName");
        projections.put("program.id", "programId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("period.id", "periodId");
        projections.put("period.printName", "periodName");

        ///for parent course
        projections.put("parentCourse.isPublishInCatalogue", "parentIsPublishInCatalogue");
        projections.put("parentCourse.modulePrerequisite", "parentModulePrerequisite");
        projections.put("parentCourseCESMCode.courseCESMValue", "parentCourseCESMValue");
        projections.put("parentCourseNQFLevel.itemValue", "parentCourseNQFLevelValue");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSParameterizedCourseDetail.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns ids of courses without component-level sections in scope, ordered by name. The scope
     * comes from the ProgramCourse subquery when any filter is given, otherwise from the
     * accessible course set. The id or parent id must be in scope.
     */
    @Override
    public List<Long> getAccessibleChildCourseIds(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if ((academyLocationIds != null && !academyLocationIds.isEmpty()) || programId != null|| batchId != null || periodId != null || academicTermId != null) {
            DetachedCriteria programCourseIds = DetachedCriteria.forClass(ProgramCourse.class);
            programCourseIds.createAlias("batch", "batch", JoinType.INNER_JOIN);
            programCourseIds.createAlias("batch.program", "program", JoinType.INNER_JOIN);
            programCourseIds.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
            programCourseIds.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
            if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
                programCourseIds.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
            }
            if (programId != null) {
                programCourseIds.add(Restrictions.eq("program.id", programId));
            }
            if (batchId != null) {
                programCourseIds.add(Restrictions.eq("batch.id", batchId));
            }
            if (periodId != null) {
                programCourseIds.add(Restrictions.eq("period.id", periodId));
            }
            if (academicTermId != null) {
                programCourseIds.add(Restrictions.eq("period.academicTerm.id", academicTermId));
            }

            programCourseIds.setProjection(Projections.property("course.id"));
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Property.forName("id").in(programCourseIds)).add(Property.forName("parentCourse.id").in(programCourseIds));
            criteria.add(nameDisjunction);
        } else {
            Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
            // With no accessible courses an empty list is returned without querying.
            if (courseIds == null || courseIds.isEmpty()) {
                return new ArrayList<Long>();
            }
            courseIds.remove(null);
            criteria.add(Restrictions.or(Restrictions.in("id", courseIds), Restrictions.in("parentCourse.id", courseIds)));
        }
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        criteria.addOrder(Order.asc("courseName"));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        criteria.setProjection(Projections.property("id"));
        return executeCriteria(criteria);

    }

    /**
     * Lists non-deleted courses without component-level sections by grade type, category,
     * locations, department, sub-department, section type and search text, ordered by
     * courseCodeName; secondId carries the parent id.
     */
    @Override
    public List<NameValueModel>  findAllOpenSectionCourses(List<Long> academyLocationIds, String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry, Long academicTermId) {

        String courseGradeTypeId = null;
        // "MARK" or "M" in any case gives "M"; any other value, null included, gives "G".
        if (courseGradeType != null && (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
            courseGradeTypeId = "M";
        } else {
            courseGradeTypeId = "G";
        }

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        if (qry != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("courseName", qry, MatchMode.ANYWHERE)).add(Restrictions.ilike("courseCode", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        if (academicTermId != null) {
            // These joins are inner, so with a term only courses offered through a program course
            // period in that term remain.
            criteria.createAlias("programCourses", "programCourses", JoinType.INNER_JOIN);
            criteria.createAlias("programCourses.programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
            criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }

        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
        if (courseGradeTypeId != null && courseGradeTypeId != "") {
            criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
        }
        if (courseCategory != null) {
            criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
        }
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (departmentId != null) {
            // Department and sub-department can match on the course or on its parent.
            criteria.add(Restrictions.or(Restrictions.eq("department.id", departmentId), Restrictions.eq("parentCourse.department.id", departmentId)));
        }
        if (subDeptId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("subDepartment.id", subDeptId), Restrictions.eq("parentCourse.subDepartment.id", subDeptId)));
        }
        if (assignSectionType != null) {
            criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
        }

        criteria.addOrder(Order.asc("courseCodeName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseName", "value");
        projections.put("courseCode", "code");
        projections.put("parentCourse.id", "secondId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Counts every course that uses the CESM code, deleted ones included; a count above zero means
     * the code is still in use.
     */
    @Override
    public Integer checkDependencyExitOrNot(Long courseCESMId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("courseCESMCode.id", courseCESMId));
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }

    /**
     * Lists non-deleted courses without component-level sections whose own or parent's location
     * and department match, with an optional name or code search.
     */
    @Override
    public List<NameValueModel> getChildUserALCoursesByDepartmentId(Long departmentId, String courseName, List<Long> academyLocationIds, Long courseId) {

        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseAcademyLocations", "parentCourseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

        // Courses match when they or their parent are linked to one of the given academy
        // locations.
        if (academyLocationIds != null) {
            criteria.add(Restrictions.or(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds), Restrictions.in("parentCourseAcademyLocations.academyLocation.id", academyLocationIds)));
        }

        if (departmentId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id", departmentId), Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        if (courseName != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseName", "value");
        projections.put("courseCode", "code");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }

	/**
	 * Returns one row per course and language pair: course id in id, language label in value and
	 * language code in code. A null or empty set returns the pairs of every course.
	 */
	@Override
	public List<NameValueModel> getMultipleLanguages( Set<Long> courseIds ) {

		Criteria criteria = getCriteria(CourseMultipleLanguage.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);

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

	/**
	 * Lists courses used by parameter records, filtered by program scope, period and batch lists,
	 * section type, department and search text, ordered by course name, with the component id in
	 * secondId.
	 */
	@Override
	public List<NameValueModel> getCoursesByCriteria( Long departmentId, String courseName,
	        String academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId,
	        Long programCategory, List<Long> periodIds, List<Long> batchIds, String sectionType ) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// programCategory is checked only inside this block, so it applies only when at least one
		// scope argument is also given.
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

		// The period and batch lists apply whether or not the scope block ran.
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
		// Grouping uses the root id, so each parameter record gives one row.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per course and academy location pair, ordered by course name.
	 * academyLocationIds must not be null; an empty list means all locations.
	 */
	@Override
	public List<FeePlanMappingModel> findCoursesByAcademyLocationForFeePlanMapping(

	        List<Long> academyLocationIds ) {

		Criteria criteria = getCriteria();
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
		        JoinType.LEFT_OUTER_JOIN);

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

	/**
	 * Returns course and location pairs as rows keyed by id, courseCode, courseName and
	 * academyLocationId. acadLocationIds must not be null, and an empty list means all locations.
	 */
	@Override
	public List<Map> findCourseByALIdAndCourseName( List<Long> acadLocationIds, String courseName ) {

		Criteria criteria = getCriteria();

		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
		        JoinType.LEFT_OUTER_JOIN);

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

		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);
	}

	/**
	 * Returns non-deleted, fee-applicable top-level courses, optionally of one department and
	 * matching name in code or course name case-insensitively.
	 */
	@Override
	public List<Course> findAllCoursesByDepartmentId( Long departmentId, String name ) {

		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);

		if (departmentId != null)
			criteria.add(Restrictions.eq("department.id", departmentId));

		criteria.add(Restrictions.eq("isFeeApplicable", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse"));

		if (null != name) {
			// Each wrapper holds a single condition, so the test reduces to code containing name
			// OR course name containing name, with the percent signs added by hand.
			criteria.add(Restrictions.or(
			        Restrictions.conjunction().add(
			                Restrictions.ilike("courseCode", "%" + name + "%")), //ilike method will support both cases
			        Restrictions.disjunction().add(
			                Restrictions.ilike("courseName", "%" + name + "%"))

			));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Counts fee definitions of a course; with a null courseId it counts definitions linked to any
	 * course.
	 */
	@Override
	public Long getCourseFeeDefinitionCountByCourseId( Long courseId ) {

		Criteria criteria = getCriteria(CourseFeeDefination.class);

		criteria.createAlias("course", "course", JoinType.INNER_JOIN);

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return Long.valueOf(totalRecord.intValue());
	}

	/**
	 * Returns each course's id and isFeeApplicable flag as rows keyed courseId and
	 * isFeeApplicable; a null or empty set gives every course.
	 */
	@Override
	public List<Map> getCourseIsFeeApplicableByIds( Set<Long> courseIds ) {

		Criteria criteria = getCriteria(Course.class);

		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("id", courseIds));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "courseId");
		projections.put("isFeeApplicable", "isFeeApplicable");
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);
	}

	/**
	 * Returns non-deleted top-level courses with their location id in secondId, one row per course
	 * and location pair, ordered by name. acadLocationIds must not be null; an empty list means
	 * all locations.
	 */
	@Override
	public List<NameValueModel> findAllCoursesByAcademyLocation( List<Long> acadLocationIds, String courseName ) {

		Criteria criteria = getCriteria();

		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",
		        JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse"));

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

	/**
	 * Maps the component id of one child course to its print name. The filter is by primary key,
	 * so the map holds at most the rows of that course, and a repeated key keeps the last value
	 * written.
	 */
	@Override
	public Map<Long, String> findCourseComponentMapByChildCourseId( Long childCourseId ) {

		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", childCourseId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("component.id", "componentId");
		projections.put("nameToBePrinted", "nameToBePrinted");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long,String> returnMap = new HashMap<>(0);
		
		listOfMap.forEach(map -> {
			String s = returnMap.put((Long)map.get("componentId"), (String)map.get("nameToBePrinted"));
		});
		
		return returnMap;
	}

	/**
	 * Returns top-level non-deleted courses not in a given group, grouped by id. Example: a course
	 * in groups 3 and 7, asked for group 3, still appears because its row for group 7 passes the
	 * test.
	 */
	@Override
	public List<Course> findAllNotAssignCourses( Long courseGroupId ) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);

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

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);

		return criteria.list();
	}

	/**
	 * Returns the credits of one course, or null when the id is unknown.
	 */
	@Override
	public Float findCreditByCourseId( Long courseId ) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", courseId));
		criteria.setProjection(Projections.property("courseCredits"));

		return (Float) criteria.uniqueResult();
	}

	/**
	 * Sums credits in SQL; Hibernate returns the sum of a float column as Double, which is
	 * narrowed to Float. Example: 3.0 and 4.5 give 7.5. With no matching rows the sum is null and
	 * so is the result.
	 */
	@Override
	public Float getSumOfCourseCredits( List<Long> courseIds ) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", courseIds));
		Double sumOfCredits = (Double) criteria.setProjection(Projections.sum("courseCredits"))
		        .uniqueResult();
		Float sumOfCourseCredits = sumOfCredits == null ? null : sumOfCredits.floatValue();

		return sumOfCourseCredits;
	}

	/**
	 * Lists CourseSection courses without component-level sections that have a section in a term,
	 * at given locations. The joins are inner, so a course needs a location, variant and section
	 * to appear.
	 */
	@Override
	public List<NameValueModel> getChildCoursesByAlAndAcademicTerm( String courseName,
	        List<Long> academyLocationIds, Long academicTermId ) {

		Criteria criteria = getCriteria(Course.class);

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

	/**
	 * Returns sections, not courses: each row is a section of a matching course, with section id,
	 * section code and the owning course id in secondId, ordered by section code.
	 */
	@Override
	public List<NameValueModel> findAllOpenCourseSection( List<Long> academyLocationIds,
	        String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType,
	        Long courseCategory, String qry, List<Long> courseIdList, Long academicTermId ) {

		String courseGradeTypeId = null;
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

		// qry is matched against the section code, not the course name.
		if (qry != null) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("sections.sectionCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		// The section join is outer, so this test drops courses that have no section.
		criteria.add(Restrictions.isNotNull("sections.id"));

		if (courseGradeTypeId != null && courseGradeTypeId != "")
			criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));

		if (courseCategory != null)
			criteria.add(Restrictions.eq("courseCategory.id", courseCategory));

		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("id", courseIdList),
			        Restrictions.in("parentCourse.id", courseIdList)));
		}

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

		// A Map keeps one value per key, so the second put on sections.sectionCode replaces value
		// with code; the proList entry below puts the value alias back.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sections.id", "id");
		projections.put("sections.sectionCode", "value");
		projections.put("sections.sectionCode", "code");
		projections.put("id", "secondId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("sections.sectionCode"), "value");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

/**
 * Hibernate-based data access for {@link Course} entities.
 */

	@Override
	public List<NameValueModel> findAllCoursesPeriodId(Long periodId, Long batchId) {
		// Returns the parent courses of child courses parameterized in a period, as id, code and
		// print name. The query is native SQL on table and column names, not HQL.
		List<NameValueModel> list = new ArrayList<NameValueModel>();
		// The inner select collects each distinct parentCourseId of courses with a parameter row
		// in the period; the outer select reads those parents.
		String hql = "select id,courseCode,nameToBePrinted from courses where id in(select c.parentCourseId from courses c inner join program_batch_course_param pc on c.id=pc.courseId where pc.progBatchPeriodConfigId=:periodId group by c.parentCourseId)";
		Query query = this.getCrntSession().createSQLQuery(hql);
		query.setParameter("periodId", periodId);
		List<Object> objectList = query.list();
		Iterator itr = objectList.iterator();
		while (itr.hasNext()) {
			Object[] obj = (Object[]) itr.next();
			// Columns are read by position, and String.valueOf turns a null code or name into the
			// text "null".
			Long id = Long.valueOf(String.valueOf(obj[0]));
			String courseCode = String.valueOf(obj[1]);
			String nameTobePrinted = String.valueOf(obj[2]);
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(id);
			nameValueModel.setCode(courseCode);
			nameValueModel.setValue(nameTobePrinted);
			list.add(nameValueModel);

		}
		return list;
	}

	/**
	 * Returns the ids of the child courses of one parent.
	 */
	@Override
	public List<Long> componentTypeIdByParentCourseId(Long id) {

		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.eq("parentCourse.id", id));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);

		return ids;
	}

	/**
	 * Returns the courses linked by ProgramCourse to one batch; the eq on batch id drops courses
	 * without that batch.
	 */
	@Override
	public List<Course> findCoursesByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programCourses", "programCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		return executeCriteria(criteria);
	}

	/**
	 * Lists course sections to push to Blackboard: parameter records in terms named in the
	 * Blackboard_AcademicTerm drop-down, for LMS courses published to LMS, that have faculty or
	 * enrolled students, ordered by variant id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CoursesForBlackboardModel> findAllCoursesForBlackboard(Date startDateTime) {
		// The subquery reads the value of each drop-down row of type Blackboard_AcademicTerm; a
		// term is kept only when its value is among them.
		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));

		Criteria criteria2 = getCriteria(ProgramBatchCourseParam.class);
		criteria2.createAlias("section", "section");
		criteria2.createAlias("courseVariant", "courseVariant");
		criteria2.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.LEFT_OUTER_JOIN);

		criteria2.createAlias("courseVariant.course", "course"); // The
																	// Criteria
																	// applied
																	// to
																	// associated
																	// Course
		criteria2.createAlias("programBatchPeriodConfiguration", "period");
		criteria2.createAlias("period.academicTerm", "academicTerm"); // The
																							// Criteria
																							// applied
																							// to
																							// associated
																							// AcademicTerm
		criteria2.createAlias("period.batch", "batch"); // The Criteria
																	// applied
																	// to associated
																	// Batch
		criteria2.createAlias("batch.intakeYear", "intakeYear"); // The
																			// Criteria
																			// applied
																			// to
																			// associated
																			// intakeYear
		criteria2.createAlias("batch.program", "program"); // The Criteria
																			// applied
																			// to
																			// associated
																			// Program
		criteria2.createAlias("program.academyLocation", "academyLocation"); // The
																										// Criteria
																										// applied
																										// to
																										// associated
																										// AcademyLocation

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("section.sectionCode", "sectionCode");

		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.whetherDeleted", "whetherDeleted");

		projections.put("academicTerm.value", "academicTerm");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		projections.put("period.printName", "periodName");

		projections.put("intakeYear.value", "intakeYear");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.locationName", "locationName");

		// A record is kept when it has at least one faculty row or one enrollment row.
		criteria2.add(Restrictions.or(Restrictions.isNotNull("programBatchCourseFacultys.id"),
				Restrictions.isNotNull("studentCourseEnrollments.id")));
		criteria2.add(Property.forName("academicTerm.value").in(query));
		// Variant codes containing DEFAULT or CLASS-1 anywhere are excluded.
		criteria2.add(
				Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(
				Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.eq("course.isLMSCourses", Boolean.TRUE));
		criteria2.add(Restrictions.eq("course.isPublishToLMS", Boolean.TRUE));
		criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));
		criteria2.addOrder(Order.asc("courseVariant.id"));
		// With a start time only records changed since then are returned, where either the variant
		// or the parameter record counts as changed.
		if (startDateTime != null) {
			criteria2.add(Restrictions.or(Restrictions.ge("courseVariant.lastUpdate", startDateTime),
					Restrictions.ge("lastUpdate", startDateTime)));
		}

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, CoursesForBlackboardModel.class);
		return executeCriteria(criteria2);

	}

	/**
	 * Lists variant and section pairs of LMS courses published to LMS in the Blackboard terms,
	 * leaving out DEFAULT and CLASS-1 variants and sections shown on course registration.
	 */
	@Override
	public List<HierarchyNodeCourseAssociationBlackboardModel> findHierarchyNodeCourseAssociationForBlackboard() {

		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));

		Criteria criteria2 = getCriteria(CourseVariant.class);
		criteria2.createAlias("course", "course");
		criteria2.createAlias("academyLocation", "academyLocation");
		criteria2.createAlias("sections", "sections");
		criteria2.createAlias("sections.academicTerm", "academicTerm");

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("sections.sectionCode", "sectionCode");

		projections.put("course.courseName", "courseName");
		projections.put("courseVariantCode", "courseVariantCode");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academicTerm.value", "academicTerm");

		criteria2.add(Property.forName("academicTerm.value").in(query));
		criteria2.add(Restrictions.not(Restrictions.like("courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.not(Restrictions.like("courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.eq("course.isLMSCourses", Boolean.TRUE));
		criteria2.add(Restrictions.eq("course.isPublishToLMS", Boolean.TRUE));
		criteria2.add(Restrictions.eq("sections.isShowOnCourseRegistration", Boolean.FALSE));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList,
				HierarchyNodeCourseAssociationBlackboardModel.class);
		return executeCriteria(criteria2);

	}

	/**
	 * Lists courses and their sections for a loader, with component type and parent, optionally by
	 * section type and academy location; for a school only variants of the logged-in location
	 * count.
	 */
	@Override
	public List<WSCourseModel> findCoursesForLoader(String assignType, Long academyLoactionId, Boolean whetherSchool) {

		Criteria criteria = getCriteria();
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.sections", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentTypes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		if (assignType != null) {
			criteria.add(Restrictions.eq("assignSectionType", assignType));
		}

		if (academyLoactionId != null) {
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLoactionId));
		}
		if (whetherSchool != null && whetherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		// The variant join is outer, but a null status fails the not-equal test in SQL, so courses
		// with no variant drop out.
		criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "courseId");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		projections.put("componentTypes.componentType", "componentType");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.courseName", "parentCourseName");

		ProjectionList projectionList = Projections.projectionList();
		// This overload takes the target class before the projection list; the list is empty, so
		// rows are not grouped.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseModel.class, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * Pick list for course groups: top-level non-deleted courses outside courseIds, optionally at
	 * one location and matching name or code, grouped by id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSCourseGroupAssignCourse> findAllCourseExceptCurrentId(List<Long> courseIds, Long academyLocationId,
			String courseName, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Course.class);

		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (courseIds != null && courseIds.size() > 0) {
			criteria.add(Restrictions.not(Restrictions.in("id", courseIds)));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (courseName != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.isNull("parentCourse.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseName", "courseName");
		projections.put("courseCode", "courseCode");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCodeName", "courseCodeName");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseGroupAssignCourse.class);

		// Paging is set after the projection; a Criteria runs only on list(), so the order of
		// these calls does not change the SQL.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return criteria.list();
	}

	/**
	 * Returns id, sequence and short description for the given ids; a null or empty list returns
	 * an empty list without querying.
	 */
	@Override
	public List<NameValueModel> findCoursesByIDS(List<Long> ids) {

		Criteria criteria = getCriteria(Course.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if(ids != null && !ids.isEmpty()){
			criteria.add(Restrictions.in("id", ids));
			projections.put("id", "id");
			projections.put("courseSequence", "sequence");
			projections.put("courseShortDescription", "value");
			DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
			return executeCriteria(criteria);
		}
		return new ArrayList<NameValueModel>();
	}

	/**
	 * Returns fee-applicable non-deleted top-level courses of the listed departments, or of all
	 * departments when the list is null, ordered by department id.
	 */
	@Override
	public List<Course> findAllCoursesByDepartmentIds(List<Long> departmentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		if (departmentIds != null) {
			criteria.add(Restrictions.in("department.id", departmentIds));
		}
		criteria.addOrder(Order.asc("department.id"));
		criteria.add(Restrictions.eq("isFeeApplicable", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse"));
		return executeCriteria(criteria);
	}

	/**
	 * Finds one fee-applicable top-level course by the text code, space, slash, space, name.
	 * Example: MAT101 and Algebra give "MAT101 / Algebra". The argument is a LIKE pattern taken as
	 * given, and only the first match is returned.
	 */
	@Override
	public WSNameValue findCourseByDeptIdAndNameAndCode(String courseFromFS, Long deptId) {
		Criteria criteria = getCriteria();

		if (deptId != null) {
			criteria.add(Restrictions.eq("department.id", deptId));
		}

		criteria.add(Restrictions.sqlRestriction(" concat(this_.courseCode,' / ',this_.courseName) like ?",
				courseFromFS, StandardBasicTypes.STRING));
		criteria.add(Restrictions.eq("isFeeApplicable", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse"));


		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("courseCode"), "code");
		projectionList.add(Projections.property("courseName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		criteria.setMaxResults(1);

		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Returns courses whose code is in the list; DISTINCT_ROOT_ENTITY keeps one instance per
	 * course.
	 */
	@Override
	public List<Course> findCourseByCodeList(List<String> courseCode) {
		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.in("courseCode",courseCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * whetherDeleted is not restricted, so deleted top-level courses are returned too.
	 */
	@Override
	public List<Course> findAllCourseIncludedDeletedByAcademyLocationId(long academyLocationId) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment","subDepartment", JoinType.LEFT_OUTER_JOIN);
		// academyLocationId is not applied as a restriction yet.
		criteria.add(Restrictions.isNull("parentCourse"));
		criteria.addOrder(Order.asc("courseName"));
		return criteria.list();
	}

/**
 * Course data access implementation. Looks up courses, batch courses and
 * dependent courses through Hibernate criteria.
 */

    @Override
    public SUCourseEventModel findSQSCourseById(Long id) {


        // Builds the course event model for one course: names, short names and print names in
        // three languages, type, credits, descriptions, department, CESM, NQF, category,
        // coordinator and meta courses.
        Criteria courseCriteria = getCriteria(Course.class);
        courseCriteria.createAlias("department", "department",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("subDepartment", "subDepartment",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseVariantses.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseCategory", "courseCategory",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("subjectType", "subjectType",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("parentCourse", "parentCourse",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria
                .createAlias("courseDepartments", "courseDepartments",
                        JoinType.LEFT_OUTER_JOIN).createAlias(
                "courseDepartments.department", "cdepartment",
                JoinType.LEFT_OUTER_JOIN).createAlias(
                "courseDepartments.subDepartment", "cSubDepartment",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseNQFLevel", "courseNQFLevel",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseCESMCode", "courseCESMCode",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("metaCourseOne", "metaCourseOne",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("metaCourseTwo", "metaCourseTwo",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("metaCourseThree", "metaCourseThree",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseAcademyLocations", "courseAcademyLocations",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseMultipleLanguages", "courseMultipleLanguage",
                JoinType.LEFT_OUTER_JOIN);
        courseCriteria.createAlias("courseMultipleLanguage.multiLanguage", "multiLanguage",
                JoinType.LEFT_OUTER_JOIN);

        // The id filter picks one course, but the to-many joins can still give several rows.
        courseCriteria.add(Restrictions.eq("id", id));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseCode", "courseCode");
        projections.put("courseCodeName", "courseSubjectCode");
        projections.put("courseNameLanguageOne", "courseNameEng");
        projections.put("courseNameLanguageTwo", "courseNameAfr");
        projections.put("courseNameLanguageThree", "courseNameXho");
        projections.put("nameToBePrintedLanguageOne", "coursePrintNameEng");
        projections.put("nameToBePrintedLanguageTwo", "coursePrintNameAfr");
        projections.put("nameToBePrintedLanguageThree", "coursePrintNameXho");
        projections.put("courseShortNameLanguageOne", "courseShortNameEng");
        projections.put("courseShortNameLanguageTwo", "courseShortNameAfr");
        projections.put("courseShortNameLanguageThree", "courseShortNameXho");
        projections.put("subjectType.code", "courseTypeCode");
        projections.put("subjectType.value", "courseTypeValue");
        projections.put("courseCredits", "courseCredits");
        projections.put("courseShortDescription", "courseShortDescEng");
        projections.put("courseShortDescriptionInOtherLanguage", "courseShortDescAfr");
        projections.put("courseShortDescriptionInOtherLanguage", "courseShortDescXho");
        projections.put("department.shortCode", "courseDepartmentCode");
        projections.put("department.deptName", "courseDepartmentName");
        projections.put("courseCESMCode.courseCESMId", "courseCESMCode");
        projections.put("courseCESMCode.courseCESMValue", "courseCESMValue");
        projections.put("courseNQFLevel.itemCode", "courseNQFLevel");
        projections.put("courseCategory.categoryName", "courseCategoryCode");
        projections.put("courseCategory.categoryName", "courseCategoryValue");
        projections.put("user.printName", "courseCoordinatorPrintName");
        projections.put("metaCourseOne.itemCode", "metaCourse1Code");
        projections.put("metaCourseOne.itemValue", "metaCourse1Value");
        projections.put("metaCourseTwo.itemCode", "metaCourse2Code");
        projections.put("metaCourseTwo.itemValue", "metaCourse2Value");
        projections.put("metaCourseThree.itemCode", "metaCourse3Code");
        projections.put("metaCourseThree.itemValue", "metaCourse3Value");

        // The map keeps only the last alias for keys put twice (courseShortDescXho and
        // courseCategoryValue), so these entries add the Afr description and the category code
        // aliases back.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("courseShortDescriptionInOtherLanguage"), "courseShortDescAfr");
        proList.add(Projections.property("courseCategory.categoryName"), "courseCategoryCode");
        DAOUtil.transformResultListToBeanClass(courseCriteria, projections, proList,
                SUCourseEventModel.class);
        // setMaxResults(1) keeps one row so uniqueResult returns it, or null when the id is
        // unknown.
        courseCriteria.setMaxResults(1);
        return (SUCourseEventModel) courseCriteria.uniqueResult();
    }

    /**
     * Same filters as findByCalendarId, returned as WSCourseModel with course id, code, name and
     * courseCodeName, grouped by course id. sectionType must not be null.
     */
    @Override
    public List<WSCourseModel> findBatchCourseByCalendarId(
            Long calendarId, String sectionType, String name,
            Long academyLocationId, Long academicTermId, Long programId,
            Long batchId) {
        Criteria batchCourseCriteria = getCriteria(BatchCourse.class);
        batchCourseCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        batchCourseCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        batchCourseCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        batchCourseCriteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        // For CourseSection with a term, the term may match a section of the course's own variants
        // or of its children's variants; without a term the same joins are made with no filter.
        // Other section types with a term filter on batch period configurations.
        if (sectionType.equals("CourseSection") && academicTermId != null) {
            batchCourseCriteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
            batchCourseCriteria.add(Restrictions.disjunction()
                    .add(Restrictions.eq("academicTerm2.id", academicTermId)).add(Restrictions.eq("academicTerm.id", academicTermId)));
        } else {
            if (sectionType.equals("CourseSection") && academicTermId == null) {
                batchCourseCriteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("sections.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("course.courseVariantses", "courseVariantses2", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("courseVariantses2.sections", "sections2", JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.createAlias("sections2.academicTerm", "academicTerm2", JoinType.LEFT_OUTER_JOIN);
            } else if (academicTermId != null) {
                batchCourseCriteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs",
                        JoinType.LEFT_OUTER_JOIN);
                batchCourseCriteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
            }
        }

        if (calendarId != null) {
            batchCourseCriteria.add(Restrictions.eq("batch.calendar.id",
                    calendarId));
        }

        if (programId != null) {
            batchCourseCriteria
                    .add(Restrictions.eq("program.id", programId));
        }

        if (batchId != null) {
            batchCourseCriteria
                    .add(Restrictions.eq("batch.id", batchId));
        }

        batchCourseCriteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        batchCourseCriteria.add(Restrictions.eq("course.whetherDeleted", false));
        batchCourseCriteria.add(Restrictions.isNull("course.parentCourse.id"));
        // The location filter is always added, so academyLocationId selects which programs'
        // batches count.
        batchCourseCriteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            batchCourseCriteria.add(disjunction);
        }

        Map<String, String> projectionArgs = new HashMap<String, String>();
        projectionArgs.put("course.id", "courseId");
        projectionArgs.put("course.courseCode", "courseCode");
        projectionArgs.put("course.courseName", "courseName");
        projectionArgs.put("course.courseCodeName", "courseCodeName");

        ProjectionList projList = Projections.projectionList();

        projList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(batchCourseCriteria, projectionArgs,
                WSCourseModel.class, projList);

        return executeCriteria(batchCourseCriteria);
    }

    /**
     * Lists non-deleted courses without component-level sections whose own or parent's location
     * and department match, excluding the current course and optionally limited by mark or grade
     * type.
     */
    @Override
    public List<NameValueModel> getChilduserALCoursesByMarkGrades(
            Long departmentId, String courseName, List<Long> userAlIds,
            Long currentCourseId, String marksGrades) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseAcademyLocations", "parentCourseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

        if (userAlIds != null) {
            criteria.add(Restrictions.or(Restrictions.in("courseAcademyLocations.academyLocation.id",
                    userAlIds), Restrictions.in("parentCourseAcademyLocations.academyLocation.id", userAlIds)));
        }
        if (departmentId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("courseDepartments.department.id",
                    departmentId), Restrictions.eq("parentCourseDepartments.department.id", departmentId)));
        }
        if (courseName != null) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        if (currentCourseId != null) {
            criteria.add(Restrictions.ne("id", currentCourseId));
        }

        // Null skips the filter; "M" in any case keeps mark courses, and any other value keeps
        // grade courses ("G").
        if (marksGrades != null) {
            if (marksGrades.equalsIgnoreCase("M")) {
                criteria.add(Restrictions.eq("courseMarksGrades", "M"));
            } else {
                criteria.add(Restrictions.eq("courseMarksGrades", "G"));
            }
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sectionAtComponentLevel", false));

        Map<String, String> projectionArgs = DAOUtil.getProjectionInstance();
        projectionArgs.put("id", "id");
        projectionArgs.put("courseName", "value");
        projectionArgs.put("courseCode", "code");
        projectionArgs.put("courseGradeType", "courseGradeType");
        ProjectionList projList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projectionArgs,
                projList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds integration rows for top-level courses, optionally one code and a department list,
     * with names in three languages, type, department, CESM, NQF, category, coordinator and meta
     * courses.
     */
    @Override
    public List<CourseIntegrationModel> getCourseList(String courseCode, List<Long> departments) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.subjectType", "parentSubjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseOne", "metaCourseOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseTwo", "metaCourseTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("metaCourseThree", "metaCourseThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNull("parentCourse.id"));
        if (StringUtils.isNotBlank(courseCode)) {
            criteria.add(Restrictions.eq("courseCode", courseCode));
        }

        // The department aliases are created only for this filter; a course is kept when its own
        // department or its parent's department is listed.
        if (departments != null && !departments.isEmpty()) {
            criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

            criteria.createAlias("parentCourseDepartments.department", "pdepartment", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("courseDepartments.department", "cdepartment", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Property.forName("cdepartment.id").in(departments), Property.forName("pdepartment.id").in(departments)));

        }

        Map<String, String> projectionArgs = DAOUtil.getProjectionInstance();
        projectionArgs.put("courseCode", "courseCode");
        projectionArgs.put("courseNameLanguageOne", "courseNameEng");
        projectionArgs.put("courseNameLanguageTwo", "courseNameAfr");
        projectionArgs.put("courseNameLanguageThree", "courseNameXho");
        projectionArgs.put("nameToBePrintedLanguageOne", "coursePrintNameEng");
        projectionArgs.put("nameToBePrintedLanguageTwo", "coursePrintNameAfr");
        projectionArgs.put("nameToBePrintedLanguageThree", "coursePrintNameXho");
        projectionArgs.put("courseShortNameLanguageOne", "courseShortNameEng");
        projectionArgs.put("courseShortNameLanguageTwo", "courseShortNameAfr");
        projectionArgs.put("courseShortNameLanguageThree", "courseShortNameXho");
        projectionArgs.put("subjectType.code", "courseTypeCode");
        projectionArgs.put("subjectType.value", "courseTypeValue");
        projectionArgs.put("courseCredits", "courseCredits");
        projectionArgs.put("courseShortDescription", "courseShortDescEng");
        projectionArgs.put("parentCourse.id", "parentCourseId");
        projectionArgs.put("id", "courseId");
        projectionArgs.put("parentCourse.courseNameLanguageOne", "parentCourseNameEng");
        projectionArgs.put("parentCourse.courseNameLanguageTwo", "parentCourseNameAfr");
        projectionArgs.put("parentCourse.courseNameLanguageThree", "parentCourseNameXho");
        projectionArgs.put("parentCourse.nameToBePrintedLanguageOne", "parentCoursePrintNameEng");
        projectionArgs.put("parentCourse.nameToBePrintedLanguageTwo", "parentCoursePrintNameAfr");
        projectionArgs.put("parentCourse.nameToBePrintedLanguageThree", "parentCoursePrintNameXho");
        projectionArgs.put("parentCourse.courseShortNameLanguageOne", "parentCourseShortNameEng");
        projectionArgs.put("parentCourse.courseShortNameLanguageTwo", "parentCourseShortNameAfr");
        projectionArgs.put("parentCourse.courseShortNameLanguageThree", "parentCourseShortNameXho");
        projectionArgs.put("parentCourse.courseShortDescription", "parentCourseShortDescEng");
        projectionArgs.put("parentSubjectType.code", "parentCourseTypeCode");
        projectionArgs.put("parentSubjectType.value", "parentCourseTypeValue");
        projectionArgs.put("courseShortDescriptionInOtherLanguage", "courseShortDescAfr");
        projectionArgs.put("courseShortDescriptionInOtherLanguage", "courseShortDescXho");
        projectionArgs.put("department.shortCode", "courseDepartmentCode");
        projectionArgs.put("department.deptName", "courseDepartmentName");
        projectionArgs.put("courseCESMCode.courseCESMId", "courseCESMCode");
        projectionArgs.put("courseCESMCode.courseCESMValue", "courseCESMValue");
        projectionArgs.put("courseNQFLevel.itemCode", "courseNQFLevel");
        projectionArgs.put("courseCategory.categoryName", "courseCategoryCode");
        projectionArgs.put("courseCategory.categoryName", "courseCategoryValue");
        projectionArgs.put("user.printName", "courseCoordinatorPrintName");
        projectionArgs.put("metaCourseOne.itemCode", "metaCourse1Code");
        projectionArgs.put("metaCourseOne.itemValue", "metaCourse1Value");
        projectionArgs.put("metaCourseTwo.itemCode", "metaCourse2Code");
        projectionArgs.put("metaCourseTwo.itemValue", "metaCourse2Value");
        projectionArgs.put("metaCourseThree.itemCode", "metaCourse3Code");
        projectionArgs.put("metaCourseThree.itemValue", "metaCourse3Value");

        // Grouping by id gives one row per course; the two added aliases stand in for the map
        // entries replaced by later puts on the same key.
        ProjectionList projList = Projections.projectionList();
        projList.add(Projections.groupProperty("id"));
        projList.add(Projections.property("courseShortDescriptionInOtherLanguage"), "courseShortDescAfr");
        projList.add(Projections.property("courseCategory.categoryName"), "courseCategoryCode");
        DAOUtil.transformResultListToBeanClass(criteria, projectionArgs,
                projList, CourseIntegrationModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns a Course bean holding only name and code; with a null id no filter is added.
     */
    @Override
    public Course findDependentCourseByIds(Long ids) {
        Criteria criteria = getCriteria(Course.class);

        if (ids != null) {
            criteria.add(Restrictions.eq("id", ids));

        }

        Map<String, String> projectionArgs = DAOUtil.getProjectionInstance();
        projectionArgs.put("courseName", "courseName");
        projectionArgs.put("courseCode", "courseCode");
        ProjectionList projList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projectionArgs, projList, Course.class);
        return (Course) criteria.uniqueResult();
    }


    /**
     * Returns NQF code and value for the listed courses, with moduleHEQSFLevel in
     * maxCompulsoryCourses. A null or empty list returns an immutable empty list without querying.
     */
    @Override
    public List<NameValueModel> getNQFLevel(List<Long> courseIds) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);

        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("id", courseIds));

            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("id", "id");
            projections.put("courseNQFLevel.itemCode", "code");
            projections.put("courseNQFLevel.itemValue", "value");
            projections.put("moduleHEQSFLevel", "maxCompulsoryCourses");

            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
            return executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    /**
     * Searches non-deleted top-level courses by courseCodeName, optionally at listed locations,
     * ordered by code.
     */
    @Override
    public List<WSNameValue> getCoursesByAcademyLocation(String qry, List<Long> academyLocationList, Integer limit) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseAcademyLocations", "CourseAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("CourseAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.isNull("parentCourse"));
        if (academyLocationList != null && !academyLocationList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
        }
        // A positive limit caps the rows in SQL; null or zero leaves no cap.
        if (limit != null && limit > 0) {
            criteria.setMaxResults(limit);
        }
        // The two branches are the same, so the search reduces to one like on courseCodeName with
        // qry wrapped as %qry%.
        Disjunction nameDisjunction = Restrictions.disjunction();

        nameDisjunction.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
        nameDisjunction.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
        criteria.addOrder(Order.asc("courseCode"));
        criteria.add(nameDisjunction);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("courseCodeName", "value");
        projections.put("courseCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the courses owning any listed variant. The variant alias is an inner join, so a
     * course with two listed variants comes back once per variant.
     */
    @Override
    public List<Course> findCourseByCVIds(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariantses", "courseVariantses");
        criteria.add(Restrictions.in("courseVariantses.id", courseVariantIds));
        return executeCriteria(criteria);
    }

    /**
     * Returns id, name and code of courses whose code is listed; a null or empty list returns
     * every course.
     */
    @Override
    public List<NameValueModel> findCourseIdsByCourseCodes(List<String> courseCodes) {
        Criteria criteria = getCriteria();
        if (courseCodes != null && !courseCodes.isEmpty()) {
            criteria.add(Restrictions.in("courseCode", courseCodes));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseName", "value");
        projections.put("courseCode", "code");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Matches a course when either it or its parent has the code or name. Example: code MAT101
     * returns MAT101 itself and every child of MAT101. Blank arguments add no filter.
     */
    @Override
    public List<WSNameValue> findChildOrParentCourseByCode(String courseCode, String courseName) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(courseCode)) {
            criteria.add(Restrictions.or(Restrictions.eq("courseCode", courseCode),
                    Restrictions.eq("parentCourse.courseCode", courseCode)));
        }
        if (StringUtils.isNotBlank(courseName)) {
            criteria.add(Restrictions.or(Restrictions.eq("courseName", courseName),
                    Restrictions.eq("parentCourse.courseName", courseName)));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("courseCodeName", "value");
        projections.put("courseCode", "code");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Tells whether a course is offered yearly in a batch, through its ProgramCourse rows. Only
     * rows with isOfferedYearly true are selected, so null from uniqueResult means false.
     */
    @Override
    public boolean isYearlyModuleByCourseId(Long courseId, Long batchId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programCourses", "programCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", courseId));
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        criteria.add(Restrictions.eq("programCourses.isOfferedYearly", true));
        criteria.setProjection(Projections.property("programCourses.isOfferedYearly"));
        Boolean isYearly = (Boolean) criteria.uniqueResult();
        if (isYearly != null && isYearly) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact match on code and name, skipping any that are null, returning the first match.
     */
    @Override
    public Course findCourseByCodeForLoader(String courseCodeFromFS, String courseName) {
        Criteria criteria = getCriteria(Course.class);
        if (courseCodeFromFS != null) {
            criteria.add(Restrictions.eq("courseCode", courseCodeFromFS));
        }
        if (courseName != null) {
            criteria.add(Restrictions.eq("courseName", courseName));
        }
        criteria.setMaxResults(1);
        return (Course) criteria.uniqueResult();
    }

    /**
     * Given course ids, selects rows for each course and each child of one. With a component id it
     * returns parent ids, otherwise the ids themselves. Example: [10] with children 11 and 12
     * gives parent ids null, 10, 10.
     */
    @Override
    public List<Long> findParentCourseByChildCourses(List<Long> courseIdLst, Long componentId) {
        Criteria criteria = getCriteria();
        if (courseIdLst != null && !courseIdLst.isEmpty()) {
            Disjunction orCondition = Restrictions.disjunction();
            orCondition.add(Restrictions.in("id", courseIdLst));
            orCondition.add(Restrictions.in("parentCourse.id", courseIdLst));
            criteria.add(orCondition);
        }
        if (componentId != null && !componentId.equals("")) {
            criteria.setProjection(Projections.property("parentCourse.id"));
        } else {
            criteria.setProjection(Projections.property("id"));
        }

        return criteria.list();
    }

    /**
     * Returns the parent id of each listed course and each of their children. Example: [10], a
     * top-level course with children 11 and 12, gives null, 10, 10; callers must expect nulls and
     * repeats.
     */
    @Override
    public List<Long> findParentCourseByChildCourses(List<Long> courseIdLst) {
        Criteria criteria = getCriteria();
        if (courseIdLst != null && !courseIdLst.isEmpty()) {
            Disjunction orCondition = Restrictions.disjunction();
            orCondition.add(Restrictions.in("id", courseIdLst));
            orCondition.add(Restrictions.in("parentCourse.id", courseIdLst));
            criteria.add(orCondition);
        }

        criteria.setProjection(Projections.property("parentCourse.id"));

        return criteria.list();
    }

    /**
     * Calls the stored procedure fatchCourseToBePushInCanvas with till as the last run time and
     * maps each row to WSCanvasCourseModel through addEntity.
     */
    @Override
    public List<WSCanvasCourseModel> fatchCourseToBePushCanvas(Date from, Date till) {
        String hql = "CALL `fatchCourseToBePushInCanvas`(:jobLastRunTimestamp);";
        Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseModel.class);
        query.setParameter("jobLastRunTimestamp", till);
        return query.list();
    }

    /**
     * Returns top-level non-deleted courses, or only the one with a given code, ordered by name,
     * with grading and coordinator fields.
     */
    @Override
    public List<ParentCourseModel> findAllParentCourses(String courseCode) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(courseCode)) {
            criteria.add(Restrictions.eq("courseCode", courseCode));
        }
        criteria.add(Restrictions.isNull("parentCourse.id"));
        criteria.add(Restrictions.eq("whetherDeleted",
                false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("courseCode", "courseCode");
        projections.put("courseName", "courseName");
        projections.put("courseMarksGrades", "courseMarksGrades");
        projections.put("courseRankConsidered", "courseRankConsidered");
        projections.put("user.id", "userId");

        criteria.addOrder(Order.asc("courseName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentCourseModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns id, name and code of every course, deleted ones included.
     */
    @Override
    public List<WSCourseIdCodeName> findCourseIdCodeName() {
        Criteria criteria = getCriteria();

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseName", "courseName");
        projections.put("courseCode", "courseCode");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseIdCodeName.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns credits, additional code and parent id for the given ids. An empty or null set
     * returns an immutable empty list before any restriction is added.
     */
    @Override
    public List<NameValueModel> findAllCoursesByIds(Set<Long> courseIds) {
        Criteria criteria = getCriteria();

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        if (CollectionUtils.isEmpty(courseIds)) {
            return Collections.emptyList();
        }

        projections.put("id", "id");
        projections.put("courseCredits", "offeredCredit");
        projections.put("subjectAdditionalCode", "value");
        projections.put("parentCourse.id", "secondId");

        criteria.add(Restrictions.in("id", courseIds));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the listed ids whose course allows transfer credit; a null or empty list gives a new
     * empty list.
     */
    @Override
    public List<Long> getEligibleTransferCreditCourses(List<Long> courseIds) {
        if (courseIds != null && !courseIds.isEmpty()) {
            Criteria criteria = getCriteria();
            criteria.add(Restrictions.in("id", courseIds));
            criteria.add(Restrictions.eq("eligibleTransferCredit", true));
            criteria.setProjection(Projections.property("id"));
            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

    /**
     * The ids are compared with course variant ids, so callers pass variant ids; grouping by
     * course id gives one row per course with its print code and print name.
     */
    @Override
    public List<NameValueModel> findAllCoursesByIdsForIndusTR(Set<Long> courseIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariantses", "courseVariantses");
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        if (CollectionUtils.isEmpty(courseIds)) {
            return Collections.emptyList();
        }
        projections.put("id", "id");
        projections.put("courseCodeToBePrinted", "value");
        projections.put("nameToBePrinted", "code");
        criteria.add(Restrictions.in("courseVariantses.id", courseIds));
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns LMS courses matching a code or name on the course or its parent, then loads the
     * variants for each course with one more query per course.
     */
    @Override
    public List<WSLmsCourses> getLmsCourses(String academyLocation, String courseCode, String courseName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);

        if (StringUtils.isNotBlank(courseCode)) {
            criteria.add(Restrictions.or(Restrictions.eq("courseCode", courseCode),
                    Restrictions.eq("parentCourse.courseCode", courseCode)));
        }
        if (StringUtils.isNotBlank(courseName)) {
            criteria.add(Restrictions.or(Restrictions.eq("courseName", courseName),
                    Restrictions.eq("parentCourse.courseName", courseName)));
        }
        criteria.add(Restrictions.eq("isLMSCourses", Boolean.TRUE));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("courseCode", "courseCode");
        projections.put("courseName", "courseName");
        projections.put("courseCredits", "credits");
        projections.put("courseShortDescription", "description");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSLmsCourses.class, proList);
        List<WSLmsCourses> lmsCourses = executeCriteria(criteria);

        // One query per course: variants whose course's parent is this course. The parent alias is
        // an inner join, so variants directly on a top-level course are not included. The HashSet
        // drops repeated variant beans.
        lmsCourses.forEach(course -> {
            // course variant mapping criteria
            Criteria variantCriteria = getCriteria(CourseVariant.class);
            variantCriteria.createAlias("course", "course");
            variantCriteria.createAlias("course.parentCourse", "parent");

            variantCriteria.add(Restrictions.eq("course.parentCourse.id", course.getId()));

            Map<String, String> variantProjections = DAOUtil.getProjectionInstance();
            variantProjections.put("courseVariantCode", "courseVariantCode");
            variantProjections.put("courseVariantDescription", "courseVariantDescription");
            variantProjections.put("id", "courseVariantId");

            ProjectionList variantProjection = Projections.projectionList()
                    .add(Projections.property("courseVariantCode"), "courseVariantCode")
                    .add(Projections.property("courseVariantDescription"), "courseVariantDescription")
                    .add(Projections.property("id"), "courseVariantId");
            DAOUtil.transformResultListToBeanClass(variantCriteria, variantProjections, WSCourseVariant.class,
                    variantProjection);
            Set<WSCourseVariant> variants = new HashSet<>(executeCriteria(variantCriteria));
            course.setCourseVariants(variants);
        });
        return lmsCourses;
    }

    /**
     * Returns the course owning the variant, or null; setMaxResults(1) keeps uniqueResult to one
     * row.
     */
    @Override
    public Course findCourseByCourseVariantId(Long courseVariantId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseVariantses", "courseVariantses");
        criteria.add(Restrictions.eq("courseVariantses.id", courseVariantId));
        criteria.setMaxResults(1);
        return (Course) criteria.uniqueResult();
    }

    /**
     * Maps each listed course id to its number of active fee definitions. Courses with none are
     * absent from the map, not zero. Grouping gives unique keys, so toMap meets no duplicates.
     * Example: course 4 with two active definitions gives 4 mapped to 2.
     */
    @Override
    public Map<Long, Long> getCourseFeeDefinitionCountByCourseIds(List<Long> courseIds) {
        if (courseIds != null && !courseIds.isEmpty()) {
            Criteria criteria = getCriteria(CourseFeeDefination.class);
            criteria.createAlias("course", "course", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("course.id", courseIds));
            criteria.add(Restrictions.eq("isActive", true));
            criteria.setProjection(Projections.projectionList()
                    .add(Projections.groupProperty("course.id"))
                    .add(Projections.rowCount()));

            List<Object[]> results = criteria.list();
            return results.stream()
                    .collect(Collectors.toMap(row -> (Long) row[0],
                            row -> ((Number) row[1]).longValue()));
        }
        return Collections.emptyMap();
    }

    /**
     * Returns top-level courses for a loader, optionally by section type and academy location,
     * ordered by name, as course id, code and name.
     */
    @Override
    public List<WSCourseComponentModel> findAllCoursesForPBSParamLoader(String assignType, Long academyLoactionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (assignType != null) {
            criteria.add(Restrictions.eq("assignSectionType", assignType));
        }
        if (academyLoactionId != null) {
            criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id",
                    academyLoactionId));
        }
        criteria.add(Restrictions.isNull("parentCourse.id"));
        criteria.addOrder(Order.asc("courseName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "courseId");
        projections.put("courseCode", "courseCode");
        projections.put("courseName", "courseName");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseComponentModel.class, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns the first non-deleted course with the code, with grading, rank and section level
     * flags; a null code adds no code filter.
     */
    @Override
    public ParentCourseModel findParamCourseByCode(String courseCodeFromFS) {
        Criteria criteria = getCriteria(Course.class);
        criteria.add(Restrictions.eq("whetherDeleted", false));
        if (courseCodeFromFS != null) {
            criteria.add(Restrictions.eq("courseCode", courseCodeFromFS));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("courseCode", "courseCode");
        projections.put("courseName", "courseName");
        projections.put("courseMarksGrades", "courseMarksGrades");
        projections.put("courseRankConsidered", "courseRankConsidered");
        projections.put("sectionAtComponentLevel", "sectionAtComponentLevel");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentCourseModel.class);

        criteria.setMaxResults(1);
        return (ParentCourseModel) criteria.uniqueResult();
    }

    /**
     * Same query and shape as findAllCoursesForPBSParamLoader.
     */
    @Override
    public List<WSCourseComponentModel> findAllCoursesForCBSParamLoader(String assignType, Long academyLoactionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (assignType != null) {
            criteria.add(Restrictions.eq("assignSectionType", assignType));
        }
        if (academyLoactionId != null) {
            criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLoactionId));
        }
        criteria.add(Restrictions.isNull("parentCourse.id"));
        criteria.addOrder(Order.asc("courseName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "courseId");
        projections.put("courseCode", "courseCode");
        projections.put("courseName", "courseName");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseComponentModel.class, projectionList);
        return executeCriteria(criteria);
    }


	/**
	 * Returns id, code and name of one course; setMaxResults(1) limits uniqueResult to one row.
	 */
	@Override
	public WSCourseAngularPortal getCourseDetailsByCourseId(Long offeredModule) {
		Criteria criteria = getCriteria(Course.class);
		if (offeredModule != null) {
			criteria.add(Restrictions.eq("id", offeredModule));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseAngularPortal.class);
		criteria.setMaxResults(1);
		return (WSCourseAngularPortal) criteria.uniqueResult();
	}

	/**
	 * Pick list for course equivalence: top-level non-deleted courses outside courseIds,
	 * optionally at one location and matching name or code, grouped by id into Course beans.
	 */
	@Override
	public List<Course> findAllCourseExceptCurrentIdsForCourseEquivalance(List<Long> courseIds, Long academyLocationId,
			String courseName) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && courseIds.size() > 0) {
			criteria.add(Restrictions.not(Restrictions.in("id", courseIds)));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (courseName != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.isNull("parentCourse.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseName", "courseName");
		projections.put("courseCode", "courseCode");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCodeName", "courseCodeName");
		projections.put("courseCESMCode", "courseCESMCode");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);
		return criteria.list();
	}

	/**
	 * Returns id and fee flag for each listed course.
	 */
	@Override
	public List<PeriodMapCourseModel> findAllCourseByIdsForPeriodMapping(List<Long> ids) {
		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.in("id", ids));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("isFeeApplicable", "isFeeApplicable");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodMapCourseModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns section type, grading, rank and coordinator id for the listed courses, or for all
	 * when the list is null or empty.
	 */
	@Override
	public List<WSProgramBatchCourseModel> findCoursesForBatchCourseMapping(List<Long> courseIds) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("id", courseIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "courseId");
		projections.put("assignSectionType", "assignSectionType");
		projections.put("courseMarksGrades", "courseMarksGrades");
		projections.put("courseRankConsidered", "courseRankConsidered");
		projections.put("user.id", "userId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchCourseModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Native SQL that returns the listed ids plus the ids of their children. union all keeps
	 * repeats: {10, 11} with 11 a child of 10 gives 11 twice. An empty or null set drops both
	 * filters, giving every id and then every child id.
	 */
	@Override
	public List<Long> getParentAndChildCoursesIds(Set<Long> courseIds) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("select this_.id as y0_ ");
		buffer.append("from courses this_ ");
		buffer.append("where 1=1 ");
		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("and this_.id in (:courseIds) ");
		}
		buffer.append("union all ");
		buffer.append("select this_.id as y0_ ");
		buffer.append("from courses this_ ");
		buffer.append("join courses parentcour1_ on this_.parentCourseId = parentcour1_.id ");
		buffer.append("where 1=1 ");
		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("and parentcour1_.id in (:courseIds) ");
		}
		buffer.append(";");
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if (courseIds != null && !courseIds.isEmpty()) {
			// Nulls are removed from the caller's set itself before binding, because a null cannot
			// be bound in the in list.
			courseIds.removeIf(Objects::isNull);
			query.setParameterList("courseIds", courseIds);
		}
		query.addScalar("y0_", new LongType());
		return executeHQLSelectQuery(query);
	}

	/**
	 * Returns the listed ids that exist as courses; an empty or null set returns every course id.
	 */
	@Override
	public List<Long> getParentCourses(Set<Long> courseIds) {
		Criteria criteria = getCriteria();
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("id", courseIds));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns ids of children of the listed courses; an empty or null set returns every course id.
	 */
	@Override
	public List<Long> getChildCourses(Set<Long> courseIds) {
		Criteria criteria = getCriteria();
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("parentCourse.id", courseIds));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns registration fields for one course; the second courseCode put writes the same pair
	 * again. setMaxResults(1) keeps uniqueResult to one row.
	 */
	@Override
	public WSEnrollmentCourseSearchModel findCourseForRegistrationByCourseId(Long courseId) {
		Criteria criteria = getCriteria(Course.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("id", courseId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "courseId");
		projections.put("courseCode", "courseCode");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		projections.put("courseCodeName", "courseCodeName");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCutOff", "courseCutOff");
		projections.put("courseMarksGrades", "courseMarksGrades");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEnrollmentCourseSearchModel.class);
		criteria.setMaxResults(1);
		return (WSEnrollmentCourseSearchModel) criteria.uniqueResult();
	}

	/**
	 * Returns the course's fee flag, or null when the id is unknown.
	 */
	@Override
	public Boolean findIsFeeApplicableByCourseId(Long courseId) {
		Criteria criteria = getCriteria(Course.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("id", courseId));
		}
		criteria.setProjection(Projections.property("isFeeApplicable"));
		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * Returns the course's fee flag with the number of its fee definitions in one aggregate row;
	 * the inner join means a course without definitions gives a count of zero.
	 */
	@Override
	public PeriodMapCourseModel getCourseFeeDefinitionCountAndCourseFeeInfo(Long courseId) {
		Criteria criteria = getCriteria(CourseFeeDefination.class);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("course.isFeeApplicable"), "isFeeApplicable")
				.add(Projections.rowCount(), "courseFeeDefinitionCount"));
		criteria.setResultTransformer(Transformers.aliasToBean(PeriodMapCourseModel.class));
		return (PeriodMapCourseModel) criteria.uniqueResult();
	}

	/**
	 * Returns courses whose code is in the collection, or every course when it is null or empty.
	 */
	@Override
	public List<Course> findCoursesByCourseCode(Collection<String> courseCode) {
		Criteria criteria = getCriteria(Course.class);
		if (courseCode != null && !courseCode.isEmpty()) {
			criteria.add(Restrictions.in("courseCode", courseCode));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns one course's id, names, parent, credits and grading fields, grouped by id so the row
	 * is single.
	 */
	@Override
	public WSCourse findCourseDataById(Long id) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseName", "courseName");
		projections.put("courseCode", "courseCode");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCodeName", "courseCodeName");
		projections.put("courseCutOff", "courseCutOff");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("courseMaxMark", "courseMaxMark");
		projections.put("courseMarksGrades", "courseMarksGrades");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourse.class);
		return (WSCourse) criteria.uniqueResult();
	}

	/**
	 * ilike compares the code case-insensitively and uses it as a pattern as given, so "mat101"
	 * finds MAT101. A null code returns null without querying.
	 */
	@Override
	public ExamLegacyCourseModel findCourseDetailsByCourseCode(String courseCode) {
		ExamLegacyCourseModel result = null;
		if (courseCode != null) {
			Criteria criteria = getCriteria(Course.class);
			criteria.add(Restrictions.ilike("courseCode", courseCode));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("courseCode", "courseCode");
			projections.put("courseMarksGrades", "courseMarksGrades");
			projections.put("courseGradeType", "courseGradeType");
			projections.put("courseCutOff", "courseCutOff");
			projections.put("courseMaxMark", "courseMaxMark");
			proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamLegacyCourseModel.class);
			result = (ExamLegacyCourseModel) criteria.uniqueResult();
		}
		return result;
	}

	/**
	 * Returns the component type names of one course; the inner join drops components with no
	 * type.
	 */
	@Override
	public List<String> findCourseComponentByCourseId(Long courseId) {
		Criteria criteria = getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("componentType", "componentType", JoinType.INNER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.setProjection(Projections.projectionList().add(Projections.property("componentType.componentType")));
		return criteria.list();
	}

	/**
	 * Returns the id of the course for a component. A null component returns -1, while an unknown
	 * one returns null, so callers must check both.
	 */
	@Override
	public Long findCourseIdCorrespondingToComponent(Long componentId) {
		Criteria criteria = getCriteria(Course.class);
		if (componentId == null) {
			return -1l;
		}
		criteria.add(Restrictions.eq("component.id", componentId))
				.setProjection(Projections.projectionList().add(Projections.property("id")));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Same filters as findAllOpenCourseSection, returned as WSNameValue with section id and code
	 * and no course id.
	 */
	@Override
	public List<WSNameValue> findAllOpenCourseSectionNew(List<Long> academyLocationIds, String assignSectionType,
			Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry,
			List<Long> courseIdList, Long academicTermId) {
		String courseGradeTypeId = null;
		if (courseGradeType != null
				&& (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
			courseGradeTypeId = "M";
		} else {
			courseGradeTypeId = "G";
		}
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("sections.sectionCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		criteria.add(Restrictions.isNotNull("sections.id"));

		if (courseGradeTypeId != null && courseGradeTypeId != "") {
			criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
		}
		if (courseCategory != null) {
			criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
		}
		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(
					Restrictions.or(Restrictions.in("id", courseIdList), Restrictions.in("parentCourse.id", courseIdList)));
		}
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("sections.academicTerm.id", academicTermId));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("department.id", departmentId),
					Restrictions.eq("parentCourse.department.id", departmentId)));
		}
		if (subDeptId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("subDepartment.id", subDeptId),
					Restrictions.eq("parentCourse.subDepartment.id", subDeptId)));
		}
		if (assignSectionType != null) {
			criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
		}
		// The second put on sections.sectionCode replaces value with code; the proList entry adds
		// the value alias again.
		criteria.addOrder(Order.asc("sections.sectionCode"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sections.id", "id");
		projections.put("sections.sectionCode", "value");
		projections.put("sections.sectionCode", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("sections.sectionCode"), "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct ids of non-deleted courses without component-level sections at listed
	 * locations, by grade type, category, department, section type and term, ordered by
	 * courseCodeName. The location aliases are inner joins, so courses without a location are left
	 * out.
	 */
	@Override
	public List<Long> findAllOpenSectionCoursesNew(List<Long> academyLocationIds, String assignSectionType,
			Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry,
			Long academicTermId, DataListCriteria dataListCriteria) {
		String courseGradeTypeId = null;
		// "MARK" or "M" in any case gives "M"; anything else, null included, gives "G".
		if (courseGradeType != null
				&& (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
			courseGradeTypeId = "M";
		} else {
			courseGradeTypeId = "G";
		}
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations");
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (academicTermId != null) {
			// These inner joins keep only courses offered through a program course period in the
			// term.
			criteria.createAlias("programCourses", "programCourses", JoinType.INNER_JOIN);
			criteria.createAlias("programCourses.programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
			criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		if (courseGradeTypeId != null && courseGradeTypeId != "") {
			criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
		}
		if (courseCategory != null) {
			criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
		}
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("courseDepartments.department.id", departmentId));
		}
		if (subDeptId != null) {
			criteria.add(Restrictions.eq("courseDepartments.subDepartment.id", subDeptId));
		}
		if (assignSectionType != null) {
			criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
		}

		criteria.addOrder(Order.asc("courseCodeName"));
		criteria.setProjection(Projections.distinct(Projections.property("id")));	
		return executeCriteria(criteria);
	}

	// Courses that have a fee definition, optionally filtered by code or name
			@Override
			public List<WSNameValue> findCoursesForModuleFeeManualBills(String query) {
				// Reads from fee definitions, so a course appears once per definition; it must be
				// non-deleted and top-level, and a non-empty query matches code or name
				// case-insensitively. LinkedHashMap keeps the projection order as inserted.
				Criteria criteria = getCriteria(CourseFeeDefination.class);
				criteria.createAlias("course", "course", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("course.whetherDeleted", false));
				criteria.add(Restrictions.isNull("course.parentCourse"));
				if (StringUtils.isNotEmpty(query)) {
					Disjunction search = Restrictions.disjunction();
					search.add(Restrictions.ilike("course.courseCode", query, MatchMode.ANYWHERE));
					search.add(Restrictions.ilike("course.courseName", query, MatchMode.ANYWHERE));
					criteria.add(search);
				}
				Map<String, String> projections = new LinkedHashMap<>();
				projections.put("course.id", "id");
				projections.put("course.courseCode", "code");
				projections.put("course.courseName", "value");
				DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
				return executeCriteria(criteria);
			}
}
