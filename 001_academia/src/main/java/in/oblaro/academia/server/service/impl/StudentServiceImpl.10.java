package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.FeePayerDebitOrderDate;
import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ReportTemplateTranslationsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the student detail Excel export. It gathers many sections of student data and turns each
 * record into one row per field, as label and value. The rows are then sorted and handed to the
 * report template service.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student>
		implements StudentService {

	private Logger logger = LogManager.getLogger(this.getClass());

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ReportTemplateTranslationsService reportTemplateTranslationsService;
	
	@Autowired
	private PersonDisabilityDAO personDisabilityDAO;

	/**
	 * Reloaded at the start of every export from the report template code. Every translated
	 * section title and row label below is read from this map, and a key missing from it gives a
	 * null label.
	 */
	public Map<String,String>studentReprotJasperTranslations = null;
	
	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

	/**
	 * Runs in a read-write transaction, joining one if it exists. reportParams supply optional
	 * filters, and every section query receives the same filter set. The list returned from the
	 * template service is the finished workbook.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public byte[] generateStudentDetailExcelReport(
			ExportDocumentData exportDocumentData) {

		String admissionId = null;
		Long studentId = null;
		String studentIdsCommaSeperated =null;
		Long programGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long seatTypeId = null;
		Long courseId = null;
		Long sectionId = null;
		Boolean admissionStatus = null;
		Boolean status = null;
		String phoneNo = null;
		String emailId = null;
		String genderString = null;
		Gender gender = null;
		
		Long academyLocationId= academiaHelper.getLoggedInAcademyLocationId();
		
		// This must be filled before any section loop runs, since all the TRANS_ labels are looked
		// up in it.
		studentReprotJasperTranslations = reportTemplateTranslationsService.findByReportTemplateCode(exportDocumentData.getCode() );
		
		List<ApplicantDetailsModel> returnList = new ArrayList<ApplicantDetailsModel>();
		// When reportParams is null or empty every filter stays null, and only the location and
		// the student list limit the queries.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			// Each parameter is used only when present and not blank. Otherwise its variable stays
			// null. Numeric values go through Long.parseLong, so non-numeric text throws
			// NumberFormatException.
			if (exportDocumentData.getReportParams().get("admissionCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionCode").toString())) {
				admissionId = exportDocumentData.getReportParams().get("admissionCode").toString();
			}
			if (exportDocumentData.getReportParams().get("studentId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentId").toString())) {
				studentId = Long.parseLong(exportDocumentData.getReportParams().get("studentId").toString());
			}
			if (exportDocumentData.getReportParams().get("studentIdsCommaSeperated") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentIdsCommaSeperated").toString())) {
				studentIdsCommaSeperated = (String)exportDocumentData.getReportParams().get("studentIdsCommaSeperated");
			}
			if (exportDocumentData.getReportParams().get("programGroupId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programGroupId").toString())) {
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());
			}
			if (exportDocumentData.getReportParams().get("programId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())) {
				programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
			}
			if (exportDocumentData.getReportParams().get("batchId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())) {
				batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
			}
			if (exportDocumentData.getReportParams().get("periodId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())) {
				periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
			}
			if (exportDocumentData.getReportParams().get("seatTypeId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("seatTypeId").toString())) {
				seatTypeId = Long.parseLong(exportDocumentData.getReportParams().get("seatTypeId").toString());
			}
			if (exportDocumentData.getReportParams().get("courseId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("courseId").toString())) {
				courseId = Long.parseLong(exportDocumentData.getReportParams().get("courseId").toString());
			}
			if (exportDocumentData.getReportParams().get("sectionId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())) {
				sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
			}
			if (exportDocumentData.getReportParams().get("admissionStatus") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("admissionStatus").toString())) {
				// Boolean.parseBoolean yields true only for "true", in any case. Any other
				// non-blank text, such as "yes" or "1", becomes false.
				admissionStatus = Boolean.parseBoolean(exportDocumentData.getReportParams().get("admissionStatus").toString());
			}
			if (exportDocumentData.getReportParams().get("status") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("status").toString())) {
				status = Boolean.parseBoolean(exportDocumentData.getReportParams().get("status").toString());
			}
			if (exportDocumentData.getReportParams().get("phoneNo") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("phoneNo").toString())) {
				phoneNo = exportDocumentData.getReportParams().get("phoneNo").toString();
			}
			if (exportDocumentData.getReportParams().get("emailId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("emailId").toString())) {
				emailId = exportDocumentData.getReportParams().get("emailId").toString();
			}
			if (exportDocumentData.getReportParams().get("gender") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("gender").toString())) {
				genderString = exportDocumentData.getReportParams().get("gender").toString();
				// The code name is upper-cased before the lookup, so "male" and "MALE" are treated
				// the same.
				gender = Gender.fromCodeName(genderString.toUpperCase());
			}
			}
		
		// Starts empty so that a missing parameter and an empty result look the same to the
		// location lookup below.
		List<Long>multipleStudentIds = new ArrayList<>(0);
		if(studentIdsCommaSeperated != null) {
			// Pieces are parsed as they stand, with no trimming. "12,15" gives two ids, while "12,
			// 15" or "12,,15" throws NumberFormatException. String.split drops trailing empty
			// pieces, so "12,15," still gives two ids.
			for(String s : studentIdsCommaSeperated.split(",")) {
				multipleStudentIds.add(Long.valueOf(Long.parseLong(s)));
			}
		}
		List<Long> programBatchStudentIds = new ArrayList<>();
		/**
		 * Look up the students of the location when no students are passed or the status is false
		 */
		if(!status || multipleStudentIds.size() == 0) {
			
			// The DAO receives multipleStudentIds and the ids it returns are appended to that same
			// list. Any ids passed in stay at the front, and every query below uses the combined
			// list. Rows with a null id or a null programBatchStudentId are skipped, so neither
			// list holds nulls from this lookup.
			List<NameValueModel> filteredData = studentDAO.getStudentListByAL(academyLocationId,status,multipleStudentIds);
			for(NameValueModel data : filteredData) {
				if(data.getId() != null) {
					multipleStudentIds.add(data.getId());
				}
				if(data.getProgramBatchStudentId() != null) {
					programBatchStudentIds.add(data.getProgramBatchStudentId());
				}
			}
		}
		List<ApplicantDetailsModel> parentAndGurdianList = studentDAO.
				findParentsAndGuardianDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		// Disabilities are fetched once for all students, then attached per record through
		// setDisabilitiesToDailReportModel in every section loop.
		Map<Long, String> disabilityMap = personDisabilityDAO.findAllPersonDisabiltyByPersonIds(multipleStudentIds);
		
		
		List<ApplicantDetailsModel> addressList = studentDAO.
				findAddressDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> identyList = studentDAO.
				findIdentityDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> educationHistoryList = studentDAO.
				findEducationDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> competitiveList = studentDAO.
				findCompetitveDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> workExperienceList = studentDAO.
				findWorkExperienceDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> researchDetailList = studentDAO.
				findResearchDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> patentList = studentDAO.
				findPatentDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);

		List<ApplicantDetailsModel> seminarList = studentDAO.
				findSeminarDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> trainingList = studentDAO.
				findTrainingDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> medicalList = studentDAO.
				findMedicalDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> vaccinationList = studentDAO.
				findVaccinationDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> extraCurricularList = studentDAO.
				findExtracurriculamDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		List<ApplicantDetailsModel> physicalList = new ArrayList<>();
		List<ApplicantDetailsModel> physicalDataList = studentDAO.
				findPhysicalCharacteristicDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		// keep only the first record of each student
		Set<Long> studentIdsPhysical = new HashSet<>();
		// Only the first record seen for each applicationId is kept, in DAO order. Records with a
		// null applicationId count as one key, so only the first of them is kept.
		for (ApplicantDetailsModel applicantDetailsModel : physicalDataList) {
			if (!studentIdsPhysical.contains(applicantDetailsModel.getApplicationId())) {
				physicalList.add(applicantDetailsModel);
				studentIdsPhysical.add(applicantDetailsModel.getApplicationId());
			}
		}
		List<ApplicantDetailsModel> hostelList = new ArrayList<>();
		List<ApplicantDetailsModel> data = studentDAO.findHostelDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		// keep only the first record of each student
		Set<Long> studentIdsHostal = new HashSet<>();
		// Same first-record-per-student rule as the physical list above, applied to hostel
		// records.
		for (ApplicantDetailsModel applicantDetailsModel : data) {
			if (!studentIdsHostal.contains(applicantDetailsModel.getApplicationId())) {
				hostelList.add(applicantDetailsModel);
				studentIdsHostal.add(applicantDetailsModel.getApplicationId());
			}
		}
		List<ApplicantDetailsModel> documentList = studentDAO.
				findDocumentsDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		// count is the row id within a section. Each loop resets it to its own base when the
		// applicant changes: 1001 here, 2001 for addresses, on through 9001 for patents, then 1010
		// to 1018 for the later sections. colorCount is reset to 1 at the same moment.
		Long count = 1001L;
		Long applicantId = null;
		int colorCount = 1;
		String dateOfGeneration = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
		Date dateObj = new Date();
		try {
			// A failure here is logged and does not stop the report. Every section then carries an
			// empty generation date.
			dateOfGeneration = academiaHelper.getOrgStructureDateFormat(dateObj);
		} catch (Exception e) {
			logger.error("Error ", e);
		}
		
		// DMY_DESH is the one value replaced here, with dd/MM/yyy. In SimpleDateFormat a
		// three-letter year prints the full year; only yy would shorten it. If the helper threw,
		// dateOfGeneration stays "" and the check simply fails.
		if(dateOfGeneration.equals("DMY_DESH"))
			dateOfGeneration = dateFormat.format(dateObj);
		
		// Read once for the whole export. The same choice between display and code value applies
		// to every guardian row.
		Boolean isvelocityCheck = applicantPersonRelationshipDAO.checkRelationship();
		
		for (ApplicantDetailsModel model1 : parentAndGurdianList) {
			
			// Age is worked out against the current time for each record, not against the date
			// printed as the generation date.
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PARENT_GUARD_DETAILS"));
			// secondId numbers the section. It is 1 for parents and guardians, 2 for addresses,
			// and so on up to 18 for fee payers. Each loop sets its own value.
			model1.setSecondId(1L);
			
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			
			// Section-wide fields are set on model1 before getCopyOfInstance is called. Every row
			// taken from it below therefore starts from the same age, date, report type and
			// section number.
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			// A new block starts only when applicationId differs from the previous record's. Two
			// guardians of one student therefore get rows 1001-1004 and 1005-1008, and the next
			// student starts again at 1001. Records of one applicant must arrive next to each
			// other; if another applicant's record falls between them, numbering restarts at the
			// base.
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())){
				applicantId = new Long(model1.getApplicationId());
				count = 1001L;
				colorCount = 1;
			}
			// The candidate id is set again on the row explicitly, as it is in the fee payer
			// section.
			model.setCandidateId(model1.getCandidateId());
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RELATIONSHIP"));
			String relationship = "";
			if(isvelocityCheck){
				// The stored relationship must match a Relationship constant name exactly, or
				// valueOf throws IllegalArgumentException and the whole report fails.
				// isvelocityCheck picks the display value over the code value.
				relationship = Relationship.valueOf(model.getRelationShip().toString()).getDisplayValue();
			}else{
				relationship = Relationship.valueOf(model.getRelationShip().toString()).getCodeValue();
			}
			model.setGuardianRelation(relationship);
			model.setValue(relationship);
			
			model.setColorCount(colorCount);
			returnList.add(model);
			
			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_NAME"));
			// replace strips every literal "null" from the name, so "A null B" becomes "A  B" with
			// a double space. A null name gives "" instead of the text "null".
			model.setValue(model.getGuardianName() != null ? model.getGuardianName().replace("null","") : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;


			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EMAIL_ID"));
			model.setValue(model.getGuardianEmail());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MOBILE_NO"));
			// The country code and a dash come first only when a code exists, so code 44 with
			// number 12345 shows as "44-12345", and a missing code shows the number alone.
			model.setValue((model.getMobileCountryCode() != null ? model.getMobileCountryCode()+"-" : "") + model.getGuardianMobile());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}

		// Clearing applicantId before every section makes that section's first record take the
		// reset branch. Without it, a student whose last record in the previous section is also
		// first in this one would continue the old count instead of starting at this section's
		// base.
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : addressList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_ADDRESS"));
			model1.setSecondId(2L);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			this.photoUrlsetup(model1);
			
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())){
				applicantId = new Long(model1.getApplicationId());
				count = 2001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_COMMUNI_ADDRESS"));
			model.setValue(model.getCommunicationAddress());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_COUNTRY"));
			model.setValue(model.getCountry());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;


			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_STATE"));
			model.setValue(model.getState());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CITY"));
			model.setValue(model.getCity());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PIN_CODE"));
			model.setValue(model.getPin());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;


			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MOBILE_NO_ADD"));
		
			// Both parts are checked here, so a missing code or number leaves that part out
			// instead of printing "null".
			model.setValue((model.getMobileCountryCode() !=null ? model.getMobileCountryCode()+"-" : "")+ (model.getMobileNo() !=  null ? model.getMobileNo()+"" : ""));
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;
		}

		applicantId = null;
		
		for (ApplicantDetailsModel model1 : identyList) {
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_IDENTITY_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setSecondId(3L);this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())){
				applicantId = new Long(model1.getApplicationId());
				count = 3001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ID_TYPE"));
			model.setValue(model.getIdType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ID_NUMBER"));
			model.setValue(model.getIdNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : educationHistoryList) {
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_EDUCATION_DETAIL"));
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(4L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 4001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EXAM_PASSED"));
			model.setValue(model.getExamPassed());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);

			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_BOARD_UNIV"));
			model.setValue(model.getBoardUniversity());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_INSTITUTION"));
			model.setValue(model.getInstituteName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SPECIALIZATION"));
			model.setValue(model.getSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PASSING_YEAR"));
			
			// The year is turned into text only when present. A null year gives an empty cell.
			model.setValue(model.getYearOfExamination() != null ? model.getYearOfExamination()+"" :"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MARKING_TYPE"));
			model.setValue(model.getMarkingType() != null ? model.getMarkingType()+"" :"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_OBTAIN_MARKS"));
			model.setValue(model.getObtainedMarksGrade());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MAX_MARKS"));
			model.setValue(model.getMaxMarks());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId14 = count; 
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_GPA_PERCENT"));
			model.setValue(model.getPercentage());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId16 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : competitiveList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_COMPETITIVE_EXAM"));
			model1.setSecondId(5L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 5001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EXAM_NAME"));
			model.setValue(model.getCompExamName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_APPEARING_YEAR"));
			if(model.getCompAppearingYear() != null) {
				// The appearing year is shown as a four-digit year only. When it is null, setValue
				// is not called for this row.
				model.setValue(new SimpleDateFormat("yyyy").format(model.getCompAppearingYear())+"");
			
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ENROLLMENT_NO"));
			model.setValue(model.getEnrollmentNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SUBJECT"));
			model.setValue(model.getCompSpecialization());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SCORE"));
			model.setValue(model.getCompetitiveScore());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RANK"));
			model.setValue(model.getCompetitiveRank());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PERCENTILE"));
			model.setValue(model.getCompPercentile());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : workExperienceList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_WORK_EXP"));
			model1.setSecondId(6L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 6001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EMPLOYER_NAME"));
			model.setValue(model.getEmployerName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DESIGNATION"));
			model.setValue(model.getDesignation());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_JOINING_DATE"));
			// All record dates in these sections use dd-MM-yyyy. Only the generation date follows
			// the organisation's format.
			model.setValue(model.getDateOfJoining() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getDateOfJoining())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DURATION_MONTH"));
			// Math.round on a float rounds half up to an int, so a duration of 6.5 shows as "7"
			// and 6.4 as "6".
			model.setValue(Math.round(model.getDuration().floatValue()) + "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
			
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : researchDetailList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_RESEARCH_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(7L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 7001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RESEARCH_TYPE"));
			model.setValue(model.getResearchType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RESEARCH_TITLE"));
			model.setValue(model.getResearchTitle());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_RESEARCH_DATE"));
			model.setValue(model.getResearchDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getResearchDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PUBLICATION_YEAR"));
			// The publication year is a date value, of which only the year is printed.
			model.setValue(model.getPublicationYear() != null ?new SimpleDateFormat("yyyy").format(model.getPublicationYear())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_AUTHOR"));
			model.setValue(model.getAuthourName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_JOURNAL_TYPE"));
			model.setValue(model.getJournalType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PROJECT_TYPE"));
			model.setValue(model.getProjectType() != null ? model.getProjectType() +"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : seminarList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_SEMINAR_DETAILS"));
			model1.setSecondId(8L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 8001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SEMINAR_TYPE"));
			model.setValue(model.getSeminarType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SEMINAR_NAME"));
			model.setValue(model.getSeminarName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONF_TYPE"));
			model.setValue(model.getConferenceType() != null ? model.getConferenceType() +"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PLACE"));
			model.setValue(model.getSeminarPlace());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_FROM_DATE"));
			model.setValue(model.getSeminarFromDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getSeminarFromDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TO_DATE"));
			model.setValue(model.getSeminarToDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getSeminarToDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ORGANIZE_BY"));
			model.setValue(model.getSeminarOrganizedBy());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : patentList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PATENT_DETAILS"));
			model1.setSecondId(9L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 9001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PATENT_TYPE"));
			model.setValue(model.getPatentTypeSM() + "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PATENT_NAME"));
			model.setValue(model.getPatentName() +"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DATE_OF_PATENT"));
			model.setValue(model.getDateOfPatentField() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getDateOfPatentField())+"" : "");
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DATE_OF_PAWARDED"));
			model.setValue(model.getDateOfPatentAwarded() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getDateOfPatentAwarded())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : trainingList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_TRAINING_DETAILS"));
			model1.setSecondId(10L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1010L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TRAINING_TYPE"));
			model.setValue(model.getTrainingType()+"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SPECIALIZATION_STREAM"));
			model.setValue(model.getTrainingSpecialization()+"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ORGANISATION"));
			model.setValue(model.getTrainingOrganization()+"");
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_FROM_DATE"));
			model.setValue(model.getTrainingStartDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getTrainingStartDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TO_DATE"));
			model.setValue(model.getTrainingEndDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getTrainingEndDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TRAINING_STATUS"));
			model.setValue(model.getTrainingStatus()+"");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : medicalList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_MEDICAL_DETAILS"));
			model1.setSecondId(11L);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			this.photoUrlsetup(model1);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1011L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONDITION_TYPE"));
			model.setValue(model.getConditionType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MEDICAL_CONDITION"));
			model.setValue(model.getMedicalCondition());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SINCE_WHEN"));
			model.setValue(model.getSinceWhen() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getSinceWhen())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONSULTING_DOCTOR"));
			model.setValue(model.getConsultingDoctor());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : vaccinationList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_VACCINATION_DETAILS"));
			model1.setSecondId(12L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1012L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_VACCINATION_NAME"));
			model.setValue(model.getVaccinationName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_PURPOSE"));
			model.setValue(model.getVaccinationPurpose());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_VACCINATION_DATE"));
			// When the date is null, setValue is skipped for this row.
			if(model.getVaccinationDate() != null) {
				model.setValue(new SimpleDateFormat("dd-MM-yyyy").format(model.getVaccinationDate()) + "");
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : extraCurricularList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_EXTRA_CURRI_ACTIVITY"));
			model1.setSecondId(13L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1013L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EVENT_NAME"));
			// A non-empty otherEvent takes the place of the event name. StringUtils.isEmpty is
			// already true for null, so an empty or null otherEvent both fall back to
			// getEventName.
			if(StringUtils.isEmpty(model.getOtherEvent())||model.getOtherEvent()==null){
				
			model.setValue(model.getEventName());
				
			}else{
				model.setValue(model.getOtherEvent());
			}
			
			
			
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ACTIVITY_NAME"));
			model.setValue(model.getActivityName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ACTIVITY_TYPE"));
			// When activityType is null, setValue is skipped for this row.
			if(model.getActivityType() != null) {
				model.setValue(model.getActivityType());
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CONDUCTED_BY_ORG"));
			model.setValue(model.getConductedByOrg());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_COMMUNITY_NAME"));
			model.setValue(model.getCommunityName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_AWARD_RECEIVED"));
			model.setValue(model.getAwardReceived() + "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_AWARD_DATE"));
			model.setValue(model.getAwardDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getAwardDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;
		}
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : physicalList) {
		
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PHY_CHAR_DETAILS"));
			model1.setSecondId(14L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1014L;
				colorCount = 1;
			}
			model.setId(count);
			// The section's own title is the label of its first row, and that row's value is the
			// record's updated date, not a measurement.
			model.setCode(studentReprotJasperTranslations.get("TRANS_PHY_CHAR_DETAILS"));
			model.setValue(model.getUpdatedDate() != null ?new SimpleDateFormat("dd-MM-yyyy").format(model.getUpdatedDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_HEIGHT"));
			model.setValue(model.getHeight());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_WEIGHT"));
			model.setValue(model.getWeight());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_HAIR_COLOR"));
			model.setValue(model.getHairColor() != null ? model.getHairColor()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_EYE_COLOR"));
			model.setValue(model.getEyeColor() != null ? model.getEyeColor()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;
		}
		
		applicantId = null;
		
		
		for (ApplicantDetailsModel model1 : hostelList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_HOSTEL_DETAILS"));
			model1.setSecondId(15L);
			this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1015L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_HOSTEL_NAME"));
			model.setValue(model.getHostelName());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ROOM_NO"));
			model.setValue(model.getRoomNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ROOM_TYPE"));
			model.setValue(model.getRoomType());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_ALLOTMENT_DATE"));
			model.setValue(model.getAllotmentDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getAllotmentDate())+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_BED_NO"));
			model.setValue(model.getBedNumber());
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId8 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CHECK_IN_DATE"));
			model.setValue(model.getCheckIn() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getCheckIn()) + "" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId10 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_CHECK_OUT_DATE"));
			model.setValue(model.getCheckOut() != null ? new SimpleDateFormat("dd-MM-yyyy").format(model.getCheckOut()) + "" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId12 = count;
			count++;

		}
		
		// Payment data comes in two parts: per-record rows from findPaymentDetails and per-student
		// totals from findReceiptDetailsByStudent.
		List<ApplicantDetailsModel> paymentList = studentDAO.findPaymentDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		Set<Long> studentIds = new HashSet<Long>(0);
		
		for(ApplicantDetailsModel apm: paymentList) {
			// The set removes duplicate student ids across payment rows, so each student's receipt
			// totals are requested once.
			studentIds.add(apm.getApplicationId());
		}
		
		List<ApplicantDetailsModel> paymentListStudents = studentDAO.findReceiptDetailsByStudent(studentIds);
		
		Map<Long,List<ApplicantDetailsModel>> paymentListMap = new HashMap<>();
		
		Map<Long,ApplicantDetailsModel> paymentListStudentsMap = new HashMap<>();
		
		
		for(Long stuId : studentIds) {
			
			List<ApplicantDetailsModel> list = new ArrayList<>(0);
			
			for(ApplicantDetailsModel apm : paymentList) {
				
				if(stuId.equals(apm.getApplicationId())){
					list.add(apm);
				}
				
			}
			
			paymentListMap.put(stuId, list);
			
		}
		
		for(ApplicantDetailsModel model : paymentListStudents) {
			
			// HashMap.put replaces any earlier entry. If the DAO returns two rows for one
			// applicationId, only the last one's receipt total is used.
			paymentListStudentsMap.put(model.getApplicationId(),model);
			
		}
		
		List<ApplicantDetailsModel> billList = studentDAO.findBillDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
						programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
						emailId,gender,programBatchStudentIds);
		
		Set<Long> studentIdsBills = new HashSet<Long>(0);
		
		for(ApplicantDetailsModel adm : billList) {
			// Only students that have at least one bill row are collected here. Students with
			// receipts but no bills get no payment section at all, because the loop below walks
			// billList.
			studentIdsBills.add(adm.getApplicationId());
		}
		
		// Per-student bill and outstanding totals, keyed below by applicationId. As with receipts,
		// a later row for the same student replaces an earlier one.
		List<ApplicantDetailsModel> billListStudents = studentDAO.findBillDetaisByStudent(studentIdsBills);
		
		Map<Long,List<ApplicantDetailsModel>> billListMap = new HashMap<Long,List<ApplicantDetailsModel>>(0);
		
		Map<Long,ApplicantDetailsModel> billListPaymentMap = new HashMap<Long, ApplicantDetailsModel>(0);
		
		// Groups bill rows by student. A student's list keeps the order in which billList returned
		// those rows.
		for(Long stuId : studentIdsBills) {
			
			List<ApplicantDetailsModel> list = new ArrayList<>(0);
			
			for(ApplicantDetailsModel apm : billList) {
				
				if(stuId.equals(apm.getApplicationId())){
					list.add(apm);
				}
				
			}
			
			billListMap.put(stuId, list);
			
		}
		
		for(ApplicantDetailsModel model : billListStudents) {
			
			billListPaymentMap.put(model.getApplicationId(),model);
			
		}
		
		Set<Long> studentBillIdKeys = billListMap.keySet();
		
		// copy the per-student bill, outstanding and receipt totals onto each bill record
		for(Long idOfStudent : studentBillIdKeys) {
			
			List<ApplicantDetailsModel> list = billListMap.get(idOfStudent);
			
			// Either lookup can be null. A student with bills but no receipt data keeps the DAO's
			// receipts value, and a student missing from billListPaymentMap keeps the DAO's bill
			// and outstanding values.
			ApplicantDetailsModel applicantDetailsModelBill = billListPaymentMap.get(idOfStudent);
			ApplicantDetailsModel applicantDetailsModelReceipt = paymentListStudentsMap.get(idOfStudent);
			
			for(ApplicantDetailsModel adm : list) {
				
				if(applicantDetailsModelBill!=null) {
					adm.setBillAmount(applicantDetailsModelBill.getBillAmount());
					adm.setOutStanding(applicantDetailsModelBill.getOutStanding());
				}
				if(applicantDetailsModelReceipt != null) {
					adm.setReceipts(applicantDetailsModelReceipt.getReceipts());
				}
				
			}
			
		}
		
		
		applicantId = null;
		// Each bill record gives three rows: receipts, bills and outstanding. These rows show the
		// per-student totals copied in above, so every bill record of one student shows the same
		// figures.
		for (ApplicantDetailsModel model1 : billList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_PAYMENT_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(16L);this.photoUrlsetup(model1);
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1016L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TOTAL_RECEIPTS"));
			// Each amount is rounded to 2 decimals with HALF_UP through MathUtil. A null amount
			// shows as "" rather than zero.
			model.setValue(model.getReceipts() != null ?MathUtil.getRoundModeByCriteria(2, model.getReceipts().doubleValue(), RoundingModeEnum.HALF_UP) : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_TOTAL_BILLS"));
			model.setValue(model.getBillAmount() != null ? MathUtil.getRoundModeByCriteria(2, model.getBillAmount().doubleValue(), RoundingModeEnum.HALF_UP) : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_OUT_STANDING"));
			model.setValue(model.getOutStanding() != null ? MathUtil.getRoundModeByCriteria(2,model.getOutStanding().doubleValue() , RoundingModeEnum.HALF_UP) : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;
		}

		
		
		applicantId = null;
		
		for (ApplicantDetailsModel model1 : documentList) {
			model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
			model1.setReportType(studentReprotJasperTranslations.get("TRANS_DOCUMENT_DETAILS"));
			model1.setDateOfGeneration(dateOfGeneration);
			model1.setSecondId(17L);
			this.photoUrlsetup(model1);
			
			this.setDisabilitiesToDailReportModel(model1,disabilityMap);
			ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
			if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
				applicantId = new Long(model1.getApplicationId());
				count = 1017L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_DOCUMENT_NAME"));
			// The document name comes from the document type's value. A null type leaves setValue
			// uncalled.
			if(model.getDocumentType() != null) {
				model.setValue(model.getDocumentType().getValue() + "");
				}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId1 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_SUBMISSION_DATE"));
			if(model.getSubmissionDate() != null) {
				model.setValue(new SimpleDateFormat("dd-MM-yyyy").format(model.getSubmissionDate()) + "");
			}
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId2 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_MODE_OF_SUBMISSION"));
			model.setValue(model.getModeOfSubmission() != null ? model.getModeOfSubmission()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId4 = count;
			count++;

			model = DAOUtil.getCopyOfInstance(model1);
			model.setId(count);
			model.setCode(studentReprotJasperTranslations.get("TRANS_STATUS"));
			model.setValue(model.getDocumentStatus() != null ? model.getDocumentStatus()+"" : "");
			model.setColorCount(colorCount);
			returnList.add(model);

			Long rowId6 = count;
			count++;
		}
		
		
		// Fee payer rows are added only for this one report code, read from reportParams rather
		// than from exportDocumentData.getCode(). Their labels are fixed English text, not entries
		// from the translation map.
		if (exportDocumentData.getReportParams().get("code")!=null&&exportDocumentData.getReportParams().get("code").equals("STUDENT_DETAIL_REPORT_FOR_SCHOOL")) {
			List<ApplicantDetailsModel> feePayerDetailsList = studentDAO.
					findFeePayerDetails(multipleStudentIds,academyLocationId,admissionId,studentId,
							programGroupId,programId,batchId,periodId,seatTypeId,courseId,sectionId,admissionStatus,status,phoneNo,
							emailId,gender,programBatchStudentIds);
			
			for (ApplicantDetailsModel model1 : feePayerDetailsList) {
				model1.setAge(DAOUtil.ageCalculator(model1.getDob(),new Date()));
				model1.setDateOfGeneration(dateOfGeneration);
				// Unlike the other sections, the report type here is fixed text rather than a
				// translation.
				model1.setReportType("Fee Payer Details");
				model1.setSecondId(18L);
				this.photoUrlsetup(model1);
				
				this.setDisabilitiesToDailReportModel(model1,disabilityMap);
				ApplicantDetailsModel model = DAOUtil.getCopyOfInstance(model1);
				if (applicantId == null || !applicantId.equals(model1.getApplicationId())) {
					applicantId = new Long(model1.getApplicationId());
					count = 1018L;
					colorCount = 1;
				}
				model.setCandidateId(model1.getCandidateId());
				model.setId(count);
				model.setCode("Fee Payer Type");
				// Only the exact text "PERSON" is shown as is. Any other payer type shows as
				// "Corporate".
				model.setValue(model.getPayerType().equals("PERSON") ? "PERSON" : "Corporate");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId1 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Employee Id");
				model.setValue(model.getEmployeeId() != null ? model.getEmployeeId() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId2 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Name of Company");
				model.setValue(model.getCompanyName() != null ? model.getCompanyName() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId4 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Fee Payer Name");
				String feePayername ="";
				if(model.getPayerType().equals("PERSON")) {
					// For a person the name is built as salutation, first, optional middle and
					// last name, each separated by one space. For a corporate payer it is the
					// contact person plus the surname when one is present.
					feePayername = model.getSalutationName() + " " + model.getFeePayerFirstName();
					feePayername = feePayername + (model.getFeePayerMiddleName() != null ? " " + model.getFeePayerMiddleName() : "");
					feePayername = feePayername + " " + model.getFeePayerLastName();
				}else {
					feePayername = model.getContactPerson() + " " + (model.getSurname() != null ? model.getSurname() : "");
				}
				model.setValue(feePayername);
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId6 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Consent to Credit Check");
				// A missing consent flag shows as "No", the same as an explicit false.
				if(model.getDoesFeePayerConsentToCreditCheck() != null) {
					model.setValue(model.getDoesFeePayerConsentToCreditCheck().booleanValue() ? "Yes" : "No");
				}else {
					model.setValue("No");
				}
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId8 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Telephone");
				// A person shows the home telephone and a corporate payer the work telephone. In
				// both cases the row is empty when the country code is null, whatever the number
				// holds.
				if(model.getPayerType().equals("PERSON")) {
					model.setValue(model.getHomeTelephoneCountryCode() != null ? model.getHomeTelephoneCountryCode() +"-"+model.getHomeTelephone() : "");
				}else {
					model.setValue(model.getWorkTelephoneCountryCode() != null ? model.getWorkTelephoneCountryCode() +"-"+model.getWorkTelephone() : "");
				}
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId10 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Mobile No.");
				// Both parts are joined with no null check, unlike the telephone row above.
				model.setValue(model.getFeePayerMobileCountryCode() +"-"+model.getFeePayerMobileNumber());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId12 = count;
				count++;
				
				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("National Id/Alternate Id");
				model.setValue(model.getNationalAlternateId() );
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId14 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Email Id");
				if(model.getPayerType().equals("PERSON")) {
					model.setValue(model.getFeePayerEmailHome());
				}else {
					model.setValue(model.getFeePayerEmailWork());
				}
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId16 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Company Address");
				model.setValue(model.getCompanyAddress());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId18 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Payment Mode");
				// Each of these three enum lookups needs the stored value to match a constant name
				// exactly, or valueOf throws IllegalArgumentException. A null stored value gives
				// "" instead.
				model.setValue(model.getPaymentMode() != null ? FeePayerPaymentMode.valueOf(model.getPaymentMode().toString()).getCodeValue() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId20 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Debit Order Date");
				model.setValue(model.getDebitOrderDate() != null ? FeePayerDebitOrderDate.valueOf(model.getDebitOrderDate().toString()).getCodeValue() : "");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId22 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Account Type");
				model.setValue(model.getAccountType() != null ?  FeePayerAccountType.valueOf(model.getAccountType().toString()).getCodeValue() :"");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId24 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Account No.");
				model.setValue(model.getAccountNumber());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId26 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Account Name");
				model.setValue(model.getAccountName());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId28 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Bank Name");
				model.setValue(model.getFeePayerBankName());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId30 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Branch Code");
				model.setValue(model.getBranchCode());
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId32 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Fee Payer Id");
				// This row shows only whether a path is stored, never the path itself. The Latest
				// Payslip row below follows the same rule.
				model.setValue(model.getFeePayerIdPath() != null ? "Yes" : "No");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId34 = count;
				count++;

				model= DAOUtil.getCopyOfInstance(model1);
				model.setId(count);
				model.setCode("Latest Payslip");
				model.setValue(model.getFeePayerLatestPayslipPath() != null ? "Yes" : "No");
				model.setColorCount(colorCount);
				returnList.add(model);

				Long rowId36 = count;
				count++;

			}
		}


		// All sections were added one after another, so the final order comes only from
		// ApplicantDetailsModel's own compareTo. The secondId, id and applicationId values set
		// above are what that ordering has to work with.
		Collections.sort(returnList);
		// The template service takes the sorted rows together with the original export request,
		// and its output is returned unchanged.
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}

}
