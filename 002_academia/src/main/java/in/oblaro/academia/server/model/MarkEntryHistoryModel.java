/*
 * Data holder with Lombok accessors and no logic.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MarkEntryHistoryModel {

	private String admissionCode;
	private String studentCode;
	private String studentName;
	/**
	 * The plural-named fields are single Strings rather than lists; any joining or splitting of
	 * their contents happens outside this class.
	 */
	private String courseVariantIds;
	private String eventIds;
	private String admissionId;
	private String resultIds;
	private String courseIds;
	private Long courseVariantId;
	private Double currentMarks;
	private Long eventd;
	private String firstName;
	private String lastName;
	private Date lastUpdate;
	/**
	 * This is a primitive boolean, so it starts false, not null, and Lombok names its getter
	 * isMarkBased(). The separate Boolean isMarkBased below gets getIsMarkBased(), and no code
	 * keeps the two in step.
	 */
	private boolean markBased;
	private String transaction;
	private String updatedMarks;
	private String updatedGrades;
	private String date;
	private String time;
	private String updatedBy;
	private Boolean showBold;
	private String previousMarks;
	private String previousGrades;
	private String updatedRemark;
	private String previousRemark;
	private String dynamicEventName;
	private String courseCode;
	private Boolean isMarkBased;
}
