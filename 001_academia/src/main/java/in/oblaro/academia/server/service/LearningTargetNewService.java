/*
 * Declares the service contract for LearningTargetNew: filtered grid data, and save and approve
 * operations that each take a WSLearningTargetModel and return a Boolean.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSLearningTargetGridData;
import in.oblaro.academia.common.wsentity.WSLearningTargetModel;
import in.oblaro.academia.server.entity.LearningTargetNew;

import java.util.List;

public interface LearningTargetNewService extends GenericService<LearningTargetNew> {

    /**
     * Paging is passed as explicit first and pageSize Longs rather than a DataListCriteria,
     * together with the current user id and a sort order string.
     */
    List<WSLearningTargetGridData> getLearningTargetGridData(Long selectedLocationId, Long selectedProgramId, Long selectedBatchId, Long selectedPeriodId, Long searchedCourseId, Long searchedSectionId, String status, String searchText, Long currentUserId, String sortOrder, Long first, Long pageSize);

    Boolean saveLearningTargetDetail(WSLearningTargetModel wsLearningTargetModel);

    Boolean approveLearningTargetDetails(WSLearningTargetModel wsLearningTargetModel);
}
