package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

/**
 * Interface for {@link FacultyTopicAssignmentDAO} 
 * 
 *
 */
public interface FacultyTopicAssignmentDAO extends GenericDAO<FacultyTopicAssignment, Long>{

	/**
	 * List of data find by passed main primary id
	 * @param topicId references.
	 * @param sectionId for faculty.
	 * @return list
	 */
	List<FacultyTopicAssignment> findFacultyDetailsByTopicId(Long topicId, Long sectionId);

	/**
	 * List of mapped faculty all non mapped faculty for topics.
	 * @param topicId to get data.
	 * @param sectionId for faculty.
	 * @return data list.
	 */
	List<Map> findAllFacultyByTopicIdAndSectionId(Long topicId, Long sectionId);

	/**
	 * List of mapped faculty all non mapped faculty by curriculum version Id
	 * @param id of faculty.
	 * @param curVerId for versions.	 
	 * @return data list.
	 */
	List<Map> findAllTopicByFIdAndCVId(Long id, Long curVerId);

	/**
	 * Method is used to retrive data with cridentials.
	 * @param userId to get data.
	 * @param curVersionId for perticular version.
	 * @param topicId for perticular topic.
	 * @return entity {@link FacultyTopicAssignment}.
	 */
	FacultyTopicAssignment findByCriteria(Long userId, Long curVersionId, Long topicId);

	/**
	 * Method is used to retrive all data with cridentials.
	 * @param userId to get data.
	 * @param curVersionId for perticular version.
	 * @param topicId for perticular topic.
	 * @return entity {@link FacultyTopicAssignment}.
	 */
	List<FacultyTopicAssignment> findAllByCriteria(Long userId, Long curVersionId, Long topicId);

	/**
	 * Method is used to retrive all data with cridentials.
	 * @param topicId for perticular topic.
	 * @param sectionIds for perticular sections.
	 * @param facultyName for perticular faculty.	 
	 * @return entity list.
	 */
	List<NameValueModel> findCommonFaculty(Long topicId, List<Long> sectionIds, String facultyName);

}
