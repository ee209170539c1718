/*
 * Inherits GenericService operations for XeroUserMapping entities and adds no methods.
 */
package in.oblaro.academia.server.xero.service;

import in.oblaro.academia.server.entity.XeroUserMapping;
import in.oblaro.academia.server.service.GenericService;

public interface XeroUserMappingService extends GenericService<XeroUserMapping> {
	
	
}
