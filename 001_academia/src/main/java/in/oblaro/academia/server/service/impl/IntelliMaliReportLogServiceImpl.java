/*
 * Serves IntelliMaliReportLog entities. Inherited CRUD runs on IntelliMaliReportLogDAO through
 * getBaseDAO, and one read-only query returns the largest IntelliMali sequence number in the log,
 * as computed by the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IntelliMaliReportLogDAO;
import in.oblaro.academia.server.entity.IntelliMaliReportLog;
import in.oblaro.academia.server.service.IntelliMaliReportLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("intelliMaliReportLogService")
public class IntelliMaliReportLogServiceImpl extends GenericServiceImpl<IntelliMaliReportLog> implements IntelliMaliReportLogService {

    @Autowired
    @Qualifier("intelliMaliReportLogDAO")
    private IntelliMaliReportLogDAO intelliMaliReportLogDAO;

    IntelliMaliReportLogServiceImpl(){

    }

    @Override
    public GenericDAO<IntelliMaliReportLog, Long> getBaseDAO() {
        return intelliMaliReportLogDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long getIntelliMaliSeqNumberMax() {
        // The DAO works out the maximum; this method only wraps the call in a read-only
        // transaction.
        return intelliMaliReportLogDAO.getIntelliMaliSeqNumberMax();
    }
}
