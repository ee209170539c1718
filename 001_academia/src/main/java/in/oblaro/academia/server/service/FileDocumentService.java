/*
 * Declares the FileDocument service on GenericService: creation from a Document and FileDocument
 * pair, deletion by id with a user id, and a grid lookup by file info id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSManageFileDocumentDataModel;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FileDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

public interface FileDocumentService extends GenericService<FileDocument>{

	Long createFileDocument(Document document, FileDocument fileDocument);

	/**
	 * Declares the checked AcademiaApplicationException, so every caller must catch it or rethrow
	 * it.
	 */
	void delete(Long id, Long userId) throws AcademiaApplicationException;

	GridData<WSManageFileDocumentDataModel> findFileDocumentByFileInfoId(Long organizationUnitId,
			String visibilityLevel, Long fileInfoId, int offset);

}
