/*
 * Declares the service contract for CourseReading records on top of GenericService<CourseReading>.
 * It adds lookups of reading topics, linked course ids and readings by course and read type, plus
 * a report export as bytes, a planning-and-reading grid query and a dependency check. It also
 * redeclares the inherited findById so that the CourseReading return type appears here.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseReadingTopic;
import in.oblaro.academia.server.model.CoursePlanningAndReadingGridModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseReadingService extends GenericService<CourseReading> {

    @Override
    public CourseReading findById(Long courseId);

    public List<CourseReadingTopic> getCourseReadingTopics(Long courseReadingId);

    public List<Map> findCourseReadingByCourseIdAndReadTypeId(Long courseId, Long readTypeId);

    public List<Long> getCourseReadingCourses(Long readingId);

    public CourseReading findCourseReadingByCourseIdAndReadingId(Long courseId, Long readingId);

    public List<NameValueModel> findCourseReadingCourses(Long programId, String year, Long courseId);

    public byte[] generateReadingMaterialReport(ExportDocumentData exportDocumentData);

    /**
     * Takes ten positional parameters: criteria, then a typeIds list, then single Long ids.
     * Because all are positional, argument order matters at every call site.
     */
    public List<CoursePlanningAndReadingGridModel> getCoursePlanningAndReadingGrid(DataListCriteria criteria, List<Long> typeIds, Long yearId, Long monthId, Long courseId, Long batchId, Long readTypeId, Long lecturerId, Long groupId, Long persona);

    /**
     * Returns an Integer rather than a Boolean, so callers inspect a number, not a flag.
     */
    public Integer checkDependency(Long readingId);

}
