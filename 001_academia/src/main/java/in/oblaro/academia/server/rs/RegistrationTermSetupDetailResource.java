/*
 * Serves the REST endpoints that create, edit, copy, read and delete a registration term setup
 * with all of its child collections, and also answers the lookups the student registration screens
 * need. On writes, the incoming WS object is mapped to entities by the Dozer mapper, and every
 * child is pointed back at its parent before the graph goes to RegistrationTermSetupDetailService.
 * On reads, entities are mapped back, and formatted date strings and encrypted document ids are
 * added. Copy reloads a stored setup, clears its ids and duplicates its attached files between the
 * temp and base directories. Update fires user-triggered events for rows whose student end dates
 * changed. Most of the other endpoints delegate to services, then filter the results against
 * acceptance records, access rights or counts.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSRegistrationGuidelines;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupAddress;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupParentDetails;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetail;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetailModel;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.common.wsentity.WSStudentPortalCardDetail;
import in.oblaro.academia.common.wsentity.WSStudentPreRegistrationModel;
import in.oblaro.academia.common.wsentity.WSStudentProfileLinkDetail;
import in.oblaro.academia.common.wsentity.WSStudentRegistrationDocumentModel;
import in.oblaro.academia.common.wsentity.WSTermWiseProfileLink;
import in.oblaro.academia.common.wsentity.WSTermWiseProfileUpdate;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LateFeeConfigurationSetUp;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.RegistrationDetailInfo;
import in.oblaro.academia.server.entity.RegistrationGuidelines;
import in.oblaro.academia.server.entity.RegistrationSetupAddress;
import in.oblaro.academia.server.entity.RegistrationSetupParentDetails;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermWiseAdditionalSetup;
import in.oblaro.academia.server.entity.TermWiseProfileLink;
import in.oblaro.academia.server.entity.TermWiseProfileUpdate;
import in.oblaro.academia.server.entity.TermWiseRegistrationContract;
import in.oblaro.academia.server.entity.TermWiseRegistrationDocument;
import in.oblaro.academia.server.entity.TermWiseRegistrationDocumentSetup;
import in.oblaro.academia.server.entity.TermWiseRegistrationRules;
import in.oblaro.academia.server.entity.TermWiseRegistrationValidations;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.TermwisePeriodRegistration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentContractAcceptanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentRegistrationAcceptanceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean that is also the JAX-RS root for /registrationTermSetupDetail. Every public endpoint
 * here requires the COREERP authority, and several write endpoints report failure through a
 * returned string instead of an exception.
 */
@Component("registrationTermSetupDetailResource")
@Path("/registrationTermSetupDetail")
public class RegistrationTermSetupDetailResource {

	/**
	 * Named logger that receives the errors swallowed while update fires events and while copy
	 * duplicates document files.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager
			.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * Converts between the WS transfer types and the persistence entities in both directions, and
	 * is also used to re-map name/value models.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Staging directory: copy first writes the duplicated file bytes here, then copies them into
	 * baseDir.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	/**
	 * Root directory that Document paths are resolved against; a stored Document path is a name
	 * relative to this directory.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	/**
	 * Performs the read, write and copy of document files during copy.
	 */
	@Autowired
	FileHandler fileHandler;
	/**
	 * Receives the course and period registration extension events raised after a successful
	 * update.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	/**
	 * Source of the registration acceptance rows that filter the pre-registration list.
	 */
	@Autowired
	private StudentRegistrationAcceptanceService studentRegistrationAcceptanceService;
	/**
	 * Tells getStudentRegistrationContract whether a student has already accepted the contract for
	 * a period.
	 */
	@Autowired
	private StudentContractAcceptanceService studentContractAcceptanceService;
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	/**
	 * Supplies the enrolled-course flag for filed details and the course and credit totals for the
	 * student portal card.
	 */
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	@Autowired
	private PersonAddressService personAddressService;
	/**
	 * Used only to resolve a student's own period and specialization flag when profile link
	 * details are requested.
	 */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Lookup of setups filtered by term, program, batch and period, with the qry text as a name
	 * filter; the service list is returned unchanged.
	 */
	@GET
	@Path("/getRegistrationTermSetupDetailList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getRegistrationTermSetupDetailList(@QueryParam("academicTerm") Long academicTerm,
			@QueryParam("qry") String registrationSetupName, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId) {
		return registrationTermSetupDetailService
				.getRegistrationTermSetupList(academicTerm, registrationSetupName, programId, batchId, periodId);
	}

	/**
	 * Lookup of the registration terms under one setup, converted from NameValueModel rows to
	 * WSNameValue.
	 */
	@GET
	@Path("/getRegistrationTermListByRegistrationTermSetupId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getRegistrationTermListByRegistrationTermSetupId(
			@QueryParam("academicTerm") Long academicTerm, @QueryParam("registrationSetupId") Long registrationSetupId,
			@QueryParam("qry") String registrationTermName, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId) {
		List<NameValueModel> registrationTermSetupList = registrationTermSetupDetailService
				.getRegistrationTermListByRegistrationTermSetupId(academicTerm, registrationSetupId,
						registrationTermName, programId, batchId, periodId);
		List<WSNameValue> wsregistrationTermSetupList = new ArrayList<>(registrationTermSetupList.size());
		for (NameValueModel registrationTerm : registrationTermSetupList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(registrationTerm.getId());
			// Value and code are copied only when value is non-null, so a row without a value
			// becomes an entry that carries just the id, even if it has a code.
			if (registrationTerm.getValue() != null) {
				wsNameValue.setValue(registrationTerm.getValue());
				wsNameValue.setCode(registrationTerm.getCode());
			}
			wsregistrationTermSetupList.add(wsNameValue);
		}
		return wsregistrationTermSetupList;
	}

