package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A purpose a resource (room, hall) can be booked for; code and value only.
 */
@Audited
@AuditTable("booking_purpose_history")
@Entity
@Table(name = "booking_purpose")
@SequenceGenerator(name = "generator", sequenceName = "booking_purpose_seq")
public class BookingPurpose extends CodeValueBaseEntity {



}
