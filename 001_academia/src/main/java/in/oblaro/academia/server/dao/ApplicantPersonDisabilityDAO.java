/*
 * Extends GenericDAO for applicant disability records with Long ids, adding a list query and a
 * delete per person, a string-list query per applicant, and a batch query over a set of student
 * ids that returns service-request objects.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentDisability;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;

import java.util.List;
import java.util.Set;

public interface ApplicantPersonDisabilityDAO extends GenericDAO<ApplicantPersonDisability, Long> {

	List<ApplicantPersonDisability> findAllApplicantDisabilities(Long personId);

	void deleteApplicantPersonDisability(Long personId);

	// find all Application Disabilities List based on application
	List<String> findApplicationDisabilities(Long applicantPersonId);

	List<WSUpdateStudentDisability> findAllApplicantPersonDisabilities(Set<Long> studentIds);
}
