/*
 * Service contract for receipt mapping entities, using only the inherited generic service
 * operations.
 */
package in.oblaro.academia.server.netsuite.service;

import in.oblaro.academia.server.entity.NetsuiteCreateReceiptMapping;
import in.oblaro.academia.server.service.GenericService;

public interface NetsuiteCreateReceiptMappingService extends GenericService<NetsuiteCreateReceiptMapping> {
}
