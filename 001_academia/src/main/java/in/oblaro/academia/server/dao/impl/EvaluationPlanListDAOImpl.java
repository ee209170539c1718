/*
 * Lists the courses attached to evaluation plans as WSEvaluationPlanCourses beans, joining each
 * EvaluationPlanCourses row to its plan, course and course variants. Optional filters narrow by
 * course, variant, plan, location and text. Results are then ordered, optionally paged through
 * DAOUtil, and projected with a group on course id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.server.dao.EvaluationPlanListDAO;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * 
 * Implementation for methods of {@link EvaluationPlanListDAO} class
 *
 */
@Repository("evaluationPlanListDAO")
public class EvaluationPlanListDAOImpl extends GenericDAOImpl<EvaluationPlanCourses, Long> implements EvaluationPlanListDAO {

    public EvaluationPlanListDAOImpl() {
        super(EvaluationPlanCourses.class);
    }

    /**
     * Every filter is optional: a null argument, or an empty list, adds no restriction.
     */
    @Override
    public List<WSEvaluationPlanCourses> evalutionPlanListCourse(Long evaluationPlanId, Long courseVariantId, List<Long> locations, String name,
                    DataListCriteria dataListCriteria, List<Long> courseIds) {

        Criteria criteria = getCriteria(EvaluationPlanCourses.class);

        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            // A course id matches either the course itself or its parent course, so passing a
            // parent id also returns its child courses.
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("course.parentCourse.id", courseIds)));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // The location join is created only when locations are given, so no extra outer join is
        // added otherwise.
        if (locations != null && !locations.isEmpty()) {
            criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", locations));
        }
        // Only null and empty text are skipped, so a name made of spaces is still searched as a
        // substring.
        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));

            criteria.add(disjunction);
        }
        // Rows sort by isPrimaryCourse descending first, then by course code within each value.
        criteria.addOrder(Order.desc("isPrimaryCourse"));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Paging is applied only when dataListCriteria is supplied; with null every matching row
        // is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("course.courseMarksGrades", "markingType");
        // The variant and location joins can yield one row per variant or location for the same
        // course. The group on course.id is handed to DAOUtil together with the alias map.
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEvaluationPlanCourses.class);
        return executeCriteria(criteria);
    }
}
