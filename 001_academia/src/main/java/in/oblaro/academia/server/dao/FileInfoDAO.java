/*
 * Declares grid and file-number lookups for FileInfo. The interface extends GenericIDGenDAO rather
 * than GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FileInfo;
import in.oblaro.academia.server.model.ManageFilesGridModel;

import java.util.Date;
import java.util.List;

public interface FileInfoDAO extends GenericIDGenDAO<FileInfo, Long> {

	/**
	 * Takes date ranges, status enums, Boolean flags and paging criteria alongside location,
	 * program and creator filters.
	 */
	List<ManageFilesGridModel> gridData(Long academyLocationId, Long programId, Long personnelTypeId,
			FileStatus fileStatus, String fileNo, AcknowledgeStatus acknowledgeStatus, Date fileCreationFrom,
			Date fileCreationTo, Date acknowledgeStartDate, Date acknowledgeEndDate, String refName,
			Long createdById, Boolean isArchived, Boolean isAcknowledge, Boolean isNonSanctioned,
			DataListCriteria criteria);

	/**
	 * Returns WSNameValue pairs for an academy and a code.
	 */
	List<WSNameValue> findFileNo(Long academyId, String code);

	/**
	 * Returns a single FileInfo for a code.
	 */
	FileInfo uniqueFileNo(String code);

}
