/*
 * Declares StudentJourneySetting queries over GenericIDGenService: grid rows as
 * StudentJourneySettingGridModel, filtered by program, batch and academic ids plus a
 * DataListCriteria, and two lookups that each return a single entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;

import java.util.List;

public interface StudentJourneySettingService extends GenericIDGenService<StudentJourneySetting> {

	List<StudentJourneySettingGridModel> findAllGridData(Long alProgramid, Long batchId, Long academicId, DataListCriteria dataList);

	StudentJourneySetting findById(Long id);

	StudentJourneySetting findByAlProgramAndBatchId(Long alProgramid, Long batchid, Long academicId);

}
