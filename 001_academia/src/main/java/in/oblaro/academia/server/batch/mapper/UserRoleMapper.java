/*
 * Turns one row of a user role import into a WSUserAcademyLocationRole, reading columns by the
 * header names below and checking them in a fixed order: user, academy location, its start and
 * optional till dates, primary flag, role, an existing-mapping check, then the role start and
 * optional till dates. Each cell is resolved through a service lookup or a date parse, and a
 * failure is handed to throwBindException from CommonLoaderMapper. The order matters because later
 * checks reuse earlier results: the faculty check needs the staff found for the user, the
 * till-date checks need the parsed start dates, and the duplicate check needs the resolved ids.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSRole;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRole;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class UserRoleMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSUserAcademyLocationRole> {

	/**
	 * Resolves the user column to a Staff by user code; the Staff found is reused later by the
	 * faculty check.
	 */
	@Autowired
	private StaffService staffService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private RoleService roleService;

	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Column names read from the FieldSet by name, so the tokenizer feeding this mapper must name
	 * its columns exactly so, including spaces and case.
	 */
	private static final String USER_ID_OR_NAME_HEADER = "UserID/Name";
	private static final String ACADEMY_LOCATION_HEADER = "AcademyLocation";
	private static final String AL_START_DATE_HEADER = "AL StartDate";
	private static final String AL_TILL_DATE_HEADER = "AL Till Date";
	private static final String WHETHERPRIMARY_HEADER = "WhetherPrimary";
	private static final String ROLE_HEADER = "Role";
	private static final String ROLE_START_DATE_HEADER = "Start Date";
	private static final String ROLE_TILL_DATE_HEADER = "Till Date";

	/**
	 * Message texts passed as the first argument to throwBindException; the second argument is
	 * always the raw cell text, or the user and role cells joined by a comma for the duplicate
	 * case.
	 */
	private static final String INVALID_USER = "Invalid user";
	private static final String USER_IS_NOT_EMPTY = "UserId/Name can't empty or null";
	private static final String INVALID_AL = "Invalid AcademyLocation";
	private static final String AL_IS_NOT_EMPTY = "AcademyLocation can't be null or empty";
	private static final String INVALID_AL_START_DATE = "Invalid AL StartDate";
	private static final String AL_START_DATE_IS_NOT_EMPTY = "Invalid AL StartDate";
	private static final String WHETHER_PRIMAY_IS_NOT_EMPTY = "WhetherPrimary is not empty and can't be null";
	private static final String INVALID_ROLE = "Invalid Role.";
	private static final String ROLE_IS_NOT_EMPTY = "Role is not empty and can't be null";
	private static final String INVALID_ROLE_START_DATE = "Invalid Role Start Date.";
	private static final String ROLE_START_DATE_IS_NOT_EMPTY = "Role is not empty and can't be null";
	private static final String INVALID_ROLE_START_TILL_DATE = "Role Start Date should be less than Role End Date";

	private static final String ROLE_IS_ALREADY_MAPPED = "The user is alredy mapped this role";
	private static final String INVALID_AL_TILL_DATE = "Invalid AlTillDate";
	private static final String INVALID_AL_START_TILL_DATE = "AL Start Date should be less than AL End Date";
	private static final String INVALID_WHETHER_PRIMARY = "Invalid Whether Primary";
	private static final String INVALID_ROLE_TILL_DTAE = "Invalid Role TillDate";
	private static final String WITHOUT_FACULTY_PRIVILEGES = "Faculty Role cannot be assigned to users without faculty privileges.";
	private static final String ROLE_LOCKED_ERROR = "Invalid Role- User does not have permission to Add/Edit this role";

	@Override
	public WSUserAcademyLocationRole mapFieldSet(FieldSet fieldSet) throws BindException {
		WSUserAcademyLocationRole wsUserAcademyLocationRole = new WSUserAcademyLocationRole();
		WSRole wsRole = new WSRole();
		Staff staff = null;
		String userFromFS = fieldSet.readString(USER_ID_OR_NAME_HEADER);
		if (userFromFS != null && !"".equals(userFromFS.trim())) {
			// Only the part before the last slash is used as the user code, so a cell like
			// "E12/Some Name" looks up "E12", "A/B/C" looks up "A/B", and a cell with no slash is
			// looked up whole.
			String staffCode = StringUtils.substringBeforeLast(userFromFS, "/");
			staff = staffService.findByUserCode(staffCode);
			if (staff != null) {
				wsUserAcademyLocationRole.setUserId(staff.getId());

			} else {
				throwBindException(INVALID_USER, userFromFS);
			}
		} else {
			throwBindException(USER_IS_NOT_EMPTY, userFromFS);
		}

		String alFromFS = fieldSet.readString(ACADEMY_LOCATION_HEADER);
		if (alFromFS != null && !"".equals(alFromFS.trim())) {
			// The whole cell text is passed to the lookup; a null result means no matching academy
			// location.
			AcademyLocation academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(alFromFS);
			if (academyLocation != null) {
				wsUserAcademyLocationRole.setAcademyLocationId(academyLocation.getId());

			} else {
				throwBindException(INVALID_AL, alFromFS);
			}
		} else {
			throwBindException(AL_IS_NOT_EMPTY, alFromFS);
		}

		String alStartDateFromFS = fieldSet.readString(AL_START_DATE_HEADER);
		Date ualStartDate = null;
		if (alStartDateFromFS != null && !"".equals(alStartDateFromFS.trim())) {
			// A null from the date converter is treated as an unparseable date; ualStartDate is
			// kept outside the branch because the till-date check below compares against it.
			ualStartDate = commonCodeImportUtility.getConvertedDateFromFieldSet(alStartDateFromFS);
			if (ualStartDate != null) {
				wsUserAcademyLocationRole.setuALStartDate(ualStartDate);

			} else {
				throwBindException(INVALID_AL_START_DATE, alStartDateFromFS);
			}
		} else {
			// A blank start date gets the same message text as an unparseable one.
			throwBindException(AL_START_DATE_IS_NOT_EMPTY, alStartDateFromFS);
		}

		// The till date is optional: a blank cell leaves it unset with no error.
		String alTillDateFromFS = fieldSet.readString(AL_TILL_DATE_HEADER);
		if (alTillDateFromFS != null && !"".equals(alTillDateFromFS.trim())) {
			Date ualTillDate = commonCodeImportUtility.getConvertedDateFromFieldSet(alTillDateFromFS);
			if (ualTillDate != null) {
				// Rejects only a start date later than the till date; equal dates pass.
				// ualStartDate is non-null here only when the start-date step above succeeded.
				if (ualStartDate.compareTo(ualTillDate) > 0) {
					throwBindException(INVALID_AL_START_TILL_DATE, alTillDateFromFS);
				}
				wsUserAcademyLocationRole.setuALTillDate(ualTillDate);

			} else {
				throwBindException(INVALID_AL_TILL_DATE, alTillDateFromFS);
			}
		}

		String whtrPrimaryFromFS = fieldSet.readString(WHETHERPRIMARY_HEADER);
		if (whtrPrimaryFromFS != null && !"".equals(whtrPrimaryFromFS.trim())) {
			// Only Yes or No in any letter case are accepted; values such as Y or True fall to the
			// invalid branch.
			if (whtrPrimaryFromFS.equalsIgnoreCase("Yes")) {
				wsUserAcademyLocationRole.setWhetherPrimary(true);
			} else if (whtrPrimaryFromFS.equalsIgnoreCase("No")) {
				wsUserAcademyLocationRole.setWhetherPrimary(false);
			} else {
				throwBindException(INVALID_WHETHER_PRIMARY, whtrPrimaryFromFS);
			}
		} else {
			throwBindException(WHETHER_PRIMAY_IS_NOT_EMPTY, whtrPrimaryFromFS);
		}

		String roleFromFS = fieldSet.readString(ROLE_HEADER);
		if (roleFromFS != null && !"".equals(roleFromFS.trim())) {
			// Lookup is by the role name exactly as typed in the cell.
			Role role = roleService.findByRoleName(roleFromFS);
			if (role != null) {
				// Compares the stored role name, not the cell, against FACULTY. A staff whose
				// whetherFaculty is null is allowed the role; only an explicit false rejects it.
				// staff is set only when the user column resolved.
				if ("FACULTY".equals(role.getRoleName()) && staff.getWhetherFaculty() != null
						&& !staff.getWhetherFaculty()) {
					throwBindException(WITHOUT_FACULTY_PRIVILEGES, roleFromFS);
				}
				// When the user running the import has id 1 in the security context, locked roles
				// are accepted too; any other user may only assign roles whose isLocked is FALSE.
				if (academiaHelper.getUserIdFromTheSecurityContext().longValue() != 1) {
					if (role.getIsLocked().equals(Boolean.FALSE)) {
						wsRole.setId(role.getId());
					} else {
						throwBindException(ROLE_LOCKED_ERROR, roleFromFS);
					}
				} else {
					wsRole.setId(role.getId());
				}
			} else {
				throwBindException(INVALID_ROLE, roleFromFS);
			}

		} else {
			throwBindException(ROLE_IS_NOT_EMPTY, roleFromFS);
		}
		// Runs once user, location and role ids are resolved and before the role dates are read,
		// so a repeated mapping is reported even if its dates are also wrong.
		Boolean isAlreadyRolemap = userAcademyLocationRoleService.checkUserRoleExistOrNot(wsRole.getId(),
				wsUserAcademyLocationRole.getUserId(), wsUserAcademyLocationRole.getAcademyLocationId());
		if (isAlreadyRolemap) {
			throwBindException(ROLE_IS_ALREADY_MAPPED, userFromFS + "," + roleFromFS);
		}

		String roleStartDateFromFS = fieldSet.readString(ROLE_START_DATE_HEADER);
		Date roleStartDate = null;
		if (roleStartDateFromFS != null && !"".equals(roleStartDateFromFS.trim())) {

			// The role start date is required and kept in roleStartDate for comparison with the
			// role till date.
			roleStartDate = commonCodeImportUtility.getConvertedDateFromFieldSet(roleStartDateFromFS);
			if (roleStartDate != null) {
				wsUserAcademyLocationRole.setStartDate(roleStartDate);

			} else {
				throwBindException(INVALID_ROLE_START_DATE, roleStartDateFromFS);
			}
		} else {
			throwBindException(ROLE_START_DATE_IS_NOT_EMPTY, roleStartDateFromFS);
		}

		// Optional like the AL till date: blank leaves the till date unset; a start date after the
		// till date is rejected, equal dates pass.
		String roleTillDateFromFS = fieldSet.readString(ROLE_TILL_DATE_HEADER);
		if (roleTillDateFromFS != null && !"".equals(roleTillDateFromFS.trim())) {
			Date roleTillDate = commonCodeImportUtility.getConvertedDateFromFieldSet(roleTillDateFromFS);
			if (roleTillDate != null) {
				if (roleStartDate.compareTo(roleTillDate) > 0) {
					throwBindException(INVALID_ROLE_START_TILL_DATE, roleTillDateFromFS);
				}
				wsUserAcademyLocationRole.setTillDate(roleTillDate);
			} else {
				throwBindException(INVALID_ROLE_TILL_DTAE, roleTillDateFromFS);

			}

		}
		// The role is attached last and carries only the resolved id.
		wsUserAcademyLocationRole.setRole(wsRole);
		return wsUserAcademyLocationRole;

	}

}
