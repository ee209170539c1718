package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobListing {

	private String placementCordinator;
	private String placementAcademyLocation;
	private Set<WSJobPostingDocument> jobPostingDocuments;
}
