package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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

/**
 * Service for applications submitted through the Buzz sign-up flow: duplicate detection, photo
 * storage and creation of the application with its form, token and code.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    private static final Logger               logger = LogManager.getLogger(ApplicationServiceImpl.class);

    @Autowired
    @Qualifier("applicationDAO")
    @Lazy
    protected ApplicationDAO                  applicationDAO;

    @Autowired
    private ApplicationFormService            applicationFormService;

    @Autowired
    private EntitySequenceGenerator           entitySequenceGenerator;

    @Autowired
    protected ApplicationProgramService       applicationProgramService;

    @Autowired
    protected EnquiryStudentDetailsService    enquiryStudentDetailsService;

    @Value("${document.constant.image.dir}")
    protected String                          imageDir;

    @Autowired
    protected ApplicantPersonService          applicantPersonService;

    @Autowired
    protected DozerBeanMapper                 mapper;

    @Autowired
    protected BatchService                    batchService;

    @Autowired
    protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    protected ApplicationRequiredDocumentsService applicationRequiredDocumentService;

    /**
     * Writes the decoded photo as person_<id>.<ext> under imageDir, plus an icon copy from
     * compress(). The relative path is then stored on the given person and on the stored record.
     * For id 42 with "image/png" this gives person_42.png and person_42_icon.png.
     */
    public void processProfileImageBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel, ApplicantPerson applicantPerson,Application ap) {
        if(StringUtils.isNotBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64())) {

            String extension = "png";
            String extentionFromForm =wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFileExtention();
            if(extentionFromForm != null && !extentionFromForm.trim().equals("")) {
                String[] extErr = extentionFromForm.split("/");
                // Only a two-part MIME value is accepted, e.g. "image/jpeg" gives "jpeg". The
                // character check keeps dots and path separators out of the file name; anything
                // else keeps the "png" default.
                if(extErr != null && extErr.length > 0 && extErr.length == 2 && isPlainExtension(extErr[1])) {
                 extension=extErr[1];
                }
            }

            String fileName = "person_" + ap.getPerson().getId() + "." + extension;
            String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);

            FileInputStream imageInputStream = null;
            try {

                String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);

                byte[] data = Base64.getMimeDecoder().decode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64());
                try( OutputStream stream = new FileOutputStream(path)) {
                    stream.write(data);
                }

                String completeImageData = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64();
                // The stored image is rewritten from the text after the first comma (char 44),
                // dropping a data URI prefix such as "data:image/png;base64,". With no comma,
                // indexOf gives -1, so +1 starts at 0 and the whole string is decoded.
                String imageDataBytes = completeImageData.substring(completeImageData.indexOf(44) + 1);
                InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));

                FileUtils.copyInputStreamToFile(inputStream, new File(path));

                File compressedImage = compress(new File(path));
                imageInputStream = new FileInputStream(compressedImage);

                String relativeIconFilePath = null;
                relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath("person_" + ap.getPerson().getId() + "_" + "icon" + '.' + extension);
                String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
                FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));

                // Copy the image relative path to the person object
                applicantPerson.setPhotoUrl(fileRelativePath);

                // finally update the image URL too
                ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());
                // The passed-in person gets the path in every successful run; the stored record is
                // updated only when it exists.
                if (applicantPersonDB != null) {
                    applicantPersonDB.setPhotoUrl(fileRelativePath);
                    applicantPersonService.update(applicantPersonDB);
                }

            } catch (Exception e) {
                // Any failure is logged and not rethrown, so the caller proceeds without knowing
                // whether the photo URL was set.
                logger.error("This is an ERROR log from ApplicationServiceImpl - processProfileImageBuzz()", e);
            } finally {
                // Only the compressed-image stream needs closing here; the other streams are
                // closed or in memory.
                try {
                    if (imageInputStream != null)
                        imageInputStream.close();
                } catch (Exception e) {
                    logger.error("This is an ERROR log from ApplicationServiceImpl - processProfileImageBuzz()", e);
                }
            }
        }
    }

    /**
     * Accepts letters, digits, '+' and '-', at least one character; null is rejected.
     */
    private static boolean isPlainExtension(String extension) {
        return extension != null && extension.matches("[A-Za-z0-9+-]+");
    }

    /**
     * Returns true when the response has been filled ("DUPLICATE", "NEW PROGRAM" or "SEAT TYPE NOT
     * FOUND") and false when no earlier application matches the applicant's personal data. The
     * request must hold at least one application program, since index 0 is read without a check.
     */
    protected boolean whetherDuplicateApplicantBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel)
    {
        DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
        Long academyLocationId = 0L;
        Long intakeYearId = 0L;
        prepareDuplicateApplicationCriteriaCommon(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        prepareDuplicateApplicationCriteriaBuzz(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        academyLocationId =  wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId();
        intakeYearId =  wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();

        Long pbstIdForNewProgram = null;
        Boolean isStudentSACitizen = null;
        String seatTypeName = "";

        // An explicit seat type wins. Otherwise the citizen flag picks "General" or
        // "International", and a null flag leaves the name empty.
        if(StringUtils.isNotBlank(wsApplicantNewSignUpBuzzModel.getSeatType())){
            seatTypeName =wsApplicantNewSignUpBuzzModel.getSeatType();
        }else{

            isStudentSACitizen = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen();

            if (Boolean.TRUE.equals(isStudentSACitizen))
                seatTypeName = "General";

            if (Boolean.FALSE.equals(isStudentSACitizen))
                seatTypeName = "International";
        }

        Application application = mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);
        ApplicationProgram applicationProgramNew = new ApplicationProgram();

        List<Long> finalBatchList = new ArrayList<Long>();

                List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
                if (CollectionUtils.isNotEmpty(applicationProgramList)) {
                    // Each program contributes only the first batch the lookup returns. Every
                    // lookup uses the first program's location, and only the last program is kept
                    // in applicationProgramNew.
                    for (ApplicationProgram applicationProgram : applicationProgramList) {

                        Long programId = applicationProgram.getProgram().getId();
                        List<Long> academyLocationIdList = new ArrayList<>();
                        academyLocationIdList.add(academyLocationId);
                        Long modeOfDeliveryId = null;
                        if(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null){
                        	modeOfDeliveryId =wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId();
                        }
                        Boolean batchPartTime = null;
                        if(wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum() != null){
                        	batchPartTime = wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum();
                        }

                        List<Batch> batchList = batchService.findAllBatchByProgramId(programId, intakeYearId, academyLocationIdList,batchPartTime ,modeOfDeliveryId);
                        if(CollectionUtils.isNotEmpty(batchList)){
                            finalBatchList.add(batchList.get(0).getId());
                        }
                        applicationProgramNew = applicationProgram;


                    }
                }

                List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
                // Find the matching program batch
                for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                    SeatType seatType = programBatchSeatConfiguration.getSeatType();
                    if (seatTypeName.equals(seatType.getSeatName())) {
                        applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
                        pbstIdForNewProgram = programBatchSeatConfiguration.getId();
                    }
                }
                // Null or 0 means no seat configuration matched the seat type name. This is
                // reported before any duplicate lookup runs.
                if(pbstIdForNewProgram != null && pbstIdForNewProgram != 0){

                // The first lookup matches on personal data only (null seat configuration). The
                // second, on line 236, narrows the same criteria to the chosen seat configuration,
                // telling a true duplicate from a new program for a known applicant.
                List<WSApplicationSmartsearch> studentPersonalData = applicationDAO.checkDuplicateApplicationBuzzOptimize(duplicateApplicationCriteria,null);
                if (CollectionUtils.isNotEmpty(studentPersonalData)) 
                {
                	List<WSApplicationSmartsearch> studentPersonalDataAndProgramBatchSeatData = applicationDAO.checkDuplicateApplicationBuzzOptimize(duplicateApplicationCriteria,pbstIdForNewProgram);
                    if (CollectionUtils.isNotEmpty(studentPersonalDataAndProgramBatchSeatData)) 
                    {
                        wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
                        return true;
                    } 
                    else 
                    {
                    	// The applicant exists but not for this seat configuration, so the new
                    	// program is attached to the first matching application. A stub carrying
                    	// only id and code stands in for that application.
                    	Long applicationId = studentPersonalData.get(0).getId();
                    	String code = studentPersonalData.get(0).getCode();
                    	Application applicationDB = new Application();
                    	applicationDB.setId(applicationId);
                      	applicationDB.setCode(code);
                    	
                    	if(applicationProgramNew!=null)
                    	{
                        	applicationProgramNew.setApplication(applicationDB);
                        	applicationProgramService.create(applicationProgramNew);
                        	// The required documents come from the seat configuration just
                        	// attached, so that configuration must be set before this call.
                        	List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(applicationId, applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
                        	applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
                    	}
                    	
                        wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
                        wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
                        return true;
                    }
                } 
                else 
                {
                    return false;
                }
            }
            else
            {
                wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
                return true;
            }
    }
    

    /**
     * Only non-blank or non-null values are copied, so an empty field never narrows the duplicate
     * search. Callers must pass at least one program, because index 0 is read unguarded further
     * down.
     */
    public void prepareDuplicateApplicationCriteriaCommon(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,DuplicateApplicationCriteria duplicateApplicationCriteria)
    {
        if(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms() != null
                && wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0) != null) {
            if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId() != null) {
                duplicateApplicationCriteria.setIntakeYearId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId());
            }
            if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId() != null) {
                duplicateApplicationCriteria.setAcademyLocationId(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getAcademyLocationId());
            }
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFirstName())) {
            duplicateApplicationCriteria.setFirstName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFirstName());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMiddleName())) {
            duplicateApplicationCriteria.setMiddleName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMiddleName());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getLastName())) {
            duplicateApplicationCriteria.setLastName(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getLastName());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId())) {
            duplicateApplicationCriteria.setEmail(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId());
        }
        if (!StringUtils.isBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationalID())) {
            duplicateApplicationCriteria.setNationalId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationalID());
        }
        if(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramModeOfDelieveryId()!=null){
            duplicateApplicationCriteria.setModeOfDelivery(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramModeOfDelieveryId());
        }

    }

    /**
     * Adds the registration type of the first program when present.
     */
    public void prepareDuplicateApplicationCriteriaBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,DuplicateApplicationCriteria duplicateApplicationCriteria)
    {
        if (wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramRegistrationTypeId() != null) {
            duplicateApplicationCriteria.setRegistrationType(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getProgramRegistrationTypeId());
        }
    }

    /**
     * Runs inside one transaction, so a failure after the form is created rolls back the form, the
     * application and its code together.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application applicantSignupNewBuzzSave(Application application, WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {

        // With no submission date, the sale date is the current time.
        ApplicationForm applicationForm = new ApplicationForm();
        if (application.getSubmissionDate() != null)
            applicationForm.setSaleDate(application.getSubmissionDate());
        else
            applicationForm.setSaleDate(new Date());

        AcademyLocation issuedAcademyLocation = null;

        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (CollectionUtils.isNotEmpty(applicationProgramList)) {
            ApplicationProgram applicationProgram = applicationProgramList.get(0);
            issuedAcademyLocation = applicationProgram.getAcademyLocation();
        }
        // The owner defaults to user id 1 and is replaced by the location's default user when the
        // first program carries a location and the lookup returns a row.
        if (application.getApplicationOwner() == null) {
            User applicationOwner = new User();
            applicationOwner.setId(1L);
            if (issuedAcademyLocation != null) {
                List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
                if (CollectionUtils.isNotEmpty(alData)) {
                    Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
                    applicationOwner.setId(defaultUserId);
                }
            }
            application.setApplicationOwner(applicationOwner);
        }

        applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);

        // First create an Empty Sales Form
        applicationFormService.create(applicationForm);

        // Then generate the token from the id.
        String generatedToken = applicationFormService.generateToken(applicationForm.getId());

        applicationForm.setToken(generatedToken);
        application.setApplicationForm(applicationForm);

        // Now update the application form with the token generated
        applicationFormService.update(applicationForm);
        application.setIssuedFromAcademyLocation(issuedAcademyLocation);

        // populate the enquiry if present
        Long enqId = null;
        // The enquiry id comes from the stored enquiry detail; a present detail reference is
        // expected to resolve.
        if (application.getEnquiryStudentDetail() != null) {
            EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
            enqId = enquiryStudentDetail.getEnquiry().getId();
        }

        // Create a new follow up for the application.
        populateApplicationFollowUp(application, enqId);

        // Runs before create so the copied appointments are saved with the new application.
        copyEnqApptToApplicantAppt(application, enqId);

        // Finally create and then update the application.
        Long applicationId = create(application);

        // generate unique code
        entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
        // The unique code depends on the generated id, so it can only be set after create and
        // needs a second save.
        update(application);

        Map<GeneralConstants, String> map = createExternalUserAndNotifyBuzz(application,false,wsApplicantNewSignUpBuzzModel.getCallFrom());
        if (map != null && !map.isEmpty()) {
            // The external user id arrives as text and is parsed to Long; a missing id becomes 0.
            // The unencrypted password is handed back on the request model.
            wsApplicantNewSignUpBuzzModel.setExternalUserId(map.get(GeneralConstants.EXTERNAL_USER_ID) != null ? Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID)) : 0L);
            wsApplicantNewSignUpBuzzModel.setExternalUserUnencryptedPassword(map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD));
        }
        // Reapplies the id returned by create so the returned application carries it.
        application.setId(applicationId);
        return application;
    }

}
