/*
 * Spring service bean for scheduled-job detail logs that passes every query straight to the
 * injected DAO. Each query method runs in a read-only transaction with REQUIRED propagation, so it
 * joins a caller's transaction when one is open and starts one otherwise. getBaseDAO hands the
 * same DAO to the generic base class, so inherited operations and these queries share one data
 * source.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademiaJobDetailLogsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.QrtzJobDtlModel;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academiaJobDetailLogsService")
public class AcademiaJobDetailLogsServiceImpl extends GenericServiceImpl<AcademiaJobDetailLogs> implements AcademiaJobDetailLogsService {

    /**
     * Package-private field filled by Spring with the bean qualified as academiaJobDetailLogsDAO;
     * every method depends on it, so the class only works as a managed bean.
     */
    @Autowired
    @Qualifier("academiaJobDetailLogsDAO")
    AcademiaJobDetailLogsDAO academiaJobDetailLogsDAO;

    /**
     * Package-private, so instances come from Spring's component scan rather than from outside the
     * package.
     */
    AcademiaJobDetailLogsServiceImpl() {
    }

    /**
     * The generic base class calls this for its inherited operations, which is how they reach the
     * job detail table.
     */
    @Override
    public GenericDAO<AcademiaJobDetailLogs, Long> getBaseDAO() {
        return this.academiaJobDetailLogsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademiaJobDetailLogs> searchJobHistory(final String jobName, final Date startDateTime, final Date endDateTime, final DataListCriteria dataListCriteria) {
        return this.academiaJobDetailLogsDAO.searchJobHistory(jobName, startDateTime, endDateTime, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long searchJobHistoryCount(String jobName, Date startDateTime, Date endDateTime) {
        return this.academiaJobDetailLogsDAO.searchJobHistoryCount(jobName, startDateTime, endDateTime);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademiaJobDetailLogs> findLatestJobDetailsByName(String jobName) {
        return academiaJobDetailLogsDAO.findLatestJobDetailsByName(jobName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Date findLastStartTimeOfJobByName(String jobName) {
        return academiaJobDetailLogsDAO.findLastStartTimeOfJobByName(jobName);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<QrtzJobDtlModel> searchJobHistoryFetchModelData(final String jobName, final Date startDateTime, final Date endDateTime, final DataListCriteria dataListCriteria) {
        return academiaJobDetailLogsDAO.searchJobHistoryFetchModelData( jobName,  startDateTime,  endDateTime,  dataListCriteria);
    }
}
