/*
 * Service bean for program-wise student condition details: it plugs its DAO into the generic
 * service base through getBaseDAO and adds two lookups that pass straight to that DAO, each inside
 * a Spring transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSStudentProgramWiseContitionDetail;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentProgramWiseContitionDetailDao;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;
import in.oblaro.academia.server.service.StudentProgramWiseContitionDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * StudentProgramWiseContitionDetail  serviceImpl 
 *
 */

@Service("studentProgramWiseContitionDetailService") //default value of name is same as classname but in first letter will lower case
public class StudentProgramWiseContitionDetailServiceImpl extends GenericServiceImpl<StudentProgramWiseContitionDetail> 
		   implements StudentProgramWiseContitionDetailService {

	 /**
	  * Injected by bean name, so another bean of the same DAO type does not make the wiring
	  * ambiguous; it also backs every inherited generic operation through getBaseDAO.
	  */
	 @Autowired
	 @Qualifier("studentProgramWiseContitionDetailDao")
	private StudentProgramWiseContitionDetailDao  studentProgramWiseContitionDetailDao;
	
	StudentProgramWiseContitionDetailServiceImpl() {
	}
	
	@Override
	public GenericDAO<StudentProgramWiseContitionDetail, Long> getBaseDAO() {
		return studentProgramWiseContitionDetailDao;
	}

	/**
	 * Joins an open transaction or starts a new one; it is not marked read-only, so it runs in a
	 * read-write transaction, and it returns rows already shaped as web-service objects by the
	 * DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSStudentProgramWiseContitionDetail> findStudentProgramWiseConditionDetails(Long programWiseId) {
		return studentProgramWiseContitionDetailDao.findStudentProgramWiseConditionDetails(programWiseId);
	}

	/**
	 * Read-only transaction; unlike the lookup above it returns entities rather than web-service
	 * objects, keyed by the admission-details id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentProgramWiseContitionDetail> findAllApplicableStudentConditions(Long appProgramAdmDetailsId) {
		return studentProgramWiseContitionDetailDao.findAllApplicableStudentConditions(appProgramAdmDetailsId);
	}	
}
