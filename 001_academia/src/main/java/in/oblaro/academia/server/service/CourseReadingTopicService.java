/*
 * Declares the service contract for CourseReadingTopic records and adds nothing beyond
 * GenericService<CourseReadingTopic>.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseReadingTopic;

public interface CourseReadingTopicService extends GenericService<CourseReadingTopic> {

}
