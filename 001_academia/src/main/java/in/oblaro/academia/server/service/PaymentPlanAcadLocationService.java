/*
 * Declares the PaymentPlanAcadLocation service on top of the generic entity service. Lookups keyed
 * by lists of program-batch-seat-type ids return either entities or WSPaymentPlanAcadLocation web
 * models, so callers choose the variant by the form they need.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.server.entity.PaymentPlanAcadLocation;

import java.util.List;
import java.util.Map;

public interface PaymentPlanAcadLocationService extends GenericService<PaymentPlanAcadLocation> {
    List<PaymentPlanAcadLocation> gridData(DataListCriteria criteria);

    String createPaymentPlanAcademyLocationDetails(PaymentPlanAcadLocation object);

    List<WSPaymentPlanAcadLocation> getExistingMappinOfPaymentPlan(Long paymentPlanId, DataListCriteria criteria);

    void deletePaymentPlanByStudent(Long payId);

    List<WSPaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIds(List<Long> pbstDetailList);

    /**
     * Takes the same id list as the method above but returns entities rather than web models.
     */
    List<PaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(List<Long> pbstDetailList);

    Map<Long, PaymentPlanAcadLocation> findAllDefaultPaymentPlanAcadLocation();

    WSPaymentPlanAcadLocation findAllBatchSeatTypeNameByPPALId(Long paymentPlanAcadLocationId);

    /**
     * Takes a list of seat-type ids and one location id, and returns name-value pairs.
     */
    List<WSNameValue> findPaymentPlanMappingByPBSTIdAndPPId(List<Long> progBatchSeatTypeIds, Long paymentPlanAcadLocationId);

    /**
     * Returns raw Maps, so callers read their keys and values without type checks.
     */
    List<Map> getAllProgramBatchSeatConfigDetails(Long academyId);

    List<Long> getAllMappedProgBatchSeatTypeIds(Long paymentPlanId);
}
