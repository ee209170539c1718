/*
 * Carries a payment link's data, namely an outstanding total, a link string, a receipt header, a
 * student, the linked bills and a creation time, and refers directly to server entity types. Value
 * equality, hashing and toString use the six fields declared here and ignore any state inherited
 * from WSVersionableEntity. Because hashCode reads mutable fields, changing a field while the
 * object sits in a hash-based collection leaves it under the wrong bucket.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.PaymentLinkBill;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPaymentLink extends WSVersionableEntity implements Serializable{
        /**
         * Fixed stream version; changing it makes previously serialized instances fail to
         * deserialize with InvalidClassException.
         */
        private static final long serialVersionUID = 1L;
        private Double totalOutstandingAmount;
        private String encryptedlink;
        private ReceiptHeader receiptHeader;        
        private Student student;
        /**
         * Set to the moment of construction, so two otherwise identical links created a
         * millisecond apart compare unequal until the setter aligns them.
         */
        private Date creationDateTime = new Date();

        /**
         * Empty by default so getPaymentLinkBill never returns null unless a caller sets null.
         */
        private Set<PaymentLinkBill> paymentLinkBill = new HashSet<PaymentLinkBill>(0);
        public Double getTotalOutstandingAmount() {
                    return totalOutstandingAmount;
        }
        public String getEncryptedlink() {
                    return encryptedlink;
        }
        public ReceiptHeader getReceiptHeader() {
                    return receiptHeader;
        }
        public Student getStudent() {
                    return student;
        }
        public Date getCreationDateTime() {
                    return creationDateTime;
        }
        public Set<PaymentLinkBill> getPaymentLinkBill() {
                    return paymentLinkBill;
        }
        public void setTotalOutstandingAmount(Double totalOutstandingAmount) {
                    this.totalOutstandingAmount = totalOutstandingAmount;
        }
        public void setEncryptedlink(String encryptedlink) {
                    this.encryptedlink = encryptedlink;
        }
        public void setReceiptHeader(ReceiptHeader receiptHeader) {
                    this.receiptHeader = receiptHeader;
        }
        public void setStudent(Student student) {
                    this.student = student;
        }
        public void setCreationDateTime(Date creationDateTime) {
                    this.creationDateTime = creationDateTime;
        }
        public void setPaymentLinkBill(Set<PaymentLinkBill> paymentLinkBill) {
                    this.paymentLinkBill = paymentLinkBill;
        }
        @Override
        public boolean equals(final Object o) {
                    if (o == this) return true;
                    if (!(o instanceof WSPaymentLink)) return false;
                    final WSPaymentLink other = (WSPaymentLink) o;
                    // Lets a subclass that narrows canEqual refuse equality with a plain
                    // WSPaymentLink, which keeps equals symmetric in both directions.
                    if (!other.canEqual((Object) this)) return false;
                    final Object this$totalOutstandingAmount = this.getTotalOutstandingAmount();
                    final Object other$totalOutstandingAmount = other.getTotalOutstandingAmount();
                    // Two null fields count as equal; Double.equals compares bit patterns, so 0.0
                    // and -0.0 differ while NaN equals NaN.
                    if (this$totalOutstandingAmount == null ? other$totalOutstandingAmount != null : !this$totalOutstandingAmount.equals(other$totalOutstandingAmount))
                                return false;
                    final Object this$encryptedlink = this.getEncryptedlink();
                    final Object other$encryptedlink = other.getEncryptedlink();
                    if (this$encryptedlink == null ? other$encryptedlink != null : !this$encryptedlink.equals(other$encryptedlink))
                                return false;
                    final Object this$receiptHeader = this.getReceiptHeader();
                    final Object other$receiptHeader = other.getReceiptHeader();
                    if (this$receiptHeader == null ? other$receiptHeader != null : !this$receiptHeader.equals(other$receiptHeader))
                                return false;
                    final Object this$student = this.getStudent();
                    final Object other$student = other.getStudent();
                    if (this$student == null ? other$student != null : !this$student.equals(other$student))
                                return false;
                    final Object this$creationDateTime = this.getCreationDateTime();
                    final Object other$creationDateTime = other.getCreationDateTime();
                    // Date.equals compares millisecond values, so times differing by 1 ms make the
                    // links unequal.
                    if (this$creationDateTime == null ? other$creationDateTime != null : !this$creationDateTime.equals(other$creationDateTime))
                                return false;
                    final Object this$paymentLinkBill = this.getPaymentLinkBill();
                    final Object other$paymentLinkBill = other.getPaymentLinkBill();
                    // Set equality compares contents regardless of iteration order.
                    if (this$paymentLinkBill == null ? other$paymentLinkBill != null : !this$paymentLinkBill.equals(other$paymentLinkBill))
                                return false;
                    return true;
        }
        protected boolean canEqual(final Object other) {
                    return other instanceof WSPaymentLink;
        }
        @Override
        public int hashCode() {
                    // Each field folds in as result*59 plus its hash, or 43 when null; with every
                    // field null the running value goes 102, 6061, 357642, 21100921, 1244954382,
                    // and the sixth step overflows int and wraps without error.
                    final int PRIME = 59;
                    int result = 1;
                    final Object $totalOutstandingAmount = this.getTotalOutstandingAmount();
                    result = result * PRIME + ($totalOutstandingAmount == null ? 43 : $totalOutstandingAmount.hashCode());
                    final Object $encryptedlink = this.getEncryptedlink();
                    result = result * PRIME + ($encryptedlink == null ? 43 : $encryptedlink.hashCode());
                    final Object $receiptHeader = this.getReceiptHeader();
                    result = result * PRIME + ($receiptHeader == null ? 43 : $receiptHeader.hashCode());
                    final Object $student = this.getStudent();
                    result = result * PRIME + ($student == null ? 43 : $student.hashCode());
                    final Object $creationDateTime = this.getCreationDateTime();
                    result = result * PRIME + ($creationDateTime == null ? 43 : $creationDateTime.hashCode());
                    final Object $paymentLinkBill = this.getPaymentLinkBill();
                    result = result * PRIME + ($paymentLinkBill == null ? 43 : $paymentLinkBill.hashCode());
                    return result;
        }
        /**
         * Embeds the toString of the receipt header, student and every bill, so output length
         * grows with those objects.
         */
        public String toString() {
                    return "WSPaymentLink(totalOutstandingAmount=" + this.getTotalOutstandingAmount() + ", encryptedlink=" + this.getEncryptedlink() + ", receiptHeader=" + this.getReceiptHeader() + ", student=" + this.getStudent() + ", creationDateTime=" + this.getCreationDateTime() + ", paymentLinkBill=" + this.getPaymentLinkBill() + ")";
        }
}
