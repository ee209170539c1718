/*
 * Declares AlumniUser operations: name-value searches by name, mobile, email, student code and
 * alumni code, a single-user lookup from one code, password reset, deletion from an id string,
 * bulk fetches by id list or by program and batch ids, and paged grid data with its count.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.alumni.model.WSAlumniPersonModel;
import in.oblaro.academia.server.entity.AlumniUser;

import java.util.List;

/**
 * The Interface AlumniUserService.
 */
public interface AlumniUserService extends GenericService<AlumniUser> {

	List<WSNameValue> findByAlumniName(String alumniName);

	List<WSNameValue> findByAlumniMobileNo(String q);

	List<WSNameValue> findByAlumniEmailId(String q);

	List<WSNameValue> findByStudentCode(String studentCode);

	List<WSNameValue> findByAlumniCode(String alumniCode);

	AlumniUser findByAlumniCodeOrStudentCodeOrAdmissionCode(String code);

	void resetPassword(AlumniUser alumniUser, AdmPasswordResetModel resetModel);

	/**
	 *
	 * @param ids
	 * @return
	 */
	String deleteAlumni(String ids);

	List<AlumniUser> findAllAlumniUsersDetailsByIds(List<Long> alumniIds);

	/**
	 * Takes the same WSAlumniPersonModel filter as findAllAlumniDataCount, while DataListCriteria
	 * adds the paging for the grid rows.
	 */
	List<WSAlumniPersonModel> findAllAlumniData(DataListCriteria searchCriteria, WSAlumniPersonModel model);

	Long findAllAlumniDataCount(WSAlumniPersonModel model);

	List<AlumniUser> findAllById(List<Long> alumniIds);

	List<AlumniUser> findByALProgramBatchIds(Long studyProgramId, Long academicProgramInstanceId, Long batchId);

	List<WSAlumniPersonModel> findByCriteria(String searchCriteria);

	List<WSNameValue> findByAlumniCodeName(String alumniCodeOrName);

	Boolean isEmailorMobileNumberDuplicate(String emailId, String mobileNo);

	
}
