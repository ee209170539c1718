/*
 * Declares hall ticket queries over EvaluationGroupHallTicket, extending GenericIDGenDAO rather
 * than the GenericDAO used by the other evaluation group DAOs. The single-ticket and list lookups
 * take a PreExaminationReportEnum value. Further methods serve a documents dashlet, a tabulation
 * register grid, a publish check and the details of one ticket.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.StudentMyDocumentsView;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationRegisterReportModel;

import java.util.Date;
import java.util.List;

public interface EvaluationGroupHallTicketDAO extends GenericIDGenDAO<EvaluationGroupHallTicket, Long> {

	/**
	 * Returns one ticket rather than a list for the given group, admission, report kind, period
	 * and record status.
	 */
	EvaluationGroupHallTicket getHallTicket(Long evaluationGroupId, Long admissionId, PreExaminationReportEnum reportEnum, Long periodId, String recordStatusForHallTicket);

	List<EvaluationGroupHallTicket> getAllHallTicket(Long evaluationGroupId, Long evenGroupCategoryTypeId, List<Long> batchId, PreExaminationReportEnum reportEnum,
			Long academicYearId, List<Long> locationIds, Long programId, StudentResultStatusEnum status, String evaluationGroupType);

	List<ApplyForEvaluationGroupListingModel> getAllPublishedHallTicketByAdmissionId(Long evaluationGroupId, PreExaminationReportEnum reportEnum, Long periodId, Long applicationId);

	List<EvaluationGroupHallTicket> publishHallTkt(List<Long> programIds, List<Long> batchIds, PreExaminationReportEnum reportEnum);
	
	List<StudentMyDocumentsView> getStudentMyDocumentsDashlet(DataListCriteria criteria, Long programId, Date fromDate, Date toDate);

	List<TabulationRegisterReportModel> getTabulationRegisterReportGrid(Long batchId, DataListCriteria criteria);

	/**
	 * getAllHallTicketForRemovingHold is overloaded. This form takes lists of academic year ids
	 * and period ids; the later one takes a single period id and an application id. Both take the
	 * report enum last, so the argument types alone decide which overload runs.
	 */
	List<EvaluationGroupHallTicket> getAllHallTicketForRemovingHold(List<Long> academicYearIds, List<Long> periodIds, PreExaminationReportEnum reportEnum);

	/**
	 * The Boolean result is boxed, so unboxing it in a condition throws if an implementation
	 * returns null.
	 */
	Boolean isHallTicketPublish(Long id);

	NameValueModel getHallTicketDetailsForWhatsapp(Long hallTicketId);
	
	List<EvaluationGroupHallTicket> getAllHallTicketForRemovingHold(Long periodId, Long applicationId, PreExaminationReportEnum reportEnum);

}
