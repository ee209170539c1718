/*
 * Declares data access for SequenceAcademyLocation entities with Long keys, with lookups by
 * sequence header and search text.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssessmentSequenceModel;
import in.oblaro.academia.server.entity.SequenceAcademyLocation;

import java.util.List;
import java.util.Map;

public interface SequenceAcademyLocationDAO extends GenericDAO<SequenceAcademyLocation, Long> {

	/**
	 * Returns untyped Map rows, so callers read columns by key.
	 */
	public List<Map> findSequenceAcademyLocationById(Long id, Long sequenceHeaderId, String searchText);
	
	/**
	 * Returns a boxed Boolean for one academy location id.
	 */
	public Boolean isSequenceAssign(Long academyLocationId);
	
	/**
	 * Takes the same search text and header id as the map lookup, plus DataListCriteria, and
	 * returns WSAssessmentSequenceModel rows.
	 */
	public List<WSAssessmentSequenceModel> findAssesmentSequenceGridData(Long sequenceId, Long sequenceHeaderId, String searchText, DataListCriteria criteria);
}
