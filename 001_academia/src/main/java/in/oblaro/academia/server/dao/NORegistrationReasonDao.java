/*
 * Data-access contract for NORegistrationReason keyed by Long, adding a parameterless query that
 * returns a list of records.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.NORegistrationReason;

import java.util.List;

public interface NORegistrationReasonDao extends GenericDAO<NORegistrationReason, Long> {
    public List<NORegistrationReason> findAllRegistrationDetails();
}
