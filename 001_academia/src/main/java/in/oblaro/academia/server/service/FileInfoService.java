/*
 * Declares the FileInfo service. It creates and updates files from WSFileInfo, records and
 * acknowledges assignments, forwards files, changes status, and looks files up by number. Like
 * FinanceHoldService, it extends GenericIDGenService rather than GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFileAssignmentDetail;
import in.oblaro.academia.common.wsentity.WSFileInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FileAssignmentDetail;
import in.oblaro.academia.server.entity.FileInfo;
import in.oblaro.academia.server.model.ManageFilesGridModel;

import java.util.Date;
import java.util.List;

public interface FileInfoService extends GenericIDGenService<FileInfo> {

	Long createFileInfo(WSFileInfo fileInfo);

	void updateFileInfo(WSFileInfo fileInfo);

	/**
	 * Takes the same filters in the same order as FileAssignmentDetailService.gridData, apart from
	 * the leading id, plus a Boolean problem placed just before the criteria.
	 */
	List<ManageFilesGridModel> gridData(Long fileInfoId, Long academicYearId, Long academyLocationId,
			FileStatus fileSatatus, String fileNo, AcknowledgeStatus acknowledgmentStatus, Date sanctiondDateFrom,
			Date sanctionedDateTo, Date assignmentDateFrom, Date assignmentDateTo, String learningCenterCompact,Boolean problem , DataListCriteria criteria);

	/**
	 * Takes the assignments as a List, so several detail rows are handed over in one call.
	 */
	void createAssignmentDetail(List<WSFileAssignmentDetail> assignmentDetail);

	void updateFileAssignmentAcknowledgment(WSFileAssignmentDetail assignmentDetail);

	List<WSNameValue> findFileNo(Long organizationUnitId, String fileNo);

	void updateFileStatus(FileInfo fileInfo);

	List<FileAssignmentDetail> findAllAssignedUserByFileInfoId(Long finfoId);

	void forwordFile(FileAssignmentDetail assignmentDetail);

	/**
	 * Returns a single FileInfo for an exact number, whereas findFileNo returns a WSNameValue list
	 * scoped to an organization unit.
	 */
	FileInfo uniqueFileNo(String fileNumber);

}
