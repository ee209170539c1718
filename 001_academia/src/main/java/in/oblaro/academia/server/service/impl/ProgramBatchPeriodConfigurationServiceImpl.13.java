package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.entity.TermWiseRegistrationRules;
import in.oblaro.academia.server.entity.TermWiseRegistrationValidations;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.FuturePeriodModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.PeriodIntegrationModel;
import in.oblaro.academia.server.model.ProgBatchPeriodConfigCourseCreditModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.util.CalendarUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for a batch's program periods. Most methods hand straight to the DAO inside a read-only
 * transaction that joins any caller transaction, and findAllFuturePeriodDetails decides which
 * periods a student may register for.
 */
@Service(value = "programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> 
									implements ProgramBatchPeriodConfigurationService{

	@Autowired
	@Qualifier(value = "programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private BatchDAO batchDAO;
	
	@Autowired
	private CalendarUtil calendarUtil;
	 
	@Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO; 
	  
	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FuturePeriodModel> findAllFuturePeriodDetails(Long studentId,List<Long> admissionIds, Long academyLocationId, Long batchId,Long portalId,Boolean isRegistrationPortal, Boolean isRegistrationEnds) 
	{
		
		// One row per batch and period the student is in. An empty or null result returns an empty
		// list, never null.
		List<ProgramBatchPeriodStudentModel> programBatchPeriodStudentModels = programBatchStudentDAO.getProgramBatchPeriodByStudentId(studentId,true,academyLocationId,null ,batchId);
		List<FuturePeriodModel> futurePeriodmodelList = new ArrayList<FuturePeriodModel>();
		if(programBatchPeriodStudentModels!=null && !programBatchPeriodStudentModels.isEmpty())
		{
			programBatchPeriodStudentModels.stream().forEach(pbsModel->{
			Long batch = pbsModel.getBatchId();
			Long periodId = pbsModel.getPeriodId();
			Integer programPeriodSeq=pbsModel.getProgramPeriodSeq();
			// Each row's future periods are found from its batch, current period and period
			// sequence, so a student in several batches gets entries from each.
			List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findFuturePeriodBybatchId(batch, periodId, programPeriodSeq);
			
			Set<Long> periodIdList=new HashSet<>();
			Set<Long> periodIdListForSameAcademicTerm = new HashSet<Long>();
			Long periodYearId = pbsModel.getPeriodYearId();
			Long academicTermId = pbsModel.getAcademicTermId();
			periods.stream().forEach(period1 -> {
			Long batchPeriodId = period1.getId();
				// When the registration portal is used after registration has ended, only periods
				// in the student's current period year are checked for course parameters. When
				// registration has not ended every period is checked. When it has ended on any
				// other portal, none is.
				if (isRegistrationPortal && isRegistrationEnds) {
					if (period1.getPeriodYear() != null && periodYearId != null) {
						if (period1.getPeriodYear().getId().equals(periodYearId)) {
							periodIdList.add(batchPeriodId);
						}
					}
				} else if (!isRegistrationEnds) {
					periodIdList.add(batchPeriodId);
				}
				// Periods in the student's own academic term and period year can be offered even
				// without an active registration window or course parameters.
				if ( (academicTermId != null
						&& period1.getAcademicTerm().getId().equals(academicTermId))) {
					if ( (periodYearId != null && period1.getPeriodYear() != null) ) {
						if (period1.getPeriodYear().getId().equals(periodYearId)) {
							periodIdListForSameAcademicTerm.add(batchPeriodId);
						}
					}
				
				}
				
			});
		
			List<Long> periodList = new ArrayList<Long>();
			// The course-parameter lookup runs only for a non-empty id set, so periodList stays
			// empty otherwise.
			if(periodIdList!=null && !periodIdList.isEmpty())
			periodList = programBatchCourseParamDAO.isProgramBatchCourseParamExistOptimize(new ArrayList<>(periodIdList));
		      		// Read once per student row and compared against every period of that row.
		      		java.util.Calendar cal = java.util.Calendar.getInstance();
		Date currentTime = cal.getTime();
	for (ProgramBatchPeriodConfiguration period : periods) {
	Date enrollmentStart = period.getStudentCourseSelectionStartDate(); //Registration Period Start Date//
	Date enrollmentEnd = period.getStudentCourseSelectionEndDate(); //Registration Period End Date//
							Date enrollmentStartTime= period.getStudentCourseSelectionStartTime();
							Date enrollmentEndTime= period.getStudentCourseSelectionEndTime();
							enrollmentStart=buildEnrollmentDate(enrollmentStart, enrollmentStartTime);
							enrollmentEnd=buildEnrollmentDate(enrollmentEnd, enrollmentEndTime);
							// A period that is not the student's current one and has no complete
							// enrollment window, or lies outside it, goes through the
							// registration-term checks. The window counts its start and end
							// instants as inside. Only such periods with registration process
							// required can be added. The current period and periods inside their
							// window go to the else branch and are always added.
							if (!period.getId().equals(periodId)
									&& (enrollmentStart == null || enrollmentEnd == null
											|| currentTime.compareTo(enrollmentStart) < 0
											|| currentTime.compareTo(enrollmentEnd) > 0)) {
								if (period.getRegistrationProcessReq() != null && period.getRegistrationProcessReq())
								{		Set<TermwiseCourseRegistration> termWiseCourseRegistrations;
										Set<TermWiseRegistrationRules> termWiseRegistrationRules;
										Set<TermWiseRegistrationValidations> termWiseRegistrationValidations;
										Boolean isCourseRegistrationActive=false;
										String registrationTerm="";
										String startDate = "";
										String endDate = "";
										termWiseCourseRegistrations = period.getRegistrationTermSetupDetail().getTermwiseCourseRegistrations();
										Date today = new Date();
										// Twelve-hour clock with an AM/PM marker, so the code
										// field is "start_end" in that form.
										DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
									// Stops at the first active term, so registrationTerm,
									// startDate and endDate describe that term. If none is active
									// they describe the last term the set iteration returned.
									for(TermwiseCourseRegistration termwiseCourseRegistration:termWiseCourseRegistrations)
									{
									registrationTerm=termwiseCourseRegistration.getRegistrationTerm().getItemValue();

										// Portal 1 is checked against the admin window and any
										// other portal against the student window. Both ends are
										// strict here, unlike the inclusive enrollment check.
										if(portalId!=null && portalId==1)
										{
											if(termwiseCourseRegistration.getAdminStartDateTime()!=null && termwiseCourseRegistration.getAdminEndDateTime()!=null)
											isCourseRegistrationActive = today.after(termwiseCourseRegistration.getAdminStartDateTime()) && today.before(termwiseCourseRegistration.getAdminEndDateTime());
											startDate=dateFormat.format(termwiseCourseRegistration.getAdminStartDateTime()).toString();
											endDate=dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
										}else {
											if(termwiseCourseRegistration.getStudentStartDateTime()!=null && termwiseCourseRegistration.getStudentEndDateTime()!=null)
											isCourseRegistrationActive = today.after(termwiseCourseRegistration.getStudentStartDateTime()) && today.before(termwiseCourseRegistration.getStudentEndDateTime());
											startDate=dateFormat.format(termwiseCourseRegistration.getStudentStartDateTime()).toString();
											endDate=dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime()).toString();
											}
										if(isCourseRegistrationActive) break;
									}
									// A period is added only when periodList is non-empty. It must
									// also have course parameters or share the student's academic
									// term and year.
									if(isCourseRegistrationActive
											|| (isRegistrationPortal && isRegistrationEnds)
											|| (!isCourseRegistrationActive
													&& periodIdListForSameAcademicTerm.contains(period.getId())))
										if(!periodList.isEmpty())
											if(periodList.contains(period.getId())
												|| (periodIdListForSameAcademicTerm.contains(period.getId())
													
														&& !periodList.contains(period.getId()))){
											FuturePeriodModel futurePeriodModel=new FuturePeriodModel();
											Long registrationTermSetupDetailId =period.getRegistrationTermSetupDetail().getId();
											termWiseRegistrationRules = period.getRegistrationTermSetupDetail().getTermWiseRegistrationRules();
											termWiseRegistrationValidations = period.getRegistrationTermSetupDetail().getTermWiseRegistrationValidations();
											if(period.getId().equals(periodId)) {
												futurePeriodModel.setWhetherAdmissionInCurrentPeriod(Boolean.TRUE);
											}
											futurePeriodModel.setId(period.getId());
											futurePeriodModel.setBatchId(period.getBatch().getId());
											futurePeriodModel.setValue(period.getProgramPeriodName());
											futurePeriodModel.setSecondValue(registrationTerm);
											futurePeriodModel.setCode(startDate+"_"+endDate);
											futurePeriodModel.setAdmissionId(pbsModel.getAdmissionId());
											futurePeriodModel.setStudentId(pbsModel.getStudentId());
											futurePeriodModel.setMinCredits(period.getMinCredits());
											futurePeriodModel.setAcademicTermId(period.getAcademicTerm().getId());
											futurePeriodModel.setAcademicTermName(period.getAcademicTerm().getValue());
											List<Map<String,Object>> registrationRules = new ArrayList<Map<String,Object>>();
											// One map per period holds rules and validations
											// together. A validation named like a rule overwrites
											// the rule's flag.
											Map<String,Object> map = new HashMap<>();	
											
											if(termWiseRegistrationRules!=null && !termWiseRegistrationRules.isEmpty())
												for(TermWiseRegistrationRules rule : termWiseRegistrationRules)
		 										{
													map.put(rule.getRegistrationRule(), rule.getWhetherMandatory());
													// Module group limits are copied only for a
													// mandatory "Course Group" rule with a maximum set.
													// The minimum is copied even when it is null.
													if("Course Group".equalsIgnoreCase(rule.getRegistrationRule()) && rule.getWhetherMandatory() && rule.getMaximumModuleGroup()!=null) {
														map.put("maximumModuleGroup", rule.getMaximumModuleGroup());
														map.put("minimumModuleGroup", rule.getMinimumModuleGroup());
													}
												
		 										}
											
											
											if(termWiseRegistrationValidations!=null && !termWiseRegistrationValidations.isEmpty())
												for(TermWiseRegistrationValidations validation : termWiseRegistrationValidations)
		 										{
													map.put(validation.getRegistrationValidation(), validation.getWhetherMandatory());
												
		 										}
											// Written last, so this key wins over any rule or
											// validation of the same name.
											map.put("registrationSetupId",registrationTermSetupDetailId);
											registrationRules.add(map);
											futurePeriodModel.setRegistrationRules(registrationRules);
											futurePeriodmodelList.add(futurePeriodModel);
										}
								}}
								else 
								{
									FuturePeriodModel futurePeriodModel=new FuturePeriodModel();
									if(period.getId().equals(periodId)) {
										futurePeriodModel.setWhetherAdmissionInCurrentPeriod(Boolean.TRUE);
									}
									futurePeriodModel.setId(period.getId());
									futurePeriodModel.setBatchId(period.getBatch().getId());
									futurePeriodModel.setValue(period.getProgramPeriodName());
									futurePeriodModel.setAdmissionId(pbsModel.getAdmissionId());
									futurePeriodModel.setStudentId(pbsModel.getStudentId());
									futurePeriodModel.setMinCredits(period.getMinCredits());
									futurePeriodModel.setAcademicTermId(period.getAcademicTerm().getId());
									futurePeriodModel.setAcademicTermName(period.getAcademicTerm().getValue());
									// Rules are attached only when the period requires a
									// registration process. Otherwise registrationRules is left
									// unset.
									if(period.getRegistrationProcessReq() != null && period.getRegistrationProcessReq()) {
										Long registrationTermSetupDetailId =period.getRegistrationTermSetupDetail().getId();
										Set<TermWiseRegistrationRules> termWiseRegistrationRules = period.getRegistrationTermSetupDetail().getTermWiseRegistrationRules();
										Set<TermWiseRegistrationValidations> termWiseRegistrationValidations = period.getRegistrationTermSetupDetail().getTermWiseRegistrationValidations();
										List<Map<String,Object>> registrationRules = new ArrayList<Map<String,Object>>();
										Map<String,Object> map = new HashMap<>();	
										
										if(termWiseRegistrationRules!=null && !termWiseRegistrationRules.isEmpty())
											for(TermWiseRegistrationRules rule : termWiseRegistrationRules)
	 										{
												map.put(rule.getRegistrationRule(), rule.getWhetherMandatory());
												if("Course Group".equalsIgnoreCase(rule.getRegistrationRule()) && rule.getWhetherMandatory() && rule.getMaximumModuleGroup()!=null) {
													map.put("maximumModuleGroup", rule.getMaximumModuleGroup());
													map.put("minimumModuleGroup", rule.getMinimumModuleGroup());
												}
											
	 										}
										
										
										if(termWiseRegistrationValidations!=null && !termWiseRegistrationValidations.isEmpty())
											for(TermWiseRegistrationValidations validation : termWiseRegistrationValidations)
	 										{
												map.put(validation.getRegistrationValidation(), validation.getWhetherMandatory());
											}
										map.put("registrationSetupId",registrationTermSetupDetailId);
										registrationRules.add(map);
										futurePeriodModel.setRegistrationRules(registrationRules);
									}
									futurePeriodmodelList.add(futurePeriodModel);
								}


							}
});
		
		}
		return futurePeriodmodelList;
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgBatchPeriodModel> findPeriods(final List<Long> batchIds) {
		
		return programBatchPeriodConfigurationDAO.findPeriods(batchIds);
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<Long> findProgBatchPeriodIdsBysetupIds(List<Long> registrationSetup) {
		return programBatchPeriodConfigurationDAO.findProgBatchPeriodIdsBysetupIds(registrationSetup);
	}
	
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodBybatchIdLoader(List<Long> batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdLoader(batchId);
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<Long> findLastPeriodIds(Long batchId, Boolean isLastPeriod) {
		return programBatchPeriodConfigurationDAO.findLastPeriodIds(batchId,isLastPeriod);
	}
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllLastPeriod(Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllLastPeriod(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllPeriodForMoodleBybatchId(Long batchId,
			Boolean isCurrrentPeriod, Date jobLastRunTimestamp) {
		return programBatchPeriodConfigurationDAO.findAllPeriodForMoodleBybatchId(batchId, isCurrrentPeriod,jobLastRunTimestamp);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgBatchPeriodConfigCourseCreditModel getSumOfPeriodsCoursesAndCredits(List<Long> periodIds, Long registrationSetupId) {
		ProgBatchPeriodConfigCourseCreditModel batchPeriodConfigCourseCreditModel= programBatchPeriodConfigurationDAO.getSumOfPeriodsCoursesAndCredits(periodIds);
		List<WSTermWiseRegistrationRules>  registrationRules = new ArrayList<WSTermWiseRegistrationRules>();
		// Without a setup id the DAO totals are returned unchanged.
		if(registrationSetupId!=null) {
			registrationRules = registrationTermSetupDetailService.getTermWiseRegistrationRules(registrationSetupId);
			registrationRules.forEach(rule->{
				// Only a mandatory "Yearly Registrations Applicable" rule with both minimum and
				// maximum credit overrides the period limits. If several match, the last one
				// iterated wins.
				if(rule.getRegistrationRule()!=null && rule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable")
						&& rule.getWhetherMandatory()
						&& rule.getMaximumCredit()!=null
						&& rule.getMinimumCredit()!=null) {
					batchPeriodConfigCourseCreditModel.setPeriodMaxCredits(rule.getMaximumCredit()!=null?rule.getMaximumCredit().doubleValue():null);
					batchPeriodConfigCourseCreditModel.setPeriodMinCredits(rule.getMinimumCredit()!=null?rule.getMinimumCredit().doubleValue():null);
					// These two limits may be set to null even though the period min and max are
					// not.
					batchPeriodConfigCourseCreditModel.setMaxCreditForRegularCourses(rule.getMaxCreditForRegularCourses()!=null?rule.getMaxCreditForRegularCourses().doubleValue():null);
					batchPeriodConfigCourseCreditModel.setMaxCreditForABRCourses(rule.getMaxCreditForABRCourses()!=null?rule.getMaxCreditForABRCourses().doubleValue():null);
				}
			});
		}
		return batchPeriodConfigCourseCreditModel;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPeriodByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodByBatchId(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Date> getAvailableDatesOfBatchAutoSch(final Long batchId, Date startDate, Date endDate, EvaluationGroup eg) {
		
		Batch batch = batchDAO.findById(batchId);
		// A missing start or end falls back to the batch's start and till dates.
		startDate = startDate==null?batch.getStartDate():startDate;
		endDate = endDate==null?batch.getTillDate():endDate;
		Calendar calendar = batch.getCalendar();
		List<Date> calendarAvailableDates = calendarUtil.getWorkingDaysAutoSch(calendar.getId(),startDate, endDate, eg);
		// Breaks from every period of the batch are removed, including breaks outside the
		// requested range.
		for (ProgramBatchPeriodConfiguration period : batch.getProgBatchPeriodConfigs()) {
			Set<ProgramPeriodSequence> sequences = period.getProgramPeriodSequences();
			for (ProgramPeriodSequence sequence : sequences) {
				Set<ProgramPeriodBreakConfig> breaks = sequence.getProgramPeriodBreakConfigs();
				for (ProgramPeriodBreakConfig brak : breaks) {
					Date breakStart = brak.getBreakStart();
					Date breakEnd = brak.getBreakEnd();
					// Inclusive of both ends, so a break from day 1 to day 3 removes three dates.
					while (breakStart.compareTo(breakEnd) < 1) {
						// Removal matches Date.equals, which compares exact milliseconds. A break
						// date whose time differs from the working-day value leaves that day in
						// the list.
						if (calendarAvailableDates.contains(breakStart)) {
							calendarAvailableDates.remove(breakStart);
						}
						breakStart = DateUtils.addDays(breakStart, 1);
					}
				}
			}
		}
		return calendarAvailableDates;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PeriodIntegrationModel> getProgramIntakePeriodList(String batchName, String programCode,
			Date periodStartDate, Date periodEndDate, String periodName, Boolean isCurrentPeriodOfProgram) {
		return programBatchPeriodConfigurationDAO.getProgramIntakePeriodList(batchName,programCode,periodStartDate,periodEndDate,periodName,isCurrentPeriodOfProgram);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPeriodsByBatchForCancelledsession(Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodsByBatchForCancelledsession(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodStatusDetails> getProgramBatchPeriodConfigPeriodStatus(
			Long progBatchPeriodConfigId) {
		return programBatchPeriodConfigurationDAO.getProgramBatchPeriodConfigPeriodStatus(progBatchPeriodConfigId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<PeriodDetailModel> getPeriodsDetails(final List<Long> periodId) {
		return programBatchPeriodConfigurationDAO.getPeriodsDetails(periodId);
	}


}
