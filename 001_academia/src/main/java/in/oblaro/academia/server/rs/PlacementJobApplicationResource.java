/*
 * Serves the REST endpoints under /placementJobApplication, which cover listing job applications,
 * attaching and removing offer letters, confirming joinings, linking resumes, listing jobs open to
 * a student and a placement detail report. Every endpoint requires the COREERP authority. Each
 * endpoint converts web entities to server entities, or back, with the Dozer mapper and hands the
 * work to PlacementJobApplicationService, using DocumentResource for stored documents. Paged
 * endpoints call their service query twice: once with the page criteria for the rows, and once
 * with null criteria, taking the size of that full result as the total. Document ids sent to the
 * client are passed through DAOUtil.encryptData first.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBaseDocumentListModel;
import in.oblaro.academia.common.wsentity.WSJobPostingDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementAvailableJobApplicationModel;
import in.oblaro.academia.common.wsentity.WSPlacementJobApplication;
import in.oblaro.academia.common.wsentity.WSPlacementJobApplicationJoiningModel;
import in.oblaro.academia.common.wsentity.WSPlacementJobApplicationModel;
import in.oblaro.academia.common.wsentity.WSPlacementJobApplicationOffer;
import in.oblaro.academia.common.wsentity.WSPlacementJobDetailModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.JobPostingDocument;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.entity.PlacementJobApplication;
import in.oblaro.academia.server.entity.PlacementJobApplicationJoining;
import in.oblaro.academia.server.entity.PlacementJobApplicationOffer;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PlacementAvailableJobApplicationModel;
import in.oblaro.academia.server.model.PlacementJobApplicationModel;
import in.oblaro.academia.server.service.PlacementCampusRecruitingOrganizationService;
import in.oblaro.academia.server.service.PlacementJobApplicationService;
import in.oblaro.academia.server.service.PlacementJobService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource; it keeps no state of its own beyond the injected collaborators
 * below.
 */
@Component
@Path("/placementJobApplication")
public class PlacementJobApplicationResource {

	/**
	 * Converts in both directions between the WS* transfer objects and the server entities and
	 * models; every endpoint that takes or returns a body depends on it.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private PlacementJobApplicationService placementJobApplicationService;
	
	@Autowired
	private PlacementCampusRecruitingOrganizationService placementCampusRecruitingOrganizationService;
	
	/**
	 * Creates offer letter documents in provideOfferLetter and deletes them in
	 * deleteOfferLetterDocument.
	 */
	@Autowired
	private DocumentResource documentResource;
	
	/**
	 * Used only to read the academy location of the logged-in user in listAvailableJobsForStudent.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Loads the full PlacementJob entities so their posting documents can be attached to the
	 * available-job rows.
	 */
	@Autowired
	private PlacementJobService placementJobService;
	
