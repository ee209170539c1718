/*
 * Declares PersonRelationship queries keyed by person or student ids and filtered by the
 * Relationship enum. It adds a void delete for a parent login and several report queries. Report
 * methods take a SiblingsDetailedReport as the filter and return rows of that same type; one
 * variant returns ParentWiseDetailedReportModel. Other methods return view models such as
 * WSNameValue, WSParentDetailModel and NameValueModel, or an EmploymentStatusCSM entity, instead
 * of relationship entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ParentWiseDetailedReportModel;
import in.oblaro.academia.common.wsentity.SiblingsDetailedReport;
import in.oblaro.academia.common.wsentity.WSAngularSiblingDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;

import java.util.List;
import java.util.Map;

public interface PersonRelationshipDAO extends GenericDAO<PersonRelationship, Long> {

    PersonRelationship findPersonRelationshipExist(Long personId, Long relatedPersonId);

    List<PersonRelationship> findByPersonId(Long PersonId);

    /**
     * Takes a List of Relationship values, so one call can match several relationship kinds;
     * findByPersonIdsAndRelationships is the form over several person ids.
     */
    List<PersonRelationship> findByPersonIdAndRelationships(Long focusedPersonId, List<Relationship> relationships);

    public PersonRelationship findById(Long familyId);

    PersonRelationship findRelationshipDetailsByPersonId(Long personId, Relationship relationship);

    /**
     * Uses the same argument types as findRelationshipDetailsByPersonId but in reverse order,
     * Relationship first, so switching between the two needs the arguments reordered.
     */
    PersonRelationship findPersonRelationShipByRelationShip(Relationship relationType, Long personId);

    List<PersonRelationship> findPersonRelationByPersonId(Long personId);

    List<PersonRelationship> findParentsByPersonId(Long personId);

    List<PersonRelationship> findByPersonIdsAndRelationships(List<Long> personIds, List<Relationship> relationships);

    List<PersonRelationship> getPersonRelationShips(Long studentId, Relationship Relationship_STUDENT);
    
    List<PersonRelationship> findByStudentId(Long studentId);
    
    /**
     * The criteria object and each result row share the SiblingsDetailedReport type; the four
     * methods below repeat this signature for father, mother, guardian and local guardian.
     */
    List<SiblingsDetailedReport> findSiblingsDetailedReport(SiblingsDetailedReport criteria);
    List<SiblingsDetailedReport> findSiblingsDetailedReportForFather(SiblingsDetailedReport criteria);
    List<SiblingsDetailedReport> findSiblingsDetailedReportForMother(SiblingsDetailedReport criteria);
    List<SiblingsDetailedReport> findSiblingsDetailedReportForGuardian(SiblingsDetailedReport criteria);
    List<SiblingsDetailedReport> findSiblingsDetailedReportForLocalGuardian(SiblingsDetailedReport criteria);

	List<PersonRelationship> findRelationByStudentId(Long studentId);

	/**
	 * Returns nothing and needs three ids together: student, person and user.
	 */
	void deleteParentLogin(Long studentId, Long personId, Long userId);
    
    /**
     * Filters on name parts and mobile as Strings plus a Relationship list; unlike the next method
     * it also takes a student id.
     */
    List<PersonRelationshipDetailsModel> getSiblingDetailByParentInfo(Long personId,String firstName,String middleName,String lastName,String mobile, List<Relationship> relationships, Long studentId) ;

    List<PersonRelationshipDetailsModel> getAssociatedSiblingParentDetailByStudentPersonId(Long personId,String firstName,String middleName,String lastName,String mobile, List<Relationship> relationships) ;

    /**
     * Takes a single Relationship instead of a list and returns PersonRelationship entities rather
     * than detail models.
     */
    List<PersonRelationship> findAssociatedSiblingParentRelationShipByStudentIdAndRelationShip(Long personId,String firstName,String middleName,String lastName,String mobile, Relationship relationship) ;

    List<ParentWiseDetailedReportModel> findParentWiseSiblingReport(SiblingsDetailedReport criteria);

	/**
	 * Overloaded by parameter type with the List form below: the Long form returns
	 * PersonRelationship entities, the List form WSNameValue pairs. A bare null argument is
	 * ambiguous and fails to compile.
	 */
	List<PersonRelationship> findSiblingByStudentId(Long studentId);
	
	
	public List<WSParentDetailModel> findByPersonIdDiscount(Long id);
	
	/**
	 * The parameter named studentId is a WSPersonRelationshipListModel, the same type as the
	 * result rows.
	 */
	public List<WSPersonRelationshipListModel> findSiblingDetailByPersonId(WSPersonRelationshipListModel studentId);
	
	public List<NameValueModel> findByPersonIdAndRelationshipsWithLocation(Long personId);
	
	public List<PersonRelationship> findParentsByPersonIdOrStudentId(Long personId,Long studentId);

	public List<WSParentDetailModel> findParentPersonListByPersonIds(List<Long> personIds);
	
	/**
	 * The Boolean wrapper result may be null, so unboxing it without a null check throws
	 * NullPointerException.
	 */
	public Boolean findPersonRelationByPersonIdIsExist(Long personId);
	
	/**
	 * Returns a raw Map, so the caller must cast both keys and values.
	 */
	public Map findParentDetailsByPersonId(List<Long> personId);
	
	public List<WSNameValue> findSiblingByStudentId(List<Long> studentIds);
	public List<WSNameValue> findParentsByStudentId(List<Long> studentIds);
	
	public List<WSAngularSiblingDetails> getSiblingDetailsByPersonIdForAngularPortal(Long personId);
	
	public Long findFirstParentPersonId(Long personId);
    
    public EmploymentStatusCSM findEmploymentStatusCSMByPersonRelationshipId(Long familyId);
    
    List<WSNameValue> findByPersonRelationshipsByPersonId(Long focusedPersonId,List<Relationship> relationships);
    
}
