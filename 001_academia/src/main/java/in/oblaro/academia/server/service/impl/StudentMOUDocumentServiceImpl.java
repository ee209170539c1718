/*
 * Service for student MOU documents. getBaseDAO hands the generic parent the MOU document DAO for
 * its inherited operations. findDocumentByStudentMOUDetails lists documents for an id under the
 * given list criteria in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentMOUDocumentDao;
import in.oblaro.academia.server.entity.StudentMOUDocument;
import in.oblaro.academia.server.service.StudentMOUDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentMOUDocumentService")
public class StudentMOUDocumentServiceImpl extends GenericServiceImpl<StudentMOUDocument> implements StudentMOUDocumentService {
	
	@Autowired
	@Qualifier("studentMOUDocumentDao")
	private StudentMOUDocumentDao studentMOUDocumentDao;
	
	StudentMOUDocumentServiceImpl(){
		
	}

	@Override
	public GenericDAO<StudentMOUDocument, Long> getBaseDAO() {
		return this.studentMOUDocumentDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentMOUDocument> findDocumentByStudentMOUDetails(Long id, DataListCriteria dataListCriteria) {
		return studentMOUDocumentDao.findDocumentByStudentMOUDetails(id, dataListCriteria);
	}



}
