package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PendingClosedStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.entity.customfields.PersonCustomData;
import in.oblaro.academia.server.model.MarksheetStudentLevelTwoCourse;
import in.oblaro.academia.server.model.MarksheetStudentLevelTwoModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;
	
	/**
	 * Builds the second-level marksheet for one student. It reads identity and result fields from
	 * the student model and contact data from the admission record, then adds one course row per
	 * evaluation entry with up to four node columns.
	 */
	public MarksheetStudentLevelTwoModel parseMarksheetTwoModel(StudentMarksheetModel studentMarksheetModel,
			List<Object> objects) {
		MarksheetStudentLevelTwoModel marksheetStudentLevelTwoModel = new MarksheetStudentLevelTwoModel();
		if (studentMarksheetModel.getAdmissionCode() != null) {
			marksheetStudentLevelTwoModel.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		}
		List<EvaluationPlanLevelWiseMarksheetModel> listModel = new ArrayList<>();
		for (Object obj : objects) {
			// Every element must be an EvaluationPlanLevelWiseMarksheetModel, or the cast throws
			// ClassCastException.
			EvaluationPlanLevelWiseMarksheetModel evalModel = (EvaluationPlanLevelWiseMarksheetModel) obj;
			listModel.add(evalModel);
		}
		// When objects is empty, nothing is sorted and the node loop below finds no matches, so
		// every row is returned without node data.
		if (listModel != null && !listModel.isEmpty()) {			
			EvaluationPlanLevelWiseMarksheetModel typeData = new EvaluationPlanLevelWiseMarksheetModel();
			typeData.setEvaluationPlanLevelWiseMarksheetModels(listModel);
			sortSubTypeListByPrintName(typeData);
		}

		if (studentMarksheetModel.getAdmissionId() != null) {
			// The id must resolve to an admission, because the checks below call getStudent
			// without a null guard.
			Admission admission = admissionDAO.findByIdWithFetchConditions(studentMarksheetModel.getAdmissionId(), false,
					false, false, false, true, false, false, true);
			if (admission.getStudent() != null && admission.getStudent().getPerson() != null
					&& admission.getStudent().getPerson().getCastCategory() != null) {

				marksheetStudentLevelTwoModel.setAgentName(admission.getStudent().getPerson().getCastCategory().getValue());

			}

			if (admission.getStudent() != null && admission.getStudent().getPerson() != null
					&& admission.getStudent().getPerson().getPersonCustomData() != null
					&& !admission.getStudent().getPerson().getPersonCustomData().isEmpty()) {

				// Later custom-data entries overwrite earlier ones, so the last non-null cf1 and
				// cf2 win.
				for (PersonCustomData personCustomData : admission.getStudent().getPerson().getPersonCustomData()) {
					if (personCustomData.getCf1() != null) {
						marksheetStudentLevelTwoModel.setExamCentre(personCustomData.getCf1());
					}
					if (personCustomData.getCf2() != null) {
						marksheetStudentLevelTwoModel.setIdNo(personCustomData.getCf2());
					}
				}

			}
			
			if (admission.getStudent() != null && admission.getStudent().getPerson() != null
					&& admission.getStudent().getPerson().getMobileNumber() != null) {
				marksheetStudentLevelTwoModel.setStudentMobNo(admission.getStudent().getPerson().getMobileNumber());
			}
			if (admission.getStudent() != null && admission.getStudent().getPerson() != null
					&& admission.getStudent().getPerson().getEmailId() != null) {
				marksheetStudentLevelTwoModel.setEmailId(admission.getStudent().getPerson().getEmailId());
			}
		}
		marksheetStudentLevelTwoModel.setName(studentMarksheetModel.getStudentName());
		// These fields are always sent as null, whatever the input holds.
		marksheetStudentLevelTwoModel.setSD_WO(null);

		if (studentMarksheetModel.getProgramName() != null) {
			marksheetStudentLevelTwoModel.setProgram(studentMarksheetModel.getProgramName());
		}
		if (studentMarksheetModel.getSession() != null) {
			marksheetStudentLevelTwoModel.setExamination(studentMarksheetModel.getSession());
		}
		marksheetStudentLevelTwoModel.setSpecialization(null);
		marksheetStudentLevelTwoModel.setInstitute(null);
		marksheetStudentLevelTwoModel.setMarksheotNo(null);

		if (studentMarksheetModel.getPeriodName() != null) {
			marksheetStudentLevelTwoModel.setSemester(studentMarksheetModel.getPeriodName());
		}

		if (studentMarksheetModel.getMode() != null) {
			marksheetStudentLevelTwoModel.setStatus(studentMarksheetModel.getMode());
		}

		if (studentMarksheetModel.getCGPA() != null) {
			marksheetStudentLevelTwoModel.setCGPA(studentMarksheetModel.getCGPA());
		}

		if (studentMarksheetModel.getSGPA() != null) {
			marksheetStudentLevelTwoModel.setSGPA(studentMarksheetModel.getSGPA());
		}

		List<CourseMarksheetModel> courseMarksModelList = studentMarksheetModel.getCourseMarksheetModels();
		List<MarksheetStudentLevelTwoCourse> marksheetStdModelList = new ArrayList<>();

		// Produces one row per course per evaluation entry. For example, two courses with three
		// entries each give six rows. The course list must not be null.
		for (CourseMarksheetModel courseMarksheetModel : courseMarksModelList) {
			List<EvaluationPlanLevelWiseMarksheetModel> eveEvaluationPlanLevelWiseMarksheetModelList = courseMarksheetModel
					.getEvaluationPlanLevelWiseMarksheetModels();

			for (int i = 0; i < eveEvaluationPlanLevelWiseMarksheetModelList.size(); i++) {
				EvaluationPlanLevelWiseMarksheetModel evalModel = eveEvaluationPlanLevelWiseMarksheetModelList.get(i);
				MarksheetStudentLevelTwoCourse obj = new MarksheetStudentLevelTwoCourse();
				obj.setPaperCode(courseMarksheetModel.getCourseCode());
				obj.setPaperName(courseMarksheetModel.getCourseName());
				obj.setEvalutionPlanId(courseMarksheetModel.getEvaluationPlanId());
				obj.setEvaluationPlanOneId(evalModel.getEvaluationPlanOneId());
				obj.setType(evalModel.getEvaluationPlanOneName());
				obj.setMarkOrGrade(evalModel.getMarksOrGrade());
				obj.setMinMarksOrGrade(evalModel.getMinMarksOrGrade());
				if (courseMarksheetModel.getObtainedCredits() != null) {
					obj.setCredits(courseMarksheetModel.getObtainedCredits());
				}
				if (courseMarksheetModel.getObtainedCredits() != null) {
					obj.setObtainedCredits(courseMarksheetModel.getObtainedCredits());
				}
				if (courseMarksheetModel.getGrade() != null) {
					obj.setGrade(courseMarksheetModel.getGrade());
				}
				// Matching is case-insensitive. Any value other than MARK or GRADE leaves all
				// level-one mark and grade fields unset.
				if (evalModel.getMarksOrGrade() != null && evalModel.getMarksOrGrade().equalsIgnoreCase("MARK")) {

					if (evalModel.getEffectiveMarks() != null) {
						obj.setLevel1MarksObtained(evalModel.getEffectiveMarks());
					}

					if (evalModel.getMaxMarksOrGrade() != null) {
						// The max value is stored as text. A non-numeric value here throws
						// NumberFormatException and aborts the whole marksheet.
						obj.setLevel1TotalMarks(Double.parseDouble(evalModel.getMaxMarksOrGrade()));
					}

				} else if (evalModel.getMarksOrGrade() != null
						&& evalModel.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
					if (evalModel.getGrade() != null) {
						obj.setLevel1GradeObtained(evalModel.getGrade());
					}
					if (evalModel.getMaxMarksOrGrade() != null) {
						obj.setLevel1Grade(evalModel.getMaxMarksOrGrade());
					}
				}
				marksheetStdModelList.add(obj);
			}

		}

		List<MarksheetStudentLevelTwoCourse> newMarksheetLevelTwoCourseList = new ArrayList<>();
		for (MarksheetStudentLevelTwoCourse tmp : marksheetStdModelList) {
			// Node slots are filled in the order that matching entries appear in listModel. The
			// first match fills node1, the second node2, and so on. A fifth or later match still
			// increments the counter but fills nothing.
			int nodeCounter = 1;
			for (EvaluationPlanLevelWiseMarksheetModel evalModel : listModel) {
				// Both plan ids on the row must be non-null, because equals is called on them. A
				// row matches an entry only when both its evaluation plan and its level-one plan
				// agree.
				if (tmp.getEvaluationPlanOneId().equals(evalModel.getEvaluationPlanOneId())
						&& tmp.getEvalutionPlanId().equals(evalModel.getEvaluationPlanId())) {
					// The node's mark or grade fields are chosen by the entry's own marksOrGrade,
					// not the row's, and are set only when the row's value is non-null. The node
					// name is set in every case.
					if (nodeCounter == 1) {
						if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("MARK")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode1MaxMarks(Double.parseDouble(evalModel.getMaxMarksOrGrade()));
							}
							if (evalModel.getEffectiveMarks() != null) {
								tmp.setNode1MarksObtained(evalModel.getEffectiveMarks());
							}

						} else if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode1MaxGrade(evalModel.getMaxMarksOrGrade());
							}
							if (evalModel.getGrade() != null) {
								tmp.setNode1GradeObtained(evalModel.getGrade());
							}

						}
						tmp.setNode1Name(evalModel.getEvaluationPlanTwoName());
					} else if (nodeCounter == 2) {
						if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("MARK")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode2MaxMarks(Double.parseDouble(evalModel.getMaxMarksOrGrade()));
							}
							if (evalModel.getEffectiveMarks() != null) {
								tmp.setNode2MarksObtained(evalModel.getEffectiveMarks());
							}

						} else if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode2MaxGrade(evalModel.getMaxMarksOrGrade());
							}
							if (evalModel.getGrade() != null) {
								tmp.setNode2GradeObtained(evalModel.getGrade());
							}

						}
						tmp.setNode2Name(evalModel.getEvaluationPlanTwoName());
					} else if (nodeCounter == 3) {
						if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("MARK")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode3MaxMarks(Double.parseDouble(evalModel.getMaxMarksOrGrade()));
							}
							if (evalModel.getEffectiveMarks() != null) {
								tmp.setNode3MarksObtained(evalModel.getEffectiveMarks());
							}

						} else if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode3MaxGrade(evalModel.getMaxMarksOrGrade());
							}
							if (evalModel.getGrade() != null) {
								tmp.setNode3GradeObtained(evalModel.getGrade());
							}

						}
						tmp.setNode3Name(evalModel.getEvaluationPlanTwoName());
					} else if (nodeCounter == 4) {
						if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("MARK")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode4MaxMarks(Double.parseDouble(evalModel.getMaxMarksOrGrade()));
							}
							if (evalModel.getEffectiveMarks() != null) {
								tmp.setNode4MarksObtained(evalModel.getEffectiveMarks());
							}

						} else if (tmp.getMarkOrGrade() != null && evalModel.getMarksOrGrade() != null
								&& evalModel.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
							if (evalModel.getMaxMarksOrGrade() != null) {
								tmp.setNode4MaxGrade(evalModel.getMaxMarksOrGrade());
							}
							if (evalModel.getGrade() != null) {
								tmp.setNode4GradeObtained(evalModel.getGrade());
							}

						}
						tmp.setNode4Name(evalModel.getEvaluationPlanTwoName());
					}
					nodeCounter++;
				}
			}
			newMarksheetLevelTwoCourseList.add(tmp);
		}

		marksheetStudentLevelTwoModel.setCourseList(newMarksheetLevelTwoCourseList);
		return marksheetStudentLevelTwoModel;
	}
	
	/**
	 * REQUIRED joins the caller's transaction if one exists. All status updates then commit or
	 * roll back together.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateMarksheetJobStatus() {
		// Only jobs still marked PENDING are checked.
		List<MarksheetJobSubLevel> marksheetJobList = marksheetJobSubLevelDAO.findAllExamJob(null, PendingClosedStatusEnum.PENDING.toValue());
		
		for(MarksheetJobSubLevel marksheetJobSubLevel : marksheetJobList) {
			// A job closes only when no student in it is left without a printed marksheet.
			// Otherwise it stays pending and is checked again on the next run.
			boolean status = marksheetJobDetailsDAO.findAllStudentWhichMarksheetNotPrinted(marksheetJobSubLevel.getId()).isEmpty();
			if(status) {
				marksheetJobSubLevel.setJobStatus(PendingClosedStatusEnum.CLOSED.toValue());
				marksheetJobSubLevelDAO.update(marksheetJobSubLevel);
			}
		}
		
	}	
	
	
	/**
	 * Closes the given jobs without checking print status. A null or empty id set does nothing.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateMarksheetJobStatus(Set<Long> marksheetJobSubLevelIds) {
		if(marksheetJobSubLevelIds != null && !marksheetJobSubLevelIds.isEmpty()) {
			// Ids are copied to a list because the lookup takes a List. Ids with no matching job
			// are not returned.
			List<MarksheetJobSubLevel> marksheetJobList = marksheetJobSubLevelDAO.findAll(new ArrayList<>(marksheetJobSubLevelIds));
			if(marksheetJobList != null && !marksheetJobList.isEmpty()) {
				marksheetJobList.stream().forEach(model -> model.setJobStatus(PendingClosedStatusEnum.CLOSED.toValue()));
			}
			marksheetJobSubLevelDAO.updateAll(marksheetJobList);
		}
		
	}	

}
