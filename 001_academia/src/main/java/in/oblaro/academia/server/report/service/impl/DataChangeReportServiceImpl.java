/*
 * Implements the data-change report as a Spring bean that forwards both lookups to the injected
 * DataChangeReportDAO. Both methods run in read-only transactions on the "auditTransaction"
 * transaction manager instead of the default one.
 */
package in.oblaro.academia.server.report.service.impl;

import in.oblaro.academia.server.report.dao.DataChangeReportDAO;
import in.oblaro.academia.server.report.service.DataChangeReportService;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dataChangeReportService")
public class DataChangeReportServiceImpl implements DataChangeReportService{

    @Autowired
    @Qualifier("dataChangeReportDAO")
    private DataChangeReportDAO dataChangeReportDAO;

    DataChangeReportServiceImpl(){}

    /**
     * An SQLException from the DAO is not caught here and reaches the caller as declared. REQUIRED
     * reuses a transaction already bound by that manager or starts a new one.
     */
    @Override
    @Transactional(value = "auditTransaction", readOnly = true, propagation = Propagation.REQUIRED)
    public List<Object> findRecordUpdated(Long revisonNumber, String tableName) throws SQLException {
        return dataChangeReportDAO.findRecordUpdated(revisonNumber, tableName);
    }
    /**
     * Passes the id, revision number and table name to the DAO unchanged and returns its map as
     * is.
     */
    @Override
    @Transactional(value = "auditTransaction", readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Object> findByIdAndRevison(Long id, Long revisonNumber, String tableName) {
        return dataChangeReportDAO.findByIdAndRevison(id,revisonNumber,tableName);
    }

}
