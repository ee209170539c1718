/*
 * Declares the service for applicant transfer credit requests. It lists requests as web-service
 * models, saves a batch and gets back a list of Long ids, and updates request status. It also
 * uploads documents from a raw InputStream with Jersey multipart metadata, and downloads them by
 * file name as a JAX-RS Response.
 */
package in.oblaro.academia.server.service;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.server.entity.ApplicantTransferCreditRequest;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.core.Response;

public interface ApplicantTransferCreditService extends GenericService<ApplicantTransferCreditRequest> {

	List<WSApplicantTransferCreditRequest> getAllApplicantTransferCreditDetail(Long applicantId,Long applicantProgId,Long activeplan);

	String upload(InputStream file, FormDataContentDisposition fileInfo);

	List<Long> saveApplicantTransferCredit(List<WSApplicantTransferCreditRequest> saveWsTransferCreditRequest);

	/**
	 * This method name is overloaded. This form takes a list of requests plus a cancel message and
	 * returns a String. The other form takes an admission id and an admission detail and returns
	 * nothing.
	 */
	String updateApplicantTransferCreditStatus(List<WSApplicantTransferCreditRequest> transferCreditRequestDetails,String cancelMessage) ;
	
	Response downloadTransferCreditDocument(String fileName);

	void updateApplicantTransferCreditStatus(Long admissionId, ApplicationAdmissionDetail  applicationAdmissionDetail);

}
