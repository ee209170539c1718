/*
 * Reads course-to-department links for listings and pickers. Each method builds a Hibernate
 * criteria on CourseDepartment and joins the associations it filters or projects on. Most then
 * hand a path-to-alias projection map to DAOUtil, which shapes the rows into maps or
 * NameValueModel beans. The count method sets its own grouped projection instead and returns maps
 * keyed by alias.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseDepartmentDAO;
import in.oblaro.academia.server.entity.CourseDepartment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseDepartmentDAO")
public class CourseDepartmentDAOImpl extends GenericDAOImpl<CourseDepartment, Long> implements CourseDepartmentDAO {

    CourseDepartmentDAOImpl() {
        super(CourseDepartment.class);
    }

    /**
     * A null courseId skips the filter and returns every course department. The left joins keep
     * rows whose department or sub-department is absent, with those fields null. Rows come back
     * ordered by the course department id.
     */
    @Override
    public List<Map> getAllCourseDepartment(Long courseId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("department.id", "departmentId");
        projections.put("department.deptName", "departmentName");
        projections.put("subDepartment.id", "subDepartmentId");
        projections.put("subDepartment.deptName", "subDepartmentName");
        projections.put("weightage", "weightage");
        criteria.addOrder(Order.asc("id"));
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    /**
     * The inner joins on course and its academy locations drop departments whose course has no
     * location. The name is matched case-insensitively anywhere in the department name, so "math"
     * matches "Applied Mathematics". Grouping by department id collapses the repeats that appear
     * when a course sits in several locations or several courses share a department.
     */
    @Override
    public List<NameValueModel> getActiveUserALCourseDepartment(List<Long> academyLocationIds, String name) {
        Criteria criteria = getCriteria(CourseDepartment.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.INNER_JOIN);
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds));
        }
        if (name != null) {
            criteria.add(Restrictions.ilike("department.deptName", name, MatchMode.ANYWHERE));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("department.id", "id");
        projections.put("department.deptName", "value");
        ProjectionList proList = Projections.projectionList();
        criteria.addOrder(Order.asc("department.deptName"));
        proList.add(Projections.groupProperty("department.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getALCourseDepartment(List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(CourseDepartment.class);
        criteria.createAlias("department", "department", JoinType.INNER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.INNER_JOIN);
        criteria.createAlias("course.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchCourseParams.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("department.academyLocation.id", academyLocationIds));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("department.id", "id");
        projections.put("department.deptName", "value");
        ProjectionList proList = Projections.projectionList();
        criteria.addOrder(Order.asc("department.deptName"));
        proList.add(Projections.groupProperty("department.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findCoursesDepartmentCount(List<Long> courseIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("course.id"), "courseId");
        projectionList.add(Projections.rowCount(), "id");
        criteria.setProjection(projectionList).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        return criteria.list();
    }

    @Override
    public List<NameValueModel> getCourseDepartmentsByCourseIds(List<Long> courseIds) {
        Criteria criteria = getCriteria(CourseDepartment.class);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("department.id", "id");
        projections.put("department.deptName", "value");
        projections.put("department.shortCode", "code");
        projections.put("course.id", "secondId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

}
