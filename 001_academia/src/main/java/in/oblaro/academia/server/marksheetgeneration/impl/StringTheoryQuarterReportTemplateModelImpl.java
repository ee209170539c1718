/*
 * Builds the quarterly report model for one student, and is picked by template code through
 * isResponsibleFor. generalSetup copies identity, program, dates, CGPA, SGPA and credit sums from
 * the student marksheet model. It then adds admission-derived data (correspondence address, bank
 * beneficiary names, birth date), a logo path, the completion date and the academy location's
 * current address. academicHierarchyIteration matches each course row to the evaluation plan
 * objects passed in and flattens their type, sub-type and method levels into one row per method.
 * Those rows are graded against grade ranges fetched once per call. Failures while fetching
 * admission or passing-out data are logged and swallowed, so the report is still produced with
 * those fields unset.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Student;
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
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class StringTheoryQuarterReportTemplateModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;

	@Lazy
	@Autowired
	private LocationDAO locationDAO;

	@Autowired
	PassingOutDAO passingOutDAO;
	@Lazy
	@Autowired
    protected AcademyLocationAddressDAO academyLocationAddressDAO;

	@Lazy
	@Autowired
	protected ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Lazy
    @Autowired
    private FileHandler fileHandler;

	private final static String ACADEMIA_LOGO = "AcademiaLogo.png";
	/**
	 * Fallback logo path, built as RESOURCE_PATH/images/jasperImages/AcademiaLogo.png with the
	 * platform's separator character.
	 */
	protected final static String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

	StringTheoryQuarterReportTemplateModelImpl() {
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Both arguments are dereferenced below, so a null in either ends setup early with only a
		// warning and leaves completeReturn untouched.
		if (completeReturn == null || studentMarksheetModel == null) {
			JOB_LOGGER.warn("generalSetup skipped: completeReturn or studentMarksheetModel is null");
			return;
		}

		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setAdmissionDate(studentMarksheetModel.getAdmissionDate());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

		// Initialize admission reference
		Admission admission = null;

		// Fetch admission details with error handling
		if (studentMarksheetModel.getAdmissionId() != null) {
			try {
				// A failed lookup is only logged, so admission stays null and every
				// admission-based block below is skipped instead of aborting the marksheet.
				admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
			} catch (Exception e) {
				JOB_LOGGER.error("Error fetching admission details: {}", e.getMessage(), e);
			}
		}

		// Set student correspondence address if admission exists
		if (admission != null) {
			// studentCorrespondenceAddress reads admission.getStudent().getPerson() without null
			// checks, so it relies on a loaded student and person.
			studentCorrespondenceAddress(completeReturn, admission);
		}

		// Set bank details if admission and student exist
		if (admission != null) {
			Student student = admission.getStudent();
			if (student != null) {
				Person person = student.getPerson();
				// Both beneficiary names are set only when a bank detail record exists; otherwise
				// they keep their prior values.
				if (person != null && person.getBankDetail() != null) {
					completeReturn.setBeneficiaryName(person.getBankDetail().getBeneficiaryName());
					completeReturn.setBeneficiaryNameOtherLanguage(person.getBankDetail().getBeneficiaryNameOtherLanguage());
				}
			}
		}

		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());

		// Set birth date if available
		if (admission != null && admission.getStudent() != null &&
		    admission.getStudent().getPerson() != null &&
		    admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		if (studentMarksheetModel.getAcademyLocationId() != null) {
			// The resolved logo path, either the synced location logo or the default, is stored
			// through setHeight.
			completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
		}
		completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
		// Attendance takes the period's obtained-credit sum, and academicTerm below takes the
		// SGPA, as this template lays them out.
		completeReturn.setAttendance(studentMarksheetModel.getPeriodObtainedCreditSum());
		completeReturn.setAcademicTerm(studentMarksheetModel.getSGPA());

		// Set year of completion from passing out data
		if (studentMarksheetModel.getAdmissionId() != null) {
			try {
				WSPassingOutGridModel passingOutData = passingOutDAO.findPassingOutDate(studentMarksheetModel.getAdmissionId());
				if (passingOutData != null) {
					// The effective transfer date of the passing-out record serves as the year of
					// completion; no record leaves it unset.
					completeReturn.setYearOfCompletion(passingOutData.getEffectionTransferDate());
				}
			} catch (Exception e) {
				JOB_LOGGER.error("Error fetching passingOutData: {}", e.getMessage(), e);
			}
		}

		// Set academic address
		String address = getAcademicLocationAddress(studentMarksheetModel);
		completeReturn.setAlAddress(address);
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Exact, case-sensitive match on this single template code.
		return "STRING_THEORY_NEW_QUARTERLY_REPORT".equals(templateCode);
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>(0);
		// Past periods are indexed by program period sequence; if two share a sequence, the later
		// one in the list replaces the earlier.
		Map<Integer,StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<Integer, StudentMarksheetModel.PastPeriodData>(0);
		for(StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(),pastPeriodData);
		}
		Map<String, MarksheetStudentLevelThreeModel> courseMap = new HashMap<>();
		Map<Integer, Float> courseCreditSumMap = new HashMap<>();

		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		// Variant and period ids from all course rows are collected so that grade ranges can be
		// fetched in one service call, not once per course.
		studentMarksheetModel.getCourseMarksheetModels().stream().forEach(m->{
			courseVariantIds.add(m.getCourseVariantId());
			periodIds.add(m.getPeriodId());
		});
		Map<String, List<Grade>> gradeMap = programBatchCourseParamameterService.findAllGradeRangeWithParameteriziedGrade(courseVariantIds,periodIds);

		// Each course row is compared with every CourseMarksheetModel in objects, so the cost is
		// courses × objects. Entries of other types are ignored.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for(Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

					// A course row matches an evaluation plan object only when both evaluation
					// plan ids are non-null and equal and the course variant ids are equal. An
					// unmatched course contributes no rows.
					if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())
					) {

						// The plan tree is walked three levels deep (type, then sub-type, then
						// method), and only the method level produces output. An empty child list
						// at any level yields nothing below it.
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
							for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									methodLevelParsing(sortPlanList, periodSet, courseMarksheetData, courseCreditSumMap, evaluationMethodMarksheetData, courseMap, gradeMap);
								}
							}
						}
					}
				}
			}
		}
		// The flattened rows are stored in the order found, course row first and then plan object
		// and hierarchy order; no sorting happens here.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
	}

	/**
	 * Builds one report row for a single evaluation method of a course row. Course-level fields
	 * are copied onto every method row of that course. The row is also recorded in courseMap under
	 * the course key, where later methods of the same course overwrite earlier entries.
	 */
	private static void methodLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer,StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<Integer, Float> courseCreditSumMap, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, Map<String, MarksheetStudentLevelThreeModel> courseMap, Map<String, List<Grade>> gradeMap) {
		// The key joins the course variant id and period id with an underscore; variant 12 in
		// period 5 gives "12_5". A key absent from gradeMap gives null grades, and computed grades
		// then come out empty.
		String key = courseMarksheetData.getCourseVariantId() + "_" + courseMarksheetData.getPeriodId();

		List<Grade> grades = gradeMap.get(key);

		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
		marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
		String courseGrade = courseMarksheetData.getGrade();
		// A stored course grade wins; only a null or blank one is derived from the course's
		// effective marks through the grade ranges.
		if (courseGrade != null && !courseGrade.trim().isEmpty()) {
			marksheetStudentLevelThreeModel.setGrade(courseGrade);
		} else {
			Double effMarks = courseMarksheetData.getEffectiveMarks();
			marksheetStudentLevelThreeModel.setGrade(calculateEffectiveGrade(effMarks,grades));
		}
		// A missing course absent/dash status defaults to "PRESENT", while the method-level status
		// below is copied as is, null included.
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus() != null ? courseMarksheetData.getAbsentDashStatus() : "PRESENT");
		courseMap.put(key, marksheetStudentLevelThreeModel);

		marksheetStudentLevelThreeModel.setSubTypeName(evaluationMethodMarksheetData.getLevelTwoPrintName());
		marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
		marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
		String methodGrade = evaluationMethodMarksheetData.getGrade();
		// Method grade precedence: a non-blank stored grade, then a grade computed from the
		// method's effective marks, then an empty string when there are no marks.
		if (methodGrade != null && !methodGrade.trim().isEmpty()) {
			marksheetStudentLevelThreeModel.setMethodGrade(methodGrade);
		} else if (evaluationMethodMarksheetData.getEffectiveMarks() != null) {
			marksheetStudentLevelThreeModel.setMethodGrade(calculateEffectiveGrade(evaluationMethodMarksheetData.getEffectiveMarks(),grades));
		} else {
			marksheetStudentLevelThreeModel.setMethodGrade("");
		}
		marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getObtainedMarks());
		marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
		sortPlanList.add(marksheetStudentLevelThreeModel);

	}
	/**
	 * Returns the name of the first grade whose range contains the marks, or "" when the marks or
	 * the grade list are missing or no range matches.
	 */
	private static String calculateEffectiveGrade( Double effectiveMarks, List<Grade> gradeList) {
		String gradeName = "";

		if (effectiveMarks == null || gradeList == null || gradeList.isEmpty()) {
			return gradeName;
		}

		for (Grade currentGrade : gradeList) {
			// Null grades and grades with an open bound are skipped, not treated as matching.
			if (currentGrade == null) {
				continue;
			}

			Float rangeFrom = currentGrade.getGradeRangeFrom();
			Float rangeTo = currentGrade.getGradeRangeTo();


			if (rangeFrom != null && rangeTo != null) {

				// Both bounds are inclusive and the first match in list order wins. With ranges
				// 60–75 and 75–90 in that order, marks of 75.0 get the first grade, and marks of
				// 59.5 fall between no range and give "".
				if (effectiveMarks >= rangeFrom && effectiveMarks <= rangeTo) {

					// A matching grade without a name yields "" but still ends the search.
					gradeName = currentGrade.getGradeName()!=null? currentGrade.getGradeName() :"";

					break;
				}
			}
		}

		return gradeName;
	}

	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
	}

	/**
	 * Overridable hook that supplies the fallback logo path used by getLogo.
	 */
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * Resolves the logo image for an academy location to a local file path. The location's logo
	 * reference is synced from storage to a local path, which is returned only if that file
	 * exists; otherwise the default Academia logo path is used.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		// This local variable shadows the class constant and holds the full default path from
		// getAcademiaLogo, not the bare file name.
		String ACADEMIA_LOGO = getAcademiaLogo();
		String localPath = fileHandler.syncImageAzureToLocal(logo);

		if (localPath != null) {
			if (fileHandler.isFileExists(localPath)) {
				return localPath;
			} else {
				return ACADEMIA_LOGO;
			}
		} else {
			return ACADEMIA_LOGO;
		}
	}


	/**
	 * Retrieves the current address text of the specified academy location.
	 *
	 * @param studentMarksheetModel the model containing academy location ID
	 * @return the current address text, or an empty string if no address is found
	 */
	public String getAddressText(StudentMarksheetModel studentMarksheetModel) {
	    // Every CRNT address of the location is appended with no separator, so two current
	    // addresses run together in one string.
	    StringBuffer academicAddressBuffer = new StringBuffer();
	    List<AcademyLocationAddress> academyLocationAddress =
	        academyLocationAddressDAO.findAllAddressByAcademyLocationId(studentMarksheetModel.getAcademyLocationId(), null);

	    if (academyLocationAddress != null && !academyLocationAddress.isEmpty()) {
	        for (AcademyLocationAddress addresses : academyLocationAddress) {
	            if (addresses.getAddress() != null) {
	                // Only the address type code is filtered on, compared case-insensitively
	                // against "CRNT"; city, region, pincode and contact details are not included
	                // here.
	                String code = addresses.getAddress().getAddressType().getCode();
	                if ("CRNT".equalsIgnoreCase(code)) {
	                    String addressText = addresses.getAddress().getAddressText();
	                    if (addressText != null && !addressText.isEmpty()) {
	                        academicAddressBuffer.append(addressText);
	                    }
	                }
	            }
	        }
	    }

	    return academicAddressBuffer.toString();
	}

	/**
	 * Sets the student correspondence address in the complete return model.
	 * It checks the person addresses for an address of type 'CRSPDNC' and sets the address accordingly.
	 * @param completeReturn
	 * @param admission
	 */
	public void studentCorrespondenceAddress(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
		// Every address of type CRSPDNC, matched case-insensitively, is formatted, and each one
		// overwrites studentAddress, so the last in iteration order wins.
		for (PersonAddress personAdd : admission.getStudent().getPerson().getPersonAddresses()) {
			if (personAdd.getAddress() != null &&
				personAdd.getAddress().getAddressType() != null &&
				personAdd.getAddress().getAddressType().getCode() != null &&
				personAdd.getAddress().getAddressType().getCode().equalsIgnoreCase("CRSPDNC"))
			{
				// The format is "text, city, region  pincode, country". For example, "4 Hill Rd",
				// Nashik, Maharashtra, 422001 and India give "4 Hill Rd, Nashik, Maharashtra
				// 422001, India". With no text, the result begins with ", ".
				StringBuffer addressBuffer = new StringBuffer();
				if (personAdd.getAddress().getAddressText() != null) {
					addressBuffer.append(personAdd.getAddress().getAddressText());
				}

				if(personAdd.getAddress().getCity() != null && personAdd.getAddress().getCity().getCityName() != null) {
					addressBuffer.append(", ").append(personAdd.getAddress().getCity().getCityName());
				}

				if (personAdd.getAddress().getCountryRegionByParentRegionId() != null && personAdd.getAddress().getCountryRegionByParentRegionId().getCountryRegionName() != null) {
					addressBuffer.append(", ").append(personAdd.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
				}

				if (personAdd.getAddress().getPincode() != null) {
					// Pincode is separated by two spaces rather than a comma and is appended
					// whenever it is non-null, even if empty.
					addressBuffer.append("  ").append(personAdd.getAddress().getPincode());
				}

				String country = personAdd.getAddress().getCountry() != null
						? personAdd.getAddress().getCountry().getCountryName() : null;
				// Country is skipped when its name is null or empty, whereas city and region are
				// appended whenever their names are non-null.
				if(country != null && !country.isEmpty()) {
					addressBuffer.append(", ").append(country);
				}

				completeReturn.setStudentAddress(addressBuffer.toString());
			}
		}
	}

	/**
	 * Retrieves the current address of the specified academy location.
	 *
	 * @param studentMarksheetModel the model containing academy location ID
	 * @return a formatted string containing the current address, or an empty string if no address is found
	 */
	public String getAcademicLocationAddress(StudentMarksheetModel studentMarksheetModel) {
		// Formats the academy location's CRNT addresses into one multi-line block. Address parts
		// go on the first line and are followed by phone and fax on a new line, then the website
		// on its own line. Several CRNT addresses are concatenated back to back without a
		// separator.
		StringBuffer academicAddressBuffer = new StringBuffer();
		List<AcademyLocationAddress> academyLocationAddress = academyLocationAddressDAO.findAllAddressByAcademyLocationId(studentMarksheetModel.getAcademyLocationId(),null);
		if(academyLocationAddress != null && !academyLocationAddress.isEmpty()) {

			for(AcademyLocationAddress addresses : academyLocationAddress) {
				if(addresses.getAddress() != null) {
					// The address type is dereferenced without a null check; only a null address
					// is skipped.
					String code = addresses.getAddress().getAddressType().getCode();
					if("CRNT".equalsIgnoreCase(code)) {
						// Append address only if it's not null or empty
						if(addresses != null && addresses.getAddress() != null) {
							String addressText = addresses.getAddress().getAddressText();
							if(addressText != null && !addressText.isEmpty()) {
								academicAddressBuffer.append(addressText);
							}
						}

						// Append city only if it's not null
						if(addresses != null && addresses.getAddress() != null && addresses.getAddress().getCity() != null && addresses.getAddress().getCity().getCityName() != null) {
							// City, then region, are each preceded by ", ". An empty but non-null
							// name still adds the separator, and that is what the final
							// trailing-separator trim catches.
							academicAddressBuffer.append(", ").append(addresses.getAddress().getCity().getCityName());
						}

						// Append country region only if it's not null
						if(addresses.getAddress() != null && addresses.getAddress().getCountryRegionByParentRegionId() != null && addresses.getAddress().getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							academicAddressBuffer.append(", ").append(addresses.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
						}
						// Append pincode only if it's not null or empty
						if(addresses != null && addresses.getAddress() != null) {
							String pincode = addresses.getAddress().getPincode();
							if(pincode != null && !pincode.isEmpty()) {
								// Two spaces set the pincode apart from the region, matching the
								// student address format.
								academicAddressBuffer.append("  ").append(pincode);
							}
						}
						// Append country only if it's not null or empty
						if(addresses.getAddress() != null && addresses.getAddress().getCountry() != null && addresses.getAddress().getCountry().getCountryName() != null) {
							String country = addresses.getAddress().getCountry().getCountryName();
							if(country != null && !country.isEmpty()) {
								academicAddressBuffer.append(", ").append(country);
							}
						}

						// Append phone, fax and website only if they're not null or empty
						if(addresses != null && addresses.getAddress() != null) {
							String phoneNo = addresses.getAddress().getPhoneNo();
							String fax = addresses.getAddress().getFaxNumber();
							String webSite = addresses.getAddress().getWebsiteURL();

							if(phoneNo != null && !phoneNo.isEmpty()) {
								// Phone starts a new line. For example, "12 MG Road, Pune" with
								// phone 020-555 and fax 020-556 becomes "12 MG Road, Pune\nPhone:
								// 020-555 | Fax: 020-556".
								academicAddressBuffer.append("\nPhone: ").append(phoneNo);
							}

							if(fax != null && !fax.isEmpty()) {
								// Separate fax from the preceding text
								if(academicAddressBuffer.length() > 0) {
									academicAddressBuffer.append(" | ");
								}
								academicAddressBuffer.append("Fax: ").append(fax);
							}
							if(webSite != null && !webSite.isEmpty()) {
								// The website always goes on its own line after phone and fax.
								academicAddressBuffer.append("\n").append(webSite);
							}
						}
					}
				}
			}
		}
		// Remove a trailing ", " separator
		String finalAddress = academicAddressBuffer.toString();
		// Only one trailing ", " is removed. It can appear when the last part appended was an
		// empty city or region name, as in "12 MG Road, " becoming "12 MG Road".
		if(finalAddress.endsWith(", ")) {
			finalAddress = finalAddress.substring(0, finalAddress.length() - 2);
		}
		return finalAddress;
	}


}
