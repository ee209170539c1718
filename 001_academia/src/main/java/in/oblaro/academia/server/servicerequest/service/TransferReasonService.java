/*
 * Declares a service for TransferReason that adds nothing to GenericService, giving that entity
 * its own named service type.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.TransferReason;
import in.oblaro.academia.server.service.GenericService;

public interface TransferReasonService extends GenericService<TransferReason>  {

}
