package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.PersonCommunityDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	@Autowired
	private PersonCommunityDAO personCommunityDAO;

	/**
	 * Null-safe, case-insensitive template code check.
	 */
	private boolean subTypeLevelUOAMarksheet(String templateCode) {
		return templateCode != null && templateCode.equalsIgnoreCase("MARKSHEET_UOA_TWO_SUB_TYPE");
	}

	private boolean subTypeLevelMarksheet(String code) {
		return code != null && code.equalsIgnoreCase("MARKSHEET_LEVEL_TWO_SUB_TYPE");
	}

	private void addClassTeacherRemarkValue(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel) {
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId(), studentMarksheetModel.getSectionId(),
				studentMarksheetModel.getLevelName(),
				(studentMarksheetModel.getLevelName() != null
						&& !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN)) ? model.getLevelValue()
								: null);
		setStudentLevelRemarks(model, remarkModels);
	}

	private void addClassTeacherRemarkValueWithSectionNull(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel) {
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO
				.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
						studentMarksheetModel.getPeriodId(), null, studentMarksheetModel.getLevelName(),
						(studentMarksheetModel.getLevelName() != null
								&& !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN)) ? model.getLevelValue()
										: null);
		setStudentLevelRemarks(model, remarkModels);
	}

	/**
	 * Copies each remark into the field for its user type. A later row of the same type overwrites
	 * an earlier one. Rows with a null or unknown type are only kept in the full remark list.
	 */
	private void setStudentLevelRemarks(MarksheetForOtherAndAcademicBothListModel model,
			List<NameValueModel> remarkModels) {
		for (NameValueModel nameValueModel : remarkModels) {
			// Calling equals on the constant keeps a null second value from throwing.
			if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setClassTeacherRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName()
					.equals(nameValueModel.getSecondValue())) {
				model.setDeputyPrincipalRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setPrincipalRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName()
					.equals(nameValueModel.getSecondValue())) {
				model.setGradeControllerRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setGradeHeadRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.MENTOR.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setMentorRemark(nameValueModel.getValue());
			} 
		}

		model.setRemarkList(remarkModels);
	}

	private void addClassTeacherRemarkValueForBothTerm(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel, String typeOnePrintName, String typeTwoPrintName) {
		// Section and level value are both null here, so remarks for every term of the level come
		// back together.
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId(), null, studentMarksheetModel.getLevelName(), null);
		for (NameValueModel nameValueModel : remarkModels) {
			if (nameValueModel.getSecondValue() != null
					&& nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName())) {
				// The term-two name is checked first, so if both print names are equal, a matching
				// remark counts as term two.
				if (nameValueModel.getCode() != null && typeTwoPrintName != null
						&& nameValueModel.getCode().equals(typeTwoPrintName)) {
					model.setClassTeacherRemarkForTermTwo(nameValueModel.getValue());
					// Each match replaces the list with a one-element list, so only the last
					// matching remark for a term is kept.
					List<String> classTeacherRemarkTwoList = new ArrayList<>();
					classTeacherRemarkTwoList.add(nameValueModel.getValue());
					model.setClassTeacherRemarkTwoList(classTeacherRemarkTwoList);
				} else if (nameValueModel.getCode() != null && typeOnePrintName != null
						&& nameValueModel.getCode().equals(typeOnePrintName)) {
					model.setClassTeacherRemark(nameValueModel.getValue());
					List<String> classTeacherRemarkOneList = new ArrayList<>();
					classTeacherRemarkOneList.add(nameValueModel.getValue());
					model.setClassTeacherRemarkOneList(classTeacherRemarkOneList);
				}
			} else if (nameValueModel.getSecondValue() != null
					&& nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName())) {
				model.setDeputyPrincipalRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null
					&& nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName())) {
				model.setPrincipalRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null
					&& nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName())) {
				model.setGradeControllerRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null
					&& nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName())) {
				model.setGradeHeadRemark(nameValueModel.getValue());
			} else if (nameValueModel.getSecondValue() != null
					&& nameValueModel.getSecondValue().equals(AssignRemarkUserTypeEnum.MENTOR.getCodeName())) {
				model.setMentorRemark(nameValueModel.getValue());
			} 

		}
		model.setRemarkList(remarkModels);
	}

	private void addStudentAcademicTopics(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel, Boolean isDEARProgram) {
		List<StudentAcademicTopicModel> studentAcademicTopics = studentAcademicTopicsDAO.findDescriptionByIds(
				studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(),
				studentMarksheetModel.getAdmissionId(), isDEARProgram, null);
		model.setStudentAcademicTopics(studentAcademicTopics);
		// Subtopic names match case-insensitively. If several topics share a name, the last one
		// wins.
		for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopics) {
			if (studentAcademicTopicModel.getSubTopicName() != null
					&& studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("branch")) {
				model.setBranchDescription(studentAcademicTopicModel.getDescription());
			} else if (studentAcademicTopicModel.getSubTopicName() != null
					&& studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("specialization")) {
				model.setSpecializationDescription(studentAcademicTopicModel.getDescription());
			}
		}

	}

	/**
	 * The marksheet's batch and period ids must be non-null, because equals is called on them.
	 */
	private void addStudentAcademicTopics(MarksheetForOtherAndAcademicBothListModel model, Long admissionId,
			Long batchId, Long periodId, StudentMarksheetModel studentMarksheetModel) {
		List<StudentAcademicTopicModel> studentAcademicTopics = this.studentAcademicTopicsDAO
				.findTopicsWithoutDEARProgram(admissionId, batchId, periodId);
		model.setStudentAcademicTopics(studentAcademicTopics);

		for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopics) {
			if (studentAcademicTopicModel.getSubTopicName() != null
					&& studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("branch")) {
				// An exact batch and period match is preferred and ends the search, even if a
				// fallback was already set.
				if (studentMarksheetModel.getBatchId().equals(studentAcademicTopicModel.getBatchId())
						&& studentMarksheetModel.getPeriodId().equals(studentAcademicTopicModel.getPeriodId())) {
					model.setBranchDescription(studentAcademicTopicModel.getDescription());
					break;
				}
				// Fallback for topics stored without a period in the same batch; a later fallback
				// overwrites an earlier one, and topics from other batches are ignored.
				if (studentMarksheetModel.getBatchId().equals(studentAcademicTopicModel.getBatchId())
						&& studentAcademicTopicModel.getPeriodId() == null) {
					model.setBranchDescription(studentAcademicTopicModel.getDescription());
				}
			}
		}

		// Same rule as the branch loop: an exact match wins, otherwise the last period-less topic
		// in the batch.
		for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopics) {
			if (studentAcademicTopicModel.getSubTopicName() != null
					&& studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("specialization")) {
				if (studentMarksheetModel.getBatchId().equals(studentAcademicTopicModel.getBatchId())
						&& studentMarksheetModel.getPeriodId().equals(studentAcademicTopicModel.getPeriodId())) {
					model.setSpecializationDescription(studentAcademicTopicModel.getDescription());
					break;
				}
				if (studentMarksheetModel.getBatchId().equals(studentAcademicTopicModel.getBatchId())
						&& studentAcademicTopicModel.getPeriodId() == null) {
					model.setSpecializationDescription(studentAcademicTopicModel.getDescription());
				}
			}
		}

	}

	private void addPersonCommunity(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel) {
		List<PersonCommunity> list = this.personCommunityDAO
				.findbyPersonIdAndStatus(studentMarksheetModel.getPersonId(), null, Status.ACTIVE);
		// The first active membership that has a community sets the house. With none, the house
		// stays as it was.
		for (PersonCommunity personCommunity : list) {
			if(personCommunity.getCommunity()!=null) {
				model.setHouse(personCommunity.getCommunity().getCommunityName());
				break;
			}
			
		}

	}

	/**
	 * Output goes into the caller's sets, which must be mutable. The sets drop duplicate ids.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void findAllTransferData(Set<Long> batchIds, Set<Long> periodIds, Set<Long> consolidatedStudentIds) {
		List<NameValueModel> data = this.programBatchStudentDAO.findAllTransferData(consolidatedStudentIds);
		for (NameValueModel model : data) {
			// Each row's id is a period id and its second id is a batch id.
			periodIds.add(model.getId());
			batchIds.add(model.getSecondId());
		}
	}

	
}
