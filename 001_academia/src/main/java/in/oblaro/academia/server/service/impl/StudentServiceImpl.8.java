package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentDemographicExcelReportBasicModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the student demographic reports. The two private builders turn flat query rows into
 * per-program-category export lists.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private ReligionService religionService;


	/**
	 * Groups report rows by program, batch, section, intake year, religion and gender, and counts
	 * the students in each group. It also pads each group with a zero-count row for every
	 * religion, so every religion gets listed. Rows with no religion ID are not carried into the
	 * result.
	 */
	private StudentDemographicExcelReportBasicModel studentRelionWiseReport(List<StudentDemographicReportModel> reportModels,ExportDocumentData exportDocumentData) {

		Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
		Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
		Map<Long, Long> programBatchMap = new TreeMap<>();
		Map<String,Integer> genderCountMap = new TreeMap<>();
		Long serialNo = 0l;
		List<Religion> allReligions = religionService.findAll();
		String programBacthStdMapKey = "";
		Integer otherCount = 0;
		Map<String,Integer> maleCountMap = new TreeMap<>();
		Map<String,Integer> femaleCountMap = new TreeMap<>();
		Map<String,Integer> otherCountMap = new TreeMap<>();

		for (StudentDemographicReportModel reportModel : reportModels) {
			// This writes into the caller's row, so the grouped model, the padding rows below and
			// the caller's list all see 10000 instead of null.
			if(reportModel.getProgramSequence()==null) {
				reportModel.setProgramSequence(10000);
			}
			// Null IDs become the text "null" in the key, e.g. "3-12-4-7-null-1". The TreeMap
			// compares keys as strings, so "10-..." sorts before "9-...".
			programBacthStdMapKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getReligionId()+"-"+reportModel.getGenderId();
			StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
			if (model == null) {
				model = new StudentDemographicExcelReportModel();
				model.setProgramCategory(reportModel.getProgramCategory());
				model.setIntakeYear(reportModel.getIntakeYear());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setBatchDetails(reportModel.getSectionCode());
				model.setSectionName(reportModel.getSectionCode());
				model.setProgramName(reportModel.getProgramName());
				model.setProgramSequence(reportModel.getProgramSequence());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setReligionId(reportModel.getReligionId());
				model.setReligionName(reportModel.getReligionName());
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				programBatchStdMap.put(programBacthStdMapKey, model);
			}
			// This is the same text as the group key, so each count below tracks exactly one group
			// model.
			String genderCountKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getReligionId()+"-"+reportModel.getGenderId();

			// Rows with no gender text add nothing to any count, but they still fill the group
			// fields below.
			if (reportModel.getGenderCSM()!=null) {
				if (genderCountMap.containsKey(genderCountKey)) {
					Integer count = genderCountMap.get(genderCountKey);
					model.setGenderCount(count + 1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				} else {
					model.setGenderCount(1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				}
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				// Adds one per counted row, on top of whatever the model held when it was created.
				model.setProgCatCount(model.getProgCatCount()+ 1);

				// Gender ID 1 counts as male, 2 as female, and every other ID as other. A gender
				// ID is required whenever the gender text is set.
				if(reportModel.getGenderId().longValue()==1L) {
					if(maleCountMap.containsKey(genderCountKey)) {
						Integer count = maleCountMap.get(genderCountKey);
						model.setMaleCountReligion(count + 1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}else {
						model.setMaleCountReligion(1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}
				}else if(reportModel.getGenderId().longValue()==2L) {
					if(femaleCountMap.containsKey(genderCountKey)) {
						Integer count = femaleCountMap.get(genderCountKey);
						model.setFemaleCountReligion(count + 1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}else {
						model.setFemaleCountReligion(1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}
				}else {
					if(otherCountMap.containsKey(genderCountKey)) {
						Integer count = otherCountMap.get(genderCountKey);
						model.setOtherCountReligion(count + 1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}else {
						model.setOtherCountReligion(1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}
					// This counts rows, not groups. Any value above zero turns on the other-gender
					// flag at the end.
					otherCount++;
				}
			}

			model.setReligionName(reportModel.getReligionName());
			model.setProgramId(reportModel.getProgramId());
			model.setBatchId(reportModel.getBatchId());
			model.setSectionId(reportModel.getSectionId());
			model.setPeriodId(reportModel.getPeriodId());
			model.setProgramCategoryId(reportModel.getProgramCategoryId());
			model.setProgramSequence(reportModel.getProgramSequence());
			model.setReligionId(reportModel.getReligionId());
			model.setIntakeYear(reportModel.getIntakeYear());

			// Adds one blank row per religion for this row's program, batch, section, intake year
			// and gender. A repeated key just overwrites, so each combination holds one blank row.
			// For example, 2 sections with 5 religions and 2 genders give 20 blank rows.
			for(Religion religion:allReligions) {
				StudentDemographicExcelReportModel newModel = new StudentDemographicExcelReportModel();
				String programBacthStdMapKey2 = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ religion.getId()+"-"+reportModel.getGenderId();
				newModel.setReligionId(religion.getId());
				newModel.setReligionName(religion.getCode());
				newModel.setProgramCategoryId(reportModel.getProgramCategoryId());
				newModel.setIntakeYearId(reportModel.getIntakeYearId());
				newModel.setIntakeYear(reportModel.getIntakeYear());
				newModel.setProgramId(reportModel.getProgramId());
				newModel.setSectionId(reportModel.getSectionId());
				newModel.setSectionName(reportModel.getSectionCode());
				newModel.setProgramName(reportModel.getProgramName());
				newModel.setAcademyLocation(reportModel.getAcademyLocation());
				newModel.setProgramSequence(reportModel.getProgramSequence());
				newModel.setGender(reportModel.getGenderCSM());
				newModel.setGenderId(reportModel.getGenderId());
				programBatchNewStdMap.put(programBacthStdMapKey2, newModel);
			}
		}

		programBatchStdMap = sortByValue (programBatchStdMap);
		programBatchNewStdMap = sortByValue (programBatchNewStdMap);

		// Real groups overwrite the blank row with the same key. Counted religions therefore
		// replace the zeros, and uncounted ones stay as zero rows.
		for(String key:programBatchStdMap.keySet()) {
			if(programBatchStdMap.get(key).getReligionId()!=null) {
				programBatchNewStdMap.put(key, programBatchStdMap.get(key));
			}
		}

		Map<Long,List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
		List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();
		// Serial numbers go per program ID, in the order this map is walked: programs 7, 7, 9 get
		// 1, 1, 2. Rows with no program ID get no serial number.
		for(Map.Entry<String, StudentDemographicExcelReportModel> entry :programBatchNewStdMap.entrySet()) {
			StudentDemographicExcelReportModel returnModel = entry.getValue();
			if(returnModel.getProgramId()!=null) {
				Long programbatchMapValue = returnModel.getProgramId();
				if(!programBatchMap.containsKey(programbatchMapValue)) {
					returnModel.setSerialNo(serialNo=serialNo+1l);
					programBatchMap.put(programbatchMapValue, serialNo);
				}else {
					returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
				}
			}
			// Every report parameter whose name contains "headerName" sets the title. If several
			// match, the last one walked wins.
			for (String key : exportDocumentData.getReportParams().keySet()) {
				if (key.contains("headerName")) {
					String value = (String) exportDocumentData.getReportParams().get(key);
					returnModel.setStdReportTiltle(value);
					returnModel.setReportTiltle(value);
				}
			}
			// Rows with no program category ID are left out of the export.
			if(returnModel.getProgramCategoryId()!=null) {
				if(basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
					basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);
				}else {
					returnList.add(returnModel);
					basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
				}
			}
		}

		StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
		StudentDemographicExcelReportBasicModel basicReportModel = null;
		List<StudentDemographicExcelReportBasicModel> reportList= new ArrayList<>();
		for(Map.Entry<Long,List<StudentDemographicExcelReportModel>> entry :basicModelMap.entrySet()) {
			basicReportModel =new StudentDemographicExcelReportBasicModel();
			basicReportModel.setProgramCategoryId(entry.getKey());
			basicReportModel.setExportList(entry.getValue());
			reportList.add(basicReportModel);
		}
		// Title and location come from the first row of the last group built. With no groups, the
		// basic model gets no report list and no title.
		if(basicReportModel!=null && basicReportModel.getExportList()!=null) {
			basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
			basicModel.setReportList(reportList);
			basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
		}
		// Only rows with gender text and a gender ID other than 1 or 2 reach otherCount.
		if(otherCount>0) {
			basicModel.setIsOtherCount(Boolean.TRUE);
		}
		return basicModel;
	}

	/**
	 * Works like the religion report but groups by caste category. The category list is drawn only
	 * from categories the rows use, unless some row has none.
	 */
	private StudentDemographicExcelReportBasicModel studentCategoryWiseReport(List<StudentDemographicReportModel> reportModels,ExportDocumentData exportDocumentData) {

		Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
		Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
		Map<Long, Long> programBatchMap = new HashMap<>();
		Map<String,Integer> genderCountMap = new TreeMap<>();
		Long serialNo = 0l;
		Integer otherCount = 0;
		int catCount = 0;
		Map<String,Integer> maleCountMap = new TreeMap<>();
		Map<String,Integer> femaleCountMap = new TreeMap<>();
		Map<String,Integer> otherCountMap = new TreeMap<>();
		List<CasteCategory> allCasteCateogry = new ArrayList<>();

		// Each used category is collected once through contains. The first row with no category
		// replaces what was gathered so far with every category, and catCount keeps findAll to a
		// single call. Rows after that can still add categories that contains does not find.
		for(StudentDemographicReportModel reportModel:reportModels) {
			if(reportModel.getCastCategoryId()!=null) {
				// This runs one lookup per row that has a category, even when the category
				// repeats.
				CasteCategory castcate = casteCategoryService.findById(reportModel.getCastCategoryId());
				if(!allCasteCateogry.contains(castcate)) {
					allCasteCateogry.add(castcate);
				}
			}else {
				if(catCount==0) {
					allCasteCateogry = casteCategoryService.findAll();
					catCount++;
				}
			}
		}

		String programBacthStdMapKey = "";
		for (StudentDemographicReportModel reportModel : reportModels) {
			programBacthStdMapKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getCastCategoryId()+"-"+reportModel.getGenderId();
			StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
			if (model == null) {
				model = new StudentDemographicExcelReportModel();
				model.setProgramCategory(reportModel.getProgramCategory());
				model.setIntakeYear(reportModel.getIntakeYear());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setBatchId(reportModel.getBatchId());
				model.setBatchDetails(reportModel.getSectionCode());
				model.setSectionName(reportModel.getSectionCode());
				model.setProgramName(reportModel.getProgramName());
				model.setProgramNameNew(reportModel.getProgramName());
				model.setAcademyLocation(reportModel.getAcademyLocation());
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				// Unlike the religion report, the caller's row is left unchanged here; only the
				// model gets 10000.
				if(reportModel.getProgramSequence()==null) {
					model.setProgramSequence(10000);
				}else{
					model.setProgramSequence(reportModel.getProgramSequence());	
				}
				programBatchStdMap.put(programBacthStdMapKey, model);
			}
			String genderCountKey = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ reportModel.getCastCategoryId()+"-"+reportModel.getGenderId();

			if (reportModel.getGenderCSM()!=null) {
				if (genderCountMap.containsKey(genderCountKey)) {
					Integer count = genderCountMap.get(genderCountKey);
					model.setGenderCount(count + 1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				} else {
					model.setGenderCount(1);
					genderCountMap.put(genderCountKey, model.getGenderCount());
				}
				model.setGender(reportModel.getGenderCSM());
				model.setGenderId(reportModel.getGenderId());
				model.setProgCatCount(model.getProgCatCount()+ 1);

				if(reportModel.getGenderId().longValue()==1L) {
					if(maleCountMap.containsKey(genderCountKey)) {
						Integer count = maleCountMap.get(genderCountKey);
						model.setMaleCountReligion(count + 1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}else {
						model.setMaleCountReligion(1);
						maleCountMap.put(genderCountKey, model.getMaleCountReligion());
					}
				}else if(reportModel.getGenderId().longValue()==2L) {
					if(femaleCountMap.containsKey(genderCountKey)) {
						Integer count = femaleCountMap.get(genderCountKey);
						model.setFemaleCountReligion(count + 1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}else {
						model.setFemaleCountReligion(1);
						femaleCountMap.put(genderCountKey, model.getFemaleCountReligion());
					}
				}else {
					if(otherCountMap.containsKey(genderCountKey)) {
						Integer count = otherCountMap.get(genderCountKey);
						model.setOtherCountReligion(count + 1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}else {
						model.setOtherCountReligion(1);
						otherCountMap.put(genderCountKey, model.getOtherCountReligion());
					}
					otherCount++;
				}
			}

			// Every row of the group overwrites these fields, so the category text of the group's
			// last row is kept.
			model.setCastCategory(reportModel.getStudentCategory());
			model.setProgramId(reportModel.getProgramId());
			model.setSectionId(reportModel.getSectionId());
			model.setProgramCategoryId(reportModel.getProgramCategoryId());
			model.setCastCategoryId(reportModel.getCastCategoryId());
			model.setIntakeYearId(reportModel.getIntakeYearId());

			for(CasteCategory casteCategory:allCasteCateogry) {
				if(casteCategory.getId().equals(reportModel.getCastCategoryId())) {
					if(casteCategory.getId()!=null) {
						StudentDemographicExcelReportModel newModel = new StudentDemographicExcelReportModel();
						String programBacthStdMapKey2 = reportModel.getProgramId() +"-"+ reportModel.getBatchId() +"-"+ reportModel.getSectionId() +"-"+reportModel.getIntakeYearId()+"-"+ casteCategory.getId()+"-"+reportModel.getGenderId();
						newModel.setCastCategoryId(casteCategory.getId());
						newModel.setCastCategory(casteCategory.getValue());
						newModel.setProgramCategoryId(reportModel.getProgramCategoryId());
						newModel.setProgramNameNew(reportModel.getProgramName());
						newModel.setProgramId(reportModel.getProgramId());
						newModel.setSectionId(reportModel.getSectionId());
						newModel.setBatchDetails(reportModel.getSectionCode());
						newModel.setBatchId(reportModel.getBatchId());
						newModel.setSectionName(reportModel.getSectionCode());
						newModel.setIntakeYear(reportModel.getIntakeYear());
						newModel.setIntakeYearId(reportModel.getIntakeYearId());
						newModel.setAcademyLocation(reportModel.getAcademyLocation());
						newModel.setProgramName(reportModel.getProgramName());
						newModel.setGender(reportModel.getGenderCSM());
						newModel.setGenderId(reportModel.getGenderId());
						if(reportModel.getProgramSequence()!=null) {
							newModel.setProgramSequence(reportModel.getProgramSequence());
						}else {
							newModel.setProgramSequence(10000);
						}
						if(!programBatchStdMap.containsKey(programBacthStdMapKey2)) {
							programBatchStdMap.put(programBacthStdMapKey2, newModel);
						}
					}
				}
			}
		}

		programBatchStdMap = sortByValue (programBatchStdMap);
		programBatchNewStdMap = sortByValue (programBatchNewStdMap);

		// Only groups with a category, program and section ID reach the export. This also
		// guarantees the program ID that the renumbering below compares.
		for(String key:programBatchStdMap.keySet()) {
			if(programBatchStdMap.get(key).getCastCategoryId()!=null && programBatchStdMap.get(key).getProgramId()!=null && programBatchStdMap.get(key).getSectionId()!=null) {
				programBatchNewStdMap.put(key, programBatchStdMap.get(key));
			}
		}

		Map<Long,List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
		List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();
		for(Map.Entry<String, StudentDemographicExcelReportModel> entry :programBatchNewStdMap.entrySet()) {
			StudentDemographicExcelReportModel returnModel = entry.getValue();
			if(returnModel.getProgramId()!=null) {
				Long programbatchMapValue = returnModel.getProgramId();
				if(!programBatchMap.containsKey(programbatchMapValue)) {
					returnModel.setSerialNo(serialNo=serialNo+1l);
					programBatchMap.put(programbatchMapValue, serialNo);
				}else {
					returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
				}
			}
			for (String key : exportDocumentData.getReportParams().keySet()) {
				if (key.contains("headerName")) {
					String value = (String) exportDocumentData.getReportParams().get(key);
					returnModel.setStdReportTiltle(value);
					returnModel.setReportTiltle(value);
				}
			}
			if(returnModel.getProgramCategoryId()!=null) {
				if(basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
					basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);
				}else {
					returnList.add(returnModel);
					basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
				}
			}
		}

		StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
		StudentDemographicExcelReportBasicModel basicReportModel = null;
		List<StudentDemographicExcelReportBasicModel> reportList= new ArrayList<>();
		for(Map.Entry<Long,List<StudentDemographicExcelReportModel>> entry :basicModelMap.entrySet()) {
			basicReportModel =new StudentDemographicExcelReportBasicModel();
			basicReportModel.setProgramCategoryId(entry.getKey());
			basicReportModel.setExportList(entry.getValue());
			reportList.add(basicReportModel);
		}
		// Keeps the code below from failing when no row had a program category. The export list
		// then stays null and nothing is set on basicModel.
		if(basicReportModel==null) {
			basicReportModel= new StudentDemographicExcelReportBasicModel();
		}
		// Renumber serial numbers so that each new program gets the next number
		List<StudentDemographicExcelReportModel>reportList1 = basicReportModel.getExportList();
		if(reportList1!=null) {	
			// For example, program IDs 5, 5, 8, 5 become 1, 1, 2, 3: a program that returns after
			// another one gets a new number.
			for(int count=0;count<reportList1.size();count++) {
				if(count==0) {
					reportList1.get(count).setSerialNo(1l);
				}else if(!reportList1.get(count).getProgramId().equals(reportList1.get(count-1).getProgramId())) {
					reportList1.get(count).setSerialNo(reportList1.get(count-1).getSerialNo()+1l);
				}else {
					reportList1.get(count).setSerialNo(reportList1.get(count-1).getSerialNo());
				}
			}
		}
		basicReportModel.setExportList(reportList1);
		if(basicReportModel!=null && basicReportModel.getExportList()!=null) {
			basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
			basicModel.setReportList(reportList);
			basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
		}
		if(otherCount>0) {
			basicModel.setIsOtherCount(Boolean.TRUE);
		}
		return basicModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDemographicReportModel> studentDemographicReport(Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId,
			Long programGroupId, Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, 
			Long stateId, Long cityId, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		// Scopes the query to the logged-in user's academy location. The method runs read-only and
		// joins any transaction already open.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		return programBatchStudentDAO.studentDemographicReport(academyLocationId, intakeYearId, academicTermId,
				religionId, studentCategoryId, programGroupId, programCategoryId, programId, batchId, periodId, countryId,
				stateId, cityId, false, false, dataListCriteria, genderId, seatTypeId, sectionId);
	}
}
