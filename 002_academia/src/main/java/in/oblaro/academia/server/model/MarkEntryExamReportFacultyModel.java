/*
 * Lombok @Data generates accessors, toString, equals and hashCode for these faculty mark-entry
 * report fields; by Lombok's default, equals and hashCode ignore BaseEntity's fields.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Data;

@Data
public class MarkEntryExamReportFacultyModel extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private Boolean userStatus;
	private Long userId;
	private String userCode;
	private String userGroup;
	private String academyLocationName;
	private Long markEntryCount;
	private String userName;
	private Boolean whetherInternal;

}
