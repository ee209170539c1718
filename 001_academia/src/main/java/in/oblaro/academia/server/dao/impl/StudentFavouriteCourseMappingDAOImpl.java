/*
 * Reads students' favourite course choices and the live enrolment counts shown beside them, using
 * Hibernate Criteria queries with projections so only ids and counts are loaded rather than whole
 * entities. Two queries filter favourites by admission; the count query works over the program
 * batch course parameters instead.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentFavouriteCourseMappingDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentFavouriteCourseMapping;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentFavouriteCourseMappingDAO")
public class StudentFavouriteCourseMappingDAOImpl extends GenericDAOImpl<StudentFavouriteCourseMapping, Long> implements StudentFavouriteCourseMappingDAO {
    public StudentFavouriteCourseMappingDAOImpl() {
        super(StudentFavouriteCourseMapping.class);
    }

    @Override
    public Long getFavouriteCourseMapping(Long parameterizedId, Long admissionId) {
        Criteria criteria = getCriteria(StudentFavouriteCourseMapping.class);
        criteria.add(Restrictions.eq("parameterizedCourse.id", parameterizedId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"));
        criteria.setProjection(projectionList);
        // uniqueResult gives null when the admission has no such favourite, and throws if more
        // than one mapping matches the pair.
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> getEnrollCount() {
        Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        // The join condition ties each enrolment to both the variant and the period of the
        // parameter row, so enrolments of the same variant in other periods are not counted.
        criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.courseVariant", "studentCourseEnrollments.courseVariant"),
                        Restrictions.eqProperty("this.programBatchPeriodConfiguration", "studentCourseEnrollments.programBatchPeriodConfiguration")));
        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
        // A parameter row without enrolments still passes this filter, because the left join gives
        // it a null exit date, and counting the null enrolment id then gives zero.
        criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseVariant.id", "id");
        projections.put("programBatchPeriodConfiguration.id", "secondId");
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by variant and period yields one bean per pair: for example variant 5 in period
        // 9 with two enrolments still open becomes id 5, secondId 9, longValue 2.
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        projectionList.add(Projections.count("studentCourseEnrollments.id"), "longValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> getStudentFavouriteCourses(Set<Long> courseVariantsIds, Long admissionId) {
        Criteria criteria = getCriteria(StudentFavouriteCourseMapping.class);
        criteria.createAlias("parameterizedCourse", "parameterizedCourse", JoinType.LEFT_OUTER_JOIN);
        // Keeps only favourites whose course variant is among the given ids, and each result map
        // carries that variant id projected as courseVariantId.
        criteria.add(Property.forName("parameterizedCourse.courseVariant.id").in(courseVariantsIds));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("parameterizedCourse.courseVariant.id", "courseVariantId");
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }
}
