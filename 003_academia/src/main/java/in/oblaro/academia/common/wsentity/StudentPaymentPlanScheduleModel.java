/*
 * Pairs an amount with two WSNameValue references, one for a student payment plan enrollment and
 * one for a payment plan schedule, as a mutable bean whose setters store values unchanged.
 */
package in.oblaro.academia.common.wsentity;

public class StudentPaymentPlanScheduleModel {

    /**
     * A Double wrapper, so it may be null; unboxing a null amount into a double throws
     * NullPointerException.
     */
    private Double amount;
    private WSNameValue studentPaymentPlanEnrollment;
    private WSNameValue paymentPlanSchedule;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public WSNameValue getStudentPaymentPlanEnrollment() {
        return studentPaymentPlanEnrollment;
    }

    public void setStudentPaymentPlanEnrollment(WSNameValue studentPaymentPlanEnrollment) {
        this.studentPaymentPlanEnrollment = studentPaymentPlanEnrollment;
    }

    public WSNameValue getPaymentPlanSchedule() {
        return paymentPlanSchedule;
    }

    public void setPaymentPlanSchedule(WSNameValue paymentPlanSchedule) {
        this.paymentPlanSchedule = paymentPlanSchedule;
    }

}
