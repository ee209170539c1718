/*
 * Spring component that turns the current OAuth2 authentication into the values the rest of the
 * server needs: user identity, feature privileges, accessible academy locations, and the programs
 * and courses the user may reach at each location. Most program and course lookups first fill the
 * token's location-to-programs map if it is null or empty, and store the result on the token
 * object so later calls read it directly. Ordinary users get that map from
 * getAccessibleProgramsAndCourses, which applies each location's permission type; system users get
 * every program and course of their locations. The class also builds menu trees and permission
 * trees, creates salts, hashes and readable passwords for new users, writes Code 128 barcode
 * images, and sends authenticated GET requests to the job server. The static words map is filled
 * once and shared by every instance.
 */
package in.oblaro.academia.server.helper;

import com.lowagie.text.pdf.Barcode128;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.security.model.AcademyLocationDetailsModel;
import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.common.security.model.ProgramPermissionModel;
import in.oblaro.academia.common.security.model.SystemMenuHierachyModel;
import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ReadableWord;
import in.oblaro.academia.server.entity.SystemMenu;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationProgram;
import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;
import in.oblaro.academia.server.entity.UserLoginHistory;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.mobile.model.MobileDataModel;
import in.oblaro.academia.server.model.FeaturePrivilegeModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AcademyLocationProgramCourseService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserLoginHistoryService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DateUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.codec.Base64;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.common.OAuth2RefreshToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Helper class for common purposes
 *
 */
@Component("academiaHelper")
public class AcademiaHelper {
	
	/**
	 * Bar height passed to Barcode128.setBarHeight in generateBarcode.
	 */
	private static final int BARHEIGHT = 30;

	/**
	 * Redis-backed OAuth2 token store that logoutUser uses to remove a user's access token and the
	 * access tokens linked to its refresh token.
	 */
	@Autowired
	@Qualifier("tokenStore")
	private RedisTokenStore tokenstore;
	
	@Autowired
	@Lazy
	private UserService userService;
	
	@Autowired
	@Lazy
	private UserLoginHistoryService userLoginHistoryService;
	
	@Autowired
	@Lazy
	private CourseGroupsCourseServcie  courseGroupsCourseServcie;
	
	@Autowired
	@Lazy
	private ProgramCourseService  programCourseService;
	
	@Autowired
	@Lazy
	private AcademyLocationService academyLocationService;
	
	@Autowired
	@Lazy
	private AcademyLocationProgramCourseService academyLocationProgramCourseService;
	
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;
	
	@Autowired
	HttpServletRequest request;
	
	/**
	 * Used by generateBarcode to check whether the output directory exists before creating it.
	 */
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Supplies the single organization whose settings choose the date format in
	 * getOrgStructureDateFormat.
	 */
	@Autowired
	@Lazy
	private OrganizationService organizationService;
	
	/**
	 * Base URL of the job server; executionInJobServerGet appends the caller's path and query to
	 * it unchanged.
	 */
	@Value("${quartzTomcatUrl}")
	private String quartzTomcatUrl;
	
	@Value("${authPart1}")
	private String authPart1;
	
	@Value("${authPart2}")
	private String authPart2;
	
	@Value("${authPart3}")
	private String authPart3;
	
	/**
	 * Named logger for the job-server requests made in executionInJobServerGet.
	 */
	static Logger erpTomcat = LogManager.getLogger("erpTomcat");
	
	/**
	 * Cache of readable words keyed 0..n-1 in load order. getReadablePassword fills it once under
	 * a lock on the map itself, and after that it is only read.
	 */
	static final HashMap< Integer ,String> words = new HashMap<>();

	/**
	 * @return the password encoder configured
	 */
	@Bean
	public PasswordEncoder passwordEncoder() {
		// The class is a @Component, not a @Configuration class, so bcryptEncodedePassword calls
		// this as a plain method and gets a new encoder each time. The registered bean is a
		// separate instance.
		return new BCryptPasswordEncoder();
	}

	/**
	 * @param password
	 *            the String that is needed to be encrypted
	 * @return returns the encoded password
	 */
	public String bcryptEncodedePassword(String password) {
		// BCrypt creates a random salt and stores it inside the output, so two calls with the same
		// password give different strings that both verify.
		return passwordEncoder().encode(password);
	}

	/**
	 * Encrypts the password using the salt
	 * 
	 * @param password
	 * @param salt
	 * @return
	 */
	public String encryptPasswordUsingSalt(String password, String salt) {
		// SHA-256 with an explicit salt is deterministic: the same password and salt always give
		// the same hash. setUserDetails hashes new passwords the same way, so a stored salt lets
		// this method recompute a stored hash.
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		return shaPasswordEncoder.encodePassword(password, salt);
	}

	/**
	 * @return Returns the privilege for the user from the security context
	 */
	public Set<Long> getUserLevelPrivilegesFromSecurityContext() {
		// The two casts require the authentication to be an OAuth2Authentication whose user part
		// is a CustomUserPasswordAuthenticationToken. A missing authentication throws
		// NullPointerException and any other type throws ClassCastException. Most methods below
		// use the same pattern.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		return customUserPasswordAuthenticationToken.getUserLevelfeaturePrivileges();
	}

