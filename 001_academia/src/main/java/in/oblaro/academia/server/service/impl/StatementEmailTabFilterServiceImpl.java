/*
 * Saves a statement-of-account email filter and records how many students it currently selects.
 * saveFilterDetial maps the incoming model to an entity and labels it from the first criteria
 * entry's active flag and admin id. It then serializes the whole criteria list to JSON and stores
 * the count from findStudentIdsForSOAEmailTab with status PENDING. Student selection narrows in
 * stages: a DAO query over academic filters, an optional payment-plan enrollment check, then
 * per-student debit and credit totals from SOA and opening-balance transactions, tested against
 * balance type, bounds and the zero-outstanding choice. The grid method pages through saved
 * filters.
 */
package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CriteriaJsonListModel;
import in.oblaro.academia.common.wsentity.JsonNameValueModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StatementEmailTabFilterDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentPaymentPlanEnrollmentDAO;
import in.oblaro.academia.server.entity.StatementEmailTabFilter;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StatementEmailTabFilterService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service("statementEmailTabFilterService")
public class StatementEmailTabFilterServiceImpl extends GenericServiceImpl<StatementEmailTabFilter>
		implements StatementEmailTabFilterService {

	@Autowired
	@Qualifier("statementEmailTabFilterDAO")
	private StatementEmailTabFilterDAO statementEmailTabFilterDAO;

	@Autowired
	StudentPaymentPlanEnrollmentDAO studentPaymentPlanEnrollmentDAO;
	
	@Autowired
	BillHeaderDAO billHeaderDAO;

	@Autowired
	ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private DozerBeanMapper mapper;

	StatementEmailTabFilterServiceImpl() {
		super();
	}

	/**
	 * In this class it is written to only when the criteria list fails to serialize in
	 * saveFilterDetial.
	 */
	public static final Logger ERRORLOGS = Logger.getLogger("academia-error");

	/**
	 * Hands statementEmailTabFilterDAO to the GenericServiceImpl base as its DAO.
	 */
	@Override
	public GenericDAO<StatementEmailTabFilter, Long> getBaseDAO() {
		return statementEmailTabFilterDAO;
	}

	/**
	 * Runs in a read-write transaction. The entity is mapped before the list is checked, so an
	 * empty criteria list throws IllegalArgumentException only after mapping. Label, admin and
	 * student count all come from entry 0, while the stored JSON holds every entry.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveFilterDetial(StatementEmailTabFilterModel statementEmailTabFilterModel) throws Exception {

		StatementEmailTabFilter statementEmailTabFilter = mapper.map(statementEmailTabFilterModel,StatementEmailTabFilter.class);
		ObjectMapper objectMapper = new ObjectMapper();
		List<CriteriaJsonListModel> criteriaJsonList = statementEmailTabFilterModel.getCriteriaJsonList();
		if (criteriaJsonList == null || criteriaJsonList.isEmpty()) {
			throw new IllegalArgumentException("Criteria list cannot be null or empty");
		}
		// Extract active status and admin id once
		CriteriaJsonListModel criteriaModel = criteriaJsonList.get(0);
		// Boolean.TRUE.equals treats a null flag as inactive, so no unboxing failure can occur
		// here.
		Boolean isActive = Boolean.TRUE.equals(criteriaModel.getIsActive());
		Long adminId = criteriaModel.getAdminId();

		// Set Admin
		if (adminId != null) {
			// Only the id is set on a new User, so the saved filter refers to the admin by id
			// alone.
			User admin = new User();
			admin.setId(adminId);
			statementEmailTabFilter.setAdmin(admin);
		}

		// Build and set criteriaFor string
		String criteriaFor = buildCriteriaFor(isActive, adminId != null);
		// For example, an active flag of true with admin id 7 gives "Active Students (Admin
		// Based)".
		statementEmailTabFilter.setCriteriaFor(criteriaFor);

		// Set criteriaFor in each criteria model
		criteriaJsonList.forEach(c -> c.setCriteriaFor(criteriaFor));

		// Serialize criteria list
		String criteriaList;
		try {
			// A JsonProcessingException is logged and rethrown unchecked, so the save stops before
			// the student search runs.
			criteriaList = objectMapper.writeValueAsString(criteriaJsonList);
		} catch (JsonProcessingException e) {
			ERRORLOGS.error("Error while mapping criteria JSON", e);
			throw new RuntimeException("Failed to serialize criteria JSON", e);
		}

		
		// Only the first entry is evaluated for the count; any further entries are stored but not
		// searched here.
		List<Long> finalStudentIds = findStudentIdsForSOAEmailTab(criteriaModel);
		
		 // Set values
        statementEmailTabFilter.setCriteria(criteriaList);
        // totalResult records the count only, not the ids themselves.
        statementEmailTabFilter.setTotalResult(finalStudentIds != null ? (long)finalStudentIds.size() : 0);
        statementEmailTabFilter.setCriteriaStatus("PENDING");
        
		
		
		// Returns whatever identifier the DAO create call yields for the new row.
		return statementEmailTabFilterDAO.create(statementEmailTabFilter);
		
	}

	/**
	 * Two flags map to exactly four fixed labels; active wins the first word and admin adds the
	 * suffix.
	 */
	private String buildCriteriaFor(boolean isActive, boolean isAdminBased) {

		if (isActive && isAdminBased) {
			return "Active Students (Admin Based)";
		} else if (isActive) {
			return "Active Students";
		} else if (isAdminBased) {
			return "Inactive Students (Admin Based)";
		} else {
			return "Inactive Students";
		}
	}

	/**
	 * Each list getter used below must return a non-null list, since stream() is called on it
	 * directly. Both statement dates are required as yyyy-MM-dd text, and a malformed value raises
	 * ParseException from parse. Any empty stage result returns an empty list at once, so later
	 * queries are skipped.
	 */
	@Override
	public List<Long> findStudentIdsForSOAEmailTab(CriteriaJsonListModel criteriaJsonListModel) throws Exception {

		String enrollmentStatus = criteriaJsonListModel.getEnrollmentStatus();
		String criteriaStatus = criteriaJsonListModel.getCriteriaStatus();
		String typeOfBalance = criteriaJsonListModel.getTypeOfBalance();
		Double minimumBalance = criteriaJsonListModel.getMinimumBalance();
		Double maximumBalance = criteriaJsonListModel.getMaximumBalance();

		String statementFrom = criteriaJsonListModel.getStatementFrom();
		String statementTo = criteriaJsonListModel.getStatementTo();
		String withZeroOutstanding = criteriaJsonListModel.getWithZeroOutstanding();

		Boolean isActive = criteriaJsonListModel.getIsActive();
		List<Long> alIds = criteriaJsonListModel.getAcademyLocation().stream()
				.map(JsonNameValueModel::getId).collect(Collectors.toList());
		List<Long> programGroupIds = criteriaJsonListModel.getProgramGroup().stream()
				.map(JsonNameValueModel::getId).collect(Collectors.toList());
		List<Long> programIds = criteriaJsonListModel.getPrograms().stream().map(JsonNameValueModel::getId).collect(Collectors.toList());
		List<Long> batchIds = criteriaJsonListModel.getBatches().stream().map(JsonNameValueModel::getId).collect(Collectors.toList());
		List<Long> studentIds = criteriaJsonListModel.getStudentIds().stream().map(JsonNameValueModel::getId).collect(Collectors.toList());
	    List<Long> seatTypeIds = criteriaJsonListModel.getSeatTypes().stream().map(JsonNameValueModel::getId).collect(Collectors.toList());
		List<Long> periodIds = criteriaJsonListModel.getPeriods().stream().map(JsonNameValueModel::getId).collect(Collectors.toList());
		List<Long> paymentPlanEnrolledIds = criteriaJsonListModel.getPaymentPlanEnrolled().stream().map(JsonNameValueModel::getId).collect(Collectors.toList());
		// Created locally because SimpleDateFormat is not thread-safe; the parsed dates carry a
		// midnight time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date statementFromDate = formatter.parse(statementFrom);
		Date statementToDate = formatter.parse(statementTo);

		// Returns student ids, not a count, matching the academic filters, enrollment status,
		// criteria status and active flag.
		List<Long> studentsIdsForCommonFilter = statementEmailTabFilterDAO.findAllCountOfStudentForCriteria(alIds,
				programGroupIds, programIds, batchIds, seatTypeIds, studentIds, periodIds,
				enrollmentStatus, criteriaStatus, isActive);
		if (CollectionUtils.isEmpty(studentsIdsForCommonFilter)) {
			return Collections.emptyList();
		}

		List<Long> filteredStudentIdsForFinance = new ArrayList<Long>();
		// When plans are selected, a student must be enrolled in one of them. An empty match ends
		// the search instead of falling back to all students.
		if (!CollectionUtils.isEmpty(paymentPlanEnrolledIds)) {
			List<Long> paymentPlanFilteredStudentIds = getStudentBypaymentPlanEnrolledIds(
					studentsIdsForCommonFilter, paymentPlanEnrolledIds);
			if (CollectionUtils.isEmpty(paymentPlanFilteredStudentIds)) {
				return Collections.emptyList();
			}
			filteredStudentIdsForFinance.addAll(paymentPlanFilteredStudentIds);
		}else {
			//if no paymentplan enrolled ids will add all students.
			filteredStudentIdsForFinance.addAll(studentsIdsForCommonFilter);
		}
		
		if (CollectionUtils.isEmpty(filteredStudentIdsForFinance)) {
			return Collections.emptyList();
		}
	
		// The final stage keeps only the ids whose transaction balances pass the balance and
		// zero-outstanding rules.
		List<Long> finalStudentIds = fetchAllStudentTransactions(filteredStudentIdsForFinance, minimumBalance,
				maximumBalance, typeOfBalance, statementFromDate, statementToDate, withZeroOutstanding);

		return finalStudentIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<StatementEmailTabFilterModel> findGridDataForStatementEmailTabFilter(Long page, int limit,
			String sort) {

		// Sort, page and limit are turned into DAO paging criteria.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StatementEmailTabFilterModel> statementEmailTabFilterModel = statementEmailTabFilterDAO
				.findGridDataForStatementEmailTabFilter(dataListCriteria);
		// The total is queried separately from the page, so the grid receives the full number of
		// saved filters rather than this page's size.
		Long totalCount = statementEmailTabFilterDAO.findGridDataForStatementEmailTabFilterTotalCount();
		return new GridData<>(page, totalCount,
				statementEmailTabFilterModel, limit);
	}

	

	/**
	 * Lists over 100 ids are split into batches of 100 and the results are concatenated. For
	 * example, 250 ids become three queries of 100, 100 and 50, while exactly 100 ids go in one
	 * call.
	 */
	private List<Long> getStudentBypaymentPlanEnrolledIds(List<Long> studentIds, List<Long> paymentPlanEnrolledIds) {
		if ((studentIds != null) & (studentIds.size() > 100)) {
			List<List<Long>> batches = ExaminationUtil.splitListIntoBatches(studentIds, 100);
			return batches.stream().flatMap(ids -> studentPaymentPlanEnrollmentDAO
					.findAllEnrolledStudentInPaymentPlan(ids, paymentPlanEnrolledIds).stream())
					.collect(Collectors.toList());
		} else {
			return studentPaymentPlanEnrollmentDAO.findAllEnrolledStudentInPaymentPlan(studentIds,
					paymentPlanEnrolledIds);
		}
	}

	/**
	 * Builds a debit and credit total per student from window transactions plus opening balances,
	 * then keeps the ids that pass the balance rules. Ids are returned in map iteration order, not
	 * input order.
	 */
	private List<Long> fetchAllStudentTransactions(List<Long> studentIds, Double minimumBalance, Double maximumBalance,
			String typeOfBalance, Date fromDate, Date toDate, String withZeroOutstanding) {

		WSSoaFilter soaFilter = new WSSoaFilter();
		soaFilter.setBillUserType("STUDENT");
		// The set drops duplicate student ids before the DAO query.
		Set<Long> longSet = new HashSet<Long>(studentIds);
		soaFilter.setCandidateIds(longSet);
		// Dates are sent with a time part. Those parsed by the caller always format as 00:00:00.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A missing date is sent as a single space rather than null.
		String fromDateString = " ";
		String toDateString = " ";
		if (fromDate != null) {
			fromDateString = formatter.format(fromDate);

		}

		if (toDate != null) {
			
			toDateString = formatter.format(toDate);
		}
		soaFilter.setStatementFrom(fromDateString);
		soaFilter.setStatementTo(toDateString);

		// method for find Student Transaction details based on filter
		List<WSSOAViewModel> allTransactionList = billHeaderDAO.fetchSOATransactions(soaFilter);
		
		List<WSSOAViewModel> idAmountModels = new ArrayList<>();
		
		// Opening balances are fetched only for students with at least one transaction in the
		// window. Students with no window rows therefore get no totals and are never returned.
		if (!allTransactionList.isEmpty() && allTransactionList != null) {
			// Extract unique filtered student IDs from allTransactionList
			Set<Long> filteredStudentIds = allTransactionList.stream().map(WSSOAViewModel::getUserId)
					.filter(Objects::nonNull).collect(Collectors.toCollection(LinkedHashSet::new));


			WSSoaFilter OBsoaFilter = new WSSoaFilter();
			OBsoaFilter.setBillUserType("STUDENT");
			Set<Long> studIds = new HashSet<Long>(filteredStudentIds);
			OBsoaFilter.setCandidateIds(studIds);
			OBsoaFilter.setStatementFrom(fromDateString);
			OBsoaFilter.setStatementTo(toDateString);
			
			// method for OpeningBalance Transaction of student
			idAmountModels = billHeaderDAO.fetchSOAOpeningBalanceTransactions(OBsoaFilter);
		}
		

		if (!idAmountModels.isEmpty() && idAmountModels != null) {
			// Opening-balance rows join the same list, so they count toward the totals below.
			allTransactionList.addAll(idAmountModels);
		}
		
		
		// One model per user id. Positive amounts add to debit, zero or negative amounts add their
		// absolute value to credit. For example, rows +500, -200 and +100 give debit 600 and
		// credit 200.
		Map<Long, StatementEmailTabFilterModel> statementEmailTabFilterModelMap = new ConcurrentHashMap<>();

		for (WSSOAViewModel model : allTransactionList) {
			StatementEmailTabFilterModel existingModel = statementEmailTabFilterModelMap.get(model.getUserId());
			double amount = model.getAmount();
			if (existingModel != null) {
				// Update existing model
				if (amount > 0) {
					// Rounding after each addition keeps every running total at two decimals.
					double updated = round(existingModel.getDebitAmount() + amount);
					existingModel.setDebitAmount(updated);
				} else {
					double updated = round(existingModel.getCreditAmount() + Math.abs(amount));
					existingModel.setCreditAmount(updated);
				}
			} else {
				// Create new model
				StatementEmailTabFilterModel newModel = new StatementEmailTabFilterModel();
				newModel.setStudentId(model.getUserId());
				if (amount > 0) {
					newModel.setDebitAmount(round(amount));
				} else {
					newModel.setCreditAmount(round(Math.abs(amount)));
				}
				statementEmailTabFilterModelMap.put(model.getUserId(), newModel);
			}
		}

		ConcurrentLinkedQueue<Long> finalList = new ConcurrentLinkedQueue<>();

		if (statementEmailTabFilterModelMap != null && !statementEmailTabFilterModelMap.isEmpty()) {
			statementEmailTabFilterModelMap.values().stream().forEach((statementModel) -> {
				// The flag starts true and each check below can clear it. Only the final
				// zero-outstanding check can set it back.
				Boolean flag = true;
				// condition for with Zero Outstanding Balance
				if (statementModel.getCreditAmount() - statementModel.getDebitAmount() == 0
						&& withZeroOutstanding.equalsIgnoreCase("No")) {
					flag = false;
				}

				// Only one side of the net balance is set. With credit 200 and debit 600,
				// TotalBalanceDr becomes 400, and equal totals set TotalBalanceDr to 0.
				if (statementModel.getCreditAmount() > statementModel.getDebitAmount()) {
					statementModel.setTotalBalanceCr(statementModel.getCreditAmount() - statementModel.getDebitAmount());
				} else {
					statementModel.setTotalBalanceDr(statementModel.getDebitAmount() - statementModel.getCreditAmount());
				}

				// condition for BalanceType filter
				if (StringUtils.isEmpty(typeOfBalance) == false && typeOfBalance.equalsIgnoreCase("CREDIT")) {

					if ((minimumBalance != null && statementModel.getTotalBalanceCr() < minimumBalance)
							|| ((minimumBalance == null && statementModel.getTotalBalanceCr() <= 0))) {
						flag = false;
					} else if ((maximumBalance != null && statementModel.getTotalBalanceCr() > maximumBalance)
							|| ((maximumBalance == null && statementModel.getTotalBalanceCr() <= 0))) {
						flag = false;
					}

				} else if (StringUtils.isEmpty(typeOfBalance) == false && typeOfBalance.equalsIgnoreCase("DEBIT")) {

					if ((minimumBalance != null && statementModel.getTotalBalanceDr() < minimumBalance)
							|| ((minimumBalance == null && statementModel.getTotalBalanceDr() <= 0))) {
						flag = false;
					} else if ((maximumBalance != null && statementModel.getTotalBalanceDr() > maximumBalance)
							|| ((maximumBalance == null && statementModel.getTotalBalanceDr() <= 0))) {
						flag = false;
					}

				}
				// if all selected then below condition will be used
				else {

					// Drops students whose debit and credit totals are both zero or less, unless a
					// bill, payment or receipt status on the model is CANCELLED.
					if ((statementModel.getCreditAmount() <= 0 && statementModel.getDebitAmount() <= 0)
							&& (statementModel.getBillStatus() == null
									|| !statementModel.getBillStatus().equals(BillStatus.CANCELLED))
							&& (statementModel.getPaymentStatus() == null
									|| !statementModel.getPaymentStatus().equals(PaymentStatus.CANCELLED))
							&& (statementModel.getReceiptStatus() == null
									|| !statementModel.getReceiptStatus().equals(ReceiptStatus.CANCELLED))) {
						flag = false;
					}

					// condition for selected MinimumBalance
					else if (minimumBalance != null && minimumBalance > 0
							&& (statementModel.getTotalBalanceCr() == null || statementModel.getTotalBalanceCr() == 0)
							&& (statementModel.getTotalBalanceDr() == null || statementModel.getTotalBalanceDr() == 0)) {
						flag = false;
					} else if (minimumBalance != null
							&& ((statementModel.getTotalBalanceCr() > 0
									&& statementModel.getTotalBalanceCr() < minimumBalance)
									|| (statementModel.getTotalBalanceDr() > 0
											&& statementModel.getTotalBalanceDr() < minimumBalance))) {
						flag = false;
					}

					// condition for selected MaximumBalance
					else if ((maximumBalance != null)
							&& ((statementModel.getTotalBalanceCr() > 0
									&& statementModel.getTotalBalanceCr() > maximumBalance)
									|| (statementModel.getTotalBalanceDr() > 0
											&& statementModel.getTotalBalanceDr() > maximumBalance))) {
						flag = false;
					}
				}
				//condition for zero outstanding balance
				if (statementModel.getCreditAmount() - statementModel.getDebitAmount() == 0
						&& withZeroOutstanding.equalsIgnoreCase("Yes")) {
					flag = true;
				}

				if (flag) {
					finalList.add(statementModel.getStudentId());
				}
			});
		}
		// Copies the queue into a plain list for the caller.
		return new ArrayList<>(finalList);
	}

	/**
	 * new BigDecimal(double) uses the exact binary value. For example, 1.005, stored slightly
	 * below itself, rounds HALF_UP to 1.0 rather than 1.01.
	 */
	private double round(double value) {
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

}
