/*
 * Declares the service contract for CourseHomeWorkTopics records, adding to GenericService one
 * list lookup keyed by a reading id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseHomeWorkTopics;

import java.util.List;

public interface CourseHomeWorkTopicService extends GenericService<CourseHomeWorkTopics> {

    public List<CourseHomeWorkTopics> getCourseHomeWorkTopics(Long readingId);

}
