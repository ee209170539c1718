/*
 * Creates and maintains login users for parents of students, and otherwise passes parent queries
 * straight to the parent DAO inside Spring transactions. generateUserForParent and
 * createParentLogin run in the same order: load the students linked to the parent person, then
 * resolve the role and the user group both named Parent, then build a Parent entity with a salted
 * SHA-256 password and copy each student's academy locations onto it with that role. After that a
 * new parent is saved together with its location role rows, or in createParentLogin an existing
 * parent may be updated instead. Results come back as a map keyed by GeneralConstants holding a
 * status string and, on success, the parent id and the plain password. The activate, inactivate
 * and update methods find the parent by person id and change the User with the same id through
 * UserService.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.MathUtil;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named parentService; GenericServiceImpl reaches its DAO through getBaseDAO, which
 * returns parentDAO.
 */
@Service("parentService")
public class ParentServiceImpl extends GenericServiceImpl<Parent> implements ParentService {

    @Autowired
    @Qualifier("parentDAO")
    private ParentDAO parentDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private RoleService roleService;
    @Autowired
    private UserGroupService userGroupService;
    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private UserService userService;

    /**
     * Name looked up for both the role and the user group that new parent logins receive.
     */
    private static final String PARENT = "Parent";

    /**
     * Status put under GeneralConstants.STATUS when the person has no linked students; the
     * creation methods then return a map with only this entry.
     */
    private static final String NO_STUDENT_FOUND = "NO_ASSOCIATED_STUDENT_FOUND";
    /**
     * Status returned alone when no role named Parent exists.
     */
    private static final String NO_PARENT_ROLE_FOUND = "NO_PARENT_ROLE_FOUND";
    /**
     * Status added as the last map entry once the parent has been saved or updated.
     */
    private static final String PARENT_CREATED_SUCESSFULLY = "PARENT_CREATED_SUCESSFULLY";
    /**
     * Status returned alone when no user group named Parent exists.
     */
    private static final String NO_PARENT_USER_GROUP_FOUND = "NO_PARENT_USER_GROUP_FOUND";

    /**
     * Package-private constructor; Spring can still create the bean through reflection.
     */
    ParentServiceImpl() {

    }

    /**
     * Shared generator for the numeric suffix of fallback user codes in prepareUserObject.
     */
    private Random randNo = new Random();

    @Override
    public GenericDAO<Parent, Long> getBaseDAO() {
	return parentDAO;
    }

    @Override
    @Transactional
    public boolean checkParentByPersonIdExists(Long personId) {
	return parentDAO.doesParentByPersonIdExists(personId);
    }

    @Override
    @Transactional
    public List<WSStudent> findAllAssociatedStudents(Long personId) {

	List<Student> students = parentDAO.findAllAssociatedStudents(personId);
	List<WSStudent> wsStudents = new ArrayList<WSStudent>();
	// Each student entity is mapped field by field to WSStudent with Dozer; an empty DAO result
	// gives an empty list.
	for (Student s : students) {
	    WSStudent wsstudent = mapper.map(s, WSStudent.class);
	    wsStudents.add(wsstudent);
	}
	return wsStudents;

    }