	/**
	 * @return Returns the privilege for the user from the security context
	 */
	public Map<AccessibleAcademyLocation, Set<Long>> getAcademyLocationLevelPrivilegesFromSecurityContext() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		return customUserPasswordAuthenticationToken.getAcademyLocationPrivileges();
	}

	/**
	 * @param systemMenus
	 * @param featurePrivileges
	 * @return
	 */
	public List<SystemMenuHierachyModel> getSystemMenuHierarchyForPortal(List<SystemMenu> systemMenus,
			Set<Long> featurePrivileges) {
		// A null or empty privilege set is replaced by a set holding only 0, so the filter loop
		// always has one id to test. Menus match it only if their feature privilege id is 0. An
		// empty caller-owned set is changed in place.
		if (featurePrivileges != null) {
			if (featurePrivileges.size() == 0) {
				featurePrivileges.add(Long.valueOf(0));
			}
		} else {
			featurePrivileges = new HashSet<>();
			featurePrivileges.add(Long.valueOf(0));
		}

		List<SystemMenu> filteredSystemMenu = new ArrayList<>();
		// For each privilege id, every menu whose feature privilege has that id is kept. Each menu
		// has one privilege, and set ids are distinct, so a menu is added at most once. Menus with
		// no feature privilege are never kept.
		for (Long featurePrivilegeId : featurePrivileges) {
			for (SystemMenu systemMenu : systemMenus) {
				FeaturePrivilege featurePrivilege = systemMenu.getFeaturePrivilege();
				if (featurePrivilege != null
						&& featurePrivilegeId.longValue() == featurePrivilege.getId().longValue()) {
					filteredSystemMenu.add(systemMenu);
				}
			}
		}
		// The tree is built only from the menus that passed the filter; their ancestors are
		// reached through their parent links.
		return getSystemMenuHierarchy(filteredSystemMenu);
	}

	/**
	 * Creates the System Menu hierarchy with menus of a program for the logged in
	 * academy location & user
	 * 
	 * @param systemMenus
	 *            The list of System Menus to be created as hierarchical system menus
	 * @param level
	 *            The level of the menu in the hierarchy is provided as input here,
	 *            at start it is always 0
	 * @return The hierarchical system menus for the input system menus list
	 */
	public List<SystemMenuHierachyModel> buildSystemMenuHierarchy(Collection<SystemMenu> systemMenus, int level) {
		// Recursive build: each menu becomes a model, and its children are built at level + 1 only
		// while level is below 2. Starting from 0, the result has at most three levels. Example:
		// levels 0 and 1 get children, while models at level 2 never have their child list set.
		List<SystemMenuHierachyModel> systemMenuHierarchies = new ArrayList<>();
		for (SystemMenu systemMenu : systemMenus) {
			SystemMenuHierachyModel systemMenuHierachyModel = getSystemMenuHierarchyModel(systemMenu);
			if (level < 2) {
				systemMenuHierachyModel.setSystemMenuHierachyModel(
						buildSystemMenuHierarchy(systemMenu.getSystemMenus(), level + 1));
			}
			systemMenuHierarchies.add(systemMenuHierachyModel);
		}
		return systemMenuHierarchies;
	}

	/**
	 * @param systemMenus
	 * @return
	 */
	public List<SystemMenuHierachyModel> getSystemMenuHierarchy(List<SystemMenu> systemMenus) {
		// The input menus are treated as leaves hanging up to two levels below a root. The output
		// groups them as root, then middle menu, then leaf, where roots come from
		// getParentSystemMenuList.
		List<SystemMenuHierachyModel> systemMenuHierachyModels = new ArrayList<>();
		List<SystemMenu> parentSystemMenus = getParentSystemMenuList(systemMenus);
		for (SystemMenu parentSystemMenu : parentSystemMenus) {
			Set<SystemMenu> childSystemMenus = new HashSet<>();
			List<SystemMenuHierachyModel> childrens = new ArrayList<>();
			SystemMenuHierachyModel parent = getSystemMenuHierarchyModel(parentSystemMenu);
			for (SystemMenu systemMenu : systemMenus) {
				// Grandparent of the current menu, or null if it has no parent or its parent has
				// no parent. Only menus whose grandparent is this root add their parent as a
				// middle node.
				SystemMenu systemMenuParent = systemMenu.getSystemMenu() != null
						? systemMenu.getSystemMenu().getSystemMenu() : null;
				if ((systemMenuParent != null)
						&& (parentSystemMenu.getId().longValue() == systemMenuParent.getId().longValue())) {
					// Collected in a HashSet so a middle menu reached through several leaves
					// appears once. Its order under the root follows HashSet iteration, not
					// display order.
					childSystemMenus.add(systemMenu.getSystemMenu());
				}
			}

			for (SystemMenu childSystemMenu : childSystemMenus) {
				SystemMenuHierachyModel child = getSystemMenuHierarchyModel(childSystemMenu);
				List<SystemMenuHierachyModel> subChildrens = new ArrayList<>();
				// Second scan of the input: every leaf whose direct parent is this middle menu
				// becomes its child. Menus without a parent are skipped before the id comparison.
				for (SystemMenu subChildSystemMenu : systemMenus) {
					if (subChildSystemMenu.getSystemMenu() == null) {
						continue;
					}
					if (childSystemMenu.getId().longValue() == subChildSystemMenu.getSystemMenu().getId().longValue()) {
						subChildrens.add(getSystemMenuHierarchyModel(subChildSystemMenu));
					}
				}
				child.setSystemMenuHierachyModel(subChildrens);
				childrens.add(child);
			}
			parent.setSystemMenuHierachyModel(childrens);
			systemMenuHierachyModels.add(parent);
		}

		return systemMenuHierachyModels;
	}

	/**
	 * @param systemMenus
	 * @return
	 */
	private List<SystemMenu> getParentSystemMenuList(List<SystemMenu> systemMenus) {
		// For each menu, walks up at most two parent links and keeps the highest ancestor found,
		// deduplicated by id in first-seen order. Example: chains leaf→M→R, M→R and R all give R
		// once. Id membership is checked with List.contains, so the cost grows with the square of
		// the input size.
		List<SystemMenu> parentSystemMenus = new ArrayList<>();
		List<Long> parentSystemMenuIds = new ArrayList<>();
		for (SystemMenu systemMenu : systemMenus) {
			SystemMenu child = systemMenu.getSystemMenu();
			if (child != null) {
				SystemMenu subChild = child.getSystemMenu();
				if (subChild != null) {
					Long subChildId = subChild.getId();
					if (!parentSystemMenuIds.contains(subChildId)) {
						parentSystemMenuIds.add(subChildId);
						parentSystemMenus.add(subChild);
					}
				} else {
					if (!parentSystemMenuIds.contains(child.getId())) {
						parentSystemMenuIds.add(child.getId());
						parentSystemMenus.add(child);
					}
				}
			} else {
				if (!parentSystemMenuIds.contains(systemMenu.getId())) {
					parentSystemMenuIds.add(systemMenu.getId());
					parentSystemMenus.add(systemMenu);
				}
			}
		}
		return parentSystemMenus;
	}

	/**
	 * @param systemMenu
	 * @return
	 */
	private SystemMenuHierachyModel getSystemMenuHierarchyModel(SystemMenu systemMenu) {
		// A null menu yields a null model, which callers add to their lists as is.
		if (systemMenu != null) {
			SystemMenuHierachyModel systemMenuHierachyModel = new SystemMenuHierachyModel();
			systemMenuHierachyModel.setDisplayCode(systemMenu.getDisplayCode());
			systemMenuHierachyModel.setDisplayOrder(systemMenu.getDisplayOrder());
			systemMenuHierachyModel.setLaunchView(systemMenu.getLaunchView());
			systemMenuHierachyModel.setMenuColorCls(systemMenu.getMenuColorCls());
			systemMenuHierachyModel.setIconCls(systemMenu.getIconCls());
			systemMenuHierachyModel.setId(systemMenu.getId());
			systemMenuHierachyModel.setConfigCode(systemMenu.getConfigCode());
			systemMenuHierachyModel.setViewCode(systemMenu.getViewCode());
			// The feature privilege id stays unset for menus that have no privilege.
			if (systemMenu.getFeaturePrivilege() != null)
				systemMenuHierachyModel.setFeaturePrivilegeId(systemMenu.getFeaturePrivilege().getId());
			return systemMenuHierachyModel;
		}
		return null;
	}

	/**
	 * @return
	 */
	public WSUser getUserFromTheSecurityContext() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// The returned user always has an id. With no authentication, or if reading the token
		// throws, the id is 1. In the catch case, fields set before the failure keep their values.
		WSUser wsUser = new WSUser();
		if (authentication != null) {
			try {
				OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
				CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
						.getUserAuthentication();
				wsUser.setId(customUserPasswordAuthenticationToken.getUserId());
				wsUser.setCode(customUserPasswordAuthenticationToken.getUserName());
				wsUser.setFirstName(customUserPasswordAuthenticationToken.getFirstName());
				wsUser.setEmailId(customUserPasswordAuthenticationToken.getEmailId());
				// A null or empty middle name becomes "", so callers see an empty string rather
				// than null. The last name below follows the same rule.
				if (customUserPasswordAuthenticationToken.getMiddleName() != null
						&& !customUserPasswordAuthenticationToken.getMiddleName().equalsIgnoreCase("")) {
					wsUser.setMiddleName(customUserPasswordAuthenticationToken.getMiddleName());
				} else {
					wsUser.setMiddleName("");
				}
				wsUser.setWhetherSystemUser(customUserPasswordAuthenticationToken.getWhetherSystemUser());
				if (customUserPasswordAuthenticationToken.getLastName() != null
						&& !customUserPasswordAuthenticationToken.getLastName().equalsIgnoreCase("")) {
					wsUser.setLastName(customUserPasswordAuthenticationToken.getLastName());
				} else {
					wsUser.setLastName("");
				}
				wsUser.setWhetherPasswordReset(customUserPasswordAuthenticationToken.getWhetherPasswordReset());
				wsUser.setWhetherApplicantPortalUser(
						customUserPasswordAuthenticationToken.getWhetherApplicantPortalUser());
				wsUser.setExternalUserId(customUserPasswordAuthenticationToken.getExternalUserId());
			} catch (Exception e) {
				wsUser.setId(1L);
			}

		} else {
			wsUser.setId(1L);
		}
		return wsUser;
	}

	/**
	 * @return
	 */
	public Long getUserIdFromTheSecurityContext() {
		// Three outcomes: null when there is no authentication, 1 when the OAuth2 authentication
		// has no user part, and otherwise the token's user id. A non-OAuth2 authentication throws
		// ClassCastException at the cast.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication != null) {
			OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
			CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
					.getUserAuthentication();
			if (customUserPasswordAuthenticationToken != null) {
				return customUserPasswordAuthenticationToken.getUserId();
			} else {
				return 1L;
			}
		}
		return null;
	}

	/**
	 * Returns the user's person id who is currently logged in
	 * 
	 * @return
	 * 
	 */
	public Long getPersonIdFromTheSecurityContext() {
		// No null checks: a missing authentication or user part throws here.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		return customUserPasswordAuthenticationToken.getPersonId();
	}

	/**
	 * @param authentication
	 */
	public void logoutUser(OAuth2Authentication authentication) {
		// A null authentication, or one without a stored access token, does nothing.
		if (authentication != null) {
			OAuth2AccessToken accessToken = tokenstore.getAccessToken(authentication);
			if (accessToken != null) {
				OAuth2RefreshToken refreshToken = accessToken.getRefreshToken();
				if (refreshToken != null) {
					// Access tokens issued from this refresh token are removed first, then the
					// current access token itself. The refresh token is not removed here.
					tokenstore.removeAccessTokenUsingRefreshToken(refreshToken);
				}
				tokenstore.removeAccessToken(accessToken);
			}
		}
	}

	/**
	 * @param userLoginHistory
	 * @param whetherTimeout
	 */
	public void updateUserLoginHistory(UserLoginHistory userLoginHistory, Boolean whetherTimeout) {
		// Closes a login session: sets the logout time and timeout flag, computes minutes spent,
		// and clears the latest flag. It then saves through the user on timeout, or directly
		// through the login history service otherwise.
		if (userLoginHistory != null) {
			Date date = new Date();
			Long currentTime = date.getTime();
			userLoginHistory.setLogoutTime(date);
			userLoginHistory.setWhetherTimeout(whetherTimeout);
			// The millisecond difference is divided by 1000 as longs, so partial seconds are
			// dropped before the value becomes a Double. Example: 150,500 ms gives 150 s, which
			// the next step turns into 2.5 minutes.
			Double timeSpentInSecond = Double.valueOf((currentTime - userLoginHistory.getLoginTime().getTime()) / 1000);
			// Convert seconds to minute we have divided timeSpentInSecond by 60
			Double timeSpent = timeSpentInSecond / 60;
			userLoginHistory.setTimeSpent(timeSpent);
			userLoginHistory.setWhetherLatest(false);
			// whetherTimeout is unboxed, so a null flag throws NullPointerException.
			if (whetherTimeout) {
				User user = userService.findById(userLoginHistory.getUser().getId());
				if (user != null) {
					Long totalAutoLogout = user.getTotalAutoLogout();
					Set<UserLoginHistory> userLoginHistories = new HashSet<>();
					if (totalAutoLogout != null) {
						// The auto-logout counter is incremented; a null count is treated as zero,
						// so the first timeout stores 1. In both branches the user's login history
						// is set to a new set holding only this record before the update.
						totalAutoLogout = totalAutoLogout + 1;
						user.setTotalAutoLogout(totalAutoLogout);
						userLoginHistories.add(userLoginHistory);
						user.setUserLoginHistory(userLoginHistories);
						userService.update(user);
					} else {
						totalAutoLogout = 1L;
						user.setTotalAutoLogout(totalAutoLogout);
						userLoginHistories.add(userLoginHistory);
						user.setUserLoginHistory(userLoginHistories);
						userService.update(user);
					}
				}
			} else {
				userLoginHistoryService.update(userLoginHistory);
			}
		}
	}

	/**
	 * @param academyLocationIds A Long collection of academy Location IDs
	 * @return a AcademyLocationDetailsModel Object
	 */
	public AcademyLocationDetailsModel getAcademyLocationDetails(Set<Long> academyLocationIds) {
		// Returns null, not an empty model, when no academy locations are found. Otherwise it
		// returns one entry per academy location, plus academies and locations deduplicated by id
		// in first-seen order.
		AcademyLocationDetailsModel academyLocationDetailsModel = null;
		List<AcademyLocation> academyLocations = academyLocationService
				.findByAcademyLocationIds(academyLocationIds, null, null);
		if (academyLocations.size() > 0) {
			academyLocationDetailsModel = new AcademyLocationDetailsModel();
			List<WSNameValue> academies = new ArrayList<>();
			List<WSNameValue> locations = new ArrayList<>();
			List<WSAcademyLocation> wsAcademyLocations = new ArrayList<>();
			List<Long> academyIds = new ArrayList<>();
			List<Long> locationIds = new ArrayList<>();

			for (AcademyLocation academyLocation : academyLocations) {
				WSAcademyLocation wsAcademyLocation = new WSAcademyLocation();
				wsAcademyLocation.setId(academyLocation.getId());
				wsAcademyLocation.setAcademyName(academyLocation.getAcademyName());
				wsAcademyLocation.setLocationName(academyLocation.getLocationName());
				wsAcademyLocation.setDisplayName(academyLocation.getDisplayName());
				wsAcademyLocation.setPath(academyLocation.getPath());
				Academy academy = academyLocation.getAcademy();
				Location location = academyLocation.getLocation();
				wsAcademyLocation.setAcademy(getWsAcademy(academy));
				wsAcademyLocation.setLocation(getWsLocation(location));
				wsAcademyLocation.setTerminology(academyLocation.getTerminology());
				wsAcademyLocations.add(wsAcademyLocation);
				// Ids are tracked in lists, so the check is linear. An academy shared by several
				// academy locations is listed once.
				if (!academyIds.contains(academy.getId())) {
					WSNameValue wsAcademy = new WSNameValue();
					wsAcademy.setId(academy.getId());
					wsAcademy.setValue(academy.getAcademyName());
					academies.add(wsAcademy);
					academyIds.add(academy.getId());
				}
				if (!locationIds.contains(location.getId())) {
					WSNameValue wsLocation = new WSNameValue();
					wsLocation.setId(location.getId());
					wsLocation.setValue(location.getLocationName());
					locations.add(wsLocation);
					locationIds.add(location.getId());
				}
			}
			academyLocationDetailsModel.setAcademies(academies);
			academyLocationDetailsModel.setLocations(locations);
			academyLocationDetailsModel.setAcademyLocations(wsAcademyLocations);
		}
		return academyLocationDetailsModel;
	}

	/**
	 * @param location
	 * @return
	 */
	private WSLocation getWsLocation(Location location) {
		// No null check: an academy location without a location or academy throws when these
		// converters read its id.
		WSLocation wsLocation = new WSLocation();
		wsLocation.setId(location.getId());
		wsLocation.setName(location.getLocationName());
		wsLocation.setLocationCode(location.getShortCode());
		return wsLocation;
	}

	/**
	 * @param academy
	 * @return
	 */
	private WSAcademy getWsAcademy(Academy academy) {
		WSAcademy wsAcademy = new WSAcademy();
		wsAcademy.setId(academy.getId());
		wsAcademy.setAcademyName(academy.getAcademyName());
		wsAcademy.setAcademyCode(academy.getShortCode());
		wsAcademy.setAcademyType(academy.getAcademicTypeCode());
		return wsAcademy;
	}

	/**
	 * @return returns the list of academy locations to which the user has access
	 */
	public List<Long> getUserAcademyLocationIds() {
		// Uses the token's academy location ids when the token exists and the list is non-empty.
		// Otherwise it falls back to the ids of every record that
		// userAcademyLocationService.findAll returns, which may include repeats.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = null;
		if (oauth2Authentication != null) {
			customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
					.getUserAuthentication();
		}
		List<Long> academyLocations = new ArrayList<>();
		if (customUserPasswordAuthenticationToken != null
				&& !customUserPasswordAuthenticationToken.getAcademyLocationIds().isEmpty()) {
			academyLocations.addAll(customUserPasswordAuthenticationToken.getAcademyLocationIds());
		} else {
			List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findAll();
			if (!userAcademyLocations.isEmpty()) {
				academyLocations = userAcademyLocations.stream()
						.map(userAcademyLocation -> userAcademyLocation.getAcademyLocation().getId())
						.collect(Collectors.toList());
			}
		}
		return academyLocations;
	}

	/**
	 * @return
	 */
	public String getRandomSalt() {
		// Default salt length of 25 random characters, before the decimal suffix added below.
		return getRandomSalt(25);
	}

	/**
	 * @param len
	 * @return
	 */
	public String getRandomSalt(int len) {
		// Draws each of len characters from a 36-character alphabet using SecureRandom. It then
		// appends Math.random formatted with "#.000", which drops the leading zero. Example:
		// 0.4567 becomes ".457", so a 25-character call usually returns 29 characters. Values of
		// 0.9995 and above round to "1.000", which adds five characters instead.
		String charsString = "0123456789abcdefghijklmnopqrstuvwxyz";
		SecureRandom rnd = new SecureRandom();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++)
			sb.append(charsString.charAt(rnd.nextInt(charsString.length())));
		Double random = Math.random();
		DecimalFormat df = new DecimalFormat("#.000");
		sb.append(df.format(random));
		return sb.toString();
	}

	/**
	 * @param user
	 */
	public void setUserDetails(User user) {
		// Prepares a new user: fresh salt, a readable generated password, and its salted SHA-256
		// hash. It also clears the deleted, system-user and lock flags and zeroes the failure
		// counters. The plain password is also set on the user through setUnEncryptedPassword.
		user.setLastUpdate(new Date());
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		String salt = getRandomSalt();
		user.setSalt(salt);

		String password = getReadablePassword();
		user.setUnEncryptedPassword(password);

		String encodedPassword = shaPasswordEncoder.encodePassword(password, salt);
		user.setPassword(encodedPassword);
		user.setPasswordLastUpdated(new Date());
		user.setWhetherDeleted(false);
		user.setWhetherSystemUser(false);
		user.setNoOfLoginFailed(0);
		user.setNoOfTimesLocked(0);
		user.setLockedStatus(false);
		// A Base64 copy of the password is stored only when the storeBase64 property equals
		// "true", ignoring case. A missing property makes getProperty's result null and the call
		// throws.
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			user.setPasswordBase64(getBase64EncodedString(password));
		} else {
			user.setPasswordBase64(null);
		}
	}

	/**
	 * @param password A valid String value
	 * @return base64 String value
	 */
	public String getBase64EncodedString(String password) {
		// getBytes uses the platform default charset, so characters outside ASCII encode
		// differently on different platforms.
		byte[] bytesEncoded = Base64.encode(password.getBytes());
		return new String(bytesEncoded);
	}

	/**
	 * @param academyLocationId A valid long Id
	 * @return A ProgramPermissionModel
	 */
	public Set<ProgramPermissionModel> populateProgramPermissionModel(Long academyLocationId) {
		// Same result as populateProgramPermissionModelFormAcademyLocationProgramCourse: both load
		// the rows for the location and pass them to the same private builder.
		List<AcademyLocationProgramCourse> academyLocationProgramCourses = academyLocationProgramCourseService
				.findByAcademyLocationId(academyLocationId);
		return populateProgramPermissionModelFormAcademyLocationProgramCourses(academyLocationProgramCourses);
	}

	/**
	 * @param programs a list of Programs
	 * @return A ProgramPermissionModel set
	 */
	public Set<ProgramPermissionModel> populateProgramPermissionModelByPrograms(List<Program> programs) {
		// Builds a permission tree from programs. Courses come from direct program-course links
		// and from course groups. Both program and course nodes are returned unchecked, overriding
		// the true set by the two populate helpers.
		List<Long> programIds = new ArrayList<>(programs.size());
		if (programs.size() > 0) {
			for (Program program : programs) {
				programIds.add(program.getId());
			}
		} else {
			// With no programs, a single 0 is passed so the service lookups receive a non-empty id
			// list.
			programIds.add(0L);
		}
		List<ProgramCourse> programCourses = programCourseService.findByPrograms(programIds);
		List<CourseGroupsCourse> courseGroupsCourses = courseGroupsCourseServcie.findByPrograms(programIds);
		// Map from program id to its courses, merged from both sources, so a course linked both
		// ways appears once per program.
		Map<Long, Set<Course>> map = new HashMap<>();
		for (ProgramCourse programCourse : programCourses) {
			Long programId = programCourse.getBatch().getProgram().getId();
			Set<Course> courses = map.get(programId);
			if (courses == null) {
				courses = new HashSet<>();
			}
			courses.add(programCourse.getCourse());
			map.put(programId, courses);
		}
		for (CourseGroupsCourse courseGroupsCourse : courseGroupsCourses) {
			// A course group can be attached to several programs through their batches, so its
			// course is added under each of those programs.
			Set<ProgramCourseGroup> programCourseGroups = courseGroupsCourse.getCourseGroup().getProgramCourseGroups();
			for (ProgramCourseGroup programCourseGroup : programCourseGroups) {
				Long programId = programCourseGroup.getBatch().getProgram().getId();
				Set<Course> set = map.get(programId);
				if (set == null) {
					set = new HashSet<>();
				}
				set.add(courseGroupsCourse.getCourse());
				map.put(programId, set);
			}
		}
		Set<ProgramPermissionModel> permissionModels = new HashSet<>(0);
		// If any program has courses, every program gets a node, and children only when it has
		// courses. If none do, each program still gets a node without children. An empty program
		// list returns an empty set.
		if (map.size() > 0) {
			for (Program program : programs) {
				ProgramPermissionModel permissionModel = populateProgramPermissionModel(program);
				permissionModel.setChecked(false);
				Set<Course> courses = map.get(program.getId());
				if (courses != null) {
					Set<ProgramPermissionModel> coursePermissionModels = new HashSet<>(0);
					for (Course course : courses) {
						ProgramPermissionModel coursePersmissionModel = populateCoursePermissionModel(course,
								program.getId());
						coursePersmissionModel.setChecked(false);
						coursePermissionModels.add(coursePersmissionModel);
					}
					permissionModel.setChildren(coursePermissionModels);
				}
				permissionModels.add(permissionModel);
			}
		} else {
			if (programs.size() > 0) {
				for (Program program : programs) {
					ProgramPermissionModel permissionModel = populateProgramPermissionModel(program);
					permissionModel.setChecked(false);
					permissionModels.add(permissionModel);
				}
			}
		}
		return permissionModels;
	}

	/**
	 * @param course
	 * @param programId
	 * @return ProgramPermissionModel created using the course and program
	 */
	public ProgramPermissionModel populateCoursePermissionModel(Course course, Long programId) {
		ProgramPermissionModel coursePersmissionModel = new ProgramPermissionModel();
		// Example: program 7 and course 42 give the id "P7//C42" for a leaf node; the program node
		// built below gets "P7".
		coursePersmissionModel.setId("P" + programId + "//C" + course.getId());
		coursePersmissionModel.setText(course.getNameToBePrinted());
		coursePersmissionModel.setLeaf(true);
		coursePersmissionModel.setChecked(true);
		return coursePersmissionModel;
	}

	/**
	 * @param program
	 * @return Creates a permission model for the input
	 */
	public ProgramPermissionModel populateProgramPermissionModel(Program program) {
		ProgramPermissionModel permissionModel = new ProgramPermissionModel();
		permissionModel.setId("P" + program.getId());
		permissionModel.setText(program.getProgramNameToBePrint());
		permissionModel.setLeaf(false);
		permissionModel.setChecked(true);
		return permissionModel;
	}

	/**
	 * @param academyLocationId
	 * @return a set of program models
	 */
	public Set<ProgramModel> getAccessibleProgramCourses(Long academyLocationId) {
		// After the map is filled, this returns the program models for the location, or null when
		// the location has no entry. A null academyLocationId throws at longValue.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		// there may be a situation where the token is not updated
		if (customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() == null
				|| customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses().isEmpty()) {
			// Fills the token's map only when it is null or empty. If the loader also returns an
			// empty map, the check passes again on the next call and the load is repeated.
			// getWhetherSystemUser is unboxed here, so a null flag throws.
			if (!customUserPasswordAuthenticationToken.getWhetherSystemUser()) {
				// normal token updation
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(getAccessibleProgramsAndCourses());
			} else {
				// System user does not have any mapping with the Academy Location thus load all
				// of the programs and courses
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(
						populateMapOfAcademyLocationAndProgramModel(customUserPasswordAuthenticationToken.getAcademyLocationIds()));
			}
		}
		Map<Long, Set<ProgramModel>> academyLocationProgramCourses = customUserPasswordAuthenticationToken
				.getAcademyLocationProgramCourses();
		return academyLocationProgramCourses.get(academyLocationId.longValue());
	}

	/**
	 * Returns all accessible programs by the current user
	 * 
	 * @param academyLocationId
	 * @return
	 */
	public List<Long> findAllAccessibleProgramsByAcademyLocation(Long academyLocationId) {
		// Program ids the current user can reach at one academy location. Returns an empty list
		// when the location has no entry.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		if (customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() == null
				|| customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses().isEmpty()) {
			if (!customUserPasswordAuthenticationToken.getWhetherSystemUser()) {
				// normal token updation
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(getAccessibleProgramsAndCourses());
			} else {
				// System user does not have any mapping with the Academy Location thus load all
				// of the programs and courses
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(
						populateMapOfAcademyLocationAndProgramModel(customUserPasswordAuthenticationToken.getAcademyLocationIds()));
			}
		}

		Set<ProgramModel> programModels = customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses()
				.get(academyLocationId);
		List<Long> programIds = new ArrayList<>(programModels != null ? programModels.size() : 0);
		if (programModels != null) {
			programModels.stream().forEach(programModel -> {
				programIds.add(programModel.getId());
			});
		}
		return programIds;
	}

	/**
	 * Returns all accessible programs by current user and his current academy
	 * location
	 * 
	 * @return
	 */
	public List<Long> findAllAccessibleProgramsByCurrentAcademyLocation() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		// A missing current academy location gives an empty list instead of a lookup with null.
		Long currentAcademyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		if (currentAcademyLocationId != null) {
			return findAllAccessibleProgramsByAcademyLocation(currentAcademyLocationId);
		}
		return new ArrayList<>();
	}

	/**
	 * Returns whether program data loaded in the token for the current user
	 * 
	 * @return
	 */
	private Boolean findWhetherProgramDataLoadedInToken() {
		// Returns the token's flag as is, which may be null.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		return customUserPasswordAuthenticationToken.getWhetherProgramDataLoaded();
	}

	/**
	 * Returns all accessible programs by the current user for input academy
	 * location list
	 * 
	 * @param academyLocationIds
	 * @return
	 */
	public List<Long> findAllAccessibleProgramsByMultipleAcademyLocation(List<Long> academyLocationIds) {
		List<Long> programIds = new ArrayList<>();
		// The identity test with Boolean.FALSE means only a false flag stops the lookup; a null
		// flag lets it run.
		if (findWhetherProgramDataLoadedInToken() == Boolean.FALSE) {
			return programIds;
		}
		// Ids are concatenated per location, so a program reachable at several locations appears
		// once for each.
		academyLocationIds.forEach(academyLocationId -> {
			programIds.addAll(findAllAccessibleProgramsByAcademyLocation(academyLocationId));
		});
		return programIds;
	}

	/**
	 * Returns all accessible courses by the current user for the given academy
	 * location
	 * 
	 * @param academyLocationId
	 * @return
	 */
	public Set<Long> findAllAccessibleCoursesByAcademyLocation(Long academyLocationId) {
		// Union of the course ids of every program the user can reach at the location. Returns an
		// empty set when the location has no entry.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		if (customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() == null
				|| customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses().isEmpty()) {
			if (!customUserPasswordAuthenticationToken.getWhetherSystemUser()) {
				// normal token updation
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(getAccessibleProgramsAndCourses());
			} else {
				// System user does not have any mapping with the Academy Location thus load all
				// of the programs and courses
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(
						populateMapOfAcademyLocationAndProgramModel(customUserPasswordAuthenticationToken.getAcademyLocationIds()));
			}
		}

		Set<ProgramModel> programModels = customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses()
				.get(academyLocationId);
		// A set, so a course shared by several programs is counted once.
		Set<Long> courseIds = new HashSet<>(programModels != null ? programModels.size() : 0);
		if (programModels != null) {
			programModels.stream().forEach(programModel -> {
				courseIds.addAll(programModel.getCourseIds());
			});
		}
		return courseIds;
	}

	/**
	 * Returns all accessible courses by the current user and his current academy
	 * location
	 * 
	 * @return
	 */
	public Set<Long> findAllAccessibleCoursesByCurrentAcademyLocation() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		// Delegates with the token's current academy location id, which may be null.
		return findAllAccessibleCoursesByAcademyLocation(
				customUserPasswordAuthenticationToken.getCurrentAcademyLocationId());
	}

	/**
	 * Returns all accessible courses by the current user for the passed
	 * program_Id, AcademyLocation
	 * 
	 * @param academyLocationId
	 * @return
	 */
	public List<Long> findAllAccessibleCoursesByAcademyLocationAndProgram(Long academyLocationId, Long programId) {
		// Course ids for one program at one location. The token's map is filled first, like the
		// other lookups.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		if (customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() == null
				|| customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses().isEmpty()) {
			if (!customUserPasswordAuthenticationToken.getWhetherSystemUser()) {
				// normal token updation
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(getAccessibleProgramsAndCourses());
			} else {
				// System user does not have any mapping with the Academy Location thus load all
				// of the programs and courses
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(
						populateMapOfAcademyLocationAndProgramModel(customUserPasswordAuthenticationToken.getAcademyLocationIds()));
			}
		}

		Map<Long, Set<ProgramModel>> academyLocationProgramCourses = customUserPasswordAuthenticationToken
				.getAcademyLocationProgramCourses();
		Set<ProgramModel> programModels = academyLocationProgramCourses.get(academyLocationId);
		List<Long> courseIds = new ArrayList<>(0);
		if (programModels != null) {
			for (ProgramModel programModel : programModels) {
				// Every model whose id equals programId contributes its courses. So a course added
				// by addCourseIdToAccessibleCourses, which creates a separate model, is found too.
				// The list can then contain repeats.
				if (programModel.getId().longValue() == programId.longValue()) {
					courseIds.addAll(programModel.getCourseIds());
				}
			}
		}
		return courseIds;
	}

	/**
	 * @param academyLocationId A valid long Id
	 * @return A ProgramPermissionModel
	 */
	public Set<ProgramPermissionModel> populateProgramPermissionModelFormAcademyLocationProgramCourse(
			Long academyLocationId) {
		List<AcademyLocationProgramCourse> academyLocationProgramCourses = academyLocationProgramCourseService
				.findByAcademyLocationId(academyLocationId);
		return populateProgramPermissionModelFormAcademyLocationProgramCourses(academyLocationProgramCourses);
	}

	/**
	 * @param academyLocationProgramCourses
	 * @return
	 */
	private Set<ProgramPermissionModel> populateProgramPermissionModelFormAcademyLocationProgramCourses(
			List<AcademyLocationProgramCourse> academyLocationProgramCourses) {
		// Two passes. The first keeps only rows with program status 'O' and maps program id to
		// printable name; for repeated rows the last name wins. The second pass gives each kept
		// program its courses from the same open rows.
		Set<ProgramPermissionModel> programPermissionModels = new HashSet<>();
		Map<Long, String> programMap = new HashMap<>();
		for (AcademyLocationProgramCourse academyLocationProgramCourse : academyLocationProgramCourses) {
			if (academyLocationProgramCourse != null && academyLocationProgramCourse.getProgramId() != null) {
				// A status is read only for non-null rows that have a program id; a null status
				// throws NullPointerException at equals.
				if (!academyLocationProgramCourse.getProgramStatus().equals('O')) {
					continue;
				}
				programMap.put(academyLocationProgramCourse.getProgramId(),
						academyLocationProgramCourse.getProgramNameToBePrint());
			}
		}
		Set<Long> programIds = programMap.keySet();
		if (programIds != null && programIds.size() > 0) {
			for (Long programId : programIds) {
				ProgramPermissionModel programPermissionModel = new ProgramPermissionModel();
				Set<ProgramPermissionModel> courses = new HashSet<>();
				programPermissionModel.setId("P" + programId);
				programPermissionModel.setText(programMap.get(programId));
				for (AcademyLocationProgramCourse academyLocationProgramCourse : academyLocationProgramCourses) {
					// Unlike the first pass, this check does not test the program id for null
					// before reading the status. Rows whose id does not match are dropped by the
					// equals below.
					if ((academyLocationProgramCourse != null)
							&& academyLocationProgramCourse.getProgramStatus().equals('O')) {
						if (programId.equals(academyLocationProgramCourse.getProgramId())) {
							if (academyLocationProgramCourse.getCourseId() != null) {
								ProgramPermissionModel course = new ProgramPermissionModel();
								// Example: program 7 with course 42 and code "MA101" gives id
								// "P7//C42" and text "MA101/" followed by the printed name. Rows
								// without a course id add no child.
								course.setId("P" + programId + "//C" + academyLocationProgramCourse.getCourseId());
								course.setText(academyLocationProgramCourse.getCourseCode() + "/"
										+ academyLocationProgramCourse.getCourseNameToBePrinted());
								course.setLeaf(true);
								course.setChecked(false);
								courses.add(course);
							}
						}
					}
				}
				// Program nodes are unchecked branches, even when they end up with no course
				// children.
				programPermissionModel.setChecked(false);
				programPermissionModel.setLeaf(false);
				programPermissionModel.setChildren(courses);
				programPermissionModels.add(programPermissionModel);
			}
		}
		return programPermissionModels;
	}

	/**
	 * Returns the logged in user's academy location id
	 * 
	 * @return
	 */
	public Long getLoggedInAcademyLocationId() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		return customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
	}

	/**
	 * @return returns the address of the current user
	 */
	public String getUserIpAddress() {
		// Reads the request bound to the current thread; outside a request, getRequestAttributes
		// returns null and the cast value throws.
		ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder
				.getRequestAttributes();
		HttpServletRequest request = servletRequestAttributes.getRequest();
		// The X-Forwarded-For header is preferred and returned as sent, which may be a
		// comma-separated chain of addresses. The socket's remote address is used only when the
		// header is absent.
		String ipAddress = request.getHeader("X-FORWARDED-FOR");
		if (ipAddress == null) {
			ipAddress = request.getRemoteAddr();
		}
		return ipAddress;
	}

	/**
	 * @param parameterName
	 * @return
	 */
	public String getRequestParameter(String parameterName) {
		ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder
				.getRequestAttributes();
		HttpServletRequest request = servletRequestAttributes.getRequest();
		return request.getParameter(parameterName);
	}

	/**
	 * Gets all courses of an academy locations
	 * 
	 * @param academyLocationIds
	 * @return
	 */
	public Set<Long> findAllAccessibleCoursesByMultipleAcademyLocation(List<Long> academyLocationIds) {
		// Union of the course ids across all given locations; locations without an entry or with
		// an empty set add nothing.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		if (customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() == null
				|| customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses().isEmpty()) {
			if (!customUserPasswordAuthenticationToken.getWhetherSystemUser()) {
				// normal token updation
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(getAccessibleProgramsAndCourses());
			} else {
				// System user does not have any mapping with the Academy Location thus load all
				// of the programs and courses
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(
						populateMapOfAcademyLocationAndProgramModel(customUserPasswordAuthenticationToken.getAcademyLocationIds()));
			}
		}
		Map<Long, Set<ProgramModel>> academyLocationProgramCourses = customUserPasswordAuthenticationToken
				.getAcademyLocationProgramCourses();
		// Program models from all locations are gathered into one set first. Whether the same
		// program from two locations counts once depends on ProgramModel equality, but the final
		// course set removes repeated ids anyway.
		Set<ProgramModel> programModels = new HashSet<>();
		for (Long al : academyLocationIds) {
			Set<ProgramModel> models = academyLocationProgramCourses.get(al);
			if (models != null && !models.isEmpty()) {
				programModels.addAll(models);
			}
		}
		Set<Long> courseIds = new HashSet<>(0);
		for (ProgramModel programModel : programModels) {
			courseIds.addAll(programModel.getCourseIds());
		}

		return courseIds;
	}

	/**
	 * Adds the input course to the accessible course for the input program for the
	 * current user accessible courses object
	 * 
	 * @param courseId
	 * @param programId
	 */
	public void addCourseIdToAccessibleCourses(Long courseId, Long programId) {
		// Grants one extra course in the current session by adding a new ProgramModel that holds
		// only this course to the current location's set. It does not merge with an existing model
		// for the same program.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		if (customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() == null
				|| customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses().isEmpty()) {
			if (!customUserPasswordAuthenticationToken.getWhetherSystemUser()) {
				// normal token updation
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(getAccessibleProgramsAndCourses());
			} else {
				// System user does not have any mapping with the Academy Location thus load all
				// of the programs and courses
				customUserPasswordAuthenticationToken.setAcademyLocationProgramCourses(
						populateMapOfAcademyLocationAndProgramModel(customUserPasswordAuthenticationToken.getAcademyLocationIds()));
			}
		}

		Map<Long, Set<ProgramModel>> academyLocationProgramCourses = customUserPasswordAuthenticationToken
				.getAcademyLocationProgramCourses();
		ProgramModel programModel = new ProgramModel();
		programModel.setId(programId);
		Set<Long> courseIds = new HashSet<>(0);
		courseIds.add(courseId);
		programModel.setCourseIds(courseIds);
		// Requires the map to have an entry for the token's current academy location; without one,
		// get returns null and add throws.
		Set<ProgramModel> programModels = academyLocationProgramCourses
				.get(customUserPasswordAuthenticationToken.getCurrentAcademyLocationId());
		programModels.add(programModel);
	}

	/**
	 * Returns the mobile data stored against each academy location, from this we
	 * will get only the data which is stored against the current academy location.
	 * If no academy location data is found returns null
	 * 
	 * @return MobileDataModel
	 */
	public MobileDataModel getMobileDataModel() {
		// Looks up mobile data for the current academy location. Returns null when the token holds
		// no mobile data or none for that location.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken authenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		Map<Long, MobileDataModel> mobileDataMap = authenticationToken.getMobileData();
		// The size check needs a non-null map; getLoggedInAcademyLocationId then reads the
		// security context a second time.
		if (mobileDataMap.size() > 0) {
			return mobileDataMap.get(getLoggedInAcademyLocationId());
		}
		return null;
	}

	/**
	 * @return a map of feature privileges to print profile
	 */
	public Map<Long, List<String>> getPrivilegeForProfilePrint() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken authenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		// Turns each location's feature privilege models into their codes, keeping list order. A
		// location mapped to a null list throws.
		Map<Long, List<FeaturePrivilegeModel>> alToFeaturePrivileges = authenticationToken.getAlToFeaturePrivileges();
		Map<Long, List<String>> alToPrivileges = new HashMap<>(0);
		Set<Long> academyLocationIds = alToFeaturePrivileges.keySet();
		for (Long academyLocationId : academyLocationIds) {
			List<FeaturePrivilegeModel> featurePrivForAl = alToFeaturePrivileges.get(academyLocationId);
			List<String> featureCodes = new ArrayList<>(0);
			for (FeaturePrivilegeModel fp : featurePrivForAl) {
				featureCodes.add(fp.getCode());
			}
			alToPrivileges.put(academyLocationId, featureCodes);
		}
		return alToPrivileges;
	}
	
	public String getReadablePassword() {
		// Only the first call fills the cache, while holding its lock, so concurrent first calls
		// do not both load it. Later reads happen outside the lock on the filled map.
		synchronized (words) {
			if(words.isEmpty()) {
				List<ReadableWord>readableWords = userService.getAllReadableWord();
				int i = 0;
				for(ReadableWord readableWord : readableWords) {
					words.put(i++, readableWord.getWord());
				}
			}
		}
		StringBuilder buil = new StringBuilder();
		SecureRandom random = new SecureRandom();
		
		// Picks a key from 1 to size - 2, so the first and last loaded words are never chosen.
		// Example: with 100 words, nextInt(98) gives 0..97, so the key is 1..98. Fewer than three
		// words makes the bound zero or negative, and nextInt throws IllegalArgumentException.
		int key = 1 + random.nextInt(words.size() - 2);
		String firstWord = words.get(key);
		// Capitalises the first letter of the first word. The second word below is appended
		// unchanged and may repeat the first.
		buil.append(firstWord.substring(0, 1).toUpperCase() + firstWord.substring(1));
		
		key = 1 + random.nextInt(words.size() - 2);
		buil.append(words.get(key));
		
		// Two-digit suffix from 11 to 98. Example: words "maple" and "river" with 47 give
		// "Mapleriver47".
		int randomInt = 11 + random.nextInt(88);
		
		buil.append(randomInt+"");
		
		
		
		return buil.toString();
	}
	
	
	public String getOrgStructureDateFormat(Date userDate) throws ParseException {
		//as default dmy is set
		Organization organization = organizationService.findOrganization();
		// Starts from the code value of the DMY_DESH enum constant. The first organization setting
		// whose entity setting has field type "DF" replaces it with its own value, read as an enum
		// name. An unknown name makes valueOf throw IllegalArgumentException.
		String dateFormat = DateFormat.valueOf("DMY_DESH").getCodeValue();
		if (organization.getOrganizationSettings()!=null && organization.getOrganizationSettings().size()>0) {
			Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
			for (OrganizationSetting organizationSetting : organizationSettings) {
				if (organizationSetting.getEntitySetting().getFieldDataTypeCode().equals("DF")) {
					dateFormat = organizationSetting.getOrgSettingvalue();
					dateFormat = DateFormat.valueOf(dateFormat).getCodeValue();
					// Stops at the first matching setting; which one is first depends on the set's
					// iteration order.
					break;
				}
			}
		}
		return DateUtil.convertDateToUserDateFormatInStr(userDate, dateFormat);
	}
	
	
	
	/**
	 * @return returns primary accessible academy location of the current user
	 */
	public AccessibleAcademyLocation getPrimaryAccessibleAcademyLocation() {
		AccessibleAcademyLocation accessibleAcademyLocation = null;
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
		Set<AccessibleAcademyLocation> list = customUserPasswordAuthenticationToken.getAcademyLocationPrivileges()
				.keySet();
		// Returns any location flagged primary. With several flagged, findAny on a parallel stream
		// may return any of them. Otherwise it returns the first key with a non-null id, or null.
		// The orElse argument is evaluated before the primary search, so both streams always run.
		accessibleAcademyLocation = list.parallelStream()
				.filter(p -> {
					if (p.getWhetherPrimary() != null && p.getWhetherPrimary()) {
						return true;
					}
					return false;
				})
				.findAny().orElse(
						list.parallelStream().filter(p -> p.getAcademyLocationId() != null).findFirst().orElse(null));
		return accessibleAcademyLocation;
	}
	
	/**
	 * @return Gets All Accessible Academy Location
	 * Ids for the current logged in User
	 */
	public List<Long> getAllAccesibleAcademyLocations() {
		// Keys of the location privilege map converted to ids, in the map's iteration order. A key
		// without an id adds null.
		Map<AccessibleAcademyLocation , Set<Long>> set = getAcademyLocationLevelPrivilegesFromSecurityContext();
		Set<AccessibleAcademyLocation> accessibleAcademyLocations = set.keySet();
		return accessibleAcademyLocations.stream().map(AccessibleAcademyLocation::getAcademyLocationId)
				.collect(Collectors.toList());
	}
	
	
	
	/**
	 * Returns all accessible programs by the current user
	 * @param academyLocationIds
	 * @return
	 */
	public Map<Long,List<Long>> findProgramsWithAcademyLocations(List<Long> academyLocationIds) {
		// Map from each given location to its accessible program ids. It is empty when the token's
		// flag says program data is not loaded. A repeated location id is simply computed again.
		Map<Long,List<Long>> programIds = new HashMap<>();
		if(findWhetherProgramDataLoadedInToken() == Boolean.FALSE) {
			return programIds;
		}
		academyLocationIds.stream().forEach(a ->{
			List<Long>programIdsList = programIds.put(a, findAllAccessibleProgramsByAcademyLocation(a));
		});
		
		return programIds;
	}
	
	/**
	 * @return Returns Custom Token
	 */
	public CustomUserPasswordAuthenticationToken getUserMobileNumber() {
		// Returns the whole CustomUserPasswordAuthenticationToken rather than a number, so callers
		// read the fields they need from it. Casting fails the same way as in the other accessors.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
		return (CustomUserPasswordAuthenticationToken) oauth2Authentication
				.getUserAuthentication();
	}

	/**
	 * Returns the list of programs and courses to which this user is provided
	 * access to
	 * 
	 * @return a map of Academyloction and List of Programs
	 */
	public Map<Long, Set<ProgramModel>> getAccessibleProgramsAndCourses() {
		// Builds the per-location program map for an ordinary user. It loads the user's location
		// mappings and every program-course row for the accessible locations, then fills each
		// location according to its permission type. If no rows exist for those locations, the map
		// stays empty, even for locations granted specific programs and courses.
		Map<Long, Set<ProgramModel>> academyLocationPrograms = new HashMap<>(0);
		
		// getUserIdFromTheSecurityContext returns null when there is no authentication, and that
		// null is passed straight to the service.
		List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findProgramCoursesByUserId(getUserIdFromTheSecurityContext());
		
		// Copied into a set, so repeats from the findAll fallback in getUserAcademyLocationIds are
		// removed before the row query.
		Set<Long> academyLocationIds = new HashSet<>(getUserAcademyLocationIds());
		List<AcademyLocationProgramCourse> academyLocationProgramCoursesList = academyLocationProgramCourseService
				.findAllAcademyLocationProgramCourses(academyLocationIds);
		if(academyLocationProgramCoursesList.size()>0) {
			Map<Long, Map<Long, ProgramModel>> acadLctnProgrmCourseMap = buildAcadLctnProgramCouseMappings(academyLocationProgramCoursesList);

			for (UserAcademyLocation userAcademyLocation : userAcademyLocations) {
				Long academyLocationId = userAcademyLocation.getAcademyLocation().getId();

				if (userAcademyLocation
						.getProgramCoursePermissionType() == ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE) {
					// Specific programs with specific courses come only from the user's own
					// program and course mappings, not from the loaded rows.
					Set<ProgramModel> programModels = poulateSpecificProgramSpecificCourses(userAcademyLocation);
					academyLocationPrograms.put(academyLocationId, programModels);

				} else if (userAcademyLocation
						.getProgramCoursePermissionType() == ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE) {
					Map<Long, ProgramModel> programModelMap = acadLctnProgrmCourseMap.get(academyLocationId);
					if(programModelMap != null) {
						// All programs with all courses: the location's models are copied by
						// reference into a new set. A location with no rows gets no entry at all.
						academyLocationPrograms.put(academyLocationId, new HashSet<>(programModelMap.values()));
					}

				} else if (userAcademyLocation
						.getProgramCoursePermissionType() == ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE) {
					
					// Specific programs with all courses: keeps only the user's programs that have
					// rows at this location, each with all of that program's courses. Unlike the
					// all-programs case, an empty set is stored when nothing matches.
					Set<ProgramModel> programModelSet = new HashSet<>();
					if (acadLctnProgrmCourseMap.containsKey(academyLocationId)) {
						Map<Long, ProgramModel> programModelMap = acadLctnProgrmCourseMap.get(academyLocationId);
						Set<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
						for (UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
							if (programModelMap.containsKey(userAcademyLocationProgram.getProgram().getId())) {
								programModelSet.add(programModelMap.get(userAcademyLocationProgram.getProgram().getId()));
							}
						}
					}
					academyLocationPrograms.put(academyLocationId, programModelSet);
				} 
			}
		}
		return academyLocationPrograms;
	}

	/**
	 * @param academyLocationProgramCoursesList -
	 * @return
	 */
	private Map<Long, Map<Long, ProgramModel>> buildAcadLctnProgramCouseMappings(
			List<AcademyLocationProgramCourse> academyLocationProgramCoursesList) {

		// Build Map for academyLocation, with key as program Id
		Map<Long, Map<Long, ProgramModel>> acadLctnProgramModelMap = new HashMap<>();
		// Groups rows into location id → program id → course ids in one pass, by spotting where
		// the location or program changes from the previous row. The rows must arrive grouped by
		// location and, within it, by program. Example:
		// (L1,P1,C1),(L1,P1,C2),(L1,P2,C3),(L2,P1,C4) gives {L1:{P1:[C1,C2],P2:[C3]},
		// L2:{P1:[C4]}}.
		long ctrProgramId = 0;
		long ctrAcademyLocationId = 0;
		Map<Long, ProgramModel> programModelMapRef = null;
		ProgramModel programModelRef = null;
		for (AcademyLocationProgramCourse academyLocationProgramCourse : academyLocationProgramCoursesList) {
			// The counters start at 0, so ids must be non-zero for the first row to open a new
			// location map. A location that reappears later replaces its earlier map through put.
			if(ctrAcademyLocationId != academyLocationProgramCourse.getAcademyLocationId()) {
				programModelMapRef = new HashMap<>();
				acadLctnProgramModelMap.put(academyLocationProgramCourse.getAcademyLocationId(), programModelMapRef);
				ctrAcademyLocationId  =  academyLocationProgramCourse.getAcademyLocationId();
				// Resetting the program counter makes the first program of a new location start a
				// fresh model, even if it has the same id as the previous location's last program.
				ctrProgramId = 0;
			}

			if(ctrProgramId != academyLocationProgramCourse.getProgramId()) {
				programModelRef = new ProgramModel();
				ctrProgramId  =  academyLocationProgramCourse.getProgramId();
				programModelRef.setId(ctrProgramId);
				programModelMapRef.put(ctrProgramId, programModelRef);
			}

			// Each row adds its course to whichever program model is current, so course ids come
			// only from the rows themselves.
			programModelRef.getCourseIds().add(academyLocationProgramCourse.getCourseId());
		}
		
		return acadLctnProgramModelMap;
	}

	/**
	 * @param userAcademyLocation
	 * @return
	 */
	private Set<ProgramModel> poulateSpecificProgramSpecificCourses(UserAcademyLocation userAcademyLocation) {
		// Copies the user's explicit grants: one model per granted program, holding only the
		// course ids mapped under it.
		Set<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocation
				.getUserAcademyLocationPrograms();
		Set<ProgramModel> programModels = new HashSet<>(0);
		for (UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
			ProgramModel programModel = new ProgramModel();
			programModel.setId(userAcademyLocationProgram.getProgram().getId());
			Set<Long> courseIds = new HashSet<>(0);
			programModel.setCourseIds(courseIds);
			for (UserAcademyLocationProgramCourse userAcademyLocationProgramCourse : userAcademyLocationProgram
					.getUserAcademyLocationProgramCourses()) {
				courseIds.add(userAcademyLocationProgramCourse.getCourse().getId());
			}
			programModels.add(programModel);
		}
		return programModels;
	}

	/**
	 * Populates the model with list of Academy Locations and their respective
	 * programModels We fetch academyLocationId, programId, course Id values from
	 * view
	 * 
	 * @param academyLocationIdsList
	 * @return
	 */
	private Map<Long, Set<ProgramModel>> populateMapOfAcademyLocationAndProgramModel(Set<Long> academyLocationIdsList) {
		// Used for system users, who have no location mapping: every program and course row for
		// the given locations is loaded. Locations without rows get no entry.
		Map<Long, Set<ProgramModel>> academyLocationProgramCourses = new HashMap<>();

		List<AcademyLocationProgramCourse> academyLocationProgramCoursesList = academyLocationProgramCourseService
				.findAllAcademyLocationProgramCourses(academyLocationIdsList);
		Map<Long, Map<Long, ProgramModel>> acadLctnProgrmCourseMap = buildAcadLctnProgramCouseMappings(
				academyLocationProgramCoursesList);
		// Now since we have form the academynlocationId program mappings, just copy the
		// values to the model
		for (Long academyLocationId : academyLocationIdsList) {
			Map<Long, ProgramModel> acadLctnPrgmModelMap = acadLctnProgrmCourseMap.get(academyLocationId);
			if (acadLctnPrgmModelMap != null) {
				academyLocationProgramCourses.put(academyLocationId, new HashSet<>(acadLctnPrgmModelMap.values()));
			}
		}
		return academyLocationProgramCourses;
	}

	public void generateBarcode(String content, String dir, String fileName) throws IOException {
		// Renders the content as a Code 128 barcode and writes it as a JPEG file named fileName
		// inside dir.
		Barcode128 barcode128 = new Barcode128();
		barcode128.setCode(content);
		barcode128.setCodeType(Barcode128.CODE128);
		barcode128.setBarHeight(BARHEIGHT);
		// Get Barcode image
		Image image = barcode128.createAwtImage(Color.BLACK, Color.WHITE);
		Path path = Paths.get(dir);
		if (!fileHandler.isFileExists(path)) {
			// createDirectory creates only the last path element, so the parent directory must
			// already exist. It throws if the directory appears between the check and this call.
			Files.createDirectory(path);
		}
		File file = new File(dir + File.separatorChar + fileName);
		
		// The AWT image is drawn onto a 1-bit BufferedImage because ImageIO.write needs a
		// RenderedImage. An existing file with the same name is overwritten.
		BufferedImage buffImg = new BufferedImage(image.getWidth(null), image.getHeight(null),
				BufferedImage.TYPE_BYTE_BINARY);
		Graphics graphics = buffImg.getGraphics();
		graphics.drawImage(image, 0, 0, null);
		graphics.dispose();
		ImageIO.write(buffImg, "jpeg", file);
	}
	

	/**
	 * Sends a GET request to the quartz tomcat
	 * 
	 * @param restURLWithParameter
	 * @return
	 * @throws IOException
	 */
	public String executionInJobServerGet(String restURLWithParameter) throws IOException {
		
		// The suffix is appended to the base URL as given, so any query values in it must already
		// be URL-encoded.
		String url = quartzTomcatUrl + restURLWithParameter;
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		con.setRequestMethod("GET");
		con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		erpTomcat.info("\n");
		erpTomcat.info("ERPTomcat : " + "Sending the authentication request to " + quartzTomcatUrl
				+ " for running the job");

		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		String accessToken = "";
		// The caller's own bearer token is forwarded to the job server. Without an OAuth2
		// authentication, the header is sent as "Bearer " followed by nothing.
		if (authentication != null && authentication instanceof OAuth2Authentication) {
			OAuth2Authentication oauth2Authentication = (OAuth2Authentication) authentication;
			OAuth2AuthenticationDetails details = (OAuth2AuthenticationDetails) oauth2Authentication.getDetails();
			accessToken = details.getTokenValue();
		}
		con.setRequestProperty("Authorization", "Bearer " + accessToken);
		erpTomcat.info("ERPTomcat : " + "Got the authetication token");

		StringBuilder sb = new StringBuilder();
		try {
			// getResponseCode sends the request; connection failures surface as IOException to the
			// caller. For any status other than 200 no body is read, so the returned message is
			// only the fixed prefix.
			int HttpResult = con.getResponseCode();
			if (HttpResult == HttpURLConnection.HTTP_OK) {
				// The body is decoded with the platform default charset, and lines are joined
				// without line separators.
				try (BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
				}
				erpTomcat.info("ERPTomcat : " + sb.toString());
				return sb.toString();
			} else {
				return ("Somthing went wrong: " + sb.toString());
			}
		} finally {
			// The connection is disconnected whether the request succeeds, fails or throws.
			con.disconnect();
		}
	}
	}
