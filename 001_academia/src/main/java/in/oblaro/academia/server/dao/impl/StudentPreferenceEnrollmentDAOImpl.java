/*
 * Queries and updates students' course-preference enrollment records. One query starts from
 * program courses and lists the variants, sections and batch course parameters offered for a
 * course, its parent or its children in a batch and period. Other queries read an admission's
 * preferences as web-service beans, list the preferences not yet enrolled, or test whether any
 * preference exists. A native SQL update flags preferences as enrolled, which removes them from
 * the not-enrolled list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSPriorityEnrollmentCourseVariant;
import in.oblaro.academia.common.wsentity.WSStudentPreferenceEnrollment;
import in.oblaro.academia.server.dao.StudentPreferenceEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.StudentPreferenceEnrollment;
import in.oblaro.academia.server.model.StudentCoursePrefrenceModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPreferenceEnrollmentDAO")
public class StudentPreferenceEnrollmentDAOImpl extends GenericDAOImpl<StudentPreferenceEnrollment, Long>
        implements StudentPreferenceEnrollmentDAO {

    /**
     * Course id property path used by one restriction and by the projections; the other
     * restrictions spell the same path out literally.
     */
    private static final String COURSE_ID = "course.id";

    public StudentPreferenceEnrollmentDAOImpl() {
        super(StudentPreferenceEnrollment.class);
    }


    /**
     * All joins are left outer, so parent-side or child-side columns are null wherever there is no
     * parent, child, variant, parameter or section.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<WSPriorityEnrollmentCourseVariant> getCourseVariantPreferenceEnrollment(Long courseId, Long batchId,
                                                                                        Long periodId) {
        Criteria criteria = getCriteria(ProgramCourse.class);
        criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
        // Each row pairs one own-course variant, parameter and section with one child-side
        // variant, parameter and section. Rows multiply across these collections: for a course
        // with no children, 2 variants with 3 sections each already give 6 rows.
        criteria.createAlias("course.childCourses", "childCourses",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseVariantses", "parentCourseVariantses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childCourses.courseVariantses", "childCoursesCourseVariantses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourseVariantses.programBatchCourseParams", "parentProgramBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentProgramBatchCourseParams.programBatchPeriodConfiguration", "parentParamPeriod",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childCoursesCourseVariantses.programBatchCourseParams", "childProgramBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childProgramBatchCourseParams.programBatchPeriodConfiguration", "childParamPeriod",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourseVariantses.sections", "parentsection",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("childCoursesCourseVariantses.sections", "childsection",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCoursePeriod", "programCoursePeriod",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCoursePeriod.period", "period",JoinType.LEFT_OUTER_JOIN);

        // batch.id is the foreign key on ProgramCourse itself, while period.id goes through the
        // programCoursePeriod join.
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("period.id", periodId));
        // A row matches when its course is the given course, the given course's parent (it lists
        // the course among its children), or one of its children.
        criteria.add(Restrictions.or(
                Property.forName(COURSE_ID).eq(courseId),
                Property.forName("childCourses.id").eq(courseId),Property.forName("parentCourse.id").eq(courseId)));
        // At least one side's batch course parameter must belong to the requested period; a row
        // where neither side does is dropped.
        criteria.add(Restrictions.or(
                Property.forName("childParamPeriod.id").eq(periodId),
                Property.forName("parentParamPeriod.id").eq(periodId))

        );

        // Only courses whose section assignment type is the literal CourseSection are kept.
        criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("parentCourseVariantses.id", "parantCourseVariantId");
        projections.put("childCoursesCourseVariantses.id", "childCourseVariantId");
        projections.put("parentCourseVariantses.courseVariantDescription", "parantCourseVariantName");
        projections.put("childCoursesCourseVariantses.courseVariantDescription", "childCourseVariantName");
        projections.put("parentCourseVariantses.courseVariantCode", "parantCourseVariantCode");
        projections.put("childCoursesCourseVariantses.courseVariantCode", "childCourseVariantCode");
        projections.put("parentsection.id", "parantSectionId");
        projections.put("childsection.id", "childSectionId");
        projections.put("childCourses.id", "childCourseId");
        projections.put(COURSE_ID, "parantCourseId");
        projections.put("childProgramBatchCourseParams.id", "childParamId");
        projections.put("parentProgramBatchCourseParams.id", "parentParamId");

        // This DAOUtil overload takes the projection list before the bean class, the reverse of
        // the order used in StudentPostDocInfoDAOImpl.
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                WSPriorityEnrollmentCourseVariant.class);
        return executeCriteria(criteria);
    }

    /**
     * Location, program and batch only filter the rows and are not projected.
     */
    @Override
    public List<WSStudentPreferenceEnrollment> getStudentCourseVariantPreference(Long programId, Long batchId,
                                                                                 Long periodId, Long admissionId, Set<Long> courseVariantIds, Set<Long> sectionIds, Long courseId, Long academyLocationId) {
        Criteria criteria = getCriteria(StudentPreferenceEnrollment.class);
        // A row needs its variant in the first set and its section in the second set.
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.in("section.id", sectionIds));
        criteria.add(Restrictions.eq("course.id", courseId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("period.id", periodId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("program.id", programId));
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));


        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("priority", "priority");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put(COURSE_ID, "courseId");
        // The query does not filter on isEnroll, so preferences that are already enrolled are
        // returned with the flag set.
        projections.put("isEnroll", "isEnroll");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                WSStudentPreferenceEnrollment.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCoursePrefrenceModel> getNotEnrolledStudentPrefrence() {
        Criteria criteria = getCriteria(StudentPreferenceEnrollment.class);
        // SQL equality never matches null, so rows whose isEnroll is null are left out along with
        // the enrolled ones.
        criteria.add(Restrictions.eq("isEnroll", Boolean.FALSE));
        // Across all students and periods, a preference with no priority is never listed.
        criteria.add(Restrictions.isNotNull("priority"));


        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("priority", "priority");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("student.id", "studentId");
        projections.put(COURSE_ID, "courseId");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                StudentCoursePrefrenceModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Marks every preference of the admission for the course in the period as enrolled, whatever
     * variant or section it names, so all of them then drop out of getNotEnrolledStudentPrefrence.
     */
    @Override
    public void updateStudentPrferences(Long periodId, Long admissionId, Long courseId) {
        StringBuffer buffer = new StringBuffer();
        // This is native SQL, so it names the table and columns rather than entity properties, and
        // the three values are bound as named parameters.
        buffer.append("update student_preference_enrollment spe set spe.isEnroll = true where spe.periodId = :periodId and spe.admissionId = :admissionId and spe.courseId = :courseId");
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        query.setParameter("periodId", periodId);
        query.setParameter("admissionId", admissionId);
        query.setParameter("courseId", courseId);
        // The count of updated rows is discarded, and matching no rows raises no error.
        query.executeUpdate();
    }

    /**
     * Gives true when one or more preferences exist for the course, admission, period, batch,
     * program and location, and false when there are none.
     */
    @Override
    public Boolean getStudentCourseVariantPreferencePriority(Long programId, Long batchId, Long periodId,
                                                             Long admissionId, Long courseId, Long academyLocationId) {
        Criteria criteria = getCriteria(StudentPreferenceEnrollment.class);
        criteria.add(Restrictions.eq("course.id", courseId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("period.id", periodId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("program.id", programId));
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        // No projection is set on this query; only the size of the list is read.
        List<Long> list = criteria.list();
        if(list != null) {
            return (list.size() > 0) ? true : false;
        }else {
            return false;
        }
    }
}
