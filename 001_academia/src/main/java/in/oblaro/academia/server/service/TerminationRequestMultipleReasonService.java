/*
 * Extends GenericIDGenService rather than GenericService, and adds a lookup of
 * TerminationRequestMultipleReason records by their termination request detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;

import java.util.List;

public interface TerminationRequestMultipleReasonService extends GenericIDGenService<TerminationRequestMultipleReason> {
    List<TerminationRequestMultipleReason> findByTerminationRequestDetailId(Long id);

}
