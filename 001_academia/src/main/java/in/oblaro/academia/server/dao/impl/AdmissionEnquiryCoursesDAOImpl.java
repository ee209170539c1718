/*
 * Deletes all enquiry course rows for one enquiry detail id with a single bulk HQL statement; a
 * null id does nothing.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AdmissionEnquiryCoursesDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryCourses;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("admissionEnquiryCoursesDAO")
public class AdmissionEnquiryCoursesDAOImpl extends GenericDAOImpl<AdmissionEnquiryCourses, Long> implements AdmissionEnquiryCoursesDAO
{

	public AdmissionEnquiryCoursesDAOImpl() {
        super(AdmissionEnquiryCourses.class);
    }
	
	@Override
	public void deleteCoursesByAdmissionDetailsId(Long admissionEnquiryDetailsId) {
        if (admissionEnquiryDetailsId != null) {
            // A bulk HQL delete runs straight against the database without loading entities, so
            // course objects already held in the session are not updated.
            String hql = "DELETE FROM AdmissionEnquiryCourses A1  WHERE A1.admissionEnquiryDetail.id =:admissionEnquiryDetailsId ";
            Query query = getCrntSession().createQuery(hql);
            query.setParameter("admissionEnquiryDetailsId", admissionEnquiryDetailsId);
            // The count of deleted rows is discarded, so zero matches passes silently.
            query.executeUpdate();
        }
    }

}
