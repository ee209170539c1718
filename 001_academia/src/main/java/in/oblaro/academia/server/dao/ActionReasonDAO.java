/*
 * Declares Long-keyed persistence for ActionReason entities with a list lookup by a status String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ActionReason;

import java.util.List;

public interface ActionReasonDAO extends GenericDAO<ActionReason, Long> {

	List<ActionReason> findActionReasonsByStatus(String status);

}
