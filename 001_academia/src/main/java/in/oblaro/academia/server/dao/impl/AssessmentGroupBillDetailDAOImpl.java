/*
 * Registers a repository for AssessmentGroupBillDetails under the AssessmentGroupBasicDetailDAO
 * interface and bean name. It declares no queries, and its constructor just passes the entity
 * class to GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AssessmentGroupBasicDetailDAO;
import in.oblaro.academia.server.entity.AssessmentGroupBillDetails;

import org.springframework.stereotype.Repository;

@Repository("AssessmentGroupBasicDetailDAO")
public class AssessmentGroupBillDetailDAOImpl extends GenericDAOImpl<AssessmentGroupBillDetails, Long> implements AssessmentGroupBasicDetailDAO {
    public AssessmentGroupBillDetailDAOImpl() {
        super(AssessmentGroupBillDetails.class);
    }
}
