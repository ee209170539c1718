/*
 * Reads student course allocations that are not yet enrolled and marks matching allocations as
 * enrolled. The read uses a Criteria on the entity, while the update runs a native SQL statement
 * against the final_student_course_allocation table.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FinalStudentCourseAllocationDAO;
import in.oblaro.academia.server.entity.FinalStudentCourseAllocation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("finalStudentCourseAllocationDAO")
public class FinalStudentCourseAllocationDAOImpl extends GenericDAOImpl<FinalStudentCourseAllocation, Long>
        implements FinalStudentCourseAllocationDAO {

    public FinalStudentCourseAllocationDAOImpl() {
        super(FinalStudentCourseAllocation.class);
    }

    /**
     * Returns allocations whose isEnrolled is false. Rows where the flag is null do not match an
     * equality test and are left out.
     */
    @Override
    public List<FinalStudentCourseAllocation> findNotEnrolledAllocations() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("isEnrolled", Boolean.FALSE));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Sets isEnrolled to true on every row whose period, admission, course and course variant ids
     * all equal the arguments. A null argument matches no row, because SQL equality with null is
     * never true.
     */
    @Override
    public void updateStudentPrferences(Long periodId, Long admissionId, Long courseId, Long courseVariantId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(
                "update final_student_course_allocation fpe set fpe.isEnrolled = true where fpe.periodId = :periodId and fpe.admissionId = :admissionId and fpe.courseId = :courseId and fpe.courseVariantId = :courseVariantId");
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        query.setParameter("periodId", periodId);
        query.setParameter("admissionId", admissionId);
        query.setParameter("courseId", courseId);
        query.setParameter("courseVariantId", courseVariantId);
        // This native update writes straight to the table. FinalStudentCourseAllocation objects
        // already loaded in the current session keep their old isEnrolled value until they are
        // reloaded.
        query.executeUpdate();
    }
}
