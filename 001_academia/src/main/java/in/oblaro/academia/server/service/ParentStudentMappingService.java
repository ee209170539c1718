/*
 * Extends the generic ParentStudentMapping service with two sibling lookups. One takes a user id
 * and returns mappings; the other takes a person and a student id and returns relationship detail
 * models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ParentStudentMapping;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;

import java.util.List;

public interface ParentStudentMappingService extends GenericService<ParentStudentMapping> {
    List<ParentStudentMapping> getSiblingAssociatedDetails(Long userId);

    List<PersonRelationshipDetailsModel> getSiblingAssociatedDetailsWithHasAccess(Long personId, Long studentId);
}
