/*
 * Lists StudentPassportDetailUrlDocument entries as the Spring bean
 * studentPassportDetailUrlDocumentService. It forwards each call to
 * StudentPassportDetailUrlDocumentDao, the same DAO that getBaseDAO() gives GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPassportDetailUrlDocumentDao;
import in.oblaro.academia.server.entity.StudentPassportDetailUrlDocument;
import in.oblaro.academia.server.service.StudentPassportDetailUrlDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentPassportDetailUrlDocumentService")
public class StudentPassportDetailUrlDocumentServiceImpl extends GenericServiceImpl<StudentPassportDetailUrlDocument>
		implements StudentPassportDetailUrlDocumentService {

	@Autowired
	@Qualifier("studentPassportDetailUrlDocumentDao")
	private StudentPassportDetailUrlDocumentDao studentPassportDetailUrlDocumentDao;

	StudentPassportDetailUrlDocumentServiceImpl() {
	}

	/**
	 * Supplies GenericServiceImpl with the DAO typed for this entity and Long keys.
	 */
	@Override
	public GenericDAO<StudentPassportDetailUrlDocument, Long> getBaseDAO() {
		return studentPassportDetailUrlDocumentDao;
	}

	/**
	 * Runs in a read-only transaction that joins an active one. The id and dataListCriteria go to
	 * the DAO untouched, and its list is returned as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentPassportDetailUrlDocument> findUrlDocumentByStudentPassportDetails(Long id,
			DataListCriteria dataListCriteria) {
		return studentPassportDetailUrlDocumentDao.findUrlDocumentByStudentPassportDetails(id, dataListCriteria);
	}

}
