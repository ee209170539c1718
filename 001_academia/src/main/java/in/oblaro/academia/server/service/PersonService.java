/*
 * Declares Person operations on top of GenericService<Person>. It covers lookups by person, user,
 * parent, student, employee code or national id; photo and document URLs; updates from WSPerson or
 * StudentDetailModel data; e-mail lookups; and bulk national-id resolution. Several lookups return
 * raw List<Map> rows rather than typed models, so callers read their entries by key. The interface
 * holds no state, and implementations supply all behaviour.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSBasicDetailsModel;
import in.oblaro.academia.common.wsentity.WSIntelliMaliPersonDataModel;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonContactHistory;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.List;
import java.util.Map;

import personRelationships.ParentDetailForMobileModel;

public interface PersonService extends GenericService<Person> {

	public Person findDetailsWithAddress(Long personId);

	public Person findWithAllDetails(Long personId);

	public String findPersonPhotoUrl(Long personId);

	public String findUserType(Long personId);

	public List<Map> findPersonPrintNameByBillHeaderId(Long billHeaderId);

	public Long updatePersonInfoByImportUtility(StudentDetailModel personstudent);

	public Long updateEmployeePersonalInfo(WSPerson wsPerson, boolean isSave);

	/**
	 * Overloads findByPersonId(Long): this form also takes country code, campus, Boolean status
	 * and contact number, and returns PersonContactHistory entities rather than one Person.
	 */
	public List<PersonContactHistory> findByPersonId(Long personId, Long countryCode, Long campusId, Boolean Status,
			String contactNumber);

	PersonRelationship findByIdDetail(Long parentPersonRelationShipId);

	/**
	 * Takes student ids, a Boolean excludeInactive flag, and program and batch id lists, and
	 * returns untyped Map rows.
	 */
	List<Map> findPersonStudentIdbyStudentIds(List<Long> studentIds, Boolean excludeInactive, List<Long> programIds,
			List<Long> batchIds);

	Person findPersonByUserId(Long personParentId);

	public Person findByPersonId(Long personId);
	
	public void removeAllDisablility(Long studentId);

	void removeAllEducationInterventions(Long studentId);

	public Person findByParentId(Long parentId);

	public List<Map> findPersonIdbyStudentIds(List<Long> studentIds);

	Person findByEmpUserCodeForPerson(String employeeId);

	String findPersonDocumentUrl(Long personId);

	public String removePersonProfilePhoto(Long personId);
	
	public Boolean getParentIsDeceased(Long studentPersonId);
	
	public List<WSBasicDetailsModel> findPersonById(Long personId);

	public List<WSNameValue> findAllCurrentActivityFromCSM(String searchString);
	
	public WSNameValue findByAdvisorNameAndValue(Long loggedInPersonId);

	public Person findPersonByStudentId(Long studentId);
	
	public List<Map> findPersonByUserIdsList(List<Long> userIds);

	String findStudentIdByNationalId(String nationalId);

	WSIntelliMaliPersonDataModel findIdDetailsByPerson(Long personId);

	List<String> findEmailIdofStudentAndGuradian(Long studentId);

	NameValueModel findEmailIdForStudent(Long studentId);

	/**
	 * Takes a NameValueModel, the same type findEmailIdForStudent returns, so that result can be
	 * passed straight in to get a String.
	 */
	String emailGeneration(NameValueModel nameValueModel);

	List<ParentDetailForMobileModel> studentDetailOnLogin(Long personId);

	Boolean hasAccessToStudent(Long studentId);

	/**
	 * Takes the person id as a String, unlike the Long person ids used by the other methods here,
	 * so callers must convert it.
	 */
	void updatePersonComment(String personId, String comment);
	Long findStudentIdByNationalIdForJob(String nationalId);
	
	public String uploadPersonProfilePhotos(Long personId, String url);

	/**
	 * The bulk form maps each key to one Long.
	 */
	Map<Long, String> findStudentByNationalIdForJobInBulk(List<String> nationalId);

	/**
	 * Unlike findStudentByNationalIdForJobInBulk, this maps each key to a List<Long>, so one
	 * national id can yield several ids; the external-reference variant below has the same shape.
	 */
	Map<String, List<Long>> findStudentByNationalIdForJobInBulkLoaderBased(List<String> nationalId);
	
	Map<String, List<Long>> findStudentByExternalReferenceOneForJobInBulkLoaderBased(List<String> externalReferenceOne);
	
}
