/*
 * Serves REST endpoints under the "userAcademyLocation" path that read and change the records
 * linking users to academy locations, along with the program and course permissions attached to
 * each record. Each endpoint checks the caller's authority, converts the incoming web entities
 * into persistence entities, and hands the lookup or write to one of the injected services.
 * Results are converted back into web entities or into name/value pairs, either through the Dozer
 * mapper or by hand. A permission edit works on a UserAcademyLocation's set of
 * UserAcademyLocationProgram children, each of which holds UserAcademyLocationProgramCourse
 * children; the update path clears and deletes the old children before it builds the new set and
 * saves the parent. Apart from the injected collaborators, the class keeps no state between calls.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.security.model.ProgramCoursePermission;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.common.security.model.ProgramPermissionModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocation;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRoleTree;
import in.oblaro.academia.common.wsentity.WSUserPrimaryLocation;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationProgram;
import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CommitteeAcademyLocationService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.servicerequest.service.UserAcademyLocationProgramService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

/**
 * Spring component registered as a JAX-RS resource. Every endpoint needs the COREERP authority,
 * and findAcademyLocationByAcademyId also accepts PUBLIC. Each request goes straight through to
 * the services, so the resource itself holds no per-request data.
 */
@Component
@Path("userAcademyLocation")
public class UserAcademyLocationResource {

    @Autowired
    private UserAcademyLocationService userAcademyLocationService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;

    @Autowired
    private UserService userService;

    /**
     * Shared Dozer mapper that copies fields between the persistence entities and the WS transfer
     * objects in both directions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ProgramService programService;

    @Autowired
    private UserAcademyLocationProgramService userAcademyLocationProgramService;

    /**
     * Helper that supplies the logged-in user and builds the program/course permission trees used
     * by findByCriteria and findAllAccessibleProgramsByUser.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserGroupService userGroupService;

    @Autowired
    private CommitteeAcademyLocationService committeeAcademyLocationService;
    
    @Autowired
    private CommitteeService committeeService;
    
    /**
     * Used only by updatePrimaryLocation to find the parent users whose location follows the
     * user's own.
     */
    @Autowired
	private ParentService parentService;
	
    /**
     * Returns every user/location record from the service, each mapped one to one into a
     * WSUserAcademyLocation. The output list is pre-sized to the number of rows.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSUserAcademyLocation> findAll() {
        final List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findAll();
        final List<WSUserAcademyLocation> wsUserAcademyLocations = new ArrayList<>(userAcademyLocations.size());
        for (UserAcademyLocation userAcademyLocation : userAcademyLocations) {
            final WSUserAcademyLocation wsUserAcademyLocation = mapper.map(userAcademyLocation, WSUserAcademyLocation.class);
            wsUserAcademyLocations.add(wsUserAcademyLocation);
        }
        return wsUserAcademyLocations;
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public void save(WSUserAcademyLocation wsUserAcademyLocation) {
        // The mapper builds a new entity from the payload, so any permission type the client sent
        // is overwritten on the next line.
        UserAcademyLocation userAcademyLocation = mapper.map(wsUserAcademyLocation, UserAcademyLocation.class);
        // New links always start with full program and course access. update() instead stamps NONE
        // on the entities it maps.
        userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);
        userAcademyLocationService.create(userAcademyLocation);
    }
    
    /**
     * Moves the user's active location record to the location id in reassignTo with the given
     * reassignment date. It then does the same for every parent user found through the user's
     * parent details. A parent that has no active record gets a new one, marked primary.
     */
    @POST
    @Path("/updatePrimaryLocation")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public void updatePrimaryLocation(WSUserPrimaryLocation wsUserAcademyLocation) {
    	// A payload without a user id ends the call before any lookup or write.
    	if(wsUserAcademyLocation.getUserId() == null) {
    		return;
    	}
        // The lookup passes no location filter. If it finds nothing, the user's own record is left
        // alone, but the parents below are still reassigned.
        UserAcademyLocation userAcademyLocation = userAcademyLocationService.findActiveALsByUserIdAndALId(wsUserAcademyLocation.getUserId(), null);
        if(userAcademyLocation != null) {
        	// A detached AcademyLocation that carries only the id is enough for the saved record
        	// to point at the target location without loading it.
        	AcademyLocation academyLocation = new AcademyLocation();
        	academyLocation.setId(wsUserAcademyLocation.getReassignTo());
        	userAcademyLocation.setAcademyLocation(academyLocation);
        	userAcademyLocation.setFromDate(wsUserAcademyLocation.getReassignmentDate());
        	userAcademyLocationService.update(userAcademyLocation);
        }
        
        // Each parent detail id is later passed to findParentUserId. A null entry is removed first
        // so that call is not made with a null person id.
        final List<Long> parentDetailIds = parentService.findParentDetailByUserId(wsUserAcademyLocation.getUserId());
        if(parentDetailIds != null && !parentDetailIds.isEmpty() && parentDetailIds.contains(null)) {
        	parentDetailIds.remove(null);
        }


        for (Long personId : parentDetailIds) {
        	Long parentUserId = parentService.findParentUserId(personId);
			// Only positive parent user ids are processed. A result of zero or less skips that
			// parent detail.
			if(parentUserId > 0) {
				// An existing active record for the parent is moved to the same location with the
				// same from date as the user's record.
				UserAcademyLocation userNewAcademyLocation = userAcademyLocationService.findActiveALsByUserIdAndALId(parentUserId, null);
		        if(userNewAcademyLocation != null) {
		        	AcademyLocation academyLocation = new AcademyLocation();
		        	academyLocation.setId(wsUserAcademyLocation.getReassignTo());
		        	userNewAcademyLocation.setAcademyLocation(academyLocation);
		        	userNewAcademyLocation.setFromDate(wsUserAcademyLocation.getReassignmentDate());
		        	userAcademyLocationService.update(userNewAcademyLocation);
		        	continue;
		        } else {
                    // If the parent has no active record, a new primary one is built from bare
                    // User and AcademyLocation references and saved through the same update call.
                    final UserAcademyLocation obj = new UserAcademyLocation();
                    final User id = new User();
                    id.setId(parentUserId);
                    final AcademyLocation academyLocation = new AcademyLocation();
                    academyLocation.setId(wsUserAcademyLocation.getReassignTo());
                    obj.setUser(id);
                    obj.setAcademyLocation(academyLocation);
                    obj.setFromDate(wsUserAcademyLocation.getReassignmentDate());
                    obj.setWhetherPrimary(Boolean.TRUE);
                    userAcademyLocationService.update(obj);
		        }
			}
		}
        
    }
    
