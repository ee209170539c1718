/*
 * Builds the data for one student's transcript when the template code is ZADK_TRANSCRIPT_TEMPLATE.
 * generalSetup copies personal details, the current address, batch values and cumulative results
 * into the shared return model. academicHierarchyIteration turns each matched course into a row
 * and computes an average course mark. transcriptSetup then derives a completion status and
 * spreads the rows into up to ten period slots by period sequence. transcriptSetup reads the row
 * list and the two credit values that the other methods write, so it has to run after them.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ZADKTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	private static final String COMPLETED = "Completed";
	private static final String INCOMPLETED = "Incompleted";

	private static final Logger logger = LogManager.getLogger();

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;
	
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Lazy
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	
	/**
	 * Running mark sum and counted-course total, kept on the service instance rather than passed
	 * around, so courseLevelParsing can add to them from inside the lambdas; they are reset at the
	 * start of each academicHierarchyIteration call.
	 */
	double courseAverage=0.0;
	int courseCount=0;

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		// The period configuration is loaded again by id from the admission's own reference, and
		// its batch supplies the intake year, minimum credits and print name used below.
		Admission admission=admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
		ProgramBatchPeriodConfiguration periodConfiguration=programBatchPeriodConfigurationDAO.findById(admission.getProgramBatchPeriodConfiguration().getId());
		
		completeReturn.setName(studentMarksheetModel.getStudentName());
		// Birth date is copied only when both the person and the date exist; otherwise the field
		// is left as it was.
		if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getBirthDate()!=null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());

		}
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		if(periodConfiguration.getBatch().getIntakeYear()!=null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}
		
		completeReturn.setNationality(studentMarksheetModel.getNationalID());
		completeReturn.setGender(getGender(admission));
		// Completion year comes from the admission's batch, while the other batch values come from
		// the period configuration's batch.
		completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
		// The batch minimum credits are stored in the attendance field; setProgrammeStatus later
		// reads them back from there as the credit threshold.
		completeReturn.setAttendance(periodConfiguration.getBatch().getMinProgramCredits());
		completeReturn.setSemester(periodConfiguration.getPrintName());
		completeReturn.setPeriodCreditSum(studentMarksheetModel.getAccumulatedCreditSum());
		completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());
		completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
		completeReturn.setTotalGradePointObtained(studentMarksheetModel.getAccumulatedCreditGradePointSum());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		updateStudentDetail(admission, completeReturn);
	}

	/**
	 * Picks the address whose type code is CRNT or whose type name is CURRENT, ignoring case, and
	 * passes it to updateAddress; if more than one matches, the set's iteration order decides
	 * which is used. With no addresses or no match, the address fields are left untouched.
	 */
	private void updateStudentDetail(Admission admission, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Set<PersonAddress> personAddresses = admission.getStudent().getPerson().getPersonAddresses();
		if (personAddresses!=null && !personAddresses.isEmpty()) {
			Optional<PersonAddress> addresss = personAddresses.stream().filter(address -> address != null).filter(
					address -> address.getAddressType().getCode().equalsIgnoreCase("CRNT")
					|| address.getAddressType().getAddressTypeName().equalsIgnoreCase("CURRENT")).findFirst();
			if (addresss.isPresent()) {
				Address currentAddress = addresss.get().getAddress();
				if (currentAddress != null) {
				       updateAddress(completeReturn, currentAddress);
				}
			}
		}
	}

	/**
	 * Fills address-derived fields, each guarded so a missing city, region or country leaves its
	 * field unset. The city name goes into the specialisation field and the pincode into the
	 * age-in-string field. The region and country codes are copied only when the region or country
	 * also has a name.
	 */
	private void updateAddress(MarksheetForOtherAndAcademicBothListModel completeReturn, Address currentAddress) {
		completeReturn.setStudentAddress(currentAddress.getAddressText());
		if (currentAddress.getCity() != null) {
			completeReturn.setSpecialisation(currentAddress.getCity().getCityName());
		}
		if (currentAddress.getCountryRegionByParentRegionId() != null && currentAddress.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
			completeReturn.setSpecializationDescription(currentAddress.getCountryRegionByParentRegionId().getCode());
		}
		if (currentAddress.getCountryRegionByParentRegionId() != null && currentAddress.getCountryRegionByParentRegionId().getCountry() != null && currentAddress.getCountryRegionByParentRegionId().getCountry().getCountryName() != null) {
			completeReturn.setCountry(currentAddress.getCountryRegionByParentRegionId().getCountry().getCode());
		}
		if (currentAddress.getPincode() != null) {
			completeReturn.setAgeInString(currentAddress.getPincode());
		}
	}

	/**
	 * Uses the gender value when present and otherwise falls back to the genderCSM value.
	 */
	private String getGender(Admission admission) {
		return admission.getStudent().getPerson().getGender() != null ? admission.getStudent().getPerson().getGender()
				.toValue() : admission.getStudent().getPerson().getGenderCSM().getValue();
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Exact, case-sensitive match; a null code gives false.
		return "ZADK_TRANSCRIPT_TEMPLATE".equals(templateCode);
	}

	/**
	 * Synchronized because courseAverage and courseCount live on the shared bean, so two calls at
	 * once would mix their sums.
	 */
	@Override
	public synchronized void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

		// Past periods keyed by program period sequence; a later entry with the same sequence
		// replaces an earlier one.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet =new HashMap<>();
		MarksheetStudentLevelThreeModel forcourseAverage=new MarksheetStudentLevelThreeModel();

		// Transfer marks keyed by admission, course and period ids, used by courseLevelParsing to
		// override the displayed mark.
		Map<String, Double> transferData = addTransferCreditDetailsDAO.findTransferMarksByStudent(studentMarksheetModel.getStudentId());
		studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(),pastPeriodData);
			// Overwritten on every pass, so the last past period's accumulated obtained credit sum
			// is what setProgrammeStatus compares against the minimum credits.
			completeReturn.setAttendancePercentage(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
		});
		
		
		courseCount=0;
		courseAverage=0.0;
		// Each student course is checked against every CourseMarksheetModel in objects. A course
		// that matches two objects is added, summed and counted twice.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if(object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

					if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						courseLevelParsing(sortPlanList,periodSet,courseMarksheetData,transferData);
						
					}
				}});
		});

		// Divides the sum of all marks by the count of marks of at least 1.0. For example, marks
		// 80, 0.5 and 70 give 150.5 / 2 = 75.25. With no counted course, the double division
		// yields NaN or Infinity instead of throwing.
		courseAverage /= courseCount;

		logger.info("Course mark: {}, Course average count: {}", courseAverage, courseCount);

		courseCount=0;

		// Truncates to two decimals rather than rounding: 75.256 becomes floor(7525.6) / 100 =
		// 75.25.
		double truncatedValue= Math.floor(courseAverage*100)/100.0;
		completeReturn.setTypeOneStudentAverage(truncatedValue);
		// An empty row is appended after all course rows, with no fields set here.
		sortPlanList.add(forcourseAverage);
		studentMarksheetModel.setPeriodId(null);
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

	}

	/**
	 * A course matches only when both evaluation plan ids are present and equal and the course
	 * variant ids are equal.
	 */
	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData,
			CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
			   courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Builds one transcript row for a course and adds its mark to the running average.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,CourseMarksheetModel courseMarksheetData, Map<String, Double> transferData) {

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel=new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

		// Key format matches the transfer map, for example "12_34_56" for admission 12, course 34,
		// period 56.
		String key=courseMarksheetData.getAdmissionId() + "_" +
				courseMarksheetData.getCourseId() + "_" +
				courseMarksheetData.getPeriodId();

		if (transferData.containsKey(key)) {
			marksheetStudentLevelThreeModel.setEffectiveMarks(transferData.get(key)); // Set transfer mark
		}

		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());

		// The average uses the course's own effective mark, not a transfer override, with null
		// treated as 0.0. Marks below 1.0 are added to the sum but not counted.
		Double effectiveMarks=courseMarksheetData.getEffectiveMarks()==null?0.0:courseMarksheetData.getEffectiveMarks().doubleValue();
		courseAverage +=effectiveMarks;

		if(effectiveMarks>=1.0){
			courseCount+=1;
		}
		if(courseMarksheetData.getGradePoint() != null && courseMarksheetData.getObtainedCredits() != null) {
			// For example, grade point 8 with 4 obtained credits gives 32.0; if either is missing
			// the row gets 0.0.
			marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint() * courseMarksheetData.getObtainedCredits().floatValue());
		}else {
			marksheetStudentLevelThreeModel.setGradePointObtained(0.0);
		}
		
		// The course's period id is a fallback that the matching past period replaces below.
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());

		StudentMarksheetModel.PastPeriodData periodData=periodSet.get(courseMarksheetData.getProgramPeriodSeq());

		// Only rows whose sequence is found in the past periods get a programPeriodSeq, which
		// decides whether transcriptSetup puts them into a period slot.
		if(periodData!=null) {
			marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
			marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
			marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());

			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
			marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());

		}

		// A null absent/dash status is shown as PRESENT.
		if (courseMarksheetData.getAbsentDashStatus()==null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}

		if(periodData!=null) {
			logger.log(Level.INFO, String.format("PaperCode: %s | EffectiveMarks: %s | ObtainedCredits: %s | PeriodId: %s | PeriodData: %s | PeriodName: %s | ProgramPeriodSeq: %s | SGPA: %s | ObtainedGradePointSum: %s",
					courseMarksheetData.getPaperCodePrintName(), courseMarksheetData.getEffectiveMarks(), courseMarksheetData.getObtainedCredits(), courseMarksheetData.getPeriodId(),
					periodData.getPeriodId(), periodData.getPeriodName(), periodData.getProgramPeriodSeq(), periodData.getSgpa(), periodData.getObtainedGradePointSum()));
		}
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Groups rows with a non-null period sequence into an ascending TreeMap, replacing any
	 * existing entries with the same key. Rows with no sequence are left out of every period slot.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		
		//set programme status
		
		setProgrammeStatus(completeReturn);

		//Grouping with sequence values
		periodWiseRecord.putAll(completeReturn.getMarksheetStudentLevelThreeModels().stream()
				.filter(o -> o.getProgramPeriodSeq() != null)
				.collect(Collectors.groupingBy(
						MarksheetStudentLevelThreeModel::getProgramPeriodSeq,
						TreeMap::new,
						Collectors.toList()
				)));

        //set period data in seperate fields
		
		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
	}

	/**
	 * Assigns groups to slots in ascending key order, not by sequence value: sequences 1, 2 and 4
	 * fill slots one, two and three. Groups beyond the tenth are ignored.
	 */
	private void setPeriodRecordsForTranscript(Map<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		boolean status1,status2,status3,status4,status5,status6,status7,status8,status9,status10;
		status1=status2=status3=status4=status5=status6=status7=status8=status9=status10=true;
		for (Map.Entry<Integer,List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if(status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1=false;
				continue;
			}

			if(status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2=false;
				continue;
			}

			if(status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3=false;
				continue;
			}

			if(status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4=false;
				continue;
			}

			if(status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5=false;
				continue;
			}

			if(status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6=false;
				continue;
			}

			if(status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7=false;
				continue;
			}

			if(status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8=false;
				continue;
			}

			if(status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9=false;
				continue;
			}

			if(status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10=false;
			}

		}
	}

	/**
	 * Compares the minimum program credits against the last accumulated obtained credits. For
	 * example, 120 against 118 gives Incompleted, 120 against 120 gives Completed, and both zero
	 * gives Completed. A missing value counts as 0.
	 */
	private void setProgrammeStatus(MarksheetForOtherAndAcademicBothListModel completeReturn) {
		float batchLevelMinCredit = completeReturn.getAttendance() != null ? completeReturn.getAttendance().floatValue() : 0;
		float accumulatedObtainedCreditSum = completeReturn.getAttendancePercentage() != null ? completeReturn.getAttendancePercentage().floatValue() : 0;

		completeReturn.setStatus(ifBothZero(batchLevelMinCredit,  accumulatedObtainedCreditSum) ? COMPLETED :
				(batchLevelMinCredit > accumulatedObtainedCreditSum) ? INCOMPLETED : COMPLETED);
	}
	
	private boolean ifBothZero(float batchLevelMinCredit, float accumulatedObtainedCreditSum) {
		return batchLevelMinCredit == 0 && accumulatedObtainedCreditSum == 0;
	}

}
