/*
 * Serves the exam-block mapping screens through read-only lookups and three writes. Each lookup
 * passes its location, term, course, variant, fee-plan or center-type filters to a DAO and returns
 * an empty list when the DAO returns null. createMasterMapping stores the master row.
 * createCenterMapping and createPeriodMapping then attach child rows to a master that they
 * identify only by the model's id, so that id must already belong to a saved master, such as the
 * one createMasterMapping returned. Every public method joins the caller's transaction if one
 * exists, and otherwise starts its own.
 */
package in.oblaro.academia.server.exam.main.service.impl;

import in.oblaro.academia.common.exam.dto.ExamBlockCenterMappingModel;
import in.oblaro.academia.common.exam.dto.ExamBlockMasterMappingModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ExamBlockCenterMapping;
import in.oblaro.academia.server.entity.ExamBlockMasterMapping;
import in.oblaro.academia.server.entity.ExamBlockPeriodMapping;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.exam.main.dao.ExamBlockCenterMappingDAO;
import in.oblaro.academia.server.exam.main.dao.ExamBlockMasterMappingDAO;
import in.oblaro.academia.server.exam.main.dao.ExamBlockPeriodMappingDAO;
import in.oblaro.academia.server.exam.main.service.ExamBlockMasterMappingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examBlockMasterMappingService")
public class ExamBlockMasterMappingServiceImpl extends GenericServiceImpl<ExamBlockMasterMapping> implements ExamBlockMasterMappingService {

    @Autowired
    private ExamBlockCenterMappingDAO examBlockCenterMappingDAO;

    @Autowired
    private ExamBlockPeriodMappingDAO examBlockPeriodMappingDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ExamBlockMasterMappingDAO examBlockMasterMappingDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllCoursesForMapping(Long academyLocationId, Long academicTermId) {
        List<WSNameValue> result = programBatchCourseParamameterDAO.findAllCoursesForMapping(academyLocationId, academicTermId);
        // A null from the DAO becomes Collections.emptyList(), so callers never see null from
        // these lookups, but the empty list is immutable and callers must not add to it.
        return result != null ? result : Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllCourseVariantForExamBLock(Long academyLocationId, Long academicTermId, Long courseId) {
        List<WSNameValue> result = programBatchCourseParamameterDAO.findAllCourseVariantForExamBLock(academyLocationId, academicTermId, courseId);
        return result != null ? result : Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllProgramBatchPeriodForExamBLock(Long academyLocationId, Long academicTermId, Long courseId, Long courseVariantId) {
        List<WSNameValue> result = programBatchCourseParamameterDAO.findAllProgramBatchPeriodForExamBLock(academyLocationId, academicTermId, courseId, courseVariantId);
        return result != null ? result : Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllCenterNameForExamBLock(Long academyLocationId, String examCenterType) {
        List<WSNameValue> result = examBlockCenterMappingDAO.findAllCenterNameForExamBLock(academyLocationId, examCenterType);
        return result != null ? result : Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllFeePlanForExamBLock(Long academyLocationId, Long academicTermId) {
        List<WSNameValue> result = examBlockCenterMappingDAO.findAllFeePlanForExamBLock(academyLocationId, academicTermId);
        return result != null ? result : Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllFeePlanRuleForExamBLock(Long academyLocationId, Long academicTermId, Long feePlanId) {
        List<WSNameValue> result = examBlockCenterMappingDAO.findAllFeePlanRuleForExamBLock(academyLocationId, academicTermId, feePlanId);
        return result != null ? result : Collections.emptyList();
    }

    /**
     * Maps the whole model to a new master entity with Dozer and returns what the DAO's create
     * yields, which the child-mapping methods need as the model id.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Long createMasterMapping(ExamBlockMasterMappingModel examBlockMasterMappingModel) {
        ExamBlockMasterMapping examBlockMasterDetail = mapper.map(examBlockMasterMappingModel, ExamBlockMasterMapping.class);
        // The status is set after mapping, so a new master is always stored as active, whatever
        // status the model carried.
        examBlockMasterDetail.setStatus(true);
        return examBlockMasterMappingDAO.create(examBlockMasterDetail);
    }

    /**
     * Saves every center entry of the model as a child of the master whose id the model holds;
     * nothing is saved when the list is empty.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createCenterMapping(ExamBlockMasterMappingModel examBlockMasterMappingModel) {
        // The master is a bare object with only its id set, not loaded from the database, and it
        // serves just as the link target for each child row.
        ExamBlockMasterMapping examBlockMasterMapping = new ExamBlockMasterMapping();
        examBlockMasterMapping.setId(examBlockMasterMappingModel.getId());
        List<ExamBlockCenterMapping> centerMappingList = new ArrayList<>();
        if (!examBlockMasterMappingModel.getExamCenterMapping().isEmpty()) {
            for (ExamBlockCenterMappingModel centerMappingModel : examBlockMasterMappingModel.getExamCenterMapping()) {
                // Each center model is copied field by field by Dozer, and the master link is set
                // afterwards so the mapped value cannot replace it.
                ExamBlockCenterMapping centerDetail = mapper.map(centerMappingModel, ExamBlockCenterMapping.class);
                centerDetail.setExamBlockMasterMapping(examBlockMasterMapping);
                centerMappingList.add(centerDetail);
            }
            // The whole batch goes to the DAO in a single createAll call inside this method's
            // transaction.
            examBlockCenterMappingDAO.createAll(centerMappingList);
        }

    }

    /**
     * Saves one period mapping per id in the model's period list, linking each to the master given
     * by the model's id.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createPeriodMapping(ExamBlockMasterMappingModel examBlockMasterMappingModel) {
        ExamBlockMasterMapping examBlockMasterMapping = new ExamBlockMasterMapping();
        examBlockMasterMapping.setId(examBlockMasterMappingModel.getId());
        List<ExamBlockPeriodMapping> periodMappingList = new ArrayList<>();
        // Unlike the center list, a null period list is accepted here; a null or empty list writes
        // nothing.
        if (examBlockMasterMappingModel.getPeriodId() != null && !examBlockMasterMappingModel.getPeriodId().isEmpty()) {
            for (Long periodMappingModel : examBlockMasterMappingModel.getPeriodId()) {
                ExamBlockPeriodMapping periodDetail = new ExamBlockPeriodMapping();
                // The period is referenced by id alone, so an id of 7 yields a mapping row that
                // points at period 7 without any lookup of that period.
                ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
                period.setId(periodMappingModel);
                periodDetail.setPeriod(period);
                periodDetail.setExamBlockMasterMapping(examBlockMasterMapping);
                periodMappingList.add(periodDetail);
            }
            examBlockPeriodMappingDAO.createAll(periodMappingList);
        }

    }
}
