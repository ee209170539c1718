/*
 * Declares three operations. Two are void event calls that take an id, an entity name and an event
 * type. The third checks a WSCreateServiceRequestFromAIM and returns a
 * ValidateServiceRequestModel.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.beans.ValidateServiceRequestModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSCreateServiceRequestFromAIM;

public interface FeeAndToolsEventsService {
    void cancelBillEvent(Long id, String entityName, String eventType);
    /**
     * Argument order is entity name first and the id is a String, the reverse of cancelBillEvent.
     */
    void serviceRequestEvent(String entityName, String id, String eventType);
    ValidateServiceRequestModel validateServiceRequest(WSCreateServiceRequestFromAIM serviceRequestFromAIM);
}
