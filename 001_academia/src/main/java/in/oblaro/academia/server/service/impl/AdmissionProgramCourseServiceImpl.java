/*
 * Serves admission program course records for an application through a Spring service. The paged
 * lookup and the count go straight to the qualified DAO, and a batch save loops over a list inside
 * one transaction. The same DAO is handed to the generic base class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionProgramCourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionProgramCourse;
import in.oblaro.academia.server.service.AdmissionProgramCourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionProgramCourseService")
public class AdmissionProgramCourseServiceImpl extends GenericServiceImpl<AdmissionProgramCourse> implements AdmissionProgramCourseService {

	/**
	 * The qualifier pins injection to the bean named admissionProgramCourseDAO, so no other bean
	 * of the same type can be chosen.
	 */
	@Autowired
	@Qualifier("admissionProgramCourseDAO")
	private AdmissionProgramCourseDAO admissionProgramCourseDAO;

	AdmissionProgramCourseServiceImpl() {
	}

	@Override
	public GenericDAO<AdmissionProgramCourse, Long> getBaseDAO() {
		return admissionProgramCourseDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AdmissionProgramCourse> findByApplicationId(Long applicationId, DataListCriteria dataListCriteria) {

		return admissionProgramCourseDAO.findByApplicationId(applicationId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAllCount(Long applicationId) {
		return admissionProgramCourseDAO.findAllCount(applicationId);
	}

	/**
	 * Every entity is saved inside the one transaction opened here, so a runtime exception on any
	 * entry rolls back the earlier saves too. An empty list does nothing, and a null list throws
	 * NullPointerException when the loop starts.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveOrUpdateAll(List<AdmissionProgramCourse> admissionProgramCourses) {

		for (AdmissionProgramCourse admissionProgramCourse : admissionProgramCourses) {
			admissionProgramCourseDAO.saveOrUpdateEntity(admissionProgramCourse);
		}
	}

}
