package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentDistributionList;

import java.util.List;
import java.util.Map;

/**
 * <p>
 *     StudentDistributionListService interface is used to provide services related to StudentDistributionList Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentDistributionList} class
 */
public interface StudentDistributionListService extends GenericService<StudentDistributionList> {
    /**
     * Only this lookup takes academyId alongside the criteria.
     */
    List<StudentDistributionList> findByCriteria(DataListCriteria dataListCriteria, Long academyId);
    List<Map> findStudentDetailsByDistListId(Long id);
    /**
     * Links every id in studentIds to the one distribution list.
     */
    void saveStudentDistrDetails(Long distributionId, List<Long> studentIds);
}
