/*
 * Spring service for StudyMode entities: it gives the inherited generic service its DAO and adds a
 * lookup by value run in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudyModeDAO;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.service.StudyModeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studyModeService")
public class StudyModeServiceImpl extends GenericServiceImpl<StudyMode> implements StudyModeService {

    @Autowired
    @Qualifier("studyModeDAO")
    private StudyModeDAO studyModeDAO;

    /**
     * Package-private no-argument constructor; Spring creates the bean through it and injects the
     * DAO field afterwards.
     */
    StudyModeServiceImpl() {
    }

    @Override
    public GenericDAO<StudyMode, Long> getBaseDAO() {
        // The inherited generic operations all work through the DAO returned here.
        return studyModeDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudyMode findStudyModeByValue(String value) {
        return studyModeDAO.findStudyModeByValue(value);
    }
}
