/*
 * Serves registration-setup data to admin screens and the student portal. Most methods hand their
 * arguments straight to RegistrationTermSetupDetailDAO, and the rest reshape what the DAOs return.
 * Several methods work out an Active or Inactive status by comparing the current time with the end
 * dates of a setup's registration windows, counting the end day itself as still open. The
 * student-facing methods join rows from different DAOs: documents are matched by type name,
 * profile links are grouped by a shared id, and guideline details are merged into one string map.
 * Each public method runs inside a Spring transaction, and only updateRegistrationDetailInfo
 * writes, creating or updating one RegistrationDetailInfo row through
 * prepareRegistrationDetailInfo.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;
import in.oblaro.academia.common.wsentity.WSRegistrationGuidelines;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupAddress;
import in.oblaro.academia.common.wsentity.WSRegistrationSetupParentDetails;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetailModel;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.common.wsentity.WSStudentPortalCardDetail;
import in.oblaro.academia.common.wsentity.WSStudentPreRegistrationModel;
import in.oblaro.academia.common.wsentity.WSStudentProfileLinkDetail;
import in.oblaro.academia.common.wsentity.WSStudentRegistrationDocumentModel;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.dao.DocumentTypeDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCatalogueDAO;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.dao.RegistrationDetailInfoDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.entity.DocumentMasterFileType;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.RegistrationDetailInfo;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.TermWiseProfileUpdate;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.TermwisePeriodRegistration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "registrationTermSetupDetailService". Generic entity operations
 * come from GenericServiceImpl, which reaches storage through getBaseDAO. The class holds no
 * per-call state; every field is an injected collaborator shared by all requests.
 */
