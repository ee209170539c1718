/*
 * Holds a pre-examination import job's filter in import_pre_examination_filter, audited to its
 * history table. Lombok's @Data generates the accessors, so only fields appear. The course and
 * event ids, named in the plural, are strings.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

import lombok.Data;

@Audited
@AuditTable(value = "import_pre_examination_filter_history")
@Entity
@Table(name = "import_pre_examination_filter")
@SequenceGenerator(name = "generator", sequenceName = "import_pre_examination_filter_seq")
@Data
public class ImportPreExaminationFilter extends BaseEntity {
	
	
	private Long jobId;
	private Long academicTermId;
	private String courseIds;
	private String assessmentSchemeId;
	private Long assessmentSchemeLevelId;
	private String assessmentEventIds;
	private Integer assessmentLevelSelected;

}
