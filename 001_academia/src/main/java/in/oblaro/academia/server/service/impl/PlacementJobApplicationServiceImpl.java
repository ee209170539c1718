/*
 * Spring service for student placement job applications: it lists and filters applications and
 * available jobs, attaches resumes, creates applications in bulk, records offers and confirms
 * joinings. Methods that write run in a read-write transaction and query methods run read-only,
 * each joining a caller's transaction if there is one. The class shares no state of its own beyond
 * the injected DAOs. Bulk creation writes each application first and then its location links and
 * first selection stage. Offer and joining methods save the child rows and then update the status
 * fields on the parent applications.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPlacementJobDetailModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationJoiningDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationLocationDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationOfferDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationResumeDAO;
import in.oblaro.academia.server.dao.PlacementJobApplicationStageDAO;
import in.oblaro.academia.server.dao.PlacementJobDAO;
import in.oblaro.academia.server.dao.PlacementJobLocationDAO;
import in.oblaro.academia.server.dao.PlacementSelectionStageDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PlacementJobApplication;
import in.oblaro.academia.server.entity.PlacementJobApplicationJoining;
import in.oblaro.academia.server.entity.PlacementJobApplicationLocation;
import in.oblaro.academia.server.entity.PlacementJobApplicationOffer;
import in.oblaro.academia.server.entity.PlacementJobApplicationResume;
import in.oblaro.academia.server.entity.PlacementJobApplicationStage;
import in.oblaro.academia.server.entity.PlacementJobLocation;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.PlacementAvailableJobApplicationModel;
import in.oblaro.academia.server.model.PlacementJobApplicationModel;
import in.oblaro.academia.server.service.PlacementJobApplicationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, so injection points that qualify by name must use this
 * exact string.
 */
@Service("placementJobApplicationService")
public class PlacementJobApplicationServiceImpl extends GenericServiceImpl<PlacementJobApplication> implements PlacementJobApplicationService {
	
	/**
	 * Main DAO for application rows; it is also the base DAO returned to the generic parent class.
	 */
	@Autowired
	@Qualifier("placementJobApplicationDAO")
    private PlacementJobApplicationDAO placementJobApplicationDAO;
	
	@Autowired
	private PlacementJobApplicationLocationDAO placementJobApplicationLocationDAO;
	
	@Autowired
	private PlacementSelectionStageDAO placementSelectionStageDAO;
	
	@Autowired
	private PlacementJobLocationDAO placementJobLocationDAO;
	
	@Autowired
	private PlacementJobApplicationOfferDAO placementJobApplicationOfferDAO;
	
	@Autowired
	private PlacementJobApplicationStageDAO placementJobApplicationStageDAO;
	
	@Autowired
	private PlacementJobApplicationResumeDAO placementJobApplicationResumeDAO;
	
	@Autowired
	private PlacementJobApplicationJoiningDAO placementJobApplicationJoiningDAO;
	
	@Autowired
	private PlacementJobDAO placementJobDao;

	/**
	 * Package-private no-argument constructor; dependencies arrive later through field injection.
	 */
	PlacementJobApplicationServiceImpl() {
    }

