/*
 * Declares data-access for ApplicantEducationHistoryDetailDocument rows keyed by Long, with one
 * list lookup by parent detail id that takes DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailDocument;

import java.util.List;

public interface ApplicantEducationHistoryDetailDocumentDao
		extends GenericDAO<ApplicantEducationHistoryDetailDocument, Long> {

	List<ApplicantEducationHistoryDetailDocument> findDocumentByApplicantEducationHistoryDetail(
			Long applicantPassportDetailId, DataListCriteria criteria);



}
