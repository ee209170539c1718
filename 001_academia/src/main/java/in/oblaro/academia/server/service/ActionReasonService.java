/*
 * Extends GenericService for ActionReason with one lookup that filters by a status string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ActionReason;

import java.util.List;

public interface ActionReasonService extends GenericService<ActionReason> {

    List<ActionReason> findActionReasonsByStatus(String status);
}
