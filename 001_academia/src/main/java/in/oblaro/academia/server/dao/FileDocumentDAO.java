package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FileDocument;
import in.oblaro.academia.server.model.ManageFileDocumentDataModel;

import java.util.List;

/**
 * Declares one paged lookup of file documents for a file info id, on top of GenericDAO.
 */
public interface FileDocumentDAO extends GenericDAO<FileDocument, Long> {

	/**
	 * Returns ManageFileDocumentDataModel rows rather than FileDocument entities.
	 */
	List<ManageFileDocumentDataModel> findFileDocumentByFileInfoId(Long fileInfoId, DataListCriteria criteria);

}
