/*
 * Inherits GenericService operations for XeroInvoiceMapping entities and declares nothing further
 * of its own.
 */
package in.oblaro.academia.server.xero.service;

import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.service.GenericService;

public interface XeroInvoiceMappingService extends GenericService<XeroInvoiceMapping> {

}
