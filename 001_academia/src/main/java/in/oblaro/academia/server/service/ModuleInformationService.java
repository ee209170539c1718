package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ModuleInformation;

import java.util.List;

/**
 * Declares one lookup over GenericService typed to ModuleInformation, returning entries for a
 * portal id.
 */
public interface ModuleInformationService extends GenericService<ModuleInformation> {

    List<ModuleInformation> moduleInformationByPortalId(Long portalId);

}
