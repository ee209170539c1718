package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SponsorshipAwardeeGridModel {

	private Double settledAmount;
	private Float totalAmount;
	private Double balanceAmount;
}
