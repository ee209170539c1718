package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FeeRequestAgainst;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeRelatedServiceRequestModel {

	private String category;
	private FeeRequestAgainst feeRequestAgainst;
}
