/*
 * Row bean for getModuleReRegistrationDetails. Hibernate's aliasToBean transformer builds one
 * instance per result row with the no-arg constructor. It then calls the setter whose property
 * name matches each column alias. That is why fields keep snake_case names such as receipt_no: the
 * accessor pair getReceipt_no and setReceipt_no gives property receipt_no, which must equal the
 * alias exactly. Every field is a String, so the procedure's columns must arrive as character data
 * for these setters to accept them. Amounts, dates and identifiers are therefore held as text, and
 * any arithmetic or parsing happens elsewhere.
 */
package in.oblaro.academia.server.aim.dto;

public class ModuleReRegistrationDetails {
    /**
     * Renaming this field's accessors without renaming the column alias breaks the transform for
     * every row, not just this value.
     */
    private String receipt_no;
    private String status;
    private String rdap;
    private String student_id;
    private String first_name;
    private String last_name;
    private String maiden_name;
    private String intake;
    /**
     * intake and intake_formatted are each filled straight from their own column; nothing here
     * derives one from the other.
     */
    private String intake_formatted;
    private String payment_semester;
    private String programme;
    /**
     * The only camelCase property here, so its column alias must be exactly
     * programCodeForAccounting, with that capitalisation.
     */
    private String programCodeForAccounting;
    private String module_id;
    private String module;
    private String module_code;
    private String common_module_code;
    /**
     * module_credit and the fee fields below it through net_total are text. They must be parsed
     * before being summed or compared. Compared as strings, "9" sorts after "10" because '9' is
     * greater than '1'.
     */
    private String module_credit;
    private String module_fee;
    private String module_fee_ins;
    private String gov_grant;
    /**
     * The amount fields hold no currency of their own; this is the only field on the row that
     * records one.
     */
    private String currency;
    private String installment;
    private String total;
    private String penalty_fee;
    /**
     * net_total is copied as delivered. Nothing here checks it against total and penalty_fee, so a
     * mismatch passes through unchanged.
     */
    private String net_total;
    private String payment_for;
    private String payment_type;
    /**
     * paid_on and processed_on are text in whatever format the procedure emits. Sorting them as
     * strings is chronological only if that format runs from year down to second, for example
     * "2023-05-01" before "2023-11-30".
     */
    private String paid_on;
    private String processed_on;
    private String myt_merch_ref_no;
    private String myt_trade_no;
    private String remarks;
    /**
     * Kept apart from student_id; the bean holds both values as delivered and does not link or
     * compare them.
     */
    private String user_id;

    public String getReceipt_no() {
        return receipt_no;
    }

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRdap() {
        return rdap;
    }

    public void setRdap(String rdap) {
        this.rdap = rdap;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMaiden_name() {
        return maiden_name;
    }

    public void setMaiden_name(String maiden_name) {
        this.maiden_name = maiden_name;
    }

    public String getIntake() {
        return intake;
    }

    public void setIntake(String intake) {
        this.intake = intake;
    }

    public String getIntake_formatted() {
        return intake_formatted;
    }

    public void setIntake_formatted(String intake_formatted) {
        this.intake_formatted = intake_formatted;
    }

    public String getPayment_semester() {
        return payment_semester;
    }

    public void setPayment_semester(String payment_semester) {
        this.payment_semester = payment_semester;
    }

    public String getProgramme() {
        return programme;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

    public String getProgramCodeForAccounting() {
        return programCodeForAccounting;
    }

    public void setProgramCodeForAccounting(String programCodeForAccounting) {
        this.programCodeForAccounting = programCodeForAccounting;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
    }

    public String getCommon_module_code() {
        return common_module_code;
    }

    public void setCommon_module_code(String common_module_code) {
        this.common_module_code = common_module_code;
    }

    public String getModule_credit() {
        return module_credit;
    }

    public void setModule_credit(String module_credit) {
        this.module_credit = module_credit;
    }

    public String getModule_fee() {
        return module_fee;
    }

    public void setModule_fee(String module_fee) {
        this.module_fee = module_fee;
    }

    public String getModule_fee_ins() {
        return module_fee_ins;
    }

    public void setModule_fee_ins(String module_fee_ins) {
        this.module_fee_ins = module_fee_ins;
    }

    public String getGov_grant() {
        return gov_grant;
    }

    public void setGov_grant(String gov_grant) {
        this.gov_grant = gov_grant;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPenalty_fee() {
        return penalty_fee;
    }

    public void setPenalty_fee(String penalty_fee) {
        this.penalty_fee = penalty_fee;
    }

    public String getNet_total() {
        return net_total;
    }

    public void setNet_total(String net_total) {
        this.net_total = net_total;
    }

    public String getPayment_for() {
        return payment_for;
    }

    public void setPayment_for(String payment_for) {
        this.payment_for = payment_for;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPaid_on() {
        return paid_on;
    }

    public void setPaid_on(String paid_on) {
        this.paid_on = paid_on;
    }

    public String getProcessed_on() {
        return processed_on;
    }

    public void setProcessed_on(String processed_on) {
        this.processed_on = processed_on;
    }

    public String getMyt_merch_ref_no() {
        return myt_merch_ref_no;
    }

    public void setMyt_merch_ref_no(String myt_merch_ref_no) {
        this.myt_merch_ref_no = myt_merch_ref_no;
    }

    public String getMyt_trade_no() {
        return myt_trade_no;
    }

    public void setMyt_trade_no(String myt_trade_no) {
        this.myt_trade_no = myt_trade_no;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