    /**
     * Builds and saves a login for a parent person with generated credentials. The checks run in a
     * fixed order, students then role then group, and the first failure returns a map holding only
     * its STATUS value, with nothing written. On success the map holds PARENT_ID, the plain
     * generated password and STATUS PARENT_CREATED_SUCESSFULLY.
     */
    @Override
    @Transactional
    public Map<GeneralConstants, String> generateUserForParent(Person parentPerson,
						     User loggedInUser, String studentCode, PersonRelationship personRelationship) {
	Map<GeneralConstants, String> map = new HashMap<>(0);
	List<Student> students = parentDAO.findAllAssociatedStudents(parentPerson.getId());
	if (students.isEmpty()) {
	    map.put(GeneralConstants.STATUS, NO_STUDENT_FOUND);
	    return map;
	}

	// Both lookups run before either null check, so a missing role is reported even when the group
	// is missing too.
	Role role = roleService.findByRoleName(PARENT);
	UsersGroup userGroup = userGroupService.findByUserGroupName(PARENT);
	if (role == null) {

	    map.put(GeneralConstants.STATUS, NO_PARENT_ROLE_FOUND);
	    return map;
	}
	if (userGroup == null) {
	    map.put(GeneralConstants.STATUS, NO_PARENT_USER_GROUP_FOUND);
	    return map;
	}

	// One timestamp is shared by the parent and every location and role row built for it.
	Date date = new Date();
	Parent ob = prepareUserObject(parentPerson, loggedInUser, date, userGroup, studentCode, personRelationship);
	addUserAcademyLocation(ob, students, role, date, loggedInUser);
	// create returns the new id, which is turned into a string for the map.
	Long parentId = parentDAO.create(ob);
	map.put(GeneralConstants.PARENT_ID, parentId.toString());
	// The plain password generated in prepareUserObject is returned alongside the id.
	map.put(GeneralConstants.PARENT_UNENCRYPTED_PASSWORD, ob.getUnEncryptedPassword());

	// Role rows are saved through their own service after the parent is created, one createAll
	// call per location; a location whose role set is null is skipped.
	for (UserAcademyLocation ual : ob.getUserAcademyLocations()) {
	    Set<UserAcademyLocationRoles> ualrSET = ual.getUserAcademyLocationRoles();
	    if (ualrSET != null) {
		List<UserAcademyLocationRoles> ualrLIST = new ArrayList<>(ualrSET);
		userAcademyLocationRoleService.createAll(ualrLIST);
	    }
	}

	map.put(GeneralConstants.STATUS, PARENT_CREATED_SUCESSFULLY);

	return map;
    }

    /**
     * Fills a new, unsaved Parent from the person's names and email, gives it fresh credentials,
     * and sets default account flags: not deleted, not a system user, not locked, active, not
     * internal, zero failed logins.
     */
    private Parent prepareUserObject(Person parentPerson, User loggedInUser, Date date, UsersGroup userGroup, String studentCode, PersonRelationship personRelationship) {
	/*Parent user Object prepare*/
	Parent ob = new Parent();
	ob.setPerson(parentPerson);
	// fallback code: first name + last name + random number
	StringBuilder buff = new StringBuilder();
	// Fallback code joins first and last name with no separator, null parts becoming empty, then
	// adds a number.
	buff.append((parentPerson.getFirstName() != null) ? parentPerson.getFirstName() : "")
		.append((parentPerson.getLastName() != null) ? parentPerson.getLastName() : "");

	StringBuilder buffPrintName = new StringBuilder();
	// Print name keeps both spaces even when a part is missing: first Ann, no middle, last Lee
	// gives Ann, two spaces, Lee.
	buffPrintName.append((parentPerson.getFirstName() != null) ? parentPerson.getFirstName() : "").append(' ')
		.append((parentPerson.getMiddleName() != null) ? parentPerson.getMiddleName() : "").append(' ')
		.append((parentPerson.getLastName() != null) ? parentPerson.getLastName() : "");
	// nextInt(1000) gives 0 to 999, so the suffix is a multiple of 9999 from 0 to 9989001; for
	// example 12 gives 119988 and a code of AnnLee119988.
	Integer randValue = randNo.nextInt(1000) * 9999;

	buff.append(randValue.toString());

	// A given student code wins; the random fallback is built either way but used only when
	// studentCode is null.
	if (studentCode != null) {
	    setParentUserCode(ob, studentCode, personRelationship);
	} else {
	    ob.setCode(buff.toString());
	}
	ob.setFirstName(parentPerson.getFirstName());
	ob.setMiddleName(parentPerson.getMiddleName());
	ob.setLastName(parentPerson.getLastName());
	ob.setPrintName(buffPrintName.toString());
	ob.setShortName(parentPerson.getFirstName());
	ob.setEmailId(parentPerson.getEmailId());
	// A null loggedInUser leaves lastUpdatedBy unset.
	if (loggedInUser != null) {
	    ob.setLastUpdatedBy(loggedInUser);
	}

	ob.setLastUpdate(date);
	// The salted SHA-256 hash is what gets stored as the password; the salt and the plain password
	// both come from AcademiaHelper.
	ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
	String salt = academiaHelper.getRandomSalt();
	ob.setSalt(salt);
	String unEncryptedPassword = academiaHelper.getReadablePassword();
	ob.setUnEncryptedPassword(unEncryptedPassword);
	String encodedPassword = shaPasswordEncoder.encodePassword(unEncryptedPassword, salt);
	ob.setPassword(encodedPassword);
	ob.setPasswordLastUpdated(new Date());
	// When the storeBase64 property equals true, ignoring case, a Base64 copy of the plain
	// password is kept; any other value sets it to null.
	if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
	    ob.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
	} else {
	    ob.setPasswordBase64(null);
	}

