/*
 * Turns the exam centers linked to an evaluation group into name/value rows, handling internal and
 * external centers differently, and also returns the raw link entities. An internal center is
 * replaced by a resource row looked up by its id, and an external center becomes a row built from
 * its own id, name and code. Centers of any other type are left out, so the result can be shorter
 * than the link list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.server.dao.EvaluationGroupCenterMasterDAO;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationGroupCenterMaster;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupCenterMasterService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The service implementation class for Evaluation Group Center Master
 */
@Service("evaluationGroupCenterMasterService")
public class EvaluationGroupCenterMasterServiceImpl extends GenericServiceImpl<EvaluationGroupCenterMaster> implements EvaluationGroupCenterMasterService {

    @Autowired
    @Qualifier("evaluationGroupCenterMasterDAO")
    private EvaluationGroupCenterMasterDAO evaluationGroupCenterMasterDAO;
    @Autowired
    private ExamCenterDAO examCenterDAO;

    /**
     * The constructor is package-private, so code outside this package cannot call it directly.
     */
    EvaluationGroupCenterMasterServiceImpl() {
        super();
    }

    /**
     * Hands the qualified link-table DAO to the generic base class.
     */
    @Override
    public GenericDAO<EvaluationGroupCenterMaster, Long> getBaseDAO() {
        return evaluationGroupCenterMasterDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findCenterMasterByEvaluationGroupId(final Long evaluationGroupId) {
        // Each link row's id is used as an exam center id, and one center lookup runs per row.
        final List<NameValueModel> examCenters = this.evaluationGroupCenterMasterDAO.findCenterMasterByEvaluationGroupId(evaluationGroupId);
        final List<NameValueModel> returnListOfExam = new ArrayList<>();
        for (final NameValueModel nameValueModel : examCenters) {
            final ExamCenter examCenter = this.examCenterDAO.findById(nameValueModel.getId());
            // The center type is compared case-insensitively with the enum's value.
            if (examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
                // The resource row is added exactly as the DAO returns it.
                final NameValueModel resource = this.evaluationGroupCenterMasterDAO.findResourceByExamCenterId(examCenter.getId());
                returnListOfExam.add(resource);
            } else if (examCenter.getCenterType().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
                // External centers need no further query, because the row is filled from the
                // fetched center.
                final NameValueModel exam = new NameValueModel();
                exam.setId(examCenter.getId());
                exam.setValue(examCenter.getCenterName());
                exam.setCode(examCenter.getCentreCode());
                returnListOfExam.add(exam);
            }
        }
        return returnListOfExam;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationGroupCenterMaster> findAllCenterMasterByEvaluationGroupId(final Long evaluationGroupId) {
        // A read-only pass-through that returns the link entities themselves rather than
        // name/value rows.
        return this.evaluationGroupCenterMasterDAO.findAllCenterMasterByEvaluationGroupId(evaluationGroupId);
    }

}
