/*
 * Declares the service contract for Parent entities on top of GenericService. It covers parent
 * lookups by person, user, student, admission and application ids, creation of parent logins and
 * user accounts, and activation state changes. Batch lookups take lists of ids and return maps
 * keyed by Long. The per-student variants nest a second map keyed by Relationship. Both
 * login-creation methods return a map keyed by GeneralConstants with String values, so callers
 * read individual results by constant rather than through fields.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ParentService extends GenericService<Parent> {

    boolean checkParentByPersonIdExists(Long personId);

    List<WSStudent> findAllAssociatedStudents(Long personId);

    /**
     * Takes the Person, any existing User, a password and the PersonRelationship that links the
     * parent to the student.
     */
    Map<GeneralConstants, String> generateUserForParent(Person person, User existingUser, String password, PersonRelationship personRelationship);

    Long findParentPersonId(Long userId);

    String findParentUserCodeByPersonId(Long parentId);

    /**
     * Returns nothing, so a caller gets no result back from this messaging step.
     */
    void parentLoginCreationMessageingEvent(Parent parent, String password);

    Parent findParentByPersonId(Long personId);

    /**
     * Besides the person, user and password, takes an activation_pending string, an excludeMail
     * flag and a logNumber. The result map uses the same GeneralConstants keys as
     * generateUserForParent.
     */
    Map<GeneralConstants, String> createParentLogin(Person person, User user, String password, String activation_pending, boolean excludeMail, Long logNumber);

    List<Map> findParentDetailsByPersonId(Long personId);

    /**
     * Takes two parallel filters, a list of person ids and a list of person codes.
     */
    List<Parent> getParentAddressDetail(List<Long> personId,List<String>personcodes);

    /**
     * Looks the parent up by an email string together with a personId.
     */
    Parent getExistingParent(String email,Long personId);

    Integer getMaximumParentCount(Long studentId);

    Map<Long, ParentDetailModel> findParentByAdmissionIds(List<Long> admissionIds);
    Map<Long, ParentDetailModel> findParentByApplicationIds(List<Long> applicationIds);

    Long findFatherByUserId(Long userId);

    /**
     * Forms a void pair with activateParent; both take a single parent id and return nothing.
     */
    void inactivateParent(Long parentId);

    void activateParent(Long parentId);

    List<Parent> getParentByALIdListAndProgramGroupIdList(List<Long> aLIdList, List<Long> programGroupIdList,String status);

    void updateParentUserByPersonId(Person person);

    /**
     * Returns a two-level map whose outer key is a Long per student and whose inner key is a
     * Relationship. The second argument is the list of Relationship values to query.
     */
    Map<Long, Map<Relationship, ParentDetailModel>> findParentByStudentIds(List<Long> studentId, List<Relationship> parentRelationTypeId);

    Map<Long, ParentDetailModel> findPrentsByStudentIds(List<Long> studentId);

    List<Map> findInfirmaryParentDetailsByPersonId(Long personId);

    /**
     * Has the same parameter and return types as findParentByStudentIds, so callers can switch
     * between the two without changing their map handling.
     */
    Map<Long, Map<Relationship, ParentDetailModel>> findParentDetailsByStudentIds(List<Long> studentIds, List<Relationship> parentRelationTypeIds);

    List<PersonInfoMsgModel> findParentForMessageByAdmissionIds(List<Long> personIds);

    Map<Long, Parent> findByIds(List<Long> id);

    Long findParentUserId(Long parentUserId);

    List<PersonInfoMsgModel> findParentForMessageByApplicationIds(List<Long> personIds);

    Map<Long, WSNameValue> findParentByPersonIds(List<Long> personIds);

    /**
     * Accepts a Set, so duplicate user ids are collapsed before the call.
     */
    List<NameValueModel> findParentDetailsByUserIds(Set<Long> userIds);

    List<Long> findParentDetailByUserId(Long userId);

    /**
     * Takes both a personId and a userId and returns a single WSUserContectInfo.
     */
    WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long personId, Long userId);
}
