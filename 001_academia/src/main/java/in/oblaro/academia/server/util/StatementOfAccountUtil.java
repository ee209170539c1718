/*
 * Builds native SQL text for a statement of account, either per-user totals or per-transaction
 * detail rows. getSOAAllTransactions returns one summed row per applicant, student or sponsor.
 * getChildGridSOAAllTransactions returns one summed row per transaction header. Each call covers
 * one source table (BILL, RECEIPT or PAYMENT) and one user type, with flags for cancelled records,
 * credit notes and opening balance. Both methods are stateless: they pick joins, columns and a
 * sign, append a SELECT with a WHERE prefix, then a condition string, and use escapeLiteral for
 * every date literal.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.model.WSSoaFilter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Static helper with no fields, so concurrent calls share nothing.
 */
public class StatementOfAccountUtil {

	/**
	 * Returns SELECT text grouped per user, with the signed sum of amounts for one table;
	 * wsSoaFilter.getBillUserType() must be non-null because the switches below dereference it,
	 * and tableName must be BILL, RECEIPT or PAYMENT for the joins to be set.
	 */
	public static StringBuilder getSOAAllTransactions(WSSoaFilter wsSoaFilter, Boolean isCancelRecord, Boolean isCreditNote, String tableName, Boolean isOpeningBalance) {


		StringBuilder selectQuery =new StringBuilder();
		StringBuilder condition = new StringBuilder();
		// Sign applied to the summed amount. Credit notes and receipts are negative unless
		// cancelled; bills and payments are positive unless cancelled. A receipt of 300 becomes "-
		// sum(bh.amount)" = -300, while a cancelled receipt stays +300 and a cancelled bill of 500
		// gives -500.
		String operator = isCreditNote ? (isCancelRecord ? "" : "-") : 
			tableName.equals("RECEIPT") ? (isCancelRecord ? "" : "-") : (isCancelRecord ? "-" : "");
		// Only the join for the matching user type is filled; the other two stay empty so the
		// unused SELECT branches never see them.
		String tableJoinForApplicant="";
		String tableJoinForStudent="";
		String tableJoinForSponsor="";
		String userRestriction = "";

		// Every join aliases its header table as bh, so the later date, status and amount
		// fragments can refer to bh whichever table is chosen; only BILL also joins the per-stage
		// rows as stage.
		switch(tableName) 
		{
		case "BILL":
			switch(wsSoaFilter.getBillUserType().toString()) 
			{
			case "APPLICANT" :
				tableJoinForApplicant = "LEFT OUTER JOIN bill_header bh on bh.applicantId = a.id "
						+ " LEFT OUTER JOIN bill_fee_plan_rule_stage stage on stage.billId = bh.id ";
				break;

			case "STUDENT":
				tableJoinForStudent = "LEFT OUTER JOIN bill_header bh on bh.studentId = users.id "
						+ " LEFT OUTER JOIN bill_fee_plan_rule_stage stage on stage.billId = bh.id ";
				break;

			case "SPONSOR":
				tableJoinForSponsor = "LEFT OUTER JOIN bill_header bh on bh.sponsorId = s.id "
						+ " LEFT OUTER JOIN bill_fee_plan_rule_stage stage on stage.billId = bh.id ";
				break;
			}
			break;

		case "RECEIPT":
			switch(wsSoaFilter.getBillUserType().toString()) 
			{
			case "APPLICANT" :
				tableJoinForApplicant = "LEFT OUTER JOIN receipt_header bh on bh.applicantId = a.id ";
				break;

			case "STUDENT":
				tableJoinForStudent = "LEFT OUTER JOIN receipt_header bh on bh.studentId = users.id ";
				break;

			case "SPONSOR":
				tableJoinForSponsor = "LEFT OUTER JOIN receipt_header bh on bh.sponsorId = s.id ";
				break;
			}
			break;

		case "PAYMENT":
			switch(wsSoaFilter.getBillUserType().toString()) 
			{
			case "APPLICANT" :
				tableJoinForApplicant = "LEFT OUTER JOIN payment_header bh on bh.applicantId = a.id ";
				break;

			case "STUDENT":
				tableJoinForStudent = "LEFT OUTER JOIN payment_header bh on bh.studentId = users.id ";
				break;

			case "SPONSOR":
				tableJoinForSponsor = "LEFT OUTER JOIN payment_header bh on bh.sponsorId = s.id ";
				break;
			}
			break;
		}
		
		// With a currency id set, the converted amount column is summed instead of the raw one:
		// BILL with a currency uses stage.acadLocCurrCovertedBillableAmount, RECEIPT uses
		// bh.acadLocCurrConvertedAmount, PAYMENT uses bh.acadLocCurrencyAmount; without one, BILL
		// uses stage.billableAmount and the others use bh.amount.
		String amountCol = (wsSoaFilter.getCurrencyId() != null) ? (tableName.equals("BILL") ? "stage.acadLocCurrCovertedBillableAmount"
			: (tableName.equals("RECEIPT")) ? "bh.acadLocCurrConvertedAmount" : "bh.acadLocCurrencyAmount"): 
				(tableName.equals("BILL") ? "stage.billableAmount" :  "bh.amount");
		
		// Bills are dated by billingDate, receipts and payments by transactionDate; cancelled
		// records use cancellationDate instead, further down.
		String billingDateCol = (tableName.equals("BILL")) ? "billingDate" : "transactionDate";
		// Empty unless isCancelRecord, so only queries for cancelled records gain a CANCELLED
		// status filter, on billStatus for bills and on status otherwise.
		String statusColRes = tableName.equals("BILL") ? (isCancelRecord ? "AND bh.billStatus = 'CANCELLED' ":"") : (isCancelRecord ? "AND bh.status = 'CANCELLED' ":"");
		// The filter id is concatenated directly as a number; the restriction is appended only
		// when getId() is non-null.
		switch(wsSoaFilter.getBillUserType().toString()) 
		{
		case "APPLICANT" :
			userRestriction = "AND a.id = "+wsSoaFilter.getId()+" ";
			break;
		case "STUDENT":
			// The student restriction carries a trailing space only when status is not "true".
			// Either form is followed by a student fragment that starts with a space, so the SQL
			// still tokenises.
			userRestriction = " ";
			if((wsSoaFilter.getStatus() != null) && (wsSoaFilter.getStatus().equals("true"))) {
				userRestriction = "AND users.id = "+wsSoaFilter.getId();
			}else {
				userRestriction = "AND users.id = "+wsSoaFilter.getId()+" ";
			}
			break;
		case "SPONSOR":
			userRestriction = "AND s.id = "+wsSoaFilter.getId()+" ";
			break;
		}
		
		// The FROM root depends on user type: applicants come from application with program and
		// batch joins, sponsors from sponsors, and anything else, including STUDENT, from students
		// joined to users.
		if(StringUtils.isNotEmpty(wsSoaFilter.getBillUserType()) && wsSoaFilter.getBillUserType().equals("APPLICANT") ) {

			selectQuery.append("SELECT a.id AS userId ,\n a.code AS userCode,\n null AS admissionId,\n null AS admissionCode ,"
					+ "\n ap.printName AS userName ,\n a.applicationCreatedOn AS dateOfAdmission,\n p.id AS programId,\n p.programCode AS programCode,\n"
					+ " p.programName AS programName,\n b.id AS batchId,\n"
					+ " b.batchName AS batchName,\n null AS status,\n"
					+operator+ "" + 
					" sum("+   amountCol  + " ) AS amount\n from application a\n" + 
					"LEFT OUTER JOIN applicant_person ap on a.applicantPersonId = ap.id\n" + 
					"LEFT OUTER JOIN application_program ap2 on ap2.applicationId = a.id \n" + 
					"LEFT OUTER JOIN prog_batch_seat_config pbsc on ap2.progBatchSeatConfigId = pbsc.id \n" + 
					"LEFT OUTER JOIN batches b on pbsc.programBatchId = b.id \n" + 
					"LEFT OUTER JOIN programs p on p.id = b.programId \n" + tableJoinForApplicant + " ");
		}else if(StringUtils.isNotEmpty(wsSoaFilter.getBillUserType()) && wsSoaFilter.getBillUserType().equals("SPONSOR")) {

			// Sponsor rows carry no admission, program or batch data, so those columns are
			// selected as null to keep the same column list as the other branches.
			selectQuery.append( " SELECT s.id AS userId ,\n s.sponsorshipCode AS userCode,\n null AS admissionId,\n null AS admissionCode ,"
					+ "\n s.sponsorName AS userName ,\n null AS dateOfAdmission,\n null AS programId,\n"
					+ " null AS programCode,\n null AS programName,\n null AS batchId,\n" + 
					" null AS batchName,\n null AS status,\n"
					+ operator+ "" +
					" sum("+amountCol + " ) AS amount\n from sponsors s\n" + tableJoinForSponsor + " ");
		}else {

			// Fallback branch: any user type other than APPLICANT or SPONSOR is read as students,
			// though the table join and restriction above are set only for the value STUDENT.
			selectQuery.append("SELECT users.id AS userId ,\n users.code AS userCode,\n null AS admissionId,\n null AS admissionCode ,"
					+ "\n users.printName AS userName ,\n null AS dateOfAdmission,\n null AS programId,\n null AS programCode,\n"
					+ " null AS programName,\n null AS batchId,\n" + 
					" null AS batchName,\n users.status AS status,\n" +
					operator+ "" +
					" sum(" + amountCol + " ) AS amount\n FROM students T1\n" + 
					"\t  LEFT OUTER JOIN users users ON T1.userId = users.id \n" + 
					tableJoinForStudent+ " ");
		}

		// The BILL prefix ends in "AND ", so the condition must start with a bare predicate; the
		// amount comparison appended next is always first for that reason. Credit notes read
		// BILL_PAYABLE bills, other bills read BILL_RECEIVABLE.
		if(tableName.equals("BILL")) {
			selectQuery.append(isCreditNote ? "WHERE bh.raiseBillCategory = 'BILL_PAYABLE'  AND " : "WHERE bh.raiseBillCategory = 'BILL_RECEIVABLE'  AND ");
		}else {
			selectQuery.append("WHERE ");
		}
		
		
		// When show-all is set, zero-amount rows are kept (>= 0); otherwise only positive amounts
		// pass. This is also the first predicate that completes the WHERE.
		if(wsSoaFilter.getWhetherShowAllStudents()!= null && wsSoaFilter.getWhetherShowAllStudents()) {
			condition.append(" "+ amountCol +" >= 0 ");
		}else {
			condition.append(" "+ amountCol +" > 0 ");
		}
		// Candidate ids are used only when no single id is given. For ids 4 and 9 with STUDENT
		// this appends "AND users.id in (4,9) "; an unknown user type adds nothing.
		if(CollectionUtils.isNotEmpty(wsSoaFilter.getCandidateIds()) && wsSoaFilter.getId()==null) {
			// Each id is turned to text with toString and joined with commas without quoting, so
			// the ids are numeric values.
			String ids = String.join(",", wsSoaFilter.getCandidateIds().stream().map(x -> x.toString())
	                .toArray(String[]::new));
				if(wsSoaFilter.getBillUserType() != null && wsSoaFilter.getBillUserType().equals("STUDENT")) {
					condition.append("AND users.id in ("+ids+") ");
				}else if(wsSoaFilter.getBillUserType() != null && wsSoaFilter.getBillUserType().equals("APPLICANT")){
					condition.append("AND a.id  in ("+ids+") ");
				}else if(wsSoaFilter.getBillUserType() != null && wsSoaFilter.getBillUserType().equals("SPONSOR")){
					condition.append("AND s.id in ("+ids+") ");
				}
		}


		// The opening balance covers only what happened before statementFrom; without a from value
		// no date bound is added and every matching record counts.
		if(isOpeningBalance) {
			// Strict < keeps the from day itself out of the opening balance and in the period
			// query, whose lower bound is an inclusive >=. split(" ")[0] keeps only the text
			// before the first space, which drops a time part.
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) && !isCancelRecord) {
				condition.append("AND bh."+billingDateCol+" < '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}
			// Cancelled records are dated by the day of cancellationDate, so a record cancelled
			// after the period start is not part of the opening balance even if it was raised
			// earlier.
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) && isCancelRecord) {
				condition.append("AND DATE(bh.cancellationDate) < '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}

			// statusColRes is appended on both paths; for non-cancelled queries it is empty, so
			// nothing is added.
			if (isCancelRecord) {
				condition.append(statusColRes);
			}else {
				condition.append(statusColRes);
			}
		}else {
			// Period query: inclusive bounds on both ends, each added only when that end is
			// non-empty, so a missing end leaves the range open on that side.
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementTo()) && !isCancelRecord) {
				condition.append("AND bh."+billingDateCol+" <= '" + escapeLiteral(wsSoaFilter.getStatementTo().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) &&  !isCancelRecord ) {
				condition.append("AND bh."+billingDateCol+" >= '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}

			// The same inclusive window applies to cancelled records, but on
			// DATE(bh.cancellationDate), so each cancellation lands in the period when it
			// occurred.
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementTo()) && isCancelRecord) {
				condition.append("AND DATE(bh.cancellationDate) <= '" + escapeLiteral(wsSoaFilter.getStatementTo().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) && isCancelRecord) {
				condition.append("AND DATE(bh.cancellationDate) >= '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}
			if (isCancelRecord) {
				condition.append(statusColRes);
			}else {
				condition.append(statusColRes);
			}

		}
		
		// The active/inactive filter applies only to students; status values other than "true" or
		// "false", or other user types, add no filter.
		if((StringUtils.isNotEmpty(wsSoaFilter.getStatus())) && (wsSoaFilter.getStatus().equals("true")) 
				&& (StringUtils.isNotEmpty(wsSoaFilter.getBillUserType())) && (wsSoaFilter.getBillUserType().equals("STUDENT")) ) {
			condition.append("AND users.status = true ");
		}else if((StringUtils.isNotEmpty(wsSoaFilter.getStatus())) && (wsSoaFilter.getStatus().equals("false")) 
				&& (StringUtils.isNotEmpty(wsSoaFilter.getBillUserType())) && (wsSoaFilter.getBillUserType().equals("STUDENT"))) {
			condition.append("AND users.status = false ");
		}
		// A given id narrows the query to one user and takes priority over the candidate list,
		// which is skipped when an id is present.
		if(wsSoaFilter.getId()!=null) {
			condition.append(userRestriction);
		}
	
		// Ends the condition with a not-null check on the root id, which drops rows whose outer
		// joins found no user, and then groups per user so the sum is a per-user total. With an
		// empty user type no GROUP BY is added.
		if(StringUtils.isNotEmpty(wsSoaFilter.getBillUserType())) {
			condition.append(wsSoaFilter.getBillUserType().equals("APPLICANT") ? "AND a.id is not null GROUP BY a.id " : 
			wsSoaFilter.getBillUserType().equals("SPONSOR") ? "AND s.id is not null GROUP BY s.id ": " AND users.id is not null GROUP BY users.id ");
		}


		// The condition is appended after the SELECT and WHERE prefix; the caller receives the
		// same builder and can append more text to it.
		return selectQuery.append(condition);
	}

	/**
	 * Same inputs and preconditions as getSOAAllTransactions, but returns one row per transaction
	 * header with narration, dates, numbers, currency, location and fee rule text, for listing the
	 * transactions behind a total.
	 */
	public static StringBuilder getChildGridSOAAllTransactions(WSSoaFilter wsSoaFilter, Boolean isCancelRecord, Boolean isCreditNote,
			String tableName, Boolean isOpeningBalance) {
		
		StringBuilder selectQuery =new StringBuilder();
		StringBuilder condition = new StringBuilder();
		// Same sign rule as the summary method: credit notes and receipts negative unless
		// cancelled, bills and payments negative only when cancelled.
		String operator = isCreditNote ? (isCancelRecord ? "" : "-") : 
			tableName.equals("RECEIPT") ? (isCancelRecord ? "" : "-") : (isCancelRecord ? "-" : "");
		String tableJoinForApplicant="";
		String tableJoinForStudent="";
		String tableJoinForSponsor="";
		String userRestriction = "";
		String transactionDateCol = "";
		String narrationCol = "";
		String statusCol = "";
		String raiseBillCategoryCol = "";
		String categoryCol = "";
		String referenceType = "";
		String feeRuleDesc = "";
		String feeRuleDescOtherLanguage = "";
		String raiseBillType = "";
		String currencyCodeCol = "";
		// Initial value; the switch below sets billNoCol again for all three known table names.
		String billNoCol = (StringUtils.isNotEmpty(tableName) && (tableName.equals("BILL"))) ? "billNo" : "";
		
		// Selects which header columns feed the generic SELECT aliases. Bills expose billStatus,
		// billNo and their category and type; receipts and payments put a constant category
		// literal and nulls in those places.
		switch(tableName.toString()) 
		{
		case "BILL":	
			statusCol = "billStatus";
			narrationCol = isCancelRecord ? "cancellationNarration" : "reasonForManualBill";
			billNoCol = "billNo";
			raiseBillCategoryCol = "bh.raiseBillCategory ";
			categoryCol= "bh.raiseBillCategory ";
			// referenceType is a quoted SQL string literal, selected as a constant column; only
			// the student SELECT branch uses it, and the others select null.
			referenceType= (isCreditNote) ? (isCancelRecord ? "'Credit Note Cancellation'" : "'Credit Notes'") : (isCancelRecord ? "'Fee Invoices Cancellation'" : "'Fee Invoices'");
			feeRuleDesc = "fpr.feeRuleDesc as feeRuleDesc";
			feeRuleDescOtherLanguage = "fpr.feeRuleDescOtherLanguages as feeRuleDescOtherLanguage";
			raiseBillType = "bh.raiseBillType";
			currencyCodeCol = "bh.currencyId";
			break;
		case "RECEIPT":
			statusCol = "status";
			narrationCol = isCancelRecord ? "cancellationNarration" : "narration";
			billNoCol="receiptNo";
			categoryCol = "'RECEIPT' ";
			raiseBillCategoryCol = "null ";
			referenceType= isCancelRecord ?  "'Fee Receipts Cancellation'" :"'Fee Receipts'";
			feeRuleDesc = "null as feeRuleDesc";
			feeRuleDescOtherLanguage = "null as feeRuleDescOtherLanguage";
			raiseBillType = "null";
			currencyCodeCol = "bh.currencyId";
			break;
		case "PAYMENT":
			statusCol = "status";
			narrationCol = isCancelRecord ? "cancellationNarration" : "narration";
			billNoCol= "paymentVoucherNo";
			categoryCol = "'PAYMENT' ";
			raiseBillCategoryCol = "null ";
			referenceType= isCancelRecord ? "'Payments Cancellation'" :"'Payments'";
			feeRuleDesc = "null as feeRuleDesc";
			feeRuleDescOtherLanguage = "null as feeRuleDescOtherLanguage";
			raiseBillType = "null";
			currencyCodeCol = "bh.currencyId";
			break;
		}
		
		// Bill joins reach through stage, fee_stage_head_config, fee_plan_rule_stage and
		// fee_plan_rules so fpr.feeRuleDesc can be selected. Cancelled records show
		// cancellationDate as their transaction date.
		switch(tableName) 
		{
		case "BILL":
			switch(wsSoaFilter.getBillUserType().toString()) 
			{
			case "APPLICANT" :
				tableJoinForApplicant = "LEFT OUTER JOIN bill_header bh on bh.applicantId = a.id "
						+ " LEFT OUTER JOIN bill_fee_plan_rule_stage stage on stage.billId = bh.id "
						+ " LEFT OUTER JOIN fee_stage_head_config fshc on stage.feeStageHeadConfigId=fshc.id "
						+ " LEFT OUTER JOIN fee_plan_rule_stage fprs on fshc.feePlanRuleStageId=fprs.id "
						+ " LEFT OUTER JOIN fee_plan_rules fpr on fprs.feePlanRuleId=fpr.id "
						+ " LEFT OUTER JOIN fee_plan fp on fpr.feePlanId=fp.id ";
				transactionDateCol =  isCancelRecord ? "cancellationDate" : "billingDate";
				break;

			case "STUDENT":
				tableJoinForStudent = "LEFT OUTER JOIN bill_header bh on bh.studentId = users.id "
						+ " LEFT OUTER JOIN bill_fee_plan_rule_stage stage on stage.billId = bh.id "
						+ " LEFT OUTER JOIN fee_stage_head_config fshc on stage.feeStageHeadConfigId=fshc.id "
						+ " LEFT OUTER JOIN fee_plan_rule_stage fprs on fshc.feePlanRuleStageId=fprs.id "
						+ " LEFT OUTER JOIN fee_plan_rules fpr on fprs.feePlanRuleId=fpr.id "
						+ " LEFT OUTER JOIN fee_plan fp on fpr.feePlanId=fp.id ";
				transactionDateCol =  isCancelRecord ? "cancellationDate" : "billingDate";
				break;

			case "SPONSOR":
				// Sponsor joins also join users as stduser on the student of each row, so the
				// sponsor branch shows the student's code and name instead of the sponsor's.
				tableJoinForSponsor = "LEFT OUTER JOIN bill_header bh on bh.sponsorId = s.id "
						+ " LEFT OUTER JOIN bill_fee_plan_rule_stage stage on stage.billId = bh.id "
						+ " LEFT OUTER JOIN users stduser on stduser.id =stage.studentId "
						+ " LEFT OUTER JOIN fee_stage_head_config fshc on stage.feeStageHeadConfigId=fshc.id "
						+ " LEFT OUTER JOIN fee_plan_rule_stage fprs on fshc.feePlanRuleStageId=fprs.id "
						+ " LEFT OUTER JOIN fee_plan_rules fpr on fprs.feePlanRuleId=fpr.id "
						+ " LEFT OUTER JOIN fee_plan fp on fpr.feePlanId=fp.id ";
				transactionDateCol =  isCancelRecord ? "cancellationDate" : "billingDate";
				break;
			}
			break;

		case "RECEIPT":
			switch(wsSoaFilter.getBillUserType().toString()) 
			{
			case "APPLICANT" :
				tableJoinForApplicant = "LEFT OUTER JOIN receipt_header bh on bh.applicantId = a.id ";
				transactionDateCol = isCancelRecord ? "cancellationDate" : "transactionDate";
				break;

			case "STUDENT":
				tableJoinForStudent = "LEFT OUTER JOIN receipt_header bh on bh.studentId = users.id ";
				transactionDateCol = isCancelRecord ? "cancellationDate" : "transactionDate";
				break;

			case "SPONSOR":
				// Receipts and payments carry the student id on the header, so stduser joins on
				// bh.studentId here, not on a stage row.
				tableJoinForSponsor = "LEFT OUTER JOIN receipt_header bh on bh.sponsorId = s.id "
						+ " LEFT OUTER JOIN users stduser on stduser.id =bh.studentId ";
				transactionDateCol = isCancelRecord ? "cancellationDate" : "transactionDate";
				break;
			}
			break;

		case "PAYMENT":
			switch(wsSoaFilter.getBillUserType().toString()) 
			{
			case "APPLICANT" :
				tableJoinForApplicant = "LEFT OUTER JOIN payment_header bh on bh.applicantId = a.id ";
				transactionDateCol = isCancelRecord ? "cancellationDate" : "transactionDate";
				break;

			case "STUDENT":
				tableJoinForStudent = "LEFT OUTER JOIN payment_header bh on bh.studentId = users.id ";
				transactionDateCol = isCancelRecord ? "cancellationDate" : "transactionDate";
				break;

			case "SPONSOR":
				tableJoinForSponsor = "LEFT OUTER JOIN payment_header bh on bh.sponsorId = s.id "
						+ " LEFT OUTER JOIN users stduser on stduser.id =bh.studentId ";
				transactionDateCol = isCancelRecord ? "cancellationDate" : "transactionDate";
				break;
			}
			break;
		}
		// Same amount column choice as the summary method: converted amounts when a currency id is
		// set, raw amounts otherwise.
		String amountCol = (wsSoaFilter.getCurrencyId() != null) ? (tableName.equals("BILL") ? "stage.acadLocCurrCovertedBillableAmount"
				: (tableName.equals("RECEIPT")) ? "bh.acadLocCurrConvertedAmount" : "bh.acadLocCurrencyAmount"): 
					(tableName.equals("BILL") ? "stage.billableAmount" :  "bh.amount");
		String billingDateCol = (tableName.equals("BILL")) ? "billingDate" : "transactionDate";
		// Empty for non-cancelled queries; the BILL form starts with a space while the other does
		// not, and the preceding fragments end with a space either way.
		String statusColRes = tableName.equals("BILL") ? (isCancelRecord ? " AND bh.billStatus = 'CANCELLED' ":"") : (isCancelRecord ? "AND bh.status = 'CANCELLED' ":"");


		// The student restriction has no trailing space; the student GROUP BY fragments that
		// follow begin with a newline or a space.
		switch(wsSoaFilter.getBillUserType().toString()) 
		{
		case "APPLICANT" :
			userRestriction = "AND a.id = "+wsSoaFilter.getId()+" ";
			break;
		case "STUDENT":
			userRestriction = "AND users.id = "+wsSoaFilter.getId();
			break;
		case "SPONSOR":
			userRestriction = "AND s.id = "+wsSoaFilter.getId()+" ";
			break;
		}
		// Applicant rows join academy_location and currency through bh, so those joins must follow
		// tableJoinForApplicant, where bh is defined.
		if(StringUtils.isNotEmpty(wsSoaFilter.getBillUserType()) && wsSoaFilter.getBillUserType().equals("APPLICANT") ) {

			selectQuery.append("SELECT\n"
					+ "a.id as id,\n"
					+ "a.id as userId,\n"
					+ "a.code as userCode,\n"
					+ "null as admissionCode,\n"
					+ "ap.printName as printName,\n"
					+operator+ "" + 
					" sum("+   amountCol  + " ) AS amount,\n"
					+ "bh."+statusCol+" as billStatus,\n"
					+ "ap.id as personId,\n"
					+ "bh."+narrationCol+" as narration,\n"
					+ "bh."+transactionDateCol+" as transactionDate,\n"
					+ "cu.currencyCode as currencyCode,\n"
					+ "al.displayName as academyLocationPrintName, \n"
					+ "bh."+billNoCol+" as transactionNo,\n"
					+raiseBillCategoryCol+" as raiseBillCategory,\n"
					+categoryCol + " as category,\n"
					+raiseBillType+" as raiseBillType,\n"
					+ "bh.id as txnNo,\n"
					+ "p.programCategoryId as programCategoryId,\n"
					+ "null as referenceType, \n"
					+ "p.programGroupId as programGroupId,\n"
					+ "pbsc.seatTypeId as seatTypeId, \n"
					+feeRuleDesc+" , \n"
					+ feeRuleDescOtherLanguage+", \n"
					+ "null as status \n"
					+ "from application a \n" + 
					"LEFT OUTER JOIN applicant_person ap on a.applicantPersonId = ap.id\n" + 
					"LEFT OUTER JOIN application_program ap2 on ap2.applicationId = a.id\n" + 
					"LEFT OUTER JOIN prog_batch_seat_config pbsc on ap2.progBatchSeatConfigId = pbsc.id\n" + 
					"LEFT OUTER JOIN batches b on pbsc.programBatchId = b.id\n" + 
					"LEFT OUTER JOIN programs p on p.id = b.programId \n" + tableJoinForApplicant+ 
					"LEFT OUTER JOIN academy_location al  on bh.academyLocationId = al.id\n"
					+ " LEFT OUTER JOIN currency cu on cu.id = "+ currencyCodeCol +" ");
		}else if(StringUtils.isNotEmpty(wsSoaFilter.getBillUserType()) && wsSoaFilter.getBillUserType().equals("SPONSOR")) {

			// The sponsor branch selects no currencyCode column and joins no currency table,
			// unlike the other two branches.
			selectQuery.append("" + 
					"SELECT\n"
					+ "s.id as id,\n"
					+ "s.id as userId,\n"
					+ "stduser.code as userCode,\n"
					+ "null as admissionCode,\n"
					+ "stduser.printName as printName,\n"
					+operator+ "" +
					" sum("+amountCol + " ) AS amount,\n"
					+ "bh."+statusCol+" as billStatus,\n"
					+ "al.displayName as academyLocationPrintName, \n"
					+ "null as personId,\n"
					+ "bh."+narrationCol+" as narration,\n"
					+ "bh."+transactionDateCol+" as transactionDate,\n"
					+ "bh."+billNoCol+" as transactionNo,\n"
					+raiseBillCategoryCol+" as raiseBillCategory,\n"
					+categoryCol+" as category,\n"
					+raiseBillType+" as raiseBillType,\n"
					+ "bh.id as txnNo,\n"
					+ "null as programCategoryId,\n"
					+ ""+feeRuleDesc+" , \n"+feeRuleDescOtherLanguage+", \n"
					+ "null as programGroupId,\n"
					+ "null as seatTypeId, \n"
					+ "null as status, \n"
					+ "null as referenceType \n "
					+ "from sponsors s\n" + 
					"" + tableJoinForSponsor + 
					"LEFT OUTER JOIN academy_location al  on bh.academyLocationId = al.id\n ");
		}else {

			// The student branch also joins persons to expose personId, and places referenceType
			// early in the column list; rows are read by alias, so the column order differs
			// between branches.
			selectQuery.append("SELECT\n"
					+ "users.id as id,\n"
					+ "users.id as userId,\n"
					+ "users.code as userCode,\n"
					+ "null as admissionCode,\n"
					+ "users.printName as printName,\n"
					+operator+ "" +
					" sum(" + amountCol + " ) AS amount,\n"
					+referenceType+" as referenceType  ,\n"
					+ "bh."+statusCol+" as billStatus,\n"
					+ "person.id as personId,\n"
					+ "bh."+narrationCol+" as narration,\n"
					+ "cu.currencyCode as currencyCode,\n"
					+ "al.displayName as academyLocationPrintName, \n"
					+ "bh."+transactionDateCol+" as transactionDate,\n"
					+ "bh."+billNoCol+" as transactionNo,\n"
					+raiseBillCategoryCol+" as raiseBillCategory,\n"
					+categoryCol+" as category,\n"
					+ "bh.id as txnNo,\n"
					+raiseBillType+" as raiseBillType,\n"
					+ "null as programCategoryId,\n"
					+ "null as programGroupId,\n"
					+ feeRuleDesc+" , \n"+feeRuleDescOtherLanguage+", \n"
					+ "null as seatTypeId, \n"
					+ "users.status as status \n"
					+ "from  students T1 \n" + 
					"LEFT OUTER JOIN users users ON T1.userId = users.id\n" +
					"LEFT OUTER JOIN persons person ON T1.personId = person.id\n" +
					
					tableJoinForStudent + "" + 
					"  LEFT OUTER JOIN academy_location al  on bh.academyLocationId = al.id\n"
					+ " LEFT OUTER JOIN currency cu on cu.id = "+ currencyCodeCol +" ");
		}

		// As in the summary method, the BILL prefix ends in "AND " and relies on the amount
		// predicate being appended first.
		if(tableName.equals("BILL")) {
			selectQuery.append(isCreditNote ? "WHERE bh.raiseBillCategory = 'BILL_PAYABLE'  AND " : "WHERE bh.raiseBillCategory = 'BILL_RECEIVABLE'  AND ");
		}else {
			selectQuery.append("WHERE ");
		}
		// Zero-amount transactions are kept only when show-all is set.
		if(wsSoaFilter.getWhetherShowAllStudents()!= null && wsSoaFilter.getWhetherShowAllStudents()) {
			condition.append(" "+ amountCol +" >= 0 ");
		}else {
			condition.append("  "+ amountCol +" > 0 ");
		}
		// Candidate ids apply only when no single id is given; an unknown user type adds no
		// filter.
		if(CollectionUtils.isNotEmpty(wsSoaFilter.getCandidateIds()) && wsSoaFilter.getId()==null) {
			String ids = String.join(",", wsSoaFilter.getCandidateIds().stream().map(x -> x.toString())
	                .toArray(String[]::new));
				if(wsSoaFilter.getBillUserType() != null && wsSoaFilter.getBillUserType().equals("STUDENT")) {
					condition.append("AND users.id in ("+ids+") ");
				}else if(wsSoaFilter.getBillUserType() != null && wsSoaFilter.getBillUserType().equals("APPLICANT")){
					condition.append("AND a.id  in ("+ids+") ");
				}else if(wsSoaFilter.getBillUserType() != null && wsSoaFilter.getBillUserType().equals("SPONSOR")){
					condition.append("AND s.id in ("+ids+") ");
				}
		}


		// Both branches here bound the dates inclusively by statementFrom and statementTo, on
		// billingDateCol for live records and on the day of cancellationDate for cancelled ones.
		if(isOpeningBalance) {
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementTo()) && !isCancelRecord) {
				condition.append("AND bh."+billingDateCol+" <= '" + escapeLiteral(wsSoaFilter.getStatementTo().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) &&  !isCancelRecord ) {
				condition.append("AND bh."+billingDateCol+" >= '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementTo()) && isCancelRecord) {
				condition.append("AND DATE(bh.cancellationDate) <= '" + escapeLiteral(wsSoaFilter.getStatementTo().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) && isCancelRecord) {
				condition.append("AND DATE(bh.cancellationDate) >= '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}
			if (isCancelRecord) {
				condition.append(statusColRes);
			}else {
				condition.append(statusColRes);
			}
		}else {
			// An empty from or to leaves that side of the window open; split(" ")[0] drops any
			// time part after the first space.
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementTo()) && !isCancelRecord) {
				condition.append("AND bh."+billingDateCol+" <= '" + escapeLiteral(wsSoaFilter.getStatementTo().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) &&  !isCancelRecord ) {
				condition.append("AND bh."+billingDateCol+" >= '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementTo()) && isCancelRecord) {
				condition.append("AND DATE(bh.cancellationDate) <= '" + escapeLiteral(wsSoaFilter.getStatementTo().split(" ")[0]) +"' ");
			}
			if (StringUtils.isNotEmpty(wsSoaFilter.getStatementFrom()) && isCancelRecord) {
				condition.append("AND DATE(bh.cancellationDate) >= '" + escapeLiteral(wsSoaFilter.getStatementFrom().split(" ")[0]) +"' ");
			}
			if (isCancelRecord) {
				condition.append(statusColRes);
			}else {
				condition.append(statusColRes);
			}

		}
		// Student status filter, the same as in the summary method; other user types and other
		// status values add nothing.
		if((StringUtils.isNotEmpty(wsSoaFilter.getStatus())) && (wsSoaFilter.getStatus().equals("true")) 
				&& (StringUtils.isNotEmpty(wsSoaFilter.getBillUserType())) && (wsSoaFilter.getBillUserType().equals("STUDENT")) ) {
			condition.append(" AND users.status = true ");
		}
		else if((StringUtils.isNotEmpty(wsSoaFilter.getStatus())) && (wsSoaFilter.getStatus().equals("false")) 
				&& (StringUtils.isNotEmpty(wsSoaFilter.getBillUserType())) && (wsSoaFilter.getBillUserType().equals("STUDENT"))) {
			condition.append(" AND users.status = false ");
		}
		// A single id restricts to one user; the candidate list above is skipped in that case.
		if(wsSoaFilter.getId()!=null) {
			condition.append(userRestriction);
		}
		
		if(StringUtils.isNotEmpty(wsSoaFilter.getBillUserType())) {
			// Groups per transaction header so each summed row is one transaction. For student
			// bills the grouping key becomes bill id plus fee rule id when fpr.rule equals the
			// named rule, splitting such a bill into one row per fee rule, and stays bh.id
			// otherwise. That student bill path adds no users.id not-null check.
			condition.append(wsSoaFilter.getBillUserType().equals("APPLICANT") ? "AND a.id is not null GROUP BY bh.id " : 
			wsSoaFilter.getBillUserType().equals("SPONSOR") ? "AND s.id is not null GROUP BY bh.id ": 
			tableName.toString().equals("BILL") ? "\n" + 
					" GROUP BY CASE \r\n" + 
					"        WHEN fpr.rule = 'INTERNATIONAL_STUDENTS_FEES_SUNSHINE' THEN CONCAT(bh.id, '-', fpr.id)\r\n" + 
					"        ELSE bh.id\r\n" + 
					"    END ": " AND users.id is not null GROUP BY bh.id ");
		}
		
		// The condition follows the WHERE prefix, and the filled builder is returned to the
		// caller.
		selectQuery.append(condition);
		return selectQuery;
	}

	/**
	 * Doubles backslashes first, then single quotes, so a value stays inside one quoted SQL
	 * literal; O'Brien becomes O''Brien. A null value would throw, so callers check isNotEmpty
	 * before calling.
	 */
	private static String escapeLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
