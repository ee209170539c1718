/*
 * Logs the current user into an external chatbot service. It gathers the user's code, user type
 * name, accessible academy locations and module names, and posts them as a JSON map to the
 * configured redirect URL. It returns that service's JSON reply with two configured URLs added. A
 * failure while building or sending the request becomes a 400 response that carries the exception
 * message.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserGroupService;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
@Path("/academiaChatBotLoginResource")
public class AcademiaChatBotLoginResource {

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Endpoint that the login request is posted to.
	 */
	@Value("${academia-ai.redirectURL}")
	private String redirectURL;
	
	@Value("${chatbot.redirectURL}")
	private String chatBotRedirectURL;
	
	@Value("${academia-ai.helpdeskURL}")
	private String helpDeskURL;
	
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	
	@Autowired
	private UserGroupService userGroupService;
	
	@Autowired
	private AcademyLocationService academyLocationService;	

	@GET
	@Path("/loginToAcademiaAIChatbot")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	@SuppressWarnings("rawtypes")
	public ResponseEntity<Map> loginToAcademiaAIChatbot(@QueryParam("clientCode") String clientCode, @QueryParam("isHelpDesk") Boolean isHelpDesk) {

		WSUser user = academiaHelper.getUserFromTheSecurityContext();

		List<Long> academyLocationIds = academiaHelper.getAllAccesibleAcademyLocations();

		List<String> moduleList = userAcademyLocationRoleService.findAllModulesByUserId(user.getId());

		String userGroup = userGroupService.findUserTypeNameByUserID(user.getId());
		
		// List.toString gives a bracketed, comma-separated form such as "[A, B]". With no modules,
		// an empty string is sent.
		String modules = "";
		if(moduleList != null && !moduleList.isEmpty()) {
			modules = moduleList.toString();
		}
		
		String userCode = user.getCode();
		
		try {

			// A new RestTemplate is created for each call. With its default error handler, a
			// non-2xx reply throws and is handled by the catch below.
			RestTemplate restTemplate = new RestTemplate();
			URI url = URI.create(redirectURL);

			Map<String, String> requestBody = new HashMap<>();
			
			requestBody.put("uc", userCode);
			requestBody.put("role", userGroup);
			// The "aal" key is left out when the user has no accessible locations, and
			// "isHelpDesk" is left out when the query parameter is absent.
			if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
				requestBody.put("aal", academyLocationIds.toString());
			}
			requestBody.put("cc", clientCode);
			requestBody.put("modules", modules);
			if(isHelpDesk != null) {
				requestBody.put("isHelpDesk", isHelpDesk.toString());
			}

			HttpHeaders headers = new HttpHeaders();

			headers.setContentType(MediaType.APPLICATION_JSON);

			HttpEntity<Map<String, String>> request = new HttpEntity<>(requestBody, headers);
			ResponseEntity<Map> response = restTemplate.postForEntity(url, request, Map.class);
			if (response != null) {
				// The two configured URLs are added to the service's reply so the client receives
				// them together with it.
				response.getBody().put("helpDeskURL", helpDeskURL);
				response.getBody().put("chatBotRedirectURL", chatBotRedirectURL);
				System.out.println("Response: " + response.getBody());
			}
			return response;
			
		}catch (Exception e) {
			e.printStackTrace();
			Map<String,String> map = new HashMap<>();
			map.put("message", e.getMessage());
			return new ResponseEntity<Map>(map, HttpStatus.BAD_REQUEST);
		}
	}

}
