/*
 * URL counterpart of the topic document service: entities for one topic, or WSDocument models for
 * a list of topic ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.entity.AcademicTopicUrl;

import java.util.List;

public interface AcademicTopicUrlService extends GenericService<AcademicTopicUrl>{

	List<AcademicTopicUrl> findUrlsByAcademicTopicId(Long topicIdLong);

	List<WSDocument> findUrlsByAcademicTopicIds(List<Long> academicTopicIds);

}
