package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.CasteCategoryDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentDemographicExcelReportBasicModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentSeatTypeStatisticsReportModel;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private CasteCategoryDAO casteCategoryDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] studentStatisticsExcelReport(ExportDocumentData exportDocumentData) {

		Long intakeYearId = null;
		Long academicTermId = null;
		Long studentCategoryId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long religionId = null;
		Long countryId = null;
		Long stateId = null;
		Long cityId = null;
		Long genderId = null;
		Boolean wheatherSchool = false;

		// The location filter always comes from the logged-in user and never from the report
		// parameters.
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();

		Long seatTypeId = null;
		Long sectionId = null;
		// An empty default means a request with no reportType ends up in the religion branch.
		String reportType = new String();

		// Each filter stays null when its parameter is absent or blank. A non-numeric value makes
		// Long.parseLong throw NumberFormatException and aborts the whole export.
		if(exportDocumentData.getReportParams().get("intakeYearId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("intakeYearId").toString())){
			intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
		}

		if(exportDocumentData.getReportParams().get("academicTermId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academicTermId").toString())){
			academicTermId = Long.parseLong(exportDocumentData.getReportParams().get("academicTermId").toString());
		}


		if(exportDocumentData.getReportParams().get("programGroupId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programGroupId").toString())){
			programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
		}

		if(exportDocumentData.getReportParams().get("programId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())){
			programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
		}

		if(exportDocumentData.getReportParams().get("batchId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())){
			batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
		}

		if(exportDocumentData.getReportParams().get("periodId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())){
			periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
		}

		if(exportDocumentData.getReportParams().get("studentCategoryId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentCategoryId").toString())){
			studentCategoryId = Long.parseLong(exportDocumentData.getReportParams().get("studentCategoryId").toString());
		}

		if(exportDocumentData.getReportParams().get("programCategoryId")!=null &&
				StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programCategoryId").toString())){
			programCategoryId = Long.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
		}

		if(exportDocumentData.getReportParams().get("religionId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("religionId").toString())) {
			religionId = Long.parseLong(exportDocumentData.getReportParams().get("religionId").toString());
		}

		if(exportDocumentData.getReportParams().get("countryId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("countryId").toString())) {
			countryId = Long.parseLong(exportDocumentData.getReportParams().get("countryId").toString());
		}

		if(exportDocumentData.getReportParams().get("stateId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("stateId").toString())) {
			stateId = Long.parseLong(exportDocumentData.getReportParams().get("stateId").toString());
		}

		if(exportDocumentData.getReportParams().get("cityId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("cityId").toString())) {
			cityId = Long.parseLong(exportDocumentData.getReportParams().get("cityId").toString());
		}

		if(exportDocumentData.getReportParams().get("reportType") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("reportType").toString())) {
			reportType = exportDocumentData.getReportParams().get("reportType").toString();
		}

		if(exportDocumentData.getReportParams().get("gender") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("gender").toString())) {
			// The parameter key here is "gender", not "genderId".
			genderId = Long.parseLong(exportDocumentData.getReportParams().get("gender").toString());
		}

		if(exportDocumentData.getReportParams().get("wheatherSchool") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("wheatherSchool").toString())) {
			// The value is cast rather than parsed, so it must already be a Boolean. A String such
			// as "true" passes the blank check but fails the cast with ClassCastException.
			wheatherSchool = (Boolean) exportDocumentData.getReportParams().get("wheatherSchool");
		}

		if(exportDocumentData.getReportParams().get("seatTypeId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("seatTypeId").toString())) {
			seatTypeId = Long.parseLong(exportDocumentData.getReportParams().get("seatTypeId").toString());
		}

		if(exportDocumentData.getReportParams().get("sectionId") !=null && StringUtils
				.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())) {
			sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
		}

		List<CasteCategory> casteCategories = casteCategoryDAO.findAll();

		Map<Long, String> castCategoriesMap = new HashMap<>();

		for (CasteCategory casteCategory : casteCategories) {
			castCategoriesMap.put(casteCategory.getId(), casteCategory.getValue());
		}

		List<StudentDemographicReportModel> reportModels = null;
		StudentDemographicExcelReportBasicModel basicModel = null;
		// Only the STATISTICS branch and the final else fall through to the shared
		// generateXcelReport call below. Gender, seat type, nationality and citizenship return
		// early, and nationality and citizenship produce XLSX instead. Any reportType that matches
		// none of the names, including an empty one, gets the religion report.
		if(new String("STATISTICS").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicReportForCategory(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, true, false, null, genderId, seatTypeId,
					sectionId);

			basicModel = studentCategoryWiseReport(reportModels, exportDocumentData);
		} else if(new String("gender").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicGenderWiseReport(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, false, null, genderId,
					wheatherSchool, seatTypeId, sectionId);
			basicModel = studentGenderWiseReport(reportModels, exportDocumentData);
			return this.reportTemplateService.generateXcelReport(exportDocumentData, null, basicModel);
		} else if(new String("SEATTYPE").equalsIgnoreCase(reportType)) {
			List<StudentSeatTypeStatisticsReportModel> seatTypeReportModel = this.programBatchStudentDAO.getStudentSeatTypeStatisticsData(academyLocationId,
					intakeYearId,
					academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId, programId,
					batchId, periodId,
					countryId, stateId, cityId, null, null, null, genderId, wheatherSchool, seatTypeId, sectionId);
			seatTypeReportModel = arrangeSeatTypeDate(seatTypeReportModel);
			return this.reportTemplateService.generateXcelReport(exportDocumentData, seatTypeReportModel, null);
		} else if(new String("NATIONALITY").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicReportForNationality(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, true, null, genderId, seatTypeId,
					sectionId);
			basicModel = studentNationalityWiseReport(reportModels, exportDocumentData);
			return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, null, basicModel);
		} else if(new String("CITIZENSHIP").equalsIgnoreCase(reportType)) {
			reportModels = this.programBatchStudentDAO.studentDemographicReportForCitizenship(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, true, null, genderId, seatTypeId,
					sectionId);
			basicModel = studentCitizenshipWiseReport(reportModels, exportDocumentData);
			return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, null, basicModel);
		} else {

			reportModels = this.programBatchStudentDAO.studentDemographicReportForReligion(academyLocationId,
					intakeYearId, academicTermId, religionId, studentCategoryId, programGroupId, programCategoryId,
					programId, batchId, periodId, countryId, stateId, cityId, false, false, null, genderId, seatTypeId,
					sectionId);

			basicModel = studentRelionWiseReport(reportModels, exportDocumentData);
		}

		return this.reportTemplateService.generateXcelReport(exportDocumentData, null, basicModel);
	}

	/**
	 * Expands the query rows into a full grid. Each program/section pair that occurs gets one row
	 * for every intake year and every seat type seen anywhere in the input. For example, 2 intake
	 * years and 3 seat types give 6 rows per pair. Grid cells with no matching input row keep a
	 * null count. Empty input returns an empty list.
	 */
	private List<StudentSeatTypeStatisticsReportModel> arrangeSeatTypeDate(List<StudentSeatTypeStatisticsReportModel> seatTypeReportModel) {
		List<StudentSeatTypeStatisticsReportModel> finalList = new ArrayList<>(0);
		Set<String> seatSet = new HashSet<>();
		Set<String> intakeYearSet = new HashSet<>();
		// Program and section names are sorted through these sets. They must be non-null, because
		// TreeSet with natural ordering rejects null.
		TreeSet<String> programName = new TreeSet<>();
		TreeSet<String> sectionName = new TreeSet<>();

		Map<String, StudentSeatTypeStatisticsReportModel> reportModel = new HashMap<>();
		Map<String, StudentSeatTypeStatisticsReportModel> programSection = new HashMap<>();


		for (StudentSeatTypeStatisticsReportModel model : seatTypeReportModel) {
			// A null intake year is stored as "NA" so that the lookup key built later for the grid
			// row still matches.
			String inakeYear = "NA";
			if (model.getIntakeYear() != null) {
				intakeYearSet.add(model.getIntakeYear());
				inakeYear = model.getIntakeYear();
			} else {
				intakeYearSet.add("NA");
			}
			programName.add(model.getProgramName());
			sectionName.add(model.getSectionName());
			// Input rows that share program, section, intake year and seat type overwrite each
			// other, and only the last one's count is kept.
			reportModel.put(model.getProgramName() + "-" + model.getSectionName() + "-" + inakeYear +  "-" + model.getSeatType(), model);
			// The last row seen for a pair supplies the programId and program sequence for all of
			// that pair's grid rows.
			programSection.put(model.getProgramName() + "-" + model.getSectionName(), model);
			seatSet.add(model.getSeatType());
		}

		Long serialNumber = 0L;

		// Build one row per program/section, intake year and seat type, counts filled in below
		for (String program : programName) {
			for (String section : sectionName) {
				String programSectionKey = program + "-" + section;
				StudentSeatTypeStatisticsReportModel programSectionModel = programSection.get(programSectionKey);
				if (programSectionModel != null) {
					// This per-pair numbering is provisional, because it is replaced after
					// sorting.
					serialNumber++;
					for (String intakeYear : intakeYearSet) {
						for (String seat : seatSet) {
							StudentSeatTypeStatisticsReportModel model = new StudentSeatTypeStatisticsReportModel();
							model.setProgramName(programSectionModel.getProgramName());
							model.setSectionName(programSectionModel.getSectionName());
							model.setIntakeYear(intakeYear);
							model.setSeatType(seat);
							// A null count marks a combination that has no data row, as distinct
							// from a real zero.
							model.setStudentCount(null);
							model.setSerialNumber(serialNumber);
							model.setProgramId(programSectionModel.getProgramId());
							if (programSectionModel.getProgramSequence() != null) {
								model.setProgramSequence(programSectionModel.getProgramSequence());
							} else {
								// A missing program sequence becomes 0, so the sort below never
								// sees null there.
								model.setProgramSequence(0);
							}
							finalList.add(model);
						}
					}
				}
			}
		}

		for (StudentSeatTypeStatisticsReportModel model : finalList) {
			String key = model.getProgramName() + "-" + model.getSectionName() + "-" + model.getIntakeYear() + "-" + model.getSeatType();
			StudentSeatTypeStatisticsReportModel dataModel = reportModel.get(key);
			if (dataModel != null) {
				model.setStudentCount(dataModel.getStudentCount());
			}
		}

		// The final order comes from the model's own compareTo. The renumbering below depends on
		// rows with the same programId being adjacent after this sort.
		Collections.sort(finalList);

		// Renumber after sorting: rows of the same program share a serial number
		for (int count = 0; count < finalList.size(); count++) {
			if (count == 0) {
				finalList.get(count).setSerialNumber(1L);
			} else {
				// The programId of every row after the first must be non-null, because equals is
				// called on it.
				if (finalList.get(count).getProgramId().equals(finalList.get(count - 1).getProgramId())) {
					finalList.get(count).setSerialNumber(finalList.get(count - 1).getSerialNumber());
				} else {
					finalList.get(count).setSerialNumber(finalList.get(count - 1).getSerialNumber() + 1L);
				}
			}
		}
		return finalList;
	}

}
