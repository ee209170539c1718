/*
 * Declares transfer-credit operations over ExamTransferCredit. These include program, batch and
 * student lookups returned as ExamNameValueModel lists, reading and saving internal and external
 * transfers, status updates, and document handling. Document handling uses JAX-RS and Jersey types
 * directly, so implementations are bound to the JAX-RS and Jersey APIs. An uploaded stream yields
 * a Long id, and uploadTransferCreditDocument takes a String document id with a Long reference id.
 */
package in.oblaro.academia.server.service;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.common.wsentity.WSStudentTransferCreditRequestModel;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.model.ExamNameValueModel;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.core.Response;

public interface ExamTransferCreditService extends GenericService<ExamTransferCredit> {

	List<ExamNameValueModel> getProgram(Long studentId);

	List<ExamNameValueModel> getBatch(Long studentId, Long programId);

	List<WSExamTransferCreditModel> getExternalTransfer(Long studentId, Long programId, Long batchId);

	List<ExamNameValueModel> findGradeTypeBycourse(String name);

	List<WSExamTransferCreditModel> getInternalTransfer(Long studentId, Long programId, Long batchId);

	/**
	 * Returns a list of Long ids from a list of transfer-credit models. The signature does not say
	 * how the two lists line up.
	 */
	List<Long> saveTransferCredit(List<WSExamTransferCreditModel> models);

	Long uploadTransferCreditDocument(String documentId, Long refId);

	/**
	 * Applies one status String to every model passed in and reports back with a String rather
	 * than a Boolean.
	 */
	String updateStatus(List<WSExamTransferCreditModel> wsmodels, String status);

	/**
	 * Returns a javax.ws.rs Response, so the implementation builds the HTTP reply itself instead
	 * of returning plain data.
	 */
	Response downloadTransferCreditDocument(Long id);

	/**
	 * Pairs the raw InputStream with Jersey's multipart FormDataContentDisposition, which carries
	 * the uploaded file's metadata.
	 */
	Long upload(InputStream file, FormDataContentDisposition fileDetail);

	List<ExamNameValueModel> findProgramByALAndStudentId(Long studentId, Long refId, String name);

	List<ExamNameValueModel> findStudentByAcademyLocation(Long refId, String name);

	List<WSStudentTransferCreditRequestModel> findStudentTransferCreditRequest(Long studentId, Long programId,
			Long batchId, Long statusId, DataListCriteria dataListCriteria);

	List<ExamNameValueModel> findBatchByProgramAndAdmission(Long admissionId, Long programId, String name);
	
}
