/*
 * Service for admission enquiry courses that sends generic operations to the injected DAO through
 * getBaseDAO and adds one bulk delete.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdmissionEnquiryCoursesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryCourses;
import in.oblaro.academia.server.service.AdmissionEnquiryCoursesService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionEnquiryCoursesService")
public class AdmissionEnquiryCoursesServiceImpl extends GenericServiceImpl<AdmissionEnquiryCourses> implements AdmissionEnquiryCoursesService {
	
	@Autowired
	@Qualifier("admissionEnquiryCoursesDAO")
	private AdmissionEnquiryCoursesDAO admissionEnquiryCoursesDAO;

	/**
	 * Package-private and empty, so Spring can create the bean while classes outside this package
	 * cannot construct it directly; the implicit base constructor still runs.
	 */
	AdmissionEnquiryCoursesServiceImpl() {
	}

	@Override
	public GenericDAO<AdmissionEnquiryCourses, Long> getBaseDAO() {
		return admissionEnquiryCoursesDAO;
	}

	/**
	 * Read-write transaction that joins a caller's transaction if one is present, so the DAO's
	 * delete for the given enquiry details id commits or rolls back with the caller's work.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=false)
	public void deleteCoursesByAdmissionDetailsId(Long admissionEnquiryDetailsId) {
		admissionEnquiryCoursesDAO.deleteCoursesByAdmissionDetailsId(admissionEnquiryDetailsId);
	}
	
}
