/*
 * Spring service for StudentJointDegreeDocument entities that lists the documents of one joint
 * degree through its DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentJointDegreeDocumentDAO;
import in.oblaro.academia.server.entity.StudentJointDegreeDocument;
import in.oblaro.academia.server.service.StudentJointDegreeDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJointDegreeDocumentService")
public class StudentJointDegreeDocumentServiceImpl extends GenericServiceImpl<StudentJointDegreeDocument> implements StudentJointDegreeDocumentService{

	/**
	 * Chosen by bean name; the same instance is returned from getBaseDAO below.
	 */
	@Autowired
	@Qualifier("studentJointDegreeDocumentDAO")
	private StudentJointDegreeDocumentDAO studentJointDegreeDocumentDAO;

	StudentJointDegreeDocumentServiceImpl(){
		super();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJointDegreeDocument> findDocumentByStudentJointDegreeId(Long id,
			DataListCriteria dataListCriteria) {
		// Neither id nor dataListCriteria is checked here. The DAO applies the criteria and
		// decides what a null id returns.
		return studentJointDegreeDocumentDAO.findDocumentByStudentJointDegreeId(id,dataListCriteria);
	}

	@Override
	public GenericDAO<StudentJointDegreeDocument, Long> getBaseDAO() {
		// Returns the injected DAO typed as GenericDAO with Long keys, matching the superclass's
		// generic signature.
		return this.studentJointDegreeDocumentDAO;
	}

}
