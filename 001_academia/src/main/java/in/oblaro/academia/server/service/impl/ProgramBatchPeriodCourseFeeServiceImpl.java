/*
 * Stores course fees for program batch periods and links a new fee to its program course period.
 * Grid and single-record reads go straight to the DAO. Creation saves the fee through the
 * inherited create, then loads the referenced period, points it at the fee and saves it through
 * the period service, all in one writable transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodCourseFeeDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseFee;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.service.ProgramBatchPeriodCourseFeeService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programBatchPeriodCourseFeeService")
public class ProgramBatchPeriodCourseFeeServiceImpl extends GenericServiceImpl<ProgramBatchPeriodCourseFee> implements ProgramBatchPeriodCourseFeeService {

    /**
     * The fee DAO serves both the generic base and the reads below.
     */
    @Autowired
    private ProgramBatchPeriodCourseFeeDAO programBatchPeriodCourseFeeDAO;
    /**
     * Used only to load the period that a new fee is linked to.
     */
    @Autowired
    private ProgramCoursePeriodDAO programCoursePeriodDAO;
    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;

    @Override
    public GenericDAO<ProgramBatchPeriodCourseFee, Long> getBaseDAO() {
        return programBatchPeriodCourseFeeDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodCourseFee> gridData(DataListCriteria dataListCriteria) {
        return programBatchPeriodCourseFeeDAO.gridData(dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramBatchPeriodCourseFee getById(Long id) {
        return programBatchPeriodCourseFeeDAO.getById(id);
    }

    /**
     * Returns the new fee's id, or 0 when there is no period to link to.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createAndLinkToProgramCoursePeriod(ProgramBatchPeriodCourseFee programBatchPeriodCourseFee) {
        // Without a period id the fee is not saved at all, and 0L is returned in place of an id.
        if (programBatchPeriodCourseFee.getProgramCoursePeriodId() == null) {
            return 0l;
        }
        // The fee is created first, so the period is updated to reference a persisted fee;
        // create's returned id is the method's result.
        Long courseFeeId = create(programBatchPeriodCourseFee);
        ProgramCoursePeriod programCoursePeriod = programCoursePeriodDAO.findById(programBatchPeriodCourseFee.getProgramCoursePeriodId());
        programCoursePeriod.setProgramBatchPeriodCourseFee(programBatchPeriodCourseFee);
        // The changed period is saved through its service rather than its DAO.
        programCoursePeriodService.update(programCoursePeriod);
        return courseFeeId;
    }
}
