/*
 * Service for document types. It hands its generic base class the injected DAO and forwards each
 * lookup to that DAO inside read-only transactions, whether by code, name, other-language code,
 * code list or grid criteria.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DocumentTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.service.DocumentTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentTypeService")
public class DocumentTypeServiceImpl extends GenericServiceImpl<DocumentType>
		implements DocumentTypeService {

	/**
	 * Package-private and selected by the documentTypeDAO qualifier. It is set by field injection
	 * after the package-private constructor runs.
	 */
	@Autowired
	@Qualifier("documentTypeDAO")
	DocumentTypeDAO documentTypeDAO;

	DocumentTypeServiceImpl() {

	}

	@Override
	public GenericDAO<DocumentType, Long> getBaseDAO() {
		return documentTypeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DocumentType findDocumentTypeByCode(String code) {
		return documentTypeDAO.findDocumentTypeByCode(code);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentType> gridData(DataListCriteria dataListCriteria, Boolean isApplicableForEmployee,
			Boolean isApplicableForStudent, Boolean isApplicableForParent) {

		// The three applicability flags are Boolean objects, so null is a possible value; how a
		// null flag is read is left to the DAO.
		return documentTypeDAO.gridData(dataListCriteria, isApplicableForEmployee,
				isApplicableForStudent, isApplicableForParent);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DocumentType findDocumentTypeByName(String documents) {
		return documentTypeDAO.findDocumentTypeByName(documents);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentType> getDocumentTypeListByCode(List<String> codeList) {
		// The code list is passed straight through, and an empty or null list is handled, if at
		// all, by the DAO.
		return documentTypeDAO.getDocumentTypeListByCode(codeList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentType> getDocumentTypeList() {
		// Returns the DAO's list with no filtering added here.
		return documentTypeDAO.getDocumentTypeList();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DocumentType getByOthLangCode(String othLangCode) {
		return documentTypeDAO.getByOthLangCode(othLangCode);
	}

}
