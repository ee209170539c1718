/*
 * Declares data access for ProgramCategory records keyed by Long. It returns categories, their
 * AcademicTerm entities, or lightweight NameValueModel and WSNameValue pairs, filtered by program,
 * program group, academy location, intake year or period. Each lookup is independent and shares no
 * state.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ProgramCategoryDAO extends GenericDAO<ProgramCategory, Long> {

	/**
	 * Takes a single String, named only string, and returns one entity.
	 */
	ProgramCategory findCategory(String string);

	public List<NameValueModel> findAllIntakeYearbyProgramCategory(Long programCategoryId);

	/**
	 * The two Long ids share a type, so their order is unchecked at compile time.
	 */
	public List<AcademicTerm> findAllAcademicTermbyProgramCategory(Long programCategoryId, Long inatkeYearId);

	public List<NameValueModel> findAllProgramCategorybyProgramGroup(Long programGroupId);

	List<NameValueModel> getProgramCategoryByAlAndProgram(List<Long> programIds);

	public List<ProgramCategory> findAllByName(String searchInput);
	
	List<ProgramCategory> pathFindProgramCategory(String dataSource);

	/**
	 * All four parameters are Long, so any two can be swapped without a compile error.
	 */
	public List<NameValueModel> getMappedProgramCategorybyAl(Long alId, Long periodId,Long programId,Long allintakeId);

	public List<NameValueModel> getMappedProgramCategorybyAcademy(List<Long> programIds);

	/**
	 * Combines a list of ids with a single intake-year id.
	 */
	public List<NameValueModel> getProgramCategorybyAlIdsAndIntakeYearId(List<Long> alIds, Long intakeYearId);

	public List<WSNameValue> findAllByProgramId(Long programId);
	
	public List<WSNameValue> findProgramCategoryByAcademyLocationId(Long academyLocationId);
}
