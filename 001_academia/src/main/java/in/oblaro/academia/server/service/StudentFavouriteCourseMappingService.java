package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentFavouriteCourseMapping;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 *     StudentFavouriteCourseMappingService interface is used to provide services related to Student Favourite Course Mapping Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentFavouriteCourseMapping} class
 */
public interface StudentFavouriteCourseMappingService extends GenericService<StudentFavouriteCourseMapping> {
    /**
     * Returns a single Long for the academy and student user pair.
     */
    Long getFavouriteCourseMapping(Long academyId, Long studentUserId);

    /**
     * Takes no arguments, so it is not scoped by academy or user.
     */
    List<NameValueModel> getEnrollCount();

    /**
     * For getting course details which are favourite for the given users
     * @param userId
     * @param locationId
     */
    List<Map> getStudentFavouriteCourses(Set<Long> userId, Long locationId);
}
