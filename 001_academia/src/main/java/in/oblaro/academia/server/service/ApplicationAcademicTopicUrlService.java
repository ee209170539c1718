/*
 * Declares one query listing the URLs stored against an application academic topic, given the
 * topic's id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationAcademicTopicUrl;

import java.util.List;

public interface ApplicationAcademicTopicUrlService extends GenericService<ApplicationAcademicTopicUrl>{

	List<ApplicationAcademicTopicUrl> findUrlsByAcademicTopicId(Long applicationAcademicTopicId);

}
