/*
 * Spring service for academic award records. Generic persistence operations come from
 * GenericServiceImpl through the DAO returned by getBaseDAO, and name lookup is passed straight to
 * the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicAward;
import in.oblaro.academia.server.service.AcademicAwardService;
import in.oblaro.academia.server.servicerequest.dao.AcademicAwardDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("academicAwardService")
public class AcademicAwardServiceImpl extends GenericServiceImpl<AcademicAward> implements AcademicAwardService {

    @Autowired
    @Qualifier("academicAwardDAO")
    private AcademicAwardDAO academicAwardDAO;

    AcademicAwardServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<AcademicAward, Long> getBaseDAO() {
        return academicAwardDAO;
    }

    /**
     * Returns whatever the DAO finds for the given name, with no extra checks and no transaction
     * settings declared on this method.
     */
    @Override
    public AcademicAward findByName(String academicAwardName) {
        return academicAwardDAO.findByName(academicAwardName);
    }
}
