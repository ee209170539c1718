/*
 * Declares DocumentGroupMaster queries: a grid of pending and submitted groups as
 * WSDocumentGroupMasterGrid rows, a name-value search by program and request type, and
 * single-group lookups by id or by name within one academy location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.wsentity.WSDocumentGroupMasterGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DocumentGroupMaster;

import java.util.Date;
import java.util.List;

public interface DocumentGroupMasterDAO extends GenericDAO<DocumentGroupMaster, Long> {

	/**
	 * Filters by academy location ids, group id, a BulkDocumentRequestForEnum, an active flag, a
	 * fromDate to endDate range, batch and department.
	 */
	List<WSDocumentGroupMasterGrid> getPendingSubmittedDocumentGroupMaster(List<Long> alIds, Long documentGroupMasterId,
                                                                           BulkDocumentRequestForEnum enumVal, Boolean active, Date fromDate, Date endDate, Long batchId, Long departmentId);

	List<WSNameValue> findByAcademyLocationId(String query, Long programId, BulkDocumentRequestForEnum requestForEnum);

	DocumentGroupMaster findDocumentGroupMasterById(Long id, List<Long> alIds, String phrase);

	DocumentGroupMaster findByGroupName(Long alId, String name);
}
