/*
 * Declares data access for ProgramCompletionDetails records keyed by Long. It returns grid rows
 * and admission data as ProgramCompletionDetailsModel, single entities and NameValueModel pairs,
 * and two certificate model lists selected by a Date. No shared state or call order is implied.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ProgramCompletionDetailsModel;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.entity.WSCreateCertificateViaPrivysealModel;
import in.oblaro.academia.server.entity.WSUpdateCertificateViaPrivysealModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ProgramCompletionDetailsDAO extends GenericDAO<ProgramCompletionDetails, Long> {

	List<ProgramCompletionDetailsModel>  gridData(DataListCriteria dataListCriteria, Long admissionCriteriaId);

	/**
	 * Here the applicant id is a Long, while findByAdmissionId takes it as a String, so callers
	 * convert between the two.
	 */
	List<ProgramCompletionDetailsModel> findAdmissionDataByProgramIdBatchIdAndStudentId(Long admissionCriteriaId, Long applApplicantId, Long prgMId);
	Long findAwardTypeById(Long masterId);
	public ProgramCompletionDetails findByAdmissionId(String applApplicantId, Long programPeriodId, Long admissionCriteriaId);
	/**
	 * Answers with a boxed Long from a String student id, a Date and a String suffix argument.
	 */
	Long isStudentDiscontinued(String studentId, Date serviceInvocationDate, String endsWith);
	
	public NameValueModel findCompletionDetails(Long admissionId, Long programId);

	/**
	 * Both certificate lookups take only a Date and return distinct create and update model types.
	 */
	List<WSCreateCertificateViaPrivysealModel> getNewCreateCertificateViaPrivySeal(Date information);

	List<WSUpdateCertificateViaPrivysealModel> getNewUpdateCertificateViaPrivySeal(Date information);

	

}
