/*
 * Declares the service contract for LearningAllowance entities: a paged listing per location,
 * deletes of allowances and of their CSM mapping and academy location links, and grid rows for one
 * allowance.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSLearningAllowance;
import in.oblaro.academia.server.entity.LearningAllowance;

import java.util.List;

public interface LearningAllowanceService extends GenericService<LearningAllowance> {
    List<LearningAllowance> findlearningAllowanceDetails(Long currentLocationId,DataListCriteria dataListCriteria);

    /**
     * Takes the academy location ids as one String, unlike the List<Long> taken by the two link
     * deletes below.
     */
    void deleteAllByIds(String academyLocationIds);

    /**
     * Both link deletes take the ids to remove plus a learning allowance id.
     */
    void deleteLearningAllowanceCSMMapping(List<Long> deleteCSMMappingIds, Long learningAllowanceId);

    void deleteLearningAllowanceAcademyLocation(List<Long> deleteAcademyLocationIds, Long learningAllowanceId);

    List<WSLearningAllowance> learningAllowanceGridDataForPanel(Long leaningAllowanceId);
}
