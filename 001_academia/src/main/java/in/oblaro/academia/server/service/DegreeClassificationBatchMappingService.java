package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DegreeClassificationBatchMapping;
import in.oblaro.academia.server.model.DegreeClassificationModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DegreeClassificationBatchMappingService extends GenericService<DegreeClassificationBatchMapping> {

    /**
     * Get grid data for degree classification batch mapping.
     *
     * @param criteria
     * @param degreeClassificationId
     * @param batchIds
     * @param programIds
     * @return
     */
    List<DegreeClassificationModel> gridData(DataListCriteria criteria,
                                             Long degreeClassificationId, List<Long> batchIds, List<Long> programIds);

    /**
     * The input is a Set, so it holds no duplicate ids. The result maps each Long key to its own
     * list of models.
     */
    Map<Long, List<DegreeClassificationModel>> findAllDegreeClassificationByBatchIds(Set<Long> collect);
}
