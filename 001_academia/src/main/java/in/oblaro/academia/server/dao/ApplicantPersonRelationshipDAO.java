/*
 * Extends GenericDAO for applicant relationship records with Long ids. Most queries are scoped by
 * an applicant person id and return entities, web-service models or name-value pairs. Two lookups
 * also take an academy location id and a Relationship value, and one delete keeps selected rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ApplicantPersonRelationshipDAO extends GenericDAO<ApplicantPersonRelationship, Long> {

	/**
	 * The parent filter is a boxed Boolean, so null is a legal argument; the implementing class
	 * decides what null selects.
	 */
	List<ApplicantPersonRelationship> findByApplicantPersonId(Long applicantPersonId, Boolean parent);

	List<ApplicantPersonRelationship> findByApplicantPersonIdAndRelationships(Long applicantPersonId,
			List<Relationship> relationships);

	ApplicantPersonRelationship findById(Long id);

	Boolean checkRelationship();

	ApplicantPersonRelationship findPersonRelationshipExist(Long applicantPersonId, List<Long> personIds);

	List<ApplicantPersonRelationship> findSiblingByApplicantId(Long applicantPersonId);

	List<WSParentDetailModel> findByApplicantPersonIdDisount(Long applicantPersonId);

	List<NameValueModel> findByPersonIdAndRelationshipsWithLocation(Long applicantPersonId);

	List<WSApplicantPersonRelationshipListModel> findSiblingDetailByApplicantPersonId(Long applicantPersonId);

	ApplicantPersonRelationship findParentGuardianOneByApplicantPersonId(Long applicantPersonId);

	ApplicantPersonRelationship findApplicantRealtionshipBySiblingId(Long academyLocationId, Relationship relationship,
			Long applicantPersonId);

	ApplicantPersonRelationship findApplicantrelationshipByParentId(Long academyLocationId, Relationship relationship,
			Long applicantPersonId);

	/**
	 * Besides the person id it takes a list of relationship ids that, going by the parameter name,
	 * are spared from deletion. The void return gives callers no count of removed rows.
	 */
	void deleteAllRelationshipByPersonId(Long applicantPersonId, List<Long> notDeleteRelationShipIds);

}
