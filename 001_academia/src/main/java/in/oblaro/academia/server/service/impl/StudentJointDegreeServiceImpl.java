/*
 * Spring service for StudentJointDegree records that reads them through one DAO in two ways. One
 * call returns StudentJointDegreeModel views for an id, and the other returns entities for a
 * person with list criteria. Both reads run in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentJointDegreeDAO;
import in.oblaro.academia.server.entity.StudentJointDegree;
import in.oblaro.academia.server.model.StudentJointDegreeModel;
import in.oblaro.academia.server.service.StudentJointDegreeService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJointDegreeService")
public class StudentJointDegreeServiceImpl extends GenericServiceImpl<StudentJointDegree> implements StudentJointDegreeService{

	@Autowired
	@Qualifier("studentJointDegreeDAO")
	private StudentJointDegreeDAO studentJointDegreeDAO;

	StudentJointDegreeServiceImpl(){
		super();
	}

	@Override
	public GenericDAO<StudentJointDegree, Long> getBaseDAO() {
		return this.studentJointDegreeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJointDegreeModel> findStudentJointDegreeDetails(final Long id) {
		// Guards against a null id by returning a new empty list without querying the DAO. A
		// non-null id is passed to the DAO, and its result is returned as is.
		if(id != null) {
			return studentJointDegreeDAO.findStudentJointDegreeDetails(id);
		}
		return new ArrayList<>();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJointDegree> findStudentJointDegreeDetails(final Long personId,
			final DataListCriteria dataListCriteria) {
		// Overload taking list criteria; unlike the single-argument version, it passes a null
		// personId to the DAO unchecked.
		return studentJointDegreeDAO.findStudentJointDegreeDetails(personId, dataListCriteria);
	}
	
}
