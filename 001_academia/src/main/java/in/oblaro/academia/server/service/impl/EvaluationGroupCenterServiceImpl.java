/*
 * Serves evaluation group center lookups, mostly by passing each query straight to
 * EvaluationGroupCenterDAO inside a transaction that joins any current one (REQUIRED). Two methods
 * do more work. One loads each listed center and its exam center, then keeps or replaces the row
 * depending on whether the center is internal or external. The other builds a room list from the
 * exam center in a way that depends on the requested center type. findAllExamCenter fills a
 * missing display value from the row's code before returning.
 */
package in.oblaro.academia.server.service.impl;

import static org.springframework.transaction.annotation.Propagation.REQUIRED;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.server.dao.EvaluationGroupCenterDAO;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.model.EvalGroupCenterIdAndCenterIdModel;
import in.oblaro.academia.server.model.EvaluationGroupCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupCenterService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationGroupCenterService")
public class EvaluationGroupCenterServiceImpl extends GenericServiceImpl<EvaluationGroupCenter> implements EvaluationGroupCenterService {

    /**
     * Chosen by bean name; it is also the DAO handed to the generic base class through getBaseDAO.
     */
    @Autowired
    @Qualifier("evaluationGroupCenterDAO")
    private EvaluationGroupCenterDAO evaluationGroupCenterDAO;

    /**
     * Exam center DAO, used only where a method must read an exam center's type, resource type or
     * rooms.
     */
    @Autowired
    private ExamCenterDAO examCenterDAO;


    /**
     * Package-private no-arg constructor; both DAO fields are filled by Spring injection, not
     * here.
     */
    EvaluationGroupCenterServiceImpl() {

    }

