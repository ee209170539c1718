/*
 * Lists staff duty allocations for exam screens, choosing the data source by role name.
 * Invigilators and center supervisors come from SupervisorAllocationDAO, and each of their rows is
 * completed with a center name and display strings for the date and times. Examiner-type roles
 * come straight from ExaminerAllocationDAO, and any other role yields an empty list. deleteAll
 * removes examiner allocations and reports a failure as false.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.ExaminerAllocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SupervisorAllocationDAO;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.service.ExaminerAllocationService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("examinerAllocationService")
public class ExaminerAllocationServiceImpl extends GenericServiceImpl<ExaminerAllocation>
		implements ExaminerAllocationService {

	/** The examiner allocation DAO. */
	@Autowired
	@Qualifier("examinerAllocationDAO")
	private ExaminerAllocationDAO examinerAllocationDAO;
	
	@Autowired
	private SupervisorAllocationDAO supervisorAllocationDAO;

	@Autowired
	private ExamCenterDAO examCenterDAO;

	/**
	 * Instantiates a new examiner allocation service impl.
	 */
	ExaminerAllocationServiceImpl() {
		// created to get default constructor
	}

	@Override
	public GenericDAO<ExaminerAllocation, Long> getBaseDAO() {
		return examinerAllocationDAO;
	}

	/**
	 * Checked against the upper-cased role, so letter case is ignored and paper setters match with
	 * either an underscore or a space.
	 */
	public static final Set<String> validRoles= new HashSet<>(Arrays.asList("EXAMINER", "REVIEWER", "PAPER_SETTER","REVALUER","PAPER SETTER"));

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StaffAllocationModel> gridData(DataListCriteria dataListCriteria, Long evaluationGroupId, String centerType, Long centerId, Long groupScheduleDateId, Long groupScheduleBatchId, Long courseId, Long courseVariantId, Long programId, Long batchId, Long userId, Long sectionId, Long eventId, String roleName, Long academyLocationId, Date examDate, String examBatch, Boolean whetherDutyChart) {
		List<StaffAllocationModel> returnList = new ArrayList<>();
		// The display label "Center Supervisor" is turned into its code form before dispatch, so
		// that label reaches the supervisor DAO as CENTER_SUPERVISOR.
		if("Center Supervisor".equalsIgnoreCase(roleName)) {
			roleName = "CENTER_SUPERVISOR";
		}
		        // roleName is dereferenced here, so it must not be null. INVIGILATOR and
		        // CENTER_SUPERVISOR match in any letter case and are passed on with the caller's
		        // casing.
		        if(roleName.equalsIgnoreCase("INVIGILATOR") || roleName.equalsIgnoreCase("CENTER_SUPERVISOR") || roleName.equalsIgnoreCase("Center Supervisor")) {
			List<StaffAllocationModel> list = supervisorAllocationDAO.gridData(dataListCriteria, evaluationGroupId, centerType, centerId, groupScheduleDateId, groupScheduleBatchId, courseId, courseVariantId, programId, batchId, userId, sectionId, eventId, roleName, academyLocationId, examDate, examBatch,whetherDutyChart);

			for (StaffAllocationModel staffAllocationModel : list) {
				// The center name is fetched only when the query left it empty, at one extra
				// lookup per such row; a missing resource or value keeps it null.
				if(staffAllocationModel.getExamCenterName() == null && staffAllocationModel.getExamCenterId() != null) {
					NameValueModel resource = examCenterDAO.findResourceByExamCenterId(staffAllocationModel.getExamCenterId());
					if(resource != null && resource.getValue() != null) {
						staffAllocationModel.setExamCenterName(resource.getValue());
					}
				}
				// A dynamic event name, when present, replaces the event name shown.
				if(staffAllocationModel.getDynamicEventName() != null) {
					staffAllocationModel.setEventName(staffAllocationModel.getDynamicEventName());
				}
				// The date is shown as day-month-year and the times through DateUtil.formatTime; a
				// null value leaves the matching string unset.
				if(staffAllocationModel.getEvaluationGroupScheduleDate() != null) {
					staffAllocationModel.setEvaluationDateStr(DateUtil.formatDateToDDMMYYYY(staffAllocationModel.getEvaluationGroupScheduleDate()));
				}
				if(staffAllocationModel.getTimeFrom() != null) {
					staffAllocationModel.setEvaluationTimeFromStr(DateUtil.formatTime(staffAllocationModel.getTimeFrom()));
				}
				if(staffAllocationModel.getTimeTo() != null) {
					staffAllocationModel.setEvaluationTimeToStr(DateUtil.formatTime(staffAllocationModel.getTimeTo()));
				}
				returnList.add(staffAllocationModel);
			}
			return returnList;
		} else if(validRoles.contains(roleName.toUpperCase())) {
			// Examiner roles pass the role as received, not upper-cased. The schedule date,
			// schedule batch, exam date and exam batch filters are not applied on this path, and
			// rows come back without the formatting done above.
			return examinerAllocationDAO.gridData(dataListCriteria, evaluationGroupId, centerType, centerId, courseId, courseVariantId, programId, batchId, userId, sectionId, eventId, roleName, academyLocationId, whetherDutyChart);
		}
		return returnList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.service.ExaminerAllocationService#
	 * deleteAll(java.util.List)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteAll(List<Long> ids) {
		// Any exception from the delete marks the transaction for rollback and is reported as false instead of being thrown.
		try {
			examinerAllocationDAO.deleteAll(ids);
		} catch (Exception e) {
			// Marking the transaction rollback-only keeps the swallowed failure from being
			// committed, so nothing from the failed delete is saved.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		return true;
	}

}
