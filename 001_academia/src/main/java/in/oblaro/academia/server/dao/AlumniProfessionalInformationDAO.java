/*
 * Declares AlumniProfessionalInformation persistence keyed by Long. Its lookup by alumni person id
 * returns a WSAlumniProfessionalInformation rather than the entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSAlumniProfessionalInformation;
import in.oblaro.academia.server.entity.AlumniProfessionalInformation;

public interface AlumniProfessionalInformationDAO extends GenericDAO<AlumniProfessionalInformation, Long> {

	WSAlumniProfessionalInformation findProfessionalDetailsByAlumniPersonId(Long alumniPersonId);

}
