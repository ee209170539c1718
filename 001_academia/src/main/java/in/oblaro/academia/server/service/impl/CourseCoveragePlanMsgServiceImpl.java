package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseCoveragePlanMsgDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;
import in.oblaro.academia.server.service.CourseCoveragePlanMsgService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseCoveragePlanMsgService")
public class CourseCoveragePlanMsgServiceImpl extends GenericServiceImpl<CourseCoveragePlanMsg> implements CourseCoveragePlanMsgService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	CourseCoveragePlanMsgDAO courseCoveragePlanMsgDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Override
	public GenericDAO<CourseCoveragePlanMsg, Long> getBaseDAO() {
		return courseCoveragePlanMsgDAO;
	}


	/**
	 * Replaces the messages of the given coverage plan with one message per student
	 * enrolled in its course variant.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public List<CourseCoveragePlanMsg> createUpdateCourseCoveragePlanMsg(CourseCoveragePlan courseCoveragePlan, CourseCoveragePlanMsg oldCoveragePlanMsg1, Boolean isCCPMDeleted) {
		// This runs in its own transaction, so the delete and the new messages commit or roll back
		// apart from the caller's transaction. The snapshot taken here of the passed old record
		// (or of the plan when none is passed) supplies the "old" values of every message.
		CourseCoveragePlanMsg oldCoveragePlanMsg = new CourseCoveragePlanMsg();
		// lastUpdatedBy is cleared on the plan itself before mapping, so it is not copied into the
		// messages. The caller's plan keeps the null.
		courseCoveragePlan.setLastUpdatedBy(null);

		// create a new obj for old coverage record to keep it separate
		mapper.map(oldCoveragePlanMsg1 != null ? oldCoveragePlanMsg1 : courseCoveragePlan, oldCoveragePlanMsg);
		courseCoveragePlan.setLastUpdatedBy(null);

		List<Long> CCPId = new ArrayList<>();
		CCPId.add(courseCoveragePlan.getId());
		// All existing messages of this plan are deleted first, so repeated calls do not pile up
		// duplicates. With no enrolled students, the old messages are still removed and none are
		// created.
		List<CourseCoveragePlanMsg> deleteCCPMList = this.courseCoveragePlanMsgDAO.findAllCourseCoveragePlanMsgByCCPId(CCPId);
		if(deleteCCPMList.size() > 0 ) {
			this.courseCoveragePlanMsgDAO.deleteAllInstance(deleteCCPMList);
		}
		List<CourseCoveragePlanMsg> CourseCoveragePlanMsgList = new ArrayList<>();
		List<Map> studentList = this.studentCourseEnrollmentDAO.findAllStudentListByCourseVariantId(courseCoveragePlan.getCourseVariant().getId());
		for (Map map : studentList) {
			CourseCoveragePlanMsg msgData = new CourseCoveragePlanMsg();
			mapper.map(courseCoveragePlan, msgData);
			// Each student row must hold its id as a Long under the key "id".
			msgData.setStudentId((Long) map.get("id"));
			msgData.setIsDeleted(isCCPMDeleted);
			msgData.setReasonForSubstituteSession(courseCoveragePlan.getReasonForSubstituteSession());
			setCourseCoveragePlanMsgData(msgData, oldCoveragePlanMsg);
			CourseCoveragePlanMsgList.add(msgData);
		}
		this.courseCoveragePlanMsgDAO.updateAll(CourseCoveragePlanMsgList);
		return CourseCoveragePlanMsgList;
	}

	/**
	 * Copies the course, classroom, faculty, session date, slot and course variant of
	 * olddata into the "old" attributes of msgData.
	 * @param msgData
	 * @param olddata
	 */
	private static void setCourseCoveragePlanMsgData(CourseCoveragePlanMsg msgData, CourseCoveragePlanMsg olddata) {
		// Only these fields are carried over as "old" values.
		msgData.setOldCourseId(olddata.getCourseId());
		msgData.setOldClassRoomId(olddata.getClassRoomId());
		msgData.setOldFacultyByAdditionalFacultyOne(olddata.getFacultyByAdditionalFacultyOne());
		msgData.setOldFacultyByAdditionalFacultyTwo(olddata.getFacultyByAdditionalFacultyTwo());
		msgData.setOldFacultyByFacultyId(olddata.getFacultyByFacultyId());
		msgData.setOldSessionDate(olddata.getSessionDate());
		msgData.setOldSlotFrom(olddata.getSlotFrom());
		msgData.setOldSlotTo(olddata.getSlotTo());
		msgData.setOldcourseVariantId(olddata.getCourseVariantId());
	}

}
