/*
 * Sub-topic service over GenericService<AcademicSubTopics> that also exposes lookups on the parent
 * AcademicTopics type, so topic and sub-topic queries share one entry point. Results come back
 * either as entities or as NameValueModel pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface AcademicSubTopicsService extends GenericService<AcademicSubTopics> {

	/**
	 * Filtering and paging come only through the DataListCriteria argument; no separate search
	 * text is taken.
	 */
	public List<AcademicSubTopics> gridData(DataListCriteria params);

	public List<NameValueModel> findAllAcademicSubTopics(Long topicId, String searchText, Boolean onlyActiveRecord);

	List<NameValueModel> findAllAcademicTopics(String searchText);

	AcademicTopics findByItemValue(String itemValue);

	/**
	 * Identifies a sub-topic by the pair of parent topic id and name and returns a single entity
	 * rather than a list.
	 */
	AcademicSubTopics findByAcademicTopicIdAndSubTopicName(Long academicTopicId, String subTopicName);

	public List<AcademicSubTopics> findAllAcademicSubTopicsByTopicId(Long academicTopicId);

	public AcademicTopics findAcademicTopicById(Long academicTopicId);

	public List<NameValueModel> findAllAcedemicTopicsByUserID(Long userId, String moduleType);

	public List<NameValueModel> getAcademicTopicAndSubTopics(String searchText, String actionType);

}
