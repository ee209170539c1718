/*
 * Persistence contract for StudentJourneyAuditDetail keyed by Long. The Integer that the
 * getJourneyVersion methods return is the same type the TransectionVersion finders take, for
 * either one admission id or a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;

import java.util.List;
import java.util.Map;

public interface StudentJourneyAuditDetailDAO extends GenericDAO<StudentJourneyAuditDetail, Long> {

	Integer getJourneyVersionByAdmissionId(Long admissionId);
	
	Integer getJourneyVersionByAdmissionIds(List<Long> admissionIds);

	List<StudentJourneyAuditDetail> findByAdmIdAndTransectionVersion(Long admissionId, Integer version);
	
	List<StudentJourneyAuditDetail> findByAdmIdsAndTransectionVersion(List<Long> admissionIds, Integer version);

	/**
	 * Returns a String-keyed map of Integer versions.
	 */
	Map<String, Integer> findTransectionVersionByAdmIdsAndAcademicTermAndPeriodStatus(List<Long> admissionIds, List<Long> academicTermIds, List<String> PeriodStatus);

	Integer getJourneyVersionByAdmissionIdsORStudentId(List<Long> admissions, Long studentId);

}
