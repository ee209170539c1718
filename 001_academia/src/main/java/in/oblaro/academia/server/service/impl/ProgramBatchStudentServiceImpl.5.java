package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program, batch and student placements. Most methods delegate to
 * ProgramBatchStudentDAO inside read-only transactions.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent>
		implements ProgramBatchStudentService {

	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Builds the section roster PDF from the filters in the report params, fills per-section
	 * student and gender totals, and sets the logo path on each row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateSectionRosterReports(
			ExportDocumentData exportDocumentData) {
		// @formatter:off

		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		// Spaces become underscores and slashes become hyphens, and then the regex turns every
		// hyphen and each of + . ^ : , into an underscore, so "A/B: C.1" becomes "A_B__C_1". A
		// null title throws here.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle()
				.replace(" ", "_")
				.replace("/", "-")
				.replaceAll("[-+.^:,]","_"));

		Integer batchId = null;
		Integer periodId = null;
		Integer sectionId = null;
		Integer inTakeYearId = null;
		Integer facultyId = null;
		String academyLocationIds = null;
		String studentId = null;
		List<Integer> programIds = null;
		List<Integer> programGroupIds = null;

		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programIdList= new ArrayList<>();
		List<Long> programGroupIdList = new ArrayList<>();

		Map<String,Long> studentCountMap = new HashMap<>();
		Map<String,Long> maleCountMap = new HashMap<>();
		Map<String,Long> femaleCountMap = new HashMap<>();

		List<Long> studentIdList = new ArrayList<>();
		SectionRosterReportModel sectionRosterReportModel = new SectionRosterReportModel();

		// Each casted value must be an Integer when present. A Long or a String in the params map
		// throws ClassCastException.
		batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID")
				: null;
		periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID")
				: null;
		sectionId = formDataParams.get("SECTION_ID") != null ? (Integer) formDataParams.get("SECTION_ID")
				: null;
		inTakeYearId = formDataParams.get("INTAKE_YEAR_ID") != null ? (Integer) formDataParams.get("INTAKE_YEAR_ID")
				: null;
		facultyId = formDataParams.get("FACULTY_ID") != null ? (Integer) formDataParams.get("FACULTY_ID")
				: null;

		// The key must match the caller's key exactly as it is spelled here.
		academyLocationIds = formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS")
				: null;
		studentId = (formDataParams.get("STUDENT_ID") != null) ? (String)formDataParams.get("STUDENT_ID") :null;

		programIds = (formDataParams.get("PROGRAM_IDS") != null) ? (List) formDataParams.get("PROGRAM_IDS") :null;
		programGroupIds = (formDataParams.get("PROGRAM_GROUP_IDS") != null) ? (List)formDataParams.get("PROGRAM_GROUP_IDS") :null;


		if(academyLocationIds != null && !(academyLocationIds.equalsIgnoreCase(""))){
			// Arrays.asList gives a fixed-size list, so nothing may be added to
			// academyLocationIdList later.
			academyLocationIdList=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// The IDs must be comma-separated with no spaces or empty entries. "1,2" parses, but "1,
		// 2" or "1,,2" throws NumberFormatException.
		if(studentId != null && !studentId.isEmpty()){
			for(String  s : studentId.split(","))
				studentIdList.add(Long.parseLong(s));
		}

		// This is computed even when program IDs are given. It is used only as the fallback when
		// none are.
		List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		if(programIds != null && !programIds.isEmpty()){
			for(Integer programIdValue : programIds){
				programIdList.add(programIdValue.longValue());
			}
		}else{
			// This is the helper's own list, not a copy, so it must not be modified here.
			programIdList = accessibleProgramIds;
		}

		if(programGroupIds != null && !programGroupIds.isEmpty()){
			for(Integer programGroupIdValue : programGroupIds){
				programGroupIdList.add(programGroupIdValue.longValue());
			}
		}

		List<SectionRosterReportModel> rosterReportModels = programBatchStudentDAO.findAllForSectionRosterReport(
				academyLocationIdList != null ? academyLocationIdList : null, programIdList != null ? programIdList : null,
				programGroupIdList != null ? programGroupIdList : null,
				batchId != null ? batchId.longValue() : null,
				periodId != null ? periodId.longValue() : null,
				sectionId != null ? sectionId.longValue() : null,
				facultyId != null ? facultyId.longValue() : null,
				inTakeYearId != null ? inTakeYearId.longValue() : null,studentIdList != null ? studentIdList : null);


		// First pass counts rows per program and section, using keys like "12-3". The first row of
		// a key seeds both gender maps with 0 or 1. Later rows call get() and add one, so they
		// depend on that seeding.
		for(SectionRosterReportModel models : rosterReportModels){
			if(studentCountMap.containsKey(models.getProgramId()+"-"+models.getSectionId())){

				long count = studentCountMap.get(models.getProgramId()+"-"+models.getSectionId()) + 1;
				studentCountMap.put(models.getProgramId()+"-"+models.getSectionId(), count);
				if(models.getGender() != null) {
					if(models.getGender().equals(Gender.MALE)) {
						long maleCount = maleCountMap.get(models.getProgramId()+"-"+models.getSectionId())+1;
						maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), maleCount);
					}else if(models.getGender().equals(Gender.FEMALE)) {
						long femaleCount = femaleCountMap.get(models.getProgramId()+"-"+models.getSectionId())+1;
						femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), femaleCount);
					}

				}


			}else{

				studentCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 1L);

				if(models.getGender() != null) {
					if(models.getGender().equals(Gender.MALE)) {
						maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 1L);
						femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
					}else if(models.getGender().equals(Gender.FEMALE)) {
						femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 1L);
						maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
					}
				}else {
					femaleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
					maleCountMap.put(models.getProgramId()+"-"+models.getSectionId(), 0L);
				}
			}
		}

		// Second pass must run after the counting pass completes, because the totals are final
		// only then. Every row of a group gets the same numbers. For three "12-3" rows, two MALE
		// and one null, each row gets total 3, male 2, female 0.
		for(SectionRosterReportModel models : rosterReportModels) {
			// Default logo used when the location has no image path or the file does not exist on
			// disk.
			final String ACADEMIA_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" +  File.separatorChar + "jasperImages" +  File.separatorChar + "AcademiaLogo.png";

			if(models.getAcademyLocationPath() != null) {
				// No separator is inserted between imageDir and the stored path.
				String fileLocation = imageDir + models.getAcademyLocationPath();
				boolean check = new File(fileLocation).exists();
				if(check) {
					// The row's relative path is replaced in place by the full path that the
					// report will load.
					models.setAcademyLocationPath(imageDir + models.getAcademyLocationPath());
				}else {
					models.setAcademyLocationPath(ACADEMIA_LOGO);
				}
			}else {
				models.setAcademyLocationPath(ACADEMIA_LOGO);
			}

			models.setTotalStudent(studentCountMap.get(models.getProgramId()+"-"+models.getSectionId()));
			models.setMaleStudent(maleCountMap.get(models.getProgramId()+"-"+models.getSectionId()));
			models.setFemaleStudent(femaleCountMap.get(models.getProgramId()+"-"+models.getSectionId()));
		}

		sectionRosterReportModel.setSectionRosterReportModel(rosterReportModels);

		List<SubReport> listForCommonReport = new ArrayList<>();

		// The template receives one SubReport whose list holds a single wrapper model carrying all
		// rows.
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(sectionRosterReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData,
				ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SectionRosterReportModel> getSectionRosterReport(List<Long> academyLocationIdList, Long batchId,
			Long periodId, Long sectionId, Long facultyId, Long intakeYearId, Date enrollmentStartDate,
			Date enrollmentEndDate, DataListCriteria dataListCriteria, List<Long> programIdList,
			List<Long> programGroupIdList) {
		return programBatchStudentDAO.getSectionRosterReport(academyLocationIdList, batchId, periodId, sectionId, facultyId, intakeYearId, 
				enrollmentStartDate, enrollmentEndDate, dataListCriteria, programIdList, programGroupIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentSDModel> getStudentsForResourceBooking(Long sectionId) {
		return this.programBatchStudentDAO.getStudentsForResourceBooking(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findStudentCurrentPeriodSection(Long admissionId) {
		return this.programBatchStudentDAO.findStudentCurrentPeriodSection(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findStudentProgramBatchPeriodSection(Long admissionId) {
		return this.programBatchStudentDAO.findStudentProgramBatchPeriodSection(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampusStudentsModel> getStudentListForProgramAndCourseReport(Long programId, Long batchId,
			Long periodId, Long sectionId, Long programGroupId) {
		return this.programBatchStudentDAO.getStudentListForProgramAndCourseReport(programId, batchId, periodId, sectionId, programGroupId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findActiveStudentsInFacultyPrograms(String name, List<Long> academyLocationIds,
			Long academicTermId, List<Long> programGroupIds, Long programId, Long batchId, Long periodId,
			Long sectionId, Long facultyId,Boolean whetherShowWithAdmissionCode) {
		List<NameValueModel> nameValueModels = this.programBatchStudentDAO.findActiveStudentsInFacultyPrograms(name,
				academyLocationIds, academicTermId, programGroupIds, programId, batchId, periodId,
				sectionId, facultyId, whetherShowWithAdmissionCode);
		// A null flag counts as false. The label is built as "secondValue / value / code" before
		// code is overwritten with secondId, so these two lines must stay in this order. secondId
		// must be non-null when the flag is set.
		if(whetherShowWithAdmissionCode != null && whetherShowWithAdmissionCode) {
			for(NameValueModel nameValueModel : nameValueModels) {
				nameValueModel.setValue(nameValueModel.getSecondValue() + " / " + nameValueModel.getValue() + " / " + nameValueModel.getCode());
				nameValueModel.setCode(nameValueModel.getSecondId().toString());
			}
		}
		for(NameValueModel nameValueModel : nameValueModels) {
			nameValueModel.setSecondValue(nameValueModel.getSecondValue());
		}
		return nameValueModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceProgramModel> findAllProgramBatchPeriodSectionByStudentId(Long studentId,
			List<Long> academyLocationId, Boolean onlyCurrentRecords, Long facultyId, Long academicTermId,
			Long programGroupId,Boolean wheatherSchool) {
		List<AttendanceProgramModel> models = this.programBatchStudentDAO.findAllProgramBatchPeriodSectionByStudentId(studentId,
				academyLocationId, onlyCurrentRecords, facultyId, academicTermId, programGroupId);
		// A single "now" is taken so every row is judged against the same moment.
		Date d = new Date();
		Date dt = null;
		String delimeter = " / ";
		// A null flag counts as false. The school label leaves out the period name, and the other
		// branch includes it.
		if(wheatherSchool != null && wheatherSchool){
			for(AttendanceProgramModel model : models){
				model.setValue(model.getProgramName() + delimeter + model.getBatchName() +
						delimeter + model.getSectionName());
				// The round trip through DateUtil keeps only what its format keeps. The check is
				// inclusive at both ends, and start and till dates must be non-null or compareTo
				// throws.
				dt = DateUtil.parseDate(DateUtil.formatDate(d));
				if (dt != null && dt.compareTo(model.getStartDate()) >= 0 && dt.compareTo(model.getTillDate()) <= 0) {
					model.setCurrentBatch(true);
				} else {
					model.setCurrentBatch(false);
				}
			}
		}else{
			for(AttendanceProgramModel model : models){
				model.setValue(model.getProgramName() + delimeter + model.getBatchName() +
						delimeter + model.getPeriodName() + delimeter + model.getSectionName());
				dt = DateUtil.parseDate(DateUtil.formatDate(d));
				if (dt != null && dt.compareTo(model.getStartDate()) >= 0 && dt.compareTo(model.getTillDate()) <= 0) {
					model.setCurrentBatch(true);
				} else {
					model.setCurrentBatch(false);
				}
			}
		}
		return models;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentPeriod(Long admissionId) {
		return this.programBatchStudentDAO.findStudentCurrentPeriod(admissionId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCurrentPeriods(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
		return this.programBatchStudentDAO.findAllCurrentPeriods(studentId, admissionId, onlyCurrentRecords);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSections(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
		return this.programBatchStudentDAO.findAllSections(studentId, admissionId, onlyCurrentRecords);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findStudentCurrentSectionByAdmissionId(Long admissionId) {
		return this.programBatchStudentDAO.findStudentCurrentSectionByAdmissionId(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findStudentIdsBySection(FeeReportModel feeReportModel) {
		return this.programBatchStudentDAO.findStudentIdsBySection(feeReportModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findByProgramIdOrBatchId(List<Long> programList,List<Long>batchList,Long sectionList,Boolean isSharedWithParent, List<Long> alList,List<Long> userids, Boolean isSharedWithStudent) {
		return this.programBatchStudentDAO.findByProgramIdOrBatchId(programList,batchList,sectionList, isSharedWithParent, alList, userids,isSharedWithStudent); 
	}

}
