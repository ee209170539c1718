/*
 * Declares CourseAcademyLocation queries on GenericDAO with Long keys. They return entities,
 * Course rows, NameValueModel or WSNameValue pairs, or raw Map rows. Most take academy location or
 * course ids, singly, as a List or as a Collection, often together with status and type strings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface CourseAcademyLocationDAO extends GenericDAO<CourseAcademyLocation, Long> {

    List<CourseAcademyLocation> findAllCoursesFromAcademyLocation(DataListCriteria dataListCriteria, Long id, List<Long> academyLocationIds, String status, String courseType);

    List<CourseAcademyLocation> findAllByCourseId(Long courseId);

    CourseAcademyLocation findByCourseIdAcademyLocationId(Long courseId, Long academyLocationId);


    /**
     * Overloads findByAcademyLocation(Long, String). The two differ in arity, so calls resolve by
     * argument count even when null is passed.
     */
    List<CourseAcademyLocation> findByAcademyLocation(List<Long> usingCourseProgramAcadId, String status ,Long personId, List <Long> referenceIds);

    /**
     * Rows come back as raw Map instances, so callers read keys and cast values themselves. The
     * same holds for findAllActiveCourseByAcademyLocationIds and findCoursesAcademyLocationCount.
     */
    List<Map> findAllActiveCourseByAcademyLocation(List<Long> ids, String status, String type, Long accountingConfigId);

    List<CourseAcademyLocation> findByAcademyLocation(Long status, String subType);

    List<Map> findAllActiveCourseByAcademyLocationIds(List<Long> referenceIds, String status, String type);

    List<NameValueModel> findAllCoursesBasisOfMarkingType(List<Long> courseIds, String status, String type, String name,
          String markingType, String courseName, Long implementingUnitId);

    List<NameValueModel> findCourses(List<Long> courseIds);

    /**
     * Takes two Long person-style ids, id and instructorPersonId, plus a Long subType, so argument
     * order matters when calling it.
     */
    List<Course> findAllActiveCourseByAssignedFacultyId(List<Long> coursAcdemyLocIds, Long id, String string,
          String type, Long subType, Long instructorPersonId);

    List<WSNameValue> findByAcademyLocationIdForExamRemark(List<Long> acadIds, String status, Long personId);

    List<CourseAcademyLocation> findByAcademyLocationWithCourse(List<Long> academyLocIds, String status, List<Long> course);
    
    List<Map> findCoursesAcademyLocationCount(List<Long> courseAcdLocationIds);

	List<WSNameValue> findAllActiveCourseByBatchIds(List<Long> batchLocIds, String status);

	List<CourseAcademyLocation> findCourseByAcademyLocation(Long academyLocationId);

	/**
	 * Accepts Collection rather than List, so Sets can be passed directly, and returns WSNameValue
	 * pairs; findAllCoursesBasisOfMarkingTypeOptimized does the same.
	 */
	List<WSNameValue> findByAcademyLocationOptimized(Collection<Long> academyLocationIds, String status, Long ubuntuCourseMasterId, Collection<Long> courseCodes);

	List<WSNameValue> findAllCoursesBasisOfMarkingTypeOptimized(Collection<Long> courseIds, Collection<Long> academyLocIds, String status, String string, Long ubuntuBothoServer);

}
