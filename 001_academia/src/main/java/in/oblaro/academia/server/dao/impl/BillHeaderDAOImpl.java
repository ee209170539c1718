/*
 * Answers bill lookups by assembling HQL from shared pieces: a column list, a join block such as
 * BILL_JOINS or STAGE_JOINS, fixed conditions, the optional conditions a Where collects, then
 * group and order clauses. Values travel as one array of alternating names and values;
 * Where.params puts the filter pairs first and the caller's fixed pairs after, and query binds
 * each pair, expanding collections for in lists. Helpers such as beans, maps, first, sum and count
 * run the query and shape its rows, with paging taken from DataListCriteria. Many queries leave
 * out cancelled bills by binding BillStatus.CANCELLED; outstanding lookups use OPEN_STATUSES.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.SortOrder;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSBillNumberModel;
import in.oblaro.academia.common.wsentity.WSCreditNotes;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WStudentInvoiceDetails;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.PostGLSummarizationRunningNumber;
import in.oblaro.academia.server.entity.PostGlInvoiceReceiptView;
import in.oblaro.academia.server.entity.PostGlPoetView;
import in.oblaro.academia.server.entity.WSNetsuiteCancelInvoiceModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCreditNoteModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroCreditNoteModel;
import in.oblaro.academia.server.entity.WSXeroInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroReceiptModel;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.AgeingReportModel;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundFeeHeadDetailsModel;
import in.oblaro.academia.server.model.AutoBillDuplicateCheckingModel;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.BillHeaderByFeePlanTypeModel;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.model.DiscountEntryModel;
import in.oblaro.academia.server.model.DuplicateBillCheckingModel;
import in.oblaro.academia.server.model.EvaluationGroupBillDetailsModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeHeadModelDit;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.HostelFeeReportModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.LateFeeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.ProformaBillingModel;
import in.oblaro.academia.server.model.SageCancelledInvoiceDataModel;
import in.oblaro.academia.server.model.SageDiscountDataModel;
import in.oblaro.academia.server.model.SageInvoiceDataModel;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.model.StudentBillDetailModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPendingPaymentDetailModel;
import in.oblaro.academia.server.model.SunsuccessFeeDataModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.TransStatementAccountModelDIT;
import in.oblaro.academia.server.model.TransactionDetailsForBlackBaud;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.WSSOAChildViewModel;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * BillHeaderDAOImpl<br/>
 * Hibernate implementation of {@link BillHeaderDAO}. Queries are HQL over the bill entities with
 * all values bound as parameters; model rows are filled by alias-to-bean transformers.
 */
@Repository("billHeaderDAO")
public class BillHeaderDAOImpl extends GenericIDGenDAOImpl<BillHeader, Long> implements BillHeaderDAO {

	/** Statuses of a bill that still has an amount to settle. */
	private static final List<BillStatus> OPEN_STATUSES = Arrays.asList(BillStatus.FULLY_PENDING, BillStatus.PARTLY_SETTLED, BillStatus.PENDING);

	/** Joins used by the bill list and report queries. */
	private static final String BILL_JOINS = " from BillHeader b left join b.student s left join b.applicant ap left join b.user u"
			+ " left join b.sponsor sp left join b.admission ad left join ad.program pg left join ad.batch bt"
			+ " left join b.currency cur left join b.academyLocation al ";

	/** Joins from a bill fee head row to its bill and fee head. */
	private static final String STAGE_JOINS = " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh"
			+ " left join fshc.feePlanRuleStageByFeePlanRuleStageId fprs left join fprs.feePlanRule fpr left join fpr.feePlan fp"
			+ " left join b.student s left join b.applicant ap left join b.admission ad left join ad.program pg left join ad.batch bt"
			+ " left join b.currency cur left join b.academyLocation al ";

	/**
	 * Hands BillHeader.class to GenericIDGenDAOImpl, whose inherited create is what save calls
	 * further down.
	 */
	public BillHeaderDAOImpl() {
		super(BillHeader.class);
	}

	/** Optional "and" conditions with their named parameters. */
	private static class Where {
		/**
		 * Condition text in which each part starts with " and ", so it can follow straight after a
		 * fixed test such as "where 1 = 1" or an owner test like "s.id is not null".
		 */
		private final StringBuilder sql = new StringBuilder();
		/**
		 * Parameter names and values in alternating order, name first, kept in the order the
		 * conditions were added; query later reads them back two at a time.
		 */
		private final List<Object> params = new ArrayList<>();

		/**
		 * Adds the condition and its pair only when a value is present: null, an empty collection
		 * and blank or whitespace text all leave that field unfiltered. Example: and("s.id =
		 * :stId", "stId", null) adds nothing, so callers can chain every optional filter without
		 * branching.
		 */
		Where and(String condition, String name, Object value) {
			if (value != null && !(value instanceof Collection && ((Collection<?>) value).isEmpty())
					&& !(value instanceof String && ((String) value).trim().isEmpty())) {
				sql.append(" and ").append(condition);
				params.add(name);
				params.add(value);
			}
			return this;
		}

		/**
		 * Adds a condition with no value of its own; any named parameter in it (such as
		 * :cancelled) must be bound by the caller, and only when apply is true, so that every
		 * bound name appears in the final text.
		 */
		Where raw(boolean apply, String condition) {
			if (apply) {
				sql.append(" and ").append(condition);
			}
			return this;
		}

		/**
		 * Returns a new array of the filter pairs followed by the caller's extra pairs; the stored
		 * list is copied, not changed, so params and toString can be called in any order and more
		 * than once.
		 */
		Object[] params(Object... more) {
			List<Object> all = new ArrayList<>(params);
			all.addAll(Arrays.asList(more));
			return all.toArray();
		}

		/**
		 * Supplies the collected " and ..." text, which is what lets callers splice the filters in
		 * with plain string concatenation.
		 */
		@Override
		public String toString() {
			return sql.toString();
		}
	}

