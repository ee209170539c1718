/*
 * Spring service bean for assessment schedules that hands every call to the injected DAO inside a
 * Spring transaction. The bulk create runs read-write, and every lookup runs read-only. Each list
 * lookup replaces a null DAO result with an empty list, so callers can iterate without a null
 * check. The existence check passes the DAO's answer through unchanged. The same DAO is also
 * handed to the generic superclass, so inherited CRUD methods and these lookups share one data
 * source.
 */
package in.oblaro.academia.server.exam.main.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.exam.main.dao.AssessmentSchedulesDAO;
import in.oblaro.academia.server.exam.main.service.AssessmentSchedulesService;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("assessmentSchedulesService")
public class AssessmentSchedulesServiceImpl extends GenericServiceImpl<AssessmentSchedules> implements AssessmentSchedulesService {

    /**
     * Receives the DAO from Spring by type; all methods below and the generic superclass operate
     * through this one instance.
     */
    @Autowired
    private AssessmentSchedulesDAO assessmentSchedulesDAO;

    /**
     * Supplies the DAO that the inherited generic CRUD methods use, so those methods work on the
     * same entity table as the custom queries here.
     */
    @Override
    public GenericDAO<AssessmentSchedules, Long> getBaseDAO() {
        return this.assessmentSchedulesDAO;
    }

    /**
     * REQUIRED joins a caller's open transaction, or else starts one. The whole list is therefore
     * written in a single transaction, and a runtime exception during the insert rolls back every
     * row, not just the failing one.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void createAllData(List<AssessmentSchedules> assessmentSchedules) {
        assessmentSchedulesDAO.createAll(assessmentSchedules);

    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<AssessmentSchedules> findAllByAcademicTerm(Long academicTermId, String templateName) {
        List<AssessmentSchedules> result = assessmentSchedulesDAO.findAllByAcademicTerm(academicTermId,templateName);
        // Collections.emptyList() is immutable, so a caller that adds to the returned list when no
        // rows were found gets an UnsupportedOperationException.
        return result != null ? result : Collections.emptyList();
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public boolean isDataExist(AssessmentSchedulesModel assessmentSchedulesModel) {
        // Unlike the list lookups, this has nothing to default; the DAO's boolean is returned as
        // is.
        return assessmentSchedulesDAO.isDataExist(assessmentSchedulesModel);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<AssessmentSchedules> existingData() {
        List<AssessmentSchedules> result = assessmentSchedulesDAO.existingData();
        return result != null ? result : Collections.emptyList();
    }

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findAllProgramsMappedWithAssessmentSchedules(Long academyLocationId, Long programGroupId) {
		List<WSNameValue> result = assessmentSchedulesDAO.findAllProgramsMappedWithAssessmentSchedules(academyLocationId, programGroupId);
		return result != null ? result : Collections.emptyList();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findAllBatchesMappedWithAssessmentSchedules(Long academyLocationId, Long programId) {
		List<WSNameValue> result = assessmentSchedulesDAO.findAllBatchesMappedWithAssessmentSchedules(academyLocationId, programId);
		return result != null ? result : Collections.emptyList();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findAllCoursesMappedWithAssessmentSchedules(Long academyLocationId, Long batchId,Long academicTermId) {
		List<WSNameValue> result = assessmentSchedulesDAO.findAllCoursesMappedWithAssessmentSchedules(academyLocationId, batchId , academicTermId);
		return result != null ? result : Collections.emptyList();
	}
	
	/**
	 * The criteria object and the three ids reach the DAO unchanged and in the same order, with no
	 * filtering or mapping done in this layer.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AssessmentSchedulesModel> findAssessmentSchedulesGridData(DataListCriteria dataListCriteria,
			Long academyLocationId, Long academicTermId, Long batchId) {		
		List<AssessmentSchedulesModel> result = assessmentSchedulesDAO.findAssessmentSchedulesGridData(dataListCriteria, academyLocationId, academicTermId, batchId);
		return result != null ? result : Collections.emptyList();
	}

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findAllProgramGroupsMappedWithAssessmentSchedules(Long academyLocationId) {
        // Same null-to-empty rule as the other lookups; only the academy location scopes this
        // list.
        List<WSNameValue> result = assessmentSchedulesDAO.findAllProgramGroupsMappedWithAssessmentSchedules(academyLocationId);
        return result != null ? result : Collections.emptyList();
    }
}
