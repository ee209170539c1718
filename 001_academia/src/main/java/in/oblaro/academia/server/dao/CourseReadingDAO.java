/*
 * Declares the data-access contract for CourseReading entities over GenericDAO with CourseReading
 * and Long. Besides single lookups by reading id and course id, it declares topic lists, raw-map
 * and NameValueModel lists, and an Integer dependency check. It also declares an export query and
 * a paged grid query that share most of their filter parameters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseReadingTopic;
import in.oblaro.academia.server.model.CoursePlanningAndReadingGridModel;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseReadingDAO extends GenericDAO<CourseReading, Long> {
    @Override
    public CourseReading findById(Long readingId);

    public List<CourseReadingTopic> getCourseReadingTopics(Long readingId);

    List<Map> findCourseReadingByCourseIdAndReadTypeId(Long courseId, Long readTypeId);

    List<Long> getCourseReadingCourses(Long ProgramId);

    CourseReading findCourseReadingByCourseIdAndReadingId(Long readingId, Long courseId);

    List<NameValueModel> findCourseReadingCourses(Long programId, String readingCode, Long batchId);

    /**
     * Eleven filters, two of them lists. getCoursePlanningAndReadingGrid takes the same single-id
     * filters plus a DataListCriteria, but has no course variant or course group lists.
     */
    List<CourseReadingAcademicTermModel> findCourseReadingExportReportData(List<Long> courseIds, Long programId, Long batchId, Long academicTermId, Long searchAcademicTermId, Long readingFormatId, Long distributionModeId, List<Long> courseVariantIds, List<Long> courseGroupIds, Long facultyId, Long departmentId);

    List<CoursePlanningAndReadingGridModel> getCoursePlanningAndReadingGrid(DataListCriteria datalistCriteria, List<Long> courseIds, Long programId, Long batchId, Long academicTermId, Long searchAcademicTermId, Long readingFormatId, Long distributionModeId, Long facultyId, Long departmentId);

    /**
     * Returns a boxed Integer, so callers should check for null before unboxing it.
     */
    Integer checkDependency(Long courseReadingId);
}
