/*
 * Exposes JAX-RS endpoints for managing login page content, student portal login setups and the
 * student portal side menu. Each endpoint converts between web-service objects and persisted
 * entities through the Dozer mapper and MappingUtil, then hands the result to the matching
 * service. Login page content is keyed by page name and, optionally, by a login page URL. Reads
 * for a URL add default content after the URL's own rows. Setup and menu writes report their
 * outcome as a string: an id or "Success", or a message starting with "Fail:" or "Error:". Every
 * endpoint requires the COREERP authority, and the list of login setups also accepts PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSLoginPageContent;
import in.oblaro.academia.common.wsentity.WSStudentPortalLoginSetup;
import in.oblaro.academia.common.wsentity.WSStudentPortalMenuConfiguration;
import in.oblaro.academia.common.wsentity.WSStudentPortalSubMenuConfiguration;
import in.oblaro.academia.server.entity.LoginPageContent;
import in.oblaro.academia.server.entity.StudentPortalLoginSetup;
import in.oblaro.academia.server.entity.StudentPortalMenuConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.GraduationCeremonyReasonService;
import in.oblaro.academia.server.service.LoginPageContentUtilityService;
import in.oblaro.academia.server.service.StudentPortalLoginSetupService;
import in.oblaro.academia.server.service.StudentPortalMenuConfigurationService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component(value = "loginpagecontentutilityresource")
@Path("/loginPageContentUtilityResource")
public class LoginPageContentUtilityResource {

	@Autowired
	private LoginPageContentUtilityService loginPageContentUtilityService;

	@Autowired
	private StudentPortalLoginSetupService studentPortalLoginSetupService;

	@Autowired
	private StudentPortalMenuConfigurationService studentPortalMenuConfigurationService;

	/**
	 * Shared Dozer mapper that MappingUtil uses for every entity and DTO conversion here, except
	 * the menu listing, which builds its DTOs by hand.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	AcademiaHelper academiaHelper;
	
	/**
	 * Used only by findAllStudentPortalMenuConfiguration, to decide whether the graduation
	 * ceremony submenu may be shown.
	 */
	@Autowired
	private GraduationCeremonyReasonService graduationCeremonyReasonService;
	
	/**
	 * Creates or updates the login page content for a page name, optionally scoped to a login page
	 * URL, and returns the saved id.
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSLoginPageContent wsLoginPageContent) {
		LoginPageContent loginPageContent = new LoginPageContent();
		Long loginURLId = 0L;
		// Stays 0 when no branch below saves anything, for example when the lookup finds a record
		// whose URL object has a null id: neither inner test matches and 0 is returned.
		Long saveLoginPageContent = 0L;
		// With a URL, the match is on page name and URL id together; a null result falls through
		// to the create path at the bottom.
		if (wsLoginPageContent.getLoginPageURLId() != null) {
			loginURLId = wsLoginPageContent.getLoginPageURLId().getId();
			loginPageContent = loginPageContentUtilityService
					.findByPageNameAndURLId(wsLoginPageContent.getPageName(), loginURLId);
		}
		// Without a URL, the match is on page name alone. When both page name and URL are null, no
		// lookup runs and loginPageContent keeps the empty instance built above.
		if (wsLoginPageContent.getPageName() != null && wsLoginPageContent.getLoginPageURLId() == null) {
			loginPageContent = loginPageContentUtilityService.findByPageName(wsLoginPageContent.getPageName());
		}
		if (loginPageContent != null) {
			// An existing record tied to a URL is overwritten: the request takes the stored id and
			// is mapped to a fresh entity, so the update carries the request's fields.
			if (loginPageContent.getLoginPageURLId() != null && loginPageContent.getLoginPageURLId().getId() != null) {
				wsLoginPageContent.setId(loginPageContent.getId());
				loginPageContent = MappingUtil.map(mapper, wsLoginPageContent, LoginPageContent.class);
				saveLoginPageContent = loginPageContentUtilityService.update(loginPageContent).getId();
			}
			// This test reads loginPageContent as it is now, which may be the entity just mapped
			// from the request in the block above rather than the record that was looked up.
			if (loginPageContent.getLoginPageURLId() == null) {
				// A stored id means a record already exists for the page without a URL, so it is
				// updated in place; without an id the instance is new and is created.
				if (loginPageContent.getId() != null) {
					wsLoginPageContent.setId(loginPageContent.getId());
					loginPageContent = MappingUtil.map(mapper, wsLoginPageContent, LoginPageContent.class);
					saveLoginPageContent = loginPageContentUtilityService.update(loginPageContent).getId();
				} else {
					loginPageContent = MappingUtil.map(mapper, wsLoginPageContent, LoginPageContent.class);
					saveLoginPageContent = loginPageContentUtilityService.create(loginPageContent);
				}
			}
		} else {
			// No match at all: the request is mapped as a new record and created.
			loginPageContent = MappingUtil.map(mapper, wsLoginPageContent, LoginPageContent.class);
			saveLoginPageContent = loginPageContentUtilityService.create(loginPageContent);

		}

		return saveLoginPageContent;
	}

	@GET
	@Path("/findByPageName")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSLoginPageContent findByPageName(@QueryParam("pageName") String pageName) {
		// Looks up by page name alone, with no URL scope, and maps the result straight to the
		// web-service type.
		LoginPageContent loginPageContent = loginPageContentUtilityService.findByPageName(pageName);
		return (MappingUtil.map(mapper, loginPageContent, WSLoginPageContent.class));
	}

	@GET
	@Path("/findAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSLoginPageContent> findAll() {
		List<LoginPageContent> lstOfLoginPageContent = loginPageContentUtilityService.findAll();
		List<WSLoginPageContent> lstOfWSLoginPageContent = new ArrayList<WSLoginPageContent>();
		// Each stored record is mapped in the order the service returned it.
		for (LoginPageContent loginPageContent : lstOfLoginPageContent) {
			WSLoginPageContent wsLoginPageContent = (MappingUtil.map(mapper, loginPageContent,
					WSLoginPageContent.class));
			lstOfWSLoginPageContent.add(wsLoginPageContent);
		}
		return lstOfWSLoginPageContent;
	}

	@GET
	@Path("/findAllByLogInPageURLId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSLoginPageContent> findAllByLogInPageURLId(@QueryParam("logInPageURLId") Long logInPageURLId) {
		// Returns the content stored for the given URL followed by default content, or only
		// default content when the URL has none.
		List<LoginPageContent> lstOfLoginPageContent = loginPageContentUtilityService
				.findAllByLoginPageId(logInPageURLId);
		// Names of the pages this URL defines; for example, a URL with "home" and "about" rows
		// gives ["home", "about"], and the list is passed to findDefaultPageExceptGivenPage.
		List<String> pageNameList = new ArrayList<String>();
		List<WSLoginPageContent> lstOfWSLoginPageContent = new ArrayList<WSLoginPageContent>();
		if (!lstOfLoginPageContent.isEmpty()) {
			lstOfLoginPageContent.forEach(content -> {
				pageNameList.add(content.getPageName());
			});
			List<LoginPageContent> defaultPageContentList = loginPageContentUtilityService
					.findDefaultPageExceptGivenPage(pageNameList);
			// Defaults are appended to the list the service returned, so the URL's own rows come
			// first in the response.
			lstOfLoginPageContent.addAll(defaultPageContentList);
			mapLoginPageContentToWSContent(lstOfLoginPageContent, lstOfWSLoginPageContent);

		} else {
			// With no URL-specific rows, including when the URL id matches nothing, all default
			// page content is returned instead.
			List<LoginPageContent> defaultPageContentList = loginPageContentUtilityService
					.findAllDefaultPageContent();
			mapLoginPageContentToWSContent(defaultPageContentList, lstOfWSLoginPageContent);
		}

		return lstOfWSLoginPageContent;
	}

	/**
	 * Appends one mapped DTO per entity to the caller's list, in input order; the caller owns that
	 * list and returns it.
	 */
	private void mapLoginPageContentToWSContent(List<LoginPageContent> loginPageContentList,
			List<WSLoginPageContent> wsLoginPageContentList) {
		loginPageContentList.forEach(content -> {
			WSLoginPageContent wsContent = (MappingUtil.map(mapper, content, WSLoginPageContent.class));
			wsLoginPageContentList.add(wsContent);
		});

	}

	@GET
	@Path("/findLogInPageURL")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDropDown> findLogInPageURL() {
		// Delegates to the drop-down service with a fixed label string and returns its list
		// unchanged.
		return dropDownService.getLogInPageURLDetails("Customized login page");
	}

	/**
	 * Returns the new setup id as a string on success. A null body, a null mapping result, a null
	 * id from the service, or any exception each become a message instead.
	 */
	@POST
	@Path("/saveStudentPortalLoginPageSetup")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveStudentPortalLoginPageSetup(WSStudentPortalLoginSetup wSStudentPortalLoginSetup) {
		if (wSStudentPortalLoginSetup == null) {
			return "Fail: Input data is null";
		}
		try {
			StudentPortalLoginSetup studentPortalLoginSetup = MappingUtil.includeCustomData(mapper,
					wSStudentPortalLoginSetup, StudentPortalLoginSetup.class);
			if (studentPortalLoginSetup == null) {
				return "Fail: Mapping failed, resulting object is null";
			}
			Long saveStudentPortalLoginPageSetupId = studentPortalLoginSetupService
					.saveStudentPortalLoginPageSetup(studentPortalLoginSetup);
			return (saveStudentPortalLoginPageSetupId != null) ? saveStudentPortalLoginPageSetupId.toString()
					: "Fail: Unable to save setup";
		} catch (Exception e) {
			return "Error: " + e.getMessage();
		}
	}

	/**
	 * Same flow as saveStudentPortalLoginPageSetup but through the service's update call. A null
	 * id is reported with the same "Unable to save setup" text as the create path.
	 */
	@POST
	@Path("/updateStudentPortalLoginPageSetup")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String UpdateStudentPortalLoginPageSetup(WSStudentPortalLoginSetup wSStudentPortalLoginSetup) {
		if (wSStudentPortalLoginSetup == null) {
			return "Fail: Update data is null";
		}
		try {
			StudentPortalLoginSetup studentPortalLoginSetup = MappingUtil.includeCustomData(mapper,
					wSStudentPortalLoginSetup, StudentPortalLoginSetup.class);
			if (studentPortalLoginSetup == null) {
				return "Fail: Mapping failed, resulting object is null";
			}
			Long saveStudentPortalLoginPageSetupId = studentPortalLoginSetupService
					.UpdateStudentPortalLoginPageSetup(studentPortalLoginSetup);
			return (saveStudentPortalLoginPageSetupId != null) ? saveStudentPortalLoginPageSetupId.toString()
					: "Fail: Unable to save setup";
		} catch (Exception e) {
			return "Error: " + e.getMessage();
		}
	}

	/**
	 * Saves a batch of side menu entries and returns "Success" or a message; null or empty input
	 * is rejected before any mapping.
	 */
	@POST
	@Path("/saveLoginPageSideManuConfig")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveLoginPageSideManuConfig(List<WSStudentPortalMenuConfiguration> wSSideMenuConfigurationList) {
		if (wSSideMenuConfigurationList == null || wSSideMenuConfigurationList.isEmpty()) {
			return "Fail: Empty or null configuration list";
		}

		List<StudentPortalMenuConfiguration> studentPortalMenuConfigurationList = new ArrayList<StudentPortalMenuConfiguration>();
		// Each element is mapped outside the try below, so an exception during mapping propagates
		// to the caller instead of becoming an "Error:" string.
		for (WSStudentPortalMenuConfiguration model : wSSideMenuConfigurationList) {
			StudentPortalMenuConfiguration studentPortalMenuConfiguration = MappingUtil.includeCustomData(mapper, model,
					StudentPortalMenuConfiguration.class);
			studentPortalMenuConfigurationList.add(studentPortalMenuConfiguration);
		}

		if (!studentPortalMenuConfigurationList.isEmpty()) {
			try {
				// The whole list goes to the service in one call, and any exception it throws is
				// returned as its message.
				studentPortalMenuConfigurationService.saveLoginPageSideManuConfig(studentPortalMenuConfigurationList);
				return "Success";
			} catch (Exception e) {
				return "Error: " + e.getMessage();
			}
		} else {
			return "Fail: No valid configuration data provided";
		}
	}

	/**
	 * Batch counterpart of saveLoginPageSideManuConfig that calls the service's update instead;
	 * null and empty lists both return "Fail: Update data is null".
	 */
	@POST
	@Path("/updateStudentPortalMenuConfiguration")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateStudentPortalMenuConfiguration(
			List<WSStudentPortalMenuConfiguration> wSSideMenuConfigurationList) {
		if (wSSideMenuConfigurationList == null) {
			return "Fail: Update data is null";
		}

		if (wSSideMenuConfigurationList == null || wSSideMenuConfigurationList.isEmpty()) {
			return "Fail: Update data is null";
		}

		List<StudentPortalMenuConfiguration> studentPortalMenuConfigurationList = new ArrayList<StudentPortalMenuConfiguration>();
		// Mapping here is also outside the try, with the same effect as in the save path.
		for (WSStudentPortalMenuConfiguration model : wSSideMenuConfigurationList) {
			StudentPortalMenuConfiguration studentPortalMenuConfiguration = MappingUtil.includeCustomData(mapper, model,
					StudentPortalMenuConfiguration.class);
			studentPortalMenuConfigurationList.add(studentPortalMenuConfiguration);
		}

		if (!studentPortalMenuConfigurationList.isEmpty()) {
			try {
				studentPortalMenuConfigurationService.updateLoginPageSideManuConfig(studentPortalMenuConfigurationList);
				return "Success";
			} catch (Exception e) {
				return "Error: " + e.getMessage();
			}
		} else {
			return "Fail: No valid configuration data provided";
		}
	}

	/**
	 * Deletes by the form field id after a lookup, returning "Unable to delete record" when
	 * findById gives null.
	 */
	@DELETE
	@Path("/deleteStudentPortalLoginSetup")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteStudentPortalLoginSetup(@FormParam("id") Long id) {
		StudentPortalLoginSetup studentPortalLoginSetup = studentPortalLoginSetupService.findById(id);
		if (studentPortalLoginSetup != null) {
			studentPortalLoginSetupService.delete(studentPortalLoginSetup);
			return "Success";
		} else
			return "Unable to delete record";
	}

	/**
	 * Same lookup-then-delete flow for a menu configuration.
	 */
	@DELETE
	@Path("/deletestudentPortalMenuConfiguration")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String deletestudentPortalMenuConfiguration(@FormParam("id") Long id) {
		StudentPortalMenuConfiguration studentPortalMenuConfiguration = studentPortalMenuConfigurationService
				.findById(id);
		if (studentPortalMenuConfiguration != null) {
			studentPortalMenuConfigurationService.delete(studentPortalMenuConfiguration);
			return "Success";
		} else
			return "Unable to delete record";
	}

	/**
	 * Returns an empty WSStudentPortalLoginSetup rather than null when no setup has the given id.
	 */
	@GET
	@Path("/findStudentPortalLoginPageSetup")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentPortalLoginSetup findStudentPortalLoginPageSetup(
			@QueryParam("studentPortalLoginSetupId") Long studentPortalLoginSetupId) {
		StudentPortalLoginSetup studentPortalLoginSetup = studentPortalLoginSetupService
				.findById(studentPortalLoginSetupId);
		if (studentPortalLoginSetup != null) {
			return MappingUtil.includeCustomData(mapper, studentPortalLoginSetup, WSStudentPortalLoginSetup.class);
		} else
			return new WSStudentPortalLoginSetup();

	}

	/**
	 * The value of query parameter studentPortalLoginSetupId is looked up as a menu configuration
	 * id; a miss yields an empty WSStudentPortalMenuConfiguration.
	 */
	@GET
	@Path("/findStudentPortalMenuConfiguration")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentPortalMenuConfiguration findStudentPortalMenuConfiguration(
			@QueryParam("studentPortalLoginSetupId") Long studentPortalLoginSetupId) {
		StudentPortalMenuConfiguration studentPortalMenuConfiguration = studentPortalMenuConfigurationService
				.findById(studentPortalLoginSetupId);
		if (studentPortalMenuConfiguration != null) {
			return MappingUtil.includeCustomData(mapper, studentPortalMenuConfiguration,
					WSStudentPortalMenuConfiguration.class);
		} else
			return new WSStudentPortalMenuConfiguration();
	}

	/**
	 * The service result is mapped one to one, and a null or empty result becomes an empty list.
	 */
	@GET
	@Path("/findAllStudentPortalLoginPageSetup")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSStudentPortalLoginSetup> findAllStudentPortalLoginPageSetup() {
		List<StudentPortalLoginSetup> studentPortalLoginSetupLst = studentPortalLoginSetupService
				.findStudentPortalLoginSetup();
		if (studentPortalLoginSetupLst != null && !studentPortalLoginSetupLst.isEmpty()) {
			return studentPortalLoginSetupLst.stream().map(
					model -> MappingUtil.includeCustomData(mapper, model, WSStudentPortalLoginSetup.class))
					.collect(Collectors.toList());
		} else
			return new ArrayList<WSStudentPortalLoginSetup>();
	}

	/**
	 * Builds menu DTOs field by field, nests each menu's submenus, then adjusts the graduation
	 * ceremony submenu.
	 */
	@GET
	@Path("/findAllStudentPortalMenuConfiguration")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentPortalMenuConfiguration> findAllStudentPortalMenuConfiguration() {
		// Read once per call. In the pass below, a GRADUATION_CEREMONY submenu under an ACADEMICS
		// module (codes compared ignoring case) stays visible only if both its own flag and this
		// value are true. Visible true with false here gives false, visible false stays false
		// whatever this is, and other submenus are left as stored.
		Boolean includeGraduationCeremony = graduationCeremonyReasonService.isStudentCeremonyApplicable();
	    	// Submenus are copied from getStudentPortalSubMenuConfiguration in its order, with the
	    	// same five fields as their parent menu.
	    	List<WSStudentPortalMenuConfiguration> wsStudentPortalMenuConfigurations = studentPortalMenuConfigurationService.findAllMenuConfigurationList()
	    		    .stream()
	    		    .map(menu -> WSStudentPortalMenuConfiguration.builder()
	    		        .id(menu.getId())
	    		        .moduleCode(menu.getModuleCode())
	    		        .moduleName(menu.getModuleName())
	    		        .isVisiable(menu.getIsVisiable())
	    		        .sequence(menu.getSequence())
	    		        .subMenu(menu.getStudentPortalSubMenuConfiguration().stream()
	    		            .map(subMenu -> WSStudentPortalSubMenuConfiguration.builder()
	    		                .id(subMenu.getId())
	    		                .moduleCode(subMenu.getModuleCode())
	    		                .moduleName(subMenu.getModuleName())
	    		                .isVisiable(subMenu.getIsVisiable())
	    		                .sequence(subMenu.getSequence())
	    		                .build())
	    		            .collect(Collectors.toList()))
	    		        .build())
	    		    .collect(Collectors.toList());
	    
	    // Graduation ceremony submenu is only visible when ceremonies apply to students
	    wsStudentPortalMenuConfigurations.stream()
	        .filter(ws -> "ACADEMICS".equalsIgnoreCase(ws.getModuleCode()))
	        .flatMap(ws -> ws.getSubMenu() != null ? ws.getSubMenu().stream() : Stream.empty())
	        .filter(l -> "GRADUATION_CEREMONY".equalsIgnoreCase(l.getModuleCode()))
	        .forEach(l ->  
	            l.setIsVisiable(l.getIsVisiable() && includeGraduationCeremony)
	        );
	    
	    // The visibility change was applied in place on the submenu objects inside this list.
	    return wsStudentPortalMenuConfigurations;
	   
	}
}
