package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrEligibilityLeaveTypeALDAO;
import in.oblaro.academia.server.dao.HrEmployeeEligibleLeaveDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.HrEligibilityLeaveType;
import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;
import in.oblaro.academia.server.entity.HrEmployeeEligibleLeave;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.HrEmployeeLeaveDetailsModel;
import in.oblaro.academia.server.service.HrEmployeeEligibleLeaveService;
import in.oblaro.academia.server.util.DateUtil;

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
 * The Class HrEmployeeEligibleLeaveServiceImpl.
 */
@Service("hrEmployeeEligibleLeaveService")
public class HrEmployeeEligibleLeaveServiceImpl extends GenericServiceImpl<HrEmployeeEligibleLeave>
		implements HrEmployeeEligibleLeaveService {

	/** The Hr employee eligible leave DAO. */
	@Autowired
	@Qualifier("hrEmployeeEligibleLeaveDAO")
	private HrEmployeeEligibleLeaveDAO hrEmployeeEligibleLeaveDAO;

	/**
	 * Gets the base DAO.
	 *
	 * @return the base DAO
	 */
	@Override
	public GenericDAO<HrEmployeeEligibleLeave, Long> getBaseDAO() {
		return hrEmployeeEligibleLeaveDAO;
	}

	/** The Hr eligibility leave type AL DAO. */
	@Autowired
	private HrEligibilityLeaveTypeALDAO hrEligibilityLeaveTypeALDAO;

	/** The staff DAO. */
	@Autowired
	private StaffDAO staffDAO;

	/**
	 * Instantiates a new hr employee eligible leave service impl.
	 */
	HrEmployeeEligibleLeaveServiceImpl() {
	}

	/**
	 * Gets the all valid leaves.
	 *
	 * @return the all valid leaves
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrEligibilityLeaveTypeAL> findAllValidLeaveType() {
		return hrEligibilityLeaveTypeALDAO.findAllValidLeaveType();
	}

	/**
	 * Runs in its own transaction, so credits created here commit or roll back apart from any
	 * caller. Returns false when no staff qualify or no credit is due now. Otherwise it returns
	 * true, even if every eligible staff member was already credited.
	 */
	@Override

	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public boolean findAllEmployeeBasisOfEligibilitySetting(
			final HrEligibilityLeaveTypeAL hrEligibilityLeaveTypeAL) {
		final HrEligibilityLeaveType hrEligibilityLeaveType = hrEligibilityLeaveTypeAL.getHrEligibilityLeaveType();
		final Boolean isBasedOnServicePeriod = hrEligibilityLeaveType.getHrEligibilitySetting()
				.getIsBasedOnServicePeriod();
		// Stays null when the setting is not based on service period, so the staff query gets no
		// service-date limit.
		Date calculatedServiceDate = null;

		// If eligibility settings based on servicePeriodTerm Etc. ,
		calculatedServiceDate = servicePeriodCheck(isBasedOnServicePeriod, calculatedServiceDate, hrEligibilityLeaveType);

		final List<Staff> staffList = eligibilityCriteriaCheckForStaffList(hrEligibilityLeaveTypeAL,
				calculatedServiceDate, hrEligibilityLeaveType);

		if ((staffList != null) && !staffList.isEmpty()) {

			final HrEmployeeEligibleLeave leaveCountModel = new HrEmployeeEligibleLeave();
			// What is the count of leave basis of eligibility setting from eligibility
			// leave by Applicable Date & Credit Period etc...
			calculateLeave(hrEligibilityLeaveType, leaveCountModel);
			// A null count means the credit is not due yet in this period, such as a monthly
			// applicable day still ahead. Nothing is created.
			if (leaveCountModel.getLeaveCount() == null) {
				return false;
			}
			// Staff already credited for this leave type in the current period are skipped, so
			// running this again does not create duplicate credits.
			final List<Long> alreadyCreatedUserIds = removeAlreadyAdded(hrEligibilityLeaveType);

			for (final Staff staff : staffList) {
				if (!(alreadyCreatedUserIds.contains(staff.getId()))) {

					final HrEmployeeEligibleLeave hrEmployeeEligibleLeave = new HrEmployeeEligibleLeave();
					hrEmployeeEligibleLeave.setUser(staff);
					// The credit date is the run time, not the applicable date of the setting.
					hrEmployeeEligibleLeave.setCreditDate(new Date());
					hrEmployeeEligibleLeave.setEligibilityLeaveType(hrEligibilityLeaveType);
					hrEmployeeEligibleLeave.setApplicableLeaveCount(leaveCountModel.getApplicableLeaveCount());
					hrEmployeeEligibleLeave.setLeaveCount(leaveCountModel.getLeaveCount());
					hrEmployeeEligibleLeave.setLeaveType(hrEligibilityLeaveType.getHrLeaveType());
					hrEmployeeEligibleLeaveDAO.create(hrEmployeeEligibleLeave);
				}

			}

			return true;
		} else {
			return false;
		}

	}

	/**
	 * Service period check.
	 *
	 * @param isBasedOnServicePeriod
	 *            the is based on service period
	 * @param calculatedServiceDate
	 *            the calculated service date
	 * @param hrEligibilityLeaveType
	 *            the hr eligibility leave type
	 * @return the date
	 */
	private Date servicePeriodCheck(final Boolean isBasedOnServicePeriod, Date calculatedServiceDate,
			final HrEligibilityLeaveType hrEligibilityLeaveType) {
		// If eligibility settings based on servicePeriodTerm Etc. ,
		// What is the actual service date based on eligibility setting
		// like if Minimum Service Term is 3 months then
		// the date 3 months before today is the calculated service date
		if ((isBasedOnServicePeriod != null) && isBasedOnServicePeriod) {
			// Example: minimum term 3 with MONTH gives today minus 3 months. Only MONTH and YEAR
			// shift the date; any other period type leaves it at today.
			calculatedServiceDate = new Date();
			final LeavePeriodTypeEnum serviceLeaveType = hrEligibilityLeaveType.getHrEligibilitySetting()
					.getServicePeriodType();
			final int serviceDateValue = hrEligibilityLeaveType.getHrEligibilitySetting().getMinimumServiceTerm()
					.intValue();

			if (serviceLeaveType.equals(LeavePeriodTypeEnum.MONTH)) {
				calculatedServiceDate = DateUtil.removeValue(calculatedServiceDate, Calendar.MONTH, serviceDateValue);
			} else if (serviceLeaveType.equals(LeavePeriodTypeEnum.YEAR)) {
				calculatedServiceDate = DateUtil.removeValue(calculatedServiceDate, Calendar.YEAR, serviceDateValue);
			}
		}
		return calculatedServiceDate;
	}

	/**
	 * Eligibility criteria check for staff list.
	 *
	 * @param hrEligibilityLeaveTypeAL
	 *            the hr eligibility leave type AL
	 * @param calculatedServiceDate
	 *            the calculated service date
	 * @param hrEligibilityLeaveType
	 *            the hr eligibility leave type
	 * @return the list
	 */
	private List<Staff> eligibilityCriteriaCheckForStaffList(final HrEligibilityLeaveTypeAL hrEligibilityLeaveTypeAL,
			final Date calculatedServiceDate, final HrEligibilityLeaveType hrEligibilityLeaveType) {
		Gender gender = null;
		Long departmentId = null;
		// GENERIC leaves both gender and department null, so neither filters the staff query.
		// Attribute names and values are matched case-insensitively.
		if (!(hrEligibilityLeaveType.getEligibilityCtiteria().equals(EligibilityCtiteriaEnum.GENERIC))) {
			// IF it is Asked to some gender only or only for department assigned people.
			if (hrEligibilityLeaveType.getEligibilityCtiteria().equals(EligibilityCtiteriaEnum.EMPLOYEEATTRIBUTEBASED)
					&& (hrEligibilityLeaveType.getHrEmployeeAttributeMaster() != null)) {
				if (hrEligibilityLeaveType.getHrEmployeeAttributeMaster().getAttributeName().equalsIgnoreCase("GENDER")) {
					// A value other than MALE or FEMALE leaves gender null, so gender does not
					// filter the query.
					if (hrEligibilityLeaveType.getEmployeeAttributeValue().equalsIgnoreCase("MALE")) {
						gender = Gender.MALE;
					} else if (hrEligibilityLeaveType.getEmployeeAttributeValue().equalsIgnoreCase("FEMALE")) {
						gender = Gender.FEMALE;
					}
				} else if (hrEligibilityLeaveType.getHrEmployeeAttributeMaster().getAttributeName()
						.equalsIgnoreCase("DEPARTMENT")) {
					// The attribute value must be a numeric department id; otherwise parseLong
					// throws NumberFormatException.
					departmentId = Long.parseLong(hrEligibilityLeaveType.getEmployeeAttributeValue());
				}
			}
		}
		// What are the staffs eligible for this leave based on eligibility criteria &
		// other properties
		return staffDAO.findAllEligibleEmployee(calculatedServiceDate, gender, departmentId,
				hrEligibilityLeaveTypeAL.getAcademyLocation().getId());
	}

	/**
	 * Calculate leave.
	 *
	 * @param hrEligibilityLeaveType
	 *            the hr eligibility leave type
	 * @param hrEmployeeEligibleLeave
	 *            the hr employee eligible leave
	 */
	private void calculateLeave(final HrEligibilityLeaveType hrEligibilityLeaveType,
			final HrEmployeeEligibleLeave hrEmployeeEligibleLeave) {
		// Due dates are judged against the current day and month in the default time zone.
		final Calendar cl = Calendar.getInstance();
		// Stays 0.0 unless a separate credit period splits the yearly allowance.
		Double applicableLeaveCount = 0.0;
		Double leaveCount = null;

		if (hrEligibilityLeaveType.getHrEligibilitySetting().getAvailabilityPeriodType()
				.equals(LeavePeriodTypeEnum.MONTH)) {
			// Example: applicable date 5 and today the 10th, so the monthly days are credited now.
			// On the 3rd, leaveCount stays null.
			if ((hrEligibilityLeaveType.getHrEligibilitySetting().getApplicableDate().byteValue()) <= cl
					.get(Calendar.DAY_OF_MONTH)) {
				// if the applicable day of month is not after the current day then it will be
				// added immediate
				leaveCount = hrEligibilityLeaveType.getHrEligibilitySetting().getAvailableLeaveDays();
			}
		} else {
			if (hrEligibilityLeaveType.getHrEligibilitySetting().getIsDifferentCreditPeriod()) {
				// Month sequence is 1-based and Calendar.MONTH is 0-based, hence the minus 1.
				// Example: sequence 4 (April) against Calendar.MONTH 3 is due.
				if (((hrEligibilityLeaveType.getHrEligibilitySetting().getMonths())
						.getMonthSequence().intValue() - 1) <= cl.get(Calendar.MONTH)) {
					// if credit month is not after the current month add immediate
					leaveCount = hrEligibilityLeaveType.getHrEligibilitySetting().getLeaveDaysToCredit();
					// The part of the yearly allowance not credited now. Example: 12 available
					// minus 3 credited leaves 9 applicable.
					applicableLeaveCount = hrEligibilityLeaveType.getHrEligibilitySetting().getAvailableLeaveDays()
							.doubleValue() - leaveCount.doubleValue();
				}
			} else {
				// yearly leave without a separate credit period is credited in full
				leaveCount = hrEligibilityLeaveType.getHrEligibilitySetting().getAvailableLeaveDays();
			}
		}

		hrEmployeeEligibleLeave.setApplicableLeaveCount(applicableLeaveCount);
		hrEmployeeEligibleLeave.setLeaveCount(leaveCount);

	}

	/**
	 * Removes the already added.
	 *
	 * @param hrEligibilityLeaveType
	 *            the hr eligibility leave type
	 * @return the list
	 */
	private List<Long> removeAlreadyAdded(final HrEligibilityLeaveType hrEligibilityLeaveType) {
		final Calendar cl = Calendar.getInstance();
		cl.setTime(new Date());
		// Calendar.MONTH is 0-based; adding 1 gives the 1 to 12 month used by the lookup.
		final int month = cl.get(Calendar.MONTH) + 1;
		final int year = cl.get(Calendar.YEAR);
		final LeavePeriodTypeEnum type = hrEligibilityLeaveType.getHrEligibilitySetting().getAvailabilityPeriodType();

		// If the period type matches no branch, the list stays empty and no staff are skipped.
		List<HrEmployeeEligibleLeave> alreadyCreated = new ArrayList<>();
		if (type.equals(LeavePeriodTypeEnum.YEAR)
				&& !(hrEligibilityLeaveType.getHrEligibilitySetting().getIsDifferentCreditPeriod())) {
			// if months for different credit not selected then
			alreadyCreated = hrEmployeeEligibleLeaveDAO.findAllByCriteria(
					hrEligibilityLeaveType.getHrLeaveType().getId(), hrEligibilityLeaveType.getId(), null, year);
		} else if (type.equals(LeavePeriodTypeEnum.YEAR)
				&& hrEligibilityLeaveType.getHrEligibilitySetting().getIsDifferentCreditPeriod()) {
			// the credit date is the run time, so any credit in the year counts
			alreadyCreated = hrEmployeeEligibleLeaveDAO.findAllByCriteria(
					hrEligibilityLeaveType.getHrLeaveType().getId(), hrEligibilityLeaveType.getId(), null, year);
		} else if (type.equals(LeavePeriodTypeEnum.MONTH)) {
			alreadyCreated = hrEmployeeEligibleLeaveDAO.findAllByCriteria(
					hrEligibilityLeaveType.getHrLeaveType().getId(), hrEligibilityLeaveType.getId(), month, year);
		}

		final List<Long> alreadyCreatedUserIds = new ArrayList<>();

		for (final HrEmployeeEligibleLeave hrEmployeeEligibleLeave : alreadyCreated) {
			alreadyCreatedUserIds.add(hrEmployeeEligibleLeave.getUser().getId());
		}
		return alreadyCreatedUserIds;
	}

	/**
	 * Find by criteria.
	 *
	 * @param userId
	 *            the user id
	 * @param academyLocationId
	 *            the academy location id
	 * @return the list
	 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrEmployeeLeaveDetailsModel> findByCriteria(final Long userId, final Long academyLocationId) {

		final List<HrEmployeeLeaveDetailsModel> returnList = new ArrayList<>();
		final List<HrEmployeeEligibleLeave> creditLeaveList = hrEmployeeEligibleLeaveDAO
				.findAllDetailsByUser(userId, academyLocationId);

		// leaveData sums credits per leave type. idData keeps the id of the last credit row seen
		// for each type, so exactly one model is built per type.
		final Map<Long, Double> leaveData = new HashMap<>();
		final Map<Long, Long> idData = new HashMap<>();
		final Map<Long, Double> availedLeaves = new HashMap<>();
		for (final HrEmployeeEligibleLeave leave : creditLeaveList) {
			if (leaveData.containsKey(leave.getLeaveType().getId())) {
				leaveData.put(leave.getLeaveType().getId(),
						leaveData.get(leave.getLeaveType().getId()).doubleValue() + leave.getLeaveCount());
				idData.put(leave.getLeaveType().getId(), leave.getId());
			} else {
				leaveData.put(leave.getLeaveType().getId(), leave.getLeaveCount());
				idData.put(leave.getLeaveType().getId(), leave.getId());
			}

		}
		for (final HrEmployeeEligibleLeave leave : creditLeaveList) {
			// Only the representative row of each leave type passes this check.
			if (idData.values().contains(leave.getId())) {
				final HrEmployeeLeaveDetailsModel model = new HrEmployeeLeaveDetailsModel();
				model.setAllowAdvance(leave.getEligibilityLeaveType().getHrEligibilitySetting().getIsAllowAdvanceCredit());
				model.setCombinableCount(null);
				model.setId(leave.getId());
				model.setLeaveAvailed(availedLeaves.get(leave.getLeaveType().getId()) != null
						? (availedLeaves.get(leave.getLeaveType().getId())).doubleValue()
						: Double.valueOf(0));
				model.setLeaveTypeId(leave.getLeaveType().getId());
				model.setLeaveTypeName(leave.getLeaveType().getLeaveType());
				// Remaining is the summed credit minus availed. Example: 10 credited and 0 availed
				// leave 10 remaining.
				model.setRemainingLeaves(
						leaveData.get(leave.getLeaveType().getId()).doubleValue() - model.getLeaveAvailed());
				model.setTotalCredit(leaveData.get(leave.getLeaveType().getId()));
				model.setUserId(userId);
				model.setLeaveTypeCode(leave.getLeaveType().getLeaveCode());
				returnList.add(model);
			}

		}

		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrEmployeeEligibleLeave> findForEmployeeLeaveBalance(List<Long> userIds) {
		return hrEmployeeEligibleLeaveDAO.findForEmployeeLeaveBalance(userIds);
	}
}
