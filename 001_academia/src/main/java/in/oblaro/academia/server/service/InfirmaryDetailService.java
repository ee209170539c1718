/*
 * Declares InfirmaryDetail operations: medicine details and informed details by infirmary id, a
 * bulk delete by ids, and a lookup by parent id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.InfirmaryDetail;
import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;

import java.util.List;
import java.util.Map;

public interface InfirmaryDetailService extends GenericService<InfirmaryDetail> {
    List<InfirmaryMedicineDetail> findInfirmaryMedicineDetailsById(Long infirmaryId);

    /**
     * Returns raw untyped Map rows rather than typed model objects.
     */
    List<Map> findInfirmaryInformedDetailsById(Long infirmaryId);

    void deletebByIds(List<Long> medicineRemovedIds);

    InfirmaryDetail findByParentId(Long parentId);
}
