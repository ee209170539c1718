package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpIIITBModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantWorkExperience;
import in.oblaro.academia.common.wsentity.WSApplicationReference;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupNewResponseModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantWorkExperienceService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.util.MappingUtil;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Application service. The inherited create and update methods assign ids and persist Application
 * entities.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

    private Random random = new SecureRandom();

    @Autowired
    private ApplicationFormService applicationFormService;
    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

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

    @Autowired
    private ApplicationReferenceService applicationReferenceService;
/**
 * Maps the signup model to entities, saves the application through applicantSignupNewIIITBSave,
 * then stores the child records against the saved person. All of this runs in one REQUIRED
 * transaction. A failure while handling the photo is logged and does not stop the signup.
 */
@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSSignupNewResponseModel applicantSignupNewIIITB(WSApplicantNewSignUpIIITBModel wsApplicantNewSignUpIIITBModel) {

        WSSignupNewResponseModel wsSignupNewResponseModel = new WSSignupNewResponseModel();

        // An unselected drop-down value is cleared to null before mapping
        if(wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getNationality()==null ||wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getNationality().getId()==null) {
            wsApplicantNewSignUpIIITBModel.getApplication().getPerson().setNationality(null);
        }

        // The person is mapped on its own with custom data. It then replaces the person that
        // mapping the application would produce, so both must happen in this order.
        ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,wsApplicantNewSignUpIIITBModel.getApplication().getPerson(), ApplicantPerson.class);

        Application application = mapper.map(wsApplicantNewSignUpIIITBModel.getApplication(), Application.class);

        application.setPerson(applicantPerson);

        Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson.getPersonRelationships();
        // Each relationship is pointed back at the person so both sides of the association refer
        // to the same object.
        if(applicantPersonRelationshipSet!=null && !applicantPersonRelationshipSet.isEmpty()){
            for(ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet){
                applicantPersonRelationship.setPerson(applicantPerson);
            }
        }

        application.setApplicationCreatedOn(new Date());
        application.setApplicationCreationSource(ApplicationSource.ONLINE);

        // Only the id of each source is copied into a fresh EnquirySource. A null source list
        // leaves the set empty.
        Set<ApplicationInformationSource> aep = new HashSet<>();
        if (wsApplicantNewSignUpIIITBModel.getInformationSource() != null) {
            for (WSNameValue ws : wsApplicantNewSignUpIIITBModel.getInformationSource()) {
                ApplicationInformationSource es = new ApplicationInformationSource();
                EnquirySource source = new EnquirySource();
                source.setId(ws.getId());
                es.setApplicationInformationSource(source);
                es.setApplication(application);
                aep.add(es);
            }
        }

        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if(applicationProgramList!=null && !applicationProgramList.isEmpty()){
            for(ApplicationProgram applicationProgram : applicationProgramList){
                //Set the programGroup java object
                ProgramGroup programGroup = new ProgramGroup();
                // Reads the program group from the program's own mapped application before the
                // next lines replace that back-reference. Each program therefore needs an
                // application with a program group. With several programs, the last one's group is
                // kept.
                programGroup.setId(applicationProgram.getApplication().getProgramGroup().getId());
                application.setProgramGroup(programGroup);

                applicationProgram.setApplication(application);
            }
        }
        // Joins the non-blank name parts with single spaces. First "X", blank middle and last "Y"
        // give "X Y". The trim removes the leading space when the first name is blank, so " Y"
        // becomes "Y".
        String printName = "";
        if(application.getPerson().getFirstName()!=null && !StringUtils.isBlank(application.getPerson().getFirstName())){
            printName += application.getPerson().getFirstName();
        }
        if(application.getPerson().getMiddleName()!=null && !StringUtils.isBlank(application.getPerson().getMiddleName())){
            printName += " "+application.getPerson().getMiddleName();
        }
        if(application.getPerson().getLastName()!=null && !StringUtils.isBlank(application.getPerson().getLastName())){
            printName += " "+application.getPerson().getLastName();
        }

        printName = printName.trim();
        application.getPerson().setPrintName(printName);
        application.setApplicationInformationSource(aep);

        // The 6-character password is placed on the model before applicantSignupNewIIITBSave,
        // which receives the model.
        String password = academiaHelper.getRandomSalt(6);
        wsApplicantNewSignUpIIITBModel.setLoginPassword(password);

        // Everything stored below needs the ids assigned by this save, so the child records must
        // come after it.
        Application ap = applicantSignupNewIIITBSave(application, wsApplicantNewSignUpIIITBModel);

        // START --- CODE FOR STORING COMPETITIVE EXAM DETAILS
        Set<WSCompetitiveExamDetail> wsCompetitiveExamDetailSet =  wsApplicantNewSignUpIIITBModel.getCompetitiveExamDetails();
        if(wsCompetitiveExamDetailSet!=null && !wsCompetitiveExamDetailSet.isEmpty()){
            for(WSCompetitiveExamDetail wsCompetitiveExamDetail : wsCompetitiveExamDetailSet){
                //validate the examination name of the competitive exam
                if(competitiveExamDetailService.validateExaminationName(wsCompetitiveExamDetail.getExaminationName().getId(),ap.getPerson().getId(), CompetitiveExamDetail.UserType.OTHER)){
                    CompetitiveExamDetail competitiveExamDetail = mapper.map(wsCompetitiveExamDetail, CompetitiveExamDetail.class);
                    competitiveExamDetail.setApplicantPerson(applicantPerson);
                    competitiveExamDetailService.create(competitiveExamDetail);
                }
            }
        }
        // END --- CODE FOR STORING COMPETITIVE EXAM DETAILS

        // START --- CODE FOR STORING ADDRESS DETAILS OF APPLICANT
        Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantNewSignUpIIITBModel.getApplicantAddresses();
        if(wsApplicantAddressSet!=null && !wsApplicantAddressSet.isEmpty()){
            for(WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet){

                ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper,wsApplicantAddress, ApplicantAddress.class);
                // The id is cleared and the version reset so each address is inserted as a new row
                // whatever id the client sent. Every stored address is marked primary.
                applicantAddress.setId(null);
                applicantAddress.setVersion(0L);

                applicantAddress.setWhetherPrimary(true);
                applicantAddress.setPerson(applicantPerson);
                //now store the object / insert into database
                applicantAddressService.create(applicantAddress);
            }
        }
        // END --- CODE FOR STORING ADDRESS DETAILS OF APPLICANT

        // START --- CODE FOR STORING EDUCATION DETAILS OF APPLICANT
        Calendar c = Calendar.getInstance();
        Set<WSApplicantEducationHistory> wsApplicantEducationHistorySet = wsApplicantNewSignUpIIITBModel.getEducationHistories();
        if(wsApplicantEducationHistorySet!=null && !wsApplicantEducationHistorySet.isEmpty()){
            for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantEducationHistorySet){

                // An unselected drop-down value is cleared to null before mapping
                if(wsApplicantEducationHistory.getMediumOfInstruction()==null ||wsApplicantEducationHistory.getMediumOfInstruction().getId()==null) {
                    wsApplicantEducationHistory.setMediumOfInstruction(null);
                }

                ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,wsApplicantEducationHistory, ApplicantEducationHistory.class);

                if(wsApplicantEducationHistory.getYearOfExam()!=null){
                    Date examOfYear = wsApplicantEducationHistory.getYearOfExam();
                    c.setTime(examOfYear);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    examOfYear = c.getTime();
                }

                // A history row is stored only when an exam id is present and the service accepts
                // it for this person. Otherwise the row is dropped.
                if(wsApplicantEducationHistory.getExamPassed()!=null
                        && wsApplicantEducationHistory.getExamPassed().getId()!=null
                        && applicantEducationHistoryService.validateExamPassed(ap.getPerson().getId(),wsApplicantEducationHistory.getExamPassed().getId())){
                    applicantEducationHistory.setPerson(applicantPerson);
                    applicantEducationHistoryService.create(applicantEducationHistory);
                }
            }
        }
        // END --- CODE FOR STORING EDUCATION DETAILS OF APPLICANT


        // START --- CODE FOR STORING WORK EXPERIENCE OF APPLICANT
        Set<WSApplicantWorkExperience> wsApplicantWorkExperienceSet = wsApplicantNewSignUpIIITBModel.getWorkExperiences();
        if(wsApplicantWorkExperienceSet!=null && !wsApplicantWorkExperienceSet.isEmpty()){
            for(WSApplicantWorkExperience wsApplicantWorkExperience : wsApplicantWorkExperienceSet){

                ApplicantWorkExperience applicantWorkExperience = MappingUtil.includeCustomData(mapper,wsApplicantWorkExperience, ApplicantWorkExperience.class);

                applicantWorkExperience.setPerson(applicantPerson);
                //now store the object / insert into database
                applicantWorkExperienceService.create(applicantWorkExperience);
            }
        }
        // END --- CODE FOR STORING WORK EXPERIENCE OF APPLICANT


        // START --- CODE FOR STORING OTHER INFORMATION OF APPLICANT
        Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantNewSignUpIIITBModel.getOtherInformations();
        if(wsApplicantOtherInformationSet!=null && !wsApplicantOtherInformationSet.isEmpty()){
            for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet){

                ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,wsApplicantOtherInformation, ApplicantOtherInformation.class);
                otherInfo.setApplicantPerson(applicantPerson);
                otherInformationService.create(otherInfo);
            }
        }
        // END --- CODE FOR STORING OTHER INFORMATION OF APPLICANT

        // START --- CODE FOR STORING APPICATION REFERENCES
        int applicationReferenceOrder = 1;
        Set<WSApplicationReference> wsApplicationReferenceSet = wsApplicantNewSignUpIIITBModel.getApplicationReferences();
        if(wsApplicationReferenceSet!=null && !wsApplicationReferenceSet.isEmpty()){
            for(WSApplicationReference wsApplicationReference : wsApplicationReferenceSet){

                // Any waived value other than YES or NO is cleared to null before mapping.
                if(wsApplicationReference.getWaived()==null || (wsApplicationReference.getWaived()!= YesNoEnum.YES && wsApplicationReference.getWaived()!= YesNoEnum.NO)){
                    wsApplicationReference.setWaived(null);
                }

                ApplicationReference applicationReference = MappingUtil.includeCustomData(mapper, wsApplicationReference, ApplicationReference.class);

                // Builds a 50-character id from a 36-character alphabet using SecureRandom. That
                // gives 36^50 possible ids, about 258 bits.
                StringBuilder sb = new StringBuilder();
                String candidateChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                for ( int i = 0; i < 50; i++ ) {
                    sb.append( candidateChars.charAt( random.nextInt(candidateChars.length()) ) );
                }
                //set the reference order
                applicationReference.setReferenceOrder(applicationReferenceOrder);
                //set the generated random reference id
                applicationReference.setEncryptedReferenceId(sb.toString());
                applicationReference.setApplication(ap);
                //now store them
                applicationReferenceService.create(applicationReference);
                applicationReferenceOrder++;
            }
        }
        // END --- CODE FOR STORING APPICATION REFERENCES

        // START --- CODE FOR STORING PHOTO IMAGE FILE
        String extension = "png";
        if(wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64()!=null && !wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64().trim().equals("") ){
            String extentionFromForm = wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getFileExtention();
            if(extentionFromForm!=null && !extentionFromForm.trim().equals("") ){
                String[] extErr = extentionFromForm.split("\\/");
                // Uses the part after the slash only when the value splits into exactly two parts
                // and that part is a plain extension. "image/jpeg" gives "jpeg", while "jpeg" or
                // "a/b/c" keeps "png".
                if(extErr!=null && extErr.length>0 && extErr.length == 2 && isPlainFileExtension(extErr[1])){
                    extension = extErr[1];
                }
            }
            // File names are keyed by the saved person id. Person 42 gets person_42.<ext>, and its
            // thumbnail further down gets person_42_icon.<ext>.
            String fileName = "person_"+ap.getPerson().getId() + "." + extension;
            String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);

            FileInputStream imageInputStream = null;
            try {
                String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
                byte[] data = Base64.getMimeDecoder().decode(wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64());
                try (OutputStream stream = new FileOutputStream(path)) {
                    stream.write(data);
                }

                String completeImageData = wsApplicantNewSignUpIIITBModel.getApplication().getPerson().getPhotoBaseCode64();

                /*
                 * To remove the Base 64 parameters from the Image
                 */
                String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);

                /*
                 * Decode the base 64 string to an input stream
                 */
                InputStream inputStream = new ByteArrayInputStream(
                        Base64.getMimeDecoder().decode(imageDataBytes));
                /*
                 * Write the original file which is given by Applicant during Application
                 */
                FileUtils.copyInputStreamToFile(inputStream,
                        new File(path));

                /*
                 * Compress the original image and save it as an icon used as a thumbnail
                 */
                File compressedImage = compress(new File(path));
                // This stream is closed in the finally block, even when the copy below throws.
                imageInputStream = new FileInputStream(compressedImage);
                String relativeIconFilePath = null;
                // Write the compressed image file to the Server
                relativeIconFilePath = ImagePathBuilderUtil.
                        buildApplicantImagePath(
                                new StringBuilder().append("person_")
                                        .append(ap.getPerson().getId())
                                        .append("_icon").append('.')
                                        .append(extension).toString());
                String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);

                FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
                // The photo URL is set on the in-memory person and also on the record reloaded
                // from the database, which is what gets updated.
                applicantPerson.setPhotoUrl(fileRelativePath);

                /*
                 * Update the Photo url in the stored ApplicantPerson
                 */

                ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());
                applicantPersonDB.setPhotoUrl(fileRelativePath);
                if(applicantPersonDB!=null) {
                    applicantPersonService.update(applicantPersonDB);
                }

            } catch (Exception e) {
                logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupNewIIITB()", e);
            } finally {
                try {
                    if (imageInputStream != null) {
                        imageInputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupNewIIITB()", e);
                }
            }

        }
        // END --- CODE FOR STORING PHOTO IMAGE FILE

        // Store the required documents of each selected program once the application is saved
        for(ApplicationProgram applicationProgram : application.getApplicationPrograms()){

            List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(ap.getId(),applicationProgram.getProgramBatchSeatConfiguration().getId(),null);

            applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
        }

        // The amount returned is the fee sent in the request. It is not computed here.
        Double receiptAmount = wsApplicantNewSignUpIIITBModel.getApplicationProgramFee();

        // Map id, code, name, amount, email and status
        wsSignupNewResponseModel.setId(ap.getId());
        wsSignupNewResponseModel.setCode(ap.getCode());
        wsSignupNewResponseModel.setName(printName);
        wsSignupNewResponseModel.setAmount(receiptAmount);
        wsSignupNewResponseModel.setEmail(application.getPerson().getEmailId());
        wsSignupNewResponseModel.setValue("SUCCESS");
        wsSignupNewResponseModel.setApplicationStatus(ap.getCurrentStatus());

        // setting the application id to be sent to ui
        wsApplicantNewSignUpIIITBModel.getApplication().setId(ap.getId());

        Long applicationId = wsApplicantNewSignUpIIITBModel.getApplication().getId();
        List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments =  wsApplicantNewSignUpIIITBModel.getProgramSelectionProcessDocuments();
        buzzApplicationDocumentsSave(programSelectionProcessDocuments, applicationId);
        return wsSignupNewResponseModel;
    }

    /**
     * This is custom method. service call for signUp new IIITB, where data are already available in web service model, WSApplicantNewSignUpIIITBModel
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application applicantSignupNewIIITBSave(Application application, WSApplicantNewSignUpIIITBModel wsApplicantNewSignUpIIITBModel) {

        // The form's sale date comes from the application's submission date. The issuing location
        // comes from the first program only, and is null when there are no programs.
        ApplicationForm applicationForm = new ApplicationForm();
        applicationForm.setSaleDate(application.getSubmissionDate());

        AcademyLocation issuedAcademyLocation = null;

        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
            ApplicationProgram applicationProgram = applicationProgramList.get(0);
            issuedAcademyLocation = applicationProgram.getAcademyLocation();
        }

        applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);

        // The form is created first because generateToken takes the generated form id. The update
        // below then persists the token.
        applicationFormService.create(applicationForm);
        String generatedToken = applicationFormService.generateToken(applicationForm.getId());
        applicationForm.setToken(generatedToken);
        /*
          Associate the Created ApplicationForm record with the Application.
         */
        application.setApplicationForm(applicationForm);
        applicationFormService.update(applicationForm);

        application.setIssuedFromAcademyLocation(issuedAcademyLocation);
        // The external user is created after the application is saved, and the returned id is set
        // on the application afterwards.
        Long applicationId = saveApplicationToDBIIITB(application);

        /*
          Create the external user for the application and notify the applicant.
         */
        createExternalUserAndNotifyIIITB(application, Boolean.FALSE);

        application.setId(applicationId);
        return application;
    }



    /**
     * Rejects blank values, either slash, ".." and NUL, so a form-supplied extension cannot move
     * the file out of its directory. For example "png" passes and "../x" fails.
     */
    private static boolean isPlainFileExtension(String ext) {
        return !StringUtils.isBlank(ext)
                && !ext.contains("/")
                && !ext.contains("\\")
                && !ext.contains("..")
                && ext.indexOf('\0') < 0;
    }

    /**
     * Two writes are needed here. create assigns the id, setGenerateUniqueId derives the unique id
     * from that id, and update stores the result.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long saveApplicationToDBIIITB(Application application) {

        Long applicationId = create(application);
        entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
        update(application);
        return applicationId;
    }

}
