package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.common.wsentity.WSBatchSeatType;
import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.common.wsentity.WSExternalApplicant;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {
	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	/**
	 * Directory where compress writes its output file.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Target height and width for compressed images, read from configuration.
	 */
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;

	@Value("${compressedImageWidth}")
	private int compressedImageWidth;

	/**
	 * Appends one disability row per selected id to the applicant's person; existing rows are
	 * kept, and a null selection adds nothing.
	 */
	private void setMultiDisabilityInformation(WSApplicationProgramDetails wsApplicationProgramDetails,
			Application application) {
		if (wsApplicationProgramDetails.getMultiHaveDisabilities() != null) {
			for (WSNameValue value : wsApplicationProgramDetails.getMultiHaveDisabilities()) {
				ApplicantPersonDisability disability = new ApplicantPersonDisability();
				// DropDown carries only the id, serving as a reference to an existing entry.
				DropDown down = new DropDown();
				down.setId(value.getId());
				disability.setApplicantPerson(application.getPerson());
				disability.setHaveDisabilities(down);
				application.getPerson().getApplicantPersonDisability().add(disability);

			}
		}

	}

	/**
	 * Replaces the application's enquiry modes with one row per id parsed from the comma-separated
	 * string.
	 */
	private void setMultipleEnquiryMode(String modeOfEnquiryCommaSeparated, Application application) {
		List<Long> ids = DAOUtil.StringConvertToListValues(modeOfEnquiryCommaSeparated);
		Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<>();
		for (Long enquiryModeId : ids) {
			ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
			EnquiryMode mode = new EnquiryMode();
			mode.setId(enquiryModeId);
			applicationEnquiryMultipleMode.setEnquiryMode(mode);
			applicationEnquiryMultipleMode.setApplication(application);
			applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
		}
		// The whole set is swapped, so modes not in the string are no longer attached.
		application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);

	}

	/**
	 * Saves up to three sibling links for the application; a null or zero sibling id means that
	 * slot is empty.
	 */
	private void createSiblings(WSApplicationProgramDetails wsApplicationProgramDetails,
			WSApplicantSummary wsApplicantSummary) {
		WSApplicantPerson basicDetails = wsApplicationProgramDetails.getBasicDetails();
		if (basicDetails.getWhetherSibling()) {
			Long applicationId = wsApplicantSummary.getApplicationId();
			if (basicDetails.getSibling1() != null && basicDetails.getSibling1() != 0) {
				applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, basicDetails.getSibling1(),
						null);
			}
			if (basicDetails.getSibling2() != null && basicDetails.getSibling2() != 0) {
				applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, basicDetails.getSibling2(),
						null);
			}
			if (basicDetails.getSibling3() != null && basicDetails.getSibling3() != 0) {
				applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, basicDetails.getSibling3(),
						null);
			}

		}
	}

	/**
	 * Scales the image to the configured compressedImageHeight by compressedImageWidth and saves
	 * it as a JPEG under imageDir.
	 */
	private File compress(File file) throws IOException {
		// ImageIO.read returns null when no registered reader can decode the file, and resize
		// would then throw.
		BufferedImage image = ImageIO.read(file);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		// Every call writes to this one fixed path, so each compression overwrites the previous
		// file and the returned File holds only the latest result.
		File compressedImageFile = new File(imageDir + "\\compress.jpg");
		OutputStream os = new FileOutputStream(compressedImageFile);
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		// next() throws NoSuchElementException if no JPEG writer is registered.
		ImageWriter writer = writers.next();
		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		writer.setOutput(ios);
		ImageWriteParam param = writer.getDefaultWriteParam();
		// The ImageIO quality setting only takes effect in MODE_EXPLICIT; the default mode ignores
		// it.
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		// 0.5 is the middle of ImageIO's 0.0 to 1.0 range, trading file size against image detail.
		param.setCompressionQuality(0.5f);
		writer.write(null, new IIOImage(image, null, null), param);
		os.close();
		ios.close();
		writer.dispose();
		return compressedImageFile;
	}

	/**
	 * Arguments come as height then width, but the BufferedImage constructor takes width first;
	 * with height 200 and width 150 the result is 150 pixels wide and 200 tall. The source is
	 * stretched to fill that box, so aspect ratio is not kept: a 400x300 photo becomes 150x200.
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		// TYPE_INT_RGB has no alpha channel, which suits the JPEG writer in compress; any
		// transparency in the source is lost.
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		// Src replaces destination pixels with source pixels instead of blending them over the
		// blank canvas.
		graphics2D.setComposite(AlphaComposite.Src);
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.drawImage(image, 0, 0, width, height, null);
		graphics2D.dispose();
		return bufferedImage;
	}

	@POST
	@Path("/isFrozenApplicant")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void frozenApplicant(List<WSExternalApplicant> wsexternal) {
		List<ExternalUser> data = new ArrayList<ExternalUser>();
		for (WSExternalApplicant applicants : wsexternal) {
			// Entries without an external applicant id are skipped; an empty request still calls
			// updateAll with an empty list.
			if (applicants.getExternalApplicantId() != null) {
				ExternalUser user = externalUserService.findById(applicants.getExternalApplicantId());
				user.setWhetherFrozen(applicants.getIsFrozen());
				data.add(user);
			}

		}
		externalUserService.updateAll(data);
	}

	@GET
	@Path("/findConfigureProgramGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgramGroup(@QueryParam("academyLocationId") Long academyLocationId) {
		List<ProgramBatchSeatModel> programGroups = applicationService.findConfigureProgramGroup(academyLocationId);
		List<WSNameValue> finalProgramGroups = new ArrayList<>();
		for (ProgramBatchSeatModel data : programGroups) {
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getProgramGroupId());
			ws.setCode(data.getProgramGroupName());
			ws.setValue(data.getProgramGroupName());
			finalProgramGroups.add(ws);
		}
		return finalProgramGroups;

	}

	@GET
	@Path("/findConfigureProgramGroupBySetup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgramGroupBySetup(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("setupId") Long setupId,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission) {
		// Only a true flag builds criteria; false or absent leaves it null, so no form-sale filter
		// is applied.
		ProgSlctnProcessSearchCriteria searchCriteria = null;
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			searchCriteria = new ProgSlctnProcessSearchCriteria();
			searchCriteria.setFormSale(isFormSaleOrSubmission);
		}
		List<ProgramBatchSeatModel> programs = applicationService.findConfigureProgram(academyLocationId
				, null, null, null, null, null, null, searchCriteria, setupId);
		List<Long> programIdList = new ArrayList<>();
		if (programs != null && programs.size() > 0) {
			programs.forEach(action -> {
				programIdList.add(action.getProgramId());
			});
		}
		// The group lookup is keyed by program ids, so it runs only when the program search
		// returned something.
		if(programIdList != null && programIdList.size() >0) {
			List<ProgramBatchSeatModel> programGroup = applicationService.findConfigureProgramGroupBySetup(programIdList);
			List<WSNameValue> programGroupFinal = new ArrayList<>();
			if (programGroup != null && programGroup.size() > 0) {
				programGroup.forEach(action -> {
					WSNameValue wsName = new WSNameValue();
					wsName.setId(action.getProgramGroupId());
					wsName.setValue(action.getProgramGroupName());
					wsName.setDisplayOtherLanguage(action.getProgramGroupNOLang());
					programGroupFinal.add(wsName);
				});
			}
			// Programs were found, so the caller gets a list, empty if none of them belongs to a
			// group.
			return programGroupFinal;
		}
		// No program matched, so this returns null rather than an empty list; clients must handle
		// both.
		return null;
	}

	@GET
	@Path("/findConfigureProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgram(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("qry") String qry,
			@QueryParam("setupId") Long setupId, @QueryParam("modeDeliveryId") Long modeDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission) {
		ProgSlctnProcessSearchCriteria searchCriteria = null;
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			searchCriteria = new ProgSlctnProcessSearchCriteria();
			searchCriteria.setFormSale(isFormSaleOrSubmission);
		}
		// The service builds the name-value list directly; this endpoint only prepares the
		// form-sale criteria.
		List<WSNameValue> finalProgams = applicationService.findConfigureProgramWithWSNameValueList(academyLocationId,
				programGroupId, null, qry, modeDeliveryId, null, registrationTypeEnum, searchCriteria, setupId);
		return finalProgams;
	}

	@GET
	@Path("/findConfigureBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureBatch(@QueryParam("programId") Long programId,
			@QueryParam("setupId") Long setupId,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission,
			@QueryParam("whetherSU") Boolean whetherSU) {
		List<ProgramBatchSeatModel> batches = null;
		// whetherSU true uses findConfigureBatches; false or absent uses findConfigureBatch.
		if (whetherSU != null && whetherSU.equals(Boolean.TRUE)) {
			batches = applicationService.findConfigureBatches(programId, setupId, modeOfDeliveryId, registrationTypeEnum, intakeYearId, isFormSaleOrSubmission);
		} else {
			batches = applicationService.findConfigureBatch(programId, setupId, modeOfDeliveryId, registrationTypeEnum, intakeYearId, isFormSaleOrSubmission);
		}
		List<WSNameValue> finalBatches = new ArrayList<>();
		for (ProgramBatchSeatModel data : batches) {
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getBatchId());
			ws.setCode(data.getBatchName());
			ws.setValue(data.getBatchName());
			finalBatches.add(ws);
		}
		return finalBatches;
	}

	@GET
	@Path("/findConfigureSeatType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureSeatType(@QueryParam("batchId") Long batchId,
			@QueryParam("programBatchSeatConfigurationId") Long programBatchSeatConfigurationId,
			@QueryParam("setupId") Long setupId,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission) {
		List<ProgramBatchSeatModel> seatTypes = applicationService.findConfigureSeat(batchId, setupId,
				isFormSaleOrSubmission);
		List<WSNameValue> finalSeatTypes = new ArrayList<>();
		for (ProgramBatchSeatModel data : seatTypes) {
			// Skips the seat type whose id equals the given configuration id, so that entry never
			// appears among the choices.
			if (programBatchSeatConfigurationId != null) {
				if (programBatchSeatConfigurationId.equals(data.getProgBatchSeatTypeId())) {
					continue;
				}
			}
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getProgBatchSeatTypeId());
			ws.setCode(data.getSeatTypeCode());
			ws.setValue(data.getSeatTypeName());
			// Sequence holds the seat type id narrowed to int, not a display position.
			ws.setSequence(data.getSeatTypeId().intValue());
			ws.setDisplayOtherLanguage(data.getSeatNameOtherLanguage());
			// Mode of delivery is copied only when present, so those fields stay unset otherwise.
			if (data.getModeOfDeliveryId() != null) {
				ws.setModeOfDeliveryId(data.getModeOfDeliveryId());
				ws.setModeOfDeliveryValue(data.getModeOfDeliveryValue());
			}
			finalSeatTypes.add(ws);
		}
		return finalSeatTypes;
	}

	@GET
	@Path("/findConfigureProgramList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureProgramList(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("query") String qry,
			@QueryParam("setupId") Long setupId,
			@QueryParam("modeDeliveryId") Long modeDeliveryId,
			@QueryParam("registrationTypeEnum") Boolean registrationTypeEnum,
			@QueryParam("formSaleOrSubmission") Boolean isFormSaleOrSubmission,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		ProgSlctnProcessSearchCriteria searchCriteria = null;
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			searchCriteria = new ProgSlctnProcessSearchCriteria();
			searchCriteria.setFormSale(isFormSaleOrSubmission);
		}

		List<Long> idList = new ArrayList<Long>();
		// A single academyLocationId takes precedence over the comma-separated academyLocationIds.
		if (academyLocationId != null) {
			idList.add(academyLocationId);
		} else if (academyLocationIds != null && StringUtils.isNotBlank(academyLocationIds)) {
			idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// With neither parameter given, the search falls back to the logged-in user's academy
		// location.
		if (idList.isEmpty()) {
			idList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ProgramBatchSeatModel> programs = applicationService.findConfigureProgramList(idList, programGroupId, null,
				qry, modeDeliveryId, null, registrationTypeEnum, searchCriteria, setupId);
		List<WSNameValue> finalProgams = new ArrayList<>();
		for (ProgramBatchSeatModel data : programs) {
			WSNameValue ws = new WSNameValue();
			ws.setId(data.getProgramId());
			ws.setCode(data.getProgramCode());
			ws.setValue(data.getProgramName());
			// The other-language display text comes from the program group, not the program.
			ws.setDisplayOtherLanguage(data.getProgramGroupNOLang());
			finalProgams.add(ws);
		}
		return finalProgams;
	}

	@POST
	@Path("/findConfigureBatchList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSNameValue> findConfigureBatchList(WSBatchSeatType wsBatchSeatType) {
		// The request's program field is a comma-separated id string parsed into a list.
		List<Long> programIds = DAOUtil.StringConvertToListValues(wsBatchSeatType.getProgram());
		List<ProgramBatchSeatModel> batches = null;
		if (wsBatchSeatType.getWhetherSU() != null && wsBatchSeatType.getWhetherSU().equals(Boolean.TRUE)) {
			batches = applicationService.findConfigureBatchList(programIds, wsBatchSeatType.getSetupId(),
					wsBatchSeatType.getModeOfDeliveryId(), wsBatchSeatType.getRegistrationTypeEnum(), wsBatchSeatType.getIntakeYearId(), wsBatchSeatType.getIsFormSaleOrSubmission(), wsBatchSeatType.getQuery());
		} else {
			batches = applicationService.findConfigureBatchList(programIds, wsBatchSeatType.getSetupId(),
					wsBatchSeatType.getModeOfDeliveryId(), wsBatchSeatType.getRegistrationTypeEnum(), wsBatchSeatType.getIntakeYearId(), wsBatchSeatType.getIsFormSaleOrSubmission(), wsBatchSeatType.getQuery());
		}

		List<WSNameValue> finalBatches = new ArrayList<>();
		for (ProgramBatchSeatModel data : batches) {
			WSNameValue ws = new WSNameValue();
			// Display value joins program code, program name and batch name, for example
			// "P01/Physics/Batch A".
			String value = data.getProgramCode() + "/" + data.getProgramName() + "/" + data.getBatchName();
			ws.setId(data.getBatchId());
			ws.setCode(data.getBatchName());
			ws.setValue(value);
			finalBatches.add(ws);
		}
		return finalBatches;
	}

	@POST
	@Path("/findConfigureSeatTypeList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findConfigureSeatTypeList(WSBatchSeatType wsBatchSeatType) {
		// Batch ids arrive as a comma-separated string in the request body.
		List<Long> batchIds = DAOUtil.StringConvertToListValues(wsBatchSeatType.getBatch());
		List<ProgramBatchSeatModel> seatTypes = applicationService.findConfigureSeatList(batchIds,
				wsBatchSeatType.getSetupId(), wsBatchSeatType.getIsFormSaleOrSubmission());
		List<WSNameValue> finalSeatTypes = new ArrayList<>();
		for (ProgramBatchSeatModel data : seatTypes) {
			// Same exclusion as findConfigureSeatType, applied across all requested batches.
			if (wsBatchSeatType.getProgramBatchSeatConfigurationId() != null) {
				if (wsBatchSeatType.getProgramBatchSeatConfigurationId().equals(data.getProgBatchSeatTypeId())) {
					continue;
				}
			}
			WSNameValue ws = new WSNameValue();
			// Display value adds the seat type name to the batch path, for example
			// "P01/Physics/Batch A/General".
			String value = data.getProgramCode() + "/" + data.getProgramName() + "/" + data.getBatchName() + "/"
					+ data.getSeatTypeName();
			ws.setId(data.getProgBatchSeatTypeId());
			ws.setCode(data.getSeatTypeCode());
			ws.setValue(value);
			ws.setSequence(data.getSeatTypeId().intValue());
			ws.setDisplayOtherLanguage(data.getSeatNameOtherLanguage());
			finalSeatTypes.add(ws);
		}
		return finalSeatTypes;
	}

	@GET
	@Path("/getEnquirySummary")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")

	public List<WSEnquiryReport> getEnquirySummary(@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("seatTypeIds") String seatTypeIds) {
		// Dates arrive as strings and are parsed by DAOUtil; location and seat type ids are passed
		// on as raw strings.
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		return applicationService.findEnquirySummary(academyLocationIds, intakeYearId, programGroupId, programCategoryId,
				fromDate, toDate, seatTypeIds);
	}

}
