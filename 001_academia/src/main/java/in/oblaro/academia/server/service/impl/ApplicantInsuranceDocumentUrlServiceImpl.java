/*
 * Gives read-only access to applicant insurance document URL records, passing the one listing
 * query to ApplicantInsuranceDocumentUrlDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantInsuranceDocumentUrlDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;
import in.oblaro.academia.server.service.ApplicantInsuranceDocumentUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantInsuranceDocumentUrlService")
public class ApplicantInsuranceDocumentUrlServiceImpl extends GenericServiceImpl<ApplicantInsuranceDocumentUrl> implements ApplicantInsuranceDocumentUrlService {

    @Autowired
    @Qualifier("applicantInsuranceDocumentUrlDAO")
    private ApplicantInsuranceDocumentUrlDAO applicantInsuranceDocumentUrlDAO;

    ApplicantInsuranceDocumentUrlServiceImpl() {
    }

    /**
     * Supplies the URL DAO as the base DAO for the inherited GenericServiceImpl.
     */
    @Override
    public GenericDAO<ApplicantInsuranceDocumentUrl, Long> getBaseDAO() {
        return applicantInsuranceDocumentUrlDAO;
    }

    /**
     * Passes the id and list criteria straight to the DAO inside a read-only transaction and
     * returns its list unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantInsuranceDocumentUrl> findUrlDocumentByApplicantInsuranceDetails(Long id, DataListCriteria dataListCriteria) {
        return applicantInsuranceDocumentUrlDAO.findUrlDocumentByApplicantInsuranceDetails(id,dataListCriteria);
    }
}
