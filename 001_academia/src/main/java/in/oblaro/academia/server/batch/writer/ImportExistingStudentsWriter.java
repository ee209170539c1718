/*
 * Admits existing students in batch. For each item it saves an application program marked admitted
 * and an admission detail marked confirmed. It then promotes the student's admission into the
 * given batch seat and period configuration and, when an admission comes back, records a
 * program-batch-student row for it. Sections are loaded once per chunk, only for ids not already
 * held in a per-writer cache, and are reused across items and later chunks. Each item is handled
 * separately. An exception in one item is logged and passed to throwBindException with a generic
 * message, so the original detail appears only in the log.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.batch.util.DirectApplicationUtils;
import in.oblaro.academia.server.batch.util.WSBigObjectForExistingStudentAdmission;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.mapper.ApplicantToStudentMapper;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionApprovalService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportExistingStudentsWriter extends CommonLoaderMapper implements ItemWriter<WSBigObjectForExistingStudentAdmission> {

	/**
	 * Dozer mapper that copies each item's web-service objects into new entity instances.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	AdmissionApprovalService admissionApprovalService;

	@Autowired
	EntitlementService entitlementService;

	@Autowired
	ApplicationRequiredDocumentsService applicationRequiredDocumentService;

	@Autowired
	ApplicantToStudentMapper applicantToStudentMapper;

	@Autowired
	private DirectApplicationUtils directApplicationUtils;
	@Autowired
	private SectionService sectionService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionSQSEventsService admissionSQSEventsService;

	@Autowired
	private UserSocialDetailService userSocialDetailService;
	@Autowired
	private StudentJourneyService studentJourneyService;
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private ApplicationProgramService applicationProgramService;

	/**
	 * Cache of sections keyed by id. It lives as long as the writer instance and is only ever
	 * added to, so a section loaded for one chunk is not queried again later.
	 */
	private Map<Long, Section> sectionMap = new HashMap<>();

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Welcomes to writer";

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	public void write(List<? extends WSBigObjectForExistingStudentAdmission> wsBigObjectForAdmissionList) throws Exception {
		LOGGER.debug(LOGGER_INFO);
		Batch batch=null;
		Program program=null;
		Student referencedStudent =null;
		List<Long> sectionList = new ArrayList<>();
		List<Long> studenIdLists = new ArrayList<>();
		List<Long> documentRequiredIds = new ArrayList<>();
 
		// Collect section ids not yet cached
		for (WSBigObjectForExistingStudentAdmission wsBigObjectForAdmission : wsBigObjectForAdmissionList)
			if (wsBigObjectForAdmission.getWsSection() != null) {
				// The same id can be added more than once here. For example, two items in section
				// 5 give [5, 5] when 5 is not cached yet.
				if (!sectionMap.containsKey(wsBigObjectForAdmission.getWsSection().getId()))
					sectionList.add(wsBigObjectForAdmission.getWsSection().getId());
			}

		// Removes items whose section object has a null id, so the lookup never receives null. For
		// example, [5, null, 5] becomes [5, 5].
		sectionList.removeAll(Collections.singleton(null));

		// The database is queried only when at least one uncached id remains. Found sections go
		// into the cache by their own id.
		if (CollectionUtils.isNotEmpty(sectionList))
			sectionService.findByIds(sectionList).forEach(sectionEntity -> sectionMap.put(sectionEntity.getId(), sectionEntity));

		for (WSBigObjectForExistingStudentAdmission wsBigObjectForAdmission : wsBigObjectForAdmissionList) {
			try {
				Application application = mapper.map(wsBigObjectForAdmission.getWsApplication(), Application.class);

				ApplicationAdmissionDetail applicationAdmissionDetail = mapper.map(wsBigObjectForAdmission.getWsApplicationAdmissionDetail(),
						ApplicationAdmissionDetail.class);

				// The mapped admission type and status are overridden, so every imported detail is
				// confirmed and stamped as approved now.
				applicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
				applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);

				applicationAdmissionDetail.setAdmissionApprovedOn(new Date());
				// The application takes its issuing location from the admission detail. Its id
				// comes from the item, so it refers to an application that already exists, not a
				// new one.
				application.setIssuedFromAcademyLocation(applicationAdmissionDetail.getAcademyLocation());
				application.setId(wsBigObjectForAdmission.getApplicationId());

				ApplicationProgram applicationProgram = mapper.map(wsBigObjectForAdmission.getWsApplicationProgram(),
						ApplicationProgram.class);
				applicationProgram.setCurrentStatus(ApplicationProgramStatus.ADMITTED);
				applicationProgram.setApplication(application);
				
				// The program must be created before the admission detail, because the detail
				// references it. The generated id is set back so that reference points at the
				// saved row.
				Long applicationProgramId= applicationProgramService.create(applicationProgram);
				applicationProgram.setId(applicationProgramId);
				applicationAdmissionDetail.setApplicationProgram(applicationProgram);

				applicationAdmissionDetailService.create(applicationAdmissionDetail);
				
				
			
				// Batch and program are rebuilt from the item's id/name pairs and attached to the
				// seat configuration inside the admission detail. This happens after the detail
				// was created, and the changes are used by the promotion and the new row below. A
				// null seat configuration or admission details object throws here and is handled
				// by the catch.
				batch=new Batch();
				WSNameValue wsBtachObj=wsBigObjectForAdmission.getWsAdmissionDetails().getBatch();
				batch.setId(wsBtachObj.getId());
				batch.setBatchName(wsBtachObj.getValue());
				applicationAdmissionDetail.getProgramBatchSeatConfiguration().setBatch(batch);

				
				program=new Program();
				WSNameValue wsProgramObj=wsBigObjectForAdmission.getWsAdmissionDetails().getProgram();
				program.setId(wsProgramObj.getId());
				program.setProgramName(wsProgramObj.getValue());
				applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().setProgram(program);

				// Promotes the item's student into the seat and period configurations referenced
				// by the admission detail. The last argument is passed as null.
				Admission admission = admissionService.promoteAdmission(wsBigObjectForAdmission.getStudentId(),
						applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId(),
						applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getId(), null);
				
				// A null admission means no program-batch-student row is written for this item,
				// and no error is raised.
				if (admission != null) {
					admission.setAdmissionDate(wsBigObjectForAdmission.getAdmissionDate());
					ProgramBatchStudent newRecord = new ProgramBatchStudent();

					// Set section details
					if (wsBigObjectForAdmission.getWsSection()!=null)
					newRecord.setSection(sectionMap.get(wsBigObjectForAdmission.getWsSection().getId()));

					newRecord.setAdmission(admission);
					newRecord.setProgramBatchSeatConfiguration(applicationAdmissionDetail.getProgramBatchSeatConfiguration());
					newRecord.setProgramBatchPeriodConfiguration(applicationAdmissionDetail.getProgramBatchPeriodConfiguration());
					// The batch is the one just built from the item's id and name, not a reloaded
					// entity.
					newRecord.setBatch(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch());
					// Stamps the new row as entered now, current in both period and section, and
					// with its period not yet completed.
					newRecord.setEntryDate(new Date());
					newRecord.setIsCurrentPeriod(true);
					newRecord.setIsCurrentSection(true);
					newRecord.setIsPeriodCompleted(false);
					Long programBatchStudentId = programBatchStudentDAO.create(newRecord);
				}
			} catch (Exception ex) {
				// Logs the real cause first, because the message passed on below is generic.
				LOGGER.error("[WSApplicationWriter]  write", ex);
				throwBindException("An unexpected system exception has occurred.", "Please contact the administrator for assistance.");
			}
		}
	}
	

}
