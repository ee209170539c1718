/*
 * Extends GenericService for ProgramQualificationMapping with a String-returning save over
 * WSMappedProgramModel items and a grid lookup of those models per program id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.ProgramQualificationMapping;

import java.util.List;

public interface ProgramQualificationMappingService extends GenericService<ProgramQualificationMapping> {

    String saveProgramQualificationMapping(List<WSMappedProgramModel> programQualificationMapping);

    List<WSMappedProgramModel> findAllProgramQualificationMappingGrid(Long programId);
}
