package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.WsProofOfRegistrationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.PeriodTermDefinitionService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseService;

	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	@Autowired
	private AcademyLocationAddressService academyLocationAddressService;
	
	@Autowired
	private PeriodTermDefinitionService periodTermDefinitionService;
	
	/**
	 * This adds each non-specialized course variant offered in the section to courseMap, keyed by
	 * variant id. Variants excluded as specialized are never added, and a repeated id overwrites
	 * the earlier entry.
	 */
	private void nonSpecializedCourses(Section section, Map<Long, CourseVariant> courseMap) {
		Set<Long> specilalcourseIds = courseGroupsCourseService.findAllSpecializedCourses(section.getId());

		List<ProgramBatchCourseParam> params = programBatchCourseParamameterService.findNonSpecializedCoursesForEnrollment(section.getId(), specilalcourseIds,
				true, true);
		for (ProgramBatchCourseParam param : params) {
			courseMap.put(param.getCourseVariant().getId(), param.getCourseVariant());
		}
	}

	/**
	 * This builds one PDF containing a single sub-report that wraps all roster rows. The filters
	 * come from the report params, and any filter left unset is passed as null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateCourseRosterReports(ExportDocumentData exportDocumentData) {

		Map<String, Object> formDataParams = exportDocumentData.getReportParams();


		// Each step feeds the next, so "/" ends up as "_" too. For example, "Roster 2/3: A.B"
		// becomes "Roster_2_3__A_B".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));

		// Each present value must be an Integer, or the cast throws. Absent keys stay null and
		// become null filters in the query.
		Integer courseId = formDataParams.get("COURSE_ID") != null ? (Integer) formDataParams.get("COURSE_ID") : null;

		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;

		Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;

		Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;

		Integer sectionId = formDataParams.get("SECTION_ID") != null ? (Integer) formDataParams.get("SECTION_ID") : null;

		Integer inTakeYearId = formDataParams.get("INTAKE_YEAR_ID") != null ? (Integer) formDataParams.get("INTAKE_YEAR_ID") : null;
		
		Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;

		Integer admissionId = formDataParams.get("ADMISSION_ID") != null ? (Integer) formDataParams.get("ADMISSION_ID") : null;

		Integer facultyId = formDataParams.get("FACULTY_ID") != null ? (Integer) formDataParams.get("FACULTY_ID") : null;

		String academyLocationIds = (String) formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS"): null;

		Integer courseVarientId = formDataParams.get("COURSE_VARIENT_ID") != null ? (Integer) formDataParams.get("COURSE_VARIENT_ID") : null;

		String studentId = (String) formDataParams.get("STUDENT_ID") != null ? (String) formDataParams.get("STUDENT_ID"): null;
		
		// This may be null, and it is passed on unchanged.
		Boolean activeStatus = (Boolean) formDataParams.get("ACTIVE_STATUS");

		List<Long> academyLocationIdList = new ArrayList<Long>();
		List<Long> studentIdList = new ArrayList<Long>();
		List<Long> courseVariantIds = new ArrayList<Long>();
		List<Long> sectionIds = new ArrayList<Long>();
		List<Long> periodIds = new ArrayList<Long>();
		Map<Long, Set<String>> facultyName = new HashMap<Long, Set<String>>();
		Map<Long, Set<String>> alternateFacultyName = new HashMap<Long, Set<String>>();
		RosterReportModel rosterReportModel = new RosterReportModel();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if( studentId!=null && !studentId.isEmpty()){
			// The value is a comma-separated list of numeric ids. A blank or non-numeric entry, as
			// in "12,,13", makes Long.parseLong throw.
			for(String studentIdText:studentId.split(",")){
				studentIdList.add(Long.valueOf(Long.parseLong(studentIdText)));
			}
		}

		Boolean courseWiseReport = false;

		// This code picks the grouping. Variant-wise reports key faculty names by courseVariantId,
		// and all other codes key them by courseId. The join below must use the same key.
		if (exportDocumentData.getCode().equals("COURSE_ROSTER_REPORT_VARIANT_WISE")) {
			courseWiseReport = true;
		}

		List<RosterReportModel> rosterReportModels = studentCourseEnrollmentDAO.findAllForCourseRosterReport(
				academyLocationIdList != null ? academyLocationIdList : null, courseId != null ? Long.valueOf(courseId) : null,
				programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null,
				periodId != null ? Long.valueOf(periodId) : null, sectionId != null ? Long.valueOf(sectionId) : null,
				facultyId != null ? Long.valueOf(facultyId) : null, admissionId != null ? Long.valueOf(admissionId) : null,
				inTakeYearId != null ? Long.valueOf(inTakeYearId) : null,
				academicTermId != null ? Long.valueOf(academicTermId) : null,
				courseVarientId != null ? Long.valueOf(courseVarientId) : null,
				studentIdList != null ? studentIdList : null, courseWiseReport,activeStatus);

		// Gender is copied from the CSM value when one is present. Otherwise the model's gender is
		// left as it is.
		for (RosterReportModel model : rosterReportModels) {
			if (model.getGenderCSM() != null) {
				model.setGender(model.getGenderCSM().getValue());
			}
			sectionIds.add(model.getSectionId());
			periodIds.add(model.getPeriodId());
			courseVariantIds.add(model.getCourseVariantId());
		}
		List<Map<String, Object>> findFacultyByCVAndPeriod = null;

		// With no roster rows the faculty lookup is skipped and both name maps stay empty. A row
		// with no faculty for its key gets a null faculty string, because joining a null set gives
		// null.
		if (!courseVariantIds.isEmpty()) {
			// Only the academic term narrows this lookup. The other filters are passed as null.
			findFacultyByCVAndPeriod = programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(null, courseVariantIds, null, null,academicTermId != null ? Long.valueOf(academicTermId) : null);
			Set<String> facultySet = new HashSet<String>();
			Set<String> alternateFacultySet = new HashSet<String>();
			if (courseWiseReport) {
				// LinkedHashSet keeps names in first-seen order and drops repeated names for the
				// same key.
				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!facultyName.containsKey(map.get("courseVariantId"))) {
						Set<String> facultyNameList = new LinkedHashSet<String>();
						facultyNameList.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseVariantId"), facultyNameList);
						facultySet.add((String) map.get("facultyName"));
					} else {
						Set<String> existingFacultyNames = facultyName.get(map.get("courseVariantId"));
						existingFacultyNames.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseVariantId"), existingFacultyNames);
						facultySet.add((String) map.get("facultyName"));
					}
				}

				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!alternateFacultyName.containsKey(map.get("courseVariantId"))) {
						Set<String> alterNativefacultyNameList = new LinkedHashSet<String>();
						alterNativefacultyNameList.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseVariantId"), alterNativefacultyNameList);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					} else {
						Set<String> alternateFacultyNameNew = alternateFacultyName.get(map.get("courseVariantId"));
						alternateFacultyNameNew.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseVariantId"), alternateFacultyNameNew);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					}
				}
			} else {

				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!facultyName.containsKey(map.get("courseId"))) {
						Set<String> facultyNameList = new LinkedHashSet<String>();
						facultyNameList.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseId"), facultyNameList);
						facultySet.add((String) map.get("facultyName"));
					} else {
						Set<String> existingFacultyNames = facultyName.get(map.get("courseId"));
						existingFacultyNames.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseId"), existingFacultyNames);
						facultySet.add((String) map.get("facultyName"));
					}
				}
				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!alternateFacultyName.containsKey(map.get("courseId"))) {
						Set<String> alterNativefacultyNameList = new LinkedHashSet<String>();
						alterNativefacultyNameList.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseId"), alterNativefacultyNameList);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					} else {
						Set<String> alternateFacultyNameNew = alternateFacultyName.get(map.get("courseId"));
						alternateFacultyNameNew.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseId"), alternateFacultyNameNew);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					}
				}
			}
		}
		Map<String, Object> reportParams = new HashMap<String, Object>();

		for (RosterReportModel model : rosterReportModels) {
			if(model.getLastName()==null) {
				model.setLastName("");
			}

			if (courseWiseReport) {
				model.setFacultyName(StringUtils.join(facultyName.get(model.getCourseVariantId()), ','));
				Set<String> alternateFaculties = alternateFacultyName.get(model.getCourseVariantId());

				if (alternateFaculties != null) {
					// This strips null alternative names so the join does not add empty entries.
					// It changes the set held in the map, which every row with the same key
					// shares, so later rows see it already cleaned.
					alternateFaculties.removeAll(Collections.singleton(null));
				}
				model.setAlternativeFaculty(StringUtils.join(alternateFaculties, ','));
			} else {
				model.setFacultyName(StringUtils.join(facultyName.get(model.getCourseId()), ','));
				Set<String> alternateFaculties = alternateFacultyName.get(model.getCourseId());
				if (alternateFaculties != null) {
					alternateFaculties.removeAll(Collections.singleton(null));
				}
				model.setAlternativeFaculty(StringUtils.join(alternateFaculties, ','));
			}
			// This is overwritten for every row, so the last row's programGroupId is the one
			// passed on. With no rows the key is never set.
			reportParams.put("programGroupId", model.getProgramGroupId());
		}

		if (exportDocumentData.getCode() != null && exportDocumentData.getCode().equals("COURSE_ROSTER_REPORT_TERM_WISE")) {
			if (rosterReportModels != null && !rosterReportModels.isEmpty()) {
				// Sorting only works because the loop above replaced null last names with "".
				// Moving the sort before that loop would throw on a null last name. The comparison
				// ignores case.
				rosterReportModels.sort((o1, o2) -> o1.getLastName().toLowerCase().compareTo(o2.getLastName().toLowerCase()));
			}
		}
		rosterReportModel.setRosterReportModels(rosterReportModels);
		// This replaces the incoming form parameters, so the template receives only
		// programGroupId.
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(rosterReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	/**
	 * This builds a proof-of-registration PDF from the student's enrolled courses. The PRPP
	 * variant also caps the list and adds the location's physical address.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateProofOfRegistrationReports(ExportDocumentData exportDocumentData) {

		StringBuffer physicalAddress = new StringBuffer();
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));

		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
		Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
		Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
		Integer admissionId = formDataParams.get("ADMISSION_ID") != null ? (Integer) formDataParams.get("ADMISSION_ID") : null;
		Integer academyLocationId = (Integer) formDataParams.get("ACADMEMY_LOCATION_ID") != null ? (Integer) formDataParams.get("ACADMEMY_LOCATION_ID") : null;
		Integer studentId = formDataParams.get("STUDENT_ID") != null ? (Integer) formDataParams.get("STUDENT_ID") : null;
		
		
		WsProofOfRegistrationModel proofOfRegistrationModel = new WsProofOfRegistrationModel();
		
		List<WsProofOfRegistrationModel> proofOfRegistrationModels = studentCourseEnrollmentDAO
				.getStudentProofOfRegistrationPdfReport(
						studentId != null ? Long.valueOf(studentId) : null,
								programId != null ? Long.valueOf(programId) : null,
								batchId != null ? Long.valueOf(batchId) : null,
								periodId != null ? Long.valueOf(periodId) : null,
								academyLocationId != null ? Long.valueOf(academyLocationId) : null);
		
		// Null course fees are skipped, and an empty list gives 0.0.
		double totalAmount = proofOfRegistrationModels.stream()
		         .map(WsProofOfRegistrationModel::getCourseFee)
		         .filter(Objects::nonNull)
		         .mapToDouble(Double::doubleValue)
		         .sum();
		
		proofOfRegistrationModel.setTotalAmount(totalAmount);
		
		if(exportDocumentData.getCode().equals("PROOF_OF_REGISTRATION_PRPP")) {
			
			// keep at most the first 15 courses on the report
			 int size = proofOfRegistrationModels.size();
		     // The total amount was summed over the full list before this trim, so it still
		     // includes fees of courses dropped here. For example, 18 courses leave the first 15,
		     // and the last 3 are removed.
		     int elementsToRemove = size - 15;
	    	if (elementsToRemove > 0) {
	        proofOfRegistrationModels.subList(size - elementsToRemove, size).clear();
		    }
			
			// The location id here comes from exportDocumentData, not from the
			// ACADMEMY_LOCATION_ID form value. Only the first address returned is used.
			List<AcademyLocationAddress> physicalAddressList=academyLocationAddressService.findAllAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId(), 10L);
			if(physicalAddressList !=null && !physicalAddressList.isEmpty()) {
				AcademyLocationAddress physicalAcademyLocationAddress = physicalAddressList.get(0);
				if(physicalAcademyLocationAddress.getAddress() !=null) {
					
					// Each part is followed by ", " except the website. The whole string stays
					// empty unless the code is PROOF_OF_REGISTRATION_PRPP and an address exists.
					physicalAddress
						.append(physicalAcademyLocationAddress.getAddress().getAddressText()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCity().getCityName()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCountryRegionByParentRegionId().getCountryRegionName()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCountryRegionByParentRegionId().getCountry().getCountryName()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getPincode()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCellNo()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getPrimaryeEmailId()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getWebsiteURL());
				}
			}
		}
		
		  // The period is the same for every row, so its term definition is looked up once, before
		  // the loop.
		  PeriodTermDefinition periodTermDefinition = null;
	        if(periodId !=null) {
				Long id = Long.valueOf(periodId);
				if(id != null) {
					periodTermDefinition = periodTermDefinitionService.findByPeriodId(id);
				}
			}

		for (WsProofOfRegistrationModel proofOfRegistrationModel2 : proofOfRegistrationModels) {

			ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService
					.findAllDetailsByCVIDAndPeriodID(proofOfRegistrationModel2.getCourseVariantId(),
							periodId != null ? Long.valueOf(periodId) : null);

			proofOfRegistrationModel2.setCourseCredit(programBatchCourseParam.getCourseCredits());
			
			 CourseGroup courseGroup = courseGroupsService.findById(proofOfRegistrationModel2.getCourseGroupId());
			 
			 // Every row gets the same address string and the same total.
			 proofOfRegistrationModel2.setPhysicalAddress(physicalAddress.toString());
			 proofOfRegistrationModel2.setTotalAmount(totalAmount);
			 
			 if(periodTermDefinition != null && periodTermDefinition.getProgramTerm() !=null) {
				 proofOfRegistrationModel2.setProgramTerm(periodTermDefinition.getProgramTerm());
			 }
			 
			 if(courseGroup !=null) {
					 proofOfRegistrationModel2.setCourseGroupName(courseGroup.getCode());
			 }
			 // A null or empty language defaults to "English".
			 if(proofOfRegistrationModel2.getLanguage() == null || proofOfRegistrationModel2.getLanguage().isEmpty()) {
				 proofOfRegistrationModel2.setLanguage("English");
			 }
			 proofOfRegistrationModel2.setOfferingType(proofOfRegistrationModel2.getModeOfDelivery());
			 
			 // Both a null flag and false give "Full Time".
			 if (proofOfRegistrationModel2.getBatchPartTime() != null && proofOfRegistrationModel2.getBatchPartTime()) {
					proofOfRegistrationModel2.setOfferingType("Part Time");
			 } else {
				  proofOfRegistrationModel2.setOfferingType("Full Time");
			 }
					
			
		}
		Map<String, Object> reportParams = new HashMap<String, Object>();

		proofOfRegistrationModel.setProofOfRegistrationModel(proofOfRegistrationModels);

		// This replaces the form parameters with an empty map, so the template gets no extra
		// parameters.
		exportDocumentData.setReportParams(reportParams);

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(proofOfRegistrationModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);

	}

}
