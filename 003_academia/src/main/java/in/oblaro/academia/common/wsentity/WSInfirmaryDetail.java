package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInfirmaryDetail {

	private List<WSInfirmaryParentDetails> personparentIds;
	private List<InfirmaryMedicineDetail> infirmaryMedicineDetails;
	private Long infirmaryReasonId;
}
