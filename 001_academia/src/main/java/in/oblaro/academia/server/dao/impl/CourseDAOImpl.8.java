package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSLmsCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.WSCanvasCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria DAO for Course. Most methods fill DTOs through DAOUtil, where each projection
 * map key is a property path and its value is the bean property that receives it.
 */
@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

    @Override
    public List<NameValueModel> getNQFLevel(List<Long> courseIds) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);

        // Null or empty ids return an empty list without querying the database.
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("id", courseIds));

            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("id", "id");
            projections.put("courseNQFLevel.itemCode", "code");
            projections.put("courseNQFLevel.itemValue", "value");
            // The moduleHEQSFLevel value is carried in the bean's maxCompulsoryCourses field.
            projections.put("moduleHEQSFLevel", "maxCompulsoryCourses");

            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
            return executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    @Override
    public List<WSNameValue> getCoursesByAcademyLocation(String qry, List<Long> academyLocationList, Integer limit) {
        Criteria criteria = getCriteria(Course.class);
        // Left joins keep courses without a location when no location filter is given. Each linked
        // location still produces its own row.
        criteria.createAlias("courseAcademyLocations", "CourseAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("CourseAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Only top-level courses are searched.
        criteria.add(Restrictions.isNull("parentCourse"));
        if (academyLocationList != null && !academyLocationList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
        }
        // A null or non-positive limit leaves the result uncapped.
        if (limit != null && limit > 0) {
            criteria.setMaxResults(limit);
        }
        Disjunction nameDisjunction = Restrictions.disjunction();

        // qry may occur anywhere in courseCodeName.
        nameDisjunction.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
        nameDisjunction.add(Restrictions.like("courseCodeName", qry, MatchMode.ANYWHERE));
        // Sorting by code fixes which rows fall inside the limit.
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

    @Override
    public List<Course> findCourseByCVIds(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // The inner join keeps only courses that have variants. A course matched through several
        // of the given variant ids appears once per match.
        criteria.createAlias("courseVariantses", "courseVariantses");
        criteria.add(Restrictions.in("courseVariantses.id", courseVariantIds));
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findCourseIdsByCourseCodes(List<String> courseCodes) {
        Criteria criteria = getCriteria();
        // With null or empty codes no filter is added and all courses are returned.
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

    @Override
    public List<WSNameValue> findChildOrParentCourseByCode(String courseCode, String courseName) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // Each non-blank argument matches either the course itself or its parent. When both are
        // given, both conditions must hold.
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
        // uniqueResult expects at most one matching programCourse row; Hibernate throws if several
        // match. Without a batchId, every batch offering the course yearly can add a row.
        Boolean isYearly = (Boolean) criteria.uniqueResult();
        // No row comes back as null, which is treated as not yearly.
        if (isYearly != null && isYearly) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Course findCourseByCodeForLoader(String courseCodeFromFS, String courseName) {
        Criteria criteria = getCriteria(Course.class);
        if (courseCodeFromFS != null) {
            criteria.add(Restrictions.eq("courseCode", courseCodeFromFS));
        }
        if (courseName != null) {
            criteria.add(Restrictions.eq("courseName", courseName));
        }
        // Null arguments drop their filter. Capping at one row lets uniqueResult return the first
        // match instead of failing when several match; with both arguments null that is any
        // course.
        criteria.setMaxResults(1);
        return (Course) criteria.uniqueResult();
    }

    @Override
    public List<Long> findParentCourseByChildCourses(List<Long> courseIdLst, Long componentId) {
        Criteria criteria = getCriteria();
        // A null or empty list adds no filter, so every course is selected.
        if (courseIdLst != null && !courseIdLst.isEmpty()) {
            Disjunction orCondition = Restrictions.disjunction();
            orCondition.add(Restrictions.in("id", courseIdLst));
            orCondition.add(Restrictions.in("parentCourse.id", courseIdLst));
            criteria.add(orCondition);
        }
        // Any non-null componentId projects parentCourse.id, which is null for top-level courses.
        // Without one, the course's own id is returned.
        if (componentId != null && !componentId.equals("")) {
            criteria.setProjection(Projections.property("parentCourse.id"));
        } else {
            criteria.setProjection(Projections.property("id"));
        }

        return criteria.list();
    }

    @Override
    public List<Long> findParentCourseByChildCourses(List<Long> courseIdLst) {
        Criteria criteria = getCriteria();
        if (courseIdLst != null && !courseIdLst.isEmpty()) {
            Disjunction orCondition = Restrictions.disjunction();
            orCondition.add(Restrictions.in("id", courseIdLst));
            orCondition.add(Restrictions.in("parentCourse.id", courseIdLst));
            criteria.add(orCondition);
        }

        // Top-level courses have no parent, so they add null entries to the returned list.
        criteria.setProjection(Projections.property("parentCourse.id"));

        return criteria.list();
    }

    @Override
    public List<WSCanvasCourseModel> fatchCourseToBePushCanvas(Date from, Date till) {
        String hql = "CALL `fatchCourseToBePushInCanvas`(:jobLastRunTimestamp);";
        // The procedure's result columns are mapped onto WSCanvasCourseModel as an entity, so they
        // must match that entity's mapped columns. The till value is bound as jobLastRunTimestamp.
        Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasCourseModel.class);
        query.setParameter("jobLastRunTimestamp", till);
        return query.list();
    }

    @Override
    public List<ParentCourseModel> findAllParentCourses(String courseCode) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(courseCode)) {
            criteria.add(Restrictions.eq("courseCode", courseCode));
        }
        // Only non-deleted top-level courses are returned, ordered by name.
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

    @Override
    public List<NameValueModel> findAllCoursesByIds(Set<Long> courseIds) {
        Criteria criteria = getCriteria();

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // An empty or null set returns before any restriction is added, so no query runs.
        if (CollectionUtils.isEmpty(courseIds)) {
            return Collections.emptyList();
        }

        projections.put("id", "id");
        projections.put("courseCredits", "offeredCredit");
        projections.put("subjectAdditionalCode", "value");
        // secondId carries the parent course id and is null for top-level courses.
        projections.put("parentCourse.id", "secondId");

        criteria.add(Restrictions.in("id", courseIds));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> getEligibleTransferCreditCourses(List<Long> courseIds) {
        // A null or empty list returns a new empty list without querying.
        if (courseIds != null && !courseIds.isEmpty()) {
            Criteria criteria = getCriteria();
            criteria.add(Restrictions.in("id", courseIds));
            criteria.add(Restrictions.eq("eligibleTransferCredit", true));
            criteria.setProjection(Projections.property("id"));
            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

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
        // The incoming ids are matched against courseVariantses.id, so they are variant ids. The
        // inner join drops courses that have no variants.
        criteria.add(Restrictions.in("courseVariantses.id", courseIds));
        // Grouping by course id means a course reached through several matching variants comes
        // back as one row.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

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
        // Only courses flagged as LMS courses are returned.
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

        // One extra query runs per LMS course. It collects the variants of that course's child
        // courses (course.parentCourse.id equals this course's id), not the course's own variants.
        // A course with no children gets an empty set.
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

    @Override
    public Course findCourseByCourseVariantId(Long courseVariantId) {
        Criteria criteria = getCriteria(Course.class);
        criteria.createAlias("courseVariantses", "courseVariantses");
        criteria.add(Restrictions.eq("courseVariantses.id", courseVariantId));
        // Capped at one row so uniqueResult cannot fail if more than one course matches.
        criteria.setMaxResults(1);
        return (Course) criteria.uniqueResult();
    }

    @Override
    public Map<Long, Long> getCourseFeeDefinitionCountByCourseIds(List<Long> courseIds) {
        // Null or empty ids return an empty map without querying.
        if (courseIds != null && !courseIds.isEmpty()) {
            Criteria criteria = getCriteria(CourseFeeDefination.class);
            criteria.createAlias("course", "course", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("course.id", courseIds));
            criteria.add(Restrictions.eq("isActive", true));
            criteria.setProjection(Projections.projectionList()
                    .add(Projections.groupProperty("course.id"))
                    .add(Projections.rowCount()));

            // Each row is [course id, count of active fee definitions]. The group by keeps keys
            // unique, so toMap never sees a duplicate key. Courses with no active definition are
            // absent from the map rather than mapped to zero.
            List<Object[]> results = criteria.list();
            return results.stream()
                    .collect(Collectors.toMap(row -> (Long) row[0],
                            row -> ((Number) row[1]).longValue()));
        }
        return Collections.emptyMap();
    }

    @Override
    public List<WSCourseComponentModel> findAllCoursesForPBSParamLoader(String assignType, Long academyLoactionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (assignType != null) {
            criteria.add(Restrictions.eq("assignSectionType", assignType));
        }
        if (academyLoactionId != null) {
            // The location filter goes through the left-joined association. Once it is applied,
            // only courses linked to that location remain.
            criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id",
                    academyLoactionId));
        }
        // Only top-level courses are listed, ordered by name; a null assignType or location drops
        // that filter.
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

        // The cap is applied after the projection is set. uniqueResult then yields the first
        // non-deleted match, or null when none exists, and any course when the code is null.
        criteria.setMaxResults(1);
        return (ParentCourseModel) criteria.uniqueResult();
    }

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
        // Same rule as the PBS loader: top-level courses only, optional filters skipped when null.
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

}
