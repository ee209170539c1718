/*
 * Declares lookups for document type entities on the generic DAO with Long ids: single fetches by
 * code, name or other-language code, list fetches by codes or ids, and a grid query with three
 * boxed Boolean flags, any of which can be null.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DocumentType;

import java.util.List;

public interface DocumentTypeDAO extends GenericDAO<DocumentType, Long> {

	DocumentType findDocumentTypeByCode(String code);

	List<DocumentType> gridData(DataListCriteria criteria, Boolean imageType, Boolean mandatoryFlag, Boolean visibleFlag);

	DocumentType findDocumentTypeByName(String name);

	List<DocumentType> getDocumentFileTypeAndSizeByDocumentIds(List<Long> ids);

	List<DocumentType> getDocumentTypeListByCode(List<String> codes);

	List<DocumentType> getDocumentTypeList();

	DocumentType getByOthLangCode(String othLangCode);
}
