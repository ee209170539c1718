/*
 * Read-only lookups of stored examination report documents, filtered by period, level names,
 * report type and admission. Each lookup hands its arguments unchanged to
 * ExaminationReportDocumentDAO inside a read-only transaction that joins any open one. Generic
 * CRUD is inherited from GenericServiceImpl through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExaminationReportDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "examinationReportDocument", without the Service suffix.
 */
@Service("examinationReportDocument")
public class ExaminationReportDocumentServiceImpl extends GenericServiceImpl<ExaminationReportDocument>
        implements ExaminationReportDocumentService {
    @Autowired
    @Qualifier("examinationReportDocumentDAO")
    private ExaminationReportDocumentDAO examinationReportDocumentDAO;

    ExaminationReportDocumentServiceImpl() {
    }

    /**
     * Gives the inherited GenericServiceImpl operations this DAO.
     */
    @Override
    public GenericDAO<ExaminationReportDocument, Long> getBaseDAO() {
        return examinationReportDocumentDAO;
    }

    @Override
    @Transactional(propagation= Propagation.REQUIRED, readOnly=true)
    public List<ExaminationReportDocument> findAllDocByPeriodId(Long periodId, List<String> levelNames , String reportType){
        return examinationReportDocumentDAO.findAllDocByPeriodId(periodId, levelNames, reportType);
    }

    @Override
    @Transactional(propagation= Propagation.REQUIRED, readOnly=true)
    public List<ExaminationReportDocument> findAllDocByAdmissionId(Set<Long> periodIds, List<String> levelNames , List<String> reportType, Set<Long> admissionIds){
        return examinationReportDocumentDAO.findAllDocByAdmissionId(periodIds, levelNames, reportType, admissionIds);
    }

    @Override
    @Transactional(propagation= Propagation.REQUIRED, readOnly=true)
    public List<NameValueModel> findAllDocsByAdmissionId(Set<Long> periodIds, List<String> levelNames , List<String> reportType, Set<Long> admissionIds){
        return examinationReportDocumentDAO.findAllDocsByAdmissionId(periodIds, levelNames, reportType, admissionIds);
    }

    @Override
    @Transactional(propagation= Propagation.REQUIRED, readOnly=true)
    public Long findFatherByStudentReportId(Long documentID){
        return examinationReportDocumentDAO.findFatherByStudentReportId(documentID);
    }

}
