package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTaskDocuments {

	private String docId;
	private WSNameValue document;
}
