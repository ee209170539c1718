package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantWorkExperience;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupNewResponseModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationCreationSourceModel;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantWorkExperienceService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.util.MappingUtil;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);
	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;
	@Autowired
	protected AcademiaHelper academiaHelper;
	@Autowired
	protected ApplicationProgramService applicationProgramService;
	@Autowired
	protected ApplicantEducationHistoryService applicantEducationHistoryService;
	@Value("${document.constant.image.dir}")
	protected String imageDir;
	@Autowired
	protected ApplicantPersonService applicantPersonService;
	@Autowired
	protected DozerBeanMapper mapper;
	@Autowired
	protected CompetitiveExamDetailService competitiveExamDetailService;
	@Autowired
	protected ApplicantAddressService applicantAddressService;
	@Autowired
	private ApplicantWorkExperienceService applicantWorkExperienceService;
	@Autowired
	protected ApplicantOtherInformationService otherInformationService;
	@Autowired
	protected ApplicationRequiredDocumentsService applicationRequiredDocumentService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCreationSourceModel> findApplicationSourceByStudentId(Long studentId) {
		return applicationDAO.findApplicationSourceByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delinkEarlyApplicationFromEnquiry(Long enquiryStudentDetailid) {
		List<Application> applicatons = applicationDAO.getEnquirylinkedApplication(enquiryStudentDetailid);
		for (Application application : applicatons) {
			application.setSaleRefType(null);
			application.setSaleRefId(null);
			application.setEnquiryStudentDetail(null);
			if (application.getEnquiryClosureReasons().size() > 0)
				application.getEnquiryClosureReasons().iterator().next().setApplication(null);
		}
		applicationDAO.updateAll(applicatons);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSSignupNewResponseModel> applyNowTSM(WSApplicantNewSignUpModel wsApplicantSignUpModelTemp) {
		List<WSSignupNewResponseModel> wsSignupNewResponseModelList = new ArrayList<>();
		int counter = 1;
		for (WSApplicationProgram wsApplicationProgram : wsApplicantSignUpModelTemp.getApplication()
				.getApplicationPrograms()) {
			WSApplicantNewSignUpModel wsApplicantSignUpModel = new WSApplicantNewSignUpModel();
			mapper.map(wsApplicantSignUpModelTemp, wsApplicantSignUpModel);

			List<WSApplicationProgram> wsAppProg = new ArrayList<>();
			wsAppProg.add(wsApplicationProgram);
			wsApplicantSignUpModel.getApplication().setApplicationPrograms(wsAppProg);

			WSSignupNewResponseModel wsSignupNewResponseModel = new WSSignupNewResponseModel();
			// Only the first application is checked for a duplicate sign-up
			if (counter == 1 && whetherDuplicate(wsApplicantSignUpModel)) {
				wsSignupNewResponseModel.setValue("DUPLICATE");
				wsSignupNewResponseModelList.add(wsSignupNewResponseModel);
				continue;
			}

			ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,
					wsApplicantSignUpModel.getApplication().getPerson(), ApplicantPerson.class);
			Application application = (Application) mapper.map(wsApplicantSignUpModel.getApplication(), Application.class);
			application.setPerson(applicantPerson);

			Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson
					.getPersonRelationships();
			if (applicantPersonRelationshipSet != null && !applicantPersonRelationshipSet.isEmpty())
				for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet) {
					applicantPersonRelationship.setPerson(applicantPerson);
				}

			application.setApplicationCreatedOn(new Date());
			application.setApplicationCreationSource(ApplicationSource.ONLINE);

			Set<ApplicationInformationSource> aep = new HashSet<ApplicationInformationSource>();
			if (wsApplicantSignUpModel.getInformationSource() != null)
				for (WSNameValue ws : wsApplicantSignUpModel.getInformationSource()) {
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				}

			List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
			if (applicationProgramList != null && !applicationProgramList.isEmpty())
				for (ApplicationProgram applicationProgram : applicationProgramList) {
					applicationProgram.setApplication(application);
				}

			String printName = "";
			if (application.getPerson().getFirstName() != null
					&& !StringUtils.isBlank(application.getPerson().getFirstName()))
				printName = printName + application.getPerson().getFirstName();

			if (application.getPerson().getMiddleName() != null
					&& !StringUtils.isBlank(application.getPerson().getMiddleName()))
				printName = printName + " " + application.getPerson().getMiddleName();

			if (application.getPerson().getLastName() != null
					&& !StringUtils.isBlank(application.getPerson().getLastName()))
				printName = printName + " " + application.getPerson().getLastName();

			printName = printName.trim();
			application.getPerson().setPrintName(printName);

			application.setApplicationInformationSource(aep);
			String password = academiaHelper.getRandomSalt(6);
			wsApplicantSignUpModel.setLoginPassword(password);

			application.setWhetherDeleted(true);
			Application ap = applicantSignupNewSave(application, wsApplicantSignUpModel);

			Set<WSCompetitiveExamDetail> wsCompetitiveExamDetailSet = wsApplicantSignUpModel.getCompetitiveExamDetails();
			if (wsCompetitiveExamDetailSet != null && !wsCompetitiveExamDetailSet.isEmpty())
				for (WSCompetitiveExamDetail wsCompetitiveExamDetail : wsCompetitiveExamDetailSet) {
					if (competitiveExamDetailService.validateExaminationName(
							wsCompetitiveExamDetail.getExaminationName().getId(), ap.getPerson().getId(),
							CompetitiveExamDetail.UserType.OTHER)) {
						CompetitiveExamDetail competitiveExamDetail = (CompetitiveExamDetail) mapper
								.map(wsCompetitiveExamDetail, CompetitiveExamDetail.class);
						competitiveExamDetail.setApplicantPerson(applicantPerson);
						competitiveExamDetailService.create(competitiveExamDetail);
					}
				}

			Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantSignUpModel.getApplicantAddresses();
			if (wsApplicantAddressSet != null && !wsApplicantAddressSet.isEmpty())
				for (WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper, wsApplicantAddress,
							ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0L);
					applicantAddress.setWhetherPrimary(true);
					applicantAddress.setPerson(applicantPerson);
					applicantAddressService.create(applicantAddress);
				}

			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
						.findRequiredDocumentForAdmission(ap.getId(),
								applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
				applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
			}

			Calendar c = Calendar.getInstance();

			Set<WSApplicantEducationHistory> wsApplicantEducationHistorySet = wsApplicantSignUpModel
					.getEducationHistories();
			if (wsApplicantEducationHistorySet != null && !wsApplicantEducationHistorySet.isEmpty())
				for (WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantEducationHistorySet) {

					ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,
							wsApplicantEducationHistory, ApplicantEducationHistory.class);

					if (wsApplicantEducationHistory.getYearOfExam() != null) {
						java.util.Date examOfYear = wsApplicantEducationHistory.getYearOfExam();
						c.setTime(examOfYear);
						c.set(Calendar.DAY_OF_MONTH, 1);
						examOfYear = c.getTime();
					}
					if (applicantEducationHistoryService.validateExamPassed(ap.getPerson().getId(),
							wsApplicantEducationHistory.getExamPassed().getId())) {
						applicantEducationHistory.setPerson(applicantPerson);
						applicantEducationHistoryService.create(applicantEducationHistory);
					}
				}

			Set<WSApplicantWorkExperience> wsApplicantWorkExperienceSet = wsApplicantSignUpModel.getWorkExperiences();
			if (wsApplicantWorkExperienceSet != null && !wsApplicantWorkExperienceSet.isEmpty())
				for (WSApplicantWorkExperience wsApplicantWorkExperience : wsApplicantWorkExperienceSet) {
					ApplicantWorkExperience applicantWorkExperience = MappingUtil.includeCustomData(mapper,
							wsApplicantWorkExperience, ApplicantWorkExperience.class);
					applicantWorkExperience.setPerson(applicantPerson);
					applicantWorkExperienceService.create(applicantWorkExperience);
				}

			Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantSignUpModel
					.getOtherInformations();
			if (wsApplicantOtherInformationSet != null && !wsApplicantOtherInformationSet.isEmpty())
				for (WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
					ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,
							wsApplicantOtherInformation, ApplicantOtherInformation.class);
					otherInfo.setApplicantPerson(applicantPerson);
					otherInformationService.create(otherInfo);
				}

			// Save Applicant Photo
			if (wsApplicantSignUpModel.getApplication().getPerson().getPhotoBaseCode64() != null
					&& !wsApplicantSignUpModel.getApplication().getPerson().getPhotoBaseCode64().trim().equals("")) {
				String extension = "png"; // Default extension when the form gives none
				String extentionFromForm = wsApplicantSignUpModel.getApplication().getPerson().getFileExtention();
				if (extentionFromForm != null && !extentionFromForm.trim().equals("")) {
					String extErr[] = extentionFromForm.split("/");
					if (extErr != null && extErr.length > 0 && extErr.length == 2)
						extension = extErr[1];
				}

				String fileName = "person_" + ap.getPerson().getId() + "." + extension;
				String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
				// Keeping initialized to null, so that we can close the streams in finally
				// block.
				FileInputStream imageInputStream = null;
				try {
					String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
					ensureInsideDirectory(imageDir, path);

					byte[] data = Base64.getMimeDecoder()
							.decode(wsApplicantSignUpModel.getApplication().getPerson().getPhotoBaseCode64());
					try (OutputStream stream = new FileOutputStream(path)) {
						stream.write(data);
					}

					String completeImageData = wsApplicantSignUpModel.getApplication().getPerson()
							.getPhotoBaseCode64();
					String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);

					InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));
					FileUtils.copyInputStreamToFile(inputStream, new File(path));

					// Save a compressed copy of the image as the icon
					File compressedImage = compress(new File(path));
					imageInputStream = new FileInputStream(compressedImage);

					String relativeIconFilePath = null;
					relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath(
							"person_" + ap.getPerson().getId() + "_icon" + '.' + extension);

					String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
					ensureInsideDirectory(imageDir, compressedImagePath);
					FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));

					applicantPerson.setPhotoUrl(fileRelativePath);
					ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());

					if (applicantPersonDB != null) {
						applicantPersonDB.setPhotoUrl(fileRelativePath);
						applicantPersonService.update(applicantPersonDB);
					}
				} catch (Exception e) {
					logger.error("This is an ERROR log from ApplicationServiceImpl - applyNowTSM()", e);
				} finally {
					try {
						if (imageInputStream != null)
							imageInputStream.close();
					} catch (Exception e) {
						logger.error("This is an ERROR log from ApplicationServiceImpl - applyNowTSM()", e);
					}
				}
			}

			Double receiptAmount = wsApplicantSignUpModel.getApplicationProgramFee();
			if (counter == 2)
				receiptAmount = wsApplicantSignUpModel.getOtherApplicationProgramFee();
			wsSignupNewResponseModel.setId(ap.getId());
			wsSignupNewResponseModel.setCode(ap.getCode());
			wsSignupNewResponseModel.setName(printName);
			wsSignupNewResponseModel.setAmount(receiptAmount);
			wsSignupNewResponseModel.setEmail(application.getPerson().getEmailId());
			wsSignupNewResponseModel.setValue("SUCCESS");
			wsSignupNewResponseModelList.add(wsSignupNewResponseModel);
			counter++;
		}
		return wsSignupNewResponseModelList;
	}

	private static void ensureInsideDirectory(String baseDir, String path) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(path).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath()))
			throw new IOException("Image path is outside the image directory: " + path);
	}

}
