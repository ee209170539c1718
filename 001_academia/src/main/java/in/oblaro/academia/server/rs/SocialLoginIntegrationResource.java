/*
 * Serves the social login settings under /socialLoginClientInfo. It returns the client info for
 * one social id, the organization background image, and name/value lists of integrations, and it
 * bulk-updates the integration rows. Entities are converted to and from the web-service types with
 * the shared Dozer mapper. The bulk update checks that exactly one row is flagged as primary email
 * and saves all rows. It then creates a client-info record for that row if none exists yet. Each
 * method except the count list restricts callers to the SSO or COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSSocialLoginAcademiaIntegration;
import in.oblaro.academia.common.wsentity.WSSocialLoginIntegration;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;
import in.oblaro.academia.server.entity.SocialLoginIntegration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.SocialLoginAcademiaIntegrationService;
import in.oblaro.academia.server.service.SocialLoginIntegrationService;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/socialLoginClientInfo")
@Api
public class SocialLoginIntegrationResource {

    
	@Autowired
	private DozerBeanMapper mapper;

	
	@Autowired
	private SocialLoginAcademiaIntegrationService socialLoginAcademiaIntegrationService;
	
    
	@Autowired
	private SocialLoginIntegrationService socialLoginIntegrationService;
	
	@Autowired
	private OrganizationService organizationService;

	/**
	 * Base directory for images; the background image is read from imageDir, then the platform
	 * separator, then "ORGANIZATION_BACKGROUND/" and the stored file name.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	@Autowired
	private FileHandler fileHandler;
	

	@GET
	@Path("/getSocialClientInfo")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('SSO')")
	public WSSocialLoginAcademiaIntegration getSocialClientInfo(@QueryParam("socialId") String socialId) {
		// Long.parseLong throws NumberFormatException for a missing or non-numeric socialId, so
		// such a request fails instead of reaching the null branch.
		SocialLoginAcademiaIntegration socialLoginAcademiaIntegration=socialLoginAcademiaIntegrationService.getSocialClientInfo(Long.parseLong(socialId));
		WSSocialLoginAcademiaIntegration wsSocialLoginAcademiaIntegration=null;
		// With no stored record the method returns null rather than raising an error.
		if(socialLoginAcademiaIntegration!=null) {
			wsSocialLoginAcademiaIntegration=mapper.map(socialLoginAcademiaIntegration, WSSocialLoginAcademiaIntegration.class);
		}
		return wsSocialLoginAcademiaIntegration;
	}
	
	
	@GET
	@Path("/getBackgroundImageOfORG")
	@Produces({ "multipart/form-data" })
	@PreAuthorize("hasAuthority('SSO') or hasAuthority('COREERP')")
	public byte[] getBackgroundImageOfORG() {
		Organization model = organizationService.findOrganiationImage();
		byte[] empty = new byte[0];
		// Only a non-null, non-empty stored file name leads to a read; otherwise the empty array
		// is returned.
		if (model.getBackgroundImage() != null && !"".equalsIgnoreCase(model.getBackgroundImage())) {
			// For example, a stored name "bg.png" gives "ORGANIZATION_BACKGROUND/bg.png", resolved
			// under imageDir.
			String path="ORGANIZATION_BACKGROUND"+"/"+model.getBackgroundImage();
			
			if (path == null || path.length() < 1) {
				return empty;
			}
			try {
				return fileHandler.read(imageDir + File.separatorChar + path);
			} catch (Exception e) {
				// an unreadable image is answered with an empty body
			}
		}
		return empty;
	}
	
	/**
	 * Returns the same service list as findAll but carries no PreAuthorize check.
	 */
	@GET
	@Path("/socialIntegrationListCount")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public List<WSNameValue> getSocialLoginAcademiaIntegrationList() {
		return socialLoginAcademiaIntegrationService.getSocialLoginAcademiaIntegrationList();
	}
	
	
	
	@GET
	@Path("/findAll")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		return socialLoginAcademiaIntegrationService.getSocialLoginAcademiaIntegrationList();
	}
	
	
	/**
	 * synchronized keeps concurrent calls on this instance from interleaving their validate, save
	 * and create-if-missing steps.
	 */
	@POST
    @Path("/updateAll")
	@Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
	public synchronized String updateWSSocialLoginIntegration(List<WSSocialLoginIntegration> wsSocialLoginIntegrations)
    {
    	List<SocialLoginIntegration> socialLoginIntegrations = new ArrayList<SocialLoginIntegration>();

    	// counter counts rows flagged as primary email, and socialLoginIntegrationId takes the id
    	// of the last such row. A request with no flagged row is rejected before the starting 3L
    	// is ever used.
    	Integer counter = 0;
    	Long socialLoginIntegrationId=3L;
		if (wsSocialLoginIntegrations != null && !wsSocialLoginIntegrations.isEmpty()) {
			for (WSSocialLoginIntegration wsSocialLoginIntegration : wsSocialLoginIntegrations) {
				SocialLoginIntegration socialLoginIntegration = mapper.map(wsSocialLoginIntegration,
						SocialLoginIntegration.class);
				// A null flag counts as not primary.
				if (socialLoginIntegration.getWhetherPrimaryEmailSave() != null
						&& socialLoginIntegration.getWhetherPrimaryEmailSave() == true) {
					counter++;
					socialLoginIntegrationId=socialLoginIntegration.getId();
				}
				socialLoginIntegrations.add(socialLoginIntegration);
			}
			
			if (socialLoginIntegrations != null && !socialLoginIntegrations.isEmpty()) {
				// Both checks run before updateAll, so a rejected request saves nothing. For
				// example, flags true, null, true give counter 2 and the second exception.
				if (counter == 0) {
					throw new AcademiaApplicationException("ONE_VALUE_AS_PRIMARY_EMAIL_SHUOLD_BE_TRUE",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				if (counter > 1) {
					throw new AcademiaApplicationException("WE_CAN_NOT_SET_MORE_THEN_ONE_AS_PRIMARY_EMAIL",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				// All rows are saved before the client-info lookup, so findById below sees the
				// updated primary row.
				socialLoginIntegrationService.updateAll(socialLoginIntegrations);
				
				SocialLoginAcademiaIntegration socialLoginAcademiaIntegration=socialLoginAcademiaIntegrationService.getSocialClientInfo(socialLoginIntegrationId);
				// When the primary row has no client-info record, one is created with placeholder
				// client id, secret and redirect values built from that row's socialLogin text.
				if(socialLoginAcademiaIntegration==null) {
					SocialLoginIntegration socialLoginIntegrationdb =socialLoginIntegrationService.findById(socialLoginIntegrationId);
					SocialLoginAcademiaIntegration socialLoginAcademiaIntegrationNew=new SocialLoginAcademiaIntegration();
					// A new entity holding only the id serves as the reference that links the new
					// record to the integration row.
					SocialLoginIntegration socialLoginIntegration=new SocialLoginIntegration();
					socialLoginIntegration.setId(socialLoginIntegrationId);
					socialLoginAcademiaIntegrationNew.setSocialId(socialLoginIntegration);
					socialLoginAcademiaIntegrationNew.setSocailClientId(socialLoginIntegrationdb.getSocialLogin()+" Socail Client Id");
					socialLoginAcademiaIntegrationNew.setSocialClientSecret(socialLoginIntegrationdb.getSocialLogin()+" Social Client Secret");
					socialLoginAcademiaIntegrationNew.setSocialRedirectUrl(socialLoginIntegrationdb.getSocialLogin()+" Social Redirect Url");
					socialLoginAcademiaIntegrationService.create(socialLoginAcademiaIntegrationNew);
				}
			}
		}
		// "Success" is also returned for a null or empty list, in which case nothing is validated
		// or saved.
		return "Success";
	}
	
	@GET
	@Path("/findAllSSODetails")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSocialLoginIntegration> findAllSSODetails() {
		List<SocialLoginIntegration> socialLoginIntegrations = socialLoginIntegrationService.findAll();
		List<WSSocialLoginIntegration> wsSocialLoginIntegrations = new ArrayList<>();
		// When there are no rows the result is an empty list, never null.
		if (socialLoginIntegrations != null && !socialLoginIntegrations.isEmpty()) {
			for (SocialLoginIntegration socialLoginIntegration : socialLoginIntegrations) {
				WSSocialLoginIntegration wsSocialLoginIntegration = mapper.map(socialLoginIntegration, WSSocialLoginIntegration.class);
				wsSocialLoginIntegrations.add(wsSocialLoginIntegration);
			}
		}
		return wsSocialLoginIntegrations;
	}
	
}
