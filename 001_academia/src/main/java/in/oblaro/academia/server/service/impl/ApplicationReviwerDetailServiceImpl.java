/*
 * Reads reviewer detail records. Each call goes straight to the reviewer detail DAO inside a
 * read-only transaction that joins any existing one, and the same DAO is supplied as the generic
 * base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationReviewerDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationReviewerDetail;
import in.oblaro.academia.server.service.ApplicationReviewerDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationReviewerDetail")
public class ApplicationReviwerDetailServiceImpl extends GenericServiceImpl<ApplicationReviewerDetail> implements ApplicationReviewerDetailService {

    @Autowired
    public ApplicationReviewerDetailDAO applicationReviewerDetailDAO;

    ApplicationReviwerDetailServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<ApplicationReviewerDetail, Long> getBaseDAO() {
        return this.applicationReviewerDetailDAO;
    }

    /**
     * Filters by both reviewer id and application id, through the DAO's
     * findApplicationReviewDetails query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationReviewerDetail> findByReviewerId(Long reviewerId, Long applicationId) {
        return applicationReviewerDetailDAO.findApplicationReviewDetails(reviewerId, applicationId);
    }

    /**
     * Passes the given entity itself to the DAO as the search input and returns the DAO's single
     * result.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicationReviewerDetail findReviewerByDetails(ApplicationReviewerDetail applicationReviewerDetail) {
        return applicationReviewerDetailDAO.findReviewerByDetails(applicationReviewerDetail);
    }

    /**
     * Unlike findByReviewerId, this filters by application id alone.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationReviewerDetail> findReviewerDetailByApplicationId(Long applicationId) {
        return applicationReviewerDetailDAO.findReviewerDetailByApplicationId(applicationId);
    }
}