	/**
	 * Returns one page of job applications, filtered by any mix of the optional ids and statuses;
	 * null filters are passed through to the service unchanged.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementJobApplicationModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("placementCampusId") Long placementCampusId, 
			@QueryParam("jobTitleId") Long jobTitleId, @QueryParam("recruitingOrganizationALId") Long recruitingOrganizationALId,
			@QueryParam("applicationStatus") PlacementApplicationStatusEnum applicationStatus,
			@QueryParam("selectionStageId") Long selectionStageId, 
			@QueryParam("offerStatus") PlacementOfferStatusEnum offerStatus,
			@QueryParam("joiningStatus") PlacementJoiningStatusEnum joiningStatus,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("admissionId") Long admissionId) {

		// Builds the paging and sorting criteria from the query parameters; the same criteria
		// object is not reused for the count below.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		final List<PlacementJobApplicationModel> placementJobApplicationList = placementJobApplicationService.gridData(dataListCriteria,
				placementCampusId, jobTitleId, recruitingOrganizationALId, applicationStatus, selectionStageId, offerStatus,
				joiningStatus, programId, batchId, admissionId);
		// With null criteria the service returns every matching row, so the total counts all
		// matches rather than the current page; for example, 57 matches with limit 10 gives a page
		// of 10 rows and a total of 57.
		final Long totalCount = (long) placementJobApplicationService.gridData(null, placementCampusId, jobTitleId, 
			recruitingOrganizationALId, applicationStatus, selectionStageId, offerStatus, joiningStatus, programId, batchId, admissionId).size();
		final List<WSPlacementJobApplicationModel> wsPlacementJobApplicationList = new ArrayList<>(placementJobApplicationList.size());
		for (PlacementJobApplicationModel placementJobApplication : placementJobApplicationList) {
			final WSPlacementJobApplicationModel wsPlacementJobApplication = mapper.map(placementJobApplication, WSPlacementJobApplicationModel.class);
			// The document id is encrypted only when the application has one, so rows without a
			// document keep a null encrypted id.
			if(placementJobApplication.getDocumentId() != null) {
				wsPlacementJobApplication.setDocumentIdEncrypt(DAOUtil.encryptData(placementJobApplication.getDocumentId()));
			}
			wsPlacementJobApplicationList.add(wsPlacementJobApplication);
		}

		// The grid carries the requested page and limit back to the client together with the total
		// and the mapped rows.
		return new GridData<>(page, totalCount, wsPlacementJobApplicationList, limit);
	}
	
	/**
	 * Saves a batch of offers, first storing any attached document through DocumentResource so
	 * that each offer can point to it by id.
	 */
	@POST
	@Path("/provideOfferLetter")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean provideOfferLetter(List<WSPlacementJobApplicationOffer> applicationOffers) throws Exception {
		List<PlacementJobApplicationOffer> placementJobApplicationOffers = new ArrayList<>();
		for(WSPlacementJobApplicationOffer wsPlacementJobApplicationOffer : applicationOffers) {
			PlacementJobApplicationOffer offer = mapper.map(wsPlacementJobApplicationOffer, PlacementJobApplicationOffer.class);
			if(wsPlacementJobApplicationOffer.getDocument() != null) {
				Document document = new Document();
				// The new Document holds only the id returned by createForQuestionPaper, so the
				// offer is saved with a reference to an already stored document and not with its
				// content.
				document.setId(documentResource.createForQuestionPaper(wsPlacementJobApplicationOffer.getDocument()));
				
				offer.setDocument(document);
			}
			placementJobApplicationOffers.add(offer);
		}
		// The whole list goes to the service in one call, and the Boolean it returns is passed
		// back to the client unchanged.
		return placementJobApplicationService.provideOfferLetter(placementJobApplicationOffers);
	}
	
