package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.IntegerCountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportBasicModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student lookups, plus the builders for the name/address label sheet and the nationality-wise
 * demographic report.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private NationalityService nationalityService;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentNameAddressLabelModel> printStudentLabelNameFatherNameAndAddress(List<Long> studentIds) {
		// Orders labels by program sequence, then by last name. Pairs with a null model or a null
		// sequence compare as equal, so their position after sorting depends on the list order.
		Comparator<StudentNameAddressLabelModel> studentNameAddressLabelModelComparator = new Comparator<StudentNameAddressLabelModel>() {
			@Override
			public int compare(StudentNameAddressLabelModel o1, StudentNameAddressLabelModel o2) {

				String lastName0 = "";
				String lastName1 = "";

				if (o1 == null || o2 == null) {
					return 0;
				}

				if (o1.getProgramSequence() == null || o2.getProgramSequence() == null) {
					return 0;
				}

				if (!o1.getProgramSequence().equals(o2.getProgramSequence())) {
					return (o1.getProgramSequence().compareTo(o2.getProgramSequence()));
				}

				// A missing last name is replaced by "zzzzzzzzz" so these students sort after
				// names made of ASCII letters or digits within the same program.
				if (o1.getStudentLastName() == null) {
					lastName0 = "zzzzzzzzz";
				} else {
					lastName0 = o1.getStudentLastName();
				}

				if (o2.getStudentLastName() == null) {
					lastName1 = "zzzzzzzzz";
				} else {
					lastName1 = o2.getStudentLastName();
				}

				return (lastName0.compareTo(lastName1));
			}
		};

		List<StudentNameAddressLabelModel> studentList = studentDAO.findStudentInfoByIds(studentIds);
		
		List<StudentNameAddressLabelModel> addressInfo = studentDAO.findStudentAddressInfoById(studentIds);
		
		List<StudentNameAddressLabelModel> parentsInfo = studentDAO.findStudentParentInfoById(studentIds);
		
//		Get student parents info with multiple values
//		result looks like : 
//		{1=[FATHER, MOTHER], 2=[MOTHER, FATHER]}
		MultiValueMap parentsInfoMap = new MultiValueMap();
		for (StudentNameAddressLabelModel studentModel : parentsInfo) {
			parentsInfoMap.put(studentModel.getId(), studentModel);
		}

		// If an id appears more than once in the address rows, the last row wins.
		HashMap<Long, StudentNameAddressLabelModel> addressInfoMap = new HashMap<>();
		for (StudentNameAddressLabelModel studentModel : addressInfo) {
			addressInfoMap.put(studentModel.getId(), studentModel);
		}
		addressInfo.clear();

		int i = 1;

		Collections.sort(studentList, studentNameAddressLabelModelComparator); 

		List<StudentNameAddressLabelModel> pageLeftSideList = new ArrayList<>(0);
		List<StudentNameAddressLabelModel> pageRightSideList = new ArrayList<>(0);
		List<StudentNameAddressLabelModel> finalPrintLabelModels=new ArrayList<>();
		for (StudentNameAddressLabelModel student : studentList) {
			StudentNameAddressLabelModel studentAddress = addressInfoMap.get(student.getId());
			if (studentAddress != null) {
				student.setAddress(studentAddress.getAddress());
				student.setCity(studentAddress.getCity());
				student.setCountry(studentAddress.getCountry());
				student.setCountryRegion(studentAddress.getCountryRegion());
				student.setPinCode(studentAddress.getPinCode());
			}
			// MultiValueMap.get returns every parent stored for this id. If several parents share
			// a relationship, the one iterated last sets the name.
			List<StudentNameAddressLabelModel> studentParents = (List<StudentNameAddressLabelModel>) parentsInfoMap
					.get(student.getId());
			if (studentParents != null) {
				for (StudentNameAddressLabelModel studentParent : studentParents) {
					if (studentParent.getParentName() != null) {
						if (studentParent.getRelationShip().equals(Relationship.FATHER)) {
							student.setFatherName("Mr. " + studentParent.getParentName());
						}
						if (studentParent.getRelationShip().equals(Relationship.MOTHER)) {
							student.setMotherName("Mrs. " + studentParent.getParentName());
						}
					}
				}
			}
			student.setSerialNumber(i);
			student.setSerialNumber(i);
			// Odd serial numbers fill the left column and even ones the right, so labels read
			// across each printed row in sorted order.
			if (i % 2 != 0) {
				pageLeftSideList.add(student);
			} else {
				pageRightSideList.add(student);

			}
			i++;
		}
		// Pairs the two columns row by row: the k-th left label carries the k-th right label in
		// its "1" fields. With 5 students, left holds serials 1, 3, 5 and right holds 2, 4, giving
		// 3 rows. The last row gets an empty right-side model, so its "1" fields stay null. The
		// row count is always ceil(n / 2).
		for (int k = 0; k < pageLeftSideList.size(); k++) {
			StudentNameAddressLabelModel leftSideModel = pageLeftSideList.get(k);
			StudentNameAddressLabelModel rightSideModel = new StudentNameAddressLabelModel();
			if (k < pageRightSideList.size()) {
				rightSideModel = pageRightSideList.get(k);
			}
			leftSideModel.setId1(rightSideModel.getId());
			leftSideModel.setStudentCode1(rightSideModel.getStudentCode());
			leftSideModel.setFatherName1(rightSideModel.getFatherName());
			leftSideModel.setMotherName1(rightSideModel.getMotherName());
			leftSideModel.setProgram1(rightSideModel.getProgram());
			leftSideModel.setStudentName1(rightSideModel.getStudentName());
			leftSideModel.setAddress1(rightSideModel.getAddress());
			leftSideModel.setCity1(rightSideModel.getCity());
			leftSideModel.setCountry1(rightSideModel.getCountry());
			leftSideModel.setCountryRegion1(rightSideModel.getCountryRegion());
			leftSideModel.setPinCode1(rightSideModel.getPinCode());
			finalPrintLabelModels.add(leftSideModel);
		}
		return finalPrintLabelModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Student findStudentByApplicantPersonId(Long relatedApplicantPersonId) {
		return studentDAO.findStudentByApplicantPersonId(relatedApplicantPersonId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findFacultyTeachingStudents(String name, Long academyLocationId, Long facultyId) {
		return programBatchStudentDAO.findFacultyTeachingStudents(name, academyLocationId, facultyId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentDetails(String studentNameOrCode, List<Long> academyLocationIds, Boolean allStudents, DataListCriteria dataListCriteria) {
		return studentDAO.findStudentDetails(studentNameOrCode, academyLocationIds, allStudents, dataListCriteria);
	}
	
	/**
	 * Groups report rows by program, batch, section, intake year and religion id, counts male and
	 * female students per group and per program, then splits the rows by program category.
	 */
	private StudentDemographicExcelReportBasicModel studentNationalityWiseReport(List<StudentDemographicReportModel> reportModels,
			ExportDocumentData exportDocumentData) {

//		Temp map to collect uniq program,batches and sections 


		Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new java.util.TreeMap<String, StudentDemographicExcelReportModel>();
		Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new java.util.TreeMap<String, StudentDemographicExcelReportModel>();
		Map<Long, Long> programBatchMap = new java.util.TreeMap<Long, Long>();
		Map<String, IntegerCountModel> programBacthCountMap = new java.util.TreeMap<String, IntegerCountModel>();
		Map<Long, IntegerCountModel> totalInProgCategoryMap = new TreeMap<>();

		Long serialNo = 0L;
		List<Nationality> allNationalities = nationalityService.findAll();


		String programBacthStdMapKey="";
		for(StudentDemographicReportModel reportModel: reportModels) {
			// Students without a program sequence get 10000. This changes the caller's model as
			// well as the grouping copy.
			if(reportModel.getProgramSequence() == null) {
				reportModel.setProgramSequence(10000);
			}
			// The group key is program, batch, section, intake year and religion id, joined with
			// "-". A null part becomes the text "null", so every student with a null part lands in
			// one shared group.
			programBacthStdMapKey = reportModel.getProgramId()+"-"+reportModel.getBatchId()+"-"+reportModel.getSectionId()+"-"+reportModel.getIntakeYearId()
			+"-"+reportModel.getReligionId();
			StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);
			if(model == null) {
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
				programBatchStdMap.put(programBacthStdMapKey, model);
			}

			String programBacthCountKey = reportModel.getProgramId()+"-"+reportModel.getBatchId()+"-"
					+reportModel.getSectionId()+"-"+reportModel.getIntakeYearId()+"-"+reportModel.getReligionId();
			IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthCountKey);

			if(programBacthCount == null) {
				programBacthCount = new  IntegerCountModel();
				programBacthCountMap.put(programBacthCountKey, programBacthCount);
			}

			IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(reportModel.getProgramId());
			if(totalInProgCatCount == null) {
				totalInProgCatCount = new IntegerCountModel();
				totalInProgCategoryMap.put(reportModel.getProgramId(), totalInProgCatCount);
			}

			if(reportModel.getGenderCSM() != null) {

				// The gender match is exact and case-sensitive, on "Male" and "female". Any other
				// value is counted in neither the group totals nor the program totals.
				if(reportModel.getGenderCSM().equals("Male")) {
					programBacthCount.setOne(programBacthCount.getOne().intValue()+1);
					totalInProgCatCount.setOne(totalInProgCatCount.getOne().intValue()+1);

					model.setMaleCountReligion(model.getMaleCountReligion()+1);
				}
				if(reportModel.getGenderCSM().equals("female")) {

					programBacthCount.setTwo(programBacthCount.getTwo().intValue()+1);
					totalInProgCatCount.setTwo(totalInProgCatCount.getTwo().intValue()+1);
					model.setFemaleCountReligion(model.getFemaleCountReligion()+1);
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


			for(Nationality nationality: allNationalities) {

				// Each nationality whose id equals the record's religion id adds an entry to the
				// second map under the same key format. A later record with the same key replaces
				// the earlier entry.
				if(nationality.getId().equals(reportModel.getReligionId())) {

					StudentDemographicExcelReportModel newModel = new StudentDemographicExcelReportModel();
					String programBacthStdMapKey2 = reportModel.getProgramId()+"-"+reportModel.getBatchId()+"-"+reportModel.getSectionId()+"-"+reportModel.getIntakeYearId()
					+"-"+nationality.getId();



					newModel.setReligionId(nationality.getId());
					newModel.setReligionName(nationality.getCode());
					newModel.setProgramCategoryId(reportModel.getProgramCategoryId());
					newModel.setIntakeYearId(reportModel.getIntakeYearId());
					newModel.setIntakeYear(reportModel.getIntakeYear());
					newModel.setProgramId(reportModel.getProgramId());
					newModel.setSectionId(reportModel.getSectionId());
					newModel.setSectionName(reportModel.getSectionCode());
					newModel.setProgramName(reportModel.getProgramName());
					newModel.setAcademyLocation(reportModel.getAcademyLocation());
					newModel.setProgramSequence(reportModel.getProgramSequence());

					programBatchNewStdMap.put(programBacthStdMapKey2, newModel);
				}

			}

		}

		programBatchStdMap = sortByValue(programBatchStdMap);
		programBatchNewStdMap = sortByValue(programBatchNewStdMap);

		// Grouped models with a religion id overwrite second-map entries that have an identical
		// key, so the counted model is the one kept.
		for (String key : programBatchStdMap.keySet()) {
			if (programBatchStdMap.get(key).getReligionId() != null) {
				programBatchNewStdMap.put(key, programBatchStdMap.get(key));
			}
		}


		Map<Long, List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<Long, List<StudentDemographicExcelReportModel>>();
		List<StudentDemographicExcelReportModel> returnList = new ArrayList<StudentDemographicExcelReportModel>();
		for(Map.Entry<String, StudentDemographicExcelReportModel> entry : programBatchNewStdMap.entrySet()) {
			StudentDemographicExcelReportModel returnModel = entry.getValue();
			String programBacthStdMapKey2 = returnModel.getProgramId()+"-"+returnModel.getBatchId()+"-"+returnModel.getSectionId()+"-"+returnModel.getIntakeYearId()
			+"-"+returnModel.getReligionId();
			IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthStdMapKey2);

			if(programBacthCount != null) {
				returnModel.setMaleCountReligion(programBacthCount.getOne());
				returnModel.setFemaleCountReligion(programBacthCount.getTwo());
			}
//			assigning sequence value to program
			if (returnModel.getProgramId() != null) {
				// Serial numbers go to programs in order of first appearance in the map. For
				// programs A, B, A the serials are 1, 2, 1.
				Long programbatchMapValue = returnModel.getProgramId();

				if (!programBatchMap.containsKey(programbatchMapValue)) {

					returnModel.setSerialNo(++serialNo);
					programBatchMap.put(programbatchMapValue, serialNo);
				} else {
					returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));

				}

			}

			IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(returnModel.getProgramId());
			if(totalInProgCatCount != null) {
				returnModel.setTotalMaleCount(totalInProgCatCount.getOne());
				returnModel.setTotalFemaleCount(totalInProgCatCount.getTwo());
				// This group total is set only when program totals exist; it is the group's male
				// count plus its female count.
				returnModel.setTotalCountReligion(returnModel.getMaleCountReligion()+returnModel.getFemaleCountReligion());
			}
			// Every report parameter whose key contains "headerName" sets the title. If several
			// match, the last one iterated wins.
			for (String key : exportDocumentData.getReportParams().keySet()) {

				if (key.contains("headerName")) {
					String value = (String) exportDocumentData.getReportParams().get(key);
					returnModel.setStdReportTiltle(value);
					returnModel.setReportTiltle(value);
				}
			}
			// Entries without a program category are left out of the report.
			if(returnModel.getProgramCategoryId() != null) {
				if (basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
					basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);
				}
				else {
					// each program category gets its own list
					returnList = new ArrayList<StudentDemographicExcelReportModel>();
					returnList.add(returnModel);
					basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
				}
			}


		}

		StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();

		StudentDemographicExcelReportBasicModel basicReportModel = null;
		List<StudentDemographicExcelReportBasicModel> reportList = new ArrayList<StudentDemographicExcelReportBasicModel>();

		// basicModelMap is a HashMap, so the order of the category lists is not defined.
		for (Map.Entry<Long, List<StudentDemographicExcelReportModel>> entry : basicModelMap.entrySet()) {

			basicReportModel = new StudentDemographicExcelReportBasicModel();
			basicReportModel.setProgramCategoryId(entry.getKey());
			basicReportModel.setExportList(entry.getValue());
			reportList.add(basicReportModel);
		}
		// The title and academy location come from the first row of the last category iterated.
		// With no categories, an empty basic model is returned.
		if (basicReportModel != null && basicReportModel.getExportList() !=null){
			basicModel.setStdReportTitle(((StudentDemographicExcelReportModel) basicReportModel.getExportList().get(0)).getStdReportTiltle());
			basicModel.setReportList(reportList);
			basicModel.setAcademyLocation(((StudentDemographicExcelReportModel) basicReportModel.getExportList().get(0)).getAcademyLocation());
		}
		return basicModel;
	}

}
