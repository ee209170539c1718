/*
 * Extends the generic DocumentGroupMaster service with a multi-filter grid search, a name-value
 * listing by location, and single lookups by id or by group name within an academic level.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.wsentity.WSDocumentGroupMasterGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DocumentGroupMaster;

import java.util.Date;
import java.util.List;

public interface DocumentGroupMasterService extends GenericService<DocumentGroupMaster> {

	/**
	 * academicLevelId is a list, so one search can span several academic levels; the other filters
	 * are single values.
	 */
	List<WSDocumentGroupMasterGrid> findDocumentGroupMasterByCriteria(List<Long> academicLevelId, Long programId,
			BulkDocumentRequestForEnum typeId, Boolean isActive, Date fromDate, Date toDate, Long bulkRequestStatusId,
			Long type);

	/**
	 * locationId is a String here, while the other ids are Long.
	 */
	List<WSNameValue> findByAcademyLocationId(String locationId, Long requestForId, BulkDocumentRequestForEnum type);

	/**
	 * Also takes the academic level ids and a locale along with the group id.
	 */
	DocumentGroupMaster findDocumentGroupMasterById(Long documentGroupMasterId, List<Long> academicLevelId,
			String locale);

	DocumentGroupMaster findByGroupName(Long academicLevelId, String groupName);

}
