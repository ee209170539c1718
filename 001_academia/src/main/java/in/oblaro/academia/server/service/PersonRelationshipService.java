/*
 * Declares the operations on PersonRelationship records, on top of the inherited
 * GenericService<PersonRelationship> contract. It covers lookups keyed by person, student or
 * Relationship value, checks on incoming WSPersonRelationship data, sibling reports and void
 * mutations. Results come back as PersonRelationship entities, as web-service or server models, as
 * raw report bytes, or as a map keyed by String. The interface holds no state and fixes no call
 * order, and implementations supply all behaviour.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.SiblingsDetailedReport;
import in.oblaro.academia.common.wsentity.WSAngularSiblingDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonRelationship;
import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;

import java.util.List;
import java.util.Map;

public interface PersonRelationshipService extends GenericService<PersonRelationship> {

	/**
	 * The return type allows only one PersonRelationship per call, so the caller gets a single
	 * record rather than a list for this id pair.
	 */
	PersonRelationship findPersonRelationshipExist(Long examinationDetailId, Long parentId);

	List<PersonRelationship> findByPersonId(Long personId);

	/**
	 * Takes a list of Relationship values, so one call can cover several kinds of relation for the
	 * same person, unlike findRelationshipDetailsByPersonId, which takes one Relationship and
	 * returns one record.
	 */
	List<PersonRelationship> findByPersonIdAndRelationships(Long personId, List<Relationship> relationship);

	PersonRelationship findRelationshipDetailsByPersonId(Long personId, Relationship relationship);

	PersonRelationship createForImportUtiltyRelationShip(PersonRelationship personRelationship);

	/**
	 * Takes the same two types as findRelationshipDetailsByPersonId but with Relationship first;
	 * because the types differ, the compiler rejects swapped arguments.
	 */
	PersonRelationship findPersonRelationShipByRelationShip(Relationship relationship, Long personId);

	/**
	 * Returns a boxed Boolean while isInvalidGender returns a primitive, so unboxing a null result
	 * here would throw NullPointerException.
	 */
	Boolean isDuplicateRelatedPerson(WSPersonRelationship wsPersonRelationship);

	boolean isInvalidGender(WSPersonRelationship wsPersonRelationship);

    List<PersonRelationship> findPersonRelationByPersonId(Long studentId);

    List<PersonRelationship> getPersonRelationShips(Long emergencyContractId, Relationship relationShipTye);

    List<PersonRelationship> findByStudentId(Long studentId);

    List<PersonRelationship> findRelationByStudentId(Long studentId);

    List<SiblingsDetailedReport> findSiblingsDetailedReport(SiblingsDetailedReport siblingsDetailedReport);

	/**
	 * Returns the export as raw bytes for the caller to stream or store, whereas
	 * findSiblingsDetailedReport takes and returns SiblingsDetailedReport objects.
	 */
	byte[] generateStudentSiblingsDetailedReport(ExportDocumentData exportDocumentData);
	
    public void deleteParent(Long personRelationId);

    List<PersonRelationshipDetailsModel> getSiblingDetailByParentInfo(Long personId,String firstName,String middleName,String lastName,String contactNumber,Long relatedPersonId);

    /**
     * The old first, middle and last names and the contact number are passed as separate strings
     * next to previousRelatedPerson, so a caller must capture them before changing that entity if
     * they are to differ from it.
     */
    public void updateAssociatedSiblingParent(PersonRelationship previousRelatedPerson, WSPersonRelationship wsPersonRelationship, String oldFirstName, String oldMiddleName, String oldLastName, String contactNumber);
    
    List<PersonRelationshipDetailsModel> getAssociatedSiblingParentDetailByStudentPersonId(Long studentId,String firstName,String middleName,String lastName,String contactNumber);
    
	/**
	 * Takes the same name and contact strings as getAssociatedSiblingParentDetailByStudentPersonId
	 * plus one Relationship, but returns entities instead of PersonRelationshipDetailsModel rows.
	 */
	List<PersonRelationship> findAssociatedSiblingParentRelationShipByStudentIdAndRelationShip(Long studentId, String relatedPersonFirstName,
			String relatedPersonMiddleName,	String relatedPersonLastName, String personContactNumber, Relationship relationship);

	List<WSPersonRelationshipListModel> findSiblingDetailByPersonId(WSPersonRelationshipListModel wsPersonRelationshipListModel);

	public List<NameValueModel> findByPersonIdAndRelationshipsWithLocations(Long personId);

	/**
	 * Takes both a person id and a student id and returns PersonRelationship values keyed by
	 * String.
	 */
	public Map<String, PersonRelationship> findParentsByPersonIdOrStudentId(Long personId, Long studentId);

	public Boolean findPersonRelationByPersonIdIsExist(Long personId);

	public List<Long> findSiblingAndParentsByStudentId(List<Long> studentPersonIds);

	public List<WSAngularSiblingDetails> getSiblingDetailsByPersonIdForAngularPortal(Long personId);
	
	Long findFirstParentPersonId(Long applicantId);

	EmploymentStatusCSM findEmploymentStatusCSMByPersonRelationshipId(Long parentId);
	
	/**
	 * Returns nothing, so the caller learns of a failure only through an exception.
	 */
	public void updatePersonRelationShipObject(PersonRelationship personRelationship);
	
	List<WSNameValue> findByPersonRelationshipsByPersonId(Long personId, List<Relationship> relationship);

}