    /**
     * Passes the id straight to the service, which returns the user's primary location as
     * name/value pairs.
     */
    @GET
    @Path("/findAcadLocByEnrollUserId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findAcadLocByEnrollUserId(@QueryParam("id") Long id) {
       return userAcademyLocationService.findPrimaryLocationByUserId(id);
		
    }
    
    /**
     * Lists the locations the user may pick. With no academyId it uses the locations where the
     * user holds a role, filtered by qry; otherwise it uses the user's locations within that
     * academy. A system user, or anyone holding a sysadmin role at one of those locations, gets
     * every active location instead of only the assigned ones.
     */
    @GET
    @Path("findAcadLocByUserId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findAcadLocByUserId(@QueryParam("id") Long userId, @QueryParam("qry") String qry,@QueryParam("academyId") Long academyId) {
        // If no id is given, the call applies to the logged-in user from the security context.
        if(userId == null) userId = academiaHelper.getUserFromTheSecurityContext().getId();
        final User user = userService.findById(userId);
        List<UserAcademyLocation> userAcadeLocations = new ArrayList<>();
        if(academyId == null) {
        	 userAcadeLocations = userAcademyLocationService.findAcademyLocationWhereUserHaveRoleByUserId(userId, qry);
        } else {
        	 userAcadeLocations = userAcademyLocationService.findAcademyLocationByUserIdAndAcademy(userId,academyId, qry);
        }
        
        // The sysadmin check runs on the location records just loaded, so the result depends on
        // which of the two queries above was used.
        final Boolean whetherUserHasSysAdminRole = userAcademyLocationRoleService.whetherUserIsSysAdmin(userAcadeLocations);
        final List<WSNameValue> wsUserAcademyLocations = new ArrayList<>();
        if ((user != null && user.getWhetherSystemUser()) || whetherUserHasSysAdminRole) {
        	// In the by-academy branch the qry text is not passed on, so every active location of
        	// that academy is returned.
        	if(academyId == null) { 
        		getAllActiveAcadLocs(wsUserAcademyLocations, qry);
            } else 
            	getAllActiveAcadLocsByAcademyId(wsUserAcademyLocations, academyId);
            
        } else {
            // Ordinary users only see the locations from their own records.
            getAssignedAcadLocs(userAcadeLocations, wsUserAcademyLocations);
        }
        return wsUserAcademyLocations;

    }
    
    /**
     * Appends one name/value pair per record, using the linked location's id and name. The code is
     * the academy code followed directly by the location code. For example, "AC" and "07" give
     * "AC07". The empty string literal forces string concatenation, and a null part appears as the
     * text "null".
     */
    private void getAssignedAcadLocs(List<UserAcademyLocation> userAcadeLocations,
    		final List<WSNameValue> wsUserAcademyLocations) {
    	for (UserAcademyLocation userAcademyLocation : userAcadeLocations) {
            final WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(userAcademyLocation.getAcademyLocation().getAcademyLocationName());
            wsNameValue.setCode(
                    userAcademyLocation.getAcademyLocation().getAcademyCode() + "" + userAcademyLocation.getAcademyLocation().getLocationCode());
            wsNameValue.setId(userAcademyLocation.getAcademyLocation().getId());
            wsUserAcademyLocations.add(wsNameValue);
        }
    }

    /**
     * Same pair shape as getAssignedAcadLocs, but built from every active location returned for
     * the qry text rather than from the user's records.
     */
    private void getAllActiveAcadLocs(final List<WSNameValue> wsUserAcademyLocations, String qry) {
        List<AcademyLocation> academyLocations = academyLocationService.findAllActive(qry);
        for (AcademyLocation academyLocation : academyLocations) {
            final WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(academyLocation.getAcademyLocationName());
            wsNameValue.setCode(academyLocation.getAcademyCode() + "" + academyLocation.getLocationCode());
            wsNameValue.setId(academyLocation.getId());
            wsUserAcademyLocations.add(wsNameValue);
        }
    }
    
