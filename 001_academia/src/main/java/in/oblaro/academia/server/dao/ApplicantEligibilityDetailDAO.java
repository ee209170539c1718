/*
 * Declares data-access for ApplicantEligibilityDetail keyed by Long, adding a Subject list, a
 * lookup by person id, a String lookup by id and a bulk delete reporting a Boolean.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantEligibilityDetail;
import in.oblaro.academia.server.entity.Subject;

import java.util.List;

public interface ApplicantEligibilityDetailDAO extends GenericDAO<ApplicantEligibilityDetail, Long> {

	List<Subject> findAllSubject();

	ApplicantEligibilityDetail findByPersonId(Long personId);

	String findHeAdmissionOriginalByPersonId(Long id);

	Boolean deleteAllApplicantEligibilitys(List<Long> List);

}
