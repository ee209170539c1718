package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ParentStudentMapping;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;

import java.util.List;

/**
 * DAO Class for ParentStudentMapping
 *
 *
 */

public interface ParentStudentMappingDAO extends GenericDAO<ParentStudentMapping, Long> {

	/**
	 * To get Siblings of student
	 *
	 * @param studentId
	 * @return
	 */
	List<ParentStudentMapping> getSiblingAssociatedDetails(Long studentId);

	/**
	 * Unlike getSiblingAssociatedDetails, also takes a parent user id and returns
	 * PersonRelationshipDetailsModel instead of mapping entities.
	 */
	List<PersonRelationshipDetailsModel> getSiblingAssociatedDetailsWithHasAccess(Long studentId, Long parentUserId);

}
