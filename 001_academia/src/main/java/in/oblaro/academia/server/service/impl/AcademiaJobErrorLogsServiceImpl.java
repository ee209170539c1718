/*
 * Spring service bean that saves scheduled-job error logs through the injected DAO. The generic
 * base class also reaches that DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademiaJobErrorLogsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaJobErrorLogs;
import in.oblaro.academia.server.service.AcademiaJobErrorLogsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academiaJobErrorLogsService")
public class AcademiaJobErrorLogsServiceImpl extends GenericServiceImpl<AcademiaJobErrorLogs> implements AcademiaJobErrorLogsService {

    /**
     * Injected by Spring by the academiaJobErrorLogsDAO qualifier, and used both by the base class
     * and by saveJobErrorLogs.
     */
    @Autowired
    @Qualifier("academiaJobErrorLogsDAO")
    private AcademiaJobErrorLogsDAO academiaJobErrorLogsDAO;

    AcademiaJobErrorLogsServiceImpl(){
    }

    @Override
    public GenericDAO<AcademiaJobErrorLogs, Long> getBaseDAO() {
        return this.academiaJobErrorLogsDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveJobErrorLogs(AcademiaJobErrorLogs academiaJobErrorLogs) {
        return academiaJobErrorLogsDAO.create(academiaJobErrorLogs);
    }
}
