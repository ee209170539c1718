/*
 * Extends the generic LivingArrangement service with lookups by id, person id and allotment id, a
 * date-range check for a person application, and accommodation providers returned as name-value
 * pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LivingArrangement;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface LivingArrangementService extends GenericService<LivingArrangement> {
    LivingArrangement findLivingArrangementById(Long id);

    Boolean isLivingArrangementAllow(Long personApplicationId, Date startDate, Date endDate);

    List<LivingArrangement> findLivingArragementDetails(Long personId, DataListCriteria dataListCriteria);

    List<WSNameValue> findAccommodationProviderByPersonId(Long personId);

    LivingArrangement findLivingArrangmentByAllotmentId(Long allotmentId);

    /**
     * Returns an untyped Map of String to Object, so callers must know its keys and cast each
     * value themselves.
     */
    Map<String, Object> findLivingArragementByDateAndPersonId(Long personId, Date newStartDate);
}
