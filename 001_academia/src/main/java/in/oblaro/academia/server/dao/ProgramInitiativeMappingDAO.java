/*
 * Declares queries over ProgramInitiativeMapping records, which pair a program with an initiative
 * inside a date range. One query returns the matching mappings as WSMappedProgramModel; the other
 * returns only whether such a mapping exists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.ProgramInitiativeMapping;

import java.util.Date;
import java.util.List;

public interface ProgramInitiativeMappingDAO extends GenericDAO<ProgramInitiativeMapping, Long>{

	/**
	 * Filters by program, initiative type id and a start and end Date, and returns web-service
	 * models rather than entities.
	 */
	List<WSMappedProgramModel> findProgramMapping(Long programId, Long programInitiativeTypeId, Date startDate,
			Date endDate);

	/**
	 * Takes the same kind of inputs as findProgramMapping but returns a primitive boolean, so the
	 * caller always gets true or false, never null.
	 */
	boolean doesProgramMappingExist(Long programId,Long initiativeId, Date startDate, Date endDate);

}
