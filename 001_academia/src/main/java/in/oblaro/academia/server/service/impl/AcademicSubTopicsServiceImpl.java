/*
 * Service over academic topics and sub-topics that mostly passes queries through to one DAO inside
 * read-only transactions. Two methods add logic of their own. findAllAcademicSubTopics appends
 * each entry's code to its display value. findAllAcedemicTopicsByUserID narrows topics to the
 * roles a user holds at the currently logged-in academy location, using the role service and the
 * academia helper. Generic CRUD comes from GenericServiceImpl through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademicSubTopicsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.service.RoleService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academicSubTopicsService")
public class AcademicSubTopicsServiceImpl extends GenericServiceImpl<AcademicSubTopics> implements AcademicSubTopicsService {

    /**
     * Used only to resolve a user's roles when topics are filtered by user.
     */
    @Autowired
    private RoleService roleService;

    /**
     * Supplies the logged-in academy location id used in the role lookup.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    @Qualifier("academicSubTopicsDAO")
    private AcademicSubTopicsDAO academicSubTopicsDAO;

    AcademicSubTopicsServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<AcademicSubTopics, Long> getBaseDAO() {
        return academicSubTopicsDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicSubTopics> gridData(DataListCriteria dataListCriteria) {
        return academicSubTopicsDAO.gridData(dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllAcademicSubTopics(Long academicTopicId, String subTopicName,
                                                         Boolean showInMarksheet) {
        // The returned list holds the same model objects the DAO gave back, changed in place.
        List<NameValueModel> returnList = new ArrayList<>();
        List<NameValueModel> list = academicSubTopicsDAO.findAllAcademicSubTopics(academicTopicId, subTopicName,
                showInMarksheet);
        for (NameValueModel nameValueModel : list) {
            // Entries with a code show it in parentheses, e.g. value "Algebra" with code "ALG1"
            // becomes "Algebra (ALG1)"; entries without a code keep their value unchanged.
            if (nameValueModel.getCode() != null) {
                nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCode() + ")");
            }
            returnList.add(nameValueModel);
        }
        return returnList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllAcademicTopics(String topicName) {
        return academicSubTopicsDAO.findAllAcademicTopics(topicName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public AcademicTopics findByItemValue(String itemValue) {
        return academicSubTopicsDAO.findByItemValue(itemValue);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public AcademicSubTopics findByAcademicTopicIdAndSubTopicName(Long academicTopicId, String subTopicName) {
        return academicSubTopicsDAO.findByAcademicTopicIdAndSubTopicName(academicTopicId, subTopicName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicSubTopics> findAllAcademicSubTopicsByTopicId(Long topicId) {
        return academicSubTopicsDAO.findAllAcademicSubTopicsByTopicId(topicId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public AcademicTopics findAcademicTopicById(Long academicTopicId) {
        return academicSubTopicsDAO.findAcademicTopicById(academicTopicId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllAcedemicTopicsByUserID(Long userID, String topicName) {
        // userID is a Long compared with the int 1, so it is unboxed and compared by value, and
        // the null check comes first so a null id is never unboxed. A null id and the id 1 both
        // take the unfiltered branch below.
        if (userID != null && userID != 1) {
            Long loggedInAlId = academiaHelper.getLoggedInAcademyLocationId();
            // Roles are taken for this user at the current location only, so the same user may get
            // different topics at another location.
            List<NameValueModel> roleByUserId = roleService.findAllRoleByUserIdAndLoggedInALId(userID, loggedInAlId);
            // Only the role ids are passed on; a user with no roles here sends an empty list to
            // the DAO, not null.
            List<Long> roleIds = roleByUserId.stream().map(model -> model.getId()).collect(Collectors.toList());
            return academicSubTopicsDAO.findAllAcademicTopicForRole(topicName, roleIds);
        } else {
            // Passing null instead of role ids is what separates this path from the role-filtered
            // call above.
            return academicSubTopicsDAO.findAllAcademicTopicForRole(topicName, null);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> getAcademicTopicAndSubTopics(String academicTopicName, String subTopicName) {
        return academicSubTopicsDAO.getAcademicTopicAndSubTopics(academicTopicName, subTopicName);
    }
}
