/*
 * Reads URL entities for one topic, or WSDocument rows for many topics at once, the same row type
 * the topic document DAO returns.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.entity.AcademicTopicUrl;

import java.util.List;

public interface AcademicTopicUrlDao extends GenericDAO<AcademicTopicUrl, Long>{

	List<AcademicTopicUrl> findAcademicTopicUrl(Long academicTopicId);

	List<WSDocument> findUrlsByAcademicTopicIds(List<Long> academicTopicIds);

}
