/*
 * Issues or reissues a hostel offer letter for an applicant's hostel requirement, and offers
 * read-only lookups of offer details and waiting-list data through the DAO. The issuing method
 * builds an offer from three sources: the requirement, the applicant's application and the chosen
 * student category. It then checks four things in order: the expiry date converts, today is inside
 * the setup's admin window, an offer-letter template is mapped to the academy location, and the
 * requested location belongs to one of the application's programs. Finally it creates or
 * overwrites the offer record, marks the requirement issued and fires an event carrying the offer
 * id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.wsentity.WSHostelOfferDetail;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelOfferDetailDAO;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.entity.HostelStudentCategory;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.WaitingListDetailModel;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.HostelOfferDetailService;
import in.oblaro.academia.server.service.HostelStudentCategoryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.service.DynamicDocumentTypeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelOfferDetailService")
public class HostelOfferDetailServiceImpl extends GenericServiceImpl<HostelOfferDetail>
		implements HostelOfferDetailService {

	@Autowired
	@Qualifier("hostelOfferDetailDAO")
	private HostelOfferDetailDAO hostelOfferDetailDAO;
	@Autowired
	private HostelStudentCategoryService hostelStudentCategoryService;
	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	private DynamicDocumentTypeService documentTypeService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	HostelOfferDetailServiceImpl(){
		
	}

	/**
	 * Supplies the offer DAO to the generic base class, so its inherited create, update and find
	 * operations work on offer records.
	 */
	@Override
	public GenericDAO<HostelOfferDetail, Long> getBaseDAO() {
		return this.hostelOfferDetailDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WaitingListDetailModel> findWaitingListDetail(Long applicantPersonId) {
		return this.hostelOfferDetailDAO.findWaitingListDetail(applicantPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<HostelOfferDetail> hostelOfferDetailsByApplicantHostelRequirementId(Long applicantHostelRequirementId) {
		return hostelOfferDetailDAO.hostelOfferDetailsByApplicantHostelRequirementId(applicantHostelRequirementId);
	}

	/**
	 * Named logger; ParseExceptions from the date handling below are written here.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	/**
	 * Returns the requirement id on success, or 0 when an offer already exists and the requirement
	 * is not expired, declined or revoked. Every failed check raises an
	 * AcademiaApplicationException with VALIDATION_EXCEPTION.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long issueOfferLetterCERP(WSHostelOfferDetail wsHostelOfferDetail) {
		ApplicantHostelRequirement applicantHostelRequirement = this.applicantHostelRequirementService
				.findByIds(wsHostelOfferDetail.getApplicantHostelRequirementId());
		Map<Long, HostelApplicationStatusEnum> hostelMap = new HashMap<>();
		Map<Long, Boolean> isReissueMap = new HashMap<>();
		Boolean isReissue = false;
		hostelMap.put(applicantHostelRequirement.getId(), applicantHostelRequirement.getApplicationStatus());
		// Existing offers are read before anything changes, so the create-or-reissue decision
		// below sees only records saved earlier.
		List<HostelOfferDetail> hostelOfferDetailsTemp = hostelOfferDetailDAO
				.hostelOfferDetailsByApplicantHostelRequirementId(wsHostelOfferDetail.getApplicantHostelRequirementId());
		HostelOfferDetail hostelOfferDetail = new HostelOfferDetail();
		Application application = applicationService
				.findByApplicationPersonId(applicantHostelRequirement.getPerson().getId());
		hostelOfferDetail.setAcademyLocation(application.getIssuedFromAcademyLocation());
		hostelOfferDetail.setPerson(applicantHostelRequirement.getPerson());
		hostelOfferDetail.setHostelApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED);
		HostelStudentCategory hostelStudentCategory = hostelStudentCategoryService
				.findById(wsHostelOfferDetail.getHostelStudentCategory().getId());
		hostelOfferDetail.setHostelStudentCategory(hostelStudentCategory);
		// The fee is copied from the category when the offer is made, so later changes to the
		// category fee do not alter this offer.
		hostelOfferDetail.setHostelFeeAmount(hostelStudentCategory.getFeeAmount());
		// Only the id is set on this reservation category; no other fields are loaded.
		ReservationCategory reservationCategory = new ReservationCategory();
		reservationCategory.setId(wsHostelOfferDetail.getReservationCategory().getId());
		hostelOfferDetail.setReservationCategory(reservationCategory);
		// The requested expiry date is rendered as dd-MM-yyyy and passed through the import
		// utility. A null result sends control to the "Format Invalid" branch at the end.
		String currentDateInStringFormat = new SimpleDateFormat("dd-MM-yyyy")
				.format(wsHostelOfferDetail.getOfferLetterExpiryDate());
		Date offerExpiryDateCheck = this.commonCodeImportUtility
				.getConvertedDateFromFieldSet(currentDateInStringFormat);
		if (null != offerExpiryDateCheck) {

			SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting to yyyy-MM-dd and parsing back removes the time of day, so the window
			// comparisons below work on whole days.
			String currentDate = sdfo.format(new Date());
			String offerExpiryDateMain = sdfo.format(applicantHostelRequirement.getHostelApplicationSetup().getAdminEndDate());
			String offerExpiryDateMainStart = sdfo.format(applicantHostelRequirement.getHostelApplicationSetup().getAdminStartDate());
			Date start = null;
			Date end = null;
			Date offerExpiryDate = wsHostelOfferDetail.getOfferLetterExpiryDate();
			Date startSetup = null;
			// When a maximum number of days to accept is configured, it is added to the requested
			// expiry date. For example, a requested expiry on day 10 with 5 days gives day 15.
			// Only the derived local date changes; the stored expiry is set from the request.
			if (null != applicantHostelRequirement.getHostelApplicationSetup().getMaxDaysToAcceptOffer()) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(wsHostelOfferDetail.getOfferLetterExpiryDate());
				cal.add(Calendar.DATE, applicantHostelRequirement.getHostelApplicationSetup().getMaxDaysToAcceptOffer().intValue());
				offerExpiryDate = cal.getTime();
			}
			String offerExpiryDate2 = sdfo.format(offerExpiryDate);
			String offerExpiryDateLoader = sdfo.format(offerExpiryDateCheck);
			Date offerLetterExpiryDate = null;
			try {
				// The issue date is today at midnight.
				hostelOfferDetail.setOfferLetterIssueDate(sdfo.parse(currentDate));
				start = sdfo.parse(offerExpiryDateMain);
				end = sdfo.parse(offerExpiryDate2);
				offerLetterExpiryDate = sdfo.parse(offerExpiryDateLoader);
				startSetup = sdfo.parse(offerExpiryDateMainStart);
				// Today must fall between the admin start and end dates, inclusive on both ends.
				// With a window of day 1 to day 30, today on day 30 passes and day 31 throws.
				if (offerExpiryDateMainStart == null || offerExpiryDateMain == null
						|| sdfo.parse(currentDate).compareTo(sdfo.parse(offerExpiryDateMainStart)) < 0
						|| sdfo.parse(currentDate).compareTo(sdfo.parse(offerExpiryDateMain)) > 0) {
					throw new AcademiaApplicationException("Offer Letter Process has been ended",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else {
					hostelOfferDetail.setOfferLetterExpiryDate(wsHostelOfferDetail.getOfferLetterExpiryDate());
				}
			} catch (ParseException e) {
				feesAndToolEventLogger.error("Exception : {} ", e);
			}
			List<Long> alList = new ArrayList<>();
			alList.add(hostelOfferDetail.getAcademyLocation().getId());
			// The first HOSTEL_OFFER_LETTER document type at academy-location level is used. An
			// empty list would make get(0) throw.
			List<DynamicDocumentType> documentType = this.documentTypeService.findAll("HOSTEL_OFFER_LETTER",
					DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, null);
			List<DocumentOwnerConfiguration> documentOwnerConfiguration = this.documentTemplateConfService
					.findByCriteria(null, documentType.get(0).getId(), alList);
			// If a non-null, empty template mapping comes back for the application's academy
			// location, issuing stops with an error naming that location.
			if (null != documentOwnerConfiguration && documentOwnerConfiguration.size() == 0) {
				throw new AcademiaApplicationException("offer letter document template is not mapped with "
						+ application.getIssuedFromAcademyLocation().getDisplayName(),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			if (null != wsHostelOfferDetail.getLocation()) {
				Boolean statusTemp = false;
				Location loc = new Location();
				List<Long> applicationIdList = new ArrayList<>();
				applicationIdList.add(application.getId());
				List<ApplicationProgram> applicationProgramList = applicationProgramService
						.findByApplicationID(applicationIdList);
				// The requested location is valid only if it equals the location of some program's
				// academy location on this application. The first match wins and ends the scan.
				for (ApplicationProgram action : applicationProgramList) {
					if (action.getAcademyLocation().getLocation().getId()
							.equals(wsHostelOfferDetail.getLocation().getId())) {
						statusTemp = true;
						loc.setId(action.getAcademyLocation().getLocation().getId());
						break;
					}

				}
				if (statusTemp) {
					hostelOfferDetail.setLocation(loc);
					hostelOfferDetail.setApplicantHostelRequirement(applicantHostelRequirement);

					Long hostelOfferDetailId = 0l;
					// With earlier offers present, this becomes a reissue rather than a new
					// record.
					if (CollectionUtils.isNotEmpty(hostelOfferDetailsTemp)) {
						// A reissue is allowed only after the earlier offer expired, was declined
						// or was revoked. Any other status returns 0 and leaves everything
						// unchanged.
						if (!applicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.OFFER_LETTER_EXPIRED) && !applicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.OFFER_LETTER_DECLINED) && !applicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.OFFER_LETTER_REVOKED)) {
							return 0l;
						}
						// A reissue needs exactly one earlier offer, because its id is reused for
						// the overwrite.
						if (hostelOfferDetailsTemp.size() > 1) {
							throw new AcademiaApplicationException("Multiple Record Found in Hostel Offer Details",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						hostelOfferDetailId = hostelOfferDetailsTemp.get(0).getId();
						// Taking the existing id makes update overwrite the earlier record in
						// place instead of adding a second row.
						hostelOfferDetail.setId(hostelOfferDetailsTemp.get(0).getId());
						hostelOfferDetail.setIsReissue(Boolean.TRUE);
						hostelOfferDetailDAO.update(hostelOfferDetail);
						hostelOfferDetailId = hostelOfferDetailsTemp.get(0).getId();
					}else{
						// Used when there is no earlier offer; create returns the generated id
						// that is passed to the event below.
						hostelOfferDetailId = hostelOfferDetailDAO.create(hostelOfferDetail);
					}

					
					// The requirement is updated only after the offer is saved. Clearing the
					// ranking removes the applicant from the ranked order.
					applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED);
					applicantHostelRequirement.setWeatherOfferAccepted(Boolean.TRUE);
					applicantHostelRequirement.setRanking(null);
					this.applicantHostelRequirementService.update(applicantHostelRequirement);
					Object[] contextData = new Object[] { hostelOfferDetailId};
					// The event context holds a single element, the offer id, whether it was newly
					// created or reused.
					this.userTriggeredEventProcessorService.processEvent("APPLICANT_HOSTEL_OFFER_LETTER", contextData);
					return wsHostelOfferDetail.getApplicantHostelRequirementId();
				} else {
					throw new AcademiaApplicationException("Location is invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			} else {
				throw new AcademiaApplicationException("Location is invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		} else {
			// Reached when the converted expiry date is null. The message shows the requested date
			// in yyyy-MM-dd form.
			SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
			throw new AcademiaApplicationException(
					"Format Invalid Please enter in DD-MM-YYYY format "
							+ sdfo.format(wsHostelOfferDetail.getOfferLetterExpiryDate()),
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

}
