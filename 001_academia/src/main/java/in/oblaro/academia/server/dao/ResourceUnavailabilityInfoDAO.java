/*
 * Declares a DAO for ResourceUnavailableInformation with Long keys and no extra queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceUnavailableInformation;

public interface ResourceUnavailabilityInfoDAO extends GenericDAO<ResourceUnavailableInformation, Long> {

}