    /**
     * Same pair shape, limited to the active locations of one academy. No text filter is applied.
     */
    private void getAllActiveAcadLocsByAcademyId(final List<WSNameValue> wsUserAcademyLocations, Long academyId) {
        List<AcademyLocation> academyLocations = academyLocationService.findByAcademyIdActive(academyId);
        for (AcademyLocation academyLocation : academyLocations) {
            final WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(academyLocation.getAcademyLocationName());
            wsNameValue.setCode(academyLocation.getAcademyCode() + "" + academyLocation.getLocationCode());
            wsNameValue.setId(academyLocation.getId());
            wsUserAcademyLocations.add(wsNameValue);
        }
    }

    /**
     * Saves an edit to a user/location record. If the payload carries an id, the stored row is
     * loaded and only the location, the date range and the primary flag are copied onto it, so its
     * permission type and program children stay as they were. If there is no id, the mapped entity
     * is saved as it is, with its permission type set to NONE.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public void update(WSUserAcademyLocation wsUserAcademyLocation) {
        UserAcademyLocation userAcademyLocation = mapper.map(wsUserAcademyLocation, UserAcademyLocation.class);
        // This NONE value only reaches the database in the no-id branch. In the other branch the
        // mapped object is thrown away.
        userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.NONE);
        UserAcademyLocation ual = null;
        if (userAcademyLocation.getId() != null) {
            ual = userAcademyLocationService.findById(userAcademyLocation.getId());
            // The location is replaced by a reference holding just the id from the payload.
            AcademyLocation al = new AcademyLocation();
            al.setId(wsUserAcademyLocation.getAcademyLocationId());
            ual.setAcademyLocation(al);
            ual.setFromDate(wsUserAcademyLocation.getStartDate());
            // A missing till date clears any stored one, so sending no till date makes the
            // assignment open-ended.
            if (wsUserAcademyLocation.getTillDate() != null) {
                ual.setTillDate(wsUserAcademyLocation.getTillDate());
            } else {
                ual.setTillDate(null);
            }
            ual.setWhetherPrimary(wsUserAcademyLocation.getWhetherPrimary());
            userAcademyLocationService.update(ual);
        } else {
            userAcademyLocationService.update(userAcademyLocation);
        }
    }


    /**
     * Maps every location record of the user into a tree node and marks each one as a branch (leaf
     * false), not a terminal node. The list is pre-sized to the record count.
     */
    @GET
    @Path("getUALTree")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSUserAcademyLocationRoleTree> getUALTree(@QueryParam("userId") Long userId) {
        List<UserAcademyLocation> userAcademyLocationList = userAcademyLocationService.findByuserId(userId);
        List<WSUserAcademyLocationRoleTree> wsUserAcademyLocations = new ArrayList<WSUserAcademyLocationRoleTree>(userAcademyLocationList.size());
        for (UserAcademyLocation userAcademyLocation : userAcademyLocationList) {
            final WSUserAcademyLocationRoleTree wsUserAcademyLocation = mapper.map(userAcademyLocation, WSUserAcademyLocationRoleTree.class);
            wsUserAcademyLocation.setLeaf(false);
            wsUserAcademyLocations.add(wsUserAcademyLocation);
        }
        return wsUserAcademyLocations;
    }

    /**
     * Deletes a single record by its id, which is read from a form field. A ValidationException
     * thrown by the service is passed back to the caller.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public void deleteUserAcademyLocation(@FormParam("userAcadLocId") Long userAcadLocId) throws ValidationException {
        userAcademyLocationService.delete(userAcadLocId);
    }
    
    
    /**
     * Removes the link between a given user and location. The service's result is returned only
     * when both ids are present. If either id is missing, 0 is returned and the service is never
     * called.
     */
    @POST
    @Path("/deleteUserAcademyLocationFromUserIdAndALIdForIntegration")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public Long deleteUserAcademyLocationFromUserIdAndALIdForIntegration(WSUserAcademyLocation wsUserAcademyLocation) throws ValidationException {
    	if(wsUserAcademyLocation.getUserId() != null && wsUserAcademyLocation.getAcademyLocationId() != null)
        return userAcademyLocationService.deleteUserAcademyLocationFromUserIdAndALId(wsUserAcademyLocation.getUserId(), wsUserAcademyLocation.getAcademyLocationId());
    	
    	return 0L;
    }

    /**
     * Returns the users linked to a location, one WSUser per record, so a user appears once for
     * each matching record.
     */
    @GET
    @Path("/findByAcademyLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSUser> findByAcademyLocationId(@QueryParam("id") Long id) {
        List<UserAcademyLocation> list = userAcademyLocationService.findByAcademyLocationId(id);
        List<WSUser> values = new ArrayList(list.size());
        for (UserAcademyLocation userAcademyLocation : list) {
            values.add(mapper.map(userAcademyLocation.getUser(), WSUser.class));
        }
        return values;
    }

