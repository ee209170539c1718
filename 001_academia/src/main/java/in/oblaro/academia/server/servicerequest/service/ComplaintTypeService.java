/*
 * Declares the ComplaintType service, adding nothing to the generic operations it inherits.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ComplaintType;

public interface ComplaintTypeService extends GenericService<ComplaintType> {
}
