/*
 * Declares a DAO for ResourceTemporaryUnavailableInformation with Long keys, adding no queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;

public interface ResourceTemporaryUnavailableInformationDAO
		extends GenericDAO<ResourceTemporaryUnavailableInformation, Long> {
}
