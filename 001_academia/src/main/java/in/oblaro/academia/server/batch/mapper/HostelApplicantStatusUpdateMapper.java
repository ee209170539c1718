/*
 * Turns each row of the bulk hostel applicant status update file into a HostelOfferDetail for a
 * Spring Batch step, checking each cell against the services before the item is returned. On the
 * first row it loads the header-label map for the logged-in academy location's terminology, and
 * every error message uses those labels. The status cell decides the rest of the row: a
 * cancellation needs a reason, and an offer letter needs deposit and reservation categories, an
 * open offer window and a mapped offer letter template. The row counter and the label map are
 * instance state and carry over between rows.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.entity.HostelStudentCategory;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.HostelStudentCategoryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.ReservationCategoryService;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class HostelApplicantStatusUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<HostelOfferDetail> {

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private HostelStudentCategoryService hostelStudentCategoryService;

	@Autowired
	private ReservationCategoryService reservationCategoryService;

	@Autowired
	ApplicantHostelRequirementService applicantHostelRequirementService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	private DynamicDocumentTypeService documentTypeService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private LocationService locationService;

	/**
	 * Zero-based column positions in the FieldSet; the two hidden columns hold database ids, and
	 * columns 3, 4 and 6 to 22 are never read here.
	 */
	private static final int ACADEMY_LOCATION_ID_HIDDEN = 0;
	private static final int APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN = 1;
	private static final int APPLICATION_ID = 2;
	private static final int APPLICATION_NAME = 5;
	private static final int APPLICATION_TYPE = 23;
	private static final int YEAR = 24;
	private static final int APPLICATION_STATUS = 25;
	private static final int CANCELLATION_REASON = 26;
	private static final int LOCATION = 27;
	private static final int DEPOSIT_CATEGORY = 28;
	private static final int RESERVATION_CATEGORY = 29;

	/**
	 * Today's date is formatted with this pattern and handed to the import utility's date
	 * converter, so the converter is checked against the same day-month-year layout the loader
	 * expects.
	 */
	private String offerLetterExpireDatePattern = "dd-MM-yyyy";
	/**
	 * Counts the rows this instance has mapped, starting at 1 for the first call; nothing here
	 * resets it, so a reused instance keeps counting.
	 */
	private int rowNumber = 0;

	/**
	 * Maps the header codes below to the labels shown to users; it stays null until the first row
	 * and is then reused for every later row.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Hostel Applicant Status Update";

	private static final String APPLICATION_ID_HEADER = "APPLICATION_ID";
	private static final String APPLICATION_NAME_HEADER = "APPLICATION_NAME";
	private static final String APPLICATION_TYPE_HEADER = "APPLICATION_TYPE";
	private static final String YEAR_HEADER = "YEAR";
	private static final String APPLICATION_STATUS_HEADER = "APPLICATION_STATUS";
	private static final String CANCELLATION_REASON_HEADER = "CANCELLATION_REASON";
	private static final String LOCATION_HEADER = "LOCATION";
	private static final String DEPOSIT_CATEGORY_HEADER = "DEPOSIT_CATEGORY";
	private static final String RESERVATION_CATEGORY_HEADER = "RESERVATION_CATEGORY";

	@Override
	public HostelOfferDetail mapFieldSet(FieldSet fieldSet) throws BindException {
		// Incremented before any check, so a row that fails validation still takes a number and
		// later rows keep their file positions.
		rowNumber++;

		// The labels depend on whether the logged-in academy location's terminology is "School"
		// (compared ignoring case), so they are looked up once per mapper instance rather than
		// once per row.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		}

		// These six cells are required for every row; the status-dependent cells are checked
		// further down.
		emptyString(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel(), fieldSet.readString(APPLICATION_ID));
		emptyString(loaderHeaderCodeMap.get(APPLICATION_NAME_HEADER).getHeaderLabel(), fieldSet.readString(APPLICATION_NAME));
		emptyString(loaderHeaderCodeMap.get(APPLICATION_TYPE_HEADER).getHeaderLabel(), fieldSet.readString(APPLICATION_TYPE));
		emptyString(loaderHeaderCodeMap.get(YEAR_HEADER).getHeaderLabel(), fieldSet.readString(YEAR));
		emptyString(loaderHeaderCodeMap.get(APPLICATION_STATUS_HEADER).getHeaderLabel(), fieldSet.readString(APPLICATION_STATUS));
		emptyString(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel(), fieldSet.readString(LOCATION));

		String applicationStatusTemp = fieldSet.readString(APPLICATION_STATUS).trim();

		// This test matches code values exactly after trimming, while the later branches compare
		// them ignoring case.
		if (!applicationStatusTemp.equals(HostelApplicationStatusEnum.CANCELLED.getCodeValue())
				&& !applicationStatusTemp.equals(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED.getCodeValue())) {
			throwBindException(loaderHeaderCodeMap.get(APPLICATION_STATUS_HEADER).getHeaderLabel() + " is invalid",
					fieldSet.readString(APPLICATION_STATUS));
		}

		// An offer needs deposit and reservation categories; any other accepted status, which here
		// means cancelled, needs a reason instead.
		if (fieldSet.readString(APPLICATION_STATUS).trim().equals(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED.getCodeValue())) {
			emptyString(loaderHeaderCodeMap.get(DEPOSIT_CATEGORY_HEADER).getHeaderLabel(), fieldSet.readString(DEPOSIT_CATEGORY));
			emptyString(loaderHeaderCodeMap.get(RESERVATION_CATEGORY_HEADER).getHeaderLabel(), fieldSet.readString(RESERVATION_CATEGORY));
		} else {
			emptyString(loaderHeaderCodeMap.get(CANCELLATION_REASON_HEADER).getHeaderLabel(), fieldSet.readString(CANCELLATION_REASON));
		}

		HostelOfferDetail hostelOfferDetail = new HostelOfferDetail();

		// The hidden academy location id must be numeric, since Long.parseLong throws
		// NumberFormatException for text such as an empty cell.
		AcademyLocation academyLocation = academyLocationService.findById(Long.parseLong(fieldSet.readString(ACADEMY_LOCATION_ID_HIDDEN).trim()));
		hostelOfferDetail.setAcademyLocation(academyLocation);

		Application application = applicationService.findApplicationByCode(fieldSet.readString(APPLICATION_ID).trim());
		if(null != application) {
			hostelOfferDetail.setPerson(application.getPerson());
		}else {
			throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel() + " is invalid",
					fieldSet.readString(APPLICATION_ID));
		}

		// The name cell is trimmed and must equal the person's print name exactly, including case.
		if(null != application && !fieldSet.readString(APPLICATION_NAME).trim().equals(application.getPerson().getPrintName())) {
			throwBindException(loaderHeaderCodeMap.get(APPLICATION_NAME_HEADER).getHeaderLabel() + " is invalid",
					fieldSet.readString(APPLICATION_NAME));
		}

		String applicationType = fieldSet.readString(APPLICATION_TYPE);
		// The type cell is not trimmed and must equal one of the two literals ignoring case; it is
		// reused below to choose where the location is matched.
		if ((applicationType == null || !applicationType.equalsIgnoreCase("Waiting List Application")) && (applicationType == null || !applicationType.equalsIgnoreCase("General Application"))) {
			throwBindException(loaderHeaderCodeMap.get(APPLICATION_TYPE_HEADER).getHeaderLabel() + " is invalid",
					fieldSet.readString(APPLICATION_TYPE));
		}

		AcademicTerm year = academicTermService.findAcademicTerm(fieldSet.readString(YEAR).trim());
		if (null == year) {
			throwBindException(loaderHeaderCodeMap.get(YEAR_HEADER).getHeaderLabel() + " is invalid",
					fieldSet.readString(YEAR));
		}

		// The enum lookup runs a second time to fill the status field.
		HostelApplicationStatusEnum applicationStatus = HostelApplicationStatusEnum.fromCodeNameByLoader(fieldSet.readString(APPLICATION_STATUS).trim());
		if(applicationStatus == null) {
			throwBindException(loaderHeaderCodeMap.get(APPLICATION_STATUS_HEADER).getHeaderLabel() + " is invalid",
					fieldSet.readString(APPLICATION_STATUS));
		}
		hostelOfferDetail.setHostelApplicationStatus(HostelApplicationStatusEnum.fromCodeNameByLoader(fieldSet.readString(APPLICATION_STATUS).trim()));

		if (fieldSet.readString(APPLICATION_STATUS).trim().equalsIgnoreCase(HostelApplicationStatusEnum.CANCELLED.getCodeValue())) {

			String cancellationReason = fieldSet.readString(CANCELLATION_REASON).trim();
			// The reason is trimmed before its length is measured, so a reason of 255 characters
			// with surrounding spaces is accepted and one of 256 characters is rejected.
			if(null != cancellationReason && cancellationReason.length() <= 255) {
				hostelOfferDetail.setCancellationReason(fieldSet.readString(CANCELLATION_REASON).trim());
			}else {
				throwBindException(loaderHeaderCodeMap.get(CANCELLATION_REASON_HEADER).getHeaderLabel() + " Should not be more than 255 character.", 
						fieldSet.readString(CANCELLATION_REASON));
			}
		} else if (fieldSet.readString(APPLICATION_STATUS).trim().equalsIgnoreCase(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED.getCodeValue())) {

			HostelStudentCategory hostelStudentCategory = hostelStudentCategoryService
					.findStudentCategoryByName(fieldSet.readString(DEPOSIT_CATEGORY).trim());
			if (null != hostelStudentCategory) {
				hostelOfferDetail.setHostelStudentCategory(hostelStudentCategory);
				// The fee amount comes from the deposit category, not from the file.
				hostelOfferDetail.setHostelFeeAmount(hostelStudentCategory.getFeeAmount());
			} else {
				throwBindException(loaderHeaderCodeMap.get(DEPOSIT_CATEGORY_HEADER).getHeaderLabel() + " is invalid",
						fieldSet.readString(DEPOSIT_CATEGORY));
			}

			ReservationCategory reservationCategory = reservationCategoryService
					.findReservationCategoryByName(fieldSet.readString(RESERVATION_CATEGORY).trim());
			if (null != reservationCategory) {
				hostelOfferDetail.setReservationCategory(reservationCategory);
			} else {
				throwBindException(loaderHeaderCodeMap.get(RESERVATION_CATEGORY_HEADER).getHeaderLabel() + " is invalid",
						fieldSet.readString(RESERVATION_CATEGORY));
			}

			// Today's date as dd-MM-yyyy is run through the import converter; if the converter
			// returns null, the row is reported with a format error below.
			String currentDateInStringFormat = new SimpleDateFormat(offerLetterExpireDatePattern).format(new Date());

			Date offerExpiryDateCheck = commonCodeImportUtility.getConvertedDateFromFieldSet(currentDateInStringFormat);

			// The hidden requirement id is parsed without trimming, so surrounding spaces make
			// parseLong throw; the requirement's application setup decides whether the offer
			// window applies.
			ApplicantHostelRequirement applicantHostelRequirement = applicantHostelRequirementService
					.findById(Long.parseLong(fieldSet.readString(APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN)));

			if (applicantHostelRequirement.getHostelApplicationSetup().getOfferApplicable()) {

				if (null != offerExpiryDateCheck) {

					// Formatting and re-parsing with yyyy-MM-dd drops the time of day, so today
					// and the setup's start and end dates are compared as whole days.
					SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
					String currentDate = sdfo.format(new Date());
					String offerExpiryDateMain = sdfo
							.format(applicantHostelRequirement.getHostelApplicationSetup().getOfferLetterEndDate());
					String offerExpiryDateMainStart = sdfo
							.format(applicantHostelRequirement.getHostelApplicationSetup().getOfferLetterStartDate());
					Date start = null;
					Date offerExpiryDate = null;
					Date startSetup = null;

					// The expiry is now plus the setup's maximum days and keeps the current time
					// of day; when no maximum is set the expiry stays null.
					if (null != applicantHostelRequirement.getHostelApplicationSetup().getMaxDaysToAcceptOffer()) {

						Calendar cal = Calendar.getInstance();
						cal.setTime(new Date());
						cal.add(Calendar.DATE,
								applicantHostelRequirement.getHostelApplicationSetup().getMaxDaysToAcceptOffer().intValue());
						offerExpiryDate = cal.getTime();
					}
					try {

						hostelOfferDetail.setOfferLetterIssueDate(sdfo.parse(currentDate));
						start = sdfo.parse(offerExpiryDateMain);
						startSetup = sdfo.parse(offerExpiryDateMainStart);

						// Both ends are inclusive: with a window from 01-06 to 30-06, a row mapped
						// on 30-06 gives compareTo of 0 and is accepted, and one mapped on 01-07
						// is reported as ended.
						if(offerExpiryDateMainStart != null && offerExpiryDateMain != null && sdfo.parse(currentDate).compareTo(startSetup) >= 0 && sdfo.parse(currentDate).compareTo(start) <= 0) {
							hostelOfferDetail.setOfferLetterExpiryDate(offerExpiryDate);
						}else {
							throwBindException("Offer Letter Process has been ended", "");
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
					throwBindException("Format Invalid Please enter in DD-MM-YYYY format", sdfo.format(new Date()));
				}
			}
			// The list holds only this row's academy location, so the template lookup is limited
			// to that location.
			List<Long> alList = new ArrayList();
			alList.add(academyLocation.getId());

			// Only the first HOSTEL_OFFER_LETTER type at academy location level is used; an empty
			// configuration list means no template is mapped for this location, and the row is
			// reported under the location column.
			List<DynamicDocumentType> documentType =documentTypeService.findAll("HOSTEL_OFFER_LETTER", DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, null);
			List<DocumentOwnerConfiguration> documentOwnerConfiguration = documentTemplateConfService.findByCriteria(null,documentType.get(0).getId(), alList);

			if( null!= documentOwnerConfiguration && documentOwnerConfiguration.size() == 0 )
			{
				throwBindException("offer letter document template is not mapped with "+ academyLocation.getDisplayName(), fieldSet.readString(LOCATION));
			}
		}

		// A waiting list application must name one of the locations of its own application
		// programs, while a general application may name any location; names are matched exactly
		// after trimming, and the first match wins.
		if(null != fieldSet.readString(LOCATION).trim()) {
			Boolean statusTemp = false;
			List<Location> locations =  new ArrayList<Location>();
			// The location set on the offer carries only the matched id, not the rest of the
			// location's data.
			Location loc = new Location();
			if (applicationType.equalsIgnoreCase("Waiting List Application")) {
				List<Long> applicationIdList = new ArrayList<Long>();
				applicationIdList.add(application.getId());
				List<ApplicationProgram> applicationProgramList = applicationProgramService.findByApplicationID(applicationIdList);
				for(ApplicationProgram action : applicationProgramList) {
					if(action.getAcademyLocation().getLocation().getLocationName().equals(fieldSet.readString(LOCATION).trim())) {
						statusTemp = true;
						loc.setId(action.getAcademyLocation().getLocation().getId());
						break;
					}
				}
			}else if(applicationType.equalsIgnoreCase("General Application")) {
				locations = locationService.findAll();
				for(Location action : locations) {
					if(action.getLocationName().equals(fieldSet.readString(LOCATION).trim())) {
						statusTemp = true;
						loc.setId(action.getId());
						break;
					}
				}
			}

			// A type that matches neither literal leaves the flag false, so the row is reported as
			// an invalid location.
			if(statusTemp) {
				hostelOfferDetail.setLocation(loc);
			}else {
				throwBindException(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel() + " is invalid",
						fieldSet.readString(LOCATION));
			}
		}else {
			throwBindException(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel() + " is invalid",
					fieldSet.readString(LOCATION));
		}

		// The requirement id is stored twice, as a plain id and as an entity holding only that id,
		// so the offer refers to the existing requirement without loading it.
		hostelOfferDetail.setApplicationHostelRequirementId(Long.parseLong(fieldSet.readString(APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN)));

		ApplicantHostelRequirement applicantHostelRequirementTemp = new ApplicantHostelRequirement();
		applicantHostelRequirementTemp.setId(Long.parseLong(fieldSet.readString(APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN)));
		hostelOfferDetail.setApplicantHostelRequirement(applicantHostelRequirementTemp);

		// The row number lets later steps tie errors or results back to the row in the file.
		hostelOfferDetail.setRowNumber(rowNumber);

		return hostelOfferDetail;
	}
}