	ob.setWhetherDeleted(false);
	ob.setWhetherSystemUser(false);
	ob.setNoOfLoginFailed(0);
	ob.setNoOfTimesLocked(0);
	ob.setLockedStatus(false);
	ob.setStatus(true);
	ob.setWhetherInternal(false);
	ob.setUserGroup(userGroup);
	ob.setWhetherPasswordReset(false);
	return ob;
    }

    /**
     * Derives the parent code from the student's code plus a suffix for the relationship, so the
     * father of student S1001 gets S1001-P1 and the mother S1001-P2; any relationship not listed
     * gets -None. personRelationship and its relationship must be non-null, since toString is
     * called on the latter.
     */
    private void setParentUserCode(Parent ob, String studentCode, PersonRelationship personRelationship) {

	String parentUserCode = studentCode;
	Relationship relationship = personRelationship.getRelationship();
	// The switch matches the enum's toString text, so the case labels must equal those strings
	// exactly.
	switch (relationship.toString()) {
	    case "FATHER":
		parentUserCode = parentUserCode + "-P1";
		break;
	    case "MOTHER":
		parentUserCode = parentUserCode + "-P2";
		break;
	    case "GUARDIAN":
		parentUserCode = parentUserCode + "-P3";
		break;
	    case "LOCAL_GUARDIAN":
		parentUserCode = parentUserCode + "-P4";
		break;
	    case "VISITOR1":
		parentUserCode = parentUserCode + "-V1";
		break;
	    case "VISITOR2":
		parentUserCode = parentUserCode + "-V2";
		break;
	    case "VISITOR3":
		parentUserCode = parentUserCode + "-V3";
		break;
	    case "VISITOR4":
		parentUserCode = parentUserCode + "-V4";
		break;
	    default:
		parentUserCode = parentUserCode + "-None";
		break;
	}

	ob.setCode(parentUserCode);
    }

    /**
     * Gives the user one new location per academy location found on its students, each flagged
     * primary with permission type NONE and holding a single role row for the given role, all
     * dated from the same date. The role row points back to its location and the location to the
     * user, so both sides are linked before saving. The whole set is assigned to the user at the
     * end.
     */
    private void addUserAcademyLocation(User ob, List<Student> students, Role role, Date date, User loggedInUser) {
	Set<UserAcademyLocation> studentUALS = fetchUserAcademyLocationOfStudents(students);
	Set<UserAcademyLocation> userALS = new HashSet<>();
	for (UserAcademyLocation ual : studentUALS) {
	    UserAcademyLocation nual = new UserAcademyLocation();
	    Set<UserAcademyLocationRoles> ualrSet = new HashSet<>();
	    UserAcademyLocationRoles nualr = new UserAcademyLocationRoles();
	    /*add role*/
	    nualr.setRole(role);
	    nualr.setLastUpdate(date);
	    nualr.setFromDate(date);
	    nualr.setUserAcademyLocation(nual);
	    ualrSet.add(nualr);

	    // Only the academy location is taken from the student's record; dates, role and
	    // permissions belong to the parent's own row.
	    nual.setAcademyLocation(ual.getAcademyLocation());
	    nual.setUserAcademyLocationRoles(ualrSet);
	    nual.setFromDate(date);
	    nual.setUser(ob);
	    nual.setProgramCoursePermissionType(ProgramCoursePermissionType.NONE);
	    nual.setWhetherPrimary(true);
	    nual.setLastUpdate(date);
	    nual.setLastUpdatedBy(loggedInUser);

	    userALS.add(nual);
	}
	ob.setUserAcademyLocations(userALS);
    }

    /**
     * Collects the academy locations of all given students into one set, so a location reached
     * through two students counts once when the entity's equals treats the two as the same.
     */
    private Set<UserAcademyLocation> fetchUserAcademyLocationOfStudents(List<Student> students) {
	Set<UserAcademyLocation> userAlsToCreate = new HashSet<>();
	for (Student u : students) {
	   // Student is a User, so the locations come from the User side of the entity.
	   User user = u;
	   Set<UserAcademyLocation> uals = user.getUserAcademyLocations();
	   userAlsToCreate.addAll(uals);
	}

	return userAlsToCreate;
    }

    @Override
    @Transactional
    public Long findParentPersonId(Long userId) {
	return parentDAO.findParentPersonId(userId);
    }

    @Override
    @Transactional
    public String findParentUserCodeByPersonId(Long personId) {
	return parentDAO.findParentUserCodeByPersonId(personId);
    }

    /**
     * The body is empty; the call carries only the PARENT_LOGIN_CREATION event code through its
     * Messaging annotation and runs in a transaction.
     */
    @Override
    @Messaging(eventCode = "PARENT_LOGIN_CREATION")
    @Transactional
    public void parentLoginCreationMessageingEvent(Parent parent, String unEncryptedPassword) {
    }

    @Override
    @Transactional
    public Parent findParentByPersonId(Long personId) {
	return parentDAO.findParentByPersonId(personId);
    }

    /**
     * Creates a parent login under a chosen login code or, when ifParentExistsAlready is true,
     * updates the parent with existingParentId instead. The same students, role and group checks
     * as in generateUserForParent come first and return early with only a status.
     */
    @Override
    public Map<GeneralConstants, String> createParentLogin(Person relatedPerson, User loggedUser, String userLoignCode, String password, boolean ifParentExistsAlready, Long existingParentId) {
	Map<GeneralConstants, String> map = new HashMap<>(0);
	List<Student> students = parentDAO.findAllAssociatedStudents(relatedPerson.getId());
	if (students.isEmpty()) {
	    map.put(GeneralConstants.STATUS, NO_STUDENT_FOUND);
	    return map;
	}
	Role role = roleService.findByRoleName(PARENT);
	UsersGroup userGroup = userGroupService.findByUserGroupName(PARENT);
	if (role == null) {
	    map.put(GeneralConstants.STATUS, NO_PARENT_ROLE_FOUND);
	    return map;
	}
	if (userGroup == null) {
	    map.put(GeneralConstants.STATUS, NO_PARENT_USER_GROUP_FOUND);
	    return map;
	}
	Date date = new Date();
	// The new object is built on both branches; the update branch uses it only for its generated
	// salt, hash and plain password.
	Parent ob = prepareParentLoginObject(relatedPerson, loggedUser, date, userGroup, password);
	addUserAcademyLocation(ob, students, role, date, loggedUser);
	Long parentId = 0L;
	// Update branch: the stored parent keeps its id and any salt it already has, only its code and
	// password change, and its academy locations are left as they were.
	if (ifParentExistsAlready) {
	    Parent parent = parentDAO.findById(existingParentId);
	    parent.setCode(userLoignCode);
	    /*Reset password of the parent*/
	    if (password != null) {
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		String parentSalt = parent.getSalt();
		if (parentSalt == null) {
		    parentSalt = commonCodeImportUtility.getRandomSalt(25);
		}
		parent.setSalt(parentSalt);
		String newPassword = shaPasswordEncoder.encodePassword(password, parent.getSalt());
		parent.setPassword(newPassword);
	    } else {
		parent.setSalt(ob.getSalt());
		parent.setPassword(ob.getPassword());
	    }
	    parent = parentDAO.update(parent);
	    parentId = parent.getId();
	    map.put(GeneralConstants.PARENT_ID, parentId.toString());
	    map.put(GeneralConstants.PARENT_UNENCRYPTED_PASSWORD, ob.getUnEncryptedPassword());
	} else {
	    // Create branch: the caller's login code replaces the dotted name code built in
	    // prepareParentLoginObject, then the parent and its role rows are saved as in
	    // generateUserForParent.
	    ob.setCode(userLoignCode);
	    parentId = parentDAO.create(ob);
	    map.put(GeneralConstants.PARENT_ID, parentId.toString());
	    map.put(GeneralConstants.PARENT_UNENCRYPTED_PASSWORD, ob.getUnEncryptedPassword());
	    for (UserAcademyLocation ual : ob.getUserAcademyLocations()) {
		Set<UserAcademyLocationRoles> ualrSET = ual.getUserAcademyLocationRoles();
		if (ualrSET != null) {
		    List<UserAcademyLocationRoles> ualrLIST = new ArrayList<>(ualrSET);
		    userAcademyLocationRoleService.createAll(ualrLIST);
		}
	    }
	}
	map.put(GeneralConstants.STATUS, PARENT_CREATED_SUCESSFULLY);
	return map;
    }

    /**
     * Works like prepareUserObject but sets no email, and its code joins first, middle and last
     * name and a random number with dots, so Ann with no middle name and surname Lee gives
     * Ann..Lee. followed by the number. The account flags match prepareUserObject's.
     */
    private Parent prepareParentLoginObject(Person relatedPerson, User loggedUser, Date date, UsersGroup userGroup, String password) {

	Parent parent = new Parent();
	/*will set the person details also*/
	parent.setPerson(relatedPerson);
	StringBuilder buff = new StringBuilder();
	buff.append((relatedPerson.getFirstName() != null) ? relatedPerson.getFirstName() : "")
		.append('.').append((relatedPerson.getMiddleName() != null) ? relatedPerson.getMiddleName() : "")
		.append('.')
		.append((relatedPerson.getLastName() != null) ? relatedPerson.getLastName() : "")
		.append('.').append(MathUtil.getRandomNumber());

	StringBuilder buffPrintName = new StringBuilder();

	buffPrintName.append((relatedPerson.getFirstName() != null) ? relatedPerson.getFirstName() : "").append(' ')
		.append((relatedPerson.getMiddleName() != null) ? relatedPerson.getMiddleName() : "").append(' ')
		.append((relatedPerson.getLastName() != null) ? relatedPerson.getLastName() : "");
	parent.setCode(buff.toString());
	parent.setFirstName(relatedPerson.getFirstName());
	parent.setMiddleName(relatedPerson.getMiddleName());
	parent.setLastName(relatedPerson.getLastName());
	parent.setPrintName(buffPrintName.toString());
	parent.setShortName(relatedPerson.getFirstName());
	if (loggedUser != null) {
	    parent.setLastUpdatedBy(loggedUser);
	}
	parent.setLastUpdate(date);
	ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
	/*Set the new password for parent*/
	if (password != null) {
	    String parentSalt = parent.getSalt();
	    if (parentSalt == null) {
		parentSalt = commonCodeImportUtility.getRandomSalt(25);
	    }
	    parent.setSalt(parentSalt);
	    parent.setUnEncryptedPassword(password);
	    String newPassword = shaPasswordEncoder.encodePassword(password, parent.getSalt());
	    parent.setPassword(newPassword);
	} else {
	    /*Generate the new password for the parent*/
	    String salt = commonCodeImportUtility.getRandomSalt(25);
	    parent.setSalt(salt);
	    String unEncryptedPassword = commonCodeImportUtility.getRandomSalt(6);
	    parent.setUnEncryptedPassword(unEncryptedPassword);
	    String encodedPassword = shaPasswordEncoder.encodePassword(unEncryptedPassword, salt);
	    parent.setPassword(encodedPassword);
	}
	parent.setPasswordLastUpdated(new Date());
	parent.setWhetherDeleted(false);
	parent.setWhetherSystemUser(false);
	parent.setNoOfLoginFailed(0);
	parent.setNoOfTimesLocked(0);
	parent.setLockedStatus(false);
	parent.setStatus(true);
	parent.setWhetherInternal(false);
	parent.setUserGroup(userGroup);
	parent.setWhetherPasswordReset(false);
	return parent;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findParentDetailsByPersonId(Long userId) {
	return parentDAO.findParentDetailsByPersonId(userId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Parent> getParentAddressDetail(List<Long> personIds, List<String> parentCodes) {
	return parentDAO.getParentAddressDetail(personIds, parentCodes);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Parent getExistingParent(String loginUserCodeFS, Long personId) {
	return parentDAO.getExistingParent(loginUserCodeFS, personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer getMaximumParentCount(Long personId) {
	return parentDAO.getMaximumParentCount(personId);
    }

    @Override
    @Transactional
    public Map<Long, ParentDetailModel> findParentByAdmissionIds(List<Long> admissionIds) {
	return parentDAO.findParentByAdmissionIds(admissionIds);
    }

    @Override
    @Transactional
    public Map<Long, ParentDetailModel> findParentByApplicationIds(List<Long> applicationIds) {
	return parentDAO.findParentByApplicationIds(applicationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findFatherByUserId(Long studentId) {
	return parentDAO.findFatherByUserId(studentId);
    }

    /**
     * Turns off the status of the User whose id equals the parent's id, found through the parent's
     * person id; nothing changes when no parent exists for that person or no such user is found.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void inactivateParent(Long parentPersonId) {
	if (checkParentByPersonIdExists(parentPersonId)) {
	    Parent parent = parentDAO.findParentByPersonId(parentPersonId);
	    User user = null;
	    if (parent != null) {
		user = userService.findById(parent.getId());
	    }

	    if (user != null) {
		user.setStatus(false);
		userService.update(user);
	    }
	}
    }

    /**
     * Sets the matching User's status back to true, found the same way as in inactivateParent.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void activateParent(Long parentPersonId) {
	if (checkParentByPersonIdExists(parentPersonId)) {
	    Parent parent = parentDAO.findParentByPersonId(parentPersonId);
	    User user = userService.findById(parent.getId());
	    if (user != null) {
		user.setStatus(true);
		userService.update(user);
	    }
	}
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Parent> getParentByALIdListAndProgramGroupIdList(List<Long> aLIdList, List<Long> programGroupIdList, String codeOrName) {
	return parentDAO.getParentByALIdListAndProgramGroupIdList(aLIdList, programGroupIdList, codeOrName);
    }

    /**
     * Copies the person's names, print name and email onto the parent's User record when a parent
     * exists for that person.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateParentUserByPersonId(Person relatedPerson) {
	if (checkParentByPersonIdExists(relatedPerson.getId())) {
	    Parent parent = parentDAO.findParentByPersonId(relatedPerson.getId());
	    User user = userService.findById(parent.getId());
	    if (user != null) {
		user.setFirstName(relatedPerson.getFirstName());
		user.setLastName(relatedPerson.getLastName());
		user.setMiddleName(relatedPerson.getMiddleName());
		user.setPrintName(relatedPerson.getPrintName());
		user.setEmailId(relatedPerson.getEmailId());
		userService.update(user);
	    }
	}
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Map<Relationship, ParentDetailModel>> findParentByStudentIds(List<Long> studentIds, List<Relationship> relationCodes) {
	return parentDAO.findParentByStudentIds(studentIds, relationCodes);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, ParentDetailModel> findPrentsByStudentIds(List<Long> studentIds) {
	return parentDAO.findPrentsByStudentIds(studentIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findInfirmaryParentDetailsByPersonId(Long userId) {
	return parentDAO.findInfirmaryParentDetailsByPersonId(userId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Map<Relationship, ParentDetailModel>> findParentDetailsByStudentIds(List<Long> studentIds, List<Relationship> relationCodes) {
	return parentDAO.findParentDetailsByStudentIds(studentIds, relationCodes);
    }

    /**
     * Runs the lookup in a read-only transaction directly against parentDAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Parent findById(Long id) {
	return parentDAO.findById(id);
    }

    @Override
    @Transactional
    public List<PersonInfoMsgModel> findParentForMessageByAdmissionIds(List<Long> admissionIds) {
	return parentDAO.findParentForMessageByAdmissionIds(admissionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Parent> findByIds(List<Long> ids) {
	return parentDAO.findByIds(ids);
    }

    @Override
    @Transactional
    public Long findParentUserId(Long personId) {
	return parentDAO.findParentUserId(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PersonInfoMsgModel> findParentForMessageByApplicationIds(List<Long> selectiveRecipientIds) {
	return parentDAO.findParentForMessageByApplicationIds(selectiveRecipientIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, WSNameValue> findParentByPersonIds(List<Long> personIds) {
	return parentDAO.findParentByPersonIds(personIds);
    }

    /**
     * Delegates to the DAO's findParentUsersIdByStudent query, passing the id set unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findParentDetailsByUserIds(Set<Long> userIds) {
	return parentDAO.findParentUsersIdByStudent(userIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findParentDetailByUserId(Long userId) {
	return parentDAO.findParentDetailByUserId(userId);
    }

    /**
     * Both ids are passed unchanged to the DAO query, which decides how they are used.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
	return parentDAO.findIdDetailsByPersonIdOrUserId(userId, personId);
    }

}
