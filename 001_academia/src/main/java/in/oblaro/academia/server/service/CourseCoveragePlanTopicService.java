/*
 * Declares the session-topic contract over GenericService for CourseCoveragePlanTopic and adds one
 * method that takes a list of topics.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;

import java.util.List;

public interface CourseCoveragePlanTopicService extends GenericService<CourseCoveragePlanTopic> {

    void createSessionTopics(List<CourseCoveragePlanTopic> courseCoveragePlanTopics);

}
