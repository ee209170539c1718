package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Root of the exam request types (leave, date change, centre change, revaluation, re-examination,
 * lack of attendance): a joined hierarchy whose subclasses add their own table keyed by
 * examRequestTypeDetailId.
 */
@Audited
@AuditTable(value = "exam_request_type_details_history")
@Entity
@Table(name = "exam_request_type_details")
@SequenceGenerator(name = "generator", sequenceName = "exam_request_type_details_seq")
@Inheritance(strategy = InheritanceType.JOINED)
public class ExamRequestTypeDetail extends BaseEntity {

    private static final long serialVersionUID = 1L;




}
