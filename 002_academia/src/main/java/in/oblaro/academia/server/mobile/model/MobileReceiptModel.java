/*
 * Plain mutable bean of String fields with matching accessors and no constructor logic or checks.
 * Any field may be null, or in any format, until a caller fills it. Amounts and dates are
 * therefore not compared or converted here.
 */
package in.oblaro.academia.server.mobile.model;

/**
 * Receipt payload sent to the mobile app: student code, payment date (ddMMyyyy text), who
 * processed it, remark, amount, status, instrument type and number, all as text; institute_id
 * comes from MobileBaseModel.
 */
public class MobileReceiptModel extends MobileBaseModel {

    private String student_id;
    private String payment_date;
    private String inv_process_by;
    private String remark;
    /**
     * amount is a String, so "1500.00" and "1500" are different values here; parse them before
     * comparing.
     */
    private String amount;
    private String status;
    /**
     * inv_type and inv_number are set independently; nothing ties a number to a matching type.
     */
    private String inv_type;
    private String inv_number;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public String getInv_process_by() {
        return inv_process_by;
    }

    public void setInv_process_by(String inv_process_by) {
        this.inv_process_by = inv_process_by;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInv_type() {
        return inv_type;
    }

    public void setInv_type(String inv_type) {
        this.inv_type = inv_type;
    }

    public String getInv_number() {
        return inv_number;
    }

    public void setInv_number(String inv_number) {
        this.inv_number = inv_number;
    }
}