    /**
     * Stores a new permission type on a record. For SPECIFIC_PROGRAM_SPECIFIC_COURSE it builds a
     * fresh program child for each program in the payload, with a course child for each course id,
     * and puts the new set on the record. Unlike updateProgramAndCourses, it does not call
     * resetUserAcademyLocationPrograms first. For any other type only the type field changes, and
     * the existing children are left untouched.
     */
    @POST
    @Path("/saveProgramAndCourses")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public void saveProgramAndCourses(ProgramCoursePermission programCoursePermission) {
        final UserAcademyLocation userAcademyLocation = userAcademyLocationService.findById(programCoursePermission.getUserAcademyLocationId());
        if (programCoursePermission.getProgramCoursePermissionType() == ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE) {
            final Set<UserAcademyLocationProgram> userAcademyLocationPrograms = new HashSet<>();
            final List<ProgramModel> programModels = programCoursePermission.getProgramModels();
            for (ProgramModel programModel : programModels) {
                final UserAcademyLocationProgram userAcademyLocationProgram = new UserAcademyLocationProgram();
                // Both sides of every association are set here (program to record, course to
                // program) so each new child row points at its owner when it is saved.
                userAcademyLocationProgram.setUserAcademyLocation(userAcademyLocation);
                final Program program = new Program();
                program.setId(programModel.getId());
                final Set<Long> courseIds = programModel.getCourseIds();
                userAcademyLocationProgram.setProgram(program);
                // Sized to the payload's course count. The children are added to a HashSet, so
                // whether two of them count as duplicates depends on the entity's equals.
                final Set<UserAcademyLocationProgramCourse> userAcademyLocationProgramCourses = new HashSet<>(courseIds.size());
                for (Long courseId : programModel.getCourseIds()) {
                    final UserAcademyLocationProgramCourse userAcademyLocationProgramCourse = new UserAcademyLocationProgramCourse();
                    final Course course = new Course();
                    course.setId(courseId);
                    userAcademyLocationProgramCourse.setUserAcademyLocationProgram(userAcademyLocationProgram);
                    userAcademyLocationProgramCourse.setCourse(course);
                    userAcademyLocationProgramCourses.add(userAcademyLocationProgramCourse);
                }
                userAcademyLocationProgram.setUserAcademyLocationProgramCourses(userAcademyLocationProgramCourses);
                userAcademyLocationPrograms.add(userAcademyLocationProgram);
            }
            userAcademyLocation.setUserAcademyLocationPrograms(userAcademyLocationPrograms);
            userAcademyLocation.setProgramCoursePermissionType(programCoursePermission.getProgramCoursePermissionType());
            userAcademyLocationService.update(userAcademyLocation);
        } else {
            userAcademyLocation.setProgramCoursePermissionType(programCoursePermission.getProgramCoursePermissionType());
            userAcademyLocationService.update(userAcademyLocation);
        }
    }

