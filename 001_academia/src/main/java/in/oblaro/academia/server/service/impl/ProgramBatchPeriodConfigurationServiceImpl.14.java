package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueForCampus;
import in.oblaro.academia.server.dao.AcademyLocationCampusDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RequestTypeProgramPeriodMappingDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service for program batch period configuration. Every method runs in a read-only
 * transaction, and most simply pass their arguments through to the DAOs.
 */
@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration>
		implements ProgramBatchPeriodConfigurationService {

	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private AcademyLocationCampusDAO academyLocationCampusDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

	@Autowired
	private RequestTypeProgramPeriodMappingDAO requestTypeProgramPeriodMappingDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCreditFeeMappingGrid> findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(
			DataListCriteria dataListCriteria, Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
			Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
		return programBatchPeriodConfigurationDAO.findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(dataListCriteria,
				academicTermId, programId, batchId, periodIds, seatTypeId, academyLocIds, programGroupId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValueForCampus> findAllCampusByAL(Long academyLocationId, Long periodId) {

		List<AcademyLocationCampus> findCampusByAcademyLocation = academyLocationCampusDAO
				.findCampusByAcademyLocation(academyLocationId);
		List<WSNameValueForCampus> wsNameValueCampusList = new ArrayList<WSNameValueForCampus>();

		// This stays null when no period is given, which means "no filter": every campus of the
		// academy location is then listed.
		List<Long> campusIdList = null;

		if (periodId != null) {
			// With a period given, the list is created even if the period has no campus details.
			// An empty list then filters out every campus, so the result is empty rather than
			// unfiltered.
			campusIdList = new ArrayList<Long>();
			List<ProgramBatchCampusDetails> programBatchCampusList = programBatchPeriodConfigurationDAO
					.getProgramBatchPeriodConfigAcademyCampus(periodId);
			if (programBatchCampusList != null && !programBatchCampusList.isEmpty()) {
				for (ProgramBatchCampusDetails programBatchCampusDetails : programBatchCampusList) {
					// The filter keeps academy-location-campus ids, not campus ids, because it is
					// matched against AcademyLocationCampus.getId() below.
					campusIdList.add(programBatchCampusDetails.getAcademyLocationCampus().getId());
				}
			}
		}

		for (AcademyLocationCampus academyLocationCampus : findCampusByAcademyLocation) {

			// With a period given, only campuses configured for that period are listed
			if (periodId != null && campusIdList != null
					&& !campusIdList.contains(academyLocationCampus.getId())) {
				continue;
			}
			WSNameValueForCampus wsAcademyLocationCampus = new WSNameValueForCampus();
			// The id is the academy-location-campus id, while the drop-down id is the underlying
			// campus id. Callers need to pick the right one.
			wsAcademyLocationCampus.setId(academyLocationCampus.getId());
			wsAcademyLocationCampus.setDropDownId(academyLocationCampus.getCampus().getId());
			wsAcademyLocationCampus.setValue(academyLocationCampus.getCampus().getValue());
			// The code field carries the campus type, not a campus code.
			wsAcademyLocationCampus.setCode(academyLocationCampus.getCampus().getType());
			wsNameValueCampusList.add(wsAcademyLocationCampus);
		}

		return wsNameValueCampusList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public AcademyLocationCampus findALCampus(Long id) {
		return academyLocationCampusDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchCampusDetails> getProgramBatchPeriodConfigAcademyCampus(Long progBatchPeriodConfigId) {
		return programBatchPeriodConfigurationDAO.getProgramBatchPeriodConfigAcademyCampus(progBatchPeriodConfigId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ProgramBatchPeriodModel> findPeriodByAcademicTermAndBatchId(Long academicTermId, Long batchId,
			Boolean isRegistrationPortal, Long admissionId) {

		List<ProgramBatchPeriodModel> programBatchPeriodModel = programBatchPeriodConfigurationDAO
				.findPeriodByAcademicTermAndBatchId(academicTermId, batchId);

		// The enrollment flag is worked out only for registration-portal calls with an admission
		// id and at least one period. Otherwise the models come back unchanged.
		if (isRegistrationPortal != null && isRegistrationPortal && admissionId != null
				&& programBatchPeriodModel != null && !programBatchPeriodModel.isEmpty()) {

			// Enrollment is checked once, against the period year of the first period only, and
			// that one answer is copied onto every returned period.
			Boolean isStudentPeriodEnrollment = programBatchStudentDAO.isStudentEnrollenrdInAcadmicTerm(admissionId,
					academicTermId, programBatchPeriodModel.get(0).getPeriodYearId());
			if (!isStudentPeriodEnrollment) {
				// This second source is asked only when the first reports no enrollment, so either
				// source reporting enrollment makes the flag true.
				isStudentPeriodEnrollment = studentPeriodEnrollmentDAO.isStudentEnrollenrdInAcadmicTerm(admissionId,
						academicTermId, programBatchPeriodModel.get(0).getPeriodYearId());

			}
			for (ProgramBatchPeriodModel model : programBatchPeriodModel) {
				model.setIsStudentEnrolledInPeriod(isStudentPeriodEnrollment);
			}
		}
		return programBatchPeriodModel;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Set<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequence(Long batchId,
			Long periodId, Integer periodSeq) {
		List<ProgramBatchPeriodConfiguration> list = programBatchPeriodConfigurationDAO.findPeriodByBatchAndPeriodSequence(
				batchId, periodId, periodSeq);
		// Duplicates are dropped through the entity's equals/hashCode, and the DAO's ordering is
		// lost.
		Set<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = new HashSet<>(list);
		return programBatchPeriodConfigurations;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CurrentPeriodModel getPeriodDeatils(Long batchId, String periodName) {
		return programBatchPeriodConfigurationDAO.getPeriodDeatils(batchId, periodName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequence(Long programId, Integer periodSequence,
			Long batchId, Integer academicTermSequence, Long academicTermId) {
		return programBatchPeriodConfigurationDAO.findByProgramAndPeriodSequence(programId, periodSequence,
				batchId, academicTermSequence, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.findByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isCurrentPeriod(Long periodId) {
		return programBatchPeriodConfigurationDAO.isCurrentPeriod(periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllCurrentAndFuturePeriodByBatchId(Long batchId,
			Integer programPeriodSeq) {
		return programBatchPeriodConfigurationDAO.findAllCurrentAndFuturePeriodByBatchId(batchId,
				programPeriodSeq);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findPastPeriodByAcademicTermIdAndBatchId(Long academicTermId,
			Long batchId) {
		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO
				.findPastPeriodByAcademicTermIdAndBatchId(academicTermId, batchId);

		List<ProgramBatchPeriodConfiguration> pastPeriod = new ArrayList<ProgramBatchPeriodConfiguration>();

		if (programBatchPeriodConfiguration != null && !programBatchPeriodConfiguration.isEmpty()) {
			for (ProgramBatchPeriodConfiguration period : programBatchPeriodConfiguration) {
				// The comparison is strict and includes the time of day. A period is past only if
				// its end is before the current instant; one ending exactly now is not.
				if (period.getProgramPeriodEnd().compareTo(new Date()) < 0) {
					pastPeriod.add(period);
				}
			}
		}

		return pastPeriod;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllToPriodByBatchId(Long batchId, Long academicTermId,
			Long periodId, String requestTypeCode) {
		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO
				.findAllToPriodByBatchId(batchId, academicTermId);
		// The mapping lookup is filtered only by the given period, request type and batch. The
		// term is not used until the second lookup.
		List<ServiceRequestTypeModel> whetherApplicableForRecords = requestTypeProgramPeriodMappingDAO
				.findMappedProgramPeriodByPeriodId(null, Arrays.asList(new Long[] { periodId }), requestTypeCode,
						null, null, batchId, null);
		// When the request type is mapped to the period, only the mapped periods are offered
		if (whetherApplicableForRecords != null && !whetherApplicableForRecords.isEmpty()
				&& periodId != null) {
			List<ServiceRequestTypeModel> mappedProgramPeriodByPeriodId = requestTypeProgramPeriodMappingDAO
					.findMappedPeriodByPeriodSequence(null, Arrays.asList(new Long[] { periodId }),
							requestTypeCode, null, academicTermId, null, null, batchId);
			// Once the request type is mapped for the period, an empty mapped result returns an
			// empty list. It does not fall back to the batch's own periods.
			if (mappedProgramPeriodByPeriodId == null || mappedProgramPeriodByPeriodId.isEmpty()) {
				return new ArrayList<NameValueModel>();
			}
			List<ServiceRequestTypeModel> currentAndFuturePeriodList = new ArrayList<ServiceRequestTypeModel>();
			for (ServiceRequestTypeModel period : mappedProgramPeriodByPeriodId) {
				// The comparison is strict: a period must end after the current instant. The
				// running period is therefore kept, and periods that have already ended are
				// dropped.
				if (period.getProgramPeriodEnd().compareTo(new Date()) > 0) {
					currentAndFuturePeriodList.add(period);
				}
			}
			List<NameValueModel> values = new ArrayList<NameValueModel>();
			for (ServiceRequestTypeModel model : currentAndFuturePeriodList) {
				NameValueModel value = new NameValueModel();
				// In this branch the id is the model's period id. The other branch uses the
				// configuration entity's id.
				value.setId(model.getPeriodId());
				value.setValue(model.getProgramPeriodName());
				// The check flag marks which offered period is the program's current one.
				value.setCheck(model.getIsCurrentPeriodOfProgram());
				values.add(value);
			}
			return values;
		} else {
			List<ProgramBatchPeriodConfiguration> currentAndFuturePeriodList = new ArrayList<ProgramBatchPeriodConfiguration>();
			if (programBatchPeriodConfiguration != null && !programBatchPeriodConfiguration.isEmpty()) {
				for (ProgramBatchPeriodConfiguration period : programBatchPeriodConfiguration) {
					if (period.getProgramPeriodEnd().compareTo(new Date()) > 0) {
						currentAndFuturePeriodList.add(period);
					}
				}
			}
			List<NameValueModel> values = new ArrayList<NameValueModel>();
			for (ProgramBatchPeriodConfiguration period : currentAndFuturePeriodList) {
				NameValueModel value = new NameValueModel();
				value.setId(period.getId());
				value.setValue(period.getProgramPeriodName());
				value.setCheck(period.getIsCurrentPeriodOfProgram());
				values.add(value);

			}
			return values;
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> getAllPeriodsBeforCurrentPeriod(Long batchId,
			Integer periodSequence) {
		return programBatchPeriodConfigurationDAO.getAllPeriodsBeforCurrentPeriod(batchId,
				periodSequence);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findCurrentAndFuturePeriodsByBatchIds(String batchIds, Long academicTermId) {
		return programBatchPeriodConfigurationDAO.findCurrentAndFuturePeriodsByBatchIds(batchIds, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademicTermPeriodModel> findPeriodByAcademicTerm(Long academicTermId, Long batchId) {
		return programBatchPeriodConfigurationDAO.findPeriodByAcademicTerm(academicTermId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchPeriodConfiguration getCurrentPeriodByBatch(Long batchId) {
		return programBatchPeriodConfigurationDAO.getCurrentPeriodByBatch(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentPeriodDateModel findPeriodDetailByProgramIdAcademicTermId(Long programId, Long academicTermId,
			Long studentId, Long admissionId) {

		List<StudentPeriodDateModel> studentPeriodList = programBatchPeriodConfigurationDAO
				.findPeriodDetailByProgramIdAcademicTermId(programId, academicTermId, studentId,
						admissionId);
		// Several matching periods do not yield a pick. The caller instead gets a model whose only
		// content is a status message.
		if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() > 1) {
			StudentPeriodDateModel model = new StudentPeriodDateModel();
			model.setPeriodStatus("More then one period available for this academicTerm");
			return model;
		} else if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() == 1) {
			// Exactly one match is returned as is. No match, or a null list from the DAO, gives
			// null.
			return studentPeriodList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodModel> getProgramBatchPeriodSectionDetail(String academyLocationName,
			String programCode, String programName, String intakeYear, String periodName, String modeOfdelivery,
			String programIdentifire) {
		return programBatchPeriodConfigurationDAO.getProgramBatchPeriodSectionDetail(academyLocationName, programCode,
				programName, intakeYear, periodName, modeOfdelivery, programIdentifire);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findFuturePeriodByCurrentBatchPeriodId(Long batchId, Long periodId,
			Integer periodSequence) {
		// The lookup is made with a null sequence, so the periodSequence argument has no effect on
		// the result.
		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO
				.findFuturePeriodBybatchId(batchId, periodId, null);
		List<Long> periodIdList = new ArrayList<Long>();
		// The given period always comes first, followed by the DAO's future periods in the DAO's
		// order. For example, period 5 with future periods 6 and 7 gives [5, 6, 7].
		periodIdList.add(periodId);
		periods.stream().forEach(period -> {
			Long batchPeriodId = period.getId();
			periodIdList.add(batchPeriodId);
		});
		return periodIdList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> getPeriodSequenceForImport(Long academyLocationId, Long programGroupId,
			Long programId, Long batchId) {
		return programBatchPeriodConfigurationDAO.getPeriodSequenceForImport(academyLocationId, programGroupId,
				programId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllPeriodByProgramIdAndBatchId(Long ProgramId, Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodByProgramIdAndBatchId(ProgramId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPeriodBatchProgramDetailsByAcademyLocationId(Long academyLocationId,
			String academyLocationName, String programName, String batchName, String periodName) {
		return programBatchPeriodConfigurationDAO.findAllPeriodBatchProgramDetailsByAcademyLocationId(academyLocationId,
				academyLocationName, programName, batchName, periodName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findPeriodByAcademicTermId(Long academicTermId, Long programId) {

		return programBatchPeriodConfigurationDAO.findPeriodByAcademicTermId(academicTermId, programId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IdValueOtherLangModel> findPeriodYearAndSetupDetails(Long academicTermId,
			Long programId, String query) {
		return programBatchPeriodConfigurationDAO.findPeriodYearAndSetupDetails(academicTermId, programId,
				query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanMappingModel> findAllProgBatchPeriodByAlAndProgAndBatchIds(List<Long> academyLocationIdList,
			List<Long> programIdList, List<Long> batchIdList) {
		return programBatchPeriodConfigurationDAO.findAllProgBatchPeriodByAlAndProgAndBatchIds(academyLocationIdList,
				programIdList, batchIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodsAssociatedWithProgAndBatch(List<Long> acadLocationIds,
			List<Long> progIds, List<Long> batIds, String qry) {
		return programBatchPeriodConfigurationDAO.findAllPeriodsAssociatedWithProgAndBatch(acadLocationIds,
				progIds, batIds, qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails(
			Long progBatchPeriodConfigId) {
		return programBatchPeriodConfigurationDAO.getProgBatchPeriodPromotionCriteriaDetails(progBatchPeriodConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CurrentPeriodModel> getPeriodDeatils(Set<Long> batchIds, String periodName) {
		return programBatchPeriodConfigurationDAO.getPeriodDeatils(batchIds, periodName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchPeriodConfiguration getSuccedingPeriod(Long batchId, Long periodId, Integer sequence) {

		ProgramBatchPeriodConfiguration nextPeriod = null;
		// The current period is loaded by id, so periodId must name an existing configuration. Its
		// optional flag decides which rule picks the next period.
		ProgramBatchPeriodConfiguration currentPeriod = programBatchPeriodConfigurationDAO.findById(periodId);
		// A regular period follows its configured succeeding period; otherwise the next regular period by sequence
		if (!currentPeriod.getWhetherOptionalPeriod()) {
			if (currentPeriod.getSucceedingPeriod() != null) {
				// For a regular period, a configured succeeding period takes priority over any
				// sequence-based lookup.
				nextPeriod = currentPeriod.getSucceedingPeriod();
				// The configured successor is reloaded through the DAO by its id. The instance
				// returned is therefore the one findById yields, not the reference held by the
				// current period.
				nextPeriod = programBatchPeriodConfigurationDAO.findById(nextPeriod.getId());
			} else if (!currentPeriod.getWhetherOptionalPeriod() && currentPeriod.getSucceedingPeriod() == null) {

				// Without a configured successor, the next regular period is looked up by batch
				// and the sequence passed in by the caller, not the current period's own sequence.
				List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = programBatchPeriodConfigurationDAO
						.findRegularSucceedingPeriod(batchId, sequence);

				// An empty result means there is no next period, and null is returned. Otherwise
				// the first row wins, so the DAO's ordering decides which period follows.
				if (programBatchPeriodConfigurations.isEmpty()) {
					nextPeriod = null;
				} else
					nextPeriod = programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurations.get(0).getId());
			}
		} else if (currentPeriod.getWhetherOptionalPeriod()) {

			// An optional period never uses a configured succeeding period. It always continues
			// with the next regular period found by batch and sequence.
			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = programBatchPeriodConfigurationDAO
					.findRegularSucceedingPeriod(batchId, sequence);
			if (programBatchPeriodConfigurations.isEmpty()) {
				nextPeriod = null;
			} else
				nextPeriod = programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurations.get(0).getId());
		}
		return nextPeriod;
	}

}
