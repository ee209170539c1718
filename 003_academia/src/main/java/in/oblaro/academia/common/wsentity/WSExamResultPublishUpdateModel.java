/*
 * Publish or unpublish request; levelIds is one String, not a list, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamResultPublishUpdateModel {

	private String evaluationLevel;
	private Boolean isResultPublish;
	private Boolean isResultUnPulished;
	private String levelIds;
	private Boolean whetherQPPublish;
}
