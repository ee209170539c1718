/*
 * Serves user academy location program course records. Generic create, read, update and delete
 * come from the inherited base service through the DAO that getBaseDAO supplies. The one extra
 * query lists the courses linked to a user academy location id. It runs in a read-only
 * transaction, joining a caller's transaction if one is open.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationProgramCoursesDAO;
import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.service.UserAcademyLocationProgramCoursesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userAcademyLocationProgramCoursesService")
public class UserAcademyLocationProgramCoursesServiceImpl extends GenericServiceImpl<UserAcademyLocationProgramCourse> implements UserAcademyLocationProgramCoursesService {

    @Autowired
    @Qualifier("userAcademyLocationProgramCoursesDAO")
    private UserAcademyLocationProgramCoursesDAO userAcademyLocationProgramCoursesDAO;

    @Override
    public GenericDAO<UserAcademyLocationProgramCourse, Long> getBaseDAO() {
        // The inherited generic operations act through this DAO, so they and the query below read
        // the same store.
        return this.userAcademyLocationProgramCoursesDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserAcademyLocationProgramCourse> findByUserAcademyLocationId(Long userAcademyLocationId) {
        // Passes the id straight to the DAO and returns its list unchanged, with no filtering or
        // sorting here.
        return this.userAcademyLocationProgramCoursesDAO.findByUserAcademyLocationId(userAcademyLocationId);
    }
}
