package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamResultPublishUpdateModel {

	private String evaluationLevel;
	private Boolean isResultPublish;
	private Boolean isResultUnPulished;
	private List<Long> levelIds;
	private Boolean whetherQPPublish;
}
