/*
 * Declares AlumniUser persistence keyed by Long. Name-value lookups by name, mobile number, email,
 * student code or alumni code all take academy location ids. Other methods fetch entities by id
 * list or by academy location, programme and batch ids, or by one reference string. It also runs a
 * grid query with its count and checks email or mobile duplication.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.entity.AlumniUser;

import java.util.List;

public interface AlumniUserDAO extends GenericDAO<AlumniUser, Long>{

	List<WSNameValue> findByAlumniName(String alumniName, List<Long> acdLocId);
	List<WSNameValue> findByAlumniMobileNo(String alumniMobileNo, List<Long> acdLocId);
	List<WSNameValue> findByAlumniEmailId(String alumniEmailId, List<Long> acdLocId);
	List<WSNameValue> findByStudentCode(String studentReferenceNumber, List<Long> acdLocId);
	List<WSNameValue> findByAlumniCode(String admissionReferenceNumber, List<Long> acdLocId);
	AlumniUser findByAlumniCodeOrStudentCodeOrAdmissionCode(String referenceNumber);
	List<AlumniUser> findAllAlumniUsersDetailsByIds(List<Long> alumniUserIds);
	List<WSAlumniPersonModel> findAllAlumniData(DataListCriteria c, WSAlumniPersonModel alumniPersonModel, List<Long> academyLocId);
	/**
	 * Takes findAllAlumniData's filters without DataListCriteria; the model comes first here,
	 * whereas findAllAlumniData takes the criteria first.
	 */
	Long findAllAlumniDataCount(WSAlumniPersonModel alumniPersonModel, List<Long> academyLocId);
	List<AlumniUser> findAllById(List<Long> alumniIdsList);
	List<AlumniUser> findByALProgramBatchIds(Long alId, Long progId, Long batchId);
	/**
	 * The first argument is a String even though it is named alumniUserModel.
	 */
	List<WSAlumniPersonModel> findByCriteria(String alumniUserModel, List<Long> academyLocationIds);
	List<WSNameValue> findByAlumniCodeName(String alumniUserModel, List<Long> academyLocationIds);
	Boolean isEmailorMobileNumberDuplicate(String emailId, String mobileNo);

}
