/*
 * Writes one usage-log row each time a feature privilege is accessed, and reads usage counts back
 * per system module. The insert stamps the current time and the signed-in user, adds the user's
 * academy location when one is known, and stores the row through usersSystemUsageLogDAO. The
 * related records are attached as new objects that carry only an id, so nothing is loaded before
 * the save.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSSystemUsage;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UsersSystemUsageLogDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersSystemUsageLog;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.UsersSystemUsageLogService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Description: insertUsersModuleAccessData & findSystemUsageCount
 */
@Service("userSystemModulesService")
public class UsersSystemUsageLogServiceImpl extends GenericServiceImpl<UsersSystemUsageLog> implements UsersSystemUsageLogService {

    /**
     * The Qualifier pins the bean named usersSystemUsageLogDAO, so injection stays unambiguous if
     * more than one UsersSystemUsageLogDAO bean exists.
     */
    @Autowired
    @Qualifier("usersSystemUsageLogDAO")
    private UsersSystemUsageLogDAO usersSystemUsageLogDAO;

    /**
     * Source of the signed-in user and the signed-in academy location used while building a log
     * row.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    UsersSystemUsageLogServiceImpl() {
    }

    @Override
    public GenericDAO<UsersSystemUsageLog, Long> getBaseDAO() {
        return usersSystemUsageLogDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long insertUsersModuleAccessData(Long featurePrivilegeId) {

        // Only the id is set and no lookup is made, so the given featurePrivilegeId reaches the
        // DAO unchecked.
        FeaturePrivilege featurePrivilege = new FeaturePrivilege();
        featurePrivilege.setId(featurePrivilegeId);

        UsersSystemUsageLog usersSystemUsageLog = new UsersSystemUsageLog();
        // The access time comes from the server clock at call time, not from the caller.
        usersSystemUsageLog.setAccessTime(new Date());

        // Set User Details.
        WSUser wsLoginUser = academiaHelper.getUserFromTheSecurityContext();
        // The user comes from the security context rather than a parameter, so a caller cannot log
        // access on behalf of another user.
        User loginUser = new User();
        loginUser.setId(wsLoginUser.getId());
        usersSystemUsageLog.setUser(loginUser);

        // Set FeaturePrivilege Details.
        usersSystemUsageLog.setFeaturePrivilege(featurePrivilege);

        //Set AcademyLocation.
        Long loggedInAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // Both null and 0 mean no location. For example, 0 leaves the academy location unset,
        // while 12 links the row to location 12.
        if(loggedInAcademyLocationId!=null && loggedInAcademyLocationId!=0) {
            AcademyLocation academyLocation=new AcademyLocation();
            academyLocation.setId(loggedInAcademyLocationId);
            usersSystemUsageLog.setAcademyLocation(academyLocation);
        }

        // Returns the Long that the DAO's create gives back for the saved row.
        return usersSystemUsageLogDAO.create(usersSystemUsageLog);
    }

    /**
     * Runs in a read-only transaction, which joins one the caller already has open (REQUIRED). The
     * module id is passed to the DAO as is.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSSystemUsage> findSystemUsageCount(Long systemModuleId) {
        return usersSystemUsageLogDAO.findSystemUsageCount(systemModuleId);
    }
}
