/*
 * Declares mode-of-delivery operations over GenericService typed to ModeOfDelivery. These cover a
 * lookup by name, listings mapped to a batch or learning plan, and a list of code-value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ModeOfDelivery;

import java.util.List;

public interface ModeOfDeliveryService  extends GenericService<ModeOfDelivery> {
    ModeOfDelivery findByName(String mode);
    /**
     * Returns WSNameValue items for a programBatchLearningPlanId, while
     * findAllMODMappedByBatchForEnquiry takes a learningPlanId instead.
     */
    List<WSNameValue> findAllMODMappedByBatch(Long programBatchLearningPlanId);

    List<WSNameValue>  findAllMODMappedByBatchForEnquiry(Long learningPlanId);

    List<WSCodeValueModel> findAllModeOfDelivery();
}
