/*
 * Inherits GenericService operations for XeroCreditNoteMapping entities and declares nothing
 * further of its own.
 */
package in.oblaro.academia.server.xero.service;

import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.service.GenericService;

public interface XeroCreditNoteMappingService extends GenericService<XeroCreditNoteMapping> {

}
