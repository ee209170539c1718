/*
 * Spring service for the services a person has opted into, and for the fee coverage and billing
 * tied to them. Most lookups pass straight to PersonServiceOptedDAO inside a transaction. When the
 * person has student records, create hands off to createMulitipleStudentsServiceOptedBill. That
 * method uses the fee plan rule and the stage's submission schedule to choose between prorata
 * back-dated billing, immediate bill generation, or only recording a FeePlanPersonsCovered row.
 * The unOpte and update methods remove or replace those coverage rows for a rule stage, and
 * createTransportDuesReport merges three DAO result sets per user into a dues report.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.PersonServiceModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyExchangeService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "personOptedService". The generic CRUD inherited from
 * GenericServiceImpl works through the DAO returned by getBaseDAO.
 */
@Service("personOptedService")
public class PersonServiceOptedServiceImpl extends GenericServiceImpl<PersonServiceOpted> implements PersonServiceOptedService {

	private final static String STUDENT = "STUDENT";
	/**
	 * Returned by each mutating method below on every path that completes, so it carries no
	 * outcome detail; failures surface only as exceptions.
	 */
	private static final String SUCCESS = "success";
	/**
	 * Chosen by bean name, and also the DAO handed to the generic parent through getBaseDAO.
	 */
	@Autowired
	@Qualifier("personServiceOptedDAO")
	private PersonServiceOptedDAO personServiceOptedDAO;

	@Autowired
	private PersonService personService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;

	@Autowired
	private UserService userService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private CurrencyExchangeService currencyExchangeService;

	@Autowired
	private CurrencyService currencySerivce;

	/**
	 * Package-private no-arg constructor for Spring; the autowired fields are still null while it
	 * runs.
	 */
	PersonServiceOptedServiceImpl() {
	}

	@Override
	public GenericDAO<PersonServiceOpted, Long> getBaseDAO() {
		return personServiceOptedDAO;
	}

	/**
	 * This and the following lookups only open a read-only transaction and return whatever the DAO
	 * query yields.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonServiceOpted> findbypersonIdAndStatus(Long personId, DataListCriteria dataListCriteria, Status status) {
		return personServiceOptedDAO.findbypersonIdAndStatus(personId, dataListCriteria, status);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long personId, Status status) {
		return personServiceOptedDAO.findTotalCount(personId, status);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PersonServiceOpted findById(Long id) {
		return personServiceOptedDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<in.oblaro.academia.server.entity.Service> findAllServices() {
		return personServiceOptedDAO.findAllServices();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonServiceOpted> findAllExpired()
	{
		return personServiceOptedDAO.findAllExpired();
	}
	
	/**
	 * Runs two DAO queries, first for the "STUDENT" category and then for "OTHER", so students
	 * always come first. It rewrites each returned model's value in place as "code - value". For
	 * example, code "C7" and value "Name" become "C7 - Name". A person found by both queries
	 * appears twice.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ActiveInactiveDateValueModel> findAllPersonsByServiceName(String serviceName, List<Long> academyLocationIds, String userName)
	{
		List<ActiveInactiveDateValueModel> returnList = new ArrayList<ActiveInactiveDateValueModel>();
		
		List<ActiveInactiveDateValueModel> allStudents = personServiceOptedDAO.findAllPersonsByServiceName(serviceName, "STUDENT", academyLocationIds, userName);
		for(ActiveInactiveDateValueModel activeInactiveDateValueModel : allStudents)
		{
			activeInactiveDateValueModel.setValue(activeInactiveDateValueModel.getCode() + " - " + activeInactiveDateValueModel.getValue());
			returnList.add(activeInactiveDateValueModel);
		}
		
		List<ActiveInactiveDateValueModel> allStaffs = personServiceOptedDAO.findAllPersonsByServiceName(serviceName, "OTHER", academyLocationIds, userName);
		for(ActiveInactiveDateValueModel activeInactiveDateValueModel : allStaffs)
		{
			activeInactiveDateValueModel.setValue(activeInactiveDateValueModel.getCode() + " - " + activeInactiveDateValueModel.getValue());
			returnList.add(activeInactiveDateValueModel);
		}
		
		return returnList;
	}

	/**
	 * Persists the record and re-reads it by id so its person, fee plan and rule stage can be
	 * followed. It then loads the person to test for student records. Those three associations
	 * must be non-null or the billing step throws. The new id is returned whether or not billing
	 * ran.
	 */
	@Override
	@Transactional
	public Long create(PersonServiceOpted personServiceOpted) throws ValidationException {
		Long personServiceOptedId = personServiceOptedDAO.create(personServiceOpted);
		PersonServiceOpted personServiceOpted2 = personServiceOptedDAO.findById(personServiceOptedId);
		Person person = personService.findById(personServiceOpted2.getPerson().getId());

		// Only persons with at least one student record are billed or covered here; any other
		// person just keeps the stored record.
		if (person.getStudents().size() > 0) {
			// The opted from-date is stripped of its time part before billing, so proration and
			// back-dating start at midnight of that day.
			createMulitipleStudentsServiceOptedBill(personServiceOpted2.getPerson().getId(),
					personServiceOpted2.getFeePlan().getId(), personServiceOpted2.getFeePlanRuleStage().getId(), DateUtil.getDateWithOutTime(personServiceOpted.getFromDate()));
		}

		return personServiceOptedId;
	}