	/**
	 * Returns the new id as a Long on success, or the string Duplicate when creation fails, so
	 * callers must check the type of the JSON result.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Object save(WSRegistrationTermSetupDetail wsRegistrationTermSetupDetail) {
		RegistrationTermSetupDetail registrationTermSetupDetail = mapper.map(wsRegistrationTermSetupDetail,
				RegistrationTermSetupDetail.class);
		// The loops below set each child's reference to the parent being saved. The service then
		// receives a graph in which every period, course, profile, document, rule and validation
		// row points at this setup.
		Set<TermwisePeriodRegistration> termwisePeriodRegistrations = registrationTermSetupDetail
				.getTermwisePeriodRegistrations();
		for (TermwisePeriodRegistration termwisePeriodRegistration : termwisePeriodRegistrations) {
			termwisePeriodRegistration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail
				.getTermwiseCourseRegistrations();
		for (TermwiseCourseRegistration termwiseCourseRegistration : termwiseCourseRegistrations) {
			termwiseCourseRegistration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			// Late-fee rows sit one level deeper and are linked to their own course registration,
			// not to the setup.
			for (LateFeeConfigurationSetUp lateFeeConfigurationSetUp : termwiseCourseRegistration
					.getLateFeeConfigurationSetUp()) {
				lateFeeConfigurationSetUp.setTermwiseCourseRegistration(termwiseCourseRegistration);
			}
		}
		Set<TermWiseProfileUpdate> termWiseProfileUpdates = registrationTermSetupDetail.getTermWiseProfileUpdates();
		for (TermWiseProfileUpdate termWiseProfileUpdate : termWiseProfileUpdates) {
			termWiseProfileUpdate.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			// Profile links nest three levels (update, then link, then address and parent detail
			// rows), and each level is linked to the one directly above it.
			for (TermWiseProfileLink termWiseProfileLink : termWiseProfileUpdate.getTermWiseProfileLinks()) {
				termWiseProfileLink.setTermWiseProfileUpdate(termWiseProfileUpdate);
				for (RegistrationSetupAddress registrationSetupAddress : termWiseProfileLink
						.getRegistrationSetupAddress()) {
					registrationSetupAddress.setTermWiseProfileLink(termWiseProfileLink);
				}
				for (RegistrationSetupParentDetails registrationSetupParentDetails : termWiseProfileLink
						.getRegistrationSetupParentDetails()) {
					registrationSetupParentDetails.setTermWiseProfileLink(termWiseProfileLink);
				}

			}
		}
		// Each document setup is linked to the setup, and each of its documents is linked back to
		// that document setup.
		for (TermWiseRegistrationDocumentSetup documentSetup : registrationTermSetupDetail
				.getTermWiseRegistrationDocumentSetups()) {
			documentSetup.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			for (TermWiseRegistrationDocument termWiseRegistrationDocument : documentSetup
					.getTermWiseRegistrationDocuments()) {
				termWiseRegistrationDocument.setTermWiseRegistrationDocumentSetup(documentSetup);
			}
		}
		// A missing applicability flag is stored as false rather than null; the same defaulting is
		// applied to guidelines and the contract below.
		if (registrationTermSetupDetail.getTermWiseAdditionalSetup() != null) {
			if (registrationTermSetupDetail.getTermWiseAdditionalSetup()
					.getWhetherAdditionalSetupApplicable() == null) {
				registrationTermSetupDetail.getTermWiseAdditionalSetup().setWhetherAdditionalSetupApplicable(false);
			}
			registrationTermSetupDetail.getTermWiseAdditionalSetup()
					.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		if (registrationTermSetupDetail.getRegistrationGuidelines() != null) {
			if (registrationTermSetupDetail.getRegistrationGuidelines().getIsRegistrationGuideline() == null) {
				registrationTermSetupDetail.getRegistrationGuidelines().setIsRegistrationGuideline(false);
			}
			registrationTermSetupDetail.getRegistrationGuidelines()
					.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}

		if (registrationTermSetupDetail.getTermWiseRegistrationContract() != null) {
			if (registrationTermSetupDetail.getTermWiseRegistrationContract()
					.getWhetherRegistrationContractApplicable() == null) {
				registrationTermSetupDetail.getTermWiseRegistrationContract()
						.setWhetherRegistrationContractApplicable(false);
			}
			registrationTermSetupDetail.getTermWiseRegistrationContract()
					.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}

		Set<TermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetail
				.getTermWiseRegistrationRules();
		for (TermWiseRegistrationRules termWiseRegistrationRule : termWiseRegistrationRules) {
			termWiseRegistrationRule.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}

		Set<TermWiseRegistrationValidations> termWiseRegistrationValidations = registrationTermSetupDetail
				.getTermWiseRegistrationValidations();
		for (TermWiseRegistrationValidations termWiseRegistrationValidation : termWiseRegistrationValidations) {
			termWiseRegistrationValidation.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		// Any exception from create, whatever its cause, is turned into the string Duplicate and
		// is not logged.
		Long id = null;
		try {
			id = registrationTermSetupDetailService.create(registrationTermSetupDetail);
			return id;

		} catch (Exception e) {
			return "Duplicate";
		}
	}

	/**
	 * Returns the saved id as a string on success, or Duplicate if the service update throws.
	 * Before saving, it records which period and course registrations had their student end date
	 * changed, so that events can be fired afterwards.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public String update(WSRegistrationTermSetupDetail wsRegistrationTermSetupDetail) {
		RegistrationTermSetupDetail registrationTermSetupDetail = mapper.map(wsRegistrationTermSetupDetail,
				RegistrationTermSetupDetail.class);
		Set<TermwisePeriodRegistration> termwisePeriodRegistrations = registrationTermSetupDetail
				.getTermwisePeriodRegistrations();
		// These flags and id lists are filled while the children are linked, and are read only
		// after the update succeeds.
		Boolean isPeriodEndDateUpdate = false;
		List<Long> updatePeriodRegiLst = new ArrayList<>();
		for (TermwisePeriodRegistration termwisePeriodRegistration : termwisePeriodRegistrations) {
			termwisePeriodRegistration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			// Each incoming period registration is compared with its stored copy. Rows with no
			// stored copy, such as new rows, are never flagged.
			TermwisePeriodRegistration periodRegiEntity = registrationTermSetupDetailService
					.findByPeriodRegistrationId(termwisePeriodRegistration.getId());
			// End dates are compared with equals. For example, a stored end date of the 30th and
			// an incoming one of the 15th of the next month puts that id on the list.
			if (periodRegiEntity != null && !termwisePeriodRegistration.getStudentPeriodEndDate()
					.equals(periodRegiEntity.getStudentPeriodEndDate())) {
				updatePeriodRegiLst.add(termwisePeriodRegistration.getId());
				isPeriodEndDateUpdate = true;
			}
		}
		Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail
				.getTermwiseCourseRegistrations();
		Boolean isDateUpdate = false;
		List<Long> updateCourseRegiLst = new ArrayList<>();
		for (TermwiseCourseRegistration termwiseCourseRegistration : termwiseCourseRegistrations) {
			termwiseCourseRegistration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			// The stored course registration supplies the old student end date-time for
			// comparison.
			TermwiseCourseRegistration courseRegiEntity = registrationTermSetupDetailService
					.findByCourseId(termwiseCourseRegistration.getId());
			if (courseRegiEntity != null) {
				// Both end date-times are formatted by DateUtil into twelve-hour strings, and the
				// strings, not the Date values, are compared.
				String studentEndDateTime = DateUtil
						.getDateForCbSearchTwelveHR(courseRegiEntity.getStudentEndDateTime());
				String updateStudentEndDateTime = DateUtil
						.getDateForCbSearchTwelveHR(termwiseCourseRegistration.getStudentEndDateTime());
				// The greater-than and less-than branches act the same, so any difference in the
				// formatted strings flags the row and sets updateCourseRegistration to 1. Equal
				// strings set it to 0, and rows with no stored copy keep whatever value arrived in
				// the request.
				if ((updateStudentEndDateTime.compareTo(studentEndDateTime) > 0)) {
					updateCourseRegiLst.add(termwiseCourseRegistration.getId());
					termwiseCourseRegistration.setUpdateCourseRegistration(1);
					isDateUpdate = true;
				} else if ((updateStudentEndDateTime.compareTo(studentEndDateTime) < 0)) {
					updateCourseRegiLst.add(termwiseCourseRegistration.getId());
					termwiseCourseRegistration.setUpdateCourseRegistration(1);
					isDateUpdate = true;
				} else {
					termwiseCourseRegistration.setUpdateCourseRegistration(0);
				}
			}
			// Every late-fee entry is linked back to its course registration here.
			if (null != termwiseCourseRegistration.getLateFeeConfigurationSetUp()
					&& !termwiseCourseRegistration.getLateFeeConfigurationSetUp().isEmpty()) {
				List<LateFeeConfigurationSetUp> setUpList = new ArrayList<>(
						termwiseCourseRegistration.getLateFeeConfigurationSetUp());
				for (LateFeeConfigurationSetUp setUp : setUpList) {
					setUp.setTermwiseCourseRegistration(termwiseCourseRegistration);
				}
			}

		}
		// Profile, document, rule and validation children are linked exactly as in save.
		Set<TermWiseProfileUpdate> termWiseProfileUpdates = registrationTermSetupDetail.getTermWiseProfileUpdates();
		for (TermWiseProfileUpdate termWiseProfileUpdate : termWiseProfileUpdates) {
			termWiseProfileUpdate.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			for (TermWiseProfileLink termWiseProfileLink : termWiseProfileUpdate.getTermWiseProfileLinks()) {
				termWiseProfileLink.setTermWiseProfileUpdate(termWiseProfileUpdate);
				for (RegistrationSetupAddress registrationSetupAddress : termWiseProfileLink
						.getRegistrationSetupAddress()) {
					registrationSetupAddress.setTermWiseProfileLink(termWiseProfileLink);
				}
				for (RegistrationSetupParentDetails registrationSetupParentDetails : termWiseProfileLink
						.getRegistrationSetupParentDetails()) {
					registrationSetupParentDetails.setTermWiseProfileLink(termWiseProfileLink);
				}

			}
		}
		for (TermWiseRegistrationDocumentSetup documentSetup : registrationTermSetupDetail
				.getTermWiseRegistrationDocumentSetups()) {
			documentSetup.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			for (TermWiseRegistrationDocument termWiseRegistrationDocument : documentSetup
					.getTermWiseRegistrationDocuments()) {
				termWiseRegistrationDocument.setTermWiseRegistrationDocumentSetup(documentSetup);
			}
		}
		// Unlike save, no false default is applied to the applicability flags here; only the
		// parent reference is set.
		if (registrationTermSetupDetail.getTermWiseAdditionalSetup() != null) {
			registrationTermSetupDetail.getTermWiseAdditionalSetup()
					.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		if (registrationTermSetupDetail.getRegistrationGuidelines() != null) {
			registrationTermSetupDetail.getRegistrationGuidelines()
					.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}

		if (registrationTermSetupDetail.getTermWiseRegistrationContract() != null) {
			registrationTermSetupDetail.getTermWiseRegistrationContract()
					.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}

		Set<TermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetail
				.getTermWiseRegistrationRules();
		for (TermWiseRegistrationRules termWiseRegistrationRule : termWiseRegistrationRules) {
			termWiseRegistrationRule.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}

		Set<TermWiseRegistrationValidations> termWiseRegistrationValidations = registrationTermSetupDetail
				.getTermWiseRegistrationValidations();
		for (TermWiseRegistrationValidations termWiseRegistrationValidation : termWiseRegistrationValidations) {
			termWiseRegistrationValidation.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		// Success works as a marker. It is replaced by the id only after update returns, so the
		// catch block can tell whether the save itself failed or a later event call did.
		String msz = "Success";
		try {
			registrationTermSetupDetail = registrationTermSetupDetailService.update(registrationTermSetupDetail);
			msz = registrationTermSetupDetail.getId().toString();
			// One event per flagged course registration, with its id as the only context value.
			// Events fire only after the update has returned.
			if (isDateUpdate) {

				for (Long id : updateCourseRegiLst) {
					Object[] contextData = { id };
					userTriggeredEventProcessorService.processEvent("EVENT_COURSE_REGISTRATION_EXTEND_REMINDER",
							contextData);

				}

			}
			// Period registrations whose end date changed get their own event type, again one call
			// per id.
			if (isPeriodEndDateUpdate) {

				for (Long id : updatePeriodRegiLst) {
					Object[] contextData = { id };
					userTriggeredEventProcessorService.processEvent("EVENT_PERIOD_REGISTRATION_EXTEND", contextData);

				}

			}

		} catch (Exception e) {
			// If msz is still the marker, the update itself threw and the caller gets Duplicate.
			// Otherwise the save succeeded, an event call failed, the error is logged, and the id
			// string is still returned.
			if ("Success".equals(msz)) {
				msz = "Duplicate";
			} else {
				PROGRAMANDCOURSEMODULELOGGER.error(e);
			}
		}
		return msz;
	}

	/**
	 * Loads one setup and returns its WS form. Course registration date-times are split into date
	 * and time strings using the organization's format settings, profile links are sorted, and
	 * document ids are encrypted.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSRegistrationTermSetupDetail.class)
	public WSRegistrationTermSetupDetail findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailService.findById(id);
		// Organization settings are read on every call; without an organization, the default
		// patterns below are used.
		Organization organization = organizationService.findOrganization();
		Map<String, Object> organizationDateSettingsMap = new HashMap<>();
		if (organization != null) {
			Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
			organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);
		}
		// Defaults used when no DF or TF setting exists, for example 07-03-2024 and 4:05 PM.
		SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a");
		String dateFormatKey;
		String timeFormatKey;
		dateFormatKey = (String) organizationDateSettingsMap.get("DF");
		timeFormatKey = (String) organizationDateSettingsMap.get("TF");

		// valueOf throws IllegalArgumentException if a stored setting value does not name a
		// constant of the enum.
		DateFormat dformat = dateFormatKey != null ? DateFormat.valueOf(dateFormatKey) : null;
		TimeFormat tformat = timeFormatKey != null ? TimeFormat.valueOf(timeFormatKey) : null;
		if (dformat != null) {
			// The enum's code value is taken as the SimpleDateFormat pattern.
			dateformatter = new SimpleDateFormat(dformat.getCodeValue());
		}
		if (tformat != null) {
			timeformatter = new SimpleDateFormat(tformat.getCodeValue());
		}
		WSRegistrationTermSetupDetail wsRegistrationTermSetupDetail = mapper.map(registrationTermSetupDetail,
				WSRegistrationTermSetupDetail.class);
		List<WSTermwiseCourseRegistration> termwiseCourseRegistrations = wsRegistrationTermSetupDetail
				.getTermwiseCourseRegistrations();
		// Each of the four admin and student date-times that is present becomes a date string and
		// a time string; a null date-time leaves both strings unset.
		for (WSTermwiseCourseRegistration wsTermwiseCourseRegistration : termwiseCourseRegistrations) {
			if (wsTermwiseCourseRegistration.getAdminStartDateTime() != null) {
				wsTermwiseCourseRegistration
						.setStringAdminStartDate(dateformatter.format(wsTermwiseCourseRegistration.getAdminStartDateTime()));
				wsTermwiseCourseRegistration
						.setStringAdminStartTime(timeformatter.format(wsTermwiseCourseRegistration.getAdminStartDateTime()));
			}
			if (wsTermwiseCourseRegistration.getAdminEndDateTime() != null) {
				wsTermwiseCourseRegistration
						.setStringAdminEndDate(dateformatter.format(wsTermwiseCourseRegistration.getAdminEndDateTime()));
				wsTermwiseCourseRegistration
						.setStringAdminEndTime(timeformatter.format(wsTermwiseCourseRegistration.getAdminEndDateTime()));
			}
			if (wsTermwiseCourseRegistration.getStudentStartDateTime() != null) {

				wsTermwiseCourseRegistration.setStringStudentStartDate(
						dateformatter.format(wsTermwiseCourseRegistration.getStudentStartDateTime()));
				wsTermwiseCourseRegistration.setStringStudentStartTime(
						timeformatter.format(wsTermwiseCourseRegistration.getStudentStartDateTime()));
			}
			if (wsTermwiseCourseRegistration.getStudentEndDateTime() != null) {
				wsTermwiseCourseRegistration.setStringStudentEndDate(
						dateformatter.format(wsTermwiseCourseRegistration.getStudentEndDateTime()));
				wsTermwiseCourseRegistration
						.setStringStudentEndTime(timeformatter.format(wsTermwiseCourseRegistration.getStudentEndDateTime()));
			}
		}
		// The entity set is copied into a list only to take its first element. With several
		// profile updates, only the links of the first one in set iteration order are appended,
		// and they go into the first WS profile update.
		if (!registrationTermSetupDetail.getTermWiseProfileUpdates().isEmpty()) {
			List<TermWiseProfileUpdate> termWiseProfileUpdates = new ArrayList<>(
					registrationTermSetupDetail.getTermWiseProfileUpdates());

			WSTermWiseProfileUpdate termWiseProfileUpdate = wsRegistrationTermSetupDetail.getTermWiseProfileUpdates()
					.get(0);
			for (TermWiseProfileLink termWiseProfileLink : termWiseProfileUpdates.get(0).getTermWiseProfileLinks()) {
				WSTermWiseProfileLink wsTermWiseProfileLink = mapper.map(termWiseProfileLink,
						WSTermWiseProfileLink.class);
				termWiseProfileUpdate.getTermWiseProfileLinks().add(wsTermWiseProfileLink);
			}
			if (!termWiseProfileUpdate.getTermWiseProfileLinks().isEmpty()) {
				// Links are ordered by ascending sequenceNo, so sequences 3, 1, 2 come out as 1,
				// 2, 3.
				termWiseProfileUpdate.getTermWiseProfileLinks().sort((o1, o2) -> o1.getSequenceNo().compareTo(o2.getSequenceNo()));
			}

		}
		// The document ids of the additional setup and the contract are encrypted with DAOUtil and
		// set on the WS documents, alongside the plain id.
		if (wsRegistrationTermSetupDetail.getTermWiseAdditionalSetup() != null
				&& wsRegistrationTermSetupDetail.getTermWiseAdditionalSetup().getDocument() != null) {
			WSDocument wsDocument = wsRegistrationTermSetupDetail.getTermWiseAdditionalSetup().getDocument();
			wsDocument.setEncryptedDocId(DAOUtil.encryptData(wsDocument.getId()));
		}
		if (wsRegistrationTermSetupDetail.getTermWiseRegistrationContract() != null
				&& wsRegistrationTermSetupDetail.getTermWiseRegistrationContract().getDocument() != null) {
			WSDocument wsDocument = wsRegistrationTermSetupDetail.getTermWiseRegistrationContract().getDocument();
			wsDocument.setEncryptedDocId(DAOUtil.encryptData(wsDocument.getId()));
		}
		List<WSTermWiseRegistrationRules> termWiseRegistrationRules = new ArrayList<>(
				wsRegistrationTermSetupDetail.getTermWiseRegistrationRules());
		for (TermWiseRegistrationRules registrationRule : registrationTermSetupDetail.getTermWiseRegistrationRules()) {
			WSTermWiseRegistrationRules rules = mapper.map(registrationRule,
					WSTermWiseRegistrationRules.class);
			termWiseRegistrationRules.add(rules);
		}
		
		List<WSTermWiseRegistrationValidations> termWiseRegistrationValidations = new ArrayList<>(
				wsRegistrationTermSetupDetail.getTermWiseRegistrationValidations());
		for (TermWiseRegistrationValidations registrationRule : registrationTermSetupDetail.getTermWiseRegistrationValidations()) {
			WSTermWiseRegistrationValidations rules = mapper.map(registrationRule,
					WSTermWiseRegistrationValidations.class);
			termWiseRegistrationValidations.add(rules);
		}
		
		

		return wsRegistrationTermSetupDetail;
	}

	/**
	 * The lookup runs outside the try block. Any exception from the service delete is reported as
	 * DEPENDENCY_EXISTS, and success returns a fixed message.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = String.class)
	public String delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailService.findById(id);
		try {
			registrationTermSetupDetailService.delete(registrationTermSetupDetail);
			return "Deleted Successfully";
		} catch (Exception e) {
			return "DEPENDENCY_EXISTS";
		}
	}

	/**
	 * Keeps only the settings whose field code is DF or TF. If a code appears more than once, the
	 * last one iterated wins.
	 */
	private Map<String, Object> buildOrganizationDateSettingsMap(Set<OrganizationSetting> organizationSettings) {
		Map<String, Object> organizationDateSettingsMap = new HashMap<>();
		for (OrganizationSetting organizationSetting : organizationSettings) {
			if (organizationSetting.getEntitySetting().getFieldCode().equals("DF")) {
				organizationDateSettingsMap.put("DF",
						organizationSetting.getOrgSettingvalue());
			} else if (organizationSetting.getEntitySetting().getFieldCode()
					.equals("TF")) {
				organizationDateSettingsMap.put("TF",
						organizationSetting.getOrgSettingvalue());
			}
		}
		return organizationDateSettingsMap;
	}

