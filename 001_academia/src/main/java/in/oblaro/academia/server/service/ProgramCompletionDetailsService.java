/*
 * Declares operations on ProgramCompletionDetails records. They cover a grid query scoped to an
 * academy location, lookups by program, batch and student or admission, bulk creation from a list,
 * and a delete keyed by an indexing key. A discontinued-student check and two queries that take a
 * last-run Date complete the set.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ProgramCompletionDetailsModel;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.entity.WSCreateCertificateViaPrivysealModel;
import in.oblaro.academia.server.entity.WSUpdateCertificateViaPrivysealModel;

import java.util.Date;
import java.util.List;

public interface ProgramCompletionDetailsService extends GenericService<ProgramCompletionDetails> {

	List<ProgramCompletionDetailsModel> gridData(DataListCriteria dataListCriteria, Long loggedInAcademyLocation);

	public void deleteAll(String indexingKey);

	public List<ProgramCompletionDetailsModel> findAdmissionDataByProgramIdBatchIdAndStudentId(Long programId, Long batchId,Long StudentId);

	public void createRecordByLoder(List<ProgramCompletionDetails> programCompletionDetails);

	public Long findAwardTypeById(Long id);

	/**
	 * admissionId is a String here while the program and batch ids are Long.
	 */
	public ProgramCompletionDetails findByAdmissionId(String admissionId, Long programId, Long BatchId);

	boolean isStudentDiscontinued(String studentId, Date dateofbirth, String nationality);

	/**
	 * This query and the next take the same lastRun Date but return separate create and update
	 * model types.
	 */
	List<WSCreateCertificateViaPrivysealModel> getNewCreateCertificateViaPrivySeal(Date lastRun);

	List<WSUpdateCertificateViaPrivysealModel> getNewUpdateCertificateViaPrivySeal(Date lastRun);

}