	@Override
	@Transactional
	public String createMulitipleStudentsServiceOptedBill(Long personId, Long feePlanId, Long feePlanRueStageId,
			Date startDate) {
		String billedUserType = "STUDENT";
		if (StringUtils.isNotBlank(billedUserType)) {
			// The person must have a Student row; a null result would throw on getId.
			Student student = studentService.findStudentByPersonId(personId);
			Long studentId = student.getId();
			// Number of submission schedule entries for the stage; zero selects the immediate
			// generateBills branch below when prorata does not apply.
			Long feeSubmissionCount = feePlanSubmissionScheduleService
					.findFeePlanSumissionForPersonServiceOpted(feePlanRueStageId);

			// The rule is resolved by stage and person, then reloaded by id to read its status,
			// flags, fee plan and currency. The coverage rows below link the first instance,
			// feePlanRule.
			FeePlanRule feePlanRule = feePlanRuleService.findFeeSpecficLinType(feePlanRueStageId, personId);
			FeePlanRule feePlanRule1 = feePlanRuleService.findById(feePlanRule.getId());
			Long feePlanRuleId = feePlanRule1.getId();
			// Three-way choice. An active rule whose prorata flag is true takes the prorata path,
			// and a null flag counts as false. Otherwise, a stage with no submission schedule gets
			// coverage plus an immediate bill. Any other case gets coverage, plus a back-dated
			// bill only when a billing date falls today.
			if (feePlanRule1.getStatus().equals(SequenceStatus.ACTIVE) && feePlanRule1.getWhetherProrataBilling() != null
					&& feePlanRule1.getWhetherProrataBilling()) {
				Date currentDate = new Date();

				// Under prorata, only fee plans typed "Services" get anything; other types leave
				// no bill and no coverage row.
				if (feePlanRule1.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
					// Back-dated billing is called first with today's date (no time) and the start
					// date, then prorata billing from the start date. Both use the fee plan's
					// currency and the student's id.
					billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
							DateUtil.getDateWithOutTime(currentDate), startDate,
							feePlanRule1.getFeePlan().getCurrency().getId(), studentId);

					billHeaderService.createProrataBillingForServiceType(feePlanRuleId, startDate,
							feePlanRule1.getFeePlan().getCurrency().getId(), studentId);

					// Coverage row, in the same shape as in the other branches: the person's user,
					// the student, a join date of now, type STUDENT, join sequence 1, and the
					// rule.
					User user = userService.getUserCodeByPersonId(personId);
					FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
					feePlanPersonsCovered.setUser(user);
					feePlanPersonsCovered.setStudent(student);
					feePlanPersonsCovered.setJoinDate(new Date());
					feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
					feePlanPersonsCovered.setJoinSequence(1l);
					feePlanPersonsCovered.setFeePlanRule(feePlanRule);

					feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
				}

			} else if (feeSubmissionCount == 0) {
				// No submission schedule for the stage. Coverage is recorded first, then a
				// receivable SERVICE_PROVIDED bill is raised at once for the student through
				// generateBills, with bill-for id 6 and most other arguments null.
				User user = userService.getUserCodeByPersonId(personId);

				FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
				feePlanPersonsCovered.setUser(user);
				feePlanPersonsCovered.setStudent(student);
				feePlanPersonsCovered.setJoinDate(new Date());
				feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
				feePlanPersonsCovered.setJoinSequence(1l);
				feePlanPersonsCovered.setFeePlanRule(feePlanRule);

				feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);

				Long billForId = 6l;
				billHeaderService.generateBills(feePlanId, feePlanRueStageId, null, null, RaiseBillType.SERVICE_PROVIDED,
						student.getId(), billedUserType, null, null, RaiseBillCategory.BILL_RECEIVABLE, null, null,
						billForId, null, null, null, null, null, null, null, null);

			} else {
				// The stage has a schedule. Whether a bill is raised now depends on some fee plan
				// billing date equalling the current date.
				if (whetherBillGeneratedOrNot(feePlanRule1)) {
					User user = userService.getUserCodeByPersonId(personId);
					FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
					feePlanPersonsCovered.setUser(user);
					feePlanPersonsCovered.setStudent(student);
					feePlanPersonsCovered.setJoinDate(new Date());
					feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
					feePlanPersonsCovered.setJoinSequence(1l);
					feePlanPersonsCovered.setFeePlanRule(feePlanRule);

					feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
					// Back-dated billing with both dates set to the current date without time, in
					// the fee plan's currency.
					billHeaderService.createBackDateBillingForServiceType(feePlanRule1.getId(),
							DateUtil.getDateWithOutTime(DAOUtil.CurrentDate()), DateUtil.getDateWithOutTime(DAOUtil.CurrentDate()),
							feePlanRule1.getFeePlan().getCurrency().getId(), student.getId());
				} else {
					// No billing date matches today, so only coverage is recorded and no bill is
					// raised here.
					User user = userService.getUserCodeByPersonId(personId);
					FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
					feePlanPersonsCovered.setUser(user);
					feePlanPersonsCovered.setStudent(student);
					feePlanPersonsCovered.setJoinDate(new Date());
					feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
					feePlanPersonsCovered.setJoinSequence(1l);
					feePlanPersonsCovered.setFeePlanRule(feePlanRule);

					feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);

				}
			}
		}

		return SUCCESS;
	}

	/**
	 * For a student person, fetches every coverage row for the stage and student, then deletes
	 * only those whose hostel room allotment id equals roomAllocationId. Rows with no allotment
	 * are kept. A null roomAllocationId deletes nothing, because equals(null) is false. Persons
	 * without students are left untouched.
	 */
	@Override
	@Transactional
	public String unOpteFeeServiceAtTheTimeOfCheckout(Long personId, Long feePlanRueStageId,
			Long roomAllocationId) {
		Person person = personService.findById(personId);
		if (person.getStudents().size() > 0) {
			Student student = studentService.findStudentByPersonId(personId);
			List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredService
					.findAllByFeePlanRuleStageStudentIdAndHostelRoomId(feePlanRueStageId, student.getId());

			if (feePlanPersonsCovered != null) {
				for (FeePlanPersonsCovered feePlanPersonsCovered2 : feePlanPersonsCovered) {
					if (feePlanPersonsCovered2.getHostelRoomAllotment() != null
							&& feePlanPersonsCovered2.getHostelRoomAllotment().getId() != null
							&& feePlanPersonsCovered2.getHostelRoomAllotment().getId().equals(roomAllocationId)) {
						feePlanPersonsCoveredService.delete(feePlanPersonsCovered2);
					}
				}
			}
		}

		return SUCCESS;
	}

	/**
	 * Deletes the single coverage row for the stage and the person's student, if there is one.
	 * Persons without student records are left untouched.
	 */
	@Override
	@Transactional
	public String unOpteFeeService(Long personId, Long feePlanRueStageId) {
		Person person = personService.findById(personId);
		if (person.getStudents().size() > 0) {
			Student student = studentService.findStudentByPersonId(personId);
			FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredService
					.findAllByFeePlanRuleStageAndStudentId(feePlanRueStageId, student.getId());

			if (feePlanPersonsCovered != null) {
				feePlanPersonsCoveredService.delete(feePlanPersonsCovered);
			}
		}

		return SUCCESS;
	}

	/**
	 * Moves a student's service to a new rule stage. If the new stage has a submission schedule
	 * and the student is not yet covered for it, coverage for the old stage is deleted and
	 * coverage for the new stage is created. Otherwise, a bill for the new stage is raised unless
	 * one already exists.
	 */
	@Override
	@Transactional
	public String updateFeeService(Long personId, Long feePlanRueStageId, Long feePlanId,
			Long personServiceOptedId) {
		Person person = personService.findById(personId);
		if (person.getStudents().size() > 0) {
			Student student = studentService.findStudentByPersonId(personId);
			Long feeSubmissionCount = feePlanSubmissionScheduleService
					.findFeePlanSumissionForPersonServiceOpted(feePlanRueStageId);
			if (feeSubmissionCount > 0) {
				FeePlanPersonsCovered feePlanPersonsCovereds = feePlanPersonsCoveredService
						.findAllByFeePlanRuleStageAndStudentId(feePlanRueStageId, student.getId());
				if (null == feePlanPersonsCovereds) {
					// The old stage comes from the stored PersonServiceOpted row. So the old
					// coverage is found only while that row still holds the previous stage, which
					// means this call must come before the row is saved with the new stage.
					PersonServiceOpted personServiceOpted = personServiceOptedDAO.findById(personServiceOptedId);
					FeePlanPersonsCovered feePlanPersonsCoveredExist = feePlanPersonsCoveredService
							.findAllByFeePlanRuleStageAndStudentId(personServiceOpted.getFeePlanRuleStage().getId(),
									student.getId());
					if (feePlanPersonsCoveredExist != null) {
						feePlanPersonsCoveredService.delete(feePlanPersonsCoveredExist);
					}
					// Looked up by the new stage and the person; this rule is linked to the
					// replacement coverage row.
					FeePlanRule feePlanRule = feePlanRuleService.findFeeSpecficLinType(feePlanRueStageId, personId);
					User user = userService.getUserCodeByPersonId(personId);

					FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
					feePlanPersonsCovered.setUser(user);
					feePlanPersonsCovered.setStudent(student);
					feePlanPersonsCovered.setJoinDate(new Date());
					feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
					feePlanPersonsCovered.setJoinSequence(1l);
					feePlanPersonsCovered.setFeePlanRule(feePlanRule);
					feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
				}

			} else {
				// Without a schedule, coverage rows are not changed. The count guards against
				// raising a second bill for the same student and stage when this is called again.
				Long generatedBillCount = billHeaderService
						.wheatherPersonServiceBillGeneratedOrNot(student.getId(), feePlanRueStageId);
				if (generatedBillCount == 0) {
					String billedUserType = "STUDENT";
					Long billForId = 6l;
					billHeaderService.generateBills(feePlanId, feePlanRueStageId, null, null,
							RaiseBillType.SERVICE_PROVIDED, student.getId(), billedUserType, null, null,
							RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null, null, null,
							null);
				}
			}
		}
		return SUCCESS;
	}

	/**
	 * Fetches route rows, then student details and amount rows for all of their user ids, and
	 * merges both into each route row by user id. The scans are nested, so the cost is route rows
	 * times detail rows. Only rows whose billable and balance amounts are set and whose balance is
	 * above zero are returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSTransportReport> createTransportDuesReport(Long id, Long serviceRouteId, Long programId,
			Long batchId, Long periodId, Long sectionId, List<Long> academyLocationList, DataListCriteria dataListCriteria)
	{
		List<WSTransportReport> routeDetails = personServiceOptedDAO.findTransportReportRouteDetails(id, serviceRouteId, programId, batchId, periodId, sectionId, academyLocationList, dataListCriteria);
		List<WSTransportReport> wsDataList = new ArrayList<>(routeDetails.size());
		List<Long> userId = new ArrayList<>();

		for (WSTransportReport wsReport : routeDetails)
		{
			userId.add(wsReport.getUserId());
		}

		List<WSTransportReport> studentDetails = personServiceOptedDAO.findTransportReportStudentDetails(userId);
		List<WSTransportReport> amountDetails = personServiceOptedDAO.findTransportReportAmountDetails(userId);

		for (WSTransportReport wsReport : routeDetails)
		{
			// Totals restart for each route row, so amounts never carry over between users.
			Double totalBillableAmount = 0.0;
			Double totalAdjustedAmount = 0.0;
			Double totalBalanceAmount = 0.0;
			Long wsUserId = wsReport.getUserId();
			for (WSTransportReport student : studentDetails)
			{

				// Several detail rows for one user leave the values of the last match.
				if (wsUserId.equals(student.getUserId()))
				{
					wsReport.setServiceRouteName(student.getServiceRouteName());
					wsReport.setStudentId(student.getStudentId());
					wsReport.setStudentName(student.getStudentName());
				}
			}
			for (WSTransportReport amount : amountDetails)
			{

				if (wsUserId.equals(amount.getUserId()))
				{
					// Amounts are unboxed here, so each matching row needs non-null billable and
					// adjusted amounts.
					totalBillableAmount += amount.getBillableAmount();
					totalAdjustedAmount += amount.getAdjustedAmount();
					if (amount.getExchangeRate() != null && amount.getBaseCurrencyCode() != null)
					{
						// With both an exchange rate and a base currency code, the balance is set
						// to the converted amount minus the adjusted amount times the rate. For
						// example, 1000 - 200 * 1.5 = 700.
						totalBalanceAmount = amount.getOrgCurrconvertedAmount() - (amount.getAdjustedAmount() * amount.getExchangeRate());
					} else
					{
						totalBalanceAmount += amount.getBalanceAmount();
					}

					wsReport.setBillableAmount(totalBillableAmount);
					wsReport.setAdjustedAmount(totalAdjustedAmount);
					wsReport.setBalanceAmount(totalBalanceAmount);
					// The currency ids, names and labels below are taken from the amount row being
					// processed, so with several rows the last one wins.
					if (null != amount.getAcadLocBaseCurrencyId())
					{
						Long acaLocBaseCurrencyId = amount.getAcadLocBaseCurrencyId();
						wsReport.setAcadLocBaseCurrencyId(acaLocBaseCurrencyId);
					}
					Long baseCurrencyId = amount.getBaseCurrencyId();
					wsReport.setBaseCurrencyId(baseCurrencyId);
					Long currencyId = amount.getCurrencyId();
					wsReport.setCurrencyId(currencyId);
					String baseCurrencyName = amount.getBaseCurrencyName();
					wsReport.setBaseCurrencyName(baseCurrencyName);

					if (amount.getExchangeRate() != null && amount.getBaseCurrencyName() != null)
					{
						if (!amount.getCurrencyId().equals(amount.getBaseCurrencyId()))
						{
							// Builds a label such as " 1 AAA = 1.5 BBB". It is "-" when the row's
							// currency is already the base currency, and null when either the rate
							// or the base currency name is absent.
							wsReport.setCurrencyExchangeRate(" 1 " + amount.getCurrencyName() + " = " + amount.getExchangeRate() + " " + amount.getBaseCurrencyName());
						} else
						{
							wsReport.setCurrencyExchangeRate("-");
						}
					} else
					{
						wsReport.setCurrencyExchangeRate(null);
					}
					if (amount.getOrgCurrconvertedAmount() != null && amount.getBaseCurrencyCode() != null)
					{
						wsReport.setCurrencyConvertedFee(amount.getOrgCurrconvertedAmount());
					} else
					{
						wsReport.setCurrencyConvertedFee(null);
					}
					if (amount.getExchangeRate() != null && amount.getBaseCurrencyCode() != null)
					{
						// Paid amount in the base currency: the running adjusted total times this
						// row's exchange rate.
						wsReport.setCurrencyConvertedPaid(totalAdjustedAmount * (amount.getExchangeRate()));
					} else
					{
						wsReport.setCurrencyConvertedPaid(null);
					}
				}
			}
			// A route row with no matching amount row keeps the amounts set by the route query,
			// and is dropped when those are null.
			if (wsReport.getBillableAmount() != null && wsReport.getBalanceAmount() != null)
			{
				if (wsReport.getBalanceAmount() > 0)
				{
					wsDataList.add(wsReport);
				}
			}
		}
		return wsDataList;
	}

	/**
	 * Looks up coverage by the opted record's rule stage id, which may be null, type STUDENT, and
	 * the person's student id. A person without students is searched with id 0.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonsCovered> checkPersonCovered(PersonServiceOpted personServiceOpted) {
		Long feePlanRuleId = null;
		if (personServiceOpted.getFeePlanRuleStage() != null) {
			feePlanRuleId = personServiceOpted.getFeePlanRuleStage().getId();
		}
		Long userId = 0l;
		Person person = personService.findById(personServiceOpted.getPerson().getId());
		if (person.getStudents() != null && person.getStudents().size() > 0) {
			Student student = studentService.findStudentByPersonId(person.getId());
			userId = student.getId();

		}

		return feePlanPersonsCoveredService.findPersonCoveredByRuleIdAndPersonTypeAndUserId(feePlanRuleId,
				FeePersonIdType.STUDENT, userId);
	}

	/**
	 * Deletes by id only; other fields of the passed object are ignored.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeePlanPersonsCovered(FeePlanPersonsCovered feePlanPersonsCovered) {
		feePlanPersonsCoveredService.delete(feePlanPersonsCovered.getId());

	}

	/**
	 * Passes the criteria straight to the DAO; any of the ids may be passed through as given.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<PersonServiceModel> findByCriteria(Long serviceId, Long programId, Long batchId, Long periodId,
			Long intakeYearId, Long academyLocationId)
	{
		return personServiceOptedDAO.findByCriteria(serviceId, programId, batchId, periodId, intakeYearId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public PersonServiceOpted findActiveServiceByPersonAndService(Long personId, Long serviceId)
	{
		return personServiceOptedDAO.findActiveServiceByPersonAndService(personId, serviceId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ActiveInactiveDateValueModel> findAllPersonsByServiceNameAndUserType(String serviceName, Long userType, List<Long> academyLocationIdses, String userName, List<Long> userIds) {
		return personServiceOptedDAO.findAllPersonsByServiceNameAndUserType(serviceName, userType, academyLocationIdses, userName, userIds);
	}

	/**
	 * True when any billing date of the rule's fee plan compares equal to DAOUtil.CurrentDate().
	 * Date.compareTo is exact to the millisecond, so a match needs the very same instant. A null
	 * billings list gives false. The method has no transaction of its own and runs inside the
	 * caller's.
	 */
	@Override
	public Boolean whetherBillGeneratedOrNot(FeePlanRule feePlanRule){

		if (feePlanRule.getFeePlan().getFeePlanBillings() != null) {
			for (FeePlanBilling feePlanBilling : feePlanRule.getFeePlan().getFeePlanBillings()) {
				if (feePlanBilling.getDateOfBilling().compareTo(DAOUtil.CurrentDate()) == 0) {
					return Boolean.TRUE;
				}
			}
		}

		return Boolean.FALSE;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonServiceOpted findByPersonAndServiceName(Long personId, String serviceName) {
		return personServiceOptedDAO.findByPersonAndServiceName(personId,serviceName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonServiceOpted findByPersonAndServiceNameWhetherDeleted(Long personId, String serviceName) {
		return personServiceOptedDAO.findByPersonAndServiceNameWhetherDeleted(personId,serviceName);
	}

	/**
	 * Runs in a read-only transaction and only returns what the DAO query yields for the given
	 * service ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonServiceOpted> rejectHostelApplicationByServiceId(List<Long> serviceIdList) {
		return personServiceOptedDAO.rejectHostelApplicationByServiceId(serviceIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonServiceOpted findByPersonFeePlanRuleIdAndStatus(Long personId, Long feePlanRuleStageId) {
		return personServiceOptedDAO.findByPersonFeePlanRuleIdAndStatus(personId, feePlanRuleStageId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAngularPersonServiceOpted> findServicesBasedOnPersonIdAndStatus(Long personId, Status status) {
		return personServiceOptedDAO.findServicesBasedOnPersonIdAndStatus(personId,status);
	}
}
