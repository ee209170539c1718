/*
 * Declares hall ticket publishing and related report queries over GenericIDGenService typed to
 * EvaluationGroupHallTicket. Finding a ticket to publish takes the academic batch id,
 * PreExaminationReportEnum report type and center id that publishing also takes, and publishing
 * acts on a list of application ids. Published tickets are read back per admission, and further
 * methods serve a student documents dashlet, a tabulation register grid and its existence check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.StudentMyDocumentsView;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationRegisterReportModel;

import java.util.Date;
import java.util.List;

public interface EvaluationGroupHallTicketService extends GenericIDGenService<EvaluationGroupHallTicket>{

	public EvaluationGroupHallTicket findForPublishHallTicket(Long academicBatchId, Long programBatchId, PreExaminationReportEnum reportType, Long centerId);

	/**
	 * Takes a list of hall ticket grouping ids as well as the application ids.
	 */
	public Boolean publishHallTicket(List<Long> applicationIds, Long academicBatchId, PreExaminationReportEnum preExamReportType, Long centerId, List<Long> hallTicketGroupingId);

	public List<ApplyForEvaluationGroupListingModel> getAllPublishedHallTicketByAdmissionId(Long admissionId, PreExaminationReportEnum reportType,Long evaluationplanid, Long periodId, Long academyLocationId, Long batchId);

	/**
	 * Filters one student's documents by a Date range, with paging criteria.
	 */
	public List<StudentMyDocumentsView> getStudentMyDocumentsDashlet(DataListCriteria dataListCriteria, Long studentId,
			Date fromDate, Date toDate);

	public List<TabulationRegisterReportModel> getTabulationRegisterReportGrid(Long evaluationGroupId,
			DataListCriteria criteria);

	/**
	 * isActive is passed as a String, not a Boolean.
	 */
	public Boolean findWhetherTabulationRegisterIsExist(Long programBatchId, Long centerId,
			String isActive);

	/**
	 * Takes lists for both application ids and academic batch ids, unlike publishHallTicket's
	 * single batch id.
	 */
	public Boolean publishHallTicketHold(List<Long> applicationIds, List<Long> academicbatchId);

	/**
	 * Returns one name-value model for the given whatsapp id.
	 */
	public NameValueModel getHallTicketDetailsForWhatsapp(Long whatsappId);

}
