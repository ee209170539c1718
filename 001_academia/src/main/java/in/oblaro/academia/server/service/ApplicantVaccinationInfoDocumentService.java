/*
 * Declares a paged lookup of vaccination documents by the id of their vaccination record, on top
 * of GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfoDocument;

import java.util.List;

public interface ApplicantVaccinationInfoDocumentService extends GenericService<ApplicantVaccinationInfoDocument>{

	List<ApplicantVaccinationInfoDocument> findDocumentByApplicantVaccinationInfoId(Long applicantVaccinationInfoId,DataListCriteria dataListCriteria);
	

}
