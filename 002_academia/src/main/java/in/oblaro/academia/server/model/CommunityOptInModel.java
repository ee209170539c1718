/*
 * Holds one community membership: joining and exit dates, a remark and the community name.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommunityOptInModel {

	private Long id;
	private Date dateOfJoining;
	private Date dateOfExit;
	private String remark;
	private String communityName;
}
