/*
 * A JPA entity that maps rows of the netsuiteFetchCreditNoteToBePushed table, with Lombok
 * generating accessors, equals, hashCode and toString. Only the line items are kept outside the
 * table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Entity
@Table(name = "netsuiteFetchCreditNoteToBePushed")
@Data
public class WSNetsuiteCreateCreditNoteModel {


    /**
     * The id is never generated here, so each row must already carry it.
     */
    @Id
    private Long id;

    private String student;


    private Long studentId;


    private Long billId;


    private String externalId;

    private Date date;


    private String memo;

    private Date salesEffectiveDate;

    private String salesRep;
    private String warehouse;
    private String universityName;
    private String batch;
    private String course;

    private String studyLocation;

    private Date dateOfJoining;
    
    private String status;

    private String paymentStatus;

    private String item;

    private Long quantity;

    /**
     * A primitive field that cannot hold null, unlike quantity.
     */
    private double rate;

    private String taxCode;


    /**
     * Not read from or written to the table, so callers must fill it themselves.
     */
    @Transient
    private List<WSNetsuiteCreateInvoiceItemsModel> wsNetsuiteCreateInvoiceItemsModel;


}
