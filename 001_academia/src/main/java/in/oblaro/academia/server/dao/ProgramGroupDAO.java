/*
 * Declares the queries that callers use to find program groups: by name, by id, by program, and by
 * one or several academy locations. Some methods return full ProgramGroup entities. Others return
 * lighter shapes such as NameValueModel, WSNameValue, IdValueOtherLangModel or
 * WSProgramGroupServiceRequest, which suit pick lists and request screens. Several methods take a
 * list of program group ids next to their other filters. No shared state or call order is visible
 * at this level; each method stands on its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupServiceRequest;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ProgramGroupDAO extends GenericDAO<ProgramGroup, Long>{

	/**
	 * Takes list criteria plus a list of group ids; the matching count method below takes the same
	 * id list but no criteria.
	 */
	List<ProgramGroup> findAllExecptForIds(DataListCriteria criteria, List<Long> programGroupIds);

	/**
	 * Returns a Long total rather than entities, so a caller can size a grid without loading rows.
	 */
	Long findTotalProgramGroupCount(List<Long> programGroupIds);

	ProgramGroup findProgramGroup(String name);

    /**
     * Unlike the other id parameters here, programId is passed as a String.
     */
    List<ProgramGroup> findAll(String programId);

	/**
	 * Active is a Boolean wrapper, so callers may pass null as well as true or false.
	 */
	List<ProgramGroup> findAllByAcademyLocation(Long academyLocationId, Boolean active, List<Long> programGroupIds);

	ProgramGroup findProgramGroupById(Long programGroupId);

	/**
	 * Combines several location ids with a name, academy, approver locations and role; the same
	 * filter set, plus a school type, appears in
	 * ProgramGroupDetailsDAO.findProgramGroupByAcademyLocation.
	 */
	List<ProgramGroup> findAllByAcademyLocationIds(List<Long> academyLocationId, String name, Long academyId, List<Long> approverLocationIds, Long roleId);

	/**
	 * Returns service-request shaped records for one group rather than ProgramGroup entities.
	 */
	List<WSProgramGroupServiceRequest> findProgramsByGroupId(Long programGroupId, String academyName, Long academyId);

	List<WSNameValue> findAllByProgramId(Long academyLocationId);
	//to get program group assocaite with location
	List<ProgramGroup> findProgramGroupsByLocation(Long academyLocationId);

	List<IdValueOtherLangModel> findAllProgramGroupByName(String academyLocationId);

	/**
	 * Returns a single ProgramGroup for a program id, so each program is expected to map to at
	 * most one group.
	 */
	ProgramGroup findProgramGroupIdByProgramId(Long programId);

	/**
	 * Takes the same parameters as findAllByAcademyLocation but returns NameValueModel pairs
	 * instead of full entities.
	 */
	List<NameValueModel> findAllByAcademyLocationOptimized(Long academyLocationId, Boolean active,List<Long> programGroupIds);
}
