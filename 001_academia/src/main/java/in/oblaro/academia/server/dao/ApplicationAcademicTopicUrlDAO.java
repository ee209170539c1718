/*
 * Extends GenericDAO for academic topic URLs with Long ids, with one query that lists URLs under a
 * topic id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationAcademicTopicUrl;

import java.util.List;

public interface ApplicationAcademicTopicUrlDAO extends GenericDAO<ApplicationAcademicTopicUrl, Long> {

	List<ApplicationAcademicTopicUrl> findAcademicTopicUrl(Long applicationAcademicTopicsId);

}
