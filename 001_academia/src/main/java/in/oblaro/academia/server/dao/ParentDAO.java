/*
 * Declares parent lookups beyond the Long-keyed GenericDAO operations: existence and single-record
 * checks by person, user or primary contact, and the students linked to a parent. Batch lookups
 * work over lists or sets of student, admission, application or person ids, and many of them
 * return maps keyed by Long. Two batch methods nest parent details by Relationship inside each
 * outer key, and two return PersonInfoMsgModel lists for messaging.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO Class for Parent
 *
 *
 */

public interface ParentDAO extends GenericDAO<Parent, Long> {

	/**
	 * To get the boolean value for verification of parent's details(whether already
	 * exists or not)
	 *
	 * @param personId
	 *
	 */
	boolean doesParentByPersonIdExists(Long personId);

	/**
	 * To find list of associated students
	 *
	 * @param parentId
	 * @return
	 */
	List<Student> findAllAssociatedStudents(Long parentId);

	/**
	 * To get parent person id
	 *
	 * @param parentId
	 * @return
	 */
	Long findParentPersonId(Long parentId);

	/**
	 * To find by personId
	 *
	 * @param personId
	 * @return
	 */
	Parent findParentByPersonId(Long personId);
	
	/**
	 * Rows come back as raw Map instances, so callers read columns by key without type checking.
	 */
	List<Map> findParentDetailsByPersonId(Long personId);
	
	List<Parent> getParentAddressDetail(List<Long> ids, List<String> userType);

	Parent getExistingParent(String primaryContact, Long organizationId);

	Integer getMaximumParentCount(Long orgUnitId);

	/**
	 * Returns a map keyed by Long built from the listed admission ids; the next method does the
	 * same for application ids.
	 */
	Map<Long, ParentDetailModel> findParentByAdmissionIds(List<Long> companyAdmissionIds);

	Map<Long, ParentDetailModel> findParentByApplicationIds(List<Long> applicationIds);

	/**
	 * The parameter is named getObjId, but it is a plain Long id and not a getter.
	 */
	Long findFatherByUserId(Long getObjId);

	Parent getParentLoginDetails(Long objId);

	List<Parent> getParentByALIdListAndProgramGroupIdList(List<Long> orgLocationId, List<Long> programGroupIdList, String code);

	List<Parent> findParentByPersons(List<Long> academyAdmissionIds);

	/**
	 * Nests two maps: an outer one keyed by Long and an inner one with a ParentDetailModel per
	 * Relationship. The relationships to consider are passed in as a list.
	 */
	Map<Long, Map<Relationship,ParentDetailModel>> findParentByStudentIds(List<Long> studentIds, List<Relationship> relationshipList);

	/**
	 * Fetch Parent Details based on Student Ids
	 *
	 * @param studentIds
	 * @return
	 */
	Map<Long, ParentDetailModel> findPrentsByStudentIds(List<Long> studentIds);
	
	List<Map> findInfirmaryParentDetailsByPersonId(Long personId);
	
	public String findParentUserCodeByPersonId(Long personId);

	/**
	 * Has the same map shape as findParentByStudentIds and takes its relationship list under the
	 * name relationshipForMsg.
	 */
	public Map<Long, Map<Relationship,ParentDetailModel>> findParentDetailsByStudentIds(List<Long> studentIds, List<Relationship> relationshipForMsg);

	public List<PersonInfoMsgModel> findParentForMessageByAdmissionIds(List<Long> studentAdmissionIdList);
	
	/**
	 * Although the parameter is named studentIds, the values in the returned map are Parent
	 * entities.
	 */
	public Map<Long, Parent> findByIds(List<Long> studentIds);

	public Long findParentUserId(Long parentId);

	public List<PersonInfoMsgModel> findParentForMessageByApplicationIds(List<Long> applicantIds);

    Map<Long, WSNameValue> findParentByPersonIds(List<Long> personIds);

	/**
	 * Takes a Set, so the ids passed in carry no duplicates, and returns ids as a List.
	 */
	List<Long> findParentDetailsByUserIds(Set<Long> parentIds);

    List<NameValueModel> findParentUsersIdByStudent(Set<Long> studentUserIds);

    List<Long> findParentDetailByUserId(Long currentUserId);
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long personId, Long currentUserId);

}