    /**
     * Applies a permission type and rebuilds the record's program and course children to match the
     * payload. Every handled branch first clears the current children and deletes their rows. Then
     * SPECIFIC_PROGRAM_SPECIFIC_COURSE rebuilds programs with courses, and
     * SPECIFIC_PROGRAM_ALL_COURSE rebuilds programs without courses. ALL_PROGRAM_ALL_COURSE and
     * NONE leave the record with no children.
     */
    @POST
    @Path("/updateProgramAndCourses")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public void updateProgramAndCourses(ProgramCoursePermission programCoursePermission) {
        final UserAcademyLocation userAcademyLocation = userAcademyLocationService
                .findByUserAcademyLocationId(programCoursePermission.getUserAcademyLocationId());
        final ProgramCoursePermissionType programCoursePermissionType = programCoursePermission.getProgramCoursePermissionType();
        if (programCoursePermissionType == ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE) {
            // The old children are copied out and deleted before the loop. The map below is filled
            // from whatever set the record holds after that reset.
            resetUserAcademyLocationPrograms(userAcademyLocation);
            final Set<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
            // Indexes the record's programs by program id so a program in the payload can reuse
            // its existing child instead of a new one being created.
            final Map<Long, UserAcademyLocationProgram> programUserAcadeyLocation = new HashMap<>();
            for (UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
                programUserAcadeyLocation.put(userAcademyLocationProgram.getProgram().getId(), userAcademyLocationProgram);
            }
            final List<ProgramModel> programModels = programCoursePermission.getProgramModels();
            final Set<UserAcademyLocationProgram> userAcadLocationPrograms = new HashSet<>();
            for (ProgramModel programModel : programModels) {
                // Example: the record holds program 7 with courses {1, 2}, and the payload sends
                // program 7 with {2, 3} and program 9 with {4}. Program 7 is reused, keeping
                // course 2, adding course 3 and dropping course 1. Program 9 is created with
                // course 4.
                UserAcademyLocationProgram userAcademyLocationProgram = programUserAcadeyLocation.get(programModel.getId());
                if (userAcademyLocationProgram == null) {
                    userAcademyLocationProgram = new UserAcademyLocationProgram();
                    final Program program = new Program();
                    program.setId(programModel.getId());
                    userAcademyLocationProgram.setProgram(program);
                    final Set<UserAcademyLocationProgramCourse> userAcademyLocationProgramCourses = new HashSet<>();
                    for (Long courseId : programModel.getCourseIds()) {
                        final UserAcademyLocationProgramCourse userAcademyLocationProgramCourse = new UserAcademyLocationProgramCourse();
                        final Course course = new Course();
                        course.setId(courseId);
                        userAcademyLocationProgramCourse.setCourse(course);
                        userAcademyLocationProgramCourse.setUserAcademyLocationProgram(userAcademyLocationProgram);
                        userAcademyLocationProgramCourses.add(userAcademyLocationProgramCourse);
                    }
                    userAcademyLocationProgram.setUserAcademyLocationProgramCourses(userAcademyLocationProgramCourses);
                } else {
                    // Indexes the reused program's courses by course id. A course id in the
                    // payload that is not found here gets a new child pointing back at this
                    // program.
                    final Map<Long, UserAcademyLocationProgramCourse> courseUserAcadeyLocationProgram = new HashMap<>();
                    for (UserAcademyLocationProgramCourse userAcademyLocationProgramCourse : userAcademyLocationProgram
                            .getUserAcademyLocationProgramCourses()) {
                        courseUserAcadeyLocationProgram.put(userAcademyLocationProgramCourse.getCourse().getId(), userAcademyLocationProgramCourse);
                    }
                    final Set<UserAcademyLocationProgramCourse> userAcademyLocationProgramCourses = new HashSet<>();
                    for (Long courseId : programModel.getCourseIds()) {
                        UserAcademyLocationProgramCourse userAcademyLocationProgramCourse = courseUserAcadeyLocationProgram.get(courseId);
                        if (userAcademyLocationProgramCourse == null) {
                            userAcademyLocationProgramCourse = new UserAcademyLocationProgramCourse();
                            final Course course = new Course();
                            course.setId(courseId);
                            userAcademyLocationProgramCourse.setCourse(course);
                            userAcademyLocationProgramCourse.setUserAcademyLocationProgram(userAcademyLocationProgram);
                            userAcademyLocationProgramCourses.add(userAcademyLocationProgramCourse);
                        } else {
                            userAcademyLocationProgramCourses.add(userAcademyLocationProgramCourse);
                        }
                    }
                    userAcademyLocationProgram.setUserAcademyLocationProgramCourses(userAcademyLocationProgramCourses);
                }
                // The parent link is set again on every program, reused or new, before it goes
                // into the replacement set.
                userAcademyLocationProgram.setUserAcademyLocation(userAcademyLocation);
                userAcadLocationPrograms.add(userAcademyLocationProgram);
            }
            userAcademyLocation.setUserAcademyLocationPrograms(userAcadLocationPrograms);
        } else if (programCoursePermissionType == ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE) {
            resetUserAcademyLocationPrograms(userAcademyLocation);
        } else if (programCoursePermissionType == ProgramCoursePermissionType.NONE) {
            resetUserAcademyLocationPrograms(userAcademyLocation);
        } else if (programCoursePermissionType == ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE) {
            resetUserAcademyLocationPrograms(userAcademyLocation);
            final Set<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
            final Map<Long, UserAcademyLocationProgram> programUserAcadeyLocation = new HashMap<>();
            for (UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
                programUserAcadeyLocation.put(userAcademyLocationProgram.getProgram().getId(), userAcademyLocationProgram);
            }
            final List<ProgramModel> programModels = programCoursePermission.getProgramModels();
            final Set<UserAcademyLocationProgram> userAcadLocationPrograms = new HashSet<>();
            for (ProgramModel programModel : programModels) {
                UserAcademyLocationProgram userAcademyLocationProgram = programUserAcadeyLocation.get(programModel.getId());
                if (userAcademyLocationProgram == null) {
                    userAcademyLocationProgram = new UserAcademyLocationProgram();
                    final Program program = new Program();
                    program.setId(programModel.getId());
                    userAcademyLocationProgram.setProgram(program);
                    userAcademyLocationProgram.setUserAcademyLocation(userAcademyLocation);
                    userAcadLocationPrograms.add(userAcademyLocationProgram);
                } else {
                    // A reused program that still has courses gets an empty set instead, so only
                    // the program-level grant is left.
                    if (userAcademyLocationProgram.getUserAcademyLocationProgramCourses().size() > 0) {
                        userAcademyLocationProgram.setUserAcademyLocationProgramCourses(new HashSet<>());
                    }
                    userAcadLocationPrograms.add(userAcademyLocationProgram);
                }
            }
            userAcademyLocation.setUserAcademyLocationPrograms(userAcadLocationPrograms);
        }
        // The type is saved in every case. A type not matched above leaves the children as they
        // were.
        userAcademyLocation.setProgramCoursePermissionType(programCoursePermissionType);
        userAcademyLocationService.update(userAcademyLocation);
    }

    /**
     * Copies the record's program children into a list, empties the live set, hands the copied
     * rows to the service for deletion, and puts the same set instance back on the record. The
     * copy has to come before clear(), otherwise the service would get an empty list.
     */
    private void resetUserAcademyLocationPrograms(final UserAcademyLocation userAcademyLocation) {
        final Set<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
        List<UserAcademyLocationProgram> userAcademyLocationProgramss = new ArrayList<>();
        userAcademyLocationProgramss.addAll(userAcademyLocationPrograms);
        userAcademyLocationPrograms.clear();
        userAcademyLocationProgramService.deleteAllInstance(userAcademyLocationProgramss);
        userAcademyLocation.setUserAcademyLocationPrograms(userAcademyLocationPrograms);
    }

