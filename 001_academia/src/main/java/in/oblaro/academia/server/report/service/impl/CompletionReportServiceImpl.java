/*
 * Implements the completion reports by passing each criteria object to the injected
 * CompletionReportDAO inside a read-only transaction. getAllExitReport is the only method that
 * adds to the DAO result: when the criteria's all-exit flag is set, it appends one extra row built
 * from a separate DAO count.
 */
package in.oblaro.academia.server.report.service.impl;

import in.oblaro.academia.server.report.dao.CompletionReportDAO;
import in.oblaro.academia.server.report.model.CompletionReportCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.service.CompletionReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("completionReportService")
public class CompletionReportServiceImpl implements CompletionReportService {

    @Autowired
    @Qualifier("completionReportDAO")
    private CompletionReportDAO completionReportDAO;

   /**
    * The constructor is package-private. Spring instantiates the bean by reflection and injects
    * the DAO field afterwards.
    */
   CompletionReportServiceImpl(){

   }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportResponseModel> getCountByAcademy(CompletionReportCriteria completionReportCriteria) {
        return completionReportDAO.findCountByAcademy(completionReportCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportResponseModel> getTerminationReport(CompletionReportCriteria completionReportCriteria) {
        return completionReportDAO.getTerminationReport(completionReportCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportResponseModel> getAllExitReport(CompletionReportCriteria completionReportCriteria) {
        List<ReportResponseModel> allExitReports = completionReportDAO.getAllExitReport(completionReportCriteria);
       // The list returned by the DAO must be mutable, or the add below fails. The extra row's
       // count comes from getCountOfWithdrawBeforeJoining, which receives no criteria, so the
       // filters that shape the other rows do not narrow it.
       if(completionReportCriteria.getIsAllExitReport()){
           ReportResponseModel responseModel = new ReportResponseModel();
           responseModel.setCount(completionReportDAO.getCountOfWithdrawBeforeJoining());
           responseModel.setProperty("Withdraw Before Joining");
           allExitReports.add(responseModel);
       }
       return allExitReports;
    }
}
