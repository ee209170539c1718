package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("picklist_translation_history")
@Entity
@Table(name = "picklist_translation")
@SequenceGenerator(name = "generator", sequenceName = "picklist_translation_seq")
public class PicklistTranslation extends BaseEntity {



}
