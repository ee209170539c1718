/*
 * Declares the service contract for InvtDistributionList entities: a batch save returning a
 * String, update and findById marked as overrides, filtered listing by location, program, batch,
 * period, cycle and courses, and lookups of item lists by distribution or reading material.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ManageDistributionGrid;
import in.oblaro.academia.common.wsentity.WSInvtDistributionList;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.entity.InvtDistributionList;

import java.util.List;

public interface InventoryDistributionListService extends GenericService<InvtDistributionList> {
    String save(List<InvtDistributionList> invtDistributionListList);

    @Override
    InvtDistributionList update(InvtDistributionList existingInvtDistributionList);


    List<WSInvtDistributionList> getDistributionList(DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long periodId, Long cycleId, List<Long> courseIds);

    /**
     * Takes a single dateCycleId and a student id, where getDistributionList takes separate period
     * and cycle ids plus a list of course ids.
     */
    List<ManageDistributionGrid> getCourseReadingMaterial(Long dateCycleId, Long studentId, Long programId, Long batchId);

    @Override
    InvtDistributionList findById(Long distributionListId);

    List<InvtDistributionItemList> findAllDistributionItemListByDistributionId(Long distributionListId);

    List<InvtDistributionItemList> findByReadingMaterialId(Long readingMaterialId);

    InvtDistributionList findDistributionById(Long dispatchModeId);
}
