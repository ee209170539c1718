/*
 * Looks up queue detail entries for course enrollments. One method answers whether a
 * transfer-credit-eligible entry exists for an admission, course variant, section and period,
 * reached through the entry's course enrollment. The other fetches a single entry by admission,
 * program batch course detail and course enrollment.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentCourseEnrollmentQueueDetailsEntryDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentQueueDetailsEntry;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * @see ClassName :    StudentCourseEnrollmentQueueDetailsEntryDAOImpl 
 * @see Description :   Method to fetch the details from StudentCourseEnrollmentQueueDetailsEntry Table 
 */

@Repository("studentCourseEnrollmentQueueDetailsEntryDAO")
public class StudentCourseEnrollmentQueueDetailsEntryDAOImpl extends
		GenericDAOImpl<StudentCourseEnrollmentQueueDetailsEntry, Long> implements StudentCourseEnrollmentQueueDetailsEntryDAO {

	public StudentCourseEnrollmentQueueDetailsEntryDAOImpl() {
		super(StudentCourseEnrollmentQueueDetailsEntry.class);
	}
	
	/**
	 * Returns false at once when any of the four ids is null, so the query always runs with all
	 * four filters.
	 */
	@Override
    public boolean findForTransferCreditInProgressStatus(Long admissionId, Long courseVariantId, Long sectionId,
    		Long periodId) {
		boolean exists;
		 if (admissionId == null || courseVariantId == null || sectionId == null || periodId == null)
		 {
		    return false;
		}

        Criteria criteria = getCriteria(StudentCourseEnrollmentQueueDetailsEntry.class);
        
		// Inner joins drop entries whose course enrollment lacks an admission, course variant,
		// section or period configuration, so such entries never count as existing.
		criteria.createAlias("studentCourseEnrollment", "studentCourseEnrollment", JoinType.INNER_JOIN);
        criteria.createAlias("studentCourseEnrollment.admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("studentCourseEnrollment.courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("studentCourseEnrollment.section", "section", JoinType.INNER_JOIN);
        criteria.createAlias("studentCourseEnrollment.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Only entries flagged eligible for transfer credit count. criteria.list() loads all
        // matching rows just to test whether the list is empty.
        criteria.add(Restrictions.eq("isEligibleForTransferCredit", true));
        
        if(criteria.list().isEmpty()) {
        	 exists = false;
        }else {
        	 exists = true; 	
        }
		return exists;
    }

	/**
	 * Two-argument createAlias uses an inner join, so entries missing any of the three
	 * associations are never returned. Each null argument drops its filter, and one row at most is
	 * read, so uniqueResult yields the first match or null.
	 */
	@Override
	public StudentCourseEnrollmentQueueDetailsEntry findByProgBatchCourseIdAndSCEIDAndAdmissionId(Long admissionId,
			Long programBatchCourseDetailsId,Long StudentCourseEnrollmentId) {
		
		 Criteria criteria = getCriteria();
		 
		 criteria.createAlias("admission", "admission");
	     criteria.createAlias("programBatchCourseDetail", "programBatchCourseDetail");
	     criteria.createAlias("studentCourseEnrollment", "studentCourseEnrollment");
		 
		 if (admissionId != null) {
		        criteria.add(Restrictions.eq("admission.id", admissionId));
		    }
		    if (programBatchCourseDetailsId != null) {
		        criteria.add(Restrictions.eq("programBatchCourseDetail.id", programBatchCourseDetailsId));
		    }
		    if (StudentCourseEnrollmentId != null) {
		        criteria.add(Restrictions.eq("studentCourseEnrollment.id", StudentCourseEnrollmentId));
		   }
		    criteria.setMaxResults(1);
		    return (StudentCourseEnrollmentQueueDetailsEntry) criteria.uniqueResult();
	}
	
}
