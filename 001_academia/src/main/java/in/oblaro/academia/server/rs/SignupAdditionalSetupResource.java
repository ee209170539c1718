/*
 * Serves the REST endpoints for the sign-up page's additional setup: saving and reading the setup
 * record, clearing one of its stored image or document paths, attaching guideline documents, and
 * sending and checking one-time passwords by e-mail or SMS. Incoming web entities are converted to
 * persistence entities with the Dozer mapper and handed to SignupAdditionalSetupService. Most save
 * paths then reload the record by id and map it back, so the caller sees the stored state. A
 * guideline document is first stored through DocumentResource to obtain an id, and that id is then
 * linked to the setup through SignupSetupDocumentResource.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.customfield.wsentity.WSSignupAdditionalSetup;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupSetupDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.SignupAdditionalSetup;
import in.oblaro.academia.server.entity.SignupSetupDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.SendOTPByEmailOrSMSModel;
import in.oblaro.academia.server.service.SignupAdditionalSetupService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("signupAdditionalSetup")
@Path("/signupAdditionalSetup")
public class SignupAdditionalSetupResource {

	
	@Autowired
	@Qualifier("signupAdditionalSetupService")
	private SignupAdditionalSetupService signupAdditionalSetupService;
	

	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * The field has the same name as its type, so calls such as SignupSetupDocumentResource.save
	 * below are instance calls on this injected bean, not static calls.
	 */
	@Autowired
	private SignupSetupDocumentResource SignupSetupDocumentResource;
	
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Creates the setup or updates it, depending on whether the mapped entity carries an id.
	 * generatedId starts as the incoming id, so the update path also reloads the record. The
	 * create path uses the id returned by createAndEvictCache instead. If neither gives an id, the
	 * response is null.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSignupAdditionalSetup setCustomFieldConfigSetup(WSSignupAdditionalSetup wsSignupAdditionalSetup) {
		Long generatedId = wsSignupAdditionalSetup.getId();
		SignupAdditionalSetup signupAdditionalSetup = mapper.map(wsSignupAdditionalSetup, SignupAdditionalSetup.class);
		// When the help button is explicitly disabled, its name and image path are cleared before
		// saving. A null flag leaves both as sent.
		if(signupAdditionalSetup.getIsEnableHelpButton() != null && signupAdditionalSetup.getIsEnableHelpButton() == false) {
			signupAdditionalSetup.setHelpButtonName(null);
			signupAdditionalSetup.setHelpButtonImagePath(null);
		}
		if(signupAdditionalSetup.getId() != null) {
		signupAdditionalSetupService.updateAndEvictCache(signupAdditionalSetup);
		}else {
			generatedId = signupAdditionalSetupService.createAndEvictCache(signupAdditionalSetup);
		}
		if(generatedId != null) {
			// The response is built from the reloaded record, not from the request body, so any
			// values the service set while storing are included.
			SignupAdditionalSetup signupSetup = signupAdditionalSetupService.findById(generatedId);
			return mapper.map(signupSetup, WSSignupAdditionalSetup.class);
		}
		return null;
	}
	
	/**
	 * Returns the first setup found for the given academy location, or null when there is none.
	 * Applicant and public callers may read it, as well as COREERP.
	 */
	@GET
	@Path("/findSignupAdditionSetup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSSignupAdditionalSetup findSignupAdditionSetup(@QueryParam("academyLocationId") Long academyLocationId) {
		
		List<SignupAdditionalSetup> additionalSetupList = signupAdditionalSetupService.findByAcademyLocationId(academyLocationId);
		if (additionalSetupList != null && additionalSetupList.size() > 0) {
			WSSignupAdditionalSetup wssignupAdditionalSetup  = mapper.map(additionalSetupList.get(0), WSSignupAdditionalSetup.class);
			//added documnetPath for general document show
			if(CollectionUtils.isNotEmpty(additionalSetupList.get(0).getSignupSetupDocument())) {
			// Only the first linked guideline document is used, and its path becomes documentPath
			// for display. A link without a document leaves documentPath as mapped.
			SignupSetupDocument singleRecord = additionalSetupList.get(0).getSignupSetupDocument().stream().findFirst().get();
			if(singleRecord != null && singleRecord.getDocument() != null) {
				wssignupAdditionalSetup.setDocumentPath(singleRecord.getDocument().getPath());
			}
			}
			return wssignupAdditionalSetup;
		}
		return null;
	}
	
	/**
	 * Clears one stored path on the first setup from findAll, chosen by documentType: "logo",
	 * "backgroundImagePath" or "helpButtonImagePath". Any other value, including a missing
	 * parameter, clears documentPath instead. For example, documentType=banner clears
	 * documentPath.
	 */
	@GET
	@Path("/removeFile")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSignupAdditionalSetup removeFile(@QueryParam("documentType") String documentType) {
		List<SignupAdditionalSetup> additionalSetupList = signupAdditionalSetupService.findAll();
		if (additionalSetupList != null && additionalSetupList.size() > 0) {
			SignupAdditionalSetup signupAdditionalSetup = additionalSetupList.get(0);
			if (documentType != null && documentType.equals("logo"))
				signupAdditionalSetup.setLogoPath(null);
			else if (documentType != null && documentType.equals("backgroundImagePath"))
				signupAdditionalSetup.setBackgroundImagePath(null);
			else if (documentType != null && documentType.equals("helpButtonImagePath"))
				signupAdditionalSetup.setHelpButtonImagePath(null);
			else
			signupAdditionalSetup.setDocumentPath(null);
			signupAdditionalSetupService.update(signupAdditionalSetup);
		}
		// The list is read again after the update, so the response comes from the stored record.
		// With no setups at all, nothing is changed and null is returned.
		List<SignupAdditionalSetup> setupList = signupAdditionalSetupService.findAll();
		if (setupList != null && setupList.size() > 0) {
			return mapper.map(setupList.get(0), WSSignupAdditionalSetup.class);
		}
		return null;
	}
	
	/**
	 * A positive id counts as an existing record, so id 0 or a negative id goes to create. Either
	 * way the record is reloaded by the resulting id and mapped back.
	 */
	@POST
	@Path("uploadDocumentRequirement")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSignupAdditionalSetup saveUploadDocumentRequirement(WSSignupAdditionalSetup wsSignupAdditionalSetup) {
		
		SignupAdditionalSetup signupAdditionalSetup = mapper.map(wsSignupAdditionalSetup, SignupAdditionalSetup.class);
		Long generateId = null;
		if(signupAdditionalSetup.getId()!=null && signupAdditionalSetup.getId()>0)
		{
			SignupAdditionalSetup data =signupAdditionalSetupService.findById(signupAdditionalSetup.getId());
			signupAdditionalSetupService.update(data);
			generateId = signupAdditionalSetup.getId();
		}else {
			generateId = signupAdditionalSetupService.create(signupAdditionalSetup);
		}
		signupAdditionalSetup = signupAdditionalSetupService.findById(generateId);
		wsSignupAdditionalSetup = mapper.map(signupAdditionalSetup, WSSignupAdditionalSetup.class);
		
		
		return wsSignupAdditionalSetup;
		
	}
	
	
	
	/**
	 * Makes sure a setup exists, creating one when the request has no id. Each uploaded document
	 * is then linked to that setup, and the setup id is returned.
	 */
	@POST
	@Path("/updateGuideinesDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateUploadDocumentRequirement(WSSignupAdditionalSetup wsSignupAdditionalSetup) throws ValidationException{
		SignupAdditionalSetup signupAdditionalSetup = mapper.map(wsSignupAdditionalSetup, SignupAdditionalSetup.class);
		Long generateId =null;
		// The link only needs the setup's id as its reference, so signupSetupId carries just that
		// id and is reused for every document.
		WSNameValue  signupSetupId=new WSNameValue();
			if(signupAdditionalSetup.getId()==null) {
				generateId = signupAdditionalSetupService.create(signupAdditionalSetup);
			}else {
				generateId = signupAdditionalSetup.getId();
			}
			signupSetupId.setId(generateId);
		
		 Long documentId=null;
		 try {
			   // A null document list fails inside the try, so it surfaces as the wrapped
			   // RuntimeException like any other failure.
			   List<WSDocument> documents = wsSignupAdditionalSetup.getDocuments();
			   for(WSDocument wsDocument : documents)
				{
					  
					   // Each document is stored first so that its new id can be referenced by the
					   // link record saved right after it.
					   documentId = documentResource.create(wsDocument);
					   WSSignupSetupDocument wsSignupSetupDocument = new WSSignupSetupDocument();
					   WSNameValue document=new WSNameValue();
					   document.setId(documentId);
					   wsSignupSetupDocument.setSignupAdditionalSetup(signupSetupId);
					   wsSignupSetupDocument.setDocument(document);
					   
					   SignupSetupDocumentResource.save(wsSignupSetupDocument);
					   
					  
				}
		 }catch(Exception e) {
			 // SignupSetupDocumentResource.save declares ValidationException. Wrapping the
			 // exception in RuntimeException lets that checked error, like any other, reach the
			 // caller unchecked after it is logged.
			 logger.error("[SignupAdditionalSetupResource] updateUploadDocumentRequirement", e);
			 throw new RuntimeException(e);
		 }
		 return generateId;
		
	}
	
	/**
	 * The OTP endpoints pass the request straight to the service, and public callers may use them
	 * too. The send endpoints hand over the whole model.
	 */
	@POST
	@Path("sendMailForOtp")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public SendOTPByEmailOrSMSModel sendMailForOtp(SendOTPByEmailOrSMSModel sendOTPByEmialOrSMS) {
		return signupAdditionalSetupService.sendMailForOtp(sendOTPByEmialOrSMS);
	}
	
	@POST
	@Path("verifyMailForOtp")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public SendOTPByEmailOrSMSModel verifyMailForOtp(SendOTPByEmailOrSMSModel sendOTPByEmialOrSMS) {
		// Only the e-mail address and the OTP are forwarded, so other fields of the request model
		// do not affect verification.
		return signupAdditionalSetupService.verifyMailForOtp(sendOTPByEmialOrSMS.getUserEmail(), sendOTPByEmialOrSMS.getOtp());
	}
	

	@POST
	@Path("sendSMSForOtp")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public SendOTPByEmailOrSMSModel sendMessageForOtp(SendOTPByEmailOrSMSModel sendOTPByEmialOrSMS) {
		return signupAdditionalSetupService.sendMessageForOtp(sendOTPByEmialOrSMS);
	}
	

	@POST
	@Path("verifyMobileByOtp")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public SendOTPByEmailOrSMSModel verifyMobileByOtp(SendOTPByEmailOrSMSModel sendOTPByEmialOrSMS) {
		// As with e-mail verification, only the mobile number and the OTP are forwarded.
		return signupAdditionalSetupService.verifyMobileByOtp(sendOTPByEmialOrSMS.getUserMobile(), sendOTPByEmialOrSMS.getOtp());
	}
	
}
