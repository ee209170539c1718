package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAADStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSAADStudentDetails;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationWithOutApplication;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsForSalesOrderModel;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student lookups, student reactivation and zipping of bulk profile prints. Most read
 * methods delegate straight to the DAOs inside a read-only transaction.
 */
@Service(value = "studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	@Qualifier(value = "studentDAO")
	private StudentDAO studentDAO;
	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;
	@Autowired
	private ParentService parentService;
	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;
	

	/**
	 * Root folder for bulk profile prints. Each batch of files sits under
	 * root/randomUUID/fileName.
	 */
	@Value(value = "${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	/**
	 * Streams every named file from profilePrintLocation/randomUUID into one zip written to baos,
	 * with the plain file name as the entry name. It then records each file for hard deletion
	 * under module "STUDENT". A missing file throws a VALIDATION_EXCEPTION, and then no file of
	 * the batch is recorded for deletion.
	 */
	private void fileOperationsVelocity(List<String> fileNames, String randomUUID, ByteArrayOutputStream baos) throws IOException {
		// Each read fills this 8192-byte buffer.
		byte[] bytes = new byte[8192];
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		for (String fileName : fileNames) {
			try (FileInputStream fis = new FileInputStream(profilePrintLocation+'/'+ randomUUID + '/' + fileName)) {
				zos.putNextEntry(new ZipEntry(fileName));
				int bytesRead = 0;
				int bytesBuffered = 0;
				while (( bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// Flushes once more than 4096 bytes have been written since the last flush.
					// With full 8192-byte reads, that means a flush after every read.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// A file is queued for deletion only after its entry was written completely.
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			hardDeleteFile.setFileName(fileName);
			hardDeleteFile.setFilePath(profilePrintLocation+'/'+ randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		// Closing writes the zip's central directory, so baos holds a readable archive only after
		// this call.
		zos.flush();
		zos.close();
		// All deletion records are saved in one call, and only after the whole archive is built.
		hardDeleteFilesService.createAll(filesToDelete);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSStudentDetails studentBasicDetailsForFlyOutByIdForFee(final Long studentId, final Long admissionId) {
        WSStudentDetails wsStudentDetails = this.studentDAO.studentBasicDetailsForFlyOutByIdForFee(studentId, admissionId);
        if (wsStudentDetails != null && admissionId != null) {
            final WSStudentDetails wsStudentProgramDetails = this.programBatchStudentDAO.studentProgramDetailsForFlyOutByIdForFee(admissionId, wsStudentDetails.getAdmissionActiveStatus());
            if (wsStudentProgramDetails != null) {
                wsStudentDetails.setAcademyLocationId(wsStudentProgramDetails.getAcademyLocationId());
                wsStudentDetails.setProgramName(wsStudentProgramDetails.getProgramName());
                wsStudentDetails.setBatch(wsStudentProgramDetails.getBatch());
                wsStudentDetails.setSeatType(wsStudentProgramDetails.getSeatType());
                wsStudentDetails.setPeriod(wsStudentProgramDetails.getPeriod());
                wsStudentDetails.setSectionCode(wsStudentProgramDetails.getSectionCode());
            }
        }
        return wsStudentDetails;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map> findPersonIdAndAdmissionCodebyStudentIDs(final List<Long> studentIds) {
		return this.studentDAO.findPersonIdAndAdmissionCodebyStudentIDs(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findStudentsDetail(Long studentId, String studentNameOrCode, Long feePlanId, String academyLocationIds, Long page,
	        int limit, String sort) {
		List<WSStudentDetails> wsStudentDetailsList = null;
		DataListCriteria dataListCriteria = null;
		// Paging applies only when page is given and limit is non-zero. Otherwise the DAO receives
		// a null criteria.
		if (page != null & limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}
		
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
			// With no locations given, the search falls back to the logged-in user's academy
			// location.
			if (academyLocationIdList.isEmpty()) {
				academyLocationIdList.add(this.academiaHelper.getLoggedInAcademyLocationId());
			}
		
		// Nulls are removed here, including a null logged-in location. If nothing remains, the
		// query is skipped and the method returns null, not an empty list.
		academyLocationIdList.removeAll(Collections.singleton(null));
		if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
			List<Long> programBatchSeatConfigIds = null;
			// The fee plan narrows the search to its program batch seat configs only when
			// feePlanId is given. Otherwise null is passed.
			if (feePlanId != null) {
				programBatchSeatConfigIds = this.feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetail(feePlanId);
				programBatchSeatConfigIds.removeAll(Collections.singleton(null));
			}
			wsStudentDetailsList = this.studentDAO.findStudentsDetail(studentId,studentNameOrCode, programBatchSeatConfigIds, dataListCriteria, academyLocationIdList);
			for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
				// When no display name comes back, one is built from the non-empty parts. First
				// "A", no middle, last "B" gives "A B". The trim drops the leading space when the
				// first name is empty.
				if(StringUtils.isEmpty(wsStudentDetails.getStudentName())){
					String printName = "";
					if(StringUtils.isNotEmpty(wsStudentDetails.getFirstName())){
						printName +=wsStudentDetails.getFirstName();
					}
					if(StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())){
						printName +=" "+wsStudentDetails.getMiddleName();
					}
					if(StringUtils.isNotEmpty(wsStudentDetails.getLastName())){
						printName +=" "+wsStudentDetails.getLastName();
					}
					wsStudentDetails.setStudentName(printName.trim());
				}
				// A null status leaves studentStatus unset rather than "Inactive".
				if(wsStudentDetails.getStatus()!=null){
					if(wsStudentDetails.getStatus().equals(Boolean.TRUE)){
						wsStudentDetails.setStudentStatus("Active");
					}
					else{
						wsStudentDetails.setStudentStatus("Inactive");
					}
				}
				// The same rule applies to the admission status: null leaves it unset.
				if(wsStudentDetails.getAdmissionActiveStatus()!=null){
					if(wsStudentDetails.getAdmissionActiveStatus().equals(Boolean.TRUE)){
						wsStudentDetails.setAdmissionStatus("Active");
					}
					else{
						wsStudentDetails.setAdmissionStatus("Inactive");
					}
				}
				// The admission primary key is exposed as a string, or null when absent.
				wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString(): null);
			}
		}
		return wsStudentDetailsList;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findFacultyTeachingStudentDetails(String name, Long academyLocationId, Long facultyId){
		return this.programBatchStudentDAO.findFacultyTeachingStudentDetails(name, academyLocationId, facultyId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSAADStudentDetailModel> getAADStudentDetails(final String companyName, final Boolean studentIdStatus, final String enrollmentStatus,
			final String academicTerm, Date lastUpdateDatefrom, Date lastUpdateDateto) {
		// Keys are the string codes "0" to "18" as stored in admissionInactiveReason. A code not
		// in this map yields a null reason.
		final HashMap<String, String> admActiveReson = new HashMap<>();
		admActiveReson.put("0", "Provisional Admission Cancellation");
		admActiveReson.put("1", "Trial Admission Cancellation");
		admActiveReson.put("2", "Debarred");
		admActiveReson.put("3", "Permanent Termination");
		admActiveReson.put("4", "Pass Out");
		admActiveReson.put("5", "Withdrawn From Program");
		admActiveReson.put("6", "Transfer");
		admActiveReson.put("7", "Promoted");
		admActiveReson.put("8", "Academy Location Transfer");
		admActiveReson.put("9", "Program Passout");
		admActiveReson.put("10", "Program Transfer");
		admActiveReson.put("11", "Intake Transfer");
		admActiveReson.put("12", "Student Leaving");
		admActiveReson.put("13", "Admission Cancellation");
		admActiveReson.put("14", "Student Termination");
		admActiveReson.put("15", "Valid Till date functionality");
		admActiveReson.put("16", "Leave Of Absence");
		admActiveReson.put("17", "Suspension");
		admActiveReson.put("18","Exchange Semester");
		final List<WSAADStudentDetails> aadStudentDetails = this.programBatchStudentDAO.getAADStudentDetailsWithAddedStatus(companyName, studentIdStatus,
				enrollmentStatus, academicTerm, lastUpdateDatefrom, lastUpdateDateto);
		final List<WSAADStudentDetailModel> returnList = new ArrayList<>(aadStudentDetails.size());
		aadStudentDetails.stream().forEach(a -> {
			final WSAADStudentDetailModel model = new WSAADStudentDetailModel();
			model.setAcademicTerm(a.getAcademicTerm());
			if (a.getAdmissionInactiveReason() != null) {
				model.setAdmissionInactiveReason(admActiveReson.get(a.getAdmissionInactiveReason()));
			}
			// Only an admission id status byte of exactly 1 counts as "Active"; every other value
			// is "InActive".
			model.setAdmissionIDStatus(a.getAdmissionIDStatus().byteValue() == 1 ? "Active" : "InActive");
			model.setStudentIdStatus(a.getStudentIdStatus().booleanValue() ? "Active" : "InActive");
			model.setBatch(a.getBatch());
			model.setCampus(a.getCampus());
			model.setCompanyName(a.getCompanyName());
			model.setEnrollmentStatus(a.getEnrollmentStatus());
			model.setFirstName(a.getFirstName());
			model.setInStudentIdGIHE(a.getInStudentIdGIHE());
			model.setInStudentIDLRCM(a.getInStudentIDLRCM());
			model.setInStudentIDLRM(a.getInStudentIDLRM());
			model.setLastName(a.getLastName());
			model.setNickName(a.getNickName());
			model.setProgramBatchPeriod(a.getProgramBatchPeriod());
			model.setStudentEmail(a.getStudentEmail());
			model.setStudentGroup(a.getStudentGroup());
			model.setStudentId(a.getStudentId());
			model.setProgram(a.getProgram());
			model.setNationalId(a.getNationalId());
			model.setProgramCode(a.getProgramCode());
			model.setProgramIdentifier(a.getProgramIdentifier());
			model.setAcademyLocation(a.getAcademyLocation());
			model.setAddedStatus(a.getAddedStatus());
			model.setClassNumber(a.getClassNumber());
			// A null exchange flag is reported as FALSE.
			model.setIsAutomaticExchange((a.getIsAutomaticExchange()!=null && a.getIsAutomaticExchange())?Boolean.TRUE:Boolean.FALSE);
			returnList.add(model);
		});
		return returnList;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AIMStudentDetailsForSalesOrderModel> getStudentDetailsForSalesOrder(final String academyLocationCode, final String intake ,final Boolean admissionStatus,final String academicTerm) {
		
		// Returns one model per intake year, each with its students. When the DAO returns null or
		// nothing, the result is a single model that carries only the location code, with no
		// intake and no student list.
		List<AIMStudentDetailsModel> studentDetailsForSalesOrderList = programBatchStudentDAO.getStudentDetailsForSalesOrder(academyLocationCode,intake,admissionStatus,academicTerm);
		
		List<AIMStudentDetailsForSalesOrderModel> aimStudentDetailsForSalesOrderModels = new ArrayList<>();
		
		if(studentDetailsForSalesOrderList!= null && !studentDetailsForSalesOrderList.isEmpty()) {
		
		// groupingBy collects into a HashMap, so the order of intake years in the result is not
		// guaranteed.
		Map<String, List<AIMStudentDetailsModel>> returnMap = studentDetailsForSalesOrderList.stream().collect(Collectors
				.groupingBy(AIMStudentDetailsModel::getIntakeYear));
		
		for (Map.Entry<String, List<AIMStudentDetailsModel>> entry : returnMap.entrySet()) {
			AIMStudentDetailsForSalesOrderModel aimStudentDetailsForSalesOrderModel = new AIMStudentDetailsForSalesOrderModel();
			aimStudentDetailsForSalesOrderModel.setAcademyLocationCode(academyLocationCode);
			aimStudentDetailsForSalesOrderModel.setIntake(entry.getKey());
			List<AIMStudentDetailsModel> list = entry.getValue();
			if(list !=null && !list.isEmpty()) {
				list.stream().forEach(a -> {
				// Only an explicit TRUE counts as "Active"; null and FALSE both give "InActive".
				if (Boolean.TRUE.equals(a.getAdStatus()))	{
					a.setAdmissionStatus("Active");
				}
				else {
					a.setAdmissionStatus("InActive");
				}
				});
				aimStudentDetailsForSalesOrderModel.setStudentList(list);
			}
			aimStudentDetailsForSalesOrderModels.add(aimStudentDetailsForSalesOrderModel);
		}
		}else {
			AIMStudentDetailsForSalesOrderModel aimStudentDetailsForSalesOrderModel = new AIMStudentDetailsForSalesOrderModel();
			aimStudentDetailsForSalesOrderModel.setAcademyLocationCode(academyLocationCode);
			aimStudentDetailsForSalesOrderModels.add(aimStudentDetailsForSalesOrderModel);
		}
		 return aimStudentDetailsForSalesOrderModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentDetailsByAcademyLocationIdsAndPbscIds(final String studentNameOrCode, final List<Long> academyLocationIds,
			final List<Long> programGroupIdList, final List<Long> pbscIdList, final List<Long> userIdList, final DataListCriteria dataListCriteria) {
		return this.studentDAO.findStudentDetailsByAcademyLocationIdsAndPbscIds(studentNameOrCode, academyLocationIds, programGroupIdList, pbscIdList,
		        userIdList, dataListCriteria);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipNomination(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, Long accountingYear, String scholarshipCategory){
		return this.studentDAO.fetchTheListofStudentForImportUtiltyForScholarshipNomination(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipAward(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, Long accountingYear, String scholarshipCategory){
		return this.studentDAO.fetchTheListofStudentForImportUtiltyForScholarshipAward(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findAllActiveStudentsFromLocation(Long locationId, String studentCode) {
		return studentDAO.findAllActiveStudentsFromLocation(locationId, studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findAllStudnetByIdList(List<Long> studentIdList) {
		return studentDAO.findAllStudnetByIdList(studentIdList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSBulkHostelAllocationWithOutApplication> findStudentsWithoutResidenceApplication(List<Long> studentIds, List<Long> pbsIds) {
		return studentDAO.findStudentsWithoutResidenceApplication(studentIds, pbsIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findStudentByCodeAndName(String studentCode, String studentName) {
		return studentDAO.findStudentByCodeAndName(studentCode, studentName);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findStudentOtherName(Long studentId) {
		return studentDAO.findStudentOtherName(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean reactiveStudentByAdmissionId(String studentId, String admissionId) {
		List<Long> stdIds=DAOUtil.StringConvertToListValues(studentId);
		List<Long> admIds=DAOUtil.StringConvertToListValues(admissionId);
		List<Admission> inactiveAdmissionListById = admissionDAO.findInactiveAdmissionByIds(admIds);
		List<Student> inActiveStudents = studentDAO.getListOfInActiveStudents(stdIds);
		List<Student> finalActiveList=new ArrayList<>();
		for(Student student:inActiveStudents) {
			student.setStatus(Boolean.TRUE);
			student.setLockedStatus(Boolean.FALSE);
			student.setLockedReason(null);
			student.setInactiveReasonCode(null);
			student.getPerson().setValidTill(null);
			finalActiveList.add(student);
			// New sets replace the student's location collection and each location's role
			// collection.
			Set<UserAcademyLocation> ualLocation=new HashSet<>();
			Set<UserAcademyLocationRoles> ualrSet=new HashSet<>();
			student.getUserAcademyLocation().stream().forEach(ual->{
				Set<UserAcademyLocationRoles> ualr =ual.getUserAcademyLocationRoles();
				for(UserAcademyLocationRoles ualrs:ualr) {
					ualrs.setTillDate(null);
					ualrSet.add(ualrs);
				}
				ual.setUserAcademyLocationRoles(ualrSet);
				ualLocation.add(ual);
			});
			student.setUserAcademyLocation(ualLocation);
			finalActiveList.add(student);	
		}
		//admission update
		for(Admission admission:inactiveAdmissionListById) {
			admission.setActiveStatus(Boolean.TRUE);
			admission.setInactiveReasonCode(null);
			// The arrive date becomes the moment of reactivation, not an earlier date.
			admission.setArriveDate(new Date());
		}
		//program batch student update
		for(Long id:admIds) {
			// This runs for every admission id passed in, not only the ones found inactive above.
			ProgramBatchStudent batchStudent=programBatchStudentDAO.getLatestRecord(id);
			batchStudent.setIsCurrentPeriod(Boolean.TRUE);
		     batchStudent.setExitDate(null);
		     batchStudent.setIsCurrentSection(Boolean.TRUE);
		     batchStudent.setIsPeriodCompleted(Boolean.FALSE);		}
		
		studentDAO.updateAll(finalActiveList);
		//parent update in the person table
		List<ParentDetailModel> parents = studentDAO.findStudentParents(stdIds);
		for(ParentDetailModel parentDetailModel : parents) {
			Long parentPersonId = parentDetailModel.getPersonId();
			parentService.activateParent(parentPersonId);
		} 
		
     return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public Student findStudentWithPersonByStudentId(Long studentID) {
		return studentDAO.findStudentWithPersonByStudentId(studentID);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public NameValueModel findLeadExistExternalSysRef(String externalSysRefOne) {
		return studentDAO.findLeadExistExternalSysRef(externalSysRefOne);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public String findStudentCodeByAdmissionId(Long admissionId) {
		return studentDAO.findStudentCodeByAdmissionId(admissionId);
	}
	

}
