/*
 * Declares the service contract for PaymentGroupAcademyLocations mappings on top of
 * GenericService. It offers lookups by period and program group id lists, by payment group id, and
 * by seat type config, session config and location ids together, plus a delete by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPaymentGroupMappingGrid;
import in.oblaro.academia.server.entity.PaymentGroupAcademyLocations;

import java.util.List;
import java.util.Map;

public interface PaymentGroupAcademyLocationsService extends GenericService<PaymentGroupAcademyLocations> {

    List<PaymentGroupAcademyLocations> findActiveByPeriodandBatches( List<Long> periodIds,List<Long> programGroupIds);

    /**
     * Returns grid rows for one payment group, shaped by the given DataListCriteria.
     */
    List<WSPaymentGroupMappingGrid> findByPaymentGroup(Long paymentGroupId, DataListCriteria dataListCriteria);

    /**
     * Accepts a list of payment group ids despite the singular parameter name, and returns untyped
     * Map rows.
     */
    List<Map> findPaymentGroupProgBatchSeatConfigCountById(List<Long> paymentGroupId);

    List<PaymentGroupAcademyLocations> findByPaymentGroupId(Long paymentGroupId);

    /**
     * Needs all three ids to select a single mapping.
     */
    PaymentGroupAcademyLocations findBySeatTypeConfigAndPeriodConfigIds(Long seatTypeConfigId,Long sessionConfigId,Long academyLocationId);

    Long deletePaymentGroupAcadLocationById(Long paymentGroupAcademyLocationsIds);
}
