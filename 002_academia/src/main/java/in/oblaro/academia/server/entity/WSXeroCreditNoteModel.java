/*
 * JPA entity that maps each row of the table named below to one credit-note record, with Lombok's
 * @Data generating getters, setters, equals, hashCode and toString.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fatchCreditNoteTobePushedInXero")
@Data
public class WSXeroCreditNoteModel {

    /**
     * The id column is the entity's sole key, but the generated equals and hashCode compare every
     * field, not just id.
     */
    @Id
    private Long    id;
    private String  xeroContactId;
    /**
     * The amount is a boxed Double, so a null column value maps to null rather than zero.
     */
    private Double  unitAmount;
    private String  invoiceNumber;
    private String  currencyCode;
    private Date    billingDate;
    private Date dueDate;
    private String  reason;
    private String  billStatus;
    private Long    academyLocationId;
    private Date cancellationDate;
    private String  cancellationNarration;
    private String  raiseBillCategory;
    private Long    academiaUserId;
    private Long    academiaSponsorId;

    private Long billHeaderId;
    private Long xeroCredDbId;
    private String accountCode;
    private Date createdDate;

    private String description;

    private String reference;

}
