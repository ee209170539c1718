/*
 * Declares Person lookups by person, user, staff, student, parent, bank, national id and user
 * code. Bulk lookups return maps or raw Map lists. Two void updates are included, along with
 * checks that return Boolean. Some results are entities such as Person, PersonRelationship and
 * PersonContactHistory; others are server or WS view models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSBasicDetailsModel;
import in.oblaro.academia.common.wsentity.WSIntelliMaliPersonDataModel;
import in.oblaro.academia.common.wsentity.WSRelatedPersonEntity;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonContactHistory;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import personRelationships.ParentDetailForMobileModel;

public interface PersonDAO extends GenericDAO<Person, Long> {

    Person findDetailsWithAddress(Long personId);

    String findPersonPhotoUrl(Long personId);

    NameValueModel findUserType(Long userId);

    Person findWithAllDetails(Long personId);

    /**
     * Raw Map elements carry untyped keys and values, so callers must cast each entry they read.
     */
    List<Map> findPersonPrintNameByBillHeaderId(Long personId);

    /**
     * Overloads findByPersonId(Long) by arity; this three-argument form returns
     * PersonContactHistory entities, not a Person.
     */
    List<PersonContactHistory> findByPersonId(Long personId, Boolean changeRolePersonId, String string);

    PersonRelationship findByIdDetail(Long id);

    /**
     * Besides the student ids, takes a Boolean and two further Long lists; the rows come back as
     * raw Maps.
     */
    List<java.util.Map> findPersonStudentIdbyStudentIds(List<Long> studentIds, Boolean active, List<Long> userIsListStudent, List<Long> userIsListCorrespondent);

    Person findPersonByUserId(Long userId);

    Person findByParentId(Long PersonId);

    List<WSRelatedPersonEntity> findParentByStudentId(List<Long> studentId);

    Person findPersonByStaffId(Long personId);

    List<java.util.Map> findPersonIdbyStudentIds(List<Long> studentIds);

    Person findByUserId(Long userId);

    Person findByEmpUserCodeForPerson(String userCode);

    Map<Long, String> findPhotoUrl(List<Long> personIds);

    String findPersonDocumentUrl(Long personId);

    List<Person> findPersonForDocumentGroupMaster(Long imageDocumentGroupMasterId, List<Long> staffIds);

    Boolean getParentIsDeceased(Long parentId);
    
    List<Long> findStudentForDGM(Long studentId,List<Long> diDGMId);

    List<WSBasicDetailsModel> findPersonById(Long personId);

    List<WSNameValue> findAllCurrentActivityFromCSM(String param);
    
    Person findBankDetails(Long bankId);
    
    WSNameValue findByAdvisorNameAndValue(Long personId);
    
    Person findByPersonId(Long id);
    
    Person findPersonByStudentId(Long studentId);
    
    List<java.util.Map> findPersonByUserIdsList(List<Long> userIds);
    
    /**
     * Returns nothing; as a Set, the argument cannot contain duplicate person ids.
     */
    void updatePersonDate(Set<Long> personIds);
    
    public String findStudentIdByNationalId(String nationalId);
    
    WSIntelliMaliPersonDataModel findIdDetailsByPerson(Long personId);
    
    public List<String> findEmailIdofStudentAndGuradian(Long studentId);

    public List<ParentDetailForMobileModel> studentDetailOnLogin(Long parentPersonId);
    
    List<String> findEmailIdofStudentAndFeePayer(Long  studentId);
    
    public NameValueModel findEmailIdForStudent(Long studentId) ;
    
    /**
     * The Boolean wrapper result may be null, so unboxing it into a boolean without a null check
     * throws NullPointerException.
     */
    Boolean checkWetherEmailExist(String  email);
   
    public Boolean hasAccessToStudent(Long studentId);

	public String findIPersonCustomData(Long studentId);

	/**
	 * Takes the student id as a String, unlike the Long student ids used elsewhere in this
	 * interface.
	 */
	public void updatePersonComment(String studentId, String comment);
	
	public List<Long> findStudentIdByNationalIdForJob(String nationalId);
	
	public IdValueModel findNationalIdAndAccountNumber(Long personId);
	
	public String findStudentSUNumber(Long studentId);
	
	/**
	 * Maps each Long key to one String, while the two LoaderBased variants below map each String
	 * key to a List<Long>, so one key can yield several ids.
	 */
	public Map<Long, String> findStudentByNationalIdForJobInBulk(List<String> nationalIdList);
	
	public Map<String, List<Long>> findStudentByNationalIdForJobInBulkLoaderBased(List<String> nationalIdList);
	
	public Map<String, List<Long>> findStudentByExternalReferenceOneForJobInBulkLoaderBased(List<String> externalReferenceOneList);
}
