/*
 * Implements the student service as a thin layer over the student DAO: the lookup and each of the
 * four code checks pass their arguments on unchanged and return the DAO's answer. Every method
 * runs in a read-only transaction with REQUIRED propagation. The resource method carries no
 * transactional annotation, so unless an outer transaction is active, each call from it opens and
 * commits its own transaction. Data can therefore change between a check passing and the lookup
 * running.
 */
package in.oblaro.academia.server.aim.service.impl;

import in.oblaro.academia.server.aim.dao.AcademiaIntegrationStudentDAO;
import in.oblaro.academia.server.aim.dto.StudentTeacherDetails;
import in.oblaro.academia.server.aim.service.AcademiaIntegrationStudentService;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academiaIntegrationStudentService")
public class AcademiaIntegrationStudentServiceImpl extends GenericServiceImpl<Academy> implements AcademiaIntegrationStudentService {
	
	@Autowired
	AcademiaIntegrationStudentDAO academiaIntegrationStudentDAO;
	
	/**
	 * Program and student codes reach the DAO as given. The resource turns absent filters into
	 * null before it calls this method.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<StudentTeacherDetails> getStudentTeacherDetails(String locationCode, String academicTerm,
			String programCode, String studentCode) {
		return this.academiaIntegrationStudentDAO.getStudentTeacherDetails(locationCode,academicTerm,programCode,studentCode);
	}	

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public boolean isLocationCodeValid(String locationCode) {
		return this.academiaIntegrationStudentDAO.isLocationCodeValid(locationCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public boolean isAcademicTermValid(String academicTerm) {
		return this.academiaIntegrationStudentDAO.isAcademicTermValid(academicTerm);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public boolean isProgramCodeValid(String programCode) {
		return this.academiaIntegrationStudentDAO.isProgramCodeValid(programCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public boolean isStudentCodeValid(String studentCode) {
		return this.academiaIntegrationStudentDAO.isStudentCodeValid(studentCode);
	}
	
	
			
}
