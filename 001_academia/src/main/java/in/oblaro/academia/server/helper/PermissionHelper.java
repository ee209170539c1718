/*
 * Grants and revokes a user's access to academy locations, programs and courses by building or
 * updating per-user location records, each with nested program entries and nested program-course
 * entries. Every public grant method checks its inputs, collects the locations, programs and
 * courses that apply to a role (program coordinator, course coordinator, faculty, organization
 * unit, head of department, location-purpose owner), and passes them to grant. grant picks one of
 * three permission types, updates the user's existing record for each location, and sends only the
 * newly created records to the location service in one batch. revoke removes all of a user's
 * location records. Every method that returns normally gives back the same success string.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationProgram;
import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AcademyLocationPurposeService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.servicerequest.service.UserAcademyLocationProgramService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("permissionHelper")
public class PermissionHelper {

	/**
	 * Returned by every public method that finishes without an exception, including runs that
	 * write nothing.
	 */
	private static final String SUCCESS = "SUCCESS";
	/**
	 * Message for the validation exceptions thrown when required arguments are null or empty.
	 */
	private static final String INSUFFICIENT_PARAMETERS = "INSUFFICIENT_PARAMETERS";
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;
	@Autowired
	private CourseService courseService;
	@Autowired
	private OrganizationUnitService organizationUnitService;
	@Autowired
	private DepartmentService departmentService;
	@Autowired
	private UserService userService;
	@Autowired
	private AcademyLocationPurposeService academyLocationPurposeService;
	@Autowired
	private UserAcademyLocationProgramService userAcademyLocationProgramService;
	@Autowired
	private BatchCourseService batchCourseService;

	/**
	 * Package-private constructor; Spring can still create the component through reflection.
	 */
	PermissionHelper() {
		super();
	}

	/**
	 * Validates by permission type, then for each location either updates the user's existing
	 * record in place or builds a new one. New records are collected and handed to the service
	 * together at the end of the branch. A type matching none of the three branches, such as NONE,
	 * passes validation but writes nothing and still returns success. When other methods of this
	 * class call grant directly, the call does not pass through the Spring proxy, so it runs in
	 * the caller's transaction.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grant(final User user, List<AcademyLocation> academyLocations, List<Program> programs,
			List<Course> courses, ProgramCoursePermissionType permissionType) {
		// The user, a non-empty location list and a type are required for every type; programs and
		// courses are checked below only for the types that read them.
		if (user == null || academyLocations == null || academyLocations.size() == 0 || permissionType == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Whole-program access needs at least one program; courses are ignored for this type.
		if (permissionType.equals(ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE)
				&& (programs == null || programs.size() == 0)) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Course-level access needs both programs and courses, since each program gets one entry
		// for every course.
		if (permissionType.equals(ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE)
				&& (programs == null || programs.size() == 0 || courses == null || courses.size() == 0)) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// One timestamp is shared so that every record touched in this call gets the same
		// from-date.
		Date today = new Date();

		if (permissionType.equals(ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE)) {
			UserAcademyLocation userAcademyLocation = null;
			List<UserAcademyLocation> userAcademyLocations = new ArrayList<UserAcademyLocation>();
			Boolean primaryALCreated = false;
			// A non-null result from this lookup (null location, true flag) means the user already
			// has a primary location, so none of the records created below is marked primary.
			userAcademyLocation = userAcademyLocationService.findByCriteria(user.getId(), null, true);
			if (userAcademyLocation != null) {
				primaryALCreated = true;
			}

			// Example: if the lookup found nothing and the user has no records yet for locations
			// [A, B], A is created as primary and B as non-primary, because the flag is raised
			// after the first creation.
			for (final AcademyLocation academyLocation : academyLocations) {
				userAcademyLocation = userAcademyLocationService.findByCriteria(user.getId(), academyLocation.getId(),
						null);
				if (userAcademyLocation != null) {
					// An existing record only has its type and from-date overwritten; its program
					// and course entries are left untouched here.
					userAcademyLocation.setProgramCoursePermissionType(permissionType);
					userAcademyLocation.setFromDate(today);
					userAcademyLocationService.update(userAcademyLocation);
				} else {
					userAcademyLocation = new UserAcademyLocation();
					if (primaryALCreated) {
						userAcademyLocation.setWhetherPrimary(false);
					} else {
						userAcademyLocation.setWhetherPrimary(true);
						primaryALCreated = true;
					}
					userAcademyLocation.setAcademyLocation(academyLocation);
					userAcademyLocation.setUser(user);
					userAcademyLocation.setProgramCoursePermissionType(permissionType);
					userAcademyLocation.setFromDate(today);
					userAcademyLocations.add(userAcademyLocation);
				}
			}
			// Receives only the records created in this loop; records that already existed were
			// saved one by one through update.
			userAcademyLocationService.assignAcademyLocationProgramCourses(userAcademyLocations);

		} else if (permissionType.equals(ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE)) {
			UserAcademyLocation userAcademyLocation = null;
			List<UserAcademyLocation> userAcademyLocations = new ArrayList<UserAcademyLocation>();
			Set<UserAcademyLocationProgram> userAcademyLocationPrograms = null;
			Boolean primaryALCreated = false;
			// Same primary-location rule as the all-program branch.
			userAcademyLocation = userAcademyLocationService.findByCriteria(user.getId(), null, true);
			if (userAcademyLocation != null) {
				primaryALCreated = true;
			}

			for (final AcademyLocation academyLocation : academyLocations) {
				userAcademyLocation = userAcademyLocationService.findByCriteria(user.getId(), academyLocation.getId(),
						null);
				if (userAcademyLocation != null) {
					// The set taken from the existing record is added to in place, so programs it
					// already holds stay granted alongside the new ones.
					userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
					if (userAcademyLocationPrograms == null) {
						userAcademyLocationPrograms = new HashSet<UserAcademyLocationProgram>();
					}

					userAcademyLocation.setProgramCoursePermissionType(permissionType);
					userAcademyLocation.setFromDate(today);
					UserAcademyLocationProgram userAcademyLocationProgram = null;
					for (Program program : programs) {
						// Matched by program id, so passing a program the record already holds
						// reuses its existing entry and keeps that entry's course entries.
						userAcademyLocationProgram = checkIfExists(userAcademyLocation, program);
						if (userAcademyLocationProgram == null) {
							userAcademyLocationProgram = new UserAcademyLocationProgram();
							userAcademyLocationProgram.setUserAcademyLocation(userAcademyLocation);
							userAcademyLocationProgram.setProgram(program);
						}
						userAcademyLocationPrograms.add(userAcademyLocationProgram);
					}

					userAcademyLocationService.update(userAcademyLocation);
				} else {
					userAcademyLocation = new UserAcademyLocation();
					if (primaryALCreated) {
						userAcademyLocation.setWhetherPrimary(false);
					} else {
						userAcademyLocation.setWhetherPrimary(true);
						primaryALCreated = true;
					}
					// A new record starts with an empty program set that is attached to it after
					// the loop below.
					userAcademyLocationPrograms = new HashSet<UserAcademyLocationProgram>();

					userAcademyLocation.setAcademyLocation(academyLocation);
					userAcademyLocation.setUser(user);
					userAcademyLocation.setProgramCoursePermissionType(permissionType);
					userAcademyLocation.setFromDate(today);
					userAcademyLocations.add(userAcademyLocation);

					UserAcademyLocationProgram userAcademyLocationProgram = null;
					for (Program program : programs) {
						userAcademyLocationProgram = checkIfExists(userAcademyLocation, program);
						if (userAcademyLocationProgram == null) {
							userAcademyLocationProgram = new UserAcademyLocationProgram();
							userAcademyLocationProgram.setUserAcademyLocation(userAcademyLocation);
							userAcademyLocationProgram.setProgram(program);
						}
						userAcademyLocationPrograms.add(userAcademyLocationProgram);
					}
					userAcademyLocation.setUserAcademyLocationPrograms(userAcademyLocationPrograms);
				}

			}
			userAcademyLocationService.assignAcademyLocationProgramCourses(userAcademyLocations);

		} else if (permissionType.equals(ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE)) {
			UserAcademyLocation userAcademyLocation = null;
			List<UserAcademyLocation> userAcademyLocations = new ArrayList<UserAcademyLocation>();
			Set<UserAcademyLocationProgram> userAcademyLocationPrograms = null;
			Boolean primaryALCreated = false;
			// Same primary-location rule as the other branches.
			userAcademyLocation = userAcademyLocationService.findByCriteria(user.getId(), null, true);
			if (userAcademyLocation != null) {
				primaryALCreated = true;
			}

			for (final AcademyLocation academyLocation : academyLocations) {
				userAcademyLocation = userAcademyLocationService.findByCriteria(user.getId(), academyLocation.getId(),
						null);
				if (userAcademyLocation != null) {
					userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
					if (userAcademyLocationPrograms == null) {
						userAcademyLocationPrograms = new HashSet<UserAcademyLocationProgram>();
					}

					// An existing record keeps its current type unless that type is null or NONE,
					// so adding specific courses does not replace whole-program or all-program
					// access already on that location.
					if(userAcademyLocation.getProgramCoursePermissionType() == null 
							|| userAcademyLocation.getProgramCoursePermissionType().equals(ProgramCoursePermissionType.NONE)){
						userAcademyLocation.setProgramCoursePermissionType(permissionType);
					}
					userAcademyLocation.setFromDate(today);
					UserAcademyLocationProgram userAcademyLocationProgram = null;
					for (Program program : programs) {
						// Reuses the existing program entry when the id matches, so course entries
						// granted earlier under that program are kept and new ones are merged in.
						userAcademyLocationProgram = checkIfExists(userAcademyLocation, program);
						if (userAcademyLocationProgram == null) {
							userAcademyLocationProgram = new UserAcademyLocationProgram();
							userAcademyLocationProgram.setUserAcademyLocation(userAcademyLocation);
							userAcademyLocationProgram.setProgram(program);
						}
						userAcademyLocationPrograms.add(userAcademyLocationProgram);
						UserAcademyLocationProgramCourse userAcademyLocationProgramCourse = null;
						Set<UserAcademyLocationProgramCourse> userAcademyLocationProgramCourses = null;
						for (Course course : courses) {
							// Course entries are matched by course id; when a match is found, it
							// is added back to the set it came from, which changes nothing.
							userAcademyLocationProgramCourse = checkIfExists(userAcademyLocationProgram, course);
							// Read on every course pass because the set is only written back to
							// the program entry after this inner loop ends.
							userAcademyLocationProgramCourses = userAcademyLocationProgram
									.getUserAcademyLocationProgramCourses();
							if (userAcademyLocationProgramCourses == null) {
								userAcademyLocationProgramCourses = new HashSet<UserAcademyLocationProgramCourse>();
							}
							if (userAcademyLocationProgramCourse == null) {
								userAcademyLocationProgramCourse = new UserAcademyLocationProgramCourse();
								userAcademyLocationProgramCourse.setCourse(course);
								userAcademyLocationProgramCourse.setUserAcademyLocationProgram(userAcademyLocationProgram);
							}
							userAcademyLocationProgramCourses.add(userAcademyLocationProgramCourse);
						}
						// Writes the merged course set back, which matters when the program entry
						// had no set before.
						userAcademyLocationProgram.setUserAcademyLocationProgramCourses(userAcademyLocationProgramCourses);
					}
					userAcademyLocation.setUserAcademyLocationPrograms(userAcademyLocationPrograms);
					userAcademyLocationService.update(userAcademyLocation);
				} else {
					// A brand-new record cannot hold earlier entries, so every program and course
					// entry under it is built fresh without existence checks.
					userAcademyLocation = new UserAcademyLocation();
					if (primaryALCreated) {
						userAcademyLocation.setWhetherPrimary(false);
					} else {
						userAcademyLocation.setWhetherPrimary(true);
						primaryALCreated = true;
					}
					userAcademyLocationPrograms = new HashSet<UserAcademyLocationProgram>();

					userAcademyLocation.setAcademyLocation(academyLocation);
					userAcademyLocation.setUser(user);
					userAcademyLocation.setProgramCoursePermissionType(permissionType);
					userAcademyLocation.setFromDate(today);
					userAcademyLocations.add(userAcademyLocation);

					UserAcademyLocationProgram userAcademyLocationProgram = null;
					// Every program gets one entry for every course, so 2 programs and 3 courses
					// produce 2 program entries and 6 course entries.
					for (Program program : programs) {
						userAcademyLocationProgram = new UserAcademyLocationProgram();
						userAcademyLocationProgram.setUserAcademyLocation(userAcademyLocation);
						userAcademyLocationProgram.setProgram(program);
						userAcademyLocationPrograms.add(userAcademyLocationProgram);
						UserAcademyLocationProgramCourse userAcademyLocationProgramCourse = null;
						Set<UserAcademyLocationProgramCourse> userAcademyLocationProgramCourses = new HashSet<UserAcademyLocationProgramCourse>();
						for (Course course : courses) {
							userAcademyLocationProgramCourse = new UserAcademyLocationProgramCourse();
							userAcademyLocationProgramCourse.setCourse(course);
							userAcademyLocationProgramCourse.setUserAcademyLocationProgram(userAcademyLocationProgram);
							userAcademyLocationProgramCourses.add(userAcademyLocationProgramCourse);
						}
						userAcademyLocationProgram.setUserAcademyLocationProgramCourses(userAcademyLocationProgramCourses);
					}
					userAcademyLocation.setUserAcademyLocationPrograms(userAcademyLocationPrograms);
				}
			}
			userAcademyLocationService.assignAcademyLocationProgramCourses(userAcademyLocations);
		}
		// Also reached for a type that matched no branch, in which case nothing was written.
		return PermissionHelper.SUCCESS;
	}

	/**
	 * Linear scan of the program entry's courses by id; returns null when the set is null or empty
	 * or when no course id matches.
	 */
	private UserAcademyLocationProgramCourse checkIfExists(UserAcademyLocationProgram userAcademyLocationProgram,
			Course course) {
		if (userAcademyLocationProgram.getUserAcademyLocationProgramCourses() == null
				|| userAcademyLocationProgram.getUserAcademyLocationProgramCourses().size() == 0) {
			return null;
		} else {
			Set<UserAcademyLocationProgramCourse> alProgramCourses = userAcademyLocationProgram
					.getUserAcademyLocationProgramCourses();
			for (UserAcademyLocationProgramCourse alProgramCourse : alProgramCourses) {
				// Compares ids rather than objects, so a detached course with the same id still
				// matches a loaded entry.
				if (alProgramCourse.getCourse().getId().equals(course.getId())) {
					return alProgramCourse;
				}
			}
		}
		return null;
	}

	/**
	 * Linear scan of the record's program entries by program id; returns null when the set is null
	 * or empty or when nothing matches.
	 */
	private UserAcademyLocationProgram checkIfExists(UserAcademyLocation userAcademyLocation, Program program) {
		if (userAcademyLocation.getUserAcademyLocationPrograms() == null
				|| userAcademyLocation.getUserAcademyLocationPrograms().size() == 0) {
			return null;
		} else {
			Set<UserAcademyLocationProgram> alPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
			for (UserAcademyLocationProgram alProgram : alPrograms) {
				if (alProgram.getProgram().getId().equals(program.getId())) {
					return alProgram;
				}
			}
		}
		return null;
	}

	/**
	 * Reloads the user, detaches all of its location records, lets the service revoke their
	 * program and course access, then saves the user. A user with no location records is left
	 * unchanged and still gets success.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String revoke(final User user) {

		if (user == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Reloaded by id so the location set belongs to the entity that is saved afterwards, not
		// to the argument object.
		final User user2 = userService.findById(user.getId());
		final Set<UserAcademyLocation> userAcademyLocations = user2.getUserAcademyLocations();
		if (userAcademyLocations != null && userAcademyLocations.size() != 0) {
			// The records are copied into a list before the set is emptied, so the service still
			// receives every record that was removed.
			final List<UserAcademyLocation> userALs = new ArrayList<UserAcademyLocation>();
			userALs.addAll(userAcademyLocations);
			userAcademyLocations.removeAll(userALs);

			userAcademyLocationService.revokeAcademyLocationProgramCourses(userALs);
			userService.update(user2);
		}

		return PermissionHelper.SUCCESS;
	}

	/**
	 * Adds one program to a user at that program's location without narrowing what the user
	 * already holds there. The permission type is taken from the user's active record for that
	 * location and defaults to whole-program access.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grantProgramCordinatorAccess(final User user, final Program program) {

		if (user == null || program == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		final AcademyLocation academyLocation = program.getAcademyLocation();

		UserAcademyLocation userAcademyLocation = userAcademyLocationService.findActiveALsByUserIdAndALId(user.getId(),
				academyLocation.getId());

		ProgramCoursePermissionType programCoursePermissionType = null;

		List<Course> courses = new ArrayList<Course>();

		// No active record, or one with no type, leads to whole-program access for this program.
		if (userAcademyLocation == null || userAcademyLocation.getProgramCoursePermissionType() == null) {
			programCoursePermissionType = ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE;
		} else {
			// Keeping the existing type means a user holding all-program access stays at that
			// level; an existing type of NONE reaches grant and writes nothing.
			programCoursePermissionType = userAcademyLocation.getProgramCoursePermissionType();
		}

		// For course-level access, every course already granted under any program at this location
		// is gathered so the new program gets those same courses; if none are found, the empty
		// list makes grant throw the insufficient-parameters exception.
		if (programCoursePermissionType.equals(ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE)) {
			List<UserAcademyLocationProgram> userAcademyLocationPrograms = userAcademyLocationProgramService
					.findByUserAcademyLocation(userAcademyLocation.getId());
			for (UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
				for (UserAcademyLocationProgramCourse userAcademyLocationProgramCourse : userAcademyLocationProgram
						.getUserAcademyLocationProgramCourses()) {
					courses.add(userAcademyLocationProgramCourse.getCourse());
				}
			}
		}

		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		academyLocations.add(academyLocation);

		List<Program> programs = new ArrayList<Program>();
		programs.add(program);

		return grant(user, academyLocations, programs, courses, programCoursePermissionType);
	}

	/**
	 * Grants one course under every program the course service links to it, all at the given
	 * location. When no program is linked, nothing is written and success is returned.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grantCourseCordinatorAccess(final User user, final Course course,
			final AcademyLocation academyLocation) {

		if (user == null || course == null || academyLocation == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		academyLocations.add(academyLocation);

		List<Program> programs = courseService.findAllProgramsAssociated(course.getId());

		if (programs == null || programs.size() == 0) {
			return PermissionHelper.SUCCESS;
		}

		List<Course> courses = new ArrayList<Course>();
		courses.add(course);

		return grant(user, academyLocations, programs, courses,
				ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE);
	}

	/**
	 * Gives course-level access to one course in one program, at the location the program belongs
	 * to.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grantFacultyAccess(final User user, final Program program, final Course course) {

		if (user == null || program == null || course == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The location comes from the program, so the caller does not pass one.
		final AcademyLocation academyLocation = program.getAcademyLocation();
		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		academyLocations.add(academyLocation);

		List<Program> programs = new ArrayList<Program>();
		programs.add(program);

		List<Course> courses = new ArrayList<Course>();
		courses.add(course);

		return grant(user, academyLocations, programs, courses,
				ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE);
	}

	/**
	 * Gives every user returned for the organization unit all-program access at each distinct
	 * location reached through the unit's location purposes. The unit is reloaded by id, so the
	 * argument must not be null. Units with no linked purposes return success without writing.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grantOrganizationUnitAccess(OrganizationUnit organizationUnit) {
		organizationUnit = organizationUnitService.findById(organizationUnit.getId());
		final Set<OrganizationUnitALP> organizationUnitALPs = organizationUnit.getOrganizationUnitALPs();
		if (organizationUnitALPs == null || organizationUnitALPs.size() == 0) {
			return PermissionHelper.SUCCESS;
		}

		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		Set<Long> idSet = new HashSet<Long>();
		// Locations are deduplicated by id so each is passed to grant once, even when several
		// purposes share a location.
		for (final OrganizationUnitALP organizationUnitALP : organizationUnitALPs) {
			AcademyLocation academyLocation = organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation();
			// When the purpose reached through the link has no location loaded, the purpose is
			// fetched again through its service to get one.
			if (academyLocation == null) {
				AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeService
						.findById(organizationUnitALP.getAcademyLocationPurpose().getId());
				academyLocation = academyLocationPurpose.getAcademyLocation();
			}
			if (!idSet.contains(academyLocation.getId())) {
				academyLocations.add(academyLocation);
				idSet.add(academyLocation.getId());
			}
		}

		return grant(organizationUnit.getUsers(), academyLocations, null, null,
				ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);

	}

	/**
	 * Gives the head of department whole-program access to the department's own programs at its
	 * location, then course-level access to the department's courses in any other program at that
	 * location where those courses run in a batch. A department id that is not found returns
	 * success without writing.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grantHODAccess(Department department) {
		if (department == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		Department dbDepartment = departmentService.findById(department.getId());
		if (dbDepartment != null) {
			department = dbDepartment;
			// When the department has a parent department, the parent's head is used instead of
			// this department's own head.
			User currentHOD = department.getDepartment() != null ? department.getDepartment().getHod()
					: department.getHod();
			final User user = department.getDepartment() != null ? department.getDepartment().getHod()
					: department.getHod();
			if (currentHOD != null && currentHOD.getId().equals(user.getId())) {
				return PermissionHelper.SUCCESS;
			}
			Set<Program> programsOfDept = department.getProgramsOfDepartment();
			Set<Program> programsOfSubDept = department.getProgramsOfSubDepartment();

			// Programs from the department and its sub-departments are merged and deduplicated by
			// id; only programs at the department's own location are kept.
			Set<Long> programIdSet = new HashSet<Long>();
			List<Program> programs = new ArrayList<Program>();

			List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
			academyLocations.add(department.getAcademyLocation());

			if (programsOfDept != null && programsOfDept.size() != 0) {
				for (final Program program : programsOfDept) {
					if (!programIdSet.contains(program.getId())
							&& program.getAcademyLocation().getId().equals(department.getAcademyLocation().getId())) {
						programs.add(program);
						programIdSet.add(program.getId());
					}
				}
			}

			if (programsOfSubDept != null && programsOfSubDept.size() != 0) {
				for (final Program program : programsOfSubDept) {
					if (!programIdSet.contains(program.getId())
							&& program.getAcademyLocation().getId().equals(department.getAcademyLocation().getId())) {
						programs.add(program);
						programIdSet.add(program.getId());
					}
				}
			}

			if (programs.size() != 0) {
				// First grant: whole-program access to the department's own programs.
				grant(user, academyLocations, programs, null, ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE);
			}

			// Courses from the department and its sub-departments are deduplicated by id before
			// batches are searched.
			Set<Long> courseIdSet = new HashSet<Long>();
			final List<Course> coursesOfDept = courseService.getAllCoursesByDepartmentSubDepartment(department.getId());
			List<Course> courses = new ArrayList<Course>();

			if (coursesOfDept != null && coursesOfDept.size() != 0) {
				for (final Course course : coursesOfDept) {
					if (!courseIdSet.contains(course.getId())) {
						courses.add(course);
						courseIdSet.add(course.getId());
					}
				}
			}

			// Tracks programs collected for the course-level pass; programs already granted in
			// full above are skipped so they do not get a second, narrower grant.
			Set<Long> programIdSetSPSC = new HashSet<Long>();

			// The program list is reused for the second pass, so it is emptied after the first
			// grant has used it.
			programs.clear();

			if (courses.size() != 0) {
				for (final Course course : courses) {
					// Batch-courses are found by course id alone; each one's batch gives the
					// program in which the course runs.
					final List<BatchCourse> batchCourses = batchCourseService.findByCriteria(null, course.getId(), null,
							null);
					if (batchCourses != null && batchCourses.size() != 0) {
						for (final BatchCourse batchCourse : batchCourses) {
							final Program program = batchCourse.getBatch().getProgram();
							// Example: if course C runs in batches of programs P1 and P2, P1 is a
							// department program and P2 is elsewhere at the same location, only P2
							// is added here.
							if (!programIdSet.contains(program.getId()) && !programIdSetSPSC.contains(program.getId())
									&& program.getAcademyLocation().getId()
											.equals(department.getAcademyLocation().getId())) {
								programIdSetSPSC.add(program.getId());
								programs.add(program);
							}
						}
					}
				}

				if (programs.size() != 0 && courses.size() != 0) {
					// Second grant: every course is paired with every collected program, not just
					// the programs where that course runs.
					grant(user, academyLocations, programs, courses,
							ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE);
				}
			}
		} else {
			return PermissionHelper.SUCCESS;
		}

		return PermissionHelper.SUCCESS;
	}

	/**
	 * Gives the owner of a location purpose all-program access at its location. Only
	 * course-execution purposes lead to a grant; other purposes, or an id that is not found,
	 * return success without writing.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grantALPAccess(AcademyLocationPurpose academyLocationPurpose) {
		if (academyLocationPurpose == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The purpose is read from the argument before the reload, so the caller must set it.
		if (academyLocationPurpose.getPurpose() != Purpose.COURSE_EXECUTION) {
			return PermissionHelper.SUCCESS;
		}

		// Reloaded so the owner and location come from the stored record rather than the argument.
		academyLocationPurpose = academyLocationPurposeService.findById(academyLocationPurpose.getId());
		if (academyLocationPurpose == null) {
			return PermissionHelper.SUCCESS;
		}

		final User user = academyLocationPurpose.getOwner();
		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		academyLocations.add(academyLocationPurpose.getAcademyLocation());
		return grant(user, academyLocations, null, null, ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);
	}

	/**
	 * Same as the course-coordinator grant above, except that the programs come from the course
	 * service's program-course-period lookup.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String grantCourseCordinatorAccessForProgramCoursePeriod(final User user, final Course course,
			final AcademyLocation academyLocation) {

		if (user == null || course == null || academyLocation == null) {
			throw new AcademiaApplicationException(PermissionHelper.INSUFFICIENT_PARAMETERS,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
		academyLocations.add(academyLocation);

		List<Program> programs = courseService.findAllProgramsAssociatedForProgramCoursePeriod(course.getId());

		// No program found means nothing to grant; success is returned without writing.
		if (programs == null || programs.size() == 0) {
			return PermissionHelper.SUCCESS;
		}

		List<Course> courses = new ArrayList<Course>();
		courses.add(course);

		return grant(user, academyLocations, programs, courses,
				ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE);
	}

}
