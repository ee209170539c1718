/*
 * Follow-up request on a scholarship; Lombok generates accessors, equals, hashCode, toString, a
 * builder, and no-arg and all-args constructors.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.server.entity.ScholarshipFollowUpStatus;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement
public class WSScholarshipFollowUpRequest extends WSBaseEntity{
	
	public static final long serialVersionUID = 1L;
	public Long raiseRequestId;
	public Long depertmentalAdminId;
	public  ScholarshipFollowUpStatus status;
	public Boolean declerationAcceptance;
	public String followUpRemark;
	public String scholarshipName;
}
