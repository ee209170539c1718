/*
 * Builds leave-balance summaries for one user and passes the remaining lookups and reports
 * straight through to the employee leave-credit DAO, each inside a read-only transaction. The two
 * balance builders go through the user's credit settings, skip compensatory and LOP leave types,
 * and work out a period window from each setting's nextCreditOn and credit period. They then load
 * the user's applied and approved leave requests and availed-leave counts for that window and fold
 * them into one WSHREmpLeaveBalance per setting. setPrevActionOn supplies the window start, and
 * getDaysBetweenDates supplies the day-by-day list used to pick up back-dated requests.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCreditBalance;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HREmpLeaveCreditSettingDAO;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDAO;
import in.oblaro.academia.server.dao.HRLeaveCreditSettingDAO;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "hrEmpLeaveCreditSettingService". getBaseDAO gives the generic
 * superclass the setting DAO. Apart from the two balance builders and the two date helpers, every
 * public method here hands its arguments unchanged to hrEmpLeaveCreditSettingDAO and returns its
 * result.
 */
@Service("hrEmpLeaveCreditSettingService")
public class HREmpLeaveCreditSettingServiceImpl extends GenericServiceImpl<HREmpLeaveCreditSetting> implements HREmpLeaveCreditSettingService {
	/**
	 * Package-private no-argument constructor; Spring creates the bean through it and fills the
	 * autowired fields afterwards, so no field may be used here.
	 */
	HREmpLeaveCreditSettingServiceImpl(){
		
	}
	/**
	 * Compared with the request status's code name. A request whose status is this value or
	 * PARTIALLY_CANCELLED adds its days to the approved total as well as to the applied total.
	 */
	private static final String APPROVED = "APPROVED";

	/**
	 * The comparison uses equals, so the code name must match exactly, with the space and in upper
	 * case.
	 */
	private static final String PARTIALLY_CANCELLED = "PARTIALLY CANCELLED";

	/**
	 * Picked by bean name through the qualifier. It backs getBaseDAO, every pass-through method
	 * and the initial settings lookup in both balance builders.
	 */
	@Autowired
	@Qualifier(value = "hrEmpLeaveCreditSettingDAO")
	HREmpLeaveCreditSettingDAO hrEmpLeaveCreditSettingDAO;
	
	/**
	 * Source of the applied and approved requests for a window, and of the per-day requests used
	 * to add back-dated leave.
	 */
	@Autowired
	@Qualifier(value = "hrEmpLeaveRequestDAO")
	private HREmpLeaveRequestDAO hrEmpLeaveRequestDAO;

	/**
	 * Injected by type with no qualifier. It is used only to reload a credit setting by id so that
	 * its leave type id can be read.
	 */
	@Autowired
	private HRLeaveCreditSettingDAO hrLeaveCreditSettingDao;
	
