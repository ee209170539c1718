/*
 * Data access for LeadsquaredUuid entities with Long keys, adding a query that returns every
 * record in one status.
 */
package in.oblaro.academia.server.leadsquared.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.LeadsquaredUuid;

import java.util.List;

public interface LeadsquaredUuidDAO extends GenericDAO<LeadsquaredUuid, Long> {
	List<LeadsquaredUuid> findByStatus(LeadsquaredUuid.Status status);
}
