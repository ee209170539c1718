/*
 * Declares the service contract for SystemModule records, adding five list-returning lookups to
 * the inherited GenericService operations: by one portal id, by several portal ids, by module id,
 * by name, and all modules.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SystemModule;

import java.util.List;

public interface SystemModuleService extends GenericService<SystemModule> {
    List<SystemModule> findModuleByPortalId(Long portalsId);

    List<SystemModule> findSubModuleByModuleId(Long id);

    List<SystemModule> findAllModuleByName(String name);

    List<SystemModule> findAllModules();

    List<SystemModule> findModuleByPortalIds(List<Long> portalIds);

}
