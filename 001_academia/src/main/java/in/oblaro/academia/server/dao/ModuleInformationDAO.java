/*
 * Data-access contract for ModuleInformation keyed by Long, plus a list lookup by portal id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ModuleInformation;

import java.util.List;

public interface ModuleInformationDAO extends GenericDAO<ModuleInformation ,Long>{
	public List<ModuleInformation> moduleInformationByPortalId(Long portalId);
}
