/*
 * Builds the data for one student's A4 transcript. generalSetup fills the header fields of the
 * shared MarksheetForOtherAndAcademicBothListModel from four sources: the student model, the
 * admission record, the batch's current period and the approved specialisation enrolments.
 * academicHierarchyIteration turns each course that matches an evaluation-plan entry into a row,
 * totals earned credits per admission to set the pass flag against the batch minimum, and stores
 * the rows sorted by period and paper code. transcriptSetup then reads that stored list and groups
 * it by period, so it depends on the rows having been stored first.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service; isResponsibleFor ties it to one template code, and its header,
 * row and grouping steps override the abstract transcript model.
 */
@Service
public class AnantuTranscriptA4PlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Autowired
	@Lazy
	private ExamStudentAverageDAO examStudentAverageDAO;

	@Autowired
	@Lazy
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	@Lazy
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;
	
	@Autowired
	@Lazy
	private BatchDAO batchDAO;
	
	
	@Lazy
	@Autowired
	private FileHandler fileHandler;
	
	

	AnantuTranscriptA4PlanLevelModelImpl() {
	}

	/**
	 * Fallback logo path under the application's resource directory, used when no location logo
	 * can be brought to local disk.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar
			+ "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Loaded first because the batch dates and birth date below come from it; the batch is
		// read without a null check, so the admission and its batch are expected to exist.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		// personName
		if (studentMarksheetModel.getStudentName() != null) {
			completeReturn.setName(studentMarksheetModel.getStudentName());
		}

		// programName
		if (studentMarksheetModel.getProgramName() != null) {
			completeReturn.setProgram(studentMarksheetModel.getProgramName());
		}

		// dateOfCompletion
		if (admission.getBatch().getTillDate() != null) {
			completeReturn.setDateSubmitted(admission.getBatch().getTillDate());
		}

		// studentCode
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());

		// batchName
		completeReturn.setBatch(studentMarksheetModel.getBatchName());

		// semester name
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());

		// period seq
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());

		// batch start date
		completeReturn.setYearOfAdmission(admission.getBatch().getStartDate());

		// publish date
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

		// additional parameter map
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		// The institute field carries a logo file path, resolved with the fallback rules in
		// getLogo.
		completeReturn
				.setInstitute(getLogo(studentMarksheetModel.getAcademyLocationId()));

		// year of gradution
		NameValueModel currentPeriod = examStudentAverageDAO.findCurrentPeriodOfBatch(studentMarksheetModel.getBatchId());
		// The completion year stays unset when the batch has no current period.
		if (currentPeriod != null) {
			completeReturn.setYearOfCompletion(currentPeriod.getTillDate());
		}

		// birth date of student
		if (admission.getStudent().getPerson() != null
				&& admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		// Specialization code of student
		if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
			List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService
					.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(),
							studentMarksheetModel.getStudentId(), null, null, null);
			// Every approved enrolment overwrites the field, so with several approved rows the
			// last one in list order wins; the status is compared case-insensitively.
			for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
				if (studentSpecialisation.getStatus() != null
						&& studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
					completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
				}
			}
		}

	}

	/**
	 * Protected and non-final, so a subclass can supply another default that getLogo will return.
	 */
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * The location's stored logo is synced to local disk. The local path is returned only when the
	 * sync gives a path and that file exists; in every other case the default from getAcademiaLogo
	 * is returned.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId); // academy location object logo
		// This local variable hides the class constant of the same name and holds the default
		// path.
		String ACADEMIA_LOGO = getAcademiaLogo(); // academia default logo
		String localPath = fileHandler.syncImageAzureToLocal(logo);
		if (localPath != null) {
			if (new File(localPath).exists()) {
				return localPath;
			} else {
				return ACADEMIA_LOGO;
			}
		} else {
			return ACADEMIA_LOGO;
		}
	}

	
	 /**
	  * Past period data is indexed by program period sequence. Each course is matched against the
	  * CourseMarksheetModel entries in objects by evaluation plan id and course variant id, and
	  * each match becomes a row while its credits are summed per admission. The credit total then
	  * sets the pass flag, and the rows are stored sorted.
	  */
	 @Override
	 public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, 
			 Map<String,RevisedGradeModel> revisedGradeData, Map<String,String> genericRemarkMap,
			 Map<String, ExamStudentAverageModel> studentAverageMap, Map<String,ExamStudentAverageModel>
			 examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean>
	 whetherEquivalentEventInCourseMap, Map<String,Boolean> whetherCourseRepetition,
			 StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
	  List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0); // sortCourse list data set in page
	  
	  // If two past periods share a sequence, the later one in the list replaces the earlier.
	  Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
	  // Credit totals keyed by the admission id as a string; the initial size is only a capacity
	  // hint.
	  Map<String, Float> modelMap = new HashMap<>(studentMarksheetModel.getCourseMarksheetModels().size());
	 
	  for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
		  periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
	  }

	  //iteration of course
	  for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
		  // A course is parsed once per matching entry, so two entries with the same plan and
		  // variant give two rows and count the credits twice; entries of other types are skipped.
		  for (Object object : objects) {
			  if (object instanceof CourseMarksheetModel) {
				  CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
				  // Both plan ids must be non-null to match, so a course with no evaluation plan
				  // yields no row.
				  if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
						  courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
						  courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
					  courseLevelParsing(sortPlanList, modelMap, periodSet, courseMarksheetData, studentMarksheetModel, whetherCourseRepetition);
				  }
			  }
		  }

	  }
	 
	 // The minimum credits the program requires for this batch, compared with the summed credits
	 // next.
	 NameValueModel programBatchMinCredit = batchDAO.getProgramMinCredit(studentMarksheetModel.getBatchId());

	 // For example, 7.5 earned credits against a minimum of 8 sets the pass flag to false.
	 setValueForTranscript(studentMarksheetModel,programBatchMinCredit.getMinBatchCredits(),modelMap, completeReturn);

	 // Drops any null entries before the list is stored and sorted.
	 sortPlanList.removeAll(Collections.singleton(null));
	 completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	 // Replaces the stored list with a new sorted list rather than sorting in place.
	 sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);

	}

 /**
  * Builds one row from a course and its period data, appends it to sortPlanList and adds the
  * course's numeric obtained credits to the admission's running total in modelMap.
  */
 private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel>  sortPlanList,
		 Map<String, Float> modelMap,
		 Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
		 CourseMarksheetModel courseMarksheetData,
		 StudentMarksheetModel studentMarksheetModel,
		 Map<String,Boolean> whetherCourseRepetition) {

	  MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

	  // Taken from the course first, then overwritten below when past period data exists for the
	  // course's period sequence.
	  marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
	  
	  StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
	  if (periodData != null) {
		  if (periodData.getAccumulatedCGPA() != null) {
			  marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
		  }
		  marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
		  marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
		  marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
		  // The period credit sum holds the accumulated credit-grade-point sum, unboxed without a
		  // null check, so period data is expected to carry it.
		  marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getAccumulatedCreditGradePointSum().floatValue());
		  marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
	  }

	  marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
	  
	  // whethr optional plan
	  marksheetStudentLevelThreeModel.setWhetherOptional(courseMarksheetData.getWhetherOptionalPeriod());

	  // program period sequence
	  marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());

	  //periodName
	  marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());

	  // paper code print name
	  if (courseMarksheetData.getParentCourseCodePrintName() != null) {
		  // A parent course's code and name, when present, are printed instead of the course's
		  // own.
		  marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
	  } else {
		  marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
	  }

	  // paper name
	  if (courseMarksheetData.getParentCourseName() != null) {
		  marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
	  } else {
		  marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
	  }

	  // creditOffered
	  if (courseMarksheetData.getCreditsOffered() != null) {
		  marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
	  }

	  // obtained credits
	  marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());

	  //grade
	  marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());

	  // gradePoint
	  marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());

	  
	  // absent mark
	  if (courseMarksheetData.getAbsentDashStatus() == null) {
		  // A null absent status is shown as PRESENT.
		  marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
	  } else {
		  marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
	  }
	  
	  //whetherCourseRepetition
	  String key = studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + 
			  courseMarksheetData.getPeriodId();
	  // The key joins admission id, course id and the course's own period id with hyphens, for
	  // example 12-345-6, not the period id from past data; a missing key means no repetition.
	  marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.getOrDefault(key, false));
	  
	  // credits earned are totalled per admission
	  Object obtainedCredits = courseMarksheetData.getObtainedCredits();
	  // Only numeric values are added: courses with 4 and 3.5 credits give the admission a total
	  // of 7.5.
	  if (obtainedCredits instanceof Number) {
		  modelMap.merge(String.valueOf(studentMarksheetModel.getAdmissionId()),
				  ((Number) obtainedCredits).floatValue(), Float::sum);
	  }
	  
	  sortPlanList.add(marksheetStudentLevelThreeModel);

 }

 
 /* transcript set here */
 @Override
 public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
		 MarksheetForOtherAndAcademicBothListModel completeReturn) {
	 // Groups the stored rows into the caller's map by program period sequence. The TreeMap orders
	 // periods ascending, each list keeps the order set by the earlier sort, and rows without a
	 // sequence are left out.
	 List<MarksheetStudentLevelThreeModel> list = null;
	 for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
		 if (model.getProgramPeriodSeq() != null) {
			 if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
				 list = new ArrayList<>();
				 list.add(model);
				 periodWiseRecord.put(model.getProgramPeriodSeq(), list);
			 } else {
				 List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
				 oldList.add(model);
			 }
		 }

	 }

 }

 // private method use to set the value for transcript
 private void setValueForTranscript(StudentMarksheetModel studentMarksheetModel, Float minProgramCredit , Map<String, Float> modelMap,
		 MarksheetForOtherAndAcademicBothListModel completeReturn) {
	 // The flag is left untouched when the admission has no summed credits or the batch has no
	 // minimum.
	 if (modelMap.get(String.valueOf(studentMarksheetModel.getAdmissionId())) != null && minProgramCredit != null) {
		 // Equal counts as a pass, so 8 credits against a minimum of 8 sets true.
		 if (modelMap.get(String.valueOf(studentMarksheetModel.getAdmissionId())) >= minProgramCredit) {
			 completeReturn.setWhetherPassInAllExams(true);
		 } else {
			 completeReturn.setWhetherPassInAllExams(false);
		 }
	 }

 }

 // private method use to sort the course list data
 private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list,
		 MarksheetForOtherAndAcademicBothListModel completeReturn) {
	 // sort list data set based on period and then course
	 Comparator<MarksheetStudentLevelThreeModel> periodWiseSorting = (obj1, obj2) -> {
		 // Rows with a null period sequence sort before rows that have one; two nulls compare
		 // equal.
		 int compare = 0;
		 if (obj1.getProgramPeriodSeq() != null && obj2.getProgramPeriodSeq() == null) {
			 compare = 1;
		 } else if (obj1.getProgramPeriodSeq() == null && obj2.getProgramPeriodSeq() != null) {
			 compare = -1;
		 } else if (obj1.getProgramPeriodSeq() != null && obj2.getProgramPeriodSeq() != null) {
			 compare = obj1.getProgramPeriodSeq().compareTo(obj2.getProgramPeriodSeq());
		 }
		 return compare;
	 };
	 // The same null-first rule applies to paper codes, which compare as strings, so B10 sorts
	 // before B9.
	 Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
		 int compare = 0;
		 if (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() == null) {
			 compare = 1;
		 } else if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null) {
			 compare = -1;
		 } else if (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null) {
			 compare = obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
		 }
		 return compare;
	 };

	 // Rows order by period first, and the paper code only breaks ties within a period.
	 List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream().sorted(periodWiseSorting.thenComparing(paperCodePrintNameSorting)).collect
			 (Collectors.toList());
	 completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

 }


 @Override
 public Boolean isResponsibleFor(String templateCode) {
  // The literal is the receiver, so a null template code gives false instead of an exception.
  return "ANANTU_TRANSCRIPT_A4_FORMATES".equals(templateCode);
 }
}