	/**
	 * Creates several applications at once, all tied to one campus recruiting organization.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPlacementJobApplication> wsPlacementJobApplicationList) {
		List<PlacementJobApplication> placementJobApplicationList = new ArrayList<>();
		PlacementCampusRecruitingOrganization placementCampusRecruitingOrganization = new PlacementCampusRecruitingOrganization();
		// The organization lookup uses the campus id and academy location id of the first item
		// only, so the batch is expected to share them.
		if (wsPlacementJobApplicationList != null && !wsPlacementJobApplicationList.isEmpty()) {
			final List<PlacementCampusRecruitingOrganization> recData = placementCampusRecruitingOrganizationService
					.gridData(null, wsPlacementJobApplicationList.get(0).getPlacementCampusId(),
							wsPlacementJobApplicationList.get(0).getAcademyLocationId());
			// The loop keeps the last row returned; if the lookup finds nothing, the empty
			// organization built above is attached instead.
			for (PlacementCampusRecruitingOrganization placementCampusRecruitingOrganization1 : recData) {
				placementCampusRecruitingOrganization = placementCampusRecruitingOrganization1;
			}
		}
		
		for (WSPlacementJobApplication wsPlacementJobApplication : wsPlacementJobApplicationList) {
			PlacementJobApplication placementJobApplication = mapper.map(wsPlacementJobApplication, PlacementJobApplication.class);
			// Every application in the batch receives the same organization instance.
			placementJobApplication.setPlacementCampusRecruitingOrganization(placementCampusRecruitingOrganization);
			placementJobApplicationList.add(placementJobApplication);
		}
		// An empty input list still reaches createAll, with an empty list.
		placementJobApplicationService.createAll(placementJobApplicationList);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPlacementJobApplication wsPlacementJobApplication) {
		final PlacementJobApplication placementJobApplication = mapper.map(wsPlacementJobApplication, PlacementJobApplication.class);
		placementJobApplicationService.update(placementJobApplication);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		placementJobApplicationService.delete(id);
		return id;
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementJobApplication findById(@QueryParam(value = "id") Long id) {
		final PlacementJobApplication placementJobApplication = placementJobApplicationService.findById(id);
		return mapper.map(placementJobApplication, WSPlacementJobApplication.class);
	}
	
	@POST
	@Path("/placementJobApplicationUploadResume")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long placementJobApplicationUploadResume(@QueryParam("id") Long id, @QueryParam("documentId") Long documentId ) {
		return placementJobApplicationService.updateJobApplicationResume(id,documentId);
	}
	
	@POST
	@Path("/conformJoiningForApplications")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean conformJoiningForApplications(List<WSPlacementJobApplicationJoiningModel> wsPlacementAppJoining) {
		List<PlacementJobApplicationJoining> applicationJoinings = new ArrayList<>();
		for(WSPlacementJobApplicationJoiningModel wsModel : wsPlacementAppJoining) {
			PlacementJobApplicationJoining jobApplicationJoining = mapper.map(wsModel, PlacementJobApplicationJoining.class);
			applicationJoinings.add(jobApplicationJoining);
		}
		return placementJobApplicationService.conformJoiningForApplications(applicationJoinings);
	}
	
	@DELETE
	@Path("/deleteOfferLetterDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteOfferLetterDocument(@QueryParam("placementJobOfferId") Long placementJobOfferId) {
		// The query parameter is passed to findPlacementJobOfferByDocumentId as given.
		PlacementJobApplicationOffer jobApplicationOffer = placementJobApplicationService.findPlacementJobOfferByDocumentId(placementJobOfferId);
		// The document id is captured before the reference is cleared, because it cannot be read
		// from the offer afterwards.
		Long doIdToDelete = jobApplicationOffer.getDocument().getId();
		jobApplicationOffer.setDocument(null);
		List<PlacementJobApplicationOffer> offerList = new ArrayList<PlacementJobApplicationOffer>();
		offerList.add(jobApplicationOffer);
		// Saving the offer without its document happens before the document is deleted, so the
		// offer no longer refers to it when DocumentResource removes it.
		placementJobApplicationService.provideOfferLetter(offerList);
		documentResource.delete(doIdToDelete);
		return 1L;
	}
	
	@GET
	@Path("/viewOfferLetterDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBaseDocumentListModel viewOfferLetterDocument(@QueryParam("placementJobOfferId") Long placementJobOfferId) {
		PlacementJobApplicationOffer jobApplicationOffer = placementJobApplicationService.findPlacementJobOfferByDocumentId(placementJobOfferId);
		WSBaseDocumentListModel nameValueModel = new WSBaseDocumentListModel();
		Document document = jobApplicationOffer.getDocument();
		if(document!=null) 
		{
			nameValueModel.setId(document.getId());
			nameValueModel.setDocumentId(jobApplicationOffer.getDocument().getId().toString());
			nameValueModel.setDocumentName(document.getName());
			// createdBy is given only an id, the document's id.
			WSNameValue createdBy = new WSNameValue();
			createdBy.setId(document.getId());
			nameValueModel.setCreatedBy(createdBy);
			nameValueModel.setPath(document.getPath());
			// The client receives the encrypted form of the document id next to the plain one.
			nameValueModel.setEcrptydocumentId(DAOUtil.encryptData(jobApplicationOffer.getDocument().getId()));
		}
		return nameValueModel;
	}
	
	@GET
	@Path("/findAppliedJobByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementJobApplicationModel> findAppliedJobByStudentId(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("placementCampusId") Long placementCampusId,
			@QueryParam("recruitingOrganizationALId") Long recruitingOrganizationALId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("status") String status) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		final List<PlacementJobApplicationModel> placementJobApplicationList = placementJobApplicationService.findAppliedJobByStudentId(dataListCriteria,
				placementCampusId, recruitingOrganizationALId, status, admissionId);
		final Long totalCount = (long) placementJobApplicationService.findAppliedJobByStudentId(null, placementCampusId, recruitingOrganizationALId, 
				status, admissionId).size();
		final List<WSPlacementJobApplicationModel> wsPlacementJobApplicationList = new ArrayList<>(placementJobApplicationList.size());
		for (PlacementJobApplicationModel placementJobApplication : placementJobApplicationList) {
			final WSPlacementJobApplicationModel wsPlacementJobApplication = mapper.map(placementJobApplication, WSPlacementJobApplicationModel.class);
			// The resume-style document id and the offer letter document id are encrypted
			// independently, each only when it is present.
			Long docId = placementJobApplication.getDocumentId();
			Long offerLetterDocId = placementJobApplication.getOfferLetterDocId();
			if(docId != null) {
				wsPlacementJobApplication.setDocumentIdEncrypt(DAOUtil.encryptData(docId));
			}
			if (offerLetterDocId != null) {
				wsPlacementJobApplication.setOfferLetterdocIdEncrypt(DAOUtil.encryptData(offerLetterDocId));
			}
			wsPlacementJobApplicationList.add(wsPlacementJobApplication);
		}

		return new GridData<>(page, totalCount, wsPlacementJobApplicationList, limit);
	}
	
	@GET
	@Path("/listAvailableJobsForStudent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementAvailableJobApplicationModel> listAvailableJobsForStudent(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("jobCompanyId") Long jobCompanyId, 
			@QueryParam("coordinatorId") Long coordinatorId, @QueryParam("placementDriveId") Long placementDriveId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("periodId") Long periodId, @QueryParam("whetherAllowed") Boolean whetherAllowed) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSPlacementAvailableJobApplicationModel> wsPlacementJobApplicationList = new ArrayList<>();
		// When this flag becomes true the listing is skipped entirely, and an empty grid with a
		// total of 0 is returned.
		Boolean isProvideForApplyJob = false;
		
		Long totalCount = (long) 0;
		// A student who already holds an offer sees no jobs unless whetherAllowed is set
		if (admissionId != null) {
			// The offer check is made only when an admission id is given; without one the job list
			// is always built.
			List<Long> admissionsId = new ArrayList<>();
			admissionsId.add(admissionId);
			List<Long> admissionList = placementJobApplicationService.findByAllOfferedStudentByAddmissionId(admissionsId);
			// A null whetherAllowed counts as false here, so a student with one offer and no
			// whetherAllowed value is given an empty page.
			if (admissionList.size() > 0 && !Boolean.TRUE.equals(whetherAllowed)) {
				isProvideForApplyJob = true;
			}
		}
		if(!isProvideForApplyJob) {
			// Row query and total query share all filters, including whetherAllowed, and differ
			// only in the paging criteria.
			final List<PlacementAvailableJobApplicationModel> placementJobApplicationList = placementJobApplicationService.listAvailableJobsForStudent(
					dataListCriteria, jobCompanyId, coordinatorId, placementDriveId, admissionId, academyLocationId, periodId, whetherAllowed);
			totalCount = (long) placementJobApplicationService.listAvailableJobsForStudent(null, jobCompanyId, coordinatorId, placementDriveId, 
					admissionId, academyLocationId, periodId, whetherAllowed).size();

			// Job ids are gathered for a single bulk load, and the map lets each loaded job find
			// its row; if two rows share a job id, only the later row gets the documents.
			List<Long> placementJobIds = new ArrayList<>();
			Map<Long, WSPlacementAvailableJobApplicationModel> jobIdAndJobApplication = new HashMap<>();
			for (PlacementAvailableJobApplicationModel placementAvailableJobApplication : placementJobApplicationList) {
				final WSPlacementAvailableJobApplicationModel wsPlacementJobApplication = mapper.map(placementAvailableJobApplication, WSPlacementAvailableJobApplicationModel.class);
				wsPlacementJobApplicationList.add(wsPlacementJobApplication);
				placementJobIds.add(wsPlacementJobApplication.getJobId());
				jobIdAndJobApplication.put(wsPlacementJobApplication.getJobId(), wsPlacementJobApplication);
			}

			List<PlacementJob> placementJobList = new ArrayList<>();
			// findByIds is skipped when the page is empty, so no query runs with an empty id list.
			if (placementJobIds != null && !placementJobIds.isEmpty()) {
				placementJobList = placementJobService.findByIds(placementJobIds);
			}

			for (PlacementJob placementJob : placementJobList) {
				// The row is looked up by the job's id, so each job returned by findByIds is
				// expected to be one of the requested ids.
				final WSPlacementAvailableJobApplicationModel wsPlacementAvailableJobApplicationModel = jobIdAndJobApplication.get(placementJob.getId());
				// Posting documents are collected into a set, so entries that are equal under the
				// WS type's equals are kept once.
				Set<WSJobPostingDocument> wsJobPostingDocuments = new HashSet<>(placementJob.getJobPostingDocuments().size());
				for (JobPostingDocument jobPostingDocument : placementJob.getJobPostingDocuments()) {
					final WSJobPostingDocument wsJobPostingDocument = mapper.map(jobPostingDocument, WSJobPostingDocument.class);
					// Encrypt the document id for the client
	                wsJobPostingDocument.getDocument().setEncryptedDocId(DAOUtil.encryptData((wsJobPostingDocument.getDocument().getId())));
	                
					wsJobPostingDocuments.add(wsJobPostingDocument);
				}
				// The documents are set on the row object that is already in the result list, so
				// the page reflects them without being rebuilt.
				wsPlacementAvailableJobApplicationModel.setJobPostingDocuments(wsJobPostingDocuments);
			}
		}
				
		// Both early-exit and normal paths end here; on the early exit the list is still empty and
		// the total is still 0.
		return new GridData<>(page, totalCount, wsPlacementJobApplicationList, limit);
	}
	
	@GET
	@Path("/findByPlacementAdmissionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> findByAllOfferedStudentByAddmissionId(List<Long> id) {
		return placementJobApplicationService.findByAllOfferedStudentByAddmissionId(id);
	}
	
	@GET
	@Path("/getPlacementDetailReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPlacementJobDetailModel> getPlacementDetailReport(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("placementTypeId") Long placementTypeId, @QueryParam("placementDriveId") Long placementDriveId, 
			@QueryParam("coordinatorId") Long coordinatorId, @QueryParam("recruitingOrganizationId") Long recruitingOrganizationId, @QueryParam("campusLocationId") Long campusLocationId, 
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId, @QueryParam("admissionId") Long admissionId, @QueryParam("periodId") Long periodId,
			@QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate){
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Each DateParam is unwrapped to its date only when supplied, so a missing bound reaches
		// the service as null.
		final List<WSPlacementJobDetailModel> placementJobDetailmodel = placementJobApplicationService.getPlacementDetailReport(dataListCriteria, intakeYearId, placementTypeId, 
				placementDriveId,coordinatorId, recruitingOrganizationId, campusLocationId, programId, batchId, periodId, startDate!=null? startDate.getDate() :null, endDate!=null? endDate.getDate() :null);
		// The total repeats the report query with null criteria and the same filters, taking the
		// size of the full result.
		final Long totalCount = (long) placementJobApplicationService.getPlacementDetailReport(null, intakeYearId, placementTypeId, placementDriveId, coordinatorId, recruitingOrganizationId, campusLocationId, programId, batchId, periodId, startDate!=null? startDate.getDate() :null, endDate!=null? endDate.getDate() :null).size();
		return new GridData<>(page, totalCount, placementJobDetailmodel, limit);	
	}
}
