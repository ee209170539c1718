/*
 * Declares the CsmTshirtSize service, adding nothing to the generic operations it inherits.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.CsmTshirtSize;
import in.oblaro.academia.server.service.GenericService;

public interface CsmTshirtSizeService extends GenericService<CsmTshirtSize> {

}
