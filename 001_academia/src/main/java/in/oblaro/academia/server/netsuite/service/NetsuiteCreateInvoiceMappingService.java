/*
 * Service contract for invoice mapping entities, using only the inherited generic service
 * operations.
 */
package in.oblaro.academia.server.netsuite.service;

import in.oblaro.academia.server.entity.NetsuiteCreateInvoiceMapping;
import in.oblaro.academia.server.service.GenericService;

public interface NetsuiteCreateInvoiceMappingService  extends GenericService<NetsuiteCreateInvoiceMapping> {

}
