package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocation;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentContractAcceptanceDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.service.AlumniEntitlementService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentHealthAllergiesService;
import in.oblaro.academia.server.service.StudentHealthLearningDifficultiesService;
import in.oblaro.academia.server.service.StudentPersonalDetailLockService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.messaging.dao.MsgRecipientDocumentsDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student lookups and detail assembly, mostly delegating to StudentDAO. Lookups run in read-only
 * transactions, except the name searches and findStudentByPersonId, which are declared writable.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private StudentDocumentService studentDocumentService;

	@Autowired
	private DocumentStatusService documentStatusService;

	@Autowired
	private StudentHealthAllergiesService studentHealthAllergiesService;

	@Autowired
	private StudentHealthLearningDifficultiesService studentHealthLearningDifficultiesService;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private StudentPersonalDetailLockService studentPersonalDetailLockService;

	@Autowired
	private ApplicationProgramAdmissionDetailsDAO applicationProgramAdmissionDetailsDAO;

	@Autowired
	private StudentContractAcceptanceDAO studentContractAcceptanceDAO;

	@Autowired
	private MsgRecipientLogDAO msgRecipientLogDAO;

	@Autowired
	private MsgRecipientDocumentsDAO msgRecipientDocumentsDAO;

	@Autowired
	private UsersClickedActivitiesService usersClickedActivitiesService;

	@Autowired
	private AlumniEntitlementService alumniEntitlementService;

	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	/**
	 * Hands studentDAO to the generic ID-generating base class, so inherited operations work on
	 * Student rows.
	 */
	@Override
	public GenericIDGenDAO<Student, Long> getBaseDAO() {
		return studentDAO;
	}

	private static final Logger UPDATE_STATUS_JOB_LOGGER = LogManager.getLogger("UpdateStatusOfExpireStudents");
	private static final Logger SEND_TO_DMS_LOGGER = LogManager.getLogger("SendStudentDocumentsToDMS");
	private static final Logger SEND_XML_TO_WMS_LOGGER = LogManager.getLogger("SendXMLToWMS");
	private static final Logger FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER = LogManager.getLogger("FetchExceptionReportFilesFromWMS");

	@Autowired
	private ExaminationUtil examinationUtil;



	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findById(Long id) {
		return studentDAO.findById(id);
	}




	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Long validateStudent(String studentId, String studentName) {
		return studentDAO.validateStudent(studentId,studentName);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Student> findAllByAcademyLocations(List<Long> academyLocationIds) {
		return studentDAO.findAllByAcademyLocations(academyLocationIds);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findByStudentCode(String studentCode) {
		return studentDAO.findByStudentCode(studentCode);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findByStudentCodeForHostelLoader(String studentCode) {
		return studentDAO.findByStudentCodeForHostelLoader(studentCode);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Student> findAllByStudentCode(String studentCode) {
		return studentDAO.findAllByStudentCode(studentCode);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Student> searchStudentByName(String name, List<Long> academyLocationIdses) {
		return studentDAO.searchStudentByName(name, academyLocationIdses);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> findStudentDetails(String studentNameOrCode, Long studentId, Long feePlanId, String ids ,Long academicTermId,Boolean isMultiAccessAllowForSibiling,Boolean allStudents,Boolean status ,Boolean admissionStatus) {

		// Stays null when no fee plan is given. A fee plan with no seat configurations yields an
		// empty list instead, so the DAO can tell the two cases apart.
		List<Long> programBatchSeatConfigIds =null;
		if(feePlanId!=null) {
			List<Map> list =  feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
			programBatchSeatConfigIds = new ArrayList<>(list.size());
			for (Map map : list) {
				// Each row's "id" must hold a Long; any other numeric type fails the cast with
				// ClassCastException.
				programBatchSeatConfigIds.add((Long)map.get("id"));
			}
		}

		return studentDAO.findStudentDetails(studentNameOrCode,studentId,programBatchSeatConfigIds, ids,academicTermId,isMultiAccessAllowForSibiling,allStudents,status ,admissionStatus);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> findStudentDetailsForReceipts(String studentNameOrCode, Long studentId, Long feePlanId, String ids ,Long academicTermId,Boolean isMultiAccessAllowForSibiling,Boolean allStudents,Boolean status ,Boolean admissionStatus) {

		// Same seat-configuration lookup as findStudentDetails: null without a fee plan, possibly
		// empty with one.
		List<Long> programBatchSeatConfigIds =null;
		if(feePlanId!=null) {
			List<Map> list =  feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
			programBatchSeatConfigIds = new ArrayList<>(list.size());
			for (Map map : list) {
				programBatchSeatConfigIds.add((Long)map.get("id"));
			}
		}

		return studentDAO.findStudentDetailsForReceipts(studentNameOrCode,studentId,programBatchSeatConfigIds, ids,academicTermId,isMultiAccessAllowForSibiling,allStudents,status ,admissionStatus);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Student findStudentPersonDetails(Long studentId) {
		return studentDAO.findStudenPersonDetails(studentId);
	}
	
	
	

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	@Override
	public Student findStudentByPersonId(Long personId) {
		return studentDAO.findStudentByPersonId(personId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<Student> searchALSpecificStudentsByName(String name, Long academyLocationId) {
		return studentDAO.searchALSpecificStudentsByName(name,academyLocationId);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	@Override
	public List<Student> searchALSpecificStudentsByNameScholarship(String name, Long academyLocationId,
			Long scholarshipId) {
		return studentDAO.searchALSpecificStudentsByNameScholarship(name, academyLocationId,scholarshipId);
	}

	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	@Override
	public List<StudentTransferReportModel> searchALSpecificStudentsByNameServiceRequest(String name, Long academyLocationId, Long requestId) {
		return studentDAO.searchALSpecificStudentsByNameServiceRequest(name,academyLocationId,requestId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> studentBasicDetailsById(Long studentId) {
		return studentDAO.studentBasicDetailsById(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Long findAllActiveStudentCount() {
		return studentDAO.findAllActiveStudentCount();
	}

	/**
	 * Builds one map holding the student, locations, active admissions, current program batch and
	 * past program batches, and returns it as the only element of a list.
	 */
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> getstudentAllDetailsById(Long studentId) {
		Map<String, Object> toREturnObject = new HashMap<>();
		// This self-call does not pass through the Spring proxy, so it shares this method's
		// read-only transaction.
		Student student = findById(studentId);
		WSStudent wsStudent = mapper.map(student, WSStudent.class);
		List<StudentDocument> allStudentDocuments = studentDocumentService.findByStudentId(studentId);
		if(allStudentDocuments!=null) {
			// The label lets one matching invalid status end the scan of all remaining documents,
			// so the invalid flag is not overwritten afterwards.
			outerloop:
			for (StudentDocument studentRequiredDocument :allStudentDocuments) {
				if(studentRequiredDocument!=null) {
					// The full status list is loaded again for every non-null document, so the
					// cost grows with the number of documents times the number of statuses.
					List<DocumentStatusCSM> alldocumentStatus =documentStatusService.findAll();
					if(alldocumentStatus!=null) {
						for (DocumentStatusCSM documentStatusCSM :alldocumentStatus) {
							// Documents without a status are skipped and do not change the flag.
							if(studentRequiredDocument.getDocumentStatusCSM()!=null) {

								// Every status must have a non-null code. When the codes match,
								// its invalid flag is unboxed and must not be null either.
								if(documentStatusCSM.getCode().equals(studentRequiredDocument.getDocumentStatusCSM().getCode()) && documentStatusCSM.getIsInvalidDocument()) {
									wsStudent.setIsInvalidDocument(documentStatusCSM.getIsInvalidDocument());
									break outerloop;
								}else {
									wsStudent.setIsInvalidDocument(documentStatusCSM.getIsInvalidDocument());
								}
							}
						}
					}
				}

			}
		}
		toREturnObject.put("student",wsStudent);

		// The student must exist and its location set must be non-null; the set is read before any
		// null check.
		Set<UserAcademyLocation> studentUserAcademyLocations = student.getUserAcademyLocations();
		Set<WSUserAcademyLocation> wsUserAcadLocs = new HashSet<>(studentUserAcademyLocations.size());
		for (UserAcademyLocation ual : studentUserAcademyLocations) {
			wsUserAcadLocs.add(mapper.map(ual,WSUserAcademyLocation.class));
		}
		toREturnObject.put("userAacademyLocations",wsUserAcadLocs);

		List<Admission> studentAdmissions = admissionDAO.findAllActiveAdmissionsByStudentId(studentId);
		Set<WSAdmissionDetails> wsStudentAdmissionDetails = new HashSet<>(studentAdmissions.size());
		for (Admission adm: studentAdmissions) {
			WSAdmissionDetails wsAdmission = mapper.map(adm, WSAdmissionDetails.class);
			// Set after mapping, so the seat configuration id comes from the entity's relation.
			// Every active admission must therefore have a seat configuration.
			wsAdmission.setProgramBatchSeatConfigurationId(adm.getProgramBatchSeatConfiguration().getId());

			wsStudentAdmissionDetails.add(wsAdmission);
		}
		toREturnObject.put("admissionDetails",wsStudentAdmissionDetails);


		// The program batch lookup is limited to the academy location of the logged-in user.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<WSProgramBatchStudents> pbDeatails = programBatchStudentDAO.findAllPrograms(studentId,academyLocationId);
		// Only the first row is used. With no rows an empty object is stored, so
		// "programBatchDetails" is always present.
		if(pbDeatails!=null && !pbDeatails.isEmpty()) {
			toREturnObject.put("programBatchDetails",pbDeatails.get(0));
		}else {
			toREturnObject.put("programBatchDetails",new WSProgramBatchStudents());
		}
		// Starts empty, so "pastProgramBatchDetails" is an empty list rather than missing when
		// nothing is found.
		List<WSProgramBatchStudents> wSProgramBatchStudentsList = new ArrayList<>(0);
		List<ProgramBatchStudent> pastProgramDetails = programBatchStudentDAO.findAllStudentResultReportPrograms(studentId,null,true);
		if(pastProgramDetails!=null && !pastProgramDetails.isEmpty()) {
			for (ProgramBatchStudent programBatchStudent : pastProgramDetails) {
				// Each past row must have a batch, program, academy location, program group,
				// period configuration and seat configuration; these are read without null checks.
				// Section is the only optional part.
				WSProgramBatchStudents pastProgBatchDetails = new WSProgramBatchStudents();
				pastProgBatchDetails.setProgramId(programBatchStudent.getBatch().getProgram().getId());
				pastProgBatchDetails.setBatchId(programBatchStudent.getBatch().getId());
				pastProgBatchDetails.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
				pastProgBatchDetails.setAcademyLocationId(programBatchStudent.getBatch().getProgram().getAcademyLocation().getId());
				pastProgBatchDetails.setBatchName(programBatchStudent.getBatch().getBatchName());
				pastProgBatchDetails.setPeriodId(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
				pastProgBatchDetails.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
				pastProgBatchDetails.setProgBatchSeatTypeId(programBatchStudent.getProgramBatchSeatConfiguration().getId());
				pastProgBatchDetails.setProgramGroupId(programBatchStudent.getBatch().getProgram().getProgramGroup().getId());
				pastProgBatchDetails.setProgramSubMerchantId(programBatchStudent.getBatch().getProgram()!=null?programBatchStudent.getBatch().getProgram().getProgramSubMerchantId():null);
				// Every past entry gets the group name of the current program batch row, not one
				// of its own. With no current row the name stays unset. For example, three past
				// rows and a current row in group G all carry G.
				if(pbDeatails!=null && !pbDeatails.isEmpty() && pbDeatails.size()>0) {
					pastProgBatchDetails.setProgramGroupName(pbDeatails.get(0).getProgramGroupName());
				}
				pastProgBatchDetails.setIsCurrentPeriod(programBatchStudent.getIsCurrentPeriod());
				pastProgBatchDetails.setIsCurrentSection(programBatchStudent.getIsCurrentSection());
				pastProgBatchDetails.setExitDate(programBatchStudent.getExitDate());
				if(programBatchStudent.getSection()!=null) {
					pastProgBatchDetails.setSectionId(programBatchStudent.getSection().getId());
					pastProgBatchDetails.setSectionCode(programBatchStudent.getSection().getSectionCode());
				}
				wSProgramBatchStudentsList.add(pastProgBatchDetails);
			}

		}
		toREturnObject.put("pastProgramBatchDetails",wSProgramBatchStudentsList);
		List<Map> list = new ArrayList<>(1);
		list.add(toREturnObject);
		return list;
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public String findCodeByPersonId(Long personId) {
		return studentDAO.findCodeByPersonId(personId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> studentBasicDetailsForFlyOutById(Long studentId) {
		return studentDAO.studentBasicDetailsForFlyOutById(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public UserFlyoutModel findStudentCellNoAndEmailIDByStudentId(Long studentId) {
		return studentDAO.findStudentCellNoAndEmailIDByStudentId(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Map<Long, UserFlyoutModel> findStudentCellNoAndEmailIDByStudentIds(List<Long> studentIds) {
		return  studentDAO.findStudentCellNoAndEmailIDByStudentIds(studentIds);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public UserFlyoutModel findStudentPrimaryAddressById(Long studentId) {
		return studentDAO.findStudentPrimaryAddressById(studentId);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public Map<Long, UserFlyoutModel> findStudentPrimaryAddressByIds(List<Long> studentIds) {
		return studentDAO.findStudentPrimaryAddressByIds(studentIds);
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<StudentIdCardModel> findAllStudentDetailsByAdmisssionIds(List<Long> admissionIds) {
		return studentDAO.findAllStudentDetailsByAdmisssionIds(admissionIds);
	}




	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<Map> findStudentDetailsForFeePlanperonImoprtUtility(String studentNameOrCode, Long studentId,Long feePlanId) {

		// Returned as-is when the DAO is not queried.
		List<Map> studentMap=new ArrayList<Map>();
		List<Map> list= new ArrayList<Map>();
		List<Long> programBatchSeatConfigIds =null;
		if(feePlanId!=null) {
			list =  feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
			programBatchSeatConfigIds = new ArrayList<>(list.size());
			for (Map map : list) {
				programBatchSeatConfigIds.add((Long)map.get("id"));
			}
		}
		// Queries only when the fee plan has at least one seat configuration. With a null
		// feePlanId, or a plan with zero configurations, list stays empty and an empty result
		// comes back without a DAO call.
		if(list.size()>0) {
			return studentDAO.findStudentDetailsForFeePlanperonImoprtUtility(studentNameOrCode,studentId,programBatchSeatConfigIds);
		}
		return studentMap;
	}

	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(Long studentId) {
		return studentDAO.findProgramBatchSeatConfigurationByStudentId(studentId);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentId(Long studentId, Boolean flag, Boolean isInactive) {
		return studentDAO.findProgramBatchSeatByStudentId(studentId,flag,isInactive);
	}

}
