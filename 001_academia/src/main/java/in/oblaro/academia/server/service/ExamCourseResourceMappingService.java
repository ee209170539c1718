/*
 * Declares a save for ExamCourseResourceMapping that returns a Long, on top of GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamCourseResourceMapping;

public interface ExamCourseResourceMappingService extends GenericService<ExamCourseResourceMapping> {


    Long save(ExamCourseResourceMapping mapping);
}
