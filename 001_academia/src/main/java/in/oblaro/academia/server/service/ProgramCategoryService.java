/*
 * Declares ProgramCategory lookups by name or path code, from a category to intake years and
 * academic terms, and from program groups, programs, academies and academy locations back to
 * categories. Most results are NameValueModel or WSNameValue pairs rather than full entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ProgramCategoryService extends GenericService<ProgramCategory> {

	ProgramCategory findCategory(String CategoryName);

	List<NameValueModel> findAllIntakeYearbyProgramCategory(Long programCategoryId);

	List<AcademicTerm> findAllAcademicTermbyProgramCategory(Long programCategoryId, Long intakeYearId);
	
	List<NameValueModel> findAllProgramCategorybyProgramGroup(Long programGroup);

	List<NameValueModel> getProgramCategoryByAlAndProgram(List<Long> alId);

	/**
	 * List-returning counterpart of findCategory, which returns a single entity for a name.
	 */
	public List<ProgramCategory> findAllByName(String name);
	
	List<ProgramCategory> pathFindProgramCategory(String pathCode);

	List<NameValueModel> getMappedProgramCategorybyAl(Long academyIds, Long programId, Long categoryId, Long batchIds);

	List<NameValueModel> getMappedProgramCategorybyAcademy(List<Long> academyIds);

	List<NameValueModel> getProgramCategorybyAlIdsAndIntakeYearId(List<Long> alIds, Long intakeYearId);
	
	public List<WSNameValue> findAllByProgramId(Long programId);

    public List<WSNameValue> findProgramCategoryByAcademyLocationId(Long academyLocationId);
	
}