	/**
	 * Binds kv as name, value pairs: kv[0] is the first name and kv[1] its value, kv[2] the next
	 * name and so on, so kv must have even length with a String at each even index. A Collection
	 * value goes through setParameterList to expand an "in (:name)" list; any other value, null
	 * included, goes through setParameter.
	 */
	private Query query(String hql, Object... kv) {
		Query query = getQueryObject(hql);
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Collection) {
				query.setParameterList((String) kv[i], (Collection<?>) kv[i + 1]);
			} else {
				query.setParameter((String) kv[i], kv[i + 1]);
			}
		}
		return query;
	}

	/**
	 * The same pair binding as query, applied to native SQL; in this class only
	 * insertPostGLRunningNumber builds its statement this way.
	 */
	private Query sqlQuery(String sql, Object... kv) {
		Query query = getSQLQueryObject(sql);
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Collection) {
				query.setParameterList((String) kv[i], (Collection<?>) kv[i + 1]);
			} else {
				query.setParameter((String) kv[i], kv[i + 1]);
			}
		}
		return query;
	}

	/**
	 * Pages only when criteria gives both a page number and a row count, and the count is not -1,
	 * which stands for all rows. The first row is (pageNo - 1) * recordPerPage: page 3 with 20
	 * rows per page starts at row 40 and returns at most 20 rows.
	 */
	private static Query page(DataListCriteria criteria, Query query) {
		if (criteria != null && criteria.getRecordPerPage() != null && criteria.getPageNo() != null
				&& !criteria.getRecordPerPage().equals(-1L)) {
			query.setFirstResult((criteria.getPageNo().intValue() - 1) * criteria.getRecordPerPage().intValue());
			query.setMaxResults(criteria.getRecordPerPage().intValue());
		}
		return query;
	}

	/** Appends the sorters of the criteria to an HQL query whose selected aliases they name. */
	private static String orderBy(DataListCriteria criteria, String defaultOrder) {
		StringBuilder order = new StringBuilder();
		if (criteria != null && criteria.getList() != null) {
			// Keeps only sorters whose property is made of word characters and dots, so nothing
			// else from the criteria reaches the HQL text; the others are dropped without error.
			criteria.getList().stream().filter(s -> s != null && s.getProperty() != null && s.getProperty().matches("[\\w.]+")).forEach(s -> {
				// The first kept sorter opens " order by ", later ones are joined with ", "; any
				// direction other than DESC sorts ascending. Example: billNo DESC then id with no
				// direction gives " order by billNo desc, id asc".
				order.append(order.length() == 0 ? " order by " : ", ").append(s.getProperty())
						.append(SortOrder.DESC.equals(s.getDirection()) ? " desc" : " asc");
			});
		}
		// With no usable sorter the caller's default applies, such as " order by b.id desc", which
		// shows the newest bills first in the grids.
		return order.length() == 0 ? defaultOrder : order.toString();
	}

	/**
	 * Runs the HQL and returns rows as Hibernate gives them, whether entities, single values or
	 * Object[] arrays, cast unchecked to whatever element type the caller expects.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> list(String hql, Object... kv) {
		return query(hql, kv).list();
	}

	/**
	 * list with the page window of the criteria applied before running.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> pageList(DataListCriteria criteria, String hql, Object... kv) {
		return page(criteria, query(hql, kv)).list();
	}

	/**
	 * Fills one new beanClass object per row, setting the property named by each select alias, so
	 * every selected column needs an alias that matches a property of beanClass.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> beans(Class<T> beanClass, String hql, Object... kv) {
		return query(hql, kv).setResultTransformer(Transformers.aliasToBean(beanClass)).list();
	}

	/**
	 * beans with the page window of the criteria; the window and the transformer are independent,
	 * so their order on the query does not matter.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> pageBeans(DataListCriteria criteria, Class<T> beanClass, String hql, Object... kv) {
		return page(criteria, query(hql, kv)).setResultTransformer(Transformers.aliasToBean(beanClass)).list();
	}

	/**
	 * One map per row, keyed by the select aliases; columns without an alias cannot be read by
	 * name.
	 */
	@SuppressWarnings("unchecked")
	private List<Map> maps(String hql, Object... kv) {
		return query(hql, kv).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
	}

	/**
	 * maps with the page window of the criteria applied.
	 */
	@SuppressWarnings("unchecked")
	private List<Map> pageMaps(DataListCriteria criteria, String hql, Object... kv) {
		return page(criteria, query(hql, kv)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
	}

	/**
	 * The first row's map, or a new empty HashMap when no row matches, so callers read keys
	 * without a null check on the map itself.
	 */
	private Map firstMap(String hql, Object... kv) {
		List<Map> rows = maps(hql, kv);
		return rows.isEmpty() ? new HashMap() : rows.get(0);
	}

	/**
	 * Limits the query to one row and returns it, or null when there is none; which row comes
	 * first depends on the HQL's own order by, if it has one.
	 */
	private <T> T first(String hql, Object... kv) {
		List<T> rows = query(hql, kv).setMaxResults(1).list();
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Reads one aggregate value; a sum over no rows comes back null and is returned as 0.0, and
	 * any Number type (Long, Double, BigDecimal) is widened to double.
	 */
	private Double sum(String hql, Object... kv) {
		Object value = query(hql, kv).uniqueResult();
		return value == null ? 0.0 : ((Number) value).doubleValue();
	}

	/**
	 * Like sum for a count query, giving 0 when the single result is null.
	 */
	private Long count(String hql, Object... kv) {
		Object value = query(hql, kv).uniqueResult();
		return value == null ? 0L : ((Number) value).longValue();
	}

	/** Rows of [Long key, Number value] turned into a map of Double totals. */
	private Map<Long, Double> doubleMap(List<Object[]> rows) {
		Map<Long, Double> result = new HashMap<>();
		for (Object[] row : rows) {
			// A null total becomes 0.0, and a key seen twice keeps the value of the later row,
			// since put replaces.
			result.put((Long) row[0], row[1] == null ? 0.0 : ((Number) row[1]).doubleValue());
		}
		return result;
	}

	/** Rows of [Long key, Long value]. */
	private Map<Long, Long> longMap(List<Object[]> rows) {
		Map<Long, Long> result = new HashMap<>();
		for (Object[] row : rows) {
			// Both columns are cast to Long, so the query must select Long values; a repeated key
			// keeps the later row's value.
			result.put((Long) row[0], (Long) row[1]);
		}
		return result;
	}

	/** Rows of [Long key, value], first value per key kept. */
	@SuppressWarnings("unchecked")
	private <V> Map<Long, V> firstValueMap(List<Object[]> rows) {
		Map<Long, V> result = new LinkedHashMap<>();
		for (Object[] row : rows) {
			// putIfAbsent keeps the first row per key, so with "order by ad.id desc" the admission
			// with the highest id wins. Example: rows (7, "A2"), (7, "A1") give {7 = "A2"}.
			result.putIfAbsent((Long) row[0], (V) row[1]);
		}
		return result;
	}

	/** Groups bills by their student id. */
	private Map<Long, List<BillHeader>> byStudent(List<BillHeader> bills) {
		Map<Long, List<BillHeader>> result = new LinkedHashMap<>();
		for (BillHeader bill : bills) {
			// Every bill must have a student, since its id is the key; the LinkedHashMap keeps
			// students and their bills in the order the query returned them.
			result.computeIfAbsent(bill.getStudent().getId(), k -> new ArrayList<>()).add(bill);
		}
		return result;
	}

	/** The bill column that holds the owner for a billed user type text (STUDENT, APPLICANT, USER, SPONSOR). */
	private static String ownerPath(String userType) {
		// No type given falls back to the student column, as does any text not listed in the
		// switch.
		if (userType == null) {
			return "b.student.id";
		}
		// Matching ignores case, so "applicant" and "APPLICANT" both give b.applicant.id; STAFF
		// and FACULTY share USER's column.
		switch (userType.toUpperCase()) {
		case "APPLICANT":
			return "b.applicant.id";
		case "USER":
		case "STAFF":
		case "FACULTY":
			return "b.user.id";
		case "SPONSOR":
			return "b.sponsor.id";
		default:
			return "b.student.id";
		}
	}

	/**
	 * Looks up a BillStatus by its enum name, ignoring case; null or an unknown name gives null,
	 * which the Where filters treat as no status filter. Example: "cancelled" gives CANCELLED.
	 */
	private static BillStatus statusOf(String status) {
		if (status == null) {
			return null;
		}
		for (BillStatus billStatus : BillStatus.values()) {
			if (billStatus.name().equalsIgnoreCase(status)) {
				return billStatus;
			}
		}
		return null;
	}

	/** A category given by name or display text ("Bill Receivable"), or null. */
	private static RaiseBillCategory categoryOf(String text) {
		if (text == null) {
			return null;
		}
		// Turns display text into an enum name: " Bill Receivable " is trimmed, upper-cased and
		// given underscores for spaces, becoming BILL_RECEIVABLE; only spaces are replaced, so
		// text with hyphens or other separators gives no match.
		String name = text.trim().toUpperCase().replace(' ', '_');
		for (RaiseBillCategory category : RaiseBillCategory.values()) {
			if (category.name().equals(name)) {
				return category;
			}
		}
		// Unknown text gives null, and the callers pass that to Where.and, which then drops the
		// category condition altogether.
		return null;
	}

	/** Filters of the bill grid (BillHeaderParameters). */
	private Where billFilter(BillHeaderParameters p) {
		Where w = new Where();
		// A null parameter object means no filters at all, leaving only the owner condition of the
		// grid.
		if (p == null) {
			return w;
		}
		// Each getter adds a condition only when its value is present; list getters feed "in"
		// conditions and single getters "=" tests. The bill number is wrapped in % on both sides,
		// so "B12" finds any number containing B12.
		return w.and("b.raiseBillType = :rbt", "rbt", p.getRaiseBillType())
				.and("b.raiseBillType in (:rbts)", "rbts", p.getRaiseBillTypes())
				.and("b.billGenerationType = :bgt", "bgt", p.getBillGenerationType())
				.and("b.raiseBillCategory = :cat", "cat", p.getRaiseBillCategory())
				.and("b.billStatus = :bst", "bst", p.getBillStatus())
				.and("b.currency.id = :curId", "curId", p.getCurrencyId())
				.and("al.id = :alId", "alId", p.getAcademyLocationId())
				.and("al.id in (:alIds)", "alIds", p.getAcademyLocationIds())
				.and("pg.id = :pgId", "pgId", p.getProgramId())
				.and("pg.id in (:pgIds)", "pgIds", p.getProgramIds())
				.and("bt.id = :btId", "btId", p.getBatchId())
				.and("bt.id in (:btIds)", "btIds", p.getBatchIds())
				.and("s.id = :stId", "stId", p.getStudentId())
				.and("ap.id = :apId", "apId", p.getApplicantId())
				.and("u.id = :uId", "uId", p.getUserId())
				.and("sp.id = :spId", "spId", p.getSponsorId())
				.and("b.feeThirdParties.id = :ftpId", "ftpId", p.getFeeThirdPartyId())
				.and("b.scholarship.id = :schId", "schId", p.getScholarshipId())
				.and("b.billingDate >= :bfd", "bfd", p.getBillingfromdate())
				.and("b.billingDate <= :btd", "btd", p.getBillingtodate())
				.and("b.dueDate >= :dfd", "dfd", p.getBillingduefromdate())
				.and("b.dueDate <= :dtd", "dtd", p.getBillingduetodate())
				.and("b.isFlagEnable = :flag", "flag", p.getIsFlagEnable())
				.and("b.billLabel.id in (:lblIds)", "lblIds", p.getBillLabelIds())
				.and("ad.code = :admCode", "admCode", p.getAdmissionCode())
				.and("b.billNo like :billNo", "billNo", p.getBillNo() == null ? null : "%" + p.getBillNo() + "%");
	}

	/**
	 * Columns shared by the bill grids, aliased for the row maps and using the BILL_JOINS aliases
	 * (cur, al, ad, pg, bt); each owner column string appended after it begins with ", ".
	 */
	private static final String GRID_COLUMNS = "select b.id as id, b.billNo as billNo, b.billingDate as billingDate, b.dueDate as dueDate,"
			+ " b.totalAmount as totalAmount, b.billStatus as billStatus, b.raiseBillType as raiseBillType,"
			+ " b.raiseBillCategory as raiseBillCategory, b.billGenerationType as billGenerationType, cur.name as currencyName,"
			+ " cur.currencyCode as currencyCode, al.id as academyLocationId, al.academyLocationName as academyLocationName,"
			+ " ad.code as admissionCode, pg.id as programId, bt.id as batchId, b.cancellationNarration as cancellationNarration,"
			+ " b.labelText as labelText, b.isFlagEnable as isFlagEnable";

	/**
	 * Assembles a grid page: columns, owner columns, BILL_JOINS, the owner condition, the filters,
	 * then the criteria's sort or newest bill first. Only the filter pairs are bound, so
	 * ownerCondition must contain no named parameter; that is why bill types are written into it
	 * as quoted enum names.
	 */
	private List<Map> grid(DataListCriteria criteria, String ownerColumns, String ownerCondition, BillHeaderParameters p) {
		Where w = billFilter(p);
		return pageMaps(criteria, GRID_COLUMNS + ownerColumns + BILL_JOINS + " where " + ownerCondition + w
				+ orderBy(criteria, " order by b.id desc"), w.params());
	}

	/**
	 * Same joins and filters as grid, returning whole BillHeader entities, unpaged and newest
	 * first; the findTotalRecords methods use it.
	 */
	private List<BillHeader> gridRows(String ownerCondition, BillHeaderParameters p) {
		Where w = billFilter(p);
		return list("select b" + BILL_JOINS + " where " + ownerCondition + w + " order by b.id desc", w.params());
	}

	/**
	 * Counts the bills the matching grid would show, with the same joins, owner condition and
	 * filters and without any order.
	 */
	private Long gridCount(String ownerCondition, BillHeaderParameters p) {
		Where w = billFilter(p);
		return count("select count(b.id)" + BILL_JOINS + " where " + ownerCondition + w, w.params());
	}

	/**
	 * Owner column groups appended to GRID_COLUMNS; each starts with ", " and uses only aliases
	 * that BILL_JOINS defines.
	 */
	private static final String STUDENT_COLS = ", s.id as studentId, s.code as studentCode, s.printName as studentName";
	private static final String SPONSOR_COLS = ", sp.id as sponsorId, sp.sponsorshipCode as sponsorshipCode, sp.sponsorName as sponsorName";
	private static final String USER_COLS = ", u.id as userId, u.code as userCode, u.printName as userName";
	/**
	 * The applicant name comes from apPerson, which BILL_JOINS does not define, so any query using
	 * these columns must add "left join ap.person apPerson" itself.
	 */
	private static final String APPLICANT_COLS = ", ap.id as applicantId, ap.code as applicantCode, apPerson.printName as applicantName";
	/**
	 * Owner condition of the student grid, its entity list and its count.
	 */
	private static final String STUDENT_BILL = "s.id is not null";

	/**
	 * One bill's grid columns plus the student, sponsor, user and applicant columns and the
	 * scholarship id, as a map keyed by alias; an unknown id gives an empty map. The applicant
	 * name is left out because apPerson is not joined here.
	 */
	@Override
	public Map findBillHeaderDetailsById(Long billHeaderId) {
		return firstMap(GRID_COLUMNS + STUDENT_COLS + SPONSOR_COLS + USER_COLS + ", ap.id as applicantId, ap.code as applicantCode,"
				+ " b.reasonForManualBill as reasonForManualBill, b.approvalDate as approvalDate, b.cancellationDate as cancellationDate,"
				+ " sch.id as scholarshipId" + BILL_JOINS + " left join b.scholarship sch where b.id = :id", "id", billHeaderId);
	}

	/**
	 * Bill number smart search: each argument narrows only when given, and the category text is
	 * read through categoryOf, so "Bill Receivable" filters on BILL_RECEIVABLE while unknown text
	 * applies no category filter.
	 */
	@Override
	public List<BillNoSmartSearchDetails> findAllBillNo(String billNo, String studentCode, List<Long> programIds, Long batchId, Long periodId,
			String categoryStr, Long academyLocationId) {
		Where w = new Where().and("b.billNo like :billNo", "billNo", billNo == null ? null : "%" + billNo + "%")
				.and("s.code = :code", "code", studentCode).and("pg.id in (:pgIds)", "pgIds", programIds).and("bt.id = :btId", "btId", batchId)
				.and("ad.programBatchPeriodConfiguration.id = :periodId", "periodId", periodId)
				.and("b.raiseBillCategory = :cat", "cat", categoryOf(categoryStr))
				.and("al.id = :alId", "alId", academyLocationId);
		// "where 1 = 1" gives the " and " conditions a clause to follow; the alias billNO is the
		// property name aliasToBean sets, so its spelling must match the model.
		return beans(BillNoSmartSearchDetails.class, "select b.id as billId, b.billNo as billNO" + BILL_JOINS + " where 1 = 1" + w
				+ " order by b.billNo", w.params());
	}

	/**
	 * Student bill page: grid rows with student columns, limited to bills that have a student.
	 */
	@Override
	public List<Map> findByCriteria(DataListCriteria criteria, BillHeaderParameters parameters) {
		return grid(criteria, STUDENT_COLS, STUDENT_BILL, parameters);
	}

	/**
	 * Sponsor bill page; its count partner is findByCriteriaForSponsorsTotalCount, which uses the
	 * same owner condition.
	 */
	@Override
	public List<Map> findByCriteriaForSponsors(DataListCriteria criteria, BillHeaderParameters parameters) {
		return grid(criteria, SPONSOR_COLS, "sp.id is not null", parameters);
	}

	/**
	 * All student bills matching the filters, as entities and unpaged.
	 */
	@Override
	public List<BillHeader> findTotalRecords(BillHeaderParameters parameters) {
		return gridRows("s.id is not null", parameters);
	}

	/**
	 * All sponsor bills matching the filters, as entities and unpaged.
	 */
	@Override
	public List<BillHeader> findTotalRecordsForSponsor(BillHeaderParameters parameters) {
		return gridRows("sp.id is not null", parameters);
	}

	/**
	 * Dependent bills: the type goes into the HQL as its quoted enum name rather than a bound
	 * value, because grid binds only the filter pairs.
	 */
	@Override
	public List<Map> findByCriteriaForDependentBillType(DataListCriteria criteria, BillHeaderParameters parameters) {
		return grid(criteria, STUDENT_COLS, "b.raiseBillType = '" + RaiseBillType.DEPENDENT_BILLS.name() + "'", parameters);
	}

	/**
	 * Entity list of dependent bills under the same filters, with the type test written as text
	 * for the same reason.
	 */
	@Override
	public List<BillHeader> findTotalRecordsForDependentBillType(BillHeaderParameters parameters) {
		return gridRows("b.raiseBillType = '" + RaiseBillType.DEPENDENT_BILLS.name() + "'", parameters);
	}

	/**
	 * Scholarship bills, with the scholarship id added after the student columns through an
	 * implicit join on b.scholarship.
	 */
	@Override
	public List<Map> findByCriteriaForScholarship(DataListCriteria criteria, BillHeaderParameters parameters) {
		return grid(criteria, STUDENT_COLS + ", b.scholarship.id as scholarshipId", "b.scholarship.id is not null", parameters);
	}

	/**
	 * Scholarship bills as entities, unpaged, under the same filters.
	 */
	@Override
	public List<BillHeader> findTotalRecordsForScholarship(BillHeaderParameters parameters) {
		return gridRows("b.scholarship.id is not null", parameters);
	}

	/**
	 * Service-received bills carry the third party id as their only owner column; the type test is
	 * quoted text as in the dependent grid.
	 */
	@Override
	public List<Map> findByCriteriaForServiceReceived(DataListCriteria criteria, BillHeaderParameters parameters) {
		return grid(criteria, ", b.feeThirdParties.id as feeThirdPartyId", "b.raiseBillType = '" + RaiseBillType.SERVICE_RECEIVED.name() + "'",
				parameters);
	}

	/**
	 * Service-received bills as entities, unpaged.
	 */
	@Override
	public List<BillHeader> findTotalRecordsForServiceReceived(BillHeaderParameters parameters) {
		return gridRows("b.raiseBillType = '" + RaiseBillType.SERVICE_RECEIVED.name() + "'", parameters);
	}

	/**
	 * Bills raised on users, with the user's id, code and name.
	 */
	@Override
	public List<Map> findByCriteriaForUsers(DataListCriteria criteria, BillHeaderParameters parameters) {
		return grid(criteria, USER_COLS, "u.id is not null", parameters);
	}

	/**
	 * User bills as entities, unpaged.
	 */
	@Override
	public List<BillHeader> findTotalRecordsForUsers(BillHeaderParameters parameters) {
		return gridRows("u.id is not null", parameters);
	}

	/**
	 * Applicant bills as entities; no apPerson join is needed since whole bills are selected and
	 * no name column is read.
	 */
	@Override
	public List<BillHeader> findTotalRecordsForApplicant(BillHeaderParameters parameters) {
		return gridRows("ap.id is not null", parameters);
	}

	/**
	 * Applicant grid built here rather than through grid, because APPLICANT_COLS needs the
	 * apPerson join placed after BILL_JOINS and before the where clause.
	 */
	@Override
	public List<Map> findByCriteriaForApplicant(DataListCriteria criteria, BillHeaderParameters parameters) {
		Where w = billFilter(parameters);
		return pageMaps(criteria, GRID_COLUMNS + APPLICANT_COLS + BILL_JOINS + " left join ap.person apPerson where ap.id is not null" + w
				+ orderBy(criteria, " order by b.id desc"), w.params());
	}

	/**
	 * Highest billUniqueNumber so far, narrowed to int, and 0 when there are no bills yet.
	 */
	@Override
	public Integer findMaxBillUniqueNumber() {
		Object max = query("select max(b.billUniqueNumber) from BillHeader b").uniqueResult();
		return max == null ? 0 : ((Number) max).intValue();
	}

	/**
	 * Filters of the bills a student can adjust against: the date texts go through
	 * DAOUtil.stringToDateConvertion, and a null result drops that bound. The open status
	 * condition is always present, since OPEN_STATUSES holds three statuses.
	 */
	private Where adjustmentFilter(Long studentId, String dateFrom, String dateTo, String billNo) {
		return new Where().and("b.student.id = :stId", "stId", studentId)
				.and("b.billingDate >= :from", "from", DAOUtil.stringToDateConvertion(dateFrom))
				.and("b.billingDate <= :to", "to", DAOUtil.stringToDateConvertion(dateTo))
				.and("b.billNo like :billNo", "billNo", billNo == null ? null : "%" + billNo + "%")
				.and("b.billStatus in (:open)", "open", OPEN_STATUSES);
	}

	/**
	 * Bill columns plus the bill's remaining balance, summed over its fee head rows in a
	 * correlated subquery, so the outer query needs no group by.
	 */
	private static final String ADJUSTMENT_COLUMNS = "select b.id as id, b.billNo as billNo, b.billingDate as billingDate, b.dueDate as dueDate,"
			+ " b.totalAmount as totalAmount, b.billStatus as billStatus, b.raiseBillType as raiseBillType, b.raiseBillCategory as raiseBillCategory,"
			+ " cur.id as currencyId, cur.name as currencyName, (select sum(x.balanceAmount) from BillFeePlanRuleStage x where x.billHeader = b) as balanceAmount";

	/**
	 * Paged open bills of a student for adjustment, oldest billing date first with the id breaking
	 * ties.
	 */
	@Override
	public List<Map> findByCriteriaBillAdjustmentFor(DataListCriteria dataListCriteria, Long studentId, String dateFrom, String dateTo,
			String billNo) {
		Where w = adjustmentFilter(studentId, dateFrom, dateTo, billNo);
		return pageMaps(dataListCriteria, ADJUSTMENT_COLUMNS + " from BillHeader b left join b.currency cur where 1 = 1" + w
				+ " order by b.billingDate, b.id", w.params());
	}

	/**
	 * The bills of the adjustment list as entities, unpaged, with the same filters and order.
	 */
	@Override
	public List<BillHeader> findTotalRecordsReceiptForStudent(Long studentId, String dateFrom, String dateTo, String billNo) {
		Where w = adjustmentFilter(studentId, dateFrom, dateTo, billNo);
		return list("select b from BillHeader b where 1 = 1" + w + " order by b.billingDate, b.id", w.params());
	}

	/**
	 * Open bills of one owner, earliest due first: the status argument is the owner's user type
	 * and picks the owner column through ownerPath, so "APPLICANT" matches b.applicant.id; a null
	 * category leaves every category.
	 */
	@Override
	public List<BillHeader> findByTotalPendingBills(Long studentId, String status, RaiseBillCategory billCategory) {
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", billCategory);
		// The bound array holds the category pair (when given) first, then owner and open, as
		// w.params orders them; binding goes by name, so the order only has to keep each name next
		// to its value.
		return list("select b from BillHeader b where " + ownerPath(status) + " = :owner and b.billStatus in (:open)" + w
				+ " order by b.dueDate", w.params("owner", studentId, "open", OPEN_STATUSES));
	}

	/**
	 * Like findByTotalPendingBills but also loads each bill's fee head rows in the same query;
	 * distinct removes the copies the fetch join makes, one per fee head row.
	 */
	@Override
	public List<BillHeader> findByTotalPendingBillingAmount(Long studentId, String status, RaiseBillCategory category) {
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", category);
		return list("select distinct b from BillHeader b join fetch b.billFeePlanRuleStages bs where " + ownerPath(status)
				+ " = :owner and b.billStatus in (:open)" + w, w.params("owner", studentId, "open", OPEN_STATUSES));
	}

	/**
	 * Per-bill sums over its fee head rows; the text ends in "where " so the caller writes the
	 * owner test next. amountPaid and adjustedAmount, amountPending and balanceAmount, and
	 * billAmount and billableAmount are the same sums under two aliases each.
	 */
	private static final String STUDENT_BILL_DETAIL_COLUMNS = "select b.id as billId, b.billNo as billNo, b.raiseBillType as raiseBillType,"
			+ " b.raiseBillCategory as raiseBillCategory, b.billGenerationType as billGenerationType, b.billStatus as billStatus,"
			+ " b.billingDate as billDate, b.dueDate as dueDate, b.cancellationNarration as cancellationNarration, cur.id as currencyId,"
			+ " cur.name as currencyName, cur.currencyCode as currencyCode, sum(bs.feeAmount) as feeAmount, sum(bs.discountAmount) as discount,"
			+ " sum(bs.adjustedAmount) as amountPaid, sum(bs.balanceAmount) as amountPending, sum(bs.billableAmount) as billAmount,"
			+ " sum(bs.adjustedAmount) as adjustedAmount, sum(bs.balanceAmount) as balanceAmount, sum(bs.concessionAmount) as concessionAmount,"
			+ " sum(bs.billableAmount) as billableAmount, b.acadLocCurrConvertedAmount as convertedAmount"
			+ " from BillFeePlanRuleStage bs join bs.billHeader b left join b.currency cur where ";
	/**
	 * Groups by every non-aggregated column of the select, so each bill gives one row; a column
	 * added to the select must be added here too.
	 */
	private static final String STUDENT_BILL_DETAIL_GROUP = " group by b.id, b.billNo, b.raiseBillType, b.raiseBillCategory, b.billGenerationType,"
			+ " b.billStatus, b.billingDate, b.dueDate, b.cancellationNarration, cur.id, cur.name, cur.currencyCode, b.acadLocCurrConvertedAmount";

	/**
	 * Bill summary rows of one owner, earliest due first; the category and status list narrow only
	 * when given.
	 */
	@Override
	public List<StudentBillDetails> findAllStudentBillDetails(Long studentId, String status, RaiseBillCategory category, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", category).and("b.billStatus in (:sts)", "sts", billStatuses);
		return beans(StudentBillDetails.class, STUDENT_BILL_DETAIL_COLUMNS + ownerPath(status) + " = :owner" + w + STUDENT_BILL_DETAIL_GROUP
				+ " order by b.dueDate, b.id", w.params("owner", studentId));
	}

	/**
	 * Counts the owner's bills under the same filters as findAllStudentBillDetails and narrows the
	 * count to int.
	 */
	@Override
	public Integer noOfPendingBillCount(Long studentId, String status, RaiseBillCategory category, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", category).and("b.billStatus in (:sts)", "sts", billStatuses);
		return count("select count(b.id) from BillHeader b where " + ownerPath(status) + " = :owner" + w, w.params("owner", studentId)).intValue();
	}

	/** The callers pass a bill header id: the amounts are those of that one bill's fee heads. */
	@Override
	public Map findTheBillingAmount(Long studentId) {
		// Aggregates without a group by return one row even when no fee head row matches, so for
		// an unknown id the map holds null under each alias rather than being empty.
		return firstMap("select sum(bs.billableAmount) as billableAmount, sum(bs.adjustedAmount) as adjustedAmount,"
				+ " sum(bs.balanceAmount) as balanceAmount from BillFeePlanRuleStage bs where bs.billHeader.id = :id", "id", studentId);
	}

	/**
	 * Paged summary rows of a faculty member's bills; the owner column comes from the status text
	 * through ownerPath, so "FACULTY" selects b.user.id.
	 */
	@Override
	public List<StudentBillDetails> findAllPendingBillsForFacultyPayment(Long facultyId, String status, RaiseBillCategory billCategory,
			DataListCriteria dataListCriteria, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", billCategory).and("b.billStatus in (:sts)", "sts", billStatuses);
		return pageBeans(dataListCriteria, StudentBillDetails.class, STUDENT_BILL_DETAIL_COLUMNS + ownerPath(status) + " = :owner" + w
				+ STUDENT_BILL_DETAIL_GROUP + " order by b.dueDate, b.id", w.params("owner", facultyId));
	}

	/**
	 * The same bills as whole entities, unpaged, for counting.
	 */
	@Override
	public List<BillHeader> findByTotalCountForFacultyPayment(Long facultyId, String status, RaiseBillCategory billCategory,
			List<BillStatus> billStatuses) {
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", billCategory).and("b.billStatus in (:sts)", "sts", billStatuses);
		return list("select b from BillHeader b where " + ownerPath(status) + " = :owner" + w, w.params("owner", facultyId));
	}

	/**
	 * One row per fee head row of a bill with the student's external reference; the callers below
	 * swap the closing "where b.user.id = :userId" with String.replace, so that text must stay
	 * exactly as written.
	 */
	private static final String SERVICE_REQUEST_COLUMNS = "select b.id as id, b.billNo as billNo, b.billStatus as billStatus,"
			+ " b.billingDate as billingDate, b.dueDate as dueDate, b.raiseBillType as raiseBillType, fh.feeHeadName as feeHeadName,"
			+ " bs.billableAmount as feeAmount, bs.adjustedAmount as amountPaid, bs.balanceAmount as amountPending, s.code as studentID,"
			+ " p.externalSysRefOne as externalReference1"
			+ " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh"
			+ " left join b.student s left join s.person p where b.user.id = :userId";

	/**
	 * Replaces the fixed user test with "where 1 = 1", turning user, service request and category
	 * into optional filters; rows are paged and newest bill first.
	 */
	@Override
	public List<ServiceRequestBillDetailsModel> findAllServiceRequestBillDetails(DataListCriteria dataListCriteria, Long userId, Long serviceId,
			RaiseBillCategory billCategory) {
		Where w = new Where().and("b.user.id = :userId", "userId", userId).and("b.serviceRequest.id = :srId", "srId", serviceId)
				.and("b.raiseBillCategory = :cat", "cat", billCategory);
		return pageBeans(dataListCriteria, ServiceRequestBillDetailsModel.class,
				SERVICE_REQUEST_COLUMNS.replace("where b.user.id = :userId", "where 1 = 1") + w + " order by b.id desc", w.params());
	}

	@Override
	public Long findTotalCountServiceRequestBillDetails(Long userId, RaiseBillCategory billCategory, Long serviceId) {
		// Counts fee head rows, not bills, to match the paged list above, which has one row per
		// fee head row.
		Where w = new Where().and("b.user.id = :userId", "userId", userId).and("b.serviceRequest.id = :srId", "srId", serviceId)
				.and("b.raiseBillCategory = :cat", "cat", billCategory);
		return count("select count(bs.id) from BillFeePlanRuleStage bs join bs.billHeader b where 1 = 1" + w, w.params());
	}

	/**
	 * Payable, non-cancelled fee head rows of an applicant, newest bill first; only the first row
	 * is returned, or null. The application id is used when given, else the applicant id, and
	 * either one is matched against ap.id.
	 */
	@Override
	public ApplicationFeeRefundDetailsModel findAllApplicantRefundBillDetails(Long applicantId, Long applicationId) {
		List<ApplicationFeeRefundDetailsModel> rows = beans(ApplicationFeeRefundDetailsModel.class,
				"select ap.id as applicantId, b.billNo as billNo, fh.feeHeadName as feeHead, bs.billableAmount as feeAmount,"
						+ " bs.adjustedAmount as refundedAmount, fp.id as feePlanId, fsm.stageName as stageName, fshc.id as feeStageHeadConfigId"
						+ " from BillFeePlanRuleStage bs join bs.billHeader b join b.applicant ap join bs.feeStageHeadConfiguration fshc"
						+ " join fshc.feeHead fh left join fshc.feePlanRuleStageByFeePlanRuleStageId fprs left join fprs.feePlanStage fsm"
						+ " left join fprs.feePlanRule fpr left join fpr.feePlan fp where ap.id = :apId and b.raiseBillCategory = :payable"
						+ " and b.billStatus <> :cancelled order by b.id desc",
				"apId", applicationId != null ? applicationId : applicantId, "payable", RaiseBillCategory.BILL_PAYABLE, "cancelled", BillStatus.CANCELLED);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Each adjustment of an applicant's fee head by a payment, in payment date order; the id is
	 * chosen the same way as in findAllApplicantRefundBillDetails.
	 */
	@Override
	public List<ApplicationPaymentRefundFeeHeadDetailsModel> findAllApplicantRefundFeeHeadDetails(Long applicationId, Long applicantId) {
		return beans(ApplicationPaymentRefundFeeHeadDetailsModel.class,
				"select fh.feeHeadName as feeHeadName, bs.billableAmount as amount, fad.adjustedAmount as adjustedAmount,"
						+ " ph.paymentVoucherNo as paymentVoucherNo, ph.transactionDate as paymentDate, ph.voucherMode as voucherMode,"
						+ " b.billNo as adjustedBillNo from FeeAdjustmentDetails fad join fad.billFeePlanRuleStage bs join bs.billHeader b"
						+ " join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh join fad.paymentHeader ph"
						+ " where b.applicant.id = :apId order by ph.transactionDate",
				"apId", applicationId != null ? applicationId : applicantId);
	}

	/**
	 * Non-cancelled bills of a sponsor, optionally narrowed by location and by the fee plan behind
	 * their fee head rows; distinct gives each bill once however many rows match.
	 */
	@Override
	public List<BillHeader> checkingBillGeneratedForSponsor(Long sponsorId, Long academyLocationId, Long sponsorFeePlanId) {
		Where w = new Where().and("b.academyLocation.id = :alId", "alId", academyLocationId)
				.and("fpr.feePlan.id = :fpId", "fpId", sponsorFeePlanId);
		return list("select distinct b from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc"
				+ " join fshc.feePlanRuleStageByFeePlanRuleStageId fprs join fprs.feePlanRule fpr where b.sponsor.id = :spId"
				+ " and b.billStatus <> :cancelled" + w, w.params("spId", sponsorId, "cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Invoice lines, one per fee head row, of the given bills in bill order then fee head
	 * sequence; the sponsor join comes after STAGE_JOINS because that block does not join
	 * b.sponsor.
	 */
	@Override
	public List<InvoicePrintingModel> findByIdsByInvoicePrintig(List<Long> billHeaderIds) {
		return beans(InvoicePrintingModel.class, "select b.billNo as billNo, b.totalAmount as totalAmount, b.billingDate as billingDate,"
				+ " b.dueDate as billingDueDate, ad.id as admissionId, pg.programName as program, bt.batchName as batch,"
				+ " fh.feeHeadName as feeHeadName, bs.billableAmount as billableAmount, bs.feeAmount as feeAmount, bs.discountAmount as discountAmount,"
				+ " b.raiseBillCategory as raiseBillCategory, al.id as academyLocationId, al.academyLocationName as academyLocationName,"
				+ " s.id as studentId, s.code as studentCode, s.printName as studentName, ap.id as applicantId, ap.code as applicantCode,"
				+ " sp.sponsorName as sponsorName, sp.sponsorshipCode as sponsorshipCode, cur.currencyCode as currencyCode,"
				+ " bs.id as billFeePlanRuleStagesId" + STAGE_JOINS + " left join b.sponsor sp where b.id in (:ids) order by b.id, fshc.feeHeadSequence",
				"ids", billHeaderIds);
	}

	/**
	 * The callers pass the evaluation group's fee plan id first, then the student ids, then one admission id (third) or a list
	 * of admission ids (fourth).
	 */
	@Override
	public List<EvaluationGroupBillDetailsModel> findAllEvaluationGroupBillDetails(Long facultyProfileId, List<Long> batchIds, Long programId,
			List<Long> batchIds2) {
		// Each of the four conditions is added only when its argument is given, so the single
		// admission and the admission list each apply independently; cancelled bills are always
		// left out.
		Where w = new Where().and("fp.id = :fpId", "fpId", facultyProfileId).and("s.id in (:stIds)", "stIds", batchIds)
				.and("ad.id = :admId", "admId", programId).and("ad.id in (:admIds)", "admIds", batchIds2);
		return beans(EvaluationGroupBillDetailsModel.class, "select fp.id as feePlanId, s.id as studentId, fp.feePlanName as feePlanName,"
				+ " bs.billableAmount as feeAmount, b.billStatus as status, cur.id as currencyId, cur.name as currencyName,"
				+ " cur.currencyCode as currencyCode, b.raiseBillType as raiseBillType" + STAGE_JOINS + " where b.billStatus <> :cancelled" + w,
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Count and total of an applicant's non-cancelled bills in one map; with no bills the count is
	 * 0 and the total null.
	 */
	@Override
	public Map findApplicantBillDetails(Long applicantId) {
		return firstMap("select count(b.id) as noOfBills, sum(b.totalAmount) as totalAmount from BillHeader b where b.applicant.id = :apId"
				+ " and b.billStatus <> :cancelled", "apId", applicantId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Outstanding on a student's receivable bills, summed over fee head rows; 0.0 when nothing
	 * matches, and any status when billStatuses is null or empty.
	 */
	@Override
	public Double studentPendingAmount(Long studentId, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses);
		return sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id = :stId"
				+ " and b.raiseBillCategory = :cat" + w, w.params("stId", studentId, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * The same sum over the student's payable bills.
	 */
	@Override
	public Double studentPendingRefundAmount(Long studentId, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses);
		return sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id = :stId"
				+ " and b.raiseBillCategory = :cat" + w, w.params("stId", studentId, "cat", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Bill columns ending in the student test, so the filters and order can be appended straight
	 * after it.
	 */
	private static final String PENDING_PAYMENT_COLUMNS = "select b.billNo as billNo, b.billGenerationType as billGenerationType,"
			+ " b.raiseBillCategory as raiseBillCategory, b.totalAmount as totalAmount, b.billStatus as billStatus,"
			+ " b.billingDate as billingDate, b.dueDate as dueDate from BillHeader b where b.student.id = :stId";

	/**
	 * Paged pending-payment rows of a student, earliest due first.
	 */
	@Override
	public List<StudentPendingPaymentDetailModel> findAllStudentPendingPaymentDetails(Long studentId, DataListCriteria dataListCriteria,
			List<BillStatus> billStatuses, RaiseBillCategory category) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses).and("b.raiseBillCategory = :cat", "cat", category);
		return pageBeans(dataListCriteria, StudentPendingPaymentDetailModel.class, PENDING_PAYMENT_COLUMNS + w + " order by b.dueDate",
				w.params("stId", studentId));
	}

	/**
	 * Counts the bills of the list above under the same filters.
	 */
	@Override
	public Long totalCountOfStudentPendingPayments(Long studentId, List<BillStatus> billStatuses, RaiseBillCategory category) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses).and("b.raiseBillCategory = :cat", "cat", category);
		return count("select count(b.id) from BillHeader b where b.student.id = :stId" + w, w.params("stId", studentId));
	}

	/**
	 * Bills tied to a course only: "b.course is not null" is fixed, and the course id narrows
	 * further when given.
	 */
	@Override
	public List<StudentPendingPaymentDetailModel> findAllStudentRepetitionBillDetails(Long studentId, Long courseId,
			DataListCriteria dataListCriteria, List<BillStatus> billStatuses, RaiseBillCategory category) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses).and("b.raiseBillCategory = :cat", "cat", category)
				.and("b.course.id = :courseId", "courseId", courseId);
		return pageBeans(dataListCriteria, StudentPendingPaymentDetailModel.class, PENDING_PAYMENT_COLUMNS + " and b.course is not null" + w
				+ " order by b.dueDate", w.params("stId", studentId));
	}

	/**
	 * Counts the course bills of the list above under the same filters.
	 */
	@Override
	public Long totalCountOfStudentRepetitionBill(Long studentId, Long courseId, List<BillStatus> billStatuses, RaiseBillCategory category) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses).and("b.raiseBillCategory = :cat", "cat", category)
				.and("b.course.id = :courseId", "courseId", courseId);
		return count("select count(b.id) from BillHeader b where b.student.id = :stId and b.course is not null" + w, w.params("stId", studentId));
	}

	// A second entity in a from clause is written "alias in class Entity": Hibernate puts the entity's full name
	// (in.oblaro...) there, and ", in." parses as the "in (collection)" form.
	private static final String FEE_PLAN_BILLS = " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc"
			+ " join fshc.feePlanRuleStageByFeePlanRuleStageId fprs join fprs.feePlanRule fpr join fpr.feePlan fp";

	/**
	 * Applicants billed under a fee plan type or plan, one row per distinct name set, reached
	 * through the fee plan chain of FEE_PLAN_BILLS; the applicant id is returned under the
	 * studentId alias.
	 */
	@Override
	public List<BillHeaderByFeePlanTypeModel> findAllApplicantForApplicationFeePlan(Long feePlanTypeId, Long feePlanId,
			DataListCriteria dataListCriteria) {
		Where w = new Where().and("fp.feePlanType.id = :fptId", "fptId", feePlanTypeId).and("fp.id = :fpId", "fpId", feePlanId);
		return pageBeans(dataListCriteria, BillHeaderByFeePlanTypeModel.class, "select distinct p.firstName as firstName, p.middleName as middleName,"
				+ " p.lastName as lastName, ap.id as studentId, p.printName as studentName" + FEE_PLAN_BILLS
				+ " join b.applicant ap join ap.person p where 1 = 1" + w, w.params());
	}

	/**
	 * Bills of applicants under those fee plan filters, each bill once.
	 */
	@Override
	public List<BillHeader> totalCountOfApplicantForApplicationFeePlan(Long feePlanTypeId, Long feePlanId) {
		Where w = new Where().and("fp.feePlanType.id = :fptId", "fptId", feePlanTypeId).and("fp.id = :fpId", "fpId", feePlanId);
		return list("select distinct b" + FEE_PLAN_BILLS + " where b.applicant is not null" + w, w.params());
	}

	/**
	 * Students billed under a fee plan rule and plan; the first argument is compared with fpr.id,
	 * the fee plan rule.
	 */
	@Override
	public List<BillHeaderByFeePlanTypeModel> findAllStudentForProgramFeePlan(Long programId, Long feePlanId, DataListCriteria dataListCriteria) {
		Where w = new Where().and("fpr.id = :fprId", "fprId", programId).and("fp.id = :fpId", "fpId", feePlanId);
		return pageBeans(dataListCriteria, BillHeaderByFeePlanTypeModel.class, "select distinct s.firstName as firstName, s.middleName as middleName,"
				+ " s.lastName as lastName, s.id as studentId, s.printName as studentName" + FEE_PLAN_BILLS + " join b.student s where 1 = 1" + w,
				w.params());
	}

	/**
	 * Bills of students under the rule and plan filters, each once.
	 */
	@Override
	public List<BillHeader> totalCountOfStudentForProgramFeePlan(Long featureRuleId, Long feePlanId) {
		Where w = new Where().and("fpr.id = :fprId", "fprId", featureRuleId).and("fp.id = :fpId", "fpId", feePlanId);
		return list("select distinct b" + FEE_PLAN_BILLS + " where b.student is not null" + w, w.params());
	}

	/**
	 * Users billed under one fee plan rule, paged; the rule test is fixed rather than optional
	 * here.
	 */
	@Override
	public List<BillHeaderByFeePlanTypeModel> findAllUsersForServiceFeePlan(Long featureRuleId, DataListCriteria dataListCriteria) {
		return pageBeans(dataListCriteria, BillHeaderByFeePlanTypeModel.class, "select distinct u.firstName as firstName, u.middleName as middleName,"
				+ " u.lastName as lastName, u.id as userId, u.printName as userName" + FEE_PLAN_BILLS + " join b.user u where fpr.id = :fprId",
				"fprId", featureRuleId);
	}

	/**
	 * Bills of users under one fee plan rule, each once.
	 */
	@Override
	public List<BillHeader> totalCountOfUsersForServiceFeePlan(Long featureRuleId) {
		return list("select distinct b" + FEE_PLAN_BILLS + " where b.user is not null and fpr.id = :fprId", "fprId", featureRuleId);
	}

	/**
	 * Non-cancelled bills of an applicant under one fee plan rule; an empty list means no such
	 * bill was raised.
	 */
	@Override
	public List<BillHeader> admissionCommitmentFeePaidForAppliacnt(Long applicantId, Long feePlanRuleId) {
		return list("select distinct b" + FEE_PLAN_BILLS + " where b.applicant.id = :apId and fpr.id = :fprId and b.billStatus <> :cancelled",
				"apId", applicantId, "fprId", feePlanRuleId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Outstanding receivable total across a group of students; the list is bound as given, without
	 * the ids() replacement some other methods use.
	 */
	@Override
	public Double studentPendingAmountForCompletion(List<Long> studentIds, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses);
		return sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id in (:stIds)"
				+ " and b.raiseBillCategory = :cat" + w, w.params("stIds", studentIds, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * The same total over the students' payable bills.
	 */
	@Override
	public Double studentPendingRefundAmountForCompletion(List<Long> studentIds, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses);
		return sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id in (:stIds)"
				+ " and b.raiseBillCategory = :cat" + w, w.params("stIds", studentIds, "cat", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Counts non-cancelled bills sharing the given billing date, sponsor, student, fee head
	 * configuration, submission schedule and sponsored student; absent fields are ignored, so a
	 * model with every field null counts all non-cancelled bills.
	 */
	@Override
	public Long checkDuplicateBill(AutoBillDuplicateCheckingModel m) {
		Where w = new Where().and("b.billingDate = :billingDate", "billingDate", m.getBillingDate())
				.and("b.sponsor.id = :spId", "spId", m.getSponsorId()).and("b.student.id = :stId", "stId", m.getStudentId())
				.and("bs.feeStageHeadConfiguration.id = :fshcId", "fshcId", m.getFeeStageHeadConfigId())
				.and("bs.feePlanSubmissionSchedule.id = :fpssId", "fpssId", m.getFeePlanSubmissionScheduleId())
				.and("bs.student.id = :spStId", "spStId", m.getSponsorStudentId());
		// count(distinct b.id) counts bills, since the join repeats a bill once per fee head row.
		return count("select count(distinct b.id) from BillFeePlanRuleStage bs join bs.billHeader b where b.billStatus <> :cancelled" + w,
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Counts a person's bills for one service request; the person id is compared with the bill's
	 * user.
	 */
	@Override
	public Long wheatherPersonServiceBillGeneratedOrNot(Long personId, Long serviceId, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses);
		return count("select count(b.id) from BillHeader b where b.user.id = :personId and b.serviceRequest.id = :srId" + w,
				w.params("personId", personId, "srId", serviceId));
	}

	/**
	 * Bill numbers with no BillVoucher yet, narrowed by location, student code and fee plan rule;
	 * the student join is left, so bills without a student stay unless a code is given.
	 */
	@Override
	public List<BillNoSmartSearchDetails> findAllBillNoForVoucher(Long academyLocationId, String studentCode, Long programFeePlanRuleId) {
		Where w = new Where().and("b.academyLocation.id = :alId", "alId", academyLocationId).and("s.code = :code", "code", studentCode)
				.and("fpr.id = :fprId", "fprId", programFeePlanRuleId);
		return beans(BillNoSmartSearchDetails.class, "select distinct b.id as billId, b.billNo as billNO" + FEE_PLAN_BILLS
				+ " left join b.student s where not exists (select bv.id from BillVoucher bv where bv.billHeader = b)" + w, w.params());
	}

	/**
	 * Any one non-cancelled bill raised under the rule, or null; no order is set, so which bill
	 * comes back is not fixed.
	 */
	@Override
	public BillHeader findBillGeneratedFeePlan(Long feePlanRuleId) {
		return first("select b" + FEE_PLAN_BILLS + " where fpr.id = :fprId and b.billStatus <> :cancelled", "fprId", feePlanRuleId, "cancelled",
				BillStatus.CANCELLED);
	}

	/** Filters of the fee dashboards (ProgSlctnProcessSearchCriteria). */
	private Where dashFilter(ProgSlctnProcessSearchCriteria c) {
		Where w = new Where();
		if (c == null) {
			return w;
		}
		// Location ids, program ids and batch ids go into in lists, a single location into an
		// equality test, and the start and end dates bound the billing date.
		return w.and("al.id in (:alIds)", "alIds", c.getAcademyLocationId()).and("al.id = :alId", "alId", c.getAlId())
				.and("pg.id in (:pgIds)", "pgIds", c.getProgramId()).and("bt.id in (:btIds)", "btIds", c.getBatchId())
				.and("b.billingDate >= :from", "from", c.getStartDate()).and("b.billingDate <= :to", "to", c.getEndDate())
				.and("b.student.id = :stId", "stId", c.getStudentId()).and("b.sponsor.id = :spId", "spId", c.getSponsorId())
				.and("b.user.id = :uId", "uId", c.getUserId()).and("ad.programBatchPeriodConfiguration.id = :periodId", "periodId", c.getPeriodId());
	}

	/**
	 * Per-location totals over fee head rows; the bill count is distinct because a bill has
	 * several fee head rows.
	 */
	private static final String DASH_COLUMNS = "select al.id as academyLocationId, al.academyLocationName as academyLocationName,"
			+ " al.academyCode as academyCode, al.locationCode as locationCode, count(distinct b.id) as billCount,"
			+ " sum(bs.billableAmount) as totalBillAmount, sum(bs.balanceAmount) as totalOutStanding, sum(bs.adjustedAmount) as adjustedAmount,"
			+ " sum(bs.discountAmount) as totalDiscountAmount";
	/**
	 * Ends with the cancelled and category tests; dash adds the owner test after it, and
	 * findDiscountAmountForStudent removes the category test by text replace, so that text must
	 * stay as written.
	 */
	private static final String DASH_FROM = " from BillFeePlanRuleStage bs join bs.billHeader b left join b.academyLocation al left join b.admission ad"
			+ " left join ad.program pg left join ad.batch bt where b.billStatus <> :cancelled and b.raiseBillCategory = :cat";
	/**
	 * Groups by every location column the select reads, one row per location.
	 */
	private static final String DASH_GROUP = " group by al.id, al.academyLocationName, al.academyCode, al.locationCode";

	/**
	 * Runs one dashboard query; the owner condition must hold no named parameter, since only the
	 * filter pairs, cancelled and cat are bound.
	 */
	private List<FeeDashletModel> dash(ProgSlctnProcessSearchCriteria c, String ownerCondition, RaiseBillCategory category) {
		Where w = dashFilter(c);
		return beans(FeeDashletModel.class, DASH_COLUMNS + DASH_FROM + " and " + ownerCondition + w + DASH_GROUP,
				w.params("cancelled", BillStatus.CANCELLED, "cat", category));
	}

	/** Adds up the per-location rows of a dashboard into one summary. */
	private static FeeDashletModel total(List<FeeDashletModel> rows) {
		FeeDashletModel total = new FeeDashletModel();
		long count = 0;
		double billAmount = 0, outstanding = 0, adjusted = 0, discount = 0;
		// Null sums count as zero. Example: rows (3 bills, 100.0) and (2 bills, 50.0) give 5 bills
		// and 150.0; adding per location is exact because each bill has one location.
		for (FeeDashletModel row : rows) {
			count += row.getBillCount() == null ? 0 : row.getBillCount();
			billAmount += row.getTotalBillAmount() == null ? 0 : row.getTotalBillAmount();
			outstanding += row.getTotalOutStanding() == null ? 0 : row.getTotalOutStanding();
			adjusted += row.getAdjustedAmount() == null ? 0 : row.getAdjustedAmount();
			discount += row.getTotalDiscountAmount() == null ? 0 : row.getTotalDiscountAmount();
		}
		// The count goes to billCount and totalBillCount, and the bill amount to totalBillAmount,
		// totalAmount and amount; an empty row list leaves every total at zero.
		total.setBillCount(count);
		total.setTotalBillCount(count);
		total.setTotalBillAmount(billAmount);
		total.setTotalAmount(billAmount);
		total.setAmount(billAmount);
		total.setTotalOutStanding(outstanding);
		total.setAdjustedAmount(adjusted);
		total.setTotalDiscountAmount(discount);
		return total;
	}

	/**
	 * Totals of student receivable bills across all matching locations.
	 */
	@Override
	public FeeDashletModel findBillingCount(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.student is not null", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * The per-location rows behind findBillingCount, without adding them up.
	 */
	@Override
	public List<FeeDashletModel> findBillingCountGrid(ProgSlctnProcessSearchCriteria c) {
		return dash(c, "b.student is not null", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Same query and totals as findBillingCount.
	 */
	@Override
	public FeeDashletModel findBillingCountForStudent(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.student is not null", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Totals of applicant receivable bills.
	 */
	@Override
	public FeeDashletModel findBillingCountForApplicant(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.applicant is not null", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Non-cancelled bills of the given applicants; the list is bound as given.
	 */
	@Override
	public List<BillHeader> findBillHeaderByApplicantIds(List<Long> applicantIds) {
		return list("select b from BillHeader b where b.applicant.id in (:ids) and b.billStatus <> :cancelled", "ids", applicantIds, "cancelled",
				BillStatus.CANCELLED);
	}

	/** Filters of the fee reports (FeeReportModel), over the STAGE_JOINS aliases. */
	private Where feeFilter(FeeReportModel m) {
		Where w = new Where();
		if (m == null) {
			return w;
		}
		// Each field narrows only when given; single and list forms of program, fee head and
		// student can be combined. The billing date has only a lower bound here, while the due
		// date has both.
		return w.and("al.id = :alId", "alId", m.getAcademyLocationId()).and("pg.id = :pgId", "pgId", m.getProgramId())
				.and("pg.id in (:pgIds)", "pgIds", m.getProgramIds()).and("bt.id = :btId", "btId", m.getBatchId())
				.and("ad.programBatchSeatConfiguration.id = :pbscId", "pbscId", m.getProgramBatchSeatConfigId())
				.and("ad.programBatchPeriodConfiguration.id = :periodId", "periodId", m.getPeriodId())
				.and("ad.id = :admId", "admId", m.getAdmissionId()).and("fp.id = :fpId", "fpId", m.getFeePlanId())
				.and("fp.feePlanType.id = :fptId", "fptId", m.getFeePlanTypeId()).and("fh.id = :fhId", "fhId", m.getFeeHeadId())
				.and("fh.id in (:fhIds)", "fhIds", m.getFeeHeadIds()).and("s.id = :stId", "stId", m.getStudentId())
				.and("s.id in (:stIds)", "stIds", m.getStudentIds()).and("ap.id = :apId", "apId", m.getApplicantId())
				.and("b.id = :billId", "billId", m.getBillId()).and("b.dueDate >= :dueFrom", "dueFrom", m.getBillDueFromDate())
				.and("b.dueDate <= :dueTo", "dueTo", m.getBillDueToDate()).and("b.billingDate >= :billFrom", "billFrom", m.getBillingStartDate());
	}

	/**
	 * One row per student, admission and location with summed fee, adjusted, balance and discount
	 * amounts; STUDENT_REPORT_GROUP lists exactly its non-aggregated columns.
	 */
	private static final String STUDENT_REPORT_COLUMNS = "select s.id as studentId, s.code as studentCode, s.printName as studentName,"
			+ " ad.id as admissionId, ad.code as admissionCode, pg.id as programId, pg.programName as programName, bt.id as batchId,"
			+ " bt.batchName as batchName, al.id as academyLocationId, al.academyLocationName as academyLocationName,"
			+ " sum(bs.billableAmount) as feeAmount, sum(bs.adjustedAmount) as totalAdjustedAmount, sum(bs.balanceAmount) as balanceAmount,"
			+ " sum(bs.discountAmount) as convertedDiscountAmount";
	private static final String STUDENT_REPORT_GROUP = " group by s.id, s.code, s.printName, ad.id, ad.code, pg.id, pg.programName, bt.id,"
			+ " bt.batchName, al.id, al.academyLocationName";
	/**
	 * Applicant version; the query using it must join apPerson for the name.
	 */
	private static final String APPLICANT_REPORT_COLUMNS = "select ap.id as applicantId, ap.code as applicantCode, apPerson.printName as applicantName,"
			+ " al.id as academyLocationId, al.academyLocationName as academyLocationName, sum(bs.billableAmount) as feeAmount,"
			+ " sum(bs.adjustedAmount) as totalAdjustedAmount, sum(bs.balanceAmount) as balanceAmount, sum(bs.discountAmount) as convertedDiscountAmount";
	private static final String APPLICANT_REPORT_GROUP = " group by ap.id, ap.code, apPerson.printName, al.id, al.academyLocationName";

	/**
	 * Student report over STAGE_JOINS, limited to students' non-cancelled bills; condition is
	 * extra HQL whose own pairs come in kv, withCancelled appends the cancelled pair, and the
	 * filter pairs precede both.
	 */
	private List<FeeReportModel> studentReport(FeeReportModel m, DataListCriteria c, String condition, Object... kv) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, STUDENT_REPORT_COLUMNS + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled"
				+ condition + w + STUDENT_REPORT_GROUP + " order by s.code", w.params(withCancelled(kv)));
	}

	/**
	 * Applicant report built the same way, joining apPerson for the name.
	 */
	private List<FeeReportModel> applicantReport(FeeReportModel m, DataListCriteria c, String condition, Object... kv) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, APPLICANT_REPORT_COLUMNS + STAGE_JOINS + " left join ap.person apPerson"
				+ " where ap.id is not null and b.billStatus <> :cancelled" + condition + w + APPLICANT_REPORT_GROUP + " order by ap.code",
				w.params(withCancelled(kv)));
	}

	/**
	 * Returns kv with the pair (cancelled, BillStatus.CANCELLED) appended, for queries whose text
	 * contains :cancelled.
	 */
	private static Object[] withCancelled(Object... kv) {
		List<Object> all = new ArrayList<>(Arrays.asList(kv));
		all.add("cancelled");
		all.add(BillStatus.CANCELLED);
		return all.toArray();
	}

	/**
	 * Receivable bill totals per student.
	 */
	@Override
	public List<FeeReportModel> findAllStudentBill(FeeReportModel m, DataListCriteria c) {
		return studentReport(m, c, " and b.raiseBillCategory = :cat", "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Receivable totals per program and batch, counting each student once per group.
	 */
	@Override
	public List<FeeReportModel> findAllProgramWiseBill(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select pg.id as programId, pg.programName as programName, bt.id as batchId, bt.batchName as batchName,"
				+ " count(distinct s.id) as studentCount, sum(bs.billableAmount) as feeAmount, sum(bs.adjustedAmount) as totalAdjustedAmount,"
				+ " sum(bs.balanceAmount) as balanceAmount" + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled"
				+ " and b.raiseBillCategory = :cat" + w + " group by pg.id, pg.programName, bt.id, bt.batchName order by pg.programName",
				w.params("cancelled", BillStatus.CANCELLED, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Like findAllStudentBill, but only fee head rows that still have a balance above zero are
	 * summed.
	 */
	@Override
	public List<FeeReportModel> findAllOutstandingForStudent(FeeReportModel m, DataListCriteria c) {
		return studentReport(m, c, " and b.raiseBillCategory = :cat and bs.balanceAmount > 0", "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * One row per discount detail of a fee head row on a student's non-cancelled bill, with the
	 * discount amount returned under feeAmount.
	 */
	@Override
	public List<FeeReportModel> findAllStudentFeesDiscountReport(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select s.id as studentId, s.code as studentCode, s.printName as studentName, ad.code as admissionCode,"
				+ " pg.programName as programName, bt.batchName as batchName, b.id as billId, fh.id as feeHeadId, fh.feeHeadName as feeHeadName,"
				+ " bdd.discountCode.discountCode as discountCode, bdd.reasonForDiscount as discountRemark, bdd.discountAmount as feeAmount"
				+ STAGE_JOINS + " join bs.billDiscountDetails bdd where s.id is not null and b.billStatus <> :cancelled" + w + " order by s.code",
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Receivable bill totals per applicant.
	 */
	@Override
	public List<FeeReportModel> findAllApplicantBill(FeeReportModel m, DataListCriteria c) {
		return applicantReport(m, c, " and b.raiseBillCategory = :cat", "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Bills of a user for one service request, newest first.
	 */
	@Override
	public List<BillHeader> findServiceLevelBillStatus(Long serviceId, Long loggedUserId) {
		return list("select b from BillHeader b where b.serviceRequest.id = :srId and b.user.id = :uId order by b.id desc", "srId", serviceId, "uId",
				loggedUserId);
	}

	/**
	 * Applicant totals over fee head rows that still have a positive balance.
	 */
	@Override
	public List<FeeReportModel> findAllOutstandingForApplicant(FeeReportModel m, DataListCriteria c) {
		return applicantReport(m, c, " and b.raiseBillCategory = :cat and bs.balanceAmount > 0", "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Bill numbers containing the text, optionally within locations; a null text becomes "%%",
	 * which matches every bill number that is not null.
	 */
	@Override
	public List<BillNoSmartSearchDetails> findAllBillNoByAcademyLocations(String billNo, List<Long> academyLocationIds) {
		Where w = new Where().and("b.academyLocation.id in (:alIds)", "alIds", academyLocationIds);
		return beans(BillNoSmartSearchDetails.class, "select b.id as billId, b.billNo as billNO from BillHeader b where b.billNo like :billNo" + w
				+ " order by b.billNo", w.params("billNo", "%" + (billNo == null ? "" : billNo) + "%"));
	}

	/**
	 * From a fee head row to its bill and along allotment, room, floor, building and hostel; the
	 * inner joins keep only bills with a hostel room allotment, and hostel and building names come
	 * from their resource rows.
	 */
	private static final String HOSTEL_JOINS = " from BillFeePlanRuleStage bs join bs.billHeader b join b.hostelRoomAllotment hra"
			+ " join hra.hostelRoom room join room.hostelFloor floor join floor.hostelBuilding building join building.hostel hostel"
			+ " join hostel.resource hr join building.resource br left join b.student s left join b.currency cur left join b.academyLocation al left join b.admission ad";
	/**
	 * occupantId is the student id turned into text by str(); amounts are summed per bill over its
	 * fee head rows, matching the per-bill HOSTEL_GROUP.
	 */
	private static final String HOSTEL_COLUMNS = "select b.id as id, str(s.id) as occupantId, s.printName as occupantName, ad.code as admissionCode,"
			+ " al.academyLocationName as academyLocation, hr.name as hostelName, hr.code as hostelCode,"
			+ " br.name as buildingName, br.code as buildingCode, floor.floorNumber as floorName,"
			+ " room.roomNumber as roomNo, cur.id as currencyId, cur.currencyCode as currencyCode, sum(bs.billableAmount) as totalAmount,"
			+ " sum(bs.adjustedAmount) as settledAmount, sum(bs.balanceAmount) as outstandingAmount";
	private static final String HOSTEL_GROUP = " group by b.id, s.id, s.printName, ad.code, al.academyLocationName, hr.name,"
			+ " hr.code, br.name, br.code, floor.floorNumber, room.roomNumber, cur.id, cur.currencyCode";

	/**
	 * Paged non-cancelled hostel bills filtered by occupant, billing dates, exact bill number,
	 * locations, hostel, building and floor.
	 */
	@Override
	public List<HostelBillPaymentReportModel> findHostelBillReport(DataListCriteria c, HostelFeeSearchModel m) {
		Where w = new Where().and("s.id = :stId", "stId", m.getOccupantId()).and("b.billingDate >= :from", "from", m.getFromDate())
				.and("b.billingDate <= :to", "to", m.getToDate()).and("b.billNo = :billNo", "billNo", m.getBillNo())
				.and("al.id in (:alIds)", "alIds", m.getAcademyLocationIds()).and("hostel.id = :hostelId", "hostelId", m.getHostelId())
				.and("building.id = :buildingId", "buildingId", m.getBuildingId()).and("floor.id = :floorId", "floorId", m.getFloorId());
		return pageBeans(c, HostelBillPaymentReportModel.class, HOSTEL_COLUMNS + HOSTEL_JOINS + " where b.billStatus <> :cancelled" + w
				+ HOSTEL_GROUP + " order by b.id", w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * One row per open receivable bill of a student that has a positive balance, with the billing
	 * date returned under admissionDate, ordered by student then billing date.
	 */
	@Override
	public List<FeeReportModel> findAllOutstandingForStudentForAgeingReport(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select s.id as studentId, s.code as studentCode, s.printName as studentName, ad.code as admissionCode,"
				+ " pg.programName as programName, bt.batchName as batchName, b.id as billId, b.billingDate as admissionDate,"
				+ " sum(bs.balanceAmount) as balanceAmount" + STAGE_JOINS + " where s.id is not null and b.billStatus in (:open)"
				+ " and b.raiseBillCategory = :cat and bs.balanceAmount > 0" + w
				+ " group by s.id, s.code, s.printName, ad.code, pg.programName, bt.batchName, b.id, b.billingDate order by s.code, b.billingDate",
				w.params("open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Related person columns; each query adds its own id column after them.
	 */
	private static final String PARENT_COLUMNS = "select rp.printName as printName, rp.firstName as firstName, rp.middleName as middleName,"
			+ " rp.lastName as lastName, rel.relationship as relationShip, rp.phoneNo as phoneNo, rp.mobileNumber as mobileNo,"
			+ " rp.mobileCountryCode as mobileCountryCode, rp.emailId as emailId, rp.id as personId";

	/**
	 * Relatives of a student with the given relationship; "rel in class PersonRelationship" adds a
	 * second root, tied to the student by the where condition.
	 */
	@Override
	public List<ParentDetailModel> findStudentInvoiceFatherInfo(Long studentId, Relationship relationship) {
		return beans(ParentDetailModel.class, PARENT_COLUMNS + ", s.id as studentId from Student s, rel in class PersonRelationship join rel.relatedPerson rp"
				+ " where rel.person = s.person and s.id = :stId and rel.relationship = :rel", "stId", studentId, "rel", relationship);
	}

	/**
	 * Relatives of one application's person with the given relationship.
	 */
	@Override
	public List<ParentDetailModel> findApplicantInvoiceFatherInfo(Long applicationId, Relationship relationship) {
		return beans(ParentDetailModel.class, PARENT_COLUMNS + ", a.id as applicationId from Application a, rel in class ApplicantPersonRelationship"
				+ " join rel.relatedPerson rp where rel.person = a.person and a.id = :apId and rel.relationship = :rel", "apId", applicationId,
				"rel", relationship);
	}

	/**
	 * The same for several applications at once.
	 */
	@Override
	public List<ParentDetailModel> findApplicantInvoiceFatherInfo(Set<Long> applicantIds, Relationship relationship) {
		return beans(ParentDetailModel.class, PARENT_COLUMNS + ", a.id as applicantId from Application a, rel in class ApplicantPersonRelationship"
				+ " join rel.relatedPerson rp where rel.person = a.person and a.id in (:apIds) and rel.relationship = :rel", "apIds", applicantIds,
				"rel", relationship);
	}

	/**
	 * A fee head row's balance together with its late fee settings.
	 */
	private static final String LATE_FEE_COLUMNS = "select b.id as billHeaderId, bs.id as billFeePlanRuleStageId,"
			+ " bs.balanceAmount as balanceAmountOfBillFeePlanRuleStage, fshc.id as feeStageHeadConfigurationId,"
			+ " fshc.lateFeePeriodicity as lateFeePeriodicity, fshc.lateFeeType as lateFeeType, fshc.lateFeeAmount as lateFeeAmount,"
			+ " fshc.lateFeePercentage as lateFeePercentage from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc";

	/**
	 * Late fee inputs for the given bills' fee head rows that are marked for late fees and still
	 * have a balance.
	 */
	@Override
	public List<LateFeeModel> findLateFeeModelByBillHeaderId(List<Long> billHeaderId) {
		return beans(LateFeeModel.class, LATE_FEE_COLUMNS + " where b.id in (:ids) and fshc.whetherLateFee = true and bs.balanceAmount > 0",
				"ids", billHeaderId);
	}

	/**
	 * Open receivable bills due before the given date, leaving out bills that are themselves late
	 * fee bills.
	 */
	@Override
	public List<BillHeader> findAllBillsWhoseDueDateIsPassed(Date currentDate) {
		return list("select b from BillHeader b where b.dueDate < :today and b.billStatus in (:open) and b.raiseBillCategory = :cat"
				+ " and b.raiseBillType <> :lateFee", "today", currentDate, "open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE,
				"lateFee", RaiseBillType.LATE_FEE);
	}

	/**
	 * Non-cancelled late fee bills of a student that point to one parent bill and carry the given
	 * late fee head configuration.
	 */
	private static final String LATE_FEE_BILLS = "select b from BillHeader b join b.billFeePlanRuleStages bs where b.student.id = :stId"
			+ " and b.billHeaderForLateFee.id = :billId and bs.feeStageHeadConfiguration.id = :lateFeeId and b.billStatus <> :cancelled";

	/**
	 * True when at least one such late fee bill exists.
	 */
	@Override
	public Boolean whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(Long studentId, Long lateFeeId, Long billHeaderId) {
		return !list(LATE_FEE_BILLS, "stId", studentId, "billId", billHeaderId, "lateFeeId", lateFeeId, "cancelled", BillStatus.CANCELLED).isEmpty();
	}

	/**
	 * Same check, limited to late fee bills dated on the given date.
	 */
	@Override
	public Boolean whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(Long studentId, Long lateFeeId, Long bilHeaderId,
			Date currentDate) {
		return !list(LATE_FEE_BILLS + " and b.billingDate = :today", "stId", studentId, "billId", bilHeaderId, "lateFeeId", lateFeeId,
				"cancelled", BillStatus.CANCELLED, "today", currentDate).isEmpty();
	}

	/**
	 * All such late fee bills, latest billing date first.
	 */
	@Override
	public List<BillHeader> findPreviouslyGeneratedLateFeeBillOfPerDayBasisPeriodicity(Long studentId, Long lateFeeId, Long bilHeaderId) {
		return list(LATE_FEE_BILLS + " order by b.billingDate desc", "stId", studentId, "billId", bilHeaderId, "lateFeeId", lateFeeId,
				"cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Runs the one-time check per entry, one query each, and keeps the entries with no late fee
	 * bill yet, in the input map's iteration order.
	 */
	@Override
	public Map<LateFeeModel, BillHeader> whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(Map<LateFeeModel, BillHeader> lateFeeBills) {
		Map<LateFeeModel, BillHeader> notGenerated = new LinkedHashMap<>();
		lateFeeBills.forEach((lateFee, bill) -> {
			// The late fee id is the model's fee stage head configuration id, and the bill must
			// have a student.
			if (!whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(bill.getStudent().getId(), lateFee.getFeeStageHeadConfigurationId(),
					bill.getId())) {
				notGenerated.put(lateFee, bill);
			}
		});
		return notGenerated;
	}

	/**
	 * Per-day version: keeps the entries whose late fee bill for the given date does not exist
	 * yet.
	 */
	@Override
	public Map<LateFeeModel, BillHeader> whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(
			Map<LateFeeModel, BillHeader> lateFeeBills, Date currentDate) {
		Map<LateFeeModel, BillHeader> notGenerated = new LinkedHashMap<>();
		lateFeeBills.forEach((lateFee, bill) -> {
			if (!whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(bill.getStudent().getId(),
					lateFee.getFeeStageHeadConfigurationId(), bill.getId(), currentDate)) {
				notGenerated.put(lateFee, bill);
			}
		});
		return notGenerated;
	}

	/**
	 * Collects the earlier late fee bills of every entry into one list, one query per entry.
	 */
	@Override
	public List<BillHeader> findPreviouslyGeneratedLateFeeBillOfPerDayBasisPeriodicity(Map<LateFeeModel, BillHeader> lateFeeBills) {
		List<BillHeader> bills = new ArrayList<>();
		lateFeeBills.forEach((lateFee, bill) -> bills.addAll(findPreviouslyGeneratedLateFeeBillOfPerDayBasisPeriodicity(bill.getStudent().getId(),
				lateFee.getFeeStageHeadConfigurationId(), bill.getId())));
		return bills;
	}

	/**
	 * Any mix of owner ids; with all four null the query has no owner restriction at all.
	 */
	private Where ownerFilter(Long studentId, Long applicantId, Long userId, Long sponsorId) {
		return new Where().and("b.student.id = :stId", "stId", studentId).and("b.applicant.id = :apId", "apId", applicantId)
				.and("b.user.id = :uId", "uId", userId).and("b.sponsor.id = :spId", "spId", sponsorId);
	}

	/**
	 * Per-bill sums of open bills in one category; outstandingAmount repeats balanceAmount. A
	 * caller rewrites the select start by String.replace, so that text must stay as written.
	 */
	private static final String OWNER_AMOUNT_COLUMNS = "select b.id as billHeaderId, b.billNo as billNo, b.billingDate as billingDate,"
			+ " b.dueDate as dueDate, b.raiseBillType as raiseBillType, cur.id as currencyId, cur.currencyCode as currencyCode,"
			+ " sum(bs.billableAmount) as billableAmount, sum(bs.adjustedAmount) as adjustedAmount, sum(bs.balanceAmount) as balanceAmount,"
			+ " sum(bs.balanceAmount) as outstandingAmount"
			+ " from BillFeePlanRuleStage bs join bs.billHeader b left join b.currency cur where b.billStatus in (:open) and b.raiseBillCategory = :cat";
	/**
	 * Group and order in one piece, so every condition must come before it.
	 */
	private static final String OWNER_AMOUNT_GROUP = " group by b.id, b.billNo, b.billingDate, b.dueDate, b.raiseBillType, cur.id, cur.currencyCode"
			+ " order by b.dueDate, b.id";

	/**
	 * Open receivable bills of the given owner with their sums, as maps, earliest due first.
	 */
	@Override
	public List<Map> findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(Long studentId, Long applicantId, Long userId,
			Long sponsorId) {
		Where w = ownerFilter(studentId, applicantId, userId, sponsorId);
		return maps(OWNER_AMOUNT_COLUMNS + w + OWNER_AMOUNT_GROUP, w.params("open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * One row per discount detail on an applicant's non-cancelled bill.
	 */
	@Override
	public List<FeeReportModel> findAllApplicantFeesDiscountReport(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select ap.id as applicantId, ap.code as applicantCode, b.id as billId, fh.id as feeHeadId,"
				+ " fh.feeHeadName as feeHeadName, bdd.discountCode.discountCode as discountCode, bdd.reasonForDiscount as discountRemark, bdd.discountAmount as feeAmount"
				+ STAGE_JOINS + " join bs.billDiscountDetails bdd where ap.id is not null and b.billStatus <> :cancelled" + w + " order by ap.code",
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Applicant totals per fee plan, counting each applicant once per plan.
	 */
	@Override
	public List<FeeReportModel> findAllProgramWiseBillForApplicant(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select fp.id as feePlanId, fp.feePlanName as feePlanName, count(distinct ap.id) as applicantCount,"
				+ " sum(bs.billableAmount) as feeAmount, sum(bs.adjustedAmount) as totalAdjustedAmount, sum(bs.balanceAmount) as balanceAmount"
				+ STAGE_JOINS + " where ap.id is not null and b.billStatus <> :cancelled" + w + " group by fp.id, fp.feePlanName order by fp.feePlanName",
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * A student's bills of the given types, oldest first; null or empty types give every bill.
	 */
	@Override
	public List<BillHeader> findBills(Long studentId, List<RaiseBillType> billTypes) {
		Where w = new Where().and("b.raiseBillType in (:types)", "types", billTypes);
		return list("select b from BillHeader b where b.student.id = :stId" + w + " order by b.billingDate", w.params("stId", studentId));
	}

	/**
	 * One user's bills summed without a group by, so a single row comes back; total then copies it
	 * into the summary fields, reading any null sum as zero.
	 */
	@Override
	public FeeDashletModel findBillingCountForUser(Long loggedUserId, List<BillStatus> billStatuses) {
		Where w = new Where().and("b.billStatus in (:sts)", "sts", billStatuses);
		List<FeeDashletModel> rows = beans(FeeDashletModel.class, "select count(distinct b.id) as billCount, sum(bs.billableAmount) as totalBillAmount,"
				+ " sum(bs.balanceAmount) as totalOutStanding, sum(bs.adjustedAmount) as adjustedAmount"
				+ " from BillFeePlanRuleStage bs join bs.billHeader b where b.user.id = :uId" + w, w.params("uId", loggedUserId));
		return total(rows);
	}

	/**
	 * Open receivable bills of a student for online payment, earliest due first, paged.
	 */
	@Override
	public List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long studentId, String dateFrom, String dateTo,
			String billNo) {
		Where w = adjustmentFilter(studentId, dateFrom, dateTo, billNo);
		return pageMaps(dataListCriteria, ADJUSTMENT_COLUMNS + " from BillHeader b left join b.currency cur where b.raiseBillCategory = :cat" + w
				+ " order by b.dueDate, b.id", w.params("cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Per fee head sums; HEAD_GROUP groups by the same three columns and orders by fee head
	 * sequence.
	 */
	private static final String HEAD_COLUMNS = "select fh.id as feeHeadId, fh.feeHeadName as feeHeadName, fshc.feeHeadSequence as feeHeadSequence,"
			+ " sum(bs.billableAmount) as feeHeadSumAmount, sum(bs.adjustedAmount) as totalAdjustedAmount, sum(bs.balanceAmount) as balanceAmount";
	private static final String HEAD_GROUP = " group by fh.id, fh.feeHeadName, fshc.feeHeadSequence order by fshc.feeHeadSequence";

	/**
	 * Fee head totals over students' non-cancelled bills, of any category.
	 */
	@Override
	public List<FeeReportModel> findHeadWiseBillAmount(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, HEAD_COLUMNS + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled" + w
				+ HEAD_GROUP, w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Number of distinct students behind those fee head totals, narrowed to int.
	 */
	@Override
	public Integer findHeadWiseStudentCount(FeeReportModel m) {
		Where w = feeFilter(m);
		return count("select count(distinct s.id)" + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled" + w,
				w.params("cancelled", BillStatus.CANCELLED)).intValue();
	}

	/**
	 * Per student and fee head sums; no cancelled test is fixed here, so cancelled bills are left
	 * out only when billStatuses is given without CANCELLED.
	 */
	@Override
	public List<FeeReportModel> findFeeHeadReportByFeeHeadBase(FeeReportModel m, List<BillStatus> billStatuses, DataListCriteria c) {
		Where w = feeFilter(m).and("b.billStatus in (:sts)", "sts", billStatuses);
		return pageBeans(c, FeeReportModel.class, "select s.id as studentId, s.code as studentCode, s.printName as studentName, ad.code as admissionCode,"
				+ " pg.programName as programName, bt.batchName as batchName, fh.id as feeHeadId, fh.feeHeadName as feeHeadName,"
				+ " sum(bs.billableAmount) as feeHeadSumAmount, sum(bs.adjustedAmount) as totalAdjustedAmount, sum(bs.balanceAmount) as balanceAmount"
				+ STAGE_JOINS + " where s.id is not null" + w + " group by s.id, s.code, s.printName, ad.code, pg.programName, bt.batchName, fh.id,"
				+ " fh.feeHeadName order by s.code", w.params());
	}

	/**
	 * Fee head totals over applicants' non-cancelled bills.
	 */
	@Override
	public List<FeeReportModel> findApplicantFeeHeadWiseFeeReport(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, HEAD_COLUMNS + STAGE_JOINS + " where ap.id is not null and b.billStatus <> :cancelled" + w
				+ HEAD_GROUP, w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Number of distinct applicants behind those totals, narrowed to int.
	 */
	@Override
	public Integer findHeadWiseApplicantCount(FeeReportModel m) {
		Where w = feeFilter(m);
		return count("select count(distinct ap.id)" + STAGE_JOINS + " where ap.id is not null and b.billStatus <> :cancelled" + w,
				w.params("cancelled", BillStatus.CANCELLED)).intValue();
	}

	/**
	 * Per applicant and fee head sums over non-cancelled bills.
	 */
	@Override
	public List<FeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select ap.id as applicantId, ap.code as applicantCode, fh.id as feeHeadId, fh.feeHeadName as feeHeadName,"
				+ " sum(bs.billableAmount) as feeHeadSumAmount, sum(bs.adjustedAmount) as totalAdjustedAmount, sum(bs.balanceAmount) as balanceAmount"
				+ STAGE_JOINS + " where ap.id is not null and b.billStatus <> :cancelled" + w + " group by ap.id, ap.code, fh.id, fh.feeHeadName"
				+ " order by ap.code", w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Outstanding of one bill over its fee head rows; 0.0 for an unknown id.
	 */
	@Override
	public Double findPendingAmountOfBillByBillId(Long billHeaderId) {
		return sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs where bs.billHeader.id = :id", "id", billHeaderId);
	}

	/**
	 * Open bills of a student for settlement, with optional program and batch lists matched
	 * through the admission; the joins are written here because ADJUSTMENT_COLUMNS carries none.
	 */
	@Override
	public List<Map> findByCriteriaBillsSettlementFor(Long studentId, String dateFrom, String dateTo, String billNo, List<Long> programIds,
			List<Long> batchIds) {
		Where w = adjustmentFilter(studentId, dateFrom, dateTo, billNo).and("ad.program.id in (:pgIds)", "pgIds", programIds)
				.and("ad.batch.id in (:btIds)", "btIds", batchIds);
		return maps(ADJUSTMENT_COLUMNS + ", s.id as studentId, s.code as studentCode, s.printName as studentName"
				+ " from BillHeader b left join b.currency cur left join b.student s left join b.admission ad where 1 = 1" + w
				+ " order by b.dueDate, b.id", w.params());
	}

	/**
	 * Fee sums per bill of one hostel room allotment, non-cancelled, oldest first; roomId is the
	 * allotment id.
	 */
	@Override
	public List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria c, Long roomId) {
		return pageBeans(c, HostelFeeDetail.class, "select b.billNo as billNo, sum(bs.feeAmount) as billFeeAmount, sum(bs.discountAmount) as billDiscountAmount,"
				+ " sum(bs.adjustedAmount) as billAdjustedAmount, sum(bs.concessionAmount) as billConcessionAmount,"
				+ " sum(bs.billableAmount) as billBillableAmount, b.billingDate as billDate, b.currency.id as currencyId"
				+ " from BillFeePlanRuleStage bs join bs.billHeader b where b.hostelRoomAllotment.id = :hraId and b.billStatus <> :cancelled"
				+ " group by b.id, b.billNo, b.billingDate, b.currency.id order by b.billingDate", "hraId", roomId, "cancelled", BillStatus.CANCELLED);
	}

	/** Filters of the fee head reports (FeeHeadWiseReportModel). */
	private Where headFilter(FeeHeadWiseReportModel m) {
		// m must not be null; the location list and single location, program, batch, fee plan
		// type, fee head, student and the billing window each narrow only when given.
		return new Where().and("al.id in (:alIds)", "alIds", m.getAcademyLocationIds()).and("al.id = :alId", "alId", m.getAcademyLocationId())
				.and("pg.id = :pgId", "pgId", m.getProgramId()).and("bt.id = :btId", "btId", m.getBatchId())
				.and("fp.feePlanType.id = :fptId", "fptId", m.getFeePlanTypeId()).and("fh.id = :fhId", "fhId", m.getFeeHeadId())
				.and("s.id = :stId", "stId", m.getStudentId()).and("b.billingDate >= :from", "from", m.getFromdate())
				.and("b.billingDate <= :to", "to", m.getTodate());
	}

	/**
	 * Per student, admission and fee head sums; HEAD_WISE_GROUP groups by exactly its
	 * non-aggregated columns.
	 */
	private static final String HEAD_WISE_COLUMNS = "select s.code as code, s.printName as printName, ad.code as admissionCode,"
			+ " pg.programName as programName, bt.batchName as batchName, al.academyLocationName as academyLocationName, fh.feeHeadName as feeHeadName,"
			+ " sum(bs.billableAmount) as totalBillAmount, sum(bs.adjustedAmount) as totalNetCollectionAmount, sum(bs.discountAmount) as totalDiscountAmount,"
			+ " sum(bs.balanceAmount) as totalOutstandingAmount";
	private static final String HEAD_WISE_GROUP = " group by s.code, s.printName, ad.code, pg.programName, bt.batchName, al.academyLocationName,"
			+ " fh.feeHeadName order by s.code, fh.feeHeadName";

	/**
	 * Receivable fee head amounts per student on non-cancelled bills.
	 */
	@Override
	public List<FeeHeadWiseReportModel> findFeeHeadWiseBillAmount(FeeHeadWiseReportModel m) {
		Where w = headFilter(m);
		return beans(FeeHeadWiseReportModel.class, HEAD_WISE_COLUMNS + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled"
				+ " and b.raiseBillCategory = :cat" + w + HEAD_WISE_GROUP, w.params("cancelled", BillStatus.CANCELLED, "cat",
						RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Adjusted amounts on payable bills per student and fee head, returned as the refund total.
	 */
	@Override
	public List<FeeHeadWiseReportModel> findRefundFeeHeadDetails(FeeHeadWiseReportModel m) {
		Where w = headFilter(m);
		return beans(FeeHeadWiseReportModel.class, "select s.code as code, s.printName as printName, ad.code as admissionCode, fh.feeHeadName as feeHeadName,"
				+ " sum(bs.adjustedAmount) as totalRefundAmount" + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled"
				+ " and b.raiseBillCategory = :cat" + w + " group by s.code, s.printName, ad.code, fh.feeHeadName order by s.code",
				w.params("cancelled", BillStatus.CANCELLED, "cat", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Open hostel bills whose summed balance is above zero; the having test works on each per-bill
	 * group.
	 */
	@Override
	public List<HostelBillPaymentReportModel> findAllOutstandingBillForHostelFeeReport(HostelFeeReportModel m, DataListCriteria c) {
		Where w = new Where().and("al.id in (:alIds)", "alIds", m.getAcademyLocationIds()).and("s.id = :stId", "stId", m.getStudentId())
				.and("b.billingDate >= :from", "from", m.getFromDate()).and("b.billingDate <= :to", "to", m.getToDate());
		return pageBeans(c, HostelBillPaymentReportModel.class, HOSTEL_COLUMNS + HOSTEL_JOINS + " where b.billStatus in (:open)" + w + HOSTEL_GROUP
				+ " having sum(bs.balanceAmount) > 0 order by b.id", w.params("open", OPEN_STATUSES));
	}

	/**
	 * Of the given bills, those whose discount flag is false or unset; null counts as not
	 * generated.
	 */
	@Override
	public List<BillHeader> findBillsDiscountNotGenerated(List<Long> billHeaderIds) {
		return list("select b from BillHeader b where b.id in (:ids) and (b.whetherDiscountBillGenerated = false or b.whetherDiscountBillGenerated is null)",
				"ids", billHeaderIds);
	}

	/**
	 * A student's non-cancelled receivable bills with no discount bill generated yet.
	 */
	@Override
	public List<BillHeader> findBillsDiscountNotGenerated(Long studentId) {
		return list("select b from BillHeader b where b.student.id = :stId and b.billStatus <> :cancelled and b.raiseBillCategory = :cat"
				+ " and (b.whetherDiscountBillGenerated = false or b.whetherDiscountBillGenerated is null)", "stId", studentId, "cancelled",
				BillStatus.CANCELLED, "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Open receivable bills of the given applicants with no discount bill generated yet.
	 */
	@Override
	public List<BillHeader> findApplicantBillsForDiscount(List<Long> applicantIds) {
		return list("select b from BillHeader b where b.applicant.id in (:ids) and b.billStatus in (:open) and b.raiseBillCategory = :cat"
				+ " and (b.whetherDiscountBillGenerated = false or b.whetherDiscountBillGenerated is null)", "ids", applicantIds, "open",
				OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Open receivable bills of a student not yet linked to a student discount master, oldest
	 * first.
	 */
	@Override
	public List<BillHeader> billsForStudentDiscountMaster(Long studentId) {
		return list("select b from BillHeader b where b.student.id = :stId and b.billStatus in (:open) and b.raiseBillCategory = :cat"
				+ " and b.studentDiscountMaster is null order by b.billingDate", "stId", studentId, "open", OPEN_STATUSES, "cat",
				RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * All non-cancelled bills that have billHeaderForDiscountBill set.
	 */
	@Override
	public List<BillHeader> findAllDiscountBill() {
		return list("select b from BillHeader b where b.billHeaderForDiscountBill is not null and b.billStatus <> :cancelled", "cancelled",
				BillStatus.CANCELLED);
	}

	/**
	 * Dashboard totals of payable bills of students that have billHeaderForDiscountBill set.
	 */
	@Override
	public FeeDashletModel findDiscountCountForStudent(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.student is not null and b.billHeaderForDiscountBill is not null", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Fee plan type, stage, rule and plan behind each fee head row of the given bills; the rule
	 * stage join is inner, so rows without one are left out, while the later joins are left. A
	 * caller inserts extra columns before " from BillFeePlanRuleStage" by replace.
	 */
	private static final String TYPE_AND_STAGE = "select b.id as billHeaderId, b.raiseBillType as raiseBillType, fpt.id as feePlanTypeId,"
			+ " fpt.feePlanType as feePlanType, fsm.id as feeStageId, fsm.stageName as stageName, fpr.id as feePlanRuleId, fp.id as feePlanId"
			+ " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc"
			+ " join fshc.feePlanRuleStageByFeePlanRuleStageId fprs left join fprs.feePlanStage fsm left join fprs.feePlanRule fpr"
			+ " left join fpr.feePlan fp left join fp.feePlanType fpt where b.id in (:ids)";

	/**
	 * Rows only for bills that have a student.
	 */
	@Override
	public List<Map> findTypeAndStage(List<Long> billHeaderIds) {
		return maps(TYPE_AND_STAGE + " and b.student is not null", "ids", billHeaderIds);
	}

	/**
	 * Admissions by student and seat configuration; with no filter given it returns every
	 * admission.
	 */
	@Override
	public List<FeeReportModel> findAdmissionByStudentIdAndProgBatchSeatConfigId(FeeReportModel m) {
		Where w = new Where().and("s.id = :stId", "stId", m.getStudentId()).and("s.id in (:stIds)", "stIds", m.getStudentIds())
				.and("ad.programBatchSeatConfiguration.id = :pbscId", "pbscId", m.getProgramBatchSeatConfigId());
		return beans(FeeReportModel.class, "select ad.id as admissionId, ad.code as admissionCode, s.id as studentId, s.code as studentCode,"
				+ " s.printName as studentName, pg.programName as programName, bt.batchName as batchName, ad.admissionDate as admissionDate"
				+ " from Admission ad join ad.student s left join ad.program pg left join ad.batch bt where 1 = 1" + w, w.params());
	}

	/**
	 * Per-student open receivable totals, both in bill currency and converted to the location
	 * currency.
	 */
	private static final String STUDENT_PENDING_COLUMNS = "select s.id as studentId, s.code as studentCode, s.printName as printName,"
			+ " sum(bs.balanceAmount) as totalPendingAmount, sum(bs.billableAmount) as totalBillableAmount,"
			+ " sum(bs.acadLocCurrCovertedbalanceAmount) as totalPendingAmountInBaseCurrency,"
			+ " sum(bs.acadLocCurrCovertedBillableAmount) as totalBillableAmountInBaseCurrency"
			+ " from BillFeePlanRuleStage bs join bs.billHeader b join b.student s where s.id in (:stIds) and b.billStatus in (:open)"
			+ " and b.raiseBillCategory = :cat group by s.id, s.code, s.printName";

	/**
	 * Open receivable totals of the given students; the list is bound as given.
	 */
	@Override
	public List<StudentModel> findPendingBillForStudents(List<Long> studentIds) {
		return beans(StudentModel.class, STUDENT_PENDING_COLUMNS, "stIds", studentIds, "open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Discount details of one fee head row with its fee head name.
	 */
	@Override
	public List<InvoicePrintingModel> findBillDiscountDetailsByBillFeePlanRuleStagesId(Long billFeePlanRuleStagesId) {
		return beans(InvoicePrintingModel.class, "select bs.id as billFeePlanRuleStagesId, bdd.discountCode.discountCode as discountCode,"
				+ " bdd.discountAmount as discountAmount, fh.feeHeadName as feeHeadName from BillDiscountDetails bdd join bdd.billFeePlanRuleStage bs"
				+ " join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh where bs.id = :id", "id", billFeePlanRuleStagesId);
	}

	/**
	 * Rows only for bills that have an applicant.
	 */
	@Override
	public List<Map> findTypeAndStageForApplicant(List<Long> billHeaderIds) {
		return maps(TYPE_AND_STAGE + " and b.applicant is not null", "ids", billHeaderIds);
	}

	/**
	 * A student's bills, oldest first, cancelled ones included.
	 */
	@Override
	public List<BillHeader> findByStudentId(Long studentId) {
		return list("select b from BillHeader b where b.student.id = :stId order by b.billingDate", "stId", studentId);
	}

	/**
	 * The given bills, in no fixed order.
	 */
	@Override
	public List<BillHeader> findByBillIds(List<Long> billIds) {
		return list("select b from BillHeader b where b.id in (:ids)", "ids", billIds);
	}

	/**
	 * Non-cancelled bills with no BillVoucher row, in id order.
	 */
	@Override
	public List<BillHeader> findVoucherNotGenerated() {
		return list("select b from BillHeader b where not exists (select bv.id from BillVoucher bv where bv.billHeader = b)"
				+ " and b.billStatus <> :cancelled order by b.id", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Distinct student, admission and fee plan rule combinations on non-cancelled bills.
	 */
	@Override
	public List<FeeReportModel> findStudentFeeRuleAssociationReport(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select distinct s.id as studentId, s.code as studentCode, s.printName as studentName,"
				+ " ad.code as admissionCode, pg.programName as programName, bt.batchName as batchName, fp.feePlanName as feePlanName,"
				+ " fpr.feeRuleDesc as feePlanRule, fpr.id as feeplanRuleId" + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled" + w
				+ " order by s.code", w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Totals of sponsor receivable bills.
	 */
	@Override
	public FeeDashletModel findBillingCountForSponsor(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.sponsor is not null", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Totals of sponsor payable bills that have billHeaderForDiscountBill set.
	 */
	@Override
	public FeeDashletModel findDiscountCountForSponsor(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.sponsor is not null and b.billHeaderForDiscountBill is not null", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Non-cancelled bills matching the duplicate test; distinct gives each bill once.
	 */
	@Override
	public List<BillHeader> checkDuplicateBillandShowAlert(DuplicateBillCheckingModel m) {
		Where w = duplicateFilter(m);
		return list("select distinct b from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc"
				+ " where b.billStatus <> :cancelled" + w, w.params("cancelled", BillStatus.CANCELLED));
	}

	private Where duplicateFilter(DuplicateBillCheckingModel m) {
		// m must not be null; owners, billing date, fee head configurations, fee heads, schedule,
		// sponsored student, category and fee plan rules each narrow only when given.
		return new Where().and("b.student.id = :stId", "stId", m.getStudentId()).and("b.sponsor.id = :spId", "spId", m.getSponsorId())
				.and("b.user.id = :uId", "uId", m.getUserId()).and("b.applicant.id = :apId", "apId", m.getApplicantId())
				.and("b.billingDate = :billingDate", "billingDate", m.getBillingDate())
				.and("fshc.id = :fshcId", "fshcId", m.getFeeStageHeadConfigId()).and("fshc.id in (:fshcIds)", "fshcIds", m.getFeeStageHeadConfigIds())
				.and("fshc.feeHead.id in (:fhIds)", "fhIds", m.getFeeHeadIds())
				.and("bs.feePlanSubmissionSchedule.id = :fpssId", "fpssId", m.getFeePlanSubmissionScheduleId())
				.and("bs.student.id = :spStId", "spStId", m.getSponsorStudentId()).and("b.raiseBillCategory = :cat", "cat", m.getRaiseBillCategory())
				.and("fshc.feePlanRuleStageByFeePlanRuleStageId.feePlanRule.id in (:fprIds)", "fprIds", m.getFeeplanRuleIds());
	}

	/**
	 * The same test restricted to bills raised on a user.
	 */
	@Override
	public List<BillHeader> findBillsByUserId(DuplicateBillCheckingModel m) {
		Where w = duplicateFilter(m);
		return list("select distinct b from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc"
				+ " where b.user is not null and b.billStatus <> :cancelled" + w, w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Code of each student's active admission with the highest id; the order by and firstValueMap
	 * together pick that one.
	 */
	@Override
	public Map<Long, String> findActiveAdmissionCodeByStudentIds(List<Long> studentId) {
		return firstValueMap(list("select ad.student.id, ad.code from Admission ad where ad.student.id in (:ids) and ad.activeStatus = true"
				+ " order by ad.id desc", "ids", studentId));
	}

	/**
	 * Admission date of each student's latest active admission.
	 */
	@Override
	public Map<Long, Date> findActiveAdmissionDateByStudentIds(List<Long> studentId) {
		return firstValueMap(list("select ad.student.id, ad.admissionDate from Admission ad where ad.student.id in (:ids) and ad.activeStatus = true"
				+ " order by ad.id desc", "ids", studentId));
	}

	/**
	 * Program name of each student's latest active admission.
	 */
	@Override
	public Map<Long, String> findActiveProgramsByStudentIds(List<Long> students) {
		return firstValueMap(list("select ad.student.id, ad.program.programName from Admission ad where ad.student.id in (:ids)"
				+ " and ad.activeStatus = true order by ad.id desc", "ids", students));
	}

	/**
	 * True when any bill, cancelled ones included, has exactly this number.
	 */
	@Override
	public Boolean checkDuplicateBillNo(String billNo) {
		return count("select count(b.id) from BillHeader b where b.billNo = :billNo", "billNo", billNo) > 0;
	}

	/**
	 * Open payable bills of a student that have billHeaderForDiscountBill set; the argument is
	 * matched to the student.
	 */
	@Override
	public List<BillHeader> findPayableDiscountBillsByBillId(Long studentId) {
		return list("select b from BillHeader b where b.student.id = :stId and b.billHeaderForDiscountBill is not null"
				+ " and b.raiseBillCategory = :cat and b.billStatus in (:open)", "stId", studentId, "cat", RaiseBillCategory.BILL_PAYABLE, "open",
				OPEN_STATUSES);
	}

	/** Filters of the statement of account (TransStatementAccountModel), over the SOA_JOINS aliases. */
	private Where soaFilter(TransStatementAccountModel m) {
		Where w = new Where();
		if (m == null) {
			return w;
		}
		// Location list or single location, program, batch, student, sponsor, admission and the
		// statement window each narrow only when given.
		return w.and("al.id in (:alIds)", "alIds", m.getAcademyLocationIds()).and("al.id = :alId", "alId", m.getAcademyLocation())
				.and("pg.id = :pgId", "pgId", m.getProgramId()).and("bt.id = :btId", "btId", m.getBatchId())
				.and("s.id = :stId", "stId", m.getStudentId()).and("sp.id = :spId", "spId", m.getSponsorId())
				.and("ad.id = :admId", "admId", m.getAdmissionId()).and("b.billingDate >= :from", "from", m.getStatementFrom())
				.and("b.billingDate <= :to", "to", m.getStatementTo());
	}

	/**
	 * Statement rows: the total lands in debitAmount for a receivable bill and in creditAmount for
	 * a payable one, the other side being 0.0; soa binds :receivable and :payable.
	 */
	private static final String SOA_COLUMNS = "select b.id as txnNo, s.id as studentId, s.code as studentCode, s.printName as printName,"
			+ " ad.id as admissionId, ad.code as admissionCode, pg.id as programId, pg.programName as programName, bt.batchName as batchName,"
			+ " b.billingDate as transactionDate, b.billNo as transactionNo, str(b.raiseBillCategory) as category, str(b.billStatus) as status,"
			+ " b.reasonForManualBill as narration, b.cancellationNarration as cancellationNarration, cur.id as currencyId, cur.name as currencyName,"
			+ " cur.currencyCode as createdCurrencyCode, b.totalAmount as amount,"
			+ " case when b.raiseBillCategory = :receivable then b.totalAmount else 0.0 end as debitAmount,"
			+ " case when b.raiseBillCategory = :payable then b.totalAmount else 0.0 end as creditAmount,"
			+ " sp.id as sponsorId, sp.sponsorName as sponsorName, sp.sponsorshipCode as sponsorCode";
	/**
	 * Statement rows use the same joins as the bill grids.
	 */
	private static final String SOA_JOINS = BILL_JOINS;

	/**
	 * Pairs go in this order: filters, the caller's kv, then receivable and payable; every name in
	 * condition must be covered by kv.
	 */
	private List<TransStatementAccountModel> soa(TransStatementAccountModel m, DataListCriteria c, String condition, Object... kv) {
		Where w = soaFilter(m);
		List<Object> params = new ArrayList<>(Arrays.asList(kv));
		params.addAll(Arrays.asList("receivable", RaiseBillCategory.BILL_RECEIVABLE, "payable", RaiseBillCategory.BILL_PAYABLE));
		return pageBeans(c, TransStatementAccountModel.class, SOA_COLUMNS + SOA_JOINS + " where " + condition + w
				+ " order by b.billingDate, b.id", w.params(params.toArray()));
	}

	/**
	 * Payable, non-cancelled totals keyed by the owner column, which also serves as the group key.
	 * Example: ownerColumn "s.id" gives {student id = payable total}.
	 */
	private Map<Long, Double> payable(TransStatementAccountModel m, String ownerColumn, String condition, Object... kv) {
		Where w = soaFilter(m);
		return doubleMap(list("select " + ownerColumn + ", sum(b.totalAmount)" + BILL_JOINS + " where " + condition
				+ " and b.raiseBillCategory = :payable and b.billStatus <> :cancelled" + w + " group by " + ownerColumn,
				w.params(withCancelled(append(kv, "payable", RaiseBillCategory.BILL_PAYABLE)))));
	}

	/**
	 * Returns kv followed by more, as a new array.
	 */
	private static Object[] append(Object[] kv, Object... more) {
		List<Object> all = new ArrayList<>(Arrays.asList(kv));
		all.addAll(Arrays.asList(more));
		return all.toArray();
	}

	/**
	 * Gives [-1] for a null or empty list so that "in (:ids)" always receives at least one value;
	 * a non-empty list passes through unchanged.
	 */
	private static List<Long> ids(List<Long> ids) {
		return ids == null || ids.isEmpty() ? Arrays.asList(-1L) : ids;
	}

	/**
	 * Paged statement of the given students' non-cancelled bills.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportView(TransStatementAccountModel m, DataListCriteria c,
			List<Long> studentIds) {
		return soa(m, c, "s.id in (:stIds) and b.billStatus <> :cancelled", "stIds", ids(studentIds), "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Payable totals per student for the given students.
	 */
	@Override
	public Map<Long, Double> fetchTransStatementAccountReportViewBillPayable(TransStatementAccountModel m, List<Long> studentIds) {
		return payable(m, "s.id", "s.id in (:stIds)", "stIds", ids(studentIds));
	}

	/**
	 * All students' non-cancelled statement rows, unpaged.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountView(TransStatementAccountModel m) {
		return soa(m, null, "s.id is not null and b.billStatus <> :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * All applicants' non-cancelled statement rows, unpaged.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewApplicant(TransStatementAccountModel m) {
		return soa(m, null, "ap.id is not null and b.billStatus <> :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Statement rows of students' cancelled bills only.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewCancelBill(TransStatementAccountModel m) {
		return soa(m, null, "s.id is not null and b.billStatus = :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Paged statement of applicants' non-cancelled bills.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportViewApplicant(TransStatementAccountModel m, DataListCriteria c) {
		return soa(m, c, "ap.id is not null and b.billStatus <> :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Payable totals per applicant.
	 */
	@Override
	public Map<Long, Double> fetchTransStatementAccountReportViewBillPayableApplicant(TransStatementAccountModel m) {
		return payable(m, "ap.id", "ap.id is not null");
	}

	/**
	 * Statement rows of applicants' cancelled bills only.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewCancelBillApplicant(TransStatementAccountModel m) {
		return soa(m, null, "ap.id is not null and b.billStatus = :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Bills of one hostel room allotment, oldest first.
	 */
	@Override
	public List<BillHeader> findAllBillsByAllotmentId(Long hostelRoomAllotmentId) {
		return list("select b from BillHeader b where b.hostelRoomAllotment.id = :id order by b.billingDate", "id", hostelRoomAllotmentId);
	}

	/**
	 * Paged statement of sponsors' non-cancelled bills.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportViewSponsor(TransStatementAccountModel m, DataListCriteria c) {
		return soa(m, c, "sp.id is not null and b.billStatus <> :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Payable totals per sponsor.
	 */
	@Override
	public Map<Long, Double> fetchTranscationalStatementOfAccountReportViewSponsorBillPayable(TransStatementAccountModel m) {
		return payable(m, "sp.id", "sp.id is not null");
	}

	/**
	 * All sponsors' non-cancelled statement rows, unpaged.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewBillSponsor(TransStatementAccountModel m) {
		return soa(m, null, "sp.id is not null and b.billStatus <> :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Statement rows of sponsors' cancelled bills only.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewCancelBillSponsor(TransStatementAccountModel m) {
		return soa(m, null, "sp.id is not null and b.billStatus = :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * An applicant's non-cancelled bills, narrowed by seat configuration and by fee stage, the
	 * stage id being read from getFeePlanRuleStageId.
	 */
	@Override
	public List<BillHeader> applicantStageBillByPBST(FeeReportModel m) {
		Where w = new Where().and("b.applicant.id = :apId", "apId", m.getApplicantId())
				.and("b.programBatchSeatConfig.id = :pbscId", "pbscId", m.getProgramBatchSeatConfigId())
				.and("b.feeStageMaster.id = :fsmId", "fsmId", m.getFeePlanRuleStageId());
		return list("select b from BillHeader b where b.applicant is not null and b.billStatus <> :cancelled" + w,
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Tuition fee head totals per student over non-cancelled bills.
	 */
	@Override
	public Map<Long, Double> findTuitionFee(FeeReportModel m) {
		Where w = feeFilter(m);
		return doubleMap(list("select s.id, sum(bs.billableAmount)" + STAGE_JOINS + " where fh.whetherTuitionFeeHead = true and b.billStatus <> :cancelled"
				+ " and s.id is not null" + w + " group by s.id", w.params("cancelled", BillStatus.CANCELLED)));
	}

	/**
	 * The second id is matched to the bill's seat configuration.
	 */
	@Override
	public List<BillHeader> findStudentBillsByStudentIdAndFeePlanRuleId(Long studentId, Long PBSTId) {
		return list("select b from BillHeader b where b.student.id = :stId and b.programBatchSeatConfig.id = :pbscId and b.billStatus <> :cancelled",
				"stId", studentId, "pbscId", PBSTId, "cancelled", BillStatus.CANCELLED);
	}

	/** The only caller passes the logged-in owner id second and that owner's user type (STUDENT, APPLICANT, ...) third. */
	@Override
	public List<PendingBillDetail> pendingBillForMobileOnlinePayment(DataListCriteria c, Long feePlanRuleServeOnlinePaymentBFPRId,
			String loggedInUserId, RaiseBillCategory raiseBillCategory) {
		// An unknown type text falls back to the student column; only open bills are listed,
		// earliest due first, paged.
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", raiseBillCategory);
		return pageBeans(c, PendingBillDetail.class, "select b.id as billId, b.billNo as billNo, b.billStatus as billStatus, cur.name as currencyName"
				+ " from BillHeader b left join b.currency cur where " + ownerPath(loggedInUserId) + " = :owner and b.billStatus in (:open)" + w
				+ " order by b.dueDate, b.id", w.params("owner", feePlanRuleServeOnlinePaymentBFPRId, "open", OPEN_STATUSES));
	}

	/**
	 * Non-cancelled bills of the same applicant and fee stage as the given bill, itself included;
	 * b2 is a second root over BillHeader.
	 */
	@Override
	public List<BillHeader> findBillsAtSubmissionStageForApplicant(Long billHeaderId) {
		return list("select b2 from BillHeader b, b2 in class BillHeader where b.id = :id and b2.applicant = b.applicant and b2.feeStageMaster = b.feeStageMaster"
				+ " and b2.billStatus <> :cancelled", "id", billHeaderId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Non-cancelled bills found by number text; the owner column depends on transactionType, and a
	 * null id drops the owner test.
	 */
	@Override
	public List<NameValueModel> findBills(String transactionType, Long transactionId, String searchText) {
		Where w = new Where().and(ownerPath(transactionType) + " = :owner", "owner", transactionId)
				.and("b.billNo like :text", "text", searchText == null ? null : "%" + searchText + "%");
		return beans(NameValueModel.class, "select b.id as id, b.billNo as value, b.totalAmount as doubleValue from BillHeader b"
				+ " where b.billStatus <> :cancelled" + w + " order by b.billNo", w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Delegates to the inherited create and returns its Long result.
	 */
	@Override
	public Long save(BillHeader billHeader) throws ValidationException {
		return create(billHeader);
	}

	/**
	 * Sums a student's non-cancelled bills dated after the given date; null when there are none,
	 * as the group by then yields no row.
	 */
	@Override
	public StudentModel findTotalAmountOfBillsGeneratedAfterDate(Long studentId, Date coreReleaseFeeDate) {
		List<StudentModel> rows = beans(StudentModel.class, "select s.id as studentId, sum(bs.billableAmount) as totalBillableAmount,"
				+ " sum(bs.balanceAmount) as totalPendingAmount from BillFeePlanRuleStage bs join bs.billHeader b join b.student s"
				+ " where s.id = :stId and b.billingDate > :date and b.billStatus <> :cancelled group by s.id", "stId", studentId, "date",
				coreReleaseFeeDate, "cancelled", BillStatus.CANCELLED);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Same query as findPendingBillForStudents.
	 */
	@Override
	public List<StudentModel> findLatestOutstandingAmountForStudents(List<Long> studentIds) {
		return beans(StudentModel.class, STUDENT_PENDING_COLUMNS, "stIds", studentIds, "open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Code of each student's admission, active ones first and then the highest id, inactive
	 * admissions included.
	 */
	@Override
	public Map<Long, String> findActiveInactiveAdmissionCodeByStudentIds(List<Long> studentIds) {
		return firstValueMap(list("select ad.student.id, ad.code from Admission ad where ad.student.id in (:ids) order by ad.activeStatus desc, ad.id desc",
				"ids", studentIds));
	}

	/**
	 * Totals of user receivable bills.
	 */
	@Override
	public FeeDashletModel findBillingCountsForUser(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.user is not null", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Same query as findPendingBillForStudents; the base currency sums are already part of it.
	 */
	@Override
	public List<StudentModel> findPendingBillForStudentsForBaseCurrency(List<Long> studentIds) {
		return beans(StudentModel.class, STUDENT_PENDING_COLUMNS, "stIds", studentIds, "open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * The given bills in id order.
	 */
	@Override
	public List<BillHeader> findByIds(List<Long> billHeaderIds) {
		return list("select b from BillHeader b where b.id in (:ids) order by b.id", "ids", billHeaderIds);
	}

	/**
	 * Per bill, amounts in the bill currency and converted to the location currency.
	 */
	@Override
	public List<FeeReportModel> findAllStudentBillsForMultiCurrency(FeeReportModel m, DataListCriteria c) {
		Where w = feeFilter(m);
		return pageBeans(c, FeeReportModel.class, "select s.id as studentId, s.code as studentCode, s.printName as studentName, ad.code as admissionCode,"
				+ " b.id as billId, cur.id as billCurrencyId, cur.currencyCode as billCurrencyCode, cur.name as billCurrencyName,"
				+ " sum(bs.billableAmount) as feeAmount, sum(bs.acadLocCurrCovertedBillableAmount) as convertedFeeAmount,"
				+ " sum(bs.balanceAmount) as balanceAmount, sum(bs.acadLocCurrCovertedbalanceAmount) as convertedOutstandingAmount"
				+ STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled" + w
				+ " group by s.id, s.code, s.printName, ad.code, b.id, cur.id, cur.currencyCode, cur.name order by s.code, b.id",
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Payable totals per sponsor, as
	 * fetchTranscationalStatementOfAccountReportViewSponsorBillPayable.
	 */
	@Override
	public Map<Long, Double> fetchTransStatementAccountReportViewBillPayableSponsor(TransStatementAccountModel m) {
		return payable(m, "sp.id", "sp.id is not null");
	}

	/**
	 * Bills at locations that have a currency but whose converted amount is still unset.
	 */
	@Override
	public List<BillHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation() {
		return list("select b from BillHeader b join b.academyLocation al where al.currency is not null and b.acadLocCurrConvertedAmount is null");
	}

	/**
	 * Admissions with their seat configuration for the ageing report; each filter is optional.
	 */
	@Override
	public List<AgeingReportModel> findAdmissionByStudentIdAndProgBatchSeatConfigIdForAgeingReport(AgeingReportModel m) {
		Where w = new Where().and("s.id = :stId", "stId", m.getStudentId())
				.and("ad.programBatchSeatConfiguration.id = :pbscId", "pbscId", m.getProgramBatchSeatConfigId())
				.and("ad.id = :admId", "admId", m.getAdmissionId());
		return beans(AgeingReportModel.class, "select ad.id as admissionId, ad.code as admissionCode, s.id as studentId, s.code as studentCode,"
				+ " s.printName as studentName, pg.programName as programName, bt.batchName as batchName, ad.admissionDate as admissionDate,"
				+ " ad.programBatchSeatConfiguration.id as programBatchSeatConfigId from Admission ad join ad.student s left join ad.program pg"
				+ " left join ad.batch bt where 1 = 1" + w, w.params());
	}

	/**
	 * Per-bill sums of an applicant's non-cancelled bills, as maps.
	 */
	@Override
	public List<Map> findApplicantAmount(Long applicantId) {
		return maps("select b.id as billHeaderId, b.billNo as billNo, b.raiseBillCategory as raiseBillCategory, b.billStatus as billStatus,"
				+ " sum(bs.billableAmount) as billableAmount, sum(bs.adjustedAmount) as adjustedAmount, sum(bs.balanceAmount) as balanceAmount"
				+ " from BillFeePlanRuleStage bs join bs.billHeader b where b.applicant.id = :apId and b.billStatus <> :cancelled"
				+ " group by b.id, b.billNo, b.raiseBillCategory, b.billStatus", "apId", applicantId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Totals of applicant payable bills that have billHeaderForDiscountBill set.
	 */
	@Override
	public FeeDashletModel findDiscountCountForApplicant(ProgSlctnProcessSearchCriteria c) {
		return total(dash(c, "b.applicant is not null and b.billHeaderForDiscountBill is not null", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Discount totals of student bills of any category: the category test is removed from
	 * DASH_FROM by replace, so only the cancelled pair is bound. With no group by one row returns;
	 * an empty list gives a new model.
	 */
	@Override
	public FeeDashletModel findDiscountAmountForStudent(ProgSlctnProcessSearchCriteria c) {
		Where w = dashFilter(c);
		List<FeeDashletModel> rows = beans(FeeDashletModel.class, "select count(distinct b.id) as billCount, sum(bs.discountAmount) as totalDiscountAmount"
				+ DASH_FROM.replace(" and b.raiseBillCategory = :cat", "") + " and b.student is not null and bs.discountAmount > 0" + w,
				w.params("cancelled", BillStatus.CANCELLED));
		return rows.isEmpty() ? new FeeDashletModel() : rows.get(0);
	}

	/**
	 * Scholarship sums per student: billable as the total, adjusted as disbursed and balance as
	 * pending.
	 */
	private static final String SCHOLARSHIP_COLUMNS = "select s.id as studentId, s.code as studentCode, s.printName as studentName,"
			+ " ad.code as admissionCode, sum(bs.billableAmount) as totalScholarshipAmount, sum(bs.adjustedAmount) as totalScholarshipDisbursedAmount,"
			+ " sum(bs.balanceAmount) as totalScholarshipPendingAmount";

	/**
	 * Scholarship sums on non-cancelled bills under the report filters.
	 */
	@Override
	public List<FeeReportModel> findStudentScholarship(FeeReportModel m) {
		Where w = feeFilter(m);
		return beans(FeeReportModel.class, SCHOLARSHIP_COLUMNS + STAGE_JOINS + " where b.scholarship is not null and b.billStatus <> :cancelled" + w
				+ " group by s.id, s.code, s.printName, ad.code", w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * The same sums, only over fee head rows that have an adjusted amount above zero.
	 */
	@Override
	public List<FeeReportModel> findStudentScholarshipDisbursed(FeeReportModel m) {
		Where w = feeFilter(m);
		return beans(FeeReportModel.class, SCHOLARSHIP_COLUMNS + STAGE_JOINS + " where b.scholarship is not null and b.billStatus <> :cancelled"
				+ " and bs.adjustedAmount > 0" + w + " group by s.id, s.code, s.printName, ad.code", w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Fee head sums with the parent fee head each one is grouped under, if any.
	 */
	private static final String GROUPING_COLUMNS = "select fh.id as feeHeadId, fh.feeHeadName as feeHeadName, pfh.id as groupingFeeHeadId,"
			+ " pfh.feeHeadName as groupingFeeHeadName, fshc.feeHeadSequence as feeHeadSequence, sum(bs.billableAmount) as feeHeadSumAmount";
	private static final String GROUPING_GROUP = " group by fh.id, fh.feeHeadName, pfh.id, pfh.feeHeadName, fshc.feeHeadSequence"
			+ " order by fshc.feeHeadSequence";

	/**
	 * The parent joins are left, so fee heads without a parent still appear with null grouping
	 * columns.
	 */
	@Override
	public List<FeeReportModel> findGroupingFeeHeadWiseByFeeHead(FeeReportModel m) {
		Where w = feeFilter(m);
		return beans(FeeReportModel.class, GROUPING_COLUMNS + STAGE_JOINS + " left join fshc.parentFeeHead pfc left join pfc.feeHead pfh where s.id is not null"
				+ " and b.billStatus <> :cancelled" + w + GROUPING_GROUP, w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Applicant version of the grouping sums.
	 */
	@Override
	public List<FeeReportModel> findGroupingFeeHeadWiseByFeeHeadForApplicant(FeeReportModel m) {
		Where w = feeFilter(m);
		return beans(FeeReportModel.class, GROUPING_COLUMNS + STAGE_JOINS + " left join fshc.parentFeeHead pfc left join pfc.feeHead pfh where ap.id is not null"
				+ " and b.billStatus <> :cancelled" + w + GROUPING_GROUP, w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * First bill with this number, or null; no order is set.
	 */
	@Override
	public BillHeader findByBillNo(String billNo) {
		return first("select b from BillHeader b where b.billNo = :billNo", "billNo", billNo);
	}

	/**
	 * Payable balance of one student under the report filters and the given statuses.
	 */
	@Override
	public Double studentPendingRefund(Long studentId, List<BillStatus> billStatus, FeeReportModel m) {
		Where w = feeFilter(m).and("b.billStatus in (:sts)", "sts", billStatus);
		return sum("select sum(bs.balanceAmount)" + STAGE_JOINS + " where s.id = :student and b.raiseBillCategory = :cat" + w,
				w.params("student", studentId, "cat", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Open balances per fee head name of one student; m must not be null.
	 */
	@Override
	public List<FeeHeadWiseReportModel> findunsettledBillAmountList(FeeHeadWiseReportModel m, Long studentId) {
		Where w = headFilter(m);
		return beans(FeeHeadWiseReportModel.class, "select fh.feeHeadName as feeHeadName, sum(bs.balanceAmount) as totalOutstandingAmount"
				+ STAGE_JOINS + " where s.id = :student and b.billStatus in (:open)" + w + " group by fh.feeHeadName",
				w.params("student", studentId, "open", OPEN_STATUSES));
	}

	/**
	 * Receivable balance of one student under the report filters and statuses.
	 */
	@Override
	public Double studentPendingBillAmount(FeeReportModel m, Long studentId, List<BillStatus> billStatus) {
		Where w = feeFilter(m).and("b.billStatus in (:sts)", "sts", billStatus);
		return sum("select sum(bs.balanceAmount)" + STAGE_JOINS + " where s.id = :student and b.raiseBillCategory = :cat" + w,
				w.params("student", studentId, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * A student's non-cancelled bills that are tied to a course.
	 */
	@Override
	public List<BillHeader> findAllBillIdsByStudentIdForCourseType(Long studentId) {
		return list("select b from BillHeader b where b.student.id = :stId and b.course is not null and b.billStatus <> :cancelled", "stId", studentId,
				"cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Active admissions of students not in finalList; a null or empty finalList drops the
	 * exclusion.
	 */
	@Override
	public List<FeeReportModel> findNonFeeRuleAssociateStudents(FeeReportModel m, List<Long> finalList, DataListCriteria c) {
		Where w = new Where().and("ad.program.id = :pgId", "pgId", m.getProgramId()).and("ad.batch.id = :btId", "btId", m.getBatchId())
				.and("ad.academyLocation.id = :alId", "alId", m.getAcademyLocationId()).and("s.id not in (:done)", "done", finalList);
		return pageBeans(c, FeeReportModel.class, "select s.id as studentId, s.code as studentCode, s.printName as studentName, ad.code as admissionCode,"
				+ " ad.program.programName as programName, ad.batch.batchName as batchName from Admission ad join ad.student s"
				+ " where ad.activeStatus = true" + w + " order by s.code", w.params());
	}

	/**
	 * Count of the student grid.
	 */
	@Override
	public Long findByCriteriaForTotalCount(BillHeaderParameters p) {
		return gridCount(STUDENT_BILL, p);
	}

	/**
	 * Count of the sponsor grid.
	 */
	@Override
	public Long findByCriteriaForSponsorsTotalCount(BillHeaderParameters p) {
		return gridCount("sp.id is not null", p);
	}

	/**
	 * Count of the dependent-bill grid.
	 */
	@Override
	public Long findByCriteriaForDependentBillTypeTotalCount(BillHeaderParameters p) {
		return gridCount("b.raiseBillType = '" + RaiseBillType.DEPENDENT_BILLS.name() + "'", p);
	}

	/**
	 * Count of the scholarship grid.
	 */
	@Override
	public Long findByCriteriaForScholarshipTotalCount(BillHeaderParameters p) {
		return gridCount("b.scholarship.id is not null", p);
	}

	/**
	 * Count of the user grid.
	 */
	@Override
	public Long findByCriteriaForUsersTotalCount(BillHeaderParameters p) {
		return gridCount("u.id is not null", p);
	}

	/**
	 * Count of the applicant grid.
	 */
	@Override
	public Long findByCriteriaForApplicantTotalCount(BillHeaderParameters p) {
		return gridCount("ap.id is not null", p);
	}

	/**
	 * Count of the service-received grid.
	 */
	@Override
	public Long findByCriteriaForServiceReceivedTotalCount(BillHeaderParameters p) {
		return gridCount("b.raiseBillType = '" + RaiseBillType.SERVICE_RECEIVED.name() + "'", p);
	}

	/**
	 * Statement of the given students; no status test is added, so cancelled bills are included.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationSOAForStudent(TransStatementAccountModel m, DataListCriteria c, List<Long> studentIds) {
		return soa(m, c, "s.id in (:stIds)", "stIds", ids(studentIds));
	}

	/**
	 * Statement of the given applicants, cancelled bills included.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationSOAForApplicant(TransStatementAccountModel m, DataListCriteria c, List<Long> applicantIds) {
		return soa(m, c, "ap.id in (:apIds)", "apIds", ids(applicantIds));
	}

	/**
	 * Statement of the given sponsors, cancelled bills included.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationSOAForSponsor(TransStatementAccountModel m, DataListCriteria c, List<Long> sponsorIds) {
		return soa(m, c, "sp.id in (:spIds)", "spIds", ids(sponsorIds));
	}

	/**
	 * All students' non-cancelled statement rows.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewBillForKRMU(TransStatementAccountModel m) {
		return soa(m, null, "s.id is not null and b.billStatus <> :cancelled", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Automatic, non-cancelled bills of a student under one fee plan rule.
	 */
	@Override
	public List<BillHeader> findAutomaticBillsOfStudentByFeePlanRuleIdAndStudentId(Long feePlanRuleId, Long studentId) {
		return list("select distinct b" + FEE_PLAN_BILLS + " where fpr.id = :fprId and b.student.id = :stId and b.billGenerationType = :auto"
				+ " and b.billStatus <> :cancelled", "fprId", feePlanRuleId, "stId", studentId, "auto",
				in.oblaro.academia.common.enumeration.BillGenerationType.AUTOMATIC, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Fee head amounts per student on non-cancelled bills of any category.
	 */
	@Override
	public List<FeeHeadWiseReportModel> findFeeHeadWiseDetails(FeeHeadWiseReportModel m) {
		Where w = headFilter(m);
		return beans(FeeHeadWiseReportModel.class, HEAD_WISE_COLUMNS + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled" + w
				+ HEAD_WISE_GROUP, w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Discount sums per fee head and student for the given bills.
	 */
	@Override
	public List<FeeHeadWiseReportModel> findBillHeaderForDiscount(Set<Long> billHeaderIds) {
		return beans(FeeHeadWiseReportModel.class, "select fh.id as feeHeadId, fh.feeHeadName as feeHeadName, s.id as studentId,"
				+ " sum(bs.discountAmount) as totalDiscountAmount from BillFeePlanRuleStage bs join bs.billHeader b join b.student s"
				+ " join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh where b.id in (:ids) group by fh.id, fh.feeHeadName, s.id", "ids",
				billHeaderIds);
	}

	/**
	 * Adjusted amounts per fee head and student, summed over the adjustment rows.
	 */
	@Override
	public List<FeeHeadWiseReportModel> findAdjustmentDetails(Set<Long> billHeaderIds) {
		return beans(FeeHeadWiseReportModel.class, "select fh.id as feeHeadId, fh.feeHeadName as feeHeadName, s.id as studentId,"
				+ " sum(fad.adjustedAmount) as totalNetCollectionAmount from FeeAdjustmentDetails fad join fad.billFeePlanRuleStage bs"
				+ " join bs.billHeader b join b.student s join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh where b.id in (:ids)"
				+ " group by fh.id, fh.feeHeadName, s.id", "ids", billHeaderIds);
	}

	/**
	 * Billable and outstanding sums per fee head and student for the given bills.
	 */
	@Override
	public List<FeeHeadWiseReportModel> findBillAmountDetails(Set<Long> billHeaderIds) {
		return beans(FeeHeadWiseReportModel.class, "select fh.id as feeHeadId, fh.feeHeadName as feeHeadName, s.id as studentId,"
				+ " sum(bs.billableAmount) as totalBillAmount, sum(bs.balanceAmount) as totalOutstandingAmount from BillFeePlanRuleStage bs"
				+ " join bs.billHeader b join b.student s join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh where b.id in (:ids)"
				+ " group by fh.id, fh.feeHeadName, s.id", "ids", billHeaderIds);
	}

	/**
	 * Admissions with student, program and batch; "where 1 = 1" lets the optional filters follow.
	 */
	private static final String ADMISSION_LIST = "select ad.id as admissionId, ad.code as admissionCode, s.id as studentId, s.code as studentCode,"
			+ " s.printName as printName, pg.id as programId, pg.programName as programName, bt.id as batchId, bt.batchName as batchName"
			+ " from Admission ad join ad.student s left join ad.program pg left join ad.batch bt left join ad.academyLocation al where 1 = 1";

	/**
	 * Paged admissions by location, program, batch and student, one row per admission.
	 */
	@Override
	public List<TransStatementAccountModel> studentMultipleAdmissionToSingleList(TransStatementAccountModel m, DataListCriteria c) {
		Where w = new Where().and("al.id in (:alIds)", "alIds", m.getAcademyLocationIds()).and("pg.id = :pgId", "pgId", m.getProgramId())
				.and("bt.id = :btId", "btId", m.getBatchId()).and("s.id = :stId", "stId", m.getStudentId());
		return pageBeans(c, TransStatementAccountModel.class, ADMISSION_LIST + w + " order by s.code, ad.id", w.params());
	}

	/**
	 * Open payable bills of a student.
	 */
	@Override
	public List<BillHeader> findCreditNoteForSchoolLeavingStudent(Long studentId) {
		return list("select b from BillHeader b where b.student.id = :stId and b.raiseBillCategory = :cat and b.billStatus in (:open)", "stId",
				studentId, "cat", RaiseBillCategory.BILL_PAYABLE, "open", OPEN_STATUSES);
	}

	/** Course bills of a student: id is the bill id, courseId its course and parentCourseId that course's parent. */
	private static final String COURSE_BILL_COLUMNS = "select b.id as id, crs.id as courseId, pcrs.id as parentCourseId, b.billNo as billNo,"
			+ " b.billStatus as billStatus from BillHeader b join b.course crs left join crs.parentCourse pcrs"
			+ " where b.billStatus <> :cancelled and b.student.id = :stId";

	/**
	 * The callers pass the course ids first (named applicationIds here), the program batch seat configuration id (batchId), the
	 * student id (facultyProfileId) and the ids of bills to leave out (seatConfigIds).
	 */
	private Where courseBillFilter(List<Long> courseIds, Long programBatchSeatConfigId, List<Long> skipBillIds) {
		// A course id matches either the bill's course or that course's parent, and the listed
		// bill ids are excluded.
		return new Where().and("(crs.id in (:crsIds) or pcrs.id in (:crsIds))", "crsIds", courseIds)
				.and("b.programBatchSeatConfig.id = :pbscId", "pbscId", programBatchSeatConfigId).and("b.id not in (:skipIds)", "skipIds", skipBillIds);
	}

	/**
	 * Course bill rows of a student, in bill id order.
	 */
	@Override
	public List<Map> findBillDetailsForStudentByCoursePBSTandStudentId(List<Long> applicationIds, Long batchId, Long facultyProfileId,
			List<Long> seatConfigIds) {
		Where w = courseBillFilter(applicationIds, batchId, seatConfigIds);
		return maps(COURSE_BILL_COLUMNS + w + " order by b.id", w.params("cancelled", BillStatus.CANCELLED, "stId", facultyProfileId));
	}

	/**
	 * Same rows as findStudentFeeRuleAssociationReport.
	 */
	@Override
	public List<FeeReportModel> findAllStudentFeeRuleAssociationReport(FeeReportModel m, DataListCriteria c) {
		return findStudentFeeRuleAssociationReport(m, c);
	}

	/**
	 * Course bills whose late fee parent is one of the given bills.
	 */
	@Override
	public List<BillHeader> findAllBillsOfCourseEnrollWithCourseRegLateFee(List<Long> autoLateFeesBillIds) {
		return list("select b from BillHeader b where b.billHeaderForLateFee.id in (:ids) and b.course is not null", "ids", autoLateFeesBillIds);
	}

	/**
	 * Payable bills linked to the given bill through billHeaderForDiscountBill.
	 */
	@Override
	public List<BillHeader> findCreditNoteBybillId(Long billId) {
		return list("select b from BillHeader b where b.billHeaderForDiscountBill.id = :id and b.raiseBillCategory = :cat", "id", billId, "cat",
				RaiseBillCategory.BILL_PAYABLE);
	}

	/**
	 * TYPE_AND_STAGE with the fee stage head configuration, fee head row and fee head ids added,
	 * for bills of any owner.
	 */
	@Override
	public List<Map> findTypeAndStageAndFeeStageHeadConfig(List<Long> billIds) {
		return maps(TYPE_AND_STAGE.replace(" from BillFeePlanRuleStage", ", fshc.id as feeStageHeadConfigId, bs.id as billFeePlanRuleStageId,"
				+ " fshc.feeHead.id as feeHeadId from BillFeePlanRuleStage"), "ids", billIds);
	}

	/**
	 * Distinct bill numbers of the students' open bills.
	 */
	@Override
	public List<String> findStudentFinacialSummaryBillDetails(List<Long> studentIds) {
		return list("select distinct b.billNo from BillHeader b where b.student.id in (:ids) and b.billStatus in (:open) order by b.billNo", "ids",
				studentIds, "open", OPEN_STATUSES);
	}

	/**
	 * Current section code per bill, matched through the bill's admission, with the bill id
	 * returned as text in code.
	 */
	@Override
	public List<WSNameValue> getSectionByBillHeader(List<Long> billHeaderIds) {
		return beans(WSNameValue.class, "select str(b.id) as code, sec.sectionCode as value from BillHeader b, pbs in class ProgramBatchStudent"
				+ " join pbs.section sec where pbs.admission = b.admission and pbs.isCurrentSection = true and b.id in (:ids)", "ids", billHeaderIds);
	}

	/**
	 * Fee head rows of the given bills with header amounts, in bill order then fee head sequence.
	 */
	@Override
	public List<Map> findBillDetails(List<Long> billHeaderIds) {
		return maps("select b.id as billHeaderId, b.billNo as billNo, b.billingDate as billingDate, b.dueDate as dueDate, b.totalAmount as totalAmount,"
				+ " b.billStatus as billStatus, bs.id as billFeePlanRuleStageId, fh.id as feeHeadId, fh.feeHeadName as feeHeadName,"
				+ " bs.billableAmount as billableAmount, bs.adjustedAmount as adjustedAmount, bs.balanceAmount as balanceAmount"
				+ " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh"
				+ " where b.id in (:ids) order by b.id, fshc.feeHeadSequence", "ids", billHeaderIds);
	}

	/**
	 * Distinct students behind findFeeHeadReportByFeeHeadBase under the same filters.
	 */
	@Override
	public Long findFeeHeadReportCount(FeeReportModel m, List<BillStatus> billStatuses, DataListCriteria c) {
		Where w = feeFilter(m).and("b.billStatus in (:sts)", "sts", billStatuses);
		return count("select count(distinct s.id)" + STAGE_JOINS + " where s.id is not null" + w, w.params());
	}

	/**
	 * Bill and student of a voucher, first row or null.
	 */
	@Override
	public VoucherDetailsGridModel findStudentDetailbyBillVoucher(Long voucherId) {
		List<VoucherDetailsGridModel> rows = beans(VoucherDetailsGridModel.class, "select b.billNo as billNo, s.code as studentCode,"
				+ " s.printName as studentName, str(v.id) as voucherId, b.raiseBillCategory as raiseBillCategory"
				+ " from BillVoucher bv join bv.voucher v join bv.billHeader b left join b.student s where v.id = :id", "id", voucherId);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public List<WStudentInvoiceDetails> fetchStudentInvoiceDetailsForSageX3(Date fromDate, Date toDate) {
		// Each date bound is optional, so a null to date leaves the window open ended.
		Where w = new Where().and("b.billingDate >= :from", "from", fromDate).and("b.billingDate <= :to", "to", toDate);
		return beans(WStudentInvoiceDetails.class, "select s.code as StudentCode, s.printName as StudentName, b.raiseBillType as RaiseBillType,"
				+ " b.billNo as DocumentNumber, b.billingDate as BillDate, fh.feeHeadName as Description1, al.academyLocationName as Campus,"
				+ " bs.billableAmount as Amount, pg.programName as programName, bt.id as batchId, b.id as billHeaderId,"
				+ " b.raiseBillCategory as raiseBillCategory, b.billStatus as billStatus" + STAGE_JOINS
				+ " where s.id is not null" + w + " order by b.id", w.params()); // the job passes (its last run, null): an open end
	}

	/**
	 * Number of bills of a student code, cancelled included.
	 */
	@Override
	public Long findCountOfBillForStudentByStudentCode(String studentCode) {
		return count("select count(b.id) from BillHeader b where b.student.code = :code", "code", studentCode);
	}

	/**
	 * Bills with their fee head rows loaded; distinct removes the fetch-join copies.
	 */
	@Override
	public List<BillHeader> findAllBillDetailsByIds(List<Long> billHeaderIds) {
		return list("select distinct b from BillHeader b left join fetch b.billFeePlanRuleStages where b.id in (:ids)", "ids", billHeaderIds);
	}

	/**
	 * Open receivable balance of a student.
	 */
	@Override
	public Double findOutstandingAmountByStudentId(Long studentId) {
		return sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id = :stId"
				+ " and b.billStatus in (:open) and b.raiseBillCategory = :cat", "stId", studentId, "open", OPEN_STATUSES, "cat",
				RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * SETTLED and PARTLY_SETTLED keep their names; any other status, cancelled included, reads as
	 * PENDING.
	 */
	private static final String STUDENT_BILL_STATUS = "select b.billStatus as billStatus, b.raiseBillType as raiseBillType,"
			+ " str(b.raiseBillCategory) as billType, case when b.billStatus = :settled then 'SETTLED' when b.billStatus = :partly then 'PARTLY_SETTLED'"
			+ " else 'PENDING' end as settlementStatus from BillHeader b where b.student.code = :code order by b.billingDate desc";

	/**
	 * Bill status rows of a student, latest billing date first.
	 */
	@Override
	public List<StudentBillDetailModel> findStudentBillDetails(String studentCode) {
		return beans(StudentBillDetailModel.class, STUDENT_BILL_STATUS, "settled", BillStatus.SETTLED, "partly", BillStatus.PARTLY_SETTLED, "code",
				studentCode);
	}

	/**
	 * The first row of that list, which has the latest billing date, or null.
	 */
	@Override
	public StudentBillDetailModel findStudentBillDetail(String studentCode) {
		List<StudentBillDetailModel> rows = findStudentBillDetails(studentCode);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * SERVICE_REQUEST_COLUMNS with the user test swapped for a bill id test.
	 */
	@Override
	public List<ServiceRequestBillDetailsModel> findBillDetailById(Long billId) {
		return beans(ServiceRequestBillDetailsModel.class, SERVICE_REQUEST_COLUMNS.replace("where b.user.id = :userId", "where b.id = :billId"),
				"billId", billId);
	}

	/**
	 * Fee head rows of a bill with their configuration and fee head loaded, in fee head sequence.
	 */
	@Override
	public List<BillFeePlanRuleStage> findFeeHeadsByBillId(Long billId) {
		return list("select bs from BillFeePlanRuleStage bs join fetch bs.feeStageHeadConfiguration fshc join fetch fshc.feeHead"
				+ " where bs.billHeader.id = :id order by fshc.feeHeadSequence", "id", billId);
	}

	/**
	 * Open payable bills of the given owner with their sums.
	 */
	@Override
	public List<Map> findPayableAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(Long studentId, Long applicantId, Long userId,
			Long sponsorId) {
		Where w = ownerFilter(studentId, applicantId, userId, sponsorId);
		return maps(OWNER_AMOUNT_COLUMNS + w + OWNER_AMOUNT_GROUP, w.params("open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Open late fee receivable bills filtered by owner lists and parent bills, each row carrying
	 * its parent bill id; the two replace calls add that column to the select and to the group by.
	 */
	@Override
	public List<Map> findlateFeeAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(List<Long> studentIds, List<Long> applicantIds,
			List<Long> userIds, List<Long> sponsorIds, List<Long> billHeaderIds) {
		Where w = new Where().and("b.student.id in (:stIds)", "stIds", studentIds).and("b.applicant.id in (:apIds)", "apIds", applicantIds)
				.and("b.user.id in (:uIds)", "uIds", userIds).and("b.sponsor.id in (:spIds)", "spIds", sponsorIds)
				.and("b.billHeaderForLateFee.id in (:billIds)", "billIds", billHeaderIds);
		return maps(OWNER_AMOUNT_COLUMNS.replace("select b.id as billHeaderId", "select b.id as billHeaderId, b.billHeaderForLateFee.id as parentBillHeaderId")
				+ " and b.raiseBillType = :lateFee" + w + OWNER_AMOUNT_GROUP.replace("group by b.id", "group by b.id, b.billHeaderForLateFee.id"),
				w.params("open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE, "lateFee", RaiseBillType.LATE_FEE));
	}

	/**
	 * Rows of the view whose date, cast to a timestamp, falls between the bounds, both inclusive.
	 */
	@Override
	public List<PostGlInvoiceReceiptView> findPostGlDataFromView(Date fromDate, Date toDate) {
		return list("select v from PostGlInvoiceReceiptView v where cast(v.date as timestamp) between :from and :to order by v.date", "from", fromDate, "to", toDate);
	}

	/**
	 * The running number row with the highest id, or null.
	 */
	@Override
	public PostGLSummarizationRunningNumber getPostGlRunningNumber() {
		return first("select r from PostGLSummarizationRunningNumber r order by r.id desc");
	}

	/**
	 * Example: a run starting at voucher 500 inserts id 501 with the current time.
	 */
	@Override
	public void insertPostGLRunningNumber(Long summarizationId, Long startVoucherNo) {
		// The running number table holds only the id (BaseEntity columns): the next run's number follows the one this run used.
		sqlQuery("insert into post_gl_summarization_running_number (id, lastUpdate) values (:id, :now)", "id", startVoucherNo + 1, "now", new Date())
				.executeUpdate();
	}

	/**
	 * The given bills that are not cancelled.
	 */
	@Override
	public List<BillHeader> findByBillIdWithNoCancelStatus(List<Long> billIds) {
		return list("select b from BillHeader b where b.id in (:ids) and b.billStatus <> :cancelled", "ids", billIds, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * All bills of the given students.
	 */
	@Override
	public List<BillHeader> findByStudentIds(Set<Long> studentIds) {
		return list("select b from BillHeader b where b.student.id in (:ids)", "ids", studentIds);
	}

	/**
	 * Open balances per fee plan rule for one owner, with ids() guarding the rule list; extra is
	 * appended as given, and both callers pass "".
	 */
	private Map<Long, Double> pendingByRule(String ownerCondition, Long ownerId, List<Long> feePlanRuleIds, String extra) {
		return doubleMap(list("select fpr.id, sum(bs.balanceAmount)" + FEE_PLAN_BILLS + " where " + ownerCondition + " = :owner and fpr.id in (:fprIds)"
				+ " and b.billStatus in (:open)" + extra + " group by fpr.id", "owner", ownerId, "fprIds", ids(feePlanRuleIds), "open", OPEN_STATUSES));
	}

	/**
	 * Open balances per fee plan rule of a student.
	 */
	@Override
	public Map<Long, Double> findPendingOutstandingAmountOfAdmissionCommitmentFee(Long studentId, List<Long> feePlanRuleIds) {
		return pendingByRule("b.student.id", studentId, feePlanRuleIds, "");
	}

	/**
	 * Total of the bills' header amounts, 0.0 when none match.
	 */
	@Override
	public Double findBillAmountByBillIds(List<Long> billHeaderIds) {
		return sum("select sum(b.totalAmount) from BillHeader b where b.id in (:ids)", "ids", billHeaderIds);
	}

	/**
	 * Bills with fee head rows and configurations loaded, each bill once.
	 */
	@Override
	public List<BillHeader> findMappedFeeStageHeadConfigByBillIdsList(List<Long> billIds) {
		return list("select distinct b from BillHeader b left join fetch b.billFeePlanRuleStages bs left join fetch bs.feeStageHeadConfiguration"
				+ " where b.id in (:ids)", "ids", billIds);
	}

	/**
	 * Ids of the given bills that are not cancelled.
	 */
	@Override
	public List<Long> findNonCancelledBill(List<Long> billIds) {
		return list("select b.id from BillHeader b where b.id in (:ids) and b.billStatus <> :cancelled", "ids", billIds, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Any one non-cancelled bill of the student under the rule, or null.
	 */
	@Override
	public BillHeader findWhetherBillIsGeneratedOrNot(Long studentId, Long feePlanRuleId) {
		return first("select b" + FEE_PLAN_BILLS + " where b.student.id = :stId and fpr.id = :fprId and b.billStatus <> :cancelled", "stId", studentId,
				"fprId", feePlanRuleId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Open balance of late fee bills lb whose parent b is a student's bill under the given rules,
	 * grouped by rule; lb is a second root tied to b through billHeaderForLateFee.
	 */
	@Override
	public Map<Long, Double> findPendingOutstandingAmountOfLateFeeBill(Long studentId, List<Long> admissionCommitmentFeePlan) {
		return doubleMap(list("select fpr.id, sum(lbs.balanceAmount)" + FEE_PLAN_BILLS + ", lb in class BillHeader join lb.billFeePlanRuleStages lbs"
				+ " where lb.billHeaderForLateFee = b and b.student.id = :stId and fpr.id in (:fprIds) and lb.billStatus in (:open) group by fpr.id",
				"stId", studentId, "fprIds", ids(admissionCommitmentFeePlan), "open", OPEN_STATUSES));
	}

	/**
	 * Sums over one student's non-cancelled bills of a seat configuration; with none the map holds
	 * nulls.
	 */
	@Override
	public Map findBillAmountByStudentAndPBSTId(Long studentId, Long pbstId) {
		return firstMap("select sum(bs.billableAmount) as billableAmount, sum(bs.adjustedAmount) as adjustedAmount, sum(bs.balanceAmount) as balanceAmount"
				+ " from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id = :stId and b.programBatchSeatConfig.id = :pbscId"
				+ " and b.billStatus <> :cancelled", "stId", studentId, "pbscId", pbstId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * True when that bill belongs to the student and is settled.
	 */
	@Override
	public Boolean findWhetherBillIsSettledOrNot(Long studentId, Long billHeaderId) {
		return count("select count(b.id) from BillHeader b where b.id = :id and b.student.id = :stId and b.billStatus = :settled", "id", billHeaderId,
				"stId", studentId, "settled", BillStatus.SETTLED) > 0;
	}

	/** The fee head rows of this name on the credit notes (payable bills, not cancelled) of the student with this SU number. */
	@Override
	public List<WSCreditNotes> getCreditNotesList(String feeHeadName, String externalReference1) {
		// STAGE_JOINS ends in a space, so the person join can follow it directly.
		return beans(WSCreditNotes.class, "select s.code as studentID, p.externalSysRefOne as externalReference1, b.billNo as billNo,"
				+ " fh.feeHeadName as feeHeadName, b.billingDate as billDate, b.reasonForManualBill as reason, bs.feeAmount as feeAmount,"
				+ " bs.billableAmount as totalAmount" + STAGE_JOINS + "join s.person p where fh.feeHeadName = :feeHeadName"
				+ " and p.externalSysRefOne = :suNumber and b.raiseBillCategory = :cat and b.billStatus <> :cancelled order by b.billingDate, b.billNo",
				"feeHeadName", feeHeadName, "suNumber", externalReference1, "cat", RaiseBillCategory.BILL_PAYABLE, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Open balances per fee plan rule of an applicant.
	 */
	@Override
	public Map<Long, Double> findPendingOutstandingAmountOfAdmissionCommitmentFeeForApplicantId(Long applicantId, List<Long> admissionCommitmentFeePlan) {
		return pendingByRule("b.applicant.id", applicantId, admissionCommitmentFeePlan, "");
	}

	/**
	 * Open payable bills that have billHeaderForDiscountBill set, for the given students; two
	 * callers narrow the status by replacing " and b.billStatus in (:open)", so that text must
	 * stay as written.
	 */
	private static final String DISCOUNT_PAYABLE = "select distinct b from BillHeader b where b.student.id in (:stIds) and b.raiseBillCategory = :cat"
			+ " and b.billHeaderForDiscountBill is not null and b.billStatus in (:open)";

	/**
	 * Those bills grouped by student.
	 */
	@Override
	public Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIds(List<Long> studentIds) {
		return byStudent(list(DISCOUNT_PAYABLE, "stIds", ids(studentIds), "cat", RaiseBillCategory.BILL_PAYABLE, "open", OPEN_STATUSES));
	}

	/**
	 * True when a bill under the rule is settled.
	 */
	@Override
	public Boolean findWhetherBillIsSettledOrNotForHostelFeeRefund(Long refundFeeRuleId) {
		return count("select count(distinct b.id)" + FEE_PLAN_BILLS + " where fpr.id = :fprId and b.billStatus = :settled", "fprId", refundFeeRuleId,
				"settled", BillStatus.SETTLED) > 0;
	}

	/**
	 * Open balance per fee head of an applicant for fee head ids given as text and parsed by
	 * DAOUtil.toLongArrayWithOutSpace.
	 */
	@Override
	public List<NameValueModel> findMerchantItemCodeWithAmountByApplicationIdAndFeeHeadIds(Long applicationId, String feeHeadIds) {
		return beans(NameValueModel.class, "select fh.id as id, fh.feeHeadName as value, sum(bs.balanceAmount) as doubleValue"
				+ " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh"
				+ " where b.applicant.id = :apId and fh.id in (:fhIds) and b.billStatus in (:open) group by fh.id, fh.feeHeadName", "apId", applicationId,
				"fhIds", Arrays.asList(DAOUtil.toLongArrayWithOutSpace(feeHeadIds)), "open", OPEN_STATUSES);
	}

	/**
	 * All partly settled bills.
	 */
	@Override
	public List<BillHeader> findPartiallySettledBillsForCancellation() {
		return list("select b from BillHeader b where b.billStatus = :partly", "partly", BillStatus.PARTLY_SETTLED);
	}

	/**
	 * The bill a credit note points to through billHeaderForDiscountBill.
	 */
	@Override
	public List<Map> findReceivableBillByCreditNoteId(Long billHeaderId) {
		return maps("select rb.id as billHeaderId, rb.billNo as billNo, rb.totalAmount as totalAmount, rb.billStatus as billStatus"
				+ " from BillHeader cn join cn.billHeaderForDiscountBill rb where cn.id = :id", "id", billHeaderId);
	}

	/**
	 * Active admission of a student as a map; empty when there is none.
	 */
	@Override
	public Map<String, Object> findStudentDetailForReceipt(String studentCode) {
		return firstMap("select s.id as studentId, s.code as studentCode, s.printName as printName, ad.id as admissionId, ad.code as admissionCode,"
				+ " ad.academyLocation.id as academyLocationId from Admission ad join ad.student s where s.code = :code and ad.activeStatus = true",
				"code", studentCode);
	}

	/**
	 * The first %s is the summed column and the second extra conditions placed before the group
	 * by.
	 */
	private static final String FEE_HEAD_DIT = "select fh.feeHeadName as feeHeadName, sum(%s) as amount"
			+ " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh"
			+ " where b.student.id = :stId and b.billingDate between :from and :to and b.billStatus <> :cancelled %s group by fh.feeHeadName";

	/**
	 * Billable sums per fee head of a student's non-cancelled bills in the window, with no extra
	 * condition.
	 */
	@Override
	public List<FeeHeadModelDit> findAllBillAndDiscountWithFeeHead(Long studentId, Date fromDate, Date toDate) {
		return beans(FeeHeadModelDit.class, String.format(FEE_HEAD_DIT, "bs.billableAmount", ""), "stId", studentId, "from", fromDate, "to", toDate,
				"cancelled", BillStatus.CANCELLED);
	}

	/**
	 * The same sums limited to automatic payable bills.
	 */
	@Override
	public List<FeeHeadModelDit> findAllAutomaticDiscountWithFeeHead(Long studentId, Date fromDate, Date toDate) {
		return beans(FeeHeadModelDit.class, String.format(FEE_HEAD_DIT, "bs.billableAmount",
				"and b.raiseBillCategory = :cat and b.billGenerationType = :auto"), "stId", studentId, "from", fromDate, "to", toDate,
				"cancelled", BillStatus.CANCELLED, "cat", RaiseBillCategory.BILL_PAYABLE, "auto",
				in.oblaro.academia.common.enumeration.BillGenerationType.AUTOMATIC);
	}

	/**
	 * Takes the student's active admission first, else the latest, and attaches the fee head sums;
	 * null when the student has no admission.
	 */
	@Override
	public TransStatementAccountModelDIT findAllStudentDetailForStatementOfAccount(Long studentId, Date fromDate, Date toDate) {
		List<TransStatementAccountModelDIT> rows = beans(TransStatementAccountModelDIT.class,
				"select al.academyLocationName as academyLocationName, pg.programName as programName, bt.batchName as batchName,"
						+ " str(s.id) as studentId, str(ad.id) as admissionId, s.printName as studentName, ad.admissionDate as admissionDate"
						+ " from Admission ad join ad.student s left join ad.program pg left join ad.batch bt left join ad.academyLocation al"
						+ " where s.id = :stId order by ad.activeStatus desc, ad.id desc", "stId", studentId);
		if (rows.isEmpty()) {
			return null;
		}
		TransStatementAccountModelDIT model = rows.get(0);
		model.setFeeHeadModelDit(findAllBillAndDiscountWithFeeHead(studentId, fromDate, toDate));
		return model;
	}

	/**
	 * Payable header total of one generation type in the window.
	 */
	private Double creditNoteSum(Long studentId, Date fromDate, Date toDate, in.oblaro.academia.common.enumeration.BillGenerationType type) {
		return sum("select sum(b.totalAmount) from BillHeader b where b.student.id = :stId and b.raiseBillCategory = :cat"
				+ " and b.billGenerationType = :type and b.billingDate between :from and :to and b.billStatus <> :cancelled", "stId", studentId, "cat",
				RaiseBillCategory.BILL_PAYABLE, "type", type, "from", fromDate, "to", toDate, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Manual credit note total.
	 */
	@Override
	public Double findManualCreditNoteSumStatementOfAccount(Long studentId, Date fromDate, Date toDate) {
		return creditNoteSum(studentId, fromDate, toDate, in.oblaro.academia.common.enumeration.BillGenerationType.MANUAL);
	}

	/**
	 * Automatic credit note total.
	 */
	@Override
	public Double findAutomaticCreditNoteSumStatementOfAccount(Long studentId, Date fromDate, Date toDate) {
		return creditNoteSum(studentId, fromDate, toDate, in.oblaro.academia.common.enumeration.BillGenerationType.AUTOMATIC);
	}

	/**
	 * Receipt total of a student; cancelled receipts are left out unless asked, by comparing
	 * str(r.status) with a literal, so no extra pair is needed.
	 */
	@Override
	public Double findSumOfReceiptStatementOfAccount(Long studentId, Date fromDate, Date toDate, Boolean includeCancelled, Long academyLocationId) {
		Where w = new Where().and("r.academyLocation.id = :alId", "alId", academyLocationId)
				.raw(!Boolean.TRUE.equals(includeCancelled), "str(r.status) <> 'CANCELLED'");
		// The return value is not needed, since and changes w itself.
		w.and("r.transactionDate >= :from", "from", fromDate).and("r.transactionDate <= :to", "to", toDate);
		return sum("select sum(r.amount) from ReceiptHeader r where r.student.id = :stId" + w, w.params("stId", studentId));
	}

	/**
	 * Payment total of a student, with the same cancelled handling as receipts.
	 */
	@Override
	public Double findRefundToStudentsStatementOfAccount(Long studentId, Date fromDate, Date toDate, Boolean includeCancelled, Long academyLocationId) {
		Where w = new Where().and("p.academyLocation.id = :alId", "alId", academyLocationId)
				.raw(!Boolean.TRUE.equals(includeCancelled), "str(p.paymentStatus) <> 'CANCELLED'");
		w.and("p.transactionDate >= :from", "from", fromDate).and("p.transactionDate <= :to", "to", toDate);
		return sum("select sum(p.amount) from PaymentHeader p where p.student.id = :stId" + w, w.params("stId", studentId));
	}

	/**
	 * Adds the opening balance: outstanding on open bills dated before the start.
	 */
	@Override
	public TransStatementAccountModelDIT findStudentDetailsAlternate(Long studentId, Date effectiveFromDate, Date startDate) {
		TransStatementAccountModelDIT model = findAllStudentDetailForStatementOfAccount(studentId, effectiveFromDate, startDate);
		if (model != null) {
			model.setOpeningBalance(sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id = :stId"
					+ " and b.billingDate < :from and b.billStatus in (:open)", "stId", studentId, "from", effectiveFromDate, "open", OPEN_STATUSES));
		}
		return model;
	}

	/**
	 * Latest non-cancelled bill id for the student and service request, or null.
	 */
	@Override
	public Long findBillIdByStudentIdAndServiceRequestId(Long studentId, Long id) {
		return first("select b.id from BillHeader b where b.student.id = :stId and b.serviceRequest.id = :srId and b.billStatus <> :cancelled"
				+ " order by b.id desc", "stId", studentId, "srId", id, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Header totals of one category under optional filters; the nationalities that are not null
	 * form an in list, which is dropped when all three are null.
	 */
	private double invoiceSum(RaiseBillCategory category, Date fromDate, Date toDate, Long studentId, Long programId, Long batchId, Long feePlanId,
			Long nationality, Long nationality2, Long nationality3, Boolean includeCancelled) {
		List<Long> nationalities = new ArrayList<>();
		for (Long n : Arrays.asList(nationality, nationality2, nationality3)) {
			if (n != null) {
				nationalities.add(n);
			}
		}
		Where w = new Where().and("b.billingDate >= :from", "from", fromDate).and("b.billingDate <= :to", "to", toDate)
				.and("b.student.id = :stId", "stId", studentId).and("ad.program.id = :pgId", "pgId", programId).and("ad.batch.id = :btId", "btId", batchId)
				.and("b.id in (select x.billHeader.id from BillFeePlanRuleStage x where x.feeStageHeadConfiguration"
						+ ".feePlanRuleStageByFeePlanRuleStageId.feePlanRule.feePlan.id = :fpId)", "fpId", feePlanId)
				.and("s.person.nationality.id in (:nat)", "nat", nationalities).raw(!Boolean.TRUE.equals(includeCancelled), "b.billStatus <> :cancelled");
		// The cancelled pair is bound only when the raw cancelled test was added, so every bound
		// name appears in the query.
		Object[] params = Boolean.TRUE.equals(includeCancelled) ? w.params("cat", category) : w.params("cat", category, "cancelled", BillStatus.CANCELLED);
		return sum("select sum(b.totalAmount) from BillHeader b left join b.student s left join b.admission ad where b.raiseBillCategory = :cat" + w,
				params);
	}

	/**
	 * Receivable totals.
	 */
	@Override
	public double findSumOfInvoice(Date fromDate, Date toDate, Long studentId, Long programId, Long batchId, Long feePlanId, Long nationality,
			Long nationality2, Long nationality3, Boolean includeCancelled) {
		return invoiceSum(RaiseBillCategory.BILL_RECEIVABLE, fromDate, toDate, studentId, programId, batchId, feePlanId, nationality, nationality2,
				nationality3, includeCancelled);
	}

	/**
	 * Payable totals.
	 */
	@Override
	public double findSumOfCreditNote(Date fromDate, Date toDate, Long studentId, Long programId, Long batchId, Long feePlanId, Long nationality,
			Long nationality2, Long nationality3, Boolean includeCancelled) {
		return invoiceSum(RaiseBillCategory.BILL_PAYABLE, fromDate, toDate, studentId, programId, batchId, feePlanId, nationality, nationality2,
				nationality3, includeCancelled);
	}

	/**
	 * The code is matched to the national ID or the student code, depending on the flag.
	 */
	@Override
	public List<StudentDocumentDMSModel> fetchActiveStudentByALAndCode(Long loginUserRoleACADLocationId, String id, Boolean isNationalCode) {
		String match = Boolean.TRUE.equals(isNationalCode) ? "s.person.nationalID = :code" : "s.code = :code";
		return beans(StudentDocumentDMSModel.class, "select s.id as studentId, s.code as studentCode, s.printName as studentName, ad.id as admissionId,"
				+ " al.academyLocationName as academyLocationName, pg.programName as programName, bt.batchName as batchName"
				+ " from Admission ad join ad.student s left join ad.academyLocation al left join ad.program pg left join ad.batch bt"
				+ " where ad.activeStatus = true and al.id = :alId and " + match, "alId", loginUserRoleACADLocationId, "code", id);
	}

	/**
	 * Receipts with the status text, cancelled within the window.
	 */
	@Override
	public double findSumOfCancelReceipt(Long studentId, Date fromDate, Date toDate, String status) {
		return sum("select sum(r.amount) from ReceiptHeader r where r.student.id = :stId and str(r.status) = :status"
				+ " and r.cancellationDate between :from and :to", "stId", studentId, "status", status, "from", fromDate, "to", toDate);
	}

	@Override
	public double findCancelRefundToStudents(Long studentId, Date fromDate, Date toDate, String status) {
		return sum("select sum(p.amount) from PaymentHeader p where p.student.id = :stId and str(p.paymentStatus) = :status"
				+ " and p.cancellationDate between :from and :to", "stId", studentId, "status", status, "from", fromDate, "to", toDate);
	}

	/**
	 * statusOf turns the text into a BillStatus; unknown text binds null, which no "=" test
	 * matches, giving 0.0.
	 */
	@Override
	public double findSumOfCancelInvoice(Long studentId, Date fromDate, Date toDate, RaiseBillCategory raiseBillCategory, String status) {
		return sum("select sum(b.totalAmount) from BillHeader b where b.student.id = :stId and b.raiseBillCategory = :cat and b.billStatus = :status"
				+ " and b.cancellationDate between :from and :to", "stId", studentId, "cat", raiseBillCategory, "status", statusOf(status), "from",
				fromDate, "to", toDate);
	}

	/**
	 * Discount details of one bill's fee head rows.
	 */
	@Override
	public List<BillFeePlanRuleStageModel> findDiscountCodeAndAmountByBillId(Long billHeaderId) {
		return beans(BillFeePlanRuleStageModel.class, "select bs.id as billFeePlanRuleStageId, b.id as billHeaderId, bs.feeAmount as feeAmount,"
				+ " bdd.discountAmount as discountAmount, bdd.discountCode.discountCode as discountCode from BillDiscountDetails bdd join bdd.billFeePlanRuleStage bs"
				+ " join bs.billHeader b where b.id = :id", "id", billHeaderId);
	}

	/**
	 * One fee head row's amounts, or an empty map.
	 */
	@Override
	public Map findBFPRSAdjustedAmount(Long billFeePlanRuleStageId) {
		return firstMap("select bs.id as billFeePlanRuleStageId, bs.adjustedAmount as adjustedAmount, bs.balanceAmount as balanceAmount,"
				+ " bs.billableAmount as billableAmount from BillFeePlanRuleStage bs where bs.id = :id", "id", billFeePlanRuleStageId);
	}

	/**
	 * Looks up one bill through the list version; null when no definition is found.
	 */
	@Override
	public Long findCourseRepFeeDefIdByBillId(Long billHeaderId) {
		return findCourseRepFeeDefIdsByBillIds(Arrays.asList(billHeaderId)).get(billHeaderId);
	}

	/**
	 * Bills dated before the window but cancelled inside it.
	 */
	@Override
	public double findSumOfCancelInvoiceForOpeningBalance(Long studentId, Date fromDate, Date toDate, RaiseBillCategory raiseBillCategory, String status) {
		return sum("select sum(b.totalAmount) from BillHeader b where b.student.id = :stId and b.raiseBillCategory = :cat and b.billStatus = :status"
				+ " and b.billingDate < :from and b.cancellationDate >= :from and b.cancellationDate <= :to", "stId", studentId, "cat", raiseBillCategory,
				"status", statusOf(status), "from", fromDate, "to", toDate);
	}

	/**
	 * Receipts dated before the window but cancelled inside it.
	 */
	@Override
	public double findSumOfCancelReceiptForOpeningBalance(Long studentId, Date fromDate, Date toDate, String status) {
		return sum("select sum(r.amount) from ReceiptHeader r where r.student.id = :stId and str(r.status) = :status and r.transactionDate < :from"
				+ " and r.cancellationDate >= :from and r.cancellationDate <= :to", "stId", studentId, "status", status, "from", fromDate, "to", toDate);
	}

	/**
	 * Payments dated before the window but cancelled inside it.
	 */
	@Override
	public double findCancelRefundToStudentsForOpeningBalance(Long studentId, Date fromDate, Date toDate, String status) {
		return sum("select sum(p.amount) from PaymentHeader p where p.student.id = :stId and str(p.paymentStatus) = :status and p.transactionDate < :from"
				+ " and p.cancellationDate >= :from and p.cancellationDate <= :to", "stId", studentId, "status", status, "from", fromDate, "to", toDate);
	}

	/**
	 * Bill numbers for search, capped at limit rows.
	 */
	@Override
	public List<WSBillNumberModel> findBillNo(List<Long> studentIds, RaiseBillCategory category, String billNo, List<RaiseBillType> types, String status,
			int limit) {
		Where w = new Where().and("b.student.id in (:stIds)", "stIds", studentIds).and("b.raiseBillCategory = :cat", "cat", category)
				.and("b.billNo like :billNo", "billNo", billNo == null ? null : "%" + billNo + "%").and("b.raiseBillType in (:types)", "types", types)
				.and("b.billStatus = :status", "status", statusOf(status));
		return query("select b.billNo as billNo from BillHeader b where 1 = 1" + w + " order by b.billNo", w.params()).setMaxResults(limit)
				.setResultTransformer(Transformers.aliasToBean(WSBillNumberModel.class)).list();
	}

	/**
	 * Applicant's receivable total.
	 */
	@Override
	public double findSumOfInvoiceForApplicant(Long applicantId) {
		return sum("select sum(b.totalAmount) from BillHeader b where b.applicant.id = :apId and b.raiseBillCategory = :cat and b.billStatus <> :cancelled",
				"apId", applicantId, "cat", RaiseBillCategory.BILL_RECEIVABLE, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Applicant's payable total.
	 */
	@Override
	public double findSumOfCreditNoteForApplicant(Long applicantId) {
		return sum("select sum(b.totalAmount) from BillHeader b where b.applicant.id = :apId and b.raiseBillCategory = :cat and b.billStatus <> :cancelled",
				"apId", applicantId, "cat", RaiseBillCategory.BILL_PAYABLE, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Discount sum and the highest discount code of one bill, or null.
	 */
	@Override
	public BillFeePlanRuleStageModel findRecurringDiscountCodeAndAmountByBillId(Long billHeaderId, Boolean config) {
		List<BillFeePlanRuleStageModel> rows = beans(BillFeePlanRuleStageModel.class, "select b.id as billHeaderId, sum(bdd.discountAmount) as discountAmountRecurring,"
				+ " max(bdd.discountCode.discountCode) as discountCodeRecurring from BillDiscountDetails bdd join bdd.billFeePlanRuleStage bs join bs.billHeader b"
				+ " where b.id = :id group by b.id", "id", billHeaderId);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * A caller renames billDate by replace.
	 */
	private static final String EMAIL_TAB_COLUMNS = "select b.id as billId, s.id as studentId, b.billingDate as billDate, b.billStatus as billStatus,"
			+ " b.raiseBillCategory as raiseBillCategory, b.totalAmount as billAmount, b.totalAmount as amount"
			+ " from BillHeader b join b.student s where s.id in (:stIds) and b.billingDate between :from and :to and b.raiseBillCategory = :cat"
			+ " order by b.billingDate";

	/**
	 * Receivable rows of the students in the window.
	 */
	@Override
	public List<StatementEmailTabFilterModel> fetchAllTransectionForBillReceiable(Date fromDate, Date toDate, List<Long> studentIds) {
		return beans(StatementEmailTabFilterModel.class, EMAIL_TAB_COLUMNS, "stIds", ids(studentIds), "from", fromDate, "to", toDate, "cat",
				RaiseBillCategory.BILL_RECEIVABLE);
	}

	/**
	 * Payable rows with the date under creditNoteDate.
	 */
	@Override
	public List<StatementEmailTabFilterModel> fetchAllTransectionForBillPayble(Date fromDate, Date toDate, List<Long> studentIds) {
		return beans(StatementEmailTabFilterModel.class, EMAIL_TAB_COLUMNS.replace("b.billingDate as billDate", "b.billingDate as creditNoteDate"),
				"stIds", ids(studentIds), "from", fromDate, "to", toDate, "cat", RaiseBillCategory.BILL_PAYABLE);
	}

	/**
	 * Adds an exists test on course enrollments tied to the bill with one of the statuses.
	 */
	@Override
	public List<Map> findBillDetailsForStudentByCoursePBSTandStudentIdAndEnrollemtStatus(List<Long> applicationIds, Long batchId, Long facultyProfileId,
			List<Long> seatConfigIds, List<String> studentEnrollmentStatuses2) {
		Where w = courseBillFilter(applicationIds, batchId, seatConfigIds).and("exists (select sce.id from StudentCourseEnrollment sce"
				+ " where sce.billHeader = b and sce.enrollCourseStatus in (:sts))", "sts", studentEnrollmentStatuses2);
		return maps(COURSE_BILL_COLUMNS + w + " order by b.id", w.params("cancelled", BillStatus.CANCELLED, "stId", facultyProfileId));
	}

	/**
	 * Open receivable fee head rows with a balance, selecting the row entity itself into
	 * billFeePlanRuleStage.
	 */
	@Override
	public List<DiscountEntryModel> billsForDiscountEntryLoader(DiscountEntryParameters p) {
		Where w = new Where().and("al.id in (:alIds)", "alIds", p.getAcademyLocationIds()).and("pg.id in (:pgIds)", "pgIds", p.getProgramIds())
				.and("bt.id in (:btIds)", "btIds", p.getBatchIds()).and("ad.programBatchSeatConfiguration.seatType.id in (:stIds)", "stIds", p.getSeatTypeIds())
				.and("b.billingDate >= :from", "from", p.getBillingfromdate()).and("b.billingDate <= :to", "to", p.getBillingtodate());
		return beans(DiscountEntryModel.class, "select s.code as studentCode, s.printName as studentName, b.billNo as billNo, str(fp.id) as feePlanId,"
				+ " fp.feePlanName as feePlanName, fh.feeHeadName as feeHeadName, bs.balanceAmount as balanceAmount, bs as billFeePlanRuleStage"
				+ STAGE_JOINS + " where s.id is not null and b.billStatus in (:open) and b.raiseBillCategory = :cat and bs.balanceAmount > 0" + w
				+ " order by s.code, b.id", w.params("open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Bills whose student has a nationality not marked default.
	 */
	@Override
	public List<Long> findInternationalStudentsFeesSunshineBills(List<Long> billHeaders) {
		return list("select b.id from BillHeader b join b.student s where b.id in (:ids) and s.person.nationality is not null"
				+ " and (s.person.nationality.whetherDefault = false or s.person.nationality.whetherDefault is null)", "ids", billHeaders);
	}

	/**
	 * Statement of the given students' non-cancelled bills, unpaged.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPatch(TransStatementAccountModel m, List<Long> studentIds) {
		return soa(m, null, "s.id in (:stIds) and b.billStatus <> :cancelled", "stIds", ids(studentIds), "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Grouped discount bills, narrowed to a sponsor when given.
	 */
	@Override
	public Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIdsPatch(List<Long> studentId, Long sponsorPaymentPlanId) {
		Where w = new Where().and("b.sponsor.id = :spId", "spId", sponsorPaymentPlanId);
		return byStudent(list(DISCOUNT_PAYABLE + w, w.params("stIds", ids(studentId), "cat", RaiseBillCategory.BILL_PAYABLE, "open", OPEN_STATUSES)));
	}

	/**
	 * The given bills.
	 */
	@Override
	public List<BillHeader> findBillHeaderByIds(List<Long> billIds) {
		return list("select b from BillHeader b where b.id in (:ids)", "ids", billIds);
	}

	/**
	 * Non-cancelled fee stage bills of the applicants.
	 */
	@Override
	public List<BillHeader> findBillHeaderByApplicantIdsForCommitmentFees(List<Long> applicantId) {
		return list("select b from BillHeader b where b.applicant.id in (:ids) and b.feeStageMaster is not null and b.billStatus <> :cancelled",
				"ids", applicantId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Settled fee stage bills of applicants paired with the application program on the same seat
	 * configuration.
	 */
	private static final String AUTOMATION_COLUMNS = "select ap.id as applicationId, ap.code as applicationCode, apg.id as applicationProgramId,"
			+ " pbsc.id as programBatchSeatConfigurationId, al.id as academyLocationId"
			+ " from BillHeader b join b.applicant ap join b.programBatchSeatConfig pbsc left join b.academyLocation al"
			+ " join ap.applicationPrograms apg where apg.programBatchSeatConfiguration = pbsc and b.billStatus = :settled and b.feeStageMaster is not null";

	/**
	 * Rows for the given seat configurations.
	 */
	@Override
	public List<AdmissionApprovalAutomationJobModel> findBillHeaderByPbscForSetteledCommitmentFees(List<Long> pbscIds) {
		return beans(AdmissionApprovalAutomationJobModel.class, AUTOMATION_COLUMNS + " and pbsc.id in (:ids)", "settled", BillStatus.SETTLED, "ids", pbscIds);
	}

	/**
	 * Bill and student contact columns.
	 */
	@Override
	public List<NameValueModel> getDataForWhatsapp(List<Long> billIds) {
		return beans(NameValueModel.class, "select b.id as id, b.billNo as value, s.printName as secondValue, b.totalAmount as doubleValue,"
				+ " s.person.mobileNumber as code from BillHeader b join b.student s where b.id in (:ids)", "ids", billIds);
	}

	/**
	 * Each row map is copied into a new HashMap to fit the declared type.
	 */
	@Override
	public List<HashMap<String, Object>> getCreditNotesAndInvoices(Date currentDate) {
		List<Map> rows = maps("select b.id as billHeaderId, b.billNo as billNo, b.raiseBillCategory as raiseBillCategory, b.totalAmount as totalAmount,"
				+ " b.billingDate as billingDate, b.student.id as studentId from BillHeader b where b.billingDate = :today", "today", currentDate);
		List<HashMap<String, Object>> result = new ArrayList<>();
		rows.forEach(row -> result.add(new HashMap<String, Object>(row)));
		return result;
	}

	/**
	 * Admissions grouped by student id, in query order.
	 */
	@Override
	public Map<Long, List<FeeReportModel>> findAdmissionByStudentIdAndProgBatchSeatConfigIdModel(List<Long> studentIds, List<Long> progBatchSeatConfigIds) {
		Where w = new Where().and("ad.programBatchSeatConfiguration.id in (:pbscIds)", "pbscIds", progBatchSeatConfigIds);
		List<FeeReportModel> rows = beans(FeeReportModel.class, "select ad.id as admissionId, ad.code as admissionCode, s.id as studentId,"
				+ " ad.programBatchSeatConfiguration.id as programBatchSeatConfigId, ad.admissionDate as admissionDate from Admission ad join ad.student s"
				+ " where s.id in (:stIds)" + w, w.params("stIds", ids(studentIds)));
		Map<Long, List<FeeReportModel>> result = new LinkedHashMap<>();
		rows.forEach(row -> result.computeIfAbsent(row.getStudentId(), k -> new ArrayList<>()).add(row));
		return result;
	}

	/**
	 * Payable totals with the bill amount also stored as the credit note amount.
	 */
	private FeeDashletModel creditNotes(ProgSlctnProcessSearchCriteria c, String ownerCondition) {
		FeeDashletModel model = total(dash(c, ownerCondition, RaiseBillCategory.BILL_PAYABLE));
		model.setTotalCreditNoteAmount(model.getTotalBillAmount());
		return model;
	}

	/**
	 * Student credit notes.
	 */
	@Override
	public FeeDashletModel findCreditNoteForStudent(ProgSlctnProcessSearchCriteria c) {
		return creditNotes(c, "b.student is not null");
	}

	/**
	 * Applicant credit notes.
	 */
	@Override
	public FeeDashletModel findCreditNoteForApplicant(ProgSlctnProcessSearchCriteria c) {
		return creditNotes(c, "b.applicant is not null");
	}

	/**
	 * Sponsor credit notes.
	 */
	@Override
	public FeeDashletModel findCreditNoteForSponsor(ProgSlctnProcessSearchCriteria c) {
		return creditNotes(c, "b.sponsor is not null");
	}

	/**
	 * User credit notes.
	 */
	@Override
	public FeeDashletModel findCreditNoteForUser(ProgSlctnProcessSearchCriteria c) {
		return creditNotes(c, "b.user is not null");
	}

	/**
	 * Rows of the view within the bounds, inclusive.
	 */
	@Override
	public List<PostGlPoetView> findPostGlPoetDataFromView(Date fromDate, Date toDate) {
		return list("select v from PostGlPoetView v where cast(v.date as timestamp) between :from and :to order by v.date", "from", fromDate, "to", toDate);
	}

	/**
	 * Fee plan of some fee head row of the bill, or null.
	 */
	@Override
	public Long findFeeplanByBillId(Long billHeaderId) {
		return first("select fp.id" + FEE_PLAN_BILLS + " where b.id = :id", "id", billHeaderId);
	}

	/**
	 * Looks up one bill through the list version.
	 */
	@Override
	public Long findCourseFeeDefIdByBillId(Long billHeaderId) {
		return findCourseFeeDefIdsByBillIds(Arrays.asList(billHeaderId)).get(billHeaderId);
	}

	/**
	 * Calls the stored procedure by native SQL, mapping rows to WSXeroInvoiceModel.
	 */
	@Override
	public List<WSXeroInvoiceModel> fatchInvoiceToBePushXero(Date fromDate, Date toDate) {
		return getCrntSession().createSQLQuery("CALL `fatchInvoiceToBePushInXero`(:from, :to);").addEntity(WSXeroInvoiceModel.class)
				.setTimestamp("from", fromDate).setTimestamp("to", toDate).list();
	}

	/**
	 * Open totals of one student, or null.
	 */
	@Override
	public StudentModel findLatestOutstandingAmountForStudent(Long studentId) {
		List<StudentModel> rows = findLatestOutstandingAmountForStudents(Arrays.asList(studentId));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Fully pending discount bills, grouped by student.
	 */
	@Override
	public Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIdsPatchWithoutSettlement(List<Long> studentId, Long sponsorPaymentPlanId) {
		Where w = new Where().and("b.sponsor.id = :spId", "spId", sponsorPaymentPlanId);
		return byStudent(list(DISCOUNT_PAYABLE.replace(" and b.billStatus in (:open)", " and b.billStatus = :pending") + w,
				w.params("stIds", ids(studentId), "cat", RaiseBillCategory.BILL_PAYABLE, "pending", BillStatus.FULLY_PENDING)));
	}

	/**
	 * Fully pending discount bills, grouped by student.
	 */
	@Override
	public Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIdsWithoutSettlement(List<Long> initialValueOf) {
		return byStudent(list(DISCOUNT_PAYABLE.replace(" and b.billStatus in (:open)", " and b.billStatus = :pending"), "stIds", ids(initialValueOf), "cat",
				RaiseBillCategory.BILL_PAYABLE, "pending", BillStatus.FULLY_PENDING));
	}

	/**
	 * Calls the credit note procedure.
	 */
	@Override
	public List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXero(Date fromDate, Date toDate) {
		return getCrntSession().createSQLQuery("CALL `fatchCreditNoteTobePushedInXero`(:from, :to);").addEntity(WSXeroCreditNoteModel.class)
				.setTimestamp("from", fromDate).setTimestamp("to", toDate).list();
	}

	/**
	 * Calls the receipt procedure.
	 */
	@Override
	public List<WSXeroReceiptModel> fatchReceiptToBePushXero(Date fromDate, Date toDate) {
		return getCrntSession().createSQLQuery("CALL `fatchReceiptToBePushInXero`(:from, :to);").addEntity(WSXeroReceiptModel.class)
				.setTimestamp("from", fromDate).setTimestamp("to", toDate).list();
	}

	/**
	 * Header totals per student; with includeCancelled true neither the test nor its pair is
	 * added.
	 */
	private Map<Long, Double> totalsByStudent(RaiseBillCategory category, List<Long> studentIds, Boolean includeCancelled) {
		String cancelled = Boolean.TRUE.equals(includeCancelled) ? "" : " and b.billStatus <> :cancelled";
		Object[] kv = Boolean.TRUE.equals(includeCancelled) ? new Object[] { "stIds", ids(studentIds), "cat", category }
				: new Object[] { "stIds", ids(studentIds), "cat", category, "cancelled", BillStatus.CANCELLED };
		return doubleMap(list("select b.student.id, sum(b.totalAmount) from BillHeader b where b.student.id in (:stIds) and b.raiseBillCategory = :cat"
				+ cancelled + " group by b.student.id", kv));
	}

	/**
	 * Receivable totals per student.
	 */
	@Override
	public Map<Long, Double> fetchInvoiceForStudentFinanceHold(List<Long> studentIds, Boolean includeCancelled) {
		return totalsByStudent(RaiseBillCategory.BILL_RECEIVABLE, studentIds, includeCancelled);
	}

	/**
	 * Payable totals per student.
	 */
	@Override
	public Map<Long, Double> fetchCreditNoteForStudentFinanceHold(List<Long> studentIds, Boolean includeCancelled) {
		return totalsByStudent(RaiseBillCategory.BILL_PAYABLE, studentIds, includeCancelled);
	}

	/**
	 * Mappings of cancelled bills not yet VOIDED, unset included.
	 */
	@Override
	public List<XeroInvoiceMapping> fatchCanceledInvToBeSyncInXero() {
		return list("select x from XeroInvoiceMapping x join x.billHeader b where b.billStatus = :cancelled and (x.xeroStatus is null or x.xeroStatus <> 'VOIDED')",
				"cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Credit note mappings of cancelled bills not yet VOIDED.
	 */
	@Override
	public List<XeroCreditNoteMapping> fatchCanceledCrNoteToBeSyncInXero() {
		return list("select x from XeroCreditNoteMapping x join x.billHeader b where b.billStatus = :cancelled"
				+ " and (x.xeroStatus is null or x.xeroStatus <> 'VOIDED')", "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * One entry per student id; later rows replace earlier.
	 */
	private Map<Long, StudentModel> studentTotals(List<StudentModel> rows) {
		Map<Long, StudentModel> result = new LinkedHashMap<>();
		rows.forEach(row -> result.put(row.getStudentId(), row));
		return result;
	}

	/**
	 * Open receivable bills due before the date, summed.
	 */
	@Override
	public Map<Long, StudentModel> fetchInvoiceForStudentFinanceHold(Long studentId, Date currentDate) {
		return studentTotals(beans(StudentModel.class, "select s.id as studentId, s.code as studentCode, sum(bs.billableAmount) as totalBillableAmount,"
				+ " sum(bs.balanceAmount) as totalPendingAmount from BillFeePlanRuleStage bs join bs.billHeader b join b.student s where s.id = :stId"
				+ " and b.dueDate < :today and b.billStatus in (:open) and b.raiseBillCategory = :cat group by s.id, s.code", "stId", studentId, "today",
				currentDate, "open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/**
	 * Open payable totals per student.
	 */
	@Override
	public Map<Long, StudentModel> fetchCreditNoteForStudentFinanceHold(List<Long> studentId) {
		return studentTotals(beans(StudentModel.class, "select s.id as studentId, s.code as studentCode, sum(bs.billableAmount) as totalBillableAmount,"
				+ " sum(bs.balanceAmount) as totalPendingAmount from BillFeePlanRuleStage bs join bs.billHeader b join b.student s where s.id in (:stIds)"
				+ " and b.billStatus in (:open) and b.raiseBillCategory = :cat group by s.id, s.code", "stIds", ids(studentId), "open", OPEN_STATUSES,
				"cat", RaiseBillCategory.BILL_PAYABLE));
	}

	/**
	 * Non-cancelled payable bills linked to this bill.
	 */
	@Override
	public List<BillHeader> findCreditNoteAssociatedWithBill(BillHeader billHeader) {
		return list("select b from BillHeader b where b.billHeaderForDiscountBill.id = :id and b.raiseBillCategory = :cat and b.billStatus <> :cancelled",
				"id", billHeader.getId(), "cat", RaiseBillCategory.BILL_PAYABLE, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Non-cancelled late fee bills of this bill.
	 */
	@Override
	public List<BillHeader> findLateFeeBillsAssociatedWithBill(BillHeader billHeader) {
		return list("select b from BillHeader b where b.billHeaderForLateFee.id = :id and b.billStatus <> :cancelled", "id", billHeader.getId(),
				"cancelled", BillStatus.CANCELLED);
	}

	/**
	 * True when a fee head row charges late fees.
	 */
	@Override
	public Boolean findWeatherLateFeeConfigured(BillHeader billHeader) {
		return count("select count(bs.id) from BillFeePlanRuleStage bs join bs.feeStageHeadConfiguration fshc where bs.billHeader.id = :id"
				+ " and fshc.whetherLateFee = true", "id", billHeader.getId()) > 0;
	}

	/**
	 * Each filter optional.
	 */
	private Where wsSoaFilter(WSSoaFilter f) {
		return new Where().and("s.id = :stId", "stId", f.getStudentId()).and("sp.id = :spId", "spId", f.getSponsorId())
				.and("ap.id = :apId", "apId", f.getApplicantId()).and("al.id in (:alIds)", "alIds", f.getAcademyLocationIds())
				.and("pg.id = :pgId", "pgId", f.getProgramId()).and("bt.id = :btId", "btId", f.getBatchId()).and("cur.id = :curId", "curId", f.getCurrencyId());
	}

	/**
	 * Statement view columns.
	 */
	private static final String WS_SOA_COLUMNS = "select b.id as id, s.id as userId, s.code as userCode, s.printName as userName,"
			+ " ad.id as admissionId, ad.code as admissionCode, ad.admissionDate as dateOfAdmission, pg.id as programId, pg.programName as programName,"
			+ " bt.id as batchId, bt.batchName as batchName, str(b.billStatus) as status, b.totalAmount as amount";

	/**
	 * Bills before the start; no start date drops the bound.
	 */
	@Override
	public List<WSSOAViewModel> fetchSOAOpeningBalanceTransactions(WSSoaFilter f) {
		Where w = wsSoaFilter(f).and("b.billingDate < :from", "from", f.getStatementFromDate());
		return beans(WSSOAViewModel.class, WS_SOA_COLUMNS + BILL_JOINS + " where b.billStatus <> :cancelled" + w + " order by b.billingDate",
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Bills within the window.
	 */
	@Override
	public List<WSSOAViewModel> fetchSOATransactions(WSSoaFilter f) {
		Where w = wsSoaFilter(f).and("b.billingDate >= :from", "from", f.getStatementFromDate()).and("b.billingDate <= :to", "to", f.getStatementToDate());
		return beans(WSSOAViewModel.class, WS_SOA_COLUMNS + BILL_JOINS + " where b.billStatus <> :cancelled" + w + " order by b.billingDate",
				w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * No status test, so cancelled bills appear.
	 */
	@Override
	public List<WSSOAChildViewModel> getChildGridSOAAllTransactions(WSSoaFilter f) {
		Where w = wsSoaFilter(f).and("b.billingDate >= :from", "from", f.getStatementFromDate()).and("b.billingDate <= :to", "to", f.getStatementToDate());
		return beans(WSSOAChildViewModel.class, "select b.id as id, s.id as userId, s.code as userCode, ad.code as admissionCode, s.printName as printName,"
				+ " b.totalAmount as amount, str(b.billStatus) as billStatus, b.reasonForManualBill as narration, b.billingDate as transactionDate,"
				+ " b.billNo as transactionNo, str(b.raiseBillCategory) as raiseBillCategory, str(b.raiseBillType) as raiseBillType,"
				+ " cur.currencyCode as currencyCode, al.academyLocationName as academyLocationPrintName" + BILL_JOINS + " where 1 = 1" + w
				+ " order by b.billingDate", w.params());
	}

	/**
	 * Active admissions by students and email.
	 */
	@Override
	public List<WSSOAViewModel> fetchStudentDetails(List<Long> studentId, String email) {
		Where w = new Where().and("s.id in (:stIds)", "stIds", studentId).and("s.person.emailId = :email", "email", email);
		return beans(WSSOAViewModel.class, "select ad.id as id, s.id as userId, s.code as userCode, s.printName as userName, ad.id as admissionId,"
				+ " ad.code as admissionCode, ad.admissionDate as dateOfAdmission, pg.id as programId, pg.programName as programName, bt.id as batchId,"
				+ " bt.batchName as batchName from Admission ad join ad.student s left join ad.program pg left join ad.batch bt where ad.activeStatus = true"
				+ w, w.params());
	}

	/**
	 * Rows for one application.
	 */
	@Override
	public List<AdmissionApprovalAutomationJobModel> findBillHeaderByApplicationIdForSetteledCommitmentFees(Long applicationId) {
		return beans(AdmissionApprovalAutomationJobModel.class, AUTOMATION_COLUMNS + " and ap.id = :id", "settled", BillStatus.SETTLED, "id",
				applicationId);
	}

	/**
	 * Open balance for the service request.
	 */
	@Override
	public Double findPendingAmountOfBillByStudentIdAndServiceRequestId(Long studentId, Long serviceRequestId) {
		return sum("select sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b where b.student.id = :stId"
				+ " and b.serviceRequest.id = :srId and b.billStatus in (:open)", "stId", studentId, "srId", serviceRequestId, "open", OPEN_STATUSES);
	}

	/**
	 * Applicants with a settled fee stage bill.
	 */
	@Override
	public List<Long> findSetteledCommitmentFeesForApplicant(List<Long> applicantIds) {
		return list("select distinct b.applicant.id from BillHeader b where b.applicant.id in (:ids) and b.feeStageMaster is not null"
				+ " and b.billStatus = :settled", "ids", applicantIds, "settled", BillStatus.SETTLED);
	}

	/**
	 * Sponsor invoice procedure.
	 */
	@Override
	public List<WSXeroInvoiceModel> fatchInvoiceToBePushXeroForSponsor(Date fromDate, Date toDate) {
		return getCrntSession().createSQLQuery("CALL `fatchInvoiceToBePushInXeroForSponsor`(:from, :to);").addEntity(WSXeroInvoiceModel.class)
				.setTimestamp("from", fromDate).setTimestamp("to", toDate).list();
	}

	/**
	 * Sponsor receipt procedure.
	 */
	@Override
	public List<WSXeroReceiptModel> fatchReceiptToBePushXeroForSponsor(Date fromDate, Date toDate) {
		return getCrntSession().createSQLQuery("CALL `fatchReceiptToBePushInXeroForSponsor`(:from, :to);").addEntity(WSXeroReceiptModel.class)
				.setTimestamp("from", fromDate).setTimestamp("to", toDate).list();
	}

	/**
	 * Sponsor credit note procedure.
	 */
	@Override
	public List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXeroForSponsor(Date fromDate, Date toDate) {
		return getCrntSession().createSQLQuery("CALL `fatchCreditNoteTobePushedInXeroForSponsor`(:from, :to);").addEntity(WSXeroCreditNoteModel.class)
				.setTimestamp("from", fromDate).setTimestamp("to", toDate).list();
	}

	/**
	 * Service invoice procedure.
	 */
	@Override
	public List<WSXeroInvoiceModel> fatchServiceTypeInvoiceToBePushXero(Date fromDate, Date toDate) {
		return getCrntSession().createSQLQuery("CALL `fatchServiceTypeInvoiceToBePushInXero`(:from, :to);").addEntity(WSXeroInvoiceModel.class)
				.setTimestamp("from", fromDate).setTimestamp("to", toDate).list();
	}

	/** Bill statuses counted in a statement; cancelled bills only when the caller asks to include cancelled transactions. */
	private static List<BillStatus> liveStatuses(Boolean includeCancelled) {
		// Example: null gives FULLY_PENDING, PARTLY_SETTLED, PENDING and SETTLED.
		List<BillStatus> statuses = new ArrayList<>(OPEN_STATUSES);
		statuses.add(BillStatus.SETTLED);
		if (Boolean.TRUE.equals(includeCancelled)) {
			statuses.add(BillStatus.CANCELLED);
		}
		return statuses;
	}

	/** The Boolean is the include-cancelled flag the callers pass (isIncludeCancelledTransaction). */
	@Override
	public List<BillHeader> findBillsByStudentIdAndDateRange(Long studentId, Date planEndDate, Boolean roundOff) {
		// Bills dated before the date, in live statuses.
		return list("select b from BillHeader b where b.student.id = :stId and b.billingDate < :start and b.billStatus in (:sts) order by b.billingDate",
				"stId", studentId, "start", planEndDate, "sts", liveStatuses(roundOff));
	}

	/** Bills dated in the window and still live at the cutoff (never cancelled, or cancelled after it). */
	@Override
	public List<BillHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date enrollmentDate, Date date, Boolean roundOff) {
		// Between is inclusive at both ends.
		return list("select b from BillHeader b where b.student.id = :stId and b.billingDate between :start and :cutoff"
				+ " and (b.cancellationDate is null or b.cancellationDate > :cutoff) and b.billStatus in (:sts) order by b.billingDate", "stId", studentId,
				"start", enrollmentDate, "cutoff", date, "sts", liveStatuses(roundOff));
	}

	/**
	 * Non-cancelled interest bills in the window.
	 */
	@Override
	public List<BillHeader> findInterestBillByStudentIdAndStartDateAndEndDate(Long studentId, Date startDate, Date endDate) {
		return list("select b from BillHeader b where b.student.id = :stId and b.raiseBillType = :interest and b.billingDate between :start and :end"
				+ " and b.billStatus <> :cancelled", "stId", studentId, "interest", RaiseBillType.INTEREST, "start", startDate, "end", endDate, "cancelled",
				BillStatus.CANCELLED);
	}

	/** The String is the bill category the callers pass ("Bill Receivable"); a status name is accepted too. */
	@Override
	public List<BillHeader> findCancelledBillByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planPeriodOfBill, Date getCurrentDate,
			String status) {
		// Example: "Bill Receivable" gives category BILL_RECEIVABLE and status CANCELLED.
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", categoryOf(status));
		BillStatus billStatus = statusOf(status) != null ? statusOf(status) : BillStatus.CANCELLED;
		return list("select b from BillHeader b where b.student.id = :stId and b.billStatus = :status and b.cancellationDate >= :start"
				+ " and b.cancellationDate <= :end" + w + " order by b.cancellationDate", w.params("stId", studentId, "status", billStatus, "start",
						planPeriodOfBill, "end", getCurrentDate));
	}

	/**
	 * date() compares whole days.
	 */
	@Override
	public List<TransactionDetailsForBlackBaud> fetchDataForBlackBaud(Date currentDate) {
		return beans(TransactionDetailsForBlackBaud.class, "select str(b.raiseBillType) as type_code, str(b.raiseBillCategory) as transactionType,"
				+ " str(b.billGenerationType) as transactionMode, s.code as account_number, b.totalAmount as amount, b.billNo as reference"
				+ " from BillHeader b join b.student s where date(b.billingDate) = date(:today) and b.billStatus <> :cancelled", "today", currentDate, "cancelled",
				BillStatus.CANCELLED);
	}

	/** Bills dated before the plan start but cancelled inside the plan window; the String is the bill category or a status. */
	@Override
	public List<BillHeader> findCancelledBillsBeforePaymentPlanStartDate(Long studentId, Date enrollmentDate, Date date, Date validDate, String string) {
		// Optional category and last cancellation date.
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", categoryOf(string)).and("b.cancellationDate <= :valid", "valid", validDate);
		return list("select b from BillHeader b where b.student.id = :stId and b.billStatus = :cancelled and b.billingDate < :start"
				+ " and b.cancellationDate >= :start and b.cancellationDate <= :cutoff" + w + " order by b.billingDate", w.params("stId", studentId,
						"cancelled", BillStatus.CANCELLED, "start", enrollmentDate, "cutoff", date));
	}

	/** Joins of the Sage 200 bill lookups. */
	private static final String SAGE200_JOINS = " from BillHeader b join b.student s left join b.currency cur left join b.academyLocation al"
			+ " left join b.billHeaderForDiscountBill dis";

	/**
	 * The filters of the Sage 200 bill lookups, as the resources give them: the academy location, the student's code, the period
	 * (on this date of the bill), the creation and the last update, each bound by whole days and applied when given.
	 */
	private static Where sage200(Long academyLocationId, String studentCode, String periodDate, Date fromDate, Date toDate, Date creationFromDate,
			Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {
		// periodDate is inserted as HQL text.
		return new Where().and("al.id = :academyLocationId", "academyLocationId", academyLocationId).and("s.code = :studentCode", "studentCode", studentCode)
				.and("date(" + periodDate + ") >= date(:fromDate)", "fromDate", fromDate).and("date(" + periodDate + ") <= date(:toDate)", "toDate", toDate)
				.and("date(b.creationDateTime) >= date(:creationFromDate)", "creationFromDate", creationFromDate)
				.and("date(b.creationDateTime) <= date(:creationToDate)", "creationToDate", creationToDate)
				.and("date(b.lastUpdate) >= date(:lastUpdatedFromDate)", "lastUpdatedFromDate", lastUpdatedFromDate)
				.and("date(b.lastUpdate) <= date(:lastUpdatedToDate)", "lastUpdatedToDate", lastUpdatedToDate);
	}

	/** Invoices (receivable bills, not cancelled) billed in the period. */
	@Override
	public List<SageInvoiceDataModel> findInvoicesForSage200(Long academyLocationId, String studentCode, Date billingFromDate, Date billingToDate,
			Date creationFromDate, Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {
		// Receivable bills dated in the window.
		Where w = sage200(academyLocationId, studentCode, "b.billingDate", billingFromDate, billingToDate, creationFromDate, creationToDate,
				lastUpdatedFromDate, lastUpdatedToDate);
		return beans(SageInvoiceDataModel.class, "select b.billingDate as invoiceDate, s.code as studentAccountNumber, b.totalAmount as invoiceAmount,"
				+ " cur.currencyCode as currencyCodes, b.reasonForManualBill as invoiceDescription, b.billNo as invoiceReference,"
				+ " str(b.raiseBillType) as invoiceType, str(b.billStatus) as status, b.creationDateTime as createdDate, b.lastUpdate as updatedDate"
				+ SAGE200_JOINS + " where b.raiseBillCategory = :cat and b.billStatus <> :cancelled" + w + " order by b.billingDate",
				w.params("cat", RaiseBillCategory.BILL_RECEIVABLE, "cancelled", BillStatus.CANCELLED));
	}

	/** Invoices (receivable bills) cancelled in the period. */
	@Override
	public List<SageCancelledInvoiceDataModel> findCancelledInvoicesForSage200(Long academyLocationId, String studentCode, Date cancellationFromDate,
			Date cancellationToDate, Date creationFromDate, Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {
		// Window is on the cancellation date.
		return cancelledForSage200(RaiseBillCategory.BILL_RECEIVABLE, sage200(academyLocationId, studentCode, "b.cancellationDate", cancellationFromDate,
				cancellationToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate));
	}

	/** Credit notes (payable bills, not cancelled) dated in the period, with the invoice a discount bill discounts. */
	@Override
	public List<SageDiscountDataModel> findDiscountsForSage200(Long academyLocationId, String studentCode, Date creditNoteFromDate, Date creditNoteToDate,
			Date creationFromDate, Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {
		// dis is left joined, so its reference may be null.
		Where w = sage200(academyLocationId, studentCode, "b.billingDate", creditNoteFromDate, creditNoteToDate, creationFromDate, creationToDate,
				lastUpdatedFromDate, lastUpdatedToDate);
		return beans(SageDiscountDataModel.class, "select b.billingDate as creditNoteDate, s.code as studentAccountNumber,"
				+ " b.totalAmount as creditNoteAmount, cur.currencyCode as currencyCodes, b.reasonForManualBill as creditNoteDescription,"
				+ " b.billNo as creditNoteReference, dis.billNo as invoiceReference, str(b.raiseBillType) as creditNoteType, str(b.billStatus) as status,"
				+ " b.creationDateTime as createdDate, b.lastUpdate as updatedDate" + SAGE200_JOINS + " where b.raiseBillCategory = :cat"
				+ " and b.billStatus <> :cancelled" + w + " order by b.billingDate", w.params("cat", RaiseBillCategory.BILL_PAYABLE, "cancelled",
						BillStatus.CANCELLED));
	}

	/** Credit notes (payable bills) cancelled in the period. */
	@Override
	public List<SageCancelledInvoiceDataModel> findCancelledDiscountsForSage200(Long academyLocationId, String studentCode, Date cancelCNFromDate,
			Date cancelCNToDate, Date creationFromDate, Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {
		// Window is on the cancellation date.
		return cancelledForSage200(RaiseBillCategory.BILL_PAYABLE, sage200(academyLocationId, studentCode, "b.cancellationDate", cancelCNFromDate,
				cancelCNToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate));
	}

	/** Cancelled bills of this category within these filters. */
	private List<SageCancelledInvoiceDataModel> cancelledForSage200(RaiseBillCategory category, Where w) {
		// Ordered by cancellation date.
		return beans(SageCancelledInvoiceDataModel.class, "select b.cancellationDate as cancellationDate, b.cancellationNarration as cancellationNarration,"
				+ " b.billingDate as invoiceDate, s.code as studentAccountNumber, b.totalAmount as invoiceAmount, cur.currencyCode as currencyCodes,"
				+ " b.reasonForManualBill as invoiceDescription, b.billNo as invoiceReference, str(b.raiseBillType) as invoiceType,"
				+ " str(b.billStatus) as status, b.creationDateTime as createdDate, b.lastUpdate as updatedDate"
				+ SAGE200_JOINS + " where b.raiseBillCategory = :cat and b.billStatus = :cancelled" + w + " order by b.cancellationDate",
				w.params("cat", category, "cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Distinct students with outstanding balance.
	 */
	@Override
	public Long findAllOutstandingForStudentTotalCount(FeeReportModel m) {
		Where w = feeFilter(m);
		return count("select count(distinct s.id)" + STAGE_JOINS + " where s.id is not null and b.billStatus <> :cancelled and b.raiseBillCategory = :cat"
				+ " and bs.balanceAmount > 0" + w, w.params("cancelled", BillStatus.CANCELLED, "cat", RaiseBillCategory.BILL_RECEIVABLE));
	}

	/** The String is the bill category the callers pass ("Bill Receivable"). */
	@Override
	public List<BillHeader> findInterestBillsBeforeCurrentDate(Long studentId, Date invoiceEndDate, String enrolled, Date enrollmentDate) {
		// Lower bound only when given.
		Where w = new Where().and("b.raiseBillCategory = :cat", "cat", categoryOf(enrolled)).and("b.billingDate >= :start", "start", enrollmentDate);
		return list("select b from BillHeader b where b.student.id = :stId and b.raiseBillType = :interest and b.billingDate <= :end"
				+ " and b.billStatus <> :cancelled" + w + " order by b.billingDate", w.params("stId", studentId, "interest", RaiseBillType.INTEREST, "end",
						invoiceEndDate, "cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Distinct currencies in the window.
	 */
	@Override
	public List<Currency> findCurrencyOfBill(Date fromDate, Date toDate, Long studentId, Boolean includeCancelled) {
		Where w = new Where().and("b.billingDate >= :from", "from", fromDate).and("b.billingDate <= :to", "to", toDate)
				.raw(!Boolean.TRUE.equals(includeCancelled), "b.billStatus <> :cancelled");
		Object[] kv = Boolean.TRUE.equals(includeCancelled) ? w.params("stId", studentId) : w.params("stId", studentId, "cancelled", BillStatus.CANCELLED);
		return list("select distinct b.currency from BillHeader b where b.student.id = :stId" + w, kv);
	}

	/**
	 * Fee head rows of the bills in sequence.
	 */
	@Override
	public List<NameValueModel> findFeeHeadForSOSKRMU(List<Long> billHeaderIds) {
		return beans(NameValueModel.class, "select b.id as id, fh.feeHeadName as value, fh.id as secondId, bs.billableAmount as doubleValue"
				+ " from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc join fshc.feeHead fh where b.id in (:ids)"
				+ " order by b.id, fshc.feeHeadSequence", "ids", billHeaderIds);
	}

	/**
	 * Bills with a prorata fee head row.
	 */
	private static final String PRORATA_BILLS = "select distinct b from BillFeePlanRuleStage bs join bs.billHeader b join bs.feeStageHeadConfiguration fshc"
			+ " where fshc.whetherProrataBilling = true";

	/** The only caller (school leaving) passes the ids of the leaving students, so the set is matched on the student. */
	@Override
	public List<BillHeader> findStudentProrataBillinByIds(Set<Long> billHeaderIds) {
		// Matched on the student.
		return list(PRORATA_BILLS + " and b.student.id in (:ids) and b.billStatus <> :cancelled", "ids", billHeaderIds, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * True when prorata.
	 */
	@Override
	public Boolean whetherProrataBillById(Long billHeaderId) {
		return !list(PRORATA_BILLS + " and b.id = :id", "id", billHeaderId).isEmpty();
	}

	/**
	 * Latest non-cancelled bill id, or null.
	 */
	@Override
	public Long findBillIdByPbstAndStudentId(Long PBSTId, Long studentId) {
		return first("select b.id from BillHeader b where b.programBatchSeatConfig.id = :pbscId and b.student.id = :stId and b.billStatus <> :cancelled"
				+ " order by b.id desc", "pbscId", PBSTId, "stId", studentId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Open bills of the seat configuration.
	 */
	@Override
	public List<BillHeader> findPendingBillsOfStudentByFeePlanRuleIdAndStudentId(Long studentId, Long PBSTId) {
		return list("select b from BillHeader b where b.student.id = :stId and b.programBatchSeatConfig.id = :pbscId and b.billStatus in (:open)",
				"stId", studentId, "pbscId", PBSTId, "open", OPEN_STATUSES);
	}

	/**
	 * Filters optional.
	 */
	@Override
	public List<BillHeader> findStudentProrataBillinByprogramBatchSeatConfigIdAndprogramBatchPeriodConfigId(Long ppeaProgramBatchSeatConfRuleId,
			Long ppeaProgramBatchPeriodConfigId, Long studentId) {
		Where w = new Where().and("b.programBatchSeatConfig.id = :pbscId", "pbscId", ppeaProgramBatchSeatConfRuleId)
				.and("b.programBatchPeriodConfig.id = :pbpcId", "pbpcId", ppeaProgramBatchPeriodConfigId).and("b.student.id = :stId", "stId", studentId);
		return list(PRORATA_BILLS + " and b.billStatus <> :cancelled" + w, w.params("cancelled", BillStatus.CANCELLED));
	}

	/**
	 * First row or null.
	 */
	@Override
	public NameValueModel findBillHeaderForEnrollment(Long billHeaderId) {
		List<NameValueModel> rows = beans(NameValueModel.class, "select b.id as id, b.billNo as value, str(b.billStatus) as code,"
				+ " b.totalAmount as doubleValue from BillHeader b where b.id = :id", "id", billHeaderId);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * A repeated bill keeps the last row.
	 */
	@Override
	public Map<Long, Long> findCourseRepFeeDefIdsByBillIds(List<Long> billHeaderIds) {
		return longMap(list("select distinct b.id, crfd.id" + FEE_PLAN_BILLS + ", crfd in class CourseRepetitionFeeDefination join crfd.courseFeeDefination cfd"
				+ " where fp member of cfd.feePlan and cfd.course = b.course and b.id in (:ids)", "ids", ids(billHeaderIds)));
	}

	/**
	 * The course is not compared.
	 */
	@Override
	public Map<Long, Long> findCourseFeeDefIdsByBillIds(List<Long> billHeaderIds) {
		return longMap(list("select distinct b.id, cfd.id" + FEE_PLAN_BILLS + ", cfd in class CourseFeeDefination where fp member of cfd.feePlan"
				+ " and b.id in (:ids)", "ids", ids(billHeaderIds)));
	}

	/**
	 * Latest non-cancelled bill, or null.
	 */
	@Override
	public BillHeader findByApplicationId(Long applicationId) {
		return first("select b from BillHeader b where b.applicant.id = :id and b.billStatus <> :cancelled order by b.id desc", "id", applicationId,
				"cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Same as studentMultipleAdmissionToSingleList.
	 */
	@Override
	public List<TransStatementAccountModel> studentMultipleAdmissionForCollectionReport(TransStatementAccountModel m, DataListCriteria c) {
		return studentMultipleAdmissionToSingleList(m, c);
	}

	/**
	 * Owner filters optional.
	 */
	@Override
	public List<BillHeader> findBillGeneratedByFeePlanIds(List<Long> feePlanRuleIds, Long studentId, Long applicantId) {
		Where w = new Where().and("b.student.id = :stId", "stId", studentId).and("b.applicant.id = :apId", "apId", applicantId);
		return list("select distinct b" + FEE_PLAN_BILLS + " where fpr.id in (:fprIds) and b.billStatus <> :cancelled" + w,
				w.params("fprIds", ids(feePlanRuleIds), "cancelled", BillStatus.CANCELLED));
	}

	/**
	 * Proforma columns.
	 */
	private static final String PROFORMA_COLUMNS = "select b.id as billId, fh.id as feeHeadId, fh.feeHeadName as feeHeadName, bs.billableAmount as amount,"
			+ " cur.currencyCode as currencyCode, b.billStatus as billStatus";

	/**
	 * Each owner optional.
	 */
	private Where proformaOwner(Long applicantId, Long loggedInUserId, Long sponsorId) {
		return new Where().and("b.applicant.id = :apId", "apId", applicantId).and("b.user.id = :uId", "uId", loggedInUserId)
				.and("b.sponsor.id = :spId", "spId", sponsorId);
	}

	/**
	 * Open service bills.
	 */
	@Override
	public List<ProformaBillingModel> findServiceTypeBillsForProforma(Long applicantId, Long loggedInUserId, Long sponsorId) {
		Where w = proformaOwner(applicantId, loggedInUserId, sponsorId);
		return beans(ProformaBillingModel.class, PROFORMA_COLUMNS + STAGE_JOINS + " where b.serviceRequest is not null and b.billStatus in (:open)" + w,
				w.params("open", OPEN_STATUSES));
	}

	/**
	 * Open course bills.
	 */
	@Override
	public List<ProformaBillingModel> findModuleBillDataForProforma(Long applicantId, Long loggedInUserId, Long sponsorId) {
		Where w = proformaOwner(applicantId, loggedInUserId, sponsorId);
		return beans(ProformaBillingModel.class, PROFORMA_COLUMNS + ", crs.courseCode as moduleCode, crs.courseName as moduleName" + STAGE_JOINS
				+ " join b.course crs where b.billStatus in (:open)" + w, w.params("open", OPEN_STATUSES));
	}

	/**
	 * Example: 200 billed and 50 outstanding give 25.0; 0 billed gives 0.0.
	 */
	@Override
	public List<SunsuccessFeeDataModel> findSunsuccessStudentFeeData(String studentCode) {
		List<Object[]> rows = list("select s.id, sum(bs.billableAmount), sum(bs.balanceAmount) from BillFeePlanRuleStage bs join bs.billHeader b"
				+ " join b.student s where s.id in (:stIds) and b.billStatus <> :cancelled and b.raiseBillCategory = :cat group by s.id", "stIds",
				Arrays.asList(DAOUtil.toLongArrayWithOutSpace(studentCode)),
				"cancelled", BillStatus.CANCELLED, "cat", RaiseBillCategory.BILL_RECEIVABLE);
		List<SunsuccessFeeDataModel> result = new ArrayList<>();
		for (Object[] row : rows) {
			double billed = row[1] == null ? 0 : ((Number) row[1]).doubleValue();
			double outstanding = row[2] == null ? 0 : ((Number) row[2]).doubleValue();
			SunsuccessFeeDataModel model = new SunsuccessFeeDataModel();
			model.setStudentId((Long) row[0]);
			model.setTotalOutstanding(outstanding);
			model.setOutstandingPercent(billed == 0 ? 0.0 : outstanding * 100 / billed);
			result.add(model);
		}
		return result;
	}

	/**
	 * Distinct currencies of non-cancelled bills.
	 */
	@Override
	public List<Currency> findCurrencyOfBillForApplicant(Long applicantId) {
		return list("select distinct b.currency from BillHeader b where b.applicant.id = :apId and b.billStatus <> :cancelled", "apId", applicantId,
				"cancelled", BillStatus.CANCELLED);
	}

	/**
	 * The student is fetched in the same query.
	 */
	@Override
	public List<WSNetsuiteCreateInvoiceModel> netsuiteFetchInvoiceToBePushed(Date date) {
		List<BillHeader> bills = list("select b from BillHeader b join fetch b.student s where b.creationDateTime >= :date and b.raiseBillCategory = :cat"
				+ " and b.billStatus <> :cancelled and not exists (select m.id from NetsuiteCreateInvoiceMapping m where m.billHeader = b)", "date", date,
				"cat", RaiseBillCategory.BILL_RECEIVABLE, "cancelled", BillStatus.CANCELLED);
		List<WSNetsuiteCreateInvoiceModel> result = new ArrayList<>();
		for (BillHeader bill : bills) {
			WSNetsuiteCreateInvoiceModel model = new WSNetsuiteCreateInvoiceModel();
			model.setBillId(bill.getId());
			model.setStudentId(bill.getStudent().getId());
			model.setStudent(bill.getStudent().getCode());
			model.setExternalId(bill.getBillNo());
			model.setDate(bill.getBillingDate());
			model.setDueDate(bill.getDueDate());
			result.add(model);
		}
		return result;
	}

	/**
	 * Procedure without parameters.
	 */
	@Override
	public List<WSNetsuiteCancelInvoiceModel> netsuiteFetchCancelInvoiceToBePushed() {
		return getCrntSession().createSQLQuery("CALL `netsuiteFetchCancelInvoiceToBePushed`;").addEntity(WSNetsuiteCancelInvoiceModel.class).list();
	}

	/**
	 * Non-cancelled prorata bills.
	 */
	@Override
	public List<BillHeader> findStudentProrataBillsByStudentId(Long studentId) {
		return list(PRORATA_BILLS + " and b.student.id = :stId and b.billStatus <> :cancelled", "stId", studentId, "cancelled", BillStatus.CANCELLED);
	}

	/**
	 * Procedure with a date.
	 */
	@Override
	public List<WSNetsuiteCreateCreditNoteModel> netsuiteFetchCreditNoteToBePushed(Date date) {
		return getCrntSession().createSQLQuery("CALL `netsuiteFetchCreditNoteToBePushed`(:date);").addEntity(WSNetsuiteCreateCreditNoteModel.class)
				.setParameter("date", date).list();
	}

	/**
	 * Hostel discount bills up to today.
	 */
	@Override
	public Map<Long, List<BillHeader>> findHostelDroolDiscountPayableBillForStudentBystudentIds(List<Long> studentIds, Date currentDate) {
		return byStudent(list(DISCOUNT_PAYABLE + " and b.hostelRoomAllotment is not null and b.billingDate <= :today", "stIds", ids(studentIds), "cat",
				RaiseBillCategory.BILL_PAYABLE, "open", OPEN_STATUSES, "today", currentDate));
	}

	/**
	 * Id order keeps batches stable.
	 */
	@Override
	public List<BillHeader> findDiscountBillsInBatch(int startIndex, int batchSize) {
		return query("select b from BillHeader b where b.billHeaderForDiscountBill is not null order by b.id").setFirstResult(startIndex)
				.setMaxResults(batchSize).list();
	}

	/**
	 * True when any open receivable bill.
	 */
	@Override
	public Boolean findAllPendingBillsForStudent(Long studentId) {
		return count("select count(b.id) from BillHeader b where b.student.id = :stId and b.billStatus in (:open) and b.raiseBillCategory = :cat",
				"stId", studentId, "open", OPEN_STATUSES, "cat", RaiseBillCategory.BILL_RECEIVABLE) > 0;
	}
}
