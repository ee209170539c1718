/*
 * Declares the data-access contract for CourseTopic records keyed by Long. Its queries narrow
 * topics by course, section, faculty, variant, session ids or search text. They return CourseTopic
 * entities, untyped Map rows, or light web-facing and name/value models, so callers must pick the
 * method whose result shape they need and read Map rows by key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseTopicDAO extends GenericDAO<CourseTopic, Long> {

    /**
     * pageNo and sizeNo are passed as Long alongside the criteria object and search text to page
     * the result.
     */
    public List<CourseTopic> findAllCourseTopics(String searchText, DataListCriteria criteria, Long pageNo, Long sizeNo);

    List<CourseTopic> findAllCourseTopicsByCourseId(Long courseId);

    public List<CourseTopic> findCourseTopicsByCourseId(Long courseId, Long varientId, String type);
    
    public List<Map> findAllTopicsByFacultySection(Long facultyId, Long sectionId, Long courseId);

    List<Map> findAllCourseTopicsByCourseReadingId(Long courseId);
    List<Map> findAllCourseTopicAndFacultyDetailsByCourseId(DataListCriteria criteria,Long courseId, Long sectionId);
    List<IdValueModel> findAllCourseTopicsAndSessionByCourseId(Long courseId, Long varientId, List<Long> sessionIds);

    public List<Map> findAllCourseCoveragePlanByCourseId(Long courseId,  Long sectionId, Long facultyId);

    public List<Map> getTopicList(Long courseId,  Long sectionId, Long facultyId);
    
    /**
     * topicIds lists the topics to leave out of the result for the given course and variant.
     */
    public List<Map> findTopicsExceptIds(Long courseId, Long varientId, List<Long> topicIds);

    List<CourseTopic> getCourseTopicData(List<Long> courseIds,List<Long> topicIds);

    public List<Map> findAllTopicsByCourseId(Long courseId);

    List<WSCourseTopic> getCourseTopicGridData(Long courseId, String searchText, DataListCriteria criteria);

        List<WSCourseTopic> getCourseStudentAttendanceTopicData(Long courseId, String searchText, DataListCriteria criteria);
    public List<Map> findAllTopicDetailsByCourseId(Long courseId, String searchText,Integer type);
    public List<NameValueModel> getCourseTopicsByCourseIds(List<Long> courseIds, String searchText, Long courseVarientId);

    /**
     * Takes the same course, variant and type inputs as findCourseTopicsByCourseId but returns
     * WSNameValue pairs instead of whole CourseTopic entities.
     */
    List<WSNameValue> findCourseTopicsByCourseIdOptimized(Long courseId, Long varientId, String type);
}
