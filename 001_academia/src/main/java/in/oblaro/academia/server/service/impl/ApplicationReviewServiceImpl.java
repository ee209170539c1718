/*
 * Serves reviewer lookups for applications, each in a read-only transaction that joins any
 * existing one. Two of the methods reshape DAO results for display by joining a code and a name
 * into one label. The duplicate check and the latest-reviewer lookup pass the DAO's answer through
 * unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSApplicationReview;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationReviewDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationReview;
import in.oblaro.academia.server.model.ApplicationReviewModel;
import in.oblaro.academia.server.service.ApplicationReviewService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationReview")
public class ApplicationReviewServiceImpl extends GenericServiceImpl<ApplicationReview> implements ApplicationReviewService {

    @Autowired
    public ApplicationReviewDAO applicationReviewDAO;

    ApplicationReviewServiceImpl() {
        super();
    }

    /**
     * Supplies the review DAO as this service's generic base DAO.
     */
    @Override
    public GenericDAO<ApplicationReview, Long> getBaseDAO() {
        return this.applicationReviewDAO;
    }

    /**
     * Each returned entry is changed in place: its value becomes the code, a spaced slash, then
     * the old value. So code R12 with value Name gives "R12 / Name". An empty DAO result gives an
     * empty list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findReviewersByAcdLoc(List<Long> academyLocationIds, String qry) {
        List<WSNameValue> reviewersList = applicationReviewDAO.findReviewersByAcdLoc(academyLocationIds, qry);
        List<WSNameValue> reviewerNamesWithCodeAndValue = new ArrayList<>(0);

        if (!reviewersList.isEmpty()) {
            for (WSNameValue reviewer : reviewersList) {
                reviewer.setValue(reviewer.getCode() + " / " + reviewer.getValue());
                reviewerNamesWithCodeAndValue.add(reviewer);
            }
        }
        return reviewerNamesWithCodeAndValue;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isDuplicateReviewer(WSApplicationReview wsApplicationReview) {
        return applicationReviewDAO.isDuplicateReviewer(wsApplicationReview);
    }

    /**
     * Returns an empty list whenever userId is null, even if the DAO found reviewers; otherwise
     * userId is unused. With a userId, each user name becomes code and name joined by a bare
     * slash, so U5 and Name give U5/Name. The DAO's objects are changed in place.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationReviewModel> findApplicationReviewers(Long applicationId, Long userId, String qry) {
        List<ApplicationReviewModel> newReviewModelList = new ArrayList<>();
        List<ApplicationReviewModel> reviewModelList = applicationReviewDAO.findApplicationReviewers(applicationId, qry);

        if (userId != null) {
            for (ApplicationReviewModel applicationReviewModel : reviewModelList) {
                applicationReviewModel.setUserName(applicationReviewModel.getUserCode() + "/" + applicationReviewModel.getUserName());
                newReviewModelList.add(applicationReviewModel);
            }
        }

        return newReviewModelList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue findLatestApplicationReviewer(Long applicationId) {
        return applicationReviewDAO.findLatestApplicationReviewer(applicationId);
    }
}
