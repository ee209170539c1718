package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdhocStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceBookingOverview {

	private AdhocStatus adhocStatus;
}
