/*
 * Declares ProgramGroup lookups on top of GenericService: by name, by id, by program, and by
 * academy location together with a Boolean isHeadOffice flag. Results range from entities to
 * WSNameValue, NameValueModel, IdValueOtherLangModel and WSProgramGroupServiceRequest models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupServiceRequest;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ProgramGroupService extends GenericService<ProgramGroup> {

	/**
	 * Pairs with findTotalProgramGroupCount, which takes the same groupIds list but no
	 * DataListCriteria.
	 */
	List<ProgramGroup> findAllExecptForIds(DataListCriteria criteria, List<Long> groupIds);

	Long findTotalProgramGroupCount(List<Long> groupIds);

	ProgramGroup findProgramGroup(String name);

	List<ProgramGroup> findAll(String name);

	List<ProgramGroup> findAllByAcademyLocation(Long alId, Boolean isHeadOffice, List<Long> programGroupIds);

	ProgramGroup findProgramGroupById(Long programGroupId);

	List<ProgramGroup> findAllByAcademyLocationIds(List<Long> branchLocationIds, String programGroupName, Long schoolCode, List<Long> schoolIds, Long userId);

	List<WSProgramGroupServiceRequest> findProgramsByGroupId(Long programGroupId, String programName, Long userId);

	public List<WSNameValue> findAllByProgramId(Long programId);

	List<ProgramGroup> findProgramGroupsByLocation(Long academyLocationId);

	List<IdValueOtherLangModel> findAllProgramGroupByName(String name);

	/**
	 * Takes the same three arguments as findAllByAcademyLocation but returns NameValueModel pairs
	 * instead of ProgramGroup entities.
	 */
	List<NameValueModel> findAllByAcademyLocationOptimized(
			Long alId, Boolean isHeadOffice, List<Long> programGroupIds);

}
