/*
 * Inherits GenericService operations for XeroReceiptMapping entities and declares nothing further
 * of its own.
 */
package in.oblaro.academia.server.xero.service;

import in.oblaro.academia.server.entity.XeroReceiptMapping;
import in.oblaro.academia.server.service.GenericService;

public interface XeroReceiptMappingService extends GenericService<XeroReceiptMapping> {

}
