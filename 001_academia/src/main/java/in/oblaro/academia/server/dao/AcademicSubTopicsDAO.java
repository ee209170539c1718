/*
 * Data access for academic subtopics and their parent topics. Grid and search queries return
 * either entities or NameValueModel pairs, alongside lookups by topic id or text and a topic list
 * limited to given topic ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface AcademicSubTopicsDAO extends GenericDAO<AcademicSubTopics, Long>{

	/**
	 * Takes only DataListCriteria, so any filtering and paging come from that object.
	 */
	List<AcademicSubTopics> gridData(DataListCriteria criteria);

	/**
	 * Three filters: a parent topic id, search text and a boxed Boolean active flag.
	 */
	List<NameValueModel> findAllAcademicSubTopics(Long academicTopicId, String searchText, Boolean isActive);

	List<NameValueModel> findAllAcademicTopics(String searchText);

	AcademicTopics findByItemValue(String searchText);

	/**
	 * Matches on both the parent topic id and the subtopic name, so the same name under another
	 * topic is a different match.
	 */
	AcademicSubTopics findByAcademicTopicIdAndSubTopicName(Long academicTopicId, String academicSubTopicName);

	List<AcademicSubTopics> findAllAcademicSubTopicsByTopicId(Long academicTopicId);

	AcademicTopics findAcademicTopicById(Long academicTopicId);

    /**
     * The first argument is a String, followed by the list of topic ids the result is limited to.
     */
    List<NameValueModel> findAllAcademicTopicForRole(String staff, List<Long> availableAcademicTopicIds);

	/**
	 * Both arguments are Strings, a search key then a value, so their order matters at call sites.
	 */
	List<NameValueModel> getAcademicTopicAndSubTopics(String searchKey, String searchValue);
	
}
