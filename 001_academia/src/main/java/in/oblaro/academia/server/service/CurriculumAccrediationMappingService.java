/*
 * Declares saving a list of mapped program models, with a String result, and listing the mapped
 * programs for one academy location.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.CurriculumAccrediationMapping;

import java.util.List;

public interface CurriculumAccrediationMappingService extends GenericService<CurriculumAccrediationMapping> {

	String saveCurriculumAccrediationMapping(List<WSMappedProgramModel>  mappedProgramModels);
	List<WSMappedProgramModel>  findAllMappedProgram(Long academyLocationId);
}
