/*
 * Declares data-access for ApplicantHealthAllergies keyed by Long, with lookups by parent health
 * id returning either ids only or full entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantHealthAllergies;

import java.util.List;

public interface ApplicantHealthAllergiesDAO extends GenericDAO<ApplicantHealthAllergies, Long> {

	List<Long> findIdListByHealthId(Long healthId);

	List<ApplicantHealthAllergies> findAllByHealthId(Long applicantHealthId);

}
