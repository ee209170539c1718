/*
 * Declares the persistence contract for StudentJourneySetting entities with Long keys, adding
 * grid, id and level-program-batch lookups to those inherited from GenericIDGenDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;

import java.util.List;

public interface StudentJourneySettingDao extends GenericIDGenDAO<StudentJourneySetting, Long> {

	/**
	 * Returns StudentJourneySettingGridModel rows rather than entities, filtered by three ids and
	 * shaped by the given DataListCriteria.
	 */
	List<StudentJourneySettingGridModel> findAllGridData(Long academicLevelId, Long programId, Long contId, DataListCriteria dataListCriteria);

	StudentJourneySetting findById(Long studentJourneySettingId);

	StudentJourneySetting findByAlProgramAndBatchId(Long academicLevelId, Long programId, Long batchId);

}
