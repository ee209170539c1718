/*
 * Extends GenericService<SequenceAcademyLocation> with searches by location, sequence id and text,
 * returning raw Map rows or paged assessment grid models. It also declares a bulk delete and an
 * assignment check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssessmentSequenceModel;
import in.oblaro.academia.server.entity.SequenceAcademyLocation;

import java.util.List;
import java.util.Map;

public interface SequenceAcademyLocationService extends GenericService<SequenceAcademyLocation> {

	List<Map> findSequenceAcademyLocationById(Long academyLocationId, Long sequenceId, String searchText);

	/**
	 * Takes a raw List, so the element type is not checked at compile time.
	 */
	void deleteAll(List list);

	Boolean isSequenceAssign(Long id);
	List<WSAssessmentSequenceModel> findAssesmentSequenceGridData(Long academyLocationId, Long sequenceId, String searchText , DataListCriteria criteria);
}
