/*
 * Adds to GenericService one parameterless query that returns a list of NORegistrationReason
 * entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.NORegistrationReason;

import java.util.List;

public interface NORegistrationReasonService extends GenericService<NORegistrationReason> {

    public List<NORegistrationReason> findAllRegistrationDetails();

}