    /**
     * Hands the inherited generic operations the application DAO, so they act on
     * PlacementJobApplication rows.
     */
    @Override
    public GenericDAO<PlacementJobApplication, Long> getBaseDAO() {
        return placementJobApplicationDAO;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementJobApplicationModel> gridData(DataListCriteria dataListCriteria, Long placementCampusId, 
			Long jobTitleId, Long recruitingOrganizationALId, PlacementApplicationStatusEnum applicationStatus, Long selectionStageId, 
			PlacementOfferStatusEnum offerStatus, PlacementJoiningStatusEnum joiningStatus, Long programId, Long batchId, Long admissionId) {
		
		// Passes every filter through unchanged; how a null filter is treated is decided by the
		// DAO query.
		return placementJobApplicationDAO.gridData(dataListCriteria, placementCampusId, jobTitleId, recruitingOrganizationALId, 
				applicationStatus, selectionStageId, offerStatus, joiningStatus, programId, batchId, admissionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateJobApplicationResume(Long id, Long documentId) {
		
		// Looks up existing resume rows for the application so the method can reuse one rather
		// than always adding a new row.
		List<PlacementJobApplicationResume> placementJobApplications = placementJobApplicationResumeDAO.findRecordByAppId(id);
		
		// Reference objects carry only ids; the entities are not loaded, so the ids must already
		// exist for the save to link correctly.
		PlacementJobApplication placementJobApplication = new PlacementJobApplication();
		placementJobApplication.setId(id);
		Document document = new Document();
		document.setId(documentId);
		
		// When resume rows exist, only the first one returned is overwritten and its id returned;
		// for example, existing rows 7 and 9 lead to row 7 being updated to the new document.
		if(placementJobApplications != null && !placementJobApplications.isEmpty()) {
			PlacementJobApplicationResume placementJobApplicationResume = placementJobApplications.get(0);
			placementJobApplicationResume.setPlacementJobApplication(placementJobApplication);
			placementJobApplicationResume.setDocument(document);
			return placementJobApplicationResumeDAO.update(placementJobApplicationResume).getId();
		}
		
		// No resume yet, so a new row is created and the id produced by create is returned.
		PlacementJobApplicationResume placementJobApplicationResume = new PlacementJobApplicationResume();
		placementJobApplicationResume.setPlacementJobApplication(placementJobApplication);
		placementJobApplicationResume.setDocument(document);
		
		return placementJobApplicationResumeDAO.create(placementJobApplicationResume);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAll(List<PlacementJobApplication> placementJobApplications) {
		
		// The job, recruiting organization and location ids are read from the first element only,
		// so every application in the batch is expected to share them.
		Long placementJobId = null;
		Long recruitingOrganizationALId = null;
		List<Long> mappedAdmissionList = new ArrayList<>();
		List<PlacementJobLocation> placementJobLocations = new ArrayList<>();

		// For an empty list these stay null and empty, the lookups below run with null ids, and
		// the creation loop does nothing.
		if (placementJobApplications != null && !placementJobApplications.isEmpty()) {
			PlacementJobApplication placementJobApplication = placementJobApplications.get(0);
			placementJobId = placementJobApplication.getPlacementJob().getId();
			recruitingOrganizationALId = placementJobApplication.getPlacementCampusRecruitingOrganization().getId();
			placementJobLocations = placementJobLocationDAO.findAllLocations(placementJobId, placementJobApplication.getJobLocationIds());
		}
		
		// The first stage in the order the DAO returns becomes the starting stage of each new
		// application.
		List<PlacementSelectionStage> placementSelectionStages = placementSelectionStageDAO.findAllByJobId(placementJobId);
		List<PlacementJobApplication> alreadyMappedList = placementJobApplicationDAO.findAllByRecruitingOrganizationAL(recruitingOrganizationALId);
		
		// Collects admission ids that already have an application under this recruiting
		// organization, for the duplicate check below.
		for(PlacementJobApplication placementJobApplication : alreadyMappedList) {
			mappedAdmissionList.add(placementJobApplication.getAdmission().getId());
		}
		
		// An empty stage with a null id stands in when the job has no stages, which makes the
		// stage check at the end of the loop skip creation.
		PlacementSelectionStage placementSelectionStage = new PlacementSelectionStage();
		if(placementSelectionStages != null && !placementSelectionStages.isEmpty()) {
			placementSelectionStage = placementSelectionStages.get(0);
		}
		
		for (PlacementJobApplication placementJobApplication : placementJobApplications) {
			// The list is not extended inside the loop, so the check compares only with
			// applications that existed before the call; when it throws, earlier items in the
			// batch have already been passed to create.
			if(mappedAdmissionList.contains(placementJobApplication.getAdmission().getId())) {
				throw new AcademiaApplicationException("Already Applied", ErrorCodeEnum.GENERIC_ERROR);
			}
			// The generated id is stored on the entity so the location and stage rows below point
			// to the saved application.
			placementJobApplication.setId(placementJobApplicationDAO.create(placementJobApplication));
			// Each application gets one link row per resolved job location; three applications and
			// two locations give six rows.
			if(placementJobLocations != null && !placementJobLocations.isEmpty()) {
				PlacementJobApplicationLocation applicationLocation;
				for(PlacementJobLocation placementJobLocation : placementJobLocations) {
					applicationLocation = new PlacementJobApplicationLocation();
					applicationLocation.setPlacementJobApplication(placementJobApplication);
					applicationLocation.setPlacementJobLocation(placementJobLocation);
					placementJobApplicationLocationDAO.create(applicationLocation);
				}
			}
			
			if(placementSelectionStage != null && placementSelectionStage.getId() != null) {
				PlacementJobApplicationStage applicationStage = new PlacementJobApplicationStage();
				applicationStage.setPlacementJobApplication(placementJobApplication);
				applicationStage.setPlacementSelectionStage(placementSelectionStage);
				// The first stage row starts with the literal status "PENDING".
				applicationStage.setCurrentStatus("PENDING");
				placementJobApplicationStageDAO.create(applicationStage);
			}
		}
	
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean provideOfferLetter(List<PlacementJobApplicationOffer> placementJobApplicationOffers) {
		
		// Application ids gathered from all offers, plus one shared status taken from them.
		List<Long> jobAppIds = new ArrayList<>();
		PlacementOfferStatusEnum offerStatus = null;
		
		for(PlacementJobApplicationOffer placementJobApplicationOffer : placementJobApplicationOffers) {
			// Each offer is saved before its application is touched; offers without an application
			// are saved but add no id.
			placementJobApplicationOfferDAO.saveOrUpdateEntity(placementJobApplicationOffer);
			if(placementJobApplicationOffer.getPlacementJobApplication() != null) {
				jobAppIds.add(placementJobApplicationOffer.getPlacementJobApplication().getId());
			}
			// The last offer with a non-null joining status wins; for offers OFFERED, null,
			// REJECTED, every application ends up REJECTED.
			if(placementJobApplicationOffer.getJoiningStatus() != null) {
				offerStatus = placementJobApplicationOffer.getJoiningStatus();
			}
		}
		
		// All collected applications are loaded in one query and each gets the same status.
		List<PlacementJobApplication> applications = placementJobApplicationDAO.findAll(jobAppIds);
		
		for(PlacementJobApplication placementJobApplication : applications) {
			
			if (null != offerStatus) {
				// Same-named constants are copied across; any other constant reaches the default
				// branch and leaves the stored status as it was.
				switch (offerStatus) {
				case PENDING:
					placementJobApplication.setOfferStatus(PlacementOfferStatusEnum.PENDING);
					break;
				case OFFERED:
					placementJobApplication.setOfferStatus(PlacementOfferStatusEnum.OFFERED);
					break;
				case REJECTED:
					placementJobApplication.setOfferStatus(PlacementOfferStatusEnum.REJECTED);
					break;
				case WAITING:
					placementJobApplication.setOfferStatus(PlacementOfferStatusEnum.WAITING);
					break;

				default:
					break;
				}
			} else {
				// If no offer carried a status, every application is set to PENDING.
				placementJobApplication.setOfferStatus(PlacementOfferStatusEnum.PENDING);
			}
			// Update runs for each application, including those left unchanged by the default
			// branch.
			placementJobApplicationDAO.update(placementJobApplication);
		}
		return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean conformJoiningForApplications(List<PlacementJobApplicationJoining> applicationJoinings) {
		
		// Remembers the previous application id so consecutive joinings for one application load
		// and update it only once.
		Long jobApplicationId = null;
		
		for(PlacementJobApplicationJoining placementJobApplicationJoining : applicationJoinings) {
			// Only adjacent repeats are skipped; the order A, A, B, A loads and marks JOINED three
			// times, so grouped input avoids the extra work.
			if(jobApplicationId == null || !jobApplicationId.equals(placementJobApplicationJoining.getPlacementJobApplication().getId())) {
				jobApplicationId = placementJobApplicationJoining.getPlacementJobApplication().getId();
				// The result is used without a null check, so every referenced application must
				// exist.
				PlacementJobApplication placementJobApplication = placementJobApplicationDAO.findById(jobApplicationId);
				placementJobApplication.setJoiningStatus(PlacementJoiningStatusEnum.JOINED);
				placementJobApplicationDAO.update(placementJobApplication);
			}
			
			// Every joining row is saved, whether or not its application was just updated.
			placementJobApplicationJoiningDAO.saveOrUpdateEntity(placementJobApplicationJoining);
		}
		
		return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PlacementJobApplicationOffer findPlacementJobOfferByDocumentId(Long placementJobOfferId) {
		
		// The id is passed unchanged to the DAO's document-based offer lookup.
		return placementJobApplicationOfferDAO.findPlacementJobOfferByDocumentId(placementJobOfferId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementJobApplicationModel> findAppliedJobByStudentId(DataListCriteria dataListCriteria, Long placementCampusId, 
			Long recruitingOrganizationALId, String status, Long admissionId) {
		
		List<PlacementJobApplicationModel> returnList=new ArrayList<>();
		List<PlacementJobApplicationModel> data=placementJobApplicationDAO.findAppliedJobByStudentId(dataListCriteria, placementCampusId, 
				recruitingOrganizationALId, status, admissionId);
		// Runs one location-count query per returned row and stores the count on the same model
		// object, which is then added to a new list.
		for(PlacementJobApplicationModel placementJobApplication:data) {
			placementJobApplication.setNoOfLocation(placementJobLocationDAO.findCountOfLocation(placementJobApplication.getPlacementJobId()));
			returnList.add(placementJobApplication);
		}
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementAvailableJobApplicationModel> listAvailableJobsForStudent(DataListCriteria dataListCriteria, Long jobCompanyId, 
			Long coordinatorId, Long placementDriveId, Long admissionId, Long academyLocationId, Long periodId, Boolean whetherAllowed) {
		// Filtering, paging and the allowed flag are applied in the DAO; this method adds only
		// location counts.
		List<PlacementAvailableJobApplicationModel> placementJobs = placementJobDao.listAvailableJobsForStudent(dataListCriteria, jobCompanyId,
				coordinatorId, placementDriveId, admissionId, academyLocationId,periodId,whetherAllowed);

		List<PlacementAvailableJobApplicationModel> placementAvailableJobs = new ArrayList<>();
		
		// Same per-row count query as in the applied-jobs listing, keyed by the job id.
		for (PlacementAvailableJobApplicationModel applicationModel : placementJobs) {
			applicationModel.setNoOfLocations(placementJobLocationDAO.findCountOfLocation(applicationModel.getJobId()));
			placementAvailableJobs.add(applicationModel);
		}
		return placementAvailableJobs;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findByAllOfferedStudentByAddmissionId(List<Long> id) {
		// Delegates the id list unchanged to the offer DAO.
		return placementJobApplicationOfferDAO.findByAllOfferedStudentByAddmissionId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSPlacementJobDetailModel> getPlacementDetailReport(DataListCriteria dataListCriteria, Long intakeYearId, Long placementTypeId, 
			Long placementDriveId, Long coordinatorId, Long recruitingOrganizationId,Long campusLocationId,Long programId,
			Long batchId, Long periodId,Date startDate, Date endDate) {
		// All report filters, including the date range, are applied by the offer DAO query.
		return placementJobApplicationOfferDAO.getPlacementDetailReport(dataListCriteria, intakeYearId, placementTypeId, 
				placementDriveId, coordinatorId, recruitingOrganizationId, campusLocationId, programId, batchId, 
				periodId, startDate, endDate);
	}

}
