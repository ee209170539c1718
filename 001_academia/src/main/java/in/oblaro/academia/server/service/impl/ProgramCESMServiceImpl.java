/*
 * Looks up program CESM records by id, name or group, and offers a sorted code-value list for
 * selection. Most methods forward to the DAO in read-only transactions. findProgramCESM picks one
 * of three sources: a name or code search, the CESMs tied to a faculty through the faculty course
 * interest service, or all CESMs. It then sorts the combined result by value.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramCESMDAO;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.service.FacultyCourseInterestService;
import in.oblaro.academia.server.service.ProgramCESMService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programCESMService")
public class ProgramCESMServiceImpl extends GenericServiceImpl<ProgramCESM> implements ProgramCESMService {

    private final ProgramCESMDAO programCESMDAO;
    private final FacultyCourseInterestService facultyCourseInterestService;

    @Autowired
    public ProgramCESMServiceImpl(@Lazy FacultyCourseInterestService facultyCourseInterestService, ProgramCESMDAO programCESMDAO) {
        this.facultyCourseInterestService = facultyCourseInterestService;
        this.programCESMDAO = programCESMDAO;
    }

    @Override
    public GenericDAO<ProgramCESM, Long> getBaseDAO() {
        return programCESMDAO;
    }

    /**
     * Returns the DAO's dependency count for the given group id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkDependency(Long programGroupCESMId) {
        return programCESMDAO.checkDependency(programGroupCESMId);
    }

    /**
     * Returns the single CESM the DAO matches for the name.
     */
    @Override
    public ProgramCESM findByName(String ProgramCESMName) {
        return programCESMDAO.findByName(ProgramCESMName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramCESM> findByprogramGroupCESMId(Long programGroupCESMId, String name) {
        return programCESMDAO.findByprogramGroupCESMId(programGroupCESMId, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValueModel> findAllById(Set<Long> id) {
        return programCESMDAO.findAllById(id);
    }

    /**
     * Unlike findByName, returns every CESM the DAO matches as a list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramCESM> findCESMByName(String programCESMName) {
        return programCESMDAO.findCESMByName(programCESMName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCodeValueModel> findProgramCESM(String nameOrCode, Long facultyId) {
        // The first branch that applies wins. Non-blank text searches by name or code even when a
        // faculty id is given. Null, empty or whitespace-only text with a faculty id uses that
        // faculty's CESMs; for example "  " with faculty 3 takes the faculty branch. With neither,
        // all CESMs are listed.
        List<WSCodeValueModel> returnList = new ArrayList<>();
        if (StringUtils.isNotBlank(nameOrCode)) {
            returnList.addAll(programCESMDAO.findCESMByNameOptimize(nameOrCode));
        } else if (facultyId != null) {
            returnList.addAll(facultyCourseInterestService.findAllProgramCESMByFacultyIdOptimized(facultyId));
        } else {
            returnList.addAll(programCESMDAO.findProgramCESM());
        }
        // Sorts in place by value in natural order whatever the source, so callers always get one
        // consistent order.
        returnList.sort(Comparator.comparing(WSCodeValueModel::getValue));
        return returnList;
    }
}
