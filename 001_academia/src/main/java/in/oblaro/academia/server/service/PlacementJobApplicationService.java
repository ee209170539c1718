/*
 * Declares the operations for placement job applications, built on GenericService typed to
 * PlacementJobApplication. The read operations take a DataListCriteria plus filter ids and return
 * model lists rather than entities. The write operations take whole lists of offer or joining
 * entities and return one boxed Boolean for the batch.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPlacementJobDetailModel;
import in.oblaro.academia.server.entity.PlacementJobApplication;
import in.oblaro.academia.server.entity.PlacementJobApplicationJoining;
import in.oblaro.academia.server.entity.PlacementJobApplicationOffer;
import in.oblaro.academia.server.model.PlacementAvailableJobApplicationModel;
import in.oblaro.academia.server.model.PlacementJobApplicationModel;

import java.util.Date;
import java.util.List;

public interface PlacementJobApplicationService extends GenericService<PlacementJobApplication> {
	
	/**
	 * Three of the filters are enums rather than ids: application, offer and joining status. The
	 * other seven filters are Long ids.
	 */
	public List<PlacementJobApplicationModel> gridData(DataListCriteria criteria,Long jobId,Long studentId,Long campusId,
			PlacementApplicationStatusEnum applicationStatus,Long typeId,PlacementOfferStatusEnum offerStatus,PlacementJoiningStatusEnum joinigStatus,Long sessionId,Long courseId,Long programBatchId);

	/**
	 * Returns a Long rather than the updated entity or a flag.
	 */
	public Long updateJobApplicationResume(Long applicationId, Long resumeId);

	/**
	 * Handles the whole list in one call and returns one Boolean for it, not one result per offer.
	 */
	public Boolean provideOfferLetter(List<PlacementJobApplicationOffer> offers);

	public Boolean conformJoiningForApplications(List<PlacementJobApplicationJoining> joininings);

	public PlacementJobApplicationOffer findPlacementJobOfferByDocumentId(Long documentId);

	/**
	 * Unlike gridData, this takes a String auth value alongside the Long ids.
	 */
	List<PlacementJobApplicationModel> findAppliedJobByStudentId(DataListCriteria criteria, Long studentId, Long sessionId,String auth,Long courseId);

	/**
	 * The last parameter is a Boolean, so the call takes three states: true, false or null.
	 */
	List<PlacementAvailableJobApplicationModel> listAvailableJobsForStudent(DataListCriteria criteria, Long studentId, Long sessionId,Long jobId,Long courseId,Long programBatchId, Long sessionYearId, Boolean isTypeTenth);

	/**
	 * Maps a list of admission ids to a flat list of Long ids.
	 */
	List<Long> findByAllOfferedStudentByAddmissionId(List<Long> admissionIds);

	/**
	 * Apart from the criteria, every filter is a Long id except fromDate and toDate, which are
	 * java.util.Date values.
	 */
	List<WSPlacementJobDetailModel> getPlacementDetailReport(DataListCriteria criteria, Long sessionId, Long programBatchId, Long CourseId, Long campusId,Long jobId,
			Long typeId,Long placementStatusId,Long locationId,Long designationId,
			Date fromDate,Date toDate);

	
}
