package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSLmsStudentProgramDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromo;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModel;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModelExtended;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.UwcProgramDetailModel;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implementation of {@link ProgramBatchStudentService} interface
 */

@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements
		ProgramBatchStudentService {

	
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private DozerBeanMapper mapper;

	
	/**
	 * Builds the promotion entity from a flat row. Nested batch, program, section and
	 * configuration objects carry only ids, plus the phase where present, so they act as
	 * references rather than loaded records.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSProgramBatchStudentPromo convertWSPromoModel(ProgramBatchStudentPromoModel currentRecord) {
		
		WSProgramBatchStudentPromo wsProgramBatchStudentPromo = new WSProgramBatchStudentPromo() ;
		
		WSBatch wsBatch = new WSBatch();
		wsBatch.setId(currentRecord.getBatchId());
		wsProgramBatchStudentPromo.setBatch(wsBatch);
		
		WSProgram wsProgram = new  WSProgram();
		wsProgram.setId(currentRecord.getProgramId());
		// The phase object is attached only when a phase id exists. The phase value is still
		// copied flat further down either way.
		if(currentRecord.getProgramPhaseId() != null) {

			WSNameValue programPhase = new WSNameValue();
			programPhase.setId(currentRecord.getProgramPhaseId());
			programPhase.setValue(currentRecord.getProgramPhaseValue());
			wsProgram.setProgramPhase(programPhase);

		}
		wsProgramBatchStudentPromo.setCurrentProgram(wsProgram);
		
		
		// With no succeeding program id, the succeeding program stays unset instead of holding an
		// id-less object.
		if(currentRecord.getSucceedingProgramId() != null) {

			WSProgram wsSuccProgram = new WSProgram(); 
			wsSuccProgram.setId(currentRecord.getSucceedingProgramId());
			wsProgramBatchStudentPromo.setSucceedingProgram(wsSuccProgram); 

		} 
		
		
		// This program object replaces the one set above. Both are built from the same id and
		// phase, so the result is the same.
		WSProgram wsCurrentProgram = new  WSProgram();
		wsCurrentProgram.setId(currentRecord.getProgramId());
		if (currentRecord.getProgramPhaseId() != null) {

			WSNameValue wsProgramPhase = new WSNameValue();
			wsProgramPhase.setId(currentRecord.getProgramPhaseId());
			wsProgramPhase.setValue(currentRecord.getProgramPhaseValue());
			wsCurrentProgram.setProgramPhase(wsProgramPhase);

		}

		wsProgramBatchStudentPromo.setCurrentProgram(wsCurrentProgram);

		wsProgramBatchStudentPromo.setProgramPhaseValue(currentRecord.getProgramPhaseValue());

		// Section and both configuration objects are always created, even when their ids are null.
		WSSection wsSection = new WSSection(); wsSection.setId(currentRecord.getSectionId());
		wsProgramBatchStudentPromo.setSection(wsSection);

		WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration = new WSProgramBatchPeriodConfiguration();
		wsProgramBatchPeriodConfiguration.setId(currentRecord.getProgBatchPeriodConfigId());
		wsProgramBatchStudentPromo.setProgramBatchPeriodConfiguration(wsProgramBatchPeriodConfiguration);

		WSProgramBatchSeatConfiguration wsProgramBatchSeatConfiguration = new WSProgramBatchSeatConfiguration();
		wsProgramBatchSeatConfiguration.setId(currentRecord.getProgBatchSeatConfigId());
		wsProgramBatchStudentPromo.setProgramBatchSeatConfiguration(wsProgramBatchSeatConfiguration);

		wsProgramBatchStudentPromo.setEntryDate(currentRecord.getEntryDate());
		wsProgramBatchStudentPromo.setExitDate(currentRecord.getExitDate());

		wsProgramBatchStudentPromo.setId(currentRecord.getProgramBatchStudentId());
		wsProgramBatchStudentPromo.setIsCurrentPeriod(currentRecord.getIsCurrentPeriod());
		wsProgramBatchStudentPromo.setIsCurrentSection(currentRecord.getIsCurrentSection());
		wsProgramBatchStudentPromo.setIsPeriodCompleted(currentRecord.getIsPeriodCompleted());
		wsProgramBatchStudentPromo.setStudentProgramExamStatus(currentRecord.getStudentProgramExamStatus());
		wsProgramBatchStudentPromo.setEndorsmentCertificateName(currentRecord.getEndorsmentCertificateName());
		wsProgramBatchStudentPromo.setAdmissionId(currentRecord.getAdmissionId());
		return wsProgramBatchStudentPromo;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentPromoModel> getStudentPastDataForPromo(Long phaseId, Long studentId) {
		return programBatchStudentDAO.getStudentPastDataForPromo(phaseId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent convertPBSPromoModel(WSProgramBatchStudentPromo currentRecord) {
		// Dozer copies fields by matching names, so renaming a field on either class changes what
		// is mapped.
		return mapper.map(currentRecord, ProgramBatchStudent.class);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramBatchByStudentId(ProgramParamModel model) {
		return programBatchStudentDAO.findAllProgramBatchByStudentId(model);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentModel> findUnMatchedStudentForPaymentPlanByPBSTIds(
			List<Long> unMatchedPBSTIds) {
		return programBatchStudentDAO.findUnMatchedStudentForPaymentPlanByPBSTIds(unMatchedPBSTIds);
	}

	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findCompletedPeriodByStudentId(Long studentId) {
            return programBatchStudentDAO.findCompletedPeriodByStudentId(studentId);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findByInactiveAdmissionAndPeriod(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findByInactiveAdmissionAndPeriod(admissionId, periodId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findProgramBatchStudentCurrentPeriodSection(
			List<Long> admissionIds) {
		return programBatchStudentDAO.findProgramBatchStudentCurrentPeriodSection(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findProgramBatchStudentDetailsForDirectTransfer(
			Long admissionId, Long batchId) {
		return programBatchStudentDAO.findProgramBatchStudentDetailsForDirectTransfer(admissionId, batchId);
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findProgramBatchPeriodByAdmissionIds(
                    Long admissionIds, Long periodId, Boolean whetherCurrent) {
            return programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(admissionIds, periodId, whetherCurrent);
    }
    
    
    
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDetailModel> getByCriteria(Long programId, Long batchId, Long periodId, Long sectionId) {
		return programBatchStudentDAO.getByCriteria(programId, batchId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentDetailModel findStudentDeatilsByAdmissionCode(String admissionCode) {
		return programBatchStudentDAO.findStudentDeatilsByAdmissionCode(admissionCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findPBSByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findPBSByAdmissionIdAndPeriodId(admissionId, periodId);
	}

	private String getAcademicTermByToday() {

		LocalDate today = LocalDate.now();

		// get academic term start date
		LocalDate AcademicTermStart = LocalDate.of(today.getYear(), Month.APRIL, 1);

		int academicTerm;

		// check today date is before academic term start date
		if (today.isBefore(AcademicTermStart)) {

			academicTerm = today.getYear() - 1;

		} else {

			academicTerm = today.getYear();

		}

		return String.valueOf(academicTerm);
	}
	
	
	@Override
	public Map<String, List<UwcProgramDetailModel>> fetchPBSByStudentId(Collection<Long> programIds, Long studentID) {
		// Collectors.groupingBy rejects null keys, so every row from the DAO needs a non-null
		// program code. The map keys are program codes and each value keeps the DAO's row order.
		List<UwcProgramDetailModel> pbsByStudentId = programBatchStudentDAO.fetchPBSByStudentId(programIds,
				studentID);
		return pbsByStudentId.stream().collect(Collectors.groupingBy(UwcProgramDetailModel::getProgramCode));
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findProgramBatchStudentsByAdmissionIdAndBatchId(Long admissionId, Long batchId, Long periodId) {
		return programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(admissionId, batchId, periodId);
		
	}
	

	/**
	 * Maps each extended row to the plain model, then overwrites the status and label fields with
	 * text values. Rows stay in DAO order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesStudentModel> findStudentDataForFreshsales(Set<Long> admissionIds, Set<Long> pbsIds){
		List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsales = programBatchStudentDAO.findStudentDataForFreshsales(admissionIds, pbsIds);
		List<AcademiaFreshsalesStudentModel> freshsalesModelList = new ArrayList<>();
		for (AcademiaFreshsalesStudentModelExtended extendedModel : 	findStudentDataForFreshsales){
			AcademiaFreshsalesStudentModel freshsalesModel = mapper.map(extendedModel, AcademiaFreshsalesStudentModel.class);
			// When the active flag is null, neither branch runs and the admission status stays as
			// the mapper copied it.
			if (Boolean.TRUE.equals(extendedModel.getActiveStatus())) {
				freshsalesModel.setAdmissionStatus("Active");
			}
			else if (Boolean.FALSE.equals(extendedModel.getActiveStatus())) {
				freshsalesModel.setAdmissionStatus("Inactive");
			}
			
			//set registration type
			if (Boolean.TRUE.equals(extendedModel.getBatchPartTime())) {
				freshsalesModel.setRegistrationType("Part Time");
			} else if(Boolean.FALSE.equals(extendedModel.getBatchPartTime())){
				freshsalesModel.setRegistrationType("Full Time");
			} else {
				freshsalesModel.setRegistrationType("");
			}
			
			//set period enrollment status
			if (extendedModel.getPeriodEnrollmentStatusEnum() != null) {
				freshsalesModel.setPeriodEnrollmentStatus(extendedModel.getPeriodEnrollmentStatusEnum().getCodeValue());
			}
			
			//set student active and inactive status
			if (Boolean.TRUE.equals(extendedModel.getStdStatus())) {
				freshsalesModel.setStudentStatus("Active");
			}
			else {
				freshsalesModel.setStudentStatus("Inactive");
			}
			
			//set exit date
			if(extendedModel.getDateExitDate() != null) {
				freshsalesModel.setExitDate(DateUtil.formatDate(extendedModel.getDateExitDate()));
			}
			
			//set reason code
			if (extendedModel.getInactiveReasonCode() != null) {
				freshsalesModel.setReasonCode(extendedModel.getInactiveReasonCode().name());
			}
			
			freshsalesModelList.add(freshsalesModel);
		}
		return freshsalesModelList;
		
	}
	
	@SuppressWarnings("unused")
	private void setInactiveReason(String reasonCode, AcademiaFreshsalesStudentModel freshsalesModel) {
		
		AdmissionInactiveReason[] reasons = AdmissionInactiveReason.values();
		try {
			AdmissionInactiveReason reason = reasons[Integer.parseInt(reasonCode)];
			freshsalesModel.setReasonCode(reason.name());
			
		}catch (Exception e) {
			ENROLLLOGGER.error(e);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSLmsStudentProgramDetails> getLmsProgramStudentDetails(String studentId, String academyLocation,
			String programCode, String programName, String academicTerm) {
		List<WSLmsStudentDetails> list = programBatchStudentDAO.getLmsProgramStudentDetails(studentId,
				academyLocation, programCode, programName, academicTerm);

		List<WSLmsStudentProgramDetails> returnlist = new ArrayList<>();
		// A null or empty DAO result returns an empty list, never null.
		if (list != null && !list.isEmpty()) {
			// Rows are grouped by location, term and program ids joined with dashes. A missing id
			// becomes the text "null", so rows with ids 3, 12, 45 key as "3-12-45" and rows
			// missing only the term key as "3-null-45".
			Map<String, List<WSLmsStudentDetails>> map = list.stream().collect(Collectors.groupingBy(student -> {
				Long locationId = student.getAcademyLocationId();
				Long termId = student.getAcademicTermId();
				Long programId = student.getProgramId();
				return (locationId != null ? locationId : "null") + "-" + (termId != null ? termId : "null") + "-"
						+ (programId != null ? programId : "null");
			}));
			// The groups come from a HashMap, so the order of the returned programs is not
			// defined. Callers should not rely on it matching the DAO order.
			returnlist = map.entrySet().stream().map(entry -> {
				List<WSLmsStudentDetails> students = entry.getValue();
				if (students != null && !students.isEmpty()) {
					// The location, term, code and name of each group are taken from its first
					// row. This assumes all rows in a group share them.
					WSLmsStudentDetails firstStudent = students.get(0);

					WSLmsStudentProgramDetails programDetails = new WSLmsStudentProgramDetails();
					programDetails.setAcademyLocation(firstStudent.getAcademyLocation());
					programDetails.setAcademicTerm(firstStudent.getAcademicTerm());
					programDetails.setProgramCode(firstStudent.getProgramCode());
					programDetails.setProgramName(firstStudent.getProgramName());
					students.forEach(sl -> {
						// Date of birth has no fallback and must be set on every row. Admission
						// date falls back to the current date when it is missing. Both are written
						// as yyyy-MM-dd.
						sl.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd").format(sl.getDateOfBirthDate()));
						sl.setAdmissionDate(new SimpleDateFormat("yyyy-MM-dd")
								.format((sl.getAdmissionDateDate() != null) ? sl.getAdmissionDateDate() : new Date()));
					});
					programDetails.setStudents(students);
					return programDetails;
				}

				return null;
			}).filter(Objects::nonNull).collect(Collectors.toList());

		}
		return returnlist;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findPbsIdsByAdmissionId(Long admissionId){
		return programBatchStudentDAO.findPbsIdsByAdmissionId(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaFreshsalesStudentModel> findStudentDataForFreshsalesPassout(Set<Long> admissionIds,Set<Long> pbsIds) {
		List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsales = programBatchStudentDAO.findStudentDataForFreshsalesPassOut(admissionIds,pbsIds);
		List<AcademiaFreshsalesStudentModel> freshsalesModelList = new ArrayList<>();
		for (AcademiaFreshsalesStudentModelExtended extendedModel : findStudentDataForFreshsales){
			AcademiaFreshsalesStudentModel freshsalesModel = mapper.map(extendedModel, AcademiaFreshsalesStudentModel.class);
			// The admission status enum is dereferenced without a check, so every pass-out row
			// must carry one. Here the code value is used instead of the Active/Inactive text used
			// for current students.
			freshsalesModel.setAdmissionStatus(extendedModel.getAdmissionStatusEnum().getCodeValue());
			
		// set registration type
			if (Boolean.TRUE.equals(extendedModel.getBatchPartTime())) {
				freshsalesModel.setRegistrationType("Part Time");
			} else if(Boolean.FALSE.equals(extendedModel.getBatchPartTime())){
				freshsalesModel.setRegistrationType("Full Time");
			} else {
				freshsalesModel.setRegistrationType("");
			}
		
		// set period enrollment status
			if (extendedModel.getPeriodEnrollmentStatusEnum() != null) {
				freshsalesModel.setPeriodEnrollmentStatus(extendedModel.getPeriodEnrollmentStatusEnum().getCodeValue());
			}
			
		//set student active and inactive status
			if (Boolean.TRUE.equals(extendedModel.getStdStatus())) {
				freshsalesModel.setStudentStatus("Active");
			}
			else {
				freshsalesModel.setStudentStatus("Inactive");
			}
			
		// set exit date
			if(extendedModel.getDateExitDate() != null) {
				freshsalesModel.setExitDate(DateUtil.formatDate(extendedModel.getDateExitDate()));
			}
			
		// set reason code
			if (extendedModel.getInactiveReasonCode() != null) {
				freshsalesModel.setReasonCode(extendedModel.getInactiveReasonCode().name());
			}
			// Every row from the pass-out query is labelled as graduated, whatever its other
			// statuses.
			freshsalesModel.setPassOutStatus("Graduated");
			freshsalesModelList.add(freshsalesModel);
		}
		return freshsalesModelList;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCurrentPBSIdByAdmissionId(Long admissionId) {
		
		return programBatchStudentDAO.findCurrentPBSIdByAdmissionId(admissionId);
	}

	/**
	 * Other lookups join the caller's transaction read-only; this one must stay separate if its
	 * results are meant to be independent of the caller.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public List<Long> findCurrentPBSIdByAdmissionIds(List<Long> admissionIds) {
		return programBatchStudentDAO.findCurrentPBSIdByAdmissionIds(admissionIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCurrentPBSIdByPBSIds(List<Long> pbsIds) {
		return programBatchStudentDAO.findCurrentPBSIdByPBSIds(pbsIds);
	}

}
