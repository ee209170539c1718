/*
 * Narrows every call to SearchEngineService.executeSearch for users who are not system
 * administrators by adding hidden filter criteria to the AdvancedSearchDTO argument before the
 * search runs. The search configuration named by the DTO's config code lists implicit criteria,
 * each tagged with a security code. For "AL" the filter uses the academy location ids in the
 * user's token, for "COURSE" the ids from findAccessibleCourses, and for "PROGRAM" the ids from
 * findAccessiblePrograms. appendSecurityCriteria builds each filter as an SQL-type criterion and
 * adds it to the DTO's existing criteria list, so the DTO is changed in place and the search sees
 * the narrowed criteria.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchImplicitCriteria;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.cb.service.SearchConfigService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class CBAccessRightsAspect {

	@Autowired
	SearchConfigService searchConfigService;

	@Autowired
	UserAcademyLocationService userAcademyLocationService;

	@Autowired
	CourseDAO courseDAO;

	@Autowired
	UserAcademyLocationRoleService userAcademyLocationRoleService;

	@Autowired
	AcademiaHelper academiaHelper;

	@Before("execution(* in.oblaro.cb.service.SearchEngineService.executeSearch(..))")
	public void logBefore(JoinPoint joinPoint) throws Throwable {

		// No authentication means no filtering at all. A non-null authentication is cast to
		// OAuth2Authentication, and its user authentication is cast to
		// CustomUserPasswordAuthenticationToken; any other type throws a ClassCastException before
		// the search runs.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication != null) {
			OAuth2Authentication oAuth2Authentication = (OAuth2Authentication) authentication;
			CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) oAuth2Authentication
					.getUserAuthentication();
			List<Long> academyLocationIds = new ArrayList<Long>();
			// Starts true so the user named SYSADMIN, in any letter case, skips the location
			// lookup; for every other user the role service decides from their active academy
			// locations.
			Boolean whetherUserHasSysAdminRole = true;
			if (!"SYSADMIN".equalsIgnoreCase(customUserPasswordAuthenticationToken.getUserName())) {
				List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService
						.findActiveAcademyLocationsByUser(customUserPasswordAuthenticationToken.getUserId(), null);
				whetherUserHasSysAdminRole = userAcademyLocationRoleService
						.whetherUserIsSysAdmin(userAcademyLocations);
			}
			// Filtering applies only when the user is neither named SYSADMIN nor holds the system
			// admin role through a location.
			if (!"SYSADMIN".equalsIgnoreCase(customUserPasswordAuthenticationToken.getUserName())
					&& !whetherUserHasSysAdminRole) {
				Object[] args = joinPoint.getArgs();
				for (Object object : args) {
					// Only AdvancedSearchDTO arguments are rewritten; other arguments pass through
					// untouched.
					if (object instanceof AdvancedSearchDTO) {
						AdvancedSearchDTO advancedSearchDTO = (AdvancedSearchDTO) object;
						SearchConfig searchConfig = searchConfigService
								.findSearchConfigByCode(advancedSearchDTO.getConfigCode());
						Set<SearchImplicitCriteria> searchImplicitCriterias = searchConfig.getSearchImplicitCriterias();
						// Each implicit criterion of this config is checked against the three
						// security codes; a criterion with any other code adds nothing.
						for (SearchImplicitCriteria searchImplicitCriteria : searchImplicitCriterias) {
							// appendSecurityCriteria stores the updated criteria back on the DTO,
							// so a later matching criterion in this loop adds to the same
							// criteria.
							SearchCriteria searchCriteria = advancedSearchDTO.getCbSearchCriteria();
							if (searchImplicitCriteria.getSecurityCode().equals("AL")) {
								// Location ids are the keys of the token's privilege map; the
								// privilege values are not used here.
								Map<AccessibleAcademyLocation, Set<Long>> academyLocationPrivileges = customUserPasswordAuthenticationToken
										.getAcademyLocationPrivileges();
								Set<AccessibleAcademyLocation> accessibleAcademyLocations = academyLocationPrivileges
										.keySet();
								for (AccessibleAcademyLocation accessibleAcademyLocation : accessibleAcademyLocations) {
									academyLocationIds.add(accessibleAcademyLocation.getAcademyLocationId());
								}
								// A user with no accessible locations gets a location criterion with no operands.
								if (academyLocationIds != null) {
									appendSecurityCriteria(advancedSearchDTO, searchImplicitCriteria, 
											academyLocationIds, searchCriteria);
								}
							}
							// Course and program ids are recomputed from the user's program data
							// on every search call.
							if (searchImplicitCriteria.getSecurityCode().equals("COURSE")) {
								List<Long> courseIds = findAccessibleCourses(customUserPasswordAuthenticationToken);
								if (courseIds != null) {
									appendSecurityCriteria(advancedSearchDTO, searchImplicitCriteria,
											courseIds, searchCriteria);
								}
							}
							if (searchImplicitCriteria.getSecurityCode().equals("PROGRAM")) {
								List<Long> programIds = findAccessiblePrograms(customUserPasswordAuthenticationToken);
								if (programIds != null) {
									appendSecurityCriteria(advancedSearchDTO, searchImplicitCriteria, 
											programIds, searchCriteria);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one SQL-type criterion that filters the implicit criterion's configured table and
	 * column against the given ids, using the fixed operator id 18, and appends it to the DTO's
	 * top-level criteria list. searchCriteria and its list must be non-null, since both are
	 * dereferenced. Example: ids [4, 7] become operands {4, 7} on a new criterion placed after the
	 * user's own criteria.
	 */
	private void appendSecurityCriteria(AdvancedSearchDTO advancedSearchDTO,
			SearchImplicitCriteria searchImplicitCriteria, List<Long> operandIds, SearchCriteria searchCriteria) {
		// Copies the ids into the Long[] that the criterion expects, keeping the list order.
		int arraySize = operandIds.size();
		Long[] operands = new Long[arraySize];
		int i = 0;
		for (Long id : operandIds) {
			operands[i++] = id;
		}
		List<SearchCriteria> searchCriterias = searchCriteria.getSearchCriterias();
		// add access criteria as custom criteria of type SQL
		SearchCriteria implicitCriteria = new SearchCriteria();
		implicitCriteria.setType(SearchCriteriaTypeEnum.SQL);
		AdvancedSearchCriteria advancedSearchCriteria = new AdvancedSearchCriteria();
		advancedSearchCriteria.setSearchConfigEntityId(searchImplicitCriteria.getSearchConfigurationTable().getId());
		advancedSearchCriteria.setSearchTableColumnId(searchImplicitCriteria.getSearchTableColumn().getId());
		advancedSearchCriteria.setSearchCriteriaOperatorId(18L);
		advancedSearchCriteria.setOperands(operands);
		implicitCriteria.setAdvancedSearchCriteria(advancedSearchCriteria);
		searchCriterias.add(implicitCriteria);
		searchCriteria.setSearchCriterias(searchCriterias);
		advancedSearchDTO.setCbSearchCriteria(searchCriteria);
	}

	/**
	 * Collects the user's course ids: every course of every program visible in any of the user's
	 * academy locations, each preceded by its child courses from CourseDAO.findChildCourses.
	 * Program data comes from the token when present, otherwise from AcademiaHelper. Example:
	 * location 3 maps to a program with course 10 whose children are 11 and 12, giving [11, 12,
	 * 10]. The result is a list, so a course reached through two programs appears twice, and the
	 * order follows HashSet iteration.
	 */
	private List<Long> findAccessibleCourses(CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken) {
		Map<Long, Set<ProgramModel>> allAccessibleProgramsInAccessibleAcademyLocations = 
				customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses()!=null?
						customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses():
				academiaHelper.getAccessibleProgramsAndCourses();
		Map<AccessibleAcademyLocation, Set<Long>> academyLocationPrivileges = customUserPasswordAuthenticationToken
				.getAcademyLocationPrivileges();
		Set<AccessibleAcademyLocation> accessibleAcademyLocations = academyLocationPrivileges.keySet();
		// Location ids go into a set, so two privilege keys with the same location id lead to a
		// single lookup.
		Set<Long> accesibleALs = new HashSet<Long>();
		for (AccessibleAcademyLocation accessibleAcademyLocation : accessibleAcademyLocations) {
			accesibleALs.add(accessibleAcademyLocation.getAcademyLocationId());
		}
		List<Long> courseIds = new ArrayList<Long>();
		// Programs from all locations are merged into one HashSet, which drops repeats as far as
		// ProgramModel equality allows.
		Set<ProgramModel> accessibleProgramInCurrentAcademyLocation = new HashSet<ProgramModel>();
		for (Long aLId : accesibleALs) {
			Set<ProgramModel> accessibleProgramModel = allAccessibleProgramsInAccessibleAcademyLocations.get(aLId);
			// A location with no entry in the program map contributes nothing.
			if (accessibleProgramModel != null) {
				accessibleProgramInCurrentAcademyLocation.addAll(accessibleProgramModel);
			}
		}
		if (accessibleProgramInCurrentAcademyLocation != null) {
			for (ProgramModel programModel : accessibleProgramInCurrentAcademyLocation) {
				Set<Long> courses = programModel.getCourseIds();
				if (courses != null) {
					for (Long courseId : courses) {
						// Null course ids are skipped; for the others, the child courses are added
						// before the course itself.
						if (courseId != null) {
							List<Course> childCourses = courseDAO.findChildCourses(courseId);
							for (Course childCourse : childCourses) {
								courseIds.add(childCourse.getId());
							}
							courseIds.add(courseId);
						}
					}
				}
			}
		}
		return courseIds;
	}

	/**
	 * Merges locations and programs the same way as findAccessibleCourses, but returns the ids of
	 * the merged programs themselves; a user with no mapped programs gets an empty list.
	 */
	private List<Long> findAccessiblePrograms(CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken) {
		Map<Long, Set<ProgramModel>> allAccessibleProgramsInAccessibleAcademyLocations = 
				customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses()!=null?
						customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses():
				academiaHelper.getAccessibleProgramsAndCourses();
		Map<AccessibleAcademyLocation, Set<Long>> academyLocationPrivileges = customUserPasswordAuthenticationToken
				.getAcademyLocationPrivileges();
		Set<AccessibleAcademyLocation> accessibleAcademyLocations = academyLocationPrivileges.keySet();
		Set<Long> accesibleALs = new HashSet<Long>();
		for (AccessibleAcademyLocation accessibleAcademyLocation : accessibleAcademyLocations) {
			accesibleALs.add(accessibleAcademyLocation.getAcademyLocationId());
		}
		List<Long> programIds = new ArrayList<Long>();
		Set<ProgramModel> accessibleProgramInCurrentAcademyLocation = new HashSet<ProgramModel>();
		for (Long aLId : accesibleALs) {
			Set<ProgramModel> accessibleProgramModel = allAccessibleProgramsInAccessibleAcademyLocations.get(aLId);
			if (accessibleProgramModel != null) {
				accessibleProgramInCurrentAcademyLocation.addAll(accessibleProgramModel);
			}
		}
		if (accessibleProgramInCurrentAcademyLocation != null) {
			for (ProgramModel programModel : accessibleProgramInCurrentAcademyLocation) {
				programIds.add(programModel.getId());
			}
		}
		return programIds;
	}

}
