/*
 * Plain mutable bean with accessors only. Every field is a String, so numbers and dates arrive
 * already formatted, and nothing here parses them, checks them, or guards against null.
 */
package in.oblaro.academia.server.mobile.model;

/**
 * Bill (fee) payload sent to the mobile app: group, student code, bill number, dates (ddMMyyyy
 * text), status, amount and fee head, all as text; institute_id comes from MobileBaseModel.
 */
public class MobileFeeModel extends MobileBaseModel {

    private String group_id;
    private String student_id;
    private String bill_no;
    /**
     * bill_date and due_date are independent strings; nothing enforces that the due date is not
     * earlier than the bill date.
     */
    private String bill_date;
    private String due_date;
    private String status;
    /**
     * amount is text, so its decimals and separators are whatever the caller wrote, and any sum or
     * comparison needs parsing first.
     */
    private String amount;
    private String head;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getBill_date() {
        return bill_date;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
