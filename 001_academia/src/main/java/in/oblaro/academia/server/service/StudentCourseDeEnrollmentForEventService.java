package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentCourseDeEnrollmentForEvent;

/**
 * <p>
 *     StudentCourseDeEnrollmentForEventService interface is used to provide services related to Student Course De-Enrollment for Event Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentCourseDeEnrollmentForEvent} class
 */
public interface StudentCourseDeEnrollmentForEventService extends GenericService<StudentCourseDeEnrollmentForEvent> {
}
