/*
 * Declares the steps for turning CAS text records into Academia entities. Going by the signatures,
 * each record kind has a parse method that takes a String, a conversion into Academia objects, and
 * a preserve method. The personal-detail chain ends in a CASApplicantMapping, which the two
 * mapping methods take back.
 */
package in.oblaro.academia.server.cas.service;

import in.oblaro.academia.server.cas.dto.AcademiaApplicantObjects;
import in.oblaro.academia.server.cas.dto.AcademiaDocumentObjects;
import in.oblaro.academia.server.cas.dto.CASAppChoiceDetail;
import in.oblaro.academia.server.cas.dto.CASAppDocumentDetail;
import in.oblaro.academia.server.cas.dto.CASAppExamDetail;
import in.oblaro.academia.server.cas.dto.CASAppPersonalDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.CASApplicantMapping;

import java.util.List;

public interface CASApplicationService {

	CASAppPersonalDetail parsePersonalDetail(String casAppPersonalDetail);

	AcademiaApplicantObjects buildAcademiaObjects(CASAppPersonalDetail casAppPersonalDetail);

	CASApplicantMapping preserveAcademiaObjects(AcademiaApplicantObjects academiaApplicantObjects);

	void loadMasterData();

	CASAppChoiceDetail parseChoiceDetail(String casAppChoiceDetailsString);

	ApplicationProgram convertToAppChoiceDetail(CASAppChoiceDetail casAppChoiceDetail);

	/**
	 * Returns a Long, the same type preserveAppEducationHist takes as its application program id.
	 */
	Long preserveApplicationProgram(ApplicationProgram applicationProgram);

	CASApplicantMapping updateApplicantionProgramIdInCASMapping(CASApplicantMapping casApplicantMapping);

	Long createAppMappingForMultipleProgBatchSeat(CASApplicantMapping casapplicantMapping);

	CASAppExamDetail parseExamDetail(String casAppExamDetailString);

	ApplicantEducationHistory convertToAppExamDetail(
			ApplicantEducationHistory applicantEducationHistory, CASAppExamDetail cASAppExamDetail);

	Long preserveAppEducationHist(ApplicantEducationHistory applicantEducationHistory, Long applicationProgramId);

	CASAppDocumentDetail parseDocDetail(String casAppDocumentDetailString);

	AcademiaDocumentObjects convertToAppDocDetail(CASAppDocumentDetail casAppDocumentDetail);

	/**
	 * Unlike the other preserve methods, this takes a whole list of converted documents, each from
	 * a convertToAppDocDetail result, and returns a boolean instead of an id.
	 */
	boolean preserveAppDocDetail(List<AcademiaDocumentObjects> academiaDocumentObjectsList,
			Long applicantId);

}
