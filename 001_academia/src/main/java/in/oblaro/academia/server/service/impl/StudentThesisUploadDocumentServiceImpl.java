/*
 * Serves student thesis upload documents through their DAO. The DAO acts both as the generic
 * base's DAO and as the source for listing the documents that belong to one thesis upload.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentThesisUploadDocumentDAO;
import in.oblaro.academia.server.entity.StudentThesisUploadDocument;
import in.oblaro.academia.server.service.StudentThesisUploadDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implementation of the {@link StudentThesisUploadDocumentService}
 */
@Service("studentThesisUploadDocumentService")
public class StudentThesisUploadDocumentServiceImpl extends GenericServiceImpl<StudentThesisUploadDocument>
		implements StudentThesisUploadDocumentService {

	@Autowired
	@Qualifier(value = "studentThesisUploadDocumentDAO")
	private StudentThesisUploadDocumentDAO studentThesisUploadDocumentDAO;

	StudentThesisUploadDocumentServiceImpl() {
		super();
	}

	/**
	 * Lets the inherited generic operations read and write upload documents through this DAO.
	 */
	@Override
	public GenericDAO<StudentThesisUploadDocument, Long> getBaseDAO() {
		return studentThesisUploadDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentThesisUploadDocument> findDocumentByStudentThesisUploadId(Long id,
			DataListCriteria dataListCriteria) {
		// Returns the DAO's documents for the given upload id inside a read-only transaction, with
		// the data list criteria passed through unchanged.
		return studentThesisUploadDocumentDAO.findDocumentByStudentThesisUploadId(id, dataListCriteria);
	}

}