    @Override
    public GenericDAO<EvaluationGroupCenter, Long> getBaseDAO() {
        return this.evaluationGroupCenterDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<EvaluationGroupCenterModel> findAllCenterUnavailabilityDetails() {
        return evaluationGroupCenterDAO.findAllCenterUnavailabilityDetails();
    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<NameValueModel> findAllExamCentersForDetailSequence(Long detailSequenceId, Long courseVariantId, Long sectionId) {
        // Same DAO query as findAllExamCentersForDetails, with the evaluation group, period and
        // exam center arguments passed as null.
        return evaluationGroupCenterDAO.findAllExamCentersForDetailSequence(detailSequenceId, null, courseVariantId, sectionId, null, null);
    }

    @Override
    @Transactional(readOnly = false, propagation = REQUIRED)
    public List<NameValueModel> findAllCentersBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds, List<Long> detailSequenceIds) {
        List<NameValueModel> evalGroupCenters = evaluationGroupCenterDAO.findAllCentersBySeqDetailIdsAndEvaluationGroupIds(evaluationGroupIds, detailSequenceIds);
        List<NameValueModel> returnCenters = new ArrayList<NameValueModel>();
        for (NameValueModel center : evalGroupCenters) {
            // The row id is an evaluation group center id, so every row costs two findById calls.
            // For example, three rows of which one is internal give six lookups, one resource
            // query, and a result of one resource model plus two original rows.
            EvaluationGroupCenter evaluationGroupCenter = evaluationGroupCenterDAO.findById(center.getId());
            ExamCenter examCenter = examCenterDAO.findById(evaluationGroupCenter.getExamCenter().getId());
            // Compared case-insensitively against the enum's value, so differences in letter case
            // in the stored type still match.
            if (examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
                // Internal centers are returned as the resource model for that evaluation group
                // center instead of the DAO's own row.
                returnCenters.add(evaluationGroupCenterDAO.findResourceByEvaluationGroupCenterId(center.getId()));
            }
            if (examCenter.getCenterType().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
                returnCenters.add(center);
            }

        }
        return returnCenters;
    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<EvalGroupCenterIdAndCenterIdModel> findAllExamCentersByEvaluationGroupId(Long evaluationGroupId, String centerType) {
        return evaluationGroupCenterDAO.findAllExamCentersByEvaluationGroupId(evaluationGroupId, centerType);
    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<NameValueModel> findAllExamCentersByEvaluationGroupCenterId(Long evaluationGroupCenterId) {
        return evaluationGroupCenterDAO.findAllExamCentersByEvaluationGroupCenterId(evaluationGroupCenterId);
    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<NameValueModel> findAllEvaluationGroupCenterByCenterType(String centerType) {
        return evaluationGroupCenterDAO.findAllEvaluationGroupCenterByCenterType(centerType);
    }

    @Override
    @Transactional(readOnly = false, propagation = REQUIRED)
    public List<NameValueModel> findAllRoomDetailsByEvalGroupCenterIdAndCenterType(Long examCenterId, String centerType) {
        List<NameValueModel> roomDetails = new ArrayList<>();
        ExamCenter examCenter = this.examCenterDAO.findById(examCenterId);

        if (centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue()) && examCenter.getCenterType().equalsIgnoreCase(centerType)) {
            // Internal rooms come from resource details matched on both the exam center id and its
            // resource type id; this replaces the empty list.
            roomDetails = this.examCenterDAO.findResourceDetailsByExamCenterIdAndResourceTypeId(examCenter.getId(), examCenter.getResourceType().getId());
        }

        if (centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue()) && examCenter.getCenterType().equalsIgnoreCase(centerType)) {
            // External rooms come from the center's own room records, in the set's iteration
            // order. Each record maps its id to id, room number to value and room location to
            // code.
            Set<CenterRoomDetail> centerRoomDetails = examCenter.getCenterRoomDetailses();
            for (CenterRoomDetail centerRoomDetail : centerRoomDetails) {
                NameValueModel roomDetail = new NameValueModel();
                roomDetail.setId(centerRoomDetail.getId());
                roomDetail.setValue(centerRoomDetail.getRoomNo());
                roomDetail.setCode(centerRoomDetail.getRoomLocation());
                roomDetails.add(roomDetail);
            }
        }
        return roomDetails;

    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<NameValueModel> findAllCurentEvalGroupCenters(Long evaluationPlanId, Long courseId, Long detailSequenceId, Long admissionId, Long programBatchId, Boolean isCurrentPeriod, Long progBatchPeriodConfigId, Boolean isCurrentSection, String centerType) {
        // All nine filters are passed through unchanged.
        return evaluationGroupCenterDAO.findAllCurentEvalGroupCenters(evaluationPlanId, courseId, detailSequenceId, admissionId, programBatchId, isCurrentPeriod, progBatchPeriodConfigId, isCurrentSection, centerType);
    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<NameValueModel> findAllExamCenterByCenterTypeAndAcademyLocationId(String centerType, Long academyLocationId) {
        return evaluationGroupCenterDAO.findAllExamCenterByCenterTypeAndAcademyLocationId(centerType, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public  List<NameValueModel> findAllExamCenter(Long evaluationGroupId, Long academyLocationId) {
        List<NameValueModel> returnList = new ArrayList<NameValueModel>();
		// The DAO's model objects are changed in place and then copied into a new list in the same
		// order.
		List<NameValueModel> list = evaluationGroupCenterDAO.findAllExamCenter(evaluationGroupId, academyLocationId);
		for(NameValueModel nameValueModel : list) {
			// A row with no value but a code ends up with its value equal to its code. A row with
			// both null is kept as it is.
			if(nameValueModel.getValue() == null && nameValueModel.getCode() != null) {
				nameValueModel.setValue(nameValueModel.getCode());
			}
			returnList.add(nameValueModel);
		}
        return returnList;
    }

	@Override
	@Transactional(readOnly = true, propagation = REQUIRED)
	public List<NameValueModel> findAllExamCenterByGroupId(Long evaluationGroupId, String centerType, Long academyLocationId, String name){
		return evaluationGroupCenterDAO.findAllExamCenterByGroupId(evaluationGroupId, centerType, academyLocationId, name);
	}


    @Override
    @Transactional(readOnly = true, propagation = REQUIRED)
    public List<NameValueModel> findAllExamCentersForDetails(Long detailSequenceId, Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId, Long examCenterId) {
        // Full-filter form of the detail sequence query, with every argument supplied by the
        // caller.
        return evaluationGroupCenterDAO.findAllExamCentersForDetailSequence(detailSequenceId, evaluationGroupId, courseVariantId, sectionId, periodId, examCenterId);
    }
}
