package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	
	@Autowired
    @Qualifier("applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    @Autowired
    private ApplicationFormService applicationFormService;
    
    @Autowired
	private EntitySequenceGenerator entitySequenceGenerator;   
    
	@Autowired
	private ExternalUserDAO externalUserDAO;
	
	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;
	
	@Autowired
	protected AcademiaHelper academiaHelper;
	
	@Autowired
	private ExternalUserService externalUserService;
	
	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;
	
    
    @Value("${document.constant.image.dir}")
    protected String imageDir;
    
    @Value("${compressedImageHeight}")
	private int compressedImageHeight;
	
	@Value("${compressedImageWidth}")
	private int compressedImageWidth;
    
	private boolean whetherDuplicate(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		
		String firstName = null;
		String lastName = null;
		String mobileCode = null;
		Long mobile =null;
		String monbileNumber=null;
		String email =null;
		Date birthDate = null;
		String fatherFirstName="";
		String motherFirstName ="";
		String fatherLastName="";
		String motherLastName ="";
		
		if (wsApplicantSignUpModel.getApplication().getPerson().getFirstName()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getFirstName().isEmpty()){
			firstName = wsApplicantSignUpModel.getApplication().getPerson().getFirstName();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getLastName()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getLastName().isEmpty()){
			lastName = wsApplicantSignUpModel.getApplication().getPerson().getLastName();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getMobileCountryCode()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getMobileCountryCode().isEmpty()){
			mobileCode  = wsApplicantSignUpModel.getApplication().getPerson().getMobileCountryCode();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getMobileNumber()!=null){
			mobile = wsApplicantSignUpModel.getApplication().getPerson().getMobileNumber();
			monbileNumber =""+mobile;
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getEmailId()!=null &&
				!wsApplicantSignUpModel.getApplication().getPerson().getEmailId().isEmpty()){
			email = wsApplicantSignUpModel.getApplication().getPerson().getEmailId();
		}
		if (wsApplicantSignUpModel.getApplication().getPerson().getBirthDate()!=null){
			birthDate = wsApplicantSignUpModel.getApplication().getPerson().getBirthDate();
		}
		Set<WSApplicantPersonRelationship> personRelationships = wsApplicantSignUpModel.getApplication().getPerson().getPersonRelationships() ;
		
		for ( WSApplicantPersonRelationship wsApplicantPersonRelationship:personRelationships ) {
			if ( wsApplicantPersonRelationship.getRelationship().getCodeName()!=null &&
					!wsApplicantPersonRelationship.getRelationship().getCodeName().isEmpty()){
				if(wsApplicantPersonRelationship.getRelationship().getCodeName().equals("FATHER")){
					if(wsApplicantPersonRelationship.getRelatedPerson().getFirstName()!=null && 
							!wsApplicantPersonRelationship.getRelatedPerson().getFirstName().isEmpty()){
						fatherFirstName = wsApplicantPersonRelationship.getRelatedPerson().getFirstName();
					}
					if(wsApplicantPersonRelationship.getRelatedPerson().getLastName()!=null &&
							!wsApplicantPersonRelationship.getRelatedPerson().getLastName().isEmpty()){
						fatherLastName = wsApplicantPersonRelationship.getRelatedPerson().getLastName();
					}
				}
				else if(wsApplicantPersonRelationship.getRelationship().getCodeName().equals("MOTHER")){
					if(wsApplicantPersonRelationship.getRelatedPerson().getFirstName()!=null &&
							!wsApplicantPersonRelationship.getRelatedPerson().getFirstName().isEmpty()){
						motherFirstName = wsApplicantPersonRelationship.getRelatedPerson().getFirstName();		
					}
					if(wsApplicantPersonRelationship.getRelatedPerson().getLastName()!=null && 
							!wsApplicantPersonRelationship.getRelatedPerson().getLastName().isEmpty()){
						motherLastName = wsApplicantPersonRelationship.getRelatedPerson().getLastName();
					}
				}
			}
		}
		List<Application> studentData = applicationDAO.checkDuplicateApplicationTSM(firstName, 
				lastName, mobileCode,  monbileNumber, email, birthDate);
		if (studentData !=null && studentData.size() > 0){ 
			if (studentData.get(0).getCurrentStatus().equals(ApplicationStatus.FORM_SALE_TOKEN_GENERATED)){
				return false;
			}
			
			Boolean isFatherDuplicate =false;
			Boolean isMotherDuplicate = false;
			
			for (Application application : studentData){
				Set<ApplicantPersonRelationship> parentRelation = application.getPerson().getPersonRelationships() ;
				for (ApplicantPersonRelationship parents: parentRelation){
					if(parents.getRelationship()!=null){
						if(parents.getRelationship().getCodeName().equals("FATHER")){
										
							if(parents.getRelatedPerson().getFirstName()!=null && !parents.getRelatedPerson().getFirstName().isEmpty() && 
									fatherFirstName.equalsIgnoreCase(parents.getRelatedPerson().getFirstName())){
								if(parents.getRelatedPerson().getLastName()!=null && !parents.getRelatedPerson().getLastName().isEmpty()){
									if(fatherLastName.equalsIgnoreCase(parents.getRelatedPerson().getLastName())){
										isFatherDuplicate  =true;
									}
								}
								else if(fatherLastName == null || fatherLastName.isEmpty()){
									isFatherDuplicate  =true;
								}	
							}	
						}
						else if(parents.getRelationship().getCodeName().equals("MOTHER")) {
							if(parents.getRelatedPerson().getFirstName()!=null && 
									!parents.getRelatedPerson().getFirstName().isEmpty() &&
									motherFirstName.equalsIgnoreCase(parents.getRelatedPerson().getFirstName())){
									if(parents.getRelatedPerson().getLastName()!=null && !parents.getRelatedPerson().getLastName().isEmpty()){
										if(motherLastName.equalsIgnoreCase(parents.getRelatedPerson().getLastName())){
											isMotherDuplicate = true;
										}
									}
									else if(motherLastName==null || motherLastName.isEmpty()){
										isMotherDuplicate = true;
									}
							}
						}
					}
				}
			}
			if(isFatherDuplicate && isMotherDuplicate){
				return true;	
			}			
		}	
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application applicantSignupNewSave(Application application, WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		ApplicationForm applicationForm = new ApplicationForm();
        applicationForm.setSaleDate(application.getSubmissionDate());
        AcademyLocation issuedAcademyLocation = null;
        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
        	ApplicationProgram applicationProgram = applicationProgramList.get(0);
        	issuedAcademyLocation = applicationProgram.getAcademyLocation();
        }
        applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);
        applicationFormService.create(applicationForm);
        String generatedToken = applicationFormService.generateToken(applicationForm.getId());
        applicationForm.setToken(generatedToken);
        application.setApplicationForm(applicationForm);
        applicationFormService.update(applicationForm);
        application.setIssuedFromAcademyLocation(issuedAcademyLocation);
		User followUpUser = new User();
		followUpUser.setId(1L);
		if (application.getApplicationOwner() != null) {
			application.getApplicationOwner();
		}
		
		Long enqId = null;
		if(application.getEnquiryStudentDetail() != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId()); 
			enqId= enquiryStudentDetail.getEnquiry().getId();
		}
		populateApplicationFollowUp(application, enqId);
		copyEnqApptToApplicantAppt(application, enqId);
	    Long applicationId = this.create(application);
	    if(application.getCurrentStatus()==ApplicationStatus.SUBMITTED){
			entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			application.setWhetherDeleted(Boolean.FALSE);
			update(application);
		}
	    
	    if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
	    	createExternalUserAndNotify(application);
		}
	    application.setId(applicationId);
	    return application;
	}
	
    
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSNameValue applicantSignupNewProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails ){
    	WSNameValue wsNameValue = new WSNameValue();
    	if (wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull()!=null && 
    			wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull().equals(Boolean.TRUE)){
    		Application application = applicationDAO.findById(wsApplicationPortalFeeDetails.getApplicantId());
        	saveApplicantPortalFeeDetails(application , wsApplicationPortalFeeDetails);
        	if (application.getCode() == null || "".equals(application.getCode())) {
    			entitySequenceGenerator.setGenerateUniqueId(application,application.getId());
    		}
    		application.setCurrentStatus(ApplicationStatus.SUBMITTED);
    		application.setWhetherDeleted(Boolean.FALSE);
    		update(application);
    		wsNameValue.setId(application.getId());
    		wsNameValue.setCode(application.getCode());
    		wsNameValue.setValue("SUCCESS");
    		createExternalUserAndNotify(application);	
    	}
    	else{
    		wsNameValue.setValue("Payment Not Successfull");
    	}	
    	return wsNameValue;
    }
    
	private void createExternalUserAndNotify(Application application) {
		
		ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(application.getPerson().getEmailId());
		externalUser.setLoginId(application.getCode());
		String salt = academiaHelper.getRandomSalt();
		// Generate a new password of 6 chars
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt) ;
		externalUser.setUnEncryptedPassword(unEncryptedPassword);
		externalUser.setSalt(salt);
		externalUser.setPassword(password);
        // If configured storebase64 then store it
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
		} else {
			externalUser.setPasswordBase64(null);
		}
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.FALSE);
		externalUser.setUserType("APPLICANT");
		externalUserDAO.create(externalUser);
		
		ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setExternalUser(externalUser);
		externalUserAssociation.setReferencyEntityType("Application");
		externalUserAssociationDAO.create(externalUserAssociation);
		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, unEncryptedPassword);
	}



	/**
	 * Compress the image and store it as compress.jpg file
	 * 
	 * @param file the image to compress
	 * @return the compressed image file
	 * @throws IOException if the image cannot be read or written
	 */
	protected File compress(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		File compressedImageFile = new File(imageDir + "\\compress.jpg");

		OutputStream os = new FileOutputStream(compressedImageFile);

		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		ImageWriter writer = writers.next();

		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		writer.setOutput(ios);

		ImageWriteParam param = writer.getDefaultWriteParam();

        // Configure the compression parameters
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(0.5f); // Lower quality -> higher percentage of compression

		writer.write(null, new IIOImage(image, null, null), param);
 
		os.close();
		ios.close();
		writer.dispose();
		return compressedImageFile;
	}
	
	/**
	 * Resize the image
	 * 
	 * @param image the image to resize
	 * @param height the target height
	 * @param width the target width
	 * @return the resized RGB image
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		graphics2D.setComposite(AlphaComposite.Src);

        // Rendering quality hints
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.drawImage(image, 0, 0, width, height, null);
		graphics2D.dispose();
		return bufferedImage;
	}
}
