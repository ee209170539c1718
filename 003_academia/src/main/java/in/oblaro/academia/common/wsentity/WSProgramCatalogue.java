package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramCatalogue {

	private WSNameValue program;
	private List<WSProgramDocument> programDocuments;
}
