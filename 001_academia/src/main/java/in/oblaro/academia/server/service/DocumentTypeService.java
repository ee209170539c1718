/*
 * Extends the generic DocumentType service with lookups by code, name or other-language code, a
 * filtered grid, and list retrievals.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DocumentType;

import java.util.List;

public interface DocumentTypeService extends GenericService<DocumentType> {

	DocumentType findDocumentTypeByCode(String documentCode);

	/**
	 * Three boxed Boolean filters narrow the grid alongside the paging criteria.
	 */
	List<DocumentType> gridData(DataListCriteria dataListCriteria, Boolean active, Boolean previouslyUsed, Boolean previouslyApproved);

	DocumentType findDocumentTypeByName(String name);

	/**
	 * Resolves a whole list of codes in one call.
	 */
	public List<DocumentType> getDocumentTypeListByCode(List<String> documentCode);

	public List<DocumentType> getDocumentTypeList();

	DocumentType getByOthLangCode(String name);
}