    /**
     * Builds the permission tree shown for a record. For NONE it is the location's full
     * program/course tree as the helper builds it. For SPECIFIC_PROGRAM_SPECIFIC_COURSE it is that
     * same tree with the saved selections marked. For any other type the children are left null.
     */
    @GET
    @Path("/programCoursePermissions")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public ProgramPermissionModel findByCriteria(@QueryParam("userAcademyLocationId") Long userAcademyLocationId,
            @QueryParam("programCoursePermissionType") ProgramCoursePermissionType programCoursePermissionType) {
        final ProgramPermissionModel hierarchyModel = new ProgramPermissionModel();
        Set<ProgramPermissionModel> populateProgramPermissionModel = null;
        if (programCoursePermissionType == ProgramCoursePermissionType.NONE) {
            final UserAcademyLocation userAcademyLocation = userAcademyLocationService.findById(userAcademyLocationId);
            populateProgramPermissionModel = academiaHelper.populateProgramPermissionModel(userAcademyLocation.getAcademyLocation().getId());
        } else if (programCoursePermissionType == ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE) {
            final List<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocationProgramService
                    .findByUserAcademyLocation(userAcademyLocationId);
            final UserAcademyLocation userAcademyLocation = userAcademyLocationService.findById(userAcademyLocationId);
            // If nothing is saved for the record yet, the location's full tree is returned as the
            // helper built it.
            if (userAcademyLocationPrograms.size() == 0) {
                populateProgramPermissionModel = academiaHelper.populateProgramPermissionModel(userAcademyLocation.getAcademyLocation().getId());
            } else {
                final Set<ProgramPermissionModel> populateProgramPermissionModel1 = academiaHelper.populateProgramPermissionModel(userAcademyLocation.getAcademyLocation().getId());
                final Set<ProgramPermissionModel> populateProgramPermissionModel2 = populateProgramPermissionUsingUserAcadLocProgCourses(userAcademyLocationPrograms);
                // Marks the full tree from the saved selections. A program matched by id takes the
                // saved checked flag, and each of its courses matched by id is set to checked.
                // Example: saved program 5 with course 12 marks node 5 and child 12, and other
                // nodes keep the helper's values. The inner loops stop at the first match.
                for (ProgramPermissionModel programPermissionModel : populateProgramPermissionModel1) {
                    for (ProgramPermissionModel programPermissionModel2 : populateProgramPermissionModel2) {
                        if (programPermissionModel.getId().equals(programPermissionModel2.getId())) {
                            programPermissionModel.setChecked(programPermissionModel2.getChecked());
                            for (ProgramPermissionModel course : programPermissionModel.getChildren()) {
                                for (ProgramPermissionModel course2 : programPermissionModel2.getChildren()) {
                                    if (course.getId().equals(course2.getId())) {
                                        course.setChecked(true);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                populateProgramPermissionModel = populateProgramPermissionModel1;
            }
        }
        hierarchyModel.setChildren(populateProgramPermissionModel);
        return hierarchyModel;
    }

    /**
     * Returns one pair per program saved on the record, with only the id filled in. No name or
     * code is set.
     */
    @GET
    @Path("/findSpecificPrograms")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findSpecificProgramsByUserAcademyLocations(@QueryParam("userAcademyLocationId") Long userAcademyLocationId) {
        List<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocationProgramService
                .findByUserAcademyLocation(userAcademyLocationId);
        List<WSNameValue> programs = new ArrayList<WSNameValue>();
        for (final UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
            final WSNameValue program = new WSNameValue();
            program.setId(userAcademyLocationProgram.getProgram().getId());
            programs.add(program);
        }
        return programs;
    }

    /**
     * Turns each saved program child into a permission node through the helper and attaches one
     * child node for each saved course, built with the program's id. findByCriteria uses the
     * result only to match ids and read checked flags.
     */
    private Set<ProgramPermissionModel> populateProgramPermissionUsingUserAcadLocProgCourses(
            final List<UserAcademyLocationProgram> userAcademyLocationPrograms) {
        final Set<ProgramPermissionModel> permissionModels = new HashSet<>(0);
        for (final UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
            final Program program = userAcademyLocationProgram.getProgram();
            final ProgramPermissionModel permissionModel = academiaHelper.populateProgramPermissionModel(program);
            final Set<ProgramPermissionModel> coursePermissionModels = new HashSet<>(0);
            for (final UserAcademyLocationProgramCourse userAcademyLocationProgramCourse : userAcademyLocationProgram
                    .getUserAcademyLocationProgramCourses()) {
                final Course course = userAcademyLocationProgramCourse.getCourse();
                final ProgramPermissionModel coursePersmissionModel = academiaHelper.populateCoursePermissionModel(course, program.getId());
                coursePermissionModels.add(coursePersmissionModel);
            }
            permissionModel.setChildren(coursePermissionModels);
            permissionModels.add(permissionModel);
        }
        return permissionModels;
    }

    /**
     * Lists every active program at the location of the given record. The single location id is
     * wrapped in a list because the program service takes a list of locations.
     */
    @GET
    @Path("/findAllProgramsByUserAcademyLocation")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findAllProgramsByUserAcademyLocation(@QueryParam("userAcademyLocationId") Long userAcademyLocationId) {
        final UserAcademyLocation userAcademyLocation = userAcademyLocationService.findById(userAcademyLocationId);
        Long academyLocationId = userAcademyLocation.getAcademyLocation().getId();
        List<Long> idList = new ArrayList<>();
        idList.add(academyLocationId);
        final List<Program> programs = programService.findAllActiveProgramsByAcademyLocations(idList);
        final List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
        for (final Program program : programs) {
            programList.add(mapper.map(program, WSNameValue.class));
        }
        return programList;
    }

    @GET
    @Path("/findUserByAcademyLocationId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findUsersByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("codeOrName") String codeOrName) {
        // The group named "Student" is looked up on each call, and its id is passed to the service
        // with the location and search text.
        final UsersGroup userGroup = userGroupService.findByUserGroupName("Student");
        List<UserAcademyLocation> userAcademyLocationList = userAcademyLocationService.findUsersByAcademyLocationId(academyLocationId,
                codeOrName, userGroup.getId());
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(userAcademyLocationList.size());

        // Records without a linked user are skipped. Each pair carries the user's id, code and
        // print name.
        for (UserAcademyLocation userAcademyLocation : userAcademyLocationList) {
            final User user = userAcademyLocation.getUser();
            if (user != null) {
                final WSNameValue nameValue = new WSNameValue();
                nameValue.setId(user.getId());
                nameValue.setCode(user.getCode());
                nameValue.setValue(user.getPrintName());
                wsNameValueList.add(nameValue);
            }
        }

        return wsNameValueList;
    }

    /**
     * Same output as findUsersByAcademyLocationId, but the service is asked for users in the
     * "Student" group id that match the search text and have no location.
     */
    @GET
    @Path("/findAllUsersWithoutAcademyLocation")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> searchAllUsersWithoutAL(@QueryParam("codeOrName") String codeOrName) {
        final UsersGroup userGroup = userGroupService.findByUserGroupName("Student");
        final List<UserAcademyLocation> userAcademyLocationList = userAcademyLocationService.searchAllUsersWithoutAL(codeOrName, userGroup.getId());
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(userAcademyLocationList.size());

        for (UserAcademyLocation userAcademyLocation : userAcademyLocationList) {
            final User user = userAcademyLocation.getUser();
            if (user != null) {
                final WSNameValue nameValue = new WSNameValue();
                nameValue.setId(user.getId());
                nameValue.setCode(user.getCode());
                nameValue.setValue(user.getPrintName());
                wsNameValueList.add(nameValue);
            }
        }

        return wsNameValueList;
    }

    /**
     * Searches users across a set of locations parsed from one query string. A null or blank
     * string becomes an empty id list, which is still passed to the service. Each result is mapped
     * to a pair whose value reads "code / value", for example "S001 / Name".
     */
    @GET
    @Path("/findAllUsersByALIdsWithSmartSearch")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findAllUsersByALIdsWithSmartSearch(@QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("codeOrName") String codeOrName) {
        List<Long> academyLocationIdses = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size list here. That is enough because this endpoint
            // does not add to it, unlike findAllCommitteeCoordinator.
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        final UsersGroup userGroup = userGroupService.findByUserGroupName("Student");
        List<NameValueModel> userAcademyLocationList = userAcademyLocationService.findAllUsersByALIdsWithSmartSearch(academyLocationIdses,
                codeOrName, userGroup.getId());
        
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(userAcademyLocationList.size());

        for (NameValueModel userAcademyLocation : userAcademyLocationList) {
            final WSNameValue wsNameValue = mapper.map(userAcademyLocation, WSNameValue.class);
            wsNameValue.setValue(userAcademyLocation.getCode()+" / "+userAcademyLocation.getValue());
            wsNameValueList.add(wsNameValue);
        }

        return wsNameValueList;
    }

    /**
     * Collects the location ids from the applicant's application programs into a set, so repeated
     * locations count once. Those locations are then fetched, filtered by qry. Only id and name
     * are filled in; no code is set.
     */
    @GET
    @Path("findAcadLocByAppliant")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findAcadLocByApplicant(@QueryParam("applicantId") Long applicantId, @QueryParam("qry") String qry) {
        List<ApplicationProgram> data = academyLocationService.academyLocationByApplicant(applicantId);
        Set<Long> accesbleAlIds = new HashSet<>();
        for (ApplicationProgram applicationProgram : data) {
            accesbleAlIds.add(applicationProgram.getAcademyLocation().getId());
        }
        List<AcademyLocation> academyLocations = academyLocationService.findAllWithAL(accesbleAlIds, qry);
        final List<WSNameValue> wsUserAcademyLocations = new ArrayList<>();
        for (AcademyLocation academyLocation : academyLocations) {
            final WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(academyLocation.getAcademyLocationName());
            wsNameValue.setId(academyLocation.getId());
            wsUserAcademyLocations.add(wsNameValue);
        }
        return wsUserAcademyLocations;
    }
    
    /**
     * Counts the user's location records with no text filter, and returns 0 if the service gives
     * back null.
     */
    @GET
    @Path("/findAssociatedALCountByUserId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public Long findAssociatedALCountByUserId(@QueryParam("id") Long userId) {
      long count = 0;
      List<UserAcademyLocation> userAcadeLocations = userAcademyLocationService.findAcademyLocationByUserId(userId, null);
      if(userAcadeLocations != null) count = userAcadeLocations.size();
      return count;
    }
    
    /**
     * Builds a location id list from the query string, plus the committee's own location and the
     * locations linked to the committee, then searches the "Student" group users across them.
     * Example: ids "3" with a committee at location 8 linked to 9 gives [3, 8, 9]. Ids are
     * appended without deduplication.
     */
    @GET
    @Path("/findAllCommitteeCoordinator")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findAllCommitteeCoordinator(@QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("codeOrName") String codeOrName,@QueryParam("committeeId") Long committeeId) {
        List<Long> academyLocationIdses = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
        	// Copied into an ArrayList because committee locations are added below. The fixed-size
        	// list from Arrays.asList would throw UnsupportedOperationException on add.
        	academyLocationIdses = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
        }
        if(committeeId != null) {
        	final Committee committee = committeeService.findById(committeeId);
        	// A missing committee or location is skipped, so an unknown committeeId only leaves
        	// the parsed ids in place.
        	if(committee != null && committee.getAcademyLocation() != null && committee.getAcademyLocation().getId() != null) {
        		academyLocationIdses.add(committee.getAcademyLocation().getId());
        	}
        	
        	final List<NameValueModel> list = committeeAcademyLocationService.findAcademyLocationByCommitteeId(committeeId);
        	if(list != null && !list.isEmpty()) {
        		for (NameValueModel model : list) {
					academyLocationIdses.add(model.getId());
				}
        	}
        }
        final UsersGroup userGroup = userGroupService.findByUserGroupName("Student");
        List<NameValueModel> userAcademyLocationList = userAcademyLocationService.findAllUsersByALIdsWithSmartSearch(academyLocationIdses,
                codeOrName, userGroup.getId());
        
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(userAcademyLocationList.size());

        for (NameValueModel userAcademyLocation : userAcademyLocationList) {
            final WSNameValue wsNameValue = mapper.map(userAcademyLocation, WSNameValue.class);
            // Same "code / value" label format as findAllUsersByALIdsWithSmartSearch.
            wsNameValue.setValue(userAcademyLocation.getCode()+" / "+userAcademyLocation.getValue());
            wsNameValueList.add(wsNameValue);
        }

        return wsNameValueList;
    }

    /**
     * Passes the student id straight to the service, which returns the student's locations as
     * name/value pairs.
     */
    @GET
    @Path("/findAlByStudentId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<WSNameValue> findAlByStudentId(@QueryParam("studentId") Long studentId) {
       return userAcademyLocationService.findAlByStudentId(studentId);
    }
    
    /**
     * Flattens the helper's map of accessible programs into one list of program ids and one of
     * course ids, and returns either the course list or the program list. Neither list is
     * deduplicated, so a program or course reachable under several keys appears several times.
     */
    @GET
    @Path("/findAllAccessibleProgramsByUser")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')")
    public List<Long> findAllAccessibleProgramsByUser(@QueryParam("isCourseData") Boolean isCourseData) {
        List<Long> pIds = new ArrayList<>();
        List<Long> cIds = new ArrayList<>();
        Map<Long, Set<ProgramModel>> accessibleProgramsAndCourses = academiaHelper.getAccessibleProgramsAndCourses();
        Set<Long> keySet = accessibleProgramsAndCourses.keySet();
        keySet.stream().forEach(a ->{
            Set<ProgramModel> set = accessibleProgramsAndCourses.get(a);
            set.stream().forEach(b -> {
                cIds.addAll(b.getCourseIds());
                pIds.add(b.getId());
            });
        });
        // Boolean.TRUE.equals treats a missing isCourseData as false, so program ids are returned
        // by default.
        if(Boolean.TRUE.equals(isCourseData)) {
            // Removes every null course id, since removeAll drops each element equal to an element
            // of the given collection.
            cIds.removeAll(Collections.singletonList(null));
            return cIds;
        } else {
            return pIds;
        }
    }
    
    /**
     * The only endpoint that also accepts the PUBLIC authority. It passes the academyName text to
     * the service and returns the locations as pairs. Null entries are skipped, and the code holds
     * only the location code, without the academy code used elsewhere.
     */
    @GET
    @Path("/findAcademyLocationByAcademyId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('"+"COREERP"+"')OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAcademyLocationByAcademyId(@QueryParam("academyName") String academyName) {
    	List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationByAcademyId(academyName);
        List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(academyLocations.size());
       
        for (AcademyLocation academyLocation : academyLocations) {
            if (academyLocation != null) {
                final WSNameValue nameValue = new WSNameValue();
                nameValue.setId(academyLocation.getId());
                nameValue.setCode(academyLocation.getLocationCode());
                nameValue.setValue(academyLocation.getAcademyLocationName());
                wsNameValueList.add(nameValue);
            }
        }
 
        return wsNameValueList;
    }
    
}
