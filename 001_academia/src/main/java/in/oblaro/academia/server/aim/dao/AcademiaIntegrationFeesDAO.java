/*
 * Declares three lookups keyed by a transaction date. Each returns a list of row objects: one for
 * application submissions, one for module registrations and one for module re-registrations. The
 * DAO's generic entity type is D2LOauthDetails.
 */
package in.oblaro.academia.server.aim.dao;

import in.oblaro.academia.server.aim.dto.AppSubmissionDetails;
import in.oblaro.academia.server.aim.dto.ModuleReRegistrationDetails;
import in.oblaro.academia.server.aim.dto.ModuleRegistrationDetails;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.D2LOauthDetails;

import java.util.Date;
import java.util.List;

public interface AcademiaIntegrationFeesDAO extends GenericDAO<D2LOauthDetails, Long> {

    List<AppSubmissionDetails> getAppSubmissionDetails(Date transdate);

    List<ModuleRegistrationDetails> getModuleRegistrationDetails(Date transdate);

    List<ModuleReRegistrationDetails> getModuleReRegistrationDetails(Date transdate);
}
