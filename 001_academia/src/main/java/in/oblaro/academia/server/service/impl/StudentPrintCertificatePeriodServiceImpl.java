/*
 * Registers the Spring service for StudentPrintCertificatePeriod; its own code only hands the DAO
 * bean qualified as studentPrintCertificatePeriodDAO to the generic base through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPrintCertificatePeriodDAO;
import in.oblaro.academia.server.entity.StudentPrintCertificatePeriod;
import in.oblaro.academia.server.service.StudentPrintCertificatePeriodService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentPrintCertificatePeriodService")
public class StudentPrintCertificatePeriodServiceImpl extends
        GenericServiceImpl<StudentPrintCertificatePeriod> implements
        StudentPrintCertificatePeriodService {

    /**
     * The field is named exactly like its type; in getBaseDAO the this prefix makes that name
     * refer to the field.
     */
    @Autowired
    @Qualifier("studentPrintCertificatePeriodDAO")
    private StudentPrintCertificatePeriodDAO StudentPrintCertificatePeriodDAO;

    StudentPrintCertificatePeriodServiceImpl() {
    }

    @Override
    public GenericDAO<StudentPrintCertificatePeriod, Long> getBaseDAO() {
        return this.StudentPrintCertificatePeriodDAO;
    }

}
