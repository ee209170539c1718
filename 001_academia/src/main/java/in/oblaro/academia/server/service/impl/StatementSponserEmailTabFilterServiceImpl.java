/*
 * Saves statement-of-account email filters and counts the students each one matches.
 * saveFilterDetial serialises the submitted criteria to JSON and runs the first criteria entry
 * through findStudentIdsForSOAEmailTab. It then stores the filter with that student count, a
 * PENDING status, the current time and the logged-in user. Student ids come from one or both
 * scholarship services, picked by which status codes were requested. The ids are merged and
 * de-duplicated, then narrowed by totalling each student's bill transactions for the statement
 * period, optionally dropping students with zero outstanding. The grid method pages over saved
 * filters.
 */
package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CriteriaJsonListModel;
import in.oblaro.academia.common.wsentity.JsonNameValueModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StatementSponserEmailTabFilterDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentPaymentPlanEnrollmentDAO;
import in.oblaro.academia.server.entity.StatementSponserEmailTabFilter;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.StatementSponserEmailTabFilterService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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

@Service("statementSponserEmailTabFilterService")
public class StatementSponserEmailTabFilterServiceImpl extends GenericServiceImpl<StatementSponserEmailTabFilter>
		implements StatementSponserEmailTabFilterService
{
	@Autowired
	@Qualifier("statementSponserEmailTabFilterDAO")
	private StatementSponserEmailTabFilterDAO statementSponserEmailTabFilterDAO;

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
	private ScholarshipAwardeeListSetupService scholarshipAwardeeListSetupService;

	@Autowired

	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	StatementSponserEmailTabFilterServiceImpl()
	{
		super();
	}

	/**
	 * Error logger; here it only records a criteria list that fails JSON serialisation.
	 */
	public static final Logger ERRORLOGS = Logger.getLogger("academia-error");

	@Override
	public GenericDAO<StatementSponserEmailTabFilter, Long> getBaseDAO()
	{

		return statementSponserEmailTabFilterDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<StatementEmailTabFilterModel> findGridDataForStatementSponserEmailTabFilter(Long page, int limit, String sort)
	{
		// Sort, page and limit become a criteria object for the paged query. The count query below
		// takes no criteria, so the total does not depend on the page requested.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StatementEmailTabFilterModel> statementEmailTabFilterModel = statementSponserEmailTabFilterDAO
				.findGridDataForStatementSponserEmailTabFilter(dataListCriteria);
		Long totalCount = statementSponserEmailTabFilterDAO.findGridDataForStatementSponserEmailTabFilterTotalCount();
		return new GridData<StatementEmailTabFilterModel>(page, totalCount,
				statementEmailTabFilterModel, limit);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveFilterDetial(StatementEmailTabFilterModel statementEmailTabFilterModel) throws Exception
	{
		// Dozer copies the model's matching properties onto a new entity; criteria, total, status,
		// time and user are then set explicitly below.
		StatementSponserEmailTabFilter statementSponserEmailTabFilter = mapper.map(statementEmailTabFilterModel,
				StatementSponserEmailTabFilter.class);

		ObjectMapper objectMapper = new ObjectMapper();
		// Stays empty if serialisation fails, and the filter is still saved with an empty criteria
		// string.
		String criteraiList = "";
		try
		{
			criteraiList = objectMapper.writeValueAsString(statementEmailTabFilterModel.getCriteriaJsonList());

		}
		catch (JsonProcessingException e)
		{
			ERRORLOGS.info("Json is not Mapping Properly");
		}

		Long totalResult = 0l;

		// Find All Student IDs
		CriteriaJsonListModel criteriaJsonListModel = statementEmailTabFilterModel.getCriteriaJsonList().get(0);

		// Only the first criteria entry is used to compute the count, so the list must hold at
		// least one entry or get(0) throws before anything is saved.
		List<Long> finalStududentSet = findStudentIdsForSOAEmailTab(criteriaJsonListModel);

		// The stored total is the number of distinct matching students; for example, three ids
		// returned gives 3.
		totalResult = Long.valueOf(finalStududentSet.size());

		statementSponserEmailTabFilter.setCriteria(criteraiList);
		statementSponserEmailTabFilter.setTotalResult(totalResult);
		statementSponserEmailTabFilter.setCriteriaStatus("PENDING");
		statementSponserEmailTabFilter.setDateTime(new Date());

		// The applying user is read from the security context and mapped to a User entity for the
		// appliedBy link.
		WSUser wsLoginUser = academiaHelper.getUserFromTheSecurityContext();
		User user = mapper.map(wsLoginUser, User.class);
		statementSponserEmailTabFilter.setAppliedBy(user);

		return statementSponserEmailTabFilterDAO.create(statementSponserEmailTabFilter);
	}

	@Override
	public List<Long> findStudentIdsForSOAEmailTab(CriteriaJsonListModel criteriaJsonListModel) throws Exception
	{

		// Scholarship and accounting year ids arrive as strings; a non-numeric value throws
		// NumberFormatException.
		Long scholarshipId = Long.parseLong(criteriaJsonListModel.getScholarshipId());

		List<JsonNameValueModel> scholarshipStatusDetail = criteriaJsonListModel.getScholarshipStatus();

		String withZeroOutstanding = criteriaJsonListModel.getWithZeroOutstanding();

		List<String> scholarshipStatusList = scholarshipStatusDetail.stream().map(scholarship -> scholarship.getCode())
				.collect(Collectors.toList());

		Long accountingYearId = Long.parseLong(criteriaJsonListModel.getAccountingYearId());

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Statement dates must be in yyyy-MM-dd form; a bad value throws ParseException, which
		// leaves through the throws Exception clause.
		Date statementFromDate = formatter.parse(criteriaJsonListModel.getStatementFrom());
		Date statementToDate = formatter.parse(criteriaJsonListModel.getStatementTo());

		List<Long> filterdStudentIdsForFinance = new ArrayList<>();

		List<Long> studentIdsScholarshipAwardeeStatusEnum = new ArrayList<>();
		List<Long> studentIdsScholarshipNominateOrAwardEnum = new ArrayList<>();

		// Status codes answered by the awardee list setup service.
		List<String> scholarshipAwardeeStatusEnum = Arrays.asList("AWARD_ACTIVATION_PENDING",
				"SCHOLARSHIP_ACTIVATED", "AWARD_ACTIVATION_REJECTED");

		// Status codes answered by the nominate-or-award service; ALL is one of the codes in this
		// list.
		List<String> scholarshipNominateOrAwardEnum = Arrays.asList("ALL", "NOMINATED",
				"AWARDED", "ACCEPTED", "DECLINED",
				"REJECTED", "ACCEPTANCE_PENDING",
				"VERIFICATION_IN_PROGRESS", "DOCUMENT_RE_SUBMISSION");

		String typeOfBalance = "ALL";

		Double minimumBalance = null;

		Double maximumBalance = null;
		// A request can match both groups, in which case both services are queried and their ids
		// merged.
		boolean isScholarshipAwardeeStatusEnum = scholarshipStatusList.stream().anyMatch(scholarshipAwardeeStatusEnum::contains);
		boolean isScholarshipNominateOrAwardEnum = scholarshipStatusList.stream()
				.anyMatch(scholarshipNominateOrAwardEnum::contains);

		if (isScholarshipAwardeeStatusEnum)
		{
			studentIdsScholarshipAwardeeStatusEnum = scholarshipAwardeeListSetupService
					.findAllStudentsFromScholarshipIdsAndScholarshipAwardeeStatusEnum(scholarshipId, scholarshipStatusList,
							accountingYearId);
			// Awardee codes are removed before the second call, so the nominate-or-award service
			// only receives its own codes; for example, [AWARDED, SCHOLARSHIP_ACTIVATED] leaves
			// [AWARDED].
			scholarshipStatusList.removeAll(scholarshipAwardeeStatusEnum);
		}

		if (isScholarshipNominateOrAwardEnum)
		{
			studentIdsScholarshipNominateOrAwardEnum = scholarshipNominateOrAwardService
					.findAllStudentsFromScholarshipIdsAndScholarshipNominateOrAwardStatusEnum(scholarshipId, scholarshipStatusList,
							accountingYearId);
		}
		// CollectionUtils.isEmpty also treats null as empty, so a service returning null adds
		// nothing.
		if (!CollectionUtils.isEmpty(studentIdsScholarshipAwardeeStatusEnum))
		{
			filterdStudentIdsForFinance.addAll(studentIdsScholarshipAwardeeStatusEnum);
		}

		if (!CollectionUtils.isEmpty(studentIdsScholarshipNominateOrAwardEnum))
		{
			filterdStudentIdsForFinance.addAll(studentIdsScholarshipNominateOrAwardEnum);
		}

		// With no scholarship match the transaction lookup is skipped, an empty list is returned,
		// and the saved count becomes 0.
		if (CollectionUtils.isEmpty(filterdStudentIdsForFinance))
		{
			return new ArrayList<Long>(0);
		}

		// A student found by both services is kept only once.
		filterdStudentIdsForFinance = filterdStudentIdsForFinance.stream().distinct().collect(Collectors.toList());

		return fetchAllStudentTransactions(filterdStudentIdsForFinance, minimumBalance, maximumBalance, typeOfBalance,
				statementFromDate, statementToDate, withZeroOutstanding);
	}

	private List<StatementEmailTabFilterModel> fetchAllStudentTransactions(List<Long> studentIds, Date fromDate, Date toDate)
	{
		if (studentIds != null && studentIds.size() > 100)
		{
			List<List<Long>> batches = ExaminationUtil.splitListIntoBatches(studentIds, 100);
			return batches.stream().flatMap(ids -> studentDAO.fetchAllStudentTransactions(ids, fromDate, toDate).stream())
					.collect(Collectors.toList());
		}
		else
		{
			return studentDAO.fetchAllStudentTransactions(studentIds, fromDate, toDate);
		}
	}

	/**
	 * Loads all bill transactions for the given students within the statement window and folds
	 * them into one debit and one credit total per student. It returns the ids that pass the
	 * zero-outstanding rule, in the map's iteration order rather than the input order.
	 */
	private List<Long> fetchAllStudentTransactions(List<Long> studentIds, Double minimumBalance, Double maximumBalance,
			String typeOfBalance, Date fromDate, Date toDate, String withZeroOutstanding)
	{
		WSSoaFilter soaFilter = new WSSoaFilter();
		soaFilter.setBillUserType("STUDENT");

		// Duplicate ids collapse into the set that the DAO filter takes.
		Set<Long> longSet = new HashSet<>(studentIds);
		soaFilter.setCandidateIds(longSet);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A null date is sent as a single space. In the call from findStudentIdsForSOAEmailTab
		// both dates come from a successful parse, so both are set.
		String fromDateString = " ";
		String toDateString = " ";
		if (fromDate != null)
		{
			fromDateString = formatter.format(fromDate);
		}
		if (toDate != null)
		{
			toDateString = formatter.format(toDate);
		}
		soaFilter.setStatementFrom(fromDateString);
		soaFilter.setStatementTo(toDateString);

		List<WSSOAViewModel> allTransactionList = billHeaderDAO.fetchSOATransactions(soaFilter);

		// Sum debits (positive amounts) and credits (negative amounts) per student
		Map<Long, StatementEmailTabFilterModel> statementAccModelMap = new ConcurrentHashMap<>();
		// Positive amounts add to the debit total; zero or negative amounts add their absolute
		// value to the credit total, with each addition done in BigDecimal. For example, +500,
		// -200 and -300 for one student give debit 500 and credit 500.
		for (WSSOAViewModel model : allTransactionList)
		{
			StatementEmailTabFilterModel existingModel = statementAccModelMap.get(model.getUserId());
			if (existingModel != null)
			{
				if (model.getAmount() > 0)
				{
					existingModel.setDebitAmount(BigDecimal.valueOf(existingModel.getDebitAmount())
							.add(BigDecimal.valueOf(model.getAmount())).doubleValue());
				}
				else
				{
					existingModel.setCreditAmount(BigDecimal.valueOf(existingModel.getCreditAmount())
							.add(BigDecimal.valueOf(Math.abs(model.getAmount()))).doubleValue());
				}
			}
			else
			{
				// A student's first transaction creates their entry with only the debit or the
				// credit side set.
				StatementEmailTabFilterModel newModel = new StatementEmailTabFilterModel();
				newModel.setStudentId(model.getUserId());
				if (model.getAmount() > 0)
				{

					newModel.setDebitAmount(model.getAmount());
				}
				else
				{
					newModel.setCreditAmount(Math.abs(model.getAmount()));
				}
				statementAccModelMap.put(model.getUserId(), newModel);
			}
		}

		ConcurrentLinkedQueue<Long> finalList = new ConcurrentLinkedQueue<>();

		if (statementAccModelMap != null && !statementAccModelMap.isEmpty())
		{

			statementAccModelMap.values().stream().forEach(model1 ->
			{
				Boolean flag = true;

				// Outstanding is credit minus debit. When it is exactly zero and
				// withZeroOutstanding is No, in any case, the student is dropped. In the 500/500
				// example the difference is 0, so that student is excluded for No and kept for any
				// other value.
				if (model1.getCreditAmount() - model1.getDebitAmount() == 0
						&& withZeroOutstanding.equalsIgnoreCase("No"))
				{

					flag = false;
				}
				System.out.println("=================================================");
				System.out.println("Amt:- " + (model1.getCreditAmount() - model1.getDebitAmount()));
				System.out.println("=================================================");
				System.out.println("Amt Condition:- " + (model1.getCreditAmount() - model1.getDebitAmount() == 0));
				System.out.println("=================================================");

				System.out.println("ZeroCondition:- " + withZeroOutstanding);
				if (flag)
				{

					finalList.add(model1.getStudentId());
				}
			});
		}

		// Copies the collected ids into a new list for the caller.
		return new ArrayList<Long>(finalList);
	}
}
