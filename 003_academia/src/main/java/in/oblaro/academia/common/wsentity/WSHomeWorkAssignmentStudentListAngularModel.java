/*
 * Lombok-generated carrier for one student row in a homework assignment list, holding name, code,
 * group, leader flag, linked document and photo.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@XmlRootElement
@EqualsAndHashCode(callSuper = false)
public class WSHomeWorkAssignmentStudentListAngularModel extends WSBaseEntity{

	private String studentName;
	private Boolean whetherGroupLeader;
	private String groupName;
	private Long documentId;
	private String documentName;
	private String docId;
	/**
	 * Lombok's equals compares this array by content, and the getter returns the stored array
	 * itself.
	 */
	private byte[] photo;
	private String photoUrl;
	private String studentCode;
	

}
