/*
 * A plain JPA entity holding a link name and its sequence number. It has no column annotations and
 * no auditing, so JPA naming defaults apply and changes keep no history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "student_profile_link")
@SequenceGenerator(name = "generator", sequenceName = "student_profile_link_seq")
public class StudentProfileLink extends BaseEntity{

	
	private String linkName;
	private Integer sequenceNo;
	
	public String getLinkName() {
		return linkName;
	}
	
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	
	public Integer getSequenceNo() {
		return sequenceNo;
	}
	
	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
	
	
}
