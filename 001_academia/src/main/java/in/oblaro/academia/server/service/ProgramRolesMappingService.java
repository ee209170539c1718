/*
 * Extends GenericService for ProgramRolesMapping with a String-returning save over
 * WSMappedProgramModel items and a grid lookup of those models per program id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.ProgramRolesMapping;

import java.util.List;

public interface ProgramRolesMappingService extends GenericService<ProgramRolesMapping> {

    String saveProgramRolesMapping(List<WSMappedProgramModel> programRolesMapping);

    List<WSMappedProgramModel> findAllProgramMappingGrid(Long programId);
}
