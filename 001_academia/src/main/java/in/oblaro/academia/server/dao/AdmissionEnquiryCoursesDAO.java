/*
 * Adds to the generic AdmissionEnquiryCourses DAO one void method taking an admission details id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionEnquiryCourses;

public interface AdmissionEnquiryCoursesDAO extends GenericDAO<AdmissionEnquiryCourses, Long>{

	void deleteCoursesByAdmissionDetailsId(Long admissionDetailsId);

}
