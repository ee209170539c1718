/*
 * Declares lookups for FileAssignmentDetail records: one per file and assignee, all for a file,
 * and a filtered grid of ManageFilesGridModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FileAssignmentDetail;
import in.oblaro.academia.server.model.ManageFilesGridModel;

import java.util.Date;
import java.util.List;

public interface FileAssignmentDetailDAO  extends GenericDAO<FileAssignmentDetail, Long>{

	/**
	 * Takes both a file info id and an assignee id and returns one record, unlike
	 * findAllByFileInfoId.
	 */
	FileAssignmentDetail findByFileInfoId(Long fileInfoId, Long assigneeId);

	List<FileAssignmentDetail> findAllByFileInfoId(Long id);

	/**
	 * Combines academy, department, personnel type, status enums and date ranges with an org unit
	 * name and id and paging criteria.
	 */
	List<ManageFilesGridModel> gridData(Long academyId, Long departmentId, Long personnelTypeId, FileStatus status,
			String referenceId, AcknowledgeStatus acknowledgeStatus, Date fromDate, Date toDate, Date acknowledgeStartDate, Date acknowledgeEndDate,String orgUnitName, Long ouId, DataListCriteria criteria);

}
