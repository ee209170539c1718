/*
 * Read access to the stored scheduler job-detail rows. It can list every job, search job names for
 * quick-search pick lists, and map a job class name back to its job name, returning name/value
 * pairs for the last two. Each call goes to the qualified QrtzJobDetailsDAO in a read-only
 * transaction that joins any open one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QrtzJobDetailsDAO;
import in.oblaro.academia.server.entity.QrtzJobDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.QrtzJobDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * QRTZ_JOB_DETAILS
 * TASK SCHEDULERS
 */
@Service("qrtzJobDetailsService")
public class QrtzJobDetailsServiceImpl extends GenericServiceImpl<QrtzJobDetails> implements QrtzJobDetailsService {
    @Autowired
    @Qualifier("qrtzJobDetailsDAO")
    private QrtzJobDetailsDAO qrtzJobDetailsDAO;

    QrtzJobDetailsServiceImpl() {
    }

    @Override
    public GenericDAO<QrtzJobDetails, Long> getBaseDAO() {
        return qrtzJobDetailsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<QrtzJobDetails> findAllJobs() {
        return qrtzJobDetailsDAO.findAllJobs();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllJobNameQuickSearch(String jobName) {
        return qrtzJobDetailsDAO.findAllJobNameQuickSearch(jobName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findJobNameByJobClassName(String jobClassName) {
        return qrtzJobDetailsDAO.findJobNameByJobClassName(jobClassName);
    }
}
