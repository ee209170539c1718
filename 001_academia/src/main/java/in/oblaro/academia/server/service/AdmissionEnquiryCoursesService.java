package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AdmissionEnquiryCourses;

/**
 * Extends GenericService with a single bulk delete by the parent details id.
 */
public interface AdmissionEnquiryCoursesService  extends GenericService<AdmissionEnquiryCourses>{


    /**
     * delete Course List by Details Id
     *
     * @param id master record Id.
     */
    public void deleteCoursesByAdmissionDetailsId(Long id);

}
