/*
 * Data-access contract for ModifyApplicationStatus records keyed by Long. It adds two list queries
 * to the generic operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ModifyApplicationStatus;

import java.util.List;

public interface ModifyApplicationStatusDAO extends GenericDAO<ModifyApplicationStatus, Long>{

	public List<ModifyApplicationStatus> findAllAllowApplicationStatus();

	public List<ModifyApplicationStatus> findAllEnabledAllowApplicationStatus();
}
