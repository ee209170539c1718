/*
 * Declares a TerminationReason service that adds one lookup, the active reasons for one academy
 * location, to GenericService's inherited members.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface TerminationReasonService extends GenericService<TerminationReason> {

	public List<TerminationReason> findAllActiveReasonByAcademyLocationIdForTermination(Long academyLocationId);

}
