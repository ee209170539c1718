/*
 * Maps a response table that holds only the columns BaseEntity supplies. This class adds none of
 * its own, yet each change still gets an audit revision in the history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academia_lime_survey_responses_history")
@Entity
@Table(name = "academia_lime_survey_responses")
@SequenceGenerator(name = "generator", sequenceName = "academia_lime_survey_responses_seq")
public class AcademiaLimeSurveyResponses extends BaseEntity {



}