	/**
	 * The service returns the whole filtered list (null is passed as its fifth argument), and
	 * paging is then done in memory by GridData.customPagination.
	 */
	@GET
	@Path("/getRegistrationSetupGridList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRegistrationTermSetupDetailModel> getRegistrationSetupGridList(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTerm") Long academicTerm,
			@QueryParam("registrationSetupNameId") Long registrationSetupNameId,
			@QueryParam("registrationTermId") Long registrationTermId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> academyLocationIdList = new ArrayList<>();
		// Location ids arrive as one string parsed by DAOUtil.toLongArray; a null or empty string
		// leaves the list empty.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<WSRegistrationTermSetupDetailModel> registrationSetupList = registrationTermSetupDetailService
				.getRegistrationSetupList(academyLocationIdList, academicTerm, registrationSetupNameId,
						registrationTermId, null, programId, batchId, periodId);
		// A null result becomes an empty list, so the total is 0 and pagination still runs.
		if (registrationSetupList == null) {
			registrationSetupList = new ArrayList<>();
		}

		Integer totalCount = registrationSetupList.size();
		GridData<WSRegistrationTermSetupDetailModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount, registrationSetupList, limit);
		return gridData;
	}

	/**
	 * Delegates the name duplicate check for the given id and name to the service and returns its
	 * Boolean.
	 */
	@GET
	@Path("/checkDuplicacy")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSRegistrationTermSetupDetail.class)
	public Boolean checkDuplicacy(@ApiParam(value = "Id") @QueryParam("id") Long id,
			@QueryParam("registrationSetupName") String registrationSetupName) {
		return registrationTermSetupDetailService.checkDuplicateRegistrationSetupName(id, registrationSetupName);
	}

	@GET
	@Path("/getStudentProfileLinks")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStudentProfileLinks() {
		return registrationTermSetupDetailService.getStudentProfileLinks();
	}

	/**
	 * Paged grid of the program periods mapped to a setup, with the total count taken from a
	 * second, unpaged query.
	 */
	@GET
	@Path("/getRegistrationSetupMappedProgramPeriodList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRegistrationTermSetupDetailModel> getRegistrationSetupMappedProgramPeriodList(
			@QueryParam("registrationSetupId") Long registrationSetupId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTerm") Long academicTerm, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("registrationTermId") Long registrationTermId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The first query passes the paging criteria built from page, limit and sort.
		List<WSRegistrationTermSetupDetailModel> registrationSetupMappedProgramPeriodList = registrationTermSetupDetailService
				.getRegistrationSetupMappedProgramPeriodList(registrationSetupId, academyLocationIdList, academicTerm,
						registrationTermId, programId, batchId, periodId, dataListCriteria);
		List<WSRegistrationTermSetupDetailModel> mappedProgramPeriodList = new ArrayList<>(
				registrationSetupMappedProgramPeriodList.size());
		// Each row is re-mapped through the Dozer mapper into a new object of the same type before
		// it is returned.
		for (WSRegistrationTermSetupDetailModel detail : registrationSetupMappedProgramPeriodList) {
			mappedProgramPeriodList.add(mapper.map(detail, WSRegistrationTermSetupDetailModel.class));
		}
		// The same query is run again with null criteria, and only its size is used as the total.
		// For example, 42 matching rows with limit 10 give one page of rows plus a total of 42.
		Long totalCount = (long) registrationTermSetupDetailService
				.getRegistrationSetupMappedProgramPeriodList(registrationSetupId, academyLocationIdList, academicTerm,
						registrationTermId, programId, batchId, periodId, null)
				.size();
		return new GridData<>(page, totalCount, mappedProgramPeriodList, limit);

	}

	/**
	 * Copies a stored setup under a new name and academic term, then saves it through updateAll.
	 * Returns SUCCESS or Duplicate.
	 */
	@POST
	@Path("/registrationTermSetupDetailCopy")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Object registrationTermSetupDetailCopy(WSRegistrationTermSetupDetail wsRegistrationTermSetupDetail) {
		List<RegistrationTermSetupDetail> registrationTermSetupDetails = new ArrayList<>();
		RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailService
				.findById(wsRegistrationTermSetupDetail.getId());
		// Nulling the id here and on every child below makes the loaded graph describe new rows
		// instead of the source setup.
		registrationTermSetupDetail.setId(null);
		registrationTermSetupDetail.setRegistrationSetupName(wsRegistrationTermSetupDetail.getRegistrationSetupName());
		// Only the id of the requested term is set, so the copy refers to an existing term by id.
		AcademicTerm academicTerm = new AcademicTerm();
		academicTerm.setId(wsRegistrationTermSetupDetail.getAcademicTerm().getId());
		registrationTermSetupDetail.setAcademicTerm(academicTerm);
		Set<TermwisePeriodRegistration> termwisePeriodRegistrations = registrationTermSetupDetail
				.getTermwisePeriodRegistrations();
		for (TermwisePeriodRegistration termwisePeriodRegistration : termwisePeriodRegistrations) {
			termwisePeriodRegistration.setId(null);
			termwisePeriodRegistration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail
				.getTermwiseCourseRegistrations();
		for (TermwiseCourseRegistration termwiseCourseRegistration : termwiseCourseRegistrations) {
			termwiseCourseRegistration.setId(null);
			termwiseCourseRegistration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			for (LateFeeConfigurationSetUp lateFeeConfigurationSetUp : termwiseCourseRegistration
					.getLateFeeConfigurationSetUp()) {
				lateFeeConfigurationSetUp.setId(null);
				lateFeeConfigurationSetUp.setTermwiseCourseRegistration(termwiseCourseRegistration);
			}
		}
		Set<TermWiseProfileUpdate> termWiseProfileUpdates = registrationTermSetupDetail.getTermWiseProfileUpdates();
		for (TermWiseProfileUpdate termWiseProfileUpdate : termWiseProfileUpdates) {
			termWiseProfileUpdate.setId(null);
			termWiseProfileUpdate.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			for (TermWiseProfileLink termWiseProfileLink : termWiseProfileUpdate.getTermWiseProfileLinks()) {
				termWiseProfileLink.setId(null);
				termWiseProfileLink.setTermWiseProfileUpdate(termWiseProfileUpdate);
				for (RegistrationSetupAddress registrationSetupAddress : termWiseProfileLink
						.getRegistrationSetupAddress()) {
					registrationSetupAddress.setId(null);
					registrationSetupAddress.setTermWiseProfileLink(termWiseProfileLink);
				}
				for (RegistrationSetupParentDetails registrationSetupParentDetails : termWiseProfileLink
						.getRegistrationSetupParentDetails()) {
					registrationSetupParentDetails.setId(null);
					registrationSetupParentDetails.setTermWiseProfileLink(termWiseProfileLink);
				}
			}

		}
		for (TermWiseRegistrationDocumentSetup documentSetup : registrationTermSetupDetail
				.getTermWiseRegistrationDocumentSetups()) {
			documentSetup.setId(null);
			documentSetup.setRegistrationTermSetupDetail(registrationTermSetupDetail);
			for (TermWiseRegistrationDocument termWiseRegistrationDocument : documentSetup
					.getTermWiseRegistrationDocuments()) {
				termWiseRegistrationDocument.setId(null);
				termWiseRegistrationDocument.setTermWiseRegistrationDocumentSetup(documentSetup);
			}
		}

		Set<TermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetail
				.getTermWiseRegistrationRules();
		for (TermWiseRegistrationRules termWiseRegistrationRule : termWiseRegistrationRules) {
			termWiseRegistrationRule.setId(null);
			termWiseRegistrationRule.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}

		Set<TermWiseRegistrationValidations> termWiseRegistrationValidations = registrationTermSetupDetail
				.getTermWiseRegistrationValidations();
		for (TermWiseRegistrationValidations termWiseRegistrationValidation : termWiseRegistrationValidations) {
			termWiseRegistrationValidation.setId(null);
			termWiseRegistrationValidation.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		RegistrationGuidelines guidelineSetup = registrationTermSetupDetail.getRegistrationGuidelines();
		if (guidelineSetup != null) {
			guidelineSetup.setId(null);
			guidelineSetup.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		// Any additional-setup document is duplicated on disk under a new name, so the copy does
		// not share the source file.
		TermWiseAdditionalSetup additionalSetup = registrationTermSetupDetail.getTermWiseAdditionalSetup();
		if (additionalSetup != null) {
			Document document = additionalSetup.getDocument();
			if (document != null) {
				String path = document.getPath();
				String oldFilePath = document.getPath();
				String newFilePath = "";
				String fileNamePrefix = "";
				// The new name keeps the extension and adds the current millis. A path longer than
				// 15 characters keeps only its first 15 characters, while a shorter one keeps
				// everything before the last dot: a.pdf becomes a, then the millis, then .pdf. A
				// name with no dot simply gets the millis appended.
				int lastIndex = path.lastIndexOf('.');
				if (lastIndex >= 0) {
					String ext = path.substring(lastIndex + 1);
					if (path.length() > 15) {
						fileNamePrefix = path.substring(0, 15);
					} else {
						fileNamePrefix = path.substring(0, lastIndex);
					}
					path = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					path = path + System.currentTimeMillis();
				}
				newFilePath = path;
				// The staging copy goes under tempDir, while the final copy goes under baseDir
				// with the same new name.
				path = tempDir + File.separatorChar + path;

				String copyPath = baseDir + File.separatorChar + newFilePath;
				oldFilePath = this.baseDir + File.separatorChar + oldFilePath;
				// The source is read from baseDir, written to tempDir and then copied into
				// baseDir. The document path changes only if all three steps succeed. On failure
				// the error is logged, the copy keeps the source path, and its id is still
				// cleared.
				try {
					byte[] content = fileHandler.read(oldFilePath);
					fileHandler.write(path, content);
					fileHandler.copy(path, copyPath);
					document.setPath(newFilePath);

				} catch (Exception e) {
					PROGRAMANDCOURSEMODULELOGGER.error(e);
				}
				document.setId(null);

			}
			additionalSetup.setId(null);
			additionalSetup.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		// The contract document is duplicated with the same naming and read, write and copy steps
		// as the additional-setup document.
		TermWiseRegistrationContract termWiseRegistrationContract = registrationTermSetupDetail
				.getTermWiseRegistrationContract();
		if (termWiseRegistrationContract != null) {
			Document document = termWiseRegistrationContract.getDocument();
			if (document != null) {
				String path = document.getPath();
				String oldFilePath = document.getPath();
				String newFilePath = "";
				String fileNamePrefix = "";
				int lastIndex = path.lastIndexOf('.');
				if (lastIndex >= 0) {
					String ext = path.substring(lastIndex + 1);
					if (path.length() > 15) {
						fileNamePrefix = path.substring(0, 15);
					} else {
						fileNamePrefix = path.substring(0, lastIndex);
					}
					path = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					path = path + System.currentTimeMillis();
				}
				newFilePath = path;
				path = tempDir + File.separatorChar + path;

				String copyPath = baseDir + File.separatorChar + newFilePath;
				oldFilePath = this.baseDir + File.separatorChar + oldFilePath;
				try {
					byte[] content = fileHandler.read(oldFilePath);
					fileHandler.write(path, content);
					fileHandler.copy(path, copyPath);
					document.setPath(newFilePath);
				} catch (Exception e) {
					PROGRAMANDCOURSEMODULELOGGER.error(e);
				}
				document.setId(null);

			}
			termWiseRegistrationContract.setId(null);
			termWiseRegistrationContract.setRegistrationTermSetupDetail(registrationTermSetupDetail);

		}

		// The single copied setup is wrapped in a list because the service saves through
		// updateAll; any exception there is reported as Duplicate.
		registrationTermSetupDetails.add(registrationTermSetupDetail);
		try {
			registrationTermSetupDetailService.updateAll(registrationTermSetupDetails);
			return "SUCCESS";

		} catch (Exception e) {
			return "Duplicate";
		}

	}

	/**
	 * Returns the service's count of enrolled students for the periods mapped to the given setup.
	 */
	@GET
	@Path("/getMappedPeriodEnrolledStudentCount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long getMappedPeriodEnrolledStudentCount(@QueryParam("registrationSetupId") Long registrationSetupId) {
		return registrationTermSetupDetailService.getMappedPeriodEnrolledStudentCount(registrationSetupId);

	}

	/**
	 * Programs for the given locations and term, keeping only those the current user can access.
	 */
	@GET
	@Path("/findAllProgramsByAcademyLocationAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByAcademyLocationAcademicTerm(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("programName") String name) {

		List<Long> academyLocationIdList;
		// A null or empty location string falls back to every academy location the user can
		// access.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationIdList = academiaHelper.getAllAccesibleAcademyLocations();
		}
		List<Long> accessibleProgramIds = academiaHelper
				.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		List<NameValueModel> programsAssociated = registrationTermSetupDetailService
				.findAllProgramsByAcademyLocationAcademicTerm(academyLocationIdList, academicTermId, name);
		List<WSNameValue> wsModels = new ArrayList<>();
		for (NameValueModel model : programsAssociated) {
			// A program is kept only when the accessible list is non-empty and contains its id, so
			// an empty or null accessible list yields an empty result.
			if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty()
					&& accessibleProgramIds.contains(model.getId())) {
				wsModels.add(mapper.map(model, WSNameValue.class));
			}
		}
		return wsModels;
	}

	/**
	 * Batches of a program in a term, each mapped to WSNameValue in the service's order.
	 */
	@GET
	@Path("/findAllBatchesByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchesByProgramId(@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId) {
		List<NameValueModel> batchesAssociated = registrationTermSetupDetailService.findAllBatchesByProgramId(academicTermId,
				programId);
		List<WSNameValue> wsModels = new ArrayList<>();
		for (NameValueModel batch : batchesAssociated) {
			wsModels.add(mapper.map(batch, WSNameValue.class));
		}
		return wsModels;
	}

	/**
	 * Periods of a batch in a term, each mapped to WSNameValue in the service's order.
	 */
	@GET
	@Path("/findAllPeriodsByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodsByBatchId(@QueryParam("batchId") Long batchId,
			@QueryParam("academicTermId") Long academicTermId) {
		List<NameValueModel> periodsAssociated = registrationTermSetupDetailService.findAllPeriodsByBatchId(batchId,
				academicTermId);
		List<WSNameValue> wsModels = new ArrayList<>();
		for (NameValueModel period : periodsAssociated) {
			wsModels.add(mapper.map(period, WSNameValue.class));
		}
		return wsModels;
	}

	@GET
	@Path("/findAllTermWiseRegistrationSetupByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPeriodRegistrationDetail> findAllTermWiseRegistrationSetupByBatchId(
			@QueryParam("batchId") Long batchId) {
		// Each service row is a map that must carry the keys programPeriodName,
		// studentPeriodStartDate and studentPeriodEndDate; the dates are cast to Date.
		List<Map> listData = registrationTermSetupDetailService.getTermWisePeriodRegistrationByBatchId(batchId);
		List<WSPeriodRegistrationDetail> wsModels = new ArrayList<>();
		for (Map map : listData) {
			WSPeriodRegistrationDetail model = new WSPeriodRegistrationDetail();
			model.setProgramPeriodName(map.get("programPeriodName").toString());
			model.setPeriodStartDate((Date) map.get("studentPeriodStartDate"));
			model.setPeriodEndDate((Date) map.get("studentPeriodEndDate"));
			wsModels.add(model);
		}

		return wsModels;
	}

	/**
	 * Profile link details for a period and setup, optionally worked out from a student's own
	 * record.
	 */
	@GET
	@Path("/getStudentProfileLinkDetailList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentProfileLinkDetail> getStudentProfileLinkDetailList(@QueryParam("periodId") Long periodId,
			@QueryParam("registrationSetupId") Long registrationSetupId, @QueryParam("studentId") Long studentId) {
		Boolean isSpecializationRequired = false;
		// When a student id is given, the passed periodId is replaced by the id of the first
		// record from findPbsForProfileLink, and the specialization flag is taken from its
		// requireacademicStanding.
		if (studentId != null) {
			List<WSResponseModel> programBatchStudent = programBatchStudentService.findPbsForProfileLink(studentId,
					true);
			if (programBatchStudent != null && !programBatchStudent.isEmpty()) {
				periodId = programBatchStudent.get(0).getId();
				isSpecializationRequired = programBatchStudent.get(0).getRequireacademicStanding();
			}
		}
		List<WSStudentProfileLinkDetail> wSStudentProfileLinkDetails = registrationTermSetupDetailService
				.getStudentProfileLinkDetail(periodId, registrationSetupId, isSpecializationRequired);
		// A null service result is returned as an empty list.
		if (wSStudentProfileLinkDetails == null) {
			wSStudentProfileLinkDetails = new ArrayList<>();
		}
		return wSStudentProfileLinkDetails;
	}

	/**
	 * Registration documents for a period and student; a null result becomes an empty list.
	 */
	@GET
	@Path("/getStudentRegistrationDocumentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentRegistrationDocumentModel> getStudentRegistrationDocumentList(
			@QueryParam("periodId") Long periodId, @QueryParam("studentId") Long studentId) {
		List<WSStudentRegistrationDocumentModel> wsModel = registrationTermSetupDetailService
				.getTermWiseRegistrationDocumentList(periodId, studentId);
		if (wsModel == null) {
			wsModel = new ArrayList<>();
		}
		return wsModel;
	}

	/**
	 * Pre-registration entries the student has not yet accepted. If any entry in the given periods
	 * has already been accepted, an empty list is returned instead.
	 */
	@GET
	@Path("/getStudentPreRegistrationDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentPreRegistrationModel> getStudentPreRegistrationDetails(@QueryParam("periodId") Long periodId,
			@QueryParam("studentId") Long studentId, @QueryParam("periods") String periods) {
		Boolean flag = false;
		List<WSStudentPreRegistrationModel> returnList = new ArrayList<>();
		List<WSStudentPreRegistrationModel> modelList = registrationTermSetupDetailService
				.getStudentPreRegistrationDetails(periodId, studentId);
		if (modelList != null && !modelList.isEmpty()) {
			List<Long> periodIds = new ArrayList<>();
			// Acceptance rows are matched by a key of student id, period id and setup id joined
			// with underscores, for example 5_12_3.
			modelList.forEach(model -> periodIds.add(model.getPeriodId()));
			List<Map> mapList = studentRegistrationAcceptanceService.findByStudentIdAndPeriodId(studentId, periodIds);
			List<String> list = new ArrayList<>();
			mapList.forEach(map -> list.add(map.get("studentId") + "_" + map.get("periodId") + "_"
					+ map.get("registrationTermSetupDetailId")));
			// Entries without an accepted key are returned. Their document id is replaced by an
			// encrypted form, and the plain id is cleared.
			modelList.stream().forEach(model -> {
				if (!list.contains(model.getStudentId() + "_" + model.getPeriodId() + "_"
						+ model.getRegistrationTermSetupDetailId())) {
					if (model.getDocumentId() != null) {
						model.setEncryptDocId(DAOUtil.encryptData(model.getDocumentId()));
						model.setDocumentId(null);
					}
					returnList.add(model);
				}
			});
		}

		// This check runs only when periods is non-empty and something is left to return. It scans
		// the full model list, including entries already filtered out, and stops at the first
		// accepted entry in those periods.
		if (periods != null && !periods.equalsIgnoreCase("")) {
			if (returnList != null && !returnList.isEmpty()) {
				List<Long> periodIdsss = Arrays.asList(DAOUtil.toLongArray(periods));
				List<Map> mapList = studentRegistrationAcceptanceService.findByStudentIdAndPeriodId(studentId,
						periodIdsss);
				List<String> list = new ArrayList<>();
				mapList.forEach(map -> list.add(map.get("studentId") + "_" + map.get("periodId") + "_"
						+ map.get("registrationTermSetupDetailId")));
				for (WSStudentPreRegistrationModel wsStudentPreRegistrationModel : modelList) {
					if (periodIdsss.contains(wsStudentPreRegistrationModel.getPeriodId())) {
						if (list.contains(wsStudentPreRegistrationModel.getStudentId() + "_"
								+ wsStudentPreRegistrationModel.getPeriodId() + "_"
								+ wsStudentPreRegistrationModel.getRegistrationTermSetupDetailId())) {
							flag = true;
							break;
						}

					}
				}

			}
		}

		// A single accepted entry in the listed periods empties the whole result.
		return flag ? new ArrayList<>() : returnList;

	}

	/**
	 * Returns the contract entry for a period and admission as a list of zero or one element,
	 * depending on contract acceptance.
	 */
	@GET
	@Path("/getStudentRegistrationContract")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentPreRegistrationModel> getStudentRegistrationContract(@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("showStudentContractDetail") Boolean showStudentContractDetail) {
		List<WSStudentPreRegistrationModel> returnList = new ArrayList<>();
		WSStudentPreRegistrationModel model = registrationTermSetupDetailService.getStudentRegistrationContract(periodId,
				admissionId);
		if (model != null) {
			// No acceptance row means the contract is still pending. It is returned with its
			// document id encrypted and the plain id cleared.
			NameValueModel entity = studentContractAcceptanceService.findByStudentIdAndPeriodId(admissionId, periodId);
			if (entity == null) {
				if (model.getDocumentId() != null) {
					model.setEncryptDocId(DAOUtil.encryptData(model.getDocumentId()));
					model.setDocumentId(null);
				}
				returnList.add(model);
			} else if (entity != null && showStudentContractDetail != null && showStudentContractDetail ) {
				returnList.add(model);
			}
		}
		return returnList;

	}

	@GET
	@Path("/getRegistrationSetupAddress")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSRegistrationSetupAddress> getRegistrationSetupAddress(
			@QueryParam("registrationSetupId") Long registrationSetupId) {
		return registrationTermSetupDetailService.getRegistrationSetupAddress(registrationSetupId);

	}

	@GET
	@Path("/getRegistrationRules")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getRegistrationRules() {
		return registrationTermSetupDetailService.getRegistrationRules();
	}

	@GET
	@Path("/getTermWiseRegistrationRules")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTermWiseRegistrationRules> getTermWiseRegistrationRules(
			@QueryParam("registrationSetupId") Long registrationSetupId) {
		return registrationTermSetupDetailService.getTermWiseRegistrationRules(registrationSetupId);
	}

	@GET
	@Path("/getRegistrationGuidelinesDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSRegistrationGuidelines getRegistrationGuidelinesDetails(
			@QueryParam("registrationSetupId") Long registrationSetupId, @QueryParam("batchId") Long batchId) {
		return registrationTermSetupDetailService.getRegistrationGuidelinesDetails(registrationSetupId, batchId);
	}

	@GET
	@Path("/getRegistrationInstructionsContent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCodeValueModel> getRegistrationInstructionsContent() {
		return registrationTermSetupDetailService.getRegistrationInstructionsContent();

	}

	/**
	 * Filled registration details for a student in one or more academic terms, with a module
	 * enrollment flag added when both admission and setup are given.
	 */
	@GET
	@Path("/getFiledDetailByAcademicTermAndStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<RegistrationDetailInfo> getFiledDetailByAcademicTermAndStudentId(
			@QueryParam("studentId") Long studentId, @QueryParam("academicTermId") String academicTermId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("setupId") Long setupId) {
		List<Long> academicTermIds = null;
		// The term ids arrive as one string, converted by DAOUtil; a null or empty string passes
		// null to the service.
		if (academicTermId != null && !academicTermId.equals("")) {
			academicTermIds = DAOUtil.StringConvertToListValues(academicTermId);
		}

		List<RegistrationDetailInfo> registrationDetailInfoList = registrationTermSetupDetailService
				.getFiledDetailByAcademicTermAndStudentId(studentId, academicTermIds, admissionId, setupId);

		// Only the first row of the result gets the enrollment flag, and only when admission id,
		// setup id and a non-empty result are all present.
		if (admissionId != null && setupId != null && registrationDetailInfoList != null
				&& !registrationDetailInfoList.isEmpty()) {
			Boolean isCoursesEnrolled = studentCourseEnrollmentService
					.getEnrolledCoursesByAmissionAndSetupId(admissionId, setupId);
			registrationDetailInfoList.get(0).setModuleEnrollment(isCoursesEnrolled);
		}
		return registrationDetailInfoList;
	}

	@POST
	@Path("/updateRegistrationDetailInfo")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public String updateRegistrationDetailInfo(WSNameValue wsNameValue) {
		// The date check runs first and throws when every referenced registration window has
		// closed, so the service update is not reached.
		validateRegistrationDates(wsNameValue);
		return registrationTermSetupDetailService.updateRegistrationDetailInfo(wsNameValue);
	}

	@GET
	@Path("/getRegistrationParentDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSRegistrationSetupParentDetails> getRegistrationParentDetail(
			@QueryParam("registrationSetupId") Long registrationSetupId) {
		return registrationTermSetupDetailService.getRegistrationParentDetail(registrationSetupId);

	}

	/**
	 * Throws REGISTRATION_CLOSE_MSG unless at least one course registration of the given setups
	 * has a student end date-time still in the future.
	 */
	private void validateRegistrationDates(WSNameValue wsNameValue) {
		List<Long> registrationSetupIds = new ArrayList<>();
		// projectNumber is parsed as the string of setup ids; when it is null, an empty id list is
		// passed to the service.
		if (wsNameValue.getProjectNumber() != null) {
			registrationSetupIds = Arrays.asList(DAOUtil.toLongArray(wsNameValue.getProjectNumber()));
		}
		List<WSTermwiseCourseRegistration> registrationList = registrationTermSetupDetailService
				.getListOfRegistationSetupById(registrationSetupIds);
		// A null or empty registration list skips the check, so the update is allowed.
		if (registrationList != null && !registrationList.isEmpty()) {
			// For example, two setups ending yesterday and next week pass, while two that both
			// ended yesterday fail.
			boolean atLeastOneValid = registrationList.stream().anyMatch(list -> {
				Date today = new Date();
				Date setupDate = list.getStudentEndDateTime();
				return today.before(setupDate);
			});
			if (!atLeastOneValid) {
				throw new AcademiaApplicationException("REGISTRATION_CLOSE_MSG",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Builds the student portal card: document status from the service, plus address, fee payer,
	 * course and credit counts gathered from other services.
	 */
	@GET
	@Path("/getStudentCardDetailForStudentPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentPortalCardDetail getStudentCardDetailForStudentPortal(@QueryParam("studentId") Long studentId,
			@QueryParam("periodId") Long periodId, @QueryParam("personId") Long personId,
			@QueryParam("periods") String periods) {
		// The periods string is converted to ids for both the document lookup and the course
		// totals; periodId alone drives the mandatory address count.
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		Integer mandatoryAddressCount = registrationTermSetupDetailService.getRegistrationSetupAddressForStudentPoratl(periodId);
		WSStudentPortalCardDetail wsStudentPortalCardDetail = registrationTermSetupDetailService.getTermWiseRegistrationDocumentListOptimized(null, studentId, periodIds);
		// A null mandatory address count or fee payer count is shown as 0; the submitted address
		// count is set as returned.
		wsStudentPortalCardDetail.setStudentMandatoryAddressCount((mandatoryAddressCount != null) ?mandatoryAddressCount:0);
		Integer submittedAddressCount  = personAddressService.findPersonAddressCountByPersonId(personId);
		wsStudentPortalCardDetail.setStudentMandatoryAddressSubmitCount(submittedAddressCount);
		Integer feePayerCount = feePayerDetailService.getFeePayerCountByStudentId(studentId);
		wsStudentPortalCardDetail.setFeePayerCount((feePayerCount != null) ?feePayerCount:0);
		// Element 0 of the result is cast to Integer as the course count and element 1 to Float as
		// the credits. A null result gives 0 and 0.0.
		Object[] courseAndCreditCount = studentCourseEnrollmentService.getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(studentId, periodIds);
		wsStudentPortalCardDetail.setCourseCount((courseAndCreditCount != null) ?(Integer)courseAndCreditCount[0]:0);
		wsStudentPortalCardDetail.setCourseCreditCount((courseAndCreditCount != null) ?(Float)courseAndCreditCount[1]:0.0f);
		return wsStudentPortalCardDetail;
	}

}
