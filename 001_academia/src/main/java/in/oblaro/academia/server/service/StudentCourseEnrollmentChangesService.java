package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;

import java.util.List;

/**
 * <p>
 *     StudentCourseEnrollmentChangesService interface is used to provide services related to Student Course Enrollment Changes Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentCourseEnrollmentChanges} class
 */
public interface StudentCourseEnrollmentChangesService extends GenericService<StudentCourseEnrollmentChanges> {


    /**
     * Takes a single TvetStatusEnum and returns only ids.
     */
    List<Long> findByDateAndStatus(TvetStatusEnum e);

    /**
     * Takes the same admission id list as deleteByAdmissionIds.
     */
    void updateByAdmissionIds(List<Long> admissionIds);

    void deleteByAdmissionIds(List<Long> admissionIds);
}
