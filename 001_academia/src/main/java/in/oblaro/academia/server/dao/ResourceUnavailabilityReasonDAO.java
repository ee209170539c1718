/*
 * Declares a DAO for ResourceUnavailabilityReason with Long keys and no extra queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceUnavailabilityReason;

public interface ResourceUnavailabilityReasonDAO extends GenericDAO<ResourceUnavailabilityReason, Long> {
}
