package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJob {

	private List<WSEncryptedDocument> documents;
	private Long placementCampusId;
}
