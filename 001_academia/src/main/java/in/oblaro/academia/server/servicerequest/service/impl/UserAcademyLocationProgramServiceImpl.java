/*
 * Serves user academy location program records. Generic persistence comes from the inherited base
 * service through getBaseDAO. The one extra query lists the programs for a user academy location
 * id inside a read-only transaction. The bean is registered as
 * "userAcademyLocationProgramsService", with a plural that the class name lacks, so qualified
 * injections must use that exact name.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationProgramDAO;
import in.oblaro.academia.server.entity.UserAcademyLocationProgram;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.service.UserAcademyLocationProgramService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userAcademyLocationProgramsService")
public class UserAcademyLocationProgramServiceImpl extends GenericServiceImpl<UserAcademyLocationProgram> implements UserAcademyLocationProgramService {

    @Autowired
    @Qualifier("userAcademyLocationProgramDAO")
    private UserAcademyLocationProgramDAO userAcademyLocationProgramDAO;

    UserAcademyLocationProgramServiceImpl() {
    }

    @Override
    public GenericDAO<UserAcademyLocationProgram, Long> getBaseDAO() {
        // The inherited generic operations act through this DAO.
        return this.userAcademyLocationProgramDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserAcademyLocationProgram> findByUserAcademyLocation(Long userAcademyLocationId) {
        // Delegates with the id unchanged and returns the DAO's list as it comes.
        return this.userAcademyLocationProgramDAO.findByUserAcademyLocation(userAcademyLocationId);
    }
}
