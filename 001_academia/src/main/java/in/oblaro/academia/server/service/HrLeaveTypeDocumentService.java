/*
 * Binds GenericService to HrLeaveTypeDocument and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrLeaveTypeDocument;

public interface HrLeaveTypeDocumentService extends GenericService<HrLeaveTypeDocument> {
}
