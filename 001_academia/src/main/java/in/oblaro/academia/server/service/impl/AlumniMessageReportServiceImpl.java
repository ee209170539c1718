/*
 * Serves the alumni message report screen with one page of report rows and the total count of
 * matching rows. Both methods take the from and to dates as strings and turn them into Date values
 * with DAOUtil.stringToDateConvertion. They then pass those dates and the other filters,
 * unchanged, to AlumniMessageReportDAO inside a read-only transaction. Calling both methods with
 * the same arguments gives a grid page and a count built from the same filters.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AlumniMessageReportDAO;
import in.oblaro.academia.server.entity.AlumniMessageReport;
import in.oblaro.academia.server.model.AlumniMessageReportModel;
import in.oblaro.academia.server.service.AlumniMessageReportService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniMessageReportService")
public class AlumniMessageReportServiceImpl extends GenericServiceImpl<AlumniMessageReport> implements AlumniMessageReportService {

    @Autowired
    private AlumniMessageReportDAO alumniMessgaeReportDAO;

    AlumniMessageReportServiceImpl() {
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AlumniMessageReportModel> findAlumniMessageReport(DataListCriteria dataListCriteria, Long alumniCodeName,
            String emailId, NotificationTypeEnum notificationType, String fromDate, String toDate) {
        // DAOUtil decides what a blank or badly formed date string becomes; nothing here checks
        // it.
        Date startDate = DAOUtil.stringToDateConvertion(fromDate);
        Date endDate = DAOUtil.stringToDateConvertion(toDate);
        // Only this list query receives the DataListCriteria paging and sorting object. The count
        // method below takes no criteria.
        return alumniMessgaeReportDAO.findAlumniMessageReport(dataListCriteria, alumniCodeName, emailId, notificationType,
                startDate, endDate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAlumniMessageReportTotalCount(Long alumniCodeName, String emailId, NotificationTypeEnum notificationType,
            String fromDate, String toDate) {
        Date startDate = DAOUtil.stringToDateConvertion(fromDate);
        Date endDate = DAOUtil.stringToDateConvertion(toDate);
        return alumniMessgaeReportDAO.findAlumniMessageReportTotalCount(alumniCodeName, emailId, notificationType, startDate,
                endDate);
    }

}