@Service("registrationTermSetupDetailService")
public class RegistrationTermSetupDetailServiceImpl extends GenericServiceImpl<RegistrationTermSetupDetail>
		implements RegistrationTermSetupDetailService {

	/**
	 * Main data source: getBaseDAO returns it, and nearly every method below either delegates to
	 * it or post-processes its results.
	 */
	@Autowired
	@Qualifier(value = "registrationTermSetupDetailDAO")
	RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;

	/**
	 * Supplies a student's uploaded documents, which the document-list methods match against
	 * required document types by type name.
	 */
	@Autowired
	AdmissionStudentDocumentsDAO admissionStudentDocumentsDAO;
	
	/**
	 * Resolves the periods a student is currently enrolled in, along with the student code and
	 * name rows used by the pre-registration and contract methods.
	 */
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	/**
	 * Supplies the course-registration date windows of a period, from which
	 * getStudentProfileLinkDetail picks the start and end dates of the profile links.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	/**
	 * Loads document types with their allowed file types and size settings for the registration
	 * document list.
	 */
	@Autowired
	@Qualifier(value = "documentTypeDAO")
	DocumentTypeDAO documentTypeDAO;
	
	
	/**
	 * Returns the course groups mapped to a batch for a course-group term code, used when building
	 * registration guidelines.
	 */
	@Autowired
	private ProgramCourseGroupDAO programCourseGroupDAO;
	
	/**
	 * Returns catalogue rows for a set of periods, used only to fill the SAQA id lookup in
	 * getStudentPreRegistrationDetails.
	 */
	@Autowired
	private ProgramCatalogueDAO programCatalogueDAO;
	
	/**
	 * Reads and writes the per-student RegistrationDetailInfo rows that record which registration
	 * steps apply.
	 */
	@Autowired
	private RegistrationDetailInfoDAO registrationDetailInfoDAO;
	
	/**
	 * Read by name to obtain the "CourseGroupVariable" value used as the course-group term code.
	 */
	@Autowired
	@Qualifier(value = "dropDownDAO")
	private DropDownDAO dropDownDAO;
	
	/**
	 * Package-private no-argument constructor; Spring creates the bean through reflection and
	 * injects the fields afterwards, so no field may be used here.
	 */
	RegistrationTermSetupDetailServiceImpl() {

	}

	/**
	 * Tells GenericServiceImpl which DAO backs its inherited operations; returning any other DAO
	 * would redirect every generic create, read or update for RegistrationTermSetupDetail.
	 */
	@Override
	public GenericDAO<RegistrationTermSetupDetail, Long> getBaseDAO() {
		return registrationTermSetupDetailDAO;
	}

	/**
	 * Hands all filters unchanged to the DAO, which decides how null filters are treated.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getRegistrationTermSetupList(Long academicTerm, String registrationSetupName,Long programId,Long batchId,Long periodId) {
		return registrationTermSetupDetailDAO.getRegistrationTermSetupList(academicTerm, registrationSetupName,programId,batchId,periodId);
	}

	/**
	 * Looks up registration term names under one setup, with the same optional program, batch and
	 * period filters as the setup-name list above.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getRegistrationTermListByRegistrationTermSetupId(Long academicTerm,
			Long registrationSetupId, String registrationTermName,Long programId,Long batchId,Long periodId) {
		return registrationTermSetupDetailDAO.getRegistrationTermListByRegistrationTermSetupId(academicTerm,
				registrationSetupId, registrationTermName,programId,batchId,periodId);
	}

	/**
	 * Turns each setup entity in the grid into a row carrying its term, id, name, an Active or
	 * Inactive status and a delete flag. A setup with no program-batch-period mapping is always
	 * Inactive and deletable. A mapped setup is never deletable and is Active when any of its
	 * period, course or profile-update windows has not yet passed its end day.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRegistrationTermSetupDetailModel> getRegistrationSetupGridList(List<Long> academyLocationIds,
			Long academicTerm, Long registrationSetupNameId, Long registrationTermId,
			DataListCriteria dataListCriteria,Long programId,Long batchId,Long periodId) {
		List<RegistrationTermSetupDetail> registrationTermSetupDetail = registrationTermSetupDetailDAO
				.getRegistrationSetupGridList(academyLocationIds, academicTerm, registrationSetupNameId,
						registrationTermId, dataListCriteria,programId,batchId,periodId);
		// Pre-sized to the entity count because exactly one output row is added per entity, in the
		// DAO's order.
		List<WSRegistrationTermSetupDetailModel> wsRegistrationTermSetupDetailList = new ArrayList(
				registrationTermSetupDetail.size());
		// Captured once, so every setup in the same call is judged against the same instant.
		Date today = new Date();
		Boolean flag = null;
		WSRegistrationTermSetupDetailModel registrationTermSetupDetailModel = null;
		for (RegistrationTermSetupDetail registrationTermSetupDetails : registrationTermSetupDetail) {
			// Reset for each setup; otherwise an Active result would carry over to the next setup.
			flag = Boolean.FALSE;
			registrationTermSetupDetailModel = new WSRegistrationTermSetupDetailModel();
			registrationTermSetupDetailModel.setAcademicTermId(registrationTermSetupDetails.getAcademicTerm().getId());
			registrationTermSetupDetailModel
					.setAcademicTermName(registrationTermSetupDetails.getAcademicTerm().getValue());
			// Only mapped setups get a time-based status; an unmapped one falls to the else branch
			// and is reported as Inactive with delete status "YES".
			if (registrationTermSetupDetails.getProgramBatchPeriodConfigurations() != null
					&& !registrationTermSetupDetails.getProgramBatchPeriodConfigurations().isEmpty()) {
				
				if (registrationTermSetupDetails.getTermwisePeriodRegistrations() != null) {
					Set<TermwisePeriodRegistration> termwisePeriodRegistrations = registrationTermSetupDetails
							.getTermwisePeriodRegistrations();
					for (TermwisePeriodRegistration termwisePeriodRegistration : termwisePeriodRegistrations) {
						// The end day counts as fully open: with an end of today 09:00 and a
						// current time of today 15:00, before() is false but isSameDay is true, so
						// the setup is still Active.
						if (today.before(termwisePeriodRegistration.getPeriodEndDate())
								|| (DateUtils.isSameDay(today, termwisePeriodRegistration.getPeriodEndDate()))) {
							flag = Boolean.TRUE;
							break;
						}
					}
				}
				// Checked only when no period window is open. Either the admin or the student end
				// day not yet being past is enough to mark the setup Active.
				if (registrationTermSetupDetails.getTermwiseCourseRegistrations() != null && !flag) {
					Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetails
							.getTermwiseCourseRegistrations();
					for (TermwiseCourseRegistration termwiseCourseRegistration : termwiseCourseRegistrations) {
						if (today.before(termwiseCourseRegistration.getAdminEndDateTime())
								|| (DateUtils.isSameDay(today, termwiseCourseRegistration.getAdminEndDateTime()))|| (today.before(termwiseCourseRegistration.getStudentEndDateTime()))
								|| (DateUtils.isSameDay(today, termwiseCourseRegistration.getStudentEndDateTime()))) {
							flag = Boolean.TRUE;
							break;
						}
					}
				}
				if (registrationTermSetupDetails.getTermWiseProfileUpdates() != null && !flag) {
					Set<TermWiseProfileUpdate> termWiseProfileUpdates = registrationTermSetupDetails
							.getTermWiseProfileUpdates();
					for (TermWiseProfileUpdate termWiseProfileUpdate : termWiseProfileUpdates) {
						// A profile-update window counts only when it is flagged as applicable; an
						// applicable one is open through its end day, following the same rule as
						// above.
						if (termWiseProfileUpdate.getIsProfileUpdateApplicable()
								&& ((today.before(termWiseProfileUpdate.getEndDate()))
										|| (DateUtils.isSameDay(today, termWiseProfileUpdate.getEndDate())))) {
							flag = Boolean.TRUE;
							break;
						}
					}
				}
				// Both mapped outcomes set delete status "NO"; only the unmapped branch below
				// allows deletion.
				if (flag) {
					registrationTermSetupDetailModel.setStatus("Active");
					registrationTermSetupDetailModel.setDeleteStatus("NO");
				} else {
					registrationTermSetupDetailModel.setStatus("Inactive");
					registrationTermSetupDetailModel.setDeleteStatus("NO");
				}
			} else {
				registrationTermSetupDetailModel.setStatus("Inactive");
				registrationTermSetupDetailModel.setDeleteStatus("YES");
			}
			registrationTermSetupDetailModel.setRegistrationSetupId(registrationTermSetupDetails.getId());
			registrationTermSetupDetailModel
					.setRegistrationSetupName(registrationTermSetupDetails.getRegistrationSetupName());

			wsRegistrationTermSetupDetailList.add(registrationTermSetupDetailModel);
		}

		return wsRegistrationTermSetupDetailList;
	}

	/**
	 * Returns true when the DAO finds at least one row for the given id and name. A null or empty
	 * result means no duplicate, so the answer is never null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicateRegistrationSetupName(Long id,String registrationSetupName) {
		Boolean flag = false;
		List<NameValueModel> nameValueModels = registrationTermSetupDetailDAO
				.checkDuplicateRegistrationSetupName(id,registrationSetupName);
		if (nameValueModels != null && !nameValueModels.isEmpty()) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Returns the profile link catalogue from the DAO without changes.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getStudentProfileLinks() {
		return registrationTermSetupDetailDAO.getStudentProfileLinks();
	}

	/**
	 * This Method is used to get Mapped program and period with registration setup
	 * details list.
	 * 
	 * @param registrationSetupId
	 * @param academyLocationIds
	 * @param academicTerm
	 * @param registrationTermId
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param dataListCriteria
	 * @return {@link WSRegistrationTermSetupDetailModel List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRegistrationTermSetupDetailModel> getRegistrationSetupMappedProgramPeriodList(Long registrationSetupId,List<Long> academyLocationIds, Long academicTerm,
			Long registrationTermId, Long programId, Long batchId, Long periodId, DataListCriteria dataListCriteria) {
		// Returns the DAO's rows unchanged; paging and sorting come from dataListCriteria inside
		// the DAO.
		return registrationTermSetupDetailDAO.getRegistrationSetupMappedProgramPeriodList(registrationSetupId,academyLocationIds, academicTerm, registrationTermId,
				programId, batchId, periodId, dataListCriteria);
	}

	/**
	 * This method is used to get mapped registration setup program period enrolled
	 * student count.
	 * 
	 * @param registrationSetupId {@link Long}
	 * @return {@link Long}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 	public Long getMappedPeriodEnrolledStudentCount(Long registrationSetupId) {
		return registrationTermSetupDetailDAO.getMappedPeriodEnrolledStudentCount(registrationSetupId);
	}

	/**
	 * Returns whatever single entity the DAO resolves for the name within the academic term,
	 * possibly null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RegistrationTermSetupDetail findSetupDetailsByName(String setupName, Long academicTerm) {
		return registrationTermSetupDetailDAO.findSetupDetailsByName(setupName, academicTerm);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RegistrationTermSetupDetail> findAll(Long academicTerm) {
		return registrationTermSetupDetailDAO.findAll(academicTerm);
	}

	/**
	 * Loads one course-registration window by its own id, not by a course id despite the method
	 * name.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public TermwiseCourseRegistration findByCourseId(Long courseRegistrationId) {
		return registrationTermSetupDetailDAO.findByCourseId(courseRegistrationId);
	}

	/**
	 * Delegates the program lookup for the given locations and term, with an optional name filter,
	 * to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> academyLocationIds,
			Long academicTermId, String name) {
		return registrationTermSetupDetailDAO.findAllProgramsByAcademyLocationAcademicTerm(academyLocationIds,
				academicTermId, name);
	}

	/**
	 * Cascading lookup, step two: lists batches of a program within a term.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatchesByProgramId(Long academicTermId, Long programId) {

		return registrationTermSetupDetailDAO.findAllBatchesByProgramId(academicTermId, programId);
	}
	
	/**
	 * Cascading lookup, step three: lists periods of a batch within a term.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodsByBatchId(Long batchId, Long academicTermId) {

		return registrationTermSetupDetailDAO.findAllPeriodsByBatchId(batchId, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public TermwisePeriodRegistration findByPeriodRegistrationId(Long periodRegistrationId) {
		return registrationTermSetupDetailDAO.findByPeriodRegistrationId(periodRegistrationId);
	}
	
	/**
	 * This Method is used to get the Common Period Registration by Batch Id.
	 * 
	 * @param batchId {@link Long}
	 * 
	 * @return {@link Map List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getTermWisePeriodRegistrationByBatchId(Long batchId) {
		// Raw period-registration maps for the batch; only those whose "id" matches a setup kept
		// below are returned.
		List<Map> termWisePeriodRegistration = registrationTermSetupDetailDAO.getTermWisePeriodRegistrationByBatchId(batchId);
		List<Map> filterTermWIsePeriodRegistration = new ArrayList();
		Set<Long> registrationIds = new HashSet();
		// Reuses the setup-list query with only the batch filter set, which yields one or more
		// rows per setup with admin and student end dates.
		List<WSRegistrationTermSetupDetailModel> wsRegistrationTermSetupDetailModels = registrationTermSetupDetailDAO.getRegistrationSetupList(null, null, null, null, null, null, batchId, null);
		List<WSRegistrationTermSetupDetailModel> wsRegistrationTermSetupDetailList = new ArrayList();
		if(wsRegistrationTermSetupDetailModels != null && !wsRegistrationTermSetupDetailModels.isEmpty()) {
			Date today = new Date();
			// The first row seen for each setup id decides that setup; later rows with the same id
			// are skipped because of registrationIds.
			wsRegistrationTermSetupDetailModels.stream().forEach(wsRegistrationTermSetupDetailModel -> {
				Boolean flag = Boolean.FALSE;
				if(!registrationIds.contains(wsRegistrationTermSetupDetailModel.getRegistrationSetupId())) {
					// Active when the admin or the student end day has not passed, with the whole
					// end day counting as open.
					if(today.before(wsRegistrationTermSetupDetailModel.getAdminEndDateTime()) || (DateUtils.isSameDay(today, wsRegistrationTermSetupDetailModel.getAdminEndDateTime())) || (today.before(wsRegistrationTermSetupDetailModel.getStudentEndDateTime())) || (DateUtils.isSameDay(today, wsRegistrationTermSetupDetailModel.getStudentEndDateTime()))) {
						flag = Boolean.TRUE;
					}
					// A row that is not Active keeps whatever status the DAO gave it; no Inactive
					// status is assigned here.
					if(flag) {
						wsRegistrationTermSetupDetailModel.setStatus("Active");
						wsRegistrationTermSetupDetailModel.setDeleteStatus("NO");
					}
					wsRegistrationTermSetupDetailModel.setId(wsRegistrationTermSetupDetailModel.getRegistrationSetupId());
					registrationIds.add(wsRegistrationTermSetupDetailModel.getRegistrationSetupId());
					// Only rows with a status are kept, so a setup counts here if it became Active
					// above or already carried a status from the DAO.
					if(wsRegistrationTermSetupDetailModel.getStatus() != null) {
						wsRegistrationTermSetupDetailList.add(wsRegistrationTermSetupDetailModel);
					}
				}
			});
		}

		// Keeps each period map whose "id" equals a kept setup id. Map.equals compares the stored
		// object, so a match needs a Long of the same value. Output follows the order of the kept
		// setups.
		for(WSRegistrationTermSetupDetailModel model:wsRegistrationTermSetupDetailList) {
		
			for(Map map:termWisePeriodRegistration) {
				
				if(map.get("id").equals(model.getRegistrationSetupId())){
					filterTermWIsePeriodRegistration.add(map);
				}
			}
		}
		return filterTermWIsePeriodRegistration;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentProfileLinkDetail> getStudentProfileLinkDetail(Long periodId,Long registrationSetupId,Boolean isSpecializationRequired) {
		List<NameValueModel> studentLinkInfromation =  registrationTermSetupDetailDAO.getStudentProfileLinkDetail(periodId,registrationSetupId);
		// Course-registration windows of the period, scanned in list order below to choose the
		// dates.
		List<WSCourseRegistrationDetail> wsCourseRegistrationDetails = programBatchPeriodConfigurationService.findCourseRegistrationDetail(periodId);
		Boolean flag = Boolean.FALSE;
		Boolean lastDateFlag = Boolean.FALSE;
		Date stratDate = null;
		Date endDate = null;
		if(wsCourseRegistrationDetails != null && !wsCourseRegistrationDetails.isEmpty()) {
			Date today = new Date();
			for(WSCourseRegistrationDetail wsCourseRegistrationDetail : wsCourseRegistrationDetails) {
				// First choice is a window open right now, with both bounds strict: a window
				// starting exactly now is not taken here.
				if(today.after(wsCourseRegistrationDetail.getStudentStartDateTime()) 
						&& (today.before(wsCourseRegistrationDetail.getStudentEndDateTime()))){
					// The dates are round-tripped through DateUtil's date-time text form, so they
					// keep only what that format holds.
					stratDate = DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentStartDateTime()));
					endDate = DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentEndDateTime()));
					flag = Boolean.TRUE;
					lastDateFlag = Boolean.TRUE;
					break;
				}
			}
			// Identity comparison works because flag only ever holds the Boolean.FALSE or
			// Boolean.TRUE constants.
			if(flag == Boolean.FALSE) {
				for(WSCourseRegistrationDetail wsCourseRegistrationDetail : wsCourseRegistrationDetails) {
					// Second choice is the first window still to come, one whose start is in the
					// future.
					if((today.before(wsCourseRegistrationDetail.getStudentStartDateTime())) 
							&& (today.before(wsCourseRegistrationDetail.getStudentEndDateTime()))){
						stratDate = DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentStartDateTime()));
						endDate = DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentEndDateTime()));
						lastDateFlag = Boolean.TRUE;
						break;
					}
				}
			}
			// Fallback when no window is open or upcoming: use the last window in the list. The
			// list is non-empty inside this block.
			if(lastDateFlag == Boolean.FALSE) {
				WSCourseRegistrationDetail wsCourseRegistrationDetail = wsCourseRegistrationDetails.get(wsCourseRegistrationDetails.size() - 1);
				stratDate = DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentStartDateTime()));
				endDate = DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentEndDateTime()));
			}
		}
		List<WSStudentProfileLinkDetail> wSStudentProfileLinkDetails = new ArrayList<>();
		// Keyed by the row's second id; the detail for a group takes its id from the first row of
		// that group, and each row adds one link map to it.
		Map<Long,WSStudentProfileLinkDetail> termWiseProfileUpdateIds = new HashMap<Long,WSStudentProfileLinkDetail>();
		if(studentLinkInfromation != null && !studentLinkInfromation.isEmpty()) {
			WSStudentProfileLinkDetail wsStudentProfileLinkDetail = null;
			for(NameValueModel nameValueModel : studentLinkInfromation) {
				// A new detail is created only for a second id not seen before; later rows with
				// the same id reuse the stored detail.
				if(!termWiseProfileUpdateIds.containsKey(nameValueModel.getSecondId())) {
					wsStudentProfileLinkDetail = new WSStudentProfileLinkDetail();
					wsStudentProfileLinkDetail.setId(nameValueModel.getId());
					wsStudentProfileLinkDetail.setStartDate(stratDate);
					wsStudentProfileLinkDetail.setEndDate(endDate);
					wsStudentProfileLinkDetail.setIsSpecializationRequired(isSpecializationRequired);
				}else {
					wsStudentProfileLinkDetail = termWiseProfileUpdateIds.get(nameValueModel.getSecondId());
				}
				Map<String,Object> map = new HashMap<>();
				map.put("linkName",nameValueModel.getValue());
				map.put("sequenceNo", nameValueModel.getSequence());
				// "Address" links also carry the address settings for the row's id; "Parents"
				// links below carry the parent settings in the same way.
				if(nameValueModel.getValue() != null && nameValueModel.getValue().equals("Address")) {
					List<WSRegistrationSetupAddress> wsRegistrationSetupAddress = registrationTermSetupDetailDAO.getRegistrationSetupAddress(nameValueModel.getId());
					map.put("registrationSetupAddress", wsRegistrationSetupAddress);
				}
				if(nameValueModel.getValue() != null && nameValueModel.getValue().equals("Parents")) {
					List<WSRegistrationSetupParentDetails> wsRegistrationSetupParentDetails = registrationTermSetupDetailDAO.getRegistrationParentDetail(nameValueModel.getId());
					map.put("registrationSetupParentDetails", wsRegistrationSetupParentDetails);
				}
				wsStudentProfileLinkDetail.getTermWiseProfileLink().add(map);
				// Stores the detail under its group key; for a reused group this simply puts the
				// same object back.
				termWiseProfileUpdateIds.put(nameValueModel.getSecondId(), wsStudentProfileLinkDetail);
			}
		}else {
			WSStudentProfileLinkDetail wsStudentProfileLinkDetail = new WSStudentProfileLinkDetail();
			wsStudentProfileLinkDetail.setIsSpecializationRequired(isSpecializationRequired);
			wSStudentProfileLinkDetails.add(wsStudentProfileLinkDetail);
		}
		// Groups are emitted in HashMap iteration order, not in the DAO's row order.
		for(Map.Entry<Long,WSStudentProfileLinkDetail> entry : termWiseProfileUpdateIds.entrySet()) {
			wSStudentProfileLinkDetails.add(entry.getValue());
		}
		return wSStudentProfileLinkDetails;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getTermWiseProfileUpdates(Long periodId) {
		return registrationTermSetupDetailDAO.getTermWiseProfileUpdates(periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getTermWiseRegistrationDocumentIdList(Long periodId) {
		return registrationTermSetupDetailDAO.getTermWiseRegistrationDocumentIdList(periodId);
	}

	/**
	 * This Method is used to get the list of Registration Document List by Student Id and Period Id.
	 * 
	 * @param periodId {@link Long}
	 * @param studentId {@link Long}
	 * 
	 * @return {@link WSStudentRegistrationDocumentModel List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentRegistrationDocumentModel> getTermWiseRegistrationDocumentList(Long periodId,Long studentId) {
		List<Long> periodIds = null;
		// Without a period id, the student's current periods are used, so one call can cover
		// several periods.
		if(periodId == null) {
			periodIds = new ArrayList<>();
			periodIds = programBatchStudentDAO.findCurrentPeriodsByStudentId(studentId);
		} else {
			periodIds = new ArrayList<>(Arrays.asList(periodId));
		}
		// All the student's documents. The other arguments are passed as given, and their meaning
		// is set by the DAO.
		List<StudentDocument> studentDocuments = admissionStudentDocumentsDAO.findDocumentsByStudent(studentId,null,true, null);
		List<NameValueModel> registrationDocumentList = registrationTermSetupDetailDAO.getTermWiseRegistrationDocumentList(periodIds);
		// The second id of each requirement row is its document type id, used to fetch file-type
		// and size settings.
		List<Long> registrationSetupDocId = registrationDocumentList.stream().map(x->x.getSecondId()).collect(Collectors.toList());
		List<DocumentType> documentLst= documentTypeDAO.getDocumentFileTypeAndSizeByDocumentIds(registrationSetupDocId);
		Map<Long,List<String>> mapOfDocument=new HashMap<Long, List<String>>();
		Map<Long,Integer> mapOfDocumentSize=new HashMap<Long, Integer>();
		// mapOfDocument collects the file-type item codes per document type. mapOfDocumentSize
		// keeps the size from the first file-type entry seen for each type.
		documentLst.forEach(documentType->{
			Set<DocumentMasterFileType> documentMasterFileType=documentType.getDocumentMasterFileType();
			for(DocumentMasterFileType documentMasterFile:documentMasterFileType) {
				if(mapOfDocument.containsKey(documentType.getId())) {
					List<String> documentFileType=mapOfDocument.get(documentType.getId());
					documentFileType.add(documentMasterFile.getFileType().getItemCode());
				}
				else {
					if(documentMasterFile != null && documentMasterFile.getFileType() != null) {
						ArrayList<String> fileTypes=new ArrayList<String>();
						fileTypes.add(documentMasterFile.getFileType().getItemCode());
						mapOfDocument.put(documentType.getId(), fileTypes);
					}
				}
				if(!mapOfDocumentSize.containsKey(documentType.getId())) {
					mapOfDocumentSize.put(documentType.getId(),documentMasterFile.getSize());
				}
			}
		});
		// Keyed by document type name, so when a student has several documents of one type, the
		// last one in DAO order wins.
		Map<String, StudentDocument> studentDocumentMap = new HashMap<String, StudentDocument>();
		studentDocuments.forEach(studentDoc1 -> {
			if (studentDoc1.getDocumentType() != null) {
				studentDocumentMap.put(studentDoc1.getDocumentType().getValue(), studentDoc1);
			}
		});		
		Boolean isAllMandatoryDocSubmit = true;
		List<WSStudentRegistrationDocumentModel> returnList = new ArrayList<>();
		WSStudentRegistrationDocumentModel wsModel = null;
		for(NameValueModel nameValueModel : registrationDocumentList) {
			wsModel = new WSStudentRegistrationDocumentModel();
			// Requirements and uploads are joined on the type name, not on the type id.
			StudentDocument studentDoc = studentDocumentMap.get(nameValueModel.getValue());
			wsModel.setDocumentName(nameValueModel.getValue());
			wsModel.setDocumentType(nameValueModel.getCheck() ? "Mandatory" : "Optional");
			if(studentDoc != null) {
				// Only a status whose text equals "SUBMITTED", ignoring case, shows as Submitted;
				// any other status, such as a rejected one, shows as Pending.
				wsModel.setStatus(studentDoc.getStatus().toString().equalsIgnoreCase("SUBMITTED") ? "Submitted" : "Pending");
				String fileName = studentDoc.getDocument().getName();
				// When the stored document has no name, the last segment of its path is used, so a
				// path of a/b/report.pdf gives report.pdf.
				if (fileName == null && studentDoc.getDocument().getPath() != null) {
					Path filePath = Paths.get(studentDoc.getDocument().getPath());
					Path docName = filePath.getFileName();
					if(docName != null) {
						fileName = docName.toString();
					}
				}
				wsModel.setFileName(fileName);
				// The client receives the document id in encrypted form from DAOUtil, while the
				// raw id is also kept in studentDocumentTypeId.
				wsModel.setDocumentId(DAOUtil.encryptData(studentDoc.getDocument().getId()));
				wsModel.setStudentDocumentId(studentDoc.getId());
				wsModel.setStudentDocumentTypeId(studentDoc.getDocument().getId());
			}else {
				wsModel.setStatus("Pending");
			}
			wsModel.setFileSize(mapOfDocumentSize != null ? mapOfDocumentSize.get(nameValueModel.getSecondId()) : null);
			wsModel.setFileType(mapOfDocument != null ? mapOfDocument.get(nameValueModel.getSecondId()) : null);
			wsModel.setDocumentTypeId(nameValueModel.getSecondId());
			// A single mandatory row that is missing or not submitted clears the shared flag for
			// the whole list.
			if(wsModel.getDocumentType().equalsIgnoreCase("Mandatory") && (studentDoc == null || !studentDoc.getStatus().toString().equalsIgnoreCase("SUBMITTED"))) {
				isAllMandatoryDocSubmit= false;
			}
			returnList.add(wsModel);
		}
		
		// Every row gets the same aggregate value: with two mandatory documents of which one is
		// submitted, every row reports false. An empty list simply has no rows to flag.
		for(WSStudentRegistrationDocumentModel model :returnList) {
			model.setIsAllMandatoryDocSubmitted(isAllMandatoryDocSubmit);	
		}	
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentPreRegistrationModel> getStudentPreRegistrationDetails(Long periodId,Long studentId) {
		List<WSStudentPreRegistrationModel> returnList = null;
		// The first row also supplies the student code and name that are written onto every result
		// row.
		List<NameValueModel> modelList = programBatchStudentDAO.findAllCurrentPeriodsByStudentId(null,studentId,null);
		List<Long> periodIds = new ArrayList<>(modelList.size());
		modelList.forEach(model->{
			periodIds.add(model.getId());
		});
		Map<Long, String> mapPeriodIdSaQAId = new HashMap<Long, String>();
		// Both branches below load the same pre-registration rows; the catalogue result only
		// decides whether the SAQA lookup gets filled.
		if(!periodIds.isEmpty()) {
			List<WSProgramCatalougeModel> catlogModelLst = programCatalogueDAO.findByPeriodId(periodIds);
			if(catlogModelLst!=null && !catlogModelLst.isEmpty()) {
				returnList = registrationTermSetupDetailDAO.getStudentPreRegistrationDetails(periodIds);
				for(WSProgramCatalougeModel model: catlogModelLst) {
					mapPeriodIdSaQAId.put(model.getProgramId(), model.getSaqaId());
				}
			}else {
				returnList = registrationTermSetupDetailDAO.getStudentPreRegistrationDetails(periodIds);
			}
		}
		if(returnList != null && !returnList.isEmpty()) {
			// Parallel processing is possible because each task changes only its own model, while
			// the shared map and list are only read.
			returnList.parallelStream().forEach(model->{
				model.setStudentCode(modelList.get(0).getCode());
				model.setStudentName(modelList.get(0).getValue());
				model.setStudentId(studentId);
				if(!mapPeriodIdSaQAId.isEmpty()) {
					model.setSaqaId(mapPeriodIdSaQAId.get(model.getPeriodId())!=null?mapPeriodIdSaQAId.get(model.getPeriodId()):null);
				}
			});
		}
		return returnList;		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSStudentPreRegistrationModel getStudentRegistrationContract(Long periodId, Long admissionId) {
		List<WSStudentPreRegistrationModel> returnList = null;
		WSStudentPreRegistrationModel entity = new WSStudentPreRegistrationModel();
		List<NameValueModel> modelList = programBatchStudentDAO.findAllCurrentPeriodsByStudentId(periodId,null,admissionId);		
		if(modelList!=null && !modelList.isEmpty()) {
			NameValueModel model = modelList.get(0);			
			returnList = registrationTermSetupDetailDAO.getStudentRegistrationContract(periodId);			
			if(returnList!=null && !returnList.isEmpty()) {
				// Only the first contract row is used, even if the DAO returns more.
				entity = returnList.get(0);
				entity.setStudentCode(model.getCode());
				entity.setStudentName(model.getValue());
				entity.setAdmissionId(admissionId);
			}
		}
		return entity;	
	}

	/**
	 * This Method is used to get All Registration with Late Fee Marked as Yes in TWCR.
	 * 
	 * @return {@link RegistrationTermSetupDetail List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RegistrationTermSetupDetail> getAllRegistrationwithLateFeeMarkedInTWCR() {
		return registrationTermSetupDetailDAO.getAllRegistrationwithLateFeeMarkedInTWCR();
	}

	/**
	 * Returns one row per registration setup with an Active or Inactive status, where the row's id
	 * is replaced by the setup id. A setup is Active when any of its rows has an admin or student
	 * end day that has not passed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRegistrationTermSetupDetailModel> getRegistrationSetupList(List<Long> academyLocationIdList,
			Long academicTerm, Long registrationSetupNameId, Long registrationTermId, DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long periodId) {
		// registrationIds holds every setup id already emitted, and activeStatus holds the latest
		// status decided for each setup.
		Set<Long> registrationIds = new HashSet<>();
		Map<Long,String> activeStatus = new HashMap<>();
		List<WSRegistrationTermSetupDetailModel> wsRegistrationTermSetupDetailModels = registrationTermSetupDetailDAO.getRegistrationSetupList(academyLocationIdList, academicTerm, registrationSetupNameId, registrationTermId, dataListCriteria, programId, batchId, periodId);
		List<WSRegistrationTermSetupDetailModel> wsRegistrationTermSetupDetailList = new ArrayList();
		if(wsRegistrationTermSetupDetailModels != null && !wsRegistrationTermSetupDetailModels.isEmpty()) {
			Date today = new Date();
			wsRegistrationTermSetupDetailModels.stream().forEach(wsRegistrationTermSetupDetailModel -> {
				Boolean flag = Boolean.FALSE;
				// Rows of a setup already added are normally skipped. The second clause re-admits
				// rows of a setup still Inactive, and a re-admitted row replaces the setup's
				// earlier row.
				if(!registrationIds.contains(wsRegistrationTermSetupDetailModel.getRegistrationSetupId()) || (activeStatus.containsKey(wsRegistrationTermSetupDetailModel.getRegistrationSetupId()) && "Inactive".equals(activeStatus.get(wsRegistrationTermSetupDetailModel.getRegistrationSetupId())))) {
					// Example for setup 7: row A ended last month and is added as Inactive. Row B
					// ends next week, so it is re-admitted, becomes Active and replaces A. A later
					// expired row C is skipped because 7 is now Active.
					if(today.before(wsRegistrationTermSetupDetailModel.getAdminEndDateTime()) || (DateUtils.isSameDay(today, wsRegistrationTermSetupDetailModel.getAdminEndDateTime())) || (today.before(wsRegistrationTermSetupDetailModel.getStudentEndDateTime())) || (DateUtils.isSameDay(today, wsRegistrationTermSetupDetailModel.getStudentEndDateTime()))) {
						flag = Boolean.TRUE;
					}
					if(flag) {
						wsRegistrationTermSetupDetailModel.setStatus("Active");
						wsRegistrationTermSetupDetailModel.setDeleteStatus("NO");
						activeStatus.put(wsRegistrationTermSetupDetailModel.getRegistrationSetupId(),"Active");
					}else {
						wsRegistrationTermSetupDetailModel.setStatus("Inactive");
						wsRegistrationTermSetupDetailModel.setDeleteStatus("NO");
						activeStatus.put(wsRegistrationTermSetupDetailModel.getRegistrationSetupId(),"Inactive");
					}
					// The row id is overwritten with the setup id, so clients see the setup id as
					// the row's identity.
					wsRegistrationTermSetupDetailModel.setId(wsRegistrationTermSetupDetailModel.getRegistrationSetupId());
					registrationIds.add(wsRegistrationTermSetupDetailModel.getRegistrationSetupId());
					// Removing before adding keeps exactly one row per setup, and a replacing row
					// moves to the end of the list.
					wsRegistrationTermSetupDetailList.removeIf(m -> Objects.equals(m.getRegistrationSetupId(), wsRegistrationTermSetupDetailModel.getRegistrationSetupId()));
					wsRegistrationTermSetupDetailList.add(wsRegistrationTermSetupDetailModel);
				}
			});
		}
		return wsRegistrationTermSetupDetailList;
	}
	
	/**
	 * This method is used to get Registration Setup address details by registration Setup Id.
	 * 
	 * @param registrationSetupId {@link Long}
	 * @return {@link WSRegistrationSetupAddress List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRegistrationSetupAddress> getRegistrationSetupAddress(Long registrationSetupId){
		List<WSRegistrationSetupAddress> wsRegistrationSetupAddressLists = null;
		if(registrationSetupId!=null) {
			wsRegistrationSetupAddressLists = registrationTermSetupDetailDAO.getRegistrationSetupAddress(registrationSetupId);
		}
		List<WSRegistrationSetupAddress> wsRegistrationSetupAddressList = new ArrayList<WSRegistrationSetupAddress>();
		if(wsRegistrationSetupAddressLists != null && !wsRegistrationSetupAddressLists.isEmpty()) {
			WSRegistrationSetupAddress wsRegistrationSetupAddressDetail = null;
			for(WSRegistrationSetupAddress wsRegistrationSetupAddress : wsRegistrationSetupAddressLists) {
				if(wsRegistrationSetupAddress.getId() != null) {
					// Fresh objects hold only the id, code, mandatory and visible fields, so
					// anything else the DAO filled is not passed on.
					wsRegistrationSetupAddressDetail = new WSRegistrationSetupAddress();
					wsRegistrationSetupAddressDetail.setId(wsRegistrationSetupAddress.getId());
					wsRegistrationSetupAddressDetail.setAddressCode(wsRegistrationSetupAddress.getAddressCode());
					wsRegistrationSetupAddressDetail.setWhetherMandatory(wsRegistrationSetupAddress.getWhetherMandatory());
					wsRegistrationSetupAddressDetail.setWhetherVisible(wsRegistrationSetupAddress.getWhetherVisible());
					wsRegistrationSetupAddressList.add(wsRegistrationSetupAddressDetail);
				}
			}
		}
		return wsRegistrationSetupAddressList;
	}
	
	/**
	 * This method is used to get Registration Rules.
	 * @return {@link WSNameValue List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getRegistrationRules(){
		// Returns the DAO's rule catalogue unchanged.
		return registrationTermSetupDetailDAO.getRegistrationRules();
	}
	
	/**
	 * This method is used to get the TermWise Registration Rules By Registration Setup Id.
	 * 
	 * @param registrationSetupId {@link Long}
	 * @return {@link WSTermWiseRegistrationRules List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTermWiseRegistrationRules> getTermWiseRegistrationRules(Long registrationSetupId){
		return registrationTermSetupDetailDAO.getTermWiseRegistrationRules(registrationSetupId);
	}
	
	/**
	 * This Method is used to check whether profile update is enable.
	 * 
	 * @param registrationSetupIds {@link Set}
	 * 
	 * @return {@link Map}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long,Boolean> getProfileUpdateApplicableStatus(Set<Long> registrationSetupIds){
		// Maps each setup id to its profile-update flag. Collectors.toMap throws
		// IllegalStateException if two rows share an id, and a NullPointerException if a flag is
		// null. Setups without a row are simply missing from the map.
		Map<Long,Boolean> map = new HashMap();
		List<NameValueModel> list = registrationTermSetupDetailDAO.getProfileUpdateApplicableStatus(registrationSetupIds);
		if(list != null && !list.isEmpty()) {
			map = list.stream().collect(Collectors.toMap(NameValueModel::getId,NameValueModel::getCheck));
		}
		return map;
	}
	
	/**
	 * This Method is used to check whether doccument update is enable.
	 * 
	 * @param registrationSetupIds {@link Set}
	 * 
	 * @return {@link Map}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long,Boolean> getDocumentApplicableStatus(Set<Long> registrationSetupIds){
		// Same construction as the profile-update map, with the same duplicate and null behaviour,
		// but built from the document-applicable query.
		Map<Long,Boolean> map = new HashMap();
		List<NameValueModel> list = registrationTermSetupDetailDAO.getDocumentApplicableStatus(registrationSetupIds);
		if(list != null && !list.isEmpty()) {
			map = list.stream().collect(Collectors.toMap(NameValueModel::getId,NameValueModel::getCheck));
		}
		return map;
	}
	
	/**
	 * This method is used to getRegistrationRules.
	 * 
	 * @param registrationSetupIds {@link Set}
	 * 
	 * @return {@link Map List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<WSTermWiseRegistrationRules>> getRegistrationRules(Set<Long> registrationSetupIds) {
		// Groups the rules by setup detail id. Setups without rules are missing from the map, and
		// groupingBy throws a NullPointerException on a null setup detail id.
		Map<Long, List<WSTermWiseRegistrationRules>> map = new HashMap();
		List<WSTermWiseRegistrationRules> list = registrationTermSetupDetailDAO.getRegistrationRules(registrationSetupIds);
		if (list != null && !list.isEmpty()) {
			map = list.stream().collect(Collectors.groupingBy(WSTermWiseRegistrationRules::getSetupDetailId));
		}
		return map;
	}
	
	/**
	 * This method is used to get get Registration Setup Address bit by period id From student Portal.
	 * 
	 * @param periodId {@link Long}
	 * @return {@link Integer}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getRegistrationSetupAddressForStudentPoratl(Long periodId) {
		// Returns the DAO's value for the period unchanged, which may be null.
		return registrationTermSetupDetailDAO.getRegistrationSetupAddressForStudentPoratl(periodId);
	}

	/**
	 * fetches registration setups for the loader by academic terms
	 *
	 * @param academicTermIds
	 * @return registration setups
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findRegistrationSetupForLoaderByAcademicTerm(Set<Long> academicTermIds) {
		// Hands the term ids to the DAO as they are; an empty set is passed through unchanged.
		return registrationTermSetupDetailDAO.findRegistrationSetupForLoaderByAcademicTerm(academicTermIds);
	}

	/**
	 * This method is used to get Registration Setup Instruction Information
	 * 
	 * @param registrationSetupId {@link Long}
	 * @param batchId {@link Long}
	 * @return {@link WSRegistrationGuidelines}
	 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSRegistrationGuidelines getRegistrationGuidelinesDetails(Long registrationSetupId,Long batchId) {
		// A missing or blank "CourseGroupVariable" value leaves the term code null, and null is
		// passed to the course-group query.
		String courseGroupTermCode= null;
		DropDown dropDown = dropDownDAO.findByName("CourseGroupVariable");
		if(dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue())) {
			courseGroupTermCode = dropDown.getValue();
		}
		List<NameValueModel> models = programCourseGroupDAO.findCourseGroupMappedWithBatchcourseGroupTermCode(batchId,courseGroupTermCode);
		// A null guideline skips all enrichment, and null is returned.
		WSRegistrationGuidelines regstrationationguideLine = registrationTermSetupDetailDAO.getRegistrationGuidelinesDetails(registrationSetupId,batchId);
		if (regstrationationguideLine != null) {
			// The guideline's own map is filled in place, so the entries appear on the returned
			// object.
			Map<String, String> map = regstrationationguideLine.getCourseGroupDetail();
			Integer count = 0;
			for(NameValueModel nameValueModel : models) {
				// ++count makes the keys 1-based: the first group writes course_group_1,
				// course_group_min_credit_1 and course_group_max_credit_1.
				map.put("course_group_"+(++count), nameValueModel.getValue());
				map.put("course_group_min_credit_"+(count), nameValueModel.getMinBatchCredits().toString());
				map.put("course_group_max_credit_"+(count), nameValueModel.getOfferedCredit().toString());
				// The rules are reloaded for every course group with the same setup id, so they
				// rewrite the same keys with the same values. With no course groups, no rule keys
				// are written.
				List<WSTermWiseRegistrationRules> registrationRules = this.getTermWiseRegistrationRules(registrationSetupId);
				for(WSTermWiseRegistrationRules registrationRule : registrationRules) {
					// Yearly credit keys need both the minimum and the maximum credit; the regular
					// and ABR caps are added only when present.
					if(registrationRule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable") && registrationRule.getMaximumCredit() != null && registrationRule.getMinimumCredit() != null) {
						map.put("min_no_of_credit_yearly", registrationRule.getMinimumCredit().toString());				
						map.put("max_no_of_credit_yearly", registrationRule.getMaximumCredit().toString());
						if(registrationRule.getMaxCreditForRegularCourses() != null) {
							map.put("max_no_of_credit_for_reg_course", registrationRule.getMaxCreditForRegularCourses().toString());
						}
						if(registrationRule.getMaxCreditForABRCourses() != null) {
							map.put("max_no_of_credit_for_ABR_course", registrationRule.getMaxCreditForABRCourses().toString());
						}
					}else if (registrationRule.getRegistrationRule().equalsIgnoreCase("Course Group") && registrationRule.getMinimumModuleGroup() != null && registrationRule.getMaximumModuleGroup() != null) {
						map.put("min_number_of_course_group", registrationRule.getMinimumModuleGroup().toString());
						map.put("max_number_of_course_group", registrationRule.getMaximumModuleGroup().toString());
					}
				}
			}
		}
		
		return regstrationationguideLine;
	}

	/**
	 * The result is cached under one fixed key, so later changes in the DAO stay unseen until that
	 * cache entry is evicted or expires.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value="registration_instructions_content",key="'registration_instructions_content'")
	public List<WSCodeValueModel> getRegistrationInstructionsContent() {
		return registrationTermSetupDetailDAO.getRegistrationInstructionsContent();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRegistrationTermSetupDetailModel> getRegistrationSetupDetailsByPeriodId(Long periodId) {
		return registrationTermSetupDetailDAO.getRegistrationSetupDetailsByPeriodId(periodId);
	}
	
	
	
	/**
	 * This method returns list of RegistrationDetailInfo by academicTermid and
	 * StudentId
	 * 
	 * @param studentId
	 * @param academicTermIds
	 * @param admissionId
	 * @param registrationSetupId
	 * @return {@link List}
	 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RegistrationDetailInfo> getFiledDetailByAcademicTermAndStudentId(
			Long studentId, List<Long> academicTermIds, Long admissionId, Long registrationSetupId) {
		return registrationDetailInfoDAO.getFiledDetailByAcademicTermAndStudentId(studentId, academicTermIds, null, admissionId, registrationSetupId);
	}

	/**
	 * This method is update the RegistrationDetailInfo by active status
	 * 
	 * @param wsNameValue
	 * @return {@link String}
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateRegistrationDetailInfo(WSNameValue wsNameValue) {
		List<RegistrationDetailInfo> registrationDetailInfos = registrationDetailInfoDAO
				.getFiledDetailByAcademicTermAndStudentId(wsNameValue.getId(), null, wsNameValue.getSequence() != null
						? Long.valueOf(wsNameValue.getSequence().longValue()) : null,
						wsNameValue.getPersonId(), wsNameValue.getCategoryId());
		RegistrationDetailInfo registrationDetailInfo = null;
		// When several rows match, only the first is updated; with no match, a new row is created
		// with its keys filled in.
		if (!registrationDetailInfos.isEmpty() && registrationDetailInfos.get(0) != null) {
			registrationDetailInfo = registrationDetailInfos.get(0);
			registrationDetailInfo = prepareRegistrationDetailInfo(registrationDetailInfo, wsNameValue, false);
			registrationDetailInfoDAO.update(registrationDetailInfo);
		} else {
			registrationDetailInfo = new RegistrationDetailInfo();
			registrationDetailInfo = prepareRegistrationDetailInfo(registrationDetailInfo, wsNameValue, true);
			registrationDetailInfoDAO.create(registrationDetailInfo);
		}
		// "SUCCESS" is returned whenever no exception occurs, whether the row was updated or
		// created.
		return "SUCCESS";
	}
	
	/**
	 * Sets the one step flag named by the code, defaulting to true when isConfigure is null. An
	 * unknown code changes no flag, and a null code throws on equals. Key fields are written only
	 * when isNew is true, so an existing row keeps its student, term, admission and setup ids.
	 */
	private RegistrationDetailInfo prepareRegistrationDetailInfo(RegistrationDetailInfo registrationDetailInfo, WSNameValue wsNameValue, boolean isNew) {

		if (wsNameValue.getCode().equals("personalDetails")) {
			registrationDetailInfo.setPersonalDetails(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("addressDetails")) {
			registrationDetailInfo.setAddressDetails(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("feePayerDetails")) {
			registrationDetailInfo.setFeePayerDetails(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("registrationDocuments")) {
			registrationDetailInfo.setRegistrationDocuments(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("parentGuardian")) {
			registrationDetailInfo.setParentGuardian(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("periodEnrollment")) {
			registrationDetailInfo.setPeriodEnrollment(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("moduleEnrollment")) {
			registrationDetailInfo.setModuleEnrollment(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("registrationSummary")) {
			registrationDetailInfo.setRegistrationSummary(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("specializationEnrollment")) {
			registrationDetailInfo.setSpecializationEnrollment(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		} else if (wsNameValue.getCode().equals("priorityEnrollment")) {
			registrationDetailInfo.setPriorityEnrollment(wsNameValue.getIsConfigure() != null ? wsNameValue.getIsConfigure().booleanValue() : true);
		
		}
		if(isNew) {
			registrationDetailInfo.setStudentId(wsNameValue.getId());
			registrationDetailInfo.setAcademicTermId(wsNameValue.getSequence() != null ? Long.valueOf(wsNameValue.getSequence().longValue()) : null);
			registrationDetailInfo.setAdmissionId(wsNameValue.getPersonId());
			registrationDetailInfo.setSetupId(wsNameValue.getCategoryId());
		}
		return registrationDetailInfo;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRegistrationSetupParentDetails>  getRegistrationParentDetail(Long registrationSetupId){
		List<WSRegistrationSetupParentDetails> wsRegistrationSetupParentDetailsLists = null;
		if(registrationSetupId!=null) {
			wsRegistrationSetupParentDetailsLists = registrationTermSetupDetailDAO.getRegistrationParentDetail(registrationSetupId);
		}
		List<WSRegistrationSetupParentDetails> wsRegistrationSetupParentList = new ArrayList<WSRegistrationSetupParentDetails>();
		if(wsRegistrationSetupParentDetailsLists != null && !wsRegistrationSetupParentDetailsLists.isEmpty()) {
			WSRegistrationSetupParentDetails wsRegistrationSetupAddressDetail = null;
			for(WSRegistrationSetupParentDetails wsRegistrationSetupParentDetails : wsRegistrationSetupParentDetailsLists) {
				if(wsRegistrationSetupParentDetails.getId() != null) {
					// Only the id, parent code, mandatory and visible fields are copied into the
					// new objects.
					wsRegistrationSetupAddressDetail = new WSRegistrationSetupParentDetails();
					wsRegistrationSetupAddressDetail.setId(wsRegistrationSetupParentDetails.getId());
					wsRegistrationSetupAddressDetail.setParentCode(wsRegistrationSetupParentDetails.getParentCode());
					wsRegistrationSetupAddressDetail.setWhetherMandatory(wsRegistrationSetupParentDetails.getWhetherMandatory());
					wsRegistrationSetupAddressDetail.setWhetherVisible(wsRegistrationSetupParentDetails.getWhetherVisible());
					wsRegistrationSetupParentList.add(wsRegistrationSetupAddressDetail);
				}
			}
		}
		return wsRegistrationSetupParentList;
	}
	
	
	/**
	 * This method is used to get get Registration Validation Term Wise Details By Registration Setup Id.
	 * 
	 * @param registrationSetupId {@link Long}
	 * @return {@link WSTermWiseRegistrationValidations List}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTermWiseRegistrationValidations> getTermWiseRegistrationValidations(Long registrationSetupId){
		// Returns the validation rows for the setup unchanged.
		return registrationTermSetupDetailDAO.getTermWiseRegistrationValidations(registrationSetupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTermwiseCourseRegistration> getRegistrationTermListBySetupId(Long registrationSetupId) {
		// Returns the course-registration windows of the setup unchanged;
		// findRegistrationRulesAndValidationsBySetupId also reads them.
		return registrationTermSetupDetailDAO.getRegistrationTermListBySetupId(registrationSetupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTermwiseCourseRegistration> getListOfRegistationSetupById(List<Long> registrationSetupIds) {
		// Returns the DAO's rows for the given setup ids unchanged.
		return registrationTermSetupDetailDAO.getListOfRegistationSetupById(registrationSetupIds);
	}

	/**
	 * Produces only two counts for a portal card: mandatory documents required across the given
	 * periodIds, and how many of them the student has submitted.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSStudentPortalCardDetail getTermWiseRegistrationDocumentListOptimized(Long periodId, Long studentId,
			List<Long> periodIds) {
		int submitedDocument = 0; 
		int totalDoccument = 0;
		WSStudentPortalCardDetail cardDetail = new WSStudentPortalCardDetail();
		
		// Documents are read in response-model form, and their type names key the lookup below.
		List<WSResponseModel> wsStudentDocuments = admissionStudentDocumentsDAO.findDocumentsByStudentOptimized(studentId);
		List<NameValueModel> registrationDocumentList = registrationTermSetupDetailDAO.getTermWiseRegistrationDocumentList(periodIds);
		Map<String, WSResponseModel> wsStudentDocumentMap = new HashMap<String, WSResponseModel>();

		wsStudentDocuments.forEach(studentDoc -> {
			if (studentDoc.getDocumentType() != null) {
				wsStudentDocumentMap.put(studentDoc.getDocumentType().getValue(), studentDoc);
			}
		});
		
		// Only mandatory documents are counted. Matching is by document
		// type name, with the same last-wins keying as above.
		for (NameValueModel nameValueModel : registrationDocumentList) {
			if (!Boolean.TRUE.equals(nameValueModel.getCheck())) {
				continue;
			}
			WSResponseModel wsStudentDoc = wsStudentDocumentMap.get(nameValueModel.getValue());
			// A document counts as submitted only when its status text equals "SUBMITTED",
			// ignoring case.
			if(wsStudentDoc != null && wsStudentDoc.getStatus().toString().equalsIgnoreCase("SUBMITTED")) {
				submitedDocument++;
			}
			totalDoccument++;
		}
		// Example: three mandatory requirements with two matching submitted uploads set the counts
		// to 3 and 2.
		cardDetail.setStudentMandatoryDocumentCount(totalDoccument);
		cardDetail.setStudentMandatoryDocumentSubmitCount(submitedDocument);
		return cardDetail;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Object> findRegistrationRulesAndValidationsBySetupId(Long registrationSetupId) {
		Map<String, Object> map = new HashMap<>();

		// A one-element set lets the set-based applicability queries serve a single setup.
		Set<Long> setupIdSet = new HashSet<>(Arrays.asList(registrationSetupId));

		// TermWise Profile Update and Documents Applicable or not ?
		Map<Long, Boolean> profileUpdateApplicableMap = new HashMap<>();
		Map<Long, Boolean> documentApplicableMap = new HashMap<>();

		List<NameValueModel> profileUpdateApplicableList = registrationTermSetupDetailDAO.getProfileUpdateApplicableStatus(setupIdSet);
		if (profileUpdateApplicableList != null && !profileUpdateApplicableList.isEmpty()) {
			profileUpdateApplicableMap = profileUpdateApplicableList.stream()
					.collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getCheck));
		}
		List<NameValueModel> documentApplicableList = registrationTermSetupDetailDAO
				.getDocumentApplicableStatus(setupIdSet);
		if (documentApplicableList != null && !documentApplicableList.isEmpty()) {
			documentApplicableMap = documentApplicableList.stream()
					.collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getCheck));
		}
		// A setup with no applicability row is reported as false rather than left out.
		if (!profileUpdateApplicableMap.isEmpty() && profileUpdateApplicableMap.containsKey(registrationSetupId)) {
			map.put("isProfileUpdateApplicable", profileUpdateApplicableMap.get(registrationSetupId));
		} else {
			map.put("isProfileUpdateApplicable", false);
		}

		if (!documentApplicableMap.isEmpty() && documentApplicableMap.containsKey(registrationSetupId)) {
			map.put("isDocumentApplicable", documentApplicableMap.get(registrationSetupId));
		} else {
			map.put("isDocumentApplicable", false);
		}

		// TermWise Registration Rules By Registration Setup Id.
		List<WSTermWiseRegistrationRules> registrationRulesList = registrationTermSetupDetailDAO
				.getTermWiseRegistrationRules(registrationSetupId);
		if (registrationRulesList != null && !registrationRulesList.isEmpty()) {
			Map<String, Object> rulesMap = new HashMap<>();
			// Each rule name becomes a key mapped to its mandatory flag. Course-group bounds are
			// added only when that rule is mandatory and has a maximum.
			registrationRulesList.stream().filter(rule -> rule.getRegistrationRule() != null).forEach(rule -> {
				rulesMap.put(rule.getRegistrationRule(), rule.getWhetherMandatory());
				if ("Course Group".equalsIgnoreCase(rule.getRegistrationRule())
						&& Boolean.TRUE.equals(rule.getWhetherMandatory()) && rule.getMaximumModuleGroup() != null) {
					rulesMap.put("maximumModuleGroup", rule.getMaximumModuleGroup());
					rulesMap.put("minimumModuleGroup", rule.getMinimumModuleGroup());
				}
			});
			// The setup id is put in the map only when at least one rule exists.
			rulesMap.put("registrationSetupId", registrationSetupId);
			map.putAll(rulesMap);
		}

		// TermWise Registration Validations Details By Registration Setup Id.
		List<WSTermWiseRegistrationValidations> registrationValidationsList = registrationTermSetupDetailDAO
				.getTermWiseRegistrationValidations(registrationSetupId);
		if (registrationValidationsList != null && !registrationValidationsList.isEmpty()) {
			// Validation names map to their mandatory flags. They are added after the rules, so a
			// validation with the same name as a rule overwrites it. Duplicate names or null flags
			// make toMap throw.
			Map<String, Object> validationMap = registrationValidationsList.stream()
					.collect(Collectors.toMap(WSTermWiseRegistrationValidations::getRegistrationValidation,
							WSTermWiseRegistrationValidations::getWhetherMandatory));
			map.putAll(validationMap);
		}

		// TermWiseCourse Registration Details By Setup Id (first entry only)
		List<WSTermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetailDAO
				.getRegistrationTermListBySetupId(registrationSetupId);
		if (termwiseCourseRegistrations != null && !termwiseCourseRegistrations.isEmpty()) {
			for (WSTermwiseCourseRegistration wsTermwiseCourseRegistration : termwiseCourseRegistrations) {
				if (wsTermwiseCourseRegistration.getStudentEndDateTime() != null) {
					map.put("student_registration_end_date", wsTermwiseCourseRegistration.getStudentEndDateTime());
				}
				if (wsTermwiseCourseRegistration.getStudentStartDateTime() != null) {
					map.put("student_registration_start_date", wsTermwiseCourseRegistration.getStudentStartDateTime());
				}
				if (wsTermwiseCourseRegistration.getTermName() != null) {
					map.put("registration_name", wsTermwiseCourseRegistration.getTermName());
				}
				// The add and drop flags are always written, even when null, which HashMap allows.
				map.put("whether_allow_Add", wsTermwiseCourseRegistration.getWhetherAllowAdd());
				map.put("whether_allow_drop", wsTermwiseCourseRegistration.getWhetherAllowDrop());
				break;
			}
		}
		// Defaults to false unless a rule or validation named "specializationGroupsBypass" already
		// set the key.
		map.putIfAbsent("specializationGroupsBypass", false);
		return map;
	}
}
