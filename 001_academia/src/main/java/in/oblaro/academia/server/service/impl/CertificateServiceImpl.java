/*
 * Exposes certificate lookups as a Spring service, each method forwarding its arguments unchanged
 * to CertificateDAO inside a transaction it joins or starts. The same DAO is returned from
 * getBaseDAO, so the generic operations inherited from GenericServiceImpl act on the same
 * certificate data. The count and search methods take the same searchText, so a paged list can
 * pair the total from one with the rows from the other.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CertificateApplicableTo;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CertificateDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.service.CertificateService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("certificateService")
public class CertificateServiceImpl extends GenericServiceImpl<Certificate> implements CertificateService {

    /**
     * The qualifier selects the bean named certificateDAO; getBaseDAO and every finder below use
     * this one instance.
     */
    @Autowired
    @Qualifier("certificateDAO")
    private CertificateDAO certificateDAO;

    CertificateServiceImpl() {
    }

    /**
     * Hands the certificate DAO to GenericServiceImpl, whose inherited operations run through it.
     */
    @Override
    public GenericDAO<Certificate, Long> getBaseDAO() {
        return certificateDAO;
    }

    /**
     * REQUIRED joins the caller's transaction or starts one, and this one is not marked read-only;
     * the total is whatever the DAO counts for searchText.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long findTotalCertificateCount(String searchText) {
        return certificateDAO.findTotalCertificateCount(searchText);
    }

    /**
     * dataListCriteria goes to the DAO as given, so any paging or ordering it carries is applied
     * there.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Certificate> findCertificate(String searchText, DataListCriteria dataListCriteria) {
        return certificateDAO.findCertificate(searchText, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Certificate> findByCategory(CertificateCategory certificateRequestCategory) {
        return certificateDAO.findByCategory(certificateRequestCategory);
    }

    /**
     * The overload that also narrows by applicable-to values runs read-only, unlike the
     * category-only overload above.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Certificate> findByCategory(CertificateCategory certificateRequestCategory,
                                            List<CertificateApplicableTo> certificateApplicableTos) {
        return certificateDAO.findByCategory(certificateRequestCategory, certificateApplicableTos);
    }

    /**
     * The parameter is declared as ArrayList, not List, so callers must pass that concrete type;
     * the category and ids reach the DAO method of the same name unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Certificate> findBydydtAndCategory(CertificateCategory certificateCategory,
                                                   ArrayList<Long> dynamicDocTypeIds) {
        return certificateDAO.findBydydtAndCategory(certificateCategory, dynamicDocTypeIds);
    }
}
