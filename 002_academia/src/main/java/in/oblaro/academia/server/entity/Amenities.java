package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An amenity an exam center can offer; code and value only.
 */
@Audited
@AuditTable("amenities_history")
@Entity
@Table(name = "amenities")
@SequenceGenerator(name = "generator", sequenceName = "amenities_seq")
public class Amenities extends CodeValueBaseEntity {



}