	/**
	 * Returns the same DAO instance that the pass-through methods use.
	 */
	@Override
	public GenericDAO<HREmpLeaveCreditSetting, Long> getBaseDAO() {
		return this.hrEmpLeaveCreditSettingDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HREmpLeaveCreditSetting> getLastAppliedDate() {
		// Read-only pass-through. No filtering is done on the result here.
		return this.hrEmpLeaveCreditSettingDAO.getLastAppliedDate();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HREmpLeaveCreditSetting> findByLeaveCreditSettingIds(Boolean isCurrent,
			List<Long> leaveCreditSettingIds) {
		// The isCurrent flag and the id list go to the DAO unchanged.
		return this.hrEmpLeaveCreditSettingDAO.findByLeaveCreditSettingIds(isCurrent, leaveCreditSettingIds);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HREmpLeaveCreditSetting> findEmployeeLeaveCreditSettingForUpdate() {
		// Despite the method name, the transaction is read-only like every other method in this
		// class.
		return this.hrEmpLeaveCreditSettingDAO.findEmployeeLeaveCreditSettingForUpdate();
	}

	/**
	 * getEmpAvailedLeaveCount and getEmpAvailedLeaveBackDateCount return a map from leave type id
	 * to a map from user id to availed days. The balance loops read them in that order: first the
	 * type, then the user.
	 */
	@Autowired
	private EmployeeAttendanceService employeeAttendanceService;
	
	
	 /**
	  * Returns one balance row per current credit setting of the user, leaving out settings whose
	  * leave type is COMPENSATORY or LOP. The result is empty when the user has no such settings.
	  */
	 @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSHREmpLeaveBalance> findCurrentLeaveCreditSettingByUserIds(Long userId) {
		 
		
		  // The second argument is null, so the DAO gets no leave-type filter from this method.
		  List<HREmpLeaveCreditSetting>  empLeaveSettings =hrEmpLeaveCreditSettingDAO.findCurrentLeaveCreditSettingByUserIds(userId,null);
		   List<WSHREmpLeaveBalance> wshrEmpLeaveRequests=new ArrayList<WSHREmpLeaveBalance>();
				for(HREmpLeaveCreditSetting hrEmpLeaveCreditSetting:empLeaveSettings) {

					// Compensatory and LOP settings are skipped entirely, so they produce no row
					// at all, not a row with zeros.
					if(!hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getEligibilityCriteria().equals(EligibilityCtiteriaEnum.COMPENSATORY) && !hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getEligibilityCriteria().equals(EligibilityCtiteriaEnum.LOP)){
						// Both values stay 0 in this method, so the first request's totalDays is
						// taken unchanged at the aggregation step.
						double days =0;
						double approveDays= 0;
						// setPrevActionOn moves this calendar in place. Each branch therefore
						// resets it from nextCreditOn before asking for a window start.
						Calendar nextCreditOnCalendar	=Calendar.getInstance();
						Date nextCreditOn=hrEmpLeaveCreditSetting.getNextCreditOn();
						Date PeriodStartDate=null;
						Date PeriodENDDate=null;
						List<HREmpLeaveRequest> hrEmpAppliedAndApprovedLeaveReq =null;
						Map<Long, Map<Long, Double>> hrEmpAvailedLeaveObj =null;
						// With no nextCreditOn there is no window. All requests of this leave type
						// and all availed counts are loaded, both date bounds stay null, and the
						// back-date fallback is never reached.
						if(nextCreditOn==null) {
							hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,null,null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
							hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(null, null, userId);
							
						}else {
							HRLeavePeriodEnum CreditPeriod=hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getLeaveCreditPeriod();
							// The code name is compared ignoring case. For example, a nextCreditOn
							// on the 15th of a month gives a window from the 1st of the previous
							// month to the 14th of the nextCreditOn month.
							if(CreditPeriod.getCodeName().equalsIgnoreCase("MONTHLY")) {
								// This sets the calendar to nextCreditOn, and setPrevActionOn then
								// moves it back one month and to day 1. The time of day of
								// nextCreditOn is kept.
								nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
								// The period end is the day before nextCreditOn, taken from a
								// separate calendar so the start calendar is left alone.
								Calendar periodEndDate=Calendar.getInstance();
								periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
								PeriodENDDate=periodEndDate.getTime();
								// Both bounds are passed, so requests after the period end are
								// left out.
								hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,PeriodStartDate,PeriodENDDate,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
								// Availed leave is counted from the period start up to the current
								// moment, not up to PeriodENDDate.
								hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(PeriodStartDate, new Date(), userId);
								Double leaveCount= 0.0;
								// This adds up totalDays over the requests found in the window.
								if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
									Map<Long,Double> doubleMap=new HashMap<Long,Double>();
									for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
										leaveCount += hr.getTotalDays();
									}
								}
								// This fallback runs only when no availed leave was found for the
								// window. The back-dated count is keyed by the credit setting id,
								// not by the leave type id.
								if(hrEmpAvailedLeaveObj.isEmpty()) {
									hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
									// Back-dated requests are added only when the back-dated count
									// is not empty either.
									if(!hrEmpAvailedLeaveObj.isEmpty()) {
							
										if(leaveCount>0) {		
											Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
											Map<Long,Double> doubleMap=new HashMap<Long,Double>();
											leave += leaveCount;
											doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
										}
										// The credit setting is reloaded by id only to read its
										// leave type id for the per-day query.
										HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
										// One Date for each day from start to end inclusive. The
										// window above, starting on the 1st and ending on the 14th
										// of the next month, gives as many entries as the earlier
										// month has days, plus 14.
										List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
										// These are the requests of this leave type whose dates
										// fall on the listed days. They are filtered again below
										// before being added.
										List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
												userId, hrLeave.getHrLeaveType().getId());
										
									   
										// A request is kept only if its requestDate equals one
										// listed Date to the millisecond and its fromDate is not
										// after the period end. Kept requests have fromDate
										// replaced by requestDate and are added to the same list
										// that the totals are built from.
										for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
											Calendar cal1 = Calendar.getInstance();
											cal1.setTime(leaveUpdate.getRequestDate());	
											// contains relies on Date.equals. Every listed Date
											// carries the time of day of the period start, so a
											// requestDate with any other time of day never
											// matches.
											if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
										    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
											hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
											}
										}
									}
									
								}
								
							}else if(CreditPeriod.getCodeName().equalsIgnoreCase("QUARTERLY")) {
								nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
								// Only the start bound is passed; the end is null, so requests
								// dated after PeriodENDDate are also returned.
								hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,PeriodStartDate,null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
								hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(PeriodStartDate, new Date(), userId);
								
								// The calendar is reset and the same start is computed again,
								// giving the value already held in PeriodStartDate.
								nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
								// The period end is still the day before nextCreditOn. It is used
								// only by the back-date fallback, not by the request query above.
								Calendar periodEndDate=Calendar.getInstance();
								periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
								PeriodENDDate=periodEndDate.getTime();
								Double leaveCount= 0.0;
								if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
									Map<Long,Double> doubleMap=new HashMap<Long,Double>();
									for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
										leaveCount += hr.getTotalDays();
									}
								}
								// Same fallback as in the monthly branch, limited by the quarterly
								// start and end.
								if(hrEmpAvailedLeaveObj.isEmpty()) {
									hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
									if(!hrEmpAvailedLeaveObj.isEmpty()) {
										if(leaveCount>0) {		
											Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
											Map<Long,Double> doubleMap=new HashMap<Long,Double>();
											leave += leaveCount;
											doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
										}
										HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
										// With a quarterly window this list covers roughly three
										// months of days.
										List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
										List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
												userId, hrLeave.getHrLeaveType().getId());
										
									   
										for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
											Calendar cal1 = Calendar.getInstance();
											cal1.setTime(leaveUpdate.getRequestDate());	
											if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
										    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
											hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
											}
										}
									}
								}
							}else if(CreditPeriod.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
								nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
								// As in the quarterly branch, there is no end bound on this
								// request query.
								hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,PeriodStartDate,null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
								hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(PeriodStartDate, new Date(), userId);
								nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
								Calendar periodEndDate=Calendar.getInstance();
								periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
								PeriodENDDate=periodEndDate.getTime();
								
								Double leaveCount= 0.0;
								if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
									Map<Long,Double> doubleMap=new HashMap<Long,Double>();
									for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
										leaveCount += hr.getTotalDays();
									}
								}
								// Same back-date fallback, over the half-year window.
								if(hrEmpAvailedLeaveObj.isEmpty()) {
									hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
									if(!hrEmpAvailedLeaveObj.isEmpty()) {
										if(leaveCount>0) {		
											Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
											Map<Long,Double> doubleMap=new HashMap<Long,Double>();
											leave += leaveCount;
											doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
										}
										HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
										List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
										List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
												userId, hrLeave.getHrLeaveType().getId());
										
									   
										for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
											Calendar cal1 = Calendar.getInstance();
											cal1.setTime(leaveUpdate.getRequestDate());	
											if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
										    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
											hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
											}
										}
									}
								}
							}else {
								// YEARLY and every other code name end up here. The window starts
								// at the setting's own periodStartDate, not at a date computed
								// from nextCreditOn. PeriodStartDate is set to that date on this
								// branch, so the back-date lookup below uses the same start.
								PeriodStartDate=hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate();
								// The request and availed windows start at the setting's own
								// periodStartDate. The request query has no end bound, and availed
								// leave runs up to now.
								hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate(),null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
								hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate(), new Date(), userId);

								// The end is still the day before nextCreditOn, which is non-null
								// on this path. It bounds only the back-date date list.
								Calendar periodEndDate=Calendar.getInstance();
								periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
								periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
								PeriodENDDate=periodEndDate.getTime();
								
								Double leaveCount= 0.0;
								if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
									Map<Long,Double> doubleMap=new HashMap<Long,Double>();
									for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
										leaveCount += hr.getTotalDays();
									}
								}
								
								// Same back-date fallback as the other periods, running from
								// periodStartDate to PeriodENDDate.
								if(hrEmpAvailedLeaveObj.isEmpty()) {
									hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
									if(!hrEmpAvailedLeaveObj.isEmpty()) {
										if(leaveCount>0) {		
											Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
											Map<Long,Double> doubleMap=new HashMap<Long,Double>();
											leave += leaveCount;
											doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
										}
										HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
										// If periodStartDate is null, getDaysBetweenDates starts
										// from the current moment instead.
										List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
										List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
												userId, hrLeave.getHrLeaveType().getId());
										
									   
										for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
											Calendar cal1 = Calendar.getInstance();
											cal1.setTime(leaveUpdate.getRequestDate());	
											if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
										    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
											hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
											}
										}
									}
								}
							}
						}
						
							// Folds every collected request into one row. Applied adds up all
							// requests, and approved adds up only APPROVED and PARTIALLY CANCELLED
							// ones. For example, 2.0 days approved followed by 1.5 days with
							// another status gives applied 3.5 and approved 2.0.
							WSHREmpLeaveBalance	 empBalCount  =new WSHREmpLeaveBalance();
						// The first request sets the totals and later requests add to them.
						// Approved stays null until an approved request is seen, which is why the
						// else branch checks it for null.
						Boolean isFirstTym=true;
						for (HREmpLeaveRequest obj :hrEmpAppliedAndApprovedLeaveReq) {
							if(isFirstTym) {
							
													// Since days is 0, applied starts at exactly the
													// first request's totalDays.
													empBalCount.setApplied(obj.getTotalDays()-days);
													if(APPROVED.equals(obj.getStatus().getCodeName()) || obj.getStatus().getCodeName().equals(PARTIALLY_CANCELLED) ) {
													empBalCount.setApproved(obj.getTotalDays()-approveDays);
												}
												isFirstTym=false;
							}
							else {
							// Applied was set on the first pass, so it is non-null here and can be
							// unboxed.
							empBalCount.setApplied(empBalCount.getApplied()+obj.getTotalDays());
								if(APPROVED.equals(obj.getStatus().getCodeName()) || obj.getStatus().getCodeName().equals(PARTIALLY_CANCELLED) ) {
								// This covers an approved request that follows an earlier request
								// that was not approved.
								if(empBalCount.getApproved() != null) {
								empBalCount.setApproved(empBalCount.getApproved()+obj.getTotalDays());
							}else {
								empBalCount.setApproved(obj.getTotalDays());
							}
						}
					}
							// Availed is looked up under the request's leave type and the user id.
							// The same map is read for every request, so the last match wins. With
							// no requests, availed is never set.
							if(!hrEmpAvailedLeaveObj.isEmpty() && hrEmpAvailedLeaveObj.get(obj.getHrLeaveType().getId())!=null) {
								Map<Long,Double> availedLeave = hrEmpAvailedLeaveObj.get(obj.getHrLeaveType().getId());
								Double availedLeaveCount = availedLeave.get(userId);
								empBalCount.setAvailed(availedLeaveCount);
							}
						
				}
						// Entitled is the amount credited to the employee for this setting.
						empBalCount.setEntitled(hrEmpLeaveCreditSetting.getLeaveCredited());
						WSNameValue hrLeaveTypeIDCode= new WSNameValue();
						hrLeaveTypeIDCode.setId(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId());
						hrLeaveTypeIDCode.setValue(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getLeaveType());
						empBalCount.setHrLeaveTypeIDCode(hrLeaveTypeIDCode);
						// Balance is entitled minus applied; approved and availed do not affect
						// it. For example, 12 entitled and 3.5 applied gives 8.5, and with no
						// requests the balance equals entitled.
						Double balance=empBalCount.getEntitled()-(empBalCount.getApplied()!=null ? empBalCount.getApplied().doubleValue() : 0.0);
						empBalCount.setBalance(balance);
						// The label is the starting month's code value, then a space, then the
						// setting's year.
						empBalCount.setLcsStartDate(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getMonthStartsFrom().getCodeValue()+" "+hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getYear());
						// The setting id lets callers match the row back to its credit setting.
						empBalCount.setHrLeaveCreditSettingId(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
						wshrEmpLeaveRequests.add(empBalCount);
		
		}
				}
					
				return wshrEmpLeaveRequests;
	}
	 
	
	/**
	 * Returns one Date per day from startdate to enddate, both included, each a separate Date
	 * object. A null enddate, or a start after the end, gives an empty list. A null startdate
	 * makes the walk start at the current moment.
	 */
	public  static List<Date> getDaysBetweenDates(Date startdate, Date enddate)
	    {
	        List<Date> dates = new ArrayList<Date>();
	        Calendar calendar = Calendar.getInstance();
	        if(startdate!=null) {
	        calendar.setTime(startdate);
	        }
	        if(enddate!=null) {
	        // The comparison uses <= so the end day itself is included when its time of day is not
	        // earlier than the start's.
	        while (calendar.getTime().compareTo(enddate) <=0)
	        {
	            Date result = calendar.getTime();
	            dates.add(result);
	            // Calendar.add by DATE keeps the time of day and rolls over month and year ends.
	            calendar.add(Calendar.DATE, 1);
	        }
	        }
	        return dates;
	    }

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> getListOfLeaveCreditedEmployeeIdByLCSId(Long lcsId) {
		// Returns employee ids from the DAO for the given credit setting id.
		return this.hrEmpLeaveCreditSettingDAO.getListOfLeaveCreditedEmployeeIdByLCSId(lcsId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public  List<WSHREmpLeaveCreditBalance> getHREmpLeaveECLReport(String report, List<Long> academyLocationIds, int year, Long leaveTypeId, Long staffId, Long departmentId, Long designationId){
		// All seven filters go to the DAO unchanged; null handling is left to the DAO.
		return this.hrEmpLeaveCreditSettingDAO.getHREmpLeaveECLReport(report, academyLocationIds, year, leaveTypeId, staffId, departmentId, designationId);
	}


	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSHREmpLeaveCreditBalance> findForEmployeeLeaveBalanceUpdate(List<Long> academyLocationIds, Long staffId, Long departmentId,
																			 Long designationId, Long userGroupId, Date dateOfJoiningFrom, Date dateOfJoiningTo,
																			 Long gender, Boolean status){
		// The nine filters, including the joining-date range, gender and status, are passed
		// through unchanged.
		return this.hrEmpLeaveCreditSettingDAO.findForEmployeeLeaveBalanceUpdate(academyLocationIds, staffId,
				departmentId, designationId, userGroupId, dateOfJoiningFrom, dateOfJoiningTo,
				gender, status);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HREmpLeaveCreditSetting> findCurrentEmployeeLeaveCreditSetting(){
		// Read-only pass-through with no arguments.
		return this.hrEmpLeaveCreditSettingDAO.findCurrentEmployeeLeaveCreditSetting();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public  List<WSHREmpLeaveCreditBalance> getHREmpLeaveCreditReport(List<Long> academyLocationIds, int year, Long leaveTypeId, Long staffId, Long departmentId, Long designationId, HRLeavePeriodEnum leaveCreditPeriod){
		// Like getHREmpLeaveECLReport, but it adds the credit-period filter and has no report
		// argument.
		return this.hrEmpLeaveCreditSettingDAO.getHREmpLeaveCreditReport(academyLocationIds, year, leaveTypeId, staffId, departmentId, designationId, leaveCreditPeriod);
	}

	
	// Moves the calendar back by one credit period, to the first day of that month
	public Date setPrevActionOn(Calendar encashmentOrCFCalendar,HRLeavePeriodEnum hrLeavePeriodEnum) {
		
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
			// Setting day 1 after the month shift means a short target month cannot clip the
			// result. For example, the 31st of a month moved back one month still ends on the 1st
			// of the previous month.
			encashmentOrCFCalendar.add(Calendar.MONTH, -1);
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
			encashmentOrCFCalendar.add(Calendar.MONTH, -3);
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
			encashmentOrCFCalendar.add(Calendar.MONTH, -6);
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("YEARLY")) {
			// Yearly moves back twelve months. Both balance builders send yearly settings down
			// their last branch, so they never call this with YEARLY.
			encashmentOrCFCalendar.add(Calendar.MONTH, -12);
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		return encashmentOrCFCalendar.getTime();
		
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public HREmpLeaveCreditSetting findByLeaveCreditSettingIdAndStaffId(Boolean isCurrent, Long leaveCreditSettingId, Long staffId) {
		 // Returns whatever single setting the DAO finds for the flag, setting id and staff id.
		 return hrEmpLeaveCreditSettingDAO.findByLeaveCreditSettingIdAndStaffId(
		 isCurrent,leaveCreditSettingId,staffId); 
		
	}
	
	  /**
	   * Runs the same calculation as findCurrentLeaveCreditSettingByUserIds, but over past
	   * settings. This transaction is read-only, so the setFromDate calls below are not
	   * flushed to the database.
	   */
	  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		@Override
		public List<WSHREmpLeaveBalance> findPastLeaveCreditSettingByUserIds(Long userId, Long hrLeaveTypId) {
			 
			
			  // Unlike the current method, the leave-type id from the caller goes to the DAO,
			  // which narrows the past settings.
			  List<HREmpLeaveCreditSetting>  empLeaveSettings =hrEmpLeaveCreditSettingDAO.findPastLeaveCreditSettingByUserIds(userId,hrLeaveTypId);
			   List<WSHREmpLeaveBalance> wshrEmpLeaveRequests=new ArrayList<WSHREmpLeaveBalance>();
					for(HREmpLeaveCreditSetting hrEmpLeaveCreditSetting:empLeaveSettings) {
						// As in the current method, compensatory and LOP settings produce no row.
						if (!hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType()
								.getEligibilityCriteria().equals(EligibilityCtiteriaEnum.COMPENSATORY) && !hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType()
								.getEligibilityCriteria().equals(EligibilityCtiteriaEnum.LOP)) {
							double days =0;
							double approveDays= 0;
							Calendar nextCreditOnCalendar	=Calendar.getInstance();
							Date nextCreditOn=hrEmpLeaveCreditSetting.getNextCreditOn();
							Date PeriodStartDate=null;
							Date PeriodENDDate=null;
							List<HREmpLeaveRequest> hrEmpAppliedAndApprovedLeaveReq =null;
							Map<Long, Map<Long, Double>> hrEmpAvailedLeaveObj =null;
							// With no nextCreditOn, all requests and all availed counts of the
							// user are taken, so past rows for such settings cover every period,
							// not just their own.
							if(nextCreditOn==null) {
								hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,null,null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
								hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(null, null, userId);
								
							}else {
								HRLeavePeriodEnum CreditPeriod=hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getLeaveCreditPeriod();
								// The monthly branch is the only one that passes both bounds to
								// the request query.
								if(CreditPeriod.getCodeName().equalsIgnoreCase("MONTHLY")) {
									nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
									Calendar periodEndDate=Calendar.getInstance();
									periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
									PeriodENDDate=periodEndDate.getTime();
									// Requests are limited to the past setting's window, from the
									// 1st of the previous month to the day before nextCreditOn.
									hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,PeriodStartDate,PeriodENDDate,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
									hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(PeriodStartDate, new Date(), userId);
									Double leaveCount= 0.0;
									if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
										Map<Long,Double> doubleMap=new HashMap<Long,Double>();
										for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
											leaveCount += hr.getTotalDays();
										}
									}
									// The back-date fallback runs only when the window has no
									// availed leave, just as in the current method.
									if(hrEmpAvailedLeaveObj.isEmpty()) {
										hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
										if(!hrEmpAvailedLeaveObj.isEmpty()) {
								
											if(leaveCount>0) {		
												Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
												Map<Long,Double> doubleMap=new HashMap<Long,Double>();
												leave += leaveCount;
												doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
											}
											HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
											List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
											List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
													userId, hrLeave.getHrLeaveType().getId());
											
										   
											for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
												Calendar cal1 = Calendar.getInstance();
												cal1.setTime(leaveUpdate.getRequestDate());	
												// Same exact-millisecond day match and fromDate
												// check as in the current method before a back-dated
												// request is added.
												if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
											    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
												hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
												}
											}
										}
										
									}
									
								}else if(CreditPeriod.getCodeName().equalsIgnoreCase("QUARTERLY")) {
									nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
									// Quarterly requests have no end bound, so a past setting's
									// row can include requests made after its period ended.
									hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,PeriodStartDate,null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
									hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(PeriodStartDate, new Date(), userId);
									
									nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
									Calendar periodEndDate=Calendar.getInstance();
									periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
									PeriodENDDate=periodEndDate.getTime();
									Double leaveCount= 0.0;
									if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
										Map<Long,Double> doubleMap=new HashMap<Long,Double>();
										for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
											leaveCount += hr.getTotalDays();
										}
									}
									if(hrEmpAvailedLeaveObj.isEmpty()) {
										hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
										if(!hrEmpAvailedLeaveObj.isEmpty()) {
											if(leaveCount>0) {		
												Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
												Map<Long,Double> doubleMap=new HashMap<Long,Double>();
												leave += leaveCount;
												doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
											}
											HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
											List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
											List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
													userId, hrLeave.getHrLeaveType().getId());
											
										   
											for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
												Calendar cal1 = Calendar.getInstance();
												cal1.setTime(leaveUpdate.getRequestDate());	
												if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
											    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
												hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
												}
											}
										}
									}
								}else if(CreditPeriod.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
									nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
									// The half-yearly query likewise has no end bound.
									hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,PeriodStartDate,null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
									hrEmpAvailedLeaveObj=	employeeAttendanceService.getEmpAvailedLeaveCount(PeriodStartDate, new Date(), userId);
									nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									PeriodStartDate =setPrevActionOn(nextCreditOnCalendar,CreditPeriod);
									Calendar periodEndDate=Calendar.getInstance();
									periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
									PeriodENDDate=periodEndDate.getTime();
									
									Double leaveCount= 0.0;
									if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
										Map<Long,Double> doubleMap=new HashMap<Long,Double>();
										for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
											leaveCount += hr.getTotalDays();
										}
									}
									if(hrEmpAvailedLeaveObj.isEmpty()) {
										hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
										if(!hrEmpAvailedLeaveObj.isEmpty()) {
											if(leaveCount>0) {		
												Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
												Map<Long,Double> doubleMap=new HashMap<Long,Double>();
												leave += leaveCount;
												doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
											}
											HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
											List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
											List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
													userId, hrLeave.getHrLeaveType().getId());
											
										   
											for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
												Calendar cal1 = Calendar.getInstance();
												cal1.setTime(leaveUpdate.getRequestDate());	
												if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
											    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
												hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
												}
											}
										}
									}
								}else {
									// YEARLY and every other code name end up here. The same
									// windows and start apply as in findCurrentLeaveCreditSettingByUserIds.
									PeriodStartDate=hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate();
									// Requests are taken from the setting's periodStartDate with
									// no end bound.
									hrEmpAppliedAndApprovedLeaveReq =hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate(),null,hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(),null );
									hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate(), new Date(), userId);

									Calendar periodEndDate=Calendar.getInstance();
									periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
									periodEndDate.add(Calendar.DAY_OF_MONTH,-1);
									PeriodENDDate=periodEndDate.getTime();
									
									Double leaveCount= 0.0;
									if(!hrEmpAppliedAndApprovedLeaveReq.isEmpty()) {
										Map<Long,Double> doubleMap=new HashMap<Long,Double>();
										for(HREmpLeaveRequest hr:hrEmpAppliedAndApprovedLeaveReq) {
											leaveCount += hr.getTotalDays();
										}
									}
									
									if(hrEmpAvailedLeaveObj.isEmpty()) {
										hrEmpAvailedLeaveObj=employeeAttendanceService.getEmpAvailedLeaveBackDateCount(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId(), userId, PeriodStartDate, PeriodENDDate);
										if(!hrEmpAvailedLeaveObj.isEmpty()) {
											if(leaveCount>0) {		
												Double leave=hrEmpAvailedLeaveObj.get(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId()).get(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId());
												Map<Long,Double> doubleMap=new HashMap<Long,Double>();
												leave += leaveCount;
												doubleMap.put(hrEmpAppliedAndApprovedLeaveReq.get(0).getRequestUser().getId(), leave);
											}
											HRLeaveCreditSetting hrLeave = hrLeaveCreditSettingDao.findById(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
											List<Date> listDate=getDaysBetweenDates( PeriodStartDate, PeriodENDDate);
											List<HREmpLeaveRequest> employeeDailyAttendanceModels1 = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,
													userId, hrLeave.getHrLeaveType().getId());
											
										   
											for (HREmpLeaveRequest leaveUpdate : employeeDailyAttendanceModels1) {
												Calendar cal1 = Calendar.getInstance();
												cal1.setTime(leaveUpdate.getRequestDate());	
												if(listDate.contains(cal1.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate())>=0) {
											    leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
												hrEmpAppliedAndApprovedLeaveReq.add(leaveUpdate);
												}
											}
										}
									}
								}
							}
							
								// The row is built exactly as in the current method: applied,
								// approved, availed, entitled and balance.
								WSHREmpLeaveBalance	 empBalCount  =new WSHREmpLeaveBalance();
							Boolean isFirstTym=true;
							for (HREmpLeaveRequest obj :hrEmpAppliedAndApprovedLeaveReq) {
								if(isFirstTym) {
								
														empBalCount.setApplied(obj.getTotalDays()-days);
														if(APPROVED.equals(obj.getStatus().getCodeName()) || obj.getStatus().getCodeName().equals(PARTIALLY_CANCELLED) ) {
														empBalCount.setApproved(obj.getTotalDays()-approveDays);
													}
													isFirstTym=false;
								}
								else {
								empBalCount.setApplied(empBalCount.getApplied()+obj.getTotalDays());
									if(APPROVED.equals(obj.getStatus().getCodeName()) || obj.getStatus().getCodeName().equals(PARTIALLY_CANCELLED) ) {
									if(empBalCount.getApproved() != null) {
									empBalCount.setApproved(empBalCount.getApproved()+obj.getTotalDays());
								}else {
									empBalCount.setApproved(obj.getTotalDays());
								}
							}
						}
								// Availed comes from whichever map this setting's branch produced,
								// keyed by leave type and then by user id.
								if(!hrEmpAvailedLeaveObj.isEmpty() && hrEmpAvailedLeaveObj.get(obj.getHrLeaveType().getId())!=null) {
									Map<Long,Double> availedLeave = hrEmpAvailedLeaveObj.get(obj.getHrLeaveType().getId());
									Double availedLeaveCount = availedLeave.get(userId);
									empBalCount.setAvailed(availedLeaveCount);
								}
							
					}
							empBalCount.setEntitled(hrEmpLeaveCreditSetting.getLeaveCredited());
							WSNameValue hrLeaveTypeIDCode= new WSNameValue();
							hrLeaveTypeIDCode.setId(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId());
							hrLeaveTypeIDCode.setValue(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getLeaveType());
							empBalCount.setHrLeaveTypeIDCode(hrLeaveTypeIDCode);
							// The balance again ignores approved and availed days and uses only
							// entitled minus applied.
							Double balance=empBalCount.getEntitled()-(empBalCount.getApplied()!=null ? empBalCount.getApplied().doubleValue() : 0.0);
							empBalCount.setBalance(balance);
							empBalCount.setLcsStartDate(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getMonthStartsFrom().getCodeValue()+" "+hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getYear());
							empBalCount.setHrLeaveCreditSettingId(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getId());
							wshrEmpLeaveRequests.add(empBalCount);
			
			}
					}
						
					// Rows come back in the order the DAO returned the past settings, one per
					// setting that was not skipped.
					return wshrEmpLeaveRequests;
		}
	 
}
