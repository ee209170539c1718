package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonTrainingDetails extends WSBaseEntity {

	private WSAddress address;
	private List<WSDocument> documents;
	private Long noOfdocument;
}
