/*
 * Typed GenericDAO binding for HrLeaveDocumentMaster with Long keys; it adds no queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrLeaveDocumentMaster;

public interface HrLeaveDocumentMasterDAO extends GenericDAO<HrLeaveDocumentMaster, Long> {
}
