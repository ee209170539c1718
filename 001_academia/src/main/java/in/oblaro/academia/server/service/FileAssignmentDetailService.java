/*
 * Declares the FileAssignmentDetail service on GenericService, with one grid query returning
 * ManageFilesGridModel rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FileAssignmentDetail;
import in.oblaro.academia.server.model.ManageFilesGridModel;

import java.util.Date;
import java.util.List;

public interface FileAssignmentDetailService extends GenericService<FileAssignmentDetail> {

	/**
	 * Dates arrive as from/to pairs, one pair for sanction and one for assignment, and the
	 * DataListCriteria is always the last argument.
	 */
	List<ManageFilesGridModel> gridData(Long fileAssignmentDeatilId, Long academicYearId, Long academyLocationId,
			FileStatus fileSatatus, String fileNo, AcknowledgeStatus acknowledgmentStatus, Date sanctiondDateFrom,
			Date sanctionedDateTo, Date assignmentDateFrom, Date assignmentDateTo, String learningCenterCompact,
			DataListCriteria criteria);

}
