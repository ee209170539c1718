/*
 * Carries one row of a user's clicked-activity data, combining the viewer's id, the visited user,
 * student or employee details and menu entry fields, for transfer as a subclass of WSBaseEntity.
 * Lombok generates every accessor, both constructors, a builder, toString and equality.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class WSUserClickedActivities extends WSBaseEntity {

	private String currentUserId;

	private Long visitedUserId;

	private Long visitedStudentId;

	private Long academyLocationId;

	private String userGroup;

	private Boolean itemPinStatus;

	private Date createdDate;

	private String displayCode;

	private String imageURL;

	private String printName;

	private String firstName;

	private String middleName;

	private String lastName;

	private String userCode;

	private Long admissionId;

	private Long programBatchSeatTypeConfigId;

	private String employeeCode;

	private Long employeePersonId;

	private Long studentPersonId;

	private String menuName;

	private String subMenu;

	private Long parentId;

	private String iconCls;
}
