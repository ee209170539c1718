/*
 * Declares lookups for PaymentPlanAcadLocation mapping rows, keyed by Long, on top of GenericDAO.
 * Finders keyed by one payment plan id return its batch seat configurations, existing mappings,
 * enrolment counts and mapped ids. Finders keyed by program batch seat type ids return default
 * mappings, either as WS models or as entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.server.entity.PaymentPlanAcadLocation;

import java.util.List;
import java.util.Map;

/**
 * DAO Interface for model handler object PaymentPlanAcadLocation
 *
 */
public interface PaymentPlanAcadLocationDAO extends GenericDAO<PaymentPlanAcadLocation, Long> {

    public List<PaymentPlanAcadLocation> gridData(DataListCriteria criteria);

    public List<Map> getAllProgramBatchSeatConfigDetails(Long paymentPlanId);

    public List<WSPaymentPlanAcadLocation> getExistingMappinOfPaymentPlan(Long paymentPlanId, DataListCriteria criteria);

    public Long findEnrolledStudentsCount(Long paymentPlanId, Long programBatchSeatTypeId);

    public List<WSPaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIds(List<Long> programBatchSeatIds);

    /**
     * Takes the same ids as the previous method but returns entities instead of
     * WSPaymentPlanAcadLocation models.
     */
    public List<PaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(List<Long> programBatchSeatIds);

    /**
     * Returns the defaults as a Map keyed by a Long id, so each key holds exactly one entity.
     */
    public Map<Long, PaymentPlanAcadLocation> findAllDefaultPaymentPlanAcadLocation();

    public WSPaymentPlanAcadLocation findAllBatchSeatTypeNameByPPALId(Long paymentPlanAcadLocationId);

    public List<WSNameValue> findPaymentPlanMappingByPBSTIdAndPPId(List<Long> pbtsIds, Long paymentPlanId);

    public List<Long> getAllMappedProgBatchSeatTypeIds(Long paymentPlanId);

}
