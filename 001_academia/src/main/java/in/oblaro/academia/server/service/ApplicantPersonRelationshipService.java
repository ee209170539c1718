package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipListModel;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/**
 * The Interface ApplicantPersonRelationshipService.
 */
public interface ApplicantPersonRelationshipService extends GenericService<ApplicantPersonRelationship> {

	/**
	 * Find by applicant person id.
	 *
	 * @param applicantPersonId the applicant person id
	 * @param isActive the is active
	 * @return the list
	 */
	List<ApplicantPersonRelationship> findByApplicantPersonId(Long applicantPersonId, Boolean isActive);

	/**
	 * Find by applicant person id and relationships.
	 *
	 * @param applicantPersonId the applicant person id
	 * @param relationships     the relationships
	 * @return the list
	 */
	List<ApplicantPersonRelationship> findByApplicantPersonIdAndRelationships(Long applicantPersonId, List<Relationship> relationships);

	/**
	 * Save the applicant sibling details
	 *
	 * @param loginuser the logged in user
	 * @param applicantPersonId the applicant person id
	 * @param serviceLocationDetailId the service location detail id
	 * @param relationShipType the relationship type
	 * @return the id
	 */
	Long saveSiblingDetail(User loginuser, Long applicantPersonId, Long serviceLocationDetailId,Long relationShipType);

	Boolean checkRelationship();

    /**
     * Takes one person id and a list of candidate person ids, and returns a single relationship
     * rather than a list.
     */
    ApplicantPersonRelationship findPersonRelationshipExist(Long personId, List<Long> personIds);

	/**
	 * Returns name/value pairs, not relationship entities.
	 */
	List<NameValueModel> findByPersonIdAndRelationshipsWithLocations(Long applicantPersonId);

	/**
	 * To get Sibling Details
	 * @param applicantPersonId the applicant person id
	 * @return the list
	 */
	List<WSApplicantPersonRelationshipListModel> findSiblingDetailByApplicantPersonId(Long applicantPersonId);

	/**
	 * Checks whether the gender given in the relationship is invalid.
	 * @param wsApplicantPersonRelationship the applicant person relationship
	 * @return true if the gender is invalid
	 */
	boolean isInvalidGender(WSApplicantPersonRelationship wsApplicantPersonRelationship);

	/**
	 *  find applicant parent guardian one details
	 * @param applicantPersonId the applicant person id
	 * @return the applicant person relationship
	 */
	ApplicantPersonRelationship findParentGuardianOneByApplicantPersonId(Long applicantPersonId);

    /**
     * Matches on the applicant, the relationship type and a person id together.
     */
    ApplicantPersonRelationship findApplicantRealtionshipBySiblingId(Long applicantPersonId, Relationship relationship, Long personId);

	/**
	 * Same shape as the sibling lookup above, but the third id is a person relationship id.
	 */
	ApplicantPersonRelationship findApplicantrelationshipByParentId(Long applicantPersonId, Relationship relationship ,Long personrelationshipId);
}
