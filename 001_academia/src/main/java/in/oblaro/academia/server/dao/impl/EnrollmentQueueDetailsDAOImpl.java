/*
 * Queries and removes enrollment queue entries whose status is "INPROGRESS", filtered by whichever
 * identifiers are set on the given web-service entity. A fetch returns the single matching
 * in-progress entry, a check reports whether none exists, and a delete removes all that match.
 * Null fields add no filter, so fewer set fields widen the match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.server.dao.EnrollmentQueueDetailsDAO;
import in.oblaro.academia.server.entity.EnrollmentQueueDetails;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enrollmentQueueDetailsDAO")
public class EnrollmentQueueDetailsDAOImpl extends GenericDAOImpl<EnrollmentQueueDetails, Long> implements EnrollmentQueueDetailsDAO {

	public EnrollmentQueueDetailsDAOImpl() {
		super(EnrollmentQueueDetails.class);
	}

	@Override
	public EnrollmentQueueDetails getInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails entity) {
		// Each non-null field among id, student, admission, academic term and academy location
		// adds an equality filter; with all of them null, the query matches every in-progress
		// entry.
		Criteria criteria = getCriteria();
		if(entity.getId() != null)
		criteria.add(Restrictions.eq("id", entity.getId()));
		
		if(entity.getStudentId() != null)
		criteria.add(Restrictions.eq("studentId", entity.getStudentId()));

		if(entity.getAdmissionId() != null)
		criteria.add(Restrictions.eq("admissionId", entity.getAdmissionId()));

		if(entity.getAcademicTermId() != null)
		criteria.add(Restrictions.eq("academicTermId", entity.getAcademicTermId()));
		
		if(entity.getAcademyLocationId() != null)
		criteria.add(Restrictions.eq("academyLocationId", entity.getAcademyLocationId()));

		criteria.add(Restrictions.eq("status", "INPROGRESS"));
		// Returns null when nothing matches; Hibernate throws if more than one in-progress entry
		// matches the filters.
		return (EnrollmentQueueDetails) criteria.uniqueResult();
	}

	@Override
	public Boolean checkInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails wsentity) {
		// Only student and admission ids are used here, so entries differing in term or location
		// are counted together.
		Criteria criteria = getCriteria();

		if(wsentity.getStudentId() != null)
		criteria.add(Restrictions.eq("studentId", wsentity.getStudentId()));

		if(wsentity.getAdmissionId() != null)
		criteria.add(Restrictions.eq("admissionId", wsentity.getAdmissionId()));
		criteria.add(Restrictions.eq("status", "INPROGRESS"));
		executeCriteria(criteria);
		// Returns true when no in-progress entry matches, meaning a new one may be queued, and
		// false when one or more exist.
		return executeCriteria(criteria).size() == 0 ? true : false;
	}

	@Override
	public void deleteInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails wsentity) {
		// The same filters as the check; with both ids null every in-progress entry is selected.
		Criteria criteria = getCriteria();
		if(wsentity.getStudentId() != null)
		criteria.add(Restrictions.eq("studentId", wsentity.getStudentId()));

		if(wsentity.getAdmissionId() != null)
		criteria.add(Restrictions.eq("admissionId", wsentity.getAdmissionId()));
		criteria.add(Restrictions.eq("status", "INPROGRESS"));
		// Matching entities are loaded first and then passed to the inherited deleteAllInstance,
		// instead of running a bulk HQL delete.
		deleteAllInstance(executeCriteria(criteria));
	}

}
