/*
 * Binds GenericService to HrLeaveDocumentMaster and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrLeaveDocumentMaster;

public interface HrLeaveDocumentMasterService extends GenericService<HrLeaveDocumentMaster> {
}
