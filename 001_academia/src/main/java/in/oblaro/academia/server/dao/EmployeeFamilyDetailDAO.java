/*
 * Declares family detail lookups: one model by user id, an entity list by person id, single
 * entities by two different id kinds, and bulk models for many employee ids filtered by one family
 * relationship enum value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;
import in.oblaro.academia.common.wsentity.EmployeeFamilyDetailModel;
import in.oblaro.academia.common.wsentity.WSEmployeeFamilyDetail;
import in.oblaro.academia.server.entity.EmployeeFamilyDetail;

import java.util.List;

public interface EmployeeFamilyDetailDAO extends GenericDAO<EmployeeFamilyDetail, Long> {

	WSEmployeeFamilyDetail findByUserIdForEmp(Long userId);

	List<EmployeeFamilyDetail> findByPersonId(Long identifier);

	EmployeeFamilyDetail findByFamilyDetailId(Long empFamilyDetailId);

	EmployeeFamilyDetail findByEmpFamilyDetailId(Long empId);

	List<EmployeeFamilyDetailModel> findByUserIdsAndRelation(List<Long> empIds, FamilyRelationshipEnum familyRelationEnum);
}
