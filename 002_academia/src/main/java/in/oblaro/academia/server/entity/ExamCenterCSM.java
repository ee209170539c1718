package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This Class is used to create ExamCenterCSM table at database
 */
@Audited
@AuditTable(value = "exam_center_csm_history")
@Entity
@Table(name = "exam_center_csm")
@SequenceGenerator(name = "generator", sequenceName = "exam_center_csm_seq" )
public class ExamCenterCSM extends  CodeValueBaseEntity {


	
}
