/*
 * Unmapped holder for a student's result publish date and moderation points; Lombok generates the
 * accessors.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamResultPublishDateModel {

	private Long courseVariantId;
	private Long evaluationId;
	private Double moderationPoints;
	private Date resultPublishDate;
	private Long studentId;
}
