/*
 * Declares AlumniPerson persistence keyed by Long. Name-value lookups by name, mobile number,
 * email or signup request id are scoped to academy location ids. A sign-up grid query and count
 * share a WSAlumniPersonModel filter. Further methods fetch by id list, by reference code, by
 * alumni code or person id, and test for duplicates.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.entity.AlumniPerson;

import java.util.List;

public interface AlumniPersonDAO extends GenericDAO<AlumniPerson, Long>{

	List<WSNameValue> findAlumniName(String alumniName, List<Long> academyLocationIds);
	List<WSNameValue> findAlumniMobileNo(String alumniMobileNo, List<Long> academyLocationIds);
	List<WSNameValue> findAlumniEmailId(String alumniEmailId, List<Long> academyLocationIds);
	List<WSAlumniPersonModel> findAllSignUpGridData(WSAlumniPersonModel alumniPersonModel, DataListCriteria c, List<Long> academyLocationIds);
	Long findAllSignUpGridDataCount(WSAlumniPersonModel alumniPersonModel, List<Long> academyLocationIds);
	List<WSNameValue> findBySignupRequestId(String signupRequestId, List<Long> academyLocationIds);
	/**
	 * Takes ids as Strings, unlike the Long ids used in the other lookups here.
	 */
	List<AlumniPerson> findByIds(List<String> alumniIdsList);
	AlumniPerson findByStudentOrAdmissionCode(String studentReferenceNumber, String admissionReferenceNumber);
	WSAlumniPersonModel findAllAlumniRecord(String alumniCode);
	AlumniPerson findAlumniPersonDetailsByPersonId(Long personId);
	/**
	 * Takes the person's id together with email, mobile number and both reference numbers, and
	 * returns a Boolean wrapper.
	 */
	Boolean checkDuplicateData(Long alumniPersonId, String alumniPersonEmailId, String alumniPersonMobileNo,
			String alumniPersonStudentReferenceNumber, String alumniPersonAdmissionReferenceNumber);

}
